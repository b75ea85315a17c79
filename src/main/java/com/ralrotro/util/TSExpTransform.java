package com.ralrotro.util;

/**
 * The transform of a nested (expanded) graph: it maps the graph's local coordinates to the
 * coordinates of the main display graph by a uniform scale followed by a translation:
 * <code>main = local * scale + translation</code>.
 */
public class TSExpTransform {

    /** The uniform scale. */
    protected double scale;

    /** The translation along x. */
    protected double translateX;

    /** The translation along y. */
    protected double translateY;

    /**
     * Creates the identity transform.
     */
    public TSExpTransform() {
        this(1.0, 0.0, 0.0);
    }

    /**
     * Creates a transform that scales, then translates.
     *
     * @param scale the uniform scale.
     * @param translateX the translation along x.
     * @param translateY the translation along y.
     */
    public TSExpTransform(double scale, double translateX, double translateY) {
        this.scale = scale;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    /**
     * Returns the uniform scale.
     */
    public double getScale() {
        return this.scale;
    }

    /**
     * Returns the translation along x.
     */
    public double getTranslateX() {
        return this.translateX;
    }

    /**
     * Returns the translation along y.
     */
    public double getTranslateY() {
        return this.translateY;
    }

    /**
     * Returns a new device transform that first applies the given expansion transform and then
     * the given device transform, so that it maps local coordinates of a nested graph to device
     * pixels.
     *
     * @param transform the device transform.
     * @param expTransform the local-to-main transform.
     */
    public static TSTransform compose(TSTransform transform, TSExpTransform expTransform) {
        TSTransform result = new TSTransform(0, 0, 0, 0);
        result.copy(transform);
        result.scaleX = transform.scaleX * expTransform.scale;
        result.scaleY = transform.scaleY * expTransform.scale;
        result.worldX = (transform.worldX - expTransform.translateX) / expTransform.scale;
        result.worldY = (transform.worldY - expTransform.translateY) / expTransform.scale;
        return result;
    }

    /**
     * Maps a local rectangle to main display graph coordinates. The source and the result may
     * be the same object.
     *
     * @param rect the local rectangle.
     * @param result receives the mapped rectangle.
     */
    public void transformRect(TSConstRect rect, TSRect result) {
        result.setBounds(new TSConstRect(rect.getLeft() * this.scale + this.translateX,
            rect.getBottom() * this.scale + this.translateY,
            rect.getRight() * this.scale + this.translateX,
            rect.getTop() * this.scale + this.translateY));
    }
}
