package com.ralrotro.complexity.command;

import com.ralrotro.util.command.TSCommand;

/**
 * Base of the commands that unfold folder nodes. A command run as part of a
 * larger unfold is a child command.
 */
public class TSUnfoldCommand extends TSCommand {

    /**
     * Whether this command runs as part of another unfold command.
     */
    private boolean childCommand;

    /**
     * Returns whether this command runs as part of another unfold command.
     */
    public boolean isChildCommand() {
        return childCommand;
    }

    /**
     * Sets whether this command runs as part of another unfold command.
     *
     * @param childCommand <code>true</code> for a child command.
     */
    public void setChildCommand(boolean childCommand) {
        this.childCommand = childCommand;
    }
}
