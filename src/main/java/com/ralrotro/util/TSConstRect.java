package com.ralrotro.util;

/**
 * An immutable rectangle in world coordinates, where y grows upward: the top is the larger y
 * and the bottom the smaller one. The constructors accept the corners in any order.
 */
public class TSConstRect {

    /** The smallest x. */
    protected double left;

    /** The smallest y. */
    protected double bottom;

    /** The largest x. */
    protected double right;

    /** The largest y. */
    protected double top;

    /**
     * Creates an empty rectangle at the origin.
     */
    protected TSConstRect() {
        this(0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Creates a rectangle from two opposite corners, given in any order.
     *
     * @param x1 the x of the first corner.
     * @param y1 the y of the first corner.
     * @param x2 the x of the opposite corner.
     * @param y2 the y of the opposite corner.
     */
    public TSConstRect(double x1, double y1, double x2, double y2) {
        this.left = Math.min(x1, x2);
        this.right = Math.max(x1, x2);
        this.bottom = Math.min(y1, y2);
        this.top = Math.max(y1, y2);
    }

    /**
     * Creates a rectangle from two opposite corners, given in any order.
     *
     * @param p1 the first corner.
     * @param p2 the opposite corner.
     */
    public TSConstRect(TSConstPoint p1, TSConstPoint p2) {
        this(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * Creates a copy of the given rectangle.
     *
     * @param rect the rectangle to copy.
     */
    public TSConstRect(TSConstRect rect) {
        this(rect.left, rect.bottom, rect.right, rect.top);
    }

    /**
     * Returns the smallest x of this rectangle.
     */
    public double getLeft() {
        return this.left;
    }

    /**
     * Returns the largest x of this rectangle.
     */
    public double getRight() {
        return this.right;
    }

    /**
     * Returns the largest y of this rectangle.
     */
    public double getTop() {
        return this.top;
    }

    /**
     * Returns the smallest y of this rectangle.
     */
    public double getBottom() {
        return this.bottom;
    }

    /**
     * Returns the width of this rectangle.
     */
    public double getWidth() {
        return this.right - this.left;
    }

    /**
     * Returns the height of this rectangle.
     */
    public double getHeight() {
        return this.top - this.bottom;
    }

    /**
     * Returns the x of the center of this rectangle.
     */
    public double getCenterX() {
        return (this.left + this.right) / 2.0;
    }

    /**
     * Returns the y of the center of this rectangle.
     */
    public double getCenterY() {
        return (this.bottom + this.top) / 2.0;
    }

    /**
     * Returns whether the given point lies inside this rectangle or on its border.
     *
     * @param point the point to test.
     */
    public boolean contains(TSConstPoint point) {
        return point.getX() >= this.left && point.getX() <= this.right
            && point.getY() >= this.bottom && point.getY() <= this.top;
    }

    /**
     * Returns whether the given rectangle lies wholly inside this rectangle, borders included.
     *
     * @param rect the rectangle to test.
     */
    public boolean contains(TSConstRect rect) {
        return rect.left >= this.left && rect.right <= this.right
            && rect.bottom >= this.bottom && rect.top <= this.top;
    }

    /**
     * Returns whether the given rectangle shares at least one point with this rectangle.
     * Rectangles that only touch at their borders intersect.
     *
     * @param rect the rectangle to test.
     */
    public boolean intersects(TSConstRect rect) {
        return rect.left <= this.right && rect.right >= this.left
            && rect.bottom <= this.top && rect.top >= this.bottom;
    }

    /**
     * Returns the common part of this rectangle and the given one, or <code>null</code> when
     * they do not intersect.
     *
     * @param rect the other rectangle.
     */
    public TSConstRect intersection(TSConstRect rect) {
        if (!intersects(rect)) {
            return null;
        }
        return new TSConstRect(Math.max(this.left, rect.left),
            Math.max(this.bottom, rect.bottom),
            Math.min(this.right, rect.right),
            Math.min(this.top, rect.top));
    }

    /**
     * Returns the point where the segment from (x1, y1) to (x2, y2) crosses the border of this
     * rectangle: the first crossing seen from (x1, y1) when that end lies outside, otherwise the
     * point where the segment leaves the rectangle. Returns <code>null</code> when the segment
     * does not reach the rectangle or lies wholly inside it.
     *
     * @param x1 the x of the start of the segment.
     * @param y1 the y of the start of the segment.
     * @param x2 the x of the end of the segment.
     * @param y2 the y of the end of the segment.
     */
    public TSConstPoint intersection(double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double[] p = {-dx, dx, -dy, dy};
        double[] q = {x1 - this.left, this.right - x1, y1 - this.bottom, this.top - y1};
        double enter = 0.0;
        double leave = 1.0;

        // Clip the segment's parameter range to each of the four sides in turn.
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0.0) {
                if (q[i] < 0.0) {
                    return null;
                }
            } else {
                double t = q[i] / p[i];
                if (p[i] < 0.0) {
                    enter = Math.max(enter, t);
                } else {
                    leave = Math.min(leave, t);
                }
            }
        }
        if (enter > leave) {
            return null;
        }
        double t;
        if (enter > 0.0) {
            t = enter;
        } else if (leave < 1.0) {
            t = leave;
        } else {
            return null;
        }
        return new TSConstPoint(x1 + t * dx, y1 + t * dy);
    }

    /**
     * Returns whether the given object is a rectangle with the same sides.
     *
     * @param object the object to compare with.
     */
    public boolean equals(Object object) {
        if (!(object instanceof TSConstRect)) {
            return false;
        }
        TSConstRect rect = (TSConstRect) object;
        return this.left == rect.left && this.bottom == rect.bottom
            && this.right == rect.right && this.top == rect.top;
    }

    /**
     * Returns a hash code made from the sides.
     */
    public int hashCode() {
        int hash = Double.hashCode(this.left);
        hash = 31 * hash + Double.hashCode(this.bottom);
        hash = 31 * hash + Double.hashCode(this.right);
        return 31 * hash + Double.hashCode(this.top);
    }
}
