package com.ralrotro.editor.layout.constraints;

public class TSEBaseLayoutConstraintsDialog extends javax.swing.JDialog {
    public TSEBaseLayoutConstraintsDialog(java.awt.Frame a0, java.lang.String a1, com.ralrotro.editor.TSEGraphWindow a2, com.ralrotro.layout.TSLayoutServer a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.layout.constraints.TSELayoutConstraintTreeNode newLayoutConstraintTreeNode(com.ralrotro.layout.property.TSBaseLayoutConstraintProperty a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String translateText(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getDefaultConstraintName() { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.tree.DefaultMutableTreeNode newCategoryTreeNode(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.tree.DefaultMutableTreeNode newConstraintTreeNode(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
}
