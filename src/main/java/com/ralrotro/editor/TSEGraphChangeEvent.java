package com.ralrotro.editor;

public class TSEGraphChangeEvent {
    public boolean wasPainted() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEGraphWindow getSourceWindow() { throw new UnsupportedOperationException("not written yet"); }
    public int getChangeType() { throw new UnsupportedOperationException("not written yet"); }
}
