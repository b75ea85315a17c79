package com.ralrotro.editor;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.editor.inspector.TSEInspectable;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSENumericInspectorProperty;
import com.ralrotro.editor.ui.TSEConnectorUI;
import com.ralrotro.editor.ui.TSEDefaultConnectorUI;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.util.TSSize;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * An editor connector with a UI, a selection state and a UI size.
 * 
 */
public class TSEConnector extends TSConnector implements
    TSESolidObject, TSEInspectable {
    /**
     * The inspectable width property.
     */
    public static TSEInspectorPropertyID WIDTH_ID = new TSEInspectorPropertyID(
        TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(
            "Width"), Double.class);

    /**
     * The inspectable height property.
     */
    public static TSEInspectorPropertyID HEIGHT_ID = new TSEInspectorPropertyID(
        TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(
            "Height"), Double.class);

    /**
     * The connector UI.
     */
    TSEConnectorUI connectorUI;

    /**
     * Stores the selected condition.
     */
    boolean selected;

    /**
     * The width of the connector UI.
     */
    double uiWidth;

    /**
     * The height of the connector UI.
     */
    double uiHeight;;

    // //////////////////////////////////////////////////////////////////
    // Protected methods
    //

    /**
     * Creates a new connector without an owner.
     */
    protected TSEConnector() {
        this(null);
    }

    /**
     * Creates a new connector.
     * 
     * @param owner The object's owner.
     */
    protected TSEConnector(TSGraphObject owner) {
        // newConnectorUI is overridable and runs inside this constructor, before any subclass
        // field initializers have run.
        setUI(newConnectorUI());

        // The defaults come from overridable getters, so subclasses can change the initial size.
        uiWidth = getDefaultUIWidth();
        uiHeight = getDefaultUIHeight();

        setOwner(owner);
    }

    /**
     * Clears the selection status of this connector without touching the
     * graph's selection list.
     */
    private void resetSelected()
    {
        selected = false;
    }
    
    /**
     * Factory method used for creating a new connector UI. Subclasses should
     * override this method to change the type of UI used.
     * 
     * @return A new connector UI.
     */
    protected TSEConnectorUI newConnectorUI() {
        return new TSEDefaultConnectorUI();
    }

    // //////////////////////////////////////////////////////////////////
    // Public methods
    //

    /**
     * Returns the object's UI.
     * 
     * @return The object's UI.
     */
    public TSEObjectUI getUI() {
        return connectorUI;
    }

    /**
     * Returns the connector UI.
     * 
     * @return The connector UI.
     */
    public TSEConnectorUI getConnectorUI() {
        return connectorUI;
    }

    /**
     * Sets the connector UI for this connector. UIs that are not connector
     * UIs are ignored.
     * 
     * @param ui The connector UI to set for this connector.
     */
    public void setUI(TSEObjectUI ui) {
        // Non-connector UIs, including null, are ignored, and the current UI stays in place;
        // setOwner ties the accepted UI back to this connector.
        if (ui instanceof TSEConnectorUI) {
            connectorUI = (TSEConnectorUI)ui;
            connectorUI.setOwner(this);
        }
    }

    /**
     * Callback from the graph indicating this object's owner has been changed
     * and this object has been inserted.
     * 
     * @param owner The new owner of this object.
     */
    public void onInsert(TSGraphObject owner) {
        // On insert, the base class runs before the UI is notified; removal and discard notify the
        // UI first.
        super.onInsert(owner);

        if (getUI() != null) {
            getUI().onOwnerInserted();
        }
    }

    /**
     * Callback from the graph indicating this object's owner has been changed
     * and this object has been removed.
     * 
     * @param owner The old owner of this object.
     */
    public void onRemove(TSGraphObject owner) {

        // remove selection status.
        setSelected(false);

        // Deselection above runs before the base removal because setSelected looks up the owner
        // node and its graph and throws when either is missing.
        if (getUI() != null) {
            getUI().onOwnerRemoved();
        }

        super.onRemove(owner);
    }

    /**
     * Called to indicate this object is being discarded.
     * 
     * @param owner The owner the object is being removed from.
     */
    public void onDiscard(TSGraphObject owner) {
        // The UI is told before the base class discards the connector.
        if (getUI() != null) {
            getUI().onOwnerDiscarded();
        }
        super.onDiscard(owner);
    }

    /**
     * Returns true if this connector is selected, otherwise returns false.
     * 
     * @return True if this connector is selected, otherwise returns false.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the connector's selection. This also adds it to or removes it from
     * the selected connector list of the owner node's graph.
     * 
     * @param selected True to select, false to deselect.
     */
    public void setSelected(boolean selected) {
        // check if anything is to be done.
        if (selected != this.selected && (selected ? isViewable() : true)
            && isSpecified()) {
            // fetch the graph holding the selection list.
            TSGraphObject owner = (TSENode)getOwner();
            // Reached only when the state actually changes, when selecting a viewable connector or
            // deselecting any connector, and only for a specified connector. The owner must be a
            // TSENode, or the cast above throws ClassCastException.
            if (owner == null) {

                throw new IllegalStateException("object has no owner");
            }
            // The node's owner must be a TSEGraph, because the selection list lives there.
            TSEGraph graph = (TSEGraph)owner.getOwner();
            if (graph == null) {
                throw new IllegalStateException(
                    "owner node has no owner");
            }

            // The flag and the graph's list change together. The state-change check above keeps a
            // connector from being added to the list twice.
            if (selected) {
                // mark selected.
                this.selected = true;
                graph.selectedConnectorList.add(this);
            }
            else {
                // remove selected marker.
                this.selected = false;
                graph.selectedConnectorList.remove(this);
            }
        }
    }

    /**
     * No-op.
     * 
     * @param dragged Ignored.
     */
    public void setDragged(boolean dragged) {
    }

    /**
     * @return false, always (necessary for TSESolidObject implementation)
     */
    public boolean isDragged() {
        return false;
    }

    /**
     * Overrides superclass implementation to duplicate the UI.
     * 
     * @param copyMe Object to copy.
     */
    public void copy(Object copyMe) {
        // The copy starts unselected; resetSelected clears only the flag and does not touch any
        // graph's selection list.
        resetSelected();
        super.copy(copyMe);
        // The source UI is cloned, so the two connectors never share one UI object. The source
        // must have a UI, or this throws NullPointerException.
        setUI((TSEConnectorUI)((TSEConnector)copyMe).getUI().clone());
    }

    /**
     * Sets the size of the UI shape for this connector.
     * 
     * @param uiWidth the width of the UI shape.
     * @param uiHeight the height of the UI shape.
     */
    public void setUISize(double uiWidth, double uiHeight) {
        // No range check is made here; the 5 and 20 passed by the inspector are not enforced.
        this.uiWidth = uiWidth;
        this.uiHeight = uiHeight;

    }

    /**
     * Returns the default width of the UI shape for this connector.
     * 
     * @return The default width of the UI shape for this connector.
     */
    public double getDefaultUIWidth() {
        return 5.0;
    }

    /**
     * Returns the default height of the UI shape for this connector.
     * 
     * @return The default height of the UI shape for this connector.
     */

    public double getDefaultUIHeight() {
        return 5.0;
    }

    /**
     * Returns the height of the connector.
     * 
     * @return The height of the connector.
     */
    public double getLocalHeight() {
        return uiHeight;
    }

    /**
     * Returns the width of the connector.
     * 
     * @return The width of the connector.
     */
    public double getLocalWidth() {
        return uiWidth;
    }

    /**
     * @see com.ralrotro.graph.TSGraphObject#internalWrite(
     *      com.ralrotro.graph.TSGraphObjectTable, java.io.Writer)
     * 
     * @param ot
     *            See description in parent method.
     * @param w
     *            See description in parent method.
     * @throws IOException
     *             See description in parent method.
     */
    public void internalWrite(TSGraphObjectTable ot, Writer w)
        throws IOException {
        // Output is the base fields followed by a "ui:" block in braces holding the UI's own
        // output; the UI must not be null.
        super.internalWrite(ot, w);
        w.write("ui:\n");
        w.write("{\n");
        getUI().write(ot, w);
        w.write("}\n");
    }

    // //////////////////////////////////////////////////////////////////
    // TSEInspectable implementation
    //

    /**
     * Returns the set of locally supported inspector properties.
     * 
     * @param outPropertyIds The '<code>List</code>' in which to place the
     *            output IDs.
     */
    public void getInspectorPropertyIDs(List outPropertyIds) {
        // The UI's property IDs come first, and width and height are appended after them.
        if (connectorUI != null) {
            connectorUI.getInspectorPropertyIDs(outPropertyIds);
        }

        outPropertyIds.add(WIDTH_ID);
        outPropertyIds.add(HEIGHT_ID);
    }

    /**
     * Returns the inspector property associated with the given ID for this
     * <code>TSEInspectable</code>, or <code>null</code> if there is no such
     * property.
     * 
     * @param id Describes which property is being asked for.
     * @return A <code>TSEInspectorProperty</code> object representing the
     *         given property for this inspectable, or <code>null</code> if no
     *         such property is defined for this <code>TSEInspectable</code>.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
        TSEInspectorProperty result = null;
        // The id must not be null. Width and height are answered here before the UI is consulted,
        // so the UI cannot override them.
        if (id.equals(WIDTH_ID)) {
            result = new TSENumericInspectorProperty(new Double(
                getLocalWidth()), new Double(5), new Double(20));
        }
        else if (id.equals(HEIGHT_ID)) {
            result = new TSENumericInspectorProperty(new Double(
                getLocalHeight()), new Double(5), new Double(20));
        }
        else if (connectorUI != null) {
            result = connectorUI.getInspectorProperty(id);
        }
        return result;
    }

    /**
     * Sets the inspector property associated with the given ID for this
     * <code>TSEInspectable</code>.
     * 
     * @param id Describes which property is being set.
     * @param property The new property value.
     * @return A bit mask whose set bits represent which items were actually
     *         changed.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id,
        TSEInspectorProperty property) {
        // 0 means nothing changed; 1 is returned after a width or height change.
        int result = 0;
        if (id.equals(WIDTH_ID)) {
            // The property value must be a Double: any other type throws ClassCastException, and
            // null throws NullPointerException on unboxing.
            setUISize((Double)property.getValue(), getLocalHeight());
            result = 1;
        }
        else if (id.equals(HEIGHT_ID)) {
            double height = ((Double)property.getValue()).doubleValue();
            setUISize(getLocalWidth(), height);
            result = 1;
        }
        else if (connectorUI != null) {
            result = connectorUI.setInspectorProperty(id, property);
        }
        return result;
    }

    // //////////////////////////////////////////////////////////////////
    // Sizing stubs
    //

    /**
     * Sets the given size to the given width and height.
     * 
     * @param x The width.
     * @param y The height.
     * @param result A valid instance of <code>TSSize</code> may be passed in.
     *            This instance will be modified and returned. If the value is
     *            <code>null</code>, a new instance is created and returned.
     * 
     * @return The size holding the given width and height.
     */
    public TSSize adjustSize(double x, double y, TSSize result) {
        // Reuses the caller's instance when one is given, so no allocation happens.
        if (result == null) {
            result = new TSSize();
        }
        result.setSize(x, y);
        return result;
    }

    /**
     * No-op.
     */
    public void resize() {
    }

    /**
     * Returns the fixed resizability flags of this connector.
     * 
     * @return The resizability flags.
     */
    public int getResizability() {
        return 16777216;
    }

    /**
     * No-op; the resizability of a connector is fixed.
     * 
     * @param directions Ignored.
     */
    public void setResizability(int directions) {
    }

}
