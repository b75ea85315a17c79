package com.ralrotro.util;

public class TSTransform extends TSBaseTransform {
    public TSTransform(int a0, int a1, int a2, int a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getWorldBounds() { throw new UnsupportedOperationException("not written yet"); }
    public java.awt.Rectangle getDeviceBounds() { throw new UnsupportedOperationException("not written yet"); }
    public void setDeviceBounds(int a0, int a1, int a2, int a3) { throw new UnsupportedOperationException("not written yet"); }
    public void centerWorldInDevice(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void copy(com.ralrotro.util.TSBaseTransform a0) { throw new UnsupportedOperationException("not written yet"); }
    public void fitToDevice(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void moveWorldBy(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
}
