// Stand-in for the absent host program: the card type the host shows for a pattern of no type yet, with its button names.
package gui.commandpanels.wizards;

import gui.commandpanels.CommandPanel;
import gui.program.PatternNode;

public abstract class NewPatternCard extends CommandPanel<PatternNode> {

    public static final String LINE_BUTTON = "lineButton.patternCard";
    public static final String SQUARE_BUTTON = "squareButton.patternCard";
    public static final String BOX_BUTTON = "boxButton.patternCard";
    public static final String LIST_BUTTON = "listButton.patternCard";

    public NewPatternCard() {
        super(PatternNode.class);
    }
}
