package com.ralrotro.editor.state;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.editor.TSEConnector;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.ui.TSEEdgeUI;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSPoint;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Timer;

/**
 * This class represents an input state in which users are allowed to create edge which connects two individual nodes or 
 * connects compound node of a composite graph. 
 */
public class TSECreateEdgeState
extends TSEWindowInputState {
	
	/**
	 * Owner graph of the source node, recorded on the first press. createEdge adds the edge here
	 * when both ends share an owner graph.
	 */
	private TSEGraph sourceGraph;
	
	private TSConnector sourceConnector;
	
	private TSConnector targetConnector;
	
	/**
	 * Decides which addEdge overload createEdge uses.
	 */
	private boolean hasType = false;
	
	/**
	 * Read only when hasType is true. setType never stores 0.
	 */
	int type = 0;
	
	/** The source node of the edge being created. */
	TSENode sourceNode;
	
	/** The center of the source node or source connector in the world. */
	TSConstPoint sourcePoint;
	
	/** The list of bend points for the new edge. */
	List bendPoints;
	
	/** The last point recorded when the user moves the mouse in the working area. */
	TSConstPoint lastPoint;
	
	/** The auto-scrolling timer. */
	Timer autoScrollTimer;
	
	/** The mouse event that causes the mouse to move around in the current graph window. */
	MouseEvent mouseEvent;
	
	/** The edge UI. */
	TSEEdgeUI edgeUI;
	
	/**
	 * The distance to offset in order to make sure that graphics 
	 * within the dirty region is fully cleaned.
	 */
	double dirtyMargin;
	
	/**
	 * Constructs an instance of this class.
	 */
	public TSECreateEdgeState() {
		hasType=false;
		setDefaultCursor(TSECursorManager.getCursor("CreateEdge.32x32", Cursor.CROSSHAIR_CURSOR));
		setActionCursor(TSECursorManager.getCursor("CreateEdge.32x32", Cursor.CROSSHAIR_CURSOR));
	}
	
	
	/**
	 * Constructs an instance of this class with a given type for all edges being
	 * created in the current graph window.
	 * 
	 * @param t The type for all edges being created in the current graph
	 *            window.
	 */
	public TSECreateEdgeState(int t) {
		this();
		hasType=(t != 0);
		setType(t);
	}
	
	/**
	 * Handles the mouse pressed events that indicate a mouse button has been
	 * pressed. A bend point may be established in this method.
	 * 
	 * @param event The mouse event to be processed.
	 */
	public void onMousePressed(MouseEvent event) {
		int mods = event.getModifiers();
		// Simulate first mouse down if single button mouse used.
		if ((mods & MouseEvent.BUTTON1_MASK) == 0 &&
				(mods & MouseEvent.BUTTON2_MASK) == 0 &&
				(mods & MouseEvent.BUTTON3_MASK) == 0) {
			mods += MouseEvent.BUTTON1_MASK;
		}
		// Handle go to next step or select
		if ((mods & MouseEvent.BUTTON1_MASK) != 0 ) {
			edgeUI = (TSEEdgeUI)(getGraphWindow().getCurrentEdgeUI());
			// An arrow head can reach past the pointer by up to its larger dimension, so dirty
			// regions are padded by that much.
			dirtyMargin = Math.max(edgeUI.getArrowHeight(), edgeUI.getArrowWidth());
			TSConstPoint worldPoint = getWorldPoint(event);
			// When an expanded node lies under the point, nodes are looked up in its child graph
			// instead of the window's graph.
			TSENode compoundNode = getGraphWindow().getExpandedNodeAt(worldPoint);
			// The first press picks the source. Later presses either finish the edge or add a bend
			// point.
			if (sourceNode == null) {
				if (compoundNode == null) {
					sourceNode = getNodeAt(worldPoint, null, getGraphWindow().getGraph());
				} else {
					sourceNode = getNodeAt(worldPoint, null, (TSEGraph)((TSGraphMember)compoundNode).getChildGraph());
					// A point on the compound node's own frame, with no child node hit, makes the
					// compound node the source.
					if (sourceNode == null && ((TSDNode)compoundNode).intersectsNodeFrame(worldPoint)) {
						sourceNode = compoundNode;
					}
				}
				// Connector fallback order: a connector of the hit node, then one of the enclosing
				// compound node, then any connector at the point when no node is hit.
				if (sourceNode == null && compoundNode != null) {
					sourceConnector = getClosestConnector(compoundNode, worldPoint, false);
					if (sourceConnector != null) {
						sourceNode = compoundNode;
					}
				} else if (sourceNode != null) {
					sourceConnector = getClosestConnector(sourceNode, worldPoint, false);
					if (sourceConnector == null && compoundNode != null) {
						sourceConnector = getClosestConnector(compoundNode, worldPoint, false);
						if (sourceConnector != null) {
							sourceNode = compoundNode;
						}
					}
				} else if (sourceNode == null && compoundNode == null) {
					// See if they are in a connector if they are not in any node.
					sourceConnector = getConnectorAt(worldPoint,null);
					// Get the source node from the source connector.
					if (sourceConnector != null) {
						sourceNode = (TSENode)sourceConnector.getOwner();
					}
				}    
				// If nothing was hit, sourceNode stays null and the next press tries source
				// selection again.
				if (sourceNode != null) {
					sourceGraph = (TSEGraph) sourceNode.getOwnerGraph();
					addDirtyRegion(sourceNode);
					if (sourceConnector != null) {
						// The rubber band starts from the connector center when a connector was
						// picked.
						sourcePoint = ((TSGNode)sourceConnector).getCenter();
					} else {
						sourcePoint = ((TSGNode)sourceNode).getCenter();
					}
				}	  
			} else { // Mouse down occurrence after first click
				TSENode newNode;
				if (compoundNode == null) {
					newNode = getNodeAt(worldPoint, null, getGraphWindow().getGraph());
				} else {
					newNode = getNodeAt(worldPoint, null, (TSEGraph)((TSGraphMember)compoundNode).getChildGraph());
					// A frame hit makes the compound node the target even when a child node was
					// also found.
					if (((TSDNode)compoundNode).intersectsNodeFrame(worldPoint)) {
						newNode = compoundNode;
					}
				}
				if (newNode == null && compoundNode != null) {
					TSConnector snappedTargetConnector = getClosestConnector(compoundNode, worldPoint, false);
					if (snappedTargetConnector != null) {
						newNode = compoundNode;
					}
				} else if (newNode != null && compoundNode != null && newNode != compoundNode) {
					TSConnector snappedTargetConnector = getClosestConnector(newNode, worldPoint, false);
					if (snappedTargetConnector == null) {
						snappedTargetConnector = getClosestConnector(compoundNode, worldPoint, false);
						if (snappedTargetConnector != null) {
							newNode = compoundNode;
						}
					}
				} else if (newNode == null && compoundNode == null) {
					// See if the target is a connector if it is not in a node.
					TSConnector c = getConnectorAt(worldPoint, null);
					// Get the target node from the target connector.
					if (c != null) {
						newNode = (TSENode)c.getOwner();
					}
				}
				// Pressing on the source node again creates an edge only when the source came from
				// a connector and some connector of that node is near the point.
				boolean createEdge = false;
				if (newNode != null) {
					if (newNode != sourceNode) { // Node is not the source node
						createEdge = true;
					} else if (sourceConnector != null) {
						// See if there is a target connector near the mouse point
						TSEConnector targetConnector = getClosestConnector(newNode, worldPoint, false);
						// If there is a target connector, then create the edge.
						if (targetConnector != null) {
							createEdge = true;
						}
					}
					if (createEdge) { 
						// Shift or ctrl keeps the current selection. Otherwise everything is
						// deselected before the new edge is added.
						if (!event.isShiftDown() && !event.isControlDown()) {
							getGraphWindow().deselectAll(false);
						}
						createEdge(newNode); // Create a new edge.
					}
				} else if (bendPoints == null || (bendPoints.size() != 1 || !bendPoints.contains(worldPoint))) {
					addBendPoint(worldPoint);// If node not available, add a bend point
				}
				
			}
			// The rubber band's end and createEdge's target connector lookup both use this point.
			lastPoint = worldPoint;
		} else {
			super.onMousePressed(event);
		}
	}
	

	/**
	 * Handles the mouse released events received by the current input state.
	 * 
	 * @param event The mouse event to be processed.
	 */
	public void onMouseReleased(MouseEvent event) {
		int mods = event.getModifiers();
		// Simulate first mouse down if single button mouse used.
		if ((mods & MouseEvent.BUTTON1_MASK) == 0 &&
				(mods & MouseEvent.BUTTON2_MASK) == 0 &&
				(mods & MouseEvent.BUTTON3_MASK) == 0) {
			mods += MouseEvent.BUTTON1_MASK;
		}
		// Left button clicked
		if ((mods & MouseEvent.BUTTON1_MASK) != 0) {
			// Releasing over another node creates the edge, so pressing on the source and
			// releasing on the target finishes it in one gesture.
			if (sourceNode != null) {
				// Next occurrence of mouse up
				TSConstPoint worldPoint = getWorldPoint(event);
				TSENode compoundNode = getGraphWindow().getExpandedNodeAt(worldPoint);
				TSENode newNode;
				if (compoundNode == null) {
					newNode = getNodeAt(worldPoint, null, getGraphWindow().getGraph());
				} else {
					newNode = getNodeAt(worldPoint, null, (TSEGraph)((TSGraphMember)compoundNode).getChildGraph());
					if (((TSDNode)compoundNode).intersectsNodeFrame(worldPoint)) {
						newNode = compoundNode;
					}
				}
				if (newNode == null && compoundNode != null) {
					TSConnector snappedTargetConnector = getClosestConnector(compoundNode, worldPoint, false);
					if (snappedTargetConnector != null) {
						newNode = compoundNode;
					}
				} else if (newNode != null && compoundNode != null && newNode != compoundNode) {
					TSConnector snappedTargetConnector = getClosestConnector(newNode, worldPoint, false);
					if (snappedTargetConnector == null) {
						snappedTargetConnector = getClosestConnector(compoundNode, worldPoint, false);
						if (snappedTargetConnector != null) {
							newNode = compoundNode;
						}
					}
				} else  if (newNode == null && compoundNode == null) {
					// See if the target is a connector if it is not in a node.
					TSConnector c = getConnectorAt(worldPoint, null);
					// Get the target node from the target connector.
					if (c != null) {
						newNode = (TSENode)c.getOwner();
					}
				}
				if (newNode != null) {
					if (newNode != sourceNode) {
						if (!event.isShiftDown() && !event.isControlDown()) {
							getGraphWindow().deselectAll(false);
						}
						createEdge(newNode);
					} else if (sourceConnector != null) {
						// See if there is a target connector near the mouse point
						TSEConnector targetConnector = getClosestConnector(newNode, worldPoint, false);
						// Stays true only when every bend point lies inside the node's bounds, or
						// when there are no bend points.
						boolean outBound = true;
						TSConstRect r = ((TSDNode)newNode).getBounds();
						if (bendPoints != null) {
							for (Iterator it = bendPoints.iterator(); it.hasNext();) {
								TSConstPoint p = (TSConstPoint) it.next();
								if (!r.contains(p)) {
									outBound = false;
									break;
								}
							}
						}
						// Add a bend point if there is no target connector and all bend points lie inside the node
						if (targetConnector == null && outBound) {
							addBendPoint(worldPoint); // Add a bend point
						}// If the target connector differs from the source connector or there are bend points, then create the edge
						else if (targetConnector != sourceConnector || bendPoints != null) {
							if (!event.isShiftDown() && !event.isControlDown()) {
								getGraphWindow().deselectAll(false);
							}
							createEdge(newNode);
						}
					} else { // If there is no source connector, but has bend points, create the edge
						if (!event.isShiftDown() && !event.isControlDown()) {
							getGraphWindow().deselectAll(false);
						}
						if (bendPoints != null) {
							createEdge(newNode);
						}
					}
				} else if (bendPoints == null) {
					bendPoints = new Vector();
					// If node is not avilable, add a bend point
					if (bendPoints.size() != 1 || !bendPoints.contains(worldPoint)) {
						addBendPoint(worldPoint);
					}
				}
			}
		} else { // Other buttons
			super.onMouseReleased(event);
		}
	}
	
	/**
	 * Deals with mouse move events while the mouse button is dragged. The rubber band drawn will be
	 * redrawn with the mouse moves.
	 * 
	 * @param event The mouse event to be processed.
	 */
	public void onMouseDragged(MouseEvent event) {
		// Dragging inside the window means the pointer is back, so timed auto scrolling stops and
		// updateVisibleArea takes over.
		if (autoScrollTimer != null && autoScrollTimer.isRunning()) {
			autoScrollTimer.stop();
		}        
		if (sourceNode != null) {
			TSConstPoint worldPoint = getWorldPoint(event);
			lastPoint = worldPoint;
			addDirtyRegion(lastPoint,dirtyMargin);
			// If visible area is scrolled, dirty region will be repainted.
			// So we don't call paintDirtyRegion() if updateVisibleArea()
			// returns true.
			if (!updateVisibleArea(worldPoint, true)) {
				paintDirtyRegion(false);
			}
		}
	}
	
	/**
	 * Redraws the rubber band while the mouse moves after the source node
	 * has been chosen.
	 * 
	 * @param event The mouse event to be processed.
	 */
	public void onMouseMoved(MouseEvent event) {
		if (sourceNode != null) {
			TSConstPoint worldPoint = getWorldPoint(event);
			lastPoint = worldPoint;
			addDirtyRegion(lastPoint,dirtyMargin);
			// If visible area is scrolled, dirty region will be repainted.
			// So we don't call paintDirtyRegion() if updateVisibleArea()
			// returns true.
			if (!updateVisibleArea(worldPoint, true)) {
				paintDirtyRegion(false);
			}
		}
	}
	
	/**
	 * Deals with the situation where the mouse has been entered into the graph
	 * window. If a timer exists and is running, it will be stopped.
	 * 
	 * @param event The mouse event which makes the mouse enter the graph
	 *            window.
	 */
	public void onMouseEntered(MouseEvent event) {
		// If a timer exists and is running, it will be stopped.
		if (autoScrollTimer != null && autoScrollTimer.isRunning()) {
			autoScrollTimer.stop();
		}
	}
	
	/**
	 * Deals with the situation where the mouse has been exited from the graph
	 * window. This method will start the timer for auto-scrolling while an edge is being created.
	 * 
	 * @param event The mouse event which causes the mouse exit.
	 */
	public void onMouseExited(MouseEvent event) {
		// Auto scrolling runs only while an edge is in progress.
		if (sourceNode != null) {
			if (autoScrollTimer == null) {
				// Created once and then reused. It fires every 50 ms, and coalescing merges ticks
				// that queue up behind a slow handler.
				autoScrollTimer = new Timer(50, new AutoScrollListener(this));
				autoScrollTimer.setCoalesce(true);
			}
			if (!autoScrollTimer.isRunning()) {
				autoScrollTimer.start();
			}
			// Stored so that getMouseEvent returns the exit event while the timer runs.
			synchronized (event) {
				setMouseEvent(event);
			}
		}
	}
	
	/**
	 * Paints the graph. This method draws that rubber band when the mouse is being moved.
	 * 
	 * @param g The instance of <code>TSEGraphics</code> to draw with.
	 */
	public void paint(TSEGraphics g) {
		if (sourceNode != null) {
			// This local shadows the field. The field keeps the node or connector center, which is
			// used below as the line's origin.
			TSConstPoint sourcePoint = null;
			if (sourceConnector != null) {
				sourcePoint = ((TSGNode)sourceConnector).getCenter();
			} else {
				if (bendPoints == null) {
					sourcePoint = lastPoint;
				} else {
					sourcePoint = (TSConstPoint)bendPoints.get(0);
				}
				TSDGraph parent = (TSEGraph)sourceNode.getOwnerGraph();
				
				// The shape intersection works in the owner graph's coordinates. Both points are
				// therefore taken out of the expanded transform, and the result is put back into
				// it.
				TSPoint fp = new TSPoint(this.sourcePoint);
				TSPoint tp = new TSPoint(sourcePoint);
				
				parent.inverseExpandedTransformPoint(fp);
				parent.inverseExpandedTransformPoint(tp);
				
				// Start the rubber band where the line towards the next point leaves the node shape.
				TSConstPoint p = (sourceNode).getShape().
						intersection(fp.getX(), fp.getY(), tp.getX(), tp.getY());
				if (p != null) {
					TSPoint pt = new TSPoint(p);
					parent.expandedTransformPoint(pt);
					p = new TSConstPoint(pt);
				}
				if (p != null) {
					sourcePoint = p;
				}
			}
			
			// Only the first segment may carry a source arrow. The flag is cleared after it, so
			// later bend segments are plain lines.
			boolean sourceArrow = true;
			boolean targetArrow = true;
			TSEGraphics ng = edgeUI.convertGraphics(g);
			TSConstPoint point = sourcePoint;
			if (bendPoints != null) {
				for (Iterator it = bendPoints.iterator(); it.hasNext();) {
					TSConstPoint pt = (TSConstPoint) it.next();
					if (sourceArrow && ((edgeUI.getArrowType() & TSEEdgeUI.SOURCE_ARROW) != 0)) {
						edgeUI.drawLineWithArrow(ng,point.getX(), point.getY(),pt.getX(),pt.getY(), true,false, true, true);
					} else {
						ng.drawLine(point,pt);
					}
					sourceArrow = false;
					point = pt;
				}
				targetArrow = true;
			}
			sourceArrow = sourceArrow&&((edgeUI.getArrowType() & TSEEdgeUI.SOURCE_ARROW) != 0);
			targetArrow = targetArrow&&((edgeUI.getArrowType() & TSEEdgeUI.TARGET_ARROW) != 0);
			if (sourceArrow || targetArrow) {
				// The last segment runs to the pointer and carries the target arrow. With no bend
				// points it is also the first segment, so it may carry the source arrow too.
				edgeUI.drawLineWithArrow(ng,point.getX(), point.getY(), lastPoint.getX(), lastPoint.getY(),
						sourceArrow,targetArrow,true,true);
			} else {
				ng.drawLine(point,lastPoint);
			}
		}
	}
	
	/**
	 * Adds a bend point to the edge being created. A bendPoints (vector list) is created if necessary.
	 * 
	 * @param point The point to be added.
	 */
	public void addBendPoint(TSConstPoint point) {
		// Created lazily. Null means no bend points, and the release logic and createEdge test for
		// that.
		if (bendPoints == null) {
			bendPoints = new Vector();
		}
		bendPoints.add(point);
	}
	
	/**
	 * Creates an edge from the source node to the given target node.
	 */
	public void createEdge(TSENode targetNode) {
		// Drops the rubber band's dirty region before the graph is redrawn.
		setDirtyRegion(null);
		TSDEdge newEdge = null;
		// Nothing is added when the target is the source itself with no bend points and no source
		// connector. The state is still reset below.
		if (sourceNode != targetNode || bendPoints != null || sourceConnector != null) {
			targetConnector = getClosestConnector(targetNode, lastPoint, false);
			// No edge is created when the source and the target connectors are the same and there are no bend points.
			if (targetConnector != null && targetConnector == sourceConnector && bendPoints == null) {
				bendPoints = null;
				sourceNode = null;
				return;
			}
			TSEGraph graph;
			// When the ends lie in different graphs, the edge goes into the graph manager's
			// intergraph.
			if (((TSNode)sourceNode).getOwnerGraph() == ((TSNode)targetNode).getOwnerGraph()) {
				graph = sourceGraph;
			} else {
				graph = (TSEGraph) ((TSGraphManager) getGraphWindow().getGraphManager()).intergraph();
			}
			if (hasType) {
				newEdge = getGraphWindow().addEdge(type, sourceNode, targetNode, bendPoints, null, graph);
			} else {
				newEdge = getGraphWindow().addEdge(sourceNode, targetNode, bendPoints, null, graph);
			}
			// Connectors are attached only after the edge exists.
			if (sourceConnector != null) {
				newEdge.setSourceConnector(sourceConnector);
			}
			if (targetConnector != null) {
				newEdge.setTargetConnector(targetConnector);
			}
			getGraphWindow().drawGraph();
			getGraphWindow().fastRepaint();
		}
		// Runs whether or not an edge was added, so the next press starts a new edge.
		bendPoints = null;
		sourceNode = null;
	}
	
	/**
	 * Sets the type of the edge. Note that all the edges created in this state have the same type.
	 * 
	 * @param t The type of the edge to be set.
	 */
	public void setType(int t) {
		// A value of 0 is ignored, which leaves the previous type and hasType unchanged.
		if (t != 0) {
			hasType=true;
			this.type = t;
		}
	}
	
	/**
	 * Gets the type of the edge. Note that all the edges created in this state have the same type.
	 * 
	 * @return The type of the edge.
	 */
	public int getType() {
		return this.type;
	}
	
	/**
	 * Returns the bend point list.
	 * 
	 * @return The bend point list.
	 */
	public List getBendPositions() {
		return bendPoints;
	}
	/**
	 * Gets the source point (in world) of the edge.
	 * 
	 * @return The source point (in world) of the edge.
	 */
	public TSConstPoint getSourcePoint() {
		return sourcePoint;
	}
	/**
	 * Sets the source point (in world) of the edge.
	 * 
	 * @param newSourcePoint The source point of the edge to be set.
	 */
	protected void setSourcePoint(TSConstPoint newSourcePoint) {
		sourcePoint = newSourcePoint;
	}
	/**
	 * Gets the source node of the edge being created.
	 * 
	 * @return The source node of the edge.
	 */
	public TSENode getSourceNode() {
		return sourceNode;
	}
	/**
	 * Sets the source node of the edge being created.
	 * 
	 * @param newSourceNode The source node of the edge to be set.
	 */
	protected void setSourceNode(TSENode newSourceNode) {
		sourceNode = newSourceNode;
	}
	/**
	 * Gets the last saved point in the world.
	 * 
	 * @return The last point in the world.
	 */
	public TSConstPoint getLastPoint() {
		return lastPoint;
	}
	/**
	 * Sets the last point in the world.
	 * 
	 * @param newLastPoint The last point in the world to be set.
	 */
	protected void setLastPoint(TSConstPoint newLastPoint) {
		lastPoint = newLastPoint;
	}
	
	/**
	 * Gets the list of points representing the bend points in the new edge.
	 * 
	 * @return The list of points representing the bend points of the edge.
	 */
	protected List getPointList() {
		return bendPoints;
	}
	
	/**
	 * Sets the list of points representing the bend points in the new edge.
	 * 
	 * @param newPointList The list of points representing the bend points to be set.
	 */
	protected void setPointList(List newPointList) {
		bendPoints = newPointList;
	}

	/**
	 * Cancels the current edge creation process. The edge being created 
	 * will be aborted for the current chain of user actions.
	 */
	public void cancelAction() {
		setDirtyRegion(null);
		// Repaints only when an edge was in progress. The timer and the stored event are cleared
		// in every case.
		if (sourceNode != null) {
			bendPoints = null;
			sourceNode = null;
			getGraphWindow().fastRepaint();
		}
		if (autoScrollTimer != null && autoScrollTimer.isRunning()) {
			autoScrollTimer.stop();
		}
		setMouseEvent(null);
	}
	
	/**
     * Resets the state to its initial conditions.
     */
    public void resetState() {
        bendPoints = null;
        sourceNode = null;
        // This may run while no graph window is attached.
        if (getGraphWindow() != null) {
            getGraphWindow().fastRepaint();
        }
        if (autoScrollTimer != null && autoScrollTimer.isRunning()) {
            autoScrollTimer.stop();
        }
        setMouseEvent(null);
        // The parent reset runs last, after the local fields and the timer are cleared.
        super.resetState();
    }
    
	
	/**
	 * Gets the mouse event, which is got when the mouse exits the graph window, registered in case of auto-scrolling.
	 * 
	 * @return The mouse event.
	 */
	public MouseEvent getMouseEvent() {
		return mouseEvent;
	}
	/**
	 * Sets the mouse event, which is got when the mouse exits the graph window.
	 * 
	 * @param newMouseEvent The mouse event to be set.
	 */
	public void setMouseEvent(MouseEvent newMouseEvent) {
		mouseEvent = newMouseEvent;
	}

	/**
	 * Finalizes this state. This method stops the auto-scrolling timer.
	 */
	public void finalizeState() {
		// The timer would otherwise keep firing after the state has ended.
		super.finalizeState();
		if (autoScrollTimer != null && autoScrollTimer.isRunning()) {
			autoScrollTimer.stop();
		}
	}
}
