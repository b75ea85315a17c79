package com.ralrotro.util;

/**
 * An immutable spacing made of a constant part and a part proportional to a size.
 */
public class TSConstSpacing {

    /** The constant part. */
    protected double constant;

    /** The proportional part, a fraction of the size it applies to. */
    protected double proportional;

    /**
     * Creates a spacing.
     *
     * @param constant the constant part.
     * @param proportional the proportional part, a fraction of the size the spacing applies to.
     */
    public TSConstSpacing(double constant, double proportional) {
        this.constant = constant;
        this.proportional = proportional;
    }

    /**
     * Returns the spacing for the given size: the constant part plus the proportional part
     * times the size.
     *
     * @param size the size the spacing applies to.
     */
    public double getCombinedSpacing(double size) {
        return this.constant + this.proportional * size;
    }
}
