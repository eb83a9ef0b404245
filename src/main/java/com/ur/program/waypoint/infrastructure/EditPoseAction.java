package com.ur.program.waypoint.infrastructure;

import com.ur.i18n.TextResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;

import gui.commandpanels.IEditPoseListener;

import java.awt.event.ActionEvent;

import javax.swing.Action;

    /**
     * Action that notifies its listener that the user wants to edit the pose.
     */
    class EditPoseAction extends AbstractActionDefinition {
        /**
         * May be null, and then clicking the action does nothing.
         */
        private final IEditPoseListener editPoseListener;

        public EditPoseAction(final TextResource textResource, final IEditPoseListener editPoseListener) {
            this.editPoseListener = editPoseListener;

            putValue(Action.NAME, textResource.editPose());
            putValue("Function", ActionDefinition.Function.SECONDARY);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // callback creator of EditPoseAction to notify it of user having clicked the Edit option
            if (editPoseListener != null) {
                editPoseListener.handlePoseEdit();
            }
        }

    }
