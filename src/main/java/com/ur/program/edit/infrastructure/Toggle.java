package com.ur.program.edit.infrastructure;

import com.ur.swing.Toggleable;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds one side component on its edge of the parent, with a handle on the side facing the
 * centre. A click on the handle, or a press on it dragged at least DRAG_DISTANCE px towards the
 * centre (to open) or the edge (to close) and released, opens or closes the component. Each change
 * of width calls the refresh callback. Mouse positions are in the parent's coordinates.
 */
public abstract class Toggle {

   private static final int DRAG_DISTANCE = 20;
   /** Presses this far beyond the handle still reach it, as G5SidePanels forwards them. */
   static final int MARGIN = 15;

   private final JPanel holder = new JPanel(new BorderLayout());
   private final JLabel handle;
   private final boolean onLeftEdge;
   private Toggleable.RefreshCallback refreshCallback;
   private JComponent parent;
   private JComponent component;
   private boolean open;
   private int pressedAt = -1;

   protected Toggle(Icon handleIcon, boolean onLeftEdge) {
      this.onLeftEdge = onLeftEdge;
      handle = new JLabel(handleIcon);
      holder.add(handle, onLeftEdge ? BorderLayout.EAST : BorderLayout.WEST);
   }

   public void setRefreshCallback(Toggleable.RefreshCallback refreshCallback) {
      this.refreshCallback = refreshCallback;
   }

   public void setParentPanel(JComponent parent) {
      this.parent = parent;
      parent.add(holder, onLeftEdge ? BorderLayout.WEST : BorderLayout.EAST);
   }

   /** The component starts as hidden as the toggle is. */
   public void putOnPanel(JComponent component) {
      if (this.component != null)
         holder.remove(this.component);
      this.component = component;
      component.setVisible(open);
      holder.add(component, BorderLayout.CENTER);
   }

   public void toggle() {
      open = !open;
      if (component != null)
         component.setVisible(open);
      refreshCallback.refresh();
   }

   /** The handle's width, plus the component's while open. */
   public int getWidth() {
      int width = handle.getPreferredSize().width;
      return open && component != null ? width + component.getPreferredSize().width : width;
   }

   public void mouseClicked(MouseEvent e) {
      if (onHandle(e.getX()))
         toggle();
   }

   public void mousePressed(MouseEvent e) {
      pressedAt = onHandle(e.getX()) ? fromEdge(e.getX()) : -1;
   }

   public void mouseReleased(MouseEvent e) {
      if (pressedAt < 0)
         return;
      int towardsCentre = fromEdge(e.getX()) - pressedAt;
      pressedAt = -1;
      if (open ? towardsCentre <= -DRAG_DISTANCE : towardsCentre >= DRAG_DISTANCE)
         toggle();
   }

   private boolean onHandle(int x) {
      int distance = fromEdge(x);
      return distance >= getWidth() - handle.getPreferredSize().width && distance < getWidth() + MARGIN;
   }

   /** The distance of a position in the parent from this toggle's edge. */
   private int fromEdge(int x) {
      return onLeftEdge ? x : parent.getWidth() - x;
   }
}
