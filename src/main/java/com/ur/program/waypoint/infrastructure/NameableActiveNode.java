/*
 * Gives rename and unlink code one handle on the waypoint the provider currently returns,
 * forwarding name reads and writes to it. Name-in-use checks and unique name generation are
 * delegated to the naming service, scoped to waypoints.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.domain.services.NamingService;

import gui.program.WaypointNode;

import javax.inject.Provider;

public class NameableActiveNode {

    private final Provider<WaypointNode> waypointNodeProvider;
    private final NamingService namingService;

    NameableActiveNode(Provider<WaypointNode> waypointNodeProvider, NamingService namingService) {
        this.waypointNodeProvider = waypointNodeProvider;
        this.namingService = namingService;
    }

    public boolean isNameUsed(String desiredName) {
        return namingService.isNameUsed(WaypointNode.class, desiredName);
    }

    /**
     * The unique name is built from the default waypoint name and checked against every waypoint
     * name, so the node ends up sharing its name with no other waypoint.
     */
    public void generateUniqueName() {
        String newName = namingService.makeUniqueName(WaypointNode.class, WaypointNode.DEFAULT_NAME);
        waypointNodeProvider.get().setName(newName);
    }

    public void setName(String name) {
        waypointNodeProvider.get().setName(name);
    }

    public String getName() {
        return waypointNodeProvider.get().getName();
    }
}
