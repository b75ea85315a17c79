package com.ralrotro.drawing;

import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;

/**
 * A node with geometry: a centre and a size. It is the common base of drawing
 * nodes, path nodes (bends) and connectors.
 * <p>
 * Local coordinates are those of the node's transform graph. A nested graph
 * shares the coordinates of the graph that holds its parent node (its
 * expansion transform is the identity), so local and world coordinates are
 * the same; the world methods are kept apart for the callers that mean world
 * coordinates.
 */
public class TSGNode extends com.ralrotro.graph.TSNode implements TSSolidGeometricObject {

    /** The centre in local coordinates. */
    private double centerX, centerY;

    /** The size. */
    private double width = 60.0, height = 40.0;

    /** Whether the node is drawn. */
    boolean visible = true;

    // Ownership.

    /**
     * Sets the owner of this node: the graph of a node, the edge of a path
     * node, the node of a connector.
     *
     * @param owner The new owner, possibly null.
     */
    public void setOwner(TSGraphObject owner) {
        super.setOwner(owner);
    }

    /**
     * Returns whether this is a path node (a bend of an edge).
     *
     * @return true for a path node.
     */
    public boolean isPathNode() {
        return false;
    }

    /**
     * Returns the graph whose local-to-main-display transform applies to this
     * node: the owner graph of a node, the transform graph of the edge of a
     * path node, that of the node of a connector.
     *
     * @return The transform graph, or null if the node is not owned.
     */
    public TSDGraph getTransformGraph() {
        TSGraphObject owner = getOwner();
        if (owner instanceof TSGEdge) {
            return ((TSGEdge) owner).getTransformGraph();
        }
        if (owner instanceof TSGNode) {
            return ((TSGNode) owner).getTransformGraph();
        }
        return (owner instanceof TSDGraph) ? (TSDGraph) owner : null;
    }

    /**
     * Returns whether this node is in a viewable part of the drawing: its
     * owner (graph, edge or node) is viewable.
     *
     * @return true if the node is viewable.
     */
    public boolean isViewable() {
        TSGraphObject owner = getOwner();
        if (owner instanceof TSDGraph) {
            return ((TSDGraph) owner).isViewable();
        }
        if (owner instanceof TSDEdge) {
            return ((TSDEdge) owner).isViewable();
        }
        if (owner instanceof TSGNode) {
            return ((TSGNode) owner).isViewable();
        }
        return false;
    }

    /**
     * Returns whether this node is drawn.
     *
     * @return true if the node is visible.
     */
    public boolean isVisible() {
        return visible;
    }

    // Size.

    /**
     * Returns the width of this node.
     *
     * @return The width in local units.
     */
    public double getLocalWidth() {
        return width;
    }

    /**
     * Returns the height of this node.
     *
     * @return The height in local units.
     */
    public double getLocalHeight() {
        return height;
    }

    /**
     * Sets the size of this node; its centre stays.
     *
     * @param width The new width.
     * @param height The new height.
     */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    // Centre.

    /**
     * Returns the x of the centre in local coordinates.
     *
     * @return The local centre x.
     */
    public double getLocalCenterX() {
        return centerX;
    }

    /**
     * Returns the y of the centre in local coordinates.
     *
     * @return The local centre y.
     */
    public double getLocalCenterY() {
        return centerY;
    }

    /**
     * Returns the centre in local coordinates.
     *
     * @return A new point.
     */
    public TSConstPoint getLocalCenter() {
        return new TSConstPoint(getLocalCenterX(), getLocalCenterY());
    }

    /**
     * Moves the centre to the given local position.
     *
     * @param x The new local centre x.
     * @param y The new local centre y.
     */
    public void setLocalCenter(double x, double y) {
        moveCenter(x, y);
    }

    /**
     * Moves the centre to the given local position.
     *
     * @param point The new local centre.
     */
    public void setLocalCenter(TSConstPoint point) {
        setLocalCenter(point.getX(), point.getY());
    }

    /**
     * Moves the centre horizontally.
     *
     * @param x The new local centre x.
     */
    public void setLocalCenterX(double x) {
        setLocalCenter(x, getLocalCenterY());
    }

    /**
     * Moves the centre vertically.
     *
     * @param y The new local centre y.
     */
    public void setLocalCenterY(double y) {
        setLocalCenter(getLocalCenterX(), y);
    }

    /**
     * Stores a new local centre. Subclasses that keep their position
     * elsewhere (connectors) or move other objects with them (expanded nodes)
     * override it.
     */
    void moveCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    /**
     * Returns the x of the centre in world coordinates.
     *
     * @return The centre x.
     */
    public double getCenterX() {
        return getLocalCenterX();
    }

    /**
     * Returns the y of the centre in world coordinates.
     *
     * @return The centre y.
     */
    public double getCenterY() {
        return getLocalCenterY();
    }

    /**
     * Returns the centre in world coordinates.
     *
     * @return A new point.
     */
    public TSConstPoint getCenter() {
        return new TSConstPoint(getCenterX(), getCenterY());
    }

    /**
     * Moves the centre to the given world position.
     *
     * @param x The new centre x.
     * @param y The new centre y.
     */
    public void setCenter(double x, double y) {
        setLocalCenter(x, y);
    }

    /**
     * Moves the centre to the given world position.
     *
     * @param point The new centre.
     */
    public void setCenter(TSConstPoint point) {
        setCenter(point.getX(), point.getY());
    }

    // Bounds.

    /**
     * Returns the left side in local coordinates.
     *
     * @return The local left.
     */
    public double getLocalLeft() {
        return getLocalCenterX() - getLocalWidth() / 2.0;
    }

    /**
     * Returns the right side in local coordinates.
     *
     * @return The local right.
     */
    public double getLocalRight() {
        return getLocalCenterX() + getLocalWidth() / 2.0;
    }

    /**
     * Returns the bottom side in local coordinates (y grows upward).
     *
     * @return The local bottom.
     */
    public double getLocalBottom() {
        return getLocalCenterY() - getLocalHeight() / 2.0;
    }

    /**
     * Returns the top side in local coordinates (y grows upward).
     *
     * @return The local top.
     */
    public double getLocalTop() {
        return getLocalCenterY() + getLocalHeight() / 2.0;
    }

    /**
     * Returns the rectangle of this node in local coordinates.
     *
     * @return A new rectangle.
     */
    public TSConstRect getLocalBounds() {
        return new TSConstRect(getLocalLeft(), getLocalBottom(), getLocalRight(), getLocalTop());
    }

    /**
     * Returns the rectangle of this node in world coordinates.
     *
     * @return A new rectangle.
     */
    public TSConstRect getBounds() {
        return getLocalBounds();
    }

    /**
     * Gives this node the centre and size of the given local rectangle.
     *
     * @param rect The new local bounds.
     */
    public void setLocalBounds(TSConstRect rect) {
        setSize(rect.getWidth(), rect.getHeight());
        setLocalCenter(rect.getCenterX(), rect.getCenterY());
    }

    /**
     * Gives this node the centre and size of the given world rectangle.
     *
     * @param rect The new bounds.
     */
    public void setBounds(TSConstRect rect) {
        setLocalBounds(rect);
    }

    /**
     * Returns whether the local rectangle (left, bottom, right, top) meets
     * this node's rectangle.
     *
     * @return true if they intersect.
     */
    public boolean locallyIntersects(double left, double bottom, double right, double top) {
        return getLocalLeft() <= Math.max(left, right) && getLocalRight() >= Math.min(left, right)
                && getLocalBottom() <= Math.max(bottom, top) && getLocalTop() >= Math.min(bottom, top);
    }

    /**
     * Returns whether this node's rectangle holds the given world point.
     *
     * @param point The point.
     * @return true if the point is inside or on the border.
     */
    public boolean contains(TSConstPoint point) {
        return point.getX() >= getLocalLeft() && point.getX() <= getLocalRight()
                && point.getY() >= getLocalBottom() && point.getY() <= getLocalTop();
    }

    /**
     * Copies the geometry of the given node (centre, size, visibility).
     *
     * @param source The node to copy from.
     */
    public void copy(Object source) {
        super.copy(source);
        TSGNode other = (TSGNode) source;
        centerX = other.centerX;
        centerY = other.centerY;
        width = other.width;
        height = other.height;
        visible = other.visible;
    }
}
