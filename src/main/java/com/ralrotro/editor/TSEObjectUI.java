package com.ralrotro.editor;

public abstract class TSEObjectUI {
    public boolean intersects(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean intersects(double a0, double a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEColor getSelectedColor() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEObject getOwner() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.inspector.TSEInspectorProperty getInspectorProperty(com.ralrotro.editor.inspector.TSEInspectorPropertyID a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getInvalidRegion(com.ralrotro.util.TSTransform a0, com.ralrotro.util.TSExpTransform a1) { throw new UnsupportedOperationException("not written yet"); }
    public double getBottom() { throw new UnsupportedOperationException("not written yet"); }
    public double getHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getLeft() { throw new UnsupportedOperationException("not written yet"); }
    public double getMinimumHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getMinimumWidth() { throw new UnsupportedOperationException("not written yet"); }
    public double getRight() { throw new UnsupportedOperationException("not written yet"); }
    public double getTightHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getTightWidth() { throw new UnsupportedOperationException("not written yet"); }
    public double getTop() { throw new UnsupportedOperationException("not written yet"); }
    public double getWidth() { throw new UnsupportedOperationException("not written yet"); }
    public int setInspectorProperty(com.ralrotro.editor.inspector.TSEInspectorPropertyID a0, com.ralrotro.editor.inspector.TSEInspectorProperty a1) { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List getChangedProperties() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List getProperties() { throw new UnsupportedOperationException("not written yet"); }
    public void copy(com.ralrotro.editor.TSEObjectUI a0) { throw new UnsupportedOperationException("not written yet"); }
    public void draw(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawOutline(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawSelected(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawSelectedOutline(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public void getInspectorPropertyIDs(java.util.List a0) { throw new UnsupportedOperationException("not written yet"); }
    public void onOwnerDiscarded() { throw new UnsupportedOperationException("not written yet"); }
    public void onOwnerInserted() { throw new UnsupportedOperationException("not written yet"); }
    public void onOwnerRemoved() { throw new UnsupportedOperationException("not written yet"); }
    public void reset() { throw new UnsupportedOperationException("not written yet"); }
    public void setProperty(com.ralrotro.util.TSProperty a0) { throw new UnsupportedOperationException("not written yet"); }
    protected void write(com.ralrotro.graph.TSGraphObjectTable a0, java.io.Writer a1) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.Object clone() { throw new UnsupportedOperationException("not written yet"); }
}
