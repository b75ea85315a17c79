package com.ralrotro.drawing;

public class TSGraphTailor {
    public double getBottomConstantMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getBottomProportionalMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getLeftConstantMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getLeftProportionalMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getOriginalBottomConstantMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getOriginalLeftConstantMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getOriginalRightConstantMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getOriginalTopConstantMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getRightConstantMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getRightProportionalMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getTopConstantMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getTopProportionalMargin() { throw new UnsupportedOperationException("not written yet"); }
    public void setBottomConstantMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setBottomProportionalMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLeftConstantMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLeftProportionalMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setOriginalBottomConstantMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setOriginalLeftConstantMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setOriginalRightConstantMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setOriginalTopConstantMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setRightConstantMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setRightProportionalMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setTopConstantMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setTopProportionalMargin(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstSpacing getBottomNestedViewSpacing() { throw new UnsupportedOperationException("not written yet"); }
    public double getTopNestedViewConstant() { throw new UnsupportedOperationException("not written yet"); }
    public void setBottomNestedViewConstant(double a0) { throw new UnsupportedOperationException("not written yet"); }
}
