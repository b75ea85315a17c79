package com.ralrotro.editor.state;

import com.ralrotro.drawing.TSSolidGeometricObject;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.TSESolidObject;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.TSEWindowState;
import com.ralrotro.editor.command.TSESetTagCommand;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.ui.TSEAnnotatedUI;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.TSTransform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Edits the text of an object in the graph.
 * 
 */

public class TSEEditTextState extends TSEWindowInputState implements
    DocumentListener, ActionListener, KeyListener {

  // ===============================================================
  // Instance data
  // ===============================================================

  /**
   * Outermost bounds of the object that we're editing
   * before the edit starts.
   */
  TSConstRect bounds;

  /**
   * The object being edited.
   */
  TSESolidObject editedObject;

  /**
   * The current UI attached to the object that we're editing.
   */
  TSEAnnotatedUI objectUI;

  /**
   * The text component to use for editing the labeled object.
   */
  JTextComponent textComponent;

  /**
   * String to use for temporary storage of parameter value.
   */
  Object oldTag;

  /**
   * Maximum font size to use with the text editor.
   */
  int maxFontSize;

  /**
   * Minimum font size to use with the text editor.
   */
  int minFontSize;

  List affectedObjects;

  // ===============================================================
  // Constructor
  // ===============================================================

  /**
   * Constructs a new text editing state.
   * 
   * @param parentState
   *          The parent state.
   * @param editedObject
   *          The object whose parameter is being edited.
   */
  public TSEEditTextState(TSEWindowState parentState,
      TSESolidObject editedObject) {
    super(parentState);

    // sanity check
    TSSystem.tsAssert(parentState != null);

    this.editedObject = editedObject;

    objectUI = (TSEAnnotatedUI) ((TSEObject) this.editedObject).getUI();
    // The original tag is kept for cancel and for the change test in commitChanges.
    oldTag = ((TSAbstractGraphObject) this.editedObject).getTag();

    setDefaultCursor(TSECursorManager.getCursor("EditText.32x32", 2));
    setActionCursor(TSECursorManager.getCursor("EditText.32x32", 2));

    textComponent = createDefaultTextComponent();
    // set text attributes to value based
    textComponent.setText(((TSAbstractGraphObject) editedObject).getText());
    // set area
    textComponent.setLocation(-100, -100);
    // The component stays off-canvas and empty until the first paint positions it through
    // updateComponent.
    textComponent.setSize(0, 0);

    // set font size bounds
    setMaximumFontSize(getDefaultMaximumFontSize());
    // This must come after the maximum. setMinimumFontSize rejects sizes at or above the current
    // maximum, which is still 0 before the line above, so 10 would be dropped.
    setMinimumFontSize(getDefaultMinimumFontSize());
  }

  // ===========================================================================
  // Protected methods
  // ===========================================================================

  /**
   * Creates a default text component to be used for editing the tag/label of an
   * object.
   * 
   * @return Returns a default text component.
   */
  protected JTextComponent createDefaultTextComponent() {
    JTextArea area = new JTextArea();

    area.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createLineBorder(Color.black), BorderFactory
        .createEmptyBorder(2, 2, 2, 2)));

    return area;
  }

  // ===========================================================================
  // State overrides
  // ===========================================================================

  /**
   * Initializes the text editing environment.
   */
  protected void init() {
    super.init();

    // Add the text component to the hierarchy.
    getCanvas().add(textComponent);

    textComponent.getDocument().addDocumentListener(this);
    textComponent.addKeyListener(this);
    textComponent.selectAll();
    // An untagged object gets a temporary " " tag while editing. Cancel and commitChanges clear it
    // again.
    if (oldTag == null) {
      getGraphWindow().addInvalidRegion(editedObject);
      ((TSAbstractGraphObject)editedObject).setTag(" ");
    }
    // For a node, its incoming, outgoing and intergraph edges are repainted together with it on
    // every text change.
    affectedObjects = new Vector();
    affectedObjects.add(editedObject);
    if (editedObject instanceof TSENode) {
      affectedObjects.addAll(((TSENode) editedObject).inEdges());
      affectedObjects.addAll(((TSENode) editedObject).outEdges());
      affectedObjects.addAll(((TSENode) editedObject)
          .buildIncidentIntergraphEdgeList(true, false, true, true));
    }
    getGraphWindow().addInvalidRegion(affectedObjects);
    getGraphWindow().updateInvalidRegions(true);
  }

  /**
   * Reacts to mouse press by committing the changes and finalizing the state.
   * 
   * @param e
   *          The mouse event.
   */
  public void onMousePressed(MouseEvent e) {
    int modifiers = e.getModifiers();

    if ((modifiers & InputEvent.BUTTON1_MASK) == 0
        && (modifiers & InputEvent.BUTTON2_MASK) == 0
        && (modifiers & InputEvent.BUTTON3_MASK) == 0) {
      modifiers += InputEvent.BUTTON1_MASK;
    }
    // A press with any button commits the text and ends editing.
    commitChanges();
    finalizeState();
  }

  /**
   * Sets cursor to the border or parent cursor.
   */
  public void onMouseMoved(MouseEvent e) {
    if (getParentState() instanceof TSESelectState) {
      super.onMouseMoved(e);
    }
    else {
      setCursor(getParentState().getActionCursor());
    }
  }

  /**
   * Cancels the action and reverts to the previous state (e.g. selection).
   */
  public void cancelAction() {
    // The old tag is restored directly, so cancelling sends no command.
    getGraphWindow().addInvalidRegion(affectedObjects);
    ((TSAbstractGraphObject)editedObject).setTag(oldTag);
    finalizeState();
  }

  /**
   * Completes the state operation.
   */
  public void finalizeState() {
    // stop rendering text in parameter absolutely
    objectUI = null;

    // Listeners are detached before the component is dropped, so no document event calls
    // updateText on a null component.
    textComponent.transferFocus();
    textComponent.getDocument().removeDocumentListener(this);
    textComponent.setKeymap(null);
    textComponent.removeKeyListener(this);
    getCanvas().remove(textComponent);
    // A null component makes paint skip drawing. getNewText fails after this point.
    textComponent = null;
    getCanvas().requestFocus();
    getGraphWindow().addInvalidRegion(affectedObjects);
    // sets the updated region for repaint
    getGraphWindow().updateInvalidRegions();
    getGraphWindow().fastRepaint();

    // finalizes and removes the state

    super.finalizeState();
    // The cursor is reset only after the parent's finalization.
    setCursor(getParentState().getActionCursor());
  }

  /**
   * Updates the text editor component size, location, and font.
   */
  protected void updateComponent() {
    // Sets the font size. Otherwise, attempts to render using a huge font for
    // small
    // gadgets.
    TSTransform transform = getGraphWindow().getTransform();
    Font f = objectUI.getScaledFont(transform);

    // The scaled font is clamped to the size bounds. Example: with the defaults, a scaled 200 pt
    // font becomes 144 and a 6 pt font becomes 10.
    if (f.getSize() > getMaximumFontSize()) {
      f = new Font(f.getName(), f.getStyle(), getMaximumFontSize());
    }
    else if (f.getSize() < getMinimumFontSize()) {
      f = new Font(f.getName(), f.getStyle(), getMinimumFontSize());

    }

    textComponent.setFont(f);

    int w = transform.getDeviceBounds().width;
    int h = transform.getDeviceBounds().height;
    // The component is never larger than the device area, so the clamps below cannot produce a
    // negative position.
    int compW = Math.min(textComponent.getPreferredSize().width, w);
    int compH = Math.min(textComponent.getPreferredSize().height, h);
    // The component is centered on the object's center plus the UI text offset, in device pixels.
    int compX = ((TSBaseTransform) transform)
        .xToDevice(((TSSolidGeometricObject) editedObject).getCenterX()
            + objectUI.getTextOffsetX())
        - compW / 2;
    int compY = ((TSBaseTransform) transform)
        .yToDevice(((TSSolidGeometricObject) editedObject).getCenterY()
            + objectUI.getTextOffsetY())
        - compH / 2;

    // Disallows the component to be placed outside of the canvas.
    if (compX < 0) {
      compX = 0;
    }
    else if (compX + compW > w) {
      // Example: w=800, compW=120, center at 780 gives compX=720, and 720+120>800 moves it to 680.
      compX = w - compW;
    }

    if (compY < 0) {
      compY = 0;
    }
    else if (compY + compH > h) {
      compY = h - compH;
    }

    textComponent.setBounds(compX, compY, compW, compH);
  }

  /**
   * Paints visual feedback indicating node is in the edit text state.
   * 
   * @param g
   *          Graphical area.
   */
  public void paint(TSEGraphics g) {
    if (textComponent != null) {
      // Updates the component bounds and font before painting.
      updateComponent();

      // The component keeps focus while the state is active, so keystrokes reach it.
      if (!textComponent.hasFocus()) {
        textComponent.requestFocus();
      }

      // Paints the component.
      Rectangle r = textComponent.getBounds();
      Shape oldClip = g.getClip();

      g.translate(r.x, r.y);
      g.setClip(0, 0, r.width, r.height);
      ((Container) getGraphWindow()).invalidate();
      textComponent.paint(g);
      textComponent.repaint();
      // The translation and clip are undone, so later painting is unaffected.
      g.translate(-r.x, -r.y);
      g.setClip(oldClip);
    }
  }

  // ===========================================================================
  // DocumentChangeListener implementation
  // ===========================================================================

  /**
   * Updates style attributes and size of changes to text.
   * 
   * @param e
   *          The document change event.
   */
  public void changedUpdate(DocumentEvent e) {
    updateText();
  }

  /**
   * Updates style attributes and size of changes to text.
   * 
   * @param e
   *          The document change event.
   */
  public void insertUpdate(DocumentEvent e) {
    updateText();
  }

  /**
   * Updates style attributes and size of changes to text.
   * 
   * @param e
   *          The document change event.
   */
  public void removeUpdate(DocumentEvent e) {
    updateText();
  }

  // ===========================================================================
  // ActionListener implementation
  // ===========================================================================

  /**
   * Finalizes the editing state upon an action from the text editor.
   * 
   * @param e
   *          The change event.
   */
  public void actionPerformed(ActionEvent e) {
    commitChanges();
    finalizeState();
  }

  // ===========================================================================
  // KeyListener implementation
  // ===========================================================================

  /**
   * Handles Enter key for text areas.
   * 
   * @param e
   *          The key event.
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyChar() == '\n') {
      // Shift+Enter inserts a line break, and plain Enter commits.
      if (e.isShiftDown()) {
        ((JTextArea) textComponent).insert("\n", textComponent
            .getCaretPosition());
      }
      else {
        // Text consisting only of a newline is cleared, so commitChanges stores no tag.
        if (textComponent.getText().equals("\n")) {
          textComponent.setText("");
        }
        commitChanges();
        finalizeState();
      }
    }
  }

  /**
   * Not used.
   * 
   * @param e
   *          The key event.
   */
  public void keyReleased(KeyEvent e) {
  }

  /**
   * Not used.
   * 
   * @param e
   *          The key event.
   */
  public void keyTyped(KeyEvent e) {
  }

  // ===========================================================================
  // modifier methods, for listeners
  // ===========================================================================

  /**
   * Updates the tag or label
   */
  public void updateText() {
    String text = textComponent.getText();
    // An empty text becomes a single space, so the object still has text to draw.
    if (text.length() == 0) {
      // empty text is shown as a single space
      text = " ";
    }
    getGraphWindow().addInvalidRegion(editedObject);
    // sets the new text
    ((TSAbstractGraphObject) editedObject).setTag(text);
    getGraphWindow().addInvalidRegion(affectedObjects);
    // sets the updated region for repaint
    getGraphWindow().updateInvalidRegions(true);

    // get the new bounds
    updateComponent();

    // sets the updated region for repaint
    textComponent.repaint();
  }
  
  /**
   * If the tag has changed, creates a command for it.
   */
  public void commitChanges() {
    String text = textComponent.getText();
    // An empty text means no tag, so null is stored.
    final String newTag = "".equals(text) ? null : text;

    // The command is sent only when the new tag differs from the original. A null original always
    // counts as changed unless the new tag is also null.
    if (oldTag != newTag
        && ((oldTag != null && !oldTag.equals(newTag)) || oldTag == null)) {

      ((TSAbstractGraphObject) editedObject).setTag(oldTag);
      getGraphWindow().transmit(
          new TSESetTagCommand((TSGraphObject) editedObject, newTag,
              getGraphWindow()));
    }
    else {
      // Example: the original tag was null and the text is empty. The " " placeholder set in init
      // is removed here.
      if (newTag == null) {
        ((TSAbstractGraphObject) editedObject).setTag(null);
      }
      getGraphWindow().drawGraph();
      ((Component) getGraphWindow()).repaint();
    }
  }

  // =============================================================
  // Access methods
  // =============================================================

  /**
   * Return the old value of the edited parameter.
   * 
   * @return The old value of the edited parameter.
   */
  public Object getOldTagValue() {
    return oldTag;
  }

  /**
   * Returns the new text of the edited parameter if the edit has been
   * completed.
   * 
   * @return The new text of the edited parameter.
   */
  public String getNewText() {
    return textComponent.getText();
  }

  /**
   * Returns the object whose parameter has changed if the edit has been
   * completed.
   * 
   * @return The object whose parameter has changed.
   */
  public TSESolidObject getChangedGraphObject() {
    return editedObject;
  }

  /**
   * Gets the maximum font size that the text area is allowed to use.
   * 
   * @return Returns the maximum font size to use.
   */
  public int getMaximumFontSize() {
    return maxFontSize;
  }

  /**
   * Sets the max font size for the text editor.
   * 
   * @param size
   *          If larger than zero, size becomes the max size for the text
   *          editor; otherwise, the font size remains unchanged.
   */
  public void setMaximumFontSize(int size) {
    // Sizes at or below zero or at or below the minimum are ignored. With a minimum of 10, a
    // maximum of 10 is rejected.
    if (size <= 0 || size <= getMinimumFontSize()) {
      return;
    }
    maxFontSize = size;
  }

  /**
   * Gets the default maximum font size that the text area is allowed to use.
   * 
   * @return Returns the default maximum font size to use.
   */
  public int getDefaultMaximumFontSize() {
    return 144;
  }

  /**
   * Gets the minimum font size that the text area is allowed to use.
   * 
   * @return Returns the minimum font size to use.
   */
  public int getMinimumFontSize() {
    return minFontSize;
  }

  /**
   * Sets the min font size for the text editor.
   * 
   * @param size
   *          If larger than zero, size becomes the min size for the text
   *          editor; otherwise, the font size remains unchanged.
   */
  public void setMinimumFontSize(int size) {
    // Sizes at or below zero or at or above the maximum are ignored, so the minimum always stays
    // below the maximum.
    if (size <= 0 || size >= getMaximumFontSize()) {
      return;
    }
    minFontSize = size;
  }

  /**
   * Gets the default minimum font size that the text area is allowed to use.
   * 
   * @return Returns the default minimum font size to use.
   */
  public int getDefaultMinimumFontSize() {
    return 10;
  }

}
