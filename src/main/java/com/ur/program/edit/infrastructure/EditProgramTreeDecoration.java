/*
 * Styles the injected program panel once, at construction: it appends the search post-renderer,
 * sets the tree background, adds a 5 px between-card border around the panel and on both sides of
 * the tree view, and sizes the tree to 390 px.
 */
package com.ur.program.edit.infrastructure;

import com.ur.program.search.SearchPostRenderer;
import com.ur.swing.g5.G5LookAndFeel;

import gui.polyscope.program.ProgramPanel;

import javax.inject.Inject;
import javax.swing.BorderFactory;

public class EditProgramTreeDecoration {

	@Inject
	public EditProgramTreeDecoration(ProgramPanel panel, SearchPostRenderer searchPostRenderer) {
		panel.appendPostTreeCellRenderer(searchPostRenderer);
		panel.setTreeBackground(G5LookAndFeel.EDIT_PROGRAM_TREE);
		panel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, G5LookAndFeel.BETWEEN_CARD_COLOR));
		panel.getTreeView().setBorder(BorderFactory.createMatteBorder(0,5,0,5, G5LookAndFeel.BETWEEN_CARD_COLOR));
		panel.resizeProgramTreeToWidth(390);
	}
}
