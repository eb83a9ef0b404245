/*
 * Builds the circle-move settings panel: a header, a top-aligned fixed-orientation description
 * beside an illustration, and an orientation section with two radio buttons, fixed and
 * unconstrained. The two buttons share one ButtonGroup, so only one can be on. The labels, buttons
 * and textResource it fills in or reads are fields declared by CircleMoveCard. The finished form
 * is placed on this card by setOnPanel.
 */
package com.ur.program.nodes.infrastructure;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_10_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_COLUMNS;

import com.ur.i18n.CommandNamesResource;
import com.ur.resources.IllustrationImageResource;
import com.ur.swing.WidgetFactory;
import com.ur.view.gui.ViewContext;

import gui.commandpanels.CircleMoveCard;

import javax.inject.Inject;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

public class G3CircleMoveCard extends CircleMoveCard{

    @Inject
    G3CircleMoveCard(ViewContext view) {
        super(view);
    }

    /**
     * Replaces the inherited layout step and assigns the label and radio-button fields that
     * CircleMoveCard declares, so those fields hold these widgets only after this method has run.
     */
    @Override
    protected void initComponents() {

        CommandNamesResource command = view.getCommandNamesResource();
        WidgetFactory widgetFactory = view.createWidgetFactory();


        circleMoveIllustrationLabel = widgetFactory.createLabel(IllustrationImageResource.movecConstant());
        // The description starts with the fixed-mode text and is top-aligned, so its first line
        // sits level with the top of the illustration beside it.
        circelMoveDescriptionLabel = widgetFactory.createLabel(textResource.circleMoveFixedDescription());
        circelMoveDescriptionLabel.setVerticalAlignment(SwingConstants.TOP);

        // The group stays reachable through the buttons' models after this local variable goes out
        // of scope, which keeps fixed and unconstrained mutually exclusive.
        ButtonGroup orientationButtonGroup = new ButtonGroup();

        // Each radio button is built from a mode object given this card and textResource, so its
        // text and click behaviour come from FixedMode and UnconstrainedMode, not from this
        // method.
        fixedRadioButton = widgetFactory.createRadioButton(new FixedMode(this, textResource));
        unconstrainedRadioButton = widgetFactory.createRadioButton(new UnconstrainedMode(this, textResource));

        orientationButtonGroup.add(fixedRadioButton);
        orientationButtonGroup.add(unconstrainedRadioButton);

        // Each end() closes a row; the description and illustration share one row, each spanning
        // three columns and ten rows, before the orientation section.
        view.createFormBuilder()
            .headerLabel(command.CircleMove(), SPAN_COLUMNS).end()
            .spacer().end()
            .label(circelMoveDescriptionLabel, SPAN_3_COLUMNS, SPAN_10_ROWS)

            .label(circleMoveIllustrationLabel, SPAN_3_COLUMNS, SPAN_10_ROWS)
            .end(10)
            .spacer().end()
            .spacer().end()
            .sectionHeader(textResource.circleMoveOrientation(), SPAN_COLUMNS).end()
            .label(textResource.circleMoveSelectOrientation(), SPAN_COLUMNS).end()
            .component(fixedRadioButton, SPAN_COLUMNS).end()
            .component(unconstrainedRadioButton, SPAN_COLUMNS).end()
            .setOnPanel(this);
    }
}
