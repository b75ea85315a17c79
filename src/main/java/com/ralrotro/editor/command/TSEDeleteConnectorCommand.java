package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSDeleteConnectorCommand;
import com.ralrotro.editor.TSEConnector;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;

/**
 * Implements the command to delete a connector.
 */
public class TSEDeleteConnectorCommand
								extends TSDeleteConnectorCommand
{
	//##################################################################
	// Constructor.
	//##################################################################
	
	/**
	 * Constructor for the delete connector command.
	 */
	public TSEDeleteConnectorCommand(TSEConnector connector)
	{
		super(connector);
	}
	
	
	//##################################################################
	// Protected methods.
	//##################################################################
	
	/**
	 * Deletes the connector from its node.
	 * 
	 * @throws Throwable
	 */
	protected void doAction() throws Throwable
	{
		// The window is taken before the superclass removes the connector and is reused
		// afterwards. When it is null, no event fires at all.
		TSEGraphWindow gw = ((TSEGraph)getNode().getOwner()).getGraphWindow();
		
		// Event 3 fires only when the connector being removed is selected.
		if (gw != null && ((TSEConnector)getConnector()).isSelected())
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
	 * Undoes the connector deletion operation.
	 * 
	 * @throws Throwable
	 */
	protected void undoAction() throws Throwable
	{
		// The connector is reattached to its node first, so it is back in place before it is
		// reselected and the window is notified.
		super.undoAction();
		
		((TSEConnector)getConnector()).setSelected(true);
		
		TSEGraphWindow gw = ((TSEGraph)getNode().getOwner()).getGraphWindow();
		
		if (gw != null)
		{
			gw.fireGraphChangeEvent(2, false);
			
			gw.fireGraphChangeEvent(3, true);	
		}
	}

}
