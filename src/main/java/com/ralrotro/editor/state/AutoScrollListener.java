package com.ralrotro.editor.state;

import com.ralrotro.editor.TSEWindowInputState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Timer listener that scrolls a state's graph window towards the last mouse
 * event the state recorded, while the pointer stays outside the window.
 */
class AutoScrollListener implements ActionListener {

    /**
     * The state whose mouse event drives the scrolling.
     */
    TSEWindowInputState state;

    /**
     * Constructs a listener for the given state.
     *
     * @param state The state that records the mouse event.
     */
    public AutoScrollListener(TSEWindowInputState state) {
        this.state = state;
    }

    /**
     * Scrolls the window one step towards the recorded mouse position. The
     * position is converted again on each tick, so the window keeps
     * scrolling as long as it lies outside the visible area.
     *
     * @param event The timer event.
     */
    public void actionPerformed(ActionEvent event) {
        MouseEvent mouseEvent = state.getMouseEvent();
        if (mouseEvent != null) {
            synchronized (mouseEvent) {
                state.updateVisibleArea(state.getNonalignedWorldPoint(mouseEvent), true);
            }
        }
    }
}
