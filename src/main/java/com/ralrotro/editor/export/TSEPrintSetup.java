package com.ralrotro.editor.export;

import java.awt.print.PageFormat;

/**
 * The settings of printing: the multi-page export settings and the page
 * format of the printer, whose margins are given in points.
 */
public class TSEPrintSetup extends TSEMultiPageExportSetup
{
    /**
     * Returns the page format used for printing.
     */
    public PageFormat getPageFormat()
    {
        return pageFormat;
    }

    /**
     * Sets the page format used for printing. It gives the page size and
     * the margins.
     */
    public void setPageFormat(PageFormat pageFormat)
    {
        this.pageFormat = pageFormat;
    }

    /**
     * Returns the top margin, in points.
     */
    public double getTopMargin()
    {
        return pageFormat.getImageableY();
    }

    /**
     * Returns the left margin, in points.
     */
    public double getLeftMargin()
    {
        return pageFormat.getImageableX();
    }

    /**
     * Returns the bottom margin, in points.
     */
    public double getBottomMargin()
    {
        return pageFormat.getHeight() - pageFormat.getImageableHeight()
            - pageFormat.getImageableY();
    }

    /**
     * Returns the right margin, in points.
     */
    public double getRightMargin()
    {
        return pageFormat.getWidth() - pageFormat.getImageableWidth()
            - pageFormat.getImageableX();
    }
}
