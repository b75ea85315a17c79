package com.ralrotro.drawing.command;

public class TSDeleteConnectorCommand extends com.ralrotro.util.command.TSCommand {
    public TSDeleteConnectorCommand(com.ralrotro.drawing.TSConnector/*was TSEConnector*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSConnector getConnector() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getNode() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}
