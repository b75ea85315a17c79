package com.ralrotro.util;

public class TSSize extends TSConstSize {
    public TSSize(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setSize(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public TSSize() { throw new UnsupportedOperationException("not written yet"); }
}
