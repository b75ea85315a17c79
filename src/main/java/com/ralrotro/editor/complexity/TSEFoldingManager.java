package com.ralrotro.editor.complexity;

import com.ralrotro.complexity.TSFoldingManager;
import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSRect;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Folds nodes of a graph into a folder node: the nodes move into the folder
 * node's child graph, edges between them go with them, and every edge between
 * a folded node and the outside is redirected to the folder node. Unfolding
 * takes the nodes back out, gives the redirected edges their ends back and
 * removes the folder node from its graph. Each graph manager has at most one
 * folding manager, which is requested through getManager.
 */
public class TSEFoldingManager extends TSFoldingManager {

    /**
     * For each folder node, the edges redirected to it, each as
     * {edge, original source, original target, original source connector,
     * original target connector}.
     */
    private final Map redirections = new IdentityHashMap();

    /**
     * Creates the folding manager of a graph manager. The constructor is
     * protected in order to funnel all requests through getManager.
     *
     * @param graphManager the graph manager.
     */
    protected TSEFoldingManager(TSEGraphManager graphManager) {
        super(graphManager);
    }

    /**
     * Returns the folding manager of a graph manager, creating it if there is
     * none.
     *
     * @param graphManager a TSEGraphManager.
     * @return its folding manager.
     */
    public static TSFoldingManager getManager(TSDGraphManager graphManager) {
        TSFoldingManager manager = TSFoldingManager.hasManager(graphManager);
        if (manager == null) {
            manager = new TSEFoldingManager((TSEGraphManager) graphManager);
        }
        return manager;
    }

    /**
     * Folds nodes of one graph into a folder node, placed at the center of
     * the nodes. The result lists then hold the folder node and the edges
     * redirected to it.
     *
     * @param folder the folder node, already in the nodes' graph, or null to
     *            create one there.
     * @param nodes the nodes to fold; all in one graph.
     * @param redirect kept for callers: edges to the outside are always
     *            redirected to the folder node.
     * @return the folder node.
     */
    public TSDNode fold(TSENode folder, List nodes, boolean redirect) {
        TSDGraph graph = (TSDGraph) ((TSNode) nodes.get(0)).getOwnerGraph();
        TSRect bounds = null;
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            TSDNode node = (TSDNode) it.next();
            if (bounds == null) {
                bounds = new TSRect(node.getBounds());
            } else {
                bounds.merge(node.getBounds());
            }
        }
        TSDNode folderNode = (folder != null) ? folder : (TSDNode) graph.addNode();
        folderNode.setFolderNode(true);
        folderNode.setCenter(bounds.getCenterX(), bounds.getCenterY());
        TSGraph childGraph = ((TSGraphMember) folderNode).getChildGraph();
        if (childGraph == null) {
            childGraph = graphManager.addGraph();
            folderNode.setChildGraph(childGraph);
        }

        List inner = new Vector();
        List outer = new Vector();
        it = nodes.iterator();
        while (it.hasNext()) {
            TSNode node = (TSNode) it.next();
            collectEdges(node, nodes, inner, outer);
        }
        removeEdges(inner);
        List redirected = new Vector();
        it = outer.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            graphManager.remove(edge);
            redirected.add(new Object[] {edge, edge.getSourceNode(), edge.getTargetNode(),
                                         ((TSDEdge) edge).getSourceConnector(), ((TSDEdge) edge).getTargetConnector()});
        }
        moveNodes(nodes, graph, childGraph);
        insertEdges(inner);
        List resultEdges = new Vector();
        it = redirected.iterator();
        while (it.hasNext()) {
            Object[] record = (Object[]) it.next();
            TSEdge edge = (TSEdge) record[0];
            boolean sourceFolded = isFolded((TSNode) record[1], nodes);
            boolean targetFolded = isFolded((TSNode) record[2], nodes);
            graphManager.insert(edge, sourceFolded ? folderNode : (TSNode) record[1],
                                targetFolded ? folderNode : (TSNode) record[2]);
            if (sourceFolded) {
                ((TSDEdge) edge).setSourceConnector(null);
            }
            if (targetFolded) {
                ((TSDEdge) edge).setTargetConnector(null);
            }
            resultEdges.add(edge);
        }
        redirections.put(folderNode, redirected);
        resultNodeList = new Vector();
        resultNodeList.add(folderNode);
        resultEdgeList = resultEdges;
        return folderNode;
    }

    /**
     * Unfolds a folder node: its nodes go back into the folder node's graph,
     * the edges redirected to it get their ends back, and the folder node
     * leaves its graph (keeping its child graph, empty). The result lists then
     * hold the nodes taken out and the edges given back or taken out with
     * them.
     *
     * @param folder the folder node.
     * @param restore kept for callers: the redirected edges always get their
     *            ends back.
     */
    public void unfold(TSENode folder, boolean restore) {
        TSGraph graph = folder.getOwnerGraph();
        TSGraph childGraph = folder.getChildGraph();
        List nodes = childGraph.nodes();
        List redirected = (List) redirections.remove(folder);
        if (redirected == null) {
            redirected = new Vector();
        }
        List inner = new Vector();
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            collectEdges((TSNode) it.next(), nodes, inner, inner);
        }
        it = redirected.iterator();
        while (it.hasNext()) {
            Object edge = ((Object[]) it.next())[0];
            inner.remove(edge);
            graphManager.remove((TSEdge) edge);
        }
        removeEdges(inner);
        moveNodes(nodes, childGraph, graph);
        insertEdges(inner);
        List resultEdges = new Vector(inner);
        it = redirected.iterator();
        while (it.hasNext()) {
            Object[] record = (Object[]) it.next();
            TSDEdge edge = (TSDEdge) record[0];
            graphManager.insert(edge, (TSNode) record[1], (TSNode) record[2]);
            edge.setSourceConnector((TSConnector) record[3]);
            edge.setTargetConnector((TSConnector) record[4]);
            resultEdges.add(edge);
        }
        graph.remove(folder);
        resultNodeList = nodes;
        resultEdgeList = resultEdges;
    }

    /**
     * Moves the nodes from one graph into another.
     */
    private static void moveNodes(List nodes, TSGraph from, TSGraph to) {
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            TSNode node = (TSNode) it.next();
            from.remove(node);
            to.insert(node);
        }
    }

    /**
     * Takes the edges out of their graphs; they keep their ends.
     */
    private void removeEdges(List edges) {
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            graphManager.remove((TSEdge) it.next());
        }
    }

    /**
     * Puts removed edges back between the ends they kept.
     */
    private void insertEdges(List edges) {
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            graphManager.insert(edge, edge.getSourceNode(), edge.getTargetNode());
        }
    }

    /**
     * Sorts the edges of a node (and of the nodes nested in it) into those
     * whose other end is also folded (inner) and those that lead out.
     */
    private static void collectEdges(TSNode node, List nodes, List inner, List outer) {
        List edges = node.inEdges();
        edges.addAll(node.outEdges());
        edges.addAll(node.buildIncidentIntergraphEdgeList(true, true, true, true));
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            TSEdge edge = (TSEdge) it.next();
            if (inner.contains(edge) || outer.contains(edge)) {
                continue;
            }
            if (isFolded(edge.getSourceNode(), nodes) && isFolded(edge.getTargetNode(), nodes)) {
                inner.add(edge);
            } else {
                outer.add(edge);
            }
        }
    }

    /**
     * Tells whether the node is one of the nodes or lies nested in one.
     */
    private static boolean isFolded(TSNode node, List nodes) {
        TSNode current = node;
        while (current != null) {
            if (nodes.contains(current)) {
                return true;
            }
            TSGraph graph = current.getOwnerGraph();
            TSGraphMember parent = (graph != null) ? graph.getParent() : null;
            current = (parent instanceof TSNode) ? (TSNode) parent : null;
        }
        return false;
    }
}
