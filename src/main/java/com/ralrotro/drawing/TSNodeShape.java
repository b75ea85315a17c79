package com.ralrotro.drawing;

import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;

/**
 * The outline of a node, against which edges are clipped: the node's
 * rectangle.
 */
public class TSNodeShape {

    /** The node whose outline this is. */
    private final TSDNode node;

    /**
     * Creates the shape of the given node; it follows the node's current
     * bounds.
     */
    TSNodeShape(TSDNode node) {
        this.node = node;
    }

    /**
     * Returns where the segment from (x1, y1) to (x2, y2), in the local
     * coordinates of the node's graph, crosses the outline. From a point
     * inside the node this is where the segment leaves it; from a point
     * outside, where it first enters it.
     *
     * @return The crossing, or null if the segment does not cross the outline.
     */
    public TSConstPoint intersection(double x1, double y1, double x2, double y2) {
        return new TSConstRect(node.getLocalLeft(), node.getLocalBottom(),
                node.getLocalRight(), node.getLocalTop()).intersection(x1, y1, x2, y2);
    }
}
