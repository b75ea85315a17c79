package com.ralrotro.complexity.command;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGraphTailor;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Command that expands nodes, so that each shows its child graph inside it.
 * Undo collapses them again and puts back the margins of the graphs involved.
 */
public class TSExpandCommand extends TSCommand {

    /**
     * The compress-meta-edges setting of the graph manager at construction.
     */
    protected boolean compressMetaEdges;

    /**
     * The nodes to expand.
     */
    List nodeList = new Vector();

    /**
     * The margins saved by storeOldMargins.
     */
    Margins oldMargins;

    /**
     * Creates a command with an empty node list, to be filled through
     * getNodeList.
     */
    public TSExpandCommand() {
    }

    /**
     * Creates a command that expands the given nodes.
     *
     * @param nodes the nodes to expand.
     */
    public TSExpandCommand(List nodes) {
        nodeList.addAll(nodes);
        if (!nodes.isEmpty()) {
            compressMetaEdges = managerOf((TSDNode) nodes.get(0)).isCompressMetaEdges();
        }
    }

    /**
     * Creates a command that expands one node.
     *
     * @param node the node to expand.
     */
    public TSExpandCommand(TSDNode node) {
        nodeList.add(node);
        compressMetaEdges = managerOf(node).isCompressMetaEdges();
    }

    /**
     * Returns the list of nodes to expand; callers may add to it.
     */
    public List getNodeList() {
        return nodeList;
    }

    /**
     * Returns the compress-meta-edges setting the command runs with.
     */
    public boolean isCompressMetaEdges() {
        return compressMetaEdges;
    }

    /**
     * Saves the constant margins of the graphs the nodes are in and of their
     * child graphs.
     */
    public void storeOldMargins() {
        oldMargins = new Margins(nodeList);
    }

    /**
     * Puts back the margins saved by storeOldMargins.
     */
    public void restoreMargins() {
        if (oldMargins != null) {
            oldMargins.restore();
        }
    }

    protected void doAction() throws Throwable {
        storeOldMargins();
        expandAll(nodeList, compressMetaEdges);
    }

    protected void undoAction() throws Throwable {
        collapseAll(nodeList, compressMetaEdges);
        restoreMargins();
    }

    /**
     * Returns the graph manager of the node.
     */
    static TSDGraphManager managerOf(TSDNode node) {
        return (TSDGraphManager) node.getOwnerGraph().getOwnerGraphManager();
    }

    /**
     * Expands the nodes, the last one first, with the graph manager's
     * compress-meta-edges setting switched to the given one meanwhile.
     */
    static void expandAll(List nodes, boolean compressMetaEdges) {
        withCompressMetaEdges(nodes, compressMetaEdges, () -> {
            for (int i = nodes.size() - 1; i >= 0; i--) {
                TSNestingManager.expand((TSDNode) nodes.get(i));
            }
        });
    }

    /**
     * Collapses the nodes, the first one first, with the graph manager's
     * compress-meta-edges setting switched to the given one meanwhile.
     */
    static void collapseAll(List nodes, boolean compressMetaEdges) {
        withCompressMetaEdges(nodes, compressMetaEdges, () -> {
            for (int i = 0; i < nodes.size(); i++) {
                TSNestingManager.collapse((TSDNode) nodes.get(i));
            }
        });
    }

    /**
     * Runs the change with the compress-meta-edges setting of the graph
     * manager of the first node switched to the given one, and puts the
     * manager's setting back afterwards.
     */
    private static void withCompressMetaEdges(List nodes, boolean compressMetaEdges, Runnable change) {
        TSDGraphManager graphManager = nodes.isEmpty() ? null : managerOf((TSDNode) nodes.get(0));
        boolean current = (graphManager != null) && graphManager.isCompressMetaEdges();
        if (graphManager != null) {
            graphManager.setCompressMetaEdges(compressMetaEdges);
        }
        change.run();
        if (graphManager != null) {
            graphManager.setCompressMetaEdges(current);
        }
    }

    /**
     * The constant margins of the graphs the given nodes are in and of their
     * child graphs, saved so that they can be put back.
     */
    static class Margins {

        List graphs = new Vector();

        List values = new Vector();

        Margins(List nodes) {
            Iterator it = nodes.iterator();
            while (it.hasNext()) {
                TSDNode node = (TSDNode) it.next();
                save((TSDGraph) node.getOwnerGraph());
                save((TSDGraph) ((TSGraphMember) node).getChildGraph());
            }
        }

        private void save(TSDGraph graph) {
            if (graph == null || graphs.contains(graph)) {
                return;
            }
            TSGraphTailor tailor = graph.getTailor();
            graphs.add(graph);
            values.add(new double[] {tailor.getLeftConstantMargin(), tailor.getRightConstantMargin(),
                                     tailor.getBottomConstantMargin(), tailor.getTopConstantMargin()});
        }

        /**
         * Puts the saved constant margins back, keeping the original margins,
         * and updates the bounds of the graphs.
         */
        void restore() {
            for (int i = 0; i < graphs.size(); i++) {
                TSDGraph graph = (TSDGraph) graphs.get(i);
                double[] margin = (double[]) values.get(i);
                TSGraphTailor tailor = graph.getTailor();
                double left = tailor.getOriginalLeftConstantMargin();
                double right = tailor.getOriginalRightConstantMargin();
                double bottom = tailor.getOriginalBottomConstantMargin();
                double top = tailor.getOriginalTopConstantMargin();
                tailor.setLeftConstantMargin(margin[0]);
                tailor.setRightConstantMargin(margin[1]);
                tailor.setBottomConstantMargin(margin[2]);
                tailor.setTopConstantMargin(margin[3]);
                tailor.setOriginalLeftConstantMargin(left);
                tailor.setOriginalRightConstantMargin(right);
                tailor.setOriginalBottomConstantMargin(bottom);
                tailor.setOriginalTopConstantMargin(top);
                graph.updateBounds();
            }
        }
    }
}
