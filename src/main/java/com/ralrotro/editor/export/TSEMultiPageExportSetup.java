package com.ralrotro.editor.export;

import com.ralrotro.editor.TSEFont;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.util.TSConstRect;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.Vector;

/**
 * The settings of a multi-page export: what part of the graph is exported
 * (range), how it is scaled onto the pages, and which decorations (caption,
 * border, crop marks, page numbers, background, grid) are drawn. The page
 * geometry comes from a page format; the imageable area is the page format's
 * imageable area less the space the caption takes.
 * <p>
 * Range codes: 1 entire graph, 2 current window, 3 current selection.
 * Scale codes: 4 by pages, 5 actual size, 6 zoom level.
 * Caption positions: 7 top left, 8 top right, 9 bottom left, 10 bottom right.
 */
public class TSEMultiPageExportSetup implements Cloneable
{
    // the graph window to export
    TSEGraphWindow graphWindow;

    // the page format that gives the page size and the imageable area
    PageFormat pageFormat = new PageFormat();

    // the export range: 1 entire graph, 2 current window, 3 current selection
    int exportRange = 1;

    // the export scale: 4 by pages, 5 actual size, 6 zoom level
    int exportScale = 4;

    // the page counts used when scaling by pages
    int pageColumns = 1;
    int pageRows = 1;

    // the caption lines (Strings), its font and its position (7 to 10)
    boolean captionExported = false;
    Vector caption = new Vector();
    TSEFont captionFont = new TSEFont(new Font("SansSerif", Font.PLAIN, 12));
    int captionPosition = 7;

    // the other decorations
    boolean borderExported = false;
    Color borderColor = Color.black;
    boolean cropMarkExported = false;
    double cropMarkLength = 18.0;
    boolean pageNumberExported = true;
    boolean backgroundExported = true;
    boolean gridExported = false;

    // the gap between the caption and the page, as TSEExportData draws it
    private static final double CAPTION_GAP = 5.0;

    /**
     * Returns whether the graph's background is exported.
     */
    public boolean isBackgroundExported()
    {
        return backgroundExported;
    }

    /**
     * Sets whether the graph's background is exported.
     */
    public void setBackgroundExported(boolean backgroundExported)
    {
        this.backgroundExported = backgroundExported;
    }

    /**
     * Returns whether a border is drawn around the outer edges of the pages.
     */
    public boolean isBorderExported()
    {
        return borderExported;
    }

    /**
     * Sets whether a border is drawn around the outer edges of the pages.
     */
    public void setBorderExported(boolean borderExported)
    {
        this.borderExported = borderExported;
    }

    /**
     * Returns the color of the border.
     */
    public Color getBorderColor()
    {
        return borderColor;
    }

    /**
     * Sets the color of the border.
     */
    public void setBorderColor(Color borderColor)
    {
        this.borderColor = borderColor;
    }

    /**
     * Returns whether the caption is exported.
     */
    public boolean isCaptionExported()
    {
        return captionExported;
    }

    /**
     * Sets whether the caption is exported. An exported caption takes
     * its height from the imageable area.
     */
    public void setCaptionExported(boolean captionExported)
    {
        this.captionExported = captionExported;
    }

    /**
     * Returns the caption, a vector of Strings, one per line.
     */
    public Vector getCaption()
    {
        return caption;
    }

    /**
     * Sets the caption, a vector of Strings, one per line.
     */
    public void setCaption(Vector caption)
    {
        this.caption = caption;
    }

    /**
     * Returns the font of the caption.
     */
    public TSEFont getCaptionFont()
    {
        return captionFont;
    }

    /**
     * Sets the font of the caption.
     */
    public void setCaptionFont(TSEFont captionFont)
    {
        this.captionFont = captionFont;
    }

    /**
     * Returns the caption position: 7 top left, 8 top right, 9 bottom left,
     * 10 bottom right.
     */
    public int getCaptionPosition()
    {
        return captionPosition;
    }

    /**
     * Sets the caption position: 7 top left, 8 top right, 9 bottom left,
     * 10 bottom right.
     */
    public void setCaptionPosition(int captionPosition)
    {
        this.captionPosition = captionPosition;
    }

    /**
     * Returns whether crop marks are drawn along the edges between pages.
     */
    public boolean isCropMarkExported()
    {
        return cropMarkExported;
    }

    /**
     * Sets whether crop marks are drawn along the edges between pages.
     */
    public void setCropMarkExported(boolean cropMarkExported)
    {
        this.cropMarkExported = cropMarkExported;
    }

    /**
     * Returns the length of the crop marks, in points.
     */
    public double getCropMarkLength()
    {
        return cropMarkLength;
    }

    /**
     * Returns whether the grid of the graph window is exported.
     */
    public boolean isGridExported()
    {
        return gridExported;
    }

    /**
     * Sets whether the grid of the graph window is exported.
     */
    public void setGridExported(boolean gridExported)
    {
        this.gridExported = gridExported;
    }

    /**
     * Returns whether page numbers are drawn along the edges between pages.
     */
    public boolean isPageNumberExported()
    {
        return pageNumberExported;
    }

    /**
     * Sets whether page numbers are drawn along the edges between pages.
     */
    public void setPageNumberExported(boolean pageNumberExported)
    {
        this.pageNumberExported = pageNumberExported;
    }

    /**
     * Returns the graph window to export.
     */
    public TSEGraphWindow getGraphWindow()
    {
        return graphWindow;
    }

    /**
     * Sets the graph window to export.
     */
    public void setGraphWindow(TSEGraphWindow graphWindow)
    {
        this.graphWindow = graphWindow;
    }

    /**
     * Returns the export range: 1 entire graph, 2 current window,
     * 3 current selection.
     */
    public int getExportRange()
    {
        return exportRange;
    }

    /**
     * Sets the export range: 1 entire graph, 2 current window,
     * 3 current selection.
     */
    public void setExportRange(int exportRange)
    {
        this.exportRange = exportRange;
    }

    /**
     * Returns the export scale: 4 by pages, 5 actual size, 6 zoom level.
     */
    public int getExportScale()
    {
        return exportScale;
    }

    /**
     * Sets the export scale: 4 by pages, 5 actual size, 6 zoom level.
     */
    public void setExportScale(int exportScale)
    {
        this.exportScale = exportScale;
    }

    /**
     * Returns the number of page columns. When scaling by pages (4) this
     * is the number set. Otherwise it is the number of imageable widths the
     * exported range needs at actual size (5) or at the window's zoom level
     * (6), at least 1; with no window or no selection to measure, it is the
     * number set.
     */
    public int getPageColumns()
    {
        TSConstRect bounds = exportScale == 4 ? null : getExportBounds();
        if (bounds == null)
        {
            return pageColumns;
        }
        return pagesNeeded(bounds.getWidth() * getScaleFactor(), getImageableWidth());
    }

    /**
     * Sets the number of page columns used when scaling by pages.
     */
    public void setPageColumns(int pageColumns)
    {
        this.pageColumns = pageColumns;
    }

    /**
     * Returns the number of page rows, computed as for
     * {@link #getPageColumns()} from the heights.
     */
    public int getPageRows()
    {
        TSConstRect bounds = exportScale == 4 ? null : getExportBounds();
        if (bounds == null)
        {
            return pageRows;
        }
        return pagesNeeded(bounds.getHeight() * getScaleFactor(), getImageableHeight());
    }

    /**
     * Sets the number of page rows used when scaling by pages.
     */
    public void setPageRows(int pageRows)
    {
        this.pageRows = pageRows;
    }

    /**
     * Returns the left edge of the imageable area, in points from the left
     * of the page.
     */
    public double getImageableX()
    {
        return pageFormat.getImageableX();
    }

    /**
     * Returns the top edge of the imageable area, in points from the top of
     * the page. A caption at the top moves it down by the caption's height.
     */
    public double getImageableY()
    {
        if (captionPosition == 7 || captionPosition == 8)
        {
            return pageFormat.getImageableY() + getCaptionHeight();
        }
        return pageFormat.getImageableY();
    }

    /**
     * Returns the width of the imageable area, in points.
     */
    public double getImageableWidth()
    {
        return pageFormat.getImageableWidth();
    }

    /**
     * Returns the height of the imageable area, in points: the page
     * format's imageable height less the caption's height.
     */
    public double getImageableHeight()
    {
        return pageFormat.getImageableHeight() - getCaptionHeight();
    }

    /**
     * Returns a copy of this setup. The caption and the page format are
     * copied too, so the copy can be changed without changing this setup.
     */
    public Object clone()
    {
        try
        {
            TSEMultiPageExportSetup copy = (TSEMultiPageExportSetup) super.clone();
            copy.caption = (Vector) caption.clone();
            copy.pageFormat = (PageFormat) pageFormat.clone();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e);
        }
    }

    /**
     * Returns the world bounds of the exported range, or null if there is
     * nothing to measure (no window, no selection, or an unknown range).
     */
    private TSConstRect getExportBounds()
    {
        if (graphWindow == null)
        {
            return null;
        }
        TSEGraph graph = graphWindow.getGraph();
        if (exportRange == 1)
        {
            return graph.getFrameBounds();
        }
        else if (exportRange == 2)
        {
            return graphWindow.getTransform().getWorldBounds();
        }
        else if (exportRange == 3 && graph.hasSelected())
        {
            return graph.getSelectedObjectsBounds();
        }
        return null;
    }

    /**
     * Returns the factor from world units to points: the zoom level when
     * scaling by zoom level, otherwise 1.
     */
    private double getScaleFactor()
    {
        return exportScale == 6 ? graphWindow.getZoomLevel() : 1.0;
    }

    /**
     * Returns how many pages of the given size cover the given length.
     */
    private static int pagesNeeded(double length, double pageLength)
    {
        return Math.max(1, (int) Math.ceil(length / pageLength));
    }

    /**
     * Returns the height the caption takes: its lines in the caption font
     * and the gap to the page, or 0 if no caption is exported.
     */
    private double getCaptionHeight()
    {
        if (!captionExported || caption.isEmpty())
        {
            return 0.0;
        }
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        int lineHeight = g.getFontMetrics(captionFont.getFont()).getHeight();
        g.dispose();
        return caption.size() * lineHeight + CAPTION_GAP;
    }
}
