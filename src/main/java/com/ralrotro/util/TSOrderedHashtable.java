package com.ralrotro.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A hashtable that remembers the order in which its keys were first put.
 */
public class TSOrderedHashtable extends java.util.Hashtable {

    /** The keys, in the order they were first put. */
    private final List keys = new ArrayList();

    /**
     * Puts a value; a new key goes after the keys already there, an existing key keeps its place.
     *
     * @param key the key.
     * @param value the value.
     * @return the previous value for the key, or <code>null</code>.
     */
    public synchronized Object put(Object key, Object value) {
        Object previous = super.put(key, value);
        if (previous == null) {
            this.keys.add(key);
        }
        return previous;
    }

    /**
     * Removes a key and its value.
     *
     * @param key the key.
     * @return the value that was removed, or <code>null</code>.
     */
    public synchronized Object remove(Object key) {
        Object previous = super.remove(key);
        if (previous != null) {
            this.keys.remove(key);
        }
        return previous;
    }

    /**
     * Removes all keys and values.
     */
    public synchronized void clear() {
        super.clear();
        this.keys.clear();
    }

    /**
     * Returns an iterator over the keys in the order they were first put. It does not support
     * removal.
     */
    public Iterator keyIterator() {
        return Collections.unmodifiableList(this.keys).iterator();
    }
}
