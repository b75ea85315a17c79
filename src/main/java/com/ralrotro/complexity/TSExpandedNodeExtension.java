package com.ralrotro.complexity;

import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.util.TSSize;

import java.io.IOException;
import java.io.Writer;

/**
 * What a nesting manager keeps for an expanded node: its size before it was
 * expanded, which it gets back when it collapses.
 */
public class TSExpandedNodeExtension {

    /**
     * The node this extension belongs to.
     */
    TSDNode expandedNode;

    /**
     * The graph manager of the node.
     */
    TSDGraphManager graphManager;

    /**
     * The size of the node before it was expanded, and its original size.
     */
    TSSize preExpandSize, preExpandOriginalSize;

    /**
     * Creates the extension of a node.
     *
     * @param node the node the extension belongs to.
     * @param graphManager the graph manager of the node.
     */
    public TSExpandedNodeExtension(TSDNode node, TSDGraphManager graphManager) {
        this.expandedNode = node;
        this.graphManager = graphManager;
        init();
    }

    /**
     * Returns the node this extension belongs to.
     */
    public TSDNode getExpandedNode() {
        return expandedNode;
    }

    /**
     * Sets the default values of the extension's attributes.
     */
    public void init() {
        preExpandSize = null;
        preExpandOriginalSize = null;
    }

    /**
     * Copies the pre-expand sizes of the given extension.
     *
     * @param extensionObject a TSExpandedNodeExtension.
     */
    public void copy(Object extensionObject) {
        TSExpandedNodeExtension other = (TSExpandedNodeExtension) extensionObject;
        preExpandSize = (other.preExpandSize != null) ? new TSSize(other.preExpandSize.getWidth(),
                                                                   other.preExpandSize.getHeight()) : null;
        preExpandOriginalSize = (other.preExpandOriginalSize != null)
            ? new TSSize(other.preExpandOriginalSize.getWidth(), other.preExpandOriginalSize.getHeight()) : null;
    }

    /**
     * Switches the node between its collapsed and its expanded look.
     * With <code>false</code> the node is expanded: its size is saved and it
     * grows to hold its nested graph. With <code>true</code> it collapses back
     * to the saved size, keeping its center.
     *
     * @param flipFlag <code>true</code> to collapse, <code>false</code> to
     *            expand.
     */
    public void exchangeContents(boolean flipFlag) {
        if (flipFlag) {
            expandedNode.setExpanded(false);
            if (preExpandSize != null) {
                double x = expandedNode.getLocalCenterX();
                double y = expandedNode.getLocalCenterY();
                expandedNode.setSize(preExpandSize.getWidth(), preExpandSize.getHeight());
                expandedNode.setLocalCenter(x, y);
            }
        } else {
            preExpandSize = new TSSize(expandedNode.getLocalWidth(), expandedNode.getLocalHeight());
            if (preExpandOriginalSize == null) {
                preExpandOriginalSize = new TSSize(preExpandSize.getWidth(), preExpandSize.getHeight());
            }
            expandedNode.setExpanded(true);
            TSNestingManager.fitToNestedGraph(expandedNode);
        }
    }

    /**
     * Sets the size the node gets back when it collapses.
     *
     * @param size the pre-expand size.
     */
    public void setPreExpandSize(TSSize size) {
        preExpandSize = size;
    }

    /**
     * Sets the original size of the node before it was expanded.
     *
     * @param size the pre-expand original size.
     */
    public void setPreExpandOriginalSize(TSSize size) {
        preExpandOriginalSize = size;
    }

    /**
     * Writes the pre-expand sizes, one "key: value" line each.
     *
     * @param os the writer.
     * @throws IOException if writing fails.
     */
    public void write(Writer os) throws IOException {
        TSSize size = (preExpandSize != null) ? preExpandSize : new TSSize(0, 0);
        TSSize original = (preExpandOriginalSize != null) ? preExpandOriginalSize : size;
        os.write("preExpandWidth: " + size.getWidth() + "\n");
        os.write("preExpandHeight: " + size.getHeight() + "\n");
        os.write("preExpandOriginalWidth: " + original.getWidth() + "\n");
        os.write("preExpandOriginalHeight: " + original.getHeight() + "\n");
    }
}
