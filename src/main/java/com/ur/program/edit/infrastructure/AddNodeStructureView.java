/*
 * Builds the accordion of buttons that insert program nodes into the tree. The basic, advanced and
 * templates sections get fixed actions from the action factory. Contributed node factories are
 * then filtered and routed either to the templates section or to a "URCaps" section that is added
 * the first time one is needed. Every button goes through setupButton, which decorates it and
 * recolours its text whenever its enabled state changes. A program mode listener disables the
 * buttons in all four panels while the mode is Calibration and enables them in any other mode, and
 * create returns the view itself.
 */
package com.ur.program.edit.infrastructure;

import com.ur.i18n.TextResource;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.LeftOfExtension;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;
import com.ur.view.actions.AddNodeActionFactory;
import com.ur.view.gui.AccordionView;
import com.ur.view.gui.ViewContext;
import com.ur.view.gui.treeview.BaseAccordionView;
import com.ur.view.polyscope.module.ProgramContributionProvider;
import com.ur.view.polyscope.module.ProgramModule;

import gui.polyscope.ProgramModeHolder;
import gui.polyscope.program.ProgramFactorySite;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

@Extension("EditProgramTree")
@ExtensionPoint("AddNodeStructure")
@Singleton
public class AddNodeStructureView extends BaseAccordionView implements LeftOfExtension, AccordionView {

	/**
	 * Each section name joins a fixed prefix to the class's simple name, giving for example
	 * "basicNodesSection.AddNodeStructureView". It is set as the component name of the matching
	 * section.
	 */
	public static final String BASIC_NODES_SECTION = "basicNodesSection." + AddNodeStructureView.class.getSimpleName();
	
	public static final String ADVANCED_NODES_SECTION = "advancedNodesSection." + AddNodeStructureView.class.getSimpleName();
	
	public static final String WIZARD_NODES_SECTION = "wizardNodesSection." + AddNodeStructureView.class.getSimpleName();
	
	public static final String URCAPS_NODES_SECTION = "uRCapsNodesSection." + AddNodeStructureView.class.getSimpleName();
	
	@Inject
	public AddNodeStructureView(TextResource text, ViewContext viewContext,
			AddNodeActionFactory actionFactory,
			ProgramContributionProvider provider,
			EventManager eventManager) {
		// The base class gets the view context before any panel is made, because the panels and
		// buttons below come from the inherited factory.
		super(viewContext);
		
		//Set order of options here
		final JPanel basic = factory.verticalPanel();
		final JPanel advanced = factory.verticalPanel();
		final JPanel templates = factory.verticalPanel();
		// The URCaps panel is built here but becomes a section only when the first third-party
		// factory arrives, so without one the accordion shows three sections.
		final JPanel urcap = factory.verticalPanel();
		
		// The order of the addSection calls sets the order of the sections; the order of the add
		// calls below sets the button order inside each section.
		addSection(text.basicTab(), basic).setName(BASIC_NODES_SECTION);
		addSection(text.advancedTab(), advanced).setName(ADVANCED_NODES_SECTION);
		addSection(text.templatesTab(), templates).setName(WIZARD_NODES_SECTION);
		
		//Adjust order of insertions here
		basic.add(setupButton(actionFactory.createAddMoveNodeAction()));
		basic.add(setupButton(actionFactory.createAddWaypointNodeAction()));
		basic.add(setupButton(actionFactory.createAddWaitNodeAction()));
		basic.add(setupButton(actionFactory.createAddSetNodeAction()));
		basic.add(setupButton(actionFactory.createAddPopupNodeAction()));
		basic.add(setupButton(actionFactory.createAddHaltNodeAction()));
		basic.add(setupButton(actionFactory.createAddCommentNodeAction()));
		basic.add(setupButton(actionFactory.createAddFolderNodeAction()));
		basic.setBackground(G5LookAndFeel.ADD_NODE_STRUCTURE);
		
		advanced.add(setupButton(actionFactory.createAddLoopNodeAction()));
		advanced.add(setupButton(actionFactory.createAddSubProgramNodeAction()));
		advanced.add(setupButton(actionFactory.createAddAssignmentNodeAction()));		
		advanced.add(setupButton(actionFactory.createAddIfNodeAction()));
		advanced.add(setupButton(actionFactory.createAddScriptNodeAction()));
		advanced.add(setupButton(actionFactory.createAddEventNodeAction()));
		advanced.add(setupButton(actionFactory.createAddThreadNodeAction()));
		advanced.add(setupButton(actionFactory.createAddSwitchNodeAction()));
		advanced.setBackground(G5LookAndFeel.ADD_NODE_STRUCTURE);
		
		templates.add(setupButton(actionFactory.createAddPalletNodeAction()));
		templates.add(setupButton(actionFactory.createAddSeekNodeAction()));
		templates.add(setupButton(actionFactory.createAddForceNodeAction()));
		templates.setBackground(G5LookAndFeel.ADD_NODE_STRUCTURE);

		// Deprecated and non-user-insertable factories are dropped before any action or button is
		// made for them.
		provider.contributeToProgramFactory(new ProgramFactorySite() {
			@Override
			public void addProgramNodeFactory(ProgramModule.ContributableProgramNodeFactory each) {
				if (each.isDeprecated()) {
					return;
				}
				
				if (each.isNonUserInsertable()) {
					return;
				}
				
				Action contributedAction = actionFactory.createAddContributedProgramNodeFactoryAction(each);
				AbstractButton button = setupButton(contributedAction);
				
				if (each.isThirdParty()) {
					// The section is added only while the URCaps panel has no parent, which keeps
					// later third-party factories from adding it a second time.
					if (urcap.getParent() == null) {
						addSection("URCaps", urcap).setName(URCAPS_NODES_SECTION);
					}
					
					urcap.add(button);
				} else {
					// Contributions that are not third-party land after the three fixed template
					// buttons, in the order the provider reports them.
					templates.add(button);
				}
			}});
		
		// The colour is set whether or not the URCaps section was ever added.
		urcap.setBackground(G5LookAndFeel.ADD_NODE_STRUCTURE);
		
		setBackground(G5LookAndFeel.ADD_NODE_STRUCTURE);
	
		eventManager.addStrongListener(ProgramModeHolder.ProgramModeListener.class, new ProgramModeHolder.ProgramModeListener() {
			public void changedMode(ProgramModeHolder.ProgramMode newMode) {
				// Only Calibration disables the buttons; every other mode re-enables them,
				// including any contributed buttons present at that moment.
				if (newMode == ProgramModeHolder.ProgramMode.Calibration) {
					setAccordianEnabled(false);
				} else {
					setAccordianEnabled(true);
				}
			}

			private void setAccordianEnabled(boolean enabled) {
				setAllSubcomponentsEnabled(basic, enabled);
				setAllSubcomponentsEnabled(advanced, enabled);
				setAllSubcomponentsEnabled(templates, enabled);
				setAllSubcomponentsEnabled(urcap, enabled);
			}

			// Only the panel and its direct children are toggled, which covers the buttons because
			// each one is added straight to its panel.
			private void setAllSubcomponentsEnabled(JPanel panel, boolean enabled) {
				panel.setEnabled(enabled);	
				for (Component component : panel.getComponents()) {
					component.setEnabled(enabled);
				}
			}
		});
	}

	public JComponent create() {
		return this;
	}
	
	private AbstractButton setupButton(Action action) {
		// The decorated result is cast back to JButton so that the enabled-state listener can be
		// attached to it.
		JButton button = (JButton) decorateButton(factory.createButton(action));		
		setEnabledListenerForHtmlButton(button);
		return button;
	}
	
	/**
	 * On each "enabled" change, the text colour is set from the look-and-feel defaults
	 * "Button.foreground" or "Button.disabledText", so that HTML-labelled buttons also show their
	 * state.
	 */
	private void setEnabledListenerForHtmlButton(JButton btn) {
		btn.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getSource() instanceof AbstractButton && "enabled".equals(evt.getPropertyName())) {
					AbstractButton target = (AbstractButton)evt.getSource();
					if (target.isEnabled()) {
						target.setForeground((Color) UIManager.getDefaults().get("Button.foreground"));
					} else {
						target.setForeground((Color) UIManager.getDefaults().get("Button.disabledText"));
					}
				}
			}		
		});
	}
}
