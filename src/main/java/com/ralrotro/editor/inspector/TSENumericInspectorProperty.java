package com.ralrotro.editor.inspector;

public class TSENumericInspectorProperty extends TSEInspectorProperty {
    public TSENumericInspectorProperty(java.lang.Double a0, java.lang.Double a1, java.lang.Double a2) { throw new UnsupportedOperationException("not written yet"); }
}
