package com.ralrotro.editor.command;

import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.drawing.command.TSAddPNodeCommand;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEPNode;
import com.ralrotro.editor.ui.TSEPNodeUI;

/**
 * Editor extension of the drawing package's add pnode command.
 */
public class TSEAddPNodeCommand extends TSAddPNodeCommand{
    
    TSEPNodeUI pathNodeUI;
    /**
     * Kept apart from the superclass, which receives only the coordinates and edge. getGraph
     * returns it for the window lookups.
     */
    TSEGraph graph;
    
    /**
     * Creates a <code>TSEAddPNodeCommand</code> that constructs a pathnode,
     * adds it to the given edge, and assigns the given ui.
     *
     * @param graph     The graph this edge is a part of.
     * @param x         The x-coordinate of the pathnode.
     * @param y         The y-coordinate of the pathnode.
     * @param pathNodeUI The <code>TSEPNodeUI</code> for the new pathnode.
     */
    public TSEAddPNodeCommand(TSEGraph graph, double x, double y, TSPEdge edge, TSEPNodeUI pathNodeUI){
        super(x, y, edge);
        this.graph = graph;
        this.pathNodeUI = pathNodeUI;
    }
    
    /**
     * Overridden to set the pathnode's UI along with some other items.
     * @throws Throwable
     */
    protected void doAction() throws Throwable{
        // The path node exists only after super.doAction.
        super.doAction();

        TSEPNode tsePNode = (TSEPNode) getPathNode();
        TSEGraphWindow graphWindow = getGraph().getGraphWindow();
	// pathNodeUI must be non-null. The path node receives a clone, so the template stays
	// unchanged.
	tsePNode.setUI((TSEObjectUI)pathNodeUI.clone());
            
        tsePNode.setSelected(true);
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(3, false);
            graphWindow.fireGraphChangeEvent(2, true);
        }
    }
    
    /**
     * Removes the pathnode from its owner edge.
     * @throws Throwable
     */
    protected void undoAction() throws Throwable{
        // Selection is read before super.undoAction removes the path node. Event type 3 fires only
        // if it was selected.
        TSEGraphWindow graphWindow = getGraph().getGraphWindow();
		if(graphWindow != null){
    		if(((TSEPNode)getPathNode()).isSelected()){
        		graphWindow.fireGraphChangeEvent(3, false);
        	}
		}
        
        super.undoAction();
        
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, true);
        }
    }
    
    /**
     * Reselects the pathnode.
     * @throws Throwable
     */
    protected void redoAction() throws Throwable{
        // Redo fires type 2 with false and type 3 with true, the opposite flags from doAction.
        super.redoAction();
        
        TSEGraphWindow graphWindow = getGraph().getGraphWindow();
        ((TSEPNode)getPathNode()).setSelected(true);
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, false);
            graphWindow.fireGraphChangeEvent(3, true);
        }
    }
    
    /**
     * Returns the owner graph.
     * 
     * @return the graph given at construction.
     */
    public TSEGraph getGraph(){
        // Returns the constructor argument as given; it is not derived from the edge.
        return graph;
    }
    
    /**
     * Returns the pathnode ui for this command.
     * 
     * @return the pathnode UI.
     */
    public TSEPNodeUI getUI(){
        return pathNodeUI;
    }
}
