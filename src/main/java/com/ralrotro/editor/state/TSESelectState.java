package com.ralrotro.editor.state;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.drawing.TSSolidGeometricObject;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.TSESolidObject;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.command.TSEMoveGroupCommand;
import com.ralrotro.editor.command.TSEResizeGraphObjectCommand;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.ui.TSEAnnotatedUI;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSConstSize;
import com.ralrotro.util.TSRect;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Timer;

/**
 * The default state of a graph window. A click selects the object under the
 * pointer, a shift- or ctrl-click adds or removes it, and a drag from empty
 * space selects the objects inside a rectangle. Dragging selected objects
 * moves them, dragging a grapple of a selected node or label resizes it,
 * dragging an edge adds a bend to it, dragging the end of a selected edge
 * reconnects it, and a double-click on a node or a label edits its text.
 */
public class TSESelectState extends TSEWindowInputState {

    /**
     * Device distance the pointer must travel from the press before a drag
     * starts.
     */
    static final int DRAG_THRESHOLD = 2;

    /**
     * Whether a region selects the objects it touches and not only those it
     * contains.
     */
    boolean partialSelection;

    // Unaligned world point and device position of the last press; null when
    // no press is being tracked.
    TSConstPoint pressPoint;
    int pressX;
    int pressY;

    // The object pressed on, or null.
    TSEObject pressedObject;

    // True when the pressed object was already selected and a release
    // without a drag must leave it as the only selected object.
    boolean selectOnlyOnRelease;

    // True once the pointer has left the press position.
    boolean dragging;

    // The object being resized, the grapple held, and the bounds before and
    // during the resize.
    TSSolidGeometricObject resizedObject;
    int grapple;
    TSConstRect startBounds;
    TSConstRect newBounds;

    // The objects being moved, with their joint bounds before the move, and
    // the current pointer position.
    boolean moving;
    List movedNodes;
    List movedEdges;
    List movedNodeLabels;
    List movedEdgeLabels;
    List movedBends;
    TSConstRect movedBounds;
    TSConstPoint movePoint;

    // Scrolls the view towards the last drag event while it lies outside the window.
    Timer scrollTimer;
    MouseEvent mouseEvent;

    /**
     * Constructs the select state.
     */
    public TSESelectState() {
        super();
        // States that end, such as the text editor, put the parent's action cursor back.
        setActionCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        scrollTimer = new Timer(50, new AutoScrollListener(this));
        scrollTimer.setCoalesce(true);
    }

    /**
     * Tells whether a selection region also selects the objects it only
     * touches.
     *
     * @return <code>true</code> if touching objects are selected,
     *         <code>false</code> if only the contained objects are.
     */
    public boolean getPartialSelection() {
        return partialSelection;
    }

    /**
     * Handles a press: starts a text edit on a double-click, a resize on a
     * grapple, a reconnection at the end of a selected edge, a region on
     * empty space, and otherwise updates the selection.
     *
     * @param event The mouse event.
     */
    public void onMousePressed(MouseEvent event) {
        // Only the current state acts on a press; presses other states hand on are ignored.
        if (!isLeftButton(event) || getGraphWindow().getCurrentState() != this) {
            return;
        }
        clearPress();

        TSConstPoint point = getNonalignedWorldPoint(event);
        TSEObject object = getObjectAt(point, null);

        if (event.getClickCount() == 2 && object instanceof TSESolidObject
                && object.getUI() instanceof TSEAnnotatedUI) {
            setState(new TSEEditTextState(this, (TSESolidObject)object));
            return;
        }

        // A side or corner grapple of a selected node or label starts a resize.
        int grappleAt = getResizeGrappleAt(point);
        if (grappleAt != 0) {
            resizedObject = (TSSolidGeometricObject)getOwnerOfGrappleAt(point);
            grapple = grappleAt;
            startBounds = new TSConstRect(getBounds(resizedObject));
            setPress(event, point);
            // The dragged sides snap to the grid itself.
            setGridOffset(0, 0);
            return;
        }

        if (startReconnection(event, point, object)) {
            return;
        }

        if (object == null) {
            // Empty space: without shift or ctrl the selection is cleared first, then a region
            // selects what the drag covers.
            if (!event.isShiftDown() && !event.isControlDown()) {
                deselectAll();
            }
            setState(new TSESelectRegionState(this, point, getGraphWindow().getGraphAt(point),
                    getPartialSelection()));
            return;
        }

        if (event.isShiftDown() || event.isControlDown()) {
            select(object, !object.isSelected());
        }
        else if (!object.isSelected()) {
            deselectAll();
            select(object, true);
        }
        else {
            selectOnlyOnRelease = true;
        }
        pressedObject = object;
        setPress(event, point);
        // Snapped drag points keep the press point's distance from the grid.
        setGridOffset(point);
    }

    /**
     * Handles a drag: resizes, moves the selection, or hands an edge drag to
     * the state that adds a bend.
     *
     * @param event The mouse event.
     */
    public void onMouseDragged(MouseEvent event) {
        if (pressPoint == null) {
            return;
        }
        if (!dragging) {
            if (Math.abs(event.getX() - pressX) <= DRAG_THRESHOLD
                    && Math.abs(event.getY() - pressY) <= DRAG_THRESHOLD) {
                return;
            }
            dragging = true;
            selectOnlyOnRelease = false;
            if (resizedObject == null) {
                if (pressedObject instanceof TSEEdge) {
                    TSECreatePNodeState bendState = new TSECreatePNodeState(this, pressPoint);
                    clearPress();
                    setState(bendState);
                    bendState.onMouseDragged(event);
                    return;
                }
                if (pressedObject == null || !pressedObject.isSelected() || !startMove()) {
                    clearPress();
                    return;
                }
            }
        }

        TSConstPoint point = getWorldPoint(event);
        if (resizedObject != null) {
            addDirtyRegion(newBounds != null ? newBounds : startBounds);
            newBounds = resizedBounds(point);
            addDirtyRegion(newBounds);
        }
        else {
            addDirtyRegion(getMovedBounds());
            movePoint = point;
            addDirtyRegion(getMovedBounds());
        }
        mouseEvent = event;
        autoScroll(this, getNonalignedWorldPoint(event), scrollTimer);
    }

    /**
     * Handles a release: finishes a resize or a move with its command, or
     * leaves a clicked selected object as the only selected one.
     *
     * @param event The mouse event.
     */
    public void onMouseReleased(MouseEvent event) {
        if (!isLeftButton(event) || pressPoint == null) {
            return;
        }
        if (resizedObject != null && newBounds != null) {
            setDirtyRegion(null);
            getGraphWindow().transmit(new TSEResizeGraphObjectCommand(resizedObject,
                    startBounds, newBounds,
                    new TSConstSize(startBounds.getWidth(), startBounds.getHeight()),
                    getGraphWindow()));
            getGraphWindow().fastRepaint();
        }
        else if (moving) {
            movePoint = getWorldPoint(event);
            setDirtyRegion(null);
            if (movePoint.getX() != pressPoint.getX() || movePoint.getY() != pressPoint.getY()) {
                getGraphWindow().transmit(new TSEMoveGroupCommand(movedNodes, movedEdges,
                        movedNodeLabels, movedEdgeLabels, movedBends,
                        pressPoint, movePoint, getGraphWindow()));
            }
            getGraphWindow().fastRepaint();
        }
        else if (selectOnlyOnRelease && pressedObject.isSelected()) {
            deselectAll();
            select(pressedObject, true);
        }
        clearPress();
    }

    /**
     * Sets the resize cursor over a grapple and, when the pointer rests on
     * the end of a selected edge, hands over to the reconnection state.
     *
     * @param event The mouse event.
     */
    public void onMouseMoved(MouseEvent event) {
        TSConstPoint point = getNonalignedWorldPoint(event);
        int grappleAt = getResizeGrappleAt(point);
        if (grappleAt != 0) {
            setCursor(getResizeCursor(grappleAt));
            return;
        }
        // Moves handed on by other states only update the cursor.
        if (getGraphWindow().getCurrentState() == this) {
            TSEReconnectEdgeState reconnectState = newReconnectState(point, getObjectAt(point, null));
            if (reconnectState != null) {
                setState(reconnectState);
                return;
            }
        }
        setCursor(getDefaultCursor());
    }

    /**
     * Paints the outlines of the objects being moved or of the object being
     * resized.
     *
     * @param g Graphics to draw with.
     */
    public void paint(TSEGraphics g) {
        if (resizedObject != null && newBounds != null) {
            g.setColor(Color.gray);
            g.drawRect(newBounds);
        }
        else if (moving && movePoint != null) {
            g.setColor(Color.gray);
            double dx = movePoint.getX() - pressPoint.getX();
            double dy = movePoint.getY() - pressPoint.getY();
            List[] lists = {movedNodes, movedNodeLabels, movedEdgeLabels, movedBends};
            for (int i = 0; i < lists.length; i++) {
                for (Iterator it = lists[i].iterator(); it.hasNext();) {
                    g.drawRect(translate(getBounds(it.next()), dx, dy));
                }
            }
        }
    }

    /**
     * Cancels a move or a resize in progress.
     */
    public void cancelAction() {
        boolean outlined = dragging;
        clearPress();
        if (outlined) {
            setDirtyRegion(null);
            getGraphWindow().fastRepaint();
        }
    }

    /**
     * Resets the state to its initial settings.
     */
    public void resetState() {
        clearPress();
        super.resetState();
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
     * Starts a reconnection if the press is near an end of a selected edge.
     */
    boolean startReconnection(MouseEvent event, TSConstPoint point, TSEObject object) {
        TSEReconnectEdgeState reconnectState = newReconnectState(point, object);
        if (reconnectState == null) {
            return false;
        }
        setState(reconnectState);
        reconnectState.onMousePressed(event);
        return true;
    }

    /**
     * Returns a reconnection state for the given object if it is a selected
     * edge whose nearer end lies within reach of the point, or null.
     */
    TSEReconnectEdgeState newReconnectState(TSConstPoint point, TSEObject object) {
        if (!(object instanceof TSEEdge) || !object.isSelected()) {
            return null;
        }
        TSEReconnectEdgeState reconnectState = new TSEReconnectEdgeState(this);
        if (reconnectState.distanceFromEndPoint((TSEEdge)object, point)
                > reconnectState.getMaxDistanceFromNode()) {
            return null;
        }
        return reconnectState;
    }

    /**
     * Gathers the selected objects to move. Edges joining two moved nodes
     * move with them; labels and bends whose owner moves are left out.
     *
     * @return <code>true</code> if there is anything to move.
     */
    boolean startMove() {
        TSEGraphManager graphManager = getGraphWindow().getGraphManager();
        movedNodes = graphManager.selectedNodes();
        // A node nested in a moved expanded node moves with it.
        for (Iterator it = movedNodes.iterator(); it.hasNext();) {
            TSGraphMember parent = ((TSENode)it.next()).getOwnerGraph().getParent();
            while (parent != null && !movedNodes.contains(parent)) {
                parent = parent.getOwnerGraph().getParent();
            }
            if (parent != null) {
                it.remove();
            }
        }
        Set nodes = new HashSet(movedNodes);
        movedEdges = new Vector();
        for (Iterator it = movedNodes.iterator(); it.hasNext();) {
            for (Iterator edgeIt = ((TSENode)it.next()).outEdges().iterator(); edgeIt.hasNext();) {
                TSEdge edge = (TSEdge)edgeIt.next();
                if (nodes.contains(edge.getTargetNode())) {
                    movedEdges.add(edge);
                }
            }
        }
        Set edges = new HashSet(movedEdges);
        movedNodeLabels = withoutOwners(graphManager.selectedNodeLabels(), nodes);
        movedEdgeLabels = withoutOwners(graphManager.selectedEdgeLabels(true), edges);
        movedBends = withoutOwners(graphManager.selectedPathNodes(true), edges);

        TSRect bounds = null;
        List[] lists = {movedNodes, movedNodeLabels, movedEdgeLabels, movedBends};
        for (int i = 0; i < lists.length; i++) {
            for (Iterator it = lists[i].iterator(); it.hasNext();) {
                TSConstRect objectBounds = getBounds(it.next());
                if (bounds == null) {
                    bounds = new TSRect(objectBounds);
                }
                else {
                    bounds.merge(objectBounds);
                }
            }
        }
        if (bounds == null) {
            return false;
        }
        movedBounds = bounds;
        movePoint = pressPoint;
        moving = true;
        return true;
    }

    /**
     * Returns the objects of the list whose owner is not in the set.
     */
    static List withoutOwners(List objects, Set owners) {
        List result = new Vector();
        for (Iterator it = objects.iterator(); it.hasNext();) {
            Object object = it.next();
            if (!owners.contains(((TSAbstractGraphObject)object).getOwner())) {
                result.add(object);
            }
        }
        return result;
    }

    /**
     * Returns the bounds of the moved objects at the current pointer
     * position.
     */
    TSConstRect getMovedBounds() {
        return translate(movedBounds, movePoint.getX() - pressPoint.getX(),
                movePoint.getY() - pressPoint.getY());
    }

    /**
     * Returns the bounds of the resized object with the held grapple's sides
     * moved to the point. A side never passes the opposite one.
     */
    TSConstRect resizedBounds(TSConstPoint point) {
        double left = startBounds.getLeft();
        double right = startBounds.getRight();
        double top = startBounds.getTop();
        double bottom = startBounds.getBottom();
        double minWidth = Math.max(((TSEObject)resizedObject).getUI().getMinimumWidth(), 1.0);
        double minHeight = Math.max(((TSEObject)resizedObject).getUI().getMinimumHeight(), 1.0);
        // Grapple codes are side bits: 1 top, 2 bottom, 4 right, 8 left; corners combine two.
        if ((grapple & 8) != 0) {
            left = Math.min(point.getX(), right - minWidth);
        }
        if ((grapple & 4) != 0) {
            right = Math.max(point.getX(), left + minWidth);
        }
        if ((grapple & 1) != 0) {
            top = Math.max(point.getY(), bottom + minHeight);
        }
        if ((grapple & 2) != 0) {
            bottom = Math.min(point.getY(), top - minHeight);
        }
        return new TSConstRect(left, bottom, right, top);
    }

    /**
     * Returns the code of the side or corner grapple under the point if it
     * belongs to a selected node or label, 0 otherwise.
     */
    int getResizeGrappleAt(TSConstPoint point) {
        int grappleAt = getGrappleAt(point);
        if (grappleAt == 0 || grappleAt == 16) {
            return 0;
        }
        TSESolidObject owner = getOwnerOfGrappleAt(point);
        if (owner instanceof TSENode || owner instanceof TSENodeLabel
                || owner instanceof TSEEdgeLabel) {
            return grappleAt;
        }
        return 0;
    }

    /**
     * Returns the resize cursor for a grapple code.
     */
    static Cursor getResizeCursor(int grappleCode) {
        switch (grappleCode) {
        case 1:
            return TSECursorManager.getCursor("NResize.32x32", Cursor.N_RESIZE_CURSOR);
        case 2:
            return TSECursorManager.getCursor("SResize.32x32", Cursor.S_RESIZE_CURSOR);
        case 4:
            return TSECursorManager.getCursor("EResize.32x32", Cursor.E_RESIZE_CURSOR);
        case 8:
            return TSECursorManager.getCursor("WResize.32x32", Cursor.W_RESIZE_CURSOR);
        case 5:
            return TSECursorManager.getCursor("NEResize.32x32", Cursor.NE_RESIZE_CURSOR);
        case 6:
            return TSECursorManager.getCursor("SEResize.32x32", Cursor.SE_RESIZE_CURSOR);
        case 9:
            return TSECursorManager.getCursor("NWResize.32x32", Cursor.NW_RESIZE_CURSOR);
        default:
            return TSECursorManager.getCursor("SWResize.32x32", Cursor.SW_RESIZE_CURSOR);
        }
    }

    /**
     * Returns the world bounds of a node, bend, connector, label or edge.
     */
    static TSConstRect getBounds(Object object) {
        if (object instanceof TSGNode) {
            return ((TSGNode)object).getBounds();
        }
        else if (object instanceof TSNodeLabel) {
            return ((TSNodeLabel)object).getBounds();
        }
        else if (object instanceof TSEdgeLabel) {
            return ((TSEdgeLabel)object).getBounds();
        }
        return ((TSDEdge)object).getBounds();
    }

    /**
     * Returns the rectangle moved by the given distance.
     */
    static TSConstRect translate(TSConstRect rect, double dx, double dy) {
        return new TSConstRect(rect.getLeft() + dx, rect.getBottom() + dy,
                rect.getRight() + dx, rect.getTop() + dy);
    }

    /**
     * Selects or deselects one object, repaints it and tells the listeners.
     */
    void select(TSEObject object, boolean selected) {
        getGraphWindow().addInvalidRegion(object);
        object.setSelected(selected);
        getGraphWindow().addInvalidRegion(object);
        getGraphWindow().updateInvalidRegions(true);
        getGraphWindow().fireGraphChangeEvent(3, true);
    }

    /**
     * Deselects everything and tells the listeners.
     */
    void deselectAll() {
        getGraphWindow().deselectAll(true);
        getGraphWindow().fireGraphChangeEvent(3, true);
    }

    void setPress(MouseEvent event, TSConstPoint point) {
        pressPoint = point;
        pressX = event.getX();
        pressY = event.getY();
    }

    void clearPress() {
        scrollTimer.stop();
        mouseEvent = null;
        pressPoint = null;
        pressedObject = null;
        selectOnlyOnRelease = false;
        dragging = false;
        resizedObject = null;
        grapple = 0;
        startBounds = null;
        newBounds = null;
        moving = false;
        movedNodes = null;
        movedEdges = null;
        movedNodeLabels = null;
        movedEdgeLabels = null;
        movedBends = null;
        movedBounds = null;
        movePoint = null;
    }

    /**
     * Scrolls the view of a dragging state toward a point outside it, the
     * timer going on scrolling while the pointer rests there; with the point
     * inside, stops the timer and paints the dirty region.
     */
    static void autoScroll(TSEWindowInputState state, TSConstPoint point, Timer scrollTimer) {
        if (!state.updateVisibleArea(point, true)) {
            scrollTimer.stop();
            state.paintDirtyRegion(true);
        }
        else if (!scrollTimer.isRunning()) {
            scrollTimer.start();
        }
    }

    /**
     * Tells whether the event is a left-button event; an event with no
     * button counts as one.
     */
    static boolean isLeftButton(MouseEvent event) {
        int modifiers = event.getModifiers();
        if ((modifiers & InputEvent.BUTTON1_MASK) == 0
                && (modifiers & InputEvent.BUTTON2_MASK) == 0
                && (modifiers & InputEvent.BUTTON3_MASK) == 0) {
            return true;
        }
        return (modifiers & InputEvent.BUTTON1_MASK) != 0;
    }
}
