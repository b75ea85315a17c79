package com.ralrotro.drawing;

import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSRect;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * An edge of a drawing. Its path runs from the source node through its path
 * nodes (bends) to the target node, as a chain of path edges; its ends are
 * clipped at the outlines of the end nodes, or sit on their specified
 * connectors. It holds labels.
 * <p>
 * The bends and labels follow the edge's life cycle: their
 * <code>onInsert</code>, <code>onRemove</code> and <code>onDiscard</code>
 * hooks run after the edge's own.
 */
public class TSDEdge extends TSGEdge {

    /** Flag of {@link #getBounds(int)}: the labels are included. */
    private static final int LABEL_BOUNDS = 2;

    /** Flag of {@link #getBounds(int)}: the bend rectangles are included. */
    private static final int BEND_BOUNDS = 4;

    /** The bends, from source to target. */
    private final List pathNodeList = new Vector();

    /** The segments, from source to target; one more than the bends. */
    private final List pathEdgeList = new Vector();

    /** The labels. */
    private final List labelList = new Vector();

    /** The connectors the ends attach to, or null for the default connector. */
    private TSConnector sourceConnector, targetConnector;

    /** Whether the edge is drawn. */
    private boolean visible = true;

    /** The data the nesting layer keeps on this edge, or null. */
    private Object expandedNodeExtension;

    /**
     * Creates an edge without ends; its path is one segment.
     */
    public TSDEdge() {
        TSPEdge segment = new TSPEdge();
        segment.attach(this);
        pathEdgeList.add(segment);
    }

    // Factories.

    /**
     * Creates a new path node for this edge. Subclasses override it to
     * create their own bend class.
     *
     * @return A new bend, not yet on the path.
     */
    protected TSPNode newPathNode() {
        return new TSPNode();
    }

    /**
     * Creates a new label for this edge. Subclasses override it to create
     * their own label class.
     *
     * @return A new label, not yet attached.
     */
    protected TSEdgeLabel newLabel() {
        return new TSEdgeLabel();
    }

    // Ends.

    /**
     * Sets the source node; the first segment starts at it.
     */
    public void setSourceNode(TSNode node) {
        super.setSourceNode(node);
        getSourceEdge().setSourceNode(node);
    }

    /**
     * Sets the target node; the last segment ends at it.
     */
    public void setTargetNode(TSNode node) {
        super.setTargetNode(node);
        getTargetEdge().setTargetNode(node);
    }

    /**
     * Returns the connector the source end attaches to: the one set, or else
     * the default connector of the source node.
     *
     * @return The source connector, or null if the edge has no source node.
     */
    public TSConnector getSourceConnector() {
        return connector(sourceConnector, getSourceNode());
    }

    /**
     * Sets the connector the source end attaches to. A default connector
     * counts as none, so the end follows the default connector of whatever
     * node it is on.
     *
     * @param connector A connector of the source node, or null.
     */
    public void setSourceConnector(TSConnector connector) {
        sourceConnector = own(connector);
    }

    /**
     * Returns the connector the target end attaches to: the one set, or else
     * the default connector of the target node.
     *
     * @return The target connector, or null if the edge has no target node.
     */
    public TSConnector getTargetConnector() {
        return connector(targetConnector, getTargetNode());
    }

    /**
     * Sets the connector the target end attaches to. A default connector
     * counts as none.
     *
     * @param connector A connector of the target node, or null.
     */
    public void setTargetConnector(TSConnector connector) {
        targetConnector = own(connector);
    }

    private static TSConnector connector(TSConnector connector, TSNode node) {
        if (connector == null && node instanceof TSDNode) {
            return ((TSDNode) node).getDefaultConnector();
        }
        return connector;
    }

    /**
     * Returns the connector, or null if it is the default connector of its
     * node.
     */
    private static TSConnector own(TSConnector connector) {
        if (connector != null && connector.getOwner() instanceof TSDNode
                && ((TSDNode) connector.getOwner()).getDefaultConnector() == connector) {
            return null;
        }
        return connector;
    }

    // Path.

    /**
     * Returns the first segment of the path, at the source end.
     *
     * @return The source segment.
     */
    public TSPEdge getSourceEdge() {
        return (TSPEdge) pathEdgeList.get(0);
    }

    /**
     * Returns the last segment of the path, at the target end.
     *
     * @return The target segment.
     */
    public TSPEdge getTargetEdge() {
        return (TSPEdge) pathEdgeList.get(pathEdgeList.size() - 1);
    }

    /**
     * Returns the first segment that is drawn.
     *
     * @return The source segment, or null if the edge has no ends.
     */
    public TSPEdge getFirstDrawablePEdge() {
        return hasEnds() ? getSourceEdge() : null;
    }

    /**
     * Returns the last segment that is drawn.
     *
     * @return The target segment, or null if the edge has no ends.
     */
    public TSPEdge getLastDrawablePEdge() {
        return hasEnds() ? getTargetEdge() : null;
    }

    private boolean hasEnds() {
        return getSourceNode() != null && getTargetNode() != null;
    }

    /**
     * Returns an iterator over the segments, from source to target.
     *
     * @return An iterator over a copy of the segment list.
     */
    public Iterator pathIterator() {
        return new Vector(pathEdgeList).iterator();
    }

    /**
     * Returns the number of segments: the number of bends plus one.
     *
     * @return The segment count.
     */
    public int numberOfPathEdges() {
        return pathEdgeList.size();
    }

    /**
     * Returns the bends, from source to target.
     *
     * @return A new list of the path nodes.
     */
    public List pathNodes() {
        return new Vector(pathNodeList);
    }

    /**
     * Returns an iterator over the bends, from source to target.
     *
     * @return An iterator over a copy of the bend list.
     */
    public Iterator bendIterator() {
        return pathNodes().iterator();
    }

    /**
     * Adds a bend at the given world point, splitting the given segment.
     *
     * @param segment A segment of this edge; null or an unknown segment means
     *                the last one.
     * @param point The world position of the bend.
     * @return The new bend, made by <code>newPathNode()</code>.
     */
    public TSPNode addPathNode(TSPEdge segment, TSConstPoint point) {
        TSPNode bend = insertBend(segment, newPathNode());
        bend.setCenter(point);
        bend.onInsert(this);
        return bend;
    }

    /**
     * Adds a bend at the given local point, splitting the given segment.
     *
     * @param segment A segment of this edge; null or an unknown segment means
     *                the last one.
     * @param point The local position of the bend.
     * @return The new bend, made by <code>newPathNode()</code>.
     */
    public TSPNode addLocalPathNode(TSPEdge segment, TSConstPoint point) {
        TSPNode bend = insertBend(segment, newPathNode());
        bend.setLocalCenter(point);
        bend.onInsert(this);
        return bend;
    }

    /**
     * Puts a removed bend back on the path where it is, splitting the given
     * segment.
     *
     * @param segment A segment of this edge; null or an unknown segment means
     *                the last one.
     * @param bend A bend removed from this edge.
     */
    public void insert(TSPEdge segment, TSPNode bend) {
        insertBend(segment, bend);
        bend.onInsert(this);
    }

    private TSPNode insertBend(TSPEdge segment, TSPNode bend) {
        int index = pathEdgeList.indexOf(segment);
        if (index < 0) {
            index = pathEdgeList.size() - 1;
        }
        segment = (TSPEdge) pathEdgeList.get(index);
        bend.setOwner(this);
        TSPEdge next = new TSPEdge();
        next.attach(this);
        next.setSourceNode(bend);
        next.setTargetNode(segment.getTargetNode());
        if (segment.getTargetNode() instanceof TSPNode) {
            ((TSPNode) segment.getTargetNode()).inEdge = next;
        }
        segment.setTargetNode(bend);
        bend.inEdge = segment;
        bend.outEdge = next;
        pathEdgeList.add(index + 1, next);
        pathNodeList.add(index, bend);
        return bend;
    }

    /**
     * Takes a bend off the path and discards it; the segments on both sides
     * become one.
     *
     * @param bend A bend of this edge.
     */
    public void discard(TSPNode bend) {
        remove(bend);
        bend.onDiscard(this);
    }

    /**
     * Takes a bend off the path, to be put back by <code>insert</code>; the
     * segments on both sides become one.
     *
     * @param bend A bend of this edge.
     */
    public void remove(TSPNode bend) {
        bend.onRemove(this);
        removeBend(bend);
    }

    private void removeBend(TSPNode bend) {
        int index = pathNodeList.indexOf(bend);
        TSPEdge in = (TSPEdge) pathEdgeList.get(index);
        TSPEdge out = (TSPEdge) pathEdgeList.get(index + 1);
        in.setTargetNode(out.getTargetNode());
        if (out.getTargetNode() instanceof TSPNode) {
            ((TSPNode) out.getTargetNode()).inEdge = in;
        }
        pathEdgeList.remove(index + 1);
        pathNodeList.remove(index);
        bend.inEdge = null;
        bend.outEdge = null;
        bend.setOwner(null);
    }

    /**
     * Replaces all bends by new ones at the given local points, in order from
     * source to target.
     *
     * @param points The bend positions (TSConstPoint); the ends are not
     *               included.
     */
    public void reroute(List points) {
        while (!pathNodeList.isEmpty()) {
            discard((TSPNode) pathNodeList.get(pathNodeList.size() - 1));
        }
        Iterator it = points.iterator();
        while (it.hasNext()) {
            addLocalPathNode(getTargetEdge(), (TSConstPoint) it.next());
        }
    }

    // Clipping.

    /**
     * Returns the local point the path leaves the source node towards: the
     * centre of the first bend, or the target anchor.
     */
    private TSConstPoint anchor(boolean source) {
        TSConnector connector = source ? sourceConnector : targetConnector;
        if (connector != null && connector.isSpecified()) {
            return connector.getLocalCenter();
        }
        return ((TSGNode) (source ? getSourceNode() : getTargetNode())).getLocalCenter();
    }

    private TSConstPoint clip(boolean source) {
        TSConnector connector = source ? sourceConnector : targetConnector;
        TSConstPoint from = anchor(source);
        if (connector != null && connector.isSpecified()) {
            return from;
        }
        TSConstPoint towards;
        if (pathNodeList.isEmpty()) {
            towards = anchor(!source);
        } else {
            TSPNode bend = (TSPNode) pathNodeList.get(source ? 0 : pathNodeList.size() - 1);
            towards = bend.getLocalCenter();
        }
        TSNode node = source ? getSourceNode() : getTargetNode();
        TSConstPoint point = null;
        if (node instanceof TSDNode) {
            point = ((TSDNode) node).getShape().intersection(
                    from.getX(), from.getY(), towards.getX(), towards.getY());
        }
        return (point != null) ? point : from;
    }

    /**
     * Returns, in local coordinates, where the path leaves the source node:
     * the specified source connector, or where the line towards the first
     * bend (or the target) crosses the source node's outline.
     *
     * @return A new point.
     */
    public TSConstPoint getLocalSourceClippingPoint() {
        return clip(true);
    }

    /**
     * Returns, in local coordinates, where the path meets the target node.
     *
     * @return A new point.
     */
    public TSConstPoint getLocalTargetClippingPoint() {
        return clip(false);
    }

    /**
     * Returns the source clipping point in world coordinates.
     *
     * @return A new point.
     */
    public TSConstPoint getSourceClippingPoint() {
        return getLocalSourceClippingPoint();
    }

    /**
     * Returns the target clipping point in world coordinates.
     *
     * @return A new point.
     */
    public TSConstPoint getTargetClippingPoint() {
        return getLocalTargetClippingPoint();
    }

    /**
     * Returns the path as drawn: source clipping point, bend centres, target
     * clipping point.
     */
    double[] localPoints() {
        double[] p = new double[4 + 2 * pathNodeList.size()];
        TSConstPoint source = getLocalSourceClippingPoint();
        p[0] = source.getX();
        p[1] = source.getY();
        int i = 2;
        Iterator it = pathNodeList.iterator();
        while (it.hasNext()) {
            TSPNode bend = (TSPNode) it.next();
            p[i++] = bend.getLocalCenterX();
            p[i++] = bend.getLocalCenterY();
        }
        TSConstPoint target = getLocalTargetClippingPoint();
        p[i++] = target.getX();
        p[i] = target.getY();
        return p;
    }

    /**
     * Returns the world bounds of the path and its bends.
     *
     * @return A new rectangle.
     */
    public TSConstRect getBounds() {
        return getBounds(1 | BEND_BOUNDS);
    }

    /**
     * Returns the world bounds of the path together with parts chosen by the
     * flags: 2 adds the labels, 4 adds the rectangles of the bends (7 =
     * everything; the path itself is always included).
     *
     * @param flags A mask of 1, 2 and 4.
     * @return A new rectangle.
     */
    public TSConstRect getBounds(int flags) {
        TSRect rect = new TSRect(getLocalBounds());
        if ((flags & LABEL_BOUNDS) != 0) {
            Iterator it = labelList.iterator();
            while (it.hasNext()) {
                rect.merge(((TSEdgeLabel) it.next()).getBounds());
            }
        }
        if ((flags & BEND_BOUNDS) != 0) {
            Iterator it = pathNodeList.iterator();
            while (it.hasNext()) {
                rect.merge(((TSPNode) it.next()).getBounds());
            }
        }
        return rect;
    }

    // Graph placement.

    /**
     * Returns the graph whose transform applies to this edge: the owner graph
     * of an ordinary edge; for an intergraph edge the innermost graph that
     * holds both ends, directly or nested (an end in a hide graph counts as
     * being in the graph it was hidden from).
     *
     * @return The transform graph, or null if the edge is not in a graph.
     */
    public TSDGraph getTransformGraph() {
        TSGraph owner = getOwnerGraph();
        if (owner == null || !owner.isIntergraph()) {
            return (TSDGraph) owner;
        }
        List sourceChain = ancestors((TSDGraph) getSourceNode().getOwnerGraph());
        List targetChain = ancestors((TSDGraph) getTargetNode().getOwnerGraph());
        Iterator it = sourceChain.iterator();
        while (it.hasNext()) {
            Object graph = it.next();
            if (targetChain.contains(graph)) {
                return (TSDGraph) graph;
            }
        }
        return sourceChain.isEmpty() ? null : (TSDGraph) sourceChain.get(0);
    }

    /**
     * Lists a graph and the graphs that hold it, innermost first.
     */
    private static List ancestors(TSDGraph graph) {
        List list = new Vector();
        while (graph != null) {
            if (graph.isHideGraph()) {
                graph = graph.hideFromGraph();
                continue;
            }
            list.add(graph);
            TSGraphMember parent = graph.getParent();
            graph = (parent != null) ? (TSDGraph) parent.getOwnerGraph() : null;
        }
        return list;
    }

    /**
     * Returns whether both ends of this edge lie under the greatest ancestor
     * of the manager's main display graph. An ordinary edge in a graph is
     * always reachable.
     *
     * @return true if the edge is reachable.
     */
    public boolean isReachable() {
        TSGraph owner = getOwnerGraph();
        if (owner == null) {
            return false;
        }
        if (!owner.isIntergraph()) {
            return true;
        }
        TSDGraph main = ((TSDGraphManager) owner.getOwnerGraphManager()).getMainDisplayGraph();
        if (main == null) {
            return false;
        }
        TSDGraph root = main.getGreatestAncestor();
        return rootOf(getSourceNode()) == root && rootOf(getTargetNode()) == root;
    }

    private static TSDGraph rootOf(TSNode node) {
        TSDGraph graph = (TSDGraph) node.getOwnerGraph();
        if (graph == null) {
            return null;
        }
        if (graph.isHideGraph()) {
            graph = graph.hideFromGraph();
        }
        return graph.getGreatestAncestor();
    }

    /**
     * Returns whether this edge is in a viewable part of the drawing: an
     * ordinary edge when its graph is viewable, an intergraph edge when both
     * end nodes are.
     *
     * @return true if the edge is viewable.
     */
    public boolean isViewable() {
        TSGraph owner = getOwnerGraph();
        if (owner == null) {
            return false;
        }
        if (owner.isIntergraph()) {
            return ((TSGNode) getSourceNode()).isViewable() && ((TSGNode) getTargetNode()).isViewable();
        }
        return ((TSDGraph) owner).isViewable();
    }

    /**
     * Returns whether this edge is drawn.
     *
     * @return true if the edge is visible.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Shows or hides this edge.
     *
     * @param visible true to show it.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns whether this edge is a meta edge, one that stands for hidden
     * intergraph edges. This model builds no meta edges.
     *
     * @return false.
     */
    public boolean isMetaEdge() {
        return false;
    }

    /**
     * Returns the data the nesting layer keeps on this edge.
     *
     * @return The extension, or null.
     */
    public Object getExpandedNodeExtension() {
        return expandedNodeExtension;
    }

    /**
     * Sets the data the nesting layer keeps on this edge.
     *
     * @param extension The extension, or null.
     */
    public void setExpandedNodeExtension(Object extension) {
        expandedNodeExtension = extension;
    }

    // Labels.

    /**
     * Creates a label with <code>newLabel()</code> and attaches it.
     *
     * @return The new label.
     */
    public TSEdgeLabel addLabel() {
        TSEdgeLabel label = newLabel();
        insert(label);
        return label;
    }

    /**
     * Attaches a label that has no owner (or was made for this edge).
     *
     * @param label The label to attach.
     */
    public void insert(TSEdgeLabel label) {
        label.attach(this);
        labelList.add(label);
        label.onInsert(this);
    }

    /**
     * Detaches a label; it keeps its size and position along the edge.
     *
     * @param label The label to detach.
     */
    public void remove(TSEdgeLabel label) {
        label.onRemove(this);
        labelList.remove(label);
        label.attach(null);
    }

    /**
     * Returns the labels of this edge.
     *
     * @return A new list of the labels.
     */
    public List labels() {
        return new Vector(labelList);
    }

    /**
     * Returns the number of labels.
     *
     * @return The label count.
     */
    public int numberOfLabels() {
        return labelList.size();
    }

    // Life cycle.

    /**
     * Calls the insertion hook of the bends and labels.
     */
    public void onInsert(TSGraphObject owner) {
        super.onInsert(owner);
        notifyParts(0);
    }

    /**
     * Calls the removal hook of the bends and labels.
     */
    public void onRemove(TSGraphObject owner) {
        super.onRemove(owner);
        notifyParts(1);
    }

    /**
     * Calls the discard hook of the bends and labels.
     */
    public void onDiscard(TSGraphObject owner) {
        super.onDiscard(owner);
        notifyParts(2);
    }

    private void notifyParts(int hook) {
        List parts = new Vector(pathNodeList);
        parts.addAll(labelList);
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            TSAbstractGraphObject part = (TSAbstractGraphObject) it.next();
            if (hook == 0) {
                part.onInsert(this);
            } else if (hook == 1) {
                part.onRemove(this);
            } else {
                part.onDiscard(this);
            }
        }
    }

    /**
     * Releases this edge, its bends and labels for good.
     */
    public void dispose() {
        super.dispose();
        List parts = new Vector(pathNodeList);
        parts.addAll(labelList);
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            ((TSAbstractGraphObject) it.next()).dispose();
        }
    }

    /**
     * Copies the given edge's visibility and bend positions.
     *
     * @param source The edge to copy from.
     */
    public void copy(Object source) {
        super.copy(source);
        TSDEdge other = (TSDEdge) source;
        visible = other.visible;
        List points = new Vector();
        Iterator it = other.pathNodeList.iterator();
        while (it.hasNext()) {
            points.add(((TSPNode) it.next()).getLocalCenter());
        }
        reroute(points);
    }
}
