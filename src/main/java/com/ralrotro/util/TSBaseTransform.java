package com.ralrotro.util;

public class TSBaseTransform {
    public double getScaleX() { throw new UnsupportedOperationException("not written yet"); }
    public double xToWorld(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public double yToWorld(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public double heightToWorld(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public double widthToWorld(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public int heightToDevice(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public int widthToDevice(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public int xToDevice(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public int yToDevice(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.awt.Point pointToDevice(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.awt.Rectangle boundsToDevice(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setScaleX(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setScaleY(double a0) { throw new UnsupportedOperationException("not written yet"); }
}
