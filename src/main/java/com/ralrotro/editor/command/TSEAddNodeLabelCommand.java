package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSAddNodeLabelCommand;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.ui.TSENodeLabelUI;
import com.ralrotro.graph.TSGraphObject;

/**
 * Editor extension of the drawing package add node label command.  Supports the
 * various constructors for node labels.
 */
public class TSEAddNodeLabelCommand extends TSAddNodeLabelCommand{
    
    /**
     * Template UI. doAction assigns a clone of it to the new label.
     */
    TSENodeLabelUI labelUI;
    
    /**
     * Constructs the label with location and ui frame.
     * 
     * @param node Node to which label is to be added.
     * @param lowerLeftX     The x-coordinate of the lower-left corner of the label.
     * @param lowerLeftY     The y-coordinate of the lower-left corner of the label.
     * @param text           Text of the label.
     * @param labelUI The <code>TSENodeLabelUI</code> to assign to the new label.
     */
    public TSEAddNodeLabelCommand(TSENode node, double lowerLeftX, double lowerLeftY, String text,
                                                                            TSENodeLabelUI labelUI){
        // Places the label by its lower-left corner. The other constructor uses an alignment type
        // and gap; both keep the same UI.
        super(node, lowerLeftX, lowerLeftY, text);
        this.labelUI = labelUI;
    }

    
    /**
     * Constructs the label with anchor alignment and ui frame.
     * 
     *
     * @param node      Node to which label is to be added.
     * @param type      Alignment type of label.
     * @param gap       Alignment gap of label.
     * @param text      Text of the label.
     * @param labelUI  The label's default <code>TSENodeLabelUI</code>.
     */
    public TSEAddNodeLabelCommand(TSENode node, String type, double gap, String text,
                                                                            TSENodeLabelUI labelUI){
        super(node, type, gap, text);
        this.labelUI = labelUI;
    }
    
    
    /**
     * Since this overrides the TSAddNodeLabelCommand's doAction() method, this will set
     * the label's UI after the actual label creation is performed.
     * @throws Throwable
     */
    protected void doAction() throws Throwable{
        // The label exists only after super.doAction. labelUI must be non-null for the clone.
        super.doAction();
        
        ((TSENodeLabel)getNodeLabel()).setUI((TSENodeLabelUI)labelUI.clone());
        ((TSENodeLabel)getNodeLabel()).setSelected(true);
        
        // The node's owner must be a TSEGraph. A null window skips the events.
        TSEGraphWindow graphWindow = ((TSEGraph) ((TSGraphObject)getNode()).getOwner()).getGraphWindow();
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, false);
            graphWindow.fireGraphChangeEvent(3, true);
        }
    }
    
    /**
     * Removes the label from its owner node.
     * @throws Throwable
     */
    protected void undoAction() throws Throwable{
        // Selection is read before super.undoAction removes the label. Event type 3 fires only for
        // a selected label.
        TSEGraphWindow graphWindow = ((TSEGraph) ((TSGraphObject)getNode()).getOwner()).getGraphWindow();
		if(graphWindow != null){
        	if(((TSENodeLabel)getNodeLabel()).isSelected()){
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
        // Redo reselects the label and fires types 2 and 3 with the flags swapped relative to
        // doAction.
        super.redoAction();
        
        TSEGraphWindow graphWindow = ((TSEGraph) ((TSGraphObject)getNode()).getOwner()).getGraphWindow();
        ((TSENodeLabel)getNodeLabel()).setSelected(true);
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, true);
            graphWindow.fireGraphChangeEvent(3, false);
        }
    }
    
    /**
     * Gets the ui for this node label.
     * 
     * @return the node label UI.
     */
    public TSENodeLabelUI getUI(){
        return labelUI;
    }
}
