package com.ralrotro.editor.command;

import com.ralrotro.diagramming.command.TSMoveGroupCommand;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.util.TSConstPoint;

import java.util.List;

/**
 * An editor version of the 'move group' command. Performs all of the
 * basic move actions on the drawing-layer, and fires off graph change
 * events.
 *
 *
 */
public class TSEMoveGroupCommand extends TSMoveGroupCommand
  {
    /**
     * The associated graph window.
     */
    private TSEGraphWindow graphWindow;

    /**
     * Constructs an instance of this command, with the indicated
     * objects and points to be used during the command's actions.
     *
     * @param movedNodes List of the nodes that had been moved.
     * @param movedEdges List of the edges that had been moved.
     * @param movedNodeLabels List of the node labels that had been moved.
     * @param movedEdgeLabels List of the edge labels that had been moved.
     * @param movedBends List of the bend points that had been moved.
     * @param startPoint The position before the move was made.
     * @param endPoint The position after the move was made.
     * @param graphWindow The graph window in which this action is taking
     * place.
     */
    public TSEMoveGroupCommand(
      List movedNodes, List movedEdges,
      List movedNodeLabels, List movedEdgeLabels,
      List movedBends,
      TSConstPoint startPoint, TSConstPoint endPoint,
      TSEGraphWindow graphWindow)
      {
        super(movedNodes, movedEdges,
              movedNodeLabels, movedEdgeLabels,
              movedBends,
              startPoint, endPoint);
        // A null window is allowed; the move is still applied but no change events are fired.
        this.graphWindow = graphWindow;
      }

    // implement method in superclass
    protected void doAction() throws Throwable
      {
        // The event fires after the base move so listeners see the new positions.
        super.doAction();

        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(2, true);
          }
      }

    // implement method in superclass
    protected void undoAction() throws Throwable
      {
        // Undo fires the same event as doAction(), after the objects are back at their start
        // positions.
        super.undoAction();

        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(2, true);
          }
      }
  }
