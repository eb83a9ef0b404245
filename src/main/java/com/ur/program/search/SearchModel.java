/*
 * Immutable result passed to SearchView.updateUI: the match to select or null, its 1-based
 * position (0 meaning none selected), and the match count.
 */
package com.ur.program.search;

import gui.program.ProgramNode;

public class SearchModel {

   public final ProgramNode selected;
   public final int index;
   public final int totalCount;

   public SearchModel(ProgramNode selected, int index, int totalCount) {

      this.selected = selected;
      this.index = index;
      this.totalCount = totalCount;
   }

   @Override
   public boolean equals(Object obj) {
      if (!(obj instanceof SearchModel))
         return false;
      SearchModel other = (SearchModel) obj;
      // selected is compared by identity, so models are equal only for the same node object.
      if (this.selected == other.selected && this.index == other.index && this.totalCount == other.totalCount)
         return true;
      else
         return false;
   }

   @Override
   public String toString() {
      return selected + " (" + index + " of " + totalCount + ")";
   }
}
