package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;

/**
 * Command that adds a bend (path node) to an edge at a point, splitting one
 * of the edge's segments. Undo takes the bend off the edge; redo puts a bend
 * with the same attributes back at the same place in the path, and
 * <code>getPathNode</code> returns it from then on.
 */
public class TSAddPNodeCommand extends TSCommand {

    /**
     * The position of the bend.
     */
    double x, y;

    /**
     * The segment split by the bend.
     */
    TSPEdge segment;

    /**
     * The edge of the segment.
     */
    TSDEdge edge;

    /**
     * The bend created by doAction (or by the last redo).
     */
    TSPNode pathNode;

    /**
     * The index of the bend in its edge's path, saved by undo.
     */
    int index;

    /**
     * Creates a command that adds a bend.
     *
     * @param x the x-coordinate of the bend.
     * @param y the y-coordinate of the bend.
     * @param edge the segment of an edge that the bend splits.
     */
    public TSAddPNodeCommand(double x, double y, TSPEdge edge) {
        this.x = x;
        this.y = y;
        this.segment = edge;
        this.edge = (TSDEdge) edge.getOwner();
    }

    /**
     * Returns the bend this command added; <code>null</code> before doAction.
     */
    public TSPNode getPathNode() {
        return pathNode;
    }

    protected void doAction() throws Throwable {
        pathNode = edge.addPathNode(segment, new TSConstPoint(x, y));
    }

    protected void undoAction() throws Throwable {
        index = edge.pathNodes().indexOf(pathNode);
        edge.discard(pathNode);
    }

    protected void redoAction() throws Throwable {
        pathNode = restoreBend(edge, index, pathNode, new TSConstPoint(x, y));
    }

    /**
     * Adds to the edge a bend at the given place in its path, copying the
     * attributes of an earlier bend, and returns it.
     */
    static TSPNode restoreBend(TSDEdge edge, int index, TSPNode old, TSConstPoint center) {
        Iterator it = edge.pathIterator();
        TSPEdge split = null;
        for (int i = 0; i <= index && it.hasNext(); i++) {
            split = (TSPEdge) it.next();
        }
        TSPNode bend = edge.addPathNode(split, center);
        bend.copy(old);
        bend.setCenter(center);
        return bend;
    }
}
