/*
 * Presents an edge label's resizability flags as an inspector key-value property and applies the
 * chosen value back to the label. The constructor captures the label's size, and commit sets the
 * new mode and then reapplies that captured size.
 */
package com.ralrotro.editor;

import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorProperty;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyEditor;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyRenderer;

/**
 * Edge label resizing property.
 */
class ResizabilityProperty extends TSEKeyValueInspectorProperty {
    /**
     * One renderer and one editor are shared by all instances; the first constructor creates them.
     */
    private static TSEKeyValueInspectorPropertyRenderer renderer;

    private static TSEKeyValueInspectorPropertyEditor editor;

    private double savedWidth;

    private double savedHeight;

    public ResizabilityProperty(TSEEdgeLabel edgeLabel) {
        super(new Integer(edgeLabel.getResizability()));
        if (renderer == null) {
            renderer = new TSEKeyValueInspectorPropertyRenderer();
            editor = new TSEKeyValueInspectorPropertyEditor();
        }
        setEditor(editor);
        setRenderer(renderer);
        // The size is captured before any mode is picked, so commit can restore it.
        savedWidth = ((TSEdgeLabel) edgeLabel).getLocalWidth();
        savedHeight = ((TSEdgeLabel) edgeLabel).getLocalHeight();
    }

    public void commit(TSEEdgeLabel edgeLabel) {
        // setResizability recomputes the aspect ratio from the current size and calls resize, so
        // the saved width and height are reapplied afterwards.
        edgeLabel.setResizability(((Integer) getValue()).intValue());
        ((TSEdgeLabel) edgeLabel).setLocalWidth(savedWidth);
        ((TSEdgeLabel) edgeLabel).setLocalHeight(savedHeight);
    }
}
