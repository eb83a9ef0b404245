/*
 * Settings card for a suppressed program node: a header, the suppressed line as a shortened quoted
 * label, an explanation with an inline icon, and a text field bound to the node's comment. Edits
 * in the field are written to the node and redraw the card through updateCard. Each read casts the
 * inherited node to SuppressedNode, so the card only works while a SuppressedNode is set.
 */
package com.ur.program.edit.infrastructure;

import com.ur.program.internal.TextResource;
import com.ur.resources.ImageResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.util.swing.HTML;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.SuppressedCard;
import gui.program.SuppressedNode;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class G5SuppressedCard extends SuppressedCard {

    /**
     * Base width for the label: single words are cut to this width, the whole text to twice it,
     * and the HTML block is capped at it.
     */
    private final static int MAX_TEXT_WIDTH_IN_PIXELS = 500;
    private final ViewContext viewContext;
    private final TextResource textResource;
    private JTextField commentField;
    private JLabel suppressedLineLabel;

    @Inject
    G5SuppressedCard(ViewContext viewContext, TextResource textResource) {
        this.viewContext = viewContext;
        this.textResource = textResource;
        // Runs before bindTextPicker below because commentField stays null until initComponents
        // creates it.
        initComponents();
        assignHelpIds();

        TextFieldUtils.bindTextPicker(commentField, new TextHolder() {
            public String getText() {
                return ((SuppressedNode) node).getCommentString();
            }

            public void setText(String text) {
                ((SuppressedNode) node).setCommentString(text);
                // Reloads the field and the label from the node so the shown text matches what was
                // just stored.
                updateCard();
            }
        });
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_suppress"); //$_docuref$
    }

    @Override
    protected void updateCard() {
        commentField.setText(((SuppressedNode) node).getCommentString());
        String line = ((SuppressedNode) node).toString();
        // Drops the first character and everything from the last apostrophe on, so "'abc'" becomes
        // "abc"; the quotes are added back after truncation. A string without an apostrophe makes
        // lastIndexOf return -1 and substring throw.
        line = line.substring(1, line.lastIndexOf("'"));
        String truncatedWords = HTML.truncateLongWordsWithDots(MAX_TEXT_WIDTH_IN_PIXELS, line);
        String truncatedText = HTML.truncateTextWithDots(MAX_TEXT_WIDTH_IN_PIXELS * 2.0f, truncatedWords);
        suppressedLineLabel.setText(HTML.html(HTML.maxWidth(MAX_TEXT_WIDTH_IN_PIXELS, "'" + truncatedText + "'")));
    }

    private void initComponents() {
        setLayout(new BorderLayout(10, 10));

        suppressedLineLabel = new JLabel();

        String alignedImage = HTML.image(HTML.Align.middle, ImageResource.asResource(ImageResource.suppress()));
        String suppressExplanation = HTML.html(textResource.suppressExplanation(alignedImage));
        String commentLabel = HTML.html(textResource.commentOnThisSuppressedNode());
        commentField = new JTextField();
        JPanel panel = viewContext
                .createFormBuilder()
                .headerLabel(textResource.Suppress())
                .end()
                .label(suppressedLineLabel, FormBuilder.PanelConstraints.SPAN_2_ROWS)
                .end()
                .spacer()
                .end()
                .spacer()
                .end()
                .description(suppressExplanation, FormBuilder.PanelConstraints.SPAN_3_ROWS)
                .end()
                .spacer()
                .end()
                .label(commentLabel)
                .end()
                .component(commentField)
                .end()
                .getPanel();
        add(panel);

    }
}
