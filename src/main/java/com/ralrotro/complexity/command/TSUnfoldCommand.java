package com.ralrotro.complexity.command;

public class TSUnfoldCommand extends com.ralrotro.util.command.TSCommand {
    public boolean isChildCommand() { throw new UnsupportedOperationException("not written yet"); }
    public void setChildCommand(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
}
