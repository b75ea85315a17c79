package com.ralrotro.util;

/**
 * A mutable point in world coordinates.
 */
public class TSPoint extends TSConstPoint {

    /**
     * Creates a point at the origin.
     */
    public TSPoint() {
        super();
    }

    /**
     * Creates a point with the given coordinates.
     *
     * @param x the x coordinate.
     * @param y the y coordinate.
     */
    public TSPoint(double x, double y) {
        super(x, y);
    }

    /**
     * Creates a copy of the given point.
     *
     * @param point the point to copy.
     */
    public TSPoint(TSConstPoint point) {
        super(point);
    }

    /**
     * Moves this point to the location of the given point.
     *
     * @param point the new location.
     */
    public void setLocation(TSConstPoint point) {
        this.x = point.getX();
        this.y = point.getY();
    }

    /**
     * Moves this point to the given integer coordinates.
     *
     * @param x the new x coordinate.
     * @param y the new y coordinate.
     */
    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets the x coordinate of this point.
     *
     * @param x the new x coordinate.
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * Sets the y coordinate of this point.
     *
     * @param y the new y coordinate.
     */
    public void setY(double y) {
        this.y = y;
    }
}
