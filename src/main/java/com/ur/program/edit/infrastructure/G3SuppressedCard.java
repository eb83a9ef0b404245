/*
 * Shows the editor card for a suppressed program node. The card holds a title, a label with the
 * node's text truncated to fit, an explanation, a comment field bound to the node's comment, and
 * an Unsuppress button. The inherited node is cast to SuppressedNode whenever text is read or
 * written, so a SuppressedNode must be set before updateCard or the text binding runs. Edits in
 * the comment field go through the TextHolder into the node and then refresh the card. The button
 * passes the node to the service's suppressNode.
 */
package com.ur.program.edit.infrastructure;

import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.util.swing.HTML;
import com.ur.view.domain.program.services.EditProgramService;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.SuppressedCard;
import gui.program.ProgramNode;
import gui.program.SuppressedNode;
import gui.tools.LanguagePack;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class G3SuppressedCard extends SuppressedCard {

	/**
	 * This is the cap in pixels for single words and for the label's width; the whole text gets
	 * four times this cap, 1600 px.
	 */
	private static final int MAX_TEXT_WIDTH_IN_PIXELS = 400;
	private EditProgramService editProgramService;

    /**
     * Creates new form SuppressedCard
     */
    @Inject
    G3SuppressedCard(EditProgramService editProgramService) {
        this.editProgramService = editProgramService;
        // initComponents must run first, because commentField is null until it does, and the
        // binding below needs the field.
        initComponents();
        assignHelpIds();

        TextHolder provider = new TextHolder() {

            @Override
            public String getText() {
                return ((SuppressedNode)node).getCommentString();
            }

            @Override
            public void setText(String newText) {
                ((SuppressedNode)node).setCommentString(newText);
                // After the comment is stored, updateCard reloads both the field and the label
                // from the node.
                updateCard();
            }

        };
        TextFieldUtils.bindTextPicker(commentField, provider);
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(this, "gui:command_suppress");
    }

    @Override
    protected void updateCard() {
        commentField.setText(((SuppressedNode) node).getCommentString());

        String s = ((SuppressedNode) node).toString();
        // The node's text must hold a quote after its first character: substring drops the first
        // character and everything from the last quote on, so "'abc'" becomes "abc". With no such
        // quote, lastIndexOf gives -1 or 0 and substring throws.
        s = s.substring(1, s.lastIndexOf("'"));        

        // Truncate the whole text, enclosed in single quotes.
        // Truncation runs in two passes. Single words are cut to 400 px, then the whole text to
        // 400 * 4 = 1600 px. The quotes are added back and the label is capped at 400 px wide.
        String truncatedText = HTML.truncateLongWordsWithDots(MAX_TEXT_WIDTH_IN_PIXELS, s);
        truncatedText = HTML.truncateTextWithDots(MAX_TEXT_WIDTH_IN_PIXELS * 4, truncatedText);
        suppressedLineLabel.setText(HTML.html(HTML.maxWidth(MAX_TEXT_WIDTH_IN_PIXELS, "'" + truncatedText + "'")));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        titleLabel = new JLabel();
        suppressedLineLabel = new JLabel();
        commentField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jButton2 = new JButton();

        // The title is the localized command name, set as an HTML h1 heading.
        titleLabel.setText("<html><h1>" + LanguagePack.getCommandName("Suppress") + "</h1></html>");

        // updateCard overwrites this label and the comment field text from the node.
        suppressedLineLabel.setText("Replaced by the suppressed lines ToString function");

        commentField.setText("jTextField1");

        jLabel2.setText(LanguagePack.getText("Comment_on_this_suppressed_node"));

        jLabel3.setText(LanguagePack.getText("SUPPRESS_EXPLANATION"));

        jButton2.setText(LanguagePack.getText("Unsuppress"));
        // The button forwards to jButton2ActionPerformed.
        jButton2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the title and the button share a row across a gap that can stretch. The
        // comment field starts at 546 px and can grow, and the explanation label stays fixed at
        // 502 px.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(suppressedLineLabel))
                .addGroup(layout.createSequentialGroup()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 461, Short.MAX_VALUE)
                .addComponent(jButton2))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(commentField, GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE))
                .addComponent(jLabel2)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 502, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );
        // Vertically, the title and button sit on one baseline, followed by the node label, a 33
        // px gap, the explanation, an 18 px gap, the comment caption, and the comment field at a
        // fixed 32 px height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(titleLabel)
                .addComponent(jButton2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(suppressedLineLabel)
                .addGap(33, 33, 33)
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(commentField, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // With no node set, a click does nothing; otherwise the node goes to suppressNode as a
        // ProgramNode.
        if (this.node != null) {
            editProgramService.suppressNode((ProgramNode)this.node);
        }
    }

    /**
     * These fields are all assigned in initComponents, which the constructor calls before anything
     * reads them.
     */
    private JTextField commentField;
    private JButton jButton2;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel suppressedLineLabel;
    private JLabel titleLabel;

}
