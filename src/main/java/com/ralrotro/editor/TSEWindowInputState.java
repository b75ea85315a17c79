/*
 * Routes mouse and drag-and-drop events from the graph window's canvas into overridable handlers
 * of a window state, and turns mouse positions into world coordinates with optional grid snapping.
 * A private forwarder object attaches itself to the canvas as mouse and mouse-motion listener and
 * passes each event to a private dispatch method, which updates the drag-in-progress flag before
 * calling the matching public on-handler. The default on-handlers pass the event on to the
 * window's default state when that is a different input state, so subclasses override only the
 * events they care about. Mouse listening starts in init and is stopped in setState. The same
 * forwarder is also handed out as drag source, gesture and drop target listener by the internal
 * getters.
 */
package com.ralrotro.editor;

import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSSystem;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * Base state for window interaction: owns the forwarder, the drag flag and the grid offsets that
 * all of its handlers and coordinate helpers share.
 */
public class TSEWindowInputState extends TSEWindowState
{
    /**
     * Builds a state with no previous state by delegating with null.
     */
    public TSEWindowInputState()
    {
        this( null );
    }

    public TSEWindowInputState( TSEWindowState previousState )
    {
        super( previousState );
        // The forwarder keeps a reference back to this state and is not attached to anything yet;
        // listening begins only when start is called.
        inputForwarder = this.new InputForwarder( this );
    }

    /**
     * Runs the superclass setup first, then attaches the forwarder to whatever canvas getCanvas
     * returns at this moment; if that is null, no listener is added.
     */
    protected void init()
    {
        super.init();

        startMouseInput();
    }



    /**
     * Safe to call repeatedly, because start detaches from any earlier canvas before attaching
     * again.
     */
    public void startMouseInput()
    {
        inputForwarder.start();
    }

    /**
     * Detaches only the mouse and mouse-motion listeners; drag and drop listeners obtained through
     * the internal getters stay wherever they were registered.
     */
    public void stopMouseInput()
    {
        inputForwarder.stop();
    }

    /**
     * Restores defaultCursor and nothing else; the grid offsets and the drag flag are left as they
     * are.
     */
    public void resetState()
    {
        setCursor( defaultCursor );
    }

    /**
     * Mouse input is stopped before the switch, so this state stops receiving canvas mouse events
     * once another state takes over.
     */
    public void setState( TSEWindowState state )
    {
        stopMouseInput();
        super.setState( state );
    }





    // Listens on the canvas and hands all mouse and drag-and-drop events to the owning state.
    private class InputForwarder implements
        MouseListener,
        MouseMotionListener,
        DragSourceListener,
        DragGestureListener,
        DropTargetListener
    {
        /**
         * The canvas starts null, so the stop call at the top of the first start does nothing.
         */
        public InputForwarder( TSEWindowInputState inputState )
        {
            this.state = null;

            this.canvas = null;
            this.state = inputState;
        }

        /**
         * Every handler below checks the state for null and, if it is present, calls the dispatch
         * method of the same name.
         */
        public void mouseClicked( MouseEvent event )
        {
            if( state != null )
            {
                state.dispatchMouseClicked( event );
            }
        }

        public void mouseEntered( MouseEvent event )
        {
            if( state != null )
            {
                state.dispatchMouseEntered( event );
            }
        }

        public void mouseExited( MouseEvent event )
        {
            if( state != null )
            {
                state.dispatchMouseExited( event );
            }
        }

        public void mousePressed( MouseEvent event )
        {
            if( state != null )
            {
                state.dispatchMousePressed( event );
            }
        }

        public void mouseReleased( MouseEvent event )
        {
            if( state != null )
            {
                state.dispatchMouseReleased( event );
            }
        }

        public void mouseDragged( MouseEvent event )
        {
            if( state != null )
            {
                state.dispatchMouseDragged( event );
            }
        }

        public void mouseMoved( MouseEvent event )
        {
            if( state != null )
            {
                state.dispatchMouseMoved( event );
            }
        }









        /**
         * Drag gesture, drag source and drop target callbacks are forwarded in the same way;
         * overloads with the same name are told apart by the event type.
         */
        public void dragGestureRecognized( DragGestureEvent event )
        {
            if( state != null )
            {
                state.dispatchDragGestureRecognized( event );
            }
        }

        public void dragDropEnd( DragSourceDropEvent event )
        {
            if( state != null )
            {
                state.dispatchDragDropEnd( event );
            }
        }

        public void dragEnter( DragSourceDragEvent event )
        {
            if( state != null )
            {
                state.dispatchDragEnter( event );
            }
        }

        public void dragExit( DragSourceEvent event )
        {
            if( state != null )
            {
                state.dispatchDragExit( event );
            }
        }

        public void dragOver( DragSourceDragEvent event )
        {
            if( state != null )
            {
                state.dispatchDragOver( event );
            }
        }

        public void dropActionChanged( DragSourceDragEvent event )
        {
            if( state != null )
            {
                state.dispatchDropActionChanged( event );
            }
        }



        /**
         * These overloads take drop target events and reach the drop target dispatch methods, not
         * the drag source ones above.
         */
        public void dragEnter( DropTargetDragEvent event )
        {
            if( state != null )
            {
                state.dispatchDragEnter( event );
            }
        }

        public void dragOver( DropTargetDragEvent event )
        {
            if( state != null )
            {
                state.dispatchDragOver( event );
            }
        }

        public void dropActionChanged( DropTargetDragEvent event )
        {
            if( state != null )
            {
                state.dispatchDropActionChanged( event );
            }
        }

        public void dragExit( DropTargetEvent event )
        {
            if( state != null )
            {
                state.dispatchDragExit( event );
            }
        }

        public void drop( DropTargetDropEvent event )
        {
            if( state != null )
            {
                state.dispatchDrop( event );
            }
        }



        /**
         * Clears canvas after removing the listeners, so a second stop, or the stop at the start
         * of start, is harmless.
         */
        public void stop()
        {
            if( canvas != null )
            {
                canvas.removeMouseListener( this );

                canvas.removeMouseMotionListener( this );
            }

            canvas = null;
        }

        /**
         * Calling stop first prevents double registration: without it, two start calls would add
         * the listeners twice and every event would be delivered twice. It also detaches from an
         * old canvas if getCanvas now returns a different one.
         */
        public void start()
        {
            stop();

            if( state != null )
            {
                canvas = state.getCanvas();
            }

            if( canvas != null )
            {
                canvas.addMouseListener( this );

                canvas.addMouseMotionListener( this );
            }
        }



        /**
         * Owning state that receives every forwarded event.
         */
        private TSEWindowInputState state;

        /**
         * Canvas the listeners are currently attached to, or null when detached.
         */
        private JComponent canvas;
    }




    /**
     * The dispatch methods are final so that subclasses can change event handling only through the
     * on-methods, while the bookkeeping here always runs.
     */
    private final void dispatchMouseClicked( MouseEvent event )
    {
        onMouseClicked( event );
    }

    private final void dispatchMouseEntered( MouseEvent event )
    {
        onMouseEntered( event );
    }

    private final void dispatchMouseExited( MouseEvent event )
    {
        onMouseExited( event );
    }

    /**
     * A press clears the drag flag, so each new button press starts with ordinary mouse dragging
     * enabled.
     */
    private final void dispatchMousePressed( MouseEvent event )
    {
        setDragInProgress( false );

        onMousePressed( event );
    }

    private final void dispatchMouseReleased( MouseEvent event )
    {
        setDragInProgress( false );

        onMouseReleased( event );
    }

    /**
     * While a drag-and-drop gesture is active, plain mouse-drag events are not passed to
     * onMouseDragged.
     */
    private final void dispatchMouseDragged( MouseEvent event )
    {
        if( !isDragInProgress() )
        {
            onMouseDragged( event );
        }
    }

    private final void dispatchMouseMoved( MouseEvent event )
    {
        onMouseMoved( event );
    }






    /**
     * The gesture is taken up only if its action bits intersect the window's acceptable actions.
     * For example, with the standard java.awt.dnd values a copy gesture (1) against a window that
     * accepts only move (2) gives 1 & 2 = 0, so the flag stays false and onDragGestureRecognized
     * is not called.
     */
    private final void dispatchDragGestureRecognized( DragGestureEvent event )
    {
        if( ( event.getDragAction() & getGraphWindow().getAcceptableDragActions() ) != 0 )
        {
            setDragInProgress( true );

            this.onDragGestureRecognized( event );
        }
    }

    /**
     * Ending the drop clears the flag, so later mouse drags reach onMouseDragged again.
     */
    private final void dispatchDragDropEnd( DragSourceDropEvent event )
    {
        setDragInProgress( false );

        this.onDragDropEnd( event );
    }

    private final void dispatchDragEnter( DragSourceDragEvent event )
    {
        this.onDragEnter( event );
    }

    private final void dispatchDragOver( DragSourceDragEvent event )
    {
        this.onDragOver( event );
    }

    private final void dispatchDragExit( DragSourceEvent event )
    {
        this.onDragExit( event );
    }

    private final void dispatchDropActionChanged( DragSourceDragEvent event )
    {
        this.onDropActionChanged( event );
    }



    /**
     * The window's current state, which need not be this one, has its action cancelled before the
     * drop target enter is handled.
     */
    private final void dispatchDragEnter( DropTargetDragEvent event )
    {
        getGraphWindow().getCurrentState().cancelAction();
        this.onDragEnter( event );
    }

    private final void dispatchDragOver( DropTargetDragEvent event )
    {
        this.onDragOver( event );
    }

    private final void dispatchDropActionChanged( DropTargetDragEvent event )
    {
        this.onDropActionChanged( event );
    }

    private final void dispatchDragExit( DropTargetEvent event )
    {
        this.onDragExit( event );
    }

    private final void dispatchDrop( DropTargetDropEvent event )
    {
        this.onDrop( event );
    }




    /**
     * Each default on-handler fetches the window's default state and forwards the same event to
     * it. The state != this check keeps the default state from calling itself endlessly. If the
     * default state is not an input state, the event is dropped. An override that does not call
     * super loses this fallback.
     */
    public void onMouseClicked( MouseEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onMouseClicked( event );
        }
    }

    public void onMousePressed( MouseEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onMousePressed( event );
        }
    }

    public void onMouseReleased( MouseEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onMouseReleased( event );
        }
    }

    public void onMouseDragged( MouseEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onMouseDragged( event );
        }
    }

    public void onMouseMoved( MouseEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onMouseMoved( event );
        }
    }

    public void onMouseEntered( MouseEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onMouseEntered( event );
        }
    }

    public void onMouseExited( MouseEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onMouseExited( event );
        }
    }




    /**
     * The drag and drop on-handlers follow the same fall-back-to-default-state pattern as the
     * mouse handlers.
     */
    public void onDragGestureRecognized( DragGestureEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDragGestureRecognized( event );
        }
    }

    public void onDragDropEnd( DragSourceDropEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDragDropEnd( event );
        }
    }

    public void onDragEnter( DragSourceDragEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDragEnter( event );
        }
    }

    public void onDragOver( DragSourceDragEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDragOver( event );
        }
    }

    public void onDragExit( DragSourceEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDragExit( event );
        }
    }

    public void onDropActionChanged( DragSourceDragEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDropActionChanged( event );
        }
    }









    /**
     * Drop target overloads, again delegating to the default state when it is another input state.
     */
    public void onDragEnter( DropTargetDragEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDragEnter( event );
        }
    }

    public void onDragOver( DropTargetDragEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDragOver( event );
        }
    }

    public void onDropActionChanged( DropTargetDragEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDropActionChanged( event );
        }
    }

    public void onDragExit( DropTargetEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDragExit( event );
        }
    }

    public void onDrop( DropTargetDropEvent event )
    {
        TSEWindowState state = getGraphWindow().getDefaultState();

        if( ( state != this ) && ( state instanceof TSEWindowInputState ) )
        {
            ( ( TSEWindowInputState )state ).onDrop( event );
        }
    }






    /**
     * Snapping to the grid is on unless Alt is held during the event.
     */
    public boolean isAlignmentEnabled( InputEvent event )
    {
        return !event.isAltDown();
    }





    /**
     * Each of the three internal getters returns the same forwarder object, which implements all
     * three listener interfaces.
     */
    protected DragSourceListener getInternalDragSourceListener()
    {
        return inputForwarder;
    }



    DragGestureListener getInternalDragGestureListener()
    {
        return inputForwarder;
    }



    DropTargetListener getInternalDropTargetListener()
    {
        return inputForwarder;
    }



    /**
     * Gives the aligned or the unaligned point, depending on isAlignmentEnabled for this event.
     */
    public TSConstPoint getWorldPoint( MouseEvent event )
    {
        return new TSConstPoint( getWorldX( event ), getWorldY( event ) );
    }

    public TSConstPoint getNonalignedWorldPoint( MouseEvent event )
    {
        return new TSConstPoint( getNonalignedWorldX( event ),
            getNonalignedWorldY( event ) );
    }

    /**
     * Chooses aligned or raw world x by the Alt key state; getWorldY below does the same for y.
     */
    public double getWorldX( MouseEvent event )
    {
        if( isAlignmentEnabled( event ) )
        {
            return getAlignedWorldX( event );
        }
        else
        {
            return getNonalignedWorldX( event );
        }
    }

    /**
     * Converts the event's pixel x to world x through the window transform, which is cast to
     * TSBaseTransform.
     */
    public double getNonalignedWorldX( MouseEvent event )
    {
        return ( ( TSBaseTransform )getGraphWindow().getTransform() ).xToWorld( event.getX() );
    }

    public double getWorldY( MouseEvent event )
    {
        if( isAlignmentEnabled( event ) )
        {
            return getAlignedWorldY( event );
        }
        else
        {
            return getNonalignedWorldY( event );
        }
    }

    public double getNonalignedWorldY( MouseEvent event )
    {
        return ( ( TSBaseTransform )getGraphWindow().getTransform() ).yToWorld( event.getY() );
    }





    /**
     * Always snaps, whatever the Alt key state; the result is a mutable TSPoint returned as a
     * TSConstPoint.
     */
    public TSConstPoint getAlignedWorldPoint( MouseEvent event )
    {
        return new TSPoint( getAlignedWorldX( event ), getAlignedWorldY( event ) );
    }

    /**
     * Snaps the raw world x to the nearest grid line and then adds the stored offset. If, for
     * instance, the nearest grid x for 47 is 50 and gridOffsetX is 3, the result is 53. Without a
     * grid, the raw value is returned and the offset is ignored.
     */
    public double getAlignedWorldX( MouseEvent event )
    {
        double x = getNonalignedWorldX( event );

        if( getGraphWindow().hasGrid() )
        {
            TSEGrid grid = getGraphWindow().getGrid();
            x = getGridOffsetX() + grid.getNearestGridX( x );
        }

        return x;
    }

    public double getAlignedWorldY( MouseEvent event )
    {
        double y = getNonalignedWorldY( event );

        if( getGraphWindow().hasGrid() )
        {
            TSEGrid grid = getGraphWindow().getGrid();
            y = getGridOffsetY() + grid.getNearestGridY( y );
        }

        return y;
    }










    /**
     * Sets the offsets directly, with no reference to the grid.
     */
    public void setGridOffset( double offsetX, double offsetY )
    {
        gridOffsetX = offsetX;
        gridOffsetY = offsetY;
    }

    /**
     * Stores how far the point lies from its nearest grid lines. For example, if point x is 53 and
     * its nearest grid x is 50, gridOffsetX becomes 3, and later aligned positions keep that
     * 3-unit shift. With no grid, both offsets reset to 0.
     */
    public void setGridOffset( TSConstPoint point )
    {
        gridOffsetX = 0.0;
        gridOffsetY = 0.0;

        if( getGraphWindow().hasGrid() )
        {
            TSEGrid grid = getGraphWindow().getGrid();
            gridOffsetX = point.getX() - grid.getNearestGridX( point.getX() );
            gridOffsetY = point.getY() - grid.getNearestGridY( point.getY() );
        }
    }





    /**
     * Offset added to every aligned x.
     */
    public double getGridOffsetX()
    {
        return gridOffsetX;
    }

    public double getGridOffsetY()
    {
        return gridOffsetY;
    }





    /**
     * Builds the tool tip from the String tag of the object under the unaligned mouse point. It
     * returns null when there is no object, the tag is not a String, or the text is empty or
     * blank.
     */
    public String getToolTipText( MouseEvent event )
    {
        String text, toolTipText;
        text = toolTipText = null;

        Object tag = null;

        // The lookup uses the raw point, so the tool tip reflects what is actually under the
        // cursor rather than a snapped position.
        TSAbstractGraphObject object = (TSAbstractGraphObject) getObjectAt( getNonalignedWorldPoint( event ), null );

        if( ( object != null ) && ( object.getTag() instanceof String ) )
        {
            tag = object.getTag();
        }

        if( tag != null )
        {
            toolTipText = ( String )tag;
        }

        if( ( toolTipText != null ) && ( toolTipText.length() > 0 ) )
        {
            boolean toolTipIsBlank = true;

            // Only spaces and newlines count as blank here; a tag made of tabs alone still
            // produces a tool tip.
            for( int i = 0; i < toolTipText.length(); i++ )
            {
                if( ( toolTipText.charAt( i ) != ' ' ) &&
                    ( toolTipText.charAt( i ) != '\n' ) )
                {
                    toolTipIsBlank = false;
                    break;
                }
            }

            if( !toolTipIsBlank )
            {
                // Only the text before the first '|' is shown.
                int toolNewlinePosition = toolTipText.indexOf( '|' );

                if( toolNewlinePosition != -1 )
                {
                    toolTipText = toolTipText.substring( 0, toolNewlinePosition );
                }

                if( TSSystem.isJVM13orAbove() )
                {
                    // Each pass replaces one newline with "<br>" and searches again from the same
                    // index. Because "<br>" contains no newline, the loop ends: "a\nb" becomes
                    // "a<br>b", and the next search from index 1 finds nothing.
                    int index = -1;
                    while( ( index = toolTipText.indexOf( "\n", index ) ) != -1 )
                    {
                        toolTipText = new StringBuffer()
                            .append( toolTipText.substring( 0, index ) )
                            .append( "<br>" )
                            .append( toolTipText.substring( index + 1 ) )
                            .toString();
                    }

                    // The converted text is placed into the system tool tip format at its
                    // placeholder and returned directly, without going through text.
                    return TSSystem.replace( TSSystem.getToolTipFormat(), TSSystem.TOOLTIP_PLACEHOLDER, toolTipText );
                }
                else
                {
                    // On this branch only the first line is kept, followed by "..."; for example
                    // "a\nb" becomes "a...".
                    int index = -1;
                    if( ( index = toolTipText.indexOf( "\n" ) ) >= 0 )
                    {
                        toolTipText = new StringBuffer()
                        .append( toolTipText.substring( 0, index ) )
                        .append( "..." )
                        .toString();
                    }
                    text = toolTipText;
                }
            }
        }

        return text;
    }



    /**
     * Always returns null in this class.
     */
    public MouseEvent getMouseEvent()
    {
        return null;
    }



    /**
     * True from an accepted drag gesture until the next press, release or drop end.
     */
    protected boolean isDragInProgress()
    {
        return dragInProgress;
    }



    protected void setDragInProgress( boolean dragDropInProgress )
    {
        this.dragInProgress = dragDropInProgress;
    }




    /**
     * Offsets added after grid snapping; at 0.0, aligned points fall exactly on grid lines.
     */
    double gridOffsetX = 0.0;

    double gridOffsetY = 0.0;

    /**
     * Created once in the constructor and reused across every start and stop.
     */
    private InputForwarder inputForwarder;

    /**
     * Read by dispatchMouseDragged to hold back mouse drags during drag and drop.
     */
    boolean dragInProgress;

}
