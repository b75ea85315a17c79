package com.ralrotro.editor.export;

public class TSEMultiPageExportSetup {
    public boolean isBackgroundExported() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isBorderExported() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isCaptionExported() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isCropMarkExported() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isGridExported() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isPageNumberExported() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEFont getCaptionFont() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.editor.TSEGraphWindow getGraphWindow() { throw new UnsupportedOperationException("not written yet"); }
    public double getCropMarkLength() { throw new UnsupportedOperationException("not written yet"); }
    public double getImageableHeight() { throw new UnsupportedOperationException("not written yet"); }
    public double getImageableWidth() { throw new UnsupportedOperationException("not written yet"); }
    public double getImageableX() { throw new UnsupportedOperationException("not written yet"); }
    public double getImageableY() { throw new UnsupportedOperationException("not written yet"); }
    public int getCaptionPosition() { throw new UnsupportedOperationException("not written yet"); }
    public int getExportRange() { throw new UnsupportedOperationException("not written yet"); }
    public int getExportScale() { throw new UnsupportedOperationException("not written yet"); }
    public int getPageColumns() { throw new UnsupportedOperationException("not written yet"); }
    public int getPageRows() { throw new UnsupportedOperationException("not written yet"); }
    public java.awt.Color getBorderColor() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.Vector getCaption() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.Object clone() { throw new UnsupportedOperationException("not written yet"); }
    public void setBackgroundExported(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setBorderColor(java.awt.Color a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setBorderExported(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCaption(java.util.Vector a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCaptionExported(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCaptionFont(com.ralrotro.editor.TSEFont a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCaptionPosition(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setCropMarkExported(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setExportRange(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setExportScale(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setGridExported(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setPageColumns(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setPageNumberExported(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setPageRows(int a0) { throw new UnsupportedOperationException("not written yet"); }
    public void setGraphWindow(com.ralrotro.editor.TSEGraphWindow a0) { throw new UnsupportedOperationException("not written yet"); }
}
