package com.ralrotro.diagramming;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSRect;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Copies graph objects to a clipboard and pastes them back. A copy puts into
 * the clipboard a graph manager of the same class as the source one, whose
 * clipboard graph holds copies of the nodes (with their labels, connectors
 * and child graphs) and of the edges between them. Node labels copied without
 * their node go onto a demo node, and edge labels copied without their edge
 * onto a demo edge, so that they can be pasted onto another node or edge.
 */
public class TSCutCopyPasteControl {

    /**
     * The distance between a duplicated object and its original.
     */
    public static TSConstPoint shiftAmount = new TSConstPoint(20, -20);

    /**
     * The flavor under which the clipboard holds copied objects, as a
     * GraphTransferable object of this JVM.
     */
    static final DataFlavor GRAPH_FLAVOR = new DataFlavor(
        DataFlavor.javaJVMLocalObjectMimeType + ";class=" + GraphTransferable.class.getName(), "Graph");

    /**
     * The clipboard used by copy and fetch.
     */
    Clipboard clipboard;

    /**
     * The graph manager taken from the clipboard, and its clipboard graph.
     */
    TSDGraphManager clipboardGraphManager;
    TSDGraph clipboardGraph;

    /**
     * The node holding node labels copied without their node, and the edge
     * holding edge labels copied without their edge; without labels when
     * there are none.
     */
    TSDNode demoNode;
    TSDEdge demoEdge;

    /**
     * Creates a control that works with the given clipboard.
     *
     * @param clipboard the clipboard.
     */
    public TSCutCopyPasteControl(Clipboard clipboard) {
        this.clipboard = clipboard;
    }

    /**
     * Copies the given objects into a new clipboard graph manager and puts it
     * into the clipboard. Nodes nested in a copied node are copied with it;
     * every edge between copied nodes is copied; labels whose owner is copied
     * are copied with it, the others go onto the demo node or edge.
     *
     * @param graphManager the graph manager of the objects.
     * @param nodes the nodes to copy.
     * @param edges the edges to copy; an edge goes with its ends only, so
     *            one whose ends are not both copied is left out.
     * @param nodeLabels the node labels to copy.
     * @param edgeLabels the edge labels to copy.
     */
    public void copy(TSDGraphManager graphManager, List nodes, List edges, List nodeLabels, List edgeLabels) {
        TSDGraphManager manager = newManager(graphManager);
        TSDGraph graph = (TSDGraph) manager.addGraph();
        Map map = new IdentityHashMap();
        copyObjects(nodes, graph, manager, 0, 0, map, new Vector(), new Vector());

        List looseNodeLabels = looseLabels(nodeLabels, map);
        List looseEdgeLabels = looseLabels(edgeLabels, map);
        // a paste onto a node or an edge reads the demo's labels, so the demos are made even with none
        demoNode = (TSDNode) manager.addGraph().addNode();
        if (!looseNodeLabels.isEmpty()) {
            TSDNode owner = (TSDNode) ((TSNodeLabel) looseNodeLabels.get(0)).getOwner();
            demoNode.copy(owner);
            demoNode.setCenter(owner.getCenterX(), owner.getCenterY());
            copyNodeLabels(looseNodeLabels, demoNode, null);
        }
        TSDGraph demoGraph = (TSDGraph) manager.addGraph();
        TSDNode source = (TSDNode) demoGraph.addNode();
        TSDNode target = (TSDNode) demoGraph.addNode();
        demoEdge = (TSDEdge) manager.addEdge(source, target);
        if (!looseEdgeLabels.isEmpty()) {
            TSDEdge owner = (TSDEdge) ((TSEdgeLabel) looseEdgeLabels.get(0)).getOwner();
            source.copy(owner.getSourceNode());
            source.setCenter(((TSGNode) owner.getSourceNode()).getCenter());
            target.copy(owner.getTargetNode());
            target.setCenter(((TSGNode) owner.getTargetNode()).getCenter());
            demoEdge.copy(owner);
            moveBends(demoEdge, owner, 0, 0);
            copyEdgeLabels(looseEdgeLabels, demoEdge, null);
        }
        clipboardGraphManager = manager;
        clipboardGraph = graph;
        clipboard.setContents(new GraphTransferable(this), null);
    }

    /**
     * Takes the graph manager held by the clipboard as the one to paste
     * from.
     *
     * @throws IOException if the clipboard holds no graph manager.
     */
    public void fetchClipboardGraphManager() throws IOException {
        Transferable contents = clipboard.getContents(this);
        if (contents == null || !contents.isDataFlavorSupported(GRAPH_FLAVOR)) {
            throw new IOException("the clipboard holds no graph");
        }
        GraphTransferable transferable;
        try {
            transferable = (GraphTransferable) contents.getTransferData(GRAPH_FLAVOR);
        } catch (UnsupportedFlavorException e) {
            throw new IOException(e);
        }
        clipboardGraphManager = transferable.graphManager;
        clipboardGraph = transferable.graph;
        demoNode = transferable.demoNode;
        demoEdge = transferable.demoEdge;
    }

    /**
     * Returns the graph manager taken from the clipboard.
     */
    public TSDGraphManager getClipboardGraphManager() {
        return clipboardGraphManager;
    }

    /**
     * Returns the graph of the clipboard graph manager that holds the copied
     * nodes and edges.
     */
    public TSDGraph getClipboardGraph() {
        return clipboardGraph;
    }

    /**
     * Returns the node that holds the node labels copied without their node;
     * it has no labels when there are none.
     */
    public TSDNode getDemoNode() {
        return demoNode;
    }

    /**
     * Returns the edge that holds the edge labels copied without their edge;
     * it has no labels when there are none.
     */
    public TSDEdge getDemoEdge() {
        return demoEdge;
    }

    /**
     * Returns the center of the copied objects: of the clipboard graph's
     * nodes and bends, or, when it has none, of the demo labels.
     */
    public TSConstPoint getCenterOfClipboardGraph() {
        TSRect bounds = null;
        Iterator it = clipboardGraph.nodes().iterator();
        while (it.hasNext()) {
            bounds = merge(bounds, ((TSGNode) it.next()).getBounds());
        }
        it = clipboardGraph.edges().iterator();
        while (it.hasNext()) {
            Iterator bends = ((TSDEdge) it.next()).pathNodes().iterator();
            while (bends.hasNext()) {
                bounds = merge(bounds, ((TSGNode) bends.next()).getBounds());
            }
        }
        if (bounds == null && demoNode != null) {
            it = demoNode.labels().iterator();
            while (it.hasNext()) {
                bounds = merge(bounds, ((TSNodeLabel) it.next()).getBounds());
            }
        }
        if (bounds == null && demoEdge != null) {
            it = demoEdge.labels().iterator();
            while (it.hasNext()) {
                bounds = merge(bounds, ((TSEdgeLabel) it.next()).getBounds());
            }
        }
        return (bounds == null) ? new TSConstPoint(0, 0) : new TSConstPoint(bounds.getCenterX(), bounds.getCenterY());
    }

    /**
     * Pastes the clipboard's objects. Into a graph go copies of the clipboard
     * graph's nodes and edges, moved so that their center is at the given
     * point; onto a node go copies of the demo node's labels, and onto an
     * edge copies of the demo edge's labels. Any other target gets nothing.
     *
     * @param target the graph, node or edge to paste into.
     * @param x the x-coordinate of the paste point.
     * @param y the y-coordinate of the paste point.
     * @param nodes receives the pasted nodes (not those nested in them).
     * @param edges receives the pasted edges (not those inside pasted child
     *            graphs).
     * @param nodeLabels receives the pasted node labels.
     * @param edgeLabels receives the pasted edge labels.
     */
    public void paste(TSGraphObject target, long x, long y, Vector nodes, Vector edges,
                      Vector nodeLabels, Vector edgeLabels) {
        if (target instanceof TSDGraph) {
            TSDGraph graph = (TSDGraph) target;
            TSConstPoint center = getCenterOfClipboardGraph();
            copyObjects(clipboardGraph.nodes(), graph, (TSDGraphManager) graph.getOwnerGraphManager(),
                        x - center.getX(), y - center.getY(), new IdentityHashMap(), nodes, edges);
            // An expanded node fits itself around its nested graph.
            graph.updateBounds();
        } else if (target instanceof TSDNode && demoNode != null) {
            copyNodeLabels(demoNode.labels(), (TSDNode) target, nodeLabels);
        } else if (target instanceof TSDEdge && demoEdge != null) {
            copyEdgeLabels(demoEdge.labels(), (TSDEdge) target, edgeLabels);
        }
    }

    /**
     * Duplicates objects in their own graphs, moved by a distance. Nodes are
     * duplicated with their labels, connectors and child graphs, together
     * with the edges between them; an edge whose ends are not both duplicated
     * gets a duplicate between the same ends; a label whose owner is not
     * duplicated gets a duplicate on the same owner. The objects are also
     * copied to this control's clipboard.
     *
     * @param graphManager the graph manager of the objects.
     * @param nodes the nodes to duplicate.
     * @param edges the edges to duplicate.
     * @param nodeLabels the node labels to duplicate.
     * @param edgeLabels the edge labels to duplicate.
     * @param newNodes receives the new nodes (not those nested in them).
     * @param newEdges receives the new edges (not those inside new child
     *            graphs).
     * @param newNodeLabels receives the new labels of nodes not duplicated.
     * @param newEdgeLabels receives the new labels of edges not duplicated.
     * @param shift the distance between an original and its duplicate.
     */
    public void duplicate(TSDGraphManager graphManager, Vector nodes, Vector edges, Vector nodeLabels,
                          Vector edgeLabels, Vector newNodes, Vector newEdges, Vector newNodeLabels,
                          Vector newEdgeLabels, TSConstPoint shift) {
        copy(graphManager, nodes, edges, nodeLabels, edgeLabels);
        double dx = shift.getX();
        double dy = shift.getY();
        Map map = new IdentityHashMap();
        copyObjects(nodes, null, graphManager, dx, dy, map, newNodes, newEdges);
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            TSDEdge edge = (TSDEdge) it.next();
            if (!map.containsKey(edge)) {
                TSDEdge copy = copyEdge(edge, edge.getSourceNode(), edge.getTargetNode(), graphManager,
                                        new IdentityHashMap());
                map.put(edge, copy);
                moveBends(copy, edge, dx, dy);
                newEdges.add(copy);
            }
        }
        it = looseLabels(nodeLabels, map).iterator();
        while (it.hasNext()) {
            TSNodeLabel label = (TSNodeLabel) it.next();
            TSNodeLabel copy = ((TSDNode) label.getOwner()).addLabel();
            copy.copy(label);
            copy.setLocalCenterX(copy.getLocalCenterX() + dx);
            copy.setLocalCenterY(copy.getLocalCenterY() + dy);
            newNodeLabels.add(copy);
        }
        it = looseLabels(edgeLabels, map).iterator();
        while (it.hasNext()) {
            TSEdgeLabel label = (TSEdgeLabel) it.next();
            TSEdgeLabel copy = ((TSDEdge) label.getOwner()).addLabel();
            copy.copy(label);
            copy.setLocalCenterX(copy.getLocalCenterX() + dx);
            copy.setLocalCenterY(copy.getLocalCenterY() + dy);
            newEdgeLabels.add(copy);
        }
    }

    /**
     * Copies nodes into a graph (or, with a null graph, each into its own
     * graph), moved by (dx, dy), and then every edge between copied nodes.
     * Nodes nested in another listed node are copied with it only.
     *
     * @param map receives each original (node, connector, edge, child graph)
     *            with its copy.
     * @param newNodes receives the copies of the listed nodes.
     * @param newEdges receives the copied edges that are not inside a copied
     *            child graph.
     */
    void copyObjects(List nodes, TSGraph graph, TSDGraphManager manager, double dx, double dy,
                     Map map, List newNodes, List newEdges) {
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            TSDNode node = (TSDNode) it.next();
            if (!isNestedIn(node, nodes)) {
                TSGraph target = (graph != null) ? graph : node.getOwnerGraph();
                newNodes.add(copyNode(node, target, manager, dx, dy, true, map));
            }
        }
        it = new Vector(map.keySet()).iterator();
        while (it.hasNext()) {
            Object original = it.next();
            if (!(original instanceof TSDNode)) {
                continue;
            }
            Iterator out = ((TSDNode) original).outEdges().iterator();
            while (out.hasNext()) {
                TSDEdge edge = (TSDEdge) out.next();
                TSNode target = (TSNode) map.get(edge.getTargetNode());
                if (target != null && !map.containsKey(edge)) {
                    TSDEdge copy = copyEdge(edge, (TSNode) map.get(original), target, manager, map);
                    if (!map.containsValue(copy.getOwnerGraph())) {
                        moveBends(copy, edge, dx, dy);
                        newEdges.add(copy);
                    }
                }
            }
        }
    }

    /**
     * Copies a node with its labels, connectors and child graph into a graph.
     * A top node is moved by (dx, dy) from its original's world center; a
     * nested one keeps its original's local center.
     */
    TSDNode copyNode(TSDNode node, TSGraph graph, TSGraphManager manager, double dx, double dy,
                     boolean top, Map map) {
        TSDNode copy = (TSDNode) graph.addNode();
        map.put(node, copy);
        // The child graph is copied first, so that the copy of an expanded node can expand around it.
        TSGraph childGraph = node.getChildGraph();
        if (childGraph != null) {
            TSGraph childCopy = manager.addGraph();
            copy.setChildGraph(childCopy);
            map.put(childGraph, childCopy);
            Iterator it = childGraph.nodes().iterator();
            while (it.hasNext()) {
                copyNode((TSDNode) it.next(), childCopy, manager, 0, 0, false, map);
            }
        }
        copy.copy(node);
        copy.setExpanded(node.isExpanded());
        if (top) {
            copy.setCenter(node.getCenterX() + dx, node.getCenterY() + dy);
        }
        copyNodeLabels(node.labels(), copy, null);
        map.put(node.getDefaultConnector(), copy.getDefaultConnector());
        Iterator it = node.connectors().iterator();
        while (it.hasNext()) {
            TSConnector connector = (TSConnector) it.next();
            if (connector != node.getDefaultConnector()) {
                TSConnector connectorCopy = copy.addConnector();
                connectorCopy.copy(connector);
                map.put(connector, connectorCopy);
            }
        }
        return copy;
    }

    /**
     * Copies an edge, with its bends, connectors and labels, between the
     * given ends.
     */
    TSDEdge copyEdge(TSDEdge edge, TSNode source, TSNode target, TSGraphManager manager, Map map) {
        TSDEdge copy = (TSDEdge) manager.addEdge(source, target);
        copy.copy(edge);
        map.put(edge, copy);
        if (edge.getSourceConnector() != null) {
            TSConnector connector = (TSConnector) map.get(edge.getSourceConnector());
            copy.setSourceConnector((connector != null) ? connector : edge.getSourceConnector());
        }
        if (edge.getTargetConnector() != null) {
            TSConnector connector = (TSConnector) map.get(edge.getTargetConnector());
            copy.setTargetConnector((connector != null) ? connector : edge.getTargetConnector());
        }
        copyEdgeLabels(edge.labels(), copy, null);
        return copy;
    }

    /**
     * Puts the bends of a copied edge at the world centers of the original's
     * bends, moved by (dx, dy).
     */
    static void moveBends(TSDEdge copy, TSDEdge original, double dx, double dy) {
        List bends = copy.pathNodes();
        List originals = original.pathNodes();
        for (int i = 0; i < bends.size() && i < originals.size(); i++) {
            TSPNode bend = (TSPNode) originals.get(i);
            ((TSPNode) bends.get(i)).setCenter(bend.getCenterX() + dx, bend.getCenterY() + dy);
        }
    }

    /**
     * Adds copies of the labels to the node.
     *
     * @param copies receives the copies, if not null.
     */
    static void copyNodeLabels(List labels, TSDNode node, List copies) {
        Iterator it = labels.iterator();
        while (it.hasNext()) {
            TSNodeLabel copy = node.addLabel();
            copy.copy(it.next());
            if (copies != null) {
                copies.add(copy);
            }
        }
    }

    /**
     * Adds copies of the labels to the edge.
     *
     * @param copies receives the copies, if not null.
     */
    static void copyEdgeLabels(List labels, TSDEdge edge, List copies) {
        Iterator it = labels.iterator();
        while (it.hasNext()) {
            TSEdgeLabel copy = edge.addLabel();
            copy.copy(it.next());
            if (copies != null) {
                copies.add(copy);
            }
        }
    }

    /**
     * Returns the labels whose owner was not copied (is not a key of the
     * map).
     */
    private static List looseLabels(List labels, Map map) {
        List loose = new Vector();
        Iterator it = labels.iterator();
        while (it.hasNext()) {
            TSGraphObject label = (TSGraphObject) it.next();
            if (!map.containsKey(label.getOwner())) {
                loose.add(label);
            }
        }
        return loose;
    }

    /**
     * Tells whether the node lies, at any depth, in the child graph of one of
     * the nodes listed.
     */
    static boolean isNestedIn(TSNode node, List nodes) {
        TSGraph graph = node.getOwnerGraph();
        TSGraphMember parent = (graph != null) ? graph.getParent() : null;
        while (parent instanceof TSNode) {
            if (nodes.contains(parent)) {
                return true;
            }
            graph = parent.getOwnerGraph();
            parent = (graph != null) ? graph.getParent() : null;
        }
        return false;
    }

    /**
     * Returns a new, empty graph manager of the class of the given one.
     */
    static TSDGraphManager newManager(TSDGraphManager graphManager) {
        try {
            return (TSDGraphManager) graphManager.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TSRect merge(TSRect bounds, com.ralrotro.util.TSConstRect rect) {
        if (bounds == null) {
            return new TSRect(rect);
        }
        bounds.merge(rect);
        return bounds;
    }

    /**
     * What the clipboard holds after a copy: the clipboard graph manager, its
     * clipboard graph, and the demo node and edge.
     */
    static class GraphTransferable implements Transferable {

        TSDGraphManager graphManager;
        TSDGraph graph;
        TSDNode demoNode;
        TSDEdge demoEdge;

        GraphTransferable(TSCutCopyPasteControl control) {
            this.graphManager = control.clipboardGraphManager;
            this.graph = control.clipboardGraph;
            this.demoNode = control.demoNode;
            this.demoEdge = control.demoEdge;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {GRAPH_FLAVOR};
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return GRAPH_FLAVOR.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return this;
        }
    }
}
