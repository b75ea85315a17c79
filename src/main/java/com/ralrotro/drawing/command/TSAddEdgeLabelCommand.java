package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that adds a label with a text to an edge, placed by its lower-left
 * corner. Undo removes the label and redo puts the same label back.
 */
public class TSAddEdgeLabelCommand extends TSCommand {

    /**
     * The edge the label is added to.
     */
    TSDEdge edge;

    /**
     * The lower-left corner of the label.
     */
    double x, y;

    /**
     * The text of the label.
     */
    String text;

    /**
     * The label created by doAction.
     */
    TSEdgeLabel label;

    /**
     * Creates a command that adds a label with its lower-left corner at the
     * given point.
     *
     * @param edge the edge to add the label to.
     * @param lowerLeftX the x-coordinate of the label's lower-left corner.
     * @param lowerLeftY the y-coordinate of the label's lower-left corner.
     * @param text the text of the label.
     */
    public TSAddEdgeLabelCommand(TSDEdge edge, double lowerLeftX, double lowerLeftY, String text) {
        this.edge = edge;
        this.x = lowerLeftX;
        this.y = lowerLeftY;
        this.text = text;
    }

    /**
     * Returns the edge the label is added to.
     */
    public TSDEdge getEdge() {
        return edge;
    }

    /**
     * Returns the label this command added; <code>null</code> before doAction.
     */
    public TSEdgeLabel getEdgeLabel() {
        return label;
    }

    protected void doAction() throws Throwable {
        label = edge.addLabel();
        label.setTag(text);
        // the corner is given in world coordinates, the center is set in local ones
        label.setLocalCenterX(x + label.getLocalWidth() / 2 - (label.getCenterX() - label.getLocalCenterX()));
        label.setLocalCenterY(y + label.getLocalHeight() / 2 - (label.getCenterY() - label.getLocalCenterY()));
    }

    protected void undoAction() throws Throwable {
        edge.remove(label);
    }

    public void redoAction() throws Throwable {
        edge.insert(label);
    }
}
