package com.ralrotro.drawing;

import com.ralrotro.drawing.data.TSGraphData;
import com.ralrotro.drawing.data.TSGraphTopology;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSRect;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A graph of a drawing: its nodes and edges have geometry, it has margins (its
 * tailor), a layout style and a viewability.
 * <p>
 * A nested graph is shown inside its expanded parent node in the coordinates
 * of the graph that holds the parent: its expansion transform is the
 * identity, and moving the parent node's centre moves the nested contents with
 * it. A
 * graph is displayed when it is the manager's main display graph or is nested
 * in an expanded node of a displayed graph; only then does it have a
 * local-to-main-display transform. Setting the bounds of an expanded node
 * fits it around its nested graph, which stays where it is.
 */
public class TSDGraph extends com.ralrotro.graph.TSGraph {

    /** The margins. */
    private final TSGraphTailor tailor = new TSGraphTailor();

    /** The layout style. */
    private String layoutStyle = "hierarchical";

    /** Whether the layout keeps the node shapes. */
    private boolean shapesRespected = true;

    /** The viewability set with setViewability. */
    private boolean viewable = true;

    /** For a hide graph, the graph its nodes were hidden from. */
    private TSDGraph hideFromGraph;

    // Factories.

    /**
     * Creates a new drawing node.
     *
     * @return A new node, not yet inserted.
     */
    protected TSNode newNode() {
        return new TSDNode();
    }

    /**
     * Creates a new drawing edge.
     *
     * @return A new edge, not yet inserted.
     */
    protected TSEdge newEdge() {
        return new TSDEdge();
    }

    /**
     * Creates a node of the given type with <code>newNode(int)</code> and
     * inserts it.
     *
     * @param type The node type.
     * @return The new node.
     */
    public TSDNode addNode(int type) {
        TSDNode node = (TSDNode) newNode(type);
        insert(node);
        return node;
    }

    // Nesting and display.

    /**
     * Returns the main display graph of this graph's manager.
     *
     * @return The main display graph, or null if the graph has no manager.
     */
    public TSDGraph getMainDisplayGraph() {
        TSDGraphManager manager = (TSDGraphManager) getOwnerGraphManager();
        return (manager != null) ? manager.getMainDisplayGraph() : null;
    }

    /**
     * Returns whether this is the main display graph of its manager.
     *
     * @return true for the main display graph.
     */
    public boolean isMainDisplayGraph() {
        return getOwnerGraphManager() != null && getMainDisplayGraph() == this;
    }

    /**
     * Returns the outermost graph of the nesting chain of this graph: the
     * graph reached by going from graph to the graph of its parent while
     * there is one.
     *
     * @return The greatest ancestor; this graph if it is not nested.
     */
    public TSDGraph getGreatestAncestor() {
        TSDGraph graph = this;
        while (graph.getParent() != null && graph.getParent().getOwnerGraph() != null) {
            graph = (TSDGraph) graph.getParent().getOwnerGraph();
        }
        return graph;
    }

    /**
     * Returns whether this is a hide graph: a graph that holds nodes hidden
     * from another graph.
     *
     * @return true for a hide graph.
     */
    public boolean isHideGraph() {
        return hideFromGraph != null;
    }

    /**
     * Returns the graph the nodes of this hide graph were hidden from.
     *
     * @return That graph, or null if this is not a hide graph.
     */
    public TSDGraph hideFromGraph() {
        return hideFromGraph;
    }

    /**
     * Makes this graph a hide graph for the given graph, or an ordinary graph
     * again.
     *
     * @param graph The graph the hidden nodes come from, or null.
     */
    public void setHideFromGraph(TSDGraph graph) {
        hideFromGraph = graph;
    }

    /**
     * Returns whether this graph is viewable: its viewability is on, it is
     * not a hide graph, and it is the main display graph, or a nested
     * graph's parent is expanded and in a viewable graph.
     *
     * @return true if the graph is viewable.
     */
    public boolean isViewable() {
        if (!viewable || isHideGraph()) {
            return false;
        }
        TSGraphMember parent = getParent();
        if (parent == null || isMainDisplayGraph()) {
            return true;
        }
        return parent.isExpanded() && parent.getOwnerGraph() != null
                && ((TSDGraph) parent.getOwnerGraph()).isViewable();
    }

    /**
     * Sets the viewability of this graph.
     *
     * @param viewable The new viewability.
     */
    public void setViewability(boolean viewable) {
        this.viewable = viewable;
    }

    /**
     * Returns whether this graph is displayed: it is the main display graph,
     * or it is nested in an expanded node of a displayed graph.
     */
    private boolean isDisplayed() {
        if (isMainDisplayGraph()) {
            return true;
        }
        TSGraphMember parent = getParent();
        return parent != null && parent.isExpanded() && parent.getOwnerGraph() != null
                && ((TSDGraph) parent.getOwnerGraph()).isDisplayed();
    }

    /**
     * Returns the transform from this graph's local coordinates to those of
     * the main display graph.
     *
     * @return A new identity transform for a displayed graph, null for a graph
     *         that is not displayed.
     */
    public TSExpTransform getLocalToMainDisplayGraphTransform() {
        return isDisplayed() ? new TSExpTransform() : null;
    }

    /**
     * Returns a copy of the expansion transform of this graph, from its local
     * coordinates to those of the graph that holds its parent.
     *
     * @return A new transform: the identity.
     */
    public TSExpTransform getClonedTransform() {
        return new TSExpTransform();
    }

    /**
     * Maps a point from this graph's local coordinates to those of the graph
     * that holds its parent. The expansion transform is the identity, so the
     * point stays.
     *
     * @param point The point to map, changed in place.
     */
    public void expandedTransformPoint(TSPoint point) {
        // The expansion transform is the identity: nothing to do.
    }

    /**
     * Maps a point from the coordinates of the graph that holds the parent to
     * this graph's local coordinates. The expansion transform is the
     * identity, so the point stays.
     *
     * @param point The point to map, changed in place.
     */
    public void inverseExpandedTransformPoint(TSPoint point) {
        // The expansion transform is the identity: nothing to do.
    }

    /**
     * Moves every node and bend of this graph, and the bends of intergraph
     * edges whose transform graph it is, by the given amount. Nested graphs
     * of expanded nodes move with their nodes.
     */
    void translate(double dx, double dy) {
        Iterator it = nodes().iterator();
        while (it.hasNext()) {
            TSGNode node = (TSGNode) it.next();
            node.setLocalCenter(node.getLocalCenterX() + dx, node.getLocalCenterY() + dy);
        }
        it = ownedEdges().iterator();
        while (it.hasNext()) {
            Iterator bends = ((TSDEdge) it.next()).bendIterator();
            while (bends.hasNext()) {
                TSGNode bend = (TSGNode) bends.next();
                bend.setLocalCenter(bend.getLocalCenterX() + dx, bend.getLocalCenterY() + dy);
            }
        }
    }

    /**
     * Returns the edges drawn in this graph: its own edges, and the
     * intergraph edges whose transform graph it is.
     */
    private List ownedEdges() {
        List list = edges();
        if (getOwnerGraphManager() != null && !isIntergraph()) {
            Iterator it = getOwnerGraphManager().intergraphEdges().iterator();
            while (it.hasNext()) {
                TSDEdge edge = (TSDEdge) it.next();
                if (edge.getTransformGraph() == this) {
                    list.add(edge);
                }
            }
        }
        return list;
    }

    /**
     * Returns the edges of this graph whose ends do not both lie in it: every
     * edge of an intergraph, none of an ordinary graph.
     *
     * @return A new list.
     */
    public List disconnectedEdges() {
        List list = new Vector();
        Iterator it = edges().iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            if (edge.getSourceNode().getOwnerGraph() != this || edge.getTargetNode().getOwnerGraph() != this) {
                list.add(edge);
            }
        }
        return list;
    }

    // Bounds.

    /**
     * Returns the local bounds of the contents: the nodes with their labels
     * and connectors, the edges with their labels and bends, and the
     * intergraph edges drawn in this graph.
     *
     * @return A new rectangle; an empty rectangle at the centre of its node
     *         for an empty nested graph, at the origin for another empty
     *         graph.
     */
    public TSConstRect getLocalBounds() {
        TSRect rect = null;
        Iterator it = nodes().iterator();
        while (it.hasNext()) {
            rect = merge(rect, ((TSDNode) it.next()).getBounds(7));
        }
        it = ownedEdges().iterator();
        while (it.hasNext()) {
            rect = merge(rect, ((TSDEdge) it.next()).getBounds(7));
        }
        if (rect == null && getParent() instanceof TSGNode) {
            // An empty nested graph lies at the centre of its node.
            TSConstPoint center = ((TSGNode) getParent()).getLocalCenter();
            return new TSConstRect(center, center);
        }
        return (rect != null) ? rect : new TSConstRect(0.0, 0.0, 0.0, 0.0);
    }

    private static TSRect merge(TSRect rect, TSConstRect other) {
        if (rect == null) {
            return new TSRect(other);
        }
        rect.merge(other);
        return rect;
    }

    /**
     * Returns the local bounds widened by the tailor's margins: on each side
     * the constant margin plus the proportional margin times the width (left,
     * right) or height (bottom, top) of the contents.
     *
     * @return A new rectangle.
     */
    public TSConstRect getLocalFrameBounds() {
        TSConstRect bounds = getLocalBounds();
        double w = bounds.getWidth();
        double h = bounds.getHeight();
        return new TSRect(
                bounds.getLeft() - tailor.getLeftConstantMargin() - tailor.getLeftProportionalMargin() * w,
                bounds.getBottom() - tailor.getBottomConstantMargin() - tailor.getBottomProportionalMargin() * h,
                bounds.getRight() + tailor.getRightConstantMargin() + tailor.getRightProportionalMargin() * w,
                bounds.getTop() + tailor.getTopConstantMargin() + tailor.getTopProportionalMargin() * h);
    }

    /**
     * Returns the frame bounds in world coordinates.
     *
     * @return A new rectangle.
     */
    public TSConstRect getFrameBounds() {
        return getLocalFrameBounds();
    }

    /**
     * Returns the width of the frame bounds.
     *
     * @return The width.
     */
    public double getWidth() {
        return getFrameBounds().getWidth();
    }

    /**
     * Returns the height of the frame bounds.
     *
     * @return The height.
     */
    public double getHeight() {
        return getFrameBounds().getHeight();
    }

    /**
     * Returns the left of the local bounds.
     */
    public double getLocalLeft() {
        return getLocalBounds().getLeft();
    }

    /**
     * Returns the right of the local bounds.
     */
    public double getLocalRight() {
        return getLocalBounds().getRight();
    }

    /**
     * Returns the bottom of the local bounds.
     */
    public double getLocalBottom() {
        return getLocalBounds().getBottom();
    }

    /**
     * Returns the top of the local bounds.
     */
    public double getLocalTop() {
        return getLocalBounds().getTop();
    }

    /**
     * Returns whether the local rectangle (left, bottom, right, top) meets
     * the frame of this graph.
     *
     * @return true if they intersect.
     */
    public boolean locallyIntersects(double left, double bottom, double right, double top) {
        return getLocalFrameBounds().intersects(new TSConstRect(left, bottom, right, top));
    }

    /**
     * Brings the bounds up to date after the contents changed. The bounds
     * follow the contents; this tells an expanded parent node through
     * <code>notifyParentOnBoundsUpdate()</code>.
     */
    public void updateBounds() {
        notifyParentOnBoundsUpdate();
    }

    /**
     * Called by <code>updateBounds()</code> so that the parent of a nested
     * graph can fit itself around the graph. Subclasses override it.
     */
    protected void notifyParentOnBoundsUpdate() {
    }

    // Settings.

    /**
     * Returns the margin settings of this graph.
     *
     * @return The tailor.
     */
    public TSGraphTailor getTailor() {
        return tailor;
    }

    /**
     * Returns the layout style.
     *
     * @return The style name; "hierarchical" for a new graph.
     */
    public String getLayoutStyle() {
        return layoutStyle;
    }

    /**
     * Sets the layout style.
     *
     * @param style The style name.
     */
    public void setLayoutStyle(String style) {
        layoutStyle = style;
    }

    /**
     * Returns whether the layout keeps the shapes of the nodes.
     *
     * @return The current setting.
     */
    public boolean areShapesRespected() {
        return shapesRespected;
    }

    /**
     * Returns the setting a new graph has for respecting node shapes.
     *
     * @return true.
     */
    public boolean areShapesRespectedByDefault() {
        return true;
    }

    /**
     * Sets whether the layout keeps the shapes of the nodes.
     *
     * @param respected The new setting.
     */
    public void setShapesRespected(boolean respected) {
        shapesRespected = respected;
    }

    /**
     * Maps a class name written by an old version to the current one: a name
     * in the old package tree <code>ralrotro.</code> moves to
     * <code>com.ralrotro.</code>.
     *
     * @param className The class name read, possibly null.
     * @return The current class name.
     */
    public String mapGET3ClassName(String className) {
        if (className != null && className.startsWith("ralrotro.")) {
            return "com." + className;
        }
        return className;
    }

    /**
     * Copies the tag, margins, layout style and shape setting of the given
     * graph; its contents are not copied.
     *
     * @param source The graph to copy from.
     */
    public void copy(Object source) {
        super.copy(source);
        TSDGraph other = (TSDGraph) source;
        tailor.copy(other.tailor);
        layoutStyle = other.layoutStyle;
        shapesRespected = other.shapesRespected;
    }

    // Counts.

    /**
     * Returns the number of labels of the nodes of this graph.
     *
     * @return The node label count.
     */
    public int numberOfNodeLabels() {
        int count = 0;
        Iterator it = nodes().iterator();
        while (it.hasNext()) {
            count += ((TSDNode) it.next()).numberOfLabels();
        }
        return count;
    }

    /**
     * Returns the number of labels of the edges of this graph.
     *
     * @return The edge label count.
     */
    public int numberOfEdgeLabels() {
        int count = 0;
        Iterator it = edges().iterator();
        while (it.hasNext()) {
            count += ((TSDEdge) it.next()).numberOfLabels();
        }
        return count;
    }

    // Topology.

    /**
     * Records the geometry of this graph into the given data: node centres,
     * sizes, labels and connectors, edge bends, labels and connectors (those
     * of the intergraph edges that meet this graph included) and the margins.
     *
     * @param data The record to fill.
     * @return The topology, which <code>setTopology</code> restores.
     */
    public TSGraphTopology getTopology(TSGraphData data) {
        return new TSGraphTopology(this, data);
    }

    /**
     * Puts back the geometry recorded in the given topology.
     *
     * @param topology A topology of this graph.
     */
    public void setTopology(TSGraphTopology topology) {
        topology.restore();
    }

    // Hit testing.

    private static boolean accepts(TSGeometricObject object, TSGraphObject owner, TSConstRect rect) {
        return (owner == null || object.getOwner() == owner)
                && object.locallyIntersects(rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());
    }

    /**
     * Returns the topmost visible node whose rectangle meets the world
     * rectangle.
     *
     * @param rect The world rectangle.
     * @param owner The required owner, or null for any.
     * @return The last such node in drawing order, or null.
     */
    public TSDNode getLastNodeTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        return getLocalLastNodeTouchingBounds(rect, owner);
    }

    /**
     * Returns the topmost visible node whose rectangle meets the local
     * rectangle.
     *
     * @param rect The local rectangle.
     * @param owner The required owner, or null for any.
     * @return The last such node in drawing order, or null.
     */
    public TSDNode getLocalLastNodeTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        List list = nodes();
        for (int i = list.size() - 1; i >= 0; i--) {
            TSDNode node = (TSDNode) list.get(i);
            if (node.isVisible() && accepts(node, owner, rect)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Returns the topmost visible edge of this graph whose path meets the
     * rectangle.
     *
     * @param rect The world rectangle.
     * @param owner The required owner, or null for any.
     * @return The last such edge in drawing order, or null.
     */
    public TSDEdge getLastEdgeTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        List list = edges();
        for (int i = list.size() - 1; i >= 0; i--) {
            TSDEdge edge = (TSDEdge) list.get(i);
            if (edge.isVisible() && accepts(edge, owner, rect)) {
                return edge;
            }
        }
        return null;
    }

    /**
     * Returns the topmost visible and viewable edge of this intergraph whose
     * path meets the rectangle and whose transform graph is displayed.
     *
     * @param rect The world rectangle.
     * @param owner The required owner, or null for any.
     * @return The last such edge in drawing order, or null.
     */
    public TSDEdge getLastIntergraphEdgeTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        List list = edges();
        for (int i = list.size() - 1; i >= 0; i--) {
            TSDEdge edge = (TSDEdge) list.get(i);
            if (edge.isVisible() && edge.isViewable() && edge.getTransformGraph() != null
                    && edge.getTransformGraph().getLocalToMainDisplayGraphTransform() != null
                    && accepts(edge, owner, rect)) {
                return edge;
            }
        }
        return null;
    }

    /**
     * Returns the topmost label of a node of this graph that meets the
     * rectangle.
     *
     * @param rect The world rectangle.
     * @param owner The required owner node, or null for any.
     * @return The last such label in drawing order, or null.
     */
    public TSNodeLabel getLastNodeLabelTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        List list = nodes();
        for (int i = list.size() - 1; i >= 0; i--) {
            List labels = ((TSDNode) list.get(i)).labels();
            for (int j = labels.size() - 1; j >= 0; j--) {
                TSNodeLabel label = (TSNodeLabel) labels.get(j);
                if (label.isVisible() && accepts(label, owner, rect)) {
                    return label;
                }
            }
        }
        return null;
    }

    /**
     * Returns the topmost label of an edge drawn in this graph (intergraph
     * edges included) that meets the rectangle.
     *
     * @param rect The world rectangle.
     * @param owner The required owner edge, or null for any.
     * @return The last such label in drawing order, or null.
     */
    public TSEdgeLabel getLastEdgeLabelTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        List list = ownedEdges();
        for (int i = list.size() - 1; i >= 0; i--) {
            List labels = ((TSDEdge) list.get(i)).labels();
            for (int j = labels.size() - 1; j >= 0; j--) {
                TSEdgeLabel label = (TSEdgeLabel) labels.get(j);
                if (label.isVisible() && accepts(label, owner, rect)) {
                    return label;
                }
            }
        }
        return null;
    }

    /**
     * Returns the topmost specified connector of a node of this graph that
     * meets the rectangle. Unspecified connectors, the default ones among
     * them, are not drawn and not hit.
     *
     * @param rect The world rectangle.
     * @param owner The required owner node, or null for any.
     * @return The last such connector in drawing order, or null.
     */
    public TSConnector getLastConnectorTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        List list = nodes();
        for (int i = list.size() - 1; i >= 0; i--) {
            TSDNode node = (TSDNode) list.get(i);
            List connectors = node.connectors();
            for (int j = connectors.size() - 1; j >= 0; j--) {
                TSConnector connector = (TSConnector) connectors.get(j);
                if (node.isVisible() && connector.isSpecified() && accepts(connector, owner, rect)) {
                    return connector;
                }
            }
        }
        return null;
    }

    /**
     * Returns the topmost bend of an edge drawn in this graph (intergraph
     * edges included) that meets the rectangle.
     *
     * @param rect The world rectangle.
     * @param owner The required owner edge, or null for any.
     * @return The last such bend in drawing order, or null.
     */
    public TSPNode getLastPathNodeTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        List list = ownedEdges();
        for (int i = list.size() - 1; i >= 0; i--) {
            TSDEdge edge = (TSDEdge) list.get(i);
            List bends = edge.pathNodes();
            for (int j = bends.size() - 1; j >= 0; j--) {
                TSPNode bend = (TSPNode) bends.get(j);
                if (edge.isVisible() && accepts(bend, owner, rect)) {
                    return bend;
                }
            }
        }
        return null;
    }

    /**
     * Returns the topmost segment of an edge drawn in this graph (intergraph
     * edges included) that meets the rectangle.
     *
     * @param rect The world rectangle.
     * @param owner The required owner edge, or null for any.
     * @return The last such segment in drawing order, or null.
     */
    public TSPEdge getLastPathEdgeTouchingBounds(TSConstRect rect, TSGeometricObject owner) {
        List list = ownedEdges();
        for (int i = list.size() - 1; i >= 0; i--) {
            TSDEdge edge = (TSDEdge) list.get(i);
            if (!edge.isVisible()) {
                continue;
            }
            List segments = new Vector();
            Iterator it = edge.pathIterator();
            while (it.hasNext()) {
                segments.add(it.next());
            }
            for (int j = segments.size() - 1; j >= 0; j--) {
                TSPEdge segment = (TSPEdge) segments.get(j);
                if (accepts(segment, owner, rect)) {
                    return segment;
                }
            }
        }
        return null;
    }
}
