package com.ralrotro.editor.export;

public class TSEPrintSetup extends TSEMultiPageExportSetup {
    public double getBottomMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getLeftMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getRightMargin() { throw new UnsupportedOperationException("not written yet"); }
    public double getTopMargin() { throw new UnsupportedOperationException("not written yet"); }
    public java.awt.print.PageFormat getPageFormat() { throw new UnsupportedOperationException("not written yet"); }
    public void setPageFormat(java.awt.print.PageFormat a0) { throw new UnsupportedOperationException("not written yet"); }
}
