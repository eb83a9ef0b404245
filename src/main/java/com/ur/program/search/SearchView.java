package com.ur.program.search;

/**
 * Shows the state of a search: the selected match, its position and the number of matches.
 */
public interface SearchView {

   public void updateUI(SearchModel searchModel);
}
