/*
 * Combo box model that offers every position type except UNDEFINED, so UNDEFINED cannot be chosen
 * from this list.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.util.CollectionUtils;
import com.ur.util.Predicate;

import javax.swing.DefaultComboBoxModel;

public class PositionTypeModel extends DefaultComboBoxModel {

    PositionTypeModel() {
        // The filtered values are converted to an array because the DefaultComboBoxModel
        // constructor takes an array of items.
        super(CollectionUtils.filter(PositionNodeType.values(), new Predicate<PositionNodeType>() {
            public boolean test(PositionNodeType type) {
                return PositionNodeType.UNDEFINED != type;
            }
        }).toArray());
    }

}
