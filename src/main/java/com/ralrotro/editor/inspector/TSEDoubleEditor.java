package com.ralrotro.editor.inspector;

public class TSEDoubleEditor extends javax.swing.DefaultCellEditor {
    public java.text.NumberFormat getFormat() { throw new UnsupportedOperationException("not written yet"); }
    public TSEDoubleEditor() { super(new javax.swing.JTextField()); }
}
