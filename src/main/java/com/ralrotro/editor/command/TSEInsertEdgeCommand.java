package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSInsertEdgeCommand;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;

/**
 * Implements the command to insert an edge onto a graph.
 */
public class TSEInsertEdgeCommand
								extends TSInsertEdgeCommand
{
	//##################################################################
	// Constructor.
	//##################################################################
	
    /**
     * Constructor for the command.
     */
	public TSEInsertEdgeCommand(TSEGraph owner, TSEEdge edge)
	{
		super(owner, edge);
	}
	
	//##################################################################
	// Protected methods.
	//##################################################################
	
	/**
	 * Inserts the edge on the graph.
	 * 
	 * @throws Throwable 
	 */
	protected void doAction() throws Throwable
	{
		// The superclass inserts the edge before it is selected, so the edge is already in the
		// graph when the window is notified.
		super.doAction();
		
		TSEEdge edge = (TSEEdge)getEdge();
		TSEGraphWindow gw = ((TSEGraph)getGraph()).getGraphWindow();
		edge.setSelected(true);
		
		if (gw != null)
		{
			gw.fireGraphChangeEvent(2, false);
			gw.fireGraphChangeEvent(3, true);

		}
	}
	
	/**
	 * Undoes the insert edge operation.
	 * 
	 */
	protected void undoAction() throws Throwable
	{
		TSEGraphWindow gw = ((TSEGraph)getGraph()).getGraphWindow();
		
		// Event 3 fires only when the inserted edge is still selected, and event 2 fires after its
		// removal. A null window skips both.
		if (gw != null && ((TSEEdge)getEdge()).isSelected())
		{
			gw.fireGraphChangeEvent(3, false);
		}
		
		super.undoAction();
		
		if (gw != null)
		{
		  gw.fireGraphChangeEvent(2, true);
		}
	}

}
