package com.ralrotro.graph;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The table of the objects of a graph file and their IDs. While a file is
 * written, every object that is written or referred to gets an ID of its own,
 * numbered from 1; while a file is read, each object read is recorded under the
 * ID the file gives it, so that later parts of the file can refer to it.
 */
public class TSGraphObjectTable {

    /** The objects by ID. */
    private final Map objectsByID = new HashMap();

    /** The IDs by object, compared by identity. */
    private final Map idsByObject = new IdentityHashMap();

    /** The last ID given out. */
    private long lastID;

    /**
     * Returns the object recorded under the given ID.
     *
     * @param id The ID the file gives the object.
     * @return The object, or null if no object has that ID.
     */
    public Object get(long id) {
        return objectsByID.get(Long.valueOf(id));
    }

    /**
     * Records an object read under the ID the file gives it.
     *
     * @param id     The ID of the object in the file.
     * @param object The object read.
     */
    public void put(long id, Object object) {
        objectsByID.put(Long.valueOf(id), object);
        idsByObject.put(object, Long.valueOf(id));
        lastID = Math.max(lastID, id);
    }

    /**
     * Returns the ID of an object being written, giving it the next free ID
     * the first time it is asked for.
     *
     * @param object The object.
     * @return Its ID, 1 or more.
     */
    public long getID(Object object) {
        Long id = (Long) idsByObject.get(object);
        if (id == null) {
            id = Long.valueOf(++lastID);
            put(id.longValue(), object);
        }
        return id.longValue();
    }
}
