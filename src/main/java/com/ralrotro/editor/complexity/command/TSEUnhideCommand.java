package com.ralrotro.editor.complexity.command;

import com.ralrotro.complexity.TSHidingManager;
import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.complexity.command.TSUnhideCommand;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.complexity.TSEHidingManager;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSSystem;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Unhides objects.
 */
public class TSEUnhideCommand extends TSUnhideCommand
{
  /**
   * The associated graph.
   */
  TSEGraph graph;

  /**
   * The graphs whose hidden objects are revealed.
   */
  List graphs;


  /**
   * Indicates whether this command reveals objects recursively.
   */
  boolean recursive;

  /**
   * Edges revealed.
   */
  List edges;

  /**
   * Nodes revealed.
   */
  List nodes;

  /**
   * Edges that are incident to the revealed nodes.
   */
  List connectingEdges;


  /**
   * Stores the graph manager's 'compress meta edges' flag at construction.
   */
  boolean compressMetaEdges;

  /**
   * Constructor.
   *
   * @param g The graph to unhide objects from.
   * @param recursive <code>true</code> if objects are to be unhidden recursively.
   */
  public TSEUnhideCommand(TSEGraph g, boolean recursive)
  {
    // Initialize the graph.
    this.graph = g;

    // Save recursive flag.
    this.recursive = recursive;

    // Initialize node and edge lists.
    this.edges = null;
    this.nodes = null;
    this.connectingEdges = new Vector();

    // Save compress meta edges flag.
    TSEGraphManager manager =
      (TSEGraphManager)((TSGraphObject)g).getOwner();
    compressMetaEdges = manager.isCompressMetaEdges();


    //  Initialize hiding manager.
    TSEHidingManager hidingManager =
      (TSEHidingManager)TSEHidingManager.getManager(
        (TSEGraphManager)((TSGraphObject)g).getOwner()
      );

    if (recursive)
    {
      // Initalize list of graphs.
      graphs = new TSDList();

      // Store nested graphs.
      TSNestingManager.buildAllNestedGraphList(
        g,
        graphs,
        true
      );

      // Include current graph.
      graphs.add(0, g);

      // Remove graphs for which there are no hidden objects to reveal.
      Iterator gIt = graphs.iterator();
      // In recursive mode graphs, nodes and edges are parallel lists: nodes.get(i) and
      // edges.get(i) hold the hidden objects of graphs.get(i). doAction, redoAction and undoAction
      // each walk the three lists with separate iterators, so the lists must keep the same length
      // and order.
      this.edges = new Vector();
      this.nodes = new Vector();
      while (gIt.hasNext())
      {
        // Initialize node and edge lists to collect
        // the hidden objects.
        Vector nodes = new Vector();
        Vector edges = new Vector();

        // Collect hidden objects.
        hidingManager.getHiddenObjects(
          (TSEGraph)(gIt.next())
        );
        // The manager's result lists are copied into new vectors, so the stored lists are
        // unaffected when the manager is queried again for the next graph.
        nodes.addAll(
          hidingManager.getResultNodeList());

        edges.addAll(
          hidingManager.getResultEdgeList());

        // If there are no hidden edges and nodes, remove graph from the list.
        if (edges.size() == 0 &&
               nodes.size() == 0)
        {
          // The graph is dropped before anything is added to this.nodes or this.edges, which keeps
          // the three lists aligned. A graph with no hidden nodes and no hidden edges gets no
          // entry at all.
          gIt.remove();
          continue;
        }

        // Store hidden nodes and edges.
        this.edges.add(edges);
        this.nodes.add(nodes);
      }
    }
    else
    {
      // Set graph and node and edge lists.
      // Collect hidden objects.
      this.graphs = null;
      hidingManager.getHiddenObjects(g);
      // In non-recursive mode nodes and edges are flat lists of objects, not lists of per-graph
      // lists. getAffectedObjects and the action methods branch on recursive to tell the two
      // shapes apart.
      this.nodes = new Vector();
      this.edges = new Vector();
      this.nodes.addAll(
        hidingManager.getResultNodeList());

      this.edges.addAll(
        hidingManager.getResultEdgeList());
    }
  }

  /**
   * Constructor.
   *
   * @param nodes The <code>List<TSENode\></code> to unhide.
   * @param edges The <code>List<TSEEdge\></code> to unhide.
   */
  public TSEUnhideCommand(List nodes, List edges)
  {
    // At least one non-empty list is expected. The graph is taken from the first node or, if there
    // are no nodes, from the first edge.
    TSSystem.tsAssert(
      (nodes != null && nodes.size() > 0) ||
        (edges != null && edges.size() > 0)
    );
    connectingEdges = new Vector();
    // Ensure nodes or edges list is not null.
    if (nodes == null)
    {
      // Only the null list is replaced by an empty one. Both being null fails the assertion above.
      nodes = new TSDList();
    }
    else if (edges == null)
    {
      edges = new TSDList();
    }

    // Store the 'recursive' hide flag.
    this.recursive = false;

    // Store nodes and edges lists.
    this.nodes = nodes;
    this.edges = edges;


    // Store graph.
    if (nodes == null || nodes.size() == 0)
    {
      // With no nodes, the owner of the first edge is used as the graph for the whole command.
      graph = (TSEGraph)((TSEEdge)edges.get(0)).getOwner();
    }
    else
    {
      // With nodes, the graph is the one returned by hideFromGraph() on the first node's owner
      // graph, which is not necessarily that owner itself.
      TSEGraph root =
        (TSEGraph)((TSEGraph)(((TSENode)nodes.get(0)).getOwner())).hideFromGraph();
      graph = root;
    }

    // Store compress meta edges flag.
    TSEGraphManager owner = (TSEGraphManager)((TSGraphObject)graph).getOwner();
    // This value is reapplied during redo and undo, so they run with the same compress meta edges
    // setting the command saw at construction.
    compressMetaEdges = owner.isCompressMetaEdges();
  }

  /**
   * Reveals the objects initially unhidden.
   */
  protected void doAction() throws Throwable
  {
    // Get hiding manager.
    TSEHidingManager manager =
      (TSEHidingManager)TSEHidingManager.getManager(
        (TSEGraphManager)((TSGraphObject)graph).getOwner()
      );

    // Is it a recursive unhide action?
    if (recursive == false)
    {
      // Unhide objects.
      manager.unhide(graph, nodes, edges, true);

      // Save nodes and edges unhidden.
      this.nodes = new Vector();
      // nodes and edges are replaced with the manager's results. From here on, redo, undo and
      // getAffectedObjects work on the objects actually revealed, not the ones passed in or
      // collected by the constructor.
      this.edges = new Vector();
      this.nodes.addAll(
        manager.getResultNodeList());

      this.edges.addAll(
        manager.getResultEdgeList());

      // Select revealed nodes and edges as well
      // as all edges incident to the revealed nodes.
      Iterator it = nodes.iterator();
      TSENode node;
      // Deselect all objects.
      graph.getGraphWindow().deselectAll(false);

      // This iterates the newly stored result list, so only nodes that were actually revealed are
      // selected.
      while (it.hasNext())
      {
        node = (TSENode)it.next();

        // Find edges incident to the current node.
        List list =
          ((TSNode)node).buildIncidentIntergraphEdgeList(
            true, true, true, true
          );

        // Select node and its labels.
        node.setSelected(true);
        node.setLabelsSelected(true);

        // Iterate through edges and select them and their labels.
        Iterator EIt = list.iterator();
        TSEEdge edge;
        while (EIt.hasNext())
        {
          edge = (TSEEdge)EIt.next();
          edge.setSelected(true);
          edge.setLabelsSelected(true);

          // Add connecting edge if it has not already been added.
          if (connectingEdges.contains(edge) == false)
          {
            // contains() stores each connecting edge once, because the same edge can be incident
            // to more than one revealed node.
            connectingEdges.add(edge);
          }
        }
      }

      // Now, select revealed edges and their labels.
      it = edges.iterator();
      TSEEdge edge;
      while (it.hasNext())
      {
        edge = (TSEEdge)it.next();
        edge.setSelected(true);
        edge.setLabelsSelected(true);
      }

      // Fire graph change event - let everyone know about changes.
      graph.getGraphWindow().fireGraphChangeEvent(
        2,
        true
      );
    }
    else
    {
      // Recursively unhide objects - iterate through list of graphs
      // and objects to unhide and unhide them.

      // Initialize iterators.
      Iterator gIt = graphs.iterator();
      Iterator nIt = nodes.iterator();
      Iterator eIt = edges.iterator();

      // Initialize graph to null as it will be used outside the loop.
      TSEGraph g = null;

      // Revealed node & edge lists.
      List nList, eList;
      TSENode node;
      TSEEdge edge;
      List neList;
      Iterator it, EIt;

      // Deselect all objects.
      graph.getGraphWindow().deselectAll(false);

      // The change event is fired once after the loop, on the window of the last graph processed.
      // g stays null when no graph had hidden objects, and then no event is fired.
      while (gIt.hasNext())
      {
        // Each graph takes one node list and one edge list from the parallel lists, in the same
        // order the constructor stored them.
        g = (TSEGraph)gIt.next();
        // Unhide objects.
        manager.unhide(g,
                                          (List)nIt.next(),
                                          (List)eIt.next(), true);

        // The per-graph lists stored in the constructor are left unchanged here, unlike in the
        // non-recursive branch. These results are used only for selection.
        nList = manager.getResultNodeList();
        eList = manager.getResultEdgeList();

        // Select revealed nodes and their labels, and all edges
        // incident to the current node.
        it = nList.iterator();
        while (it.hasNext())
        {
          node = (TSENode)it.next();
          // Find edges incident to a revealed node.
          neList =
            ((TSNode)node).buildIncidentIntergraphEdgeList(
              true, true, true, true
            );

          node.setSelected(true);
          node.setLabelsSelected(true);
          // Iterate through edges and select them along with their labels.
          EIt = neList.iterator();

          while (EIt.hasNext())
          {
            edge = (TSEEdge)EIt.next();
            edge.setSelected(true);
            edge.setLabelsSelected(true);

            // Add connecting edge if it has not already been added
            // as a result of processing another graph in the list.
            if (connectingEdges.contains(edge) == false)
            {
              // connectingEdges is shared by all graphs, so an edge that joins two graphs in the
              // list is stored only once.
              connectingEdges.add(edge);
            }
          }
        }

        // Now, select revealed edges and their labels.
        it = eList.iterator();
        while (it.hasNext())
        {
          edge = (TSEEdge)it.next();
          // Iterate through edges, select every edge and its labels.
          edge.setSelected(true);
          edge.setLabelsSelected(true);
        }
      }

      // If a graph was examined, fire a graph change event so that its views
      // will be updated.
      if (g != null)
      {
        // Fire graph change event - let everyone know about changes.
        g.getGraphWindow().fireGraphChangeEvent(
          2,
          true
        );
      }
    }
  }

  /**
   * Reveals the objects again.
   */
  protected void redoAction() throws Throwable
  {
    // Get graph manager, get and save 'compress meta edges' flag.
    TSDGraphManager gm = (TSEGraphManager)((TSGraphObject)graph).getOwner();
    // The current flag is saved so it can be restored at the end, after the unhide has run with
    // the constructor's value.
    boolean compFlag = gm.isCompressMetaEdges();

    // Set 'compress meta edges' flag using value
    // obtained from constructor.
    gm.setCompressMetaEdges(compressMetaEdges);

    // Get hiding manager.
    TSHidingManager manager =
      (TSEHidingManager)TSEHidingManager.getManager(gm);

    // Is it a recursive unhide action?
    if (recursive == false)
    {
      // Unhide objects.
      manager.unhide(graph, nodes, edges, false);

      // Update standard UI.
      graph.getGraphWindow().fireGraphChangeEvent(
        2,
        true
      );

      // Deselect all objects.
      graph.getGraphWindow().deselectAll(false);

      // Select nodes, edges and labels.
      Iterator it = nodes.iterator();
      TSENode node;
      while (it.hasNext())
      {
        node = (TSENode)it.next();

        node.setSelected(true);
        node.setLabelsSelected(true);

        // connectingEdges is not updated during redo. It still holds the edges gathered in
        // doAction.
        List list =
          ((TSNode)node).buildIncidentIntergraphEdgeList(
            true, true, true, true
          );

        // Iterate through edges and select them along with their labels.
        Iterator EIt = list.iterator();
        TSEEdge edge;
        while (EIt.hasNext())
        {
          edge = (TSEEdge)EIt.next();
          edge.setSelected(true);
          edge.setLabelsSelected(true);
        }
      }

      // Now, select revealed edges and their labels.
      it = edges.iterator();
      TSEEdge edge;
      while (it.hasNext())
      {
        edge = (TSEEdge)it.next();
        // Iterate through edges, select every edge and its labels.
        edge.setSelected(true);
        edge.setLabelsSelected(true);
      }
    }
    else
    {
      // Initialize iterators.
      Iterator gIt = graphs.iterator();
      Iterator eIt = edges.iterator();
      Iterator nIt = nodes.iterator();

      // Initialize graph variable for later use.
      TSEGraph g = null;

      // Revealed edge and node lists.
      List nList, eList;
      TSENode node;
      TSEEdge edge;
      List neList;
      Iterator it, EIt;

      graph.getGraphWindow().deselectAll(false);

      // Unhide objects.
      while (gIt.hasNext())
      {
        g = (TSEGraph)gIt.next();

        // Get nodes and edges for the current graph.
        nList = (List)nIt.next();
        eList = (List)eIt.next();

        // Unhide objects in the current graph.
        manager.unhide(g, nList, eList, false);

        // Select revealed nodes, edges and their labels.
        it = nList.iterator();
        while (it.hasNext())
        {
          node = (TSENode)it.next();

          node.setSelected(true);
          node.setLabelsSelected(true);

          neList =
            ((TSNode)node).buildIncidentIntergraphEdgeList(
              true, true, true, true
            );

          // Iterate through edges and select them along with their labels.
          EIt = neList.iterator();

          while (EIt.hasNext())
          {
            edge = (TSEEdge)EIt.next();
            edge.setSelected(true);
            edge.setLabelsSelected(true);
          }
        }

        // Select newly revealed edges.
        it = eList.iterator();
        while (it.hasNext())
        {
          edge = (TSEEdge)it.next();
          edge.setSelected(true);
          edge.setLabelsSelected(true);
        }
      }

      // If a graph was examined, fire a graph change event so that its views
      // will be updated.
      if (g != null)
      {
        // Fire graph change event - let everyone know about changes.
        g.getGraphWindow().fireGraphChangeEvent(
          2,
          true
        );
      }
    }

    // Reset 'compress meta edges' flag.
    gm.setCompressMetaEdges(compFlag);
  }

  /**
   * Hides the revealed objects again.
   */
  protected void undoAction() throws Throwable
  {
    // Get graph manager, get and save 'compress meta edges' flag.
    TSDGraphManager gm = (TSEGraphManager)((TSGraphObject)graph).getOwner();
    // The current flag is saved so it can be restored after the hide has run with the
    // constructor's value.
    boolean compFlag = gm.isCompressMetaEdges();

    // Set 'compress meta edges' flag using value
    // obtained from constructor.
    gm.setCompressMetaEdges(compressMetaEdges);

    // Get hiding manager.
    TSHidingManager manager =
      (TSEHidingManager)TSEHidingManager.getManager(gm);

    // Is it a recursive action?
    if (recursive)
    {
      // Initialize iterators.
      Iterator gIt = graphs.iterator();
      Iterator eIt = edges.iterator();
      Iterator nIt = nodes.iterator();

      // Initialize graph variable for later use.
      TSEGraph g = null;

      // Hide objects.
      while (gIt.hasNext())
      {
        // Objects are hidden graph by graph, in the same order and with the same per-graph lists
        // used to reveal them.
        g = (TSEGraph)gIt.next();

        // Hide objects in the current graph.
        manager.hide(g, (List)nIt.next(), (List)eIt.next());
      }

      // If a graph was examined, fire a graph change event so that its views
      // will be updated.
      if (g != null)
      {
        // Fire graph change event - let everyone know about changes.
        g.getGraphWindow().fireGraphChangeEvent(
          2,
          true
        );
      }
    }
    else
    {
      // Hide objects.
      manager.hide(graph, nodes, edges);

      // Let everyone know about change.
      graph.getGraphWindow().fireGraphChangeEvent(
        2,
        true
      );
    }

    // Reset 'compress meta edges' flag.
    gm.setCompressMetaEdges(compFlag);
  }

  /**
   * Gets the objects affected by this action.
   *
   * @return The objects affected by this action.
   */
  public List getAffectedObjects()
  {
    List list = new Vector();

    // nodes and edges are flat lists here, but lists of per-graph lists in recursive mode.
    if (recursive == false)
    {
      // Add unhidden nodes and edges
      // as well as their labels all to list
      // of affected objects.
      Iterator it = nodes.iterator();
      TSDNode node;
      TSDEdge edge;
      while (it.hasNext())
      {
        node = (TSENode)it.next();

        // Each object's labels are added before the object itself.
        list.addAll(node.labels());
        list.add(node);
      }

      it = edges.iterator();

      while (it.hasNext())
      {
        edge = (TSEEdge)it.next();

        list.addAll(edge.labels());
        list.add(edge);
      }
    }
    else
    {
      TSDNode node;
      TSDEdge edge;
      Iterator it;
      List nl;
      // Iterate through each sub-list and add objects
      // to affected objects list.
      it = nodes.iterator();
      while (it.hasNext())
      {
        // Each element is the node list of one graph, matching the order of graphs.
        nl = (List)it.next();

        Iterator nIt = nl.iterator();

        while (nIt.hasNext())
        {
          node = (TSENode)nIt.next();

          list.addAll(node.labels());
          list.add(node);
        }
      }

      // Iterate through each edge sub-list and add objects
      // to affected objects list.
      it = edges.iterator();
      while (it.hasNext())
      {
        nl = (List)it.next();

        Iterator eIt = nl.iterator();

        while (eIt.hasNext())
        {
          edge = (TSEEdge)eIt.next();

          list.addAll(edge.labels());
          list.add(edge);
        }
      }
    }

    // At last, add the edges incident to the revealed nodes.
    Iterator it = connectingEdges.iterator();
    TSDEdge edge;
    while (it.hasNext())
    {
      // Connecting edges are reported only while they are viewable. The others stay in
      // connectingEdges but are left out of the result.
      edge = (TSEEdge)it.next();

      // Only include edges that are visible.
      if (edge.isViewable())
      {
        list.addAll(edge.labels());
        list.add(edge);
      }
    }

    return list;
  }

}
