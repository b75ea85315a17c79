package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSAddConnectorCommand;
import com.ralrotro.editor.TSEConnector;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.ui.TSEConnectorUI;
import com.ralrotro.graph.TSGraphObject;

/**
 * Editor extension of the drawing package's add connector command.
 */
public class TSEAddConnectorCommand extends TSAddConnectorCommand{
    
    /**
     * Template UI. Each doAction gives the connector a clone of it, never this instance.
     */
    TSEConnectorUI connectorUI;
    
    /**
     * Constructor with two additional boolean flags.
     * 
     * @param node the node to which the connector will be added
     * @param connectorUI the connector ui to assign to the added
     *            connector.
     */
    public TSEAddConnectorCommand(TSENode node, double startAngle, double endAngle, double defaultDeltaAngle, double gutterWidth,
            boolean addOutConnectors, boolean uniformDelta, TSEConnectorUI connectorUI){
        super(node, startAngle, endAngle, defaultDeltaAngle, gutterWidth, addOutConnectors, uniformDelta);
        this.connectorUI = connectorUI;
    }
    
    /**
     * Constructor.
     * 
     * @param node
     *            the node to which the connector will be added
     * @param connectorUI
     *            the connector ui to assign to the added connector.
     */
    public TSEAddConnectorCommand(TSENode node, double startAngle, double endAngle, double defaultDeltaAngle, double gutterWidth,
                                                    TSEConnectorUI connectorUI){
        super(node, startAngle, endAngle, defaultDeltaAngle, gutterWidth);
        this.connectorUI = connectorUI;
    }
    
    /**
     * Sets a copy of the UI on the added connector and selects it.
     */
    protected void doAction() throws Throwable{
        // The connector exists only after super.doAction. connectorUI must be non-null, or the
        // clone throws before selection or events happen.
        super.doAction();
        TSEConnector tseConnector = (TSEConnector) getConnector();
        tseConnector.setUI((TSEConnectorUI) this.connectorUI.clone());
        tseConnector.setSelected(true);
        
        // The node's owner must be a TSEGraph with a graph window, because neither is null-checked
        // here.
        TSEGraph tseGraph = (TSEGraph) ((TSGraphObject) getNode()).getOwner();
        tseGraph.getGraphWindow().fireGraphChangeEvent(2, true);
        tseGraph.getGraphWindow().fireGraphChangeEvent(3, false);
    }
    
    protected void undoAction() throws Throwable{
        super.undoAction();
	// Undo fires the two events in the reverse order of doAction: type 3 first, then type 2.
	TSEGraph tseGraph = (TSEGraph) ((TSGraphObject) getNode()).getOwner();
        tseGraph.getGraphWindow().fireGraphChangeEvent(3, false);
        tseGraph.getGraphWindow().fireGraphChangeEvent(2, true);
    }
    
    protected void redoAction() throws Throwable{
        // Redo reselects the connector but does not reassign the UI; only doAction sets it.
        super.redoAction();
	((TSEConnector)getConnector()).setSelected(true);
	TSEGraph tseGraph = (TSEGraph) ((TSGraphObject) getNode()).getOwner();
	tseGraph.getGraphWindow().fireGraphChangeEvent(2, true);
	tseGraph.getGraphWindow().fireGraphChangeEvent(3, false);
    }

    /**
     * Returns the UI assigned to the added connector.
     * 
     * @return the connector UI of this command.
     */
    public TSEConnectorUI getUI(){
         // Returns the template, not the clone held by the connector.
         return this.connectorUI;
     }
}
