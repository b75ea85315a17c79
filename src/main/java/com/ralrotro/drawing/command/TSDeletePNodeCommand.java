package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that deletes a bend (path node) of an edge; the segments on both
 * sides become one. Undo puts a bend with the same attributes back at the
 * same place in the path, and <code>getPathNode</code> returns it from then
 * on.
 */
public class TSDeletePNodeCommand extends TSCommand {

    /**
     * The bend to delete (after an undo, the bend put back).
     */
    TSPNode pathNode;

    /**
     * The edge of the bend.
     */
    TSDEdge edge;

    /**
     * The index of the bend in the path, and its center.
     */
    int index;
    TSConstPoint center;

    /**
     * Creates a command that deletes the bend.
     *
     * @param pathNode the bend to delete.
     */
    public TSDeletePNodeCommand(TSPNode pathNode) {
        this.pathNode = pathNode;
    }

    /**
     * Returns the deleted bend, or after an undo the bend put back.
     */
    public TSPNode getPathNode() {
        return pathNode;
    }

    protected void doAction() throws Throwable {
        edge = (TSDEdge) pathNode.getOwner();
        index = edge.pathNodes().indexOf(pathNode);
        center = new TSConstPoint(pathNode.getCenter());
        edge.discard(pathNode);
    }

    protected void undoAction() throws Throwable {
        pathNode = TSAddPNodeCommand.restoreBend(edge, index, pathNode, center);
    }
}
