package com.ralrotro.editor.overview;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * This state zooms the source window by dragging a corner of the view
 * marquee in the overview window.
 */
class CornerResizeState
    extends TSEWindowInputState {

    /**
     * Stores anchor coordinate.
     */
    double anchorX;

    /**
     * Stores the coordinate of the dragged corner.
     */
    double oppositeX;

    /**
     * Stores anchor coordinate.
     */
    double anchorY;

    /**
     * Stores the coordinate of the dragged corner.
     */
    double oppositeY;

    /**
     * Stores the offset along the x-axis between the grab point and the dragged corner.
     */
    double offsetX;

    /**
     * Stores the offset along the y-axis between the grab point and the dragged corner.
     */
    double offsetY;

    /*
     * The overview window whose marquee corners are manipulated.
     */
    OverviewWindow overviewWindow;

    /**
     * The source's wait-cursor setting is saved here and turned off for the drag. onMouseReleased
     * puts it back.
     */
    private boolean waitCursorShown;

    /**
     * Constructor.
     *
     * @param ov         the overview window.
     * @param prev       the window input state which we reset to after finalizing this state.
     * @param p          the point where the user grabs the mouse on the corners.
     * @param whichCorner which corner of the rectangle our mouse is grabbing.
     */
    public CornerResizeState(OverviewWindow ov,
                             TSEWindowInputState prev,
                             TSConstPoint p,
                             int whichCorner) {
        super(prev);
        overviewWindow = ov;
        TSDNode node = (TSDNode) overviewWindow.overviewNode;

        waitCursorShown = overviewWindow.sourceWindow.isWaitCursorShownOnCanvas();
        overviewWindow.sourceWindow.setWaitCursorShownOnCanvas(false); 
        
        // The dragged corner starts opposite the fixed anchor. Any corner value other than 5, 6 or
        // 9 takes the default case, which anchors the right-top corner and drags the left-bottom
        // one.
        switch (whichCorner) {
            case 5:
                anchorX = node.getLeft();
                anchorY = node.getBottom();
                oppositeX = node.getRight();
                oppositeY = node.getTop();
                setDefaultCursor(
                    TSECursorManager.getCursor(
                        "NEResize.32x32", Cursor.NE_RESIZE_CURSOR));
                break;
            case 6:
                anchorX = node.getLeft();
                anchorY = node.getTop();
                oppositeX = node.getRight();
                oppositeY = node.getBottom();
                setDefaultCursor(
                    TSECursorManager.getCursor(
                        "SEResize.32x32", Cursor.SE_RESIZE_CURSOR));
                break;
            case 9:
                anchorX = node.getRight();
                anchorY = node.getBottom();
                oppositeX = node.getLeft();
                oppositeY = node.getTop();
                setDefaultCursor(
                    TSECursorManager.getCursor(
                        "NWResize.32x32", Cursor.NW_RESIZE_CURSOR));
                break;
            default:
                anchorX = node.getRight();
                anchorY = node.getTop();
                oppositeX = node.getLeft();
                oppositeY = node.getBottom();
                setDefaultCursor(
                    TSECursorManager.getCursor(
                        "SWResize.32x32", Cursor.SW_RESIZE_CURSOR));
                break;
        }
        // The grab point's distance from the corner is kept, so the corner does not jump to the
        // cursor when the drag starts.
        offsetX = p.getX() - oppositeX;
        offsetY = p.getY() - oppositeY;
    }

    /**
     * Called on the mouse drag event.
     *
     * @param event The current mouse event.
     * @see com.ralrotro.editor.TSEWindowInputState#onMouseDragged(MouseEvent event)
     */
    public void onMouseDragged(MouseEvent event) {
        double movedX = getWorldX(event) - offsetX;
        double movedY = getWorldY(event) - offsetY;

        // The dragged corner stays at least 5 world units from the anchor on whichever side it is.
        // A coordinate exactly equal to the anchor is left unchanged on that axis.
        if (movedX > anchorX) {
            movedX = Math.max(movedX, anchorX + 5);
        } else if (movedX < anchorX) {
            movedX = Math.min(movedX, anchorX - 5);
        }
        if (movedY > anchorY) {
            movedY = Math.max(movedY, anchorY + 5);
        } else if (movedY < anchorY) {
            movedY = Math.min(movedY, anchorY - 5);
        }
        double diffX = oppositeX - anchorX;
        double diffY = oppositeY - anchorY;
        double xoffset = movedX - anchorX;
        double yoffset = movedY - anchorY;
        // anchor and opposite come from the marquee node at construction and never change.
        // Projecting onto their diagonal therefore keeps the marquee's proportions throughout the
        // drag.
        double lambda = diffX * diffX + diffY * diffY;

        // project the dragged point onto the marquee's diagonal
        if (lambda != 0) {
            // For example, anchor (0,0), opposite (40,20) and cursor (30,30): lambda = (1200 +
            // 600) / 2000 = 0.9, so the corner lands at (36,18). If the marquee has zero size,
            // lambda stays 0 and the rectangle collapses onto the anchor.
            lambda = (xoffset * diffX + yoffset * diffY) / lambda;
        }

        movedX = anchorX + lambda * diffX;
        movedY = anchorY + lambda * diffY;

        overviewWindow.sourceWindow.fitRectInWindow(
                new TSConstRect(anchorX, anchorY, movedX, movedY), true);

    }

    /**
     * Called on the event of mouse release including double clicking.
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
            this.finalizeState();
        }
        // The wait-cursor setting is restored on every release, whichever button it was.
        overviewWindow.sourceWindow.setWaitCursorShownOnCanvas(waitCursorShown);
    }

}
