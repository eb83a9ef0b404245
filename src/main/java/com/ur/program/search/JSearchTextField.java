/*
 * Search bar for the program tree: a read-only text field, a result count, previous/next arrow
 * buttons and a close button, all in one GridBagLayout row. Completing the text picker sends the
 * word to the registered SearchListener, while the arrow buttons call the SearchBackendService
 * directly. The backend answers by calling updateUI on this panel, which registers itself as the
 * backend's view in the constructor. updateUI enables the arrows, reveals and selects the current
 * match and writes the count. showNavigation and hideNavigation switch between a collapsed
 * three-child row and the full row, based on the text and a 250-pixel width threshold.
 */
package com.ur.program.search;

import com.ur.program.internal.ImageResource;
import com.ur.swing.CompletedListener;
import com.ur.swing.SwingUtil;
import com.ur.swing.URFontFactory;
import com.ur.swing.URFontFactoryImpl;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.view.help.HelpLoader;

import gui.commandpanels.ControlProgramTreeStructure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class JSearchTextField extends JPanel implements SearchView {

   /**
    * True when the generation system property is unset or equals g5 in any case; only then does
    * showNavigation keep the vertical divider in the expanded row.
    */
   public static final boolean USE_SOFT_DIVIDE = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");

   /**
    * Constraints for fixed-size children: weightx 0 gives them no share of extra width.
    * GridBagLayout copies constraints on each add, so one static instance can serve every child.
    */
   public static final GridBagConstraints LOCKED_WIDTH = new GridBagConstraints() {
      {
         weightx = 0;
      }
   };

   /**
    * Given here only to the text field, so it alone absorbs extra width and stretches horizontally
    * to fill it.
    */
   public static final GridBagConstraints EXPANDING_WIDTH = new GridBagConstraints() {
      {
         weightx = 10;
         fill = HORIZONTAL;
      }
   };

   private final JTextField textField;
   private final JLabel count;
   private final JButton previousButton;
   private final JButton nextButton;
   private final JLabel spacer;
   private final JButton closeButton;
   private final ControlProgramTreeStructure controlProgramTreeStructure;
   private final SearchBackendService searchBackendService;

   private final ImageResource images;
   private final JSeparator verticalDivide;

   /**
    * Listen to the event of typing, interacting with the SearchService
    */
   SearchListener searchListener;

   public JSearchTextField(ControlProgramTreeStructure controlProgramTreeStructure, SearchBackendService searchBackendService, ImageResource images) {
      this.controlProgramTreeStructure = controlProgramTreeStructure;
      this.searchBackendService = searchBackendService;
      this.images = images;

      textField = new JTextField();
      // Makes this panel the backend's view, so results come back through updateUI.
      searchBackendService.setSearchView(this);

      setBackground(Color.WHITE);
      setBorder(UIManager.getBorder("TextField.border"));
      textField.setBorder(BorderFactory.createEmptyBorder());
      // Users cannot type here; the text is set through the TextHolder bound below, which trims
      // it.
      textField.setEditable(false);

      count = new JLabel();
      // Font size and colour come from look-and-feel keys; the cast requires
      // SearchResults.fontSize to hold a URFontFactory.Size.
      count.setFont(new URFontFactoryImpl().getRelativeFont(((URFontFactory.Size) UIManager.get("SearchResults.fontSize"))));
      count.setForeground(UIManager.getColor("SearchResults.color"));
      count.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
      count.setHorizontalAlignment(JLabel.RIGHT);
      
      verticalDivide = new JSeparator(JSeparator.VERTICAL);
      verticalDivide.setForeground(Color.lightGray);
      verticalDivide.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
      // A fixed 1x28 size keeps the separator a thin line of constant height.
      verticalDivide.setPreferredSize(new Dimension(1, 28));

      spacer = new JLabel();
      spacer.setPreferredSize(new Dimension(8, 5));
      // An 8-pixel gap before the close button in the expanded row; the minimum equals the
      // preferred size so the gap cannot collapse.
      spacer.setMinimumSize(new Dimension(8, 5));

      previousButton = new JButton(images.arrowPreviousSearch());
      previousButton.setBorder(UIManager.getBorder("SearchButton.border"));
      // Both arrows start disabled; only updateUI enables them, and only when at least one match
      // exists.
      previousButton.setEnabled(false);
      previousButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Steps back from the tree's currently selected node; the backend replies through
            // updateUI.
            searchBackendService.previousNode();
         }
      });

      nextButton = new JButton(images.arrowNextSearch());
      nextButton.setEnabled(false);
      nextButton.setBorder(UIManager.getBorder("SearchButton.border"));
      nextButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            searchBackendService.nextNode();
         }
      });

      closeButton = new JButton(images.programSearchExit());
      closeButton.setBorder(UIManager.getBorder("SearchButton.border"));
      closeButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // Only empties the field; listeners added through addCloseListener also run on this
            // button.
            textField.setText("");
         }
      });

      TextFieldUtils.bindTextPicker(textField, new TextHolder() {

         @Override
         public String getText() {
            return textField.getText();
         }

         @Override
         public void setText(String text) {
            // Leading and trailing spaces are dropped before the text reaches the search.
            textField.setText(text.trim());
         }
      }, new CompletedListener() {
         @Override
         public void requestApply() {
            // Sends the field's text to the listener; registerSearchListener must be called before
            // the picker completes, because searchListener is used without a null check.
            searchListener.searchWordEvent(textField.getText());
         }
         // Cancelling the picker leaves the field and the search unchanged.
         @Override
         public void requestCancel() {
         }

      }, ValidationStrategy.ALWAYS_VALID);


      // Re-checks the row when visibility changes. More than three children means the expanded row
      // is showing, since buildLayout and hideNavigation leave three. Example: expanded at 200
      // pixels wide, it collapses; collapsed at 300 pixels, it calls showNavigation, which still
      // does nothing for empty text. At exactly 250 pixels neither branch runs.
      addPropertyChangeListener("visible", new PropertyChangeListener() {
         @Override
         public void propertyChange(PropertyChangeEvent evt) {
            JSearchTextField thisPanel = JSearchTextField.this;
            if (thisPanel.getComponentCount() > 3 && thisPanel.getWidth() < 250)
               hideNavigation();
            if (thisPanel.getComponentCount() <= 3 && thisPanel.getWidth() > 250)
               showNavigation();
         }
      });


      buildLayout();
      HelpLoader.assignHelpId(this, "gui:search_functionality");
   }

   /**
    * Collapsed row of exactly three children; the child-count test in the visibility listener
    * depends on that number.
    */
   private void buildLayout() {
      setLayout(new GridBagLayout());
      add(textField, EXPANDING_WIDTH);
      add(verticalDivide, LOCKED_WIDTH);
      add(closeButton, LOCKED_WIDTH);
   }

   @Override
   public void updateUI(final SearchModel searchModel) {
      // Arrows are enabled only when there is at least one match; showNavigation may still decline
      // for empty text or a narrow panel.
      boolean enableNavigation = searchModel.totalCount > 0;
      previousButton.setEnabled(enableNavigation);
      nextButton.setEnabled(enableNavigation);
      if (enableNavigation)
         showNavigation();

      // Expands the match's ancestors so the node is visible before it is selected.
      if (searchModel.selected != null) {
         this.controlProgramTreeStructure.expandPathTo(searchModel.selected);
         searchModel.selected.setSelected();
      }

      // Once the backend is no longer searching (empty word or endSearch), the field is cleared in
      // a deferred task and the arrows are removed.
      if (!searchBackendService.isSearching()) {
         SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
               textField.setText("");
            }
         });
         hideNavigation();
      }

      // Count text: with matches and index 0 (no current match), just the total, e.g. "5"; at
      // index 2 of 5, "2/5"; with no matches, "0" if the field holds text, otherwise empty.
      count.setText("" + (enableNavigation ?
            (searchModel.index == 0 ? searchModel.totalCount : searchModel.index + "/" + searchModel.totalCount) :
            (textField.getText().isEmpty() ? "" : "0")));
   }

   /**
    * With this set, the close button shows the search icon while the field is empty and the arrows
    * are hidden. Once text appears, it shows the exit icon and navigation is offered on each caret
    * move.
    */
   public void setClearOnClose() {
      closeButton.setIcon(images.programSearch());
      textField.addCaretListener(new CaretListener() {
         @Override
         public void caretUpdate(CaretEvent e) {
            if (textField.getText().isEmpty()) {
               closeButton.setIcon(images.programSearch());
               hideNavigation();
            }
            else {
               closeButton.setIcon(images.programSearchExit());
               showNavigation();
            }
         }
      });
   }

   public void addCloseListener(ActionListener listener) {
      closeButton.addActionListener(listener);
   }

   public void registerSearchListener(SearchListener searchListener) {
      this.searchListener = searchListener;
   }

   /**
    * Removes and re-adds children to get a fixed order: text field, count, divider (soft divide
    * only), previous, next, spacer, close. Without the soft divide the divider stays out until
    * hideNavigation restores it.
    */
   public void showNavigation() {
      if (textField.getText().isEmpty() || getWidth() < 250)
         return;

      remove(textField);
      remove(verticalDivide);
      remove(closeButton);

      add(textField, EXPANDING_WIDTH);
      add(count, LOCKED_WIDTH);
      if (USE_SOFT_DIVIDE) {
    	  add(verticalDivide, LOCKED_WIDTH);
      }      
      add(previousButton, LOCKED_WIDTH);
      add(nextButton, LOCKED_WIDTH);
      add(spacer, LOCKED_WIDTH);
      add(closeButton, LOCKED_WIDTH);

      // After the set of children changes, revalidate triggers a new layout and repaint redraws
      // the old area.
      revalidate();
      repaint();
   }

   /**
    * Removing a component that is not a child does nothing, so this can be called in either state.
    */
   public void hideNavigation() {
      remove(count);
      remove(previousButton);
      remove(nextButton);
      remove(spacer);
      // Without the soft divide, showNavigation took the divider out; it goes back before the close
      // button.
      add(verticalDivide, LOCKED_WIDTH, 1);
      revalidate();
      repaint();
   }
}
