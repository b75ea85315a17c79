package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that deletes a node label. Undo puts it back on its node.
 */
public class TSDeleteNodeLabelCommand extends TSCommand {

    /**
     * The label to delete.
     */
    TSNodeLabel label;

    /**
     * The node the label was on.
     */
    TSDNode node;

    /**
     * Creates a command that deletes the label.
     *
     * @param label the label to delete.
     */
    public TSDeleteNodeLabelCommand(TSNodeLabel label) {
        this.label = label;
    }

    /**
     * Returns the deleted label.
     */
    public TSNodeLabel getNodeLabel() {
        return label;
    }

    protected void doAction() throws Throwable {
        node = (TSDNode) label.getOwner();
        node.remove(label);
    }

    protected void undoAction() throws Throwable {
        node.insert(label);
    }
}
