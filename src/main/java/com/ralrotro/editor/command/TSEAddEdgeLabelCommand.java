package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSAddEdgeLabelCommand;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.ui.TSEEdgeLabelUI;
import com.ralrotro.graph.TSGraphObject;

/**
 * Editor extension of the drawing package's add edge label command.
 */
public class TSEAddEdgeLabelCommand extends TSAddEdgeLabelCommand{
    
    /**
     * Template UI. doAction assigns a clone of it to the new label.
     */
    TSEEdgeLabelUI labelUI;
    
    /**
 	* Creates a <code>TSEAddEdgeLabelCommand</code> that constructs an edge label and
 	* adds it to the given edge.
 	*
 	* @param edge Edge to which label is to be added.
 	* @param lowerLeftX     The x-coordinate of the lower-left corner of the label.
 	* @param lowerLeftY     The y-coordinate of the lower-left corner of the label.
 	* @param text           Text of the label.
	* @param labelUI The <code>TSEEdgeLabelUI</code> to assign to the new label.
 	*/
    public TSEAddEdgeLabelCommand(TSEEdge edge, double lowerLeftX, double lowerLeftY, String text,
                                                                                TSEEdgeLabelUI labelUI){
        super(edge, lowerLeftX, lowerLeftY, text);
        this.labelUI = labelUI;
    }
    
    /**
     * Constructs the label with the specified UI.
     */
    protected void doAction() throws Throwable{
        // The label exists only after super.doAction. labelUI must be non-null for the clone.
        super.doAction();
        ((TSEEdgeLabel)getEdgeLabel()).setUI((TSEEdgeLabelUI)labelUI.clone());
        ((TSEEdgeLabel)getEdgeLabel()).setSelected(true);
        
        // The edge's owner must be a TSEGraph. Its window may be null, and then no events fire.
        TSEGraphWindow graphWindow = ((TSEGraph) ((TSGraphObject)getEdge()).getOwner()).getGraphWindow();
        if(graphWindow != null){
            // Here type 2 fires with false and type 3 with true, the opposite flags from the edge
            // and node add commands.
            graphWindow.fireGraphChangeEvent(2, false);
            graphWindow.fireGraphChangeEvent(3, true);
        }
    }
    
    /**
     * Removes the label from its owner edge.
     * @throws Throwable
     */
    protected void undoAction() throws Throwable{
        // Selection is read before super.undoAction removes the label. Event type 3 fires only for
        // a selected label.
        TSEGraphWindow graphWindow = ((TSEGraph) ((TSGraphObject)getEdge()).getOwner()).getGraphWindow();
		if(graphWindow != null){
        	if(((TSEEdgeLabel)getEdgeLabel()).isSelected()){
            	graphWindow.fireGraphChangeEvent(3, false);
            }
		}
        
        super.undoAction();
        
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, true);
        }
    }
    
    /**
     * Reselects the label.
     * @throws Throwable
     */
    public void redoAction() throws Throwable{
        // Redo fires types 2 and 3 with the flags swapped relative to doAction.
        super.redoAction();
        
        TSEGraphWindow graphWindow = ((TSEGraph) ((TSGraphObject)getEdge()).getOwner()).getGraphWindow();
        ((TSEEdgeLabel)getEdgeLabel()).setSelected(true);
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, true);
            graphWindow.fireGraphChangeEvent(3, false);
        }
    }
    
    /**
     * Gets the ui for this edge label.
     * 
     * @return the edge label UI.
     */
    public TSEEdgeLabelUI getUI(){
        return labelUI;
    }
}
