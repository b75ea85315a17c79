package com.ralrotro.editor.complexity;

import com.ralrotro.complexity.TSExpandedNodeExtension;
import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.complexity.command.TSECollapseCommand;
import com.ralrotro.editor.complexity.command.TSEExpandCommand;
import com.ralrotro.editor.ui.TSEChildGraphUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSRect;

import java.util.Iterator;

/**
 * A class to coordinate the management of nesting/collapsing of expanded nodes
 * on behalf of a specific graph manager.
 */
public class TSENestingManager extends TSNestingManager {
    
    /**
     * Create a new NestingManager.  The constructor is protected in order to
     * force funneling all requests through the getManager() method.
     *
     * @param aGraphManager the GraphManager for which to create a NestingManager.
     */
    protected TSENestingManager(TSEGraphManager aGraphManager) {
        super(aGraphManager);
    }
    
    //
    // Expanding/collapsing nodes
    //
    
    /**
    * If possible, replaces the given node's UI with an UI designed to display the 
    * nested graph of the node.
    *
    * @return           success if it was possible
    */
    public static boolean expand(TSENode subject) {
        // keep current position of node
        TSConstPoint initialLocalCenter = ((TSGNode)subject).getLocalCenter();

        // do TS equivalent of expansion
        boolean success = TSNestingManager.expand(subject);
        
        // The UI is swapped only when the base expansion succeeded and the node is not already
        // showing a child graph UI. The initial center was read before the base expansion so the
        // node can be put back in place.
        if (success && !(subject.getUI() instanceof TSEChildGraphUI)) {  // worked, and not already used/cached?
            // mark the node as internally replacing its UI to allow invisible resize
            boolean invisible = (subject.getResizability() & 
                                 0x1000000) != 0;
            // The flag bit is set before setUI and setLocalCenter so the resize they cause happens
            // with it set. The invisible variable records whether it was already set.
            subject.setResizability(subject.getResizability() | 
                                    0x1000000);
            // do the UI replacement
            if (subject.getOriginalUI() != null) {  // used before?
                // The current UI becomes the stored original. Repeated expand and collapse then
                // alternate between two cached UIs instead of building new ones.
                TSEObjectUI original = subject.getUI();
                subject.setUI(subject.getOriginalUI());
                subject.setOriginalUI(original);
            } else {
                // save original UI
                subject.setOriginalUI(subject.getUI());
                // install the new child graph UI
                subject.setUI(subject.newChildGraphUI());
            } // if swap UIs
            
            // reset the node's position
            ((TSGNode)subject).setLocalCenter(initialLocalCenter);
            
            // clear the flag unless it was already set
            if (!invisible) {
                // 16777216 is the same bit as 0x1000000. It is cleared only if this method set it,
                // so a flag set by the caller survives.
                subject.setResizability(subject.getResizability() & 
                                        ~ 16777216);
            }
        } // if
        // Returns the base result even when no UI swap was needed.
        return success;
    } // expand(TSENode)
    
    /**
     * Creates a new expanded node extension which is owned
     * by a subject node and belongs to this nesting manager.
     *
     * @param subject the node for which this extension is built
     * @return the newly-constructed extension
     */
    protected TSExpandedNodeExtension newExpandedNodeExtension(TSDNode subject) {
        // The editor extension is created so resizability is cached across expand and collapse.
        // The subject must be a TSENode.
        return new TSEExpandedNodeExtension((TSENode)subject, (TSEGraphManager)graphManager);
    }
    
    /**
     * Invalidates the area occupied by <em>oldBounds</em> or
     * <em>newBounds</em>, and the node's incident edges, in the graph window
     * of the node's owner graph, if the bounds have changed.
     *
     * @param node  the node whose nested graph bounds have changed
     * @param oldBounds  the old bounds of the nested graph
     * @param newBounds  the new bounds of the nested graph
     */
    static void actAfterOnNestedGraphBoundsChange(TSENode node,
                                                  TSRect oldBounds, TSRect newBounds) {
        // Nothing is invalidated when the bounds are equal. Neither rect may be null.
        if (!oldBounds.equals(newBounds)) {
            // The owner graph's window is used without a null check. The caller checks for a
            // window before calling.
            TSEGraph graph = (TSEGraph)((TSGraphObject)node).getOwner();
            TSEGraphWindow window = graph.getGraphWindow();

            // calculate invalid region as union of old and new areas
            newBounds.merge(oldBounds);

            // newBounds now holds the union of old and new, since the merge changes it in place.
            // Incident edges are invalidated as well, because the node's bounds changed.
            window.addInvalidRegion(newBounds);
            window.addInvalidRegion(node.inEdges());
            window.addInvalidRegion(node.outEdges());
            window.addInvalidRegion(node.buildIncidentIntergraphEdgeList(true,
                                                                         false, true, true));
        }
    } // actAfterOnNestedGraphBoundsChange(TSENode, TSRect, TSRect)
    
    /**
     * Updates the node for the changed bounds of its nested graph and
     * invalidates the old and new regions of the node in the graph window
     * of its owner graph.
     *
     * @param emulatingNode  the node whose nested graph bounds have changed
     */
    public void updateOnNestedGraphBoundsChange(TSENode emulatingNode) {
        TSRect oldRect;
        TSEGraph graph = (TSEGraph)((TSGraphObject)emulatingNode).getOwner();
        TSEGraphWindow graphWindow = graph.getGraphWindow();
        TSExpTransform intergraphTransform =
            ((TSDGraph)graph).getLocalToMainDisplayGraphTransform();
        // Only a graph with a window and a transform to the main display graph is redrawn.
        // Otherwise just the base update runs.
        if (intergraphTransform != null && graphWindow != null) {
            // The old region must be measured before the base update and the new one after it.
            // Swapping the order would lose the area to repaint. It goes into its own TSRect, so
            // the merge in actAfterOnNestedGraphBoundsChange modifies only this copy.
            oldRect = new TSRect(emulatingNode.getUI().getInvalidRegion(graphWindow.getTransform(),
                                                                        intergraphTransform));
            // standard update
            super.updateOnNestedGraphBoundsChange(emulatingNode);
            // now get the *new* bounds
            TSRect newRect = new TSRect(emulatingNode.getUI().getInvalidRegion(graphWindow.getTransform(),
                                                                               intergraphTransform));
            // tidy up & do the redraw
            actAfterOnNestedGraphBoundsChange(emulatingNode, oldRect, newRect);
        } else { // nested child will not show, but let super behave and iterate over the graph
            super.updateOnNestedGraphBoundsChange(emulatingNode);
        }
    } // updateOnNestedGraphBoundsChange(TSENode nestedNode)
    
    /**
     * If possible, reverts the given emulating node back to its default TS
     * look.
     *
     * @return success  if it was possible
     */
    public static boolean collapse(TSENode emulatingNode) {
        // The UI is swapped back only if the base collapse succeeded and the node still shows a
        // child graph UI.
        boolean success = TSNestingManager.collapse(emulatingNode);
        
        if (success && emulatingNode.getUI() instanceof
            TSEChildGraphUI) {  // collapsed.. and was expanded?
            // for a truly local UI replacement
            boolean invisible = (emulatingNode.getResizability() &
                                 0x1000000) != 0;
            // Same bit handling as expand: it is set during the swap and re-centering, and cleared
            // afterwards only if it was not set before.
            emulatingNode.setResizability(emulatingNode.getResizability() |
                                          0x1000000);
            // we are always modifying the center of the node
            TSConstPoint initialLocalCenter =
                ((TSGNode)emulatingNode).getLocalCenter();
            
            // swap the UI
            if (emulatingNode.getOriginalUI() != null) {
                // The child graph UI is kept as the stored original so a later expand can swap it
                // back in. A node with no stored original gets a new TSEDefaultNodeUI.
                TSEObjectUI grandChildUI = emulatingNode.getUI();
                emulatingNode.setUI(emulatingNode.getOriginalUI());
                emulatingNode.setOriginalUI(grandChildUI);
            } else {
                // haven't replaced UI yet, so save original UI
                emulatingNode.setOriginalUI(emulatingNode.getUI());
                // create a new default node UI
                emulatingNode.setUI(new TSEDefaultNodeUI());
            } // if swapping
            
            ((TSGNode)emulatingNode).setLocalCenter(initialLocalCenter);
            // we are finished - clean up the lingering invisible flag.
            if (!invisible) {
                // 16777216 equals 0x1000000, so only the bit set above is cleared.
                emulatingNode.setResizability
                    (emulatingNode.getResizability() &
                     ~16777216);
            }
        } // if
        return success;
    } // collapse(TSENode)
    
    //
    // Node expansion commands
    //
    
    /**
     * Expands the selected nodes in the main display graph by transmitting
     * an expand command to the graph window.
     */
    public void expandSelected() {
        // The selected and all variants differ only by the extra true argument passed to the
        // command constructor.
        TSEExpandCommand expandCommand =
            new TSEExpandCommand((TSEGraph)graphManager.getMainDisplayGraph(),
                                 true);
        ((TSEGraphManager)graphManager).getGraphWindow().transmit(expandCommand);
    }
    
    /**
     * Expands all nodes in the main display graph by transmitting an expand
     * command to the graph window.
     */
    public void expandAll() {
        TSEExpandCommand expandCommand =
            new TSEExpandCommand((TSEGraph)graphManager.getMainDisplayGraph(),
                                 true, true);
        ((TSEGraphManager)graphManager).getGraphWindow().transmit(expandCommand);
    }
    
    /**
     * Collapses the selected expanded nodes in the main display graph by
     * transmitting a collapse command to the graph window.
     */
    public void collapseSelected() {
        TSECollapseCommand collapseCommand =
            new TSECollapseCommand((TSEGraph)graphManager.getMainDisplayGraph(),
                                   true);
        ((TSEGraphManager)graphManager).getGraphWindow().transmit(collapseCommand);
    }
    
    /**
     * Collapses all expanded nodes in the main display graph by transmitting
     * a collapse command to the graph window.
     */
    public void collapseAll() {
        TSECollapseCommand collapseCommand =
            new TSECollapseCommand((TSEGraph)graphManager.getMainDisplayGraph(),
                                   true, true);
        ((TSEGraphManager)graphManager).getGraphWindow().transmit(collapseCommand);
    }
    
    /**
     * Finds out whether any of the graph's selected nodes are
     * expanded.
     *
     * @param aGraph the graph whose expanded nodes are to be checked
     */
    public static boolean hasSelectedExpandedNodes(TSEGraph aGraph) {
        // Returns false for a null graph or an empty selection. Stops at the first expanded node.
        boolean found = false;
        if (aGraph != null) {
            Iterator selectedNodesEnum = aGraph.selectedNodes().iterator();
            while (!found && selectedNodesEnum.hasNext()) {
                TSENode nextNode = (TSENode) selectedNodesEnum.next();
                found = nextNode.isExpanded();
            } // while
        } // if graph
        return found;
    } // hasSelectedExpandedNodes(TSEGraph)
    
    /**
     * Finds out whether any of the graph's selected nodes are
     * collapsed.
     *
     * @param aGraph the graph whose collapsed nodes are to be checked
     */
    public static boolean hasSelectedCollapsedNodes(TSEGraph aGraph) {
        // Returns false for a null graph or an empty selection. Stops at the first collapsed node.
        boolean found = false;
        if (aGraph != null) {
            Iterator selectedNodesEnum = aGraph.selectedNodes().iterator();
            while (!found && selectedNodesEnum.hasNext()) {
                TSENode nextNode = (TSENode)selectedNodesEnum.next();
                found = nextNode.isCollapsed();
            } // while
        } // if graph
        return found;
    } // hasSelectedCollapsedNodes(TSEGraph)
    
    /**
     * Finds out whether the current graph manager has any selected expanded
     * nodes in any of its reachable graphs.
     */
    public boolean hasSelectedExpandedNodes() {
        // Checks every reachable graph and stops at the first with a selected expanded node.
        Iterator rootGraphEnum =
            ((TSEGraphManager)graphManager).reachableGraphList().iterator();
        while (rootGraphEnum.hasNext()) {
            TSEGraph aGraph = (TSEGraph)rootGraphEnum.next();
            if (hasSelectedExpandedNodes(aGraph)) {
                return true;
            }
        } // while
        return false;
    } // hasSelectedExpandedNodes()
    
    /**
     * Finds out whether the current graph manager has any selected collapsed
     * nodes in any of its reachable graphs.
     */
    public boolean hasSelectedCollapsedNodes() {
        // Checks every reachable graph and stops at the first with a selected collapsed node.
        Iterator rootGraphEnum =
            ((TSEGraphManager)graphManager).reachableGraphList().iterator();
        while (rootGraphEnum.hasNext()) {
            TSEGraph aGraph = (TSEGraph)rootGraphEnum.next();
            if (hasSelectedCollapsedNodes(aGraph)) {
                return true;
            }
        } // while
        return false;
    } // hasSelectedCollapsedNodes()
    
    //
    // Miscellaneous
    //
    
    /**
     * Utility method to retrieve the NestingManager for a given GraphManager.
     * This is the only mechanism for requesting a NestingManager. If a nesting manager
     * for <em>manager</em> already exists, it is returned. The constructor of this
     * class is protected in order to enforce the calling of this method.
     *
     * @param manager GraphManager for which to get an NestingManager.
     * @return The TSNestingManager of the given graph manager.
     */
    public static TSNestingManager getManager(TSDGraphManager manager) {
        // An existing manager for this graph manager is returned unchanged.
        TSNestingManager nm = TSNestingManager.hasManager(manager);
        
        if (nm == null) {
            // Requires a TSEGraphManager. Any other TSDGraphManager without a manager throws
            // ClassCastException here.
            nm = new TSENestingManager((TSEGraphManager)manager);
        }
        
        return nm;
    }
} // TSENestingMananager class definition
