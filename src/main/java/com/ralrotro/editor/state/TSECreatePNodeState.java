package com.ralrotro.editor.state;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSGEdge;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEPNode;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSSystem;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

/** 
 * Creates a new path node on an edge at a specified location.
 *  
 *
 */

public class TSECreatePNodeState extends TSEWindowInputState{

	TSEGraph owningGraph;
	TSEPNode virtualPathNode;
	TSEEdge edge;
	TSPEdge pathEdge;
	TSConstPoint startPoint;
	
	// =============================================================
	// Constructors
	// =============================================================
	/**
	 * Constructs a new path node create state to handle the mouse
	 * press that initiated the state.
	 * @param parentState The state that installed this state.
	 * @param startPoint The point on the edge where the first path node
	 * is to be created.
	 */
	public TSECreatePNodeState(TSEWindowInputState parentState, TSConstPoint startPoint){
		// A parent state and a start point are both required.
		super(parentState);
		
		// Sanity check
		TSSystem.tsAssert(parentState != null);
		TSSystem.tsAssert(startPoint != null);
		
		this.startPoint = startPoint;
	}
	
	// =============================================================
	// State overrides
	// =============================================================
	
	/**
	 * Initializes the environment for creating the node.
	 */
	protected void init(){
		super.init();
		
		// startPoint must lie on an edge of the window's graph, otherwise the next line fails on a
		// null edge.
		owningGraph = getGraphWindow().getGraph();

		edge = (TSEEdge)getObjectAt(startPoint, null, owningGraph);

		// From here on the edge's transform graph is used for the path edge lookup and for the
		// paint transform.
		owningGraph = (TSEGraph)((TSGEdge)edge).getTransformGraph();
		
		pathEdge = getPathEdgeAt(startPoint, null, owningGraph);
		
		// A temporary path node is added to the edge and follows the mouse. It is discarded again
		// on release or cancel.
		virtualPathNode = (TSEPNode)edge.addPathNode(pathEdge, startPoint);
		
		// The temporary node gets its own clone of the window's current path node UI.
		virtualPathNode.setUI((TSEObjectUI)getGraphWindow().getCurrentPathNodeUI().clone());
		virtualPathNode.setSelected(true);
		((TSDEdge)edge).setVisible(false);
		// The edge is hidden while dragging and paint draws it instead. Invalidating the edge and
		// its labels erases its normal drawing.
		getGraphWindow().addInvalidRegion(edge);

		getGraphWindow().addInvalidRegion(((TSDEdge)edge).labels());
		getGraphWindow().updateInvalidRegions(true);
 	}
	
	/**
	 * Reacts to mouse release. Creates a path node and finalizes the state.
	 * @param e Mouse event passed to the state.
	 */
	public void onMouseReleased(MouseEvent e){
		int modifiers = e.getModifiers();
		
		if(   (modifiers & InputEvent.BUTTON1_MASK) ==0
				&& (modifiers & InputEvent.BUTTON2_MASK) == 0
				&& (modifiers & InputEvent.BUTTON3_MASK) == 0){
			modifiers += InputEvent.BUTTON1_MASK;
		}

		if ((modifiers & InputEvent.BUTTON1_MASK)!=0){
			
			// Sanity check
			TSSystem.tsAssert(pathEdge.isOwned());
			// The path edge must still belong to the same edge.
			TSSystem.tsAssert(pathEdge.getOwner() == edge);
			
			((TSDEdge)edge).setVisible(true);
			((TSDEdge)edge).discard(virtualPathNode);
			virtualPathNode = null;
			// This runs only after the temporary node is discarded, so the edge never holds both
			// the temporary and the real path node.
			createPathNode(getWorldPoint(e));
			finalizeState();
		}
		else{
			super.onMouseReleased(e);
		}
	}
	
	/**
	 * Moves the node upon user's request.
	 * @param e Mouse event passed to the state.
	 */
	public void onMouseDragged(MouseEvent e){
		// There is no guard here, so this relies on init having set virtualPathNode.
		TSConstPoint p = getWorldPoint(e);
		
		// mark old location for repaint
		updateDirtyRegion();

		((TSGNode)virtualPathNode).setCenter(p);
		
		// mark new location for repaint
		updateDirtyRegion();
		
		if (!updateVisibleArea(p, true)){
			paintDirtyRegion(true);
		}
	}
	
	void updateDirtyRegion(){
		// The region is computed through the local-to-main-display transform, so edges in nested
		// graphs map to the right screen area. Labels are included.
		addDirtyRegion(edge.getUI().getInvalidRegion(getGraphWindow().getTransform(),
				((TSDGraph)owningGraph).getLocalToMainDisplayGraphTransform()));
		addDirtyRegion(((TSDEdge)edge).labels());
	}

	/**
	 * Paints the path node creation visual feedback.
	 * @param g Graphical area.
	 */
	public void paint(TSEGraphics g){
		// Nothing is drawn before init has set the owning graph.
		if(owningGraph == null) {
		 return;
		}
		g = g.deriveGraphics(
		TSExpTransform.compose(g.getTSTransform(),
		((TSDGraph)owningGraph).getLocalToMainDisplayGraphTransform()));
		
			if(getGraphWindow().isDrawFullUIOnDragging()){
				edge.getUI().drawSelected(g);
				edge.getEdgeUI().drawAllBends(g);
				// Every label must be a TSEEdgeLabel, otherwise the loop throws
				// ClassCastException.
				for (TSEEdgeLabel el : (List<TSEEdgeLabel>) ((TSDEdge)edge).labels()){
					// Invisible labels are skipped unless the window draws invisible objects while
					// dragging.
					if (!getGraphWindow().isDrawInvisibleOnDragging() 
							&& !el.isVisible()){
						continue;
					}
					
					if (el.isSelected()){
						el.getUI().drawSelected(g);
					}
					else {
						el.getUI().draw(g);
					}
				}
			}
			else{
				edge.getUI().drawSelectedOutline(g);
				edge.getEdgeUI().drawAllBendOutlines(g);
				for (TSEEdgeLabel el : (List<TSEEdgeLabel>) ((TSDEdge)edge).labels()){
					if (!getGraphWindow().isDrawInvisibleOnDragging() 
							&& !el.isVisible()){
						continue;
					}
					
					if (el.isSelected()){
						el.getUI().drawSelectedOutline(g);
					}
					else {
						el.getUI().drawOutline(g);
					}
				}
			}

	}
	
	/**
	 * Cancels the action and reverts to the previous state (e.g. selection).
	 */
	public void cancelAction(){
		((TSDEdge)edge).setVisible(true);
		// Cancel restores the edge and removes the temporary node without creating a path node.
		getGraphWindow().addInvalidRegion(((TSDEdge)edge).getBounds(7));
		((TSDEdge)edge).discard(virtualPathNode);
		virtualPathNode = null;
		getGraphWindow().updateInvalidRegions(true);
		finalizeState();
	}
	
	//===========================================================================
	// New methods
	//===========================================================================
	/**
	 * Creates new path node at the current position.
	 * @param p The point to create the new PNode at.
	 */
	public void createPathNode(TSConstPoint p){
	  getGraphWindow().addPathNode(p.getX(), p.getY(), pathEdge, null);
	}
	
	/**
	 * Gives access to the virtual path node currently being dragged by the 
	 * user around the canvas.
	 * @return The currently created virtual path node.
	 */
	public TSEPNode getVirtualPathNode(){
		return virtualPathNode;
	}
	
	/**
	 * Gives access to the edge the node is being created on.
	 * @return The edge the node is being created on.
	 */
	public TSEEdge getEdge(){
		return edge;
	}

	/**
	 * Gives access to the path edge the node is being created on.
	 * @return The path edge the node is being created on.
	 */
	public TSPEdge getPathEdge(){
		return pathEdge;
	}
	
	/**
	 * Gives access to the point where the path node creation started.
	 * @return The start point.
	 */
	public TSConstPoint getStartPoint(){
		return startPoint;
	}
}
