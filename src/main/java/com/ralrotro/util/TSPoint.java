package com.ralrotro.util;

public class TSPoint extends TSConstPoint {
    public TSPoint(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSPoint(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocation(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocation(int a0, int a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setX(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setY(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSPoint() { throw new UnsupportedOperationException("not written yet"); }
}
