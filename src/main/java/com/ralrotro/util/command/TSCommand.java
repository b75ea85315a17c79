package com.ralrotro.util.command;

import java.util.List;
import java.util.Vector;

/**
 * An undoable command. Subclasses write the work in <code>doAction</code>,
 * <code>undoAction</code> and, when redoing differs from doing, <code>redoAction</code>;
 * whoever runs the command calls <code>execute</code>, <code>undo</code> and <code>redo</code>,
 * which keep the state that <code>getState</code> returns.
 */
public abstract class TSCommand {

    /** The state of a command that has not run yet. */
    private static final int NOT_DONE = 0;

    /** The state of a command whose execute or redo has succeeded. */
    public static final int DONE = 1;

    /** The state of a command whose undo has succeeded. */
    private static final int UNDONE = 2;

    /** The state of a command whose last action threw. */
    private static final int FAILED = 3;

    private int state = NOT_DONE;

    private boolean addToUndoStack = true;

    /**
     * Runs <code>doAction</code>. The state becomes DONE when it succeeds. When it throws, the
     * state records the failure and the throwable is passed on, a checked one wrapped in a
     * RuntimeException.
     */
    public void execute() {
        try {
            doAction();
            this.state = DONE;
        } catch (Throwable t) {
            this.state = FAILED;
            throw asUnchecked(t);
        }
    }

    /**
     * Runs <code>undoAction</code>; failures are handled as in <code>execute</code>.
     */
    public void undo() {
        try {
            undoAction();
            this.state = UNDONE;
        } catch (Throwable t) {
            this.state = FAILED;
            throw asUnchecked(t);
        }
    }

    /**
     * Runs <code>redoAction</code>. The state becomes DONE when it succeeds; failures are
     * handled as in <code>execute</code>.
     */
    public void redo() {
        try {
            redoAction();
            this.state = DONE;
        } catch (Throwable t) {
            this.state = FAILED;
            throw asUnchecked(t);
        }
    }

    /**
     * Releases what the command keeps for undo or redo once it will not run again: runs
     * <code>undoCleanup</code> when the command is undone and <code>doCleanup</code> when it is
     * done. Whoever keeps the undo stack calls it when it drops the command.
     */
    public void cleanup() {
        if (this.state == UNDONE) {
            undoCleanup();
        } else if (this.state == DONE) {
            doCleanup();
        }
    }

    /**
     * Returns the state of this command; <code>DONE</code> after a successful execute or redo.
     */
    public int getState() {
        return this.state;
    }

    /**
     * Sets whether this command goes on the undo stack once executed.
     *
     * @param addToUndoStack <code>false</code> keeps the command off the undo stack.
     */
    public void setAddToUndoStack(boolean addToUndoStack) {
        this.addToUndoStack = addToUndoStack;
    }

    /**
     * Returns whether this command goes on the undo stack once executed; <code>true</code>
     * unless set otherwise.
     */
    public boolean isAddToUndoStack() {
        return this.addToUndoStack;
    }

    /**
     * Returns whether the repaints this command causes should be gathered and done once, after
     * the command. <code>false</code> by default.
     */
    public boolean isCoalesced() {
        return false;
    }

    /**
     * Returns the objects this command changes, in a new list the caller may change. Empty by
     * default.
     */
    public List getAffectedObjects() {
        return new Vector();
    }

    /**
     * Does the work of the command.
     */
    protected void doAction() throws Throwable {
    }

    /**
     * Takes back the work of <code>doAction</code>.
     */
    protected void undoAction() throws Throwable {
    }

    /**
     * Does the work again after an undo; runs <code>doAction</code> by default.
     */
    protected void redoAction() throws Throwable {
        doAction();
    }

    /**
     * Releases what an undone command keeps for redo. Does nothing by default.
     */
    protected void undoCleanup() {
    }

    /**
     * Releases what a done command keeps for undo. Does nothing by default.
     */
    protected void doCleanup() {
    }

    private static RuntimeException asUnchecked(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new RuntimeException(t);
    }
}
