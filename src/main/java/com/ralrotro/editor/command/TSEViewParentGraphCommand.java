package com.ralrotro.editor.command;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.command.TSCommand;

/**
 * This class allows the user to change the graph being viewed in a graph
 * window from a nested graph to its parent.  The viewport
 * will look as it did before the user started nesting out of this graph.
 */
public class TSEViewParentGraphCommand extends TSCommand {
    // the graph whose parent is being viewed
    TSEGraph childGraph;
    
    // the parent graph of whom the child is being viewed
    TSEGraph parentGraph;
    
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
     * @param win The graph window.
     * @param graph Graph for which the parent graph is being viewed.
     */
    public TSEViewParentGraphCommand(TSEGraphWindow win, TSEGraph graph) {
        // The graph must be nested (non-null parent) and owned by this window's graph manager.
        // Otherwise an IllegalArgumentException is thrown.
        if (win == null || graph == null ||
            ((TSDGraph)graph).getParent() == null ||
            ((TSGraphObject)graph).getOwner() != win.getGraphManager()) {
            throw new IllegalArgumentException();
        }
        childGraph = graph;
        // When the parent object belongs to an intergraph, it is cast to TSEEdge and its transform
        // graph is viewed. Otherwise the graph owning the parent object is viewed. The parent is
        // resolved once, so later nesting changes do not affect this command.
        if (((TSEGraph)((TSGraphObject)((TSDGraph)graph).getParent()).getOwner()).isIntergraph()) {
            parentGraph = (TSEGraph)((TSEEdge)((TSDGraph)childGraph).getParent()).getTransformGraph();
        } else {
            parentGraph = (TSEGraph)((TSGraphObject)((TSDGraph)graph).getParent()).getOwner();
        }
        graphWindow = win;
        savedBounds = null;
        compressMetaEdges = ((TSDGraphManager)graphWindow.getGraphManager()).isCompressMetaEdges();
    }

    /** 
     * Carries out the do action of this command.
     *
     * @exception java.lang.Throwable if the action fails.
     */
    protected void doAction() throws java.lang.Throwable {
        // The window's current compress state is saved and restored around the switch. The state
        // captured at construction applies only while the graph changes.
        boolean oldCompressState = ((TSDGraphManager)graphWindow.getGraphManager()).isCompressMetaEdges();
        ((TSDGraphManager)graphWindow.getGraphManager()).setCompressMetaEdges(compressMetaEdges);

        // store the visible area
        if (graphWindow.getGraph().getOriginalVisibleBounds() != null) {
            // Copied before the next line overwrites the leaving graph's bounds.
            savedBounds = new TSRect(graphWindow.getGraph().getOriginalVisibleBounds());
        }
        // This must precede setGraph so the child graph, not the parent, records the viewport
        // being left.
        graphWindow.getGraph().setOriginalVisibleBounds(graphWindow.getTransform().getWorldBounds());
        graphWindow.setGraph(parentGraph, false);

        // A parent never viewed before has no recorded bounds and is fitted whole instead.
        if (getParentGraph().getOriginalVisibleBounds() != null) {
            graphWindow.fitRectInWindow(getParentGraph().getOriginalVisibleBounds(), false);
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

        // Fits to the viewport doAction recorded on the child before that is replaced below.
        if (getChildGraph().getOriginalVisibleBounds() != null) {
            graphWindow.fitRectInWindow(getChildGraph().getOriginalVisibleBounds(), false);
        }
        // After setGraph, getGraph returns childGraph, so this restores the child's pre-doAction
        // bounds, possibly null.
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
     * Gets the parent graph.
     * @return The parent graph.
     */ 
    public TSEGraph getParentGraph() {
        return parentGraph;
    }

    /**
     * Gets the graph window.
     * @return The graph window to which the command is being applied.
     */ 
    public TSEGraphWindow getGraphWindow() {
        return graphWindow;
    }
}
