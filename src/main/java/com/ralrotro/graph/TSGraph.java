package com.ralrotro.graph;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A graph: a set of nodes and of the edges between them. A graph belongs to
 * a graph manager (its owner). A graph may be nested: it is then the child
 * graph of a node or an edge, its parent, of another graph of the same
 * manager. The manager's intergraph holds the edges whose ends lie in
 * different graphs.
 * <p>
 * Inserting, removing and discarding call the hooks of the objects concerned:
 * <code>onInsert(this)</code> after the object joined the graph,
 * <code>onRemove(this)</code> before it leaves it, and
 * <code>onDiscard(this)</code> after a discarded object left it.
 */
public class TSGraph extends TSAbstractGraphObject {

    /** The nodes, in insertion order. */
    final List nodeList = new Vector();

    /** The edges, in insertion order. */
    final List edgeList = new Vector();

    /** The node or edge whose child graph this is, or null. */
    TSGraphMember parent;

    /** True for the intergraph of a manager. */
    boolean intergraph;

    // Factories.

    /**
     * Creates a new node for this graph. Subclasses override it to create
     * their own node class.
     *
     * @return A new node, not yet inserted.
     */
    protected TSNode newNode() {
        return new TSNode();
    }

    /**
     * Creates a new node for this graph; the given type is not used here.
     *
     * @param type The requested node type.
     * @return A new node, not yet inserted.
     */
    protected TSNode newNode(int type) {
        return newNode();
    }

    /**
     * Creates a new edge for this graph. Subclasses override it to create
     * their own edge class.
     *
     * @return A new edge, not yet inserted.
     */
    protected TSEdge newEdge() {
        return new TSEdge();
    }

    /**
     * Creates a new edge for this graph; the given type is not used here.
     *
     * @param type The requested edge type.
     * @return A new edge, not yet inserted.
     */
    protected TSEdge newEdge(int type) {
        return newEdge();
    }

    /**
     * Creates the reader that parses graph files for this graph.
     *
     * @param reader The stream to read from.
     * @return A new reader.
     */
    protected TSGMFReader newGMFReader(java.io.Reader reader) {
        return new TSGMFReader(reader);
    }

    /**
     * Creates the writer that writes graph files for this graph.
     *
     * @param writer The stream to write to.
     * @return A new writer.
     */
    protected TSGMFWriter newGMFWriter(java.io.Writer writer) {
        return new TSGMFWriter();
    }

    // Topology.

    /**
     * Creates a node with <code>newNode()</code> and inserts it.
     *
     * @return The new node.
     */
    public TSNode addNode() {
        TSNode node = newNode();
        insert(node);
        return node;
    }

    /**
     * Creates an edge with <code>newEdge()</code> from the given source to the
     * given target node and inserts it into this graph.
     *
     * @param source The source node.
     * @param target The target node.
     * @return The new edge.
     */
    public TSEdge addEdge(TSNode source, TSNode target) {
        TSEdge edge = newEdge();
        edge.setSourceNode(source);
        edge.setTargetNode(target);
        insert(edge);
        return edge;
    }

    /**
     * Inserts a node that is not in any graph. Its child graph, if any, joins
     * this graph's manager again.
     *
     * @param node The node to insert.
     */
    public void insert(TSNode node) {
        node.setOwner(this);
        nodeList.add(node);
        TSGraph child = node.getChildGraph();
        if (child != null && getOwnerGraphManager() != null) {
            getOwnerGraphManager().insertGraph(child);
        }
        node.onInsert(this);
    }

    /**
     * Inserts an edge that is not in any graph, between the ends it already
     * has.
     *
     * @param edge The edge to insert.
     */
    public void insert(TSEdge edge) {
        edge.setOwner(this);
        edgeList.add(edge);
        edge.attachEnds();
        TSGraph child = edge.getChildGraph();
        if (child != null && getOwnerGraphManager() != null) {
            getOwnerGraphManager().insertGraph(child);
        }
        edge.onInsert(this);
    }

    /**
     * Removes a node from this graph, with the edges that meet it (intergraph
     * edges that meet it or a node nested in it included). The removed
     * objects keep their contents and ends, so they can be inserted again;
     * the node's child graph leaves the manager's list of graphs with it.
     *
     * @param node The node to remove.
     */
    public void remove(TSNode node) {
        removeNode(node, false);
    }

    /**
     * Removes an edge from this graph. It keeps its ends, bends and labels.
     *
     * @param edge The edge to remove.
     */
    public void remove(TSEdge edge) {
        removeEdge(edge, false);
    }

    /**
     * Discards a node: its edges (intergraph edges and those of nested nodes
     * included) and its child graph are discarded, then the node leaves the
     * graph and is marked as discarded.
     *
     * @param node The node to discard.
     */
    public void discard(TSNode node) {
        removeNode(node, true);
    }

    /**
     * Discards an edge: it leaves the graph and is marked as discarded.
     *
     * @param edge The edge to discard.
     */
    public void discard(TSEdge edge) {
        removeEdge(edge, true);
    }

    /**
     * Discards all nodes and edges of this graph.
     */
    public void emptyTopology() {
        while (!edgeList.isEmpty()) {
            removeEdge((TSEdge) edgeList.get(edgeList.size() - 1), true);
        }
        while (!nodeList.isEmpty()) {
            removeNode((TSNode) nodeList.get(nodeList.size() - 1), true);
        }
    }

    /**
     * Lists the edges that must leave with a node: those that meet it, and
     * the intergraph edges that meet a node nested in it.
     */
    private List incidentEdges(TSNode node) {
        List list = new Vector();
        list.addAll(node.inList);
        Iterator it = node.outList.iterator();
        while (it.hasNext()) {
            Object edge = it.next();
            if (!list.contains(edge)) {
                list.add(edge);
            }
        }
        TSGraphManager manager = getOwnerGraphManager();
        if (manager != null && node.getChildGraph() != null) {
            it = manager.intergraph().edgeList.iterator();
            while (it.hasNext()) {
                TSEdge edge = (TSEdge) it.next();
                if (!list.contains(edge) && (node.isAncestorOf(edge.getSourceNode())
                        || node.isAncestorOf(edge.getTargetNode()))) {
                    list.add(edge);
                }
            }
        }
        return list;
    }

    /**
     * Removes (or discards) a node with the edges that must leave with it.
     */
    private void removeNode(TSNode node, boolean discard) {
        Iterator it = incidentEdges(node).iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            edge.getOwnerGraph().removeEdge(edge, discard);
        }
        node.onRemove(this);
        nodeList.remove(node);
        node.setOwner(null);
        removeChildGraph(node.getChildGraph(), discard);
        if (discard) {
            node.onDiscard(this);
        }
    }

    void removeEdge(TSEdge edge, boolean discard) {
        edge.onRemove(this);
        edgeList.remove(edge);
        edge.detachEnds();
        edge.setOwner(null);
        removeChildGraph(edge.getChildGraph(), discard);
        if (discard) {
            edge.onDiscard(this);
        }
    }

    /**
     * Takes the child graph of a removed node or edge out of the manager's
     * list of graphs, emptied first when the owner is discarded.
     */
    private static void removeChildGraph(TSGraph child, boolean discard) {
        if (child != null && child.getOwner() != null) {
            if (discard) {
                child.emptyTopology();
            }
            ((TSGraphManager) child.getOwner()).removeGraph(child);
        }
    }

    // Queries.

    /**
     * Returns the nodes of this graph.
     *
     * @return A new list of the nodes, in insertion order.
     */
    public List nodes() {
        return new Vector(nodeList);
    }

    /**
     * Returns the edges of this graph.
     *
     * @return A new list of the edges, in insertion order.
     */
    public List edges() {
        return new Vector(edgeList);
    }

    /**
     * Returns the number of nodes.
     *
     * @return The node count.
     */
    public int numberOfNodes() {
        return nodeList.size();
    }

    /**
     * Returns the number of edges.
     *
     * @return The edge count.
     */
    public int numberOfEdges() {
        return edgeList.size();
    }

    /**
     * Returns the number of graphs in the nesting tree rooted at this graph,
     * this graph included.
     *
     * @return One plus the number of graphs nested in this graph at any depth.
     */
    public int numberOfGraphs() {
        List list = new Vector();
        buildAllChildGraphList(list);
        return list.size() + 1;
    }

    /**
     * Appends the child graphs of this graph's nodes and edges to the list.
     *
     * @param list The list to append to.
     */
    public void buildChildGraphList(List list) {
        addChildGraphs(nodeList, list);
        addChildGraphs(edgeList, list);
    }

    private static void addChildGraphs(List members, List list) {
        Iterator it = members.iterator();
        while (it.hasNext()) {
            TSGraph child = ((TSGraphMember) it.next()).getChildGraph();
            if (child != null) {
                list.add(child);
            }
        }
    }

    /**
     * Appends the graphs nested in this graph at any depth to the list,
     * parents before their children.
     *
     * @param list The list to append to.
     */
    public void buildAllChildGraphList(List list) {
        List children = new Vector();
        buildChildGraphList(children);
        Iterator it = children.iterator();
        while (it.hasNext()) {
            TSGraph child = (TSGraph) it.next();
            list.add(child);
            child.buildAllChildGraphList(list);
        }
    }

    /**
     * Builds the list of the manager's intergraph edges with an end in this
     * graph or in a graph nested in it.
     *
     * @return A new list of the affected intergraph edges.
     */
    public List buildAllAffectedIntergraphEdgeList() {
        List result = new Vector();
        TSGraphManager manager = getOwnerGraphManager();
        if (manager == null || isIntergraph()) {
            return result;
        }
        List graphs = new Vector();
        graphs.add(this);
        buildAllChildGraphList(graphs);
        Iterator it = manager.intergraph().edgeList.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            if (graphs.contains(edge.getSourceNode().getOwnerGraph())
                    || graphs.contains(edge.getTargetNode().getOwnerGraph())) {
                result.add(edge);
            }
        }
        return result;
    }

    /**
     * Returns the graph manager that holds this graph.
     *
     * @return The owner graph manager, or null.
     */
    public TSGraphManager getOwnerGraphManager() {
        return (TSGraphManager) getOwner();
    }

    /**
     * Returns the node or edge whose child graph this graph is.
     *
     * @return The parent, or null for a top-level graph.
     */
    public TSGraphMember getParent() {
        return parent;
    }

    /**
     * Returns whether this graph is the intergraph of its manager.
     *
     * @return true for an intergraph.
     */
    public boolean isIntergraph() {
        return intergraph;
    }
}
