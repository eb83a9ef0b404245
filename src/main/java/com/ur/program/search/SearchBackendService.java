/*
 * Finds program tree nodes whose text contains a search word, ignoring case, and keeps them in
 * tree-enumeration order for stepping. beginSearch builds the pattern and match list and reports
 * the count to the registered SearchView. nextNode and previousNode move from the tree's selected
 * node to a neighbouring match and report it. The isSearching flag gates matches(ProgramNode),
 * which SearchPostRenderer uses for highlighting. An undo/redo listener rebuilds the list during
 * an active search, and loading a new program resets the search.
 */
package com.ur.program.search;

import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.reversible.Reversible;
import com.ur.reversible.ReversibleAction;
import com.ur.reversible.UndoRedoListener;
import com.ur.util.IterableEnumerationWrapper;
import com.ur.util.event.EventManager;

import gui.installation.services.ProgramLookupService;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;
import gui.program.ProgramUndoRedoService;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Searches the program tree for nodes whose text contains the search word.
 */
@Singleton
public class SearchBackendService {

   private static final String MATCH_ALL_REGEX = ".*";
   private ArrayList<ProgramNode> matches = new ArrayList<ProgramNode>();
   private final ProgramLookupService lookupService;
   /**
    * A no-op view, so updates sent before setSearchView are silently dropped.
    */
   private SearchView searchView = new SearchView() {
      public void updateUI(SearchModel searchModel) {
      }
   };
   private boolean isSearching = false;
   private Pattern searchPattern;

   @Inject
   public SearchBackendService(ProgramLookupService lookupService, final ProgramUndoRedoService programUndoRedoService, final EventManager manager) {
      this.lookupService = lookupService;
      this.searchPattern = null;
      // A new program clears the search through the empty-word path of beginSearch.
      manager.addStrongListener(ProgramEventListener.class, new ProgramEventListener.Template() {
         public void onPostNewProgram() {
            beginSearch("");
         }
      });

      programUndoRedoService.addListener(new UndoRedoListener<ProgramNode>() {

         @Override
         public void perform(ReversibleAction reversibleAction, Reversible<ProgramNode> reversible) {
            // After an undo or redo during a search, matches are recomputed against the changed
            // tree and reported with index 0, meaning no current match.
            if (isSearching && searchPattern != null) {
               matches.clear();
               findMatches();
               searchView.updateUI(new SearchModel(null, 0, matches.size()));
            }
         }
      });
   }

   public void setSearchView(SearchView searchView) {
      this.searchView = searchView;
   }

   /**
    * Ends any earlier search first, so the old list and searching flag do not carry over.
    */
   public void beginSearch(String s) {
      String simplified = s.toLowerCase().trim();
      endSearch();

      // A blank word leaves isSearching false and reports zero matches, which JSearchTextField
      // answers by clearing its field and hiding navigation.
      if (simplified.isEmpty()) {
         searchPattern = null;
         searchView.updateUI(new SearchModel(null, 0, 0));
      }
      else {
         // Quoting makes regex characters literal; with .* on both sides and a full match, the
         // test becomes containment. Example: " Wait " becomes "wait" and matches node text "Wait
         // 2.0".
         simplified = Pattern.quote(simplified);

         searchPattern = Pattern.compile(MATCH_ALL_REGEX + simplified + MATCH_ALL_REGEX);

         isSearching = true;
         findMatches();
         searchView.updateUI(new SearchModel(null, 0, matches.size()));
      }
   }

   public void continueSearch() {
      // Turns node matching back on with the last pattern, without rebuilding the match list.
      isSearching = true;
   }

   public void endSearch() {
      // Keeps searchPattern, so continueSearch can resume matching with it; a pending undo/redo
      // rebuild is skipped while the flag is false.
      matches.clear();
      isSearching = false;
   }

   public boolean isSearching() {
      return isSearching;
   }

   private boolean matches(String s) {
      if (this.searchPattern == null)
         return false;
      else {
         return this.searchPattern.matcher(s.toLowerCase()).matches();
      }
   }

   /**
    * True only while searching and when the node's lowercased text contains the word.
    */
   public boolean matches(ProgramNode node) {
      if (isSearching && matches(node.toString()))
         return true;
      else
         return false;
   }

   private void findMatches() {
      Enumeration<ProgramNode> allNodes = lookupService.getProgramRootNode().depthFirstEnumeration();
      for (ProgramNode each : new IterableEnumerationWrapper<ProgramNode>(allNodes)) {
         // The root itself is never a match.
         if (each instanceof ProgramRootNode)
            continue;

         // Nodes under a non-expandable ancestor are left out of the list, although
         // matches(ProgramNode), used by the renderer, does not apply this filter.
         if (matches(each.toString()) && pathToRootIsExpandable(each)) {
            matches.add(each);
         }
      }
   }

   /**
    * Checks ancestors only, from the parent up to the root; the node itself may be non-expandable.
    */
   private boolean pathToRootIsExpandable(ProgramNode each) {
      for (each = (ProgramNode) each.getParent(); each != null; each = (ProgramNode) each.getParent()) {
         if (!each.isTreeExpandable())
            return false;
      }
      return true;
   }

   /**
    * indexOf gives -1 when the selection is not a match, so stepping starts at the first match;
    * stepping past the last wraps to 0. Example: with 3 matches and the last one selected, 3 wraps
    * to 0 and the model carries position 1. The view enables this only when a match exists.
    */
   public void nextNode() {
      ProgramNode node = lookupService.getSelectedNode();

      int index = matches.indexOf(node) + 1;
      if (index >= matches.size())
         index = 0;

      searchView.updateUI(new SearchModel(matches.get(index), index + 1, matches.size()));
   }

   /**
    * Mirror of nextNode: a selection that is not a match gives -2 and wraps to the last match, as
    * does stepping back from the first.
    */
   public void previousNode() {
      ProgramNode node = lookupService.getSelectedNode();

      int index = matches.indexOf(node) - 1;
      if (index < 0)
         index = matches.size() - 1;

      searchView.updateUI(new SearchModel(matches.get(index), index + 1, matches.size()));
   }

}
