package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that deletes an edge label. Undo puts it back on its edge.
 */
public class TSDeleteEdgeLabelCommand extends TSCommand {

    /**
     * The label to delete.
     */
    TSEdgeLabel label;

    /**
     * The edge the label was on.
     */
    TSDEdge edge;

    /**
     * Creates a command that deletes the label.
     *
     * @param label the label to delete.
     */
    public TSDeleteEdgeLabelCommand(TSEdgeLabel label) {
        this.label = label;
    }

    /**
     * Returns the deleted label.
     */
    public TSEdgeLabel getEdgeLabel() {
        return label;
    }

    protected void doAction() throws Throwable {
        edge = (TSDEdge) label.getOwner();
        edge.remove(label);
    }

    protected void undoAction() throws Throwable {
        edge.insert(label);
    }
}
