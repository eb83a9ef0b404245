/*
 * Receives search results: clearFound discards earlier finds, and addMatch takes one matching
 * program node.
 */
package com.ur.program.search;

import gui.program.ProgramNode;

public interface MatchListener {

   public void clearFound();

   public void addMatch(ProgramNode node);
}
