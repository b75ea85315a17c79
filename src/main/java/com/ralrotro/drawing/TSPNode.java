package com.ralrotro.drawing;

/**
 * A path node: a bend of an edge. Its owner is the edge; it sits between the
 * path edge that enters it and the one that leaves it.
 */
public class TSPNode extends TSGNode {

    /** The path edge that ends at this bend. */
    TSPEdge inEdge;

    /** The path edge that starts at this bend. */
    TSPEdge outEdge;

    /**
     * Returns the path edge that ends at this bend.
     *
     * @return The incoming path edge, or null if the bend is not on a path.
     */
    public TSPEdge getInEdge() {
        return inEdge;
    }

    /**
     * Returns the path edge that starts at this bend.
     *
     * @return The outgoing path edge, or null if the bend is not on a path.
     */
    public TSPEdge getOutEdge() {
        return outEdge;
    }

    /**
     * Returns true: a path node is a bend.
     */
    public boolean isPathNode() {
        return true;
    }
}
