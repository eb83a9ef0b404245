package com.ur.program.edit.infrastructure;

import com.ur.polyscope.viewfacade.swing.Skin;
import com.ur.swing.Toggleable;

import gui.tree.SidePlaceholders;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Holds the center placeholder between a left and a right toggle inside the parent. It is
 * registered as a mouse listener on the parent and forwards events to the toggles. When either
 * toggle calls refresh, the center is resized to the remaining width.
 */
public class G5SidePanels extends MouseInputAdapter implements SidePlaceholders, Toggleable.RefreshCallback {
    private final Dimension resolution;
    private final Toggle rightToggle;
    private final Toggle leftToggle;
    private JComponent parent;
    private JPanel centerPlaceholder = new JPanel(new BorderLayout());

    @Inject
    public G5SidePanels(Skin skin, G5LeftToggle leftToggle, G5RightToggle rightToggle) {
        resolution = skin.getResolution();
        this.leftToggle = leftToggle;
        this.rightToggle = rightToggle;
        leftToggle.setRefreshCallback(this);
        rightToggle.setRefreshCallback(this);
    }

    public void setCenter(JComponent center) {
        centerPlaceholder.add(center, BorderLayout.CENTER);
    }

    /**
     * Must be called before refresh or any mouse event, since both dereference parent. The center
     * placeholder is added with a BorderLayout constraint, and this registers itself as the
     * parent's mouse listener.
     */
    public void setParent(JComponent parent) {
        this.parent = parent;
        this.parent.add(centerPlaceholder, BorderLayout.CENTER);
        this.parent.addMouseListener(this);
        leftToggle.setParentPanel(this.parent);
        rightToggle.setParentPanel(this.parent);
    }

    public void setRight(JComponent component) {
        rightToggle.putOnPanel(component);
        rightToggle.toggle();
    }

    public void setLeft(JComponent component) {
        leftToggle.putOnPanel(component);
        leftToggle.toggle();
    }

    private void resizeCenter() {
        // Only the width is recomputed; the height stays at the placeholder's current height.
        centerPlaceholder.setPreferredSize(new Dimension(calculateCenterWidth(), centerPlaceholder.getHeight()));
    }

    private int calculateCenterWidth() {
        // Uses the skin resolution, not the parent's width. For example, 1280 minus toggles of 200
        // and 300 leaves 780.
        return resolution.width - leftToggle.getWidth() - rightToggle.getWidth();
    }

    @Override
    public void refresh() {
        resizeCenter();
        // The new preferred size only takes effect once validate lays the parent out again.
        parent.repaint();
        parent.validate();
    }

    public Toggle getRightToggle() {
        return rightToggle;
    }

    public Toggle getLeftToggle() {
        return leftToggle;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // This listener will be registered on the parent panel, hence we have to adapt the coords to
        // work correctly on the left and right toggles.
        MouseEvent parentEvent = convertMouseEventToParent(e);
        // The 15-pixel margin beyond the toggle width lets presses near the edge still reach the
        // toggle. The two checks are independent, so in a narrow parent one click can reach both
        // toggles.
        if (parentEvent.getX() < leftToggle.getWidth() + Toggle.MARGIN) {
            leftToggle.mouseClicked(parentEvent);
        }
        if (parentEvent.getX() > parent.getWidth() - rightToggle.getWidth() - Toggle.MARGIN) {
            rightToggle.mouseClicked(parentEvent);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // This listener will be registered on the parent panel, hence we have to adapt the coords to
        // work correctly on the left and right toggles.
        MouseEvent parentEvent = convertMouseEventToParent(e);
        if (parentEvent.getX() < leftToggle.getWidth() + Toggle.MARGIN) {
            leftToggle.mousePressed(parentEvent);
        }
        if (parentEvent.getX() > parent.getWidth() - rightToggle.getWidth() - Toggle.MARGIN) {
            rightToggle.mousePressed(parentEvent);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Let the toggle handle the logic.
        MouseEvent parentEvent = convertMouseEventToParent(e);
        // Release goes to both toggles unconditionally, so a drag that started on a toggle still
        // ends when released outside its band.
        leftToggle.mouseReleased(parentEvent);
        rightToggle.mouseReleased(parentEvent);
    }

    private MouseEvent convertMouseEventToParent(MouseEvent e) {
        Point point = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), parent);
        return new SidePanelMouseEventWrapper(e, point);
    }

    /**
     * It's necessary to create a wrapper for the mouse events so we will be able to call the superclass methods.
     * For example if we pass the original event to a superclass method, we would have to call the superclass with the
     * source component obtained from the event,
     * but by calling e.getComponent() we receive the child component that started the event, hence it's not what we
     * want. Furthermore the point of the event will be converted to the
     * coordinates of the event's child component too. The ideal solution would be to add the wrapper only to make the
     * getComponent method returning the good parent component.
     * 
     */
    class SidePanelMouseEventWrapper extends MouseEvent {
        private final MouseEvent originalEvent;

        SidePanelMouseEventWrapper(MouseEvent e, Point point) {
            // Only the source and position carry over. Id, time and modifiers are 0, the click
            // count is 1 and popupTrigger is false, whatever the original event held.
            super(parent, 0, 0, 0, point.x, point.y, 1, false);
            originalEvent = e;
        }

        /**
         * Consume the original event.
         */
        @Override
        public void consume() {
            // Consuming the wrapper marks the original event as consumed, which the wrapper itself
            // never is.
            originalEvent.consume();
        }
    }
}
