package com.ralrotro.util;

public class TSRect extends TSConstRect {
    public TSRect(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSRect(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public void merge(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setBottom(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCenter(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setLeft(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setRight(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setSize(com.ralrotro.util.TSSize a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setTop(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setBounds(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSRect() { throw new UnsupportedOperationException("not written yet"); }
    public void merge(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
}
