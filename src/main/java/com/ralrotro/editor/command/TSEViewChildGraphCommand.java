package com.ralrotro.editor.command;

import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.command.TSCommand;

/**
 * This class allows the user to change the graph being viewed in the graph
 * window to a nested graph of the current main display graph.  The viewport
 * will look as it did before the user started nesting into this graph.
 */
public class TSEViewChildGraphCommand extends TSCommand {
    // the object of whose nested graph is being viewed
    TSGraphMember graphMember;
    
    // the graph window whose view is changing
    TSEGraphWindow graphWindow;

    // the graph being viewed when the command was created - used for undo
    TSEGraph originalGraph;

    // the visible bounds of the top graph - used for undo
    TSRect savedBounds;

    // the state of compress meta-edges when the command was created
    // used so that the projection of each graph is drawn according to the
    // projection state when the view was last viewed
    boolean compressMetaEdges;

    /**
     * Default constructor.
     * @param aGraphWindow The graph window.
     * @param graphMemberObject Graph member whose nested graph is being viewed.
     */
    public TSEViewChildGraphCommand(TSEGraphWindow aGraphWindow, 
                                    TSGraphMember graphMemberObject) {
        // Rejects a null window or member, a member without a child graph, and a member whose
        // owner graph is not managed by this window's graph manager. The IllegalArgumentException
        // carries no message.
        if (aGraphWindow == null || 
            graphMemberObject == null || 
            graphMemberObject.getChildGraph() == null ||
            ((TSGraphObject)graphMemberObject).getOwner().getOwner() != aGraphWindow.getGraphManager()) {
            throw new IllegalArgumentException();
        }
        
        graphMember = graphMemberObject;
        graphWindow = aGraphWindow;
        
        // keep a reference to the current graph
        originalGraph = aGraphWindow.getGraph();
        // This stays null unless doAction finds recorded bounds on the graph it leaves. Undo
        // writes that null back.
        savedBounds = null;
        // The compress state is captured once here. Do and undo apply it only for the duration of
        // the switch, then put back whatever was current.
        compressMetaEdges = ((TSDGraphManager)graphWindow.getGraphManager()).isCompressMetaEdges();
    }

    /** 
     * Carries out the do action of this command.
     *
     * @exception java.lang.Throwable if the action fails.
     */
    protected void doAction() throws java.lang.Throwable {
        // The window's current compress state is kept so it can be restored after the switch.
        boolean oldCompressState = ((TSDGraphManager)graphWindow.getGraphManager()).isCompressMetaEdges();
        ((TSDGraphManager)graphWindow.getGraphManager()).setCompressMetaEdges(compressMetaEdges);

        // store the visible area
        if (graphWindow.getGraph().getOriginalVisibleBounds() != null) {
            // A separate TSRect, so the next line's overwrite of the graph's bounds cannot change
            // the saved value.
            savedBounds = new TSRect(graphWindow.getGraph().getOriginalVisibleBounds());
        }
        // This must run before setGraph, while getGraph still returns the graph being left.
        // Returning to that graph later fits back to this exact viewport.
        graphWindow.getGraph().setOriginalVisibleBounds(graphWindow.getTransform().getWorldBounds());
        
        // change the graph
        TSEGraph newGraph = (TSEGraph)graphMember.getChildGraph();
        graphWindow.setGraph(newGraph, false);

        // A child viewed before gets its last viewport back. One never viewed is fitted whole.
        if (newGraph.getOriginalVisibleBounds() != null) {
            graphWindow.fitRectInWindow(newGraph.getOriginalVisibleBounds(), false);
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
        graphWindow.setGraph(originalGraph, false);

        // The fit reads the bounds doAction recorded on this graph, so it must come before they
        // are replaced with savedBounds.
        if (originalGraph.getOriginalVisibleBounds() != null) {
            graphWindow.fitRectInWindow(originalGraph.getOriginalVisibleBounds(), false);
        }
        // Restores the value from before doAction, which may be null.
        originalGraph.setOriginalVisibleBounds(savedBounds);

        ((TSDGraphManager)graphWindow.getGraphManager()).setCompressMetaEdges(oldCompressState);
        graphWindow.fireGraphChangeEvent(4,
                                         true);
    }

    /**
     * Gets the graph member object.
     * @return The graph member object for which nested graph is being viewed.
     */ 
    public TSGraphMember getGraphMember() {
        return graphMember;
    }

    /**
     * Gets the graph window.
     * @return The graph window whose view is changing.
     */ 
    public TSEGraphWindow getGraphWindow() {
        return graphWindow;
    }
}
