package com.ralrotro.util;

public class TSFileChooser extends javax.swing.JFileChooser {
    public void setSelectedFileAndFilter(java.io.File a0) { throw new UnsupportedOperationException("not written yet"); }
}
