package com.ralrotro.drawing;

public class TSDGraph extends com.ralrotro.graph.TSGraph {
    public boolean areShapesRespected() { throw new UnsupportedOperationException("not written yet"); }
    public boolean areShapesRespectedByDefault() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isHideGraph() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isMainDisplayGraph() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isViewable() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getGreatestAncestor() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getMainDisplayGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph hideFromGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode addNode(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSGraphTailor getTailor() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.data.TSGraphTopology getTopology(com.ralrotro.drawing.data.TSGraphData a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getFrameBounds() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getLocalBounds() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getLocalFrameBounds() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSExpTransform getClonedTransform() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSExpTransform getLocalToMainDisplayGraphTransform() { throw new UnsupportedOperationException("not written yet"); }
    public double getHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getWidth() { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfEdgeLabels() { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfNodeLabels() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getLayoutStyle() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String mapGET3ClassName(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List disconnectedEdges() { throw new UnsupportedOperationException("not written yet"); }
    public void expandedTransformPoint(com.ralrotro.util.TSPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public void inverseExpandedTransformPoint(com.ralrotro.util.TSPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setLayoutStyle(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setShapesRespected(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setTopology(com.ralrotro.drawing.data.TSGraphTopology a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setViewability(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void updateBounds() { throw new UnsupportedOperationException("not written yet"); }
    public boolean locallyIntersects(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalBottom() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalLeft() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalRight() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalTop() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSConnector getLastConnectorTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject/*was TSEObject*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getLastEdgeTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject/*was TSEObject*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getLastIntergraphEdgeTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject/*was TSEObject*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getLastNodeTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject/*was TSEObject*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getLocalLastNodeTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSEdgeLabel getLastEdgeLabelTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject/*was TSEObject*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSNodeLabel getLastNodeLabelTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject/*was TSEObject*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPEdge getLastPathEdgeTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject/*was TSEObject*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPNode getLastPathNodeTouchingBounds(com.ralrotro.util.TSConstRect a0, com.ralrotro.drawing.TSGeometricObject/*was TSEObject*/ a1) { throw new UnsupportedOperationException("not written yet"); }
}
