package com.ralrotro.graph;

/**
 * An edge from a source node to a target node. An edge whose ends lie in
 * different graphs is an intergraph edge, held by the graph manager's
 * intergraph.
 */
public class TSEdge extends TSGraphMember {

    /** The source end. */
    private TSNode sourceNode;

    /** The target end. */
    private TSNode targetNode;

    /**
     * Returns the source node of this edge. A removed edge keeps its ends.
     *
     * @return The source node, or null if none was set.
     */
    public TSNode getSourceNode() {
        return sourceNode;
    }

    /**
     * Returns the target node of this edge. A removed edge keeps its ends.
     *
     * @return The target node, or null if none was set.
     */
    public TSNode getTargetNode() {
        return targetNode;
    }

    /**
     * Sets the source node. An edge that is in a graph leaves the old node's
     * edge list and joins the new one's; it stays in its graph.
     *
     * @param node The new source node.
     */
    public void setSourceNode(TSNode node) {
        if (getOwner() instanceof TSGraph && sourceNode != null) {
            sourceNode.outList.remove(this);
        }
        sourceNode = node;
        if (getOwner() instanceof TSGraph && node != null) {
            node.outList.add(this);
        }
    }

    /**
     * Sets the target node. An edge that is in a graph leaves the old node's
     * edge list and joins the new one's; it stays in its graph.
     *
     * @param node The new target node.
     */
    public void setTargetNode(TSNode node) {
        if (getOwner() instanceof TSGraph && targetNode != null) {
            targetNode.inList.remove(this);
        }
        targetNode = node;
        if (getOwner() instanceof TSGraph && node != null) {
            node.inList.add(this);
        }
    }

    /**
     * Returns whether this edge is an intergraph edge: one held by an
     * intergraph, or one whose ends lie in different graphs.
     *
     * @return true for an intergraph edge.
     */
    public boolean isIntergraphEdge() {
        TSGraph graph = getOwnerGraph();
        if (graph != null && graph.isIntergraph()) {
            return true;
        }
        return sourceNode != null && targetNode != null
                && sourceNode.getOwnerGraph() != targetNode.getOwnerGraph();
    }

    /**
     * Joins the edge lists of its end nodes. Called by the graph that
     * inserts the edge.
     */
    void attachEnds() {
        if (sourceNode != null) {
            sourceNode.outList.add(this);
        }
        if (targetNode != null) {
            targetNode.inList.add(this);
        }
    }

    /**
     * Leaves the edge lists of its end nodes. Called by the graph that
     * removes the edge.
     */
    void detachEnds() {
        if (sourceNode != null) {
            sourceNode.outList.remove(this);
        }
        if (targetNode != null) {
            targetNode.inList.remove(this);
        }
    }
}
