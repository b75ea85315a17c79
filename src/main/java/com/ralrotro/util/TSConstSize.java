package com.ralrotro.util;

public class TSConstSize {
    public TSConstSize(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public double getHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getWidth() { throw new UnsupportedOperationException("not written yet"); }
    public TSConstSize() { throw new UnsupportedOperationException("not written yet"); }
}
