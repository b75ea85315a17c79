package com.ralrotro.util.command;

public class TSGroupCommand extends TSCommand {
    public java.util.List getCommandList() { throw new UnsupportedOperationException("not written yet"); }
    public void add(com.ralrotro.util.command.TSCommand a0) { throw new UnsupportedOperationException("not written yet"); }
    public void execute() { throw new UnsupportedOperationException("not written yet"); }
    public void redo() { throw new UnsupportedOperationException("not written yet"); }
    public void undo() { throw new UnsupportedOperationException("not written yet"); }
}
