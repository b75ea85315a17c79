package com.ralrotro.editor.layout;

public class TSELayoutPropertiesDialog extends javax.swing.JDialog {
    public void onUndirected(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
}
