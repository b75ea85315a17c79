package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSSetTagCommand;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.graph.TSGraphObject;

/**
 * This class is called when an object's tag is changed.  It
 * informs the graph window of the change.
 * @see TSSetTagCommand
 */
public class TSESetTagCommand extends TSSetTagCommand {
    // the graph window this command applies to. It is used to
    // fire a graph-changed event
    TSEGraphWindow graphWindow;

    /**
     * Default constructor.
     * @param object The graph object on which the command will be carried
     * out
     * @param newTag New tag of the object provided.
     * @param aGraphWindow The graph window.
     */
    public TSESetTagCommand(TSGraphObject object, Object newTag,
                            TSEGraphWindow aGraphWindow) {
        super(object, newTag);
        graphWindow = aGraphWindow;
    }

    /**
     * Carries out the do action of this command.
     *
     * @exception java.lang.Throwable if the action fails.
     */
    protected void doAction() throws java.lang.Throwable {
        // The tag is set before the event fires, so listeners see the new tag. Event type 2 is the
        // property-changed event named above.
        super.doAction();
        // 2: property changed
        graphWindow.fireGraphChangeEvent(2,
                true);
    }

    /**
     * Carries out the undo action of this command.
     *
     * @exception java.lang.Throwable if the action fails.
     */
    protected void undoAction() throws java.lang.Throwable {
        // Undo fires the same property-changed event as doAction, so listeners refresh after the
        // old tag is back.
        super.undoAction();
        graphWindow.fireGraphChangeEvent(2,
                true);
    }
}
