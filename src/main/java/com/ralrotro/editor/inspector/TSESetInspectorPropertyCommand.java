package com.ralrotro.editor.inspector;

import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.util.command.TSCommand;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Sets the values edited in an inspector into every inspected object, so that the change can
 * be undone. Undo puts back into each object the property it held before.
 */
public class TSESetInspectorPropertyCommand extends TSCommand {
    /**
     * The inspector in which the values were edited.
     */
    private TSEInspector inspector;

    /**
     * The inspected objects.
     */
    private List inspectables;

    /**
     * The old properties by property ID. Each entry is a list aligned with the inspectables,
     * holding <code>null</code> for an object that has no property for that ID.
     */
    private Hashtable oldProperties;

    /**
     * The IDs of the properties to set, in the order added.
     */
    private List ids;

    /**
     * The new properties, aligned with the IDs.
     */
    private List newProperties;

    /**
     * Creates a command that sets properties into the objects an inspector shows.
     *
     * @param inspector the inspector in which the values were edited
     * @param inspectables the inspected objects
     * @param propertiesById the objects' current properties by property ID: for each ID, a list
     *            aligned with <code>inspectables</code> that holds each object's property or
     *            <code>null</code>
     */
    public TSESetInspectorPropertyCommand(TSEInspector inspector,
                                          List inspectables,
                                          Hashtable propertiesById) {
        // The inspector rebuilds its lists on the next selection or graph change, so copies are
        // kept.
        this.inspector = inspector;
        this.inspectables = new Vector(inspectables);
        this.oldProperties = new Hashtable(propertiesById);
        this.ids = new Vector();
        this.newProperties = new Vector();
    }

    /**
     * Adds a property to set.
     *
     * @param id the ID of the property
     * @param property the property holding the new value
     */
    public void add(TSEInspectorPropertyID id, TSEInspectorProperty property) {
        ids.add(id);
        newProperties.add(property.copy());
    }

    /**
     * Sets the new properties into every inspected object that holds them.
     *
     * @exception Throwable if an object cannot take a property
     */
    protected void doAction() throws Throwable {
        for (int i = 0; i < ids.size(); i++) {
            apply((TSEInspectorPropertyID) ids.get(i),
                  (TSEInspectorProperty) newProperties.get(i),
                  false);
        }

        changed();
    }

    /**
     * Sets the old properties back into the inspected objects, in the reverse order.
     *
     * @exception Throwable if an object cannot take a property
     */
    protected void undoAction() throws Throwable {
        for (int i = ids.size() - 1; i >= 0; i--) {
            apply((TSEInspectorPropertyID) ids.get(i), null, true);
        }

        changed();
    }

    /**
     * Sets one property into each inspected object that had a property for its ID.
     *
     * @param id the property ID
     * @param property the property to set, unless the old properties are set
     * @param old <code>true</code> to set each object's old property
     */
    private void apply(TSEInspectorPropertyID id, TSEInspectorProperty property, boolean old) {
        List oldList = (List) oldProperties.get(id);

        for (int i = 0; i < inspectables.size(); i++) {
            TSEInspectorProperty oldProperty = (oldList != null) ?
                (TSEInspectorProperty) oldList.get(i) : null;

            if (oldProperty != null) {
                TSEInspectable inspectable = (TSEInspectable) inspectables.get(i);
                TSEObject object = (inspectable instanceof TSEObject) ? (TSEObject) inspectable : null;
                TSEGraphWindow window = inspector.getParentWindow();

                // Both the old and the new bounds are repainted.
                if (object != null) {
                    window.addInvalidRegion(object);
                }

                inspectable.setInspectorProperty(id, old ? oldProperty : property);

                if (object != null) {
                    window.addInvalidRegion(object);
                }
            }
        }
    }

    /**
     * Repaints the changed objects and tells the window's listeners, among them the inspector,
     * that properties changed.
     */
    private void changed() {
        TSEGraphWindow window = inspector.getParentWindow();

        window.updateInvalidRegions();
        window.fireGraphChangeEvent(2, true);
    }
}
