/*
 * Deletes an edge as an undoable command, wrapping the drawing-layer delete with selection
 * handling and graph change events on the edge's graph window. doAction fires event code 3 before
 * deletion only if the edge was selected, and fires event code 2 afterwards. undoAction restores
 * the edge, marks the edge and each of its labels selected, and then fires codes 2 and 3.
 */
package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSDeleteEdgeCommand;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;

import java.util.Iterator;

/**
 * Implements the command for deleting an edge.
 */
public class TSEDeleteEdgeCommand
									extends TSDeleteEdgeCommand
{
	//##################################################################
	// Constructor.
	//##################################################################
	
	/**
	 * Constructor for the delete edge command.
	 */
	public TSEDeleteEdgeCommand(TSEEdge edge)
	{
		super(edge);
	}
	
	//##################################################################
	// Protected methods.
	//##################################################################
	
	/**
	 * Deletes the edge.
	 * 
	 * @throws Throwable 
	 */
	protected void doAction() throws Throwable
	{
		// The window is read before super.doAction runs; a null window skips both events, but the
		// edge is still deleted.
		TSEGraphWindow gw = ((TSEGraph)getEdge().getOwner()).getGraphWindow();
		
		if (gw != null && ((TSEEdge)getEdge()).isSelected())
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
	 * Undoes the edge deletion.
	 * 
	 * @throws Throwable 
	 */
	protected void undoAction() throws Throwable
	{
		super.undoAction();
		
		TSEGraphWindow gw = ((TSEGraph)getEdge().getOwner()).getGraphWindow();
		
		((TSEEdge)getEdge()).setSelected(true);
		Iterator it = getEdge().labels().iterator();
		TSEEdgeLabel edgeLabel;
		
		while (it.hasNext())
		{
			edgeLabel = (TSEEdgeLabel)(it.next());
			edgeLabel.setSelected(true);
		}
		
		if (gw != null)
		{
			gw.fireGraphChangeEvent(2, true);
			
			gw.fireGraphChangeEvent(3, false);
		
		}
	}

}
