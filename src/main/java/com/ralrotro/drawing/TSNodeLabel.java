package com.ralrotro.drawing;

public class TSNodeLabel extends com.ralrotro.graph.TSAbstractGraphObject implements TSSolidGeometricObject {
    public boolean isViewable() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isVisible() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getAttachmentPoint() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getLocalAttachmentPoint() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getLocalCenter() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getBounds() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalCenterX() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalCenterY() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalWidth() { throw new UnsupportedOperationException("not written yet"); }
    public void setDefaultOffset() { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalCenterX(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalCenterY(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalHeight(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalWidth(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public double getCenterX() { throw new UnsupportedOperationException("not written yet"); }
    public double getCenterY() { throw new UnsupportedOperationException("not written yet"); }
    public boolean locallyIntersects(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getLocalBounds() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalBottom() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalLeft() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalRight() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalTop() { throw new UnsupportedOperationException("not written yet"); }
    public void assignBounds(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public void assignSize(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalSize(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
}
