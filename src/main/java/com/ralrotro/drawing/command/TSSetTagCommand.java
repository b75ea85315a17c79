package com.ralrotro.drawing.command;

public class TSSetTagCommand extends com.ralrotro.util.command.TSCommand {
    public TSSetTagCommand(com.ralrotro.graph.TSGraphObject a0, java.lang.Object a1) { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}
