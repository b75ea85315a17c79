package com.ralrotro.graph;

public class TSEdge extends TSGraphMember {
    public boolean isIntergraphEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSNode getSourceNode() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSNode getTargetNode() { throw new UnsupportedOperationException("not written yet"); }
    public void setSourceNode(com.ralrotro.graph.TSNode a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setTargetNode(com.ralrotro.graph.TSNode a0) { throw new UnsupportedOperationException("not written yet"); }
}
