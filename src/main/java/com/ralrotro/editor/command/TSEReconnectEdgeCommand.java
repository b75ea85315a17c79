package com.ralrotro.editor.command;

import com.ralrotro.diagramming.command.TSReconnectEdgeCommand;
import com.ralrotro.drawing.TSConnector;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;

import java.util.List;

/**
 * An editor version of the 'reconnect edge' command. Performs all of
 * the basic reconnect actions, selects the edge that was reconnected
 * in the associated graph, and fires off graph change events.
 *
 */
public class TSEReconnectEdgeCommand extends TSReconnectEdgeCommand
  {
    /**
     * Constructs an instance of this command, with the indicated
     * graph and edge to be used during the command's actions.
     *
     * @param graph The graph to have an edge reconnected.
     * @param edge The edge to be reconnected to the graph.
     * @param oldNode The old node for the edge to reconnect to.
     * @param oldAnchor The old connector for the edge to reconnect to.
     * @param sourceEnd Whether we are reconnecting the source end.
     * @param oldBends The bend points that the edge had.
     * @param oldLabelOffsets The label offsets that the edge had.
     */
    public TSEReconnectEdgeCommand(
      TSEGraph graph,
      TSEEdge edge,
      TSENode oldNode,
      TSConnector oldAnchor,
      boolean sourceEnd,
      List oldBends,
      List oldLabelOffsets)
      {
        super(graph, edge, oldNode, oldAnchor, sourceEnd,
          oldBends, oldLabelOffsets);
      }

    // implement method in superclass
    protected void doAction() throws Throwable
      {
        // The base reconnect runs first; the reconnected edge is then the only object selected by
        // this command.
        super.doAction();

        TSEEdge edge = (TSEEdge)getEdge();

        // select this one object

        TSEGraphWindow graphWindow =
          ((TSEGraph)getGraph()).getGraphWindow();

        edge.setSelected(true);
        if ( graphWindow != null )
          {
            // Event 3 is fired before event 2 here, the reverse of the order used by the insert
            // node command.
            graphWindow.fireGraphChangeEvent(3, false);
            graphWindow.fireGraphChangeEvent(2, true);
          }
      }

    // implement method in superclass
    protected void undoAction() throws Throwable
      {
        TSEEdge edge = (TSEEdge)getEdge();

        // As in redo, the edge is deselected before the base undo and selected afterwards, then
        // both events fire whenever a window exists.
        edge.setSelected(false);
        
        super.undoAction();

        TSEGraphWindow graphWindow =
          ((TSEGraph)getGraph()).getGraphWindow();
        edge.setSelected(true);

        if ( graphWindow != null )
          {
              graphWindow.fireGraphChangeEvent(3, false);
              graphWindow.fireGraphChangeEvent(2, true);
          }
      }

    // implement method in superclass
    protected void redoAction() throws Throwable
      {
        TSEEdge edge = (TSEEdge)getEdge();
        // Redo deselects the edge before the base redo and selects it afterwards, then fires both
        // events whenever a window exists.
        edge.setSelected(false);
        super.redoAction();

        TSEGraphWindow graphWindow =
          ((TSEGraph)getGraph()).getGraphWindow();
        edge.setSelected(true);
        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(3, false);
            graphWindow.fireGraphChangeEvent(2, true);
          }
      }
  }
