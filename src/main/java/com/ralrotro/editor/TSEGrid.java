package com.ralrotro.editor;

public class TSEGrid {
    public double getNearestGridX(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public double getNearestGridY(double a0) { throw new UnsupportedOperationException("not written yet"); }
    public void draw(com.ralrotro.editor.graphics.TSEGraphics a0, com.ralrotro.util.TSConstRect a1) { throw new UnsupportedOperationException("not written yet"); }
}
