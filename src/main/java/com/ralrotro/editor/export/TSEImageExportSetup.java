package com.ralrotro.editor.export;

public class TSEImageExportSetup extends TSEMultiPageExportSetup {
    public double getHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getWidth() { throw new UnsupportedOperationException("not written yet"); }
}
