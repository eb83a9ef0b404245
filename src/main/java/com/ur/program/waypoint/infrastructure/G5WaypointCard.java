/*
 * Swing card for editing a WaypointNode: a header, a type combo box that flips a panel between
 * fixed, variable and relative type panels, stop and blend radio buttons with a blend radius
 * field, and an advanced position options panel. The constructor builds and lays out the widgets,
 * then registers the type panels. updateCard copies node state into the widgets. The radio buttons
 * and combo box write back to the node held in the inherited node field, then refresh the blend
 * widgets. Changing to or from the variable type also deregisters or re-registers the node's name
 * with the naming service.
 */
package com.ur.program.waypoint.infrastructure;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_10_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_4_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_7_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_8_ROWS;

import com.ur.domain.services.NamingService;
import com.ur.i18n.CommandNamesResource;
import com.ur.i18n.TextResource;
import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.polyscope.viewfacade.aspects.CompoundProgramChange;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.swing.FlipManager;
import com.ur.swing.WidgetFactory;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.util.logging.Log;
import com.ur.util.logging.LogTime;
import com.ur.util.swing.HTML;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.WaypointCard;
import gui.program.MotionDefiningNode;
import gui.program.PositionNode;
import gui.program.WaypointNode;
import gui.program.validation.WaypointNodeValidationStrategyProvider;
import gui.tools.dialogs.CardLayoutUtil;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.inject.Inject;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.aspectj.lang.JoinPoint;

public class G5WaypointCard extends WaypointCard {

  static final Dimension ROBOT_3D_IMAGE_SIZE = new Dimension(180, 180);
  /**
   * Resolves to "blendRadius." followed by this class's simple name, and is set as the blend
   * radius field's component name.
   */
  public static final String BLEND_RADIUS = "blendRadius." + G5WaypointCard.class.getSimpleName();

  private final NamingService namingService;
  private final ViewContext viewContext;
  private final G5AdvancedPositionOptionsPanel advancedPositionOptionsPanel;
  private final WaypointNodeValidationStrategyProvider validationStrategyProvider;
  public static final String WAYPOINT_CARD = "WaypointCard";
  public static final String RENAME_WAYPOINT = "GeomCardRenameWaypointButton";
  public static final String WAYPOINT_HEADER = "Waypoint_header";
  public static final String VARIABLE_HEADER = "VARIABLE_HEADER";

  /**
   * Width of the strut placed before the blend radius field, so the field sits indented past the
   * radio button's icon.
   */
  public static final int RADIO_BUTTON_ICON_WIDTH = 36;

  private NumberField blendRadiusField;
  private JRadioButton stopRadioButton;
  private JRadioButton blendRadioButton;
  private JComboBox waypointTypeComboBox;
  private FlippablePanel waypointTypePanel;
  private JPanel headerPanel;

  /**
   * waypointTypePanel must exist before initComponents, which places it in the form; the type
   * panels are added to it only afterwards, in the order fixed, variable, relative.
   */
  @Inject
  G5WaypointCard(NamingService namingService, ViewContext viewContext, WaypointNodeValidationStrategyProvider validationStrategyProvider, G5AdvancedPositionOptionsPanel advancedPositionOptionsPanel,  G5WaypointFixedTypePanel fixedTypePanel, G5WaypointRelativeTypePanel relativeTypePanel, WaypointVariableTypePanel variableTypePanel) {
    super();
    this.namingService = namingService;
    this.viewContext = viewContext;
    this.advancedPositionOptionsPanel = advancedPositionOptionsPanel;
    this.validationStrategyProvider = validationStrategyProvider;
    this.waypointTypePanel = new FlippablePanel();
    initComponents();
    assignHelpIds();
    this.waypointTypePanel.addCardPanel(fixedTypePanel);
    this.waypointTypePanel.addCardPanel(variableTypePanel);
    this.waypointTypePanel.addCardPanel(relativeTypePanel);
    this.waypointTypePanel.setCardParent(this);
    waypointTypeComboBox.setName(SELECT_WAYPOINT_TYPE);
    setName(WAYPOINT_CARD);
  }

  /**
   * Passes the same flip manager on to the advanced options panel, so both work from one manager.
   */
  @Override
  public void setFlipManager(FlipManager flipManager) {
    super.setFlipManager(flipManager);
    advancedPositionOptionsPanel.setFlipManager(flipManager);
  }

  private void assignHelpIds() {
    HelpLoader.assignHelpId(this, "gui:command_waypoint");
  }

  protected void updateCard() {
    WaypointNode waypoint = (WaypointNode)getNode();
    // Returns early because updateBlendFields calls getMotionType on the motion defining node and
    // would fail on null.
    if(waypoint.getMotionDefiningNode() == null) {
      return;
    }

    LogTime.startLog("update_waypoint_card");
    blendRadiusField.setEnabled(blendRadioButton.isSelected());

    // The type can only be changed while the name is unique, or for variable waypoints
    final Collection<?> objectsWithSameName = namingService.getEntitiesWithName(waypoint.getName());
    // For example, if two entities are named "Waypoint_1", size is 2 and the combo box is disabled
    // unless the waypoint is variable; a size of 0 or 1 allows the change.
    boolean typeChangeAllowed = objectsWithSameName.size() <= 1 || waypoint.getType() == PositionNodeType.VARIABLE;
    waypointTypeComboBox.setEnabled(typeChangeAllowed);

    // The advanced panel receives the node before its enter call, which is passed null.
    advancedPositionOptionsPanel.setPositionNode((PositionNode) node);
    // Switches the type panel before entering it, so getCurrentCard returns the panel that matches
    // the node's type.
    updatePositionType();
    waypointTypePanel.getCurrentCard().enter(node);
    advancedPositionOptionsPanel.enter(null);

    updateBlendFields();
    LogTime.stopLog("update_waypoint_card");
  }

  @Override
  public Object exit() {
    // Lets the shown type panel exit before the card's own exit runs.
    waypointTypePanel.exitActiveChild();
    return super.exit();
  }

  private void updatePositionType() {
    PositionNodeType type = ((WaypointNode) node).getType();

    // The old type panel is exited before switchTo replaces it, so each switch pairs an exit with
    // the new panel's entry.
    waypointTypePanel.exitActiveChild();

    // Variable waypoints show the plain HTML h1 label header; all other types show the form header
    // label.
    CardLayoutUtil.flipToCard(headerPanel, type == PositionNodeType.VARIABLE ? VARIABLE_HEADER : WAYPOINT_HEADER);

    switch (type) {
      case FIXED:
      case UNDEFINED:
        // The combo box offers no UNDEFINED, so FIXED is selected, as on G3. This may fire the combo
        // box listener, which sets FIXED on an undefined node.
        waypointTypeComboBox.setSelectedItem(PositionNodeType.FIXED);
        waypointTypePanel.switchTo(G5WaypointFixedTypePanel.class, node);
        break;

      case VARIABLE:
        waypointTypeComboBox.setSelectedItem(type);
        waypointTypePanel.switchTo(WaypointVariableTypePanel.class, node);
        break;

      case RELATIVE:
        waypointTypeComboBox.setSelectedItem(type);
        waypointTypePanel.switchTo(G5WaypointRelativeTypePanel.class, node);
        break;

      default:
        Log.error("Unhandled positionType: " + type);
        break;
    }
  }

  /**
   * Clamps the radius to the maximum allowed first, so the field shows the clamped value. Stop is
   * selected exactly when the shared blend parameter is used, and the field is enabled only for
   * blend.
   */
  public void updateBlendFields() {
    ((WaypointNode) node).setBlendRadiusToMaximumAllowed();
    TextResource textResource = viewContext.getTextResource();
    stopRadioButton.setSelected(((WaypointNode) node).isUseSharedBlendParameter());
    blendRadioButton.setSelected(!((WaypointNode) node).isUseSharedBlendParameter());
    blendRadiusField.setEnabled(blendRadioButton.isSelected());
    // The node stores metres; Units converts the value for display in the field's unit.
    blendRadiusField.setText(Units.convert_from_m(((WaypointNode) node).getBlendRadius()));

    final MotionDefiningNode.MotionType motionType = ((WaypointNode) node).getMotionDefiningNode().getMotionType();
    // For a process move the stop option means using the shared process blend radius, so only its
    // label changes.
    if (motionType != MotionDefiningNode.MotionType.PROCESS_MOVE) {
      stopRadioButton.setText(textResource.stopAtThisPoint());
    } else {
      stopRadioButton.setText(textResource.useSharedProcessBlendRadius());
    }
  }


  @CompoundProgramChange
  void updateStopPointChoice() {
    // Stop marks a stop point that uses the shared blend parameter; blend clears both flags. The
    // button group leaves one button selected, so normally only one branch runs.
    if (stopRadioButton.isSelected()) {
      ((WaypointNode) node).setStopPoint(true);
      ((WaypointNode) node).setUseSharedBlendParameter(true);
    }

    if (blendRadioButton.isSelected()) {
      ((WaypointNode) node).setStopPoint(false);
      ((WaypointNode) node).setUseSharedBlendParameter(false);
    }
    // Refreshes the widgets from the node, which also clamps the blend radius to its allowed
    // maximum.
    updateBlendFields();
  }

  private void initComponents() {
    TextResource text = viewContext.getTextResource();
    WidgetFactory factory = viewContext.createWidgetFactory();
    ButtonGroup stopOrBlendButtonGroup = new ButtonGroup();

    // Pressing enter in the field hands its text to parseBlendValue. Only positive numbers are
    // accepted, and errors are checked by the provider's blend radius validator.
    blendRadiusField = factory.createNumberField(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        parseBlendValue(blendRadiusField);
      }
    });
    blendRadiusField.setUnit(com.ur.swing.units.Units.getText().unitMm());
    blendRadiusField.setMode(Mode.PositiveNumbers);
    blendRadiusField.setErrorValidationStrategy(validationStrategyProvider.getBlendRadiusValidator());
    blendRadiusField.setName(BLEND_RADIUS);

    stopRadioButton = new JRadioButton(text.stopAtThisPoint());
    blendRadioButton = new JRadioButton(text.blendWithRadius());

    Box blendBox = Box.createHorizontalBox();
    blendBox.add(Box.createHorizontalStrut(RADIO_BUTTON_ICON_WIDTH));
    blendBox.add(blendRadiusField);

    // Items come from PositionTypeModel, and the renderer draws them with the program text
    // resource.
    waypointTypeComboBox = factory.createComboBox();
    waypointTypeComboBox.setRenderer(new PositionTypeCellRenderer(viewContext.getTextResource(com.ur.program.internal.TextResource.class)));
    waypointTypeComboBox.setModel(new PositionTypeModel());
    waypointTypeComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        waypointTypeComboBoxActionPerformed(evt);
      }
    });

    // The header panel holds two cards, one for each header style. It starts on the waypoint
    // header until updatePositionType chooses by type.
    headerPanel = new JPanel(new CardLayout());
    JPanel waypointHeader = viewContext.createFormBuilder().headerLabel(viewContext.getTextResource(CommandNamesResource.class).Waypoint(), SPAN_4_COLUMNS).getRow();
    JPanel variableHeader = viewContext.createFormBuilder().label(HTML.html(HTML.h1(viewContext.getCommandNamesResource().Waypoint())), SPAN_4_COLUMNS).getRow();
    headerPanel.add(waypointHeader, WAYPOINT_HEADER);
    headerPanel.add(variableHeader, VARIABLE_HEADER);

    CardLayoutUtil.flipToCard(headerPanel, WAYPOINT_HEADER);

    // Each end() closes a form row: header and type selector, then the type panel, the separator,
    // the stop button beside the advanced options, the blend button and the indented radius field.
    viewContext
        .createFormBuilder()
        .component(headerPanel, SPAN_4_COLUMNS).spacer()
        .component(waypointTypeComboBox, SPAN_2_COLUMNS)
        .end()

        .component(waypointTypePanel, SPAN_7_COLUMNS, SPAN_10_ROWS)
        .end(10)
        .end()
        .component(factory.createSeparator(G5LookAndFeel.BETWEEN_CARD_COLOR), SPAN_7_COLUMNS)
        .end()

        .component(stopRadioButton, SPAN_3_COLUMNS)
        .component(advancedPositionOptionsPanel, SPAN_4_COLUMNS, SPAN_8_ROWS)
        .end()

        .component(blendRadioButton, SPAN_3_COLUMNS)
        .end()
        .component(blendBox, SPAN_2_COLUMNS)
        .end(8)
        .setOnPanel(this);

    // Grouping the buttons makes them exclusive. Both listeners call the same method, which checks
    // which button is selected.
    stopOrBlendButtonGroup.add(stopRadioButton);
    stopRadioButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        updateStopPointChoice();
      }
    });
    stopOrBlendButtonGroup.add(blendRadioButton);
    blendRadioButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        updateStopPointChoice();
      }
    });
  }

  /**
   * Selecting VARIABLE deregisters the node's name and lets the final check set the type.
   */
  @CompoundProgramChange
  private void waypointTypeComboBoxActionPerformed(ActionEvent evt) {
    PositionNodeType type = (PositionNodeType) waypointTypeComboBox.getSelectedItem();

    if (type == PositionNodeType.VARIABLE) {
      namingService.deregisterNamedEntity((NamedEntity) node);
      Log.info("Deregistering name of WaypointNode");
    } else {
      // Leaving VARIABLE sets the new type, gives the node a fresh unique name based on
      // DEFAULT_NAME and registers it again. The final check then finds the type already set.
      // Reselecting the node's current non-variable type changes nothing.
      if (((WaypointNode) node).getType() == PositionNodeType.VARIABLE && ((WaypointNode) node).getType() != type) {
        Log.info("Generating unique name for WaypointNode");
        ((WaypointNode) node).setType(type);
        ((WaypointNode) node).setName(namingService.makeUniqueName(WaypointNode.class, WaypointNode.DEFAULT_NAME));
        namingService.registerNamedEntity((NamedEntity) node);
      }
    }

    if (type != ((WaypointNode) node).getType()) {
      ((WaypointNode) node).setType(type);
    }
  }

  // Body run by G5WaypointCard$AjcClosure3.
  static final void waypointTypeComboBoxActionPerformed_aroundBody2(G5WaypointCard card, ActionEvent evt, JoinPoint point) {
    // The join point is not used; the call goes straight to the instance handler.
    card.waypointTypeComboBoxActionPerformed(evt);
  }
}
