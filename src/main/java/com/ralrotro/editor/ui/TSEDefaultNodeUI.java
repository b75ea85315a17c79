package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSGeometricObject;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraphMember;

/**
 * The default <code>TSENodeUI</code> provided with the editor.
 *
 */
public class TSEDefaultNodeUI extends TSENodeUI {

    /**
     * Draw the node to a given graphics context.
     *
     * @param g Graphics to draw on (implemented using the <code>TSEGraphics</code>
     *          interface).
     * @see        com.ralrotro.editor.ui.TSENodeUI#draw(com.ralrotro.editor.graphics.TSEGraphics)
     */
    @Override
    public void draw(TSEGraphics g) {
        // A UI with no owner node draws nothing.
        if (this.getOwnerNode() != null) {
            TSGeometricObject node = this.getOwnerNode();

            if (!this.isTransparent()) {
                g.setColor(this.getFillColor());
                g.fillRect(node.getLocalBounds());
            }
            if (this.isBorderDrawn()) {
                g.setColor(this.getBorderColor());
                g.drawRect(node.getLocalBounds());
            }

            // Text is drawn only when the owner has text; a null text skips drawText.
            if (((TSAbstractGraphObject) this.getOwner()).getText() != null)
                this.drawText(g);

            // The mark is drawn only for nodes that own a child graph.
            if (((TSGraphMember) getOwnerNode()).getChildGraph() != null) {
                this.drawChildGraphMark(g);
            }

            // The constraint badge is drawn last for every owned node, so it sits above the fill,
            // border, text and child graph mark.
            this.drawConstraintBadge(g);
        }
    }
}
