package com.ralrotro.editor.command;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.command.TSAddEdgeCommand;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.ui.TSEEdgeUI;

import java.util.List;
import java.util.Vector;

/**
 * Editor extension of the drawing package's add edge command.
 */
public class TSEAddEdgeCommand extends TSAddEdgeCommand{
    
    /**
     * Template UI. doAction assigns a clone of it to the new edge.
     */
    TSEEdgeUI edgeUI;
    
    /**
     * Set only by doAction when withLabel() is true, otherwise null. getAffectedObjects adds the
     * label only when this is non-null.
     */
    TSEEdgeLabel label;
    
    /**
     * The pointlist is not turned into a TSConstPoint list.
     */
    List pointList;
    
    boolean hasLabel;
    
    /**
     * Constructor without a list of points.
     * @param graph
     * @param sourceNode
     * @param targetNode
     * @param ui
     * @param withLabel if the new edge is to be created with a label.
     */
    public TSEAddEdgeCommand(TSEGraph graph, TSENode sourceNode, TSENode targetNode, TSEEdgeUI ui, boolean withLabel){
        // Passes a null point list, which the delegated constructor turns into an empty Vector.
        this(graph, sourceNode, targetNode, null, ui, withLabel);
    }
    /**
     * Constructor. It's a convenience constructor.
     * 
     * @param linkageMode			the linkage mode.
     * @param graph					the graph to use.
     * @param sourceNode			the source node to link to.
     * @param targetNode			the target node to link to.
     * @param ui					the UI to use for the edge.
     * @param withLabel				if the new edge is to be created with a label.
     */
    public TSEAddEdgeCommand(int linkageMode, TSEGraph graph, TSENode sourceNode, TSENode targetNode, 
                                                                                TSEEdgeUI ui, boolean withLabel){
        this(linkageMode, graph, sourceNode, targetNode, null, ui, withLabel);
    }
    
    /**
     * Constructor.
     * @param graph
     * @param sourceNode
     * @param targetNode
     * @param pointList
     * @param ui
     * @param withLabel
     */
    public TSEAddEdgeCommand(TSEGraph graph, TSENode sourceNode, TSENode targetNode, List pointList, 
                                                                TSEEdgeUI ui, boolean withLabel){
        super(graph, sourceNode, targetNode);
        this.hasLabel=withLabel;
        this.edgeUI = ui;
        // Copies the caller's list, so later changes to it do not alter the route. Null becomes an
        // empty list, so reroute always receives a list.
        this.pointList = (pointList != null) ? new Vector(pointList) : new Vector();
    }
    
    /**
     * Constructor.
     * 
     * @param linkageMode			the linkage mode.
     * @param graph					the graph to use.
     * @param sourceNode			the source node to link to.
     * @param targetNode			the target node to link to.
     * @param pointList
     * @param ui					the UI to use for the edge.
     * @param withLabel				if the new edge is to be created with a label.
     */
    public TSEAddEdgeCommand(int linkageMode, TSEGraph graph, TSENode sourceNode, TSENode targetNode, List pointList, 
                                                                TSEEdgeUI ui, boolean withLabel){
        super(linkageMode, graph, sourceNode, targetNode);
        this.hasLabel=withLabel;
        this.edgeUI = ui;
        this.pointList = (pointList != null) ? new Vector(pointList) : new Vector();
    }
    
    
    /**
     * Called when the command is being performed. Adds a label if necessary.  Sets the
     * UI for the edge and fires a graph change event.
     * @throws Throwable
     */
    protected void doAction() throws Throwable{
        super.doAction();
        TSEEdge tseEdge = (TSEEdge) getEdge();
        TSEGraphWindow graphWindow = ((TSEGraph) getGraph()).getGraphWindow();
        ((TSDEdge)tseEdge).reroute(getPointList());
        if(withLabel()){
            label = (TSEEdgeLabel) ((TSDEdge)tseEdge).addLabel();
        
            // .5 is passed as the label's distance from the source.
            label.setDistanceFromSource(.5);
            label.setSelected(true);
        }
        // edgeUI must be non-null, or the clone throws after the edge and any label already exist.
        tseEdge.setUI((TSEObjectUI)getUI().clone());
        tseEdge.setSelected(true);
        // With no graph window the edge is still created and selected, but no events fire.
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, true);
            graphWindow.fireGraphChangeEvent(3, false);
        }
    }
    
    /**
     * Called when the command is being undone. Fires a graph change event.
     * @throws Throwable
     */
    protected void undoAction() throws Throwable{
        // The window and the edge's selection state are read before super.undoAction removes the
        // edge. Event type 3 fires only if the edge was selected.
        TSEGraphWindow graphWindow = ((TSEGraph) getGraph()).getGraphWindow();
		if(graphWindow != null){
        	if(((TSEEdge)getEdge()).isSelected()){
            	graphWindow.fireGraphChangeEvent(3, false);
            }
		}
        
        super.undoAction();
        
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, true);
        }
    }
    
    /**
     * Called when the command is being redone.  Sets the edges and, if withLabel()
     * is <code>true</code>, the edge's label selected flag to <code>true</code>.  Fires
     * a graph change event.
     * @throws Throwable
     */
    public void redoAction() throws Throwable{
        // Redo reuses the label created by doAction and never creates a new one. It reselects both
        // the edge and, if requested, that label.
        super.redoAction();
        TSEGraphWindow graphWindow = ((TSEGraph) getGraph()).getGraphWindow();
        ((TSEEdge) getEdge()).setSelected(true);
        if(withLabel()){
            getLabel().setSelected(true);
        }
        if(graphWindow != null){
            graphWindow.fireGraphChangeEvent(2, true);
            graphWindow.fireGraphChangeEvent(3, false);
        }
    }
    
    /**
     * In addition to the affected objects returned by the super class
     * method, if a label was added, the label of this edge
     * is included on the list.
     * @return The list of affected objects.
     */
    public List getAffectedObjects(){
        // The superclass list is extended in place. The label is added only if doAction actually
        // created one.
        List affectedObjects = super.getAffectedObjects();
        if(label != null){
            affectedObjects.add(getLabel());
        }
        return affectedObjects;
    }
    
    /**
     * Returns the edge UI to make sure the specified UI is assigned to this edge
     * when it is first created/added to the graph.
     * @return The <code>TSEEdgeUI</code> assigned to this edge.
     */
    public TSEEdgeUI getUI(){
        return edgeUI;
    }
    
    /**
     * Returns the bend list for this edge.
     * @return The list of bends for this edge.
     */
    public List getPointList(){
        return pointList;
    }
    
    /**
     * Returns whether there is a label attached to this edge upon its creation.
     * @return <code>true</code> if this edge is to be created with a label.
     */
    public boolean withLabel(){
        return hasLabel;
    }
    
    /**
     * If the edge is created with a label when necessary, this returns the added
     * label.
     * @return The <code>TSEEdgeLabel</code> of the newly created edge.
     */
    public TSEEdgeLabel getLabel(){
        return label;
    }
    
}
