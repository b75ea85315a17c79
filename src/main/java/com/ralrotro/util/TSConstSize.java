package com.ralrotro.util;

/**
 * An immutable size: a width and a height.
 */
public class TSConstSize {

    /** The width. */
    protected double width;

    /** The height. */
    protected double height;

    /**
     * Creates an empty size.
     */
    public TSConstSize() {
        this(0.0, 0.0);
    }

    /**
     * Creates a size with the given width and height.
     *
     * @param width the width.
     * @param height the height.
     */
    public TSConstSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the width.
     */
    public double getWidth() {
        return this.width;
    }

    /**
     * Returns the height.
     */
    public double getHeight() {
        return this.height;
    }
}
