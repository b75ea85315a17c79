/*
 * Renders one page of a grid of export pages onto an AWT Graphics, mapping a page index to a
 * column and a row in row-major order. renderGraphics is the entry point. It moves the origin to
 * the scaled imageable corner, then draws the optional borders, crop marks and caption. It then
 * hands the graph content to one of three render methods, chosen by the setup's export range, and
 * finally draws the page number. Those render methods share one transform whose device bounds span
 * the whole grid and are shifted for each page, so that each page shows only its own slice. Every
 * size is derived from the imageable width and height times the scale, which setScale keeps in
 * step.
 */
package com.ralrotro.editor.export;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.editor.TSEConnector;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEFont;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEPNode;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.ui.TSEChildGraphUI;
import com.ralrotro.editor.ui.TSEGraphUI;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.TSTransform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.List;

/**
 * Contains the routines to render the pages of a multi-page export.
 * The information rendered can include the contents of a <i>graph window</i>,
 * the entire graph or the current selection, a page number, borders,
 * crop marks, a caption, background, or grid.
 */
public class TSEExportData
{
    // Member variables.
    //

    /**
     * The <i>graph window</i> to be exported.
     */
    TSEGraphWindow graphWindow;
    
    /**
     * The export setup object to use.
     */
    TSEMultiPageExportSetup exportSetup;
    
    /**
     * The number of pages to print horizontally.
     */
    int pageColumns;
    
    /**
     * The number of pages to print vertically.
     */
    int pageRows;
    
    /**
     * The imageable page width.
     */
    double imageableWidth;
    
    /**
     * The imageable page height.
     */
    double imageableHeight;
    
    /**
     * The active transformation for rendering the graph.
     */
    TSTransform transform;

    /**
     * The scaling factor.
     */
    double scale;

    /**
     * The imageable page width multiplied by the scale.
     */
    double scaledWidth;
    
    /**
     * The imageable page height multiplied by the scale.
     */
    double scaledHeight;
    
    
    // Constructors.
    //

    /**
     * The constructor.
     *
     * @param    exportSetup    The export setup object to use.
     */
    public TSEExportData( TSEMultiPageExportSetup exportSetup )
    {
        // The setup's values are read once here, so later changes to its column count, row count
        // or imageable size are not seen by this object.
        graphWindow = exportSetup.getGraphWindow();
        this.exportSetup = exportSetup;
        pageColumns = exportSetup.getPageColumns();
        pageRows = exportSetup.getPageRows();
        imageableWidth = exportSetup.getImageableWidth();
        imageableHeight = exportSetup.getImageableHeight();
        // This must follow the two imageable-size assignments, because setScale multiplies them;
        // called earlier, both scaled sizes would stay zero.
        setScale( 1.0 );
    }

    /**
     * Renders the graph area on the graphics object.
     *
     * @param    g      The Graphics object.
     * @param    pageIndex The page number.
     * @return  True if the page was rendered, false if the page did
     *          not exist.
     */
    public boolean renderGraphics( Graphics g, int pageIndex )
    {
        // Valid indices run from 0 to columns*rows-1; with 3 columns and 2 rows, index 6 returns
        // false and nothing is drawn or translated.
        if ( pageIndex > ( pageColumns * pageRows ) - 1 )
        {
            return false;
        }
        
        // The transform is built on the first render, sized to the whole grid, and reused
        // afterwards; each render method resets its device bounds before drawing, so a changed
        // scale still takes effect.
        if ( transform == null )
        {
            transform = new TSTransform(0,0,(int)(pageColumns * scaledWidth),(int)(pageRows * scaledHeight));
        }
        
        // Row-major mapping: with 3 columns, index 4 gives column 4 % 3 = 1 and row 4 / 3 = 1.
        int pageColumn = pageIndex % pageColumns;
        int pageRow = pageIndex / pageColumns;
        
        // All later drawing uses coordinates relative to the imageable area; with imageable X of
        // 36 and scale 2, the origin moves 72 units right.
        g.translate( (int)(exportSetup.getImageableX() * scale), (int)(exportSetup.getImageableY() * scale) );
        drawPreGraph( g, pageColumn, pageRow );
        
        if ( exportSetup.isBorderExported() )
        {
            drawBorders( g, pageColumn, pageRow );
        }
        if ( exportSetup.isCropMarkExported() )
        {
            drawCropMark( g, pageColumn, pageRow );
        }
        // The caption is drawn only on the one corner page that matches its position; for example,
        // position 10 in a 3x2 grid draws it only on column 2, row 1, which is index 5. Any other
        // position value draws no caption.
        if ( exportSetup.isCaptionExported() )
        {
            // Caption positions: 7 top left, 8 top right, 9 bottom left, 10 bottom right.
            if ( ( exportSetup.getCaptionPosition() == 7 ) &&
                 ( pageColumn == 0 ) && ( pageRow == 0 ) )
            {
                drawCaption( g );
            }
            else if ( ( exportSetup.getCaptionPosition() == 8 ) &&
                      ( pageColumn == pageColumns - 1 ) && ( pageRow == 0 ) )
            {
                drawCaption( g );
            }
            else if ( ( exportSetup.getCaptionPosition() == 9 ) &&
                      ( pageColumn == 0 ) && ( pageRow == pageRows - 1 ) )
            {
                drawCaption( g );
            }
            else if ( ( exportSetup.getCaptionPosition() == 10 ) &&
                      ( pageColumn == pageColumns - 1 ) && ( pageRow == pageRows - 1 ) )
            {
                drawCaption( g );
            }
        }
        // Range value 1 renders the whole graph, 2 the window's visible area and 3 the selection;
        // any other value leaves the page with its decorations only.
        if  ( exportSetup.getExportRange() == 1 )
        {
            renderEntireGraph( g, pageColumn, pageRow );
        }
        else if ( exportSetup.getExportRange() == 2 )
        {
            renderCurrentWindow( g, pageColumn, pageRow );
        }
        else if ( exportSetup.getExportRange() == 3 )
        {
            renderCurrentSelection( g, pageColumn, pageRow );
        }
        if ( exportSetup.isPageNumberExported() )
        {
            drawPageNumber( g, pageColumn, pageRow );
        }
        drawPostGraph( g, pageColumn, pageRow );
        
        // The translation is undone with the same truncated offsets, and the clip is cleared
        // rather than set back to the caller's earlier clip.
        g.translate( -(int)(exportSetup.getImageableX() * scale), -(int)(exportSetup.getImageableY() * scale) );
        g.setClip( null );
        return true;
    }
     
    /**
     * Renders the part of the entire graph that falls on the given page.
     */
    public void renderEntireGraph( Graphics g, int pageColumn, int pageRow )
    {
        Font f = g.getFont();

        // Device bounds start at (-dx, -dy) and cover the whole grid, so this page's slice lands
        // at the origin; with scaledWidth 500, column 2 gives dx 1000 and bounds starting at x
        // -1000.
        int dx = (int)( pageColumn * scaledWidth );
        int dy = (int)( pageRow * scaledHeight );
        int width = (int)( pageColumns * scaledWidth );
        int height = (int)( pageRows * scaledHeight );
        // A grid of zero size, for example when the scale is 0, skips all drawing.
        if ( width > 0  && height > 0 )
        {
            transform.setDeviceBounds( -dx, -dy, width, height );
            // Scale mode 4 fits the graph's frame bounds into the whole grid, 5 uses the export
            // scale alone, and 6 multiplies it by the window's zoom level. Both 5 and 6 negate the
            // Y scale and centre the frame bounds. Any other value keeps whatever scale the
            // transform already has.
            if ( exportSetup.getExportScale() == 4 )
            {
                transform.fitToDevice( ((TSDGraph)graphWindow.getGraph()).getFrameBounds() );
            }
            else if ( exportSetup.getExportScale() == 5 )
            {
                ((TSBaseTransform)transform).setScaleX( scale );
                ((TSBaseTransform)transform).setScaleY( -scale );
                transform.centerWorldInDevice( ((TSDGraph)graphWindow.getGraph()).getFrameBounds() );
            }
            else if ( exportSetup.getExportScale() == 6 )
            {
                ((TSBaseTransform)transform).setScaleX( scale * graphWindow.getZoomLevel() );
                ((TSBaseTransform)transform).setScaleY( scale * -graphWindow.getZoomLevel() );
                transform.centerWorldInDevice( ((TSDGraph)graphWindow.getGraph()).getFrameBounds() );
            }
            
            // The graphics wrapper is created only after the transform has been configured, so
            // that it draws with this page's mapping.
            TSEGraphics tg = graphWindow.newGraphics( g, transform );
            // The caller's clip is saved here because the background, grid and graph steps each
            // narrow it; it is put back once the graph has been drawn.
            Shape oldClip = g.getClip();
            if ( exportSetup.isBackgroundExported() )
            {
                // The clip is inset by 2 scaled units on every side of the imageable area; with
                // width 500 and scale 2 this gives x 4 and width 992.
                g.setClip( (int)(2.0 * scale), (int)(2.0 * scale), (int)((imageableWidth - 4.0) * scale), (int)((imageableHeight - 4.0 ) * scale) );
                drawBackground( tg, transform.getWorldBounds() );
            }
            // The grid is drawn only when the window has one and the setup asks for it, and it is
            // drawn after the background so that it lies on top.
            if ( graphWindow.hasGrid() && exportSetup.isGridExported() )
            {
                g.setClip( (int)(2.0 * scale), (int)(2.0 * scale), (int)((imageableWidth - 4.0) * scale), (int)((imageableHeight - 4.0 ) * scale) );
                drawGrid( tg, transform.getWorldBounds() );
            }
            
            // The graph itself is clipped to exactly one page at the origin, so parts of the graph
            // that belong to neighbouring pages are cut off.
            g.setClip( 0, 0, (int)scaledWidth, (int)scaledHeight );
            getGraphUI().draw( tg, false );
            g.setClip( oldClip );
            // The font saved on entry is put back, so that drawing the graph leaves no font change
            // on the caller's Graphics.
            g.setFont( f );
        }
    }
    
    /**
     * Renders the part of the window's visible area that falls on the given page.
     */
    public void renderCurrentWindow( Graphics g, int pageColumn, int pageRow )
    {
        // This follows the same steps as renderEntireGraph, but it uses the window's current
        // visible world bounds instead of the graph's frame bounds.
        Font f = g.getFont();

        int dx = (int)( pageColumn * scaledWidth );
        int dy = (int)( pageRow * scaledHeight );
        int width = (int)( pageColumns * scaledWidth );
        int height = (int)( pageRows * scaledHeight );
        if ( width > 0  && height > 0 )
        {
            transform.setDeviceBounds( -dx, -dy, width, height );
            if ( exportSetup.getExportScale() == 4 )
            {
                // With mode 4, the visible world area of the window, rather than the whole graph,
                // is stretched to fill the grid.
                transform.fitToDevice( graphWindow.getTransform().getWorldBounds() );
            }
            else if ( exportSetup.getExportScale() == 5 )
            {
                ((TSBaseTransform)transform).setScaleX( scale );
                ((TSBaseTransform)transform).setScaleY( -scale );
                transform.centerWorldInDevice( graphWindow.getTransform().getWorldBounds() );
            }
            else if ( exportSetup.getExportScale() == 6 )
            {
                ((TSBaseTransform)transform).setScaleX( graphWindow.getZoomLevel() * scale );
                ((TSBaseTransform)transform).setScaleY( -graphWindow.getZoomLevel() * scale );
                transform.centerWorldInDevice( graphWindow.getTransform().getWorldBounds() );
            }
            
            TSEGraphics tg = graphWindow.newGraphics( g, transform );
            Shape oldClip = g.getClip();
            if ( exportSetup.isBackgroundExported() )
            {
                g.setClip( (int)(2.0 * scale), (int)(2.0 * scale), (int)((imageableWidth - 4.0) * scale), (int)((imageableHeight - 4.0 ) * scale) );
                drawBackground( tg, transform.getWorldBounds() );
            }
            if ( graphWindow.hasGrid() && exportSetup.isGridExported() )
            {
                g.setClip( (int)(2.0 * scale), (int)(2.0 * scale), (int)((imageableWidth - 4.0) * scale), (int)((imageableHeight - 4.0 ) * scale) );
                drawGrid( tg, transform.getWorldBounds() );
            }
            
            g.setClip( 0, 0, (int)scaledWidth, (int)scaledHeight );
            // The visible world bounds are passed to the graph UI along with the graphics, unlike
            // the two-argument draw used for the entire graph.
            getGraphUI().draw( tg, false, graphWindow.getTransform().getWorldBounds() );
            g.setClip( oldClip );
            g.setFont( f );
        }
    }
    
    /**
     * Renders the part of the selected objects that falls on the given page.
     */
    public void renderCurrentSelection( Graphics g, int pageColumn, int pageRow )
    {
        Font f = g.getFont();
        // With nothing selected, the method returns before touching the transform, so the page
        // gets only its decorations.
        if ( !graphWindow.getGraph().hasSelected() )
        {
            return;
        }
        
        int dx = (int)(pageColumn * scaledWidth);
        int dy = (int)(pageRow * scaledHeight);
        int width = (int)(pageColumns * scaledWidth);
        int height = (int)(pageRows * scaledHeight);
        if ( width > 0  && height > 0 )
        {
            transform.setDeviceBounds( -dx, -dy, width, height );
            if ( exportSetup.getExportScale() == 4 )
            {
                // The transform fits or centres the bounds of the selected objects, so the
                // selection fills or is centred in the grid instead of the whole graph.
                transform.fitToDevice( graphWindow.getGraph().getSelectedObjectsBounds() );
            }
            else if ( exportSetup.getExportScale() == 5 )
            {
                ((TSBaseTransform)transform).setScaleX( scale );
                ((TSBaseTransform)transform).setScaleY( -scale );
                transform.centerWorldInDevice( graphWindow.getGraph().getSelectedObjectsBounds() );
            }
            else if ( exportSetup.getExportScale() == 6 )
            {
                ((TSBaseTransform)transform).setScaleX( graphWindow.getZoomLevel() * scale );
                ((TSBaseTransform)transform).setScaleY( -graphWindow.getZoomLevel() * scale );
                transform.centerWorldInDevice( graphWindow.getGraph().getSelectedObjectsBounds() );
            }
            
            TSEGraphics tg = graphWindow.newGraphics( g, transform );
            Shape oldClip = g.getClip();
            if ( exportSetup.isBackgroundExported() )
            {
                g.setClip( (int)(2.0 * scale), (int)(2.0 * scale), (int)((imageableWidth - 4.0) * scale), (int)((imageableHeight - 4.0 ) * scale) );
                drawBackground( tg, transform.getWorldBounds() );
            }
            if ( graphWindow.hasGrid() && exportSetup.isGridExported() )
            {
                g.setClip( (int)(2.0 * scale), (int)(2.0 * scale), (int)((imageableWidth - 4.0) * scale), (int)((imageableHeight - 4.0 ) * scale) );
                drawGrid( tg, transform.getWorldBounds() );
            }
            
            g.setClip( 0, 0, (int)scaledWidth, (int)scaledHeight );
            // Only selected objects are drawn, in this order: nodes, edges, node labels, edge
            // labels, path nodes and connectors. Each later kind is painted over the earlier ones.
            if ( graphWindow.getGraph().hasSelectedNodes() )
            {
                for ( TSENode n : (List<TSENode>)graphWindow.getGraph().selectedNodes() )
                {
                    // Nodes whose UI is a child-graph UI are drawn through its three-argument
                    // draw; every other node uses the plain draw.
                    if ( n.getUI() instanceof TSEChildGraphUI )
                    {
                        ((TSEChildGraphUI)n.getUI()).draw( tg, false, false );
                    }
                    else
                    {
                        n.getUI().draw( tg );
                    }
                    // Each selected node's connectors are drawn right after the node itself,
                    // whether or not those connectors are selected.
                    n.getNodeUI().drawConnectors( tg );
                }
            }
            if ( graphWindow.getGraph().hasSelectedEdges() )
            {
                for ( TSEEdge e : (List<TSEEdge>)graphWindow.getGraph().selectedEdges() )
                {
                    e.getUI().draw( tg );
                }
            }
            if ( graphWindow.getGraph().hasSelectedNodeLabels() )
            {
                for ( TSENodeLabel nl : (List<TSENodeLabel>)graphWindow.getGraph().selectedNodeLabels() )
                {
                    nl.getUI().draw( tg );
                }
            }
            if ( graphWindow.getGraph().hasSelectedEdgeLabels() )
            {
                for ( TSEEdgeLabel el : (List<TSEEdgeLabel>)graphWindow.getGraph().selectedEdgeLabels() )
                {
                    el.getUI().draw( tg );
                }
            }
            if ( graphWindow.getGraph().hasSelectedPathNodes() )
            {
                for ( TSEPNode pn : (List<TSEPNode>)graphWindow.getGraph().selectedPathNodes() )
                {
                    pn.getUI().draw( tg );
                }
            }
            if ( graphWindow.getGraph().hasSelectedConnectors() )
            {
                for ( TSEConnector c : (List<TSEConnector>)graphWindow.getGraph().selectedConnectors() )
                {
                    c.getUI().draw( tg );
                }
            }
            g.setClip( oldClip );
            g.setFont( f );
        }
    }

    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Gets the graph UI.
     */
    protected TSEGraphUI getGraphUI()
    {
        // The cast requires the graph's UI to be a TSEGraphUI; any other UI type raises
        // ClassCastException here and in the three render methods that use it.
        return (TSEGraphUI)graphWindow.getGraph().getUI();
    }

    /**
     * Draws the graph's background.
     */
    public void drawBackground( TSEGraphics g, TSConstRect devicePortRect )
    {
        // The background is delegated to the graph UI, using the world bounds that the caller took
        // from the page transform.
        getGraphUI().drawBackground( g, devicePortRect );
    }
    
    /**
     * Draws the graph's grid.
     */
    public void drawGrid( TSEGraphics g, TSConstRect devicePortRect )
    {
        // The grid comes from the window rather than the graph UI, so the window's own grid
        // settings decide how it looks.
        graphWindow.getGrid().draw( g, devicePortRect );
    }
    
    /**
     * This is an empty hook that runs after the origin shift and before any border or content, so
     * anything drawn in an override lies beneath everything else.
     */
    public void drawPreGraph( Graphics g, int pageColumn, int pageRow )
    {
        
    }
    
    /**
     * This is an empty hook that runs after the page number and before the origin shift is undone,
     * so its drawing lies on top and uses page-relative coordinates.
     */
    public void drawPostGraph( Graphics g, int pageColumn, int pageRow )
    {
        
    }
    
    /**
     * Draws the border around the rendered area.
     */
    public void drawBorders( Graphics g, int pageColumn, int pageRow )
    {
        // The caller's colour is saved and restored so that the border colour does not carry over
        // to later drawing.
        Color oldColor = g.getColor();
        g.setColor( exportSetup.getBorderColor() );
        
        // Borders are drawn only on the outer edges of the grid; a 1x1 grid gets all four, while
        // inner edges are left to the crop marks.
        if ( pageColumn == 0 )
        {
            drawWestBorder( g );
        }
        if ( pageColumn == pageColumns - 1 )
        {
            drawEastBorder( g );
        }
        if ( pageRow == 0 )
        {
            drawNorthBorder( g );
        }
        if ( pageRow == pageRows - 1 )
        {
            drawSouthBorder( g );
        }
        
        g.setColor( oldColor );
    }
    
    /**
     * Draws the north border.
     */
    public void drawNorthBorder( Graphics g )
    {
        // Each border is a single line along one side of the page rectangle, running from (0,0) to
        // (scaledWidth, scaledHeight).
        g.drawLine( 0, 0, (int)scaledWidth, 0 );
    }
    
    /**
     * Draws the south border.
     */
    public void drawSouthBorder( Graphics g )
    {
        g.drawLine( 0, (int)scaledHeight, (int)scaledWidth, (int)scaledHeight );
    }
    
    /**
     * Draws the east border.
     */
    public void drawEastBorder( Graphics g )
    {
        g.drawLine( (int)scaledWidth, 0, (int)scaledWidth, (int)scaledHeight );
    }
    
    /**
     * Draws the west border.
     */
    public void drawWestBorder( Graphics g )
    {
        g.drawLine( 0, 0, 0, (int)scaledHeight );
    }
    
    /**
     * Draws the caption.
     */
    public void drawCaption( Graphics g )
    {
        Color oldColor = g.getColor();
        g.setColor( Color.black );
        Font oldFont = g.getFont();
        // The caption font is scaled together with the rest of the page, so a scale of 2 doubles
        // the caption's size.
        g.setFont( exportSetup.getCaptionFont().getScaledFont( scale ) );
        
        int captionLineCount = exportSetup.getCaption().size();
        int captionY;
        if ( ( exportSetup.getCaptionPosition() == 7 ) ||
                ( exportSetup.getCaptionPosition() == 8 ) )
        {
            // For a caption above the page, the first baseline must end 5 scaled units above the
            // top edge. With 2 lines, a line height of 12 and scale 1, the start is -29, giving
            // baselines at -17 and -5.
            captionY = -captionLineCount * g.getFontMetrics().getHeight() - (int)( 5 * scale );
        }
        else
        {
            // For a caption below the page, the start is 5 scaled units under the bottom edge;
            // with scaledHeight 500 and scale 1, the first baseline falls at 505 + 12 = 517.
            captionY = (int)( scaledHeight + 5 * scale );
        }
        
        Enumeration captionLines = exportSetup.getCaption().elements();
        while ( captionLines.hasMoreElements() )
        {
            String captionLine = (String)captionLines.nextElement();
            int captionX;
            if ( ( exportSetup.getCaptionPosition() == 7 ) ||
                 ( exportSetup.getCaptionPosition() == 9 ) )
            {
                captionX = 0;
            }
            else
            {
                // A right-aligned line ends at the page's right edge; a 100-unit-wide line on a
                // 500-unit page starts at x 400.
                captionX = (int)scaledWidth - g.getFontMetrics().stringWidth( captionLine );
            }
            // The y value moves down by one line height before each drawString call, because
            // drawString positions text by its baseline rather than its top.
            captionY += g.getFontMetrics().getHeight();
            g.drawString( captionLine, captionX, captionY );
        }
        
        g.setFont( oldFont );
        g.setColor( oldColor );
    }
    
    /**
     * Draws the page number.
     */
    public void drawPageNumber( Graphics g, int pageColumn, int pageRow )
    {
        Color oldColor = g.getColor();
        Font oldFont = g.getFont();
        // The page-number font is the current font scaled by the export scale, and it is replaced
        // by the original font at the end.
        g.setFont( new TSEFont( oldFont ).getScaledFont( scale ) );
        g.setColor( Color.black );
        // The label is 1-based as [row, column]; index 4 in a 3-column grid becomes "[2, 2]".
        String pageNumber = new String( "[" + ( pageRow + 1 ) + ", " + ( pageColumn + 1 ) + "]" );
        
        // Draw at top of page.
        if ( pageRow != 0 )
        {
            // Top labels appear only on pages that have a page above them. They start at the
            // horizontal centre, 5 scaled units above the top edge.
            g.drawString( pageNumber.concat( " - T" ), (int)(scaledWidth / 2.0), (int)(-5 * scale) );
        }
        
        // Draw at bottom of page.
        if ( pageRow != pageRows - 1 )
        {
            // Bottom labels appear only on pages that have a page below them, with their baseline
            // 15 scaled units under the bottom edge.
            g.drawString( pageNumber.concat( " - B" ), (int)(scaledWidth / 2.0), (int)scaledHeight + (int)(15 * scale) );
        }
        
        // Side labels need Graphics2D rotation, so they are drawn only when TSSystem reports Java
        // 2. Without it, pages get only top and bottom labels.
        if ( TSSystem.isJava2() )
        {
            Graphics2D g2 = (Graphics2D)g;
            
            // Rotate font.
            g2.rotate( Math.toRadians( 90.0 ) );
            
            // Draw at left side of page.
            if ( pageColumn != 0 )
            {
                // After a +90 degree rotation, a rotated point (x, y) lands at device (-y, x).
                // Here x = scaledHeight/2 centres the label vertically, and y = 15*scale places it
                // 15 scaled units left of the page.
                g2.drawString( pageNumber.concat( " - L" ), (int)(scaledHeight / 2.0), (int)(15 * scale) );
            }
            // Draw at right side of page.
            if ( pageColumn != pageColumns - 1 )
            {
                // A rotated y of -scaledWidth - 5*scale maps to device x = scaledWidth + 5*scale,
                // which places the label just to the right of the page.
                g2.drawString( pageNumber.concat( " - R" ), (int)(scaledHeight / 2.0), -(int)(scaledWidth) - (int)(5 * scale) );
            }
            
            // Reset font.
            g2.rotate( Math.toRadians( -90.0 ) );
            
        }
        
        g.setColor( oldColor );
        g.setFont( oldFont );
    }
    
    /**
     * Draws the crop marks.
     */
    public void drawCropMark( Graphics g, int pageColumn, int pageRow )
    {
        Color oldColor = g.getColor();
        g.setColor( Color.black );
        
        // The length is truncated to an int before scaling; a length of 10.7 at scale 2 gives 20,
        // not 21.4.
        double scaledCropMarkLength = (int)exportSetup.getCropMarkLength() * scale;
        
        // Crop marks go only on inner edges, the ones shared with a neighbouring page. Each such
        // edge gets a short stroke at both of its ends, pointing inward along the edge.
        if ( pageColumn != 0 )
        {
            g.drawLine( 0, 0, 0, (int)scaledCropMarkLength );
            g.drawLine( 0, (int)scaledHeight, 0, (int)(scaledHeight - scaledCropMarkLength) );
        }

        if ( pageColumn != pageColumns -1 )
        {
            g.drawLine( (int)scaledWidth, 0, (int)scaledWidth, (int)scaledCropMarkLength );
            g.drawLine( (int)scaledWidth, (int)scaledHeight, (int)scaledWidth, (int)(scaledHeight - scaledCropMarkLength) );
        }

        if ( pageRow != 0 )
        {
            g.drawLine( 0, 0, (int)scaledCropMarkLength, 0 );
            g.drawLine( (int)scaledWidth, 0, (int)(scaledWidth - scaledCropMarkLength), 0 );
        }

        if ( pageRow != pageRows - 1 )
        {
            g.drawLine( 0, (int)scaledHeight, (int)scaledCropMarkLength, (int)scaledHeight );
            g.drawLine( (int)scaledWidth, (int)scaledHeight, (int)(scaledWidth - scaledCropMarkLength), (int)scaledHeight );
        }
        
        g.setColor( oldColor );
    }

    /**
     * Sets the scaling factor used on the exported image.
     * @param scale The scaling factor.
     */
    public void setScale( double scale )
    {
        // The scale and both scaled sizes are always updated together; every offset, clip, border
        // and label above depends on all three agreeing.
        this.scale = scale;
        scaledHeight = scale * imageableHeight;
        scaledWidth = scale * imageableWidth;
    }

    /**
     * Gets the scaling factor for the exported image.
     * @return The scale factor used on the exported image.
     */
    public double getScale()
    {
        return scale;
    }
}
