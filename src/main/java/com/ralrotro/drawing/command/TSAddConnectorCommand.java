package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;

/**
 * Command that adds a specified connector to a node, on the node's border at
 * the angle halfway between a start and an end angle (degrees,
 * counter-clockwise from the right), or, when the node already has specified
 * connectors between those angles, the default delta angle on from the
 * furthest of them. Undo removes it and redo puts the same connector back.
 */
public class TSAddConnectorCommand extends TSCommand {

    /**
     * The node the connector is added to.
     */
    TSDNode node;

    /**
     * The angles between which the connector goes, in degrees.
     */
    double startAngle, endAngle;

    /**
     * The angle between connectors placed in a row, in degrees.
     */
    double defaultDeltaAngle;

    /**
     * The connector created by doAction.
     */
    TSConnector connector;

    /**
     * Creates a command that adds a connector.
     *
     * @param node the node to add the connector to.
     * @param startAngle the start angle, in degrees.
     * @param endAngle the end angle, in degrees.
     * @param defaultDeltaAngle the angle between connectors placed in a row:
     *            how far on from the last connector between the start and
     *            end angles the new one goes.
     * @param gutterWidth the width kept free along the node's corners; not
     *            used by a connector placed on the border.
     */
    public TSAddConnectorCommand(TSDNode node, double startAngle, double endAngle,
                                 double defaultDeltaAngle, double gutterWidth) {
        this.node = node;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.defaultDeltaAngle = defaultDeltaAngle;
    }

    /**
     * Creates a command that adds a connector.
     *
     * @param node the node to add the connector to.
     * @param startAngle the start angle, in degrees.
     * @param endAngle the end angle, in degrees.
     * @param defaultDeltaAngle the angle between connectors placed in a row.
     * @param gutterWidth not used.
     * @param addOutConnectors whether the connector is meant for outgoing
     *            edges; connectors take edges of both directions.
     * @param uniformDelta whether connectors in a row are spaced evenly; not
     *            used.
     */
    public TSAddConnectorCommand(TSDNode node, double startAngle, double endAngle,
                                 double defaultDeltaAngle, double gutterWidth,
                                 boolean addOutConnectors, boolean uniformDelta) {
        this(node, startAngle, endAngle, defaultDeltaAngle, gutterWidth);
    }

    /**
     * Returns the node the connector is added to.
     */
    public TSDNode getNode() {
        return node;
    }

    /**
     * Returns the connector this command added; <code>null</code> before
     * doAction.
     */
    public TSConnector getConnector() {
        return connector;
    }

    protected void doAction() throws Throwable {
        double degrees = (startAngle + endAngle) / 2;
        double furthest = Double.NEGATIVE_INFINITY;
        Iterator it = node.connectors().iterator();
        while (it.hasNext()) {
            TSConnector other = (TSConnector) it.next();
            // the other's angle, counted from startAngle into [startAngle, startAngle + 360)
            double otherDegrees = startAngle + ((Math.toDegrees(Math.atan2(
                other.getLocalCenterY() - node.getLocalCenterY(),
                other.getLocalCenterX() - node.getLocalCenterX())) - startAngle) % 360 + 360) % 360;
            if (other.isSpecified() && otherDegrees <= endAngle && otherDegrees > furthest) {
                furthest = otherDegrees;
                degrees = otherDegrees + defaultDeltaAngle;
            }
        }
        connector = node.addConnector();
        connector.setSpecified(true);
        double angle = Math.toRadians(degrees);
        double dx = Math.cos(angle);
        double dy = Math.sin(angle);
        // scale the direction so that the point lies on the node's rectangle
        double scale = Math.min(Math.abs(dx) > 1e-9 ? node.getLocalWidth() / 2 / Math.abs(dx) : Double.MAX_VALUE,
                                Math.abs(dy) > 1e-9 ? node.getLocalHeight() / 2 / Math.abs(dy) : Double.MAX_VALUE);
        connector.setLocalCenter(node.getLocalCenterX() + dx * scale, node.getLocalCenterY() + dy * scale);
    }

    protected void undoAction() throws Throwable {
        node.remove(connector);
    }

    protected void redoAction() throws Throwable {
        node.insert(connector);
    }
}
