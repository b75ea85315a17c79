package com.ralrotro.editor.command;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.command.TSCommand;

/**
 * This class allows the user to change the graph being viewed in a graph
 * window from a nested graph to its root graph.  The viewport
 * will look as it did before the user started nesting out of this graph.
 */
public class TSEViewRootGraphCommand extends TSCommand {
    // the graph whose root is being viewed
    TSEGraph childGraph;
    
    // the root graph of whom the child is being viewed
    TSEGraph rootGraph;
    
    // the graph window whose view is changing
    TSEGraphWindow graphWindow;

    // the visible bounds of the child graph - used for undo
    TSRect savedBounds;

    // the state of compress meta-edges when the command was created
    // used so that the projection of each graph is drawn according to the
    // projection state when the view was last viewed
    boolean compressMetaEdges;

    /**
     * Default constructor.
     * @param aGraphWindow The graph window.
     * @param graph Graph for which root graph is being viewed.
     */
    public TSEViewRootGraphCommand(TSEGraphWindow aGraphWindow, TSEGraph graph) {
        // There is no check that the graph is nested. The graph only has to be owned by this
        // window's graph manager.
        if (aGraphWindow == null ||
            graph == null ||
            ((TSGraphObject)graph).getOwner() != aGraphWindow.getGraphManager()) {
            throw new IllegalArgumentException();
        }
        childGraph = graph;
        // The root is resolved once at construction. Later changes to the nesting do not update
        // it.
        rootGraph = (TSEGraph)((TSDGraph)graph).getGreatestAncestor();
        graphWindow = aGraphWindow;
        savedBounds = null;
        compressMetaEdges = ((TSDGraphManager)graphWindow.getGraphManager()).isCompressMetaEdges();
    }

    /** 
     * Carries out the do action of this command.
     *
     * @exception java.lang.Throwable if the action fails.
     */
    protected void doAction() throws java.lang.Throwable {
        // The window's compress state is saved and restored around the switch. The state captured
        // at construction applies only while the graph changes.
        boolean oldCompressState = ((TSDGraphManager)graphWindow.getGraphManager()).isCompressMetaEdges();
        ((TSDGraphManager)graphWindow.getGraphManager()).setCompressMetaEdges(compressMetaEdges);

        // store the visible area
        if (graphWindow.getGraph().getOriginalVisibleBounds() != null) {
            savedBounds = new TSRect(graphWindow.getGraph().getOriginalVisibleBounds());
        }
        // This must run before setGraph while getGraph still returns the child, so undo can fit
        // back to this viewport.
        graphWindow.getGraph().setOriginalVisibleBounds(graphWindow.getTransform().getWorldBounds());
        graphWindow.setGraph(rootGraph, false);

        // A root never viewed before has no recorded bounds and is fitted whole.
        if (rootGraph.getOriginalVisibleBounds() != null) {
            graphWindow.fitRectInWindow(rootGraph.getOriginalVisibleBounds(), false);
        } else {
            graphWindow.fitInWindow(false);
        }

        ((TSDGraphManager)graphWindow.getGraphManager()).setCompressMetaEdges(oldCompressState);
        // 4: main display graph changed
        graphWindow.fireGraphChangeEvent(4, 
                                         true);
    }

    /** 
     * Carries out the undo action of this command.
     *
     * @exception java.lang.Throwable if the action fails.
     */
    protected void undoAction() throws java.lang.Throwable {
        boolean oldCompressState = ((TSDGraphManager)graphWindow.getGraphManager()).isCompressMetaEdges();
        ((TSDGraphManager)graphWindow.getGraphManager()).setCompressMetaEdges(compressMetaEdges);

        // change the graph
        graphWindow.setGraph(childGraph, false);

        // Fits to the bounds doAction recorded on the child, before the next step replaces them.
        if (childGraph.getOriginalVisibleBounds() != null) {
            graphWindow.fitRectInWindow(childGraph.getOriginalVisibleBounds(), false);
        }
        // getGraph is childGraph again here. Its bounds return to their pre-doAction value,
        // possibly null.
        graphWindow.getGraph().setOriginalVisibleBounds(savedBounds);

        ((TSDGraphManager)graphWindow.getGraphManager()).setCompressMetaEdges(oldCompressState);
        graphWindow.fireGraphChangeEvent(4, 
                                         true);
    }

    /**
     * Gets the child graph.
     * @return The child graph.
     */
    public TSEGraph getChildGraph() {
        return childGraph;
    }

    /**
     * Gets the root graph.
     * @return The root graph.
     */ 
    public TSEGraph getRootGraph() {
        return rootGraph;
    }

    /**
     * Gets the graph window.
     * @return The graph window to which command is being applied.
     */ 
    public TSEGraphWindow getGraphWindow() {
        return graphWindow;
    }
}
