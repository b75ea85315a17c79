package com.ralrotro.editor;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.editor.complexity.TSENestingManager;
import com.ralrotro.editor.inspector.TSEInspectable;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSENumericInspectorProperty;
import com.ralrotro.editor.ui.TSEChildGraphUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSGraphObjectTable;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a graph editor node. It can be attached to a
 * <I>TSEGraph</I> instance, and it can be rendered into a
 * <I>TSEGraphWindow</I> through its node UI.
 * <p>
 * The resizability bits: 1 fits the width to the UI's contents, 2 fits the
 * height, and 0x1000000 stops resizing while the UI is being replaced.
 */
public class TSENode extends TSDNode implements TSESolidObject, TSEInspectable {

    /**
     * The bit that stops resizing while the UI is being replaced.
     */
    static final int RESIZE_DISABLED = 0x1000000;

    /**
     * The UI component of the node.
     */
    TSENodeUI nodeUI;

    /**
     * The UI the node had before expanding or collapsing swapped it, or null.
     */
    TSEObjectUI originalUI;

    /**
     * The resizability bits.
     */
    int resizability;

    /**
     * Whether the node is selected, dragged and highlighted.
     */
    boolean selected, dragged, highlighted;

    /**
     * Creates a node with the default node UI; it is resized freely.
     */
    public TSENode() {
        resizability = 0;
        setUI(new TSEDefaultNodeUI());
    }

    // Factories.

    /**
     * Creates a label of this node. Any node label created in this
     * hierarchy is a TSENodeLabel.
     *
     * @return A new node label.
     */
    protected TSNodeLabel newLabel() {
        return new TSENodeLabel();
    }

    /**
     * Creates a connector of this node. Any connector created in this
     * hierarchy is a TSEConnector.
     *
     * @return A new connector.
     */
    protected TSConnector newConnector() {
        return new TSEConnector();
    }

    // UI.

    /**
     * Returns the UI of the node.
     *
     * @return The node UI.
     */
    public TSEObjectUI getUI() {
        return nodeUI;
    }

    /**
     * Returns the UI of the node.
     *
     * @return The node UI.
     */
    public TSENodeUI getNodeUI() {
        return nodeUI;
    }

    /**
     * Sets the UI of the node and makes the node its owner. A UI that is
     * not a node UI, or null, is ignored.
     *
     * @param ui The new UI.
     */
    public void setUI(TSEObjectUI ui) {
        if (ui instanceof TSENodeUI) {
            nodeUI = (TSENodeUI) ui;
            nodeUI.setOwner(this);
        }
    }

    /**
     * Returns the UI kept while expanding or collapsing replaced it.
     *
     * @return The original UI, or null.
     */
    public TSEObjectUI getOriginalUI() {
        return originalUI;
    }

    /**
     * Keeps a UI to be swapped back in when the node is expanded or
     * collapsed again.
     *
     * @param ui The UI to keep, or null.
     */
    public void setOriginalUI(TSEObjectUI ui) {
        originalUI = ui;
    }

    /**
     * Creates the UI an expanded node shows its nested graph with.
     *
     * @return A new child graph UI.
     */
    public TSEObjectUI newChildGraphUI() {
        return new TSEChildGraphUI();
    }

    /**
     * Sets the tag and lets the UI fit the new text.
     *
     * @param tag The new tag.
     */
    public void setTag(Object tag) {
        super.setTag(tag);
        // nodeUI is null until the constructor's setUI call
        if (nodeUI != null) {
            nodeUI.onTextChanged(getText());
        }
    }

    // Size.

    /**
     * Returns the resizability bits.
     *
     * @return The resizability.
     */
    public int getResizability() {
        return resizability;
    }

    /**
     * Sets the resizability bits and resizes the node by them.
     *
     * @param resizability The resizability.
     */
    public void setResizability(int resizability) {
        this.resizability = resizability;
        resize();
    }

    /**
     * Fits the width and height to the UI's contents as the resizability
     * bits ask; an expanded node's contents are its nested graph. Nothing
     * happens while bit 0x1000000 is set.
     */
    public void resize() {
        if ((resizability & RESIZE_DISABLED) != 0 || nodeUI == null) {
            return;
        }
        if (isExpanded()) {
            TSENestingManager.getManager((TSDGraphManager) getOwnerGraph().getOwnerGraphManager())
                .updateOnNestedGraphBoundsChange(this);
            return;
        }
        double width = ((resizability & 1) != 0) ? nodeUI.getTightWidth() : getLocalWidth();
        double height = ((resizability & 2) != 0) ? nodeUI.getTightHeight() : getLocalHeight();
        if (width != getLocalWidth() || height != getLocalHeight()) {
            setSize(width, height);
        }
    }

    /**
     * Returns the height that just fits the UI's contents.
     *
     * @return The tight height.
     */
    public double getTightHeight() {
        return nodeUI.getTightHeight();
    }

    // Selection.

    /**
     * Returns whether the node is selected.
     *
     * @return True if selected.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the selection state of the node. An unchanged state does
     * nothing, and a node that is not viewable is not selected.
     *
     * @param selected True to select.
     * @throws IllegalStateException If the state changes and the node has
     *                               no owner.
     */
    public void setSelected(boolean selected) {
        if (selected == this.selected || (selected && !isViewable())) {
            return;
        }
        TSEGraph parent = (TSEGraph) getOwner();
        if (parent == null) {
            throw new IllegalStateException("object has no owner");
        }
        this.selected = selected;
        if (selected) {
            parent.selectedNodeList.add(this);
        } else {
            parent.selectedNodeList.remove(this);
        }
    }

    /**
     * Sets the selection state of all labels of the node.
     *
     * @param selected True to select.
     */
    public void setLabelsSelected(boolean selected) {
        for (Iterator iter = labels().iterator(); iter.hasNext(); ) {
            ((TSENodeLabel) iter.next()).setSelected(selected);
        }
    }

    /**
     * Returns whether the node is being dragged.
     *
     * @return True while dragged.
     */
    public boolean isDragged() {
        return dragged;
    }

    /**
     * Sets whether the node is being dragged.
     *
     * @param dragged True while dragged.
     */
    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }

    /**
     * Returns whether the node is highlighted.
     *
     * @return True if highlighted.
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Sets whether the node is highlighted; the node UI then draws a mark
     * around it.
     *
     * @param highlighted True to highlight.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    // Nesting.

    /**
     * Returns the edge of the nesting tree that leads to this node; the
     * nesting layer keeps the expanded node data on it.
     *
     * @return The nesting tree edge.
     */
    public TSDEdge getNestingTreeEdge() {
        TSDEdge edge = new TSDEdge();
        edge.setExpandedNodeExtension(TSNestingManager.getExpandedNodeExtension(this));
        return edge;
    }

    // Graph hooks.

    /**
     * Notifies the UI that the node was inserted.
     *
     * @param object The graph the node was inserted into.
     */
    public void onInsert(TSGraphObject object) {
        super.onInsert(object);
        if (getUI() != null) {
            getUI().onOwnerInserted();
        }
    }

    /**
     * Deselects the node and its labels and notifies the UI before the
     * node is removed.
     *
     * @param object The graph the node is removed from.
     */
    public void onRemove(TSGraphObject object) {
        // deselecting needs the owner, which super.onRemove may clear
        setSelected(false);
        setLabelsSelected(false);
        if (getUI() != null) {
            getUI().onOwnerRemoved();
        }
        super.onRemove(object);
    }

    /**
     * Notifies the UI that the node is discarded.
     *
     * @param object The graph the node was in.
     */
    public void onDiscard(TSGraphObject object) {
        if (getUI() != null) {
            getUI().onOwnerDiscarded();
        }
        super.onDiscard(object);
    }

    /**
     * Copies the given node into this one, with a clone of its UI. The copy
     * is not selected. An expanded node is copied with a clone of the UI it
     * has collapsed; a copy that has a child graph is then expanded by the
     * nesting manager and keeps the size the node collapses to.
     *
     * @param node A TSENode.
     */
    public void copy(Object node) {
        super.copy(node);
        TSENode source = (TSENode) node;
        resizability = source.resizability;
        setUI((TSEObjectUI) (source.isExpanded() ? source.getOriginalUI() : source.getUI()).clone());
        selected = false;
        dragged = false;
        if (source.isExpanded() && getChildGraph() != null) {
            TSENestingManager.getManager((TSDGraphManager) getOwnerGraph().getOwnerGraphManager());
            TSENestingManager.expand(this);
            TSNestingManager.getExpandedNodeExtension(this).copy(TSNestingManager.getExpandedNodeExtension(source));
        }
    }

    /**
     * Writes the node's data: the base data, its resizability and its UI
     * in a "ui:" block.
     *
     * @param table  The table of written objects.
     * @param output The writer.
     * @throws IOException If the writer fails.
     */
    public void internalWrite(TSGraphObjectTable table, Writer output) throws IOException {
        super.internalWrite(table, output);
        output.write("resize: " + getResizability() + "\n");
        output.write("ui:\n");
        output.write("{\n");
        getUI().write(table, output);
        output.write("}\n");
    }

    // Inspector.

    /**
     * Adds the IDs of the node's properties: name, the UI's properties,
     * size and centre, then those of its child graph.
     *
     * @param ids The list to add to.
     */
    public void getInspectorPropertyIDs(List ids) {
        ids.add(TSENodeLabel.NAME_ID);
        if (nodeUI != null) {
            nodeUI.getInspectorPropertyIDs(ids);
        }
        ids.add(TSENodeLabel.WIDTH_ID);
        ids.add(TSENodeLabel.HEIGHT_ID);
        ids.add(TSENodeLabel.X_CENTER_ID);
        ids.add(TSENodeLabel.Y_CENTER_ID);
        if (getChildGraph() instanceof TSEInspectable) {
            ((TSEInspectable) getChildGraph()).getInspectorPropertyIDs(ids);
        }
    }

    /**
     * Returns the property for the given ID. A width or height fitted to
     * the UI is read-only.
     *
     * @param id The property ID.
     * @return The property, or null if the node does not know the ID.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
        if (id.equals(TSENodeLabel.NAME_ID)) {
            return new TSEInspectorProperty((getTag() instanceof String) ? (String) getTag() : "");
        }
        if (nodeUI != null) {
            TSEInspectorProperty property = nodeUI.getInspectorProperty(id);
            if (property != null) {
                return property;
            }
        }
        if (id.equals(TSENodeLabel.WIDTH_ID)) {
            return sizeProperty(getLocalWidth(), 1);
        } else if (id.equals(TSENodeLabel.HEIGHT_ID)) {
            return sizeProperty(getLocalHeight(), 2);
        } else if (id.equals(TSENodeLabel.X_CENTER_ID)) {
            return new TSENumericInspectorProperty(new Double(getLocalCenterX()),
                new Double(-999999.0), new Double(999999.0));
        } else if (id.equals(TSENodeLabel.Y_CENTER_ID)) {
            return new TSENumericInspectorProperty(new Double(getLocalCenterY()),
                new Double(-999999.0), new Double(999999.0));
        }
        if (getChildGraph() instanceof TSEInspectable) {
            return ((TSEInspectable) getChildGraph()).getInspectorProperty(id);
        }
        return null;
    }

    /**
     * Returns a size property, read-only when the resizability bit fits
     * that side or resizing is stopped.
     */
    TSEInspectorProperty sizeProperty(double size, int fitBit) {
        if ((resizability & (RESIZE_DISABLED | fitBit)) != 0) {
            return new TSEInspectorProperty(new Double(size), false);
        }
        return new TSENumericInspectorProperty(new Double(size), new Double(1.0),
            new Double(99999.0));
    }

    /**
     * Applies the property for the given ID.
     *
     * @param id       The property ID.
     * @param property The new value.
     * @return 0 if not handled, 1 for a move, 2 for a change of text or size.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property) {
        if (id.equals(TSENodeLabel.NAME_ID)) {
            setTag((String) property.getValue());
            return 2;
        }
        if (nodeUI != null) {
            int result = nodeUI.setInspectorProperty(id, property);
            if (result != 0) {
                return result;
            }
        }
        if (id.equals(TSENodeLabel.WIDTH_ID)) {
            setSize(((Double) property.getValue()).doubleValue(), getLocalHeight());
            return 2;
        } else if (id.equals(TSENodeLabel.HEIGHT_ID)) {
            setSize(getLocalWidth(), ((Double) property.getValue()).doubleValue());
            return 2;
        } else if (id.equals(TSENodeLabel.X_CENTER_ID)) {
            setLocalCenterX(((Double) property.getValue()).doubleValue());
            return 1;
        } else if (id.equals(TSENodeLabel.Y_CENTER_ID)) {
            setLocalCenterY(((Double) property.getValue()).doubleValue());
            return 1;
        }
        if (getChildGraph() instanceof TSEInspectable) {
            return ((TSEInspectable) getChildGraph()).setInspectorProperty(id, property);
        }
        return 0;
    }
}
