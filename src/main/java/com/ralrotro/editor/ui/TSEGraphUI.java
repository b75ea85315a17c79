package com.ralrotro.editor.ui;

public abstract class TSEGraphUI extends com.ralrotro.editor.TSEObjectUI {
    protected boolean doDraw;
    public com.ralrotro.drawing.TSDGraph getOwnerGraph() { throw new UnsupportedOperationException("not written yet"); }
    public void draw(com.ralrotro.editor.graphics.TSEGraphics a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
    public void draw(com.ralrotro.editor.graphics.TSEGraphics a0, boolean a1, boolean a2, com.ralrotro.util.TSConstRect a3, boolean a4) { throw new UnsupportedOperationException("not written yet"); }
    public void drawBackground(com.ralrotro.editor.graphics.TSEGraphics a0, com.ralrotro.util.TSConstRect a1) { throw new UnsupportedOperationException("not written yet"); }
    public void drawBackground(com.ralrotro.editor.graphics.TSEGraphics a0, com.ralrotro.util.TSConstRect a1, boolean a2, boolean a3) { throw new UnsupportedOperationException("not written yet"); }
    public void setOwner(com.ralrotro.editor.TSEGraph a0) { throw new UnsupportedOperationException("not written yet"); }
    public void draw(com.ralrotro.editor.graphics.TSEGraphics a0, boolean a1, com.ralrotro.util.TSConstRect a2) { throw new UnsupportedOperationException("not written yet"); }
}
