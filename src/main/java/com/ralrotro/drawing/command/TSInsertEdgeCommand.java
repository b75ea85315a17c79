package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that inserts an edge that is not in any graph into a graph. Undo
 * removes it again.
 */
public class TSInsertEdgeCommand extends TSCommand {

    /**
     * The graph the edge is inserted into.
     */
    TSDGraph graph;

    /**
     * The edge to insert.
     */
    TSDEdge edge;

    /**
     * Creates a command that inserts the edge into the graph.
     *
     * @param graph the graph to insert the edge into.
     * @param edge the edge to insert; its ends must be in the graph.
     */
    public TSInsertEdgeCommand(TSDGraph graph, TSDEdge edge) {
        this.graph = graph;
        this.edge = edge;
    }

    /**
     * Returns the graph the edge is inserted into.
     */
    public TSDGraph getGraph() {
        return graph;
    }

    /**
     * Returns the inserted edge.
     */
    public TSDEdge getEdge() {
        return edge;
    }

    protected void doAction() throws Throwable {
        graph.insert(edge);
    }

    protected void undoAction() throws Throwable {
        graph.remove(edge);
    }
}
