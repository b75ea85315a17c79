package com.ralrotro.editor;

import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGMFReader;
import com.ralrotro.graph.TSGMFWriter;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.util.TSDList;

import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Completes the TSDGraphManager class
 */
public class TSEGraphManager extends TSDGraphManager {

    // Associations.

    /**
     * Current graph that holds editing focus.
     */
    /* package */
    TSEGraph currentGraph;

    /**
     * Graph window of the active graph.
     */
    /* package */
    TSEGraphWindow activeGraphWindow;


    // Constructors.

    /**
     * Creates a graph manager without a graph window.
     */
    public TSEGraphManager() {
        initFields();
    }

    // Field initialization methods.

    /**
     * Initialize the fields of this class.
     */
    private void initFields() {
        // Initialize fields.
        activeGraphWindow = null;
        // Both fields stay null until set, so getGraphWindow and selectedGraph may return null.
        currentGraph = null;
    }


    // Operations.

    /**
     * Queries the graph window associated with the active graph.
     *
     * @return The graph window associated with the active graph owned by this
     * manager.
     */
    public TSEGraphWindow getGraphWindow() {
        return activeGraphWindow;
    }

    /**
     * Sets the graph window associated with the active graph.
     *
     * @param activeGraphWindow The new graph window associated with the active
     *                          graph owned by this manager.
     */
    public void setGraphWindow(TSEGraphWindow activeGraphWindow) {
        // Update graph window field.
        this.activeGraphWindow = activeGraphWindow;

        // Select the main graph.
        if (activeGraphWindow != null) {
            // The field is assigned before the graph is selected. A null window clears the field
            // and leaves selection alone; a non-null window must return a non-null graph.
            activeGraphWindow.getGraph().setSelected(true);
        }
    }

    /**
     * Returns, in a TSDList, the graphs that share the greatest ancestor
     * of the main display graph, not including the intergraph.
     *
     * @return The list of all graphs reachable by this focus graph.
     * @see #getMainDisplayGraph
     * @see #intergraph
     */
    public List reachableGraphList() {
        TSDList list = new TSDList();

		// Get the greatest ancestor of the main display graph.
		Iterator iter = graphs(false).iterator();
		// graphs(false) leaves out the intergraph, so only ordinary graphs are compared against
		// the main graph's greatest ancestor.
		TSEGraph mainGraph = (TSEGraph)
			getMainDisplayGraph().getGreatestAncestor();

		// Save graphs that contain the main display graph.
		while (iter.hasNext()) {
			TSEGraph graph = (TSEGraph) iter.next();
			// Ancestors are compared by identity. The greatest ancestor itself passes this test
			// when graphs(false) lists it.
			if (graph.getGreatestAncestor() == mainGraph) {
				list.add(graph);
			}
		}

		return( list );
    }

    /**
     * Returns like {@link #reachableGraphList} but for the intergraph
     * edges.  An edge end owned by a hide graph is judged by the graph it
     * was hidden from.
     *
     * @return The list of all intergraph edges reachable by this focus graph.
     * @see #getMainDisplayGraph
     * @see #intergraph
     * @see #reachableGraphList
     */
    protected List reachableIntergraphEdgeList() {
        TSDList list = new TSDList();

		// Get the greatest ancestor of the main display graph.
		Iterator iter = intergraphEdges().iterator();
		// A main display graph must exist; if getMainDisplayGraph returns null this call throws a
		// NullPointerException.
		TSEGraph mainGraph = (TSEGraph)
			getMainDisplayGraph().getGreatestAncestor();

		// Save edges whose both ends lie under the same greatest ancestor.
		while (iter.hasNext()) {
			TSEEdge edge = (TSEEdge) iter.next();

			TSEGraph sourceGraph =
				(TSEGraph) edge.getSourceNode().getOwnerGraph();
			// An end owned by a hide graph is judged by the graph it was hidden from, so an edge
			// whose end is currently hidden still counts when that graph lies under the main
			// graph.
			if (sourceGraph.isHideGraph()) {
				sourceGraph = (TSEGraph) sourceGraph.hideFromGraph();
			}
			TSEGraph targetGraph =
				(TSEGraph) edge.getTargetNode().getOwnerGraph();
			if (targetGraph.isHideGraph()) {
				targetGraph = (TSEGraph) targetGraph.hideFromGraph();
			}

			// Both ends must share the main graph's greatest ancestor; an edge with only one end
			// under it is left out.
			if (sourceGraph.getGreatestAncestor() == mainGraph && 
				targetGraph.getGreatestAncestor() == mainGraph) {
				list.add(edge);
			}
		}

		return( list );
	}

    /**
     * Creates a new TSGMFReader.
     *
     * @param reader the stream from which data is obtained.
     * @return a new instance of TSGMFReader.
     */
    protected TSGMFReader newGMFReader(Reader reader) {
        // Files read through this manager are parsed by the editor-level reader.
        return new TSEGMFReader(reader);
    }

    /**
     * Creates a new TSGMFWriter.
     *
     * @param writer The writer into which the data is dumped.
     * @return a new instance of TSGMFWriter.
     */
    protected TSGMFWriter newGMFWriter(Writer writer) {
        // Files written through this manager use the editor-level writer.
        return new TSEGMFWriter(writer);
    }

    /**
     * Queries the graph holding editing focus.
     *
     * @return The graph holding editing focus.
     */
    public TSEGraph selectedGraph() {
        return currentGraph;
    }

    /**
     * Queries the selected nodes.
     *
     * @return The selected nodes.
     * @see TSEGraph#selectedNodes
     */
    public List selectedNodes() {
        // A new list is built on each call, so callers may modify it. Graphs are visited in
        // graphs(false) order, and the intergraph is excluded.
        List list = new Vector();

        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            if (graph.hasSelectedNodes()) {
                list.addAll(graph.selectedNodes());
            }
        }

        return list;
    }

    /**
     * Queries the selected edges.
     *
     * @param includeIntergraph Whether to include edges in the graph's
     *                          intergraph.
     * @return The selected edges.
     * @see TSEGraph#selectedEdges
     */
    public List selectedEdges(boolean includeIntergraph) {
        List list = new Vector();

        // The flag is passed straight to graphs(), so true also gathers the intergraph's selected
        // edges.
        Iterator iter = graphs(includeIntergraph).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            if (graph.hasSelectedEdges()) {
                list.addAll(graph.selectedEdges());
            }
        }

        return list;
    }

    /**
     * Returns the selected edges' labels.
     *
     * @param includeIntergraph Whether to include edges labels in the graph's
     *                          intergraph.
     * @return The selected edges' labels.
     * @see TSEGraph#selectedEdgeLabels
     */
    public List selectedEdgeLabels(boolean includeIntergraph) {
        List list = new Vector();

        Iterator iter = graphs(includeIntergraph).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelectedEdgeLabels()) {
                list.addAll(graph.selectedEdgeLabels());
            }
        }
        return list;
    }

    /**
     * Queries the graph's selected node labels.
     *
     * @return The selected node labels.
     * @see TSEGraph#selectedNodeLabels
     */
    public List selectedNodeLabels() {
        List list = new Vector();

        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelectedNodeLabels()) {
                list.addAll(graph.selectedNodeLabels());
            }
        }
        return list;
    }

    /**
     * Returns the selected pathnodes.
     *
     * @param includeIntergraph Whether to include pathnodes in the graphs'
     *                          intergraphs.
     * @return The selected pathnodes.
     * @see TSEGraph#selectedPathNodes
     */
    public List selectedPathNodes(boolean includeIntergraph) {
        List list = new Vector();

        Iterator iter = graphs(includeIntergraph).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            if (graph.hasSelectedPathNodes()) {
                list.addAll(graph.selectedPathNodes());
            }
        }
        return list;
    }

    /**
     * Queries selected connectors.
     *
     * @return The selected connectors.
     * @see TSEGraph#selectedConnectors
     */
    public List selectedConnectors() {
        List list = new Vector();

        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            if (graph.hasSelectedConnectors()) {
                list.addAll(graph.selectedConnectors());
            }
        }
        return list;
    }

    /**
     * Checks for selected objects of any kind.
     *
     * @param includeIntergraph Whether to check the graphs' intergraphs.
     * @return <b>true</b>, if an object of any kind is selected in the graph,
     * <b>false</b>, otherwise.
     * @see #hasSelectedNodes
     * @see #hasSelectedEdges
     * @see #hasSelectedPathNodes
     * @see #hasSelectedEdgeLabels
     * @see #hasSelectedNodeLabels
     * @see #hasSelectedConnectors
     */
    public boolean hasSelected(boolean includeIntergraph) {
        return hasSelected(includeIntergraph, true);
    }

    /**
     * Checks for selected objects of any kind.
     *
     * @param includeIntergraph Whether to check the graphs' intergraphs.
     * @param isIncludingNested Whether to check graphs nested in the graph.
     * @return <b>true</b>, if an object of any kind is selected in the graph,
     * <b>false</b>, otherwise.
     * @see #hasSelectedNodes
     * @see #hasSelectedEdges
     * @see #hasSelectedPathNodes
     * @see #hasSelectedEdgeLabels
     * @see #hasSelectedNodeLabels
     * @see #hasSelectedConnectors
     */
    public boolean hasSelected(boolean includeIntergraph,
                               boolean isIncludingNested) {
        // Short-circuits at the first kind found. Node, node label and connector checks ignore
        // both flags.
        return (hasSelectedNodes() ||
                hasSelectedEdges(includeIntergraph, isIncludingNested) ||
                hasSelectedEdgeLabels(includeIntergraph, isIncludingNested) ||
                hasSelectedNodeLabels() ||
                hasSelectedPathNodes(includeIntergraph, isIncludingNested) ||
                hasSelectedConnectors());
    }

    /**
     * Checks for selected nodes.
     *
     * @return <b>true</b>, if nodes are selected in the graph, <b>false</b>,
     * otherwise.
     * @see TSENode#setSelected
     * @see TSENode#isSelected
     */
    public boolean hasSelectedNodes() {
        // The hasSelected checks look only at graphs under the main display graph's greatest
        // ancestor, while the selected lists gather from every graph. So this can return false
        // while selectedNodes is not empty.
        Iterator iter = reachableGraphList().iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelectedNodes()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for selected edges.
     *
     * @param includeIntergraph Whether to check the graphs' intergraphs.
     * @return <b>true</b>, if edges are selected in the graph, <b>false</b>,
     * otherwise.
     * @see TSEEdge#setSelected
     * @see TSEEdge#isSelected
     */
    public boolean hasSelectedEdges(boolean includeIntergraph) {
        return hasSelectedEdges(includeIntergraph, true);
    }

    /**
     * Checks for selected edges.
     *
     * @param includeIntergraph Whether to check the graphs' intergraphs.
     * @param isIncludingNested Whether to include nested graphs' edges.
     * @return <b>true</b>, if edges are selected in the graph, <b>false</b>,
     * otherwise.
     * @see TSEEdge#setSelected
     * @see TSEEdge#isSelected
     */
    public boolean hasSelectedEdges(boolean includeIntergraph,
                                    boolean isIncludingNested) {
        // reachableGraphList never contains the intergraph, so it is checked on its own. It is
        // checked as a whole, not narrowed to reachableIntergraphEdgeList.
        if (includeIntergraph) {
            TSEGraph intergraph = (TSEGraph) intergraph();

            if (intergraph.hasSelectedEdges(isIncludingNested)) {
                return true;
            }
        }

        Iterator iter = reachableGraphList().iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelectedEdges(isIncludingNested)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for selected edge labels.
     *
     * @param includeIntergraph Whether to check the graphs' intergraphs.
     * @return <b>true</b>, if edge labels are selected in the graph, <b>false</b>,
     * otherwise.
     */
    public boolean hasSelectedEdgeLabels(boolean includeIntergraph) {
        return hasSelectedEdgeLabels(includeIntergraph, true);
    }

    /**
     * Checks for selected edge labels.
     *
     * @param includeIntergraph Whether to check the graphs' intergraph
     * @param isIncludingNested Whether to check graphs nested in the graph.
     * @return <b>true</b>, if edge labels are selected in the graph
     */
    public boolean hasSelectedEdgeLabels(boolean includeIntergraph,
                                         boolean isIncludingNested) {
        if (includeIntergraph) {
            TSEGraph intergraph = (TSEGraph) intergraph();

            if (intergraph.hasSelectedEdgeLabels(isIncludingNested)) {
                return true;
            }
        }

        Iterator iter = reachableGraphList().iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelectedEdgeLabels(isIncludingNested)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for selected node labels.
     *
     * @return <b>true</b>, if node labels are selected in the graph, <b>false</b>,
     * otherwise.
     */
    public boolean hasSelectedNodeLabels() {
        Iterator iter = reachableGraphList().iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelectedNodeLabels()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for selected pathnodes.
     *
     * @param includeIntergraph Whether to check the graphs' intergraphs.
     * @return <b>true</b>, if pathnodes are selected in the graph, <b>false</b>,
     * otherwise.
     */
    public boolean hasSelectedPathNodes(boolean includeIntergraph) {
        return hasSelectedPathNodes(includeIntergraph, true);
    }

    /**
     * Checks for selected pathnodes.
     *
     * @param includeIntergraph Whether to check the graphs' intergraphs.
     * @param isIncludingNested Whether to check graphs nested in the graph.
     * @return <b>true</b>, if pathnodes are selected in the graph, <b>false</b>,
     * otherwise.
     */
    public boolean hasSelectedPathNodes(boolean includeIntergraph,
                                        boolean isIncludingNested) {
        if (includeIntergraph) {
            TSEGraph intergraph = (TSEGraph) intergraph();

            if (intergraph.hasSelectedPathNodes(isIncludingNested)) {
                return true;
            }
        }

        Iterator iter = reachableGraphList().iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelectedPathNodes(isIncludingNested)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for selected connectors.
     *
     * @return <b>true</b>, if connectors are selected in the graph, <b>false</b>,
     * otherwise.
     */
    public boolean hasSelectedConnectors() {
        Iterator iter = reachableGraphList().iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelectedConnectors()) {
                return true;
            }
        }
        return false;
    }

    /**
     * List of graphs in this instance's topology, intergraph included,
     * containing selected objects: nodes, edges, edge paths, labels, etc.
     *
     * @return List, TSEGraph, non-null, and possibly empty.
     */
    public List graphsWithSelectedObjects() {
        TSDList graphs = new TSDList();
        // graphs(true) includes the intergraph, so it appears here when it holds selected objects.
        Iterator iter = graphs(true).iterator();

        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            if (graph.hasSelected()) {
                graphs.add(graph);
            }
        }

        return graphs;
    }

    /**
     * Sets all objects as selected or not selected.  Objects include nodes,
     * edges, edge bends, labels, etc.
     *
     * @param isSelected Whether the selected status is set.
     */
    public void selectAll(boolean isSelected) {
        Iterator iter = graphs(true).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            // Only select viewable graphs and intergraphs.
            if (graph.isViewable() || graph.isIntergraph()) {
                // The intergraph is always included, viewable or not; other graphs must be
                // viewable.
                graph.selectAll(isSelected);
            }
        }
    }

    /**
     * Select or de-select all the nodes in the graph.
     *
     * @param isSelected Whether the selected status is set.
     * @see TSENode#setSelected
     */
    public void selectAllNodes(boolean isSelected) {
        // graphs(false) is used, so the intergraph's objects are never touched by this method.
        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            // Only select viewable graphs.
            if (graph.isViewable()) {
                graph.selectAllNodes(isSelected);
            }
        }
    }

    /**
     * Select or de-select all the edges in the graph.
     *
     * @param isSelected Whether the selected status is set.
     * @see TSEEdge#setSelected
     */
    public void selectAllEdges(boolean isSelected) {
        Iterator iter = graphs(true).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            // Only select viewable graphs and intergraphs.
            if (graph.isViewable() || graph.isIntergraph()) {
                graph.selectAllEdges(isSelected);
            }
        }
    }

    /**
     * Select or de-select all the pathnodes in the graph.
     *
     * @param isSelected Whether the selected status is set.
     */
    public void selectAllPathNodes(boolean isSelected) {
        Iterator iter = graphs(true).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            // Only select viewable graphs and intergraphs.
            if (graph.isViewable() || graph.isIntergraph()) {
                graph.selectAllPathNodes(isSelected);
            }
        }
    }

    /**
     * Select or de-select all node labels in the graph.
     *
     * @param isSelected Whether the selected status is set.
     */
    public void selectAllNodeLabels(boolean isSelected) {
        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            // Only select viewable graphs.
            if (graph.isViewable()) {
                graph.selectAllNodeLabels(isSelected);
            }
        }
    }

    /**
     * Select or de-select all edge labels in the graph.
     *
     * @param isSelected Whether the selected status is set.
     */
    public void selectAllEdgeLabels(boolean isSelected) {
        Iterator iter = graphs(true).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            // Only select viewable graphs and intergraphs.
            if (graph.isViewable() || graph.isIntergraph()) {
                graph.selectAllEdgeLabels(isSelected);
            }
        }
    }

    /**
     * Select or de-select all connectors in the graph.
     *
     * @param isSelected Whether the selected status is set.
     */
    public void selectAllConnectors(boolean isSelected) {
        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();

            // Only select viewable graphs.
            if (graph.isViewable()) {
                graph.selectAllConnectors(isSelected);
            }
        }
    }

    /**
     * Expands all of the expandable objects, such as any connectors in the
     * graph.
     */
    public void expandAll() {
        // No viewable check here, unlike the selectAll methods; hidden graphs are expanded too.
        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            graph.expandAll();
        }
    }

    /**
     * Collapses all of the collapsible objects, such as any connectors, in
     * the graph.
     */
    public void collapseAll() {
        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            graph.collapseAll();
        }
    }

    /**
     * Expands the selected expandable objects.
     */
    public void expandSelected() {
        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            graph.expandSelected();
        }
    }

    /**
     * Collapses all of the selected collapsible objects, such as any
     * connectors, in the graph.
     */
    public void collapseSelected() {
        Iterator iter = graphs(false).iterator();
        while (iter.hasNext()) {
            TSEGraph graph = (TSEGraph) iter.next();
            graph.collapseSelected();
        }
    }

    /**
     * Returns the fixed depth of the graph nesting structure.
     *
     * @return Always returns 2 for a TSEGraphManager instance.
     */
    public int levelNumber() {
        // Fixed value that does not depend on the actual nesting of the graphs.
        return 2;
    }

    /**
     * Creates a new TSGraph.
     *
     * @return a new instance of TSGraph.
     * @see #newIntergraph()
     */
    protected TSGraph newGraph() {
        // Every factory here returns a TSEGraph, and every TSEEdge factory a TSEEdge; the casts
        // throughout this class rely on that.
        return new TSEGraph();
    }

    /**
     * Creates a new TSGraph.  The given ID is not used.
     *
     * @param id an integer representing an ID for the new graph.
     * @return a new instance of TSGraph.
     * @see #newGraph()
     */
    protected TSGraph newGraph(int id) {
        // The id is ignored; the graph is made exactly as newGraph() makes it.
        return new TSEGraph();
    }

    /**
     * Creates a new TSGraph representing the intergraph.
     *
     * @return a new instance of TSGraph representing an intergraph.
     * @see #newGraph()
     */
    protected TSGraph newIntergraph() {
        return new TSEGraph();
    }

    /**
     * Creates a new TSGraph representing the intergraph.  The given ID is
     * not used.
     *
     * @param id an integer representing an ID for the new intergraph.
     * @return a new instance of TSGraph representing an intergraph.
     * @see #newGraph(int)
     */
    protected TSGraph newIntergraph(int id) {
        // The id is ignored, as in newGraph(int).
        return new TSEGraph();
    }

    /**
     * Creates a new TSEdge.
     *
     * @return a new instance of TSEdge.
     */
    protected TSEdge newEdge() {
        // reachableIntergraphEdgeList casts intergraph edges to TSEEdge, which holds as long as
        // edges come from this factory.
        return new TSEEdge();
    }

    /**
     * Creates a new TSEdge.  The given ID is not used.
     *
     * @param id An ID for the new edge.
     * @return A new instance of TSEdge.
     * @see #newEdge()
     */
    protected TSEdge newEdge(int id) {
        // The id is ignored; the edge matches one from newEdge().
        return new TSEEdge();
    }

    /**
     * Adds a graph to the graph database.  A graph holds nodes and
     * edges.
     *
     * @return The new graph object.
     * @see #emptyTopology
     */
    public TSGraph addGraph() {
        return super.addGraph();
    }

    /**
     * Removes everything from this graph manager's topology, including
     * all nodes and edges in the graph's hierarchy.  The graph window, if
     * any, coalesces its updates while the topology is emptied.
     *
     * @see TSGraph#emptyTopology
     * @see TSEGraphWindow
     */
    public void emptyTopology() {
        TSEGraphWindow graphWindow = getGraphWindow();
        if (graphWindow != null) {
            // The window captured above is the one switched back, even if the graph window changes
            // during emptying. If super.emptyTopology throws, coalescing stays on.
            graphWindow.setCoalesce(true);
        }

        super.emptyTopology();

        if (graphWindow != null) {
            graphWindow.setCoalesce(false);
        }
    }
}
