package com.ralrotro.drawing;

import com.ralrotro.util.TSConstPoint;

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
        double dx = x2 - x1;
        double dy = y2 - y1;
        double[] p = {-dx, dx, -dy, dy};
        double[] q = {x1 - node.getLocalLeft(), node.getLocalRight() - x1,
                y1 - node.getLocalBottom(), node.getLocalTop() - y1};
        double t0 = 0.0;
        double t1 = 1.0;
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0.0) {
                if (q[i] < 0.0) {
                    return null;
                }
            } else {
                double t = q[i] / p[i];
                if (p[i] < 0.0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
            }
        }
        if (t0 > t1) {
            return null;
        }
        double t;
        if (t0 > 0.0) {
            t = t0;
        } else if (t1 < 1.0) {
            t = t1;
        } else {
            return null;
        }
        return new TSConstPoint(x1 + t * dx, y1 + t * dy);
    }
}
