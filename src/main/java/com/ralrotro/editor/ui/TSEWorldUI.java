package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSGeometricObject;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSTransform;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The UI of a node that stands for an area of the world, such as the
 * visible area an overview marks: a rectangle whose grapples can be drawn
 * on a plain Graphics.
 */
public class TSEWorldUI extends TSENodeUI {

    /**
     * Draws the area: its fill unless transparent, and its border.
     *
     * @param g The graphics to draw on.
     */
    public void draw(TSEGraphics g) {
        TSGeometricObject node = (TSGeometricObject) getOwner();
        if (!isTransparent()) {
            g.setColor(getFillColor());
            g.fillRect(node.getLocalBounds());
        }
        if (isBorderDrawn()) {
            g.setColor(getBorderColor());
            g.drawRect(node.getLocalBounds());
        }
    }

    /**
     * Draws the grapples of the area in the given colour, placed for the
     * given transform.
     *
     * @param g         The graphics to draw on, a Graphics2D.
     * @param transform The world-to-device transform, a TSTransform.
     * @param color     The grapple colour.
     */
    public void drawGrapples(Graphics g, TSBaseTransform transform, TSEColor color) {
        TSEGraphics graphics = new TSEGraphics((Graphics2D) g, (TSTransform) transform);
        // the area moves with every paint, so the grapples are placed anew
        invalidateGrapples();
        graphics.setColor(color);
        drawGrapples(graphics);
    }
}
