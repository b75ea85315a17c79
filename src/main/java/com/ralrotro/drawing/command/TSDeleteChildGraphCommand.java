package com.ralrotro.drawing.command;

public class TSDeleteChildGraphCommand extends com.ralrotro.util.command.TSCommand {
    public TSDeleteChildGraphCommand(com.ralrotro.graph.TSGraphMember a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraphMember getGraphMember() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}
