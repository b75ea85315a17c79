package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.util.TSConstRect;

/**
 * The base of the graph UIs: a graph UI draws the background of its graph
 * and the graph's nodes, edges and labels through their own UIs.
 */
public abstract class TSEGraphUI extends TSEObjectUI {

    /**
     * Whether the object being looked at is drawn; set by subclasses while
     * they walk the graph.
     */
    protected boolean doDraw;

    /**
     * The graph this UI draws.
     */
    TSEGraph ownerGraph;

    /**
     * Returns the graph this UI draws.
     *
     * @return The owner graph.
     */
    public TSEObject getOwner() {
        return ownerGraph;
    }

    /**
     * Returns the graph this UI draws.
     *
     * @return The owner graph.
     */
    public TSDGraph getOwnerGraph() {
        return ownerGraph;
    }

    /**
     * Sets the graph this UI draws.
     *
     * @param graph The owner graph.
     */
    public void setOwner(TSEGraph graph) {
        ownerGraph = graph;
    }

    /**
     * Draws the graph with selected objects drawn as selected.
     *
     * @param g The graphics to draw on.
     */
    public void draw(TSEGraphics g) {
        draw(g, true);
    }

    /**
     * Draws the graph; a graph has no selected look of its own.
     *
     * @param g The graphics to draw on.
     */
    public void drawSelected(TSEGraphics g) {
        draw(g, true);
    }

    /**
     * Draws the outline of the graph; a graph has no selected look of its
     * own.
     *
     * @param g The graphics to draw on.
     */
    public void drawSelectedOutline(TSEGraphics g) {
        drawOutline(g);
    }

    /**
     * Draws every visible object of the graph.
     *
     * @param g                The graphics to draw on.
     * @param isSelectedFilled Whether selected objects are drawn as selected.
     */
    public abstract void draw(TSEGraphics g, boolean isSelectedFilled);

    /**
     * Draws the objects of the graph inside the given world rectangle.
     *
     * @param g                The graphics to draw on.
     * @param isSelectedFilled Whether selected objects are drawn as selected.
     * @param clipBounds       The world rectangle to draw.
     */
    public abstract void draw(TSEGraphics g, boolean isSelectedFilled, TSConstRect clipBounds);

    /**
     * Draws the objects of the graph inside the given world rectangle.
     *
     * @param g                The graphics to draw on.
     * @param isSelectedFilled Whether selected objects are drawn as selected.
     * @param clip             Whether the rectangle is cut to the visible area first.
     * @param clipBounds       The world rectangle to draw.
     * @param selected         Whether only selected objects are drawn.
     */
    public abstract void draw(TSEGraphics g, boolean isSelectedFilled, boolean clip, TSConstRect clipBounds, boolean selected);

    /**
     * Draws the background of the given world rectangle.
     *
     * @param g    The graphics to draw on.
     * @param rect The world rectangle.
     */
    public void drawBackground(TSEGraphics g, TSConstRect rect) {
        drawBackground(g, rect, true, true);
    }

    /**
     * Draws the background of the given world rectangle: its colour, if
     * asked for. Graphs have no background image.
     *
     * @param g          The graphics to draw on.
     * @param rect       The world rectangle.
     * @param drawColor  Whether the background colour is drawn.
     * @param drawImage  Whether the background image is drawn.
     */
    public void drawBackground(TSEGraphics g, TSConstRect rect, boolean drawColor, boolean drawImage) {
        if (drawColor) {
            g.setColor(getBackgroundColor());
            g.fillRect(rect);
        }
    }

    /**
     * Returns the background colour of the graph.
     *
     * @return White.
     */
    TSEColor getBackgroundColor() {
        return TSEColor.white;
    }
}
