package com.ralrotro.editor.command;

import com.ralrotro.diagramming.command.TSResizeGraphObjectCommand;
import com.ralrotro.drawing.TSSolidGeometricObject;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSConstSize;

/**
 * An editor version of the 'resize graph object' command. Performs all
 * of the basic resize actions on the graph object, and fires off graph
 * change events.
 *
 *
 */
public class TSEResizeGraphObjectCommand extends TSResizeGraphObjectCommand
  {
    /**
     * The associated graph window.
     */
    private TSEGraphWindow graphWindow;

    /**
     * Constructs an instance of this command, with the indicated
     * objects and points to be used during the command's actions.
     *
     * @param graphObject The object being resized.
     * @param startBounds The bounds before the resize was done.
     * @param endBounds The bounds after the resize was done.
     * @param startSize The size before the resize was done.
     * @param graphWindow The graph window in which this action is taking
     * place.
     */
    public TSEResizeGraphObjectCommand(
      TSSolidGeometricObject graphObject,
      TSConstRect startBounds, TSConstRect endBounds,
      TSConstSize startSize, TSEGraphWindow graphWindow)
      {
        super(graphObject, startBounds, endBounds, startSize);
        // A null window is allowed; the resize is still applied but no change events are fired.
        this.graphWindow = graphWindow;
      }

    // implement method in superclass
    protected void doAction() throws Throwable
      {
        // The event fires after the base resize so listeners see the new bounds.
        super.doAction();

        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(2, true);
          }
      }

    // implement method in superclass
    protected void undoAction() throws Throwable
      {
        // Undo fires the same event as doAction(), after the object is back at its start bounds
        // and size.
        super.undoAction();

        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(2, true);
          }
      }
  }
