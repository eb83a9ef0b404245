/*
 * Renders position types in lists and combo boxes with their localized labels, using a map from
 * every PositionNodeType value to its text, built once at construction.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.program.internal.TextResource;
import com.ur.swing.EnumListCellRenderer;

import java.util.HashMap;

public class PositionTypeCellRenderer extends EnumListCellRenderer<PositionNodeType> {

    public PositionTypeCellRenderer(final TextResource text) {
        // An anonymous HashMap subclass whose initializer block fills the map before it is handed
        // to the superclass.
        super(new HashMap<PositionNodeType, String>() {
            {
                for (PositionNodeType each : PositionNodeType.values()) {
                    put(each, text.positionType(each));
                }
            }
        });
    }

}
