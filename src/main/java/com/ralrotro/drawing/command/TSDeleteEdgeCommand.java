package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that deletes an edge. Undo puts the same edge back between its
 * ends, in its graph or in the intergraph.
 */
public class TSDeleteEdgeCommand extends TSCommand {

    /**
     * The edge to delete.
     */
    TSDEdge edge;

    /**
     * The manager of the graph the edge was in.
     */
    TSGraphManager graphManager;

    /**
     * Creates a command that deletes the edge.
     *
     * @param edge the edge to delete.
     */
    public TSDeleteEdgeCommand(TSDEdge edge) {
        this.edge = edge;
    }

    /**
     * Returns the deleted edge.
     */
    public TSDEdge getEdge() {
        return edge;
    }

    protected void doAction() throws Throwable {
        graphManager = edge.getOwnerGraph().getOwnerGraphManager();
        graphManager.remove(edge);
    }

    protected void undoAction() throws Throwable {
        graphManager.insert(edge, edge.getSourceNode(), edge.getTargetNode());
    }
}
