package com.ralrotro.editor;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSGEdge;
import com.ralrotro.editor.complexity.TSENestingManager;
import com.ralrotro.editor.complexity.command.TSECollapseCommand;
import com.ralrotro.editor.complexity.command.TSEExpandCommand;
import com.ralrotro.editor.inspector.TSEInspectable;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.ui.TSEDefaultGraphUI;
import com.ralrotro.editor.ui.TSEGraphUI;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGMFReader;
import com.ralrotro.graph.TSGMFWriter;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.command.TSCommand;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class represents an Editor graph. It inherits from the
 * <code>TSDGraph</code> class and implements the TSEObject and
 * TSEInspectable interfaces. This class is used both as the top-level graph,
 * and as the nested graph within a graph heirarchy.
 * <p>
 * Graphs resident in a graph manager graph heirarchy also have a reference to
 * the graph manager, which may be accessed by the <code>getOwner()</code>
 * method. Also, this class maintains a UI parameter that specifies how the
 * graph should be drawn (see the <code>TSEGraphUI</code> class), as well as
 * lists of selected graph objects.
 * 
 * 
 * @see com.ralrotro.drawing.TSDGraph TSDGraph
 * @see com.ralrotro.editor.TSEObject TSEObject
 * @see com.ralrotro.editor.inspector.TSEInspectable TSEInspectable
 * @see com.ralrotro.editor.TSEGraphManager TSEGraphManager
 * @see com.ralrotro.editor.ui.TSEGraphUI TSEGraphUI
 */
public class TSEGraph extends TSDGraph implements TSEObject, TSEInspectable {

	// //////////////////////////////////////////////////////////////////////////////
	// CONSTANTS:
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * <code>TSEInspectorPropertyID</code> for the name of this
	 * <code>TSEGraph</code>.
	 */
	public static TSEInspectorPropertyID NAME_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle()
					.getStringSafely("Name"), String.class); //$NON-NLS-1$

	/**
	 * <code>TSEInspectorPropertyID</code> for the number of nodes that are
	 * contained within this <code>TSEGraph</code>.
	 */
	public static TSEInspectorPropertyID NODES_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle()
					.getStringSafely("Nodes"), Integer.class); //$NON-NLS-1$

	/**
	 * <code>TSEInspectorPropertyID</code> for the number of edges that are
	 * contained within this <code>TSEGraph</code>.
	 */
	public static TSEInspectorPropertyID EDGES_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle()
					.getStringSafely("Edges"), Integer.class); //$NON-NLS-1$

	/**
	 * <code>TSEInspectorPropertyID</code> for the number of labels that are
	 * contained within this <code>TSEGraph</code>.
	 */
	public static TSEInspectorPropertyID LABELS_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(
					"Labels"), Integer.class); //$NON-NLS-1$

	/**
	 * <code>TSEInspectorPropertyID</code> for the number of child graphs
	 * that are contained within this <code>TSEGraph</code>.
	 */
	public static TSEInspectorPropertyID CHILD_GRAPHS_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper
					.getSystemLabelBundle().getStringSafely("Child_Graphs"), Integer.class); //$NON-NLS-1$

	// //////////////////////////////////////////////////////////////////////////////
	// INSTANCE VARIABLES
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Reference to a user interface parameter that specifies how this graph
	 * should be drawn.
	 */
	TSEGraphUI graphUI;

	/** True if this graph is being dragged. */
	boolean dragged;

	/** True if this graph is selected. */
	boolean selected;

	/** List of objects that are currently selected. */
	List selectedNodeList; // nodes

	/**
	 * This class never adds entries to the selection lists itself. It reads them and relies on
	 * objects leaving their list when deselected, as the deselect loops below show.
	 */
	List selectedEdgeList; // edges

	List selectedEdgeLabelList; // edge labels

	List selectedNodeLabelList; // node labels

	List selectedPathNodeList; // path nodes

	List selectedConnectorList; // connectors

	/** Used to store graph bounds for the visible contents of the graph */
	TSConstRect originalVisibleBounds = null;

	// //////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS AND INITIALIZERS
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructs a new graph and initializes its UI and selection lists.
	 */
	protected TSEGraph() {
		initialize();
	}

	// //////////////////////////////////////////////////////////////////////////////
	// ACCESSOR & UTILITY METHODS
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Sets a new graph UI, clears the selected flag and creates empty lists
	 * of selected objects.
	 */
	private void initialize() {
		// This runs from the constructor, so an override of newGraphUI executes before the
		// subclass's own field initializers have run. setUI also makes this graph the new UI's
		// owner.
		setUI(newGraphUI());
		selected = false;
		// Every call replaces all six selection lists with new empty ones. copy relies on this to
		// avoid sharing lists with the source graph.
		selectedNodeList = new TSDList();
		selectedEdgeList = new TSDList();
		selectedEdgeLabelList = new TSDList();
		selectedNodeLabelList = new TSDList();
		selectedPathNodeList = new TSDList();
		selectedConnectorList = new TSDList();
	}

	// //////////////////////////////////////////////////////////////////////////////
	// FACTORY OPERATIONS:
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructs a new <code>TSEGraphUI</code> object of the default
	 * <code>TSEGraphUI</code> class. Override this method to use any other
	 * <code>TSEGraphUI</code> class constructor.
	 * 
	 * @return A general graph UI.
	 */
	protected TSEGraphUI newGraphUI() {
		return new TSEDefaultGraphUI();
	}

	// //////////////////////////////////////////////////////////////////////////////
	// TOPOLOGY MANAGEMENT OPERATIONS:
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructs a new <code>TSENode</code> object.
	 * 
	 * @return New Editor node.
	 */
	protected TSNode newNode() {
		return new TSENode();
	}

	/**
	 * Constructs a new <code>TSENode</code> object. The given index is not
	 * used.
	 * 
	 * @param _index
	 *            Index of the node.
	 * @return New Editor node.
	 */
	protected TSNode newNode(int _index) {
		return new TSENode();
	}

	/**
	 * Constructs a new <code>TSEEdge</code> object.
	 * 
	 * @return Newly created Editor edge.
	 */
	protected TSEdge newEdge() {
		return new TSEEdge();
	}

	/**
	 * Constructs a new <code>TSEEdge</code> object. The given index is not
	 * used.
	 * 
	 * @param _index
	 *            Index of the edge.
	 * @return Newly created Editor edge.
	 */
	protected TSEdge newEdge(int _index) {
		return new TSEEdge();
	}

	/**
	 * We override the default implementation to fire a structure change event on
	 * the graph window that there was a node removal, in terms of actual removal
	 * of the object.
	 */
	public void discard(TSNode node) {
		// A node already discarded is skipped entirely, so a repeated call neither discards it
		// again nor fires another change event.
		if (!((TSGraphObject) node).isDiscarded()) {
			super.discard(node);
			// Without a graph window the node is still discarded, just with no event.
			if (getGraphWindow() != null) {
				getGraphWindow().fireGraphChangeEvent(2, false, node);
			}
		}
	}

	/**
	 * We override the default implementation to fire a structure change event on
	 * the graph window that there was an edge removal, in terms of actual removal
	 * of the object.
	 */
	public void discard(TSEdge edge) {
		// As for nodes, an edge already discarded is ignored and fires no second event.
		if (!((TSGraphObject) edge).isDiscarded()) {
			super.discard(edge);
			if (getGraphWindow() != null) {
				getGraphWindow().fireGraphChangeEvent(2, false, edge);
			}
		}
	}

	/**
	 * We additionally empty all of the selected objects lists.
	 */
	public void emptyTopology() {
		// Selection lists are cleared before the superclass empties the topology, while the
		// selected objects still belong to this graph. Otherwise removed objects could remain
		// referenced by the lists.
		deselectAll();
		super.emptyTopology();
	}

	// //////////////////////////////////////////////////////////////////////////////
	// DRAWING OPERATIONS:
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Gets the <code>TSEGraphUI</code> object.
	 * 
	 * @return The UI parameter. If the graph in question is hollow, then the
	 *         reference to the UI parameter is null.
	 */
	public TSEObjectUI getUI() {
		return graphUI;
	}

	/**
	 * Gets the <code>TSEGraphUI</code> object.
	 * 
	 * @return The UI parameter. If the graph in question is hollow, then the
	 *         reference to the UI parameter is null.
	 */
	public TSEGraphUI getGraphUI() {
		return graphUI;
	}

	/**
	 * Sets the <code>TSEGraphUI</code> to the given UI, and sets the graph
	 * UI's owner to this graph.
	 * 
	 * @param ui
	 *            The <code>TSEObjectUI</code> to set. If the ui object is not
	 *            a <code>TSEGraphUI</code>, this method has no effect.
	 */
	public void setUI(TSEObjectUI ui) {
		// A null ui is ignored as well, since instanceof is false for null. The current UI and its
		// owner stay unchanged.
		if (ui instanceof TSEGraphUI) {
			graphUI = (TSEGraphUI) ui;
			graphUI.setOwner(this);
		}
	}

	/**
	 * Override the default implementation to deselect any selected objects if the
	 * viewability is being set to false.
	 * 
	 * @param _viewable
	 *            The new viewability of this graph.
	 */
	public void setViewability(boolean _viewable) {
		// The superclass change is applied first, so the isViewable checks below see the new
		// viewability.
		super.setViewability(_viewable);

		/* If graph is being made non-viewable, deselect any selected objects. */
		if (!_viewable) {

			/* Deselect graph and its objects. */
			if (hasSelected()) {
				// The guard skips the six deselection walks when nothing in this graph is
				// selected.
				deselectAll();
			}

			/*
			 * Deselect affected intergraph edges that are no longer viewable,
			 * together with their path nodes and labels.
			 */
			if ((TSEGraphManager) getOwnerGraphManager() != null && !isIntergraph()) {
				// These steps run only for graphs inside a graph manager that are not the
				// intergraph, and that manager must be a TSEGraphManager. The affected edges are
				// copied into a Vector, so the loop walks a snapshot that is not disturbed if the
				// built list changes while edges, path nodes and labels are deselected.
				Iterator iterator = new Vector(buildAllAffectedIntergraphEdgeList())
						.iterator();

				while (iterator.hasNext()) {
					TSEEdge edge = (TSEEdge) iterator.next();

					// Edges that are still viewable keep their own selection and that of their
					// path nodes and labels.
					if (!edge.isViewable()) {
						if (edge.isSelected()) {
							edge.setSelected(false);
						}

						Iterator pathNodes = edge.pathNodes().iterator();
						while (pathNodes.hasNext()) {
							TSEPNode pnode = (TSEPNode) pathNodes.next();
							if (pnode.isSelected()) {
								pnode.setSelected(false);
							}
						}

						Iterator labels = edge.labels().iterator();
						while (labels.hasNext()) {
							TSEEdgeLabel label = (TSEEdgeLabel) labels.next();
							if (label.isSelected()) {
								label.setSelected(false);
							}
						}
					}
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	// GRAPH HEIRARCHY OPERATIONS:
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the inserted flag of the graph object to true, and notifies the UI
	 * object via the <code>onOwnerInserted()</code> method call.
	 * 
	 * @param _object
	 *            The graph object being inserted.
	 */
	public void onInsert(TSGraphObject _object) {
		// The superclass handles the insertion first, and only then is the UI notified.
		super.onInsert(_object);
		if (getUI() != null)
			getUI().onOwnerInserted();
	}

	/**
	 * Sets the selected flag of the graph object to false, and deselects all
	 * contained objects.
	 * 
	 * @param _object
	 *            The graph object being removed.
	 */
	public void onRemove(TSGraphObject _object) {
		// Deselection comes before super.onRemove. setSelected needs an owner whenever the flag
		// actually changes, and throws without one.
		setSelected(false);
		// This clears all six selection lists of contained objects with the same shrink-or-advance
		// loops that deselectAll uses.
		selectAll(false);
		if (getUI() != null)
			getUI().onOwnerRemoved();
		super.onRemove(_object);
	}

	/**
	 * This overridden method in <code>TSEGraph</code> will ensure that when a
	 * graph is discarded, we notify the UI attached to the graph.
	 */
	public void onDiscard(TSGraphObject _object) {
		// The UI is told of the discard before the superclass processes it. A graph without a UI
		// skips the notification.
		if (getUI() != null)
			getUI().onOwnerDiscarded();
		super.onDiscard(_object);
	}

	/**
	 * Checks if this <code>TSEGraph</code> is selected.
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Sets the selected state of this <code>TSEGraph</code>.
	 * 
	 * @param _selected
	 *            True to select; false to deselect.
	 */
	public void setSelected(boolean _selected) {
		// Setting the state the graph already has does nothing at all: no owner check, no event
		// and no change to currentGraph.
		if (_selected != selected) {
			TSEGraphManager owner = (TSEGraphManager) getOwner();

			// The owner is required only when the flag would actually change. A graph without an
			// owner then throws instead of being flagged.
			if (owner == null) {
				throw new IllegalStateException("object has no owner"); //$NON-NLS-1$
			}

			if (_selected) {
				// Only one graph per owner is selected at a time. Deselecting the previous graph
				// sets its owner's currentGraph to null, so currentGraph is assigned below only
				// after that call. Swapping the two steps would leave currentGraph null.
				TSEGraph graph = owner.selectedGraph();

				if (graph != null) {
					graph.setSelected(false);
				}

				selected = true;
				owner.currentGraph = this;

				if (getGraphWindow() != null) {
					// A change event is fired only on selection, and only when a graph window
					// exists. Deselection fires none here.
					getGraphWindow().fireGraphChangeEvent(4, false);
				}
			} else
			{
				selected = false;
				owner.currentGraph = null;
			}
		}
	}

	/**
	 * Returns whether this graph is being dragged or not.
	 * 
	 * @return TRUE if the graph is being dragged; FALSE otherwise.
	 */
	public boolean isDragged() {
		return dragged;
	}

	/**
	 * Sets flag that indicates whether the graph is being dragged or not.
	 * 
	 * @param _dragged
	 *            TRUE if the graph is being dragged; FALSE otherwise.
	 */
	public void setDragged(boolean _dragged) {
		dragged = _dragged;
	}

	/**
	 * Returns whether there are any selected objects in this graph.
	 * 
	 * @return TRUE if there are selected objects; FALSE otherwise.
	 */
	public boolean hasSelected() {
		return hasSelectedEdges() || hasSelectedNodes()
				|| hasSelectedEdgeLabels() || hasSelectedNodeLabels()
				|| hasSelectedPathNodes() || hasSelectedConnectors();
	}

	/**
	 * Returns whether any of the graph's nodes are selected.
	 * 
	 * @return TRUE if any of the graph's nodes are selected; FALSE otherwise.
	 */
	public boolean hasSelectedNodes() {
		return !selectedNodeList.isEmpty();
	}

	/**
	 * Returns whether any one of the graph's edges is selected.
	 * 
	 * @param _bIncludeMetaEdges
	 *            A <code>boolean</code> parameter to specify whether selected
	 *            meta edges are counted.
	 * @return TRUE if any one of the graph's edges is selected; FALSE otherwise.
	 */
	public boolean hasSelectedEdges(boolean _bIncludeMetaEdges) {
		boolean result;

		// With meta edges excluded, the scan stops at the first selected edge that is not a meta
		// edge. A list holding only meta edges gives false even though it is not empty.
		if (!_bIncludeMetaEdges) {
			result = false;

			Iterator iterator = selectedEdgeList.iterator();
			while (!result && iterator.hasNext()) {
				result = !((TSEEdge) iterator.next()).isMetaEdge();
			}
		} else {
			result = !selectedEdgeList.isEmpty();
		}
		return result;
	}

	/**
	 * Returns if this graph has selected edges.
	 * 
	 * @return TRUE if any one of the graph's edges is selected; FALSE otherwise.
	 * @see #hasSelectedEdges(boolean) hasSelectedEdges(boolean)
	 */
	public boolean hasSelectedEdges() {
		return hasSelectedEdges(true);
	}

	/**
	 * Returns whether any of the graph's edge labels are selected.
	 * 
	 * @return TRUE if any of the graph's edge labels are selected; FALSE
	 *         otherwise.
	 * @see #hasSelectedEdgeLabels(boolean)
	 */
	public boolean hasSelectedEdgeLabels() {
		return hasSelectedEdgeLabels(true);
	}

	/**
	 * Returns whether any of the graph's edge labels are selected; labels
	 * belonging to meta edges are only counted if requested.
	 * 
	 * @return TRUE if any of the graph's edge labels are selected; FALSE
	 *         otherwise.
	 */
	public boolean hasSelectedEdgeLabels(boolean _bIncludeMetaEdges) {
		boolean result;

		if (!_bIncludeMetaEdges) {
			result = false;

			Iterator iterator = selectedEdgeLabelList.iterator();

			while (!result && iterator.hasNext()) {
				// Every selected edge label must be owned by a TSEEdge. The owner's meta flag
				// decides whether the label counts.
				result = !((TSEEdge) ((TSEEdgeLabel) iterator.next()).getOwner())
						.isMetaEdge();
			}
		} else {
			result = !selectedEdgeLabelList.isEmpty();
		}

		return result;
	}

	/**
	 * Returns whether any of the graph's node labels are selected.
	 * 
	 * @return TRUE if any of the graph's node labels are selected; FALSE
	 *         otherwise.
	 */
	public boolean hasSelectedNodeLabels() {
		return !selectedNodeLabelList.isEmpty();
	}

	/**
	 * Returns whether any of the graph's path nodes are selected; path nodes
	 * belonging to meta edges are only counted if requested.
	 * 
	 * @return TRUE if any of the graph's path nodes are selected; FALSE
	 *         otherwise.
	 */
	public boolean hasSelectedPathNodes(boolean _bIncludeMetaEdges) {
		boolean result;

		if (!_bIncludeMetaEdges) {
			result = false;

			Iterator iterator = selectedPathNodeList.iterator();
			while (!result && iterator.hasNext()) {
				// Every selected path node must be owned by a TSEEdge. The owner's meta flag
				// decides whether the path node counts.
				result = !((TSEEdge) ((TSEPNode) iterator.next()).getOwner())
						.isMetaEdge();
			}
		} else {
			result = !selectedPathNodeList.isEmpty();
		}
		return result;
	}

	/**
	 * Returns if this graph has selected path nodes.
	 * 
	 * @return TRUE if any of the graph's path nodes are selected; FALSE
	 *         otherwise.
	 * @see #hasSelectedPathNodes(boolean) hasSelectedPathNodes(boolean)
	 */
	public boolean hasSelectedPathNodes() {
		return hasSelectedPathNodes(true);
	}

	/**
	 * Returns whether any of the graph's connectors are selected.
	 * 
	 * @return TRUE if any of the graph's connectors are selected; FALSE
	 *         otherwise.
	 */
	public boolean hasSelectedConnectors() {
		return !selectedConnectorList.isEmpty();
	}

	/**
	 * Returns the number of selected objects in this graph.
	 * 
	 * @return Number of selected objects.
	 */
	public int numberOfSelectedObjects() {
		// These are raw list sizes, so meta edges and their labels and path nodes are included in
		// the count.
		return selectedEdges().size() + selectedNodes().size()
				+ selectedEdgeLabels().size() + selectedNodeLabels().size()
				+ selectedPathNodes().size() + selectedConnectors().size();
	}

	/**
	 * Returns the list of selected nodes in this graph.
	 * 
	 * @return A list of all selected nodes in this graph.
	 */
	public List selectedNodes() {
		// The internal list itself is returned, not a copy, so changes made through it alter this
		// graph's selection bookkeeping directly. The other selected getters behave the same way.
		return selectedNodeList;
	}

	/**
	 * Returns the list of selected edges in this graph.
	 * 
	 * @return A list of all selected edges in this graph.
	 */
	public List selectedEdges() {
		return selectedEdgeList;
	}

	/**
	 * Returns the list of selected edge labels in this graph.
	 * 
	 * @return A list of all selected edge labels in this graph.
	 */
	public List selectedEdgeLabels() {
		return selectedEdgeLabelList;
	}

	/**
	 * Returns the list of selected node labels in this graph.
	 * 
	 * @return A list of all selected node labels in this graph.
	 */
	public List selectedNodeLabels() {
		return selectedNodeLabelList;
	}

	/**
	 * Returns the list of selected path nodes in this graph.
	 * 
	 * @return A list of selected path nodes in this graph.
	 */
	public List selectedPathNodes() {
		return selectedPathNodeList;
	}

	/**
	 * Returns the list of selected connectors in this graph.
	 * 
	 * @return A list of selected connectors in this graph.
	 */
	public List selectedConnectors() {
		return selectedConnectorList;
	}

	/**
	 * Selects or deselects all graph objects.
	 * 
	 * @param _selected
	 *            Select if true; deselect if false.
	 */
	public void selectAll(boolean _selected) {
		selectAllEdges(_selected);
		selectAllNodes(_selected);
		selectAllEdgeLabels(_selected);
		selectAllNodeLabels(_selected);
		selectAllPathNodes(_selected);
		selectAllConnectors(_selected);
	}

	/**
	 * Selects all nodes in this graph. Does not modify edges.
	 * 
	 * @param _selected
	 *            Select if true; deselect if false.
	 */
	public void selectAllNodes(boolean _selected) {
		TSENode node;

		if (_selected == true) {
			Iterator iterator = nodes().iterator();

			while (iterator.hasNext()) {
				node = (TSENode) iterator.next();
				node.setSelected(_selected);
			}
		} else {
			/* nodes will remove themselves from selectedNodeList when deselected */
			List list = selectedNodes();

			/* list.size() shrinks as nodes deselect themselves */
			for (int i = 0; i < list.size();) {
				node = (TSENode) list.get(i);
				// The size is read just before deselecting, because a node that deselects itself
				// also leaves this list. Comparing sizes afterwards is the only sign of whether it
				// did.
				int size = list.size();

				node.setSelected(false);

				/* deselect method failed, maybe node is not viewable - skip it */
				if (size == list.size()) {
					// The index moves on only when the node stayed in the list, so each pass
					// either shrinks the list or moves past one entry, and the loop always ends.
					// With [a, b, c] where b stays selected: a leaves (i stays 0), b stays (i
					// becomes 1), c leaves, and the loop ends with [b].
					++i;
				}
			}
		}
	}

	/**
	 * Selects all edges in this graph. Does not modify selection of nodes.
	 * 
	 * @param _selected
	 *            Select if true; deselect if false.
	 */
	public void selectAllEdges(boolean _selected) {
		TSEEdge item;

		if (_selected == true) {
			Iterator iterator;
			// The intergraph walks only its disconnected edges, while every other graph walks all
			// of its edges.
			if (isIntergraph()) {
				iterator = disconnectedEdges().iterator();
			} else {
				iterator = edges().iterator();
			}

			while (iterator.hasNext()) {
				item = (TSEEdge) iterator.next();

				/**
				 * Inter-graph: Select all edges that are viewable.
				 */
				if (!_selected || item.isViewable()) {
					item.setSelected(_selected);
				}
			}
		} else {
			/* edges will remove themselves from selectedEdgeList when deselected */
			List list = selectedEdges();

			/* list.size() shrinks as edges deselect themselves */
			for (int i = 0; i < list.size();) {
				item = (TSEEdge) list.get(i);
				// The shrink-or-advance rule from selectAllNodes applies here. The size taken
				// before deselecting shows whether the edge left the list.
				int size = list.size();

				item.setSelected(false);

				/* deselect method failed, maybe edge is not viewable - skip it */
				if (size == list.size()) {
					++i;
				}
			}
		}
	}

	/**
	 * Selects all edge labels in this graph., does not change selection state of
	 * anything else.
	 * 
	 * @param _selected
	 *            Select if true; deselect if false.
	 */
	public void selectAllEdgeLabels(boolean _selected) {
		List edgeLabels;
		TSEEdgeLabel label;

		if (_selected) {
			Iterator iterator;
			if (isIntergraph()) {
				iterator = disconnectedEdges().iterator();
			} else {
				iterator = edges().iterator();
			}

			while (iterator.hasNext()) {
				TSDEdge edge = (TSEEdge) iterator.next();

				/**
				 * Inter-graph: Select all edge labels that are viewable.
				 */
				if (_selected && !edge.isViewable()) {
					// Labels of edges that are not viewable are skipped and stay unselected.
					continue;
				}

				edgeLabels = edge.labels();

				Iterator labels = edgeLabels.iterator();

				while (labels.hasNext()) {
					label = (TSEEdgeLabel) labels.next();
					label.setSelected(_selected);
				}
			}
		} else {
			/* edge labels will remove themselves from list when deselected */
			List list = selectedEdgeLabels();

			/* list.size() shrinks as edge labels deselect themselves */
			for (int i = 0; i < list.size();) {
				label = (TSEEdgeLabel) list.get(i);
				// The shrink-or-advance rule from selectAllNodes applies here. An edge label that
				// stays in the list is stepped over, not retried.
				int size = list.size();

				label.setSelected(false);

				/*
				 * deselect method failed, maybe edge label is not viewable - skip it
				 */
				if (size == list.size()) {
					++i;
				}
			}
		}
	}

	/**
	 * Selects all node labels in this graph.
	 * 
	 * @param _selected
	 *            Select if true; deselect if false.
	 */
	public void selectAllNodeLabels(boolean _selected) {
		List nodeLabels;
		Iterator labels;
		TSENodeLabel label;

		if (_selected) {
			Iterator iterator = nodes().iterator();

			while (iterator.hasNext()) {
				TSENode node = (TSENode) iterator.next();

				nodeLabels = node.labels();
				labels = nodeLabels.iterator();

				while (labels.hasNext()) {
					label = (TSENodeLabel) labels.next();
					label.setSelected(_selected);
				}
			}
		} else {
			/* node labels will remove themselves from list when deselected */
			List list = selectedNodeLabels();

			/* list.size() shrinks as node labels deselect themselves */
			for (int i = 0; i < list.size();) {
				label = (TSENodeLabel) list.get(i);
				// The shrink-or-advance rule from selectAllNodes applies here. A node label that
				// stays in the list is stepped over, not retried.
				int size = list.size();

				label.setSelected(false);

				/* deselect method failed, maybe node label is not viewable - skip it */
				if (size == list.size()) {
					++i;
				}
			}
		}
	}

	/**
	 * Selects all path nodes in this graph.
	 * 
	 * @param _selected
	 *            Select if true; deselect if false.
	 */
	public void selectAllPathNodes(boolean _selected) {
		if (_selected) {
			Iterator iterator;
			if (isIntergraph()) {
				iterator = disconnectedEdges().iterator();
			} else {
				iterator = edges().iterator();
			}
			/**
			 * Inter-graph: Only select viewable objects.
			 */
			while (iterator.hasNext()) {
				TSDEdge edge = (TSEEdge) iterator.next();

				/* ignore edges that are only drawn with a straight line */
				if (edge.numberOfPathEdges() > 1) {
					// Only viewable edges get their bends selected.
					if (!_selected || edge.isViewable()) {
						Iterator bendIterator = edge.bendIterator();
						while (bendIterator.hasNext()) {
							/**
							 * Inter-graph: Transmit selected state to all composing path
							 * nodes of this edge.
							 */
							((TSEPNode) bendIterator.next()).setSelected(_selected);
						}
					}
				}
			}
		} else {
			List list = selectedPathNodes();
			TSEPNode pnode;

			/* list.size() shrinks as path nodes deselect themselves */
			for (int i = 0; i < list.size();) {
				pnode = (TSEPNode) list.get(i);
				// The shrink-or-advance rule from selectAllNodes applies here. A path node that
				// stays in the list is stepped over, not retried.
				int size = list.size();

				pnode.setSelected(false);

				/* deselect method failed, maybe path node is not viewable - skip it */
				if (size == list.size()) {
					++i;
				}
			}
		}
	}

	/**
	 * Selects all connectors in this graph., does not change selection status of
	 * anything other than connectors.
	 * 
	 * @param _selected
	 *            Select if true; deselect if false.
	 */
	public void selectAllConnectors(boolean _selected) {
		TSEConnector connector;

		if (_selected) {
			Iterator iterator = nodes().iterator();

			while (iterator.hasNext()) {
				TSENode node = (TSENode) iterator.next();

				for (Iterator connectors = node.connectors().iterator(); connectors
						.hasNext();) {
					connector = (TSEConnector) connectors.next();

					// The node's default connector is never selected by this method. Every other
					// connector of each node is.
					if (node.getDefaultConnector() != connector) {
						connector.setSelected(_selected);
					}
				}
			}
		} else {
			/* connectors will remove themselves from list when deselected */
			List list = selectedConnectors();

			/* list.size() shrinks as connectors deselect themselves */
			for (int i = 0; i < list.size();) {
				connector = (TSEConnector) list.get(i);
				// The shrink-or-advance rule from selectAllNodes applies here. A connector that
				// stays in the list is stepped over, not retried.
				int size = list.size();

				connector.setSelected(false);

				/* deselect method failed, maybe connector is not viewable - skip it */
				if (size == list.size()) {
					++i;
				}
			}
		}
	}

	/**
	 * Deselects all graph objects.
	 */
	public void deselectAll() {
		selectAllNodes(false);
		selectAllEdges(false);
		selectAllEdgeLabels(false);
		selectAllNodeLabels(false);
		selectAllPathNodes(false);
		selectAllConnectors(false);
	}

	// //////////////////////////////////////////////////////////////////////////////
	// GEOMETRY OPERATIONS:
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Composite node bounds Overrides the default implementation to update the
	 * node level bounds of this object in its parent nested graph.
	 */
	protected void notifyParentOnBoundsUpdate() {
		TSGraphMember parent = getParent();
		// Top-level graphs have no parent, and collapsed parents are skipped. Only an expanded
		// parent node has its bounds refreshed, through the nesting manager of the owner manager,
		// which must be a TSEGraphManager.
		if (parent != null && parent.isExpanded()) {
			((TSENestingManager) TSENestingManager
					.getManager((TSEGraphManager) getOwnerGraphManager()))
					.updateOnNestedGraphBoundsChange((TSENode) parent);
		}
	}

	/**
	 * Returns the bounds of all the currently selected node objects.
	 * 
	 * @return The bounds of all selected node objects; returns null if no nodes
	 *         are selected.
	 */
	public TSRect getSelectedNodesBounds() {
		// The first node sets the rectangle and the rest are merged in, so the result is their
		// union. With no selected nodes null is returned, and callers must check for it.
		if (hasSelectedNodes()) {
			TSRect rect = new TSRect();

			Iterator iterator = selectedNodeList.iterator();
			rect.setBounds((((TSENode) iterator.next()))
					.getBounds(4));

			while (iterator.hasNext()) {
				rect.merge((((TSENode) iterator.next())
						.getBounds(4)));
			}

			return rect;
		}

		return null;
	}

	/**
	 * Returns the bounds for all currently selected edge objects.
	 * 
	 * @return The bounds of all selected edges; never null.
	 */
	public TSRect getSelectedEdgesBounds() {
		TSRect rect = new TSRect();
		TSGraphManager graphManager = getOwnerGraphManager();

		/**
		 * Inter-graph: If this graph is a part of a graph hierarchy, and if there
		 * are any intergraph edges connected (at least at one end) to any nodes
		 * within this graph, make sure to use the reference edges (TSEEdge)
		 * belonging to top-level graph.
		 */
		boolean hasBounds = false;
		if (graphManager.intergraphEdges().size() > 0) {
			// Update bounds to intergraph edge if there are any.
			Iterator iterator = graphManager.intergraphEdges().iterator();
			while (iterator.hasNext()) {
				TSEEdge edge = (TSEEdge) iterator.next();
				if (edge.isReachable()
						&& ((TSGEdge) edge).getTransformGraph() == this
						&& edge.isViewable()) {
					if (hasBounds) {
						rect.merge(edge.getBounds(1));
					} else {
						rect.setBounds(edge.getBounds(1));
						hasBounds = true;
					}
				}
			}
		}

		// Update bounds to regular (non intergraph) edge if there are any.
		if (hasSelectedEdges()) {
			Iterator iterator = selectedEdgeList.iterator();
			if (hasBounds) {
				rect.merge((((TSEEdge) iterator.next()))
						.getBounds(1));
			} else {
				rect.setBounds((((TSEEdge) iterator.next()))
						.getBounds(1));
			}

			while (iterator.hasNext()) {
				rect.merge((((TSEEdge) iterator.next())
						.getBounds(1)));
			}

			return rect;
		}

		return rect;
	}

	/**
	 * Returns the bounds for all currently selected node labels.
	 * 
	 * @return The bounds of all currently selected node labels; returns null if
	 *         no node labels are selected.
	 */
	public TSRect getSelectedNodeLabelsBounds() {
		if (hasSelectedNodeLabels()) {
			TSRect rect = new TSRect();

			Iterator iterator = selectedNodeLabelList.iterator();
			rect.setBounds((((TSENodeLabel) iterator.next()))
					.getBounds());

			while (iterator.hasNext()) {
				rect.merge((((TSENodeLabel) iterator.next()))
						.getBounds());
			}

			return rect;
		}

		return null;
	}

	/**
	 * Returns the bounds for all currently selected edge labels.
	 * 
	 * @return The bounds of all currently selected edge labels; never null.
	 */
	public TSRect getSelectedEdgeLabelsBounds() {
		TSRect rect = new TSRect();
		TSGraphManager graphManager = getOwnerGraphManager();

		/**
		 * Inter-graph: If this graph is a part of a graph hierarchy, and if there
		 * are any intergraph edges connected (at least at one end) to any nodes
		 * within this graph, make sure to use the reference edge labels (TSELabel)
		 * belonging to the intergraph edge.
		 */
		boolean hasBounds = false;
		if (graphManager.intergraphEdges().size() > 0) {
			// Update bounds to intergraph label if there are any.
			Iterator iterator = graphManager.intergraphEdges().iterator();
			while (iterator.hasNext()) {
				TSEEdge edge = (TSEEdge) iterator.next();
				if (edge.isReachable()
						&& ((TSGEdge) edge).getTransformGraph() == this
						&& edge.isViewable()) {
					if (hasBounds) {
						rect.merge(edge.getBounds(1));
					} else {
						rect.setBounds(edge.getBounds(1));
						hasBounds = true;
					}
				}
			}
		}

		// Update bounds to regular (non-intergraph) edge label if there are any.
		if (hasSelectedEdgeLabels()) {
			Iterator iterator = selectedEdgeLabelList.iterator();
			if (hasBounds) {
				rect.merge((((TSEEdgeLabel) iterator.next()))
						.getBounds());
			} else {
				rect.setBounds((((TSEEdgeLabel) iterator.next()))
						.getBounds());
			}

			while (iterator.hasNext()) {
				rect.merge((((TSEEdgeLabel) iterator.next()))
						.getBounds());
			}

			return rect;
		}

		return rect;
	}

	/**
	 * Returns the bounds for all currently selected path nodes.
	 * 
	 * @return The bounds of all currently selected path nodes; never null.
	 */
	public TSRect getSelectedPathNodesBounds() {
		TSRect rect = new TSRect();
		TSGraphManager graphManager = getOwnerGraphManager();

		/**
		 * Inter-graph: If this graph is a part of a graph hierarchy, and if there
		 * are any intergraph edges connected (at least at one end) to any nodes
		 * within this graph and have selected path nodes, make sure to use the
		 * reference edge pnodes (TSEPNode) belonging to top-level graph.
		 */
		boolean hasBounds = false;
		if (graphManager.intergraphEdges().size() > 0) {
			for (Iterator i = graphManager.intergraphEdges().iterator(); i
					.hasNext();) {
				TSDEdge edge = (TSDEdge) i.next();
				if (edge.isReachable()
						&& ((TSGEdge) edge).getTransformGraph() == this
						&& edge.isViewable()) {
					for (Iterator j = edge.bendIterator(); j.hasNext();) {
						if (hasBounds) {
							rect.merge(((TSEPNode) j.next()).getBounds());
						} else {
							rect.setBounds(((TSEPNode) j.next()).getBounds());
							hasBounds = true;
						}
					}
				}
			}
		}

		// Update bounds of path nodes belonging to regular (non-intergraph) edge.
		if (hasSelectedPathNodes()) {
			Iterator iterator = selectedPathNodeList.iterator();
			if (hasBounds) {
				rect.merge((((TSEPNode) iterator.next())).getBounds());
			} else {
				rect.setBounds((((TSEPNode) iterator.next())).getBounds());
			}

			while (iterator.hasNext()) {
				rect.merge((((TSEPNode) iterator.next()).getBounds()));
			}

			return rect;
		}

		return rect;
	}

	/**
	 * Returns the bounds for all currently selected connectors.
	 * 
	 * @return The bounds of all currently selected connectors; returns null if no
	 *         connectors are selected.
	 */
	public TSRect getSelectedConnectorsBounds() {
		if (hasSelectedConnectors()) {
			TSRect rect = new TSRect();

			Iterator iterator = selectedConnectorList.iterator();
			rect.setBounds((((TSEConnector) iterator.next())).getBounds());

			while (iterator.hasNext()) {
				rect.merge((((TSEConnector) iterator.next()).getBounds()));
			}

			return rect;
		}

		return null;
	}

	/**
	 * Gets the bounds of the currently selected graph objects. The bounds of an
	 * arbitrary object denote the smallest rectangular region that contains all
	 * the selected graph objects.
	 * 
	 * @return The bounds of the currently selected object(s); returns null if no
	 *         objects are selected.
	 */
	public TSRect getSelectedObjectsBounds() {
		TSRect rect = null;

		// Each branch starts from a kind already known to be non-empty and merges only kinds
		// reported as non-empty. The getters that return null for an empty selection are therefore
		// never merged. With nothing selected the result stays null.
		if (hasSelectedNodes()) {
			rect = getSelectedNodesBounds();

			if (hasSelectedEdges()) {
				rect.merge(getSelectedEdgesBounds());
			}

			if (hasSelectedNodeLabels()) {
				rect.merge(getSelectedNodeLabelsBounds());
			}

			if (hasSelectedEdgeLabels()) {
				rect.merge(getSelectedEdgeLabelsBounds());
			}

			if (hasSelectedPathNodes()) {
				rect.merge(getSelectedPathNodesBounds());
			}

			if (hasSelectedConnectors()) {
				rect.merge(getSelectedConnectorsBounds());
			}
		} else if (hasSelectedEdges()) {
			rect = getSelectedEdgesBounds();

			if (hasSelectedNodeLabels()) {
				rect.merge(getSelectedNodeLabelsBounds());
			}

			if (hasSelectedEdgeLabels()) {
				rect.merge(getSelectedEdgeLabelsBounds());
			}

			if (hasSelectedPathNodes()) {
				rect.merge(getSelectedPathNodesBounds());
			}

			if (hasSelectedConnectors()) {
				rect.merge(getSelectedConnectorsBounds());
			}
		} else if (hasSelectedNodeLabels()) {
			rect = getSelectedNodeLabelsBounds();

			if (hasSelectedEdgeLabels()) {
				rect.merge(getSelectedEdgeLabelsBounds());
			}

			if (hasSelectedPathNodes()) {
				rect.merge(getSelectedPathNodesBounds());
			}

			if (hasSelectedConnectors()) {
				rect.merge(getSelectedConnectorsBounds());
			}
		} else if (hasSelectedEdgeLabels()) {
			rect = getSelectedEdgeLabelsBounds();

			if (hasSelectedPathNodes()) {
				rect.merge(getSelectedPathNodesBounds());
			}

			if (hasSelectedConnectors()) {
				rect.merge(getSelectedConnectorsBounds());
			}
		} else if (hasSelectedPathNodes()) {
			rect = getSelectedPathNodesBounds();

			if (hasSelectedConnectors()) {
				rect.merge(getSelectedConnectorsBounds());
			}
		} else if (hasSelectedConnectors()) {
			rect = getSelectedConnectorsBounds();
		}

		return rect;
	}

	// //////////////////////////////////////////////////////////////////////////////
	// MISCELLEANEOUS OPERATIONS:
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Copies the state of the given object into this graph. The other object
	 * must be a <code>TSEGraph</code> object, or be derived from it.
	 * 
	 * @param _other
	 *            The other <code>Object</code>.
	 */
	public void copy(Object _other) {
		// A null argument fails with a NullPointerException on getClass. Any other argument that
		// is not a TSEGraph throws ClassCastException naming its class.
		if (!(_other instanceof TSEGraph)) {
			throw new ClassCastException(_other.getClass().getName());
		}

		super.copy(_other);

		// initialize runs after super.copy, so the copy starts deselected with its own new, empty
		// selection lists rather than those of _other. The default UI it creates is then replaced
		// by a clone of the other graph's UI, which must exist. setUI makes this graph the clone's
		// owner.
		initialize();

		/* use a clone of the other graph's UI */
		setUI((TSEObjectUI) ((TSEGraph) _other).getUI().clone());
	}

	/**
	 * Saves the bounds of the visible area of this <code>TSEGraph</code>. This
	 * can be used to reset the graphics content bounds on this graph.
	 * 
	 * @param bounds
	 *            Bounds of the visible area of this <code>TSEGraph</code> when
	 *            it was newly created.
	 */
	public void setOriginalVisibleBounds(TSConstRect bounds) {
		// Null clears the stored bounds. Otherwise a new TSConstRect is built from the argument
		// instead of keeping the caller's instance.
		if (bounds == null) {
			originalVisibleBounds = null;
		} else {
			originalVisibleBounds = new TSConstRect(bounds);
		}
	}

	/**
	 * Returns the saved bounds of the visible area of this
	 * <code>TSEGraph</code>.
	 * 
	 * @return Bounds of the visible area of this graph when this graph was newly
	 *         created.
	 * 
	 * @see #setOriginalVisibleBounds(TSConstRect)
	 */
	public TSConstRect getOriginalVisibleBounds() {
		return originalVisibleBounds;
	}

	/**
	 * Maps old class names used in GET files to the new names in use.
	 */
	public String mapGET3ClassName(String _className) {
		// A null name is returned as is, without reaching the superclass mapping.
		if (_className == null) {
			return _className;
		}

		// The rewrites are applied in sequence to the same string. The result then goes through
		// the superclass mapping too, so the renames of both classes are applied.
		_className = TSSystem.replace(_className, "ralrotro.editor.", //$NON-NLS-1$
				"com.ralrotro.editor.ui."); //$NON-NLS-1$

		_className = TSSystem.replace(_className, "TSELabelUI", //$NON-NLS-1$
				"TSEEdgeLabelUI"); //$NON-NLS-1$

		_className = TSSystem.replace(_className, "TSEDefaultLabelUI", //$NON-NLS-1$
				"TSEDefaultEdgeLabelUI"); //$NON-NLS-1$

		return super.mapGET3ClassName(_className);
	}

	/**
	 * Writes the object in the GET file format. An object of a type derived from
	 * <code>TSEGraph</code> should use this to save itself.
	 * 
	 * @param graphObjectTable
	 *            The table storing all graph object IDs for object references
	 *            written out to the stream.
	 * @param buffWriter
	 *            Writer to write to.
	 * @exception IOException
	 *                when an I/O error occurs while writing to
	 *                <code>buffWriter</code>.
	 */
	public void internalWrite(TSGraphObjectTable graphObjectTable,
			Writer buffWriter) throws IOException {
		super.internalWrite(graphObjectTable, buffWriter);

		// The UI block follows the superclass data, written as "ui:" and the UI contents wrapped
		// in braces. A reader has to expect it in that position, and getUI must not be null here.
		buffWriter.write("ui:\n"); //$NON-NLS-1$
		buffWriter.write("{\n"); //$NON-NLS-1$
		getUI().write(graphObjectTable, buffWriter);
		buffWriter.write("}\n"); //$NON-NLS-1$
	}

	/**
	 * Creates a GMF reader for reading instances of this class from files in GMF
	 * format.
	 * <p>
	 * Override this method in derived classes to construct and return GMF reader
	 * objects of the corresponding type.
	 * 
	 * @param reader
	 *            The underlying reader used by the GMF reader to read the input
	 *            file.
	 * @return The GMF reader corresponding to this class.
	 */
	protected TSGMFReader newGMFReader(Reader reader) {
		return new TSEGMFReader(reader);
	}

	/**
	 * Creates a GMF writer for writing instances of this class in files in GMF
	 * format.
	 * <p>
	 * Override this method in derived classes to construct and return GMF writer
	 * objects of the corresponding type.
	 * 
	 * @param writer
	 *            The underlying writer used by the GMF writer to write to the
	 *            output file.
	 * @return The GMF writer corresponding to this class.
	 */
	protected TSGMFWriter newGMFWriter(Writer writer) {
		return new TSEGMFWriter(writer);
	}

	// //////////////////////////////////////////////////////////////////////////////
	// TSEInspectable IMPLEMENTATION:
	// //////////////////////////////////////////////////////////////////////////////

	/**
	 * Adds <code>TSEInspectorPropertyID</code> objects that represent the
	 * properties of this <code>TSEInspectable</code> object.
	 * 
	 * @param list
	 *            a <code>List</code> of <code>TSEInspectorPropertyID</code>
	 *            objects.
	 */
	public void getInspectorPropertyIDs(List list) {
		list.add(NAME_ID);
		list.add(NODES_ID);
		list.add(EDGES_ID);
		list.add(LABELS_ID);
		list.add(CHILD_GRAPHS_ID);

		// The graph's five IDs are always added first, followed by any the UI adds.
		if (graphUI != null) {
			graphUI.getInspectorPropertyIDs(list);
		}
	}

	/**
	 * Gets the <code>TSEInspectorProperty</code> object for the given
	 * <code>TSEInspectorPropertyID</code>.
	 * 
	 * @param id
	 *            a <code>TSEInspectorPropertyID</code> object corresponding to
	 *            this <code>TSEGraph</code>.
	 * @return a <code>TSEInspectorProperty</code> object corresponding to the
	 *         given <code>TSEInspectorPropertyID</code>, or null if the object
	 *         does not exist.
	 */
	public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
		// This graph's own IDs are tested before the UI is asked, so a UI property with an equal
		// ID is never returned from here.
		if (id.equals(NAME_ID)) {
			// A tag that is not a String, including a null tag, yields an empty name.
			if (getTag() instanceof String) {
				return new TSEInspectorProperty(new String((String) getTag()));
			}
			return new TSEInspectorProperty(new String());
		}

		if (id.equals(NODES_ID)) {
			return new TSEInspectorProperty(new Integer(numberOfNodes()), false);
		}

		if (id.equals(EDGES_ID)) {
			return new TSEInspectorProperty(new Integer(numberOfEdges()), false);
		}

		// Node and edge label counts are summed into one value.
		if (id.equals(LABELS_ID)) {
			return new TSEInspectorProperty(new Integer(
					numberOfNodeLabels() + numberOfEdgeLabels()), false);
		}

		// If numberOfGraphs() returns 3, the inspector shows 2.
		if (id.equals(CHILD_GRAPHS_ID)) {
			// subtracting one corrects inclusion of this graph
			return new TSEInspectorProperty(new Integer(numberOfGraphs() - 1),
					false);
		}

		if (graphUI != null) {
			TSEInspectorProperty inspectorProperty = graphUI
					.getInspectorProperty(id);
			if (inspectorProperty != null) {
				return inspectorProperty;
			}
		}

		return null;
	}

	/**
	 * Sets the <code>TSEInspectorProperty</code> object for the given
	 * <code>TSEInspectorPropertyID</code>.
	 * 
	 * @param id
	 *            a <code>TSEInspectorPropertyID</code> object corresponding to
	 *            this <code>TSEGraph</code>.
	 * @param property
	 *            a <code>TSEInspectorProperty</code> object corresponding to the
	 *            given <code>TSEInspectorPropertyID</code>.
	 * @return a non-zero <code>int</code> if the value could be set; 0
	 *         otherwise.
	 */
	public int setInspectorProperty(TSEInspectorPropertyID id,
			TSEInspectorProperty property) {
		if (id.equals(NAME_ID)) {
			// The value must be a String or null, or the cast throws ClassCastException. A name
			// change always reports 1 and never reaches the UI.
			setTag((String) property.getValue());
			return 1;
		}

		// Only IDs other than the name fall through to the UI, and its non-zero result is passed
		// on unchanged.
		if (graphUI != null) {
			int result = graphUI.setInspectorProperty(id, property);
			if (result != 0) {
				return result;
			}
		}

		return 0;
	}

	// ///////////////////////////////////////
	// TSEObject methods
	// ///////////////////////////////////////

	/**
	 * Returns the graph window instance of the containing graph editor.
	 * 
	 * @return Graph window instance of the editor.
	 */
	public TSEGraphWindow getGraphWindow() {
		// A graph outside any manager ends in a NullPointerException here, and a manager of
		// another type in a ClassCastException.
		return ((TSEGraphManager) getOwnerGraphManager()).getGraphWindow();
	}

	/**
	 * Returns the level number in the containing graph manager's graph hierarchy
	 * that this object is at.
	 * 
	 * @return 2 always.
	 */
	public int levelNumber() {
		// The value is 2 however deeply this graph is nested.
		return 2;
	}

	// ////////////////////////////////////////
	// methods unique to this class

	/**
	 * Expand all composite nodes in this <code>TSEGraph</code>.
	 */
	public void expandAll() {
		expandCollapseAll(true, false);
	}

	/**
	 * Collapse all composite nodes in this <code>TSEGraph</code>.
	 */
	public void collapseAll() {
		expandCollapseAll(false, false);
	}

	/**
	 * Expand the selected composite nodes in this <code>TSEGraph</code>.
	 */
	public void expandSelected() {
		expandCollapseAll(true, true);
	}

	/**
	 * Collapse the selected composite nodes in this <code>TSEGraph</code>.
	 */
	public void collapseSelected() {
		expandCollapseAll(false, true);
	}

	/**
	 * Expand or collapse all composite nodes in this graph.
	 * 
	 * @param expand
	 *            set to <code>true</code> to expand them, or to
	 *            <code>false</code> to collapse them.
	 * 
	 * @param selectedOnly
	 *            set to <code>true</code> to perform expansion/collapse only on
	 *            currently selected objects.
	 */
	void expandCollapseAll(boolean expand, boolean selectedOnly) {
		TSCommand command;
		if (expand) {
			// The command receives the inverse of selectedOnly, so true here becomes false for the
			// command.
			command = new TSEExpandCommand(this, true, !selectedOnly);
		} else {
			command = new TSECollapseCommand(this, true, !selectedOnly);
		}

		// The command is handed to the graph window. A graph whose manager has no window ends in a
		// NullPointerException here.
		getGraphWindow().transmit(command);
	}
}
