/*
 * Edits one waypoint program node in a Swing card. A combo box picks the position type, a
 * flippable panel shows the editor for that type, and two radio buttons with a number field choose
 * between stopping and blending with a radius. The constructor builds the widgets in
 * initComponents and then attaches the three type panels. updateCard copies the node's state into
 * the widgets, while the listeners write user choices back to the node, the naming service and the
 * edit program service. The type change and stop-or-blend bodies are also reached through the
 * AjcClosure classes, via the static aroundBody methods at the end.
 */
package com.ur.program.waypoint.infrastructure;

import static com.ur.swing.FormBuilder.PanelConstraints.*;

import com.ur.domain.services.NamingService;
import com.ur.i18n.CommandNamesResource;
import com.ur.i18n.TextResource;
import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.swing.FlipManager;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g3.URRadioButton;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.util.logging.Log;
import com.ur.view.domain.program.services.EditProgramService;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.WaypointCard;
import gui.program.CircleMoveNode;
import gui.program.EntityFactory;
import gui.program.IgnoreProgramChanges;
import gui.program.MotionDefiningNode;
import gui.program.ProgramNode;
import gui.program.WaypointNode;
import gui.program.validation.WaypointNodeValidationStrategyProvider;
import gui.tools.LanguagePack;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;

import org.aspectj.lang.JoinPoint;

/**
 * Implements Provider, so an injection point asking for a WaypointNode gets whichever node this
 * card currently holds.
 */
public class G3WaypointCard extends WaypointCard implements Provider<WaypointNode>{

    /**
     * The blend radius field is indented by a horizontal strut this many pixels wide, so it sits
     * after the radio button icon rather than under it.
     */
    public static final int RADIO_BUTTON_ICON_WIDTH = 24;
    
    private final EntityFactory entityFactory;
    private final NamingService namingService;
    private final ViewContext view;
    private final AdvancedPositionOptionsPanel advancedPositionOptionsPanel;
    final EditProgramService editProgramService;
    private JComboBox waypointTypeComboBox;
    /**
     * Holds the editor panel for each position type; updatePositionType chooses which one is
     * entered.
     */
    private FlippablePanel waypointTypePanel;

    private ButtonGroup stopOrBlendButtonGroup;
    private URRadioButton stopRadioButton;
    private URRadioButton blendRadioButton;
    private NumberField blendRadiusField;
    private JButton addWaypointAfterButton;
    private JButton addWaypointBeforeButton;
    private JButton removeWaypointButton;

    /**
     * initComponents must run first, because it creates waypointTypePanel, waypointTypeComboBox
     * and blendRadiusField, which the lines below configure; before it those fields are null.
     */
    @Inject
    G3WaypointCard(EntityFactory entityFactory, NamingService namingService, ViewContext view, EditProgramService editProgramService, 
                   AdvancedPositionOptionsPanel advancedPositionOptionsPanel, G3WaypointFixedTypePanel fixedTypePanel, 
                   WaypointVariableTypePanel waypointVariableTypePanel, G3WaypointRelativeTypePanel waypointRelativeTypePanel,
                   WaypointNodeValidationStrategyProvider validationStrategyProvider) 
    {
        this.entityFactory = entityFactory;
        this.namingService = namingService;
        this.view = view;
        this.advancedPositionOptionsPanel = advancedPositionOptionsPanel;
        this.editProgramService = editProgramService;
        
        initComponents();
        
        // Registers the three type editors, so updatePositionType can later switch to each one by
        // its class.
        waypointTypePanel.addCardPanel(fixedTypePanel);
        waypointTypePanel.addCardPanel(waypointVariableTypePanel);
        waypointTypePanel.addCardPanel(waypointRelativeTypePanel);
        waypointTypePanel.setCardParent(this);

        waypointTypeComboBox.setModel(new PositionTypeModel());
        
        waypointTypeComboBox.setName(SELECT_WAYPOINT_TYPE);

        // The field takes only positive numbers, judges errors with the blend radius validator,
        // and on its action parses the entered value into the node.
        blendRadiusField.setMode(Mode.PositiveNumbers);
        blendRadiusField.setErrorValidationStrategy(validationStrategyProvider.getBlendRadiusValidator());
        blendRadiusField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                parseBlendValue();
            }
        });

        HelpLoader.assignHelpId(this, "gui:command_waypoint");
    }
    
    @Override
    public void setFlipManager(FlipManager manager) {
        // The same flip manager is handed on to the advanced options panel.
        super.setFlipManager(manager);
        advancedPositionOptionsPanel.setFlipManager(manager);
    }

    protected void updateCard() {

    	//If we have no motion defining node then this waypoint is not set to anything so there is
    	//nothing to update
    	if(((WaypointNode)node).getMotionDefiningNode() == null){    		 
    		 return;
    	}
    	
        updatePositionType();
        updateBlendFields();

        // The type may change only when at most one entity carries this node's name, or when the
        // node is already variable; two waypoints sharing a name give a size of 2, so a
        // non-variable node keeps its type locked.
        waypointTypeComboBox.setEnabled(namingService.getEntitiesWithName(((WaypointNode) getNode()).getName()).size() <= 1 || ((WaypointNode) getNode()).getType() == PositionNodeType.VARIABLE);

        // The type panel entered here is the one updatePositionType just switched to, and the
        // advanced options panel gets the same node.
        waypointTypePanel.enterActiveChild(node);
        advancedPositionOptionsPanel.enter(node);

        // Add before, add after and remove share one flag, so all three are disabled together when
        // the node sits directly under a circle move.
        boolean wpButtonsEnabled = isWaypointManipulationAllowed();
        addWaypointBeforeButton.setEnabled(wpButtonsEnabled);
        addWaypointAfterButton.setEnabled(wpButtonsEnabled);
        removeWaypointButton.setEnabled(wpButtonsEnabled);
    }
    
    /**
     * Returns true when there is no node or no parent; only a CircleMoveNode parent returns false.
     */
    private boolean isWaypointManipulationAllowed() {
        WaypointNode node = (WaypointNode) getNode();
        if (node == null) return true;
        TreeNode parent = node.getParent();
        if (parent == null) return true;
        
        return !(parent instanceof CircleMoveNode);
    }
    
    private void parseBlendValue() {
        super.parseBlendValue(blendRadiusField);
    }

    private void updatePositionType() {
        PositionNodeType type = ((WaypointNode) node).getType();

        // Leaves the panel shown now before another one is switched in.
        waypointTypePanel.exitActiveChild();
        
        // Make the new selection in the comboBox
        switch (type) {
            // FIXED and UNDEFINED both select FIXED in the combo box and show the fixed panel.
            case FIXED:
            case UNDEFINED: // undefined positions are shown as fixed
                waypointTypeComboBox.setSelectedItem(PositionNodeType.FIXED);
                waypointTypePanel.switchTo(G3WaypointFixedTypePanel.class, node);
                break;

            case VARIABLE:
                waypointTypeComboBox.setSelectedItem(type);
                waypointTypePanel.switchTo(WaypointVariableTypePanel.class, node);
                break;

            case RELATIVE:
                waypointTypeComboBox.setSelectedItem(type);
                waypointTypePanel.switchTo(G3WaypointRelativeTypePanel.class, node);
                break;

            // Any other type is only logged; the old panel has already been exited and no new one
            // is entered.
            default:
                Log.error("WaypointCard.updatePositionType() " + "Error: Unhandled positionType: " + type);
        }
    }

    /**
     * Needs the node to have a motion defining node, because it reads its motion type below;
     * updateCard checks this before calling. The node's blend radius is first capped to the
     * largest allowed value, so the field shows the capped number.
     */
    public void updateBlendFields() {
        TextResource resource = view.getTextResource(TextResource.class);
        ((WaypointNode) node).setBlendRadiusToMaximumAllowed();
        // Stop is selected when the node uses the shared blend parameter, and blend otherwise,
        // matching how updateStoppointChoice sets the two flags together.
        stopRadioButton.setSelected(((WaypointNode) node).isUseSharedBlendParameter());
        blendRadioButton.setSelected(!((WaypointNode) node).isUseSharedBlendParameter());
        // The node keeps the radius in metres, and Units.convert_from_m gives the display text,
        // replacing the 100.00 placeholder set in initComponents.
        blendRadiusField.setText(Units.convert_from_m(((WaypointNode) node).getBlendRadius()));
        // The radius can be edited only while blend is selected.
        blendRadiusField.setEnabled(blendRadioButton.isSelected());           
        
        // make sure we check the move type -> check if we are inside process move
        MotionDefiningNode.MotionType motionType = ((WaypointNode)node).getMotionDefiningNode().getMotionType();
        // Inside a process move, the stop option reads as using the shared process blend radius;
        // the blend label is the same in both cases. These texts replace the LanguagePack labels
        // set in initComponents.
        if(motionType == MotionDefiningNode.MotionType.PROCESS_MOVE){
            stopRadioButton.setText(resource.useSharedProcessBlendRadius());
            blendRadioButton.setText(resource.blendWithRadius());
        }else{
            stopRadioButton.setText(resource.stopAtThisPoint());            
            blendRadioButton.setText(resource.blendWithRadius());
        }
    }

    /**
     * Writes the radio choice into the node as one compound program change: stop turns the stop
     * point and the shared blend parameter on, and blend turns both off. It then refreshes the
     * blend fields, which also enables or disables the radius field.
     */
    @CompoundProgramChange
    void updateStoppointChoice() {
        if (stopRadioButton.isSelected()) {
            ((WaypointNode) node).setStopPoint(true);
            ((WaypointNode) node).setUseSharedBlendParameter(true);
            
        } else if (blendRadioButton.isSelected()) {
            ((WaypointNode) node).setStopPoint(false);
            ((WaypointNode) node).setUseSharedBlendParameter(false);
        } else {
            // With neither button selected, the node is left unchanged and the refresh below still
            // runs.
            Log.error("neither blend or stop selected");
        }
        
        updateBlendFields();
    }

    /**
     * Creates every widget and lays them out with the form builder onto this card; the card cannot
     * work before this runs, since every widget field stays null until here.
     */
    private void initComponents() {
        stopOrBlendButtonGroup = new ButtonGroup();
        waypointTypeComboBox = new JComboBox();
        blendRadiusField = new NumberField();
        stopRadioButton = new URRadioButton();
        blendRadioButton = new URRadioButton();
        waypointTypePanel = new FlippablePanel();
        Box blendBox = Box.createHorizontalBox();
        // The strut comes before the field, giving the indent that RADIO_BUTTON_ICON_WIDTH
        // describes.
        blendBox.add(Box.createHorizontalStrut(RADIO_BUTTON_ICON_WIDTH));
        blendBox.add(blendRadiusField);
        removeWaypointButton = new JButton();
        addWaypointBeforeButton = new JButton();
        addWaypointAfterButton = new JButton();

        setName("WaypointCard"); // NOI18N

        CommandNamesResource commandNames = view.getTextResource(CommandNamesResource.class);
        TextResource txt = view.getTextResource(TextResource.class);
        
        //         @formatter:off
        view.createFormBuilder()
                .headerLabel(commandNames.Waypoint(),  SPAN_3_COLUMNS)
                    .component(waypointTypeComboBox)
                    .end()
                    .component(waypointTypePanel, SPAN_4_COLUMNS, SPAN_10_ROWS).end(10)
                    .end()
                .spacer(2)
                    .component(advancedPositionOptionsPanel, SPAN_2_COLUMNS, SPAN_4_ROWS, INDENT).end()
                    .component(stopRadioButton, SPAN_2_COLUMNS, INDENT).end()
                    .component(blendRadioButton, SPAN_2_COLUMNS, INDENT).end()
                    .component(blendBox, INDENT).end()
                    .component(addWaypointBeforeButton, SPAN_2_COLUMNS, BUTTON_ROW).end() 
                    .component(addWaypointAfterButton, SPAN_2_COLUMNS, BUTTON_ROW) 
                    .component(removeWaypointButton, INDENT, SPAN_2_COLUMNS).end()                    
                    .setOnPanel(this);
        //         @formatter:on
        advancedPositionOptionsPanel.setBorder(BorderFactory.createTitledBorder(txt.advancedOptions()));

        waypointTypeComboBox.setModel(new PositionTypeModel());
        // The renderer shows each PositionNodeType with text from the program text resource.
        waypointTypeComboBox.setRenderer(new PositionTypeCellRenderer(view.getTextResource(com.ur.program.internal.TextResource.class)));
        waypointTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                waypointTypeComboBoxActionPerformed(evt);
            }
        });

        // These are starting labels; updateBlendFields later sets the stop and blend texts by
        // motion type.
        stopRadioButton.setText(LanguagePack.getText("Stop_at_this_point")); // NOI18N

        blendRadioButton.setText(LanguagePack.getText("Blend_with_radius")); // NOI18N

        blendRadiusField.setUnit(Units.getText("UNIT_mm")); // NOI18N
        blendRadiusField.setHorizontalAlignment(SwingConstants.TRAILING);
        blendRadiusField.setText("100.00"); // NOI18N
        blendRadiusField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                blendRadiusFieldActionPerformed(evt);
            }
        });

        // Both radio buttons share one group, so selecting one clears the other, and both route to
        // updateStoppointChoice.
        stopOrBlendButtonGroup.add(stopRadioButton);
        stopRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopRadioButtonActionPerformed(evt);
            }
        });

        stopOrBlendButtonGroup.add(blendRadioButton);
        blendRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                blendRadioButtonActionPerformed(evt);
            }
        });

        removeWaypointButton.setText(LanguagePack.getText("Remove_this_waypoint")); // NOI18N
        removeWaypointButton.setHorizontalTextPosition(SwingConstants.CENTER);
        removeWaypointButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeWaypointButtonActionPerformed(evt);
            }
        });

        addWaypointBeforeButton.setText(LanguagePack.getText("Add_waypoint_before")); // NOI18N
        addWaypointBeforeButton.addActionListener(new ActionListener() {
            
            // Inserts a new, uniquely named waypoint just before the shown node, as one compound
            // program change.
            @CompoundProgramChange
            public void actionPerformed(ActionEvent evt) {
                ProgramNode newNode = createNewWaypointNode();
                editProgramService.insertNodeBefore(newNode, (ProgramNode)node);
                
            }
        });
        
        addWaypointAfterButton.setText(LanguagePack.getText("Add_waypoint_after")); // NOI18N
        addWaypointAfterButton.addActionListener(new ActionListener() {
            // Same as the button above, but the new waypoint goes after the shown node.
            @CompoundProgramChange
            public void actionPerformed(ActionEvent evt) {                
                ProgramNode newNode = createNewWaypointNode();
                editProgramService.insertNodeAfter(newNode, (ProgramNode)node);
            }
            
        });
    }                      

    /**
     * Takes a waypoint from the entity factory and names it with a unique name that the naming
     * service makes from DEFAULT_NAME.
     */
    @IgnoreProgramChanges 
    final ProgramNode createNewWaypointNode(){
        WaypointNode newNode = entityFactory.createWaypointNode();
        newNode.setName(namingService.makeUniqueName(WaypointNode.class, WaypointNode.DEFAULT_NAME));
        return newNode;
    }
    
    /**
     * Applies the chosen type as one compound program change. For example, VARIABLE to FIXED takes
     * the second branch, which sets FIXED, gives a fresh unique name and registers the node, so
     * the final check finds the types equal. FIXED to RELATIVE skips both branches, and only the
     * final setType runs.
     */
    @CompoundProgramChange
    private void waypointTypeComboBoxActionPerformed(ActionEvent evt) {
        final PositionNodeType type = (PositionNodeType) waypointTypeComboBox.getSelectedItem();
        // variable waypoints are not registered with the naming service
        if (type == PositionNodeType.VARIABLE) {
        	// Choosing VARIABLE deregisters the node's name even when it was variable already; the
        	// type itself is set by the check at the end.
        	namingService.deregisterNamedEntity((NamedEntity)node);
        	Log.info("Deregistering name of WaypointNode");
        } else if (((WaypointNode)node).getType() == PositionNodeType.VARIABLE && ((WaypointNode)node).getType() != type){
        	Log.info("Generating unique name for WaypointNode");
        	((WaypointNode)node).setType(type);
        	((WaypointNode)node).setName(namingService.makeUniqueName(WaypointNode.class, WaypointNode.DEFAULT_NAME));
            // The node is registered only after it has its new unique name.
            namingService.registerNamedEntity((NamedEntity)node);
        }
        // The type is written only when it differs, so choosing the current type again leaves the
        // node untouched.
        if (type != ((WaypointNode)node).getType()) {
        	((WaypointNode)node).setType(type);
        }
    }

    private void blendRadiusFieldActionPerformed(ActionEvent evt) {
        parseBlendValue();
        
    }

    private void removeWaypointButtonActionPerformed(ActionEvent evt) {
        // Removes the shown node from the program through the edit program service.
        editProgramService.deleteNode((ProgramNode) node);
    }

    private void stopRadioButtonActionPerformed(ActionEvent evt) {
        // Both radio handlers call the same update; the group's selection decides which branch it
        // takes.
        updateStoppointChoice();        
    }

    private void blendRadioButtonActionPerformed(ActionEvent evt) {
        updateStoppointChoice();        
    }

    @Override
    public WaypointNode get() {
        // Returns the node this card shows at the moment of the call, cast to WaypointNode, so it
        // may be null.
        return (WaypointNode)getNode();
    }

    // Bodies run by the AjcClosure classes.
    static final void updateStoppointChoice_aroundBody0(G3WaypointCard card, JoinPoint point) {
        // Called by AjcClosure1 with the card taken from its state array.
        card.updateStoppointChoice();
    }

    static final void waypointTypeComboBoxActionPerformed_aroundBody4(G3WaypointCard card, ActionEvent evt, JoinPoint point) {
        // Called by AjcClosure5 with the card and event taken from its state array.
        card.waypointTypeComboBoxActionPerformed(evt);
    }
}
