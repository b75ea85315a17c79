package com.ralrotro.drawing.command;

import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that sets the tag (the text) of a graph object. Undo puts the old
 * tag back.
 */
public class TSSetTagCommand extends TSCommand {

    /**
     * The object whose tag is set.
     */
    TSAbstractGraphObject object;

    /**
     * The tag before and after the command.
     */
    Object oldTag, newTag;

    /**
     * Creates a command that sets the object's tag.
     *
     * @param object the object whose tag is set; a TSAbstractGraphObject.
     * @param newTag the new tag; may be null.
     */
    public TSSetTagCommand(TSGraphObject object, Object newTag) {
        this.object = (TSAbstractGraphObject) object;
        this.newTag = newTag;
    }

    protected void doAction() throws Throwable {
        oldTag = object.getTag();
        object.setTag(newTag);
    }

    protected void undoAction() throws Throwable {
        object.setTag(oldTag);
    }
}
