package com.ralrotro.editor.ui;

public abstract class TSELabelUI extends TSERectangularUI {
    public void drawText(com.ralrotro.editor.graphics.TSEGraphics a0) { throw new UnsupportedOperationException("not written yet"); }
    public void onTextChanged(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
}
