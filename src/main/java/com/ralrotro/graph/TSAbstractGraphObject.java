package com.ralrotro.graph;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Common base of every graph object: it holds the owner, the tag (whose
 * string form is the object's text), the discarded flag and the tailor
 * properties, and defines the life-cycle hooks <code>onInsert</code>,
 * <code>onRemove</code> and <code>onDiscard</code> that the containers call.
 * <p>
 * A container inserting an object first makes itself the owner and then
 * calls <code>onInsert(owner)</code>; removing calls
 * <code>onRemove(owner)</code> while the object is still owned and clears the
 * owner afterwards; discarding removes the object and then calls
 * <code>onDiscard(formerOwner)</code>.
 */
public abstract class TSAbstractGraphObject implements TSGraphObject {

    /** The object that holds this one, or null. */
    private TSGraphObject owner;

    /** The user object; its string form is the text. */
    private Object tag;

    /** True once the object is discarded for good. */
    private boolean discarded;

    /** Tailor property lists by key, created on demand. */
    private Map tailorProperties;

    /**
     * Sets the tag of this object.
     *
     * @param tag The new tag, possibly null.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Returns the tag of this object.
     *
     * @return The tag, possibly null.
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Returns the text of this object: the string form of its tag.
     *
     * @return The text, or null when the object has no tag.
     */
    public String getText() {
        return (tag == null) ? null : tag.toString();
    }

    /**
     * Sets the text of this object. The text is stored as the tag, through
     * <code>setTag</code>.
     *
     * @param text The new text.
     */
    public void setText(String text) {
        setTag(text);
    }

    /**
     * Returns the object that holds this one: the graph manager for a graph,
     * the graph for a node or an edge, the node or edge for a label, a
     * connector or a path node.
     *
     * @return The owner, or null before insertion and after removal.
     */
    public TSGraphObject getOwner() {
        return owner;
    }

    /**
     * Sets the owner of this object. Containers call it when they insert or
     * remove the object; it calls no hook.
     *
     * @param owner The new owner, possibly null.
     */
    protected void setOwner(TSGraphObject owner) {
        this.owner = owner;
    }

    /**
     * Returns whether this object has an owner.
     *
     * @return true if the object is owned.
     */
    public boolean isOwned() {
        return owner != null;
    }

    /**
     * Returns the graph that holds this object: the first graph met on its
     * owner chain.
     *
     * @return The owner graph, or null.
     */
    public TSGraph getOwnerGraph() {
        TSGraphObject object = getOwner();
        while (object != null && !(object instanceof TSGraph)) {
            object = object.getOwner();
        }
        return (TSGraph) object;
    }

    /**
     * Returns whether this object was discarded.
     *
     * @return true once the object is discarded.
     */
    public boolean isDiscarded() {
        return discarded;
    }

    /**
     * Returns the tailor properties kept under the given key. The list is
     * created empty on first request and can be modified by the caller.
     *
     * @param key The key of the property set, such as a layout style.
     * @return The list of properties for the key.
     */
    public List getTailorProperties(String key) {
        if (tailorProperties == null) {
            tailorProperties = new HashMap();
        }
        List list = (List) tailorProperties.get(key);
        if (list == null) {
            list = new Vector();
            tailorProperties.put(key, list);
        }
        return list;
    }

    /**
     * Copies the attributes of the given object into this one: its tag and
     * its tailor properties. The owner is not copied.
     *
     * @param source The object to copy from.
     */
    public void copy(Object source) {
        TSAbstractGraphObject other = (TSAbstractGraphObject) source;
        tag = other.tag;
        tailorProperties = null;
        if (other.tailorProperties != null) {
            tailorProperties = new HashMap();
            Iterator keys = other.tailorProperties.keySet().iterator();
            while (keys.hasNext()) {
                Object key = keys.next();
                tailorProperties.put(key, new Vector((List) other.tailorProperties.get(key)));
            }
        }
    }

    /**
     * Writes the base data of this object: its tag, when it has one, as a
     * quoted <code>tag:</code> line.
     *
     * @param table The table of the objects being written.
     * @param writer The writer receiving the data.
     * @throws IOException If writing fails.
     */
    public void internalWrite(TSGraphObjectTable table, Writer writer) throws IOException {
        if (getText() != null) {
            writer.write("tag: \"" + getText().replace("\\", "\\\\").replace("\"", "\\\"") + "\"\n");
        }
    }

    /**
     * Called after this object was inserted into its owner, which is already
     * set.
     *
     * @param owner The new owner.
     */
    public void onInsert(TSGraphObject owner) {
        discarded = false;
    }

    /**
     * Called when this object is being removed from its owner, while it is
     * still owned.
     *
     * @param owner The owner it is removed from.
     */
    public void onRemove(TSGraphObject owner) {
    }

    /**
     * Called when this object is discarded, after its removal. It marks the
     * object as discarded.
     *
     * @param owner The former owner.
     */
    public void onDiscard(TSGraphObject owner) {
        discarded = true;
    }

    /**
     * Releases this object for good: it is marked as discarded. The owner is
     * left as it is.
     */
    public void dispose() {
        discarded = true;
    }
}
