package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.util.command.TSCommand;

import java.util.List;

/**
 * Command that adds a new edge from a source node to a target node. The edge
 * goes into the graph of its ends, or into the intergraph when they lie in
 * different graphs. Undo removes it and redo puts the same edge back, with
 * its bends and labels.
 */
public class TSAddEdgeCommand extends TSCommand {

    /**
     * The graph the edge is added to.
     */
    TSDGraph graph;

    /**
     * The ends of the edge.
     */
    TSDNode sourceNode, targetNode;

    /**
     * The edge created by doAction.
     */
    TSDEdge edge;

    /**
     * Creates a command that adds an edge.
     *
     * @param graph the graph to add the edge to.
     * @param sourceNode the source node.
     * @param targetNode the target node.
     */
    public TSAddEdgeCommand(TSDGraph graph, TSDNode sourceNode, TSDNode targetNode) {
        this.graph = graph;
        this.sourceNode = sourceNode;
        this.targetNode = targetNode;
    }

    /**
     * Creates a command that adds an edge.
     *
     * @param linkageMode the linkage mode; not used, as the edge's graph
     *            always follows from its ends.
     * @param graph the graph to add the edge to.
     * @param sourceNode the source node.
     * @param targetNode the target node.
     */
    public TSAddEdgeCommand(int linkageMode, TSDGraph graph, TSDNode sourceNode, TSDNode targetNode) {
        this(graph, sourceNode, targetNode);
    }

    /**
     * Returns the graph the edge is added to.
     */
    public TSDGraph getGraph() {
        return graph;
    }

    /**
     * Returns the edge this command added; <code>null</code> before doAction.
     */
    public TSDEdge getEdge() {
        return edge;
    }

    /**
     * Returns the objects this command changes: the new edge.
     */
    public List getAffectedObjects() {
        List list = super.getAffectedObjects();
        if (edge != null) {
            list.add(edge);
        }
        return list;
    }

    protected void doAction() throws Throwable {
        edge = (TSDEdge) graph.getOwnerGraphManager().addEdge(sourceNode, targetNode);
    }

    protected void undoAction() throws Throwable {
        graph.getOwnerGraphManager().remove(edge);
    }

    public void redoAction() throws Throwable {
        graph.getOwnerGraphManager().insert(edge, sourceNode, targetNode);
    }
}
