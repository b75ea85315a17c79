package com.ralrotro.diagramming.command;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Command that reconnects one end of an edge to a node (and optionally one
 * of its connectors) and routes the edge through the given bend points. The
 * edge may be in a graph or removed from it; afterwards it is in the graph (or
 * the intergraph) its ends call for. Undo puts back the end and the route the
 * edge had when the command ran.
 */
public class TSReconnectEdgeCommand extends TSCommand {

    /**
     * The graph of the edge.
     */
    TSDGraph graph;

    /**
     * The edge to reconnect.
     */
    TSDEdge edge;

    /**
     * The node and connector the end goes to.
     */
    TSDNode node;
    TSConnector connector;

    /**
     * Whether the source end is reconnected (else the target end).
     */
    boolean sourceEnd;

    /**
     * The bend points of the new route.
     */
    List bends;

    /**
     * The end node, connector and bend points before the command.
     */
    TSNode oldNode;
    TSConnector oldConnector;
    List oldBends;

    /**
     * Creates a command that reconnects an end of the edge.
     *
     * @param graph the graph of the edge.
     * @param edge the edge to reconnect.
     * @param node the node the end goes to.
     * @param connector the connector of that node the end goes to, or null.
     * @param sourceEnd <code>true</code> to reconnect the source end,
     *            <code>false</code> for the target end.
     * @param bends the bend points (TSConstPoint) of the new route; null keeps
     *            the bends the edge has.
     * @param labelOffsets not used: the labels keep their place along the
     *            edge.
     */
    public TSReconnectEdgeCommand(TSDGraph graph, TSDEdge edge, TSDNode node,
                                  TSConnector connector, boolean sourceEnd,
                                  List bends, List labelOffsets) {
        this.graph = graph;
        this.edge = edge;
        this.node = node;
        this.connector = connector;
        this.sourceEnd = sourceEnd;
        this.bends = (bends != null) ? new Vector(bends) : null;
    }

    /**
     * Returns the reconnected edge.
     */
    public TSDEdge getEdge() {
        return edge;
    }

    /**
     * Returns the graph of the edge.
     */
    public TSDGraph getGraph() {
        return graph;
    }

    protected void doAction() throws Throwable {
        oldNode = sourceEnd ? edge.getSourceNode() : edge.getTargetNode();
        oldConnector = sourceEnd ? edge.getSourceConnector() : edge.getTargetConnector();
        oldBends = new Vector();
        Iterator it = edge.pathNodes().iterator();
        while (it.hasNext()) {
            oldBends.add(new TSConstPoint(((TSGNode) it.next()).getCenter()));
        }
        connect(node, connector, (bends != null) ? bends : oldBends);
    }

    protected void undoAction() throws Throwable {
        connect(oldNode, oldConnector, oldBends);
    }

    protected void redoAction() throws Throwable {
        connect(node, connector, (bends != null) ? bends : oldBends);
    }

    /**
     * Takes the edge out of its graph if it is in one, puts the end on the
     * node and connector, inserts the edge again and routes it.
     */
    void connect(TSNode endNode, TSConnector endConnector, List points) {
        TSGraphManager graphManager = graph.getOwnerGraphManager();
        if (edge.getOwner() != null) {
            graphManager.remove(edge);
        }
        if (sourceEnd) {
            graphManager.insert(edge, endNode, edge.getTargetNode());
            edge.setSourceConnector(endConnector);
        } else {
            graphManager.insert(edge, edge.getSourceNode(), endNode);
            edge.setTargetConnector(endConnector);
        }
        edge.reroute(new Vector(points));
    }
}
