/*
 * Builds the circle-move settings panel: a header, a top-aligned fixed-orientation description
 * next to an illustration, then a separator in the between-card colour, an orientation prompt and
 * two radio buttons. The fixed and unconstrained buttons share one ButtonGroup, so choosing one
 * clears the other. The labels, buttons and textResource used here are fields of CircleMoveCard,
 * and setOnPanel places the finished form on this card.
 */
package com.ur.program.nodes.infrastructure;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_10_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_COLUMNS;

import com.ur.i18n.CommandNamesResource;
import com.ur.resources.IllustrationImageResource;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.view.gui.ViewContext;

import gui.commandpanels.CircleMoveCard;

import javax.inject.Inject;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

public class G5CircleMoveCard extends CircleMoveCard {

    @Inject
    G5CircleMoveCard(ViewContext view) {
        super(view);
    }

    /**
     * Replaces the inherited layout step and assigns the description, illustration and
     * radio-button fields that CircleMoveCard declares.
     */
    @Override
    protected void initComponents() {

        CommandNamesResource command = view.getCommandNamesResource();
        WidgetFactory widgetFactory = view.createWidgetFactory();

        circleMoveIllustrationLabel = widgetFactory.createLabel(IllustrationImageResource.movecConstant());
        circelMoveDescriptionLabel = widgetFactory.createLabel(textResource.circleMoveFixedDescription());
        // Top alignment keeps the description's first line level with the top of the illustration
        // that shares its ten-row span.
        circelMoveDescriptionLabel.setVerticalAlignment(SwingConstants.TOP);

        // The buttons' models keep a reference to this group, so it still enforces the single
        // selection after the local variable is gone.
        ButtonGroup orientationButtonGroup = new ButtonGroup();

        // The button text and click behaviour come from the FixedMode and UnconstrainedMode
        // objects, each given this card and textResource.
        fixedRadioButton = widgetFactory.createRadioButton(new FixedMode(this, textResource));
        unconstrainedRadioButton = widgetFactory.createRadioButton(new UnconstrainedMode(this, textResource));

        orientationButtonGroup.add(fixedRadioButton);
        orientationButtonGroup.add(unconstrainedRadioButton);

        // A coloured separator, rather than a section header, marks off the orientation choices
        // from the description and illustration above them.
        view.createFormBuilder()
            .headerLabel(command.CircleMove(), SPAN_COLUMNS).end()
            .spacer().end()
            .label(circelMoveDescriptionLabel, SPAN_3_COLUMNS, SPAN_10_ROWS)

            .label(circleMoveIllustrationLabel, SPAN_3_COLUMNS, SPAN_10_ROWS)
            .end(10)
            .spacer().end()
            .spacer().end()
            .component(widgetFactory.createSeparator(G5LookAndFeel.BETWEEN_CARD_COLOR), SPAN_COLUMNS).end()
            .label(textResource.circleMoveSelectOrientation(), SPAN_COLUMNS).end()
            .component(fixedRadioButton, SPAN_COLUMNS).end()
            .component(unconstrainedRadioButton, SPAN_COLUMNS).end()
            .setOnPanel(this);
    }
}
