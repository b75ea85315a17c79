package com.ralrotro.drawing;

public class TSOldGraphFormat extends TSDGMFReader {
    public TSOldGraphFormat(java.io.Reader a0) { super(a0); }
    public boolean isUIPresent() { throw new UnsupportedOperationException("not written yet"); }
    protected com.ralrotro.drawing.TSOldGraphFormat newGraphFormat() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraph readGraphFormat(com.ralrotro.graph.TSGraphManager a0, java.io.Reader a1, boolean a2) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    protected void parseHeader() throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    protected void parseUI(com.ralrotro.drawing.TSDGraphObjectTable a0, com.ralrotro.graph.TSGraphObject a1) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    public void setUISignificant(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
}
