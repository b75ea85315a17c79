package com.ralrotro.diagramming.command;

import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Command that moves a group of objects by the distance from a start point
 * to an end point: nodes, the bends of edges, node labels, edge labels and
 * single bends. A label whose node or edge moves, and a bend whose edge moves,
 * follows its owner and is not moved twice. Undo moves everything back.
 */
public class TSMoveGroupCommand extends TSCommand {

    /**
     * The objects moved.
     */
    List nodes, edges, nodeLabels, edgeLabels, bends;

    /**
     * The distance moved.
     */
    double dx, dy;

    /**
     * Creates a command that moves the objects by <code>end - start</code>.
     *
     * @param movedNodes the nodes to move.
     * @param movedEdges the edges whose bends move.
     * @param movedNodeLabels the node labels to move.
     * @param movedEdgeLabels the edge labels to move.
     * @param movedBends the bends to move.
     * @param startPoint the point where the move started.
     * @param endPoint the point where the move ended.
     */
    public TSMoveGroupCommand(List movedNodes, List movedEdges, List movedNodeLabels,
                              List movedEdgeLabels, List movedBends,
                              TSConstPoint startPoint, TSConstPoint endPoint) {
        this.nodes = copy(movedNodes);
        this.edges = copy(movedEdges);
        this.nodeLabels = copy(movedNodeLabels);
        this.edgeLabels = copy(movedEdgeLabels);
        this.bends = copy(movedBends);
        this.dx = endPoint.getX() - startPoint.getX();
        this.dy = endPoint.getY() - startPoint.getY();
    }

    protected void doAction() throws Throwable {
        moveBy(dx, dy);
    }

    protected void undoAction() throws Throwable {
        moveBy(-dx, -dy);
    }

    /**
     * Moves every object of the group by the given distance.
     */
    void moveBy(double x, double y) {
        List movedBends = new Vector();
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            movedBends.addAll(((TSDEdge) it.next()).pathNodes());
        }
        it = bends.iterator();
        while (it.hasNext()) {
            Object bend = it.next();
            if (!movedBends.contains(bend)) {
                movedBends.add(bend);
            }
        }
        it = nodes.iterator();
        while (it.hasNext()) {
            moveNode((TSGNode) it.next(), x, y);
        }
        it = movedBends.iterator();
        while (it.hasNext()) {
            moveNode((TSGNode) it.next(), x, y);
        }
        it = nodeLabels.iterator();
        while (it.hasNext()) {
            TSNodeLabel label = (TSNodeLabel) it.next();
            if (!nodes.contains(label.getOwner())) {
                label.setLocalCenterX(label.getLocalCenterX() + x);
                label.setLocalCenterY(label.getLocalCenterY() + y);
            }
        }
        it = edgeLabels.iterator();
        while (it.hasNext()) {
            TSEdgeLabel label = (TSEdgeLabel) it.next();
            if (!edges.contains(label.getOwner())) {
                label.setLocalCenterX(label.getLocalCenterX() + x);
                label.setLocalCenterY(label.getLocalCenterY() + y);
            }
        }
        // An expanded node fits itself around the moved objects of its nested graph.
        List[] moved = {nodes, movedBends, nodeLabels, edgeLabels};
        for (int i = 0; i < moved.length; i++) {
            it = moved[i].iterator();
            while (it.hasNext()) {
                ((TSDGraph) ((TSGraphObject) it.next()).getOwnerGraph()).updateBounds();
            }
        }
    }

    private static void moveNode(TSGNode node, double x, double y) {
        node.setCenter(node.getCenterX() + x, node.getCenterY() + y);
    }

    private static List copy(List list) {
        return (list != null) ? new Vector(list) : new Vector();
    }
}
