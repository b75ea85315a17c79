package com.ralrotro.util;

/**
 * A mutable size.
 */
public class TSSize extends TSConstSize {

    /**
     * Creates an empty size.
     */
    public TSSize() {
        super();
    }

    /**
     * Creates a size with the given width and height.
     *
     * @param width the width.
     * @param height the height.
     */
    public TSSize(double width, double height) {
        super(width, height);
    }

    /**
     * Sets the width and the height.
     *
     * @param width the new width.
     * @param height the new height.
     */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
