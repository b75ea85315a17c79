package com.ralrotro.graph;

public class TSGraph extends TSAbstractGraphObject {
    public com.ralrotro.graph.TSNode addNode() { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfEdges() { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfNodes() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List edges() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List nodes() { throw new UnsupportedOperationException("not written yet"); }
    public void buildAllChildGraphList(java.util.List a0) { throw new UnsupportedOperationException("not written yet"); }
    public void buildChildGraphList(java.util.List a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraphManager getOwnerGraphManager() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraphMember getParent() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isIntergraph() { throw new UnsupportedOperationException("not written yet"); }
    public int numberOfGraphs() { throw new UnsupportedOperationException("not written yet"); }
    public void emptyTopology() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List buildAllAffectedIntergraphEdgeList() { throw new UnsupportedOperationException("not written yet"); }
    public void discard(com.ralrotro.graph.TSNode a0) { throw new UnsupportedOperationException("not written yet"); }
    public void discard(com.ralrotro.graph.TSEdge a0) { throw new UnsupportedOperationException("not written yet"); }
    public void insert(com.ralrotro.graph.TSNode a0) { throw new UnsupportedOperationException("not written yet"); }
    public void insert(com.ralrotro.graph.TSEdge a0) { throw new UnsupportedOperationException("not written yet"); }
    public void remove(com.ralrotro.graph.TSNode a0) { throw new UnsupportedOperationException("not written yet"); }
    public void remove(com.ralrotro.graph.TSEdge a0) { throw new UnsupportedOperationException("not written yet"); }
}
