package com.ralrotro.editor.inspector;

public class TSEFilenameInspectorProperty extends TSEInspectorProperty {
    public TSEFilenameInspectorProperty(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List getFilters() { throw new UnsupportedOperationException("not written yet"); }
    public void addFilter(com.ralrotro.util.TSFileFilter a0) { throw new UnsupportedOperationException("not written yet"); }
}
