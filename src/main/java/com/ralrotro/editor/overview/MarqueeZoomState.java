package com.ralrotro.editor.overview;

import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.state.TSESelectRegionState;
import com.ralrotro.editor.state.TSESelectState;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * The state for creating marquee region for zooming. This state is useful for
 * {@link com.ralrotro.editor.overview.TSEOverviewComponent TSEOverviewComponent}.
 */
class MarqueeZoomState extends TSESelectRegionState {

    /**
     * Stores a point in world coordinate.
     */
    TSConstPoint startPoint;

    /*
     * Store a reference to the parent overview window.
     */
    OverviewWindow overviewWindow;

    /*
     * A reference to target of the window to be zoomed upon.
     */
    TSEGraphWindow targetWindow;
    
    /*
     * The height-to-width ratio of the target window's visible world bounds.
     */
    double aspectRatio;
    
    boolean dragged;
    
    TSEWindowInputState previousState;

    /**
     * Constructor.
     * @param ov the overview parent window.
     * @param gw the graph window to be zoomed in on.
     * @param originalState reference to the previous state to which this state is re-posted.
     * @param worldPoint the start point of the marquee.
     */
    public MarqueeZoomState(OverviewWindow ov,
                            TSEGraphWindow gw,
                            TSEWindowInputState originalState,
                            TSConstPoint worldPoint)
    {
       // The target window's default state must be a TSESelectState, because its partial-selection
       // setting is passed on. Anything else throws ClassCastException.
       super(
           originalState,
           worldPoint,
           gw.getGraph(),
           ((TSESelectState)gw.getDefaultState()).getPartialSelection()); 
       
        previousState = originalState;

        overviewWindow = ov;

        targetWindow = gw;
        
        TSConstRect winBounds = targetWindow.getTransform().getWorldBounds();
        // This is fixed when the state is created. For example, visible bounds 800 wide and 600
        // high give 0.75. A zero width makes the ratio infinite or NaN.
        aspectRatio  =  winBounds.getHeight()
                        / winBounds.getWidth();
        
        setDefaultCursor(
            TSECursorManager.getCursor(
               "OverviewMarqueeZoom.32x32", 
               Cursor.DEFAULT_CURSOR));
        
        setActionCursor(
            TSECursorManager.getCursor(
               "OverviewMarqueeZoom.32x32", 
               Cursor.DEFAULT_CURSOR));
            
       startPoint = worldPoint;           
    }
    
    /* (non-Javadoc)
     * @see com.ralrotro.editor.state.TSESelectRegionState#onMouseDragged(java.awt.event.MouseEvent)
     */
    @Override
    public void onMouseDragged(MouseEvent event)
    {
        int modifiers = event.getModifiers();
        // An event that reports no button at all is treated as a button-1 event.
        if (((modifiers & InputEvent.BUTTON1_MASK) == 0)
                && ((modifiers & InputEvent.BUTTON2_MASK) == 0)
                && ((modifiers & InputEvent.BUTTON3_MASK) == 0))
            modifiers = modifiers + InputEvent.BUTTON1_MASK;
        if ((modifiers & InputEvent.BUTTON1_MASK) != 0)
        {
            TSConstPoint point = getWorldPoint(event);
            
            // Movement must exceed 2 world units on both axes before zooming starts. Smaller
            // movement counts as a click on release.
            if (Math.abs(point.getX() - startPoint.getX()) > 2 &&
                    Math.abs(point.getY() - startPoint.getY()) > 2)
            {
               dragged = true;
               double deltaX = (point.getX() - startPoint.getX());
               double deltaY = (point.getY() - startPoint.getY());
               // The slope sign follows the drag quadrant, so the marquee grows in the direction
               // of the drag.
               double slope = deltaX * deltaY > 0? aspectRatio: -aspectRatio;
               // This projects the cursor onto the line through startPoint with that slope, so the
               // rectangle keeps the target's height-to-width ratio. For example, with ratio 0.5,
               // start (0,0) and cursor (10,10): lambda = (10 + 5) / 1.25 = 12, so the end is
               // (12,6).
               double lambda = (deltaX + deltaY * slope)
                                / (1.0 + slope * slope);
               TSConstPoint endPoint = 
                   new TSConstPoint(startPoint.getX() + lambda,
                           startPoint.getY() + slope * lambda);
               targetWindow.fitRectInWindow(
                   new TSConstRect(startPoint, endPoint),
                   true);
            }
        }
            
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        int modifiers = event.getModifiers();
        if (((modifiers & InputEvent.BUTTON1_MASK) == 0)
                && ((modifiers & InputEvent.BUTTON2_MASK) == 0)
                && ((modifiers & InputEvent.BUTTON3_MASK) == 0))
            modifiers = modifiers + InputEvent.BUTTON1_MASK;
        if ((modifiers & InputEvent.BUTTON1_MASK) != 0) {
            // A release without a drag just centers the target window on the clicked point.
            if (!dragged) {
                TSConstPoint point = getWorldPoint(event);
                targetWindow.centerPointInWindow(point, true);
            }
            this.stopMouseInput();
            this.finalizeState();

            // The pan cursor goes on the previous state only after a click; after a drag the
            // previous state's cursor is not changed.
            if (!dragged) {
                previousState.setCursor(
                        TSECursorManager.getCursor(
                                "OverviewPan.32x32",
                                Cursor.MOVE_CURSOR));
            }

        }
    }    

    /* (non-Javadoc)
     * @see com.ralrotro.editor.TSEWindowInputState#updateVisibleArea(com.ralrotro.util.TSConstPoint, boolean)
     */
    @Override
    public boolean updateVisibleArea(
            TSConstPoint anchorPoint,
            boolean useCache)
    {
        return false;
    }

}
