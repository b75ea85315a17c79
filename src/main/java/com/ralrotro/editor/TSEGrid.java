package com.ralrotro.editor;

import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSTransform;

/**
 * A square grid in world coordinates, with lines every 10 world units
 * through the world origin. Points snap to its lines, and it is drawn as
 * dots where its lines cross.
 */
public class TSEGrid {

    /**
     * The distance between grid lines, in world units.
     */
    static final double SPACING = 10.0;

    /**
     * The smallest device distance between grid points that is drawn.
     */
    static final int MIN_DEVICE_SPACING = 4;

    /**
     * The colour of the grid points.
     */
    static final TSEColor COLOR = TSEColor.gray;

    /**
     * Returns the x of the grid line nearest to the given x.
     *
     * @param x A world x.
     * @return The nearest grid x.
     */
    public double getNearestGridX(double x) {
        return Math.round(x / SPACING) * SPACING;
    }

    /**
     * Returns the y of the grid line nearest to the given y.
     *
     * @param y A world y.
     * @return The nearest grid y.
     */
    public double getNearestGridY(double y) {
        return Math.round(y / SPACING) * SPACING;
    }

    /**
     * Draws the grid points inside the given world rectangle. Nothing is
     * drawn when the points would be closer than a few pixels.
     *
     * @param g    The graphics to draw on.
     * @param rect The world rectangle.
     */
    public void draw(TSEGraphics g, TSConstRect rect) {
        TSTransform transform = g.getTSTransform();
        if (transform.widthToDevice(SPACING) < MIN_DEVICE_SPACING) {
            return;
        }
        g.setColor(COLOR);
        double top = rect.getTop();
        for (double x = Math.ceil(rect.getLeft() / SPACING) * SPACING; x <= rect.getRight(); x += SPACING) {
            int deviceX = transform.xToDevice(x);
            for (double y = Math.ceil(rect.getBottom() / SPACING) * SPACING; y <= top; y += SPACING) {
                int deviceY = transform.yToDevice(y);
                g.drawLine(deviceX, deviceY, deviceX, deviceY);
            }
        }
    }
}
