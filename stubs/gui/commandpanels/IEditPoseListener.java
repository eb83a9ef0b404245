// Stand-in for the absent host program: told when the user asks to edit a pose.
package gui.commandpanels;

public interface IEditPoseListener {

    void handlePoseEdit();
}
