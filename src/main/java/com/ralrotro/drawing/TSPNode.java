package com.ralrotro.drawing;

public class TSPNode extends TSGNode {
    public com.ralrotro.drawing.TSPEdge getInEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPEdge getOutEdge() { throw new UnsupportedOperationException("not written yet"); }
}
