package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEPNode;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorProperty;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyEditor;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyRenderer;
import com.ralrotro.editor.inspector.TSENumericInspectorProperty;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSProperty;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSTransform;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The TSUI which draws TSDEdges.
 *
 */
public abstract class TSEEdgeUI extends TSEObjectUI {

    /**
     * Used to identify the inspector property, color.
     */
    public static TSEInspectorPropertyID COLOR_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Color"), (TSEEdgeUI.colorClass == null) ? (TSEEdgeUI.colorClass = loadClass("com.ralrotro.editor.TSEColor")) : TSEEdgeUI.colorClass);

    /**
     * Used to identify the inspector property, arrow head width.
     */
    public static TSEInspectorPropertyID ARROWHEAD_WIDTH_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Arrowhead_Width"), (TSEEdgeUI.doubleClass == null) ? (TSEEdgeUI.doubleClass = loadClass("java.lang.Double")) : TSEEdgeUI.doubleClass);

    /**
     * Used to identify the inspector property, arrow head height.
     */
    public static TSEInspectorPropertyID ARROWHEAD_HEIGHT_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Arrowhead_Height"), (TSEEdgeUI.doubleClass == null) ? (TSEEdgeUI.doubleClass = loadClass("java.lang.Double")) : TSEEdgeUI.doubleClass);

    /**
     * Used to identify the inspector property, arrow head style.
     */
    public static TSEInspectorPropertyID ARROWHEAD_STYLE_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Arrowhead_Style"), (TSEEdgeUI.integerClass == null) ? (TSEEdgeUI.integerClass = loadClass("java.lang.Integer")) : TSEEdgeUI.integerClass);

    /**
     * Used for the arrow type inspector property.
     */
    static TSEKeyValueInspectorPropertyEditor arrowEditor = null;

    /**
     * Used for the arrow type inspector property.
     */
    static TSEKeyValueInspectorPropertyRenderer arrowRenderer = null;


    // This section contains supported arrow styles.
    // ------------------------------------------------------------------------
    /** 
     * Arrow style where both head and tail have no arrow. 
     */
    public static final int NO_ARROW = 0;
    /** 
     * Arrow style where with an arrow head at the source end. 
     */
    public static final int SOURCE_ARROW = 1;
    /** 
     * Arrow style where with an arrow head at the target end. 
     */
    public static final int TARGET_ARROW = 2;
    /** 
     * Arrow style where both the source end and target end have arrows. 
     */
    public static final int SOURCE_AND_TARGET_ARROW = 3;
    // ------------------------------------------------------------------------

    /**
     * Key for the line color.
     */
    public static final String LINE_COLOR = "lineColor";
    /**
     * Key for the arrow width.
     */
    public static final String ARROW_WIDTH = "arrowWidth";
    /**
     * Key for the arrow height.
     */
    public static final String ARROW_HEIGHT = "arrowHeight";
    /**
     * Key for the arrow type.
     */
    public static final String ARROW_TYPE = "arrowType";

    //Edge owning this UI object.
    private TSEEdge ownerEdge;

    /**
     * The color of the line.
     */
    TSEColor lineColor;

    /**
     * The color of the line when an edge is highlighted.
     */
    TSEColor highlightedColor;

    /**
     * The arrow width of the line. To change the width, use the
     * {@linkplain TSEEdgeUI#setArrowWidth(double)} method.
     */
    double arrowWidth;
    /**
     * The arrow height of the line.
     */
    double arrowHeight;
    /**
     * The style of the arrow.
     */
    int arrowType;

    /**
     * The class of the edge's color property.
     */
    static Class colorClass;

    /**
     * The class of the edge's width and height property.
     */
    static Class doubleClass;

    /**
     * The class of the edge's type property.
     */
    static Class integerClass;

    /**
     * Resets the properties associated to the edge UI to their
     * defaults.
     *
     */
    public void reset() {
        // The superclass reset runs first, then every field here, including the highlighted color,
        // gets its default.
        super.reset();
        setArrowWidth(getDefaultArrowWidth());
        setArrowHeight(getDefaultArrowHeight());
        setArrowType(getDefaultArrowType());
        setLineColor(getDefaultLineColor());
        setHighlightedColor(getDefaultHighlightedColor());
    }

    /**
     * Copies the properties associated with the target edge UI
     * to the current edge UI.
     * @param newUI the UI instance whose properties are copied.
     */
    public void copy(TSEObjectUI newUI) {
        // newUI must be a TSEEdgeUI, or the cast throws ClassCastException. The highlighted color
        // is not copied and keeps its current value.
        super.copy(newUI);
        TSEEdgeUI newEdgeUI = (TSEEdgeUI)newUI;
        setArrowWidth(newEdgeUI.getArrowWidth());
        setArrowHeight(newEdgeUI.getArrowHeight());
        setArrowType(newEdgeUI.getArrowType());
        setLineColor(newEdgeUI.getLineColor());
    }

    /**
     * Draws the UI associated with the graph object.
     * @param g the graphics object.
     */
    public abstract void draw(TSEGraphics g);

    /**
     * Draws an outline around the perimeter of the UI object
     * using the graphics object specified.
     * @param g the graphics object.
     */
    public abstract void drawOutline(TSEGraphics g);

    /**
     * Draws the UI associated with the graph object. Used
     * when the graph object is selected and the look might be
     * different than when the object is not selected.
     * @param g the graphics object.
     * @see TSEObject#isSelected()
     */
    public abstract void drawSelected(TSEGraphics g);

    /**
     * Draws an outline around the perimeter of the UI object
     * using the graphics object specified. Used when the graph
     * object is selected and the look might be different than
     * when the object is not selected.
     * @param g the graphics object.
     */
    public abstract void drawSelectedOutline(TSEGraphics g);

    /**
     * Draws the edge's path.
     * @param g the graphics object used for drawing.
     */
    public void drawPath(TSEGraphics g) {
        drawPath(g, true, true, false);
    }

    /**
     * Draws the edge's path without filling the arrow heads.
     * @param g the graphics object.
     */
    public void drawPathOutline(TSEGraphics g) {
        drawPath(g, false, true, false);
    }

    /**
     * Converts graph graphics to appropriate form.
     * @param g the graphics object.
     * @return the converted graphics object.
     */
    public TSEGraphics convertGraphics(TSEGraphics g) {
        //subclass may override this method
        return g;
    }

    /**
     * Draws the edge path.
     * @param g the graphics object.
     * @param fill <code>true</code> if arrow heads should be filled; <code>false</code> if they should not be filled.
     * @param outline <code>true</code> if arrow heads should be outlined.
     * @param isHighlighted <code>true</code> if arrows should skip end path edges
     * no longer than the arrow height.
     */
    public void drawPath(TSEGraphics g, boolean fill, boolean outline, boolean isHighlighted) {
        TSPEdge firstPathEdge = getOwnerEdge().getFirstDrawablePEdge();
        TSPEdge lastPathEdge = getOwnerEdge().getLastDrawablePEdge();
        // If either end has no drawable path edge, nothing is drawn.
        if ((firstPathEdge == null) || (lastPathEdge == null)) {
            return;
        }
        TSPEdge firstArrowEdge = firstPathEdge;
        TSPEdge lastArrowEdge = lastPathEdge;
        // When highlighting, an arrow on an end segment no longer than the arrow height moves to
        // the neighbouring segment. This happens only if the inner end of the short segment is a
        // path node. The arrow is then drawn at that bend point, not at the clipping point.
        if (isHighlighted) {
            if (firstPathEdge.length() <= getArrowHeight()) {
                TSGNode node =
                    (TSGNode)((TSEdge)firstPathEdge).getTargetNode();
                if (node.isPathNode()) {
                    firstArrowEdge = ((TSPNode)node).getOutEdge();
                }
            }
            if (lastPathEdge.length() <= getArrowHeight()) {
                TSGNode node =
                    (TSGNode)((TSEdge)lastPathEdge).getSourceNode();
                if (node.isPathNode()) {
                    lastArrowEdge = ((TSPNode)node).getInEdge();
                }
            }
        }
        // Path edges before the first drawable one are skipped until firstPathEdge is met, and
        // iteration stops after lastPathEdge, so only the drawable run is drawn.
        Iterator pathEdgeItr = getOwnerEdge().pathIterator();
        TSPEdge currPathEdge;
        boolean firstPathEdgeReached = false;
        boolean isSource;
        boolean isTarget;
        TSConstPoint src;
        TSConstPoint tgt;
        while (pathEdgeItr.hasNext()) {
            currPathEdge = (TSPEdge)pathEdgeItr.next();
            isSource = currPathEdge == firstPathEdge;
            isTarget = currPathEdge == lastPathEdge;
            // Arrow types are bit flags. SOURCE_ARROW is 1, TARGET_ARROW is 2 and
            // SOURCE_AND_TARGET_ARROW is 3, their union, so both tests pass for it and neither
            // passes for NO_ARROW.
            boolean drawSourceArrow = currPathEdge == firstArrowEdge  && (getArrowType() & SOURCE_ARROW) != 0;
            boolean drawTargetArrow = currPathEdge == lastArrowEdge && (getArrowType() & TARGET_ARROW) != 0;
            if (isSource) {
                firstPathEdgeReached = true;
                // The two outer ends use the clipping points instead of the path edge's own end
                // points. Inner ends use the bend locations.
                src = getOwnerEdge().getLocalSourceClippingPoint();
            } else {
                src = currPathEdge.getLocalSourcePoint();
            }
            if (isTarget) {
                tgt = getOwnerEdge().getLocalTargetClippingPoint();
            } else {
                tgt = currPathEdge.getLocalTargetPoint();
            }
            if (firstPathEdgeReached) {
                if (drawSourceArrow || drawTargetArrow) {
                    drawLineWithArrow(g, src.getX(), src.getY(), tgt.getX(), tgt.getY(), drawSourceArrow, drawTargetArrow, fill, outline);
                } else {
                    g.drawLine(src, tgt);
                }
            }
            if (isTarget) {
                break;
            }
        }//end while (pathEdgeItr)
    }

    /**
     * Draws the line along with arrow heads at the source and/or target if necessary.
     * @param g the graphics object with which to draw the line.
     * @param srcX the x coordinate of the source end-point.
     * @param srcY the y coordinate of the source end-point.
     * @param trgX the x coordinate of the target end-point.
     * @param trgY the y coordinate of the target end-point.
     * @param drawSourceArrow <code>true</code> if a source arrow head should be drawn.
     * @param drawTargetArrow <code>true</code> if a target arrow head should be drawn.
     * @param fill <code>true</code> if arrow head should be filled; <code> false</code>
     * if arrow heads should not be filled.
     * @param outline <code>true</code> if arrow heads should be outlined.
     */
    public void drawLineWithArrow(TSEGraphics g,
            double srcX, double srcY, double trgX, double trgY,
            boolean drawSourceArrow, boolean drawTargetArrow,
            boolean fill, boolean outline) {
        TSBaseTransform transform = g.getTSTransform();
        // The differences are taken in device units, so the zero-length check and the
        // normalization act on the drawn size.
        float xDiff = transform.widthToDevice(trgX - srcX);
        float yDiff = transform.heightToDevice(trgY - srcY);
        float pathLen = (float)Math.sqrt(xDiff*xDiff + yDiff*yDiff);
        // A segment whose ends map to the same device point draws nothing at all, not even a plain
        // line. This check also keeps the normalization below from dividing by zero.
        if (pathLen == 0) { return; }

        int xSrc = transform.xToDevice(srcX);
        int ySrc = transform.yToDevice(srcY);
        int xTgt = transform.xToDevice(trgX);
        int yTgt = transform.yToDevice(trgY);
        float arrowWidth = transform.widthToDevice(getArrowWidth()) / 2;
        // Below half a device pixel per side, only the plain line from end to end is drawn,
        // without shortening. With the default width of 6 this happens once 6 model units map to
        // less than one device unit.
        if (arrowWidth < 0.5f) {
            g.drawLine(xSrc, ySrc, xTgt, yTgt);
            return;
        }
        float arrowHeight = transform.heightToDevice(getArrowHeight());
        // Turns the device-space difference into a unit direction vector, so the offsets below
        // scale only with the arrow size and not with the segment length. pathLen is known to be
        // nonzero here.
        xDiff /= pathLen;
        yDiff /= pathLen;
        // Along the path the head reaches arrowHeight; across it, each side reaches arrowWidth,
        // which was already halved, so the full base equals the arrow width. The perpendicular
        // uses the swapped components. Worked example at scale 1 with the default 6 by 6 arrows on
        // a horizontal segment from device (0,0) to (100,0): the unit vector is (1,0), the head
        // offsets are (6,0) and the width offsets are (0,3).
        float arrowHeadXDiff = arrowHeight * xDiff;
        float arrowHeadYDiff = arrowHeight * yDiff;
        float arrowWidthXDiff = arrowWidth * yDiff;
        float arrowWidthYDiff = arrowWidth * xDiff;
        Polygon srcArrowHead = null;
        Polygon trgArrowHead = null;
        if (drawSourceArrow) {
            srcArrowHead = new Polygon();
            // The source head is a triangle with its tip at the source point and its base corners
            // one arrow height along the path. With the numbers above the corners are (6,-3) and
            // (6,3).
            srcArrowHead.addPoint(xSrc, ySrc);
            // Y offsets are applied with the opposite sign of the x offsets throughout this
            // method. Keep that pairing in all of these expressions, or the heads will not line up
            // with the segment.
            srcArrowHead.addPoint(
                    xSrc + (int)(arrowHeadXDiff - arrowWidthXDiff),
                    ySrc - (int)(arrowHeadYDiff + arrowWidthYDiff));
            srcArrowHead.addPoint(
                    xSrc + (int)(arrowHeadXDiff + arrowWidthXDiff),
                    ySrc - (int)(arrowHeadYDiff - arrowWidthYDiff));
            // The line then starts at the base of the head instead of at its tip; in the example
            // it starts at x=6.
            xSrc += (int)arrowHeadXDiff;
            ySrc -= (int)arrowHeadYDiff;
        }
        if (drawTargetArrow) {
            trgArrowHead = new Polygon();
            trgArrowHead.addPoint(xTgt, yTgt);
            trgArrowHead.addPoint(
                    xTgt - (int)(arrowHeadXDiff - arrowWidthXDiff),
                    yTgt + (int)(arrowHeadYDiff + arrowWidthYDiff));
            trgArrowHead.addPoint(
                    xTgt - (int)(arrowHeadXDiff + arrowWidthXDiff),
                    yTgt + (int)(arrowHeadYDiff - arrowWidthYDiff));
            // At the target end the line likewise stops one arrow height before the tip; in the
            // example it ends at x=94.
            xTgt -= (int)arrowHeadXDiff;
            yTgt += (int)arrowHeadYDiff;
        }
        // Heads with a half-width of 1.5 device pixels or less are only outlined, even when fill
        // is requested. If outline is also false, such heads are not drawn, but the line is still
        // shortened.
        if (fill && (arrowWidth > 1.5f)) {
            if (srcArrowHead != null) {
                g.fillPolygon(srcArrowHead);
            }
            if (trgArrowHead != null) {
                g.fillPolygon(trgArrowHead);
            }
        }
        if (outline) {
            if (srcArrowHead != null) {
                g.drawPolygon(srcArrowHead);
            }
            if (trgArrowHead != null) {
                g.drawPolygon(trgArrowHead);
            }
        }
        g.drawLine(xSrc, ySrc, xTgt, yTgt);
    }

    /**
     * Draws the bends of the edge.
     * @param g the graphics object.
     */
    public void drawAllBends(TSEGraphics g) {
        TSEdge firstPathEdge = getOwnerEdge().getFirstDrawablePEdge();
        TSPEdge lastPathEdge = getOwnerEdge().getLastDrawablePEdge();
        // Walks from the first drawable path edge through each bend, drawing the node at each
        // edge's target end, until the last drawable edge is reached. An edge whose first and last
        // drawable edges are the same draws no bends. The loop also ends if a bend has no out
        // edge.
        while ((firstPathEdge != null) && (lastPathEdge != null) && (firstPathEdge != lastPathEdge)) {
            ((TSEPNode) firstPathEdge.getTargetNode()).getUI().drawSelected(g);
            firstPathEdge = ((TSPNode) firstPathEdge.getTargetNode()).getOutEdge();
        }
    }

    /**
     * Draws the bend outlines of the edge.
     * @param g the graphics object.
     */
    public void drawAllBendOutlines(TSEGraphics g) {
        TSEdge firstPathEdge = getOwnerEdge().getFirstDrawablePEdge();
        TSPEdge lastPathEdge = getOwnerEdge().getLastDrawablePEdge();
        // Same walk as drawAllBends, drawing selected outlines instead.
        while ((firstPathEdge != null) && (lastPathEdge != null) && (firstPathEdge != lastPathEdge)) {
            ((TSEPNode) firstPathEdge.getTargetNode()).getUI().drawSelectedOutline(g);
            firstPathEdge = ((TSPNode) firstPathEdge.getTargetNode()).getOutEdge();
        }
    }

    /**
     * Draws the bends of the edge.
     * @param g the graphics object used for drawing.
     * @param showSelections are the selected bends
     * of this edge to be also drawn in selection color.
     */
    public void drawBends(TSEGraphics g, boolean showSelections) {
        TSEdge firstPathEdge = getOwnerEdge().getFirstDrawablePEdge();
        TSPEdge lastPathEdge = getOwnerEdge().getLastDrawablePEdge();
        while ((firstPathEdge != null) && (lastPathEdge != null) && (firstPathEdge != lastPathEdge)) {
            TSEPNode node = (TSEPNode) firstPathEdge.getTargetNode();
            // A selected bend gets the selected look only when showSelections is true. Otherwise a
            // bend is drawn plainly only while the owning edge is selected. On an unselected edge,
            // a bend is drawn only if it is itself selected and showSelections is true.
            if (node.isSelected() && showSelections) {
                node.getUI().drawSelected(g);
            } else if (getOwnerEdge().isSelected()) {
                node.getUI().draw(g);
            }
            firstPathEdge = ((TSPNode) firstPathEdge.getTargetNode()).getOutEdge();
        }
    }

    /**
     * Draws the bends of the edge.
     * @param g the graphics object used for drawing.
     */
    public void drawBends(TSEGraphics g) {
        drawBends(g, true);
    }

    /**
     * Draws the outlines of selected bends of the edge.
     * @param g the graphics object.
     * @param showSelections are the outlines of selected bends
     * of this edge to be also drawn.
     */
    public void drawBendOutlines(TSEGraphics g, boolean showSelections) {
        TSEdge firstPathEdge = getOwnerEdge().getFirstDrawablePEdge();
        TSPEdge lastPathEdge = getOwnerEdge().getLastDrawablePEdge();
        while ((firstPathEdge != null) && (lastPathEdge != null) && (firstPathEdge != lastPathEdge)) {
            TSEPNode node = (TSEPNode) firstPathEdge.getTargetNode();
            // Same rule as drawBends, applied to outlines.
            if (node.isSelected() && showSelections) {
                node.getUI().drawSelectedOutline(g);
            } else if (getOwnerEdge().isSelected()) {
                node.getUI().drawOutline(g);
            }
            firstPathEdge = ((TSPNode) firstPathEdge.getTargetNode()).getOutEdge();
        }
    }

    /**
     * Draws the outlines of selected bends of the edge.
     * @param g the graphics object.
     */
    public void drawBendOutlines(TSEGraphics g) {
        drawBendOutlines(g, true);
    }

    /**
     * Returns the minimum X coordinate of the bounding rectangle around
     * the owner edge.
     * @return the value of the bounding rectangle's minimum X coordinate.
     */
    public double getLeft() {
        // The path's extent is padded on every side by the larger of arrow width and arrow height,
        // which covers how far a head can reach from the path. For a path whose left is 10, with
        // arrows 6 wide and 8 high, this returns 2.
        double adjust = getArrowWidth() > getArrowHeight() ? getArrowWidth() : getArrowHeight();
        return getOwnerEdge().getLocalLeft()-adjust;
    }

    /**
     * Returns the maximum X coordinate of the bounding rectangle around
     * the owner edge.
     * @return the value of the bounding rectangle's maximum X coordinate.
     */
    public double getRight() {
        double adjust = getArrowWidth() > getArrowHeight() ? getArrowWidth() : getArrowHeight();
        return getOwnerEdge().getLocalRight()+adjust;
    }

    /**
     * Returns the maximum Y coordinate of the bounding rectangle around
     * the owner edge.
     * @return the value of the bounding rectangle's maximum Y coordinate.
     */
    public double getTop() {
        double adjust = getArrowWidth() > getArrowHeight() ? getArrowWidth() : getArrowHeight();
        // Top is the larger Y value here, so the padding is added; getBottom subtracts it.
        return getOwnerEdge().getLocalTop()+adjust;
    }

    /**
     * Returns the minimum Y coordinate of the bounding rectangle around
     * the owner edge.
     * @return the value of the bounding rectangle's minimum Y coordinate.
     */
    public double getBottom() {
        double adjust = getArrowWidth() > getArrowHeight() ? getArrowWidth() : getArrowHeight();
        return getOwnerEdge().getLocalBottom()-adjust;
    }

    /**
     * Returns the rectangle that the edge occupies.
     * @return the bounding rectangle that the edge's path occupies.
     */
    public TSConstRect getBounds() {
        // Uses the same padding as the four single-side accessors; keep all five in step.
        double adjust = getArrowWidth() > getArrowHeight() ? getArrowWidth() : getArrowHeight();
        return new TSConstRect(
                getOwnerEdge().getLocalLeft()-adjust,
                getOwnerEdge().getLocalBottom()-adjust,
                getOwnerEdge().getLocalRight()+adjust,
                getOwnerEdge().getLocalTop()+adjust);
    }

    /**
     * Tests whether or not the edge intersects the given rectangle.
     * @param left the x coordinate of the left edge of the rectangle.
     * @param bottom the y coordinate of the bottom edge of the rectangle.
     * @param right the x coordinate of the right edge of the rectangle.
     * @param top the y coordinate of the top edge of the rectangle.
     * @return <code>true</code> if the edge's path intersects the given rectangle.
     */
    public boolean intersects(double left, double bottom, double right, double top) {
        // Only the arrow width widens the test rectangle here, not the larger of width and height
        // used for the bounds.
        return getOwnerEdge().locallyIntersects(left-getArrowWidth(), bottom-getArrowWidth(), right+getArrowWidth(), top+getArrowWidth());
    }

    /**
     * Returns the invalid region of this edge after transforming the bounding rectangle.
     *
     * @param deviceTransform the device transform; not used here.
     *
     * @param scalingScale the transform applied to the bounding rectangle.
     *
     * @return the invalid region.
     */
    public TSConstRect getInvalidRegion(TSTransform deviceTransform, TSExpTransform scalingScale) {
        TSRect rect = new TSRect();
        // The region is the padded bounds, so it includes the arrow heads. The device transform is
        // not used.
        scalingScale.transformRect(getBounds(), rect);
        return rect;
    }

    //
    // TSEEdgeUI specific methods
    //

    /**
     * Returns the color of the edge's path.
     * @return the edge's color.
     * @see #setLineColor(TSEColor)
     * @see #getDefaultLineColor()
     */
    public TSEColor getLineColor() {
        return lineColor;
    }

    /**
     * Sets the edge's color.
     * @param lineColor the edge's new color.
     * @see #getLineColor()
     */
    public void setLineColor(TSEColor lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Sets the edge's highlighted color.
     * @param highlightedColor the edge's new highlighted color.
     * @see #getHighlightedColor()
     */
    public void setHighlightedColor(TSEColor highlightedColor) {
        this.highlightedColor = highlightedColor;
    }

    /**
     * Returns the color of the edge's path when it is highlighted.
     * @return the edge's highlighted color.
     * @see #setHighlightedColor(TSEColor)
     */
    public TSEColor getHighlightedColor() {
        return highlightedColor;
    }

    /**
     * Returns the arrow width for the edge's path.
     * @return the edge's arrow width.
     * @see #setArrowWidth(double)
     */
    public double getArrowWidth() {
        return this.arrowWidth;
    }

    /**
     * Sets the arrow width for the edge's path.
     * @param width the edge's new arrow width.
     * @see #getArrowWidth()
     */
    public void setArrowWidth(double width) {
        this.arrowWidth = width;
    }

    /**
     * Returns the arrow height for the edge's path.
     * @return the edge's arrow height.
     * @see #setArrowHeight(double)
     */
    public double getArrowHeight() {
        return arrowHeight;
    }

    /**
     * Sets the arrow height for the edge's path.
     * @param height the edge's new arrow height.
     * @see #getArrowHeight()
     */
    public void setArrowHeight(double height) {
        this.arrowHeight = height;
    }

    /**
     * Return the arrow type. Arrow type can be:
     * {@linkplain #NO_ARROW}, {@linkplain #SOURCE_ARROW}, {@linkplain #TARGET_ARROW}, or {@linkplain #SOURCE_AND_TARGET_ARROW}.
     * @return the edge's arrow type.
     */
    public int getArrowType() {
        return this.arrowType;
    }

    /**
     * Sets the arrow type. Arrow type can be:
     * {@linkplain #NO_ARROW}, {@linkplain #SOURCE_ARROW}, {@linkplain #TARGET_ARROW}, or {@linkplain #SOURCE_AND_TARGET_ARROW}.
     * @param type the edge's new arrow type.
     */
    public void setArrowType(int type) {
        this.arrowType = type;
    }

    /**
     * Gets edge properties.
     * The property values are based on those supported by
     * the user API of the TSEEdgeUI.
     * @return the list of properties supported by the user API.
     */
    public List getProperties() {
        // This appends to the list from the superclass, so that list must be modifiable. All four
        // settings are always listed, whether changed or not.
        List properties = super.getProperties();
        properties.add(new TSProperty(LINE_COLOR, lineColor));
        properties.add(new TSProperty(ARROW_WIDTH, new Double(arrowWidth)));
        properties.add(new TSProperty(ARROW_HEIGHT, new Double(arrowHeight)));
        properties.add(new TSProperty(ARROW_TYPE, new Integer(arrowType)));
        return properties;
    }

    /**
     * Gets list of all properties whose values have been
     * changed.
     * @return list of all properties whose value have been
     * changed.
     */
    public List getChangedProperties() {
        // A setting is reported only when it differs from its default, and widths and heights are
        // compared exactly as doubles. The highlighted color is never reported.
        List properties = super.getChangedProperties();
        if (!getDefaultLineColor().equals(getLineColor())) {
            properties.add(new TSProperty(LINE_COLOR, getLineColor()));
        }
        if (getDefaultArrowWidth() != getArrowWidth()) {
            properties.add(new TSProperty(ARROW_WIDTH, new Double(getArrowWidth())));
        }
        if (getDefaultArrowHeight() != getArrowHeight()) {
            properties.add(new TSProperty(ARROW_HEIGHT, new Double(getArrowHeight())));
        }
        if (getDefaultArrowType() != getArrowType()) {
            properties.add(new TSProperty(ARROW_TYPE, new Integer(getArrowType())));
        }
        return properties;
    }

    /**
     * Sets edge properties.
     * The property values are based on those supported by
     * the user API of the TSEEdgeUI.
     * @param property the new property value.
     */
    public void setProperty(TSProperty property) {
        // Only String values are read; values of any other type, and unknown names, are ignored
        // without error. A string that is not a number makes Double.valueOf or Integer.parseInt
        // throw NumberFormatException.
        if (property.getValue() instanceof String) {
            if (LINE_COLOR.equals(property.getName())) {
                setLineColor(new TSEColor(property.getValue().toString()));
            } else if (property.getName().equals(ARROW_WIDTH)) {
                setArrowWidth(Double.valueOf(property.getValue().toString()).doubleValue());
            } else if (property.getName().equals(ARROW_HEIGHT)) {
                setArrowHeight(Double.valueOf(property.getValue().toString()).doubleValue());
            } else if (property.getName().equals(ARROW_TYPE)) {
                setArrowType(Integer.parseInt(property.getValue().toString()));
            }
        }
    }

    /**
     * Returns the default color for the edge's path.
     * @return the default line color.
     * @see #setLineColor(TSEColor)
     */
    public TSEColor getDefaultLineColor() {
        return TSEColor.black;
    }

    /**
     * Returns the default highlighted color for the edge's path.
     * @return the default highlighted color.
     * @see #setHighlightedColor(TSEColor)
     */
    public TSEColor getDefaultHighlightedColor() {
        return TSEColor.magenta;
    }

    /**
     * Returns the default arrow width for the edge's path.
     * @return the default arrow width.
     * @see #setArrowWidth(double)
     */
    public double getDefaultArrowWidth() {
        // Width and height both default to 6, inside the inspector ranges.
        return 6;
    }

    /**
     * Returns the default arrow height for the edge's path.
     * @return the default arrow height.
     * @see #setArrowHeight(double)
     */
    public double getDefaultArrowHeight() {
        return 6;
    }

    /**
     * Returns the default arrow type for the edge's path.
     * @return the default arrow type.
     * @see #setArrowType(int)
     * @see #getArrowType()
     */
    public int getDefaultArrowType() {
        return TARGET_ARROW;
    }

    /**
     * Returns the owner object for this UI object.
     * @return the edge owning the edge UI.
     * @see #setOwner(TSEEdge)
     */
    public TSEObject getOwner() {
        return ownerEdge;
    }

    /**
     * Returns the owner edge object for this UI object.
     * @return the edge owning the edge UI.
     * @see #setOwner(TSEEdge)
     */
    public TSEEdge getOwnerEdge() {
        return ownerEdge;
    }

    /**
     * Sets the owner object for this UI object.
     * @param newOwner the edge that will own this edge UI object.
     * @see #getOwner()
     */
    public void setOwner(TSEEdge newOwner) {
        this.ownerEdge = newOwner;
    }

    /**
     * Sets the owner object for this UI object to <code>null</code>.
     * @see #setOwner(TSEEdge)
     */
    protected void nullifyOwner() {
        ownerEdge = null;
    }

    // Inspector specific methods.
    // ------------------------------------------------------------------------
    /**
     *  Gets property IDs for inspectors. Inspector properties will be listed
     * in the TSInspector.
     *
     * @param ids the list of TSEInspectorPropertyID objects
     */
    public void getInspectorPropertyIDs(List ids) {
        ids.add(COLOR_ID);
        // These four IDs come before the superclass's IDs in the list.
        ids.add(ARROWHEAD_STYLE_ID);
        ids.add(ARROWHEAD_WIDTH_ID);
        ids.add(ARROWHEAD_HEIGHT_ID);
        super.getInspectorPropertyIDs(ids);
    }

    /**
     * Gets inspector property associated with property ID. This implementation
     * returns properties for the color and arrow head IDs and delegates to
     * super for all other IDs.
     *
     * @param id inspector property id
     * @return inspector property
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
        TSEInspectorProperty property;
        if (id.equals(COLOR_ID)) {
            property = new TSEInspectorProperty(getLineColor());
        } else if (id.equals(ARROWHEAD_WIDTH_ID)) {
            // The inspector limits width to 0 through 18 and height to 0 through 24.
            property = new TSENumericInspectorProperty(new Double(getArrowWidth()), new Double(0), new Double(18));
        } else if (id.equals(ARROWHEAD_HEIGHT_ID)) {
            property = new TSENumericInspectorProperty(new Double(getArrowHeight()), new Double(0), new Double(24));
        } else if (id.equals(ARROWHEAD_STYLE_ID)) {
            // The editor and renderer are static, so they are built on the first request and
            // shared by all edge UIs. Both are rebuilt if either one is missing.
            if ((arrowEditor == null) || (arrowRenderer == null)) {
                arrowEditor = new TSEKeyValueInspectorPropertyEditor();
                arrowEditor.getComboBox().setRenderer(new DefaultListCellRenderer() {
                    int renderedArrowType;

                    protected void paintComponent(Graphics g) {
                        super.paintComponent(g);
                        // The value -1 has every bit set, so without this return a non-Integer
                        // cell would draw both arrows.
                        if (renderedArrowType == -1) {
                            return;
                        }

                        // The geometry comes from the clip rectangle. For a 100 by 20 clip at the
                        // origin, the line runs from x=3 to x=97 at y=10. A target arrow then has
                        // its tip at 97 and its base at 89, 3 pixels above and below the line.
                        Rectangle rect = g.getClipBounds();
                        int xInset = 3;
                        int yInset = 2;
                        int x = xInset+rect.x;
                        int y = yInset+rect.y;
                        int width = rect.width - 2*xInset;
                        int height = rect.height - 2*yInset;
                        y += height/2;
                        int arrowWidth = 8;
                        int arrowHeight = 3;
                        g.drawLine(x, y, x+width, y);

                        if ((renderedArrowType&SOURCE_ARROW)!=0) {
                            Polygon arrow = new Polygon();
                            arrow.addPoint(x, y);
                            arrow.addPoint(x+arrowWidth, y-arrowHeight);
                            arrow.addPoint(x+arrowWidth, y+arrowHeight);
                            g.drawPolygon(arrow);
                            g.fillPolygon(arrow);
                        }
                        if ((renderedArrowType&TARGET_ARROW)!=0) {
                            Polygon arrow = new Polygon();
                            arrow.addPoint(x+width, y);
                            arrow.addPoint(x+width-arrowWidth, y-arrowHeight);
                            arrow.addPoint(x+width-arrowWidth, y+arrowHeight);
                            g.drawPolygon(arrow);
                            g.fillPolygon(arrow);
                        }
                    }

                    public Component getListCellRendererComponent(
                            JList list,
                            Object value,
                            int index,
                            boolean isSelected,
                            boolean cellHasFocus) {

                        if (value instanceof Integer) {
                            renderedArrowType = ((Integer)value).intValue();
                        } else {
                            renderedArrowType = -1;
                        }
                        // A single space is passed instead of the value, so the cell shows no text
                        // but still gets a text line's height. The arrows are painted over it in
                        // paintComponent.
                        return super.getListCellRendererComponent(list, " ", index, isSelected, cellHasFocus);
                    }
                });

                arrowRenderer = new TSEKeyValueInspectorPropertyRenderer();
                // Paints exactly as the editor's renderer above; keep the two identical.
                arrowRenderer.getComboBox().setRenderer(new DefaultListCellRenderer() {
                    int renderedArrowType;

                    protected void paintComponent(Graphics g) {
                        super.paintComponent(g);
                        if (renderedArrowType == -1) {
                            return;
                        }

                        Rectangle rect = g.getClipBounds();
                        int xInset = 3;
                        int yInset = 2;
                        int x = xInset+rect.x;
                        int y = yInset+rect.y;
                        int width = rect.width - 2*xInset;
                        int height = rect.height - 2*yInset;
                        y += height/2;
                        int arrowWidth = 8;
                        int arrowHeight = 3;
                        g.drawLine(x, y, x+width, y);

                        if ((renderedArrowType&SOURCE_ARROW)!=0) {
                            Polygon arrow = new Polygon();
                            arrow.addPoint(x, y);
                            arrow.addPoint(x+arrowWidth, y-arrowHeight);
                            arrow.addPoint(x+arrowWidth, y+arrowHeight);
                            g.drawPolygon(arrow);
                            g.fillPolygon(arrow);
                        }
                        if ((renderedArrowType&TARGET_ARROW)!=0) {
                            Polygon arrow = new Polygon();
                            arrow.addPoint(x+width, y);
                            arrow.addPoint(x+width-arrowWidth, y-arrowHeight);
                            arrow.addPoint(x+width-arrowWidth, y+arrowHeight);
                            g.drawPolygon(arrow);
                            g.fillPolygon(arrow);
                        }
                    }

                    public Component getListCellRendererComponent(
                            JList list,
                            Object value,
                            int index,
                            boolean isSelected,
                            boolean cellHasFocus) {

                        if (value instanceof Integer) {
                            renderedArrowType = ((Integer)value).intValue();
                        } else {
                            renderedArrowType = -1;
                        }
                        return super.getListCellRendererComponent(list, " ", index, isSelected, cellHasFocus);
                    }
                });
            }
            // Each arrow constant maps to itself, so the combo box values are the Integer arrow
            // types that the renderers paint.
            TSEKeyValueInspectorProperty prop = new TSEKeyValueInspectorProperty(new Integer(getArrowType()), true, arrowRenderer, arrowEditor);
            prop.put(new Integer(NO_ARROW), new Integer(NO_ARROW));
            prop.put(new Integer(SOURCE_ARROW), new Integer(SOURCE_ARROW));
            prop.put(new Integer(TARGET_ARROW), new Integer(TARGET_ARROW));
            prop.put(new Integer(SOURCE_AND_TARGET_ARROW), new Integer(SOURCE_AND_TARGET_ARROW));
            property = prop;
        } else {
            property = super.getInspectorProperty(id);
        }
        return property;
    }

    /**
     * Sets inspector property associated with property ID. This implementation
     * sets the color and arrow head properties for their IDs and delegates to
     * super for all other IDs.
     *
     * @param id inspector property id
     * @param property inspector property
     *
     * @return 1 if the property was set here; otherwise the result
     * returned by the superclass.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property) {
        // The casts assume the value classes named by the IDs: TSEColor for color, Double for
        // width and height, Integer for style. Returns 1 for any of these four IDs.
        int setProperty;
        if (id.equals(COLOR_ID)) {
            setLineColor((TSEColor) property.getValue());
            setProperty = 1;
        } else if (id.equals(ARROWHEAD_WIDTH_ID)) {
            setArrowWidth(((Double) property.getValue()).doubleValue());
            setProperty = 1;
        } else if (id.equals(ARROWHEAD_HEIGHT_ID)) {
            setArrowHeight(((Double) property.getValue()).doubleValue());
            setProperty = 1;
        } else if (id.equals(ARROWHEAD_STYLE_ID)) {
            setArrowType(((Integer) property.getValue()).intValue());
            setProperty = 1;
        } else {
            setProperty = super.setInspectorProperty(id, property);
        }
        return setProperty;
    }

    /**
     * Loads the class with the given name.
     *
     * @param s the fully qualified class name.
     *
     * @return the loaded {@linkplain Class}.
     * @throws NoClassDefFoundError if the class cannot be found.
     */
    static Class loadClass(String s) {
        // Wraps the checked ClassNotFoundException in an Error so the static ID initializers above
        // can call this without a try block. The fields it fills (colorClass, doubleClass and
        // integerClass) are declared later without initializers, so the values stored in them
        // while the IDs are built are kept. Giving those fields an explicit initializer would
        // reset them after the IDs are built.
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException exp)
        {
            throw new NoClassDefFoundError(exp.getMessage());
        }
    }

}
