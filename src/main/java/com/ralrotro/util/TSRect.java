package com.ralrotro.util;

/**
 * A mutable rectangle in world coordinates (y grows upward).
 */
public class TSRect extends TSConstRect {

    /**
     * Creates an empty rectangle at the origin.
     */
    public TSRect() {
        super();
    }

    /**
     * Creates a rectangle from two opposite corners, given in any order.
     *
     * @param x1 the x of the first corner.
     * @param y1 the y of the first corner.
     * @param x2 the x of the opposite corner.
     * @param y2 the y of the opposite corner.
     */
    public TSRect(double x1, double y1, double x2, double y2) {
        super(x1, y1, x2, y2);
    }

    /**
     * Creates a copy of the given rectangle.
     *
     * @param rect the rectangle to copy.
     */
    public TSRect(TSConstRect rect) {
        super(rect);
    }

    /**
     * Sets this rectangle to the bounds of the given one.
     *
     * @param rect the new bounds.
     */
    public void setBounds(TSConstRect rect) {
        this.left = rect.getLeft();
        this.bottom = rect.getBottom();
        this.right = rect.getRight();
        this.top = rect.getTop();
    }

    /**
     * Grows this rectangle to the smallest one that holds both it and the given rectangle.
     *
     * @param rect the rectangle to merge in.
     */
    public void merge(TSConstRect rect) {
        merge(rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());
    }

    /**
     * Grows this rectangle to the smallest one that holds both it and the given rectangle.
     *
     * @param left the left of the rectangle to merge in.
     * @param bottom the bottom of the rectangle to merge in.
     * @param right the right of the rectangle to merge in.
     * @param top the top of the rectangle to merge in.
     */
    public void merge(double left, double bottom, double right, double top) {
        this.left = Math.min(this.left, Math.min(left, right));
        this.right = Math.max(this.right, Math.max(left, right));
        this.bottom = Math.min(this.bottom, Math.min(bottom, top));
        this.top = Math.max(this.top, Math.max(bottom, top));
    }

    /**
     * Sets the left side of this rectangle.
     *
     * @param left the new smallest x.
     */
    public void setLeft(double left) {
        this.left = left;
    }

    /**
     * Sets the right side of this rectangle.
     *
     * @param right the new largest x.
     */
    public void setRight(double right) {
        this.right = right;
    }

    /**
     * Sets the top side of this rectangle.
     *
     * @param top the new largest y.
     */
    public void setTop(double top) {
        this.top = top;
    }

    /**
     * Sets the bottom side of this rectangle.
     *
     * @param bottom the new smallest y.
     */
    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    /**
     * Moves this rectangle so that its center is at the given point; its size is kept.
     *
     * @param x the x of the new center.
     * @param y the y of the new center.
     */
    public void setCenter(double x, double y) {
        double halfWidth = getWidth() / 2.0;
        double halfHeight = getHeight() / 2.0;
        this.left = x - halfWidth;
        this.right = x + halfWidth;
        this.bottom = y - halfHeight;
        this.top = y + halfHeight;
    }

    /**
     * Resizes this rectangle to the given size; its center is kept.
     *
     * @param size the new size.
     */
    public void setSize(TSSize size) {
        double centerX = getCenterX();
        double centerY = getCenterY();
        double halfWidth = size.getWidth() / 2.0;
        double halfHeight = size.getHeight() / 2.0;
        this.left = centerX - halfWidth;
        this.right = centerX + halfWidth;
        this.bottom = centerY - halfHeight;
        this.top = centerY + halfHeight;
    }
}
