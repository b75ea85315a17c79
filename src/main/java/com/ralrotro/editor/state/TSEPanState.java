/*
 * Mouse-drag panning for a graph window: a left-button press records the screen point and turns
 * panning on, each drag scrolls the window by the pointer's movement scaled by a pan offset, and
 * release turns panning off. The window and its transform are looked up lazily on the first press
 * and reused afterwards. The window's wait-cursor flag is saved and cleared on press and restored
 * on release, so press and release are expected in pairs.
 */
package com.ralrotro.editor.state;

import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSTransform;

import java.awt.event.MouseEvent;

public class TSEPanState extends TSEWindowInputState {

	/**
	 * Exclusive bounds: the pan offset setters accept only values strictly between these two
	 * numbers.
	 */
	protected double MIN_PAN_MAGNIFIER = 0.0;
	protected double MAX_PAN_MAGNIFIER = 1000.0;

	private double panOffset;

	protected TSEGraphWindow graphWindow;
	protected TSTransform transform;

	TSPoint lastPoint;
	TSConstPoint worldPoint;

	boolean waitCursorWasShown;

	boolean panning;

	public TSEPanState() {
		super();

		setDefaultCursor(TSECursorManager.getCursor("Pan.32x32", 12));
		setActionCursor(TSECursorManager.getCursor("Pan.32x32", 12));

		lastPoint = new TSPoint();
		// This may return null while the state is being built, which is why onMousePressed fetches
		// the window again if needed.
		graphWindow = getGraphWindow();
		transform = null;
		panning = false;

		setProportionalPanOffset(getDefaultProportionalPanOffset());
	}

	public void onMousePressed(MouseEvent e) {
		setCursor(TSECursorManager.getCursor("Panning.32x32", 12));
		if (graphWindow == null) {
			graphWindow = getGraphWindow();
		}
		if (transform == null) {
			transform = graphWindow.getTransform();
		}

		// Saved here so that onMouseReleased can put back the window's own wait-cursor setting.
		waitCursorWasShown = graphWindow.isWaitCursorShownOnCanvas();
		graphWindow.setWaitCursorShownOnCanvas(false);

		int state = e.getModifiers();

		// no button reported: treat the event as a left-button event
		if ((state & MouseEvent.BUTTON1_MASK) == 0 && (state & MouseEvent.BUTTON2_MASK) == 0
				&& (state & MouseEvent.BUTTON3_MASK) == 0) {
			state += MouseEvent.BUTTON1_MASK;
		}

		if ((state & MouseEvent.BUTTON1_MASK) != 0) {
			worldPoint = getWorldPoint(e);
			lastPoint.setLocation(e.getX(), e.getY());
			panning = true;
		} else {
			super.onMousePressed(e);
		}
	}

	public void onMouseDragged(MouseEvent e) {
		if (panning) {
			worldPoint = getWorldPoint(e);
			// Outside the world bounds, no scrolling happens, but lastPoint still moves, so the
			// next drag inside the bounds measures its delta from here rather than jumping.
			if (!transform.getWorldBounds().contains(worldPoint)) {
				lastPoint.setLocation(e.getX(), e.getY());
				return;
			}

			pan((double) e.getX() - lastPoint.getX(), (double) e.getY() - lastPoint.getY());
			lastPoint.setLocation(e.getX(), e.getY());
		}
	}

	public void onMouseReleased(MouseEvent e) {
		setCursor(TSECursorManager.getCursor("Pan.32x32", 12));

		int state = e.getModifiers();

		// no button reported: treat the event as a left-button event
		if ((state & MouseEvent.BUTTON1_MASK) == 0 && (state & MouseEvent.BUTTON2_MASK) == 0
				&& (state & MouseEvent.BUTTON3_MASK) == 0) {
			state += MouseEvent.BUTTON1_MASK;
		}

		if ((state & MouseEvent.BUTTON1_MASK) != 0) {
			if (panning) {
				panning = false;
			}
		} else {
			super.onMouseReleased(e);
		}
		graphWindow.setWaitCursorShownOnCanvas(waitCursorWasShown);
	}

	public void onMouseMoved(MouseEvent e) {
	}

	public void cancelAction() {
		panning = false;

		if (graphWindow != null) {
			graphWindow.fastRepaint();
		}
	}

	/**
	 * Values outside the open range (0, 1000) are ignored without error, leaving the current
	 * offset unchanged; this setter and setMagnifiedPanOffset write the same field.
	 */
	public void setProportionalPanOffset(double panMagnifier) {
		if (panMagnifier > MIN_PAN_MAGNIFIER && panMagnifier < MAX_PAN_MAGNIFIER) {
			this.panOffset = panMagnifier;
		}
	}

	public void setMagnifiedPanOffset(double panOffset) {
		if (panOffset > MIN_PAN_MAGNIFIER && panOffset < MAX_PAN_MAGNIFIER) {
			this.panOffset = panOffset;
		}
	}

	public double getProportionalPanOffset() {
		return panOffset;
	}

	public double getMagnifiedPanOffset() {
		return panOffset;
	}

	public double getDefaultProportionalPanOffset() {
		return 1.0;
	}

	public double getDefaultMagnifiedPanOffset() {
		return 1.0;
	}

	/**
	 * The scroll is the negative of the pointer delta times the offset, truncated to int; for
	 * example, a 10-pixel drag right at offset 1.0 gives scrollBy(-10, 0), and a 3-pixel delta at
	 * offset 0.5 gives -1.5, which becomes -1.
	 */
	public void pan(double xOffset, double yOffset) {
		graphWindow.scrollBy((int) (-xOffset * getProportionalPanOffset()),
				(int) (-yOffset * getProportionalPanOffset()), true);
	}
}
