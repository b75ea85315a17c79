package com.ralrotro.util;

public class TSUnsignedIntegerField extends javax.swing.JTextField {
    public TSUnsignedIntegerField(int a0, int a1, int a2) { throw new UnsupportedOperationException("not written yet"); }
    public int getMinimum() { throw new UnsupportedOperationException("not written yet"); }
    public void setMinimum(int a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
}
