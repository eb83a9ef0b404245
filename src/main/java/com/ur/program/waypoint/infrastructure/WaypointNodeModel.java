/*
 * Builds the combo box model of waypoint names that the current node may link to.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.domain.services.NamingService;

import gui.program.WaypointNode;

import javax.swing.DefaultComboBoxModel;

public class WaypointNodeModel extends DefaultComboBoxModel {

    public static WaypointNodeModel includeSelf(WaypointNode node, NamingService namingService) {
        WaypointNodeModel result = new WaypointNodeModel();

        // Names come distinct per name and type, so a group of linked waypoints appears once. Only
        // names of the node's own type are kept, including the node's own name.
        for (WaypointNode waypointNode
                : namingService.getAllEntities().sortAndSelectDistinctByNameAndType(WaypointNode.class)) {
            if (node.getType() == waypointNode.getType()) {
                result.addElement(waypointNode.getName());
            }
        }
        // Preselects the node's current name, so the combo box first shows the present link state.
        result.setSelectedItem(node.getName());

        return result;
    }
}
