/*
 * Deletes a node as an undoable command, adding selection handling and graph change events around
 * the drawing-layer delete. doAction reaches the window through the node's owning graph and fires
 * event code 3 beforehand only for a selected node, then code 2 after deletion. undoAction
 * restores the node; only when a graph window exists does it select the node and each of its
 * labels, then fire codes 2 and 3.
 */
package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSDeleteNodeCommand;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;

import java.util.Iterator;

/**
 * Implements the command to delete a node.
 */
public class TSEDeleteNodeCommand
								extends TSDeleteNodeCommand
{
	//##################################################################
	// Constructor.
	//##################################################################
	
    /**
     * Constructor for the command.
     */
	public TSEDeleteNodeCommand(TSENode node)
	{
		super(node);
	}
	
	//##################################################################
	// Protected methods.
	//##################################################################
	
	/**
     * Deletes a node.
     * 
     * @throws Throwable 
     */
	protected void doAction() throws Throwable
	{
		TSEGraphWindow gw = ((TSEGraph)getNode().getOwner()).getGraphWindow();
		
		if (gw != null && ((TSENode)getNode()).isSelected())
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
     * Undoes node deletion.
     * 
     * @throws Throwable 
     */
	protected void undoAction() throws Throwable
	{
		super.undoAction();
		
		TSEGraphWindow gw = ((TSEGraph)getNode().getOwner()).getGraphWindow();
		
		// With a null window the node is restored by super.undoAction, but setSelected is never
		// called on it or its labels.
		if (gw != null)
		{
			((TSENode)getNode()).setSelected(true);
			Iterator it = getNode().labels().iterator();
			TSENodeLabel nodeLabel;
			
			while (it.hasNext())
			{
				nodeLabel = (TSENodeLabel)(it.next());
				nodeLabel.setSelected(true);
			}
			
			gw.fireGraphChangeEvent(2, true);
			
			gw.fireGraphChangeEvent(3, false);
		
		}
	}

}
