package com.ralrotro.editor.complexity;

import com.ralrotro.complexity.TSHidingManager;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.complexity.command.TSEHideCommand;
import com.ralrotro.editor.complexity.command.TSEUnhideCommand;

/**
 * A class to coordinate the management of hiding/unhiding on behalf of a
 * specific graph manager.  Each graph manager has at most one
 * TSEHidingManager, so this manager should only be requested rather than
 * constructed.
 */
public class TSEHidingManager extends TSHidingManager {
    
    /**
     * Create a new HidingManager.  The constructor is protected in order to
     * force funneling all requests through the getManager() method.
     *
     * @param gm the GraphManager for which to create a HidingManager.
     */
    protected TSEHidingManager(TSEGraphManager gm) {
        super(gm);
    }

    /**
     * Hides all currently selected objects by transmitting a hide command
     * to the graph window.
     */
    public void hideSelected() {
        // The hide is not done directly. It is sent as a command on the main display graph through
        // the graph window, and the graph manager must have a graph window.
        TSEHideCommand hideCommand = 
            new TSEHideCommand((TSEGraph)((TSEGraphManager)graphManager).getMainDisplayGraph(),
                               true);
        ((TSEGraphManager)graphManager).getGraphWindow().transmit(hideCommand);
    }
    
    /**
     * Makes all hidden graph objects visible again by transmitting an
     * unhide command to the graph window.
     */
    public void unhideAll() {
        // This builds an unhide command for the main display graph and routes it through the graph
        // window like hideSelected.
        TSEUnhideCommand unhideCommand =
            new TSEUnhideCommand((TSEGraph)graphManager.getMainDisplayGraph(),
                                 true);
        ((TSEGraphManager)graphManager).getGraphWindow().transmit(unhideCommand);
    }
    
    //
    // Miscellaneous
    //
    
    /**
     * Utility method to retrieve the HidingManager for a given GraphManager.
     * This is the only mechanism for requesting a HidingManager. If a hiding manager
     * for <em>aGraphManager</em> already exists, it is returned. The constructor of this
     * class is protected in order to enforce the calling of this method.
     *
     * @param aGraphManager GraphManager for which to get an HidingManager.
     * @return The TSHidingManager of the given graph manager.
     */
    public static TSHidingManager getManager(TSDGraphManager aGraphManager) {
        // An existing manager for this graph manager is returned unchanged. A new one is built
        // only when none exists.
        TSHidingManager manager = TSHidingManager.hasManager(aGraphManager);
        
        if (manager == null) {
            // Requires a TSEGraphManager. Any other TSDGraphManager without a manager throws
            // ClassCastException here.
            manager = new TSEHidingManager((TSEGraphManager)aGraphManager);
        }
        
        return manager;
    }
} // TSEHidingMananager class definition
