package com.ralrotro.drawing;

public class TSGEdge extends com.ralrotro.graph.TSEdge implements TSGeometricObject {
    public com.ralrotro.drawing.TSDGraph getTransformGraph() { throw new UnsupportedOperationException("not written yet"); }
    public boolean locallyIntersects(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getLocalBounds() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalBottom() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalLeft() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalRight() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalTop() { throw new UnsupportedOperationException("not written yet"); }
}
