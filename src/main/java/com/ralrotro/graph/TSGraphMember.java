package com.ralrotro.graph;

public abstract class TSGraphMember extends TSAbstractGraphObject {
    public boolean isExpanded() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraph getChildGraph() { throw new UnsupportedOperationException("not written yet"); }
}
