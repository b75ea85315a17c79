package com.ralrotro.util;

public class TSUnsignedDoubleField extends javax.swing.JTextField {
    public TSUnsignedDoubleField(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setMaxAfterDecimal(int a0) { throw new UnsupportedOperationException("not written yet"); }
}
