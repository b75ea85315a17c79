package com.ralrotro.util.command;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * A command made of other commands: it runs them in the order they were added and undoes them
 * in reverse order.
 */
public class TSGroupCommand extends TSCommand {

    private final List commands = new Vector();

    /**
     * Adds a command at the end of the group.
     *
     * @param command the command to add.
     */
    public void add(TSCommand command) {
        this.commands.add(command);
    }

    /**
     * Returns the commands of this group, in order.
     */
    public List getCommandList() {
        return this.commands;
    }

    /**
     * Returns the objects all commands of the group change, in command order.
     */
    public List getAffectedObjects() {
        List result = new Vector();
        Iterator it = this.commands.iterator();
        while (it.hasNext()) {
            List affected = ((TSCommand) it.next()).getAffectedObjects();
            if (affected != null) {
                result.addAll(affected);
            }
        }
        return result;
    }

    /**
     * Executes the commands in order.
     */
    protected void doAction() throws Throwable {
        Iterator it = this.commands.iterator();
        while (it.hasNext()) {
            ((TSCommand) it.next()).execute();
        }
    }

    /**
     * Undoes the commands in reverse order.
     */
    protected void undoAction() throws Throwable {
        ListIterator it = this.commands.listIterator(this.commands.size());
        while (it.hasPrevious()) {
            ((TSCommand) it.previous()).undo();
        }
    }

    /**
     * Redoes the commands in order.
     */
    protected void redoAction() throws Throwable {
        Iterator it = this.commands.iterator();
        while (it.hasNext()) {
            ((TSCommand) it.next()).redo();
        }
    }

    /**
     * Cleans up every command of the group.
     */
    protected void undoCleanup() {
        cleanupCommands();
    }

    /**
     * Cleans up every command of the group.
     */
    protected void doCleanup() {
        cleanupCommands();
    }

    private void cleanupCommands() {
        Iterator it = this.commands.iterator();
        while (it.hasNext()) {
            ((TSCommand) it.next()).cleanup();
        }
    }
}
