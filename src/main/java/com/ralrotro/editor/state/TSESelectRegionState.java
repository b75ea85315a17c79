package com.ralrotro.editor.state;

public class TSESelectRegionState extends com.ralrotro.editor.TSEWindowInputState {
    public TSESelectRegionState(com.ralrotro.editor.TSEWindowInputState a0, com.ralrotro.util.TSConstPoint a1, com.ralrotro.editor.TSEGraph a2, boolean a3) { throw new UnsupportedOperationException("not written yet"); }
}
