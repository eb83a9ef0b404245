/*
 * Displays one waypoint of a robot program: its name with a rename button, a small 3D robot posed
 * at the waypoint's joint positions (or a large "?" while the waypoint is undefined), an
 * illustration chosen from the waypoint's place inside a pattern parent, and two buttons that
 * switch to the auto-move or move tab. The constructor builds the widget tree through
 * initComponents, then loads icons and prepares the "?" label. updateCard reads the inherited node
 * field, which must hold a WaypointNode, and swaps components in robotPanel and eastPanel to match
 * the waypoint's defined state. enter and exit show and hide the canvas around the superclass's
 * handling.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.domain.services.NamingService;
import com.ur.polyscope.move.MoveTab;
import com.ur.polyscope.move.automove.AutoMoveTab;
import com.ur.polyscope.visualizer.RobotCanvas3D;
import com.ur.polyscope.visualizer.RobotCanvas3DFactory;
import com.ur.polyscope.visualizer.appearance.PositionRobotAppearance;
import com.ur.resources.IllustrationImageResource;
import com.ur.swing.TextProvider;
import com.ur.swing.WidgetFactory;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.logging.Log;

import gui.commandpanels.PositionCard;
import gui.program.PatternNode;
import gui.program.ProgramNode;
import gui.program.StackNode;
import gui.program.WaypointNode;
import gui.tools.LanguagePack;
import gui.tools.dialogs.input.NameValidationFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;

public class G3PositionCard extends PositionCard {
    /**
     * Resolves to "specifyCornerPosition.G3PositionCard"; the constructor gives this name to
     * givePositionButton, replacing the empty name set in initComponents.
     */
    public static final String SPECIFY_CORNER_POSITION = "specifyCornerPosition." + G3PositionCard.class.getSimpleName();


    private final NamingService namingService;
    private final WidgetFactory widgetFactory;
    private final RobotCanvas3DFactory robotCanvas3DFactory;

    /**
     * Created in initComponents rather than at declaration, so it cannot be final; the layout
     * code, enter, exit and the render queue in updateCard all use this one instance.
     */
    private RobotCanvas3D robotCanvas3D;

    /**
     * Takes the canvas's place in robotPanel while the waypoint is undefined; the two are never
     * kept in the panel together.
     */
    private final JLabel questionMarkLabel;
    /**
     * Resource methods name the position before the dimension, so grid<N>pos<D>d fills field
     * grid<D>dpos<N>icon; for example grid2pos1d fills grid1dpos2icon.
     */
    private Icon grid1dpos1icon;
    private Icon grid1dpos2icon;
    private Icon grid2dpos1icon;
    private Icon grid2dpos2icon;
    private Icon grid2dpos3icon;
    private Icon grid2dpos4icon;
    private Icon grid3dpos1icon;
    private Icon grid3dpos2icon;
    private Icon grid3dpos3icon;
    private Icon grid3dpos4icon;
    private Icon grid3dpos5icon;
    private Icon grid3dpos6icon;
    private Icon grid3dpos7icon;
    private Icon grid3dpos8icon;

    private JPanel eastPanel;
    private JButton givePositionButton;
    private JLabel illustrationLabel;
    private JButton jButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JButton moveRobotButton;
    private JPanel northPanel;
    private JPanel robotPanel;
    private JLabel waypointNameLabel;


    @Inject
    G3PositionCard(NamingService namingService,
                   WidgetFactory widgetFactory,
                   RobotCanvas3DFactory robotCanvas3DFactory) {
        this.namingService = namingService;
        this.widgetFactory = widgetFactory;
        this.robotCanvas3DFactory = robotCanvas3DFactory;

        // Must run first: it creates robotPanel, robotCanvas3D and givePositionButton, which the
        // following lines use.
        initComponents();

        grid1dpos1icon = IllustrationImageResource.grid1pos1d();
        grid1dpos2icon = IllustrationImageResource.grid2pos1d();
        grid2dpos1icon = IllustrationImageResource.grid1pos2d();
        grid2dpos2icon = IllustrationImageResource.grid2pos2d();
        grid2dpos3icon = IllustrationImageResource.grid3pos2d();
        grid2dpos4icon = IllustrationImageResource.grid4pos2d();
        grid3dpos1icon = IllustrationImageResource.grid1pos3d();
        grid3dpos2icon = IllustrationImageResource.grid2pos3d();
        grid3dpos3icon = IllustrationImageResource.grid3pos3d();
        grid3dpos4icon = IllustrationImageResource.grid4pos3d();
        grid3dpos5icon = IllustrationImageResource.grid5pos3d();
        grid3dpos6icon = IllustrationImageResource.grid6pos3d();
        grid3dpos7icon = IllustrationImageResource.grid7pos3d();
        grid3dpos8icon = IllustrationImageResource.grid8pos3d();

        questionMarkLabel = new JLabel();
        questionMarkLabel.setFont(new java.awt.Font("Dialog", 1, 48));
        questionMarkLabel.setHorizontalAlignment(SwingConstants.CENTER);
        questionMarkLabel.setText("?");

        // initComponents added the canvas before switching robotPanel to BorderLayout, so that
        // layout never registered it; adding it again now places it in the BorderLayout centre.
        robotPanel.add(robotCanvas3D);

        givePositionButton.setName(SPECIFY_CORNER_POSITION);
    }

    @Override
    public void enter(Object node) {
        // The canvas is made visible before the superclass enters the node, and exit hides it
        // before the superclass leaves.
        robotCanvas3D.setVisible(true);
        super.enter(node);
    }

    @Override
    public Object exit() {
        robotCanvas3D.setVisible(false);
        return super.exit();
    }

    protected void updateCard() {
        // The cast sits outside the try below, so a node that is not a WaypointNode fails here
        // instead of being logged.
        waypointNameLabel.setText("<html><h1>" + ((WaypointNode)node).getName() + "</h1></html>");

        // Any exception while choosing the illustration is logged and clears the icon, so the
        // defined or undefined handling below still runs.
        try {
            ProgramNode parent = (ProgramNode) ((WaypointNode)node).getParent();
            if (parent != null) {
                if (parent instanceof PatternNode) {
                    // Zero-based position among the parent's children; TreeNode.getIndex gives -1
                    // for a node it does not hold, which falls to a default case and clears the
                    // icon.
                    int childIndex = parent.getIndex((TreeNode)node);
                    PatternNode.Type dim = ((PatternNode)parent).getDimensionality();
                    switch(dim) {
                        case LIST:
                            illustrationLabel.setIcon(null);
                            break;
                        // A line pattern has icons for its first two waypoints only; a third
                        // waypoint at index 2 gets no illustration.
                        case LINE:
                            switch (childIndex) {
                                case 0:
                                    illustrationLabel.setIcon(grid1dpos1icon);
                                    break;
                                case 1:
                                    illustrationLabel.setIcon(grid1dpos2icon);
                                break;
                            default:
                                illustrationLabel.setIcon(null);
                                break;
                        }
                        break;
                    // The older square uses three corner icons; the older box uses four, and its
                    // index 3 shows the seventh 3D icon, loaded from grid7pos3d.
                    case SQUARE_OBSOLETE:
                        switch (childIndex) {
                            case 0:
                                illustrationLabel.setIcon(grid2dpos1icon);
                                break;
                            case 1:
                                illustrationLabel.setIcon(grid2dpos2icon);
                                break;
                            case 2:
                                illustrationLabel.setIcon(grid2dpos3icon);
                                break;
                            default:
                                illustrationLabel.setIcon(null);
                                break;
                        }
                        break;
                    case BOX_OBSOLETE:
                        switch (childIndex) {
                            case 0:
                                illustrationLabel.setIcon(grid3dpos1icon);
                                break;
                            case 1:
                                illustrationLabel.setIcon(grid3dpos2icon);
                                break;
                            case 2:
                                illustrationLabel.setIcon(grid3dpos3icon);
                                break;
                            case 3:
                                illustrationLabel.setIcon(grid3dpos7icon);
                                break;
                            default:
                                illustrationLabel.setIcon(null);
                                break;
                        }
                        break;
                    // A square maps indices 0 to 3 onto its four corner icons, and a box below
                    // maps 0 to 7 onto its eight.
                    case SQUARE:
                        switch (childIndex) {
                            case 0:
                                illustrationLabel.setIcon(grid2dpos1icon);
                                break;
                            case 1:
                                illustrationLabel.setIcon(grid2dpos2icon);
                                break;
                            case 2:
                                illustrationLabel.setIcon(grid2dpos3icon);
                                break;
                            case 3:
                                illustrationLabel.setIcon(grid2dpos4icon);
                                break;
                            default:
                                illustrationLabel.setIcon(null);
                            break;
                        }
                        break;
                    case BOX:
                        switch (childIndex) {
                            case 0:
                                illustrationLabel.setIcon(grid3dpos1icon);
                                break;
                            case 1:
                                illustrationLabel.setIcon(grid3dpos2icon);
                                break;
                            case 2:
                                illustrationLabel.setIcon(grid3dpos3icon);
                                break;
                            case 3:
                                illustrationLabel.setIcon(grid3dpos4icon);
                                break;
                            case 4:
                                illustrationLabel.setIcon(grid3dpos5icon);
                                break;
                            case 5:
                                illustrationLabel.setIcon(grid3dpos6icon);
                                break;
                            case 6:
                                illustrationLabel.setIcon(grid3dpos7icon);
                                break;
                            case 7:
                                illustrationLabel.setIcon(grid3dpos8icon);
                                break;
                            default:
                                illustrationLabel.setIcon(null);
                                break;
                        }
                        break;
                    default:
                        illustrationLabel.setIcon(null);
                        break;
                    }
                } else if (parent instanceof StackNode) {
                    illustrationLabel.setIcon(null);
                } else {
                    illustrationLabel.setIcon(null);
                }
            } else {
                illustrationLabel.setIcon(null);
            }
        } catch (Exception e) {
            Log.error("Could not set illustration, Exception ", e);
            illustrationLabel.setIcon(null);
        }

        // Every add and remove in both branches is guarded by a parent check, so calling
        // updateCard again in the same state leaves the components unchanged.
        if (((WaypointNode)node).isUndefined()) {
            if (robotCanvas3D.getParent() == robotPanel) {
                robotPanel.remove(robotCanvas3D);
            }
            if (questionMarkLabel.getParent() != robotPanel) {
                robotPanel.add(questionMarkLabel);
            }

            robotPanel.update(robotPanel.getGraphics());
            // An undefined waypoint has no position to move to, so the move button is taken out
            // and the remaining button asks for a position to be specified.
            if (moveRobotButton.getParent() != null) {
                eastPanel.remove(moveRobotButton);
            }
            givePositionButton.setText(LanguagePack.getText("Specify_the_Position"));
        } else {
            if (questionMarkLabel.getParent() == robotPanel) {
                robotPanel.remove(questionMarkLabel);
            }
            if (robotCanvas3D.getParent() != robotPanel) {
                robotPanel.add(robotCanvas3D);
            }

            /*
             * Make sure that robotCanvas3D is displayed in the correct x position
             */
            if (robotCanvas3D.isShowing() && robotPanel.isShowing()
                    && robotCanvas3D.getLocationOnScreen().x != robotPanel.getLocationOnScreen().x + 2) {
                // isShowing is checked first because getLocationOnScreen throws when a component
                // is not on screen; when the canvas's screen x differs from the panel's x plus 2,
                // adding it again makes the panel lay it out anew.
                robotPanel.add(robotCanvas3D);
            }

            // The button is appended after givePositionButton, so after the waypoint passes
            // through the undefined state the two buttons sit in swapped rows of the grid.
            if (moveRobotButton.getParent() == null) {
                eastPanel.add(moveRobotButton);
            }

            givePositionButton.setText(LanguagePack.getText("Change_this_Position"));

            // 3D Robot is updated in its render queue
            robotCanvas3D.addQueue(new Runnable() {
                public void run() {
                    // node is read when the queued task runs, not when it is queued, so the pose
                    // comes from whatever node the card holds at that moment.
                    robotCanvas3D.setJointAngleVector( ((WaypointNode)node).getJointPositionVector());
                }
            });
        }
    }

    /**
     * Builds the card: a north row with name label and rename button, a west column with the
     * 170x170 robot panel above the illustration, and a centre area whose 260x170 panel holds the
     * two action buttons.
     */
    private void initComponents() {
        northPanel = new JPanel();
        jPanel6 = new JPanel();
        waypointNameLabel = new JLabel();
        jButton1 = new JButton();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        robotPanel = new JPanel();
        illustrationLabel = new JLabel();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        eastPanel = new JPanel();
        moveRobotButton = new JButton();
        givePositionButton = new JButton();

        setName("PositionCard");
        setLayout(new BorderLayout());

        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        waypointNameLabel.setText("<html><h1>" + LanguagePack.getCommandName("Waypoint") + "</h1></html>");
        jPanel6.add(waypointNameLabel);

        jButton1.setText(LanguagePack.getText("Rename"));

        // Bridges the rename picker to the node; setText stores the name and then calls updateCard
        // so the header shows the new name straight away.
        TextHolder provider = new TextHolder() {
            public String getText() {
                return ((WaypointNode) node).getName();
            }

            public void setText(String s) {
                ((WaypointNode)node).setName(s);
                updateCard();
            }
        };

        // The validator is built from a live name provider, the naming service and
        // WaypointNode.class; bindTextPicker ties it and the holder above to the rename button.
        ValidationStrategy validationStrategy = createWaypointNameValidator(namingService);
        TextFieldUtils.bindTextPicker(jButton1, provider, validationStrategy);
        jPanel6.add(jButton1);

        northPanel.add(jPanel6);

        add(northPanel, BorderLayout.NORTH);

        jPanel1.setLayout(new BorderLayout());

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        robotPanel.setBorder(BorderFactory.createEtchedBorder());
        robotPanel.setMinimumSize(new Dimension(170, 170));
        robotPanel.setPreferredSize(new Dimension(170, 170));

        // The canvas is created here, not in the constructor body, because the following lines add
        // it to robotPanel.
        robotCanvas3D = robotCanvas3DFactory.build(new PositionRobotAppearance());

        robotPanel.add(robotCanvas3D);

        // Set after the canvas was added; the constructor's second add is what places the canvas
        // under this layout.
        robotPanel.setLayout(new BorderLayout());

        jPanel4.add(robotPanel);

        jPanel1.add(jPanel4, BorderLayout.NORTH);
        jPanel1.add(illustrationLabel, BorderLayout.CENTER);

        add(jPanel1, BorderLayout.WEST);

        jPanel3.setLayout(new BorderLayout());

        jPanel2.setMinimumSize(new Dimension(260, 170));
        jPanel2.setPreferredSize(new Dimension(260, 170));
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // Two rows, one column, 20 pixels apart: one row per action button.
        eastPanel.setLayout(new GridLayout(2, 1, 0, 20));

        moveRobotButton.setText(LanguagePack.getText("Move_robot_here"));
        moveRobotButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        moveRobotButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveRobotButtonActionPerformed(evt);
            }
        });

        eastPanel.add(moveRobotButton);

        givePositionButton.setText(LanguagePack.getText("Change_this_waypoint"));
        // Overwritten by the constructor with SPECIFY_CORNER_POSITION.
        givePositionButton.setName("");
        givePositionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                givePositionButtonActionPerformed(evt);
            }
        });

        eastPanel.add(givePositionButton);

        jPanel2.add(eastPanel);

        jPanel3.add(jPanel2, BorderLayout.NORTH);

        add(jPanel3, BorderLayout.CENTER);

    }

    private ValidationStrategy createWaypointNameValidator(NamingService namingService) {
        TextProvider waypointNameProvider = createWaypointNameProvider();
        return NameValidationFactory.getVariableNameValidator(waypointNameProvider, namingService, WaypointNode.class);
    }

    /**
     * Reads the node on every call, so validation compares against the waypoint's current name
     * rather than the name at construction time.
     */
    private TextProvider createWaypointNameProvider() {
        return new TextProvider() {
            @Override
            public String getText() {
                return ((WaypointNode)node).getName();
            }
        };
    }

    /**
     * Hands only the waypoint's joint position vector to the auto-move tab, stacking this card via
     * the inherited stackCurrentCardAndSwitchTo.
     */
    private void moveRobotButtonActionPerformed(ActionEvent evt) {
        stackCurrentCardAndSwitchTo(AutoMoveTab.class, ((WaypointNode)node).getJointPositionVector());
    }

    /**
     * Unlike the move-here button, passes the whole node, so the move tab receives the waypoint
     * itself.
     */
    private void givePositionButtonActionPerformed(ActionEvent evt) {
        stackCurrentCardAndSwitchTo(MoveTab.class, node);
    }

}
