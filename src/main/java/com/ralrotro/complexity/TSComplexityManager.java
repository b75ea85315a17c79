package com.ralrotro.complexity;

public class TSComplexityManager {
    public java.util.List getResultEdgeList() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List getResultNodeList() { throw new UnsupportedOperationException("not written yet"); }
}
