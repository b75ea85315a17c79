package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSAddNodeCommand;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.ui.TSENodeUI;

import java.util.List;

/**
 * Editor extension of the drawing package's add node command.
 */
public class TSEAddNodeCommand extends TSAddNodeCommand{
    
    /**
     * Template UI. doAction assigns a clone of it to the new node.
     */
    TSENodeUI nodeUI;
    
    /**
     * Null unless doAction ran with withLabel() true. getAffectedObjects depends on this.
     */
    TSENodeLabel label;
    
    boolean hasLabel;
    
    /**
     * Creates a command that adds a node.  Allows the
     * specification of whether a label should be added and 
     * what UI the node should use upon construction.
     * 
     * @param graph - the graph to use.
     * @param x - the x-coordinate of the node.
     * @param y - the y-coordinate of the node.
     * @param ui - the UI type.
     * @param withLabel if the new node is constructed with a label.
     */
    public TSEAddNodeCommand(TSEGraph graph, double x, double y, TSENodeUI ui, boolean withLabel){
        super(graph, x, y);
        hasLabel=withLabel;
        nodeUI = ui;
    }
    
    
    /**
     * Creates a command that adds a node.  Allows the
     * specification of whether a label should be added and 
     * what UI the node should use upon construction.
     * 
     * @param x - the x-coordinate of the new node.
     * @param y - the y-coordinate of the new node.
     * @param ui - the UI to use for the new node.
     * @param withLabel if the new node is to be created with a label.
     * @param linkageMode - indicates what type of intergraph edge linkages should
     * be maintained during the nesting operation.
     */
    public TSEAddNodeCommand(int linkageMode, TSEGraph graph, double x, double y, TSENodeUI ui, boolean withLabel){
        super(linkageMode, graph, x, y);
        hasLabel=withLabel;
        this.nodeUI = ui;
    }
    
    /**
     * Upon being called, will construct the label if requested as well as
     * call the super class doAction() method.
     * @throws Throwable
     */
    protected void doAction() throws Throwable{
        // The node exists only after super.doAction, so all label, UI and selection work follows
        // it.
        super.doAction();
        
        TSENode tseNode = (TSENode) getNode();
        TSEGraphWindow graphWindow = ((TSEGraph) getGraph()).getGraphWindow();

        if(withLabel()){
            // The label is created before the node's UI is assigned.
            label = (TSENodeLabel) tseNode.addLabel();
            
            label.setDefaultOffset();
        }

	// nodeUI must be non-null. The node receives a clone, so this template stays unchanged.
	tseNode.setUI((TSEObjectUI)nodeUI.clone());
        tseNode.setSelected(true);
        // With no graph window the node is still labelled, styled and selected, but no events
        // fire.
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(3, false);
            graphWindow.fireGraphChangeEvent(2, true);
        }
    }
    
    /**
     * Removes the label and node from their respective owners.
     * @throws Throwable
     */
    protected void undoAction() throws Throwable{
        // Selection is read before super.undoAction removes the node. Event type 3 fires only for
        // a selected node.
        TSEGraphWindow graphWindow = ((TSEGraph) getGraph()).getGraphWindow();
		if(graphWindow != null){
        	if(((TSENode) getNode()).isSelected()){
            	graphWindow.fireGraphChangeEvent(3, false);
            }
		}
        
        super.undoAction();
        
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, true);
        }
    }
    
    /**
     * Re-adds the node and the label back to their respective owners and fires graph change events.
     * @throws Throwable
     */
    protected void redoAction() throws Throwable{
        // Redo neither reselects the node nor reassigns the UI. It only fires both events, with
        // type 3 flagged true.
        super.redoAction();
        
        TSEGraphWindow graphWindow = ((TSEGraph) getGraph()).getGraphWindow();
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(3, true);
            graphWindow.fireGraphChangeEvent(2, true);
        }
    }
    
    /**
     * Overriden so that the label is also added to the affected objects list if this command
     * created a label.
     * @return The list of affected objects.
     */
    public List getAffectedObjects(){
        // The superclass list is extended in place with the label, if one was created.
        List affectedObjects = super.getAffectedObjects();
        if(label != null){
            affectedObjects.add(label);
        }
        return affectedObjects;
    }
    
    
    /**
     * Returns the node's UI.
     * @return the node UI.
     */
    public TSENodeUI getUI(){
        return nodeUI;
    }
    
    /**
     * Returns whether there is a label attached to this node upon its creation.
     * @return <code>true</code> if this node is to be created with a label.
     */
    public boolean withLabel(){
        return hasLabel;
    }
    
    /**
     * Returns the added label of the new node in case it was requested as a part 
     * of this command.
     * @return The <code>TSENodeLabel</code> of the new node or <code>null</code>
     * if a label was not requested.
     */
    public TSENodeLabel getLabel(){
        return label;
    }
}
