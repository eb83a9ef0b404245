/*
 * Offers the increment-variable choice on the Set node card: a radio that sets the node's type and
 * a combo box listing the installation variables whose value passes the number validator. enter
 * must run before any user interaction, since both listeners write to the node it stores, and
 * setButtonGroup must have run before a combo choice, which checks a radio through the group.
 * Picking a variable stores it with the type; picking the placeholder entry returns the node to
 * NO_ACTION.
 */
package com.ur.program.nodes.infrastructure.setnode;

import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.validation.ValidationFactory;
import com.ur.view.gui.ViewContext;

import gui.installation.RobotInstallationLookupService;
import gui.program.InstallationVariable;
import gui.program.SetNode;
import gui.program.services.InstallationVariableReference;
import gui.program.services.ProgramReferenceService;
import gui.swing.renderers.VariableComboBoxModel;
import gui.swing.renderers.VariableRenderingStrategy;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.inject.Inject;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class IncrementVariableViewPart extends JPanel implements SetNodeViewPart {

    private final ViewContext viewContext;
    private final RobotInstallationLookupService installationLookupService;
    private final ProgramReferenceService programReferenceService;
    private JRadioButton setVariableIncrement;
    private JComboBox incrementVariableSelection;
    /**
     * Set once by setButtonGroup and used to check the matching radio after a combo choice.
     */
    private EnumButtonGroup<SetNode.Type> buttonGroup;
    /**
     * Null until the first enter; each later enter replaces it.
     */
    private SetNode node;

    @Inject
    public IncrementVariableViewPart(ViewContext viewContext, RobotInstallationLookupService installationLookupService, ProgramReferenceService programReferenceService) {
        this.viewContext = viewContext;
        this.installationLookupService = installationLookupService;
        this.programReferenceService = programReferenceService;
        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        setVariableIncrement = new JRadioButton();
        setVariableIncrement.setName("ActionCard.incrementSelectionId");
        setVariableIncrement.setText(viewContext.getTextResource().actionCardIncrementInstallationVariableWithOne());
        setVariableIncrement.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                // Only the radio becoming checked sets the type, not the
                // deselection caused by another choice.
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    node.setType(SetNode.Type.INCREMENT_VARIABLE);
                }
            }
        });

        incrementVariableSelection = new JComboBox();
        incrementVariableSelection.setName("ActionCard.incrementVariableSelectionId");
        incrementVariableSelection.setPreferredSize(new Dimension(200, 28));
        // The prototype value sizes the list cells without measuring every element.
        incrementVariableSelection.setPrototypeDisplayValue("XXXXXXXXXXXXXXX");
        ComboBoxRenderer.bindRenderer(incrementVariableSelection, new VariableRenderingStrategy());
        incrementVariableSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateSelectedVariable();
            }
        });

        add(setVariableIncrement);
        add(incrementVariableSelection);
    }

    @Override
    public void enter(SetNode node) {
        // The selection is made before the model is installed, so showing the node fires no action
        // listener and does not write to it.
        this.node = node;
        // A fresh model on each visit, so variables added to or removed from the installation
        // since the last visit are reflected.
        VariableComboBoxModel variableSelectionModel = new VariableComboBoxModel();
        // The placeholder sits at index 0 and is not an InstallationVariableReference, which is
        // how updateSelectedVariable tells it apart from a real variable.
        variableSelectionModel.addElement(viewContext.getTextResource().placeholderVariable());
        for (InstallationVariable each : installationLookupService.getInstallation().getInstallationVariables().getInstallationVariables()) {
            // Variables whose value is not a number are left out of the list.
            if (ValidationFactory.getNumberValidator().isValid(each.getValue())) {
                variableSelectionModel.addElement(programReferenceService.getInstallationVariableReference(each));
            }
        }
        // A node with no variable shows the placeholder.
        if (node.getVariable() == null) {
            variableSelectionModel.setSelectedItem(variableSelectionModel.getElementAt(0));
        } else {
            variableSelectionModel.selectVariable(node.getVariable());
        }
        incrementVariableSelection.setModel(variableSelectionModel);
    }

    @Override
    public void exit() {

    }

    @Override
    public JComponent getPanel() {
        return this;
    }

    @Override
    public void setButtonGroup(EnumButtonGroup<SetNode.Type> buttonGroup) {
        this.buttonGroup = buttonGroup;
        // Registers the radio under INCREMENT_VARIABLE so the card's enter and
        // updateSelectedVariable can check it by type.
        buttonGroup.add(SetNode.Type.INCREMENT_VARIABLE, setVariableIncrement);
    }

    /**
     * Choosing a real variable stores it on the node together with the type and checks the radio.
     * Choosing the placeholder sets the node to NO_ACTION and checks its radio.
     */
    private void updateSelectedVariable() {
        Object selectedItem = incrementVariableSelection.getSelectedItem();
        if (selectedItem instanceof InstallationVariableReference) {
            node.setVariableAndType((InstallationVariableReference)selectedItem);
            buttonGroup.select(SetNode.Type.INCREMENT_VARIABLE);
        } else {
            node.setTypeAndResetOthers(SetNode.Type.NO_ACTION);
            buttonGroup.select(SetNode.Type.NO_ACTION);
        }
    }

}
