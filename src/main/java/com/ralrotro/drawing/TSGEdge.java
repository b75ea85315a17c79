package com.ralrotro.drawing;

import com.ralrotro.util.TSConstRect;

/**
 * An edge with geometry: a polyline in the local coordinates of its transform
 * graph. It is the common base of drawing edges and path edges.
 */
public class TSGEdge extends com.ralrotro.graph.TSEdge implements TSGeometricObject {

    /**
     * Returns the graph whose local-to-main-display transform applies to this
     * edge: its owner graph.
     *
     * @return The transform graph, or null if the edge is not in a graph.
     */
    public TSDGraph getTransformGraph() {
        return (TSDGraph) getOwnerGraph();
    }

    /**
     * Returns the polyline of this edge as drawn, in local coordinates:
     * x0, y0, x1, y1, ... Here the straight line between the centres of the
     * end nodes.
     */
    double[] localPoints() {
        TSGNode source = (TSGNode) getSourceNode();
        TSGNode target = (TSGNode) getTargetNode();
        return new double[] {source.getLocalCenterX(), source.getLocalCenterY(),
                target.getLocalCenterX(), target.getLocalCenterY()};
    }

    /**
     * Returns the smallest local rectangle that holds the polyline.
     *
     * @return A new rectangle.
     */
    public TSConstRect getLocalBounds() {
        double[] p = localPoints();
        double left = p[0], right = p[0], bottom = p[1], top = p[1];
        for (int i = 2; i < p.length; i += 2) {
            left = Math.min(left, p[i]);
            right = Math.max(right, p[i]);
            bottom = Math.min(bottom, p[i + 1]);
            top = Math.max(top, p[i + 1]);
        }
        return new TSConstRect(left, bottom, right, top);
    }

    /**
     * Returns the left of the local bounds.
     */
    public double getLocalLeft() {
        return getLocalBounds().getLeft();
    }

    /**
     * Returns the right of the local bounds.
     */
    public double getLocalRight() {
        return getLocalBounds().getRight();
    }

    /**
     * Returns the bottom of the local bounds.
     */
    public double getLocalBottom() {
        return getLocalBounds().getBottom();
    }

    /**
     * Returns the top of the local bounds.
     */
    public double getLocalTop() {
        return getLocalBounds().getTop();
    }

    /**
     * Returns whether a segment of the polyline meets the local rectangle
     * (left, bottom, right, top).
     *
     * @return true if the edge crosses or lies in the rectangle.
     */
    public boolean locallyIntersects(double left, double bottom, double right, double top) {
        double l = Math.min(left, right), r = Math.max(left, right);
        double b = Math.min(bottom, top), t = Math.max(bottom, top);
        double[] p = localPoints();
        for (int i = 0; i + 3 < p.length; i += 2) {
            if (segmentMeetsRect(p[i], p[i + 1], p[i + 2], p[i + 3], l, b, r, t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clips the segment against the rectangle (Liang-Barsky) and tells
     * whether anything is left.
     */
    static boolean segmentMeetsRect(double x1, double y1, double x2, double y2,
                                    double l, double b, double r, double t) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double[] p = {-dx, dx, -dy, dy};
        double[] q = {x1 - l, r - x1, y1 - b, t - y1};
        double t0 = 0.0, t1 = 1.0;
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0.0) {
                if (q[i] < 0.0) {
                    return false;
                }
            } else {
                double v = q[i] / p[i];
                if (p[i] < 0.0) {
                    t0 = Math.max(t0, v);
                } else {
                    t1 = Math.min(t1, v);
                }
            }
        }
        return t0 <= t1;
    }
}
