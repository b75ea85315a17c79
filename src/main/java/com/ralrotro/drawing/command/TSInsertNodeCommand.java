package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.util.command.TSCommand;

import java.util.List;

/**
 * Command that inserts a node that is not in any graph (for example one
 * removed before) into a graph. Undo removes it again.
 */
public class TSInsertNodeCommand extends TSCommand {

    /**
     * The graph the node is inserted into.
     */
    TSDGraph graph;

    /**
     * The node to insert.
     */
    TSDNode node;

    /**
     * Nested graphs whose constant margins undo restores, and their margins.
     */
    List nestedGraphs, margins;

    /**
     * Creates a command that inserts the node into the graph.
     *
     * @param graph the graph to insert the node into.
     * @param node the node to insert.
     */
    public TSInsertNodeCommand(TSDGraph graph, TSDNode node) {
        this.graph = graph;
        this.node = node;
    }

    /**
     * Returns the graph the node is inserted into.
     */
    public TSDGraph getGraph() {
        return graph;
    }

    /**
     * Returns the inserted node.
     */
    public TSDNode getNode() {
        return node;
    }

    /**
     * Sets the nested graphs and their constant margins (left, right, bottom,
     * top) as they were before the insertion; undo restores them.
     *
     * @param nestedGraphs the nested graphs.
     * @param margins one double[4] per nested graph, in the same order.
     */
    public void setMarginLists(List nestedGraphs, List margins) {
        this.nestedGraphs = nestedGraphs;
        this.margins = margins;
    }

    protected void doAction() throws Throwable {
        graph.insert(node);
        // An expanded node fits itself around its nested graph.
        graph.updateBounds();
    }

    protected void undoAction() throws Throwable {
        graph.remove(node);
        graph.updateBounds();
        TSAddNodeCommand.restoreMargins(nestedGraphs, margins);
    }

    protected void redoAction() throws Throwable {
        graph.insert(node);
        graph.updateBounds();
    }
}
