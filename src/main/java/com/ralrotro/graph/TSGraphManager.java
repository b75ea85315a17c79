package com.ralrotro.graph;

public class TSGraphManager extends TSAbstractGraphObject {
    public com.ralrotro.graph.TSGraph intergraph() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List intergraphEdges() { throw new UnsupportedOperationException("not written yet"); }
    public void insert(com.ralrotro.graph.TSEdge/*was TSEEdge*/ a0, com.ralrotro.graph.TSNode a1, com.ralrotro.graph.TSNode a2) { throw new UnsupportedOperationException("not written yet"); }
    public void remove(com.ralrotro.graph.TSEdge a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraph addGraph() { throw new UnsupportedOperationException("not written yet"); }
    public void emptyTopology() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List graphs(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
}
