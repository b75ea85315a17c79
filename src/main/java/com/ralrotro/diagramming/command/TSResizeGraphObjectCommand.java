package com.ralrotro.diagramming.command;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.drawing.TSSolidGeometricObject;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSConstSize;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that resizes a node or a label: doAction gives it the end bounds,
 * undo gives it back its start size, centered in the start bounds.
 */
public class TSResizeGraphObjectCommand extends TSCommand {

    /**
     * The object resized: a node (or other TSGNode), a node label or an edge
     * label.
     */
    TSSolidGeometricObject object;

    /**
     * The bounds before and after the resize.
     */
    TSConstRect startBounds, endBounds;

    /**
     * The size before the resize.
     */
    TSConstSize startSize;

    /**
     * Creates a command that resizes the object.
     *
     * @param graphObject the node or label to resize.
     * @param startBounds the bounds before the resize.
     * @param endBounds the bounds after the resize.
     * @param startSize the size before the resize; null takes the size of the
     *            start bounds.
     */
    public TSResizeGraphObjectCommand(TSSolidGeometricObject graphObject, TSConstRect startBounds,
                                      TSConstRect endBounds, TSConstSize startSize) {
        this.object = graphObject;
        this.startBounds = startBounds;
        this.endBounds = endBounds;
        this.startSize = startSize;
    }

    protected void doAction() throws Throwable {
        setBounds(endBounds.getCenterX(), endBounds.getCenterY(),
                  endBounds.getWidth(), endBounds.getHeight());
    }

    protected void undoAction() throws Throwable {
        double width = (startSize != null) ? startSize.getWidth() : startBounds.getWidth();
        double height = (startSize != null) ? startSize.getHeight() : startBounds.getHeight();
        setBounds(startBounds.getCenterX(), startBounds.getCenterY(), width, height);
    }

    /**
     * Gives the object the size and the (world) center.
     */
    void setBounds(double centerX, double centerY, double width, double height) {
        if (object instanceof TSGNode) {
            TSGNode node = (TSGNode) object;
            node.setSize(width, height);
            node.setCenter(centerX, centerY);
        } else if (object instanceof TSNodeLabel) {
            TSNodeLabel label = (TSNodeLabel) object;
            label.setLocalSize(width, height);
            label.setLocalCenterX(label.getLocalCenterX() + centerX - label.getCenterX());
            label.setLocalCenterY(label.getLocalCenterY() + centerY - label.getCenterY());
        } else {
            TSEdgeLabel label = (TSEdgeLabel) object;
            label.setLocalSize(width, height);
            label.setLocalCenterX(label.getLocalCenterX() + centerX - label.getCenterX());
            label.setLocalCenterY(label.getLocalCenterY() + centerY - label.getCenterY());
        }
        // An expanded node fits itself around the resized object of its nested graph.
        ((TSDGraph) ((TSGraphObject) object).getOwnerGraph()).updateBounds();
    }
}
