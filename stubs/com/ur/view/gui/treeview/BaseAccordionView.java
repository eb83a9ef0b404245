// Stand-in for the absent host program: sections under title buttons; a click on a title opens or closes its section.
package com.ur.view.gui.treeview;

import com.ur.swing.WidgetFactory;
import com.ur.view.gui.ViewContext;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class BaseAccordionView extends JPanel {

    protected final WidgetFactory factory;

    public BaseAccordionView(ViewContext viewContext) {
        factory = viewContext.createWidgetFactory();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** Adds a section below the others and returns it: its title button above its content. */
    public JComponent addSection(String title, final JPanel content) {
        JPanel section = factory.verticalPanel();
        JButton header = new JButton(title);
        header.addActionListener(e -> {
            content.setVisible(!content.isVisible());
            revalidate();
        });
        header.setAlignmentX(Component.LEFT_ALIGNMENT);
        content.setAlignmentX(Component.LEFT_ALIGNMENT);
        section.add(header);
        section.add(content);
        add(section);
        return section;
    }

    public AbstractButton decorateButton(AbstractButton button) {
        button.setAlignmentX(Component.LEFT_ALIGNMENT);
        button.setHorizontalAlignment(AbstractButton.LEFT);
        return button;
    }
}
