/*
 * Lets a bound component rename the current waypoint through a text picker. The picker reads and
 * writes the name via NameableActiveNode. Input must pass the provider's waypoint name validator
 * and a check that the name is not used by another waypoint.
 */
package com.ur.program.waypoint.infrastructure;

import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;

import gui.program.validation.WaypointNodeValidationStrategyProvider;
import gui.tools.LanguagePack;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

class RenameWaypoint extends AbstractActionDefinition {

    private final NameableActiveNode nameableActiveNode;
    final ValidationStrategy validator;

    RenameWaypoint(NameableActiveNode nameableActiveNode,
                   WaypointNodeValidationStrategyProvider validationStrategyProvider) {
        this.nameableActiveNode = nameableActiveNode;
        putValue("Function", ActionDefinition.Function.INLINE_ACTION);
        this.validator = validationStrategyProvider.getWaypointNameValidator();
    }

    /**
     * Each bound component gets its own text holder, but all holders act on the same active node.
     */
    public void bind(JComponent component) {
        TextHolder provider = new TextHolder() {

            public String getText() {
                return nameableActiveNode.getName();
            }

            public void setText(String text) {
                nameableActiveNode.setName(text);
            }
        };
        TextFieldUtils.bindTextPicker(component,
                provider,
                new ValidationStrategy.Composite(validator, new UnusedWaypointName(nameableActiveNode)));
    }


    private class UnusedWaypointName implements ValidationStrategy {

        String variableExistsMsg = LanguagePack.getTextResource().variableNameAlreadyExists();
        private final NameableActiveNode activeNode;

        public UnusedWaypointName(NameableActiveNode activeNode) {
            this.activeNode = activeNode;
        }

        /**
         * Keeping the node's own name is allowed even though it is in use by that node. Example:
         * current name A and another waypoint B means A passes, B fails and C passes. Renaming
         * therefore cannot create a link.
         */
        public boolean isValid(String uncheckedString) {
            if (activeNode.getName().equals(uncheckedString)) {
                return true;
            } else if (activeNode.isNameUsed(uncheckedString)) {
                return false;
            }
            return true;
        }

        public String getErrorMessage(String uncheckedString) {
            return variableExistsMsg;
        }
    }

    /**
     * Empty because the rename happens in the text picker set up by bind, not through this action.
     */
    public void actionPerformed(ActionEvent e) {
    }
}
