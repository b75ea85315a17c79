package com.ralrotro.diagramming;

public class TSCutCopyPasteControl {
    public TSCutCopyPasteControl(java.awt.datatransfer.Clipboard a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getDemoEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getClipboardGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraphManager getClipboardGraphManager() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getDemoNode() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getCenterOfClipboardGraph() { throw new UnsupportedOperationException("not written yet"); }
    public static com.ralrotro.util.TSConstPoint shiftAmount;
    public void fetchClipboardGraphManager() throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    public void paste(com.ralrotro.graph.TSGraphObject a0, long a1, long a2, java.util.Vector a3, java.util.Vector a4, java.util.Vector a5, java.util.Vector a6) { throw new UnsupportedOperationException("not written yet"); }
    public void duplicate(com.ralrotro.drawing.TSDGraphManager/*was TSEGraphManager*/ a0, java.util.Vector a1, java.util.Vector a2, java.util.Vector a3, java.util.Vector a4, java.util.Vector a5, java.util.Vector a6, java.util.Vector a7, java.util.Vector a8, com.ralrotro.util.TSConstPoint a9) { throw new UnsupportedOperationException("not written yet"); }
}
