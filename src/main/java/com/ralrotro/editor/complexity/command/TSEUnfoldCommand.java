package com.ralrotro.editor.complexity.command;

import com.ralrotro.complexity.TSComplexityManager;
import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.complexity.command.TSUnfoldCommand;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.complexity.TSEFoldingManager;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.command.TSCommand;
import com.ralrotro.util.command.TSGroupCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p>
 * The command is used to unfold a folder node.
 * </p>
 */

public class TSEUnfoldCommand extends TSUnfoldCommand {
    /**
     * Reference to a folder node that we unfold in the command.
     */
    TSENode folderNode;
    
    
    /**
     * The list of nodes that are unfolded.
     */
    List resultNodes;
    
    
    /**
     * List of child unfold commands.  Used to handle the case where
     * we select multiple folder nodes to unfold.
     */
    TSGroupCommand childCommands;
    
    
    /**
     * Remember whether compress meta edges
     * is on or off, and retain this same state in undo/redo.
     */
    boolean compressMetaEdges;
    
    /**
     * Center of the folder node before unfolding, restored on undo.
     */
    TSPoint savedCenter;

    /**
     * The graph the folder node was in before it was unfolded; undo puts it back there.
     */
    TSEGraph folderGraph;
    
    /**
     * Constructs <code>TSEUnfoldCommand</code> that works on selected objects in a graph.
     * It searches recursively all the child graphs to find folder nodes.
     * @param graph TSEGraph whose selected objects are used to build the folder node list
     * @param includeNested if true, the command is applied recursively to all folder nodes
     *              on all levels of the graph hierarchy
     *
     */
    public TSEUnfoldCommand(TSEGraph graph, boolean includeNested) {
        this(graph, includeNested, false);
    }
    
    /**
     * Constructs <code>TSEUnfoldCommand</code> that works on selected objects in a graph.
     * It searches recursively all the child graphs to find folder nodes.
     * @param graph TSEGraph whose selected objects are used to build the folder node list
     * @param includeNested if true, the command is applied recursively to all folder nodes
     *              on all levels of the graph hierarchy
     * @param allNodes unfold all folder node under the graph.
     *
     */
    public TSEUnfoldCommand(TSEGraph graph, boolean includeNested, boolean allNodes) {
        folderNode = null;
        resultNodes = null;
        savedCenter = null;
        // A group is always created here. folderNode stays null, so do, redo and undo act through
        // the child commands.
        childCommands = new TSGroupCommand(); // create the list of child commands.
        
        setChildCommand(false); // this command doesn't have parents.
        // graphs works as a queue: the given graph first, then its nested graphs when
        // includeNested is set.
        List graphs = new Vector();
        graphs.add(graph);
        if(includeNested) {
            TSNestingManager.buildAllNestedGraphList(graph, graphs, false);
        }
        
        // Graphs are taken from the front while allNodes can append more, so the loop ends only
        // once no folder adds a child graph.
        while(!graphs.isEmpty()) {
            TSEGraph g = (TSEGraph)graphs.remove(0);
            Iterator nodeIter = null;
            if(allNodes) {
                nodeIter = g.nodes().iterator();
            } else {
                nodeIter = g.selectedNodes().iterator();
            }
            while(nodeIter.hasNext()) {
                TSENode node = (TSENode)nodeIter.next();
                if(node.isFolderNode()) {
                    if(allNodes) {
                        // With allNodes, a folder's child graph that isNested reports as not
                        // nested is queued with its own nested graphs. Folder nodes inside it are
                        // then visited too.
                        if(node.getChildGraph() != null && !TSNestingManager.isNested((TSEGraph)node.getChildGraph())) {
                            
                            TSEGraph childGraph = (TSEGraph)node.getChildGraph();
                            graphs.add(childGraph);
                            TSNestingManager.buildAllNestedGraphList(childGraph, graphs, false);
                            
                        }
                    }
                    // One child command per folder node, marked as a child so it leaves the window
                    // selection alone.
                    TSUnfoldCommand uc = new TSEUnfoldCommand(node);
                    uc.setChildCommand(true);
                    childCommands.add(uc); // add the child command
                }
            }
            
        }
        
    }
    
    
    /**
     * Constructs <code>TSEUnfoldCommand</code> to unfold specified folder node.
     * @param node folder node to unfolded
     */
    public TSEUnfoldCommand(TSENode node) {
        folderNode = null;
        resultNodes = null;
        savedCenter = null;
        
        setChildCommand(false);
        // For a non-folder node both folderNode and childCommands stay null, so do, redo and undo
        // do nothing.
        if(node.isFolderNode()) { // can only unfold a folder node.
            // store the compress meta edges
            // state for use in undo.
            compressMetaEdges = ((TSEGraphManager)node.getOwner().getOwner()).isCompressMetaEdges();
            
            folderNode = node;
            if(folderNode.getChildGraph() != null) {
                // This is a snapshot of the child graph's nodes. doAction replaces it with the
                // manager's result list.
                resultNodes = new Vector(folderNode.getChildGraph().nodes());
            }
        }
    }
    
    
    /**
     * Constructs <code>TSEUnfoldCommand</code> to unfold folder node of each element of the specified list.
     * @param nlist the node list to be processed
     */
    public TSEUnfoldCommand(List nlist) {
        // The list must be non-empty. Non-folder nodes are skipped, so the group can end up with
        // fewer commands than nodes.
        TSSystem.tsAssert(nlist != null && nlist.size() > 0);
        folderNode = null;
        setChildCommand(false); // this command doesn't have parents.
        childCommands = new TSGroupCommand(); // create the list of child commands.
        TSEUnfoldCommand uc = null;
        
        for(Iterator iter = nlist.iterator(); iter.hasNext();) {
            TSENode node = (TSENode)iter.next();
            if(node.isFolderNode()) {
                uc = new TSEUnfoldCommand(node);
                uc.setChildCommand(true);
                childCommands.add(uc); // add the child command
            }
        }
    }
    
    
    /**
     * Unfolds the folder node.
     */
    
    protected void doAction() throws Throwable {
        if(folderNode != null) {
            TSEGraph theGraph = (TSEGraph)folderNode.getOwnerGraph();
            folderGraph = theGraph;
            TSComplexityManager cm = (TSEFoldingManager)TSEFoldingManager.getManager((TSEGraphManager)(theGraph.getOwner()));
            // The center is saved before unfolding, since undo puts the folder node back at this
            // point.
            savedCenter = new TSPoint(folderNode.getLocalCenter());
            ((TSEFoldingManager)cm).unfold(folderNode, true);
            
            // Only the top-level command clears the selection. Child commands skip it so the
            // selections from sibling unfolds add up.
            if(!isChildCommand()) {
                TSEGraphWindow window = getGraphWindow();
                if(window != null) {
                    window.deselectAll(false);
                }
            }
            // The manager's result is kept for undo, which folds these nodes back, and for
            // getAffectedObjects.
            resultNodes = cm.getResultNodeList();
            for(Iterator iter = cm.getResultEdgeList().iterator(); iter.hasNext();) {
                TSEEdge e = (TSEEdge)iter.next();
                e.setSelected(true);
                e.setLabelsSelected(true); // select all labels to be updated with bounds
            }
            for(Iterator iter = resultNodes.iterator(); iter.hasNext();) {
                TSENode n = (TSENode)iter.next();
                n.setSelected(true);
                n.setLabelsSelected(true); // select all labels to be updated with bounds
            }
            theGraph.getGraphWindow().fireGraphChangeEvent(3, false);
            theGraph.getGraphWindow().fireGraphChangeEvent(2, true);
        } else if(childCommands != null) {
            if(!isChildCommand()) {
                TSEGraphWindow window = getGraphWindow();
                if(window != null) {
                    window.deselectAll(false);
                }
            }
            childCommands.execute();
        }
    }
    
    /*
     * Unfolds the folder node again.
     */
    protected void redoAction() throws Throwable {
        if(folderNode != null) {
            TSEGraph theGraph = (TSEGraph)folderNode.getOwnerGraph();
            TSEGraphManager gm = (TSEGraphManager)theGraph.getOwner();
            
            // See if meta-edge compression was enabled during
            // initial unfolding.  If so, then enable it for duration of command.
            boolean originalCompressionOn = gm.isCompressMetaEdges();
            // The compression setting from the first unfold applies only for this redo. It is
            // restored before leaving the branch.
            gm.setCompressMetaEdges(compressMetaEdges);
            TSComplexityManager cm = (TSEFoldingManager)TSEFoldingManager.getManager(gm);
            
            
            ((TSEFoldingManager)cm).unfold(folderNode, true);
            resultNodes = cm.getResultNodeList();
            if(!isChildCommand()) {
                TSEGraphWindow window = getGraphWindow();
                if(window != null) {
                    window.deselectAll(false);
                }
            }
            for(Iterator iter = cm.getResultEdgeList().iterator(); iter.hasNext();) {
                TSEEdge e = (TSEEdge)iter.next();
                e.setSelected(true);
                e.setLabelsSelected(true); // select all labels to be updated with bounds
            }
            for(Iterator iter = resultNodes.iterator(); iter.hasNext();) {
                TSENode n = (TSENode)iter.next();
                n.setSelected(true);
                n.setLabelsSelected(true); // select all labels to be updated with bounds
            }
            theGraph.getGraphWindow().fireGraphChangeEvent(3, false);
            theGraph.getGraphWindow().fireGraphChangeEvent(2, true);
            
            gm.setCompressMetaEdges(originalCompressionOn);
        } else if(childCommands != null) {
            if(!isChildCommand()) {
                TSEGraphWindow window = getGraphWindow();
                if(window != null) {
                    window.deselectAll(false);
                }
            }
            childCommands.redo();
        }
    }
    
    /**
     * Removes nodes of unfolded graph and inserts the folder node from which the graph
     * is taken.
     */
    protected void undoAction() throws Throwable {
        if(folderNode != null) {
            TSEGraphManager gm = (TSEGraphManager)folderGraph.getOwner();
            
            // See if meta-edge compression was enabled during
            // initial unfolding.  If so, then enable it for duration of command.
            boolean originalCompressionOn = gm.isCompressMetaEdges();
            // The compression setting from the first unfold applies only for this undo. It is
            // restored before leaving the branch.
            gm.setCompressMetaEdges(compressMetaEdges);
            
            // The folder node must be back in its owner graph before fold gathers resultNodes into
            // it.
            folderGraph.insert(folderNode);
            TSEFoldingManager fold = (TSEFoldingManager)TSEFoldingManager.getManager(gm);
            fold.fold(folderNode, resultNodes, true);
            // The center is set after folding, so the node ends at the center it had before the
            // unfold.
            folderNode.setLocalCenter(savedCenter);
            if(!isChildCommand()) {
                TSEGraphWindow window = getGraphWindow();
                if(window != null) {
                    window.deselectAll(false);
                }
            }
            folderNode.setSelected(true);
            folderGraph.getGraphWindow().fireGraphChangeEvent(2, false);
            folderGraph.getGraphWindow().fireGraphChangeEvent(3, true);
            gm.setCompressMetaEdges(originalCompressionOn);
        } else if(childCommands != null) {
            if(!isChildCommand()) {
                TSEGraphWindow window = getGraphWindow();
                if(window != null) {
                    window.deselectAll(false);
                }
            }
            childCommands.undo();
        }
    }
    
    /**
     * Returns list of affected objects - the nodes with their labels,
     * followed by their edges with labels.
     *
     * @return list of affected objects
     *
     */
    public List getAffectedObjects() {
        List flist = new Vector();
        List elist = new Vector();
        if(folderNode != null) {
            // When done, the unfolded nodes are reported. Otherwise the folder node is. Nodes and
            // their labels come first, then all collected edges with their labels. Duplicate edges
            // are not removed.
            if(getState() == TSCommand.DONE) {
                for(Iterator iter = resultNodes.iterator(); iter.hasNext();) {
                    TSENode n = (TSENode)iter.next();
                    flist.add(n);
                    flist.addAll(n.labels());
                    elist.addAll(n.buildIncidentIntergraphEdgeList(true, true, false, true));
                    elist.addAll(n.inEdges());
                    elist.addAll(n.outEdges());
                }
            } else {
                flist.add(folderNode);
                flist.addAll(folderNode.labels());
                elist.addAll(folderNode.buildIncidentIntergraphEdgeList(true, true, false, true));
                elist.addAll(folderNode.inEdges());
                elist.addAll(folderNode.outEdges());
            }
            for(Iterator iter = elist.iterator(); iter.hasNext();) {
                TSEEdge e = (TSEEdge)iter.next();
                flist.add(e);
                flist.addAll(e.labels());
            }
        } else if(childCommands != null) {
            // A group reports what its child commands report.
            flist = childCommands.getAffectedObjects();
        }
        return flist;
    }
    
    
    TSEGraphWindow getGraphWindow() {
        TSEGraphWindow window = null;
        if(folderNode != null) {
            TSEGraph parentGraph = (TSEGraph)folderNode.getOwnerGraph();
            if(parentGraph != null) {
                window = ((TSEGraphManager)parentGraph.getOwner()).getGraphWindow();
            }
        } else if(childCommands != null && !childCommands.getCommandList().isEmpty()) {
            // A group takes the window of its first child command.
            window = ((TSEUnfoldCommand)childCommands.getCommandList().get(0)).getGraphWindow();
        }
        return window;
    }
    
    /**
     * Disposes the folder node this command holds. A group holds none, so it disposes nothing
     * here.
     */
    protected void doCleanup() {
        if(folderNode != null) {
            folderNode.dispose();
        }
    }
    
}
