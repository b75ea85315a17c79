/*
 * An editor input state that lets the user grab one end of an existing edge and drag it to another
 * node or connector, with clicks in empty space adding bend points on the way. Before a grab,
 * mouse moves and presses use distanceFromEndPoint to test whether the cursor is within
 * maxDistanceFromNode of an edge end; that call also records which end is nearer in
 * reconnectingSource. A press near an end records the old node and connector, then moves that end
 * onto an invisible 1x1 temporary node that follows the cursor on moves and drags. A release over
 * a node calls reconnectEdge, which hands the change to the graph window. cancelAction instead
 * restores the old end and original path, and a Swing timer started on mouse exit drives scrolling
 * while the cursor is outside the window.
 */
package com.ralrotro.editor.state;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGEdge;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.TSEConnector;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.ui.TSEEdgeUI;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSPoint;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.Timer;

/**
 * Mouse-driven state; the fields edge, oldNode, oldConnector, tempNode and originalPathPoints are
 * filled on a successful press and cleared together by reset or cancelAction.
 */
public class TSEReconnectEdgeState extends TSEWindowInputState {

    // The edge being reconnected.
    TSEEdge edge;

    // Stores the old end node, when edge reconnection is in progress.
    TSENode oldNode;

    //Stores the old end connector, when edge reconnection is in progress.
    TSEConnector oldConnector;

    // the center of the old end connector
    TSConstPoint sourcePoint;

    // Stores the last point clicked by the user.
    TSConstPoint lastPoint;

    // Stores the arrow head size.
    double arrowSize;

    // The state of reconnection process.
    boolean reconnecting = false;

    // The cached value which returns whether the process
    // is being done at the source end of the edge.
    boolean reconnectingSource = false;

    // Scrolls the view while the cursor is outside the window.
    Timer scrollTimer;

    // Stores the maximum distance of the currPoint from
    // the edge end point, where the edge reconnection process
    // can be started.
    double maxDistanceFromNode;

    // The last location of the cursor.
    MouseEvent mouseEvent;

    // The temporary node to reroute the edge while follow the cursor
    TSENode tempNode;

    // The original points
    Vector originalPathPoints;

    /**
     * Both the idle and the action cursor use the same reconnect cursor image.
     */
    public TSEReconnectEdgeState(TSEWindowInputState parentState) {
        super(parentState);

        reconnecting = false;

        // Sets the default cursor to reconnect edge.
        setDefaultCursor(TSECursorManager.getCursor("ReconnectEdge.32x32", 1));

        // Sets the action cursor to reconnect edge.
        setActionCursor(TSECursorManager.getCursor("ReconnectEdge.32x32", 1));

        // Goes through the setter so the default passes the same positivity check as any later
        // value.
        setMaxDistanceFromNode(getDefaultMaxDistanceFromNode());

    }

    /**
     * Before a grab, a press near an edge end starts reconnection; during reconnection, presses in
     * empty space or on edges add bend points.
     */
    public void onMousePressed(MouseEvent e) {
        // An event carrying no button bits is handled as a left-button press.
        int modifiers = e.getModifiers();
        if ((modifiers & InputEvent.BUTTON1_MASK) == 0
                && (modifiers & InputEvent.BUTTON2_MASK) == 0
                && (modifiers & InputEvent.BUTTON3_MASK) == 0) {
            modifiers += InputEvent.BUTTON1_MASK;
        }

        if ((modifiers & InputEvent.BUTTON1_MASK) != 0) {
            // Hit tests use the non-aligned point, while the temporary node and stored last point
            // use currPoint from getWorldPoint.
            TSConstPoint nonAlignedPoint = getNonalignedWorldPoint(e);
            TSConstPoint currPoint = getWorldPoint(e);
            // If the press lies inside an expanded node, objects are searched in that node's child
            // graph, otherwise in the window's top graph.
            TSENode node = getGraphWindow().getExpandedNodeAt(nonAlignedPoint);
            TSEGraph ownerGraph = node == null ? getGraphWindow().getGraph()
                                               : (TSEGraph)((TSGraphMember)node).getChildGraph();

            TSEObject hitObj = getObjectAt(nonAlignedPoint, null, ownerGraph);
            // Before reconnection, edges in the expanded node's own owner graph are also searched,
            // so an edge crossing over the expanded node can still be grabbed.
            if (node != null && !(hitObj instanceof TSEEdge) && !reconnecting) {
                hitObj = getEdgeAt(nonAlignedPoint, null, (TSEGraph)node.getOwnerGraph());
            }
            // With nothing else hit, pressing on the expanded node's frame counts as hitting the
            // node itself.
            if (hitObj == null && node != null
                    && ((TSDNode)node).intersectsNodeFrame(nonAlignedPoint)) {
                hitObj = node;
            }

            // Works out which node a drop here would connect to; it is computed even when it ends
            // up unused.
            TSENode currNode;
            if (node != null) {
                TSEConnector currConnector = getClosestConnector(node, nonAlignedPoint);
                // A specified connector under the point means the expanded node itself is meant;
                // with only the default connector, the point is mapped into the nested graph's
                // local coordinates and the last node touching it there is used instead.
                if (currConnector != ((TSDNode)node).getDefaultConnector()) {
                    currNode = node;
                } else {
                    TSPoint transPoint = new TSPoint(currPoint);
                    TSEGraph parentGraph = (TSEGraph)TSNestingManager.getNestedGraph((TSNode)node);
                    parentGraph.inverseExpandedTransformPoint(transPoint);
                    currNode = (TSENode)parentGraph.getLocalLastNodeTouchingBounds(
                            new TSConstRect(transPoint, transPoint), null);
                    if (currNode == null && ((TSDNode)node).intersectsNodeFrame(nonAlignedPoint)) {
                        currNode = node;
                    }
                }
            } else
                currNode = getNodeAt(currPoint, null);

            // Empty space adds a bend during reconnection; otherwise it drops any grabbed edge.
            if (hitObj == null) {
                if (reconnecting) {
                    addBendPoint(nonAlignedPoint);
                    lastPoint = currPoint;
                } else
                    edge = null;
                return;
            } else if (hitObj instanceof TSEEdge) {
                // During reconnection a click on an edge with no node below it also becomes a bend
                // point.
                if (reconnecting && currNode == null) {
                    addBendPoint(nonAlignedPoint);
                    lastPoint = currPoint;
                    return;
                }

                if (!reconnecting) {
                    edge = (TSEEdge)hitObj;
                    TSEEdgeUI edgeUI = (TSEEdgeUI)edge.getUI();
                    // The arrow size is the larger of the edge UI's arrow height and width.
                    arrowSize = Math.max(edgeUI.getArrowHeight(), edgeUI.getArrowWidth());

                    // Meta edges cannot be grabbed.
                    if (((TSDEdge)edge).isMetaEdge()) {
                        edge = null;
                        return;
                    }

                    // Also sets reconnectingSource, which the branch below reads to pick the end.
                    // With the default limit of 4.0, a press 3 units from the target clipping
                    // point and 20 from the source grabs the target end; at 5 units the state
                    // resets.
                    double distance = distanceFromEndPoint(edge, nonAlignedPoint);

                    if (distance <= getMaxDistanceFromNode()) {
                        if (!reconnectingSource) {
                            oldNode = (TSENode)edge.getTargetNode();
                            oldConnector = (TSEConnector)((TSDEdge)edge).getTargetConnector();
                        } else {
                            oldNode = (TSENode)edge.getSourceNode();
                            oldConnector = (TSEConnector)((TSDEdge)edge).getSourceConnector();
                        }

                        addDirtyRegion(oldNode);
                        addDirtyRegion(edge);
                        // sourcePoint is taken from the old connector's center and stays fixed for
                        // the rest of the operation.
                        sourcePoint = ((TSGNode)oldConnector).getCenter();
                    } else
                        reset();
                }
            } else if (!(hitObj instanceof TSENode)) {
                // Any hit object other than an edge or a node ends the press here.
                return;
            }
            // After reset at 178 edge is null, so a press too far from an end stops here; once
            // reconnection is running the press also ends here, and connecting to a node is done
            // in onMouseReleased.
            if (edge == null || reconnecting) {
                return;
            }
            if (!reconnecting) {
                // Starting reconnection: the temporary node is added to the main display graph so
                // it can sit anywhere under the cursor, invisible and 1x1, with one specified
                // connector for the moving end.
                TSEGraph graph = (TSEGraph)edge.getOwnerGraph();
                TSENode dummyNode = (TSENode)((TSGraph)((TSDGraphManager)graph.getOwnerGraphManager()).getMainDisplayGraph()).addNode();
                tempNode = dummyNode;
                dummyNode.setVisible(false);
                dummyNode.setCenter(currPoint);
                dummyNode.setSize(1.0, 1.0);
                TSConnector conn = dummyNode.addConnector();
                conn.setSpecified(true);
                originalPathPoints = new Vector();
                // Saves each path node's center for cancelAction and reconnectEdge, and sets each
                // one's local center to its current center.
                Iterator it = ((TSDEdge)edge).pathNodes().iterator();
                TSGNode pathNode;
                while(it.hasNext()){
                    pathNode = (TSPNode)it.next();
                    originalPathPoints.add(pathNode.getCenter());
                    pathNode.setLocalCenter(pathNode.getCenter());
                }
                // For an intergraph edge the bounds update goes to its transform graph instead of
                // its owner graph.
                if (edge.isIntergraphEdge()) {
                    graph = (TSEGraph)((TSGEdge)edge).getTransformGraph();
                }
                ((TSGraphManager)getGraphWindow().getGraphManager()).remove(edge);
                // The edge is removed before reinsertion so its end can move to the temporary
                // node; bounds are refreshed between the two steps.
                graph.updateBounds();

                // Only the grabbed end moves to the temporary node; the other end keeps its node,
                // and the moving end gets the temporary node's connector.
                if (reconnectingSource) {
                    ((TSGraphManager)getGraphWindow().getGraphManager()).insert(edge, dummyNode, edge.getTargetNode());
                    ((TSDEdge)edge).setSourceConnector(conn);
                } else {
                    ((TSGraphManager)getGraphWindow().getGraphManager()).insert(edge, edge.getSourceNode(), dummyNode);
                    ((TSDEdge)edge).setTargetConnector(conn);
                }

                ((TSDEdge)edge).setVisible(false);

                // The edge is hidden in the graph but selected; paint draws it through its UI's
                // drawSelected while the edge field is set.
                edge.setSelected(true);
                reconnecting = true;


                // lastPoint lets onMouseReleased skip a bend point when the button is released
                // where it was pressed.
                lastPoint = currPoint;
                getGraphWindow().addInvalidRegion(edge);
                getGraphWindow().drawGraph();
                getGraphWindow().fastRepaint();
                return;
            }

            if (reconnecting) {
                if (currNode != null) {

                    if (!(e.isShiftDown() || e.isControlDown())) {
                        getGraphWindow().deselectAll(false);
                    }
                    reconnectEdge(currNode, getClosestConnector(currNode, currPoint));
                } else if (reconnecting) {
                    addBendPoint(currPoint);
                    reconnecting = true;
                }
            }
            lastPoint = currPoint;
        } else {
            // Any other button abandons the operation, restoring the edge, before the parent state
            // handles the press.
            cancelAction();
            super.onMousePressed(e);
        }

    }

    /**
     * Acts only while oldNode is set, that is after a press has grabbed an end.
     */
    public void onMouseReleased(MouseEvent e) {
        int modifiers = e.getModifiers();

        if ((modifiers & InputEvent.BUTTON1_MASK) == 0
                && (modifiers & InputEvent.BUTTON2_MASK) == 0
                && (modifiers & InputEvent.BUTTON3_MASK) == 0) {
            modifiers += InputEvent.BUTTON1_MASK;
        }

        if ((modifiers & InputEvent.BUTTON1_MASK) != 0) {
            if (oldNode != null) {
                TSConstPoint currPoint = getWorldPoint(e);
                // Node resolution matches onMousePressed but uses the aligned point, and falls
                // back to the window's top graph.
                TSENode node =
                        getGraphWindow().getExpandedNodeAt(currPoint);
                TSENode currNode;
                if (node != null) {
                    TSEConnector currConnector = getClosestConnector(node, currPoint);
                    if (currConnector != ((TSDNode)node).getDefaultConnector()) {
                        currNode = node;
                    } else {
                        TSPoint transPoint = new TSPoint(currPoint);
                        TSEGraph parentGraph = (TSEGraph)TSNestingManager.getNestedGraph((TSNode)node);
                        parentGraph.inverseExpandedTransformPoint(transPoint);
                        currNode = (TSENode)parentGraph.getLocalLastNodeTouchingBounds(
                                new TSConstRect(transPoint, transPoint), null);
                        if (currNode == null && ((TSDNode)node).intersectsNodeFrame(currPoint)) {
                            currNode = node;
                        }
                    }
                } else
                    currNode = getNodeAt(currPoint, null, getGraphWindow().getGraph());

                if (currNode != null) {

                    // Shift or Control keeps the current selection; otherwise everything is
                    // deselected before reconnecting.
                    if (!(e.isShiftDown() || e.isControlDown())) {
                        getGraphWindow().deselectAll(false);
                    }
                    reconnectEdge(currNode, getClosestConnector(currNode, currPoint));
                } else if (!currPoint.equals(lastPoint)) {
                    addBendPoint(currPoint);
                }
            }
        } else {
            super.onMouseReleased(e);
        }

    }

    /**
     * Moves the edge end with the cursor; ignored until reconnection has begun.
     */
    public void onMouseDragged(MouseEvent e) {
        if (!reconnecting) {
            return;
        }

        // Dragging inside the window ends any auto-scroll started on exit.
        if (scrollTimer != null && scrollTimer.isRunning()) {
            scrollTimer.stop();
        }

        TSConstPoint currPoint = getWorldPoint(e);
        tempNode.setCenter(currPoint.getX(),currPoint.getY());
        addDirtyRegion(edge);
        // When updateVisibleArea returns false, the edge's dirty region is painted here.
        if (!updateVisibleArea(currPoint, true))
            paintDirtyRegion(false);
    }

    /**
     * Before reconnection, a cursor that is not on an edge or is farther than the limit from its
     * nearer end resets the state; distanceFromEndPoint also updates reconnectingSource here.
     */
    public void onMouseMoved(MouseEvent e) {

        if (!reconnecting) {
            TSConstPoint currPoint = getNonalignedWorldPoint(e);
            TSEObject obj =
                    getObjectAt(currPoint, null, getGraphWindow().getGraph());

            if (!(obj instanceof TSEEdge)) {
                reset();
            } else {
                double distance = distanceFromEndPoint((TSEEdge)obj, currPoint);
                if (distance > getMaxDistanceFromNode()) {
                    reset();
                }
            }
            return;
        } 
            // During reconnection a plain move also drags the temporary node, so the end follows
            // the cursor with or without a held button.
            TSConstPoint currPoint = getWorldPoint(e);
            tempNode.setCenter(currPoint.getX(),currPoint.getY());
            addDirtyRegion(edge);
            if (!updateVisibleArea(currPoint, true))
                paintDirtyRegion(false);
        
    }

    public void onMouseEntered(MouseEvent e) {
        if (scrollTimer != null && scrollTimer.isRunning()) {
            scrollTimer.stop();
        }
    }

    /**
     * Only scrolls while an end is grabbed; the 50 ms timer is created once, coalesces ticks and
     * is reused on later exits.
     */
    public void onMouseExited(MouseEvent e) {
        if (oldNode == null) {
            return;
        }

        if (scrollTimer == null) {
            scrollTimer = new Timer(50, new AutoScrollListener(this));
            scrollTimer.setCoalesce(true);
        }

        if (!scrollTimer.isRunning()) {
            scrollTimer.start();
        }

        // Stores the exit event, which getMouseEvent returns to the timer's listener, to which
        // this state is passed.
        synchronized (e) {
            setMouseEvent(e);
        }
    }

    public void paint(TSEGraphics gc) {
        if (edge != null) {
            edge.getUI().drawSelected(gc);
        }
    }

    /**
     * Adds a bendpoint at the given location.
     *
     * @param point Location of the new bendpoint.
     */
    public void addBendPoint(TSConstPoint point) {
        // The new path node goes on the edge segment at the moving end, the one attached to the
        // temporary node, so bends build up toward the cursor.
        if (point == null) {
            throw new IllegalArgumentException("null point");
        }
        TSPEdge siblingEdge;
        if (reconnectingSource)
            siblingEdge = ((TSDEdge)edge).getSourceEdge();
        else
            siblingEdge = ((TSDEdge)edge).getTargetEdge();

        edge.addPathNode(siblingEdge, point);
    }

    /**
     * Reconnects the edge under construction to a new node.
     *
     * @param newNode The node to connect this edge to.
     */
    public void reconnectEdge(TSENode newNode, TSEConnector newConnector) {
        // Snapshots the current path points, then restores the old end on the edge before the
        // graph window applies the change.
        if (newNode == null || newConnector == null) {
            throw new IllegalArgumentException("null newNode or newConnector");
        }
        Vector oldPoints = new Vector();
        TSGNode node;
        Iterator it = ((TSDEdge)edge).pathNodes().iterator();
        while(it.hasNext()){
            node = (TSPNode)it.next();
            oldPoints.add(new TSConstPoint(node.getCenter()));
        }
        // Same node, same connector and the same number of path points as at grab time count as no
        // change and are cancelled, so the original route comes back. E.g. dropping the target end
        // on its own connector without adding bends.
        if (oldNode == newNode &&
                oldConnector == newConnector &&
                oldPoints.size() == originalPathPoints.size()) {
            cancelAction();
            return;
        }

        ((TSGraphManager)getGraphWindow().getGraphManager()).remove(edge);

        if (reconnectingSource) {
            ((TSDEdge)edge).setSourceNode(oldNode);
            ((TSDEdge)edge).setSourceConnector(oldConnector);
        } else {
            //Set target node to oldNode
            ((TSDEdge)edge).setTargetNode(oldNode);
            ((TSDEdge)edge).setTargetConnector(oldConnector);
        }
        ((TSDEdge) edge).setVisible(true);
        // The window receives both the current and the original path points along with the end
        // being changed.
        getGraphWindow().reconnectEdge(edge, newNode, newConnector, reconnectingSource, oldPoints, originalPathPoints);

        // reset discards the temporary node and clears the grab state.
        reset();
    }

    /**
     * Utility method to reverse a list. A new list holding the elements
     * in reverse order is returned.
     * @param list List to reverse.
     */
    Vector reverseList(Vector list) {
        // Returns a new vector and leaves the input unchanged: [a, b, c] gives [c, b, a], null
        // gives null and an empty list gives an empty one.
        if (list == null) {
            return null;
        }
        Vector reversedList = new Vector();
        ListIterator it = list.listIterator(list.size());
        while (it.hasPrevious()) {
            reversedList.add(it.previous());
        }
        return reversedList;
    }

    /**
     * Returns the distance of the given point from
     * the target end point or the source end point.
     */
    public double distanceFromEndPoint(TSEEdge edge, TSConstPoint currPoint) {
        // Compares straight-line distances to the target and source clipping points and sets
        // reconnectingSource for the nearer one, with ties going to the source. E.g. point (3,4),
        // target at (0,0), source at (10,4): 5 against 7, so the target end is chosen and 5 is
        // returned.
        if (edge == null || currPoint == null) {
            throw new IllegalArgumentException("null edge or currPoint");
        }

        double value1;
        double x = ((TSDEdge)edge).getTargetClippingPoint().getX();
        double y = ((TSDEdge)edge).getTargetClippingPoint().getY();
        value1 = Math.sqrt((x - currPoint.getX()) *  (x - currPoint.getX()) +
                (y - currPoint.getY()) * (y - currPoint.getY()));

        x = ((TSDEdge)edge).getSourceClippingPoint().getX();
        y = ((TSDEdge)edge).getSourceClippingPoint().getY();

        double value2 = Math.sqrt((x - currPoint.getX()) *  (x - currPoint.getX()) +
                (y - currPoint.getY()) * (y - currPoint.getY()));

        if (value1 < value2) {
            reconnectingSource = false;
            return value1;
        } else {
            reconnectingSource = true;
            return value2;
        }
    }

    /**
     * Sets the maximum distance of the cursor from the edge end point.
     */
    public void setMaxDistanceFromNode(double value) {
        // The limit must be strictly positive; zero, negatives and NaN all fail the check and
        // throw.
        if (value > 0.0) {
            this.maxDistanceFromNode = value;
        } else {
            throw new IllegalArgumentException("maxDistanceFromNode <= 0");
        }
    }

    /**
     * Returns the closest connector from a point for a given node.
     */
    protected TSEConnector getClosestConnector(TSENode node, TSConstPoint point) {
        // A null node gives null; when the three-argument lookup finds no connector, the node's
        // default connector is used, so a non-null node yields a connector.
        if (node == null)
            return null;
        TSEConnector connector =
                getClosestConnector(node, point, false);
        if (connector == null) {
            connector = (TSEConnector)((TSDNode)node).getDefaultConnector();
        }
        return connector;
    }

    public TSConstPoint getSourcePoint(){
        return sourcePoint;
    }

    /**
     * Returns the value of oldNode variable.
     */
    public TSENode getOldNode() {
        return oldNode;
    }

    /**
     * Returns the value of oldConnector variable.
     */
    public TSEConnector getOldConnector() {
        return oldConnector;
    }

    /**
     * Returns the last point clicked by the user.
     */
    public TSConstPoint getLastPoint() {
        return lastPoint;
    }

    /**
     * Returns the edge to be reconnected.
     */
    public TSEEdge getEdge() {
        return edge;
    }

    /**
     * Returns the maximum distance of the cursor from the edge end point
     * where the process can be started in the new cursor form.
     */
    public double getMaxDistanceFromNode() {
        return maxDistanceFromNode;
    }

    /**
     * Limit in the same world units distanceFromEndPoint measures, used by the constructor.
     */
    public double getDefaultMaxDistanceFromNode() {
        return 4.0;
    }

    public boolean isReconnectingSource() {
        return reconnectingSource;
    }

    /**
     * Clears the grab, discards the temporary node from its owner graph and finalizes the state,
     * which also clears edge; the graph itself is not restored here.
     */
    void reset() {
        oldNode = null;
        oldConnector = null;
        originalPathPoints = null;
        if(tempNode != null) {
            ((TSNode)tempNode).getOwnerGraph().discard(tempNode);
            tempNode = null;
        }
        reconnecting = false;
        setDirtyRegion(null);
        finalizeState();
    }

    /**
     * Clears edge after the parent's finalization.
     */
    public void finalizeState() {
        super.finalizeState();
        edge = null;
    }

    /**
     * Cancels an action done by the state.
     */
    public void cancelAction() {
        // Moves the grabbed end from the temporary node back to the old node and connector,
        // restores the saved route with reroute, then repaints.
        setDirtyRegion(null);
        if (edge != null) {
            ((TSDEdge)edge).setVisible(true);
            ((TSGraphManager)getGraphWindow().getGraphManager()).remove(edge);
            if (reconnectingSource) {
                ((TSGraphManager)getGraphWindow().getGraphManager()).insert(edge, oldNode, edge.getTargetNode());
                ((TSDEdge)edge).setSourceConnector(oldConnector);
            } else {
                ((TSGraphManager)getGraphWindow().getGraphManager()).insert(edge, edge.getSourceNode(), oldNode);
                ((TSDEdge)edge).setTargetConnector(oldConnector);
            }
            edge.setSelected(true);
            ((TSDEdge)edge).reroute(originalPathPoints);
            getGraphWindow().addInvalidRegion(((TSDEdge)edge).getBounds());
            getGraphWindow().drawGraph();
            getGraphWindow().fastRepaint();
            edge = null;
        }
        // The temporary node goes too, so no invisible node stays in the graph.
        if (tempNode != null) {
            ((TSNode)tempNode).getOwnerGraph().discard(tempNode);
            tempNode = null;
        }
        reconnecting = false;
        reconnectingSource = false;

        // A repaint is needed only if an end had been grabbed.
        if (oldNode != null) {
            oldNode = null;
            getGraphWindow().fastRepaint();
        }

        if (scrollTimer != null && scrollTimer.isRunning()) {
            scrollTimer.stop();
        }
    }


    /**
     * Unlike cancelAction, this clears the grab fields without reinserting or rerouting the edge.
     */
    public void resetState() {
        oldNode = null;
        edge = null;
        reconnecting = false;
        if (getGraphWindow() != null)
            getGraphWindow().fastRepaint();
        if (scrollTimer != null && scrollTimer.isRunning()) {
            scrollTimer.stop();
        }
        super.resetState();
    }

    /**
     * Last cursor event stored by onMouseExited.
     */
    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }

    public void setMouseEvent(MouseEvent mouseEvent) {
        this.mouseEvent = mouseEvent;
    }

}
