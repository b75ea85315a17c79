package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSDeletePNodeCommand;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEPNode;

/**
 * Implements the command to delete an edge bend.
 */
public class TSEDeletePNodeCommand
									extends TSDeletePNodeCommand
{
	//##################################################################
	// Constructor.
	//##################################################################
	
	/**
	 * Constructor for the delete pathNode command.
	 */
	public TSEDeletePNodeCommand(TSEPNode pathNode)
	{
		super(pathNode);
	}
	
	//##################################################################
	// Protected methods.
	//##################################################################
	
	
	/**
	 * Deletes the bend.
	 * 
	 * @throws Throwable 
	 */
	protected void doAction() throws Throwable
	{
		// The bend's owner is its edge, whose owner is the graph.
		TSEGraphWindow gw = ((TSEGraph)getPathNode().getOwner().getOwner()).getGraphWindow();
		
		// Event 3 fires only when the bend being removed is selected. A null window skips every
		// event.
		if (gw != null && ((TSEPNode)getPathNode()).isSelected())
		{
			gw.fireGraphChangeEvent(3, false);
		}
		
		// The superclass detaches the bend. The window obtained above is still used afterwards.
		super.doAction();
		
		if (gw != null)
		{
			gw.fireGraphChangeEvent(2, true);			
		}
	}
	
	/**
	 * Undoes the bend deletion operation.
	 * 
	 * @throws Throwable 
	 */
	protected void undoAction() throws Throwable
	{
		// The bend is put back on its edge before it is reselected.
		super.undoAction();
		
		TSEGraphWindow gw = ((TSEGraph)getPathNode().getOwner().getOwner()).getGraphWindow();
		
		((TSEPNode)getPathNode()).setSelected(true);
		
		if (gw != null)
		{
			gw.fireGraphChangeEvent(3, false);    
			
			gw.fireGraphChangeEvent(2, true);
		}
	}

}
