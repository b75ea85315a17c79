package com.ralrotro.drawing.command;

public class TSAddChildGraphCommand extends com.ralrotro.util.command.TSCommand {
    public TSAddChildGraphCommand(com.ralrotro.graph.TSGraphMember a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getChildGraph() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}
