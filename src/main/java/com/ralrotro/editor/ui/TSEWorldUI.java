package com.ralrotro.editor.ui;

public class TSEWorldUI extends TSERectangularUI {
    public void drawGrapples(java.awt.Graphics a0, com.ralrotro.util.TSBaseTransform a1, com.ralrotro.editor.TSEColor a2) { throw new UnsupportedOperationException("not written yet"); }
}
