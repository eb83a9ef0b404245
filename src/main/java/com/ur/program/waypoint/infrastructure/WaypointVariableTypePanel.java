/*
 * Lets the user pick the variable that a variable-type waypoint uses. On each updateCard, the
 * combo box gets a new model holding a placeholder entry followed by the defined program and
 * installation variables. The model selects the node's current variable, or the placeholder when
 * there is none. Choosing an entry writes it to the node, or null for the placeholder. A warning
 * shows when an installation variable reference is neither a pose nor a joint vector.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.resources.ImageResource;
import com.ur.swing.ComboBoxRenderer;
import com.ur.util.CollectionUtils;
import com.ur.util.Predicate;
import com.ur.util.logging.Log;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.CommandPanel;
import gui.installation.VariableLookupService;
import gui.program.InstallationVariable;
import gui.program.Variable;
import gui.program.VariableSet;
import gui.program.WaypointNode;
import gui.program.services.GeomFeatureVariable;
import gui.program.services.InstallationVariableReference;
import gui.swing.renderers.VariableComboBoxModel;
import gui.swing.renderers.VariableRenderingStrategy;
import gui.tools.LanguagePack;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.inject.Inject;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * GUI Panel used to pick the correct variable to use for a variable type waypoint.
 */
public class WaypointVariableTypePanel extends CommandPanel<WaypointNode> {

    /**
     * Component name given to the combo box so it can be looked up by name.
     */
    public static final String VARIABLE_SELECTOR = "variableSelector.WaypointVariableTypePanel";

    @Inject
    public WaypointVariableTypePanel(VariableLookupService lookupService) {
        super(WaypointNode.class);
        this.lookupService = lookupService;
        initComponents();
        variableSelectorComboBox.setName(VARIABLE_SELECTOR);
        finalizeComponents();
    }

    /**
     * Replaces the English literals set in initComponents with language-pack text, and hides the
     * warning until a selection needs it.
     */
    private void finalizeComponents() {
        HelpLoader.assignHelpId(this, "gui:command_waypoint_variable");
        ComboBoxRenderer.bindRenderer(variableSelectorComboBox, new VariableRenderingStrategy());
        warningLabel.setIcon(ImageResource.formWarning());
        warningLabel.setText(LanguagePack.getTextResource().notAValidPose());
        warningLabel.setVisible(false);
        moveRobotHere.setText(LanguagePack.getTextResource().moveTheRobotToAVariablePosition());
        useVariable.setText(LanguagePack.getTextResource().useVariable());
    }

    @Override
    protected void updateCard() {
        // The list is rebuilt from the lookup service each time, so variables added since the last
        // visit appear.
        VariableSet variables = lookupService.getAllProgramAndInstallationVariables();
        VariableComboBoxModel comboBoxModel = new VariableComboBoxModel();
        comboBoxModel.addElement(LanguagePack.getTextResource().placeholderVariable());
        comboBoxModel.addVariables(getDefinedVariables(variables));
        // With no variable on the node, element 0 (the placeholder string) is selected.
        if(node.getVariable() == null){
            comboBoxModel.setSelectedItem(comboBoxModel.getElementAt(0));
        } else {
            comboBoxModel.selectVariable(node.getVariable());
        }

        // The model is fully filled and selected before it is installed. The warning then reflects
        // the node's current variable.
        variableSelectorComboBox.setModel(comboBoxModel);
        updateWarningLabel();
    }

    /**
     * Only installation variable references are checked. A null dereference, or a variable that is
     * neither pose nor joint vector, shows the warning. Any other selection, including the
     * placeholder, hides it.
     */
    private void updateWarningLabel() {
        Object selectedItem = variableSelectorComboBox.getSelectedItem();
        if(selectedItem instanceof InstallationVariableReference) {
            InstallationVariable variable = ((InstallationVariableReference) selectedItem).dereference();
            boolean isPoseOrJointVector = variable != null && (variable.isPose() || variable.isJointVector());
            warningLabel.setVisible(!isPoseOrJointVector);
        } else {
            warningLabel.setVisible(false);
        }
    }

    /**
     * Keeps only defined variables. A geometry-feature variable also needs its dereferenced target
     * defined; the && short-circuit skips the dereference when the variable itself is undefined.
     */
    public Collection<? extends Variable> getDefinedVariables(Iterable<Variable> variables) {
        return CollectionUtils.filter(variables, new Predicate<Variable>() {
            @Override
            public boolean test(Variable variable) {
                if (variable instanceof GeomFeatureVariable) {
                    GeomFeatureVariable geomFeatureVariable = (GeomFeatureVariable) variable;
                    return !geomFeatureVariable.isUndefined() && !geomFeatureVariable.dereference().isUndefined();
                }
                return !variable.isUndefined();
            }
        });
    }

    private void initComponents() {
        jPanel3 = new JPanel();
        moveRobotHere = new JLabel();
        jPanel6 = new JPanel();
        useVariable = new JLabel();
        variableSelectorComboBox = new JComboBox<>();
        warningLabel = new JLabel();

        setLayout(new FlowLayout(FlowLayout.LEFT));

        // Three rows, one column; only two cells are filled, the label and jPanel6.
        jPanel3.setLayout(new GridLayout(3, 1));

        moveRobotHere.setText("Move the robot to a variable position");
        jPanel3.add(moveRobotHere);

        jPanel6.setLayout(new FlowLayout(FlowLayout.RIGHT));

        useVariable.setText("Use Variable");
        jPanel6.add(useVariable);

        // Fixed preferred size of 180 by 30 pixels.
        variableSelectorComboBox.setPreferredSize(new Dimension(180, 30));
        variableSelectorComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                variableSelectorComboBoxActionPerformed(evt);
            }
        });
        jPanel6.add(variableSelectorComboBox);

        jPanel3.add(jPanel6);

        add(jPanel3);

        warningLabel.setText("Not a valid pose");
        add(warningLabel);
    }

    /**
     * Runs on every combo box action. Without a node it logs an error and leaves everything
     * unchanged.
     */
    private void variableSelectorComboBoxActionPerformed(ActionEvent evt) {
        if(node ==null){
            Log.error("WaypointVariableTypePanel.variableSelectorComboBoxActionPerformed() Error: waypointNode is null");
            return;
        }

        Object selectedItem = variableSelectorComboBox.getSelectedItem();
        // The placeholder is a String, not a Variable, so selecting it clears the node's variable
        // to null.
        node.setVariable(selectedItem instanceof Variable ? (Variable) selectedItem : null);
        updateWarningLabel();
    }

    // Variables declaration - do not modify
    private JPanel jPanel3;
    private JPanel jPanel6;
    private JLabel moveRobotHere;
    private JLabel useVariable;
    /**
     * Raw JComboBox type, so getSelectedItem returns a plain Object that callers check with
     * instanceof.
     */
    private JComboBox variableSelectorComboBox;
    private JLabel warningLabel;
    /**
     * Source of the program and installation variables read on each updateCard.
     */
    private final VariableLookupService lookupService;
}
