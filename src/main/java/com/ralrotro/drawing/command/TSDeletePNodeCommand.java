package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that deletes a bend (path node) of an edge; the segments on both
 * sides become one. Undo puts the bend back at the same place in the path.
 */
public class TSDeletePNodeCommand extends TSCommand {

    /**
     * The bend to delete.
     */
    TSPNode pathNode;

    /**
     * The edge of the bend.
     */
    TSDEdge edge;

    /**
     * The index of the bend in the path.
     */
    int index;

    /**
     * Creates a command that deletes the bend.
     *
     * @param pathNode the bend to delete.
     */
    public TSDeletePNodeCommand(TSPNode pathNode) {
        this.pathNode = pathNode;
    }

    /**
     * Returns the deleted bend.
     */
    public TSPNode getPathNode() {
        return pathNode;
    }

    protected void doAction() throws Throwable {
        edge = (TSDEdge) pathNode.getOwner();
        index = edge.pathNodes().indexOf(pathNode);
        edge.remove(pathNode);
    }

    protected void undoAction() throws Throwable {
        TSAddPNodeCommand.restoreBend(edge, index, pathNode);
    }
}
