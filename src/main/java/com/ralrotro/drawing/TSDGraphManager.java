package com.ralrotro.drawing;

public class TSDGraphManager extends com.ralrotro.graph.TSGraphManager {
    public boolean isCompressMetaEdges() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getMetaEdge(com.ralrotro.drawing.TSDEdge/*was TSEEdge*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getMainDisplayGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.data.TSGraphManagerTopology getTopology(com.ralrotro.drawing.data.TSGraphManagerData a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCompressMetaEdges(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setTopology(com.ralrotro.drawing.data.TSGraphManagerTopology a0) { throw new UnsupportedOperationException("not written yet"); }
}
