/*
 * Extends the drawing-layer GMF reader so that graphs, nodes, connectors, node and edge labels,
 * edges and bends read by the base parser also pick up editor data. That data is an optional "ui"
 * block naming a UI class and its properties, an optional resizability value, and optional width
 * and height for connectors and bends. Each override first calls super and casts the result to its
 * editor type, then reads the extra tokens. An optional keyword is tested with getString and
 * returned with pushBack when absent, so the optional fields in the stream must come in the order
 * these checks run. parseNest re-expands nested graphs, and readOldGraphFormat hands older files
 * to TSEOldGraphFormat.
 */
package com.ralrotro.editor;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGMFReader;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.complexity.TSEExpandedNodeExtension;
import com.ralrotro.editor.complexity.TSENestingManager;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSProperty;
import com.ralrotro.util.TSSize;

import java.io.IOException;
import java.io.Reader;

/**
 * Special object reader for the editing framework.
 */
class TSEGMFReader extends TSDGMFReader
{


    // Section: Constructors

    /*---------------------------------------------------------------
     * Constructors
     *-------------------------------------------------------------*/

    /**
     * Creates a reader on the specified input.
     *
     * @param r Reader to read data from.
     */
    public TSEGMFReader(Reader r)
    {
        super(r);
    }


    // Section: Parsing Methods

    /*---------------------------------------------------------------
     * Parsing Methods
     *-------------------------------------------------------------*/

    protected TSGraph parseGraph(TSGraphObjectTable objectTable) throws IOException
    {
        // The cast requires the base parser to have built a TSEGraph; any other graph type throws
        // ClassCastException here.
        TSEGraph graph = (TSEGraph)super.parseGraph(objectTable);

        // The graph's UI block is read after all tokens the base parser consumed, so it must
        // follow them in the stream.
        parseUI(objectTable, graph);

        return graph;
    }


    protected TSNode parseNode(TSGraphObjectTable objectTable,
                               int id) throws IOException
    {
        TSENode node = (TSENode)super.parseNode(objectTable, id);

        // Parse resizability.
        if (getString().equals("resize"))
        {
            node.setResizability(getInt());
        }
        else pushBack();

        parseUI(objectTable, node);

        return node;
    }


    protected TSConnector parseConnector(TSGraphObjectTable objectTable,
                                         TSDNode node,
                                         long originalID) throws IOException
    {
        TSEConnector connector =
        (TSEConnector)super.parseConnector(objectTable, node, originalID);

        parseUI(objectTable, connector);

        double tmpDouble = 0.0;
        // Width is applied with the current local height, then height with the width just set;
        // with "width 20 height 10" the UI size ends as 20 by 10, and either keyword may be
        // absent.
        if (getString().equals("width"))
        {
            connector.setUISize(getDouble(), connector.getLocalHeight());
        }
        else pushBack();

        if (getString().equals("height"))
        {
            tmpDouble = getDouble();
            connector.setUISize(connector.getLocalWidth(), tmpDouble);
        }
        else pushBack();

        return connector;
    }


    protected TSNodeLabel parseNodeLabel(TSGraphObjectTable objectTable,
                                         TSDNode node,
                                         long originalID) throws IOException
    {
        TSENodeLabel nodeLabel =
        (TSENodeLabel)super.parseNodeLabel(objectTable, node, originalID);

        if (getString().equals("resize"))
        {
            nodeLabel.setResizability(getInt());
        }
        else pushBack();

        parseUI(objectTable, nodeLabel);

        return nodeLabel;
    }


    protected TSEdgeLabel parseEdgeLabel(TSGraphObjectTable objectTable,
                                         TSDEdge edge,
                                         long originalID) throws IOException
    {
        TSEEdgeLabel edgeLabel =
        (TSEEdgeLabel)super.parseEdgeLabel(objectTable, edge, originalID);

        if (getString().equals("resize"))
        {
            edgeLabel.setResizability(getInt());
        }
        else pushBack();

        parseUI(objectTable, edgeLabel);

        return edgeLabel;
    }


    protected TSEdge parseEdge(TSGraphObjectTable objectTable,
                               int id) throws IOException
    {
        TSEEdge edge = (TSEEdge)super.parseEdge(objectTable, id);

        parseUI(objectTable, edge);

        return edge;
    }


    protected TSPNode parseBend(TSGraphObjectTable objectTable,
                                TSDEdge edge) throws IOException
    {
        TSEPNode bend = (TSEPNode)super.parseBend(objectTable, edge);

        parseUI(objectTable, bend);

        double w = 0.0;
        // Same width-then-height sequence as for connectors, here applied to the bend's UI size.
        if (getString().equals("width"))
        {
            bend.setUISize(getDouble(), bend.getLocalHeight());
        }
        else
        {
            pushBack();
        }
        if (getString().equals("height"))
        {
            w = getDouble();
            bend.setUISize(bend.getLocalWidth(), w);
        }
        else
        {
            pushBack();
        }

        return bend;
    }


    protected void parseUI(TSGraphObjectTable objectTable,
                           TSGraphObject obj) throws IOException
    {
        // Fails before any token is consumed, so a null object leaves the stream position
        // unchanged.
        if (obj == null) throw newIOException("Null Graph Object");

        boolean resetUI = true;

        // Get UI.
        if (getString().equals("ui"))
        {
            // Expected layout is an open bracket, the literal "name", the UI class name, then
            // property lines up to a closing brace.
            parseOpenBracket();
            parseInputString("name");
            String className = getString();

            boolean oldResize = false;
            TSESolidObject solid = null;

            try
            {
                // GET3-format files store class names that the graph maps to current ones before
                // loading.
                if (isGET3Format())
                    className = getGraph().mapGET3ClassName(className);

                // Instantiate UI.
                TSEObjectUI ui;
                try
                {
                    // The class needs a public no-argument constructor and must be a TSEObjectUI;
                    // any failure is turned into an IOException that the outer catch handles.
                    ui = (TSEObjectUI)Class.forName(className).newInstance();
                }
                catch (Exception ex)
                {
                    throw newIOException("Expected TSEObjectUI, not " +
                                         className);
                }

                TSEObject eobj = (TSEObject)obj;

                // Set resizability.
                if (eobj instanceof TSESolidObject)
                {
                    solid = (TSESolidObject)eobj;
                    // Bit 0x1000000 of the resizability is set while the UI is attached and its
                    // properties load. Its earlier state is kept in oldResize, and both the
                    // success path and the catch path clear it only if it was clear before.
                    oldResize = (solid.getResizability() & 0x1000000) != 0;
                    solid.setResizability(solid.getResizability()
                                          | 0x1000000);
                }

                eobj.setUI(ui);

                // Load properties.
                String property = getString();
                while (!property.equals("}"))
                {
                    // parseAwayChar runs before each value, which is then read to the end of the
                    // line with getLine.
                    parseAwayChar();

                    if (property.equals("originalUI"))
                    {
                        if (eobj instanceof TSENode)
                        {
                            ((TSENode)eobj).setOriginalUI(parseNodeOriginalUI());
                        }
                        else
                        {
                            // Only nodes keep an original UI; other objects skip the nested block
                            // so parsing stays aligned with the stream.
                            parseAwayBlock();
                        }
                    }
                    else
                    {
                        String value = getLine();
                        ui.setProperty(new TSProperty(property, value));
                    }

                    property = getString();
                }

                // Marks that the closing brace was consumed; the catch below skips the rest of the
                // block only while this is still true.
                resetUI = false;

                // Reset resizability.
                if ((solid != null) && !oldResize)
                    solid.setResizability
                    (solid.getResizability() & ~0x1000000);
            }

            catch (Exception e)
            {
                // Exceptions are swallowed here and printed only in verbose mode, so a bad UI
                // block does not stop the file from loading.
                if (isVerbose()) e.printStackTrace();

                // Reset resizability.
                if ((solid != null) && !oldResize)
                    solid.setResizability
                    (solid.getResizability() & ~0x1000000);

                if (resetUI) parseAwayOpenBlock();
            }
        }
        else pushBack();
    }


    /**
     * Reads a node's original UI in the same layout as the ui block, without nested blocks. It
     * returns null if the class cannot be created. If a property fails after creation, the partly
     * filled UI is still returned.
     */
    protected TSENodeUI parseNodeOriginalUI() throws IOException
    {
        TSENodeUI ui = null;
        boolean resetUI = true;

        // Get the class name.
        parseOpenBracket();
        parseInputString("name");
        String className = getString();

        try
        {
            if (isGET3Format())
                className = getGraph().mapGET3ClassName(className);

            try
            {
                ui = (TSENodeUI)Class.forName(className).newInstance();
            }
            catch (Exception ex)
            {
                throw newIOException("Expected TSENodeUI, not " + className);
            }

            // Load properties.
            String property = getString();
            while (!property.equals("}"))
            {
                parseAwayChar();
                String value = getLine();
                ui.setProperty(new TSProperty(property, value));

                property = getString();
            }

            resetUI = false;
        }

        catch (Exception e)
        {
            if (isVerbose()) e.printStackTrace();

            // Skips the rest of the block so the caller continues at the next token.
            if (resetUI) parseAwayOpenBlock();
        }

        return ui;
    }


    protected TSDNode parseNest(TSGraphObjectTable objectTable) throws IOException
    {
        // Get the nested graph of the expanded node.
        long nestedID = 0;
        double preExpandWidth = 0.0;
        double preExpandHeight = 0.0;
        double preExpandOriginalWidth = 0.0;
        double preExpandOriginalHeight = 0.0;

        try
        {
            // The nesting fields are required in a fixed order, with the two optional keywords at
            // the positions tested below.
            parseInputString("nestedGraph");
            nestedID = getInt();
            parseInputString("preExpandWidth");
            preExpandWidth = getDouble();
            parseInputString("preExpandHeight");
            preExpandHeight = getDouble();

            if (getString().equals("preExpandResizability"))
            {
                // The old pre-expand resizability value is read only to consume it and is then
                // discarded.
                getInt();
            }
            else pushBack();

            parseInputString("preExpandOriginalWidth");
            preExpandOriginalWidth = getDouble();
            parseInputString("preExpandOriginalHeight");
            preExpandOriginalHeight = getDouble();

            // The nested graph must already be in the object table and have its parent node set,
            // or the cast or call throws.
            TSEGraph nestedGraph = (TSEGraph)objectTable.get(nestedID);
            TSENode node = (TSENode)nestedGraph.getParent();

            // The center is saved before expansion and restored after it, so the node keeps its
            // stored position.
            TSPoint p = new TSPoint(node.getLocalCenter());
            TSENestingManager.expand(node);
            node.setLocalCenter(p);

            TSEExpandedNodeExtension enx =
            (TSEExpandedNodeExtension)node.getNestingTreeEdge().
            getExpandedNodeExtension();

            enx.setPreExpandSize(new TSSize(preExpandWidth, preExpandHeight));
            enx.setPreExpandOriginalSize(new TSSize(preExpandOriginalWidth,
                                                    preExpandOriginalHeight));

            if (getString().equals("preExpandResize"))
            {
                enx.setPreExpandResizability(getInt());
            }
            else pushBack();

            return node;
        }
        catch (Exception e)
        {
            // Any failure, including a missing table entry or a failed cast, becomes an
            // IOException with no message and no cause.
            throw new IOException();
        }
    }

    protected void readOldGraphFormat
    (TSGraphManager graphManager, boolean orderEdges) throws IOException
    {
        TSEOldGraphFormat oldFormat = new TSEOldGraphFormat(reader);
        // The cast requires the manager passed in to be a TSEGraphManager.
        oldFormat.readGraphFormat((TSEGraphManager) graphManager, reader, orderEdges);
    }


}
