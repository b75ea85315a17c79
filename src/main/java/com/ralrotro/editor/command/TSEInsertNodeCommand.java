package com.ralrotro.editor.command;

import com.ralrotro.drawing.command.TSInsertNodeCommand;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;

/**
 * An editor version of the 'insert node' command. Performs all of the
 * basic insert node actions, selects the node that was inserted in the
 * associated graph, and fires off graph change events.
 *
 *
 */
public class TSEInsertNodeCommand extends TSInsertNodeCommand
  {
    /**
     * Constructs an instance of this command, with the indicated
     * graph and node to be used during the command's actions.
     *
     * @param graph the graph to have a node inserted into it.
     * @param node the node to insert into the graph.
     */
    public TSEInsertNodeCommand(TSEGraph graph, TSENode node)
      {
        super(graph, node);
      }

    // implement method in superclass
    protected void doAction() throws Throwable
      {
        // The base insertion runs first, so the node returned by getNode() is already in the graph
        // when it is selected below.
        super.doAction();

        TSENode node = (TSENode)getNode();

        // select this one object

        TSEGraphWindow graphWindow =
          ((TSEGraph)getGraph()).getGraphWindow();

        node.setSelected(true);

        // A graph with no window still gets the node inserted and selected; only the change events
        // are skipped.
        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(2, false);
            graphWindow.fireGraphChangeEvent(3, true);
          }
      }

    // implement method in superclass
    protected void undoAction() throws Throwable
      {
        TSEGraphWindow graphWindow =
          ((TSEGraph)getGraph()).getGraphWindow();

        // Event 3 is sent only for a selected node, and before super.undoAction() runs, so
        // listeners get it while the node is still in the graph.
        if ( graphWindow != null ){
          if(((TSENode)getNode()).isSelected())
          graphWindow.fireGraphChangeEvent(3, false);
        }
        super.undoAction();

        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(2, true);
          }
      }

    // implement method in superclass
    protected void redoAction() throws Throwable
      {
        // Unlike doAction(), redo does not call setSelected(true) itself; it only fires the same
        // two events in the same order.
        super.redoAction();

        TSEGraphWindow graphWindow =
          ((TSEGraph)getGraph()).getGraphWindow();

        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(2, false);
            graphWindow.fireGraphChangeEvent(3, true);
          }
      }
  }
