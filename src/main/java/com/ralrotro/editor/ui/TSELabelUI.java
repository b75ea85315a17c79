package com.ralrotro.editor.ui;

/**
 * The base of the node and edge label UIs: a label is an annotated
 * object that shows its owner's text, with the font, colour and
 * justification of the annotated UI.
 */
public abstract class TSELabelUI extends TSEAnnotatedUI {
}
