package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that adds a label with a text to a node. The label is placed by
 * its lower-left corner, or beside the node by an alignment type and a gap.
 * Undo removes the label and redo puts the same label back.
 */
public class TSAddNodeLabelCommand extends TSCommand {

    /**
     * The node the label is added to.
     */
    TSDNode node;

    /**
     * The alignment type ("top", "bottom", "left", "right" or "center"), or
     * null when the label is placed by its lower-left corner.
     */
    String type;

    /**
     * The lower-left corner of the label, or the alignment gap in x.
     */
    double x, y;

    /**
     * The text of the label.
     */
    String text;

    /**
     * The label created by doAction.
     */
    TSNodeLabel label;

    /**
     * Creates a command that adds a label beside the node.
     *
     * @param node the node to add the label to.
     * @param type where the label goes: "top", "bottom", "left", "right" or
     *            "center" (any other value centers it).
     * @param gap the distance between the node's border and the label.
     * @param text the text of the label.
     */
    public TSAddNodeLabelCommand(TSDNode node, String type, double gap, String text) {
        this.node = node;
        this.type = type;
        this.x = gap;
        this.text = text;
    }

    /**
     * Creates a command that adds a label with its lower-left corner at the
     * given point.
     *
     * @param node the node to add the label to.
     * @param lowerLeftX the x-coordinate of the label's lower-left corner.
     * @param lowerLeftY the y-coordinate of the label's lower-left corner.
     * @param text the text of the label.
     */
    public TSAddNodeLabelCommand(TSDNode node, double lowerLeftX, double lowerLeftY, String text) {
        this.node = node;
        this.x = lowerLeftX;
        this.y = lowerLeftY;
        this.text = text;
    }

    /**
     * Returns the node the label is added to.
     */
    public TSDNode getNode() {
        return node;
    }

    /**
     * Returns the label this command added; <code>null</code> before doAction.
     */
    public TSNodeLabel getNodeLabel() {
        return label;
    }

    protected void doAction() throws Throwable {
        label = node.addLabel();
        label.setTag(text);
        double width = label.getLocalWidth();
        double height = label.getLocalHeight();
        if (type == null) {
            // the corner is given in world coordinates, the center is set in local ones
            label.setLocalCenterX(x + width / 2 - (label.getCenterX() - label.getLocalCenterX()));
            label.setLocalCenterY(y + height / 2 - (label.getCenterY() - label.getLocalCenterY()));
        } else {
            TSConstRect bounds = node.getLocalBounds();
            double gap = x;
            double centerX = bounds.getCenterX();
            double centerY = bounds.getCenterY();
            if ("top".equalsIgnoreCase(type)) {
                centerY = bounds.getTop() + gap + height / 2;
            } else if ("bottom".equalsIgnoreCase(type)) {
                centerY = bounds.getBottom() - gap - height / 2;
            } else if ("left".equalsIgnoreCase(type)) {
                centerX = bounds.getLeft() - gap - width / 2;
            } else if ("right".equalsIgnoreCase(type)) {
                centerX = bounds.getRight() + gap + width / 2;
            }
            label.setLocalCenterX(centerX);
            label.setLocalCenterY(centerY);
        }
    }

    protected void undoAction() throws Throwable {
        node.remove(label);
    }

    public void redoAction() throws Throwable {
        node.insert(label);
    }
}
