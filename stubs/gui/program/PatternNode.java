// Stand-in for the absent host program: a pattern of positions (line, square, box or list).
package gui.program;

import com.ur.swing.CardPanel;

import gui.commandpanels.wizards.NewPatternCard;
import gui.commandpanels.wizards.PatternCard;

public class PatternNode extends ProgramNode {

    /** The pattern's dimensionality and how many positions define it. */
    public enum Type {
        UNDEFINED(0), LIST(1), LINE(2), SQUARE(4), SQUARE_OBSOLETE(4), BOX(8), BOX_OBSOLETE(8);

        private final int positions;

        Type(int positions) {
            this.positions = positions;
        }

        public int getPositions() {
            return positions;
        }
    }

    /** One position of the pattern. */
    public static class Position extends WaypointNode {
    }

    private Type dimensionality = Type.UNDEFINED;

    public Type getDimensionality() {
        return dimensionality;
    }

    public void setDimensionality(Type dimensionality) {
        changed(this.dimensionality, this.dimensionality = dimensionality);
    }

    /** The card that edits the pattern: the type choice while it has none. */
    public Class<? extends CardPanel> getCardClass() {
        return dimensionality == Type.UNDEFINED ? NewPatternCard.class : PatternCard.class;
    }
}
