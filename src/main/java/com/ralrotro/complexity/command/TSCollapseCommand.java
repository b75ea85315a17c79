package com.ralrotro.complexity.command;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.util.command.TSCommand;

import java.util.List;
import java.util.Vector;

/**
 * Command that collapses expanded nodes back to their plain look.
 * Undo expands them again and puts back the margins of the graphs involved.
 */
public class TSCollapseCommand extends TSCommand {

    /**
     * The compress-meta-edges setting of the graph manager at construction.
     */
    protected boolean compressMetaEdges;

    /**
     * The nodes to collapse.
     */
    List nodeList = new Vector();

    /**
     * The margins saved by storeOldMargins.
     */
    TSExpandCommand.Margins oldMargins;

    /**
     * Creates a command with an empty node list, to be filled through
     * getNodeList.
     */
    public TSCollapseCommand() {
    }

    /**
     * Creates a command that collapses the given nodes.
     *
     * @param nodes the nodes to collapse.
     */
    public TSCollapseCommand(List nodes) {
        nodeList.addAll(nodes);
        if (!nodes.isEmpty()) {
            compressMetaEdges = TSExpandCommand.managerOf((TSDNode) nodes.get(0)).isCompressMetaEdges();
        }
    }

    /**
     * Creates a command that collapses one node.
     *
     * @param node the node to collapse.
     */
    public TSCollapseCommand(TSDNode node) {
        nodeList.add(node);
        compressMetaEdges = TSExpandCommand.managerOf(node).isCompressMetaEdges();
    }

    /**
     * Returns the list of nodes to collapse; callers may add to it.
     */
    public List getNodeList() {
        return nodeList;
    }

    /**
     * Returns the compress-meta-edges setting the command runs with.
     */
    public boolean isCompressMetaEdges() {
        return compressMetaEdges;
    }

    /**
     * Saves the constant margins of the graphs the nodes are in and of their
     * child graphs.
     */
    public void storeOldMargins() {
        oldMargins = new TSExpandCommand.Margins(nodeList);
    }

    /**
     * Puts back the margins saved by storeOldMargins.
     */
    public void restoreMargins() {
        if (oldMargins != null) {
            oldMargins.restore();
        }
    }

    protected void doAction() throws Throwable {
        storeOldMargins();
        TSExpandCommand.collapseAll(nodeList, compressMetaEdges);
    }

    protected void undoAction() throws Throwable {
        TSExpandCommand.expandAll(nodeList, compressMetaEdges);
        restoreMargins();
    }

}
