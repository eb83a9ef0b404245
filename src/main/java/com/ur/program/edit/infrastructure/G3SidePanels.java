package com.ur.program.edit.infrastructure;

import gui.tree.SidePlaceholders;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * G3 has no toggles: the left, centre and right placeholders sit side by side in the parent, which
 * has a BorderLayout.
 */
public class G3SidePanels implements SidePlaceholders {
   private final JPanel leftPlaceholder = new JPanel(new BorderLayout());
   private final JPanel centerPlaceholder = new JPanel(new BorderLayout());
   private final JPanel rightPlaceholder = new JPanel(new BorderLayout());

   public void setParent(JComponent parent) {
      parent.add(leftPlaceholder, BorderLayout.WEST);
      parent.add(centerPlaceholder, BorderLayout.CENTER);
      parent.add(rightPlaceholder, BorderLayout.EAST);
   }

   public void setLeft(JComponent component) {
      leftPlaceholder.add(component, BorderLayout.CENTER);
   }

   public void setCenter(JComponent center) {
      centerPlaceholder.add(center, BorderLayout.CENTER);
   }

   public void setRight(JComponent component) {
      rightPlaceholder.add(component, BorderLayout.CENTER);
   }
}
