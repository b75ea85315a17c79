package com.ralrotro.editor.state;

public class TSESelectState extends com.ralrotro.editor.TSEWindowInputState {
    public boolean getPartialSelection() { throw new UnsupportedOperationException("not written yet"); }
}
