package com.ralrotro.graph;

public class TSGMFReader {
    protected java.io.Reader reader;
    public double getDouble() { throw new UnsupportedOperationException("not written yet"); }
    public int getInt() { throw new UnsupportedOperationException("not written yet"); }
    public java.io.IOException newIOException(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getLine() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getString() { throw new UnsupportedOperationException("not written yet"); }
    public void parseAwayBlock() { throw new UnsupportedOperationException("not written yet"); }
    public void parseAwayChar() { throw new UnsupportedOperationException("not written yet"); }
    public void parseAwayOpenBlock() { throw new UnsupportedOperationException("not written yet"); }
    public void parseInputString(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public void parseOpenBracket() { throw new UnsupportedOperationException("not written yet"); }
    public void pushBack() { throw new UnsupportedOperationException("not written yet"); }
    public TSGMFReader(java.io.Reader a0) { throw new UnsupportedOperationException("not written yet"); }
}
