package com.ralrotro.drawing;

import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;

/**
 * A label of a node: a rectangle whose centre is kept as an offset from the
 * centre of the node, so it moves with the node. Size changes go through
 * <code>assignSize</code> and position changes through
 * <code>assignBounds</code>, which subclasses override.
 */
public class TSNodeLabel extends com.ralrotro.graph.TSAbstractGraphObject implements TSSolidGeometricObject {

    /** The size; a new label is 20 by 10. */
    private double width = 20.0, height = 10.0;

    /** Offset of the centre from the attachment point. */
    private double offsetX, offsetY;

    /**
     * Returns the width.
     *
     * @return The width in local units.
     */
    public double getLocalWidth() {
        return width;
    }

    /**
     * Returns the height.
     *
     * @return The height in local units.
     */
    public double getLocalHeight() {
        return height;
    }

    /**
     * Sets the width; the height stays. The size goes through
     * <code>assignSize</code>.
     *
     * @param width The new width.
     */
    public void setLocalWidth(double width) {
        setLocalSize(width, height);
    }

    /**
     * Sets the height; the width stays. The size goes through
     * <code>assignSize</code>.
     *
     * @param height The new height.
     */
    public void setLocalHeight(double height) {
        setLocalSize(width, height);
    }

    /**
     * Sets the size through <code>assignSize</code>; the centre stays.
     *
     * @param width The new width.
     * @param height The new height.
     */
    public void setLocalSize(double width, double height) {
        assignSize(width, height);
    }

    /**
     * Stores a new size; the centre stays. Subclasses override it to apply
     * their resizing rules.
     *
     * @param width The new width.
     * @param height The new height.
     */
    public void assignSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Stores new local bounds: the size, and the centre as an offset from the
     * attachment point. Subclasses override it to apply their resizing rules.
     *
     * @param left The left side.
     * @param bottom The bottom side.
     * @param right The right side.
     * @param top The top side.
     */
    public void assignBounds(double left, double bottom, double right, double top) {
        width = right - left;
        height = top - bottom;
        TSConstPoint attachment = getLocalAttachmentPoint();
        offsetX = (left + right) / 2.0 - attachment.getX();
        offsetY = (bottom + top) / 2.0 - attachment.getY();
    }

    /**
     * Returns the x of the centre in local coordinates.
     *
     * @return The local centre x.
     */
    public double getLocalCenterX() {
        return getLocalAttachmentPoint().getX() + offsetX;
    }

    /**
     * Returns the y of the centre in local coordinates.
     *
     * @return The local centre y.
     */
    public double getLocalCenterY() {
        return getLocalAttachmentPoint().getY() + offsetY;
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
     * Moves the centre horizontally, through <code>assignBounds</code>.
     *
     * @param x The new local centre x.
     */
    public void setLocalCenterX(double x) {
        double y = getLocalCenterY();
        assignBounds(x - width / 2.0, y - height / 2.0, x + width / 2.0, y + height / 2.0);
    }

    /**
     * Moves the centre vertically, through <code>assignBounds</code>.
     *
     * @param y The new local centre y.
     */
    public void setLocalCenterY(double y) {
        double x = getLocalCenterX();
        assignBounds(x - width / 2.0, y - height / 2.0, x + width / 2.0, y + height / 2.0);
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
     * Returns the world point the label is attached to.
     *
     * @return A new point.
     */
    public TSConstPoint getAttachmentPoint() {
        return getLocalAttachmentPoint();
    }

    /**
     * Returns the left side in local coordinates.
     */
    public double getLocalLeft() {
        return getLocalCenterX() - width / 2.0;
    }

    /**
     * Returns the right side in local coordinates.
     */
    public double getLocalRight() {
        return getLocalCenterX() + width / 2.0;
    }

    /**
     * Returns the bottom side in local coordinates.
     */
    public double getLocalBottom() {
        return getLocalCenterY() - height / 2.0;
    }

    /**
     * Returns the top side in local coordinates.
     */
    public double getLocalTop() {
        return getLocalCenterY() + height / 2.0;
    }

    /**
     * Returns the rectangle of the label in local coordinates.
     *
     * @return A new rectangle.
     */
    public TSConstRect getLocalBounds() {
        return new TSConstRect(getLocalLeft(), getLocalBottom(), getLocalRight(), getLocalTop());
    }

    /**
     * Returns the rectangle of the label in world coordinates.
     *
     * @return A new rectangle.
     */
    public TSConstRect getBounds() {
        return getLocalBounds();
    }

    /**
     * Returns whether the local rectangle (left, bottom, right, top) meets
     * the label's rectangle.
     *
     * @return true if they intersect.
     */
    public boolean locallyIntersects(double left, double bottom, double right, double top) {
        return getLocalLeft() <= Math.max(left, right) && getLocalRight() >= Math.min(left, right)
                && getLocalBottom() <= Math.max(bottom, top) && getLocalTop() >= Math.min(bottom, top);
    }

    /**
     * Returns whether the label's owner is in a viewable part of the drawing.
     *
     * @return true if the label is viewable.
     */
    public boolean isViewable() {
        return getOwner() != null && ((TSDNode) getOwner()).isViewable();
    }

    /**
     * Returns whether the label is drawn: it is, while its owner is.
     *
     * @return true if the label is visible.
     */
    public boolean isVisible() {
        return getOwner() != null && ((TSDNode) getOwner()).isVisible();
    }

    /**
     * Makes the given object the owner of this label, or none.
     */
    void attach(TSGraphObject owner) {
        setOwner(owner);
    }

    /**
     * Returns the point the label is attached to, in local coordinates: the
     * centre of its node.
     *
     * @return A new point; the origin when the label has no node.
     */
    public TSConstPoint getLocalAttachmentPoint() {
        return (getOwner() != null) ? ((TSDNode) getOwner()).getLocalCenter() : new TSConstPoint(0.0, 0.0);
    }

    /**
     * Places the label centred just below its node.
     */
    public void setDefaultOffset() {
        offsetX = 0.0;
        offsetY = (getOwner() != null) ? -(((TSDNode) getOwner()).getLocalHeight() + height) / 2.0 : 0.0;
    }

    /**
     * Copies the size and offset of the given label.
     *
     * @param source The label to copy from.
     */
    public void copy(Object source) {
        super.copy(source);
        TSNodeLabel other = (TSNodeLabel) source;
        width = other.width;
        height = other.height;
        offsetX = other.offsetX;
        offsetY = other.offsetY;
    }
}
