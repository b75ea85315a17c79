package com.ralrotro.editor.layout;

public class TSETabComponent extends javax.swing.JPanel {
    protected com.ralrotro.editor.TSEGraph graph;
    protected javax.swing.JDialog dialog;
    public TSETabComponent(com.ralrotro.editor.TSEGraph a0, javax.swing.JDialog a1) { throw new UnsupportedOperationException("not written yet"); }
    public boolean isChanged() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSUnsignedDoubleField createDoubleField(int a0, double a1, double a2) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSUnsignedIntegerField createIntegerField(int a0, int a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSUnsignedIntegerField createIntegerField(int a0, int a1, int a2) { throw new UnsupportedOperationException("not written yet"); }
    public java.awt.Component getOKButton() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String translateText(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.JCheckBox createCheckbox(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.JCheckBox createCheckbox(java.lang.String a0, java.lang.String a1) { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.JLabel createLabel(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.JRadioButton createRadioButton(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public javax.swing.JRadioButton createRadioButton(java.lang.String a0, java.lang.String a1) { throw new UnsupportedOperationException("not written yet"); }
    public void activateButtons() { throw new UnsupportedOperationException("not written yet"); }
    public void createBorder(javax.swing.JPanel a0, java.lang.String a1) { throw new UnsupportedOperationException("not written yet"); }
    public void disable(javax.swing.JComponent a0) { throw new UnsupportedOperationException("not written yet"); }
    public void enable(javax.swing.JComponent a0) { throw new UnsupportedOperationException("not written yet"); }
    protected void init() { throw new UnsupportedOperationException("not written yet"); }
    public void onApply() { throw new UnsupportedOperationException("not written yet"); }
    public void onDefaults() { throw new UnsupportedOperationException("not written yet"); }
    public void onLayout() { throw new UnsupportedOperationException("not written yet"); }
    public void processCheckbox(javax.swing.JCheckBox a0, com.ralrotro.layout.property.TSBaseBooleanLayoutProperty a1, boolean a2) { throw new UnsupportedOperationException("not written yet"); }
    public void processCheckbox(javax.swing.JCheckBox a0, com.ralrotro.layout.property.TSBaseBooleanLayoutProperty a1) { throw new UnsupportedOperationException("not written yet"); }
    public void processChoices(com.ralrotro.layout.property.TSBaseIntLayoutProperty a0, int a1) { throw new UnsupportedOperationException("not written yet"); }
    public void processChoices(com.ralrotro.layout.property.TSBaseBooleanLayoutProperty a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public void processDoubleField(com.ralrotro.layout.property.TSBaseDoubleLayoutProperty a0, com.ralrotro.util.TSUnsignedDoubleField a1) { throw new UnsupportedOperationException("not written yet"); }
    public void processIntegerField(com.ralrotro.layout.property.TSBaseIntLayoutProperty a0, com.ralrotro.util.TSUnsignedIntegerField a1) { throw new UnsupportedOperationException("not written yet"); }
    public void setChanged(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setDefaults() { throw new UnsupportedOperationException("not written yet"); }
    public void setGraph(com.ralrotro.editor.TSEGraph a0) { throw new UnsupportedOperationException("not written yet"); }
}
