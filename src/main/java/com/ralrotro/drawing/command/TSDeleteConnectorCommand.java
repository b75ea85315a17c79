package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Command that deletes a connector from its node; the edges on it fall back
 * to the node. Undo puts the connector back and the edges on it again.
 */
public class TSDeleteConnectorCommand extends TSCommand {

    /**
     * The connector to delete.
     */
    TSConnector connector;

    /**
     * The node the connector was on.
     */
    TSDNode node;

    /**
     * The edges whose target, and those whose source, was the connector.
     */
    List targetEdges, sourceEdges;

    /**
     * Creates a command that deletes the connector.
     *
     * @param connector the connector to delete.
     */
    public TSDeleteConnectorCommand(TSConnector connector) {
        this.connector = connector;
        this.node = (TSDNode) connector.getOwner();
    }

    /**
     * Returns the deleted connector.
     */
    public TSConnector getConnector() {
        return connector;
    }

    /**
     * Returns the node the connector is on.
     */
    public TSDNode getNode() {
        return node;
    }

    protected void doAction() throws Throwable {
        targetEdges = new Vector();
        sourceEdges = new Vector();
        Iterator it = node.inEdges().iterator();
        while (it.hasNext()) {
            TSDEdge edge = (TSDEdge) it.next();
            if (edge.getTargetConnector() == connector) {
                targetEdges.add(edge);
            }
        }
        it = node.outEdges().iterator();
        while (it.hasNext()) {
            TSDEdge edge = (TSDEdge) it.next();
            if (edge.getSourceConnector() == connector) {
                sourceEdges.add(edge);
            }
        }
        node.remove(connector);
    }

    protected void undoAction() throws Throwable {
        node.insert(connector);
        Iterator it = targetEdges.iterator();
        while (it.hasNext()) {
            ((TSDEdge) it.next()).setTargetConnector(connector);
        }
        it = sourceEdges.iterator();
        while (it.hasNext()) {
            ((TSDEdge) it.next()).setSourceConnector(connector);
        }
    }
}
