/*
 * Clears a graph window as one undoable step by swapping graph managers: doAction detaches the
 * window's current manager and has the window generate a new one, and undo and redo reinstall
 * whichever of the two stored managers applies. Both managers are held by the command, so doAction
 * must run before undo or redo. The cleanup hooks discard the nesting, folding and hiding managers
 * tied to the manager that is no longer shown.
 */
package com.ralrotro.editor.command;

import com.ralrotro.complexity.TSFoldingManager;
import com.ralrotro.complexity.TSHidingManager;
import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.util.command.TSCommand;

/**
 * Editor command that clears the graph window by replacing its graph manager.
 */
public class TSEClearAllCommand extends TSCommand{
    
       
    TSEGraphWindow graphWindow;

    /**
     * Manager in place before clearing; undo reinstalls it.
     */
    TSEGraphManager oldGraphManager;
    
    /**
     * Manager created by doAction; redo reinstalls this one instead of generating another.
     */
    TSEGraphManager newGraphManager;

    /**
     * 
     * @param graphWindow the graph window to clear.
     */
    public TSEClearAllCommand(TSEGraphWindow graphWindow){
        super();
        this.graphWindow = graphWindow;
    }
    
    protected void doAction() throws Throwable{
        oldGraphManager = graphWindow.getGraphManager();
        oldGraphManager.setGraphWindow(null);
        newGraphManager = graphWindow.generateGraphManager();
        graphWindow.fireGraphChangeEvent(2, true);
    }
    
    protected void undoAction() throws Throwable{
        graphWindow.setGraphManager(oldGraphManager);
        // The restored contents come back fully selected.
        graphWindow.selectAll(true);
        graphWindow.fireGraphChangeEvent(2, true);
    }
    
    protected void redoAction() throws Throwable{
        graphWindow.setGraphManager(newGraphManager);
        graphWindow.fireGraphChangeEvent(2, true);
    }
    
    protected void doCleanup(){
        TSNestingManager.discardManager(oldGraphManager);
        TSFoldingManager.discardManager(oldGraphManager);
        TSHidingManager.discardManager(oldGraphManager);
    }
    
    protected void undoCleanup(){
        TSNestingManager.discardManager(newGraphManager);
        TSFoldingManager.discardManager(newGraphManager);
        TSHidingManager.discardManager(newGraphManager);
    }
}
