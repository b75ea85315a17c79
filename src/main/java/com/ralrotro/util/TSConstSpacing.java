package com.ralrotro.util;

public class TSConstSpacing {
    public double getCombinedSpacing(double a0) { throw new UnsupportedOperationException("not written yet"); }
}
