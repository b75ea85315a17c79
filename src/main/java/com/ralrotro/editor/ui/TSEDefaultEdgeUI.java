package com.ralrotro.editor.ui;

import com.ralrotro.editor.graphics.TSEGraphics;

/**
 * The default edge UI: a line along the edge's path, with arrowheads at
 * the ends its arrow type asks for.
 */
public class TSEDefaultEdgeUI extends TSEEdgeUI {

    /**
     * Draws the edge in its line colour, or in its highlighted colour with
     * the arrowheads kept clear of short end segments.
     *
     * @param g The graphics to draw on.
     */
    public void draw(TSEGraphics g) {
        if (getOwnerEdge().isHighlighted()) {
            g.setColor(getHighlightedColor());
            drawPath(g, true, true, true);
        } else {
            g.setColor(getLineColor());
            drawPath(g);
        }
    }

    /**
     * Draws the outline of the edge, as during a drag.
     *
     * @param g The graphics to draw on.
     */
    public void drawOutline(TSEGraphics g) {
        g.setColor(getLineColor());
        drawPathOutline(g);
    }

    /**
     * Draws the edge in the selection colour.
     *
     * @param g The graphics to draw on.
     */
    public void drawSelected(TSEGraphics g) {
        g.setColor(getSelectedColor());
        drawPath(g);
    }

    /**
     * Draws the outline of the edge in the selection colour.
     *
     * @param g The graphics to draw on.
     */
    public void drawSelectedOutline(TSEGraphics g) {
        g.setColor(getSelectedColor());
        drawPathOutline(g);
    }
}
