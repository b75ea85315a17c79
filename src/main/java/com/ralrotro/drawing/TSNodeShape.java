package com.ralrotro.drawing;

public class TSNodeShape {
    public com.ralrotro.util.TSConstPoint intersection(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
}
