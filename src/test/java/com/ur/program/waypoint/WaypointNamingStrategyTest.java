/*
 * Calls WaypointNamingStrategy.setName on waypoints of a g5 host and checks which names it
 * ignores, rewrites, refuses or turns into a link to a waypoint of the same name. The last test
 * reaches the strategy only through WaypointNode.setName.
 */
package com.ur.program.waypoint;

import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.program.waypoint.domain.WaypointNamingStrategy;

import gui.program.Variable;
import gui.program.WaypointNode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WaypointNamingStrategyTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own host and the strategy
     * bound in that host's builder.
     */
    private final WaypointHost host = new WaypointHost(true);
    private final WaypointNamingStrategy naming = host.builder.get(WaypointNamingStrategy.class);

    @Test
    public void blankAndDefaultNamesAndVariableWaypointsAreLeftAlone() {
        WaypointNode waypoint = host.waypoint("Waypoint_1", 0.1);
        naming.setName(waypoint, "  ");
        naming.setName(waypoint, WaypointNode.DEFAULT_NAME);
        assertEquals("Waypoint_1", waypoint.getName());

        // Once VARIABLE, the name follows the variable, so pose_var wins over the requested Other.
        waypoint.setType(PositionNodeType.VARIABLE);
        waypoint.setVariable(new Variable("pose_var"));
        naming.setName(waypoint, "Other");
        assertEquals("pose_var", waypoint.getName());
    }

    @Test
    public void aNameHeldOnlyByLinkableWaypointsLinksToTheNearest() {
        // Pick is held at x 0.5 and 0.2; from 0.1 the gaps are 0.4 and 0.1, so the link goes to
        // the one at 0.2 and its pose is taken over.
        WaypointNode far = host.waypoint("Pick", 0.5);
        WaypointNode near = host.waypoint("Pick", 0.2);
        WaypointNode waypoint = host.waypoint("Waypoint_1", 0.1);

        naming.setName(waypoint, "Pick");
        assertEquals("Pick", waypoint.getName());
        assertTrue(waypoint.isLinkedTo(near));
        assertFalse(waypoint.isLinkedTo(far));
        assertEquals(0.2, waypoint.getPose().getX(), 1e-9);
    }

    @Test
    public void aFreeNameRenamesAndUnlinks() {
        WaypointNode other = host.waypoint("Pick", 0.2);
        WaypointNode waypoint = host.waypoint("Waypoint_1", 0.1);
        naming.setName(waypoint, "Pick");

        // A name nobody holds breaks the link, and the space in my place becomes an underscore.
        naming.setName(waypoint, "my place");
        assertEquals("my_place", waypoint.getName());
        assertFalse(waypoint.isLinkedTo(other));
    }

    @Test
    public void anotherConflictKeepsTheOldNameOrGivesAUniqueVariant() {
        // Place is held by a RELATIVE waypoint, so a third waypoint asking for it keeps
        // Waypoint_1, while the one given Place through its own setName gets the variant Place_1.
        WaypointNode relative = host.waypoint("Place", 0.2);
        WaypointNode linked = host.waypoint("Waypoint_2", 0.3);
        linked.setName("Place");
        relative.setType(PositionNodeType.RELATIVE);
        WaypointNode waypoint = host.waypoint("Waypoint_1", 0.1);

        naming.setName(waypoint, "Place");
        assertEquals("Waypoint_1", waypoint.getName());

        naming.setName(linked, "Place");
        assertEquals("Place_1", linked.getName());
    }

    /** Through the name server, to which ServiceBinderImpl.load adds the strategy. */
    @Test
    public void aNonLinkableWaypointKeepsItsNameInsteadOfALinkableOnes() {
        WaypointNode pick = host.waypoint("Pick", 0.2);
        WaypointNode waypoint = host.waypoint("Waypoint_1", 0.1);
        waypoint.setType(PositionNodeType.RELATIVE);

        // A RELATIVE waypoint asking for the fixed waypoint's name Pick keeps Waypoint_1 and stays
        // unlinked.
        waypoint.setName("Pick");
        assertEquals("Waypoint_1", waypoint.getName());
        assertFalse(waypoint.isLinkedTo(pick));
    }
}
