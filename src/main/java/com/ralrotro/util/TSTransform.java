package com.ralrotro.util;

import java.awt.Rectangle;

/**
 * A transform for a device rectangle: the world bounds are the part of the world that the
 * device rectangle shows. The anchor of the mapping is the top-left corner of the device
 * rectangle.
 */
public class TSTransform extends TSBaseTransform {

    /** The width of the device rectangle. */
    protected int deviceWidth;

    /** The height of the device rectangle. */
    protected int deviceHeight;

    /**
     * Creates a transform for the given device rectangle at scale 1. World y is the negated
     * device y, so the world bounds are (x, -y - height, x + width, -y).
     *
     * @param x the left of the device rectangle.
     * @param y the top of the device rectangle.
     * @param width the width of the device rectangle.
     * @param height the height of the device rectangle.
     */
    public TSTransform(int x, int y, int width, int height) {
        this.deviceX = x;
        this.deviceY = y;
        this.deviceWidth = width;
        this.deviceHeight = height;
        this.worldX = x;
        this.worldY = -y;
    }

    /**
     * Returns the device rectangle of this transform.
     */
    public Rectangle getDeviceBounds() {
        return new Rectangle(this.deviceX, this.deviceY, this.deviceWidth, this.deviceHeight);
    }

    /**
     * Sets the device rectangle. The world point shown at its top-left corner and the scale are
     * kept, so the world bounds grow or shrink with the device rectangle.
     *
     * @param x the left of the device rectangle.
     * @param y the top of the device rectangle.
     * @param width the width of the device rectangle.
     * @param height the height of the device rectangle.
     */
    public void setDeviceBounds(int x, int y, int width, int height) {
        this.deviceX = x;
        this.deviceY = y;
        this.deviceWidth = width;
        this.deviceHeight = height;
    }

    /**
     * Returns the world rectangle that the device rectangle shows.
     */
    public TSConstRect getWorldBounds() {
        return new TSConstRect(this.worldX,
            this.worldY,
            this.worldX + this.deviceWidth / this.scaleX,
            this.worldY + this.deviceHeight / this.scaleY);
    }

    /**
     * Keeps the scale and moves the world so that the center of the given world rectangle is
     * shown at the center of the device rectangle.
     *
     * @param rect a world rectangle.
     */
    public void centerWorldInDevice(TSConstRect rect) {
        this.worldX = rect.getCenterX() - (this.deviceWidth / 2.0) / this.scaleX;
        this.worldY = rect.getCenterY() - (this.deviceHeight / 2.0) / this.scaleY;
    }

    /**
     * Sets the largest scale, equal along x and y, at which the given world rectangle fits in
     * the device rectangle, and centers it there. A rectangle without width and height keeps
     * the scale and is only centered.
     *
     * @param rect a world rectangle.
     */
    public void fitToDevice(TSConstRect rect) {
        double scale = Double.POSITIVE_INFINITY;
        if (rect.getWidth() > 0.0) {
            scale = this.deviceWidth / rect.getWidth();
        }
        if (rect.getHeight() > 0.0) {
            scale = Math.min(scale, this.deviceHeight / rect.getHeight());
        }
        if (scale > 0.0 && scale != Double.POSITIVE_INFINITY) {
            this.scaleX = scale;
            this.scaleY = this.scaleY < 0.0 ? -scale : scale;
        }
        centerWorldInDevice(rect);
    }

    /**
     * Moves the world bounds by the given world distances, so the contents appear moved the
     * other way.
     *
     * @param dx the world distance along x.
     * @param dy the world distance along y.
     */
    public void moveWorldBy(double dx, double dy) {
        this.worldX += dx;
        this.worldY += dy;
    }

    /**
     * Makes this transform equal to the given one: scales and anchor, and the device rectangle
     * when the given transform has one.
     *
     * @param transform the transform to copy.
     */
    public void copy(TSBaseTransform transform) {
        this.scaleX = transform.scaleX;
        this.scaleY = transform.scaleY;
        this.worldX = transform.worldX;
        this.worldY = transform.worldY;
        this.deviceX = transform.deviceX;
        this.deviceY = transform.deviceY;
        if (transform instanceof TSTransform) {
            this.deviceWidth = ((TSTransform) transform).deviceWidth;
            this.deviceHeight = ((TSTransform) transform).deviceHeight;
        }
    }
}
