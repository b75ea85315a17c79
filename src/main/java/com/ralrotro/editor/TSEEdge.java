package com.ralrotro.editor;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.inspector.TSEInspectable;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEEdgeUI;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.util.TSConstPoint;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a graph editor edge. It can be 
 * attached to a <I>TSEGraph</I> instance, and it can be rendered into a 
 * <I>TSEGraphWindow</I>.
 */
public class TSEEdge extends TSDEdge implements TSEObject,
        TSEInspectable {
    
    /** 
     * This constant represents the level number of edges.
     */
    private final static int LEVEL_NUMBER = 2;
    
    
    /**
     * This is the UI component for the edge.
     */
    TSEEdgeUI edgeUI;
    
    /**
     * This variable specifies whether the edge is being dragged, is selected,
     * and is highlighted.
     */
    boolean dragged, selected, highlighted;

    
    /**
     * Default constructor for the derived classes.
     */
    protected TSEEdge() {
        
        // newEdgeUI runs from this constructor, before a subclass's field initializers. An
        // override must not rely on the subclass's own fields.
        setUI(newEdgeUI());
        
    }
    
    
    
    /**
     * Creates a path node of this edge. Any edge created in
     * this hierarchy has the actual path node type of TSEPNode.
     */
    protected TSPNode newPathNode() {
        
        return new TSEPNode(this);
        
    }
    
    
    
    /**
     * Creates a new edge label of this edge. Any edge created in this
     * hierarchy has the actual edge label type of TSEEdgeLabel.
     */
    protected TSEdgeLabel newLabel() {
        
        return new TSEEdgeLabel(this);
        
    }
    
    
    
    /**
     * Creates a new edge UI of this edge. This method is called
     * in the constructor.
     */
    protected TSEEdgeUI newEdgeUI() {
        
        return new TSEDefaultEdgeUI();
        
    }
    
    
    
    /**
     * Creates a new path node within this edge. The node is selected
     * if this edge is selected.
     */
    public TSPNode addPathNode(TSPEdge source, TSConstPoint sourceRelativeOffset) {
        
        // The cast relies on path nodes of this edge being TSEPNode, as newPathNode creates them.
        TSEPNode node = (TSEPNode)super.addPathNode(source, sourceRelativeOffset);
        
        // New path nodes join the selection so a selected edge and its path nodes stay selected
        // together.
        if (isSelected()) node.setSelected(true);
        
        return node;
        
    }
    
    
    
    /**
     * Creates a new local path node within this edge. The node is selected
     * if this edge is selected.
     */
    public TSPNode addLocalPathNode(TSPEdge source, TSConstPoint sourceRelativeOffset) {
        
        TSEPNode node = (TSEPNode)super.addLocalPathNode(source, sourceRelativeOffset);
        
        if (isSelected()) node.setSelected(true);
        
        return node;
        
    }
    
    
    
    // Implements TSEObject.getUI().
    public TSEObjectUI getUI() {
        
        return edgeUI;
        
    }
    
    
    
    // Returns the edge UI.
    public TSEEdgeUI getEdgeUI() {
        
        return edgeUI;
        
    }
    
    
    
    // Implements TSEObject.setUI().
    public void setUI(TSEObjectUI ui) {
        
        // A null UI or one that is not a TSEEdgeUI is ignored, and the current UI stays.
        if (ui instanceof TSEEdgeUI) {
            
            edgeUI = (TSEEdgeUI)ui;
            edgeUI.setOwner(this);
        }
    }
    
    
    // Implements TSEObject.levelNumber().
    public int levelNumber() { return LEVEL_NUMBER; }
    
    
    
    // Notifies the UI that the edge was inserted.
    public void onInsert(TSGraphObject object) {
        
        super.onInsert(object);
        
        if (getUI() != null)
            getUI().onOwnerInserted();
        
    }
    
    
    
    // Deselects the edge, its labels and path nodes and notifies the UI
    // before removal.
    public void onRemove(TSGraphObject object) {
        
        // Deselecting first takes a selected edge out of its owner's selectedEdgeList before
        // removal. Labels and path nodes are cleared too.
        setSelected(false);
        setLabelsSelected(false);
        setPathNodesSelected(false);
        
        if (getUI() != null)
            getUI().onOwnerRemoved();
        
        super.onRemove(object);
        
    }
    
    
    
    // Notifies the UI that the edge is discarded.
    public void onDiscard(TSGraphObject object) {
        
        if (getUI() != null)
            getUI().onOwnerDiscarded();
        
        super.onDiscard(object);
        
    }
    
    
    
    // Returns the selected state of this edge.
    
    public boolean isSelected() {
        
        return selected;
        
    }
    
    
    
    /**
     * Sets the selection state of this edge.
     */
    public void setSelected(boolean selected) {
        
        // Unchanged state is a no-op, which keeps the edge from entering selectedEdgeList twice.
        // An edge that is not viewable cannot be selected.
        if (selected==this.selected) return;
        if (selected&&!isViewable()) return;
        
        
        // Bends take the new state together with the edge.
        for (Iterator iter = bendIterator(); iter.hasNext();)
            ((TSEPNode)iter.next()).setSelected(selected);
        
        // Add this edge to the owner graph's selectedEdgeList
        TSEGraph parent = (TSEGraph)this.getOwner();
        // A real state change needs an owner, which must be a TSEGraph. Without an owner,
        // IllegalStateException is thrown.
        if (parent==null)
            throw new IllegalStateException("object has no owner");
        if (selected==true) {
            
            this.selected=selected;
            parent.selectedEdgeList.add(this);
            
        }
        else {
            
            this.selected=selected;
            parent.selectedEdgeList.remove(this);
            
        }
        
    }
    
    
    // Returns the highlighted state of this edge.
    
    public boolean isHighlighted() {
        
        return highlighted;
        
    }
    
    
    
    /**
     * Sets the highlighted state of this edge.
     */
    public void setHighlighted(boolean highlighted) {
        
        this.highlighted = highlighted;
    }
    
    
    // Disposes the edge.
    
    public void dispose() {
        
        super.dispose();
        
        // The owner graph, if any, is a TSEGraph. Its window, if any, is notified after super.dispose;
        // a removed edge, disposed by an undone command's cleanup, has none.
        TSEGraphWindow window=getOwnerGraph()==null ? null : ((TSEGraph)getOwnerGraph()).getGraphWindow();
        
        if (window!=null)
            window.fireGraphChangeEvent(2, false,this);
        
    }
    
    
    
    /**
     * Set the selection state of all the path nodes in the edge.
     */
    public void setPathNodesSelected(boolean selected) {
        
        for (Iterator iter = pathNodes().iterator(); iter.hasNext();)
            ((TSEPNode)iter.next()).setSelected(selected);
        
    }
    
    
    
    /**
     * Set the selection state of all the labels associated with this edge.
     */
    public void setLabelsSelected(boolean selected) {
        
        for (Iterator iter = labels().iterator(); iter.hasNext();)
            ((TSEEdgeLabel)iter.next()).setSelected(selected);
        
    }
    
    
    
    /**
     * Set the drag state of this edge.
     */
    public void setDragged(boolean dragged) {
        
        this.dragged = dragged;
        
    }
    
    
    
    /**
     * Get the drag state of this edge.
     */
    public boolean isDragged() {
        
        return dragged;
        
    }
    
    
    
    
    // Copies the contents of the <I>node</I> into this object. 
    public void copy(Object node) {
        
        super.copy(node);
        
        // The source must be a TSEEdge with a UI. Its UI is cloned and attached through setUI,
        // which makes this edge the owner.
        setUI((TSEEdgeUI)((TSEEdge)node).getUI().clone());
        
        // Assigned directly rather than through setSelected, so no selectedEdgeList is changed.
        selected=false;
        dragged=false;
    }
    
    
    
    
    /**
     * Persistence: writes the internal data of this object. When the class that derives
     * from this one adds more internal data, this method needs to be overridden.
     * Its implementation should call the super class's implementation first.
     *
     * @param table The table of referenced objects that is maintained during the
     * persistence operation.
     * @param output The output writer stream.
     * @exception IOException Thrown if writer throws an exception.
     */
    public void internalWrite(TSGraphObjectTable table, Writer output) throws IOException {
        
        super.internalWrite(table, output);
        
        // The UI's own output is framed as "ui:" followed by a braced block. getUI must not be
        // null here.
        output.write("ui:\n");
        output.write("{\n");
        getUI().write(table, output);
        output.write("}\n");
        
    }
    
    
    
    // Inspectable interface support methods
    
    public static TSEInspectorPropertyID NAME_ID = new TSEInspectorPropertyID(
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Name"),
            String.class);

    // Implements com.ralrotro.editor.inspector.TSEInspectable.getInspectorPropertyIDs().
    public void getInspectorPropertyIDs(List ids) {
        
        // IDs are listed in the same order the lookups use: name, then UI, then child graph.
        ids.add(NAME_ID);
        
        if (edgeUI!=null)
            edgeUI.getInspectorPropertyIDs(ids);
        
        if (getChildGraph() instanceof TSEInspectable)
            ((TSEInspectable)getChildGraph()).getInspectorPropertyIDs(ids);
        
    }
    
    
    // Implements com.ralrotro.editor.inspector.TSEInspectable.getInspectorProperty().
    
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
        
        if (id.equals(NAME_ID) == true) {
            // Only a String tag is reported. Any other tag, including null, yields an empty name.
            return ((getTag() instanceof String)) ?
               new TSEInspectorProperty(new String((String) getTag())) :
               new TSEInspectorProperty(new String());
        }
        
        if (edgeUI!=null) {
            
            // The first handler to return a property wins, and later ones are not asked.
            TSEInspectorProperty p = edgeUI.getInspectorProperty(id);
            
            if (p!=null)
                return p;
        }
        
        if (getChildGraph() instanceof TSEInspectable) {
            
            TSEInspectorProperty p =
                    ((TSEInspectable)getChildGraph()).getInspectorProperty(id);
            
            if (p!=null)
                return p;
        }
        
        return null;
        
    }
    
    
    // Implements com.ralrotro.editor.inspector.TSEInspectable.setInspectorProperty().
    // Returns 1 when the name was applied and 0 when no handler applied the property.
    
    public int setInspectorProperty(TSEInspectorPropertyID id,
            TSEInspectorProperty property) {
        
        if (id.equals(NAME_ID) == true) {

            // The value must be a String, otherwise this cast throws. A null value clears the tag.
            setTag((String) property.getValue());

            return 1;

        }
        
        if (edgeUI!=null) {
            
            int r = edgeUI.setInspectorProperty(id, property);
            
            // A nonzero result means the UI applied the property, so the child graph is not asked.
            if (r!=0)
                return r;
            
        }
        
        if (getChildGraph() instanceof TSEInspectable) {
            
            int r = ((TSEInspectable)getChildGraph()).
                    setInspectorProperty(id, property);
            
            if (r!=0)
                return r;
            
        }
        
        return 0;
        
    }

}
