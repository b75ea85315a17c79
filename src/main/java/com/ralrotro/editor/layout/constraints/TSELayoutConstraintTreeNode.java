package com.ralrotro.editor.layout.constraints;

import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.layout.property.TSBaseLayoutConstraintProperty;

import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree node of one layout constraint in the constraints dialog. It shows the constraint's
 * name, and below it the graph objects the constraint applies to: numbered when their order
 * matters, and with their group when the constraint has two groups.
 */
public class TSELayoutConstraintTreeNode extends DefaultMutableTreeNode {

    /**
     * Whether the order of the objects matters to the constraint.
     */
    private final boolean ordered;

    /**
     * Creates the node of the given constraint.
     */
    TSELayoutConstraintTreeNode(TSBaseLayoutConstraintProperty property, boolean ordered) {
        super(property);
        this.ordered = ordered;
    }

    /**
     * Returns the constraint shown by this node.
     */
    TSBaseLayoutConstraintProperty getProperty() {
        return (TSBaseLayoutConstraintProperty) this.getUserObject();
    }

    /**
     * Builds the children of this node again from the constraint's objects.
     */
    public void init() {
        this.removeAllChildren();
        List<Vector> groups = this.getProperty().getGroups();
        for (int g = 0; g < groups.size(); g++) {
            Vector objects = groups.get(g);
            for (int i = 0; i < objects.size(); i++) {
                String text = objectName(objects.get(i));
                if (ordered) {
                    text = (i + 1) + ". " + text;
                }
                if (groups.size() > 1) {
                    text = (g + 1) + ": " + text;
                }
                this.add(new ObjectNode(objects.get(i), text));
            }
        }
    }

    /**
     * Returns the name of a node as the inspector's Name row gives it, or where that is empty,
     * the text of the node's first label, or else its centre.
     */
    private static String objectName(Object object) {
        if (!(object instanceof TSENode)) {
            return String.valueOf(object);
        }
        TSENode node = (TSENode) object;
        String text = (String) node.getInspectorProperty(TSENodeLabel.NAME_ID).getValue();
        if (text.length() == 0 && !node.labels().isEmpty()) {
            text = ((TSGraphObject) node.labels().get(0)).getText();
        }
        return text == null || text.length() == 0
            ? "(" + node.getLocalCenterX() + ", " + node.getLocalCenterY() + ")" : text;
    }

    /**
     * The tree node of one graph object of a constraint.
     */
    static final class ObjectNode extends DefaultMutableTreeNode {

        private final String text;

        ObjectNode(Object object, String text) {
            super(object, false);
            this.text = text;
        }

        public String toString() {
            return text;
        }
    }
}
