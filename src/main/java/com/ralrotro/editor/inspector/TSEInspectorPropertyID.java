package com.ralrotro.editor.inspector;

public class TSEInspectorPropertyID {
    public boolean isStrict() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.Class getValueClass() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getName() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getToolTip() { throw new UnsupportedOperationException("not written yet"); }
    public TSEInspectorPropertyID(java.lang.String a0, java.lang.Class a1) { throw new UnsupportedOperationException("not written yet"); }
}
