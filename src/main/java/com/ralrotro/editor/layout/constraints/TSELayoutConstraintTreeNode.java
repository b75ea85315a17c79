package com.ralrotro.editor.layout.constraints;

public class TSELayoutConstraintTreeNode extends javax.swing.tree.DefaultMutableTreeNode {
    public void init() { throw new UnsupportedOperationException("not written yet"); }
}
