package com.ralrotro.drawing;

import com.ralrotro.util.TSConstSpacing;

/**
 * The margin settings of a graph: for each side a constant margin, a
 * proportional margin (a fraction of the graph's width or height) and the
 * original constant margin (the one last set by the user, which commands that
 * widen margins for a while restore); plus the spacings of the graph's view
 * when it is shown nested inside an expanded node.
 */
public class TSGraphTailor {

    /** The default constant margin, in world units. */
    private static final double DEFAULT_CONSTANT_MARGIN = 20.0;

    private double leftConstantMargin = DEFAULT_CONSTANT_MARGIN;
    private double leftProportionalMargin;
    private double originalLeftConstantMargin = DEFAULT_CONSTANT_MARGIN;
    private double rightConstantMargin = DEFAULT_CONSTANT_MARGIN;
    private double rightProportionalMargin;
    private double originalRightConstantMargin = DEFAULT_CONSTANT_MARGIN;
    private double topConstantMargin = DEFAULT_CONSTANT_MARGIN;
    private double topProportionalMargin;
    private double originalTopConstantMargin = DEFAULT_CONSTANT_MARGIN;
    private double bottomConstantMargin = DEFAULT_CONSTANT_MARGIN;
    private double bottomProportionalMargin;
    private double originalBottomConstantMargin = DEFAULT_CONSTANT_MARGIN;

    /** The constant part of the spacing below a nested view (its title strip). */
    private double bottomNestedViewConstant;

    /** The constant added to the title height of a nested view. */
    private double topNestedViewConstant = 4.0;

    /**
     * Returns the constant left margin.
     *
     * @return The margin in world units.
     */
    public double getLeftConstantMargin() {
        return leftConstantMargin;
    }

    /**
     * Sets the constant left margin. The original left margin takes the same
     * value.
     *
     * @param margin The margin in world units.
     */
    public void setLeftConstantMargin(double margin) {
        leftConstantMargin = margin;
        originalLeftConstantMargin = margin;
    }

    /**
     * Returns the proportional left margin.
     *
     * @return The margin as a fraction of the graph's width.
     */
    public double getLeftProportionalMargin() {
        return leftProportionalMargin;
    }

    /**
     * Sets the proportional left margin.
     *
     * @param margin The margin as a fraction of the graph's width.
     */
    public void setLeftProportionalMargin(double margin) {
        leftProportionalMargin = margin;
    }

    /**
     * Returns the original constant left margin.
     *
     * @return The margin in world units.
     */
    public double getOriginalLeftConstantMargin() {
        return originalLeftConstantMargin;
    }

    /**
     * Sets the original constant left margin; the constant margin is left
     * as it is.
     *
     * @param margin The margin in world units.
     */
    public void setOriginalLeftConstantMargin(double margin) {
        originalLeftConstantMargin = margin;
    }

    /**
     * Returns the constant right margin.
     *
     * @return The margin in world units.
     */
    public double getRightConstantMargin() {
        return rightConstantMargin;
    }

    /**
     * Sets the constant right margin. The original right margin takes the same
     * value.
     *
     * @param margin The margin in world units.
     */
    public void setRightConstantMargin(double margin) {
        rightConstantMargin = margin;
        originalRightConstantMargin = margin;
    }

    /**
     * Returns the proportional right margin.
     *
     * @return The margin as a fraction of the graph's width.
     */
    public double getRightProportionalMargin() {
        return rightProportionalMargin;
    }

    /**
     * Sets the proportional right margin.
     *
     * @param margin The margin as a fraction of the graph's width.
     */
    public void setRightProportionalMargin(double margin) {
        rightProportionalMargin = margin;
    }

    /**
     * Returns the original constant right margin.
     *
     * @return The margin in world units.
     */
    public double getOriginalRightConstantMargin() {
        return originalRightConstantMargin;
    }

    /**
     * Sets the original constant right margin; the constant margin is left
     * as it is.
     *
     * @param margin The margin in world units.
     */
    public void setOriginalRightConstantMargin(double margin) {
        originalRightConstantMargin = margin;
    }

    /**
     * Returns the constant top margin.
     *
     * @return The margin in world units.
     */
    public double getTopConstantMargin() {
        return topConstantMargin;
    }

    /**
     * Sets the constant top margin. The original top margin takes the same
     * value.
     *
     * @param margin The margin in world units.
     */
    public void setTopConstantMargin(double margin) {
        topConstantMargin = margin;
        originalTopConstantMargin = margin;
    }

    /**
     * Returns the proportional top margin.
     *
     * @return The margin as a fraction of the graph's height.
     */
    public double getTopProportionalMargin() {
        return topProportionalMargin;
    }

    /**
     * Sets the proportional top margin.
     *
     * @param margin The margin as a fraction of the graph's height.
     */
    public void setTopProportionalMargin(double margin) {
        topProportionalMargin = margin;
    }

    /**
     * Returns the original constant top margin.
     *
     * @return The margin in world units.
     */
    public double getOriginalTopConstantMargin() {
        return originalTopConstantMargin;
    }

    /**
     * Sets the original constant top margin; the constant margin is left
     * as it is.
     *
     * @param margin The margin in world units.
     */
    public void setOriginalTopConstantMargin(double margin) {
        originalTopConstantMargin = margin;
    }

    /**
     * Returns the constant bottom margin.
     *
     * @return The margin in world units.
     */
    public double getBottomConstantMargin() {
        return bottomConstantMargin;
    }

    /**
     * Sets the constant bottom margin. The original bottom margin takes the same
     * value.
     *
     * @param margin The margin in world units.
     */
    public void setBottomConstantMargin(double margin) {
        bottomConstantMargin = margin;
        originalBottomConstantMargin = margin;
    }

    /**
     * Returns the proportional bottom margin.
     *
     * @return The margin as a fraction of the graph's height.
     */
    public double getBottomProportionalMargin() {
        return bottomProportionalMargin;
    }

    /**
     * Sets the proportional bottom margin.
     *
     * @param margin The margin as a fraction of the graph's height.
     */
    public void setBottomProportionalMargin(double margin) {
        bottomProportionalMargin = margin;
    }

    /**
     * Returns the original constant bottom margin.
     *
     * @return The margin in world units.
     */
    public double getOriginalBottomConstantMargin() {
        return originalBottomConstantMargin;
    }

    /**
     * Sets the original constant bottom margin; the constant margin is left
     * as it is.
     *
     * @param margin The margin in world units.
     */
    public void setOriginalBottomConstantMargin(double margin) {
        originalBottomConstantMargin = margin;
    }

    /**
     * Returns the spacing below the view of the graph when it is nested in an
     * expanded node: the strip that holds the node's text. It has no
     * proportional part.
     *
     * @return The spacing.
     */
    public TSConstSpacing getBottomNestedViewSpacing() {
        return new TSConstSpacing(bottomNestedViewConstant, 0.0);
    }

    /**
     * Sets the constant part of the spacing below the nested view.
     *
     * @param constant The spacing in world units.
     */
    public void setBottomNestedViewConstant(double constant) {
        bottomNestedViewConstant = constant;
    }

    /**
     * Returns the constant that is added to the text height to make the strip
     * below the nested view.
     *
     * @return The constant in world units.
     */
    public double getTopNestedViewConstant() {
        return topNestedViewConstant;
    }

    /**
     * Copies every setting of the given tailor into this one.
     */
    void copy(TSGraphTailor other) {
        leftConstantMargin = other.leftConstantMargin;
        leftProportionalMargin = other.leftProportionalMargin;
        originalLeftConstantMargin = other.originalLeftConstantMargin;
        rightConstantMargin = other.rightConstantMargin;
        rightProportionalMargin = other.rightProportionalMargin;
        originalRightConstantMargin = other.originalRightConstantMargin;
        topConstantMargin = other.topConstantMargin;
        topProportionalMargin = other.topProportionalMargin;
        originalTopConstantMargin = other.originalTopConstantMargin;
        bottomConstantMargin = other.bottomConstantMargin;
        bottomProportionalMargin = other.bottomProportionalMargin;
        originalBottomConstantMargin = other.originalBottomConstantMargin;
        bottomNestedViewConstant = other.bottomNestedViewConstant;
        topNestedViewConstant = other.topNestedViewConstant;
    }
}
