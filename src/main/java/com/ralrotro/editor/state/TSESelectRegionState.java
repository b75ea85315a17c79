package com.ralrotro.editor.state;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.Timer;

/**
 * Selects the objects of a graph that lie inside a rectangle dragged from a
 * start point. With partial selection the objects the rectangle touches are
 * selected as well. The state returns to its parent on release.
 */
public class TSESelectRegionState extends TSEWindowInputState {

    /**
     * Corner where the drag started, in world coordinates.
     */
    TSConstPoint startPoint;

    /**
     * Opposite corner, or null before the first drag.
     */
    TSConstPoint currentPoint;

    /**
     * Graph whose objects are selected.
     */
    TSEGraph graph;

    /**
     * Whether touched objects are selected too.
     */
    boolean partialSelection;

    // Scrolls the view towards the last drag event while it lies outside the window.
    Timer scrollTimer;
    MouseEvent mouseEvent;

    /**
     * Constructs a region selection state.
     *
     * @param parentState The state to return to on release.
     * @param startPoint The corner where the drag started, in world
     *           coordinates.
     * @param graph The graph whose objects are selected.
     * @param partialSelection Whether the objects the rectangle only touches
     *           are selected too.
     */
    public TSESelectRegionState(TSEWindowInputState parentState, TSConstPoint startPoint,
                                TSEGraph graph, boolean partialSelection) {
        super(parentState);
        this.startPoint = startPoint;
        this.graph = graph;
        this.partialSelection = partialSelection;
        setDefaultCursor(TSECursorManager.getCursor("SelectRegion.32x32", Cursor.CROSSHAIR_CURSOR));
        setActionCursor(TSECursorManager.getCursor("SelectRegion.32x32", Cursor.CROSSHAIR_CURSOR));
        scrollTimer = new Timer(50, new AutoScrollListener(this));
        scrollTimer.setCoalesce(true);
    }

    /**
     * Stretches the rectangle to the pointer.
     *
     * @param event The mouse event.
     */
    public void onMouseDragged(MouseEvent event) {
        if (currentPoint != null) {
            addDirtyRegion(new TSConstRect(startPoint, currentPoint));
        }
        currentPoint = getNonalignedWorldPoint(event);
        addDirtyRegion(new TSConstRect(startPoint, currentPoint));
        mouseEvent = event;
        TSESelectState.autoScroll(this, currentPoint, scrollTimer);
    }

    /**
     * Selects the objects in the rectangle and returns to the parent state.
     *
     * @param event The mouse event.
     */
    public void onMouseReleased(MouseEvent event) {
        if (!TSESelectState.isLeftButton(event)) {
            return;
        }
        // A release without a drag selects nothing.
        if (currentPoint != null) {
            currentPoint = getNonalignedWorldPoint(event);
            selectObjects(new TSConstRect(startPoint, currentPoint));
        }
        finish();
    }

    /**
     * Paints the rectangle.
     *
     * @param g Graphics to draw with.
     */
    public void paint(TSEGraphics g) {
        if (currentPoint != null) {
            g.setColor(Color.gray);
            g.drawRect(new TSConstRect(startPoint, currentPoint));
        }
    }

    /**
     * Drops the rectangle and returns to the parent state.
     */
    public void cancelAction() {
        finish();
    }

    /**
     * Returns the last drag event, towards which the view scrolls.
     *
     * @return The mouse event, or null.
     */
    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }

    /**
     * Selects the viewable nodes, edges and labels of the graph that the
     * rectangle contains, or touches with partial selection.
     */
    void selectObjects(TSConstRect rect) {
        for (Iterator it = graph.nodes().iterator(); it.hasNext();) {
            TSDNode node = (TSDNode)it.next();
            if (node.isViewable() && isInRegion(rect, node.getBounds())) {
                ((TSEObject)node).setSelected(true);
            }
            for (Iterator labelIt = node.labels().iterator(); labelIt.hasNext();) {
                TSNodeLabel label = (TSNodeLabel)labelIt.next();
                if (label.isViewable() && isInRegion(rect, label.getBounds())) {
                    ((TSEObject)label).setSelected(true);
                }
            }
        }
        for (Iterator it = graph.edges().iterator(); it.hasNext();) {
            TSDEdge edge = (TSDEdge)it.next();
            if (edge.isViewable() && isInRegion(rect, edge.getBounds())) {
                ((TSEObject)edge).setSelected(true);
            }
            for (Iterator labelIt = edge.labels().iterator(); labelIt.hasNext();) {
                TSEdgeLabel label = (TSEdgeLabel)labelIt.next();
                if (label.isViewable() && isInRegion(rect, label.getBounds())) {
                    ((TSEObject)label).setSelected(true);
                }
            }
        }
        getGraphWindow().fireGraphChangeEvent(3, true);
    }

    /**
     * Tells whether an object with the given bounds is selected by the
     * rectangle.
     */
    boolean isInRegion(TSConstRect rect, TSConstRect bounds) {
        return partialSelection ? rect.intersects(bounds) : rect.contains(bounds);
    }

    /**
     * Erases the rectangle and returns to the parent state.
     */
    void finish() {
        scrollTimer.stop();
        setDirtyRegion(null);
        currentPoint = null;
        finalizeState();
        getGraphWindow().drawGraph();
        getGraphWindow().fastRepaint();
    }
}
