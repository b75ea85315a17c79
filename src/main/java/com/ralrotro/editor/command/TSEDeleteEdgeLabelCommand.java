/*
 * Deletes an edge label as an undoable command, adding selection handling and graph change events
 * around the drawing-layer delete. The label's owner is an edge whose owner is the graph, so the
 * window is reached through two getOwner calls. doAction fires event code 3 before deletion only
 * for a selected label, then code 2. undoAction restores the label, selects it and fires codes 2
 * then 3.
 */
package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSDeleteEdgeLabelCommand;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;

/**
 * Implements the delete a edge label command.
 */
public class TSEDeleteEdgeLabelCommand
									extends TSDeleteEdgeLabelCommand
{
	//##################################################################
	// Constructor.
	//##################################################################
	
    /**
     * Constructor for the command.
     */
	public TSEDeleteEdgeLabelCommand(TSEEdgeLabel edgeLabel)
	{
		super(edgeLabel);
	}
	
	//##################################################################
	// Protected methods.
	//##################################################################
	
	/**
	 * Deletes the edge label.
	 * 
	 * @throws Throwable 
	 * 
	 */
	protected void doAction() throws Throwable
	{
		TSEGraphWindow gw = ((TSEGraph)getEdgeLabel().getOwner().getOwner()).getGraphWindow();
		
		// Without a window no events fire, but super.doAction still deletes the label.
		if (gw != null && ((TSEEdgeLabel)getEdgeLabel()).isSelected())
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
	 * Undoes the delete edge label operation.
	 * 
	 * @throws Throwable 
	 * 
	 */
	protected void undoAction() throws Throwable
	{
		super.undoAction();
		
		TSEGraphWindow gw = ((TSEGraph)getEdgeLabel().getOwner().getOwner())
																.getGraphWindow();
		
		((TSEEdgeLabel)getEdgeLabel()).setSelected(true);
				
		if (gw != null)
		{
			gw.fireGraphChangeEvent(2, true);		
			gw.fireGraphChangeEvent(3, false);
		}
	}

}
