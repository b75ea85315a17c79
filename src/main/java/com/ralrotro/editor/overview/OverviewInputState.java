package com.ralrotro.editor.overview;

import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.ui.TSEAnnotatedUI;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSTransform;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * An input state for the overview window. This state interacts with the user by using the
 * mouse to resize the overview bounds or pan around the overview window.
 */
class OverviewInputState
extends TSEWindowInputState
implements ActionListener {
	
	/**
	 * The overview this state serves. The constructor registers the ctrl key bindings on it, so it
	 * must be a JComponent.
	 */
	OverviewWindow overview;
	
	TSEGraphWindow graphWindow;
	
	// The last click point
	TSPoint lastWorldPoint;
	
	/**
	 * Constructs an instance of this class by specifying the overview window and the associated
	 * graph window.  It sets the appropriate cursors, and sets up KeyboardActions for handling
	 * the pressing and releasing of the ctrl key. 
	 * 
	 * @param overview	The overview window to which this input state will be attached
	 * @param graphWindow	The graph window that corresponds to the overview window
	 */
	public OverviewInputState(OverviewWindow overview, TSEGraphWindow graphWindow) {
		this.overview = overview;
		this.graphWindow = graphWindow;
		setDefaultCursor(TSECursorManager.getCursor("OverviewMarqueeZoom.32x32", Cursor.DEFAULT_CURSOR));
		setActionCursor(TSECursorManager.getCursor("OverviewMarqueeZoom.32x32", Cursor.DEFAULT_CURSOR));
		
		//listen for the control key so that the cursor can be
		//updated when it is pressed or released.
		((JComponent)this.overview).registerKeyboardAction(this, "control down", KeyStroke.getKeyStroke('\u0011', InputEvent.CTRL_MASK), 2);
		((JComponent)this.overview).registerKeyboardAction(this, "control up", KeyStroke.getKeyStroke('\u0011', 0, true), 2);
		// Allocated once and then updated in place by the press and move handlers. actionPerformed
		// reads it, so it must exist before any key event arrives, even if no mouse event has come
		// yet.
		lastWorldPoint = new TSPoint();
	}
	
	/**
	 * Handles a mouse pressed event by the user.  If the mouse is inside the bounds of the
	 * graph window, this method sets the current state of this input state to OverviewPanState. If the
	 * mouse is over the corner grapples of the overview node, it sets the current state to be
	 * CornerResizeState. If ctrl key is pressed in conjunction, or the mouse is elsewhere, it moves
	 * into the MarqueeZoomState.
	 * 
	 * @param event	The mouse event that caused this method to be called
	 */
	public void onMousePressed(MouseEvent event) {
		int modifiers = event.getModifiers();
		// An event with no button bits set is treated as a left press, so the rest of the handler
		// still runs.
		if ((modifiers & InputEvent.BUTTON1_MASK) == 0 && (modifiers & InputEvent.BUTTON2_MASK) == 0 && (modifiers & InputEvent.BUTTON3_MASK) == 0) {
			modifiers += InputEvent.BUTTON1_MASK;
		}
		
		//left button event
		if ((modifiers & InputEvent.BUTTON1_MASK) != 0) {
			TSConstPoint worldPoint = getWorldPoint(event);
			// Remembered so that ctrl key handling can choose a cursor without a mouse event of
			// its own.
			lastWorldPoint.setLocation(worldPoint);
			TSTransform transform = overview.getTransform();
			// World area currently visible in the graph window. Clicks inside it pan.
			TSConstRect boundingRect = graphWindow.getTransform().getWorldBounds();
			// A one-pixel device rectangle at the click, used to hit-test the grapples in device
			// space.
			Rectangle deviceRect = new Rectangle(transform.xToDevice(worldPoint.getX()), transform.yToDevice(worldPoint.getY()), 1, 1);
			// 0 means no corner grapple was hit. It stays 0 when no bounds are drawn.
			int side = 0;
			
			//get the grapple touching the bounds, ignoring the side grapples
			if (overview.needsBoundsDraw()) {
				side = ((TSEAnnotatedUI)(overview.overviewNode.getUI())).getGrappleTouchingBounds(deviceRect, transform);
				// Only the remaining nonzero values lead to CornerResizeState below.
				if (side == 1 || side == 4 || side == 8 || side == 2) {
					side = 0;
				}
			}
			
			//if overview needs drawn & click inside of bounds and not on a corner grapple
			if (side == 0 && overview.needsBoundsDraw() && boundingRect.contains(worldPoint)) {
				if (event.isControlDown()) {
					setState(new MarqueeZoomState(overview, graphWindow, this, worldPoint));
				} else {
					setState(new OverviewPanState(overview, graphWindow, this, worldPoint));
				}
			} else if (side != 0) {
				setState(new CornerResizeState(overview, this, worldPoint, side));
			} else {
				setState(new MarqueeZoomState(overview, graphWindow, this, worldPoint));
			}
		}
	}
	
	/**
	 * Processes the mouseMoved events that indicate that the mouse has been moved in the overview
	 * window. It affects changes of the mouse cursor when the mouse is over different overview
	 * window functions. 
	 * 
	 * @param event		The mouse event to be processed
	 */
	public void onMouseMoved(MouseEvent event) {
		TSConstRect innerRect = graphWindow.getTransform().getWorldBounds();
		if (overview.needsBoundsDraw()) {
			TSConstPoint worldPoint = getWorldPoint(event);
			lastWorldPoint.setLocation(worldPoint);
			
			TSTransform transform = overview.getTransform();
			Rectangle deviceRect = new Rectangle(transform.xToDevice(worldPoint.getX()), transform.yToDevice(worldPoint.getY()), 1, 1);

			// Grapple values 5, 6, 9 and 10 get corner resize cursors, matching the corners that
			// onMousePressed resizes. All other values fall to the default branch.
			switch (((TSEAnnotatedUI)(overview.overviewNode.getUI())).getGrappleTouchingBounds(deviceRect, transform)) {
			case 5:
				setCursor(TSECursorManager.getCursor("NEResize.32x32", Cursor.NE_RESIZE_CURSOR));
				break;
			case 6:
				setCursor(TSECursorManager.getCursor("SEResize.32x32", Cursor.SE_RESIZE_CURSOR));
				break;
			case 9:
				setCursor(TSECursorManager.getCursor("NWResize.32x32", Cursor.NW_RESIZE_CURSOR));
				break;
			case 10:
				setCursor(TSECursorManager.getCursor("SWResize.32x32", Cursor.SW_RESIZE_CURSOR));
				break;
			default:
				// Ctrl inside the bounds shows the marquee cursor, because onMousePressed starts
				// MarqueeZoomState in that case.
				if (innerRect.contains(worldPoint) && (!event.isControlDown())) {
					setCursor(TSECursorManager.getCursor("OverviewPan.32x32", Cursor.MOVE_CURSOR));
				} else {
					setCursor(TSECursorManager.getCursor("OverviewMarqueeZoom.32x32", Cursor.DEFAULT_CURSOR));
				}
				break;
			}
		} else {
			// Without a bounds drawing, every press leads to MarqueeZoomState, so the cursor
			// always shows marquee zoom.
			setCursor(TSECursorManager.getCursor("OverviewMarqueeZoom.32x32", Cursor.DEFAULT_CURSOR));
		}
	}
	
	/**
	 * Handles the control down and control up actionEvents, updating the cursor when the ctrl
	 * key is pressed or released while the mouse is inside the bounds.
	 * 
	 * @param event	 	The ActionEvent to be processed
	 */
	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		// The commands are the literals registered in the constructor.
		if (command == "control down" ) {
			TSConstRect innerRect = graphWindow.getTransform().getWorldBounds();
			TSConstRect outterRect = overview.getTransform().getWorldBounds();
			// The cursor changes only while the last known mouse point is inside the visible
			// bounds and those bounds do not cover the whole overview area. lastWorldPoint is only
			// as recent as the last press or move.
			if (!innerRect.contains(outterRect) && innerRect.contains(lastWorldPoint)) {
				setCursor(TSECursorManager.getCursor("OverviewMarqueeZoom.32x32", Cursor.DEFAULT_CURSOR));
			}
		} else if (command == "control up") {
			TSConstRect innerRect = graphWindow.getTransform().getWorldBounds();
			TSConstRect outterRect = overview.getTransform().getWorldBounds();
			if (!innerRect.contains(outterRect) && innerRect.contains(lastWorldPoint)) {
				setCursor(TSECursorManager.getCursor("OverviewPan.32x32", Cursor.MOVE_CURSOR));
			}
		}
	}
}
