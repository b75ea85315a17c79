package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;

/**
 * Command that adds a bend (path node) to an edge at a point, splitting one
 * of the edge's segments. Undo takes the bend off the edge; redo puts the
 * same bend back at the same place in the path.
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
     * The bend created by doAction.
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
        // An expanded node fits itself around its nested graph.
        ((TSDGraph) edge.getOwnerGraph()).updateBounds();
    }

    protected void undoAction() throws Throwable {
        index = edge.pathNodes().indexOf(pathNode);
        edge.remove(pathNode);
        ((TSDGraph) edge.getOwnerGraph()).updateBounds();
    }

    protected void redoAction() throws Throwable {
        restoreBend(edge, index, pathNode);
        ((TSDGraph) edge.getOwnerGraph()).updateBounds();
    }

    /**
     * Puts a removed bend back at the given place in its edge's path.
     */
    static void restoreBend(TSDEdge edge, int index, TSPNode bend) {
        Iterator it = edge.pathIterator();
        TSPEdge split = null;
        for (int i = 0; i <= index && it.hasNext(); i++) {
            split = (TSPEdge) it.next();
        }
        edge.insert(split, bend);
    }
}
