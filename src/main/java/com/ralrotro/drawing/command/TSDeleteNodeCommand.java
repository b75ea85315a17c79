package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Command that deletes a node together with the edges that touch it or a
 * node nested in it. Undo puts the node back in its graph, then its edges.
 */
public class TSDeleteNodeCommand extends TSCommand {

    /**
     * The node to delete.
     */
    TSDNode node;

    /**
     * The graph the node was in.
     */
    TSGraph graph;

    /**
     * The edges removed with the node.
     */
    List edges;

    /**
     * Creates a command that deletes the node.
     *
     * @param node the node to delete.
     */
    public TSDeleteNodeCommand(TSDNode node) {
        this.node = node;
    }

    /**
     * Returns the deleted node.
     */
    public TSDNode getNode() {
        return node;
    }

    protected void doAction() throws Throwable {
        graph = node.getOwnerGraph();
        TSGraphManager graphManager = graph.getOwnerGraphManager();
        edges = new Vector();
        addNew(edges, node.inEdges());
        addNew(edges, node.outEdges());
        addNew(edges, node.buildIncidentIntergraphEdgeList(true, true, true, true));
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            graphManager.remove((TSEdge) it.next());
        }
        graph.remove(node);
    }

    protected void undoAction() throws Throwable {
        graph.insert(node);
        insertEdges(graph.getOwnerGraphManager(), edges);
    }

    /**
     * Puts removed edges back between the ends they kept.
     */
    static void insertEdges(TSGraphManager graphManager, List edges) {
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            graphManager.insert(edge, edge.getSourceNode(), edge.getTargetNode());
        }
    }

    /**
     * Appends the elements of <code>from</code> that <code>to</code> does not
     * hold yet; a self-loop is both an in and an out edge.
     */
    static void addNew(List to, List from) {
        if (from == null) {
            return;
        }
        Iterator it = from.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (!to.contains(o)) {
                to.add(o);
            }
        }
    }
}
