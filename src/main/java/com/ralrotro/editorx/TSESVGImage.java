package com.ralrotro.editorx;

public class TSESVGImage {
    public TSESVGImage(com.ralrotro.editorx.TSESVGImage a0) { throw new UnsupportedOperationException("not written yet"); }
    public double getHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getWidth() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getResource() { throw new UnsupportedOperationException("not written yet"); }
    public static com.ralrotro.editorx.TSESVGImage loadImage(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public void draw(com.ralrotro.editor.graphics.TSEGraphics a0, int a1, int a2, int a3, int a4, java.awt.Rectangle a5) { throw new UnsupportedOperationException("not written yet"); }
}
