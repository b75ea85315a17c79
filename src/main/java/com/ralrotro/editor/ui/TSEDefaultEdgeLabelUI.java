package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.editor.graphics.TSEGraphics;

/**
 * The default UI for edge labels has background and a border around the label.
 */
public class TSEDefaultEdgeLabelUI extends TSEEdgeLabelUI
{

    /**
     * Draws the edge label with the default UI.
     *
     * @param   g
     *          The graphics object used to draw the edge label.
     */
    public void draw( TSEGraphics g )
    {
        // Fill, then border, then text, so the text stays on top. The color fields are read
        // directly, not through getters.
        TSEdgeLabel label = getOwnerLabel();

        //  Probe the fill color and set the color of the graphics object.
        if( !isTransparent() )
        {
            g.setColor( fillColor.getColor() );
            g.fillRect( label.getLocalBounds() );
        }
        //  Probe the border color and set the color of the graphics object.
        if( isBorderDrawn() )
        {
            g.setColor( borderColor.getColor() );
            g.drawRect( label.getLocalBounds() );
        }

        // Draw the text of the label.
        drawText( g );
    }
}
