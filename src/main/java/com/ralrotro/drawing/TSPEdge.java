package com.ralrotro.drawing;

import com.ralrotro.util.TSConstPoint;

/**
 * A path edge: one straight segment of an edge's path, between two of its
 * bends or between an end node and a bend. Its owner is the edge.
 */
public class TSPEdge extends TSGEdge {

    /**
     * Makes the given edge the owner of this segment.
     */
    void attach(TSDEdge edge) {
        setOwner(edge);
    }

    /**
     * Returns the local point where this segment starts: the centre of its
     * source node.
     *
     * @return A new point.
     */
    public TSConstPoint getLocalSourcePoint() {
        return ((TSGNode) getSourceNode()).getLocalCenter();
    }

    /**
     * Returns the local point where this segment ends: the centre of its
     * target node.
     *
     * @return A new point.
     */
    public TSConstPoint getLocalTargetPoint() {
        return ((TSGNode) getTargetNode()).getLocalCenter();
    }

    /**
     * Returns the length of this segment as drawn: ends at the edge's ends
     * are taken at the clipping points.
     *
     * @return The length.
     */
    public double length() {
        double[] points = localPoints();
        return Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    /**
     * Returns the segment as drawn: source x, y, target x, y, ends at the
     * edge's ends taken at the clipping points.
     */
    double[] localPoints() {
        TSDEdge edge = (TSDEdge) getOwner();
        TSConstPoint source = (edge != null && edge.getSourceEdge() == this)
                ? edge.getLocalSourceClippingPoint() : getLocalSourcePoint();
        TSConstPoint target = (edge != null && edge.getTargetEdge() == this)
                ? edge.getLocalTargetClippingPoint() : getLocalTargetPoint();
        return new double[] {source.getX(), source.getY(), target.getX(), target.getY()};
    }

    /**
     * Returns the transform graph of the edge this segment belongs to.
     */
    public TSDGraph getTransformGraph() {
        return (getOwner() instanceof TSGEdge) ? ((TSGEdge) getOwner()).getTransformGraph() : null;
    }
}
