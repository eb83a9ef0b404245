/*
 * Builds the footer of the edit tree: a toolbar with the move up, move down, undo, redo, cut,
 * copy, paste, delete and suppress actions, set on the disabled-background colour and wrapped in a
 * vertical panel from the context's widget factory. Each call to createFooter makes a new panel
 * and new actions.
 */
package com.ur.program.edit.infrastructure;

import com.ur.swing.ToolbarBuilder;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.view.actions.EditProgramActionFactory;
import com.ur.view.gui.ViewContext;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JPanel;

@Extension("EditProgramTree")
public class EditProgramTreeFooter implements FooterExtension {

	private final ViewContext context;
	private final EditProgramActionFactory factory;

	@Inject
	public EditProgramTreeFooter(ViewContext context, EditProgramActionFactory factory) {
		this.context = context;
		this.factory = factory;
	}

	public JComponent createFooter() {

		WidgetFactory widgetFactory = context.createWidgetFactory();

		JPanel panel = new JPanel();
		ToolbarBuilder toolBarBuilder = context.createToolBarBuilder(panel);
		// The chain order is the toolbar order: one spacer before the nine actions and two after
		// them.
		toolBarBuilder.addSpacer()
			.add(factory.createMoveNodeUpAction())
			.add(factory.createMoveNodeDownAction())
			.add(factory.createUndoProgramAction())
			.add(factory.createRedoProgramAction())
			.add(factory.createCutProgramNodeAction())
			.add(factory.createCopyProgramNodeAction())
			.add(factory.createPasteProgramNodeAction())
			.add(factory.createDeleteProgramNodeAction())
			.add(factory.createSuppressProgramNodeAction())
			.addSpacer()
			.addSpacer();
		
		panel.setBackground(G5LookAndFeel.DISABLED_BACKGROUND);

		// The toolbar is returned inside a vertical panel rather than on its own.
		JPanel result = widgetFactory.verticalPanel();
		result.add(panel);
		
		return result;
	}
}
