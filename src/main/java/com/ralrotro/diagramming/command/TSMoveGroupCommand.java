package com.ralrotro.diagramming.command;

public class TSMoveGroupCommand extends com.ralrotro.util.command.TSCommand {
    public TSMoveGroupCommand(java.util.List a0, java.util.List a1, java.util.List a2, java.util.List a3, java.util.List a4, com.ralrotro.util.TSConstPoint a5, com.ralrotro.util.TSConstPoint a6) { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}
