// Stand-in for the absent host program: the card type the host shows for a circle move, with its orientation choice.
package gui.commandpanels;

import com.ur.i18n.TextResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.view.gui.ViewContext;

import gui.program.CircleMoveNode;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JRadioButton;

public abstract class CircleMoveCard extends CommandPanel<CircleMoveNode> {

    protected final ViewContext view;
    protected final TextResource textResource;
    protected JLabel circleMoveIllustrationLabel;
    protected JLabel circelMoveDescriptionLabel;
    protected JRadioButton fixedRadioButton;
    protected JRadioButton unconstrainedRadioButton;

    /** Builds the subclass's widgets once view and textResource are set. */
    public CircleMoveCard(ViewContext view) {
        super(CircleMoveNode.class);
        this.view = view;
        this.textResource = view.getTextResource();
        initComponents();
    }

    protected abstract void initComponents();

    @Override
    protected void updateCard() {
        boolean fixed = node.getOrientation() == CircleMoveNode.Orientation.FIXED;
        (fixed ? fixedRadioButton : unconstrainedRadioButton).setSelected(true);
        circelMoveDescriptionLabel.setText(fixed ? textResource.circleMoveFixedDescription() : textResource.circleMoveUnconstrainedDescription());
    }

    /** Sets the shown circle move's orientation and shows it. */
    private static class OrientationMode extends AbstractActionDefinition {
        private final CircleMoveCard card;
        private final CircleMoveNode.Orientation orientation;

        OrientationMode(CircleMoveCard card, CircleMoveNode.Orientation orientation, String name) {
            this.card = card;
            this.orientation = orientation;
            putValue(NAME, name);
            putValue("InternalName", "circleMove" + orientation);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            card.node.setOrientation(orientation);
            card.updateCard();
        }
    }

    protected static class FixedMode extends OrientationMode {
        public FixedMode(CircleMoveCard card, TextResource text) {
            super(card, CircleMoveNode.Orientation.FIXED, text.circleMoveFixed());
        }
    }

    protected static class UnconstrainedMode extends OrientationMode {
        public UnconstrainedMode(CircleMoveCard card, TextResource text) {
            super(card, CircleMoveNode.Orientation.UNCONSTRAINED, text.circleMoveUnconstrained());
        }
    }
}
