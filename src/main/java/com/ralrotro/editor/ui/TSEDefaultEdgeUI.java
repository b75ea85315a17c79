package com.ralrotro.editor.ui;

public class TSEDefaultEdgeUI extends TSEEdgeUI {
    public void draw(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawOutline(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawSelected(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public void drawSelectedOutline(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
}
