/*
 * Deletes a node label as an undoable command, adding selection handling and graph change events
 * around the drawing-layer delete. The window is reached through the label's owning node and then
 * that node's owning graph. doAction fires event code 3 before deletion only for a selected label,
 * then code 2. undoAction restores the label and selects it whether or not a window exists, then
 * fires codes 2 and 3.
 */
package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSDeleteNodeLabelCommand;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENodeLabel;

/**
 * Implements the command to delete a node label.
 */
public class TSEDeleteNodeLabelCommand
									extends TSDeleteNodeLabelCommand
{
	//##################################################################
	// Constructor.
	//##################################################################
	
    /**
     * Constructor for the delete node label command.
     */
	public TSEDeleteNodeLabelCommand(TSENodeLabel nodeLabel)
	{
		super(nodeLabel);
	}
	
	//##################################################################
	// Protected methods.
	//##################################################################
	
    /**
     * Deletes the node label.
     * 
     * @throws Throwable 
     * 
     */
	protected void doAction() throws Throwable
	{
		TSEGraphWindow gw = ((TSEGraph)getNodeLabel().getOwner().getOwner())
																.getGraphWindow();
		
		if (gw != null && ((TSENodeLabel)getNodeLabel()).isSelected())
		{
			gw.fireGraphChangeEvent(3, false);
		}
		
		super.doAction();
		
		if (gw != null)
		{
			gw.fireGraphChangeEvent(2, true);
		}
	}
	
    /**
     * Undoes the node label deletion.
     * 
     * @throws Throwable 
     * 
     */
	protected void undoAction() throws Throwable
	{
		super.undoAction();
		
		TSEGraphWindow gw = ((TSEGraph)getNodeLabel().getOwner().getOwner())
																.getGraphWindow();
		
		((TSENodeLabel)getNodeLabel()).setSelected(true);
		
		// A null window suppresses both events but not the reselection above.
		if (gw != null)
		{
			gw.fireGraphChangeEvent(2, true);
			
			gw.fireGraphChangeEvent(3, false);
		}
	}

}
