// Stand-in for the absent host program: the G3 tab from which the user inserts program nodes after the selected one.
package gui.polyscope.program;

import com.ur.swing.CardPanel;
import com.ur.view.actions.AddNodeActionFactory;

import java.awt.GridLayout;

import javax.inject.Inject;
import javax.swing.JButton;

public class StructureTab extends CardPanel {

    @Inject
    public StructureTab(AddNodeActionFactory factory) {
        setLayout(new GridLayout(0, 3, 5, 5));
        add(new JButton(factory.createAddMoveNodeAction()));
        add(new JButton(factory.createAddWaypointNodeAction()));
        add(new JButton(factory.createAddCircleMoveNodeAction()));
        add(new JButton(factory.createAddWaitNodeAction()));
        add(new JButton(factory.createAddSetNodeAction()));
        add(new JButton(factory.createAddAssignmentNodeAction()));
        add(new JButton(factory.createAddPalletNodeAction()));
        add(new JButton(factory.createAddSeekNodeAction()));
        add(new JButton(factory.createAddForceNodeAction()));
        add(new JButton(factory.createAddPopupNodeAction()));
        add(new JButton(factory.createAddHaltNodeAction()));
        add(new JButton(factory.createAddCommentNodeAction()));
        add(new JButton(factory.createAddFolderNodeAction()));
        add(new JButton(factory.createAddLoopNodeAction()));
        add(new JButton(factory.createAddSubProgramNodeAction()));
        add(new JButton(factory.createAddIfNodeAction()));
        add(new JButton(factory.createAddScriptNodeAction()));
        add(new JButton(factory.createAddEventNodeAction()));
        add(new JButton(factory.createAddThreadNodeAction()));
        add(new JButton(factory.createAddSwitchNodeAction()));
    }
}
