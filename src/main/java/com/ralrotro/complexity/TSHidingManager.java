package com.ralrotro.complexity;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSNode;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Manages the hiding of nodes and edges in the graphs of one graph manager.
 * A hidden node moves into the hide graph of its graph (a graph that is never
 * shown, whose <code>hideFromGraph</code> is the graph), with the edges
 * between hidden nodes; every other hidden edge leaves its graph and is kept
 * here. There is at most one hiding manager per graph manager; a new one
 * registers itself, so that <code>hasManager</code> finds it.
 */
public class TSHidingManager extends TSComplexityManager {

    /**
     * The hiding managers by graph manager.
     */
    private static final Map managers = new IdentityHashMap();

    /**
     * The graph manager this manager works for.
     */
    protected TSDGraphManager graphManager;

    /**
     * The hide graph of each graph that has hidden nodes.
     */
    private final Map hideGraphs = new IdentityHashMap();

    /**
     * The hidden edges kept out of every graph, by the graph they were hidden
     * from.
     */
    private final Map hiddenEdges = new IdentityHashMap();

    /**
     * Creates the hiding manager of a graph manager and registers it.
     *
     * @param graphManager the graph manager.
     */
    public TSHidingManager(TSDGraphManager graphManager) {
        this.graphManager = graphManager;
        synchronized (managers) {
            managers.put(graphManager, this);
        }
    }

    /**
     * Returns the hiding manager of a graph manager.
     *
     * @param graphManager the graph manager.
     * @return its hiding manager, or null if it has none.
     */
    public static TSHidingManager hasManager(TSDGraphManager graphManager) {
        synchronized (managers) {
            return (TSHidingManager) managers.get(graphManager);
        }
    }

    /**
     * Forgets the hiding manager of a graph manager.
     *
     * @param graphManager the graph manager.
     */
    public static void discardManager(TSDGraphManager graphManager) {
        synchronized (managers) {
            managers.remove(graphManager);
        }
    }

    /**
     * Hides nodes of a graph, with the edges that meet them, and edges. The
     * result lists then hold the nodes and edges hidden.
     *
     * @param graph the graph.
     * @param nodes the nodes to hide.
     * @param edges the edges to hide.
     */
    public void hide(TSDGraph graph, List nodes, List edges) {
        List hiddenNodes = new Vector();
        List hidden = new Vector();
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            addNew(hidden, it.next());
        }
        it = nodes.iterator();
        while (it.hasNext()) {
            TSNode node = (TSNode) it.next();
            if (node.getOwnerGraph() == graph) {
                hiddenNodes.add(node);
                addAll(hidden, node.inEdges());
                addAll(hidden, node.outEdges());
                addAll(hidden, node.buildIncidentIntergraphEdgeList(true, true, true, true));
            }
        }
        it = hidden.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            if (edge.getOwner() != null) {
                graphManager.remove(edge);
            }
        }
        if (!hiddenNodes.isEmpty()) {
            TSDGraph hideGraph = hideGraphOf(graph);
            it = hiddenNodes.iterator();
            while (it.hasNext()) {
                TSNode node = (TSNode) it.next();
                graph.remove(node);
                hideGraph.insert(node);
            }
        }
        List kept = keptEdgesOf(graph);
        it = hidden.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            if (edge.getSourceNode().getOwnerGraph() == hideGraphs.get(graph)
                    && edge.getTargetNode().getOwnerGraph() == hideGraphs.get(graph)) {
                graphManager.insert(edge, edge.getSourceNode(), edge.getTargetNode());
            } else {
                addNew(kept, edge);
            }
        }
        resultNodeList = hiddenNodes;
        resultEdgeList = hidden;
    }

    /**
     * Shows hidden nodes and edges of a graph again. An edge comes back only
     * when neither of its ends is hidden. The result lists then hold the
     * nodes and edges shown.
     *
     * @param graph the graph the objects were hidden from.
     * @param nodes the hidden nodes to show.
     * @param edges the hidden edges to show.
     * @param withIncidentEdges <code>true</code> to also show the hidden edges
     *            that meet the nodes shown.
     */
    public void unhide(TSDGraph graph, List nodes, List edges, boolean withIncidentEdges) {
        TSDGraph hideGraph = (TSDGraph) hideGraphs.get(graph);
        List kept = keptEdgesOf(graph);
        List shownNodes = new Vector();
        List candidates = new Vector(edges);
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            TSNode node = (TSNode) it.next();
            if (hideGraph != null && node.getOwnerGraph() == hideGraph) {
                List incident = new Vector(node.inEdges());
                addAll(incident, node.outEdges());
                addAll(incident, node.buildIncidentIntergraphEdgeList(true, true, true, true));
                Iterator edgeIt = incident.iterator();
                while (edgeIt.hasNext()) {
                    TSEdge edge = (TSEdge) edgeIt.next();
                    graphManager.remove(edge);
                    addNew(kept, edge);
                }
                hideGraph.remove(node);
                graph.insert(node);
                shownNodes.add(node);
            }
        }
        if (withIncidentEdges) {
            it = kept.iterator();
            while (it.hasNext()) {
                TSEdge edge = (TSEdge) it.next();
                if (shownNodes.contains(edge.getSourceNode()) || shownNodes.contains(edge.getTargetNode())) {
                    addNew(candidates, edge);
                }
            }
        }
        List shownEdges = new Vector();
        it = candidates.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            if (kept.contains(edge) && !isHidden(edge.getSourceNode()) && !isHidden(edge.getTargetNode())) {
                kept.remove(edge);
                graphManager.insert(edge, edge.getSourceNode(), edge.getTargetNode());
                shownEdges.add(edge);
            }
        }
        // edges between hidden nodes that stay hidden go back to the hide graph
        it = kept.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            if (edge.getOwner() == null && hideGraph != null
                    && edge.getSourceNode().getOwnerGraph() == hideGraph
                    && edge.getTargetNode().getOwnerGraph() == hideGraph) {
                it.remove();
                graphManager.insert(edge, edge.getSourceNode(), edge.getTargetNode());
            }
        }
        resultNodeList = shownNodes;
        resultEdgeList = shownEdges;
    }

    /**
     * Puts the hidden objects of a graph into the result lists: the nodes of
     * its hide graph and the hidden edges kept for it.
     *
     * @param graph the graph.
     */
    public void getHiddenObjects(TSDGraph graph) {
        TSGraph hideGraph = (TSGraph) hideGraphs.get(graph);
        resultNodeList = (hideGraph != null) ? hideGraph.nodes() : new Vector();
        resultEdgeList = new Vector(keptEdgesOf(graph));
        if (hideGraph != null) {
            resultEdgeList.addAll(hideGraph.edges());
        }
    }

    /**
     * Returns the hide graph of the graph, creating it on first use.
     */
    private TSDGraph hideGraphOf(TSDGraph graph) {
        TSDGraph hideGraph = (TSDGraph) hideGraphs.get(graph);
        if (hideGraph == null) {
            hideGraph = (TSDGraph) graphManager.addGraph();
            hideGraph.setHideFromGraph(graph);
            hideGraphs.put(graph, hideGraph);
        }
        return hideGraph;
    }

    private List keptEdgesOf(TSDGraph graph) {
        List list = (List) hiddenEdges.get(graph);
        if (list == null) {
            list = new Vector();
            hiddenEdges.put(graph, list);
        }
        return list;
    }

    private static boolean isHidden(TSNode node) {
        TSGraph graph = node.getOwnerGraph();
        return graph == null || ((TSDGraph) graph).isHideGraph();
    }

    private static void addAll(List to, List from) {
        Iterator it = from.iterator();
        while (it.hasNext()) {
            addNew(to, it.next());
        }
    }

    private static void addNew(List to, Object o) {
        if (!to.contains(o)) {
            to.add(o);
        }
    }
}
