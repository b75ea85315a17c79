package com.ralrotro.editor.inspector;

public class TSEKeyValueInspectorProperty extends TSEInspectorProperty {
    public TSEKeyValueInspectorProperty(java.lang.Integer a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSEKeyValueInspectorProperty(java.lang.Integer a0, boolean a1, com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyRenderer a2, com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyEditor a3) { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.Object get(java.lang.Object a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.util.Iterator keyIterator() { throw new UnsupportedOperationException("not written yet"); }
    public void put(java.lang.Object a0, java.lang.Integer a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setEditor(com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyEditor a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setRenderer(com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyRenderer a0) { throw new UnsupportedOperationException("not written yet"); }
}
