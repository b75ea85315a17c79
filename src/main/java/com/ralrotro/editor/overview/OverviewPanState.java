package com.ralrotro.editor.overview;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSRect;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * This state pans the source graph window by dragging the view marquee in the
 * overview of a {@link com.ralrotro.editor.overview.TSEOverviewComponent TSEOverviewComponent}.
 */
class OverviewPanState extends TSEWindowInputState {

    /**
     * Stores the start point in world coordinates.
     */
    TSConstPoint startPoint;

    /**
     * Stores the offset along the x-axis from the grab point to the marquee center.
     */
    double offsetX;

    /**
     * Stores the offset along the y-axis from the grab point to the marquee center.
     */
    double offsetY;

    /**
     * Stores the limits for the marquee center.
     */
    TSRect panLimits;

    /*
     * Reference to the graph window for this state.
     */
    TSEGraphWindow targetWindow;

    /*
     * Reference to the overview window associated with this state.
     */

    OverviewWindow overviewWindow;

    boolean waitCursorShown;

    TSEWindowInputState previousState;

    /**
     * Constructor.
     *
     * @param ov       the overview window.
     * @param gw       the graph window.
     * @param prev     reference to the previous state.
     * @param worldPnt the start world point.
     */
    public OverviewPanState(OverviewWindow ov,
                            TSEGraphWindow gw,
                            TSEWindowInputState prev,
                            TSConstPoint worldPnt) {

        // pass this to the parent.
        super(prev);
        previousState = prev;
        overviewWindow = ov;
        targetWindow = gw;

        // The source's wait-cursor setting is saved here and turned off while panning.
        // onMouseReleased restores it whatever button is released.
        waitCursorShown = targetWindow.isWaitCursorShownOnCanvas();
        targetWindow.setWaitCursorShownOnCanvas(false);
        
        // set the default cursor.
        setDefaultCursor(
                TSECursorManager.getCursor(
                        "OverviewPanning.32x32", Cursor.MOVE_CURSOR));

        setActionCursor(
                TSECursorManager.getCursor(
                        "OverviewPanning.32x32", Cursor.MOVE_CURSOR));


        startPoint = worldPnt;

        //  compute the offsets from the center of the overview node to
        //  the point in world coordinates that the user grabs on to for
        //  panning.
        offsetX = ((TSDNode) (overviewWindow.overviewNode)).getCenterX()
                - worldPnt.getX();
        offsetY = ((TSDNode) (overviewWindow.overviewNode)).getCenterY()
                - worldPnt.getY();

        //  set up the limits for the center of the overview node.
        panLimits = new TSRect();

        TSConstRect limits;

        // Only RESTRICT_TO_SCROLLRANGE uses the target's work bounds; every other value uses the
        // overview's visible world bounds. Under NO_RESTRICTION the limits are still computed, but
        // clampToPanLimits ignores them.
        if (overviewWindow.overviewComponent.viewBoundRestriction
                == TSEOverviewComponent.RESTRICT_TO_SCROLLRANGE) {

            limits = targetWindow.getWorkBounds();

        } else {

            limits = overviewWindow.getTransform().getWorldBounds();
        }
        // The limits are shrunk by half the marquee size, so the whole marquee stays inside the
        // bounds. For example, left 0, right 100 and width 20 give center x in 10 to 90. In y, top
        // is the larger value.
        panLimits.setLeft(
                limits.getLeft()
                        + ((TSDNode) (overviewWindow.overviewNode)).getWidth()
                        / 2.0);
        panLimits.setRight(
                limits.getRight()
                        - ((TSDNode) (overviewWindow.overviewNode)).getWidth()
                        / 2.0);
        panLimits.setTop(
                limits.getTop()
                        - ((TSDNode) (overviewWindow.overviewNode)).getHeight()
                        / 2.0);
        panLimits.setBottom(
                limits.getBottom()
                        + ((TSDNode) (overviewWindow.overviewNode)).getHeight()
                        / 2.0);
    }

    /**
     * Called on the mouse drag event.
     *
     * @param event The current mouse event.
     * @see com.ralrotro.editor.TSEWindowInputState#onMouseDragged(MouseEvent e)
     */
    public void onMouseDragged(MouseEvent event) {
        // add the differences to the overview Node in drawing coordinates next.
        TSPoint temp
                = new TSPoint(getWorldX(event) + offsetX,
                getWorldY(event) + offsetY);
        ((TSGNode) (overviewWindow.overviewNode))
                .setCenter(clampToPanLimits(temp));
        // clampToPanLimits changes its argument in place and returns it. The first call has
        // already clamped temp, so the node and the target get the same center.
        targetWindow.centerPointInWindow(clampToPanLimits(temp), true);
    }

    /**
     * Called on the event of mouse release.
     *
     * @param event The current mouse event.
     * @see com.ralrotro.editor.TSEWindowInputState#onMouseReleased(MouseEvent event)
     */
    public void onMouseReleased(MouseEvent event) {

        int modifiers = event.getModifiers();
        if (((modifiers & InputEvent.BUTTON1_MASK) == 0)
                && ((modifiers & InputEvent.BUTTON2_MASK) == 0)
                && ((modifiers & InputEvent.BUTTON3_MASK) == 0))
            modifiers = modifiers + InputEvent.BUTTON1_MASK;
        if ((modifiers & InputEvent.BUTTON1_MASK) != 0) {

            TSPoint temp = new TSPoint(
                    getWorldX(event) + offsetX,
                    getWorldY(event) + offsetY);

            // did the user actually move?
            if (getWorldX(event) != startPoint.getX()
                    || getWorldY(event) != startPoint.getY()) {

                targetWindow.centerPointInWindow(clampToPanLimits(temp), true);
            }
            // The pan cursor is put on the previous state only after this state is finalized.
            this.finalizeState();

            previousState.setCursor(
                    TSECursorManager.getCursor(
                            "OverviewPan.32x32",
                            Cursor.MOVE_CURSOR));

        }
        targetWindow.setWaitCursorShownOnCanvas(waitCursorShown);
    }

    /**
     * Clamps to point limits.
     *
     * @param aPoint the point.
     * @return The clamped point.
     */
    TSPoint clampToPanLimits(TSPoint aPoint) {
        // The restriction is read on every call, but panLimits were fixed when the drag began.
        if (overviewWindow.overviewComponent.viewBoundRestriction
                != TSEOverviewComponent.NO_RESTRICTION) {
            // Right is checked before left, and top before bottom. If the marquee is larger than
            // the limits, so that left is greater than right, the left and bottom limits win.
            if (aPoint.getX() > panLimits.getRight()) {
                aPoint.setX(panLimits.getRight());
            }
            if (aPoint.getX() < panLimits.getLeft()) {
                aPoint.setX(panLimits.getLeft());
            }
            if (aPoint.getY() > panLimits.getTop()) {
                aPoint.setY(panLimits.getTop());
            }
            if (aPoint.getY() < panLimits.getBottom()) {
                aPoint.setY(panLimits.getBottom());
            }
        }
        return aPoint;
    }

    @Override
    public boolean updateVisibleArea(
            TSConstPoint anchorPoint,
            boolean useCache)
    {
        return false;
    }

}
