package com.ralrotro.graph;

public class TSNode extends TSGraphMember {
    public java.util.List buildIncidentIntergraphEdgeList(boolean a0, boolean a1, boolean a2, boolean a3) { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List inEdges() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List outEdges() { throw new UnsupportedOperationException("not written yet"); }
}
