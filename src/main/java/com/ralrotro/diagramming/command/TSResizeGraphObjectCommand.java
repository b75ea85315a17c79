package com.ralrotro.diagramming.command;

public class TSResizeGraphObjectCommand extends com.ralrotro.util.command.TSCommand {
    public TSResizeGraphObjectCommand(com.ralrotro.drawing.TSSolidGeometricObject a0, com.ralrotro.util.TSConstRect a1, com.ralrotro.util.TSConstRect a2, com.ralrotro.util.TSConstSize a3) { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}
