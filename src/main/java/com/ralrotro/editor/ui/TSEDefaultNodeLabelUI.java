/*
 * Paints a node label by filling its local bounds unless transparent, outlining them if a border
 * is on, then drawing its text on top.
 */
package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.editor.graphics.TSEGraphics;

/**
 * The default <code>TSENodeLabelUI</code> provided with the editor.
 *
 */
public class TSEDefaultNodeLabelUI extends TSENodeLabelUI {
    public void draw(TSEGraphics g) {
        TSNodeLabel label = this.getOwnerLabel();

        // A transparent label skips the fill, so whatever lies beneath shows through.
        if (!this.isTransparent()) {
            g.setColor(this.getFillColor());
            g.fillRect(label.getLocalBounds());
        }
        if (this.isBorderDrawn()) {
            g.setColor(this.getBorderColor());
            g.drawRect(label.getLocalBounds());
        }

        // Text is drawn last so neither the fill nor the border covers it.
        this.drawText(g);
    }
}
