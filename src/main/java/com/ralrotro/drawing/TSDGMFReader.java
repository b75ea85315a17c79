package com.ralrotro.drawing;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstPoint;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Reads the graphs of a drawing from a graph file (GMF) into a graph
 * manager. The file starts with <code>GMF</code> and its version
 * (<code>GET3</code> for files whose class names are mapped with
 * <code>mapGET3ClassName</code>), followed by one block that holds, in this
 * order:
 * <ul>
 * <li><code>graph</code> blocks, a nested graph after the graph of its
 * parent, each with its nodes (with their labels and connectors) and then
 * its edges (with their bends and labels);</li>
 * <li>an <code>intergraph</code> block with the intergraph edges;</li>
 * <li>one <code>nest</code> block per expanded node, inner nodes first.</li>
 * </ul>
 * Each object block starts with the object's geometry and ends with what
 * the object's own <code>internalWrite</code> wrote; subclasses read that
 * part in the <code>parse</code> methods after calling the ones here. A file
 * that does not start with <code>GMF</code> is read as the old graph format.
 * <p>
 * If the file is cut off or wrong, reading fails with an IOException and
 * the graphs read so far are emptied, so no half-read graph is left behind.
 */
public class TSDGMFReader extends com.ralrotro.graph.TSGMFReader {

    /** The manager that receives the graphs. */
    TSGraphManager graphManager;

    /** The graph being read. */
    TSDGraph graph;

    /** Whether the file uses the GET3 class names. */
    boolean get3Format;

    /** Whether errors that are got over are printed. */
    private final boolean verbose = Boolean.getBoolean("com.ralrotro.gmf.verbose");

    /** The top-level graphs read, emptied if reading fails. */
    private final List topLevelGraphs = new Vector();

    /**
     * Creates a reader on the given input.
     *
     * @param r The input.
     */
    public TSDGMFReader(Reader r) {
        super(r);
    }

    /**
     * Reads the graphs of the file into the given manager. The first
     * top-level graph read becomes its main display graph.
     *
     * @param manager The manager, a drawing graph manager.
     * @throws IOException if the file cannot be read or is not a whole
     *                     graph file; the graphs read so far are then emptied.
     */
    public void read(TSGraphManager manager) throws IOException {
        graphManager = manager;
        if (!getString().equals("GMF")) {
            pushBack();
            readOldGraphFormat(manager, false);
            return;
        }
        get3Format = getString().equals("GET3");
        TSGraphObjectTable table = new TSDGraphObjectTable();
        try {
            parseOpenBracket();
            for (String token = getString(); !token.equals("}"); token = getString()) {
                if (token.equals("graph")) {
                    parseGraph(table);
                    parseGraphMembers(table);
                } else if (token.equals("intergraph")) {
                    graph = (TSDGraph) manager.intergraph();
                    parseOpenBracket();
                    parseGraphMembers(table);
                } else if (token.equals("nest")) {
                    parseOpenBracket();
                    parseNest(table);
                    parseInputString("}");
                } else {
                    throw newIOException("Unexpected " + token);
                }
            }
        } catch (IOException | RuntimeException e) {
            for (Iterator it = topLevelGraphs.iterator(); it.hasNext(); ) {
                ((TSGraph) it.next()).emptyTopology();
            }
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw (IOException) newIOException("Not a graph file: " + e).initCause(e);
        }
        if (!topLevelGraphs.isEmpty()) {
            ((TSDGraphManager) manager).setMainDisplayGraph((TSDGraph) topLevelGraphs.get(0));
        }
    }

    /**
     * Returns the graph being read.
     *
     * @return The graph, or null before the first one.
     */
    public TSDGraph getGraph() {
        return graph;
    }

    /**
     * Returns whether the file uses the GET3 class names.
     *
     * @return true for a GET3 file.
     */
    public boolean isGET3Format() {
        return get3Format;
    }

    /**
     * Returns whether errors that reading gets over (such as an unknown UI
     * class) are printed. It is set with the system property
     * <code>com.ralrotro.gmf.verbose</code>.
     *
     * @return true to print them.
     */
    public boolean isVerbose() {
        return verbose;
    }

    // Parsing.

    /**
     * Reads the head of a graph block: its ID, the opening brace, the ID of
     * its parent for a nested graph, and its tag. A top-level graph is added
     * to the manager; a nested one becomes the child graph of its parent.
     *
     * @param objectTable The table of the objects read.
     * @return The new graph.
     * @throws IOException if the input is wrong.
     */
    protected TSGraph parseGraph(TSGraphObjectTable objectTable) throws IOException {
        int id = getInt();
        parseOpenBracket();
        TSGraph newGraph;
        if (getString().equals("parent")) {
            TSGraphMember parent = (TSGraphMember) lookup(objectTable, getInt(), TSGraphMember.class);
            newGraph = ((TSDGraphManager) graphManager).newGraph();
            parent.setChildGraph(newGraph);
        } else {
            pushBack();
            newGraph = graphManager.addGraph();
            topLevelGraphs.add(newGraph);
        }
        objectTable.put(id, newGraph);
        graph = (TSDGraph) newGraph;
        parseTag(newGraph);
        return newGraph;
    }

    /**
     * Reads the head of a node block: its centre and size, and its tag. The
     * node is added to the graph being read.
     *
     * @param objectTable The table of the objects read.
     * @param id          The ID of the node.
     * @return The new node.
     * @throws IOException if the input is wrong.
     */
    protected TSNode parseNode(TSGraphObjectTable objectTable, int id) throws IOException {
        TSConstPoint center = parseCenter();
        parseInputString("size");
        double width = getDouble();
        double height = getDouble();
        TSDNode node = (TSDNode) graph.addNode();
        node.setSize(width, height);
        node.setLocalCenter(center.getX(), center.getY());
        objectTable.put(id, node);
        parseTag(node);
        return node;
    }

    /**
     * Reads the head of a connector block: whether it is specified, its
     * centre, and its tag. The connector is added to the node.
     *
     * @param objectTable The table of the objects read.
     * @param node        The node of the connector.
     * @param originalID  The ID of the connector.
     * @return The new connector.
     * @throws IOException if the input is wrong.
     */
    protected TSConnector parseConnector(TSGraphObjectTable objectTable,
                                         TSDNode node,
                                         long originalID) throws IOException {
        parseInputString("specified");
        boolean specified = getBoolean();
        TSConstPoint center = parseCenter();
        TSConnector connector = node.addConnector();
        connector.setSpecified(specified);
        connector.setLocalCenter(center.getX(), center.getY());
        objectTable.put(originalID, connector);
        parseTag(connector);
        return connector;
    }

    /**
     * Reads the head of an edge block: the IDs of its source and target
     * nodes and of the connectors it attaches to, and its tag. The edge is
     * added to the graph being read, or to the intergraph between nodes of
     * different graphs.
     *
     * @param objectTable The table of the objects read.
     * @param id          The ID of the edge.
     * @return The new edge.
     * @throws IOException if the input is wrong.
     */
    protected TSEdge parseEdge(TSGraphObjectTable objectTable, int id) throws IOException {
        parseInputString("source");
        TSNode source = (TSNode) lookup(objectTable, getInt(), TSDNode.class);
        parseInputString("target");
        TSNode target = (TSNode) lookup(objectTable, getInt(), TSDNode.class);
        TSDEdge edge = (TSDEdge) (graph.isIntergraph()
            ? graphManager.addEdge(source, target) : graph.addEdge(source, target));
        if (getString().equals("sourceConnector")) {
            edge.setSourceConnector((TSConnector) lookup(objectTable, getInt(), TSConnector.class));
        } else {
            pushBack();
        }
        if (getString().equals("targetConnector")) {
            edge.setTargetConnector((TSConnector) lookup(objectTable, getInt(), TSConnector.class));
        } else {
            pushBack();
        }
        objectTable.put(id, edge);
        parseTag(edge);
        return edge;
    }

    /**
     * Reads the head of an edge label block: its bounds and its tag. The
     * label is added to the edge.
     *
     * @param objectTable The table of the objects read.
     * @param edge        The edge of the label.
     * @param originalID  The ID of the label.
     * @return The new label.
     * @throws IOException if the input is wrong.
     */
    protected TSEdgeLabel parseEdgeLabel(TSGraphObjectTable objectTable,
                                         TSDEdge edge,
                                         long originalID) throws IOException {
        double[] bounds = parseBounds();
        TSEdgeLabel label = edge.addLabel();
        label.assignBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
        objectTable.put(originalID, label);
        parseTag(label);
        return label;
    }

    /**
     * Reads the head of a node label block: its bounds and its tag. The
     * label is added to the node.
     *
     * @param objectTable The table of the objects read.
     * @param node        The node of the label.
     * @param originalID  The ID of the label.
     * @return The new label.
     * @throws IOException if the input is wrong.
     */
    protected TSNodeLabel parseNodeLabel(TSGraphObjectTable objectTable,
                                         TSDNode node,
                                         long originalID) throws IOException {
        double[] bounds = parseBounds();
        TSNodeLabel label = node.addLabel();
        label.assignBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
        objectTable.put(originalID, label);
        parseTag(label);
        return label;
    }

    /**
     * Reads the head of a bend block: its centre and its tag. The bend is
     * added at the target end of the edge's path, so bends come in their
     * order from source to target.
     *
     * @param objectTable The table of the objects read.
     * @param edge        The edge of the bend.
     * @return The new bend.
     * @throws IOException if the input is wrong.
     */
    protected TSPNode parseBend(TSGraphObjectTable objectTable, TSDEdge edge) throws IOException {
        TSPNode bend = edge.addLocalPathNode(edge.getTargetEdge(), parseCenter());
        parseTag(bend);
        return bend;
    }

    /**
     * Reads the body of a <code>nest</code> block and expands the node whose
     * child graph it names, keeping the node's centre. The pre-expand sizes
     * are read over: the drawing layer gives no access to where they are
     * kept; subclasses store them.
     *
     * @param objectTable The table of the objects read.
     * @return The expanded node.
     * @throws IOException if the input is wrong.
     */
    protected TSDNode parseNest(TSGraphObjectTable objectTable) throws IOException {
        parseInputString("nestedGraph");
        TSDGraph nestedGraph = (TSDGraph) lookup(objectTable, getInt(), TSDGraph.class);
        parseInputString("preExpandWidth");
        getDouble();
        parseInputString("preExpandHeight");
        getDouble();
        if (getString().equals("preExpandResizability")) {
            getInt();
        } else {
            pushBack();
        }
        parseInputString("preExpandOriginalWidth");
        getDouble();
        parseInputString("preExpandOriginalHeight");
        getDouble();
        if (!(nestedGraph.getParent() instanceof TSDNode)) {
            throw newIOException("Graph of a nest block has no parent node");
        }
        TSDNode node = (TSDNode) nestedGraph.getParent();
        TSConstPoint center = node.getLocalCenter();
        TSNestingManager.expand(node);
        node.setLocalCenter(center);
        return node;
    }

    /**
     * Reads a file in the old graph format, from its start, into the given
     * manager.
     *
     * @param manager    The manager.
     * @param orderEdges Passed on to the old format reader as its
     *                   <code>cloning</code> flag.
     * @throws IOException if the file cannot be read.
     */
    protected void readOldGraphFormat(TSGraphManager manager, boolean orderEdges) throws IOException {
        new TSOldGraphFormat(reader).readGraphFormat(manager, reader, orderEdges);
    }

    // Helpers.

    /**
     * Reads the members of the graph being read, up to the brace that
     * closes its block.
     */
    private void parseGraphMembers(TSGraphObjectTable table) throws IOException {
        for (String token = getString(); !token.equals("}"); token = getString()) {
            if (token.equals("node")) {
                int id = getInt();
                parseOpenBracket();
                TSDNode node = (TSDNode) parseNode(table, id);
                for (token = getString(); !token.equals("}"); token = getString()) {
                    long memberID = getInt();
                    parseOpenBracket();
                    if (token.equals("label")) {
                        parseNodeLabel(table, node, memberID);
                    } else if (token.equals("connector")) {
                        parseConnector(table, node, memberID);
                    } else {
                        throw newIOException("Unexpected " + token);
                    }
                    parseInputString("}");
                }
            } else if (token.equals("edge")) {
                int id = getInt();
                parseOpenBracket();
                TSDEdge edge = (TSDEdge) parseEdge(table, id);
                for (token = getString(); !token.equals("}"); token = getString()) {
                    if (token.equals("bend")) {
                        parseOpenBracket();
                        parseBend(table, edge);
                    } else if (token.equals("label")) {
                        long labelID = getInt();
                        parseOpenBracket();
                        parseEdgeLabel(table, edge, labelID);
                    } else {
                        throw newIOException("Unexpected " + token);
                    }
                    parseInputString("}");
                }
            } else {
                throw newIOException("Unexpected " + token);
            }
        }
    }

    /**
     * Reads a <code>center</code> line: x and y.
     */
    private TSConstPoint parseCenter() throws IOException {
        parseInputString("center");
        double x = getDouble();
        double y = getDouble();
        return new TSConstPoint(x, y);
    }

    /**
     * Reads a <code>bounds</code> line: left, bottom, right and top, in
     * that order in the returned array.
     */
    private double[] parseBounds() throws IOException {
        parseInputString("bounds");
        return new double[] {getDouble(), getDouble(), getDouble(), getDouble()};
    }

    /**
     * Reads an optional tag line into the object.
     */
    void parseTag(TSAbstractGraphObject object) throws IOException {
        if (getString().equals("tag")) {
            object.setTag(getString());
        } else {
            pushBack();
        }
    }

    /**
     * Reads <code>true</code> or <code>false</code>.
     */
    boolean getBoolean() throws IOException {
        String token = getString();
        if (!token.equals("true") && !token.equals("false")) {
            throw newIOException("Expected true or false, not " + token);
        }
        return token.equals("true");
    }

    /**
     * Returns the object read under the given ID, which must be of the given
     * type.
     */
    Object lookup(TSGraphObjectTable table, long id, Class type) throws IOException {
        Object object = table.get(id);
        if (!type.isInstance(object)) {
            throw newIOException("No " + type.getSimpleName() + " with ID " + id);
        }
        return object;
    }
}
