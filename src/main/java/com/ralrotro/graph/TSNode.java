package com.ralrotro.graph;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A node of a graph. It keeps the edges that enter and leave it, including
 * intergraph edges (edges whose other end lies in another graph).
 */
public class TSNode extends TSGraphMember {

    /** Edges whose target is this node. */
    final List inList = new Vector();

    /** Edges whose source is this node. */
    final List outList = new Vector();

    /**
     * Returns the edges whose target is this node, intergraph edges included.
     *
     * @return A new list of the incoming edges.
     */
    public List inEdges() {
        return new Vector(inList);
    }

    /**
     * Returns the edges whose source is this node, intergraph edges included.
     *
     * @return A new list of the outgoing edges.
     */
    public List outEdges() {
        return new Vector(outList);
    }

    /**
     * Builds the list of intergraph edges incident to this node.
     *
     * @param incoming Whether intergraph edges entering the node are listed.
     * @param outgoing Whether intergraph edges leaving the node are listed.
     * @param nested Whether the intergraph edges of the nodes nested in this
     *               node's child graph (at any depth) are listed too, as far
     *               as they lead out of this node.
     * @param metaEdges Whether meta edges are listed. The model makes no meta
     *                  edges, so every intergraph edge found is listed.
     * @return A new list without duplicates.
     */
    public List buildIncidentIntergraphEdgeList(boolean incoming, boolean outgoing,
                                                boolean nested, boolean metaEdges) {
        List result = new Vector();
        collectIntergraphEdges(this, incoming, outgoing, nested, metaEdges, result);
        return result;
    }

    private void collectIntergraphEdges(TSNode root, boolean incoming, boolean outgoing,
                                        boolean nested, boolean metaEdges, List result) {
        if (incoming) {
            addIntergraphEdges(root, inList, result);
        }
        if (outgoing) {
            addIntergraphEdges(root, outList, result);
        }
        if (nested && getChildGraph() != null) {
            Iterator it = getChildGraph().nodeList.iterator();
            while (it.hasNext()) {
                ((TSNode) it.next()).collectIntergraphEdges(root, incoming, outgoing, true, metaEdges, result);
            }
        }
    }

    private static void addIntergraphEdges(TSNode root, List edges, List result) {
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            if (edge.isIntergraphEdge() && !result.contains(edge)
                    && !(root.isAncestorOf(edge.getSourceNode()) && root.isAncestorOf(edge.getTargetNode()))) {
                result.add(edge);
            }
        }
    }

    /**
     * Tells whether the given node is this node or lies in its child graph,
     * at any depth.
     */
    boolean isAncestorOf(TSNode node) {
        TSNode current = node;
        while (current != null) {
            if (current == this) {
                return true;
            }
            TSGraph graph = current.getOwnerGraph();
            TSGraphMember parent = (graph != null) ? graph.getParent() : null;
            current = (parent instanceof TSNode) ? (TSNode) parent : null;
        }
        return false;
    }
}
