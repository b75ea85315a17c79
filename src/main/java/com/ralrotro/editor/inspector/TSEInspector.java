package com.ralrotro.editor.inspector;

import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEConnector;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEFont;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphChangeEvent;
import com.ralrotro.editor.TSEGraphChangeListener;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEPNode;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSOrderedHashtable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Inspector of graph manager objects presented as a table, for example, for viewing.
 * 
 */
public class TSEInspector implements TSEGraphChangeListener, TableModelListener, ActionListener {
    /**
     * Default English keys for the column header names.
     */
    public static final String[] DEFAULT_COLUMN_NAME_KEYS = {"Attribute", "Value"};

    /** The inspector's inspector properties table. */
    private TSEInspectorTable table;

    /** The combo box for switching between different classes of objects to be inspected. */
    private JComboBox comboBox;

    /** Internationalized "All" string. */
    protected String allString;

    /** Internationalized "Graph" string. */
    protected String graphString;

    /** Internationalized "Node" string. */
    protected String nodeString;

    /** Internationalized "Connector" string. */
    protected String connectorString;

    /** Internationalized "Edge" string. */
    protected String edgeString;

    /** Internationalized "Bend" string. */
    protected String bendString;

    /** Internationalized "Label" string. */
    protected String labelString;

    /** A list of <code>Class</code>es being inspected. */
    private List selectedClasses = new Vector();

    /** Pending update flag. */
    private boolean pendingUpdate;

    /** The parent graph window. */
    protected TSEGraphWindow parentWindow;

    /** The inspectable objects to be inspected. */
    private List inspectables;

    /** The timer for delayed update. */
    private Timer updateTimer;

    /** The cache where we hold the inspectable objects' property IDs. */
    private Hashtable propertyIDsCache;
    
    /** The properties to display. */
    private TSOrderedHashtable properties;
    
    /** The base properties, by property ID. */
    private Hashtable propertiesById;

    /** A list created with the inspector but not otherwise used. */
    private List selectionSnapshot;
    
    /** Set while edited table values are being applied to the inspectable objects. */
    private boolean updatingTable;

    /**
     * Creates a new instance of <code>TSEInspector</code>.
     * @param window The parent graph window.
     */
    public TSEInspector(TSEGraphWindow window) {
        this.inspectables = new Vector();
        this.propertyIDsCache = new Hashtable();
        this.properties = new TSOrderedHashtable();
        this.propertiesById = new Hashtable();
        this.parentWindow = window;
        this.selectionSnapshot = new Vector();
        
        // A zero-delay, non-repeating, coalescing timer. Its single firing is handled on the Swing
        // event queue after the current events, and repeated starts before it fires collapse into
        // one update.
        updateTimer = new Timer(0, this);
        updateTimer.setRepeats(false);
        updateTimer.setCoalesce(true);
        
        table = getDefaultTable();
        table.getModel().addTableModelListener(this);
        allString = getDefaultAllString();
        graphString = getDefaultGraphString();
        nodeString = getDefaultNodeString();
        connectorString = getDefaultConnectorString();
        edgeString = getDefaultEdgeString();
        bendString = getDefaultBendString();
        labelString = getDefaultLabelString();
        // The combo box must be built after the strings above, because its items are those
        // strings.
        comboBox = getDefaultComboBox();
        // The listener is attached only after the items are added. The selection made while adding
        // items therefore does not trigger a rebuild during construction.
        comboBox.addActionListener(this); 

        setDefaultEditorsAndRenderers();

        // The table must already exist, because the read-only flag is stored on it.
        setReadOnly(isReadOnlyByDefault());
    }

    /**
     * Adds to the inspectables list the objects in <code>fromList</code> that belong to <code>type</code>.
     * 
     * @param fromList List from which objects will be added if they match the given
     *            class.
     * @param type Which objects from <code>fromList</code> to add.
     */
    private void addInstancesOf(List fromList, Class type) {
        Iterator iterator = fromList.iterator();

        while (iterator.hasNext()) {
            Object obj = iterator.next();

            // This matches subclasses too. An object that matches two selected classes is added
            // twice.
            if (type.isInstance(obj))
                inspectables.add(obj);
        }
    }

    /**
     * Collects all inspectable objects that are selected.
     */
    private void collectSelectedInspectables() {
        inspectables.clear();

        TSEGraphManager manager = getParentWindow().getGraphManager();

        Iterator iterator = selectedClasses.iterator();

        while (iterator.hasNext()) {
            Class cls = (Class)iterator.next();

            // Classes that are not TSEInspectable are skipped. Later steps cast every collected
            // object to TSEInspectable.
            if (!TSEInspectable.class.isAssignableFrom(cls))
                continue;

            // The first matching branch decides which selection list is searched, so a class that
            // fits several branches uses the earliest one. The graph is added only while nothing
            // has been collected yet. With the shared classes, TSEGraph comes last, so the graph
            // appears only when no selected node, edge or label matched.
            if (TSENode.class.isAssignableFrom(cls))
                addInstancesOf(manager.selectedNodes(), cls);
            else if (TSEConnector.class.isAssignableFrom(cls))
                addInstancesOf(manager.selectedConnectors(), cls);
            else if (TSEEdge.class.isAssignableFrom(cls))
                addInstancesOf(manager.selectedEdges(true), cls);
            else if (TSENodeLabel.class.isAssignableFrom(cls))
                addInstancesOf(manager.selectedNodeLabels(), cls);
            else if (TSEEdgeLabel.class.isAssignableFrom(cls))
                addInstancesOf(manager.selectedEdgeLabels(true), cls);
            else if (TSEPNode.class.isAssignableFrom(cls))
                addInstancesOf(manager.selectedPathNodes(true), cls);
            else if (cls.isInstance(manager.selectedGraph()) && inspectables.size() == 0)
                inspectables.add(manager.selectedGraph());
        }
    }

    /**
     * Caches the property IDs of all currently selected inspectable objects into the
     * <code>propertyIDsCache</code>.
     */
    private void cachePropertyIDs() {
        Iterator iterator = inspectables.iterator();

        while (iterator.hasNext()) {
            TSEInspectable inspectable = (TSEInspectable)iterator.next();

            // An object's IDs are fetched once and reused until the cache is cleared, which
            // happens in update, setActive and the deferred rebuild in tableChanged.
            if (!propertyIDsCache.containsKey(inspectable)) {
                TSDList property_ids = new TSDList();

                inspectable.getInspectorPropertyIDs(property_ids);

                propertyIDsCache.put(inspectable, property_ids);
            }
        }
    }

    /**
     * Returns a list of common property IDs among the inspectable.
     * 
     * @return Common property IDs among the inspectable.
     */
    private List getCommonPropertyIDs() {
        Vector result = new Vector();

        // The refcounts table counts how many objects hold a certain property.
        TSOrderedHashtable refcounts = new TSOrderedHashtable();

        // If there are no inspectables, then return an empty list.

        if (inspectables.isEmpty())
            return result;

        // We start off by counting how many times each propertyID appears in the list of
        // objects.
        // So we start by putting in the property IDs held by the first object.

        Iterator iterator = inspectables.iterator();
        // The first object decides which IDs can be common at all. Its IDs are seeded with a count
        // of 1, and IDs the other objects hold that it lacks are never counted.
        TSEInspectable inspectable = (TSEInspectable)iterator.next();
        // This relies on cachePropertyIDs having run for the same inspectables list, as
        // rebuildInspector does. Otherwise this lookup has no entry.
        List list = (List)propertyIDsCache.get(inspectable);

        Iterator iterator2 = list.iterator();

        while (iterator2.hasNext()) {
            TSEInspectorPropertyID pid = (TSEInspectorPropertyID)iterator2.next();

            refcounts.put(pid, new RefCount());
        }

        // Spare the first object since we start with it above
        while (iterator.hasNext()) {
            inspectable = (TSEInspectable)iterator.next();
            list = (List)propertyIDsCache.get(inspectable);

            iterator2 = list.iterator();

            while (iterator2.hasNext()) {
                TSEInspectorPropertyID pid = (TSEInspectorPropertyID)iterator2.next();

                RefCount rc = (RefCount)refcounts.get(pid);

                if (rc != null)
                    rc.value++;
            }
        }

        // An ID is common only if its count equals the number of inspectables. For example, with
        // three objects holding {A,B,C}, {A,C} and {A}, the counts are A=3, C=2 and B=1, so only A
        // is returned.
        int inspectableCount = inspectables.size();

        iterator2 = refcounts.keyIterator();

        while (iterator2.hasNext()) {
            TSEInspectorPropertyID pid = (TSEInspectorPropertyID)iterator2.next();

            if (((RefCount)refcounts.get(pid)).value == inspectableCount)
                result.add(pid);
        }

        return result;
    }

    /**
     * Builds the properties based on the common property IDs, by requesting property
     * values from each selected inspectable object.
     * 
     * @param commonPropertyIDs Common property IDs among the inspectable objects.
     */
    private void buildProperties(List commonPropertyIDs) {
        this.properties.clear();
        this.propertiesById.clear();

        Iterator piterator = commonPropertyIDs.iterator();

        while (piterator.hasNext()) {
            TSEInspectorPropertyID pid = (TSEInspectorPropertyID)piterator.next();
            Vector baseProperties = new Vector();
            
            TSEInspectorProperty property = null;

            Class requiredType = pid.getValueClass();

            Iterator iterator = inspectables.iterator();

            while (iterator.hasNext()) {
                TSEInspectable inspectable = (TSEInspectable)iterator.next();

                TSEInspectorProperty baseProperty = 
                    inspectable.getInspectorProperty(pid);
                
                // Nulls are kept here, so this vector lines up index for index with inspectables.
                // The set-property command receives both lists and relies on that alignment.
                baseProperties.add(baseProperty);
                
                if (baseProperty != null) {
                    Class valueType;

                    if (baseProperty.getValue() == null)
                        throw new RuntimeException("Property \""
                                + pid.getName() + "\"'s value is null.");

                    valueType = baseProperty.getValue().getClass();
                        

                    // A strict ID needs the value's runtime class to equal getValueClass()
                    // exactly. A non-strict ID needs the required type to be assignable from the
                    // value's class, so the value's class must be the required type or a subtype of it.
                    // Any other value aborts the whole rebuild with a RuntimeException.
                    if (pid.isStrict() && !valueType.equals(requiredType) ||
                            !pid.isStrict() && !requiredType.isAssignableFrom(valueType))
                        throw new RuntimeException("Property \""
                                + pid.getName() + "\"'s value is not of the type " +
                                "that its propertyID requires. " + "Required type:"
                                + requiredType.getName() + ", actual type:"
                                + valueType.getName() + ", strict?:" + pid.isStrict()
                                + ".");

                    // The first object that holds this ID seeds the merged property. Each later
                    // holder can only blank its value (when they cannot be rendered together) or
                    // turn editing off, never turn it back on.
                    if (property == null)
                        property = baseProperty.copy();
                    
                    if (!property.isRenderableWith(baseProperty))
                        property.setValue(null);

                    if (!property.isEditableWith(baseProperty))
                        property.setEditable(false);
                }
            }

            // An entry is stored even when no object holds the property, so this table can have
            // keys that the displayed properties lack.
            this.propertiesById.put(pid, baseProperties);
            
            // Only properties held by at least one object are shown
            if (property != null) {
                // Insertion follows the common-ID order, which refreshTable uses as the row order.
                this.properties.put(pid, property);
            }
        }
    }

    /**
     * Refreshes the table viewable properties.
     */
    private void refreshTable() {
        table.emptyProperties();

        Iterator iterator = properties.keyIterator();

        while (iterator.hasNext()) {
            TSEInspectorPropertyID pid = (TSEInspectorPropertyID)iterator.next();

            table.addProperty(pid, (TSEInspectorProperty)properties
                    .get(pid));
        }
    }

    /**
     * Rebuilds the entire inspector's cache and displays correspondingly.
     */
    private void rebuildInspector() {
        // Each step consumes the previous step's result: the selection, then the cached IDs, then
        // the common IDs, then the merged properties.
        collectSelectedInspectables();
        cachePropertyIDs();
        buildProperties(getCommonPropertyIDs());
        refreshTable();
    }

    /**
     * Selects the combo box entry that matches the kinds of objects currently selected.
     */
    protected void smartUpdateTable() {
        TSEGraphManager manager = parentWindow.getGraphManager();

        boolean nodeSelected = manager.hasSelectedNodes();
        boolean connectorSelected = manager.hasSelectedConnectors();
        boolean edgeSelected = manager.hasSelectedEdges(true);
        boolean pathSelected = manager.hasSelectedPathNodes(true);
        boolean labelSelected = manager.hasSelectedNodeLabels() || manager.hasSelectedEdgeLabels(true);

        // Priority order is node, edge, connector, graph, bend, label, then all. A null string
        // skips its choice. JComboBox.setSelectedItem fires an action event even when the item is
        // unchanged, so each call leads to onComboBoxEvent and a full rebuild through
        // actionPerformed.
        if ((nodeSelected) && (nodeString != null))
            comboBox.setSelectedItem(nodeString);
        else if ((edgeSelected) && (edgeString != null))
            comboBox.setSelectedItem(edgeString);
        else if ((connectorSelected) && (connectorString != null))
            comboBox.setSelectedItem(connectorString);
        else if ((!pathSelected) && (!labelSelected) && (graphString != null))
            comboBox.setSelectedItem(graphString);
        else if ((pathSelected) && (!labelSelected) && (bendString != null))
            comboBox.setSelectedItem(bendString);
        else if ((!pathSelected) && (labelSelected) && (labelString != null))
            comboBox.setSelectedItem(labelString);
        else if (allString != null)
            comboBox.setSelectedItem(allString);
    }

    /**
     * Cancels any current in-line editing on the table.
     * 
     */
    public void cancelEdit() {
        table.removeEditor();
        comboBox.hidePopup();
    }

    /**
     * Updates the inspector to reflect the current selected objects. If in the middle of
     * a table update, the update is postponed until after the update. The <code>pendingUpdate</code>
     * is set to <code>true</code> if an update was postponed; and reset to <code>false</code>
     * after the update.
     */
    public void update() {
        // A direct update replaces any delayed update still waiting on the timer.
        updateTimer.stop();

        // While edited values are being applied, rebuilding would replace the rows being written.
        // The request is recorded instead, and tableChanged runs it afterwards.
        if (updatingTable) {
            pendingUpdate = true;
        } else {
            // Editing is cancelled before the caches are dropped, since the rows under the editor
            // are about to be rebuilt.
            cancelEdit();

            propertyIDsCache.clear();

            if (isSmartUpdating())
                smartUpdateTable();
            else
                rebuildInspector();
        }
    }

    /**
     * Sets the default property editors and renderers of the table. Property editors
     * are set for key-value and filename properties, and value editors for font, color,
     * integer, double, and string values. A property renderer is set for key-value
     * properties, and value renderers for font, color, and string values.
     */
    public void setDefaultEditorsAndRenderers() {
        getTable().setDefaultPropertyEditor(
                TSEKeyValueInspectorProperty.class, new TSEKeyValueInspectorPropertyEditor());

        getTable().setDefaultPropertyEditor(
                TSEFilenameInspectorProperty.class, new TSEFilenameInspectorPropertyEditor());

        getTable().setDefaultEditor(
                TSEFont.class,
                new TSEFontEditor());

        getTable().setDefaultEditor(
                TSEColor.class,
                new TSEColorEditor());

        getTable().setDefaultEditor(
                Integer.class,
                new TSEIntegerEditor());

        getTable().setDefaultEditor(
                Double.class,
                new TSEDoubleEditor());

        getTable().setDefaultEditor(
                String.class,
                new TSETextEditor());

        getTable()
                .setDefaultPropertyRenderer(
                        TSEKeyValueInspectorProperty.class, new TSEKeyValueInspectorPropertyRenderer());

        getTable().setDefaultRenderer(
                TSEFont.class,
                new TSEFontRenderer());

        getTable().setDefaultRenderer(
                TSEColor.class,
                new TSEColorRenderer());

        getTable().setDefaultRenderer(
                String.class,
                new TSETextRenderer());
    }

    /**
     * Returns an array of <code>Class</code>es that the inspector combo box will show
     * editable graph elements shared among the current selection. The "All" type stands
     * for property common among these classes. 
     * <p>
     * The default implementation will include "Node," "Edge," "EdgeLabel," "NodeLabel,"
     * and "Graph" selection.  Note that no "Bend" class is given.  In order to inspect
     * bends, one would need to explicitly select the bends themselves and switch the
     * combo view to "Bend" mode.
     * 
     * @return An array of <code>Class</code>es representing types of graph elements
     *         shared in the current selection.
     */
    protected Class[] getSharedSelectionClasses() {
        // Keep TSEGraph last. collectSelectedInspectables adds the graph only when the classes
        // before it collected nothing.
        return new Class[] {
            TSENode.class,
            TSEEdge.class,
            TSEEdgeLabel.class,
            TSENodeLabel.class,
            TSEGraph.class
        };
    }

    /**
     * The combo box event has occurred.
     * 
     * @param e The action event associated with the combo box. The <code>selectedClasses</code>
     *            are modified to reflect the new selection.
     */
    public void onComboBoxEvent(ActionEvent e) {
        // Start from an empty class list, even if the selected item is unchanged.
        selectedClasses.clear();

        String selectedItem = (String)comboBox.getSelectedItem();

        if (selectedItem == null) {
            return;
        } else if (selectedItem.equals(allString)) {
            Class[] classes = getSharedSelectionClasses();
            // When getSharedSelectionClasses returns null, the list stays empty.
            if (classes != null) {
                for (int i = 0; i < classes.length; i++)
                    selectedClasses.add(classes[i]);
                return;
            }
        } else if (selectedItem.equals(graphString)) {
            selectedClasses.add(TSEGraph.class);
        } else if (selectedItem.equals(nodeString)) {
            selectedClasses.add(TSENode.class);
        } else if (selectedItem.equals(connectorString)) {
            selectedClasses.add(TSEConnector.class);
        } else if (selectedItem.equals(edgeString)) {
            selectedClasses.add(TSEEdge.class);
        } else if (selectedItem.equals(bendString)) {
            selectedClasses.add(TSEPNode.class);
        } else if (selectedItem.equals(labelString)) {
            // Edge labels are collected before node labels.
            selectedClasses
                    .add(TSEEdgeLabel.class);
            selectedClasses
                    .add(TSENodeLabel.class);
        }
    }

    /**
     * A graph change event has occurred.
     * 
     * @param e Graph change event corresponding to whatever object was changed,
     *            selected, added or removed.
     */
    public void graphChanged(TSEGraphChangeEvent e) {
        final int changeType = e.getChangeType();

        // Events from other windows are ignored, even though other inspectors may share the graph
        // manager.
        if (e.getSourceWindow() != getParentWindow()) {
            return;
        } else if (changeType == 3 && !getParentWindow().getGraphManager().hasSelected(true)) {
            // Nothing is selected: cancel the editing now and update after a delay.
            cancelEdit();
            // The timer calls update() later. A direct update() before then stops it.
            updateTimer.start();
        } else if (changeType == 3 || changeType == 2
                || changeType == 4) {
            update();
        }
    }

    /**
     * An action event has occurred.
     * 
     * @param e The relevant action event. In this implementation, the action event fired
     *            by the combo box is handled.
     */
    public void actionPerformed(ActionEvent e) {
        // Timer events are matched by source before the action-command comparison is reached.
        if (e.getSource() == updateTimer) {
            update();
        } else if (e.getActionCommand().equals(comboBox.getActionCommand())) {
            onComboBoxEvent(e);
            // Runs after every combo box event, including the ones smartUpdateTable causes, so the
            // class list and the table always change together.
            rebuildInspector(); // since the combo box's selection
            // changed we need to rebuild the inspector
        }
    }

    /**
     * The values shown in the table have changed. Sets the new values into each inspectable 
     * object.
     * 
     * @param e The table model event arguments.
     */
    public void tableChanged(TableModelEvent e) {
        // Only cell updates in a single column are applied. Whole-row or structural events, such
        // as the table refilling itself, are ignored.
        if ((e.getType() == TableModelEvent.UPDATE) && (e.getColumn() != TableModelEvent.ALL_COLUMNS)) {
            // Any update() call made from here until the flag is cleared below is deferred rather
            // than rebuilding mid-write.
            updatingTable = true;

            if (isUsingCommands()) {
                TSESetInspectorPropertyCommand cmd = new TSESetInspectorPropertyCommand(
                        this, inspectables, propertiesById);
                // The first and last rows are both inclusive.
                for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
                    cmd.add(table.getPropertyID(i), table.getProperty(i));
                }
                getParentWindow().transmit(cmd);
            } else {
                Iterator iterator = inspectables.iterator();

                while (iterator.hasNext()) {
                    TSEInspectable inspectable = (TSEInspectable)iterator.next();

                    for (int i = e.getFirstRow(); i <= e.getLastRow(); i++)
                        inspectable.setInspectorProperty(table.getPropertyID(i), table.getProperty(i));
                }
            }

            // Run an update that was postponed while the values were being applied.
            updatingTable = false;
            if (pendingUpdate) {
                pendingUpdate = false;
                cancelEdit();        // we must cancel any necessary editing since we are about to change
                propertyIDsCache.clear(); // the model.
                rebuildInspector();
            }
        }
    }

    /**
     * Returns the <code>TSEInspectorTable</code> object.
     * 
     * @return The <code>TSEInspectorTable</code> object.
     */
    public TSEInspectorTable getTable() {
        return table;
    }

    /**
     * Returns a new default <code>TSEInspectorTable</code> object with the default
     * column names.
     * 
     * @return A new default <code>TSEInspectorTable</code> object.
     * @see #DEFAULT_COLUMN_NAME_KEYS
     */
    protected TSEInspectorTable getDefaultTable() {
        return new TSEInspectorTable(this, getDefaultColumnNames());
    }

    /**
     * Returns the inspector combo box.
     * 
     * @return The inspector combo box.
     */
    public JComboBox getComboBox() {
        return comboBox;
    }

    /**
     * Returns a new <code>JComboBox</code> object with the choices Graph, Bend,
     * Connector, Edge, Label, Node and All. The default item is All.
     * 
     * @return A new <code>JComboBox</code> object.
     */
    protected JComboBox getDefaultComboBox() {
        JComboBox cb = new JComboBox();

        // JComboBox selects the first item added, so allString is the initial choice. Item order
        // here is display order only; the matching in onComboBoxEvent goes by string value.
        cb.addItem(allString);
        cb.addItem(graphString);
        cb.addItem(nodeString);
        cb.addItem(edgeString);
        cb.addItem(labelString);
        cb.addItem(connectorString);
        cb.addItem(bendString);

        return cb;
    }

    /**
     * Activates or deactivates the inspector. When active, the inspector listens to
     * graph change events, that is added to the parent window's graph change listener
     * list. When inactive the inspector stops listening to graph change events.
     * 
     * @param active If <code>true</code>, the inspector is activated; if <code>false</code>,
     *            the inspector is deactivated.
     */
    public void setActive(boolean active) {
        // Removing first means a second setActive(true) does not register the inspector twice.
        getParentWindow().removeGraphChangeListener(this);

        if (active) {
            getParentWindow().addGraphChangeListener(this);

            cancelEdit();

            propertyIDsCache.clear();

            // Activation refreshes through the combo box, not through a direct rebuild.
            smartUpdateTable();
        } else {
            // Deactivation drops the selection state so an inactive inspector holds no graph
            // objects.
            selectedClasses.clear();
            inspectables.clear();
            properties.clear();
            propertyIDsCache.clear();

            table.emptyProperties();
        }
    }

    /**
     * Returns whether this inspector will use set property commands for processing. By default
     * it returns <code>true</code> to do so.  If <code>false</code> is returned, then the 
     * inspector will simply process the setting directly into the inspectable objects.
     * 
     * @return Whether to use set property commands.
     */
    protected boolean isUsingCommands() {
        return true;
    }
    
    /**
     * Returns <code>true</code> if the inspector is in read-only mode.
     * 
     * @return <code>true</code> if the inspector is in read-only mode;
     *         <code>false</code> otherwise.
     */
    public boolean isReadOnly() {
        return table.readOnly;
    }

    /**
     * Returns the parent window of the inspector.
     * 
     * @return The parent window of the inspector.
     */
    public TSEGraphWindow getParentWindow() {
        return parentWindow;
    }

    /**
     * Sets whether the inspector is in read-only mode.
     * 
     * @param readOnly If <code>true</code>, the inspector should be in read-only
     *            mode; if <code>false</code>, the inspector should be in editing mode.
     */
    public void setReadOnly(boolean readOnly) {
        table.readOnly = readOnly;
    }

    /**
     * Returns <code>false</code> by default, indicating that the inspector is not in
     * read-only mode by default.
     * 
     * @return Whether the inspector is read-only by default. (<code>false</code>)
     */
    public boolean isReadOnlyByDefault() {
        return false;
    }

    /**
     * Returns a new default array of column names as strings, by obtaining internationalized
     * string corresponding to the keys in {@link #DEFAULT_COLUMN_NAME_KEYS}.
     * 
     * @return A new default array of column names as strings.
     */
    protected String[] getDefaultColumnNames() {
        // Index 0 is the attribute column header and index 1 is the value column header.
        return new String[] {
                TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(DEFAULT_COLUMN_NAME_KEYS[0]),
                TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(DEFAULT_COLUMN_NAME_KEYS[1])
                };
    }

    /**
     * Returns <code>true</code> if an update should only adjust the combo box selection
     * through {@link #smartUpdateTable()} instead of rebuilding the inspector directly.
     * 
     * @return Whether the inspector updates through the combo box selection.
     */
    public boolean isSmartUpdating() {
        return true;
    }

    /**
     * Returns a new default internationalized string for showing that the property shown
     * belongs to all shared graph element classes selected.
     * 
     * @return Default internationalized string for showing that the property shown
     *         belongs to all shared graph element classes selected.
     */
    protected String getDefaultAllString() {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Shared_Selection_Properties");
    }

    /**
     * Returns a new default internationalized string for showing that the property shown
     * belongs to the selected graph.
     * 
     * @return Default internationalized string for showing that the property shown
     *         belongs to the selected graph.
     */
    protected String getDefaultGraphString() {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Selected_Graph_Properties");
    }

    /**
     * Returns a new default internationalized string for showing that the property shown
     * belongs to selected nodes.
     * 
     * @return Default internationalized string for showing that the property shown
     *         belongs to selected nodes.
     */
    protected String getDefaultNodeString() {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Selected_Node_Properties");
    }

    /**
     * Returns a new default internationalized string for showing that the property shown
     * belongs to the selected connectors.
     * 
     * @return Default internationalized string for showing that the property shown
     *         belongs to the selected connectors.
     */
    protected String getDefaultConnectorString() {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Selected_Connector_Properties");
    }

    /**
     * Returns a new default internationalized string for showing that the property shown
     * belongs to the selected edges.
     * 
     * @return Default internationalized string for showing that the property shown
     *         belongs to the selected edges.
     */
    protected String getDefaultEdgeString() {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Selected_Edge_Properties");
    }

    /**
     * Returns a new default internationalized string for showing that the property shown
     * belongs to the selected bends.
     * 
     * @return Default internationalized string for showing that the property shown
     *         belongs to the selected bends.
     */
    protected String getDefaultBendString() {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Selected_Bend_Properties");
    }

    /**
     * Returns a new default internationalized string for showing that the property shown
     * belongs to the selected labels.
     * 
     * @return Default internationalized string for showing that the property shown
     *         belongs to the selected labels.
     */
    protected String getDefaultLabelString() {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Selected_Label_Properties");
    }
    
    /**
     * Starts at 1 because an instance is created only when the first inspectable holds the ID.
     */
    private static class RefCount {
        public RefCount() {
            value = 1;
        }
        
        public int value;
    }
}
