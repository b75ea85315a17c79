package com.ralrotro.editor.graphics;

public abstract class TSEGraphics extends java.awt.Graphics2D {
    public com.ralrotro.editor.graphics.TSEGraphics deriveGraphics(com.ralrotro.util.TSTransform a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.util.TSTransform getTSTransform() { throw new UnsupportedOperationException("not written yet"); }
    public void drawLine(com.ralrotro.util.TSConstPoint a0, com.ralrotro.util.TSConstPoint a1) { throw new UnsupportedOperationException("not written yet"); }
    public void drawRect(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void fillRect(com.ralrotro.util.TSConstRect a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setColor(com.ralrotro.editor.TSEColor a0) { throw new UnsupportedOperationException("not written yet"); }
    public void fillRoundRect(com.ralrotro.util.TSConstRect a0, com.ralrotro.util.TSConstSize a1) { throw new UnsupportedOperationException("not written yet"); }
    public void drawRoundRect(com.ralrotro.util.TSConstRect a0, com.ralrotro.util.TSConstSize a1) { throw new UnsupportedOperationException("not written yet"); }
}
