package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSDeleteChildGraphCommand;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.ui.TSEChildGraphUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;

import java.util.Iterator;
import java.util.List;

/**
 * Editor extension of parent class.
 *
 */
public class TSEDeleteChildGraphCommand extends TSDeleteChildGraphCommand {
    
	
    /**
     * Non-null only when doAction swapped a child-graph UI off the node. undoAction uses it as the
     * signal to swap back.
     */
    TSEChildGraphUI childGraphUI = null;
    
    
    /**
     * Constructor which takes the graph member whose child graph is to be deleted.
     * @param graphMember
     */
    public TSEDeleteChildGraphCommand(TSGraphMember graphMember){
        super(graphMember);        
    }
       
    /**
     * Called when the command is being performed.  Also resets the UI of the containing
     * composite node if there is one.
     * @throws Throwable
     */
    protected void doAction() throws Throwable {
        // For a node, the member is cast before super.doAction. The UI check runs afterwards, on
        // the UI the node then holds.
        if ( getGraphMember() instanceof TSENode ) {
        	TSENode node = (TSENode) getGraphMember();
        	
        	super.doAction();
            
            if ( node.getUI() instanceof TSEChildGraphUI ) {
            	
            	childGraphUI = (TSEChildGraphUI) node.getUI();
                
                // temporarily set the resizability flag 0x1000000 while the UI is swapped
                boolean resizable = (node.getResizability() & 0x1000000)!=0;
                // The bit is cleared again below only if it was clear before, so a bit that was
                // already set stays set.
                node.setResizability(node.getResizability() | 0x1000000);
                // With no original UI stored, the node gets a fresh TSEDefaultNodeUI.
                if ( node.getOriginalUI() == null ) {
                    node.setUI(new TSEDefaultNodeUI());
                } else {
                    node.setUI(node.getOriginalUI());
                }
                
                if(!resizable){
                   node.setResizability(node.getResizability() & ~0x1000000);
                }
                // The removed child-graph UI becomes the original UI, so undoAction can swap the
                // two back.
                node.setOriginalUI(childGraphUI);
            }
        } else {
        	super.doAction();
        }
        
        // A null owner skips the event. A non-null owner must be a TSEGraph.
        TSEGraph tseGraph = (TSEGraph) ((TSGraphObject) getGraphMember()).getOwner();

        if(tseGraph != null){
            tseGraph.getGraphWindow().fireGraphChangeEvent(2, true);
        }
    }
    
    protected void undoAction() throws Throwable{
    	super.undoAction();
        
        // Reverses doAction only if it swapped a UI. The current UI becomes the original UI again,
        // and the child-graph UI is restored.
        if ( childGraphUI != null ) {
            TSENode node = (TSENode) getGraphMember();
            node.setOriginalUI(node.getUI());
            // Same set-then-restore handling of bit 0x1000000 as in doAction.
            boolean resizable = (node.getResizability() & 0x1000000)!=0;
            node.setResizability(node.getResizability() | 0x1000000);
            
            node.setUI(childGraphUI);
            
            if(!resizable){
               node.setResizability(node.getResizability() & ~0x1000000);
            }
        }
        TSEGraph tseGraph = (TSEGraph) ((TSGraphObject) getGraphMember()).getOwner();
        if(tseGraph != null){
            tseGraph.getGraphWindow().fireGraphChangeEvent(2, true);
        }
    }

    /**
     * Returns the graph members affected by this command.  May also include affected
     * graph members after this command is run such as incident intergraph edges and their labels.
     * @return The list of affected objects.
     */
    public List getAffectedObjects(){
	
	List affectedObjects = super.getAffectedObjects();
	// For nodes, the labels of the incident intergraph edges are added first, then the edges
	// themselves. The list is built twice with the same arguments.
	if(getGraphMember() instanceof TSENode){
	    TSNode node = (TSNode) getGraphMember();
	    Iterator iter = node.buildIncidentIntergraphEdgeList(true, false, true, true).iterator();
	    TSEEdge edge;
	    while(iter.hasNext()){
            edge = (TSEEdge) iter.next();
            affectedObjects.addAll(edge.labels());
	    }
	    affectedObjects.addAll(node.buildIncidentIntergraphEdgeList(true, false, true, true));
	    
	    
	    return affectedObjects;
	}else{
	    return affectedObjects;
	}
    }
    
   }
