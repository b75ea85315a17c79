package com.ralrotro.editor.inspector;

import com.ralrotro.util.TSFileFilter;

import java.util.List;
import java.util.Vector;

/**
 * A property whose value is a file path, edited with a file chooser that offers the property's
 * file filters.
 */
public class TSEFilenameInspectorProperty extends TSEInspectorProperty {
    /**
     * The file filters offered by the chooser.
     */
    private List filters;

    /**
     * Creates an editable file name property without filters.
     *
     * @param path the current path
     */
    public TSEFilenameInspectorProperty(String path) {
        super(path);
        this.filters = new Vector();
    }

    /**
     * Adds a file filter that the chooser offers for this property.
     *
     * @param filter the file filter
     */
    public void addFilter(TSFileFilter filter) {
        filters.add(filter);
    }

    /**
     * Returns the file filters of this property, in the order in which they were added.
     *
     * @return the list of file filters
     */
    public List getFilters() {
        return filters;
    }
}
