/*
 * Declares localized message methods, one per message, each tagged with @Key naming its
 * translation entry; TextResourceImpl answers each one by reading that entry from a resource
 * bundle. Methods that take a parameter return the message with the argument filled into a named
 * placeholder in the translated text.
 */
package com.ur.program.internal;

import com.ur.lang.resources.Key;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;

public interface TextResource {
	
	@Key("fileProgram")
	String fileProgram();

	@Key("fileSaveAll")
	String fileSaveAll();

	@Key("fileSaveProgramAs")
	String fileSaveProgramAs();

    @Key("Suppress")
    String Suppress();

    @Key("commentOnThisSuppressedNode")
    String commentOnThisSuppressedNode();

    /**
     * The implementation replaces every {iconUrl} in the translation with this argument.
     */
    @Key("suppressExplanation")
    String suppressExplanation(String iconUrl);

    @Key("programRootNodeDescription")
    String programRootNodeDescription();

    @Key("addBeforeStart")
    String addBeforeStart();

    @Key("setInitialVariable")
    String setInitialVariable();

    @Key("programLoopsForever")
    String programLoopsForever();

    @Key("nodeList")
    String nodeList();

    @Key("programTree")
    String programTree();

    @Key("selectNodeFromNodeList")
    String selectNodeFromNodeList();

    @Key("testNode")
    String testNode();

    @Key("fromPoint")
    String fromPoint();

    @Key("toPoint")
    String toPoint();

    /**
     * The argument replaces the {waypoint:String} placeholder; lineMoveToPositionX and
     * squareAndBoxMoveToPositionX below fill {position:int} and {corner:int} the same way.
     */
    @Key("waypointIsLinkedTo")
    String waypointIsLinkedTo(String waypoint);

    @Key("unableToLinkWaypoints")
    String unableToLinkWaypoints();

    @Key("change")
    String change();

    @Key("set")
    String set();

    @Key("moveRobotHere")
    String moveRobotHere();

    @Key("listMoveToThePosition")
    String listMoveToThePosition();

    @Key("lineMoveToPositionX")
    String lineMoveToPositionX(int position);

    @Key("squareAndBoxMoveToPositionX")
    String squareAndBoxMoveToPositionX(int corner);

    @Key("stacking")
    String stacking();

    @Key("stack")
    String stack();

    @Key("stackingDescription")
    String stackingDescription();

    @Key("destacking")
    String destacking();

    @Key("destack")
    String destack();

    @Key("destackingDescription")
    String destackingDescription();

    @Key("selectSeekType")
    String selectSeekType();

    @Key("seekDescription")
    String seekDescription();

    @Key("seekPleaseSelectBetween")
    String seekPleaseSelectBetween();

    @Key("distance")
    String distance();

    @Key("angle")
    String angle();

    @Key("unlinkWaypoint")
    String unlinkWaypoint();

    /**
     * The constant's name is looked up as a key of its own and the resulting text goes into the
     * placeholder, so a constant named FIXED uses the same translation as FIXED() below.
     */
    @Key("positionType")
    String positionType(Enum<PositionNodeType> type);

    /**
     * These keys are spelled like enum constant names, which is what lets positionType reach them
     * through type.name().
     */
    @Key("FIXED")
    String FIXED();

    @Key("RELATIVE")
    String RELATIVE();

    @Key("VARIABLE")
    String VARIABLE();

}
