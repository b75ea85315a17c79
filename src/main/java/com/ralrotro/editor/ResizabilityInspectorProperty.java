package com.ralrotro.editor;

import com.ralrotro.editor.inspector.TSEKeyValueInspectorProperty;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyEditor;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorPropertyRenderer;

/**
 * Inspector property that edits the resizability of a node label.
 */
class ResizabilityInspectorProperty extends TSEKeyValueInspectorProperty {
    private static TSEKeyValueInspectorPropertyRenderer renderer;
    private static TSEKeyValueInspectorPropertyEditor editor;
    private double savedWidth;
    private double savedHeight;


    public ResizabilityInspectorProperty(TSENodeLabel l) {
        super(new Integer(l.getResizability()));

        // One renderer and one editor are shared by all instances and created on first use.
        if (renderer == null) {
            renderer = new TSEKeyValueInspectorPropertyRenderer();
            editor = new TSEKeyValueInspectorPropertyEditor();
        }

        setEditor(editor);
        setRenderer(renderer);

        // save the current width and height so that commit can restore them
        // after the resizability has been changed
        savedWidth = l.getLocalWidth();
        savedHeight = l.getLocalHeight();
    }


    /**
     * Commits the resizability change and restores the saved width and
     * height of the label.
     */
    public void commit(TSENodeLabel l) {
        // setResizability refits the label, so the size saved when this property was built is
        // written back after the new flags take effect.
        l.setResizability(((Integer) getValue()).intValue());
        l.setLocalWidth(savedWidth);
        l.setLocalHeight(savedHeight);
    }

}
