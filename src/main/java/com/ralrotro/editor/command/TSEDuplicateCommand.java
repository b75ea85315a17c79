/*
 * Duplicates the selected nodes, edges, node labels and edge labels as an undoable command.
 * doAction saves the margins of nested graphs, has TSCutCopyPasteControl copy the selection into
 * four result vectors, records each copy's owner in parallel vectors, and leaves only the copies
 * selected. undoAction deselects and removes the copies, then restores the saved margins.
 * redoAction reinserts each copy into the owner recorded at the same index and selects it again.
 * Both undo and redo run under the compressMetaEdges value read in the constructor and then put
 * back the value they found.
 */
package com.ralrotro.editor.command;

import com.ralrotro.complexity.TSFoldingManager;
import com.ralrotro.complexity.TSHidingManager;
import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.diagramming.TSCutCopyPasteControl;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGraphTailor;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEPNode;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.command.TSCommand;

import java.awt.datatransfer.Clipboard;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Implements the command to duplicate nodes, edges, node labels and 
 * edge labels within the graph window.
 */
public class TSEDuplicateCommand
							extends TSCommand
{
	//##################################################################
	// Data Members.
	//##################################################################
	
	/**
	 * Duplicated nodes collection.
	 */
	Vector duplicatedNodes;
	
	/**
	 * Duplicated edges collection.
	 */
	Vector duplicatedEdges;
	
	/**
	 * The graph manager.
	 */
	TSEGraphManager graphManager;
	
	/**
	 * Collection of node owners.
	 */
	Vector nodeOwners;
	
	/**
	 * Collection of edge owners.
	 */
	Vector edgeOwners;
	
	/**
	 * Collection of duplicated node labels.
	 */
	Vector duplicatedNodeLabels;
	
	/**
	 * Collection of node label owners.
	 */
	Vector nodeLabelOwners;
	
	/**
	 * Collection of duplicated edge labels.
	 */
	Vector duplicatedEdgeLabels;
	
	/**
	 * Collection of edge label owners.
	 */
	Vector edgeLabelOwners;
	
	/**
	 * This flag is used for managing property <code>compressMetaEdges</code> in TSDGraphManager.
	 */
	boolean originalCompressMetaEdges;

    //##################################################################
    // Data Members.
    //##################################################################
	
    /**
     * List of nested graphs.
     */
	List nestedGraphs;
	
    /**
     * Contains the saved graph margins for graphs whose actual margins were
     * persistently modified.
     */
	List savedGraphMargins;
	
	//##################################################################
	// Constructor.
	//##################################################################
	
	/**
	 * Constructor for the TSEDuplicateCommand class.
	 */
	public TSEDuplicateCommand(TSEGraphManager graphManager)
	{
		// The compressMetaEdges value is captured once here, so undo and redo always run under the
		// setting that held when the command was built.
		this.graphManager = graphManager;
		
        //Sets originalCompressMetaEdges to current CompressMetaEdge state 
		originalCompressMetaEdges = ((TSDGraphManager)graphManager).isCompressMetaEdges();
	}
	
	//##################################################################
	// Protected methods.
	//##################################################################
	
	/**
	 * Performs the duplicate action.
	 * 
	 * @throws Throwable
	 */
	protected void doAction() throws Throwable
	{
        // Saves modified graph margins for later restoration.
		saveGraphMargins();
		
		// Creates the collections for the duplicates and their owners.
		duplicatedNodes = new Vector();
		// doAction replaces every list, so undo, redo and cleanup act on the copies from its
		// latest run; with nothing selected the lists stay empty.
		duplicatedEdges = new Vector();
		duplicatedNodeLabels = new Vector();
		duplicatedEdgeLabels = new Vector();
		// The owner vectors run parallel to the duplicate vectors: index i of nodeOwners holds the
		// owner of element i of duplicatedNodes, which redoAction relies on.
		nodeOwners = new Vector();
		edgeOwners = new Vector();
        nodeLabelOwners = new Vector();		
        edgeLabelOwners = new Vector();		
		       
		// Duplication runs when at least one kind of selected object exists; with an empty
		// selection all lists stay empty and no event fires.
		if ((graphManager != null && graphManager.hasSelectedNodes())
			|| graphManager.hasSelectedEdges(true)
			|| graphManager.hasSelectedNodeLabels()
			|| graphManager.hasSelectedEdgeLabels(true))
		 {
            // Uses the TSCutCopyPasteControl class to duplicate the selected stuff.
            TSCutCopyPasteControl cpc = new TSCutCopyPasteControl(new Clipboard("temp"));         
			
			// duplicate fills the four result vectors with the copies, offset by shiftAmount. The
			// selection getters are cast to Vector, so they must return Vector instances or this
			// throws ClassCastException.
			cpc.duplicate(graphManager, (Vector)graphManager.selectedNodes(),
                            (Vector)graphManager.selectedEdges(true), 
                            (Vector)graphManager.selectedNodeLabels(),
							(Vector)graphManager.selectedEdgeLabels(true), 
			                duplicatedNodes, duplicatedEdges, 
                            duplicatedNodeLabels, duplicatedEdgeLabels,
							TSCutCopyPasteControl.shiftAmount);
					
			// The clipboard graph manager used by the duplicate call is passed to the nesting,
			// hiding and folding discardManager calls below.
			TSDGraphManager clipboardManager = cpc.getClipboardGraphManager();
			
			// need to clean up
			TSNestingManager.discardManager(clipboardManager);
			TSHidingManager.discardManager(clipboardManager);
			TSFoldingManager.discardManager(clipboardManager);
			
			// Set up owners
			Iterator it = duplicatedNodes.iterator();
			// Owners are recorded now because undoAction removes the copies from them, and
			// redoAction reinserts each copy into the owner at the same index.
			while (it.hasNext())
			{
				nodeOwners.add(((TSENode)it.next()).getOwner());	
			}
						
			it = duplicatedEdges.iterator();	
			while (it.hasNext())
			{
				edgeOwners.add(((TSEEdge)it.next()).getOwner());	
			}
            
            it = duplicatedNodeLabels.iterator();
            while (it.hasNext())
            {
                nodeLabelOwners.add(((TSENodeLabel)it.next()).getOwner());
            }
            
            it = duplicatedEdgeLabels.iterator();
            while (it.hasNext())
            {
                edgeLabelOwners.add(((TSEEdgeLabel)it.next()).getOwner());
            }
		
            
            // Deselecting everything first leaves the copies as the only selection. For example,
            // duplicating two selected nodes yields two selected copies and two unselected
            // originals.
            graphManager.getGraphWindow().deselectAll(true);
			
			setDuplicatesSelected(true);
			
			// Event code 2 fires once per duplication, after setDuplicatesSelected has already
			// fired code 3.
			graphManager.getGraphWindow().fireGraphChangeEvent(2, true);
		}
	}
	
	/**
	 * Sets the selection state of the copied items after the paste
	 * action.
	 * 
	 * @param selected <code>true</code> to set the items to be selected, 
     *                 <code>false</code> otherwise.
	 */
	private void setDuplicatesSelected(boolean selected)
	{
		// Applies the state to each copied node with its labels, to each copied edge with its
		// bends and labels, and to every separately copied label, then fires event code 3 once
		// with false.
		Iterator it = duplicatedNodes.iterator();
		TSENode node;
		TSEEdge edge;
		
		while (it.hasNext())
		{
            node = (TSENode)it.next();
			node.setSelected(selected);
            
            for (Iterator it2 = ((TSDNode)node).labels().iterator(); it2.hasNext(); )
            {
                ((TSENodeLabel)it2.next()).setSelected(selected);
            }
		}
		
		it = duplicatedEdges.iterator();
		while (it.hasNext())
		{
            edge = (TSEEdge)it.next(); 
            
            // A hidden intergraph edge is shown through its meta edge.
            if (edge.isIntergraphEdge() && !((TSDEdge)edge).isViewable())
            {
                // When no meta edge is found, the hidden edge itself receives the selection state.
                TSEEdge metaEdge = (TSEEdge)((TSDGraphManager)graphManager).getMetaEdge(edge);
                if (metaEdge != null)
                {
                    edge = metaEdge;
                }
            }
            
			edge.setSelected(selected);
			
			// Bends and labels are taken from the edge actually selected, so after a meta-edge
			// substitution they are those of the meta edge.
			Iterator eIt = ((TSDEdge)edge).bendIterator();		
            
			while (eIt.hasNext())
			{
				((TSEPNode)(eIt.next())).setSelected(selected);							  					              
			}
            
            for (Iterator it2 = ((TSDEdge)edge).labels().iterator(); it2.hasNext(); )
            {
                ((TSEEdgeLabel)it2.next()).setSelected(selected);
            }
		}
		
		it = duplicatedNodeLabels.iterator();
		
		while (it.hasNext())
		{
			((TSENodeLabel)it.next()).setSelected(selected);
		}
		
		it = duplicatedEdgeLabels.iterator();
		
		while (it.hasNext())
		{
			((TSEEdgeLabel)it.next()).setSelected(selected);
		}
		
		// setDuplicatesSelected is called from doAction, undoAction and redoAction, so each of
		// them fires code 3 through this line.
		graphManager.getGraphWindow().fireGraphChangeEvent(3, false);		
	}
	
	/**
	 * Undoes the duplicate action.
	 * 
	 * @throws Throwable 
	 */
	protected void undoAction() throws Throwable
	{
		// The current setting is saved and the constructor's value applied for the removals; the
		// saved value is put back at the end, so the command leaves the setting as it found it.
		boolean originalMode = ((TSDGraphManager)graphManager).isCompressMetaEdges();
		((TSDGraphManager)graphManager).setCompressMetaEdges(originalCompressMetaEdges);
		
		// First unselect all the copied objects
		setDuplicatesSelected(false);                   
		
        // Then delete the objects
        Iterator it = duplicatedEdges.iterator();
        
        // Removal order is edges, nodes, node labels, edge labels, whereas redoAction inserts
        // nodes, edges, node labels, edge labels.
        while (it.hasNext())
        {
            TSEEdge edge = (TSEEdge)it.next();
			((TSEGraph)((TSEdge)edge).getOwner()).remove(edge);
        }
        
        it = duplicatedNodes.iterator();
        while (it.hasNext())
        {
			TSENode node = (TSENode)it.next();
            ((TSEGraph)((TSGraphObject)node).getOwner()).remove(node);
        }
        
        it = duplicatedNodeLabels.iterator();
        while (it.hasNext())
        {
            // Each label is removed through the owner it has at undo time, not through the owner
            // vectors.
            TSENodeLabel label = (TSENodeLabel)it.next();
            ((TSENode)((TSGraphObject)label).getOwner()).remove(label);
        }
        
        it = duplicatedEdgeLabels.iterator();
        while (it.hasNext())
        {
            TSEEdgeLabel label = (TSEEdgeLabel)it.next();
            ((TSEEdge)((TSGraphObject)label).getOwner()).remove(label);
        }
      
        // The event fires only if something was duplicated; after an empty selection, undo changes
        // nothing and stays silent.
        if (!duplicatedNodes.isEmpty() || !duplicatedEdges.isEmpty() || !duplicatedNodeLabels.isEmpty()|| !duplicatedEdgeLabels.isEmpty())
		{
			graphManager.getGraphWindow().fireGraphChangeEvent(2, true);
		}
		
		((TSDGraphManager)graphManager).setCompressMetaEdges(originalMode);
		// Restores graph margins to their previous values.
		restoreGraphMargins();
		
	}
	
	/**
	 * Redoes the duplicate action.
	 * 
	 * @throws Throwable 
	 */
	protected void redoAction() throws Throwable
	{
		// The same save, apply and restore of compressMetaEdges as in undoAction wraps the
		// reinsertion.
		boolean originalMode = ((TSDGraphManager)graphManager).isCompressMetaEdges();
		((TSDGraphManager)graphManager).setCompressMetaEdges(originalCompressMetaEdges);
		
		Iterator it = duplicatedNodes.iterator();
		
		// The owner iterator advances in step with the duplicates; if the two vectors differed in
		// length, owner.next() would throw NoSuchElementException.
		Iterator owner = nodeOwners.iterator();
		
		while (it.hasNext())
		{
			TSENode node = (TSENode)it.next();
			((TSEGraph)owner.next()).insert(node);
			// This early selection is cleared by deselectAll below and then set again by
			// setDuplicatesSelected.
			node.setSelected(true);
		}
		
		it = duplicatedEdges.iterator();
		
		owner = edgeOwners.iterator();
		
		while (it.hasNext())
		{
			TSEEdge edge = (TSEEdge)it.next();
			((TSEGraph)owner.next()).insert(edge);
		}
            
		it = duplicatedNodeLabels.iterator();
		owner = nodeLabelOwners.iterator();

		while (it.hasNext())
		{
			TSENodeLabel label = (TSENodeLabel)(it.next());
			((TSENode)owner.next()).insert(label);
		}		

		it = duplicatedEdgeLabels.iterator();
		owner = edgeLabelOwners.iterator();

		while (it.hasNext())
		{
			TSEEdgeLabel label = (TSEEdgeLabel)(it.next());
			((TSEEdge)owner.next()).insert(label);
		}

		graphManager.getGraphWindow().deselectAll(true);
        
        setDuplicatesSelected(true);
		
		if (!duplicatedNodes.isEmpty() || !duplicatedEdges.isEmpty() || !duplicatedNodeLabels.isEmpty() || !duplicatedEdgeLabels.isEmpty())
		{
			graphManager.getGraphWindow().fireGraphChangeEvent(2, true);
		}

		((TSDGraphManager)graphManager).setCompressMetaEdges(originalMode);
	}
	
    
	/**
	 * Cleans up released objects on undo.
	 */
	protected void undoCleanup()
	{
		// Disposes every object in the four duplicate lists: nodes first, then edges, node labels
		// and edge labels. The lists themselves are not cleared.
		Iterator it = duplicatedNodes.iterator();
		
		while (it.hasNext())
		{
			((TSENode)it.next()).dispose();
		}
		
		it = duplicatedEdges.iterator();
		
		while (it.hasNext())
		{
			((TSEEdge)it.next()).dispose();
		}

		it = duplicatedNodeLabels.iterator();

		while (it.hasNext())
		{
			((TSENodeLabel)(it.next())).dispose();
		}

		it = duplicatedEdgeLabels.iterator();

		while (it.hasNext())
		{
			((TSEEdgeLabel)(it.next())).dispose();
		}
        
    }
	/**
	 * Saves the original (pre-undo) margins of graphs.
	 */
	private void saveGraphMargins()
	{
		// With a null manager neither list is created, and restoreGraphMargins then does nothing
		// because nestedGraphs stays null.
		if (graphManager != null)
		{
			// Builds up a list of nested graphs and saves the relevant graph margins.
			nestedGraphs = new Vector();
			savedGraphMargins = new Vector();

            // Every graph in the list built from the main display graph gets one margins entry, so
            // savedGraphMargins matches nestedGraphs in length and order.
            TSNestingManager.buildNestedGraphList(((TSDGraphManager)graphManager).getMainDisplayGraph(),
					nestedGraphs, false);
            
			if (nestedGraphs != null)
			{
				Iterator itGraphs = nestedGraphs.iterator();
				
				while (itGraphs.hasNext())
				{
					// Each entry holds the four constant margins in the order left, right, bottom,
					// top (indexes 0 to 3), which restoreGraphMargins reads back by the same
					// indexes.
					double margins[] = new double[4];
					
					TSGraphTailor tailor = ((TSEGraph)itGraphs.next()).getTailor();
					
					margins[0] = tailor.getLeftConstantMargin();
					margins[1] = tailor.getRightConstantMargin();
					margins[2] = tailor.getBottomConstantMargin();
					margins[3] = tailor.getTopConstantMargin();
					
					savedGraphMargins.add(margins);
				}			
			}
		}
	}
	
	/**
	 * Restores original (pre-undo) margins of graphs. 
	 */
	private void restoreGraphMargins()
	{
		if (nestedGraphs != null)
		{
		  // Graphs and margin arrays are walked in step, so the i-th graph gets the i-th saved
		  // array.
		  Iterator itGraphs = nestedGraphs.iterator();
		  Iterator itMargins = savedGraphMargins.iterator();
		  
		  while (itGraphs.hasNext())
		  {
		  	TSDGraph graph = ((TSEGraph)itGraphs.next());
		  	TSGraphTailor tailor = graph.getTailor();
		  	double margins[] = (double[])itMargins.next();
		  	
			// The current original margins are read before the constant margins are set and
			// written back afterwards, so they end as they were whatever the four setters do to
			// them.
			double origLeft = tailor.getOriginalLeftConstantMargin();
			double origRight = tailor.getOriginalRightConstantMargin();
			double origBottom = tailor.getOriginalBottomConstantMargin();
			double origTop = tailor.getOriginalTopConstantMargin();
		  	
			tailor.setLeftConstantMargin(margins[0]);
			tailor.setRightConstantMargin(margins[1]);		
			tailor.setBottomConstantMargin(margins[2]);		
			tailor.setTopConstantMargin(margins[3]);
			
			tailor.setOriginalLeftConstantMargin(origLeft);
			tailor.setOriginalRightConstantMargin(origRight);
			tailor.setOriginalBottomConstantMargin(origBottom);
			tailor.setOriginalTopConstantMargin(origTop);
			
			// Bounds are recomputed once each graph's margins are back in place.
			graph.updateBounds();
		  }
		}
	}
}
