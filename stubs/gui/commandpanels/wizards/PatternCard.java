// Stand-in for the absent host program: the card the host shows for a pattern whose type is chosen.
package gui.commandpanels.wizards;

import gui.commandpanels.CommandPanel;
import gui.program.PatternNode;

import javax.swing.JLabel;

public class PatternCard extends CommandPanel<PatternNode> {

    private final JLabel dimensionality = new JLabel();

    public PatternCard() {
        super(PatternNode.class);
        add(dimensionality);
    }

    @Override
    protected void updateCard() {
        dimensionality.setText(node.getDimensionality().name());
    }
}
