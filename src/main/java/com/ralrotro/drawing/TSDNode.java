package com.ralrotro.drawing;

public class TSDNode extends TSGNode {
    public boolean intersectsNodeFrame(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public double getBottom() { throw new UnsupportedOperationException("not written yet"); }
    public double getHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getLeft() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalWidth() { throw new UnsupportedOperationException("not written yet"); }
    public double getRight() { throw new UnsupportedOperationException("not written yet"); }
    public double getTop() { throw new UnsupportedOperationException("not written yet"); }
    public double getWidth() { throw new UnsupportedOperationException("not written yet"); }
    public double getLocalHeight() { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfConnectors() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSConnector getDefaultConnector() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List connectors() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List labels() { throw new UnsupportedOperationException("not written yet"); }
    public void insert(com.ralrotro.drawing.TSNodeLabel a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSConnector addConnector() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSNodeLabel addLabel() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSNodeShape getShape() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getBounds(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfLabels() { throw new UnsupportedOperationException("not written yet"); }
    public void setVisible(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean isCollapsed() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isFolderNode() { throw new UnsupportedOperationException("not written yet"); }
    public void remove(com.ralrotro.drawing.TSNodeLabel a0) { throw new UnsupportedOperationException("not written yet"); }
}
