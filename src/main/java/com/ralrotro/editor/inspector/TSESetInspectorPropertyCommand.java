package com.ralrotro.editor.inspector;

public class TSESetInspectorPropertyCommand extends com.ralrotro.util.command.TSCommand {
    public TSESetInspectorPropertyCommand(com.ralrotro.editor.inspector.TSEInspector a0, java.util.List a1, java.util.Hashtable a2) { throw new UnsupportedOperationException("not written yet"); }
    public void add(com.ralrotro.editor.inspector.TSEInspectorPropertyID a0, com.ralrotro.editor.inspector.TSEInspectorProperty a1) { throw new UnsupportedOperationException("not written yet"); }
}
