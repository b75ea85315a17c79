package com.ralrotro.editor;

public class TSENode extends com.ralrotro.drawing.TSDNode implements TSESolidObject, com.ralrotro.editor.inspector.TSEInspectable {
    public boolean isHighlighted() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getNestingTreeEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEObjectUI getOriginalUI() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEObjectUI newChildGraphUI() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.ui.TSENodeUI getNodeUI() { throw new UnsupportedOperationException("not written yet"); }
    public void setLabelsSelected(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setOriginalUI(com.ralrotro.editor.TSEObjectUI a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setResizability(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public int getResizability() { throw new UnsupportedOperationException("not written yet"); }
    public void resize() { throw new UnsupportedOperationException("not written yet"); }
    public void setUI(TSEObjectUI ui) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.inspector.TSEInspectorProperty getInspectorProperty(com.ralrotro.editor.inspector.TSEInspectorPropertyID a0) { throw new UnsupportedOperationException("not written yet"); }
    public int setInspectorProperty(com.ralrotro.editor.inspector.TSEInspectorPropertyID a0, com.ralrotro.editor.inspector.TSEInspectorProperty a1) { throw new UnsupportedOperationException("not written yet"); }
    public void getInspectorPropertyIDs(java.util.List a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean isSelected() { throw new UnsupportedOperationException("not written yet"); }
    public void setSelected(boolean selected) { throw new UnsupportedOperationException("not written yet"); }
    public boolean isDragged() { throw new UnsupportedOperationException("not written yet"); }
    public void setDragged(boolean dragged) { throw new UnsupportedOperationException("not written yet"); }
    public TSEObjectUI getUI() { throw new UnsupportedOperationException("not written yet"); }
    public double getTightHeight() { throw new UnsupportedOperationException("not written yet"); }
}
