package com.ralrotro.util;

public class TSConstPoint {
    public TSConstPoint(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSConstPoint(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public double getX() { throw new UnsupportedOperationException("not written yet"); }
    public double getY() { throw new UnsupportedOperationException("not written yet"); }
    public double distance(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    protected TSConstPoint() { throw new UnsupportedOperationException("not written yet"); }
}
