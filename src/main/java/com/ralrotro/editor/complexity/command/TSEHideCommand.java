package com.ralrotro.editor.complexity.command;

import com.ralrotro.complexity.TSHidingManager;
import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.complexity.command.TSHideCommand;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.complexity.TSEHidingManager;
import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSSystem;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 *
 * Hide command can hide nodes or edges. The command also includes a hide of all meta edges associated with
 * a node.
 */
public class TSEHideCommand extends TSHideCommand {
    
    /**
     * 	The graph on which the hide will be performed
     */
    TSEGraph graph;
    
    /**
     *	The list of nested graphs for recursive hiding
     */
    List nestedGraphs;
    
    /**
     *	Specify whether hiding should be recursive
     */
    boolean includeNested;
    
    /**
     *	The list of edges to be hidden in the graph
     *	If hide is not recursive the list contains the edges to be hidden in the top level graph
     else it contains a list of lists corresponding to edges to be hidden in each of the nested graphs in order
     *  of nestedGraphs
     */
    List edgesToHide;
    
    /**
     *	The list of edges affected after hide operation
     */
    List affectedEdges;
    
    /**
     *	The list of nodes to be hidden in the graph
     *	If hide is not recursive the list contains the nodes to be hidden in the top level graph
     else it contains a list of lists corresponding to nodes to be hidden in each of the nested graphs in order
     *  of nestedGraphs
     */
    List nodesToHide;
    
    /**
     *	The list of nodes affected after hide operation
     */
    List affectedNodes;
    
    /**
     *	Flag whether meta-edge compression was On during hide command setup.
     *	It is used to properly preserve state during undo/redo.
     */
    boolean compressMetaEdges;
    
    
    /**
     *	Constructs <code>Hide</code> command to hide objects which are
     *  selected.
     *
     *  @param graph the TSEGraph on which the command will be performed.
     *  @param hideRecursively whether to hide selected objects in nested graphs as well
     */
    public TSEHideCommand(TSEGraph graph, boolean hideRecursively) {
        this.graph = graph;
        includeNested = hideRecursively;
        // Captured at construction so redo and undo can run with the same meta-edge compression
        // setting as the first hide, even if the manager's setting changes in between.
        compressMetaEdges = ((TSEGraphManager)graph.getOwner()).isCompressMetaEdges();
        
        // assume no selected items
        edgesToHide = null;
        nodesToHide = null;
        affectedEdges = new Vector();
        affectedNodes = new Vector();
        
        // hide recursively, hide all selected nodes and edges in all graphs
        if(hideRecursively) {
            nestedGraphs = new TSDList();
            TSNestingManager.buildAllNestedGraphList(graph, nestedGraphs, false);
            // The top graph goes in at index 0 so it is handled first. nestedGraphs, edgesToHide
            // and nodesToHide stay parallel: entry i of each belongs to the same graph.
            nestedGraphs.add(0, graph);
            ListIterator iter = nestedGraphs.listIterator();
            edgesToHide = new Vector();
            nodesToHide = new Vector();
            while(iter.hasNext()) {
                TSEGraph fromGraph = (TSEGraph)iter.next();
                // The selection is copied because deselectAll below clears it. Without the copy,
                // the lists would lose the objects to hide.
                Vector edges = new Vector(fromGraph.selectedEdges());
                Vector nodes = new Vector(fromGraph.selectedNodes());
                // A graph with nothing selected is dropped through the iterator, so the parallel
                // lists get no empty entry. Removing through the iterator also keeps the loop
                // going.
                if(edges.size() != 0 || nodes.size() != 0 ) {
                    edgesToHide.add(edges);
                    nodesToHide.add(nodes);
                    affectedEdges.addAll(edges);
                    affectedNodes.addAll(nodes);
                } else {
                    // need to remove the graph from the list
                    iter.remove();
                }
                // Every visited graph is deselected, including those just removed from the list.
                fromGraph.deselectAll();
            }
        } else {
            nestedGraphs = null;
            edgesToHide = new Vector(graph.selectedEdges());
            nodesToHide = new Vector(graph.selectedNodes());
            affectedEdges.addAll(edgesToHide);
            affectedNodes.addAll(nodesToHide);
        }
    }
    
    /**
     * Create <code>Hide</code> command for given nodes and edges.
     * Either list may be null.
     */
    public TSEHideCommand(List nodes, List edges) {
        // At least one list must have elements, because the owner graph is read from the first
        // node or, failing that, the first edge.
        TSSystem.tsAssert((nodes != null && nodes.size() > 0) || (edges != null && edges.size() > 0));
        // Only one null list is replaced. The assertion above already requires the other list to
        // have elements.
        if(nodes == null) {
            nodes = new TSDList();
        } else if(edges == null) {
            edges = new TSDList();
        }
        // will hide in the graph each node is hiding
        includeNested = false;
        nodesToHide = nodes;
        edgesToHide = edges;
        affectedEdges = new Vector();
        affectedNodes = new Vector();
        affectedEdges.addAll(edges);
        affectedNodes.addAll(nodes);
        // add meta-edges associated with 'to be' removed nodes
        for(Iterator iter = nodes.iterator(); iter.hasNext();) {
            TSENode n = (TSENode)iter.next();
            affectedEdges.addAll(n.inEdges());
            affectedEdges.addAll(n.outEdges());
        }
        
        // Every node and edge is hidden in this one graph, taken from the first node, or from the
        // first edge when there are no nodes.
        if(nodes.size() != 0) {
            graph = (TSEGraph)((TSENode)nodes.get(0)).getOwner();
        } else {
            graph = (TSEGraph)((TSEEdge)edges.get(0)).getOwner();
        }
        compressMetaEdges = ((TSEGraphManager)graph.getOwner()).isCompressMetaEdges();
    }
    
    /**
     *	Hides the edges and nodes in the list
     */
    
    
    protected void doAction() throws Throwable {
        TSEHidingManager hidingManager = (TSEHidingManager)TSEHidingManager.getManager((TSEGraphManager)graph.getOwner());
        
        if(includeNested) {
            ListIterator nestedIter = this.nestedGraphs.listIterator();
            ListIterator nodesIter = this.nodesToHide.listIterator();
            ListIterator edgesIter = this.edgesToHide.listIterator();
            // theGraph ends as the last graph processed. It stays null when no graph had a
            // selection. The change event is fired only once, through that graph's window.
            TSEGraph theGraph = null;
            List theNodes = null;
            List theEdges = null;
            // The three iterators advance in lockstep, which relies on the lists being aligned by
            // the constructor.
            while(nestedIter.hasNext()) {
                theGraph = (TSEGraph)nestedIter.next();
                theEdges = (List)edgesIter.next();
                theNodes = (List)nodesIter.next();
                // hide the nodes and edges, redirect meta-edges,
                // hide all meta-edges associated with nodes and
                // hide all children recrsively as well
                hidingManager.hide(theGraph, theNodes, theEdges);
                // affected nodes get modified so use temp list
                // until hide is finished
                theNodes.clear();
                theEdges.clear();
                // The lists are refilled in place with the manager's result. Since they are the
                // very lists held in nodesToHide and edgesToHide, redo and undo later work on this
                // result rather than on the original selection.
                theNodes.addAll(hidingManager.getResultNodeList());
                theEdges.addAll(hidingManager.getResultEdgeList());
            }
            /* some nodes could have been hidden and not displayed */
            if(theGraph!=null) {
                theGraph.getGraphWindow().fireGraphChangeEvent(2, true);
            }
        } else {
            
            hidingManager.hide(graph, nodesToHide, edgesToHide);
            // affected nodes get modified so use temp list
            // until hide is finished
            nodesToHide.clear();
            edgesToHide.clear();
            // As in the nested branch, redo and undo later use the manager's result, not the
            // selection.
            nodesToHide.addAll(hidingManager.getResultNodeList());
            edgesToHide.addAll(hidingManager.getResultEdgeList());
            
            graph.getGraphWindow().fireGraphChangeEvent(2, true);
        }
    }
    
    
    /**
     * Perform hide but do not collapse meta-edges related to hidden
     * nodes as this information has already been saved before.  The
     * list of affected nodes has also already been created from the state before
     * the first hide (ie. in constructor).
     */
    protected void redoAction() throws Throwable {
        TSEGraphManager gm = (TSEGraphManager)graph.getOwner();
        
        // See if meta-edge compression was enabled during
        // initial hiding.  If so, then enable it for duration of command.
        boolean originalCompressionOn = gm.isCompressMetaEdges();
        // The compression setting from construction applies only while this redo runs. The
        // caller's setting is put back at the end.
        gm.setCompressMetaEdges(compressMetaEdges);
        TSHidingManager hidingManager = (TSEHidingManager)TSEHidingManager.getManager(gm);
        
        // The lists now hold the result of the first hide.
        if(includeNested) {
            ListIterator nestedIter = this.nestedGraphs.listIterator();
            ListIterator edgesIter = this.edgesToHide.listIterator();
            ListIterator nodesIter = this.nodesToHide.listIterator();
            TSEGraph theGraph = null;
            while(nestedIter.hasNext()) {
                theGraph = (TSEGraph)nestedIter.next();
                List edges = (List)edgesIter.next();
                List nodes = (List)nodesIter.next();
                // hide the nodes and edges, redirect meta-edges,
                // hide all meta-edges associated with nodes and
                // hide all children recursively as well
                hidingManager.hide(theGraph, nodes, edges);
            }
            if(theGraph!=null) {
                theGraph.getGraphWindow().fireGraphChangeEvent(2, true);
            }
        } else {
            
            hidingManager.hide(graph, nodesToHide, edgesToHide);
            graph.getGraphWindow().fireGraphChangeEvent(2, true);
        }
        gm.setCompressMetaEdges(originalCompressionOn);
    }
    
    
    /**
     * Undo hide but do not recreate meta-edges related to hidden nodes as this
     * information has already been saved before.
     */
    
    protected void undoAction() throws Throwable {
        TSEGraphManager gm = (TSEGraphManager)graph.getOwner();
        
        // See if meta-edge compression was enabled during
        // initial hiding.  If so, then enable it for duration of command.
        boolean originalCompressionOn = gm.isCompressMetaEdges();
        // The compression setting from construction applies only while this undo runs. The
        // caller's setting is put back at the end.
        gm.setCompressMetaEdges(compressMetaEdges);
        
        TSHidingManager hidingManager = (TSEHidingManager)TSEHidingManager.getManager(gm);
        
        
        if(includeNested==false) {
            hidingManager.unhide(graph,nodesToHide,edgesToHide, false);
            graph.getGraphWindow().fireGraphChangeEvent(2, true);
            // The selection is cleared first, so that afterwards only the restored nodes, their
            // intergraph edges and the restored edges are selected.
            graph.getGraphWindow().deselectAll(false);
            for(Iterator iter = nodesToHide.iterator(); iter.hasNext();) {
                TSENode n = (TSENode)iter.next();
                n.setSelected(true);
                n.setLabelsSelected(true);
                List edges = n.buildIncidentIntergraphEdgeList(true,true,true,true);
                Iterator iter2 = edges.iterator();
                while(iter2.hasNext()) {
                    TSEEdge e = (TSEEdge)iter2.next();
                    e.setSelected(true);
                    e.setLabelsSelected(true);
                }
            }
            for(Iterator iter = edgesToHide.iterator(); iter.hasNext();) {
                TSEEdge e = (TSEEdge)iter.next();
                e.setSelected(true);
                e.setLabelsSelected(true);
            }
            graph.getGraphWindow().fireGraphChangeEvent(3, true);
        } else {
            ListIterator nestedIter = this.nestedGraphs.listIterator();
            ListIterator edgesIter = this.edgesToHide.listIterator();
            ListIterator nodesIter = this.nodesToHide.listIterator();
            TSEGraph theGraph = null;
            // The selection is cleared once, through the top graph's window, before any graph is
            // unhidden. Otherwise selections made inside the loop would be lost.
            graph.getGraphWindow().deselectAll(false);
            while(nestedIter.hasNext()) {
                theGraph = (TSEGraph)nestedIter.next();
                List nodes = (List)nodesIter.next();
                List edges = (List)edgesIter.next();
                hidingManager.unhide(theGraph,nodes,edges, false);
                for(Iterator iter = nodes.iterator(); iter.hasNext();) {
                    TSENode n = (TSENode)iter.next();
                    n.setSelected(true);
                    n.setLabelsSelected(true);
                    List iedges = n.buildIncidentIntergraphEdgeList(true,true,true,true);
                    Iterator iter2 = iedges.iterator();
                    while(iter2.hasNext()) {
                        TSEEdge e = (TSEEdge)iter2.next();
                        e.setSelected(true);
                        e.setLabelsSelected(true);
                    }
                }
                for(Iterator iter = edges.iterator(); iter.hasNext();) {
                    TSEEdge e = (TSEEdge)iter.next();
                    e.setSelected(true);
                    e.setLabelsSelected(true);
                }
            }
            // Both events go only through the last graph's window, and none is fired when the list
            // is empty.
            if(theGraph!=null) {
                theGraph.getGraphWindow().fireGraphChangeEvent(2, true);
                theGraph.getGraphWindow().fireGraphChangeEvent(3, true);
            }
        }
        gm.setCompressMetaEdges(originalCompressionOn);
    }
    
    
    public boolean isCoalesced() { return true; }
    
}
