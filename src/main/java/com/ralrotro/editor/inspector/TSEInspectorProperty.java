package com.ralrotro.editor.inspector;

public class TSEInspectorProperty {
    public TSEInspectorProperty(java.lang.Object a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSEInspectorProperty(java.lang.Object a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public boolean isEditable() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isEditableWith(com.ralrotro.editor.inspector.TSEInspectorProperty a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean isRenderableWith(com.ralrotro.editor.inspector.TSEInspectorProperty a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean validateValue(java.lang.Object a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.inspector.TSEInspectorProperty copy() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.Object getValue() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getToolTip() { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.table.TableCellEditor getEditor() { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.table.TableCellRenderer getRenderer() { throw new UnsupportedOperationException("not written yet"); }
    public void onInvalidValue(com.ralrotro.editor.inspector.TSEInspector a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setEditable(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setValue(java.lang.Object a0) { throw new UnsupportedOperationException("not written yet"); }
    protected TSEInspectorProperty() { throw new UnsupportedOperationException("not written yet"); }
}
