package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSAddChildGraphCommand;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.graph.TSGraphMember;

/**
 * Editor extension of the drawing add child graph command.
 */
public class TSEAddChildGraphCommand extends TSAddChildGraphCommand{
    
    
    /**
     * Constructor which takes a single graph member as a parameter to determine the graph
     * to add the child graph to on doAction().
     * @param graphMember	the owner of the TSGraph we want to attach to.
     */
    public TSEAddChildGraphCommand(TSGraphMember graphMember){
        super(graphMember);        
    }
    
    /**
     * Called when the command is being performed. Fires a graph change event to the
     * graph window after the doAction() method of the super class is complete.
     * 
     * @throws Throwable
     */
    protected void doAction() throws Throwable{
        // The child graph exists only after the superclass has run, so the event fires afterwards.
        // A null child graph fires nothing.
        super.doAction();
        TSEGraph tseGraph = (TSEGraph) getChildGraph();
        if(tseGraph!=null){
            tseGraph.getGraphWindow().fireGraphChangeEvent(2, true);
        }
    }
    
    
    protected void undoAction() throws Throwable{
        // Undo and redo repeat the same null-guarded event once the superclass has restored the
        // graph state.
        super.undoAction();
        TSEGraph tseGraph = (TSEGraph) getChildGraph();
        if(tseGraph!=null){
            tseGraph.getGraphWindow().fireGraphChangeEvent(2, true);
        }
    }
    
    protected void redoAction() throws Throwable{
        super.redoAction();
        TSEGraph tseGraph = (TSEGraph) getChildGraph();
        if(tseGraph!=null){
            tseGraph.getGraphWindow().fireGraphChangeEvent(2, true);
        }
    }
}
