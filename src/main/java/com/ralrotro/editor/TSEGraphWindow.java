package com.ralrotro.editor;

public class TSEGraphWindow extends javax.swing.JComponent {
    protected com.ralrotro.util.TSTransform transform;
    protected javax.swing.JComponent canvas;
    public boolean hasGrid() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isDrawFullUIOnDragging() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isDrawInvisibleOnDragging() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isNestedGraphEditingEnabled() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isNodeCreatedWithLabel() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isWaitCursorShownOnCanvas() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.diagramming.TSCutCopyPasteControl getCutCopyPasteControl() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge addEdge(com.ralrotro.editor.TSENode a0, com.ralrotro.editor.TSENode a1, java.util.List a2, java.lang.Object/*?*/ a3, com.ralrotro.editor.TSEGraph a4) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge addEdge(int a0, com.ralrotro.editor.TSENode a1, com.ralrotro.editor.TSENode a2, java.util.List a3, java.lang.Object/*?*/ a4, com.ralrotro.editor.TSEGraph a5) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEGraph getGraphAt(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEGraphManager generateGraphManager() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEGraphManager getGraphManager() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEGrid getGrid() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSENode getExpandedNodeAt(com.ralrotro.util.TSConstPoint a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEObjectUI getCurrentEdgeUI() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEObjectUI getCurrentNodeUI() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEObjectUI getCurrentPathNodeUI() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEWindowState getCurrentState() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEWindowState getDefaultState() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.graphics.TSEGraphics newGraphics(java.awt.Graphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.graphics.TSEGraphics newGraphics(java.awt.Graphics a0, com.ralrotro.util.TSTransform a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSTransform getTransform() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstRect getWorkBounds() { throw new UnsupportedOperationException("not written yet"); }
    public double getZoomLevel() { throw new UnsupportedOperationException("not written yet"); }
    public int getAcceptableDragActions() { throw new UnsupportedOperationException("not written yet"); }
    public int getHitTolerance() { throw new UnsupportedOperationException("not written yet"); }
    public java.awt.Cursor showWaitCursorOnCanvas() { throw new UnsupportedOperationException("not written yet"); }
    public java.awt.Image getVisibleGraphImage(boolean a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.JComponent getCanvas() { throw new UnsupportedOperationException("not written yet"); }
    public void addGraphChangeListener(com.ralrotro.editor.TSEGraphChangeListener a0) { throw new UnsupportedOperationException("not written yet"); }
    public void addInvalidRegion(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void centerPointInWindow(com.ralrotro.util.TSConstPoint a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public void createEntireGraphImage(java.awt.image.BufferedImage a0, int a1, boolean a2, boolean a3, int a4, int a5) { throw new UnsupportedOperationException("not written yet"); }
    public void deselectAll(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawEntireGraph(com.ralrotro.editor.graphics.TSEGraphics a0, int a1, boolean a2, boolean a3, int a4, int a5) { throw new UnsupportedOperationException("not written yet"); }
    public void drawGraph() { throw new UnsupportedOperationException("not written yet"); }
    public void drawGraph(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawGraph(java.awt.Graphics a0, boolean a1, boolean a2, boolean a3) { throw new UnsupportedOperationException("not written yet"); }
    public void drawGraph(java.awt.Graphics a0, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5) { throw new UnsupportedOperationException("not written yet"); }
    public void drawGraph(com.ralrotro.editor.graphics.TSEGraphics a0, boolean a1, boolean a2) { throw new UnsupportedOperationException("not written yet"); }
    public void fastRepaint() { throw new UnsupportedOperationException("not written yet"); }
    public void fireGraphChangeEvent(int a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public void fireGraphChangeEvent(int a0, boolean a1, com.ralrotro.graph.TSGraphMember a2) { throw new UnsupportedOperationException("not written yet"); }
    public void fitInWindow(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void fitRectInWindow(com.ralrotro.util.TSConstRect a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public void reconnectEdge(com.ralrotro.editor.TSEEdge a0, com.ralrotro.editor.TSENode a1, com.ralrotro.editor.TSEConnector a2, boolean a3, java.util.Vector a4, java.util.Vector a5) { throw new UnsupportedOperationException("not written yet"); }
    public void removeGraphChangeListener(com.ralrotro.editor.TSEGraphChangeListener a0) { throw new UnsupportedOperationException("not written yet"); }
    public void scrollBy(int a0, int a1, boolean a2) { throw new UnsupportedOperationException("not written yet"); }
    public void selectAll(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCoalesce(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCurrentState(com.ralrotro.editor.TSEWindowState a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCursorOnCanvas(java.awt.Cursor a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setDefaultState(com.ralrotro.editor.TSEWindowState a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setGraph(com.ralrotro.editor.TSEGraph a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setGraphManager(com.ralrotro.editor.TSEGraphManager a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setGrid(com.ralrotro.editor.TSEGrid a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setWaitCursorShownOnCanvas(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void transmit(com.ralrotro.util.command.TSCommand a0) { throw new UnsupportedOperationException("not written yet"); }
    public void updateInvalidRegions() { throw new UnsupportedOperationException("not written yet"); }
    public void updateInvalidRegions(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSEGraphWindow(com.ralrotro.editor.TSEGraphManager a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public void addPathNode(double a0, double a1, com.ralrotro.drawing.TSPEdge a2, java.lang.Object/*only null passed*/ a3) { throw new UnsupportedOperationException("not written yet"); }
    public void switchState(com.ralrotro.editor.TSEWindowState a0) { throw new UnsupportedOperationException("not written yet"); }
    public void addInvalidRegion(java.util.List a0) { throw new UnsupportedOperationException("not written yet"); }
    public void addInvalidRegion(com.ralrotro.editor.TSEObject a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawGraph(com.ralrotro.util.TSConstRect a0, boolean a1, boolean a2) { throw new UnsupportedOperationException("not written yet"); }
}
