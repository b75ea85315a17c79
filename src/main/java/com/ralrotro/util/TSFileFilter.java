package com.ralrotro.util;

public class TSFileFilter extends javax.swing.filechooser.FileFilter {
    public TSFileFilter(java.lang.String a0, java.lang.String a1) { throw new UnsupportedOperationException("not written yet"); }
    public boolean accept(java.io.File a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getDescription() { throw new UnsupportedOperationException("not written yet"); }
}
