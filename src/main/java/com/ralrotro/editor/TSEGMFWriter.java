package com.ralrotro.editor;

import com.ralrotro.complexity.TSHidingManager;
import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSGeometricObject;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.complexity.TSEExpandedNodeExtension;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstRect;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Writes the graphs of an editor graph manager as a graph file (GMF), the
 * format that TSEGMFReader reads back. Each object block holds the object's
 * ID and geometry, then what the object's own <code>internalWrite</code>
 * writes (its tag, its resizability and its <code>ui</code> block), then its
 * labels, connectors (but the default connector, which every node has) or
 * bends. Nested graphs follow the graph of their
 * parent; the intergraph edges and the expanded nodes (<code>nest</code>
 * blocks, inner nodes first) come last. Hiding is not kept: hidden nodes
 * and edges are written with the graph they were hidden from, so that they
 * come back shown.
 */
public class TSEGMFWriter extends com.ralrotro.graph.TSGMFWriter {

    /**
     * The output.
     */
    private final Writer writer;

    /**
     * The hiding manager of the graphs written, or null if they have none.
     */
    private TSHidingManager hidingManager;

    /**
     * The hidden intergraph edges met while writing the graphs.
     */
    private final List hiddenIntergraphEdges = new Vector();

    /**
     * Creates a writer on the given output.
     *
     * @param writer The output.
     */
    public TSEGMFWriter(Writer writer) {
        this.writer = writer;
    }

    /**
     * Writes the graphs of the given manager, and flushes the output.
     *
     * @param graphManager The manager.
     * @throws IOException if the output fails.
     */
    public void write(TSGraphManager graphManager) throws IOException {
        TSGraphObjectTable table = new TSGraphObjectTable();
        hidingManager = TSHidingManager.hasManager((TSDGraphManager) graphManager);
        List graphs = new Vector();
        for (Iterator it = graphManager.graphs(false).iterator(); it.hasNext(); ) {
            TSDGraph graph = (TSDGraph) it.next();
            if (graph.getParent() == null && !graph.isHideGraph()) {
                graphs.add(graph);
                graph.buildAllChildGraphList(graphs);
            }
        }
        // the graphs nested in hidden nodes follow the graphs the nodes are written in
        for (int i = 0; i < graphs.size(); i++) {
            for (Iterator it = hidden((TSDGraph) graphs.get(i), true).iterator(); it.hasNext(); ) {
                TSGraph child = ((TSNode) it.next()).getChildGraph();
                if (child != null) {
                    graphs.add(child);
                    child.buildAllChildGraphList(graphs);
                }
            }
        }

        writer.write("GMF 1.0\n{\n");
        for (Iterator it = graphs.iterator(); it.hasNext(); ) {
            writeGraph(table, (TSDGraph) it.next());
        }

        writer.write("intergraph\n{\n");
        List intergraphEdges = new Vector(graphManager.intergraphEdges());
        intergraphEdges.addAll(hiddenIntergraphEdges);
        for (Iterator it = intergraphEdges.iterator(); it.hasNext(); ) {
            TSDEdge edge = (TSDEdge) it.next();
            if (graphs.contains(shownGraph(edge.getSourceNode()))
                && graphs.contains(shownGraph(edge.getTargetNode()))) {
                writeEdge(table, edge);
            }
        }
        writer.write("}\n");

        for (int i = graphs.size() - 1; i >= 0; i--) {
            TSGraph graph = (TSGraph) graphs.get(i);
            if (graph.getParent() instanceof TSENode && graph.getParent().isExpanded()) {
                writer.write("nest\n{\n");
                writer.write("nestedGraph: " + table.getID(graph) + "\n");
                ((TSEExpandedNodeExtension) ((TSENode) graph.getParent()).getNestingTreeEdge()
                    .getExpandedNodeExtension()).write(writer);
                writer.write("}\n");
            }
        }
        writer.write("}\n");
        writer.flush();
    }

    /**
     * Writes a graph block with its nodes and edges.
     */
    private void writeGraph(TSGraphObjectTable table, TSDGraph graph) throws IOException {
        writer.write("graph " + table.getID(graph) + "\n{\n");
        if (graph.getParent() != null) {
            writer.write("parent: " + table.getID(graph.getParent()) + "\n");
        }
        graph.internalWrite(table, writer);
        List nodes = new Vector(graph.nodes());
        nodes.addAll(hidden(graph, true));
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            writeNode(table, (TSDNode) it.next());
        }
        for (Iterator it = graph.edges().iterator(); it.hasNext(); ) {
            writeEdge(table, (TSDEdge) it.next());
        }
        for (Iterator it = hidden(graph, false).iterator(); it.hasNext(); ) {
            TSDEdge edge = (TSDEdge) it.next();
            if (shownGraph(edge.getSourceNode()) == shownGraph(edge.getTargetNode())) {
                writeEdge(table, edge);
            } else {
                hiddenIntergraphEdges.add(edge);
            }
        }
        writer.write("}\n");
    }

    /**
     * Returns the nodes or the edges hidden from a graph.
     */
    private List hidden(TSDGraph graph, boolean nodes) {
        if (hidingManager == null) {
            return new Vector();
        }
        hidingManager.getHiddenObjects(graph);
        return nodes ? hidingManager.getResultNodeList() : hidingManager.getResultEdgeList();
    }

    /**
     * Returns the graph a node is shown in, or was hidden from.
     */
    private static TSGraph shownGraph(TSNode node) {
        TSDGraph graph = (TSDGraph) node.getOwnerGraph();
        return graph.isHideGraph() ? graph.hideFromGraph() : graph;
    }

    /**
     * Writes a node block with its labels and connectors.
     */
    private void writeNode(TSGraphObjectTable table, TSDNode node) throws IOException {
        writer.write("node " + table.getID(node) + "\n{\n");
        writeCenter(node);
        writer.write("size: " + node.getLocalWidth() + " " + node.getLocalHeight() + "\n");
        node.internalWrite(table, writer);
        writeLabels(table, node.labels());
        for (Iterator it = node.connectors().iterator(); it.hasNext(); ) {
            TSConnector connector = (TSConnector) it.next();
            if (connector == node.getDefaultConnector()) {
                continue;
            }
            writer.write("connector " + table.getID(connector) + "\n{\n");
            writer.write("specified: " + connector.isSpecified() + "\n");
            writeCenter(connector);
            connector.internalWrite(table, writer);
            writeSize(connector);
            writer.write("}\n");
        }
        writer.write("}\n");
    }

    /**
     * Writes an edge block with its bends and labels.
     */
    private void writeEdge(TSGraphObjectTable table, TSDEdge edge) throws IOException {
        writer.write("edge " + table.getID(edge) + "\n{\n");
        writer.write("source: " + table.getID(edge.getSourceNode()) + "\n");
        writer.write("target: " + table.getID(edge.getTargetNode()) + "\n");
        if (edge.getSourceConnector() != ((TSDNode) edge.getSourceNode()).getDefaultConnector()) {
            writer.write("sourceConnector: " + table.getID(edge.getSourceConnector()) + "\n");
        }
        if (edge.getTargetConnector() != ((TSDNode) edge.getTargetNode()).getDefaultConnector()) {
            writer.write("targetConnector: " + table.getID(edge.getTargetConnector()) + "\n");
        }
        edge.internalWrite(table, writer);
        for (Iterator it = edge.pathNodes().iterator(); it.hasNext(); ) {
            TSPNode bend = (TSPNode) it.next();
            writer.write("bend\n{\n");
            writeCenter(bend);
            bend.internalWrite(table, writer);
            writeSize(bend);
            writer.write("}\n");
        }
        writeLabels(table, edge.labels());
        writer.write("}\n");
    }

    private void writeCenter(TSGNode node) throws IOException {
        writer.write("center: " + node.getLocalCenterX() + " " + node.getLocalCenterY() + "\n");
    }

    /**
     * Writes the size of a connector or bend after its UI block, where
     * TSEGMFReader reads it.
     */
    private void writeSize(TSGNode node) throws IOException {
        writer.write("width: " + node.getLocalWidth() + "\n");
        writer.write("height: " + node.getLocalHeight() + "\n");
    }

    /**
     * Writes a label block for each label of a node or an edge: its bounds,
     * then what the label's own <code>internalWrite</code> writes.
     */
    private void writeLabels(TSGraphObjectTable table, List labels) throws IOException {
        for (Iterator it = labels.iterator(); it.hasNext(); ) {
            TSAbstractGraphObject label = (TSAbstractGraphObject) it.next();
            writer.write("label " + table.getID(label) + "\n{\n");
            writeBounds(((TSGeometricObject) label).getLocalBounds());
            label.internalWrite(table, writer);
            writer.write("}\n");
        }
    }

    private void writeBounds(TSConstRect bounds) throws IOException {
        writer.write("bounds: " + bounds.getLeft() + " " + bounds.getBottom() + " "
                     + bounds.getRight() + " " + bounds.getTop() + "\n");
    }
}
