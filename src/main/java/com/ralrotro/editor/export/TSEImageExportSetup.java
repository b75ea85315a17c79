package com.ralrotro.editor.export;

/**
 * The settings of a multi-page image export. Each page becomes one image
 * of the page format's size, one pixel per point.
 */
public class TSEImageExportSetup extends TSEMultiPageExportSetup
{
    /**
     * Returns the width of each page image, in pixels.
     */
    public double getWidth()
    {
        return pageFormat.getWidth();
    }

    /**
     * Returns the height of each page image, in pixels.
     */
    public double getHeight()
    {
        return pageFormat.getHeight();
    }
}
