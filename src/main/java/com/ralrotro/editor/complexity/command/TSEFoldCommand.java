/*
 * Undoable command that folds a set of nodes of one editor graph into a single folder node through
 * TSEFoldingManager, optionally doing the same in every nested graph. The graph constructor takes
 * the graph's currently selected nodes and, when recursive, adds one non-recursive child fold
 * command per nested graph to a group command. The list constructor requires all nodes to share
 * one owner graph. doAction folds and then runs the group; redoAction refolds the same folder node
 * and then redoes the group; undoAction undoes the group first, then unfolds. folderNode being
 * non-null is what redo, undo, getAffectedObjects and undoCleanup test before touching the folder.
 */
package com.ralrotro.editor.complexity.command;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.complexity.command.TSFoldCommand;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.complexity.TSEFoldingManager;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.command.TSGroupCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TSEFoldCommand extends TSFoldCommand {
    TSEGraph graph;
    boolean recursive;
    /**
     * In the graph constructor this is a new Vector filled from the selection. The list
     * constructor keeps the caller's list itself.
     */
    List foldNodes;
    /**
     * Created only when recursive is true and null otherwise, so every use is guarded by
     * recursive.
     */
    TSGroupCommand nestedCommands;
    /**
     * Stays null until doAction folds a non-empty node list.
     */
    TSENode folderNode;
    /**
     * Manager setting captured at construction and applied during redoAction and undoAction.
     */
    boolean savedCompressMetaEdges;
    /**
     * Optional UI applied to the folder node after folding; null leaves the node's UI as fold
     * produced it.
     */
    TSENodeUI folderUI;

    public TSEFoldCommand(TSEGraph graph, boolean recursive) {
        this(graph, null, recursive);
    }

    public TSEFoldCommand(TSEGraph graph, TSENodeUI folderUI, boolean recursive) {
        this.graph = graph;
        this.recursive = recursive;
        this.folderNode = null;
        this.folderUI = folderUI;
        this.foldNodes = new Vector();
        this.savedCompressMetaEdges = ((TSEGraphManager) this.graph.getOwner()).isCompressMetaEdges();
        // The selection is copied now, so later selection changes do not alter what the command
        // folds.
        if (this.graph.hasSelectedNodes()) {
            this.foldNodes.addAll(this.graph.selectedNodes());
        }
        if (this.recursive) {
            this.nestedCommands = new TSGroupCommand();
            List nestedGraphList = new Vector();
            // Every nested level is already in this list, so each child command is built with
            // recursive false. That way each nested graph is folded once, using its own selected
            // nodes.
            TSNestingManager.buildAllNestedGraphList(graph, nestedGraphList, false);
            Iterator it = nestedGraphList.iterator();
            while (it.hasNext()) {
                TSEGraph nestedGraph = (TSEGraph) it.next();
                TSEFoldCommand foldCommand = new TSEFoldCommand(nestedGraph, folderUI, false);
                this.nestedCommands.add(foldCommand);
            }
        }
    }

    public TSEFoldCommand(List foldNodes) {
        // An empty or null list fails the assertion.
        TSSystem.tsAssert(foldNodes != null && foldNodes.size() > 0);
        this.graph = (TSEGraph) ((TSENode) foldNodes.get(0)).getOwner();
        for (Object object : foldNodes) {
            // Mixing nodes from different owner graphs throws IllegalArgumentException.
            if (((TSENode) object).getOwnerGraph() != this.graph) {
                throw new IllegalArgumentException();
            }
        }
        this.foldNodes = foldNodes;
        this.savedCompressMetaEdges = ((TSEGraphManager) this.graph.getOwner()).isCompressMetaEdges();
    }

    @Override
    protected void doAction() throws Throwable {
        if (!this.foldNodes.isEmpty()) {
            // Passing null lets the folding manager create the folder node. redoAction passes the
            // existing one instead. doAction does not swap compressMetaEdges as redo and undo do.
            this.folderNode = (TSENode) ((TSEFoldingManager) TSEFoldingManager.getManager((TSEGraphManager) this.graph.getOwner())).fold(null, this.foldNodes, true);
            this.graph.getGraphWindow().fireGraphChangeEvent(2, true);
        }
        // Nested graphs are folded after this graph, and undoAction reverses that order.
        if (this.recursive) {
            this.nestedCommands.execute();
        }
        // When no nodes were folded, nothing is selected and no second event is fired.
        if (this.folderNode != null) {
            this.folderNode.setSelected(true);
            if (this.folderUI != null) {
                this.folderNode.setUI(this.folderUI);
            }
            this.graph.getGraphWindow().fireGraphChangeEvent(3, true);
        }
    }

    @Override
    protected void redoAction() throws Throwable {
        if (this.folderNode != null) {
            TSDGraphManager graphManager = (TSEGraphManager) this.graph.getOwner();
            boolean prevCompressMetaEdges = graphManager.isCompressMetaEdges();
            graphManager.setCompressMetaEdges(this.savedCompressMetaEdges);
            // The folder node kept from doAction is inserted back into the graph and handed to
            // fold, so the same node object is reused.
            this.graph.insert(this.folderNode);
            this.folderNode = (TSENode) ((TSEFoldingManager) TSEFoldingManager.getManager((TSEGraphManager) this.graph.getOwner())).fold(this.folderNode, this.foldNodes, true);
            this.folderNode.setSelected(true);
            if (this.folderUI != null) {
                this.folderNode.setUI(this.folderUI);
            }
            this.graph.getGraphWindow().fireGraphChangeEvent(2, true);
            this.graph.getGraphWindow().fireGraphChangeEvent(3, true);
            graphManager.setCompressMetaEdges(prevCompressMetaEdges);
        }
        // Redo keeps doAction's order: this level first, then the nested commands.
        if (this.recursive) {
            this.nestedCommands.redo();
        }
    }

    @Override
    protected void undoAction() throws Throwable {
        // Nested folds are undone before this level is unfolded, the reverse of doAction.
        if (this.recursive) {
            this.nestedCommands.undo();
        }
        if (this.folderNode != null) {
            TSDGraphManager graphManager = (TSEGraphManager) this.graph.getOwner();
            boolean prevCompressMetaEdges = graphManager.isCompressMetaEdges();
            graphManager.setCompressMetaEdges(this.savedCompressMetaEdges);
            TSEFoldingManager foldingManager = (TSEFoldingManager) TSEFoldingManager.getManager((TSEGraphManager) this.graph.getOwner());
            foldingManager.unfold(this.folderNode, true);
            // The edges the folding manager reports after unfolding are selected, along with the
            // original nodes and their labels.
            for (TSEEdge edge : (List<TSEEdge>) foldingManager.getResultEdgeList()) {
                edge.setSelected(true);
                edge.setLabelsSelected(true);
            }
            for (TSENode node : (List<TSENode>) this.foldNodes) {
                node.setSelected(true);
                node.setLabelsSelected(true);
            }
            this.graph.getGraphWindow().fireGraphChangeEvent(3, false);
            this.graph.getGraphWindow().fireGraphChangeEvent(2, true);
            graphManager.setCompressMetaEdges(prevCompressMetaEdges);
        }
    }

    @Override
    public List getAffectedObjects() {
        // Duplicates are possible. An edge from A to B, with both in foldNodes, is added from A's
        // out edges and again from B's in edges.
        List affectedObjects = new Vector();
        Iterator it = this.foldNodes.iterator();
        List incidentEdges = new Vector();
        if (this.folderNode != null) {
            affectedObjects.add(this.folderNode);
            affectedObjects.addAll(this.folderNode.labels());
            List intergraphEdges = this.folderNode.buildIncidentIntergraphEdgeList(true, true, true, true);
            // A null intergraph edge list is tolerated and simply adds nothing.
            if (intergraphEdges != null) {
                incidentEdges.addAll(intergraphEdges);
            }
            incidentEdges.addAll(this.folderNode.inEdges());
            incidentEdges.addAll(this.folderNode.outEdges());
        }
        while (it.hasNext()) {
            TSENode node = (TSENode) it.next();
            affectedObjects.add(node);
            affectedObjects.addAll(node.labels());
            List intergraphEdges = node.buildIncidentIntergraphEdgeList(true, true, true, true);
            if (intergraphEdges != null) {
                incidentEdges.addAll(intergraphEdges);
            }
            incidentEdges.addAll(node.inEdges());
            incidentEdges.addAll(node.outEdges());
        }
        Iterator it2 = incidentEdges.iterator();
        while (it2.hasNext()) {
            TSEEdge edge = (TSEEdge) it2.next();
            affectedObjects.add(edge);
            affectedObjects.addAll(edge.labels());
        }
        if (this.recursive) {
            // Objects touched by the nested fold commands are appended.
            List nestedCommandsList = this.nestedCommands.getAffectedObjects();
            if (nestedCommandsList != null) {
                affectedObjects.addAll(nestedCommandsList);
            }
        }
        return affectedObjects;
    }

    @Override
    public boolean isCoalesced() {
        return true;
    }

    public TSDNode getFolderNode() {
        // Null before doAction runs or when there were no nodes to fold.
        return this.folderNode;
    }

    @Override
    protected void undoCleanup() {
        // Disposes the folder node kept for redo; nothing happens when no folder was created.
        if (this.folderNode != null) {
            this.folderNode.dispose();
        }
    }
}
