package com.ralrotro.graph;

import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Holds a set of graphs, top-level and nested, and the intergraph: the graph
 * that holds every edge whose ends lie in different graphs. The graphs and
 * intergraph edges are created through factory methods that subclasses
 * override.
 */
public class TSGraphManager extends TSAbstractGraphObject {

    /** The graphs, intergraph excluded, in insertion order. */
    private final List graphList = new Vector();

    /** The intergraph, created on first use. */
    private TSGraph intergraph;

    // Factories.

    /**
     * Creates a new graph. Subclasses override it to create their own graph
     * class.
     *
     * @return A new graph, not yet in this manager.
     */
    protected TSGraph newGraph() {
        return new TSGraph();
    }

    /**
     * Creates a new graph; the given ID is not used here.
     *
     * @param id An ID for the graph.
     * @return A new graph, not yet in this manager.
     */
    protected TSGraph newGraph(int id) {
        return newGraph();
    }

    /**
     * Creates the graph that serves as intergraph.
     *
     * @return A new graph.
     */
    protected TSGraph newIntergraph() {
        return new TSGraph();
    }

    /**
     * Creates the graph that serves as intergraph; the given ID is not used
     * here.
     *
     * @param id An ID for the intergraph.
     * @return A new graph.
     */
    protected TSGraph newIntergraph(int id) {
        return newIntergraph();
    }

    /**
     * Creates a new intergraph edge.
     *
     * @return A new edge, not yet inserted.
     */
    protected TSEdge newEdge() {
        return new TSEdge();
    }

    /**
     * Creates a new intergraph edge; the given ID is not used here.
     *
     * @param id An ID for the edge.
     * @return A new edge, not yet inserted.
     */
    protected TSEdge newEdge(int id) {
        return newEdge();
    }

    /**
     * Creates the reader that parses graph files for this manager.
     *
     * @param reader The stream to read from.
     * @return A new reader.
     */
    protected TSGMFReader newGMFReader(Reader reader) {
        return new TSGMFReader(reader);
    }

    /**
     * Creates the writer that writes graph files for this manager.
     *
     * @param writer The stream to write to.
     * @return A new writer.
     */
    protected TSGMFWriter newGMFWriter(Writer writer) {
        return new TSGMFWriter();
    }

    // Graphs.

    /**
     * Creates a graph with <code>newGraph()</code> and adds it to this
     * manager as a top-level graph.
     *
     * @return The new graph.
     */
    public TSGraph addGraph() {
        TSGraph graph = newGraph();
        insertGraph(graph);
        return graph;
    }

    /**
     * Returns the graphs of this manager, nested graphs included.
     *
     * @param includeIntergraph Whether the intergraph is listed (last).
     * @return A new list of the graphs.
     */
    public List graphs(boolean includeIntergraph) {
        List list = new Vector(graphList);
        if (includeIntergraph) {
            list.add(intergraph());
        }
        return list;
    }

    /**
     * Returns the intergraph, creating it on first use with
     * <code>newIntergraph()</code>.
     *
     * @return The intergraph.
     */
    public TSGraph intergraph() {
        if (intergraph == null) {
            intergraph = newIntergraph();
            intergraph.intergraph = true;
            intergraph.setOwner(this);
            intergraph.onInsert(this);
        }
        return intergraph;
    }

    /**
     * Returns the edges whose ends lie in different graphs.
     *
     * @return A new list of the intergraph edges.
     */
    public List intergraphEdges() {
        return (intergraph == null) ? new Vector() : intergraph.edges();
    }

    /**
     * Puts a graph and the graphs nested in it into this manager's list of
     * graphs, those not in it yet.
     */
    void insertGraph(TSGraph graph) {
        List list = new Vector();
        list.add(graph);
        graph.buildAllChildGraphList(list);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TSGraph g = (TSGraph) it.next();
            if (!graphList.contains(g)) {
                g.setOwner(this);
                graphList.add(g);
                g.onInsert(this);
            }
        }
    }

    /**
     * Takes a graph and the graphs nested in it out of this manager's list
     * of graphs. Their contents are kept, and they keep this manager as their
     * owner, so that they can be put back.
     */
    void removeGraph(TSGraph graph) {
        List list = new Vector();
        list.add(graph);
        graph.buildAllChildGraphList(list);
        for (int i = list.size() - 1; i >= 0; i--) {
            TSGraph g = (TSGraph) list.get(i);
            if (graphList.contains(g)) {
                g.onRemove(this);
                graphList.remove(g);
            }
        }
    }

    // Edges.

    /**
     * Creates an edge between two nodes and inserts it: into the graph of
     * both ends when they share one (made by that graph's
     * <code>newEdge()</code>), into the intergraph otherwise (made by this
     * manager's <code>newEdge()</code>).
     *
     * @param source The source node.
     * @param target The target node.
     * @return The new edge.
     */
    public TSEdge addEdge(TSNode source, TSNode target) {
        TSGraph graph = source.getOwnerGraph();
        if (graph != null && graph == target.getOwnerGraph()) {
            return graph.addEdge(source, target);
        }
        TSEdge edge = newEdge();
        insert(edge, source, target);
        return edge;
    }

    /**
     * Inserts an edge that is in no graph between the given nodes: into the
     * graph of both ends when they share one, into the intergraph otherwise.
     *
     * @param edge The edge to insert.
     * @param source Its new source node.
     * @param target Its new target node.
     */
    public void insert(TSEdge edge, TSNode source, TSNode target) {
        edge.setSourceNode(source);
        edge.setTargetNode(target);
        TSGraph graph = source.getOwnerGraph();
        if (graph == null || graph != target.getOwnerGraph()) {
            graph = intergraph();
        }
        graph.insert(edge);
    }

    /**
     * Removes an edge from whichever graph holds it.
     *
     * @param edge The edge to remove.
     */
    public void remove(TSEdge edge) {
        TSGraph graph = edge.getOwnerGraph();
        if (graph != null) {
            graph.remove(edge);
        }
    }

    /**
     * Discards every node and edge of this manager: the intergraph edges, then
     * the contents of the top-level graphs, whose nested graphs go with their
     * parents. The top-level graphs themselves stay.
     */
    public void emptyTopology() {
        if (intergraph != null) {
            intergraph.emptyTopology();
        }
        Iterator it = new Vector(graphList).iterator();
        while (it.hasNext()) {
            TSGraph graph = (TSGraph) it.next();
            if (graph.getParent() == null) {
                graph.emptyTopology();
            }
        }
    }
}
