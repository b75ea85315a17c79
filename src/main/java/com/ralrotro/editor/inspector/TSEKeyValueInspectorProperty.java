package com.ralrotro.editor.inspector;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A property whose value is one of a fixed set of integers, each offered under a key (usually a
 * localized name) in a combo box. Keys are kept in the order in which they were put.
 */
public class TSEKeyValueInspectorProperty extends TSEInspectorProperty {
    /**
     * The choices, from key to value, in insertion order.
     */
    private Map choices;

    /**
     * Creates an editable key-value property with no choices yet, shown with the table's
     * default key-value renderer and editor.
     *
     * @param value the current value
     */
    public TSEKeyValueInspectorProperty(Integer value) {
        this(value, true, null, null);
    }

    /**
     * Creates a key-value property with its own renderer and editor.
     *
     * @param value the current value
     * @param editable whether the value may be edited
     * @param renderer the renderer, or <code>null</code> for the table's default
     * @param editor the editor, or <code>null</code> for the table's default
     */
    public TSEKeyValueInspectorProperty(Integer value,
                                        boolean editable,
                                        TSEKeyValueInspectorPropertyRenderer renderer,
                                        TSEKeyValueInspectorPropertyEditor editor) {
        super(value, editable);
        this.choices = new LinkedHashMap();
        this.renderer = renderer;
        this.editor = editor;
    }

    /**
     * Adds a choice. A key put again replaces its earlier value but keeps its place.
     *
     * @param key the key shown for the choice
     * @param value the value the choice stands for
     */
    public void put(Object key, Integer value) {
        choices.put(key, value);
    }

    /**
     * Returns the value of a choice.
     *
     * @param key the key of the choice
     * @return the value, or <code>null</code> if there is no such key
     */
    public Object get(Object key) {
        return choices.get(key);
    }

    /**
     * Returns an iterator over the keys, in the order in which they were put.
     *
     * @return the key iterator
     */
    public Iterator keyIterator() {
        return choices.keySet().iterator();
    }

    /**
     * Sets the renderer of this property.
     *
     * @param renderer the renderer, or <code>null</code> for the table's default
     */
    public void setRenderer(TSEKeyValueInspectorPropertyRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Sets the editor of this property.
     *
     * @param editor the editor, or <code>null</code> for the table's default
     */
    public void setEditor(TSEKeyValueInspectorPropertyEditor editor) {
        this.editor = editor;
    }
}
