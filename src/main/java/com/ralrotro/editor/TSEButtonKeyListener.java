package com.ralrotro.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * This class is used to provide keyboard access to dialog buttons. The Enter
 * key performs the action of the current 'focus owner' button.
 * 
 */
public class TSEButtonKeyListener implements KeyListener {
    /**
     * The dialog to which this TSEButtonKeyListener is associated.
     */
    JDialog dialog;

    /**
     * The action listener which is to be invoked upon a valid key press.
     */
    ActionListener actionListener;

    /**
     * Create a TSEButtonKeyListener assigning a dialog and an ActionListener.
     * 
     * @param dialog
     *            the dialog associated with this key listener.
     * @param actionListener
     *            the action listener invoked upon a valid key press.
     */
    public TSEButtonKeyListener(JDialog dialog, ActionListener actionListener) {
        this.dialog = dialog;
        this.actionListener = actionListener;
    }

    /**
     * Listener method which listens to key presses. Currently captures only
     * <b>Enter</b> key presses.
     * 
     * @param e
     *            the key event associated with this key press.
     */
    public void keyPressed(KeyEvent e) {
        // Only Enter is handled; every other key falls through with no effect.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Nothing happens when focus is on a component that is not a button or when nothing
            // has focus, since a null focus owner fails the instanceof test.
            if (dialog.getFocusOwner() instanceof JButton) {
                JButton focusOwner = (JButton)dialog.getFocusOwner();
                
                // The event carries the focused button as source and its action command, so the
                // shared listener can tell which button was activated, as if it had been clicked.
                actionListener.actionPerformed(new ActionEvent(focusOwner,
                    ActionEvent.ACTION_PERFORMED, focusOwner.getActionCommand()));
            }
        }
    }

    /**
     * Listener method which listens to key typed presses. Currently ignored.
     * 
     * @param e
     *            the key event associated with this key typed press.
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Listener method which listens to key release presses. Currently ignored.
     * 
     * @param e
     *            a key event associated with this key released press.
     */
    public void keyReleased(KeyEvent e) {
    }

}
