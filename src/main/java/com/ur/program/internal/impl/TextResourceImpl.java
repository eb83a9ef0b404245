/*
 * Implements TextResource by loading one resource bundle for a locale at construction and
 * answering every message method from it. Plain methods return the entry stored under their key.
 * Methods with a parameter read the entry and put the argument in place of a named placeholder
 * with String.replaceAll. Any exception during a lookup or a substitution is swallowed and
 * replaced by the key wrapped in exclamation marks, so callers get no exception from a message
 * method and a missing translation shows up visibly in the text.
 */
package com.ur.program.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.program.internal.TextResource;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {
    /**
     * Only the part after the last "resources/" is used: lastIndexOf finds that segment, and
     * adding its length of ten skips past it. The base name passed to getBundle therefore becomes
     * i18n/translations, which is resolved as a bundle name, not as a file path.
     */
    private final String fileName = "/home/docker/com.ur.polyscope.program/src/main/resources/i18n/translations";
    /**
     * Fixed at construction, so the locale cannot change afterwards; another language needs a new
     * instance.
     */
    private final ResourceBundle resource;

    /**
     * Adapts a plain Locale into a LocaleProvider so that both constructors share the bundle
     * loading in the injected one.
     */
    public TextResourceImpl(final Locale newLocale) {
        this(new LocaleProvider(){
            public Locale getLocale(){
                return newLocale;
            }
        });
    }
    
    
    @Inject
    public TextResourceImpl(final LocaleProvider localeProvider){
        // getBundle throws MissingResourceException when no bundle exists for the base name, which
        // makes construction fail instead of the later lookups. UTF8Control is passed as the
        // bundle Control, so bundle loading goes through it.
        this.resource = ResourceBundle.getBundle(fileName.substring(fileName.lastIndexOf("resources/") + "resources/".length()), localeProvider.getLocale(), new UTF8Control());
    }


	/**
	 * A key absent from the bundle makes getString throw MissingResourceException, which the catch
	 * turns into "!fileProgram!"; every other plain getter below follows the same pattern with its
	 * own key.
	 */
	public String fileProgram() {
		try {
			return resource.getString("fileProgram");
		} catch (Exception e) {
			return "!fileProgram!";
		}
	}


	public String fileSaveAll() {
		try {
			return resource.getString("fileSaveAll");
		} catch (Exception e) {
			return "!fileSaveAll!";
		}
	}


	public String fileSaveProgramAs() {
		try {
			return resource.getString("fileSaveProgramAs");
		} catch (Exception e) {
			return "!fileSaveProgramAs!";
		}
	}


    public String Suppress() {
        try {
            return resource.getString("Suppress");
        } catch (Exception e) {
            return "!Suppress!";
        }
    }


    public String commentOnThisSuppressedNode() {
        try {
            return resource.getString("commentOnThisSuppressedNode");
        } catch (Exception e) {
            return "!commentOnThisSuppressedNode!";
        }
    }


    /**
     * The escaped braces make the pattern match the literal text {iconUrl}, and all occurrences
     * are replaced. Appending an empty string turns a null argument into the text null instead of
     * failing. replaceAll reads $ and \ in the replacement specially, so an argument containing
     * them can change the output or throw, and a throw yields the fallback.
     */
    public String suppressExplanation(final String iconUrl) {
        try {
            String value = resource.getString("suppressExplanation");
            value = value.replaceAll("\\{iconUrl\\}", iconUrl + "");
            return value;
        } catch (Exception e) {
            return "!suppressExplanation!";
        }
    }


    public String programRootNodeDescription() {
        try {
            return resource.getString("programRootNodeDescription");
        } catch (Exception e) {
            return "!programRootNodeDescription!";
        }
    }


    public String addBeforeStart() {
        try {
            return resource.getString("addBeforeStart");
        } catch (Exception e) {
            return "!addBeforeStart!";
        }
    }


    public String setInitialVariable() {
        try {
            return resource.getString("setInitialVariable");
        } catch (Exception e) {
            return "!setInitialVariable!";
        }
    }


    public String programLoopsForever() {
        try {
            return resource.getString("programLoopsForever");
        } catch (Exception e) {
            return "!programLoopsForever!";
        }
    }


    public String nodeList() {
        try {
            return resource.getString("nodeList");
        } catch (Exception e) {
            return "!nodeList!";
        }
    }


    public String programTree() {
        try {
            return resource.getString("programTree");
        } catch (Exception e) {
            return "!programTree!";
        }
    }


    public String selectNodeFromNodeList() {
        try {
            return resource.getString("selectNodeFromNodeList");
        } catch (Exception e) {
            return "!selectNodeFromNodeList!";
        }
    }


    public String testNode() {
        try {
            return resource.getString("testNode");
        } catch (Exception e) {
            return "!testNode!";
        }
    }


    public String fromPoint() {
        try {
            return resource.getString("fromPoint");
        } catch (Exception e) {
            return "!fromPoint!";
        }
    }


    public String toPoint() {
        try {
            return resource.getString("toPoint");
        } catch (Exception e) {
            return "!toPoint!";
        }
    }


    /**
     * The placeholder includes the parameter type, so the translation must contain
     * {waypoint:String} exactly; the colon is escaped but matches itself either way.
     */
    public String waypointIsLinkedTo(final String waypoint) {
        try {
            String value = resource.getString("waypointIsLinkedTo");
            value = value.replaceAll("\\{waypoint\\:String\\}", waypoint + "");
            return value;
        } catch (Exception e) {
            return "!waypointIsLinkedTo!";
        }
    }


    public String unableToLinkWaypoints() {
        try {
            return resource.getString("unableToLinkWaypoints");
        } catch (Exception e) {
            return "!unableToLinkWaypoints!";
        }
    }


    public String change() {
        try {
            return resource.getString("change");
        } catch (Exception e) {
            return "!change!";
        }
    }


    public String set() {
        try {
            return resource.getString("set");
        } catch (Exception e) {
            return "!set!";
        }
    }


    public String moveRobotHere() {
        try {
            return resource.getString("moveRobotHere");
        } catch (Exception e) {
            return "!moveRobotHere!";
        }
    }


    public String listMoveToThePosition() {
        try {
            return resource.getString("listMoveToThePosition");
        } catch (Exception e) {
            return "!listMoveToThePosition!";
        }
    }


    /**
     * The int becomes decimal text. For example, with position 2 and the translation "Move to
     * position {position:int}", the result is "Move to position 2".
     */
    public String lineMoveToPositionX(final int position) {
        try {
            String value = resource.getString("lineMoveToPositionX");
            value = value.replaceAll("\\{position\\:int\\}", position + "");
            return value;
        } catch (Exception e) {
            return "!lineMoveToPositionX!";
        }
    }


    /**
     * Same substitution as above with the {corner:int} placeholder; an entry that lacks the
     * placeholder is returned unchanged.
     */
    public String squareAndBoxMoveToPositionX(final int corner) {
        try {
            String value = resource.getString("squareAndBoxMoveToPositionX");
            value = value.replaceAll("\\{corner\\:int\\}", corner + "");
            return value;
        } catch (Exception e) {
            return "!squareAndBoxMoveToPositionX!";
        }
    }


    public String stacking() {
        try {
            return resource.getString("stacking");
        } catch (Exception e) {
            return "!stacking!";
        }
    }


    public String stack() {
        try {
            return resource.getString("stack");
        } catch (Exception e) {
            return "!stack!";
        }
    }


    public String stackingDescription() {
        try {
            return resource.getString("stackingDescription");
        } catch (Exception e) {
            return "!stackingDescription!";
        }
    }


    public String destacking() {
        try {
            return resource.getString("destacking");
        } catch (Exception e) {
            return "!destacking!";
        }
    }


    public String destack() {
        try {
            return resource.getString("destack");
        } catch (Exception e) {
            return "!destack!";
        }
    }


    public String destackingDescription() {
        try {
            return resource.getString("destackingDescription");
        } catch (Exception e) {
            return "!destackingDescription!";
        }
    }


    public String selectSeekType() {
        try {
            return resource.getString("selectSeekType");
        } catch (Exception e) {
            return "!selectSeekType!";
        }
    }


    public String seekDescription() {
        try {
            return resource.getString("seekDescription");
        } catch (Exception e) {
            return "!seekDescription!";
        }
    }


    public String seekPleaseSelectBetween() {
        try {
            return resource.getString("seekPleaseSelectBetween");
        } catch (Exception e) {
            return "!seekPleaseSelectBetween!";
        }
    }


    public String distance() {
        try {
            return resource.getString("distance");
        } catch (Exception e) {
            return "!distance!";
        }
    }


    public String angle() {
        try {
            return resource.getString("angle");
        } catch (Exception e) {
            return "!angle!";
        }
    }


    public String unlinkWaypoint() {
        try {
            return resource.getString("unlinkWaypoint");
        } catch (Exception e) {
            return "!unlinkWaypoint!";
        }
    }


    /**
     * Two lookups are made: the positionType entry, then the entry named by the constant's name(),
     * which becomes the replacement. For a constant named RELATIVE the key RELATIVE is read, which
     * is the same text RELATIVE() returns. If either key is missing or type is null, the whole
     * message falls back to "!positionType!". In the pattern the dots are unescaped and match any
     * character, while the angle brackets match themselves.
     */
    public String positionType(final Enum<PositionNodeType> type) {
        try {
            String value = resource.getString("positionType");
            value = value.replaceAll("\\{type\\:Enum<com.ur.polyscope.visualizer.viewfacade.PositionNodeType>\\}", resource.getString(type.name()));
            return value;
        } catch (Exception e) {
            return "!positionType!";
        }
    }


    /**
     * positionType also reads this entry under the same key, so changing it changes both outputs.
     */
    public String FIXED() {
        try {
            return resource.getString("FIXED");
        } catch (Exception e) {
            return "!FIXED!";
        }
    }


    public String RELATIVE() {
        try {
            return resource.getString("RELATIVE");
        } catch (Exception e) {
            return "!RELATIVE!";
        }
    }


    public String VARIABLE() {
        try {
            return resource.getString("VARIABLE");
        } catch (Exception e) {
            return "!VARIABLE!";
        }
    }

}
