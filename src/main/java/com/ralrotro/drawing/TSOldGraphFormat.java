package com.ralrotro.drawing;

import com.ralrotro.complexity.TSExpandedNodeExtension;
import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSSize;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a graph in the old graph format. A graph in that format is a whole
 * document: a header, then one <code>graph</code> block. The header is
 * <code>OldGraphFormat</code> and its version (<code>GET3</code> for files
 * whose class names are mapped with <code>mapGET3ClassName</code>),
 * optionally followed by <code>uiPresent: true</code> when the objects carry
 * <code>ui</code> blocks. The graph block holds, in any order,
 * <code>tag</code>, <code>ui</code>, <code>node</code> and <code>edge</code>
 * entries; nodes come before the edges that meet them. Inside a block the
 * entries may come in any order, except that an edge starts with its
 * <code>source</code> and <code>target</code>:
 * <ul>
 * <li><code>node ID { x: y: width: height: tag: ui label connector
 * childGraph }</code>, where <code>childGraph</code> is followed by a whole
 * nested document, read by a format from <code>newGraphFormat()</code> on
 * the same input;</li>
 * <li><code>edge ID { source: target: sourceConnector: targetConnector:
 * tag: ui bend label }</code>;</li>
 * <li><code>label { x: y: width: height: tag: ui }</code>,
 * <code>connector ID { x: y: specified: tag: ui }</code> and
 * <code>bend { x: y: tag: ui }</code>, with local coordinates.</li>
 * </ul>
 * A <code>ui</code> block goes to <code>parseUI</code> when UIs are
 * significant, and is skipped otherwise. The <code>ui</code> block of a node
 * is read after the rest of the node block, so that its UI finds the node's
 * child graph in place; a node that the UI expands collapses back to the
 * size the file gives it.
 */
public class TSOldGraphFormat extends TSDGMFReader {

    /** Whether the header says the objects carry UI blocks. */
    private boolean uiPresent;

    /** Whether UI blocks are read rather than skipped. */
    private boolean uiSignificant;

    /** The node or edge whose child graph this format reads, or null. */
    private TSGraphMember parentMember;

    /** The geometry read by the last parseBody. */
    private double x, y, width, height;

    /**
     * Creates a format on the given input.
     *
     * @param r The input.
     */
    public TSOldGraphFormat(Reader r) {
        super(r);
    }

    /**
     * Reads a graph document from the input into the given manager. A
     * top-level graph is added to the manager; a graph read for a
     * <code>childGraph</code> entry becomes the child graph of its node. If
     * reading fails, the graph read is emptied.
     *
     * @param manager The manager, a drawing graph manager.
     * @param r       The input; the one this format was made on, or another.
     * @param cloning true when the graph is read as a copy, false when it is
     *                opened: an opened top-level graph becomes the manager's
     *                main display graph.
     * @return The graph read.
     * @throws IOException if the input is wrong or cut off.
     */
    public TSGraph readGraphFormat(TSGraphManager manager, Reader r, boolean cloning) throws IOException {
        if (r != reader) {
            reader = (r instanceof PushbackReader) ? r : new PushbackReader(r, PUSHBACK_SIZE);
        }
        graphManager = manager;
        parseHeader();
        parseInputString("graph");
        TSGraph newGraph;
        if (parentMember != null) {
            newGraph = ((TSDGraphManager) manager).newGraph();
            parentMember.setChildGraph(newGraph);
        } else {
            newGraph = manager.addGraph();
        }
        graph = (TSDGraph) newGraph;
        TSDGraphObjectTable table = new TSDGraphObjectTable();
        try {
            parseOpenBracket();
            for (String token = getString(); !token.equals("}"); token = getString()) {
                if (token.equals("node")) {
                    parseOldNode(table);
                } else if (token.equals("edge")) {
                    parseOldEdge(table);
                } else if (!parseCommon(table, newGraph, token)) {
                    throw newIOException("Unexpected " + token);
                }
            }
        } catch (IOException | RuntimeException e) {
            if (parentMember == null) {
                newGraph.emptyTopology();
            }
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw (IOException) newIOException("Not a graph file: " + e).initCause(e);
        }
        if (parentMember == null && !cloning) {
            ((TSDGraphManager) manager).setMainDisplayGraph(graph);
        }
        return newGraph;
    }

    /**
     * Returns whether the header says that the objects carry UI blocks.
     *
     * @return true if UIs are present.
     */
    public boolean isUIPresent() {
        return uiPresent;
    }

    /**
     * Sets whether UI blocks are read with <code>parseUI</code> or skipped.
     *
     * @param significant true to read them.
     */
    public void setUISignificant(boolean significant) {
        uiSignificant = significant;
    }

    /**
     * Creates the format that reads a nested graph document. It reads from
     * the same input.
     *
     * @return A new format.
     */
    protected TSOldGraphFormat newGraphFormat() {
        return new TSOldGraphFormat(reader);
    }

    /**
     * Reads the header: <code>OldGraphFormat</code>, the version and the
     * optional <code>uiPresent</code> line.
     *
     * @throws IOException if the input does not start with a header.
     */
    protected void parseHeader() throws IOException {
        parseInputString("OldGraphFormat");
        get3Format = getString().equals("GET3");
        if (getString().equals("uiPresent")) {
            uiPresent = getBoolean();
        } else {
            pushBack();
        }
    }

    /**
     * Reads the UI block of an object, from its opening brace. The drawing
     * layer has no UIs, so the block is skipped; subclasses build the UI.
     *
     * @param table The table of the objects read.
     * @param owner The object the UI belongs to.
     * @throws IOException if the block is cut off.
     */
    protected void parseUI(TSDGraphObjectTable table, TSGraphObject owner) throws IOException {
        parseAwayBlock();
    }

    // Helpers.

    /**
     * Reads a node block, from its ID.
     */
    private void parseOldNode(TSDGraphObjectTable table) throws IOException {
        int id = getInt();
        parseOpenBracket();
        TSDNode node = (TSDNode) graph.addNode();
        table.put(id, node);
        String ui = null;
        Map<TSNodeLabel, double[]> labelBounds = new LinkedHashMap<>();
        for (String token = getString(); !token.equals("}"); token = getString()) {
            if (token.equals("ui")) {
                ui = readBlock();
            } else if (token.equals("label")) {
                parseOpenBracket();
                TSNodeLabel label = node.addLabel();
                parseBody(table, label);
                labelBounds.put(label, new double[] {x - width / 2.0, y - height / 2.0, x + width / 2.0, y + height / 2.0});
            } else if (token.equals("connector")) {
                int connectorID = getInt();
                parseOpenBracket();
                TSConnector connector = node.addConnector();
                table.put(connectorID, connector);
                parseBody(table, connector);
                connector.setLocalCenter(x, y);
            } else if (token.equals("childGraph")) {
                TSOldGraphFormat nested = newGraphFormat();
                nested.parentMember = node;
                nested.uiSignificant = uiSignificant;
                nested.readGraphFormat(graphManager, reader, true);
            } else if (!parseGeometry(node, token) && !parseCommon(table, node, token)) {
                throw newIOException("Unexpected " + token);
            }
        }
        for (Map.Entry<TSNodeLabel, double[]> entry : labelBounds.entrySet()) {
            double[] b = entry.getValue();
            entry.getKey().assignBounds(b[0], b[1], b[2], b[3]);
        }
        if (ui != null) {
            TSSize size = new TSSize(node.getLocalWidth(), node.getLocalHeight());
            ((PushbackReader) reader).unread(ui.toCharArray());
            parseCommon(table, node, "ui");
            if (node.isExpanded()) {
                // the UI was set before the node expanded: the pre-expand size is the file's, and
                // the UI lays out its text again for the expanded node
                TSExpandedNodeExtension extension = TSNestingManager.getExpandedNodeExtension(node);
                extension.setPreExpandSize(size);
                extension.setPreExpandOriginalSize(size);
                node.setTag(node.getTag());
            }
        }
    }

    /**
     * Reads a block, from its opening brace, and returns its text.
     */
    private String readBlock() throws IOException {
        parseOpenBracket();
        StringBuilder text = new StringBuilder("{\n");
        for (int depth = 0; depth >= 0; ) {
            String line = getLine();
            depth += line.equals("{") ? 1 : line.equals("}") ? -1 : 0;
            text.append(line).append('\n');
        }
        return text.toString();
    }

    /**
     * Reads an edge block, from its ID.
     */
    private void parseOldEdge(TSDGraphObjectTable table) throws IOException {
        int id = getInt();
        parseOpenBracket();
        parseInputString("source");
        TSNode source = (TSNode) lookup(table, getInt(), TSDNode.class);
        parseInputString("target");
        TSNode target = (TSNode) lookup(table, getInt(), TSDNode.class);
        TSDEdge edge = (TSDEdge) graph.addEdge(source, target);
        table.put(id, edge);
        for (String token = getString(); !token.equals("}"); token = getString()) {
            if (token.equals("sourceConnector")) {
                edge.setSourceConnector((TSConnector) lookup(table, getInt(), TSConnector.class));
            } else if (token.equals("targetConnector")) {
                edge.setTargetConnector((TSConnector) lookup(table, getInt(), TSConnector.class));
            } else if (token.equals("bend")) {
                parseOpenBracket();
                TSPNode bend = edge.addLocalPathNode(edge.getTargetEdge(), new TSConstPoint(0.0, 0.0));
                parseBody(table, bend);
                bend.setLocalCenter(x, y);
            } else if (token.equals("label")) {
                parseOpenBracket();
                TSEdgeLabel label = edge.addLabel();
                parseBody(table, label);
                label.assignBounds(x - width / 2.0, y - height / 2.0, x + width / 2.0, y + height / 2.0);
            } else if (!parseCommon(table, edge, token)) {
                throw newIOException("Unexpected " + token);
            }
        }
    }

    /**
     * Reads the body of a label, connector or bend block, after its opening
     * brace, leaving its geometry in x, y, width and height. Connectors
     * also read <code>specified</code>.
     */
    private void parseBody(TSDGraphObjectTable table, TSAbstractGraphObject object) throws IOException {
        x = 0.0;
        y = 0.0;
        width = 20.0;
        height = 10.0;
        for (String token = getString(); !token.equals("}"); token = getString()) {
            if (token.equals("x")) {
                x = getDouble();
            } else if (token.equals("y")) {
                y = getDouble();
            } else if (token.equals("width")) {
                width = getDouble();
            } else if (token.equals("height")) {
                height = getDouble();
            } else if (token.equals("specified") && object instanceof TSConnector) {
                ((TSConnector) object).setSpecified(getBoolean());
            } else if (!parseCommon(table, object, token)) {
                throw newIOException("Unexpected " + token);
            }
        }
    }

    /**
     * Reads a geometry entry of a node.
     *
     * @return false if the token is no geometry key.
     */
    private boolean parseGeometry(TSDNode node, String token) throws IOException {
        if (token.equals("x")) {
            node.setLocalCenterX(getDouble());
        } else if (token.equals("y")) {
            node.setLocalCenterY(getDouble());
        } else if (token.equals("width")) {
            node.setSize(getDouble(), node.getLocalHeight());
        } else if (token.equals("height")) {
            node.setSize(node.getLocalWidth(), getDouble());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reads a <code>tag</code> or <code>ui</code> entry of any object.
     *
     * @return false if the token is neither.
     */
    private boolean parseCommon(TSDGraphObjectTable table, TSAbstractGraphObject object, String token)
        throws IOException {
        if (token.equals("tag")) {
            object.setTag(getString());
        } else if (token.equals("ui")) {
            if (uiSignificant) {
                parseUI(table, object);
            } else {
                parseAwayBlock();
            }
        } else {
            return false;
        }
        return true;
    }
}
