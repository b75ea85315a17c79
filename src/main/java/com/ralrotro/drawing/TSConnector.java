package com.ralrotro.drawing;

public class TSConnector extends TSGNode {
    public boolean isSpecified() { throw new UnsupportedOperationException("not written yet"); }
    public void setSpecified(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
}
