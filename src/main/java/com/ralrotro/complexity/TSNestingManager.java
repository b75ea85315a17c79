package com.ralrotro.complexity;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGraphTailor;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSRect;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Manages the nesting of one graph manager: expanding a node shows its child
 * graph (the nested graph) inside it, and the node grows to hold it;
 * collapsing gives the node back its earlier size. There is at most one
 * nesting manager per graph manager; a new one registers itself, so that
 * <code>hasManager</code> finds it.
 */
public class TSNestingManager extends TSComplexityManager {

    /**
     * The nesting managers by graph manager.
     */
    private static final Map managers = new IdentityHashMap();

    /**
     * The graph manager this manager works for.
     */
    protected TSDGraphManager graphManager;

    /**
     * The extensions of the nodes this manager expanded, by node.
     */
    private final Map extensions = new IdentityHashMap();

    /**
     * Creates the nesting manager of a graph manager and registers it.
     *
     * @param graphManager the graph manager.
     */
    public TSNestingManager(TSDGraphManager graphManager) {
        this.graphManager = graphManager;
        synchronized (managers) {
            managers.put(graphManager, this);
        }
    }

    /**
     * Returns the nesting manager of a graph manager.
     *
     * @param graphManager the graph manager.
     * @return its nesting manager, or null if it has none.
     */
    public static TSNestingManager hasManager(TSDGraphManager graphManager) {
        synchronized (managers) {
            return (TSNestingManager) managers.get(graphManager);
        }
    }

    /**
     * Forgets the nesting manager of a graph manager.
     *
     * @param graphManager the graph manager.
     */
    public static void discardManager(TSDGraphManager graphManager) {
        synchronized (managers) {
            managers.remove(graphManager);
        }
    }

    /**
     * Creates the extension that keeps what this manager needs to know of an
     * expanded node.
     *
     * @param subject the node.
     * @return the new extension.
     */
    protected TSExpandedNodeExtension newExpandedNodeExtension(TSDNode subject) {
        return new TSExpandedNodeExtension(subject, graphManager);
    }

    /**
     * Expands a collapsed node that has a child graph: the node grows to hold
     * its nested graph.
     *
     * @param node the node to expand.
     * @return <code>true</code> if the node was expanded, <code>false</code>
     *         if it has no child graph or is expanded already.
     */
    public static boolean expand(TSDNode node) {
        if (((TSGraphMember) node).getChildGraph() == null || node.isExpanded()) {
            return false;
        }
        managerOf(node).extensionOf(node).exchangeContents(false);
        return true;
    }

    /**
     * Collapses an expanded node back to the size it had before it was
     * expanded, keeping its center.
     *
     * @param node the node to collapse.
     * @return <code>true</code> if the node was collapsed, <code>false</code>
     *         if it was not expanded.
     */
    public static boolean collapse(TSDNode node) {
        if (!node.isExpanded()) {
            return false;
        }
        managerOf(node).extensionOf(node).exchangeContents(true);
        return true;
    }

    /**
     * Returns the nested graph of a node: its child graph when the node is
     * expanded.
     *
     * @param node the node.
     * @return the nested graph, or null if the node is not expanded.
     */
    public static TSGraph getNestedGraph(TSNode node) {
        return node.isExpanded() ? node.getChildGraph() : null;
    }

    /**
     * Returns whether the graph is shown nested inside an expanded node.
     *
     * @param graph the graph.
     */
    public static boolean isNested(TSDGraph graph) {
        TSGraphMember parent = graph.getParent();
        return parent != null && parent.isExpanded();
    }

    /**
     * Adds to the list the nested graphs of the graph's nodes, one level deep.
     *
     * @param graph the graph.
     * @param list the list to add to.
     * @param includeCollapsed <code>true</code> to add the child graphs of
     *            collapsed nodes too.
     */
    public static void buildNestedGraphList(TSDGraph graph, List list, boolean includeCollapsed) {
        Iterator it = graph.nodes().iterator();
        while (it.hasNext()) {
            TSGraphMember node = (TSGraphMember) it.next();
            if (node.getChildGraph() != null && (includeCollapsed || node.isExpanded())) {
                list.add(node.getChildGraph());
            }
        }
    }

    /**
     * Adds to the list the nested graphs of the graph at every depth, each
     * graph before the graphs nested in it.
     *
     * @param graph the graph.
     * @param list the list to add to.
     * @param includeCollapsed <code>true</code> to add the child graphs of
     *            collapsed nodes too.
     */
    public static void buildAllNestedGraphList(TSDGraph graph, List list, boolean includeCollapsed) {
        List children = new Vector();
        buildNestedGraphList(graph, children, includeCollapsed);
        Iterator it = children.iterator();
        while (it.hasNext()) {
            TSDGraph child = (TSDGraph) it.next();
            list.add(child);
            buildAllNestedGraphList(child, list, includeCollapsed);
        }
    }

    /**
     * Returns the nested graphs of the graph at every depth.
     *
     * @param graph the graph.
     * @return a new list of the nested graphs.
     */
    public static List getNestedGraphsWithin(TSDGraph graph) {
        List list = new Vector();
        buildAllNestedGraphList(graph, list, false);
        return list;
    }

    /**
     * Returns the bounds an expanded node needs to hold a rectangle of its
     * nested graph: the rectangle grown by the margins of the child graph and,
     * above and below, by the strip for the node's text.
     *
     * @param node the expanded node.
     * @param rect the rectangle, in the coordinates of the node's graph.
     * @return the bounds of the node.
     */
    public static TSConstRect expandRectWithMargins(TSDNode node, TSRect rect) {
        TSGraphTailor tailor = ((TSDGraph) ((TSGraphMember) node).getChildGraph()).getTailor();
        double strip = tailor.getBottomNestedViewSpacing().getCombinedSpacing(rect.getHeight());
        return new TSConstRect(rect.getLeft() - tailor.getLeftConstantMargin(),
                               rect.getBottom() - tailor.getBottomConstantMargin() - strip,
                               rect.getRight() + tailor.getRightConstantMargin(),
                               rect.getTop() + tailor.getTopConstantMargin() + strip);
    }

    /**
     * Resizes an expanded node to hold its nested graph after the bounds of
     * that graph changed.
     *
     * @param node the expanded node.
     */
    public void updateOnNestedGraphBoundsChange(TSDNode node) {
        fitToNestedGraph(node);
    }

    /**
     * Gives an expanded node the bounds that hold its nested graph (around
     * its center when the graph is empty). The node is collapsed while its
     * bounds change, so that the nested graph does not move with it.
     */
    static void fitToNestedGraph(TSDNode node) {
        if (!node.isExpanded()) {
            return;
        }
        TSDGraph graph = (TSDGraph) ((TSGraphMember) node).getChildGraph();
        TSRect rect;
        if (graph.numberOfNodes() == 0) {
            rect = new TSRect(node.getLocalCenterX(), node.getLocalCenterY(),
                              node.getLocalCenterX(), node.getLocalCenterY());
        } else {
            rect = new TSRect(graph.getLocalBounds());
            graph.getClonedTransform().transformRect(rect, rect);
        }
        node.setExpanded(false);
        node.setLocalBounds(expandRectWithMargins(node, rect));
        node.setExpanded(true);
    }

    /**
     * Returns the extension the nesting manager of the node's graph manager
     * keeps for the node (TSENode.getNestingTreeEdge hands it on, which
     * TSEGMFReader.parseNest reads).
     *
     * @param node a node in a graph.
     * @return the extension, or null if the node was never expanded.
     */
    public static TSExpandedNodeExtension getExpandedNodeExtension(TSDNode node) {
        TSNestingManager manager = hasManager((TSDGraphManager) node.getOwnerGraph().getOwnerGraphManager());
        return (manager != null) ? (TSExpandedNodeExtension) manager.extensions.get(node) : null;
    }

    /**
     * Returns the nesting manager of the node's graph manager, creating one if
     * there is none.
     */
    static TSNestingManager managerOf(TSDNode node) {
        TSDGraphManager graphManager = (TSDGraphManager) node.getOwnerGraph().getOwnerGraphManager();
        TSNestingManager manager = hasManager(graphManager);
        return (manager != null) ? manager : new TSNestingManager(graphManager);
    }

    /**
     * Returns the extension of the node, creating it on first use.
     */
    TSExpandedNodeExtension extensionOf(TSDNode node) {
        TSExpandedNodeExtension extension = (TSExpandedNodeExtension) extensions.get(node);
        if (extension == null) {
            extension = newExpandedNodeExtension(node);
            extensions.put(node, extension);
        }
        return extension;
    }
}
