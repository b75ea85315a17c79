package com.ralrotro.util;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Maps world coordinates (y pointing up) to device pixels (y pointing down) and back. The world
 * point (worldX, worldY) is shown at the device point (deviceX, deviceY); a world distance is
 * multiplied by the scale to give pixels. The y scale is negative, so that the y axis flips.
 */
public class TSBaseTransform {

    /** Pixels per world unit along x. */
    protected double scaleX = 1.0;

    /** Pixels per world unit along y; negative, because device y points down. */
    protected double scaleY = -1.0;

    /** The world x shown at device x <code>deviceX</code>. */
    protected double worldX;

    /** The world y shown at device y <code>deviceY</code>. */
    protected double worldY;

    /** The device x of the anchor. */
    protected int deviceX;

    /** The device y of the anchor. */
    protected int deviceY;

    /**
     * Returns the x scale: the number of pixels per world unit along x, the zoom level.
     */
    public double getScaleX() {
        return this.scaleX;
    }

    /**
     * Sets the x scale. The world point shown at the device anchor stays where it is.
     *
     * @param scaleX the number of pixels per world unit along x.
     */
    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    /**
     * Sets the y scale. A negative value makes world y point up on the device.
     *
     * @param scaleY the number of pixels per world unit along y, with its direction.
     */
    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * Returns the device x of the given world x.
     *
     * @param x a world x.
     */
    public int xToDevice(double x) {
        return (int) Math.round(this.deviceX + (x - this.worldX) * this.scaleX);
    }

    /**
     * Returns the device y of the given world y.
     *
     * @param y a world y.
     */
    public int yToDevice(double y) {
        return (int) Math.round(this.deviceY + (y - this.worldY) * this.scaleY);
    }

    /**
     * Returns the number of pixels the given world width takes on the device.
     *
     * @param width a world width.
     */
    public int widthToDevice(double width) {
        return (int) Math.round(width * Math.abs(this.scaleX));
    }

    /**
     * Returns the number of pixels the given world height takes on the device.
     *
     * @param height a world height.
     */
    public int heightToDevice(double height) {
        return (int) Math.round(height * Math.abs(this.scaleY));
    }

    /**
     * Returns the world x shown at the given device x.
     *
     * @param x a device x.
     */
    public double xToWorld(int x) {
        return this.worldX + (x - this.deviceX) / this.scaleX;
    }

    /**
     * Returns the world y shown at the given device y.
     *
     * @param y a device y.
     */
    public double yToWorld(int y) {
        return this.worldY + (y - this.deviceY) / this.scaleY;
    }

    /**
     * Returns the world width of the given number of pixels along x.
     *
     * @param width a device width.
     */
    public double widthToWorld(int width) {
        return width / Math.abs(this.scaleX);
    }

    /**
     * Returns the world height of the given number of pixels along y.
     *
     * @param height a device height.
     */
    public double heightToWorld(int height) {
        return height / Math.abs(this.scaleY);
    }

    /**
     * Returns the device point of the given world point.
     *
     * @param point a world point.
     */
    public Point pointToDevice(TSConstPoint point) {
        return new Point(xToDevice(point.getX()), yToDevice(point.getY()));
    }

    /**
     * Returns the device rectangle covered by the given world rectangle. Its top-left corner is
     * the device position of the world rectangle's left and top.
     *
     * @param rect a world rectangle.
     */
    public Rectangle boundsToDevice(TSConstRect rect) {
        int x1 = xToDevice(rect.getLeft());
        int x2 = xToDevice(rect.getRight());
        int y1 = yToDevice(rect.getTop());
        int y2 = yToDevice(rect.getBottom());
        return new Rectangle(Math.min(x1, x2), Math.min(y1, y2),
            Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
}
