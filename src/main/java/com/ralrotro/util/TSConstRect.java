package com.ralrotro.util;

public class TSConstRect {
    public TSConstRect(com.ralrotro.util.TSConstPoint a0, com.ralrotro.util.TSConstPoint a1) { throw new UnsupportedOperationException("not written yet"); }
    public TSConstRect(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSConstRect(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public boolean contains(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean intersects(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public double getBottom() { throw new UnsupportedOperationException("not written yet"); }
    public double getCenterX() { throw new UnsupportedOperationException("not written yet"); }
    public double getCenterY() { throw new UnsupportedOperationException("not written yet"); }
    public double getHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getLeft() { throw new UnsupportedOperationException("not written yet"); }
    public double getRight() { throw new UnsupportedOperationException("not written yet"); }
    public double getTop() { throw new UnsupportedOperationException("not written yet"); }
    public double getWidth() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint intersection(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect intersection(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    protected TSConstRect() { throw new UnsupportedOperationException("not written yet"); }
    public boolean contains(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
}
