/*
 * Checks TSGroupCommand. Executing the group runs its commands in order, undo runs them in
 * reverse, and redo runs them in order again. A shared log records each action so the order can be
 * compared. A second test shows that a checked exception thrown by an action comes out of execute
 * wrapped in a RuntimeException and leaves the command not done.
 */
package com.ralrotro.util.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TSGroupCommandTest {

    private final List<String> log = new ArrayList<>();

    /**
     * Writes each call to the test's log, so the group's order of calls can be read back.
     */
    private class Step extends TSCommand {
        private final String name;

        Step(String name) {
            this.name = name;
        }

        protected void doAction() {
            log.add("do " + this.name);
        }

        protected void undoAction() {
            log.add("undo " + this.name);
        }
    }

    @Test
    void undoesInReverseOrderAndRedoesInOrder() {
        TSGroupCommand group = new TSGroupCommand();
        group.add(new Step("1"));
        group.add(new Step("2"));

        group.execute();
        assertEquals(TSCommand.DONE, group.getState());
        group.undo();
        assertNotEquals(TSCommand.DONE, group.getState());
        // Undoing the group also leaves each of its commands not done.
        assertNotEquals(TSCommand.DONE, ((TSCommand) group.getCommandList().get(0)).getState());
        group.redo();
        assertEquals(TSCommand.DONE, group.getState());

        // redoAction defaults to doAction
        assertEquals(List.of("do 1", "do 2", "undo 2", "undo 1", "do 1", "do 2"), this.log);
    }

    @Test
    void failingActionIsPassedOnAndLeavesTheCommandNotDone() {
        TSCommand failing = new TSCommand() {
            protected void doAction() throws Throwable {
                throw new java.io.IOException("disk");
            }
        };
        // The IOException reaches the caller as the cause of a RuntimeException.
        RuntimeException e = assertThrows(RuntimeException.class, failing::execute);
        assertEquals("disk", e.getCause().getMessage());
        assertNotEquals(TSCommand.DONE, failing.getState());
    }
}
