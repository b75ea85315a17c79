package com.ralrotro.drawing;

import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSRect;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A node of a drawing: a rectangle with labels and connectors, which may own
 * a child graph shown inside it when it is expanded.
 * <p>
 * The labels and connectors follow the node's life cycle: their
 * <code>onInsert</code>, <code>onRemove</code> and <code>onDiscard</code>
 * hooks run after the node's own.
 */
public class TSDNode extends TSGNode {

    /** Flag of {@link #getBounds(int)}: the labels are included. */
    private static final int LABEL_BOUNDS = 2;

    /** Flag of {@link #getBounds(int)}: the connectors are included. */
    private static final int CONNECTOR_BOUNDS = 4;

    /** The labels. */
    private final List labelList = new Vector();

    /** The connectors added to this node; the default connector is not one of them. */
    private final List connectorList = new Vector();

    /** The default connector, made when it is first asked for. */
    private TSConnector defaultConnector;

    /** True while the bounds are set, so that the nested graph stays. */
    private boolean fitting;

    /** True once the folding manager made this node a folder. */
    private boolean folder;

    // Factories.

    /**
     * Creates a new label for this node. Subclasses override it to create
     * their own label class.
     *
     * @return A new label, not yet attached.
     */
    protected TSNodeLabel newLabel() {
        return new TSNodeLabel();
    }

    /**
     * Creates a new connector for this node. Subclasses override it to create
     * their own connector class.
     *
     * @return A new connector, not yet attached.
     */
    protected TSConnector newConnector() {
        return new TSConnector();
    }

    // Labels.

    /**
     * Creates a label with <code>newLabel()</code>, attaches it at the
     * node's centre and returns it.
     *
     * @return The new label.
     */
    public TSNodeLabel addLabel() {
        TSNodeLabel label = newLabel();
        insert(label);
        return label;
    }

    /**
     * Attaches a label that has no owner (or was made for this node).
     *
     * @param label The label to attach.
     */
    public void insert(TSNodeLabel label) {
        label.attach(this);
        labelList.add(label);
        label.onInsert(this);
    }

    /**
     * Detaches a label; it keeps its size and offset.
     *
     * @param label The label to detach.
     */
    public void remove(TSNodeLabel label) {
        label.onRemove(this);
        labelList.remove(label);
        label.attach(null);
    }

    /**
     * Returns the labels of this node.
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

    // Connectors.

    /**
     * Creates a connector with <code>newConnector()</code> at the centre of
     * this node, attaches it and returns it. It is not specified.
     *
     * @return The new connector.
     */
    public TSConnector addConnector() {
        TSConnector connector = newConnector();
        insert(connector);
        return connector;
    }

    /**
     * Attaches a connector that has no owner (or was made for this node).
     *
     * @param connector The connector to attach.
     */
    public void insert(TSConnector connector) {
        connector.setOwner(this);
        connectorList.add(connector);
        connector.onInsert(this);
    }

    /**
     * Detaches a connector. Edges attached to it fall back to the node.
     *
     * @param connector The connector to detach.
     */
    public void remove(TSConnector connector) {
        connector.onRemove(this);
        connectorList.remove(connector);
        connector.setOwner(null);
        Iterator it = inEdges().iterator();
        while (it.hasNext()) {
            TSDEdge edge = (TSDEdge) it.next();
            if (edge.getTargetConnector() == connector) {
                edge.setTargetConnector(null);
            }
        }
        it = outEdges().iterator();
        while (it.hasNext()) {
            TSDEdge edge = (TSDEdge) it.next();
            if (edge.getSourceConnector() == connector) {
                edge.setSourceConnector(null);
            }
        }
    }

    /**
     * Returns the connectors of this node: the default connector first, then
     * the added ones.
     *
     * @return A new list of the connectors.
     */
    public List connectors() {
        List list = new Vector();
        list.add(getDefaultConnector());
        list.addAll(connectorList);
        return list;
    }

    /**
     * Returns the number of connectors, the default connector included.
     *
     * @return The connector count.
     */
    public int numberOfConnectors() {
        return connectorList.size() + 1;
    }

    /**
     * Returns the default connector: an unspecified connector at the node's
     * centre that every node has. An edge end attached to no connector of its
     * own reports it, and is clipped at the node's outline. It is made with
     * <code>newConnector()</code> when first asked for.
     *
     * @return The default connector.
     */
    public TSConnector getDefaultConnector() {
        if (defaultConnector == null) {
            defaultConnector = newConnector();
            defaultConnector.setOwner(this);
        }
        return defaultConnector;
    }

    // Geometry.

    /**
     * Returns the world width.
     *
     * @return The width.
     */
    public double getWidth() {
        return getLocalWidth();
    }

    /**
     * Returns the world height.
     *
     * @return The height.
     */
    public double getHeight() {
        return getLocalHeight();
    }

    /**
     * Returns the world left side.
     *
     * @return The left.
     */
    public double getLeft() {
        return getLocalLeft();
    }

    /**
     * Returns the world right side.
     *
     * @return The right.
     */
    public double getRight() {
        return getLocalRight();
    }

    /**
     * Returns the world top side.
     *
     * @return The top.
     */
    public double getTop() {
        return getLocalTop();
    }

    /**
     * Returns the world bottom side.
     *
     * @return The bottom.
     */
    public double getBottom() {
        return getLocalBottom();
    }

    /**
     * Returns the world bounds of this node together with parts chosen by
     * the flags: 2 adds the labels, 4 adds the connectors other than the
     * default one (7 = everything; the node's own rectangle is always
     * included).
     *
     * @param flags A mask of 1, 2 and 4.
     * @return A new rectangle.
     */
    public TSConstRect getBounds(int flags) {
        TSRect rect = new TSRect(getBounds());
        if ((flags & LABEL_BOUNDS) != 0) {
            Iterator it = labelList.iterator();
            while (it.hasNext()) {
                rect.merge(((TSNodeLabel) it.next()).getBounds());
            }
        }
        if ((flags & CONNECTOR_BOUNDS) != 0) {
            Iterator it = connectorList.iterator();
            while (it.hasNext()) {
                rect.merge(((TSConnector) it.next()).getBounds());
            }
        }
        return rect;
    }

    /**
     * Returns the shape of this node, which clips the edges that meet it.
     *
     * @return The shape: the node's rectangle.
     */
    public TSNodeShape getShape() {
        return new TSNodeShape(this);
    }

    /**
     * Returns whether the world point lies on the frame of this node: inside
     * the node and, for an expanded node, outside the frame of its child
     * graph.
     *
     * @param point The world point.
     * @return true if the point hits the node's frame.
     */
    public boolean intersectsNodeFrame(TSConstPoint point) {
        if (!contains(point)) {
            return false;
        }
        if (isExpanded()) {
            return !((TSDGraph) getChildGraph()).getFrameBounds().contains(point);
        }
        return true;
    }

    /**
     * Gives this node the centre and size of the given local rectangle. The
     * nested graph of an expanded node stays where it is: the node is fitted
     * around it.
     *
     * @param rect The new local bounds.
     */
    public void setLocalBounds(TSConstRect rect) {
        fitting = true;
        super.setLocalBounds(rect);
        fitting = false;
    }

    /**
     * Moves the node and, when it is expanded (and not being fitted around
     * its nested graph), the contents of its child graph with it.
     */
    void moveCenter(double x, double y) {
        double dx = x - getLocalCenterX();
        double dy = y - getLocalCenterY();
        super.moveCenter(x, y);
        if (isExpanded() && !fitting && (dx != 0.0 || dy != 0.0)) {
            ((TSDGraph) getChildGraph()).translate(dx, dy);
        }
    }

    /**
     * Shows or hides this node.
     *
     * @param visible true to show it.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // Nesting.

    /**
     * Returns whether this node has a child graph that is not shown inside
     * it.
     *
     * @return true if the node is collapsed.
     */
    public boolean isCollapsed() {
        return getChildGraph() != null && !isExpanded();
    }

    /**
     * Returns whether this node is a folder node: one whose child graph
     * holds nodes folded into it. A folder node is marked by the folding
     * manager.
     *
     * @return true for a folder node.
     */
    public boolean isFolderNode() {
        return folder;
    }

    /**
     * Marks this node as a folder node or not.
     *
     * @param folder true for a folder node.
     */
    public void setFolderNode(boolean folder) {
        this.folder = folder;
    }

    // Life cycle.

    /**
     * Calls the insertion hook of the labels and connectors.
     */
    public void onInsert(TSGraphObject owner) {
        super.onInsert(owner);
        notifyParts(0);
    }

    /**
     * Calls the removal hook of the labels and connectors.
     */
    public void onRemove(TSGraphObject owner) {
        super.onRemove(owner);
        notifyParts(1);
    }

    /**
     * Calls the discard hook of the labels and connectors.
     */
    public void onDiscard(TSGraphObject owner) {
        super.onDiscard(owner);
        notifyParts(2);
    }

    private void notifyParts(int hook) {
        List parts = new Vector(labelList);
        parts.addAll(connectorList);
        if (defaultConnector != null) {
            parts.add(defaultConnector);
        }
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
     * Releases this node, its labels and connectors for good.
     */
    public void dispose() {
        super.dispose();
        List parts = new Vector(labelList);
        parts.addAll(connectorList);
        if (defaultConnector != null) {
            parts.add(defaultConnector);
        }
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            ((TSAbstractGraphObject) it.next()).dispose();
        }
    }
}
