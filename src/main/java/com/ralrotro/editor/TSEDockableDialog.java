package com.ralrotro.editor;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A dialog which can be attached to and docked in the editor.
 * 
 */
public class TSEDockableDialog extends JDialog {

	/**
	 * Whether this dockable dialog is attached, always
	 * initialized to false.
	 */
	boolean attached;

	/**
	 * Whether this dockable dialog is docked.
	 */
	boolean docked = false;

	// ////////////////////////////////////////////////////////////////////
	// Constructors
	// ////////////////////////////////////////////////////////////////////

	/**
	 * Creates a dockable dialog window without any specific arguments.
	 */
	public TSEDockableDialog() {
		// With no owner given, Swing supplies its shared hidden frame as the owner, and the dialog
		// is not modal.
		super();
	}

	/**
	 * Creates a dockable dialog window which is a child of the given frame.
	 * 
	 * @param frame
	 *          the frame.
	 */
	public TSEDockableDialog(Frame frame) {
		// A null frame is allowed; Swing then uses its shared hidden frame as the owner.
		super(frame);
	}

	/**
	 * Creates a dockable dialog window which is a child of the given frame and
	 * has the given modal status.
	 * 
	 * @param frame
	 *          the frame.
	 * @param modal
	 *          the modal status.
	 */
	public TSEDockableDialog(Frame frame, boolean modal) {
		super(frame, modal);
	}

	/**
	 * Creates a dockable dialog window which is a child of the given frame and
	 * has the given string title.
	 * 
	 * @param frame
	 *          the frame.
	 * @param title
	 *          the title.
	 */
	public TSEDockableDialog(Frame frame, String title) {
		super(frame, title);
	}

	/**
	 * Creates a dockable dialog window which is a child of the given frame, has
	 * the given string title, and has the given modal status.
	 * 
	 * @param frame
	 *          the frame.
	 * @param title
	 *          the title.
	 * @param modal
	 *          the modal status.
	 */
	public TSEDockableDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
	}

	/**
	 * Creates a dockable dialog window which is a child of the given dialog.
	 * 
	 * @param dialog
	 *          the dialog.
	 */
	public TSEDockableDialog(Dialog dialog) {
		super(dialog);
	}

	/**
	 * Creates a dockable dialog window which is a child of the given dialog and
	 * has the given modal status.
	 * 
	 * @param dialog
	 *          the dialog.
	 * @param modal
	 *          the modal status.
	 */
	public TSEDockableDialog(Dialog dialog, boolean modal) {
		super(dialog, modal);
	}

	/**
	 * Creates a dockable dialog window which is a child of the given dialog and
	 * has the given title.
	 * 
	 * @param dialog
	 *          the dialog.
	 * @param title
	 *          the title.
	 */
	public TSEDockableDialog(Dialog dialog, String title) {
		super(dialog, title);
	}

	/**
	 * Creates a dockable dialog window which is a child of the given dialog window,
	 * has the given string title and has the given modal status.
	 * 
	 * @param dialog
	 *          the dialog.
	 * @param title
	 *          the title.
	 * @param modal
	 *          the modal status.
	 */
	public TSEDockableDialog(Dialog dialog, String title, boolean modal) {
		super(dialog, title, modal);
	}

	/**
	 * Returns true if this dockable dialog is attached; otherwise, returns false.
	 * 
	 * @return true if attached; otherwise, false.
	 */
	public boolean isAttached() {
		// Both flags start false and are independent; nothing here requires a docked dialog to
		// also be attached.
		return attached;
	}

	/**
	 * Sets the attachment condition of this dockable dialog.
	 * 
	 * @param attached
	 *          the attachment condition.
	 */
	public void setAttached(boolean attached) {
		// Only records the flag. This class does not move, show, hide or reparent the dialog when
		// attachment changes.
		this.attached = attached;
	}

	/**
	 * Returns true if this dockable dialog is docked; otherwise, returns false.
	 * 
	 * @return true if docked; otherwise, false.
	 */
	public boolean isDocked() {
		return docked;
	}

	/**
	 * Sets the dock condition of this dockable dialog.
	 * 
	 * @param docked
	 *          the dock condition.
	 */
	public void setDocked(boolean docked) {
		// Only records the flag; docking or undocking must be carried out by whoever calls this,
		// since nothing here changes the window.
		this.docked = docked;
	}

}
