package com.ur.program.search;

/**
 * Told of each search word the user enters.
 */
public interface SearchListener {

   public void searchWordEvent(String term);
}
