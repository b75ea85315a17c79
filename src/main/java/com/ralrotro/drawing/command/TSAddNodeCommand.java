package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGraphTailor;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;

/**
 * Command that adds a new node to a graph at a given point. The node is
 * created by doAction; undo removes it and redo puts the same node back.
 */
public class TSAddNodeCommand extends TSCommand {

    /**
     * The graph the node is added to.
     */
    TSDGraph graph;

    /**
     * The node type passed to the graph's factory, or -1 for the default
     * type.
     */
    int nodeType;

    /**
     * The center of the new node.
     */
    double x, y;

    /**
     * The node created by doAction.
     */
    TSDNode node;

    /**
     * Nested graphs whose constant margins undo restores, and their margins
     * (double[4]: left, right, bottom, top).
     */
    List nestedGraphs, margins;

    /**
     * Creates a command that adds a node of the default type.
     *
     * @param graph the graph to add the node to.
     * @param x the x-coordinate of the node's center.
     * @param y the y-coordinate of the node's center.
     */
    public TSAddNodeCommand(TSDGraph graph, double x, double y) {
        this(-1, graph, x, y);
    }

    /**
     * Creates a command that adds a node of the given type.
     *
     * @param nodeType the type of node the graph creates.
     * @param graph the graph to add the node to.
     * @param x the x-coordinate of the node's center.
     * @param y the y-coordinate of the node's center.
     */
    public TSAddNodeCommand(int nodeType, TSDGraph graph, double x, double y) {
        this.nodeType = nodeType;
        this.graph = graph;
        this.x = x;
        this.y = y;
    }

    /**
     * Returns the graph the node is added to.
     */
    public TSDGraph getGraph() {
        return graph;
    }

    /**
     * Returns the node this command added; <code>null</code> before doAction.
     */
    public TSDNode getNode() {
        return node;
    }

    /**
     * Sets the nested graphs and their constant margins (left, right, bottom,
     * top) as they were before the node was added; undo restores them.
     *
     * @param nestedGraphs the nested graphs.
     * @param margins one double[4] per nested graph, in the same order.
     */
    public void setMarginLists(List nestedGraphs, List margins) {
        this.nestedGraphs = nestedGraphs;
        this.margins = margins;
    }

    /**
     * Returns the objects this command changes: the new node.
     */
    public List getAffectedObjects() {
        List list = super.getAffectedObjects();
        if (node != null) {
            list.add(node);
        }
        return list;
    }

    protected void doAction() throws Throwable {
        node = (nodeType < 0) ? (TSDNode) graph.addNode() : graph.addNode(nodeType);
        node.setCenter(x, y);
        // An expanded node fits itself around its nested graph.
        graph.updateBounds();
    }

    protected void undoAction() throws Throwable {
        graph.remove(node);
        graph.updateBounds();
        restoreMargins(nestedGraphs, margins);
    }

    protected void redoAction() throws Throwable {
        graph.insert(node);
        graph.updateBounds();
    }

    /**
     * Puts back the constant margins saved for the nested graphs, keeping
     * their original margins, and updates their bounds.
     */
    static void restoreMargins(List nestedGraphs, List margins) {
        if (nestedGraphs == null || margins == null) {
            return;
        }
        Iterator graphs = nestedGraphs.iterator();
        Iterator values = margins.iterator();
        while (graphs.hasNext() && values.hasNext()) {
            TSDGraph nestedGraph = (TSDGraph) graphs.next();
            double[] margin = (double[]) values.next();
            TSGraphTailor tailor = nestedGraph.getTailor();
            double left = tailor.getOriginalLeftConstantMargin();
            double right = tailor.getOriginalRightConstantMargin();
            double bottom = tailor.getOriginalBottomConstantMargin();
            double top = tailor.getOriginalTopConstantMargin();
            tailor.setLeftConstantMargin(margin[0]);
            tailor.setRightConstantMargin(margin[1]);
            tailor.setBottomConstantMargin(margin[2]);
            tailor.setTopConstantMargin(margin[3]);
            tailor.setOriginalLeftConstantMargin(left);
            tailor.setOriginalRightConstantMargin(right);
            tailor.setOriginalBottomConstantMargin(bottom);
            tailor.setOriginalTopConstantMargin(top);
            nestedGraph.updateBounds();
        }
    }
}
