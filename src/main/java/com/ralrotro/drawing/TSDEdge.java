package com.ralrotro.drawing;

public class TSDEdge extends TSGEdge {
    public boolean isMetaEdge() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isReachable() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isViewable() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isVisible() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSConnector getSourceConnector() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSConnector getTargetConnector() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSEdgeLabel addLabel() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPEdge getFirstDrawablePEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPEdge getLastDrawablePEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPEdge getSourceEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPEdge getTargetEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPNode addLocalPathNode(com.ralrotro.drawing.TSPEdge a0, com.ralrotro.util.TSConstPoint a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPNode addPathNode(com.ralrotro.drawing.TSPEdge a0, com.ralrotro.util.TSConstPoint a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getLocalSourceClippingPoint() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getLocalTargetClippingPoint() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getSourceClippingPoint() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getTargetClippingPoint() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getBounds() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getBounds(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfLabels() { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfPathEdges() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.Iterator bendIterator() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.Iterator pathIterator() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List labels() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List pathNodes() { throw new UnsupportedOperationException("not written yet"); }
    public void discard(com.ralrotro.drawing.TSPNode a0) { throw new UnsupportedOperationException("not written yet"); }
    public void insert(com.ralrotro.drawing.TSEdgeLabel a0) { throw new UnsupportedOperationException("not written yet"); }
    public void remove(com.ralrotro.drawing.TSEdgeLabel a0) { throw new UnsupportedOperationException("not written yet"); }
    public void reroute(java.util.List a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setSourceConnector(com.ralrotro.drawing.TSConnector a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setTargetConnector(com.ralrotro.drawing.TSConnector a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setVisible(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.Object getExpandedNodeExtension() { throw new UnsupportedOperationException("not written yet"); }
}
