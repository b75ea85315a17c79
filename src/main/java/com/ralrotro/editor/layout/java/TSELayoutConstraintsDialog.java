/*
 * Builds the tree shown by a hierarchical-layout constraints dialog, and creates new constraint
 * objects from that tree. createRoot lays out a fixed skeleton of three category nodes, each
 * holding one label node per constraint kind. It then reads the graph's existing constraint
 * properties and hangs each one under the label node that matches its class and, for level and
 * order constraints, its type code. newConstraint runs the same mapping in reverse: it turns a
 * selected label node into a fresh, empty constraint of that kind. Both methods compare against
 * the same translated label keys, and orderMattersInConstraint reuses type code 9 from the
 * consecutive-order entry.
 */
package com.ralrotro.editor.layout.java;

import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.layout.constraints.TSEBaseLayoutConstraintsDialog;
import com.ralrotro.editor.layout.constraints.TSELayoutConstraintTreeNode;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.layout.TSLayoutServer;
import com.ralrotro.layout.java.property.TSLayoutConstraintProperty;
import com.ralrotro.layout.java.property.hierarchical.TSBottomToTopOrderConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSGroupsBottomToTopOrderConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSGroupsLeftToRightOrderConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSHigherNumberLevelConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSLeftToRightOrderConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSLevelConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSLevelRangeConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSOrderConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSSameLevelConstraint;
import com.ralrotro.layout.java.property.hierarchical.TSStraightEdgesOrderConstraint;
import com.ralrotro.layout.property.TSBaseLayoutConstraintProperty;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Fills in the tree, constraint creation and order check for hierarchical constraints; the dialog
 * itself comes from the superclass.
 */
public class TSELayoutConstraintsDialog extends TSEBaseLayoutConstraintsDialog {

    /**
     * Passes every argument to the superclass unchanged; this class keeps no state of its own.
     */
    public TSELayoutConstraintsDialog(Frame frame, String title, TSEGraphWindow graphWindow, TSLayoutServer layoutServer) {
        super(frame, title, graphWindow, layoutServer);
    }

    /**
     * Returns a root labelled "Constraints " holding the Level, Order and Path categories. The
     * skeleton is always built in full, so every constraint kind shows a label node even when the
     * graph has none of that kind. When getTailorProperties returns null, only the skeleton is
     * returned.
     */
    protected MutableTreeNode createRoot() {
        // retrieve constraint layout option properties
        List properties = ((TSGraphObject) this.getGraph()).getTailorProperties("layout.java.hierarchical");

        // create root node
        DefaultMutableTreeNode node = new DefaultMutableTreeNode("Constraints ");

        // Category nodes only group label nodes. Label nodes are the targets newConstraint matches
        // by text, so each translation key here must stay identical to the key used there.
        DefaultMutableTreeNode levelRoot = this.newCategoryTreeNode(this.translateText("Hierarchical_Level_Constraints"));
        node.add(levelRoot);

        DefaultMutableTreeNode sameLevelRoot = this.newConstraintTreeNode(this.translateText("Nodes_in_same_level"));
        levelRoot.add(sameLevelRoot);

        DefaultMutableTreeNode levelRangeRoot = this.newConstraintTreeNode(this.translateText("Nodes_in_specified_level_range"));
        levelRoot.add(levelRangeRoot);

        DefaultMutableTreeNode specifiedLevelRoot = this.newConstraintTreeNode(this.translateText("Nodes_in_specified_level"));
        levelRoot.add(specifiedLevelRoot);

        DefaultMutableTreeNode lowerLevelRoot = this.newConstraintTreeNode(this.translateText("Nodes_in_specified_level_or_lower"));
        levelRoot.add(lowerLevelRoot);

        DefaultMutableTreeNode higherLevelRoot = this.newConstraintTreeNode(this.translateText("Nodes_in_specified_level_or_higher"));
        levelRoot.add(higherLevelRoot);

        // Holds TSHigherNumberLevelConstraint objects, which newConstraint builds with two
        // separate lists rather than one.
        DefaultMutableTreeNode nodesHigherNumberLevelRoot = this.newConstraintTreeNode(this.translateText("Nodes_grouped_with_level_separations"));
        levelRoot.add(nodesHigherNumberLevelRoot);

        DefaultMutableTreeNode lowestLevelRoot = this.newConstraintTreeNode(this.translateText("Nodes_in_lowest_level"));
        levelRoot.add(lowestLevelRoot);

        DefaultMutableTreeNode highestLevelRoot = this.newConstraintTreeNode(this.translateText("Nodes_in_highest_level"));
        levelRoot.add(highestLevelRoot);

        DefaultMutableTreeNode orderRoot = this.newCategoryTreeNode(this.translateText("Hierarchical_Order_Constraints"));
        node.add(orderRoot);

        DefaultMutableTreeNode consecutiveOrderRoot = this.newConstraintTreeNode(this.translateText("Nodes_in_consecutive_order"));
        orderRoot.add(consecutiveOrderRoot);

        DefaultMutableTreeNode leftMostRoot = this.newConstraintTreeNode(this.translateText("Nodes_left_most"));
        orderRoot.add(leftMostRoot);

        DefaultMutableTreeNode rightMostRoot = this.newConstraintTreeNode(this.translateText("Nodes_right_most"));
        orderRoot.add(rightMostRoot);

        DefaultMutableTreeNode topMostRoot = this.newConstraintTreeNode(this.translateText("Nodes_top_most"));
        orderRoot.add(topMostRoot);

        DefaultMutableTreeNode bottomMostRoot = this.newConstraintTreeNode(this.translateText("Nodes_bottom_most"));
        orderRoot.add(bottomMostRoot);

        DefaultMutableTreeNode leftToRightRoot = this.newConstraintTreeNode(this.translateText("Nodes_left_to_right"));
        orderRoot.add(leftToRightRoot);

        DefaultMutableTreeNode bottomToTopRoot = this.newConstraintTreeNode(this.translateText("Nodes_bottom_to_top"));
        orderRoot.add(bottomToTopRoot);

        DefaultMutableTreeNode groupsLeftToRightRoot = this.newConstraintTreeNode(this.translateText("Nodes_grouped_with_left_to_right_order_separations"));
        orderRoot.add(groupsLeftToRightRoot);

        DefaultMutableTreeNode groupsBottomToTopRoot = this.newConstraintTreeNode(this.translateText("Nodes_grouped_with_bottom_to_top_order_separations"));
        orderRoot.add(groupsBottomToTopRoot);

        DefaultMutableTreeNode pathRoot = this.newCategoryTreeNode(this.translateText("Hierarchical_Path_Constraints"));
        node.add(pathRoot);

        DefaultMutableTreeNode straightEdgesRoot = this.newConstraintTreeNode(this.translateText("Edges_align_in_critical_path"));
        pathRoot.add(straightEdgesRoot);

        // Each existing constraint gets its own tree node, placed first by its class. List items
        // that are not a TSLayoutConstraintProperty are skipped and get no node.
        if (properties != null) {
            Object obj = null;
            TSLayoutConstraintProperty p = null;
            TSELayoutConstraintTreeNode newNode = null;
            Iterator iter = properties.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                if (obj instanceof TSLayoutConstraintProperty) {
                    p = (TSLayoutConstraintProperty)obj;
                    newNode = this.newLayoutConstraintTreeNode(p);
                    // The chain is order-sensitive. The specific order classes are tested before
                    // TSOrderConstraint, so an object matching both lands under its own label node
                    // and is not sorted by type code.
                    if (p instanceof TSSameLevelConstraint) {
                        sameLevelRoot.add(newNode);
                    } else if (p instanceof TSLevelConstraint) {
                        // sort level constraints by their constraint type
                        int ct = ((TSLevelConstraint) p).getConstraintType();
                        // The level type codes mirror those newConstraint passes: 2 specified
                        // level, 0 or higher, 1 or lower, 3 lowest, 4 highest. For example, a
                        // TSLevelConstraint created from "Nodes_in_specified_level_or_lower"
                        // carries 1, and when the tree is rebuilt it is filed under
                        // lowerLevelRoot.
                        if(ct == 2){
                            specifiedLevelRoot.add(newNode);
                        }
                        else if(ct == 0){
                            higherLevelRoot.add(newNode);
                        }
                        else if(ct == 1){
                            lowerLevelRoot.add(newNode);
                        }
                        else if(ct == 3){
                            lowestLevelRoot.add(newNode);
                        }
                        else if(ct == 4){
                            highestLevelRoot.add(newNode);
                        }
                        else if(ct == 16){
                        	sameLevelRoot.add(newNode);
                        }
                        else if(ct == 15){
                        	levelRangeRoot.add(newNode);
                        }
                    } else if (p instanceof TSLevelRangeConstraint) {
                        levelRangeRoot.add(newNode);
                    }else if(p instanceof TSHigherNumberLevelConstraint){
                        nodesHigherNumberLevelRoot.add(newNode);
                    }else if(p instanceof TSLeftToRightOrderConstraint){
                        leftToRightRoot.add(newNode);
                    }else if(p instanceof TSBottomToTopOrderConstraint){
                        bottomToTopRoot.add(newNode);
                    }else if(p instanceof TSGroupsLeftToRightOrderConstraint){
                        groupsLeftToRightRoot.add(newNode);
                    }else if(p instanceof TSGroupsBottomToTopOrderConstraint){
                        groupsBottomToTopRoot.add(newNode);
                    } else if (p instanceof TSOrderConstraint) {
                        // sort order constraints by their constraint type
                        int ct = ((TSOrderConstraint) p).getConstraintType();
                        // Order type codes likewise follow newConstraint: 9 consecutive, 5 left
                        // most, 6 right most, 7 top most, 8 bottom most. Any other code attaches
                        // the node nowhere.
                        if(ct == 9){
                            consecutiveOrderRoot.add(newNode);
                        }
                        else if(ct == 5){
                            leftMostRoot.add(newNode);
                        }
                        else if(ct == 6){
                            rightMostRoot.add(newNode);
                        }
                        else if(ct == 7){
                            topMostRoot.add(newNode);
                        }
                        else if(ct == 8){
                            bottomMostRoot.add(newNode);
                        }
                    } else if (p instanceof TSStraightEdgesOrderConstraint) {
                        straightEdgesRoot.add(newNode);
                    }
                    // init is called for every created node, whether or not a branch attached it.
                    // When a branch did attach it, init runs after the attachment.
                    newNode.init();
                }
            }
        }
        return node;
    }

    /**
     * Maps a selected label node to a new constraint of that kind, with empty node lists and zero
     * numeric arguments. The name joins getDefaultConstraintName with the next id: if the default
     * name were "C" and nextID returned 7, the constraint would be named "C7". When no label
     * matches, as for category nodes or the root, null is returned.
     */
    protected TSBaseLayoutConstraintProperty newConstraint(MutableTreeNode node){
        TSBaseLayoutConstraintProperty p = null;

        // Called before any matching, so every call draws an id, including calls that end up
        // returning null.
        int id = com.ralrotro.layout.java.property.TSLayoutConstraintProperty.nextID();
        String constraintName = this.getDefaultConstraintName()+id;

        // Matching uses node.toString() against freshly translated text. It works only while the
        // label node's text equals the string createRoot built it with. Any mismatch falls through
        // every branch and returns null.
        if(node.toString().equals(this.translateText("Nodes_in_same_level"))){
            p = new TSSameLevelConstraint(constraintName,new Vector(),0);
        }else if(node.toString().equals(this.translateText("Nodes_in_specified_level"))){
        	// The second argument is the level type code. createRoot reads it back with
        	// getConstraintType to choose this node's parent when the tree is rebuilt.
        	p = new TSLevelConstraint(constraintName, 2, new Vector(), 0, 0);
        }else if(node.toString().equals(this.translateText("Nodes_in_specified_level_range"))){
        	p = new TSLevelRangeConstraint(constraintName, new Vector(), 0, 0);
        }else if(node.toString().equals(this.translateText("Nodes_in_specified_level_or_lower"))){
        	p = new TSLevelConstraint(constraintName, 1, new Vector(), 0, 0);
        }else if(node.toString().equals(this.translateText("Nodes_in_specified_level_or_higher"))){
        	p = new TSLevelConstraint(constraintName, 0, new Vector(), 0, 0);
        }else if(node.toString().equals(this.translateText("Nodes_grouped_with_level_separations"))){
            // This constraint alone ends with 1 rather than 0 among its numeric arguments, and it
            // takes two empty lists.
            p = new TSHigherNumberLevelConstraint(constraintName,new Vector(),new Vector(),0,1);
        }else if(node.toString().equals(this.translateText("Nodes_in_lowest_level"))){
            p = new TSLevelConstraint(constraintName, 3, new Vector(), 0, 0);
        }else if(node.toString().equals(this.translateText("Nodes_in_highest_level"))){
            p = new TSLevelConstraint(constraintName, 4, new Vector(), 0, 0);
        }else if(node.toString().equals(this.translateText("Nodes_in_consecutive_order"))){
            // Type 9 also makes orderMattersInConstraint return true for this constraint. The
            // other TSOrderConstraint codes created below do not.
            p = new TSOrderConstraint(constraintName, 9, new Vector(), 0);
        }else if(node.toString().equals(this.translateText("Nodes_left_most"))){
            p = new TSOrderConstraint(constraintName, 5, new Vector(), 0);
        }else if(node.toString().equals(this.translateText("Nodes_right_most"))){
            p = new TSOrderConstraint(constraintName, 6, new Vector(), 0);
        }else if(node.toString().equals(this.translateText("Nodes_top_most"))){
            p = new TSOrderConstraint(constraintName, 7, new Vector(), 0);
        }else if(node.toString().equals(this.translateText("Nodes_bottom_most"))){
            p = new TSOrderConstraint(constraintName, 8, new Vector(), 0);
        }else if(node.toString().equals(this.translateText("Nodes_left_to_right"))){
            p = new TSLeftToRightOrderConstraint(constraintName,new Vector(),0);
        }else if(node.toString().equals(this.translateText("Nodes_bottom_to_top"))){
            p = new TSBottomToTopOrderConstraint(constraintName,new Vector(),0);
        }else if(node.toString().equals(this.translateText("Nodes_grouped_with_left_to_right_order_separations"))){
            // The two group-ordering kinds also take two lists. They are matched by class in
            // createRoot, not by a type code.
            p = new TSGroupsLeftToRightOrderConstraint(constraintName,new Vector(),new Vector(),0);
        }else if(node.toString().equals(this.translateText("Nodes_grouped_with_bottom_to_top_order_separations"))){
            p = new TSGroupsBottomToTopOrderConstraint(constraintName,new Vector(),new Vector(),0);
        }else if(node.toString().equals(this.translateText("Edges_align_in_critical_path"))){
            p = new TSStraightEdgesOrderConstraint(constraintName, new Vector(),0);
        }

        return p;
    }


    /**
     * Returns true only for TSLeftToRightOrderConstraint, TSBottomToTopOrderConstraint, and a
     * TSOrderConstraint whose type is 9. The group-ordering classes and the left-, right-, top-
     * and bottom-most codes 5 to 8 return false. For example, a constraint built from
     * "Nodes_left_most" carries 5 and yields false.
     */
    protected boolean orderMattersInConstraint(TSBaseLayoutConstraintProperty p) {
        boolean order = false;
        if(p instanceof TSLeftToRightOrderConstraint ||
           p instanceof TSBottomToTopOrderConstraint ||
           (p instanceof TSOrderConstraint &&
             ((TSOrderConstraint)p).getConstraintType() == 9)){
            // Any one of the three tests suffices, and the type check runs only after the
            // instanceof test, so the cast cannot fail.
            order = true;
        }
        return order;
    }
}
