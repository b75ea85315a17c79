package com.ralrotro.editor;

public class TSEGMFWriter extends com.ralrotro.graph.TSGMFWriter {
    public TSEGMFWriter(java.io.Writer a0) { throw new UnsupportedOperationException("not written yet"); }
}
