package com.ralrotro.util;

/**
 * An immutable point in world coordinates.
 */
public class TSConstPoint {

    /** The x coordinate. */
    protected double x;

    /** The y coordinate. */
    protected double y;

    /**
     * Creates a point at the origin.
     */
    protected TSConstPoint() {
        this(0.0, 0.0);
    }

    /**
     * Creates a point with the given coordinates.
     *
     * @param x the x coordinate.
     * @param y the y coordinate.
     */
    public TSConstPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Creates a copy of the given point.
     *
     * @param point the point to copy.
     */
    public TSConstPoint(TSConstPoint point) {
        this(point.x, point.y);
    }

    /**
     * Returns the x coordinate of this point.
     */
    public double getX() {
        return this.x;
    }

    /**
     * Returns the y coordinate of this point.
     */
    public double getY() {
        return this.y;
    }

    /**
     * Returns the Euclidean distance between this point and the given coordinates.
     *
     * @param x the x coordinate of the other point.
     * @param y the y coordinate of the other point.
     */
    public double distance(double x, double y) {
        return Math.hypot(this.x - x, this.y - y);
    }

    /**
     * Returns whether the given object is a point with the same coordinates.
     *
     * @param object the object to compare with.
     */
    public boolean equals(Object object) {
        if (!(object instanceof TSConstPoint)) {
            return false;
        }
        TSConstPoint point = (TSConstPoint) object;
        return this.x == point.x && this.y == point.y;
    }

    /**
     * Returns a hash code made from the coordinates.
     */
    public int hashCode() {
        return 31 * Double.hashCode(this.x) + Double.hashCode(this.y);
    }
}
