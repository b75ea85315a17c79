package com.ralrotro.editor.command;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.diagramming.TSCutCopyPasteControl;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGraphTailor;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEPNode;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * An editor version of the 'paste' command. Performs a paste action on
 * the contents of the clipboard, and fires off graph change events.
 *
 */
public class TSEPasteCommand extends TSCommand
  {
    /**
     * The newly created nodes.
     */
    Vector pastedNodes;
    /**
     * The newly created edges.
     */
    Vector pastedEdges;

    /**
     * The newly created node labels.
     */
    Vector pastedNodeLabels;

    /**
     * The newly created edge labels.
     */
    Vector pastedEdgeLabels;

    /**
     * The graph object to be pasted into.
     */
    TSGraphObject target;

    /**
     * The point that was chosen as the position for the objects to be
     * pasted into.
     */
    TSPoint pastePoint;

    /**
     * The control from which the objects to paste are taken.
     */
    TSCutCopyPasteControl control;

    /**
     * The compress meta edges option value that existed when this
     * command was created.
     */
    boolean compressMetaEdges;

    /**
     * Nested graphs in the graph manager we might be pasting into
     */
    List nestedGraphs;

    /**
     * Saved tailor margins for layout computed by Graph Tailor.
     */
    List savedMargins;

    /**
     * Constructs an instance of this command, with the indicated source
     * of paste objects to be used during the command's actions.
     *
     * @param target The graph object to be pasted into.
     * @param control The location of the last cut or copy actions.
     * @param pastePoint The location for the objects to be pasted in.
     */
    public TSEPasteCommand(
      TSGraphObject target,
      TSCutCopyPasteControl control,
      TSPoint pastePoint)
      {
        this.control = control;
        this.target = target;
        // The point is copied so later changes to the caller's point do not shift where doAction()
        // pastes.
        this.pastePoint = new TSPoint(pastePoint);

        TSDGraphManager gm;
        // A graph target is owned by its manager directly; a node or edge target reaches it
        // through its owner graph. Both casts throw ClassCastException unless the owner is a
        // TSEGraphManager.
        if ( this.target instanceof TSEGraph )
          {
            gm = (TSEGraphManager)this.target.getOwner();
          }
        else
          {
            gm = (TSEGraphManager)((TSGraphObject)this.target.
              getOwnerGraph()).getOwner();
          }

        // This snapshot is applied to the manager around every do, undo and redo and the previous
        // value is put back afterwards, so all three run under the setting in force at
        // construction.
        compressMetaEdges =
          gm.isCompressMetaEdges();

        // These lists are filled by control.paste() and then reused by undo, redo, selection and
        // undoCleanup().
        pastedNodes      = new Vector();
        pastedEdges      = new Vector();
        pastedNodeLabels = new Vector();
        pastedEdgeLabels = new Vector();
      }

    /**
     * Returns the control associated with this command.
     *
     */
    public TSCutCopyPasteControl getControl()
     {
       return control;
     }

    // implement method in superclass
    protected void doAction() throws Throwable
      {
        // Margins are saved before the paste changes nested graphs, so undoAction() can put them
        // back.
        saveTailorMargins();

        TSEGraphManager gm;
        if ( target instanceof TSEGraph )
          {
            gm = (TSEGraphManager)target.getOwner();
          }
        else
          {
            gm = (TSEGraphManager)((TSGraphObject)target.getOwnerGraph()).
              getOwner();
          }

        // set the compress meta edges to value chosen when command
        // was created
        boolean prevCompressMetaEdges = gm.isCompressMetaEdges();
        gm.setCompressMetaEdges(this.compressMetaEdges);

        // Coordinates are truncated toward zero to long: 10.7 becomes 10 and -3.9 becomes -3.
        control.paste(target,
          (long)pastePoint.getX(),
          (long)pastePoint.getY(),
          pastedNodes, pastedEdges,
          pastedNodeLabels, pastedEdgeLabels);

        // Selection clears everything else first, so only pasted objects end up selected.
        selectPasted();

        // Only pasted nodes or edges fire the event here; a paste of labels alone fires nothing,
        // whereas redoAction() counts labels too.
        if ( !( pastedNodes.isEmpty() && pastedEdges.isEmpty() ) )
          {
            gm.getGraphWindow().fireGraphChangeEvent(2, true);
          }

        // restore the compress meta edges option value
        gm.setCompressMetaEdges(prevCompressMetaEdges);
      }

    // implement method in superclass
    protected void undoAction() throws Throwable
      {
        // remove all of the pasted objects

        Iterator iter;
        TSEGraphManager gm = null;

        if ( target instanceof TSEGraph )
          {
            gm = (TSEGraphManager)target.getOwner();

            // set the compress meta edges to value chosen when command
            // was created
            boolean prevCompressMetaEdges = gm.isCompressMetaEdges();
            gm.setCompressMetaEdges(this.compressMetaEdges);

            TSDGraph graph = (TSDGraph)target;

            // remove the edges first, then the nodes

            iter = pastedEdges.iterator();
            while ( iter.hasNext() )
              {
                TSEdge edge = (TSEdge)iter.next();

                // Edges are removed through the manager and nodes through the target graph; redo
                // reinserts edges through the manager as well.
                gm.remove(edge);
              }

            iter = pastedNodes.iterator();
            while ( iter.hasNext() )
              {
                TSNode node = (TSNode)iter.next();

                graph.remove(node);
              }

            // restore the compress meta edges option value
            gm.setCompressMetaEdges(prevCompressMetaEdges);
          }
        else if ( target instanceof TSENode )
          {
            TSENode node = (TSENode)target;

            // A node's owner is its graph, whose owner is the manager.
            gm = (TSEGraphManager)((TSGraphObject)node).getOwner().getOwner();

            // set the compress meta edges to value chosen when command
            // was created
            boolean prevCompressMetaEdges = gm.isCompressMetaEdges();
            gm.setCompressMetaEdges(this.compressMetaEdges);

            // remove the pasted node labels still on the node

            iter = pastedNodeLabels.iterator();
            while ( iter.hasNext() )
              {
                TSENodeLabel nodeLabel = (TSENodeLabel)iter.next();

                // A label that is no longer on the node is skipped, so labels removed by other
                // means do not cause an error.
                if( node.labels().contains( nodeLabel ) )
                {
                  node.remove(nodeLabel);
                }
              }

            // restore the compress meta edges option value
            gm.setCompressMetaEdges(prevCompressMetaEdges);
          }
        else if ( target instanceof TSEEdge )
          {
            TSEEdge edge = (TSEEdge)target;

            gm = (TSEGraphManager)((TSGraphObject)edge).getOwner().getOwner();

            // set the compress meta edges to value chosen when command
            // was created
            boolean prevCompressMetaEdges = gm.isCompressMetaEdges();
            gm.setCompressMetaEdges(this.compressMetaEdges);

            // remove the pasted edge labels still on the edge

            iter = pastedEdgeLabels.iterator();
            while ( iter.hasNext() )
              {
                TSEEdgeLabel edgeLabel = (TSEEdgeLabel)iter.next();

                if( edge.labels().contains( edgeLabel ) )
                {
                  edge.remove(edgeLabel);
                }
              }

            // restore the compress meta edges option value
            gm.setCompressMetaEdges(prevCompressMetaEdges);
          }
        if ( !( pastedNodes.isEmpty() && pastedEdges.isEmpty() ) )
          {
            gm.getGraphWindow().fireGraphChangeEvent(2, true);
          }

        // Margins saved by doAction() are restored after the pasted objects are removed.
        restoreTailorMargins();
      }

    /**
     * Readds the removed objects to the graph.
     */
    protected void redoAction() throws Throwable
      {
        // re-insert all of the pasted objects

        Iterator iter;
        TSEdge edge;
        TSNode node;
        TSDGraph graph;
        TSEGraphManager gm;
        boolean prevCompressMetaEdges;

        if ( target instanceof TSEGraph )
          {
            graph = (TSEGraph)target;

            gm = (TSEGraphManager)((TSGraphObject)graph).getOwner();

            // set the compress meta edges to value chosen when command
            // was created
            prevCompressMetaEdges = gm.isCompressMetaEdges();
            gm.setCompressMetaEdges(this.compressMetaEdges);

            // Nodes go back before edges, the reverse of undo order, so each edge's source and
            // target are present when it is inserted.
            iter = pastedNodes.iterator();
            while ( iter.hasNext() )
              {
                node = (TSNode)iter.next();

                graph.insert(node);
              }

            iter = pastedEdges.iterator();
            while ( iter.hasNext() )
              {
                edge = (TSEdge)iter.next();

                gm.insert(edge, edge.getSourceNode(), edge.getTargetNode());
              }
          }
        else
          {
            // For node and edge targets no nodes or edges are reinserted; only the labels below
            // are.
            gm = (TSEGraphManager) ((TSGraphObject)target.getOwnerGraph()).getOwner();

            // set the compress meta edges to value chosen when command
            // was created
            prevCompressMetaEdges = gm.isCompressMetaEdges();
            gm.setCompressMetaEdges(this.compressMetaEdges);
          }

        TSDNode ownerNode;

        // Each label returns to the object that owns it, not to target, and only if it is absent,
        // so a repeated redo adds no duplicates.
        iter = pastedNodeLabels.iterator();
        while ( iter.hasNext() )
          {
            TSENodeLabel nodeLabel = (TSENodeLabel)iter.next();
            
            ownerNode = (TSENode)((TSGraphObject)nodeLabel).getOwner();
            if(!ownerNode.labels().contains(nodeLabel))
              ownerNode.insert(nodeLabel);
          }

        iter = pastedEdgeLabels.iterator();
        while ( iter.hasNext() )
          {
            TSEEdgeLabel edgeLabel = (TSEEdgeLabel)iter.next();

            TSDEdge ownerEdge = (TSEEdge)((TSGraphObject)edgeLabel).getOwner();
            if(!ownerEdge.labels().contains(edgeLabel))
              ownerEdge.insert(edgeLabel);
          }
        
        // restore the compress meta edges option value
        gm.setCompressMetaEdges(prevCompressMetaEdges);

        selectPasted();

        // Here labels count as well, so a label-only paste fires the event on redo.
        if ( !( pastedNodes.isEmpty()      &&
                pastedEdges.isEmpty()      &&
                pastedNodeLabels.isEmpty() &&
                pastedEdgeLabels.isEmpty()   ) )
          {
            gm.getGraphWindow().fireGraphChangeEvent(2, true);
          }
      }

    /**
     * Selects the newly pasted objects, deselecting everything else.
     */
    private void selectPasted()
      {
        TSEGraphManager gm;
        if ( target instanceof TSEGraph )
          {
            gm = (TSEGraphManager)target.getOwner();
          }
        else
          {
            gm = (TSEGraphManager)((TSGraphObject)target.getOwnerGraph()).
              getOwner();
          }

        Iterator iter;
        TSENode node;
        TSEEdge edge;
        TSENodeLabel nodeLabel;
        TSEEdgeLabel edgeLabel;
        // Everything is deselected first so the selection afterwards holds only pasted objects.
        gm.getGraphWindow().deselectAll(false);

        iter = pastedNodes.iterator();
        Vector nls; // node labels
        Vector bps; // bend points

        while ( iter.hasNext() )
          {
            node = (TSENode)iter.next();

            node.setSelected(true);
            // The labels are iterated from a copy, not from the node's own list.
            nls = new Vector(((TSDNode)node).labels());
            Iterator labelIter = nls.iterator();
            while ( labelIter.hasNext() )
              {
                nodeLabel = (TSENodeLabel)labelIter.next();
                nodeLabel.setSelected(true);
              }
          }

        iter = pastedEdges.iterator();
        boolean isIntergraphEdge;
        TSEdge origEdge;
        TSEEdge metaEdge;

        while ( iter.hasNext() )
          {
            edge = (TSEEdge)iter.next();

            isIntergraphEdge = ((TSEdge)edge).isIntergraphEdge();

            // A pasted intergraph edge that is not viewable is selected through its meta edge when
            // the manager has one; its bends and labels are then taken from that meta edge.
            if ( isIntergraphEdge && !((TSDEdge)edge).isViewable() )
              {
                metaEdge = (TSEEdge)gm.getMetaEdge(edge);

                if ( metaEdge != null )
                  {
                    edge = metaEdge;
                  }
              }

            edge.setSelected(true);
            // Bends are collected into a list first and selected in a second pass, so selection
            // never runs while the bend iterator is open.
            bps = new Vector();
            Iterator biter = ((TSDEdge)edge).bendIterator();
            TSEPNode bend;
            while ( biter.hasNext() )
              {
                bps.add(biter.next());
              }
            
            biter = bps.iterator();
            while ( biter.hasNext() )
              {
                bend = (TSEPNode)biter.next();

                bend.setSelected(true);
              }
              
            Iterator labelIter = new Vector(((TSDEdge)edge).labels()).iterator();
            
            while ( labelIter.hasNext() )
              {
                edgeLabel = (TSEEdgeLabel)labelIter.next();
                edgeLabel.setSelected(true);
              }
          }

        iter = pastedNodeLabels.iterator();
        while ( iter.hasNext() )
          {
            nodeLabel = (TSENodeLabel)iter.next();

            nodeLabel.setSelected(true);
          }

        iter = pastedEdgeLabels.iterator();
        while ( iter.hasNext() )
          {
            edgeLabel = (TSEEdgeLabel)iter.next();

            edgeLabel.setSelected(true);
          }
      }

    public boolean isCoalesced()
      {
        return true;
      }

    /**
     *
     * Cleans up any orphaned objects such as TSNode objects when this
     * command is undone.
     *
     *
     */
    protected void undoCleanup()
      {
        // Disposes every pasted node, edge and label; per its contract this runs once the command
        // has been undone and the objects are out of the graph.
        Iterator iter;

        iter = pastedNodes.iterator();
        while ( iter.hasNext() )
          {
            TSNode n = (TSNode)iter.next();
            n.dispose();
          }

        iter = pastedEdges.iterator();
        while ( iter.hasNext() )
          {
            TSEdge e = (TSEdge)iter.next();
            e.dispose();
          }

        iter = pastedNodeLabels.iterator();
        while ( iter.hasNext() )
          {
            TSENodeLabel nl = (TSENodeLabel)iter.next();
            nl.dispose();
          }

        iter = pastedEdgeLabels.iterator();
        while ( iter.hasNext() )
          {
            TSEEdgeLabel el = (TSEEdgeLabel)iter.next();
            el.dispose();
          }
      }

    /**
     * Saves Graph Tailor margins from nested graphs prior to install
     * pasted graphs.
     */
    private void saveTailorMargins()
      {
        TSDGraphManager gm;
        if ( target instanceof TSEGraph )
          {
            gm = (TSEGraphManager)target.getOwner();
          }
        else
          {
            gm = (TSEGraphManager)((TSGraphObject)target.getOwnerGraph()).
              getOwner();
          }

        if (gm != null)
          {
            nestedGraphs = new Vector();
            savedMargins = new Vector();

            // Nested graphs are listed from the main display graph, and one double[4] (left,
            // right, bottom, top) is saved per graph in the same order.
            TSNestingManager.buildNestedGraphList(
              gm.getMainDisplayGraph(), nestedGraphs, false);

            if (nestedGraphs != null)
              {
                Iterator iterator = nestedGraphs.iterator();
                while (iterator.hasNext())
                  {
                    double[] savedMargin = new double[4];

                    TSEGraph graph    = (TSEGraph) iterator.next();
                    TSGraphTailor tailor = graph.getTailor();

                    savedMargin[0] = tailor.getLeftConstantMargin();
                    savedMargin[1] = tailor.getRightConstantMargin();
                    savedMargin[2] = tailor.getBottomConstantMargin();
                    savedMargin[3] = tailor.getTopConstantMargin();

                    savedMargins.add(savedMargin);
                  }
              }
          }
      }

    /**
     * Restore saved Tailor margins.
     */
    private void restoreTailorMargins()
      {
        if (nestedGraphs != null)
          {
            Iterator graphs = nestedGraphs.iterator();
            Iterator margins = savedMargins.iterator();

            // Graphs and margins are walked in step; both lists were built in the same order, one
            // margin array per graph.
            while (graphs.hasNext())
              {
                TSDGraph           graph    = (TSEGraph) graphs.next();
                TSGraphTailor tailor   = graph.getTailor();
                double[]      margin   = (double[]) margins.next();

                // The original margins are read before the four setters run and written back
                // afterwards, so they end up as they were before this restore.
                double originalLeft = tailor.getOriginalLeftConstantMargin();
                double originalRight = tailor.getOriginalRightConstantMargin();
                double originalBottom = tailor.getOriginalBottomConstantMargin();
                double originalTop = tailor.getOriginalTopConstantMargin();

                tailor.setLeftConstantMargin(   margin[0]);
                tailor.setRightConstantMargin(  margin[1]);
                tailor.setBottomConstantMargin( margin[2]);
                tailor.setTopConstantMargin(    margin[3]);

                tailor.setOriginalLeftConstantMargin(   originalLeft);
                tailor.setOriginalRightConstantMargin(  originalRight);
                tailor.setOriginalBottomConstantMargin( originalBottom);
                tailor.setOriginalTopConstantMargin(    originalTop);

                // Bounds are recomputed after the margins change so the graph's size reflects the
                // restored margins.
                graph.updateBounds();
              }
          }
      }
  }
