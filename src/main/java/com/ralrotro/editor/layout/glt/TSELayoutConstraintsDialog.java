/*
 * Builds the constraint tree for a dialog that edits hierarchical layout constraints, and creates
 * new empty constraints when a leaf of that tree is chosen. createRoot reads the constraint
 * properties stored on the graph and files each one under a leaf in one of three categories:
 * level, order or path. It decides the leaf by class and, for level and order constraints, by type
 * code. newConstraint goes the other way: it matches the selected node's text against the same
 * translated labels and builds an empty constraint of the matching kind. The two methods are
 * linked only by those label keys and type codes, so a change to one must be made in the other as
 * well.
 */
package com.ralrotro.editor.layout.glt;

import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.layout.constraints.TSEBaseLayoutConstraintsDialog;
import com.ralrotro.editor.layout.constraints.TSELayoutConstraintTreeNode;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.layout.TSLayoutServer;
import com.ralrotro.layout.glt.property.TSLayoutConstraintProperty;
import com.ralrotro.layout.glt.property.hierarchical.TSBottomToTopOrderConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSGroupsBottomToTopOrderConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSGroupsLeftToRightOrderConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSHigherNumberLevelConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSLeftToRightOrderConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSLevelConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSLevelRangeConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSOrderConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSSameLevelConstraint;
import com.ralrotro.layout.glt.property.hierarchical.TSStraightEdgesOrderConstraint;
import com.ralrotro.layout.property.TSBaseLayoutConstraintProperty;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Implements the hierarchical constraints dialog for the editor service layer.
 *
 */
public class TSELayoutConstraintsDialog extends TSEBaseLayoutConstraintsDialog {
   /**
    * Constructor
    * @param owner the owner of this dialog.
    * @param title the title of this dialog.      
    */

   public TSELayoutConstraintsDialog(Frame owner,
                String title, 
                TSEGraphWindow graphWindow, TSLayoutServer layoutServer) {
      // Passes every argument to the base dialog unchanged; this subclass keeps no state of its
      // own, so its behaviour comes only from the overridden methods below.
      super(owner, title, graphWindow, layoutServer);
   }
   
   /**
    * This method is called to initialize the root node.
    */
   @SuppressWarnings({"unchecked"})      
   protected MutableTreeNode createRoot() {
      // Reads the properties stored on the graph under the hierarchical layout key; the list may
      // be null or may hold objects of other types, and both cases are handled further down.
      List properties =
         ((TSGraphObject)getGraph()).getTailorProperties("layout.glt.hierarchical");
      DefaultMutableTreeNode root 
         = new DefaultMutableTreeNode("Constraints ");


    
      // node categories ...
      DefaultMutableTreeNode levelRoot 
         = newCategoryTreeNode(translateText("Hierarchical_Level_Constraints"));
      root.add(levelRoot);
   
      // Each leaf label is the same translated string that newConstraint compares against, so
      // changing a key here but not there leaves that leaf unable to create a constraint.
      DefaultMutableTreeNode sameLevelNode=newConstraintTreeNode(translateText("Nodes_in_same_level"));
      levelRoot.add(sameLevelNode);      
   
      DefaultMutableTreeNode levelRangeNode=newConstraintTreeNode(translateText("Nodes_in_specified_level_range"));
      levelRoot.add(levelRangeNode);      
   
      DefaultMutableTreeNode specifiedLevelNode=newConstraintTreeNode(translateText("Nodes_in_specified_level"));
      levelRoot.add(specifiedLevelNode);      
   
      DefaultMutableTreeNode levelOrLowerNode=newConstraintTreeNode(translateText("Nodes_in_specified_level_or_lower"));
      levelRoot.add(levelOrLowerNode);      
   
      DefaultMutableTreeNode levelOrHigherNode=newConstraintTreeNode(translateText("Nodes_in_specified_level_or_higher"));
      levelRoot.add(levelOrHigherNode);      

      // This leaf is filled only by TSHigherNumberLevelConstraint objects, not by a level type
      // code.
      DefaultMutableTreeNode groupsLevelNode=newConstraintTreeNode(translateText("Nodes_grouped_with_level_separations"));
      levelRoot.add(groupsLevelNode);      
      
      DefaultMutableTreeNode lowestLevelNode=newConstraintTreeNode(translateText("Nodes_in_lowest_level"));
      levelRoot.add(lowestLevelNode);      
   
      DefaultMutableTreeNode highestLevelNode=newConstraintTreeNode(translateText("Nodes_in_highest_level"));
      levelRoot.add(highestLevelNode);      
            
      // order categories ...
      DefaultMutableTreeNode orderRoot 
         = newCategoryTreeNode(translateText("Hierarchical_Order_Constraints"));
      root.add(orderRoot);
   
      // The left-most, right-most, top-most and bottom-most leaves are filled by TSOrderConstraint
      // objects with codes 5 to 8 in the loop below.
      DefaultMutableTreeNode leftMostNode=newConstraintTreeNode(translateText("Nodes_left_most"));
      orderRoot.add(leftMostNode);
      DefaultMutableTreeNode rightMostNode=newConstraintTreeNode(translateText("Nodes_right_most"));
      orderRoot.add(rightMostNode);
   
      DefaultMutableTreeNode topMostNode=newConstraintTreeNode(translateText("Nodes_top_most"));
      orderRoot.add(topMostNode);
      DefaultMutableTreeNode bottomMostNode=newConstraintTreeNode(translateText("Nodes_bottom_most"));
      orderRoot.add(bottomMostNode);

      // The left-to-right and bottom-to-top leaves are matched by their own constraint classes,
      // not by an order type code.
      DefaultMutableTreeNode leftToRightNode=newConstraintTreeNode(translateText("Nodes_left_to_right"));
      orderRoot.add(leftToRightNode);
   
      DefaultMutableTreeNode bottomToTopNode=newConstraintTreeNode(translateText("Nodes_bottom_to_top"));
      orderRoot.add(bottomToTopNode);

      // This leaf receives order constraints whose type code is 17.
      DefaultMutableTreeNode sameColumnNode=newConstraintTreeNode(translateText("Nodes_in_same_column"));
      orderRoot.add(sameColumnNode);
   
      DefaultMutableTreeNode groupsLeftToRightNode=newConstraintTreeNode(translateText("Nodes_grouped_with_left_to_right_order_separations"));
      orderRoot.add(groupsLeftToRightNode);

      DefaultMutableTreeNode groupsBottomToTopNode=newConstraintTreeNode(translateText("Nodes_grouped_with_bottom_to_top_order_separations"));
      orderRoot.add(groupsBottomToTopNode);
      
      DefaultMutableTreeNode straightnessRootTreeNode 
         = newCategoryTreeNode(translateText("Hierarchical_Path_Constraints"));
      root.add(straightnessRootTreeNode);

      // The path category has a single leaf, filled only by TSStraightEdgesOrderConstraint
      // objects.
      DefaultMutableTreeNode straightEdgesNode=newConstraintTreeNode(translateText("Edges_align_in_critical_path"));
      straightnessRootTreeNode.add(straightEdgesNode);


      // These are declared once and reassigned on every pass of the loop.
      TSELayoutConstraintTreeNode newNode;
      TSLayoutConstraintProperty property;
       
      // for each constraint
      if ( properties != null)
      {
         // The loop runs only when the graph returned a list; with null, the dialog shows just the
         // categories and their empty leaves.
         int constraintType;
         for (Iterator i=properties.iterator(); i.hasNext(); ) 
         {
            // Objects that are not a TSLayoutConstraintProperty are skipped and get no tree node.
            Object obj = i.next();

            if (obj instanceof TSLayoutConstraintProperty) 
            {
               property = (TSLayoutConstraintProperty)obj;
               // A tree node is built for every constraint property before its kind is checked, so
               // a property that matches no branch below is still built and initialised, but it is
               // not attached to the tree.
               newNode = newLayoutConstraintTreeNode(property);
               
               // The instanceof chain stops at the first test that matches, so a class that passes
               // several tests goes under the earliest one; reordering the tests can move
               // constraints between leaves.
               if (property instanceof TSSameLevelConstraint)
                  sameLevelNode.add(newNode);
               else if (property instanceof TSLevelConstraint)
               {
                  // place the level constraint under the node matching its type code
                  constraintType = ((TSLevelConstraint)property).getConstraintType();
                  // Codes 2, 0, 1, 3 and 4 match the codes newConstraint passes for the same
                  // leaves; newConstraint never produces 16 or 15, so those constraints come only
                  // from stored properties. A level constraint with any other code is left
                  // unattached.
                  if (constraintType == 2)
                     specifiedLevelNode.add(newNode);
                  else if (constraintType == 0)
                     levelOrHigherNode.add(newNode);
                  else if (constraintType == 1)
                     levelOrLowerNode.add(newNode);
                  else if (constraintType == 3)
                     lowestLevelNode.add(newNode);
                  else if (constraintType == 4)
                     highestLevelNode.add(newNode);
                  else if (constraintType == 16)
                     sameLevelNode.add(newNode);
                  else if (constraintType == 15)
                     levelRangeNode.add(newNode);                  
               }
               else if (property instanceof TSLevelRangeConstraint)
                  levelRangeNode.add(newNode);
               else if (property instanceof TSHigherNumberLevelConstraint)
                  groupsLevelNode.add(newNode);
               else if (property instanceof TSLeftToRightOrderConstraint) // before generic
                  leftToRightNode.add(newNode);
               else if (property instanceof TSBottomToTopOrderConstraint)
                  bottomToTopNode.add(newNode);
               else if (property instanceof TSGroupsLeftToRightOrderConstraint) 
                  groupsLeftToRightNode.add(newNode);
               else if (property instanceof TSGroupsBottomToTopOrderConstraint)
                  groupsBottomToTopNode.add(newNode);
               else if (property  instanceof TSOrderConstraint)
               {
                  // place the order constraint under the node matching its type code
                  constraintType =  ((TSOrderConstraint)property).getConstraintType();
                  // Codes 5, 6, 7, 8 and 17 match the codes newConstraint uses for the same
                  // leaves; any other code leaves the node unattached.
                  if (constraintType == 5)
                     leftMostNode.add(newNode);
                  else if (constraintType == 6)
                     rightMostNode.add(newNode);
                  else if (constraintType == 7)
                     topMostNode.add(newNode);
                  else if (constraintType == 8)
                     bottomMostNode.add(newNode);
                  else if (constraintType == 17)
                     sameColumnNode.add(newNode);                      
               } 
               else if (property instanceof TSStraightEdgesOrderConstraint)
                  straightEdgesNode.add(newNode);
                                                
               // init runs on every node built in the loop, whether or not it was attached to a
               // leaf.
               newNode.init();
            }
         }
      }


      // The tree is rebuilt from the graph's current properties on each call; this method caches
      // nothing.
      return root;
   }

      
  /**
    * This method creates a new, empty constraint of the kind selected by the given node.
    */   
   protected TSBaseLayoutConstraintProperty newConstraint(MutableTreeNode node)
   {
      // This stays null when the node's text matches no leaf label, and in that case the caller
      // receives null.
      TSBaseLayoutConstraintProperty property = null;            
      // An ID is taken before any matching, so even a call that returns null uses one up; with an
      // id of 7, the name is the default prefix followed by 7.
      int id = TSLayoutConstraintProperty.nextID();
      String name = getDefaultConstraintName() + id;
                           
      // Matching compares node.toString() with the translated labels used in createRoot, so it
      // depends on a leaf's text being exactly that label. Every branch starts the constraint with
      // empty Vectors and zero values, apart from the 1 passed to TSHigherNumberLevelConstraint.
      // The level and order kinds differ only in the type code passed.
      if (node.toString().equals(translateText("Nodes_in_same_level")))     
         property = new TSSameLevelConstraint(name, new Vector(), 0);
      else if (node.toString().equals(translateText("Nodes_in_specified_level")))     
         property = new TSLevelConstraint(name, 2, 
          new Vector(), 0, 0);
      else if (node.toString().equals(translateText("Nodes_in_specified_level_range")))     
         property = new TSLevelRangeConstraint(name, new Vector(), 0, 0);
      else if (node.toString().equals(translateText("Nodes_in_specified_level_or_lower")))    
         property = new TSLevelConstraint(name, 1,
           new Vector(), 0, 0);  
      else  if (node.toString().equals(translateText("Nodes_in_specified_level_or_higher")))     
         property = new TSLevelConstraint(name, 0,
          new Vector(), 0, 0);                
      else if (node.toString().equals(translateText("Nodes_grouped_with_level_separations")))    
         property = new TSHigherNumberLevelConstraint(name, 
           new Vector(), new Vector(), 0, 1);                
      else if (node.toString().equals(translateText("Nodes_in_lowest_level")))     
         property = new TSLevelConstraint(name, 3, 
          new Vector(), 0, 0);
      else if (node.toString().equals(translateText("Nodes_in_highest_level")))     
         property = new TSLevelConstraint(name,  4,
          new Vector(), 0, 0);
      else if (node.toString().equals(translateText("Nodes_left_most")))     
         property = new TSOrderConstraint(name, 5,
          new Vector(), 0);  
      else if (node.toString().equals(translateText("Nodes_right_most")))     
         property = new TSOrderConstraint(name, 6, 
          new Vector(), 0);  
      else if (node.toString().equals(translateText("Nodes_top_most")))     
         property = new TSOrderConstraint(name, 7, 
          new Vector(), 0);  
      else if (node.toString().equals(translateText("Nodes_bottom_most")))     
         property = new TSOrderConstraint(name, 8,
          new Vector(), 0);  
      else if (node.toString().equals(translateText("Nodes_in_same_column")))     
         property = new TSOrderConstraint(name, 17,
          new Vector(), 0);            
      else if (node.toString().equals(translateText("Nodes_left_to_right")))     
         property = new TSLeftToRightOrderConstraint(name, new Vector(),
          0);    
      else if (node.toString().equals(translateText("Nodes_bottom_to_top")))     
         property = new TSBottomToTopOrderConstraint(name, new Vector(),
          0);   
      else if (node.toString().equals(translateText("Nodes_grouped_with_left_to_right_order_separations")))    
         property = new TSGroupsLeftToRightOrderConstraint(name, 
           new Vector(), new Vector(), 0);                
      else if (node.toString().equals(translateText("Nodes_grouped_with_bottom_to_top_order_separations")))    
         property = new TSGroupsBottomToTopOrderConstraint(name, 
           new Vector(), new Vector(), 0);              
      else if (node.toString().equals(translateText("Edges_align_in_critical_path")))     
           property = new TSStraightEdgesOrderConstraint(name, new Vector(),
            0);                               
      // Each call returns a new constraint object; nothing in this method adds it to the graph or
      // to the tree.
      return property;
   }

   
   /**
    * This method is used to determine if the order of graph object in vectors matters.
    * It returns true only for left-to-right and bottom-to-top order constraints.
    */
   protected boolean orderMattersInConstraint(TSBaseLayoutConstraintProperty 
     property)
   {
      // Only the two plain directional kinds return true. The grouped left-to-right and
      // bottom-to-top kinds return false, and so does a null argument, because instanceof is false
      // for null.
      return (property instanceof TSLeftToRightOrderConstraint 
                   || property instanceof TSBottomToTopOrderConstraint);
   }   

}
