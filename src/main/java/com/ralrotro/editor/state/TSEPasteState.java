/*
 * Interactive paste: a left-button press loads the clipboard graph and picks a target (the object
 * under the pointer, or else the graph there), drags move a preview of the clipboard contents, and
 * release transmits a paste command at the last position. After that, the window returns to its
 * default state. The cancelled flag makes this state ignore every button-1 press, drag, release
 * and paint until resetState clears it. The paint method draws the preview, shifted so the
 * clipboard's center sits at the pointer.
 */
package com.ralrotro.editor.state;

import com.ralrotro.diagramming.TSCutCopyPasteControl;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.command.TSEPasteCommand;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.TSTransform;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;

public class TSEPasteState extends TSEWindowInputState {

	private TSPoint lastPosition;

	/**
	 * Decides both where the paste goes and, in paint, what kind of preview is drawn.
	 */
	private TSGraphObject targetObject;

	private TSCutCopyPasteControl cutCopyPasteControl;

	/**
	 * Set by cancelAction after a commit or failure and cleared only by resetState, so each
	 * activation pastes at most once.
	 */
	private boolean cancelled;

	public TSEPasteState() {
		super();
		setDefaultCursor(TSECursorManager.getCursor("Paste.32x32", 12));
		setActionCursor(TSECursorManager.getCursor("Paste.32x32", 12));

		cutCopyPasteControl = null;
		targetObject = null;
		lastPosition = new TSPoint();
		cancelled = false;
	}

	public void onMousePressed(MouseEvent e) {
		int state = e.getModifiers();

		// no button reported: treat the event as a left-button event
		if ((state & MouseEvent.BUTTON1_MASK) == 0 && (state & MouseEvent.BUTTON2_MASK) == 0
				&& (state & MouseEvent.BUTTON3_MASK) == 0) {
			state += MouseEvent.BUTTON1_MASK;
		}

		if ((state & MouseEvent.BUTTON1_MASK) != 0) {
			if (!cancelled) {
				TSConstPoint point = getWorldPoint(e);

				lastPosition.setLocation(point);
				cutCopyPasteControl = getGraphWindow().getCutCopyPasteControl();

				try {
					cutCopyPasteControl.fetchClipboardGraphManager();
				} catch (IOException e2) {
					System.err.println("Can not Fetch Clipboard Graph Manager");
					// A failed fetch switches the window back to its default state and sets
					// cancelled, so later drags, releases and paints do nothing.
					cancelAction();
				}

				TSEGraph graph = getGraphWindow().getGraphAt(point);
				TSGraphObject go = (TSGraphObject) getObjectAt(point, null, getGraph());

				// An object hit inside the current graph takes precedence; with no hit, the graph
				// under the point becomes the target.
				targetObject = ((go != null) ? go : graph);

				getGraphWindow().fastRepaint();
			}
		} else {
			super.onMousePressed(e);
		}
	}

	public void onMouseDragged(MouseEvent e) {
		if (!cancelled) {
			TSConstPoint point = getWorldPoint(e);

			lastPosition.setLocation(point);

			// The repaint is done here only when updateVisibleArea returns false.
			boolean update = updateVisibleArea(point, true);
			if (!update) {
				getGraphWindow().fastRepaint();
			}
		}
	}

	public void onMouseReleased(MouseEvent e) {
		int state = e.getModifiers();

		// no button reported: treat the event as a left-button event
		if ((state & MouseEvent.BUTTON1_MASK) == 0 && (state & MouseEvent.BUTTON2_MASK) == 0
				&& (state & MouseEvent.BUTTON3_MASK) == 0) {
			state += MouseEvent.BUTTON1_MASK;
		}

		if ((state & MouseEvent.BUTTON1_MASK) != 0) {
			if (!cancelled) {
				TSConstPoint point = getWorldPoint(e);

				lastPosition.setLocation(point);
				commitPasteOperation();
				// The switch to the default state comes before cancelAction; cancelAction then
				// only marks the state cancelled and repaints, since cancelled is still false at
				// that point.
				getGraphWindow().switchState(getGraphWindow().getDefaultState());
				cancelAction();
			}
		} else {
			super.onMouseReleased(e);
		}
	}

	public void onMouseMoved(MouseEvent e) {
	}

	public void cancelAction() {
		if (!cancelled) {
			cancelled = true;
			getGraphWindow().switchState(getGraphWindow().getDefaultState());
			((Component) getGraphWindow()).repaint();
		}
	}

	public void resetState() {
		cancelled = false;
		super.resetState();
	}

	protected void commitPasteOperation() {
		TSSystem.tsAssert(cutCopyPasteControl != null);
		TSSystem.tsAssert(targetObject != null);
		TSSystem.tsAssert(lastPosition != null);

		TSEGraphWindow window = getGraphWindow();
		// The wait cursor is shown only while the command is transmitted, and the cursor returned
		// here is put back right after.
		Cursor cursor = window.showWaitCursorOnCanvas();
		window.transmit(new TSEPasteCommand(targetObject, cutCopyPasteControl, lastPosition));
		window.setCursorOnCanvas(cursor);
	}

	public void paint(TSEGraphics g) {
		if (!cancelled && cutCopyPasteControl != null) {
			TSConstPoint cp = cutCopyPasteControl.getCenterOfClipboardGraph();

			// shift the view so the clipboard contents are drawn around the cursor
			TSTransform overlayTransform = new TSTransform(0, 0, 1, 1);

			overlayTransform.copy(g.getTSTransform());
			// Moving the world by the clipboard center minus the pointer draws the contents around
			// the pointer; for example, center (100, 50) and pointer (30, 20) give moveWorldBy(70,
			// 30).
			overlayTransform.moveWorldBy(cp.getX() - lastPosition.getX(), cp.getY() - lastPosition.getY());

			g = g.deriveGraphics(overlayTransform);
			TSEGraph clipboardGraph = (TSEGraph) cutCopyPasteControl.getClipboardGraph();
			// A graph target previews the whole clipboard graph, a node or edge target previews
			// only the demo node's or demo edge's labels, and any other target draws nothing.
			if (targetObject instanceof TSEGraph) {
				clipboardGraph.getUI().draw(g);
			} else if (targetObject instanceof TSENode) {
				List<TSENodeLabel> labels = (List<TSENodeLabel>) cutCopyPasteControl.getDemoNode().labels();
				for (TSENodeLabel nlabel : labels) {
					nlabel.getUI().draw(g);
				}
			} else if (targetObject instanceof TSEEdge) {
				List<TSEEdgeLabel> labels = (List<TSEEdgeLabel>) cutCopyPasteControl.getDemoEdge().labels();
				for (TSEEdgeLabel elabel : labels) {
					elabel.getUI().draw(g);
				}
			}
		}
	}

	public TSCutCopyPasteControl getCutCopyPasteControl() {
		return cutCopyPasteControl;
	}

	public TSPoint getLastPosition() {
		return lastPosition;
	}

	public TSGraphObject getTargetObject() {
		return targetObject;
	}
}
