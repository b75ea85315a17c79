package com.ralrotro.complexity;

public class TSExpandedNodeExtension {
    public TSExpandedNodeExtension(com.ralrotro.drawing.TSDNode/*was TSENode*/ a0, com.ralrotro.drawing.TSDGraphManager/*was TSEGraphManager*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getExpandedNode() { throw new UnsupportedOperationException("not written yet"); }
    public void copy(java.lang.Object a0) { throw new UnsupportedOperationException("not written yet"); }
    public void exchangeContents(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void init() { throw new UnsupportedOperationException("not written yet"); }
    public void write(java.io.Writer a0) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    public void setPreExpandOriginalSize(com.ralrotro.util.TSSize a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setPreExpandSize(com.ralrotro.util.TSSize a0) { throw new UnsupportedOperationException("not written yet"); }
}
