package com.ralrotro.drawing;

public class TSGNode extends com.ralrotro.graph.TSNode implements TSSolidGeometricObject {
    public boolean isPathNode() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getTransformGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getCenter() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getLocalCenter() { throw new UnsupportedOperationException("not written yet"); }
    public void setBounds(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCenter(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalCenter(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public double getCenterX() { throw new UnsupportedOperationException("not written yet"); }
    public double getCenterY() { throw new UnsupportedOperationException("not written yet"); }
    public boolean locallyIntersects(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getLocalBounds() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalBottom() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalLeft() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalRight() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalTop() { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalBounds(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCenter(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setOwner(com.ralrotro.graph.TSGraphObject a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getBounds() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isViewable() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalCenterX() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalCenterY() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isVisible() { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalCenterX(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalCenterY(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean contains(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLocalCenter(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setSize(double a0, double a1) { throw new UnsupportedOperationException("not written yet"); }
}
