// Stand-in for the absent host program: a stacking or destacking node; it keeps its settings.
package gui.program;

import com.ur.swing.CardPanel;
import com.ur.view.gui.textfield.ExpressionNodeProperty;

import gui.commandpanels.wizards.NewSeekCard;
import gui.commandpanels.wizards.SeekCard;

public class StackNode extends ProgramNode implements ExpressionNodeProperty, SpeedValueNode, AccelerationValueNode {

    public enum Type {
        STACK, DESTACK
    }

    private static final double DEFAULT_SPEED = 0.1;
    private static final double DEFAULT_ACCELERATION = 0.5;

    private Type type;
    private String expression = "";
    private double speed = DEFAULT_SPEED;
    private double acceleration = DEFAULT_ACCELERATION;
    private double itemThickness;
    private boolean hasBeforeStartSequence;
    private boolean hasAfterEndSequence;

    /** Null until the user picks stacking or destacking. */
    public Type getType() {
        return type;
    }

    void setType(Type type) {
        changed(this.type, this.type = type);
    }

    /** The card that edits the node: the type choice until a type is set. */
    public Class<? extends CardPanel> getCardClass() {
        return type == null ? NewSeekCard.class : SeekCard.class;
    }

    /** Seeking moves the tool along a line. */
    public boolean isCartesian() {
        return true;
    }

    /** The stand-in derives nothing from the expression, so there is nothing to refresh. */
    public void textHasChanged() {
    }

    public void resetToDefaults() {
        speed = DEFAULT_SPEED;
        acceleration = DEFAULT_ACCELERATION;
        changed();
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        changed(this.expression, this.expression = expression);
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        changed(this.speed, this.speed = speed);
    }

    public double getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(double acceleration) {
        changed(this.acceleration, this.acceleration = acceleration);
    }

    /** In metres. */
    public double getItemThickness() {
        return itemThickness;
    }

    public void setItemThickness(double itemThickness) {
        changed(this.itemThickness, this.itemThickness = itemThickness);
    }

    public boolean getHasBeforeStartSequence() {
        return hasBeforeStartSequence;
    }

    public void setHasBeforeStartSequence(boolean hasBeforeStartSequence) {
        changed(this.hasBeforeStartSequence, this.hasBeforeStartSequence = hasBeforeStartSequence);
    }

    public boolean getHasAfterEndSequence() {
        return hasAfterEndSequence;
    }

    public void setHasAfterEndSequence(boolean hasAfterEndSequence) {
        changed(this.hasAfterEndSequence, this.hasAfterEndSequence = hasAfterEndSequence);
    }
}
