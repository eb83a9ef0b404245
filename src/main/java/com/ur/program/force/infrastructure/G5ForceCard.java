/*
 * Swing editor card for a force program node, with a force-type combo box, a feature selector, an
 * illustration, a flippable panel of value editors and a test toggle. The constructor builds the
 * widgets, adds the simple and advanced value panels, then binds renderers and help ids. enter()
 * loads a feature model from the node and registers for robot state updates, and exit() reverses
 * that. Combo box handlers write the choice into the node and then redraw through updateCard and
 * updateForceCard. Robot state updates start or stop a force test script depending on the
 * freedrive inputs and the toggle.
 */
package com.ur.program.force.infrastructure;

import com.ur.i18n.CommandNamesResource;
import com.ur.i18n.TextResource;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.polyscope.controllerinterface.ControllerTeachButton;
import com.ur.polyscope.viewfacade.program.ForceType;
import com.ur.program.internal.ImageResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.EnumComboBoxModel;
import com.ur.swing.FormBuilder;
import com.ur.swing.URFontFactory;
import com.ur.swing.WidgetFactory;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g5.DefaultComboBoxRenderer;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.util.swing.HTML;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.ForceCard;
import gui.installation.RobotInstallationLookupService;
import gui.program.ForceNode;
import gui.program.services.GeomFeatureReference;
import gui.program.services.ProgramReferenceService;
import gui.program.validation.ForceNodeValidationStrategyProvider;
import gui.swing.renderers.FeatureComboBoxModel;
import gui.swing.renderers.FeatureRenderingStrategy;
import gui.tools.ConfirmationMessage;
import gui.tools.LanguagePack;
import gui.tools.URDialogCreator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class G5ForceCard extends ForceCard
{

  /**
   * Supplies the illustration icons chosen per force type in updateForceCard.
   */
  private final ImageResource images;
  /**
   * Passed to each FeatureComboBoxModel built in enter to list the selectable features.
   */
  private final RobotInstallationLookupService installationLookup;
  private final ProgramReferenceService programReferenceService;
  private ViewContext viewContext;
  /**
   * True only while updateCard pushes the node's type into the combo box, so
   * forceTypeComboBoxActionPerformed ignores the action event that this causes.
   */
  private boolean updating = false;
  /**
   * Set after a test script is sent and run, cleared when stop is sent; stopForceTestProgram sends
   * stop only while it is true, and shouldStartTestForceProgram refuses to start while it is true.
   */
  private boolean isExecutingForceTestProgram = false;

  private JComboBox featureSelectionComboBox;
  private JComboBox forceTypeComboBox;
  /**
   * Holds the simple value panel and one advanced panel that FRAME, POINT and MOTION all share.
   */
  private FlippablePanel valuesCardPanel;
  /**
   * Selected keeps the physical teach button enabled and blocks testing; deselected disables that
   * button and lets a freedrive press run the force test script.
   */
  private JToggleButton disablePhysicalTeachButton;
  private JLabel forceIllustration;

  @Inject
  G5ForceCard(ViewContext viewContext, ImageResource images, RobotInstallationLookupService installationLookup,
              ProgramReferenceService programReferenceService,
              ForceNodeValidationStrategyProvider validationStrategyProvider)
  {
    this.viewContext = viewContext;
    this.images = images;
    this.installationLookup = installationLookup;
    this.programReferenceService = programReferenceService;

    // Must run first, since it creates valuesCardPanel and the combo boxes that the following
    // lines and bindComponents use.
    initComponents();
    this.valuesCardPanel.addCardPanel(new G5ForceCardSimplePanel(this.viewContext, validationStrategyProvider));
    this.valuesCardPanel.addCardPanel(new G5ForceCardAdvancedPanel(this.viewContext, validationStrategyProvider));
    this.valuesCardPanel.setCardParent(this);

    bindComponents();
    assignHelpIds();
  }

  private void bindComponents()
  {
    // Shows each ForceType as localized text; POINT takes its label from the command names rather
    // than the text resource, and any other constant throws.
    forceTypeComboBox.setRenderer( new DefaultComboBoxRenderer()
    {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        ForceType type = (ForceType) value;

        switch (type)
        {
          case SIMPLE:
            setText(viewContext.getTextResource().Simple());
            break;

          case FRAME:
            setText(viewContext.getTextResource().Frame());
            break;

          case POINT:
            setText(viewContext.getCommandNamesResource().geomPoint());
            break;

          case MOTION:
            setText(viewContext.getTextResource().Motion());
            break;
          default:
            throw new RuntimeException("Unknown type: "+type);
        }


        return this;
      }
    });

    ComboBoxRenderer.bindRenderer(featureSelectionComboBox, new FeatureRenderingStrategy());
  }

  private void assignHelpIds()
  {
      HelpLoader.assignHelpId(this, "gui:force_mode_overall");
      HelpLoader.assignHelpId(featureSelectionComboBox, "gui:force_mode_feature");
      HelpLoader.assignHelpId(forceTypeComboBox, "gui:force_mode_type");
      HelpLoader.assignHelpId(disablePhysicalTeachButton, "gui:test_force_mode_by_freedrive_button");
  }

  @Override
  public void enter(Object object)
  {
    super.enter(object);
    // The model is rebuilt on every enter from the node's current feature reference, so the
    // selection reflects the node just entered.
    featureSelectionComboBox.setModel(new FeatureComboBoxModel(installationLookup, programReferenceService, ((ForceNode) node).getFeatureReference(), false));
    EventNotificationService.register(this, RobotStateListener.class, this);
    // MOTION disables the test toggle; entering resets the toggle to selected, the mode where no
    // test can start.
    maybeDisableTestButton();
    disablePhysicalTeachButton.setSelected(true);
  }

  private void maybeDisableTestButton()
  {
    // Called on enter and after every type change so the toggle follows the node's current type.
    disablePhysicalTeachButton.setEnabled(((ForceNode)node).getForceType() != ForceType.MOTION);
  }

  @Override
  public Object exit()
  {
    // Unregistering comes first so no later robot state update can restart the test after it is
    // stopped; the physical teach button is then re-enabled in case the toggle had disabled it.
    EventNotificationService.unregister(this, RobotStateListener.class);
    stopForceTestProgram();
    ControllerTeachButton.setPhysicalTeachButtonEnabled(true);
    return super.exit();
  }

  protected void updateCard()
  {
    // Guards the combo box update below; without it, setting the selection would run the type
    // handler and could change the node again.
    updating = true;
    ForceType forceType = ((ForceNode)node).getForceType();
    forceTypeComboBox.setSelectedItem(forceType);
    updateForceCard(forceType);
    updating = false;
  }

  private void initComponents()
  {
    valuesCardPanel = new FlippablePanel();
    valuesCardPanel.setBorder(BorderFactory.createEmptyBorder());

    WidgetFactory widgetFactory = viewContext.createWidgetFactory();
    URFontFactory fontFactory = viewContext.getFontFactory();

    TextResource resource = viewContext.getTextResource();
    CommandNamesResource names = viewContext.getCommandNamesResource();

    /** Force Card Widgets **/
    this.forceTypeComboBox = new JComboBox();
    // Lists every ForceType constant; the renderer in bindComponents must handle each of them.
    this.forceTypeComboBox.setModel(new EnumComboBoxModel(ForceType.values()));
    this.forceTypeComboBox.setFont(fontFactory.getRelativeFont(URFontFactory.Style.DEFAULT, URFontFactory.Size.LARGE));
    this.forceTypeComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        forceTypeComboBoxActionPerformed();
      }
    });

    this.featureSelectionComboBox = new JComboBox();
    this.featureSelectionComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.featureSelectionComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        featureSelectionComboBoxActionPerformed();
      }
    });

    // The action definition supplies the label and the click handling for this toggle.
    this.disablePhysicalTeachButton = widgetFactory.createToggleButton(new TeachTestActionDefinition(resource));
    this.disablePhysicalTeachButton.setPreferredSize(new Dimension(200,50));


    JPanel testButtonHolder = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));
    testButtonHolder.setBorder(new EmptyBorder(10,0,10,20));
    testButtonHolder.add(disablePhysicalTeachButton);

    JPanel testButtonPanel = new JPanel();
    testButtonPanel.setLayout(new BoxLayout(testButtonPanel, BoxLayout.X_AXIS));
    testButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
    testButtonPanel.add(Box.createHorizontalGlue());
    // Explains the test toggle beside it; the glue on both sides centres the label and button
    // together.
    testButtonPanel.add(new JLabel(HTML.html(resource.forceTestButtonDescription()))
    {
      {
        setPreferredSize(new Dimension(400,50));
        setFont(fontFactory.getRelativeFont(URFontFactory.Size.SMALL));
      }
    });
    testButtonPanel.add(Box.createHorizontalStrut(20));
    testButtonPanel.add(testButtonHolder);
    testButtonPanel.add(Box.createHorizontalGlue());

    setLayout(new BorderLayout(0,5));
    setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);

    // Form rows: header, type combo box with a description three rows tall, feature label and
    // selector, then the illustration beside the value panel over ten rows.
    add(
        viewContext.createFormBuilder().headerLabel(names.Force(), FormBuilder.PanelConstraints.SPAN_4_COLUMNS).spacer()

          .component(forceTypeComboBox, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
          .description(resource.simpleForceDescription(), FormBuilder.PanelConstraints.SPAN_7_COLUMNS, FormBuilder.PanelConstraints.SPAN_3_ROWS).end(3)

          .label(resource.Feature(), FormBuilder.PanelConstraints.SPAN_3_COLUMNS).end()
          .component(featureSelectionComboBox, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).end().end()

          .component(forceIllustration = new JLabel(), FormBuilder.PanelConstraints.CENTER, FormBuilder.PanelConstraints.SPAN_2_COLUMNS, FormBuilder.PanelConstraints.SPAN_10_ROWS)
          .component(valuesCardPanel, FormBuilder.PanelConstraints.SPAN_5_COLUMNS, FormBuilder.PanelConstraints.SPAN_10_ROWS).end(12)

            .getPanel(),
        BorderLayout.CENTER);

    add(testButtonPanel, BorderLayout.SOUTH);

    // Keeps the illustration aligned with the bottom of its tall cell.
    forceIllustration.setVerticalAlignment(SwingConstants.BOTTOM);
  }

  private void featureSelectionComboBoxActionPerformed()
  {
    // Anything other than a GeomFeatureReference is only logged and leaves the node's feature
    // unchanged; the card is refreshed either way.
    if (featureSelectionComboBox.getSelectedItem() instanceof GeomFeatureReference)
    {
      GeomFeatureReference selectedFeature = (GeomFeatureReference) featureSelectionComboBox.getSelectedItem();
      ((ForceNode)node).setFeatureReference(selectedFeature);
    }
    else
    {
      Log.error("It was not a GeomFeature that was selected in the combobox");
    }

    updateCard();
  }

  private void forceTypeComboBoxActionPerformed()
  {
    // Ignores events raised while updateCard is setting the selection.
    if (updating)
    {
      return;
    }
    // The SIMPLE case falls through into default when no confirmation is needed or the user
    // presses OK; a cancelled dialog breaks out before the node is changed.
    ForceType selection = (ForceType) forceTypeComboBox.getSelectedItem();
    switch (selection)
    {
      case SIMPLE:
        // Switching to SIMPLE would drop advanced settings, so it asks first only when the node
        // has some.
        if (((ForceNode)node).hasAdvancedSettings())
        {
          ConfirmationMessage confirmDeleteAdvancedSettingsOnForceCard = LanguagePack.getConfirmationMessages().confirmDeleteAdvancedSettingsOnForceCard();
          if (DialogReturnValue.OK != URDialogCreator.confirmMessageDialog(confirmDeleteAdvancedSettingsOnForceCard))
          {
            break;
          }
        }
      default:
        ((ForceNode)node).setForceTypeAndAdjustValues(selection);
        break;
    }
    // Sets the combo box back to the node's actual type; for example a FRAME node whose switch to
    // SIMPLE was cancelled shows FRAME again.
    forceTypeComboBox.setSelectedItem(((ForceNode)node).getForceType());
    updateForceCard(((ForceNode)node).getForceType());
    maybeDisableTestButton();
  }

  /**
   * Three outcomes: start the test when its conditions hold; stop it when no freedrive input is
   * pressed; otherwise, while a press continues, leave the current state unchanged.
   */
  public void updateRobotState(RobotState robotState)
  {
    if(shouldStartTestForceProgram(robotState))
    {
      startForceTestProgram();
    }
    else if(!isFreedriveButtonPressed(robotState))
    {
      stopForceTestProgram();
    }
  }

  private void updateForceCard(ForceType forceType)
  {
    // FRAME reuses the simple illustration; every type except SIMPLE uses the advanced panel, and
    // an unknown type is logged with no panel switch.
    switch (forceType)
    {
      case SIMPLE:
        forceIllustration.setIcon(images.forceSimple());
        valuesCardPanel.switchTo(G5ForceCardSimplePanel.class, node);
        break;
      case FRAME:
        forceIllustration.setIcon(images.forceSimple());
        valuesCardPanel.switchTo(G5ForceCardAdvancedPanel.class, node);
        break;
      case POINT:
        forceIllustration.setIcon(images.forcePoint());
        valuesCardPanel.switchTo(G5ForceCardAdvancedPanel.class, node);
        break;
      case MOTION:
        forceIllustration.setIcon(images.forceMotion());
        valuesCardPanel.switchTo(G5ForceCardAdvancedPanel.class, node);
        break;
      default:
        Log.error("Force type returned by forceNode was not recognized: " + forceType);
        break;
    }
    // Runs for every type, including the logged unknown case, so the active panel reloads the
    // node's values.
    valuesCardPanel.enterActiveChild(node);
  }


  private void startForceTestProgram()
  {
    // Writes the node's test script to the controller, then asks it to run; the flag is set only
    // after both calls.
    ControllerSocket.writeBytes(((ForceNode)node).getForceTestScriptCode());
    ControllerSocketSender.sendRunProgram();
    this.isExecutingForceTestProgram = true;
  }

  private void stopForceTestProgram()
  {
    // Safe to call repeatedly: stop is sent only when this card started a test.
    if(this.isExecutingForceTestProgram)
    {
      ControllerSocketSender.sendStopProgram();
      this.isExecutingForceTestProgram = false;
    }
  }

  private boolean shouldStartTestForceProgram(RobotState robotState)
  {
    // Both the robot's own program and this card's test must be idle, so a held button does not
    // start a second run.
    boolean isNoProgramRunning = !robotState.programRunning && !isExecutingForceTestProgram;
    boolean isHardwareButtonPressed = isFreedriveButtonPressed(robotState);

    // Starting also needs the toggle deselected, the test mode chosen by the user.
    if(isNoProgramRunning && isHardwareButtonPressed && !this.disablePhysicalTeachButton.isSelected())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isFreedriveButtonPressed(RobotState robotState)
  {
    // Either the teach button or the freedrive input counts as a press.
    if(!robotState.isTeachButtonPressed() && !robotState.freedriveIOPressed)
    {
      return false;
    }

    return true;
  }

  /**
   * Click handler for the test toggle, giving it an inline-action function and the teach-test
   * label.
   */
  private class TeachTestActionDefinition extends AbstractActionDefinition
  {
    public TeachTestActionDefinition(TextResource resource)
    {
      putValue("Function", ActionDefinition.Function.INLINE_ACTION);
      putValue(NAME, resource.teachTest());
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Selecting the toggle stops any running test before re-enabling the physical button;
      // deselecting disables that button so a press runs the test instead.
      boolean enabled = disablePhysicalTeachButton.isSelected();
      if(enabled)
      {
        stopForceTestProgram();
      }
      ControllerTeachButton.setPhysicalTeachButtonEnabled(enabled);
    }
  }
}
