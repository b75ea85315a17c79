package com.ralrotro.drawing;

public class TSPEdge extends TSGEdge {
    public com.ralrotro.util.TSConstPoint getLocalSourcePoint() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSConstPoint getLocalTargetPoint() { throw new UnsupportedOperationException("not written yet"); }
    public double length() { throw new UnsupportedOperationException("not written yet"); }
}
