package com.ralrotro.editor;

import com.ralrotro.drawing.TSGeometricObject;

/**
 * Interface for objects supporting viewing, interaction and rendition on the
 * canvas.
 * <p>
 * Objects implementing this interface can have registered UI (user interface)
 * delegates that handle the display and user interaction.
 * <p>
 * These objects can be selected and manipulated by the mouse on the canvas.
 */
public interface TSEObject extends TSGeometricObject {
    /**
     * Checks if this object is currently selected on the screen.
     */
    public boolean isSelected();


    /**
     * Marks this object as selected or unselected. When an object is currently
     * selected, it is added to the parent graph's current selection set.
     */
    public void setSelected(boolean selected);


    /**
     * Checks if this object is currently being dragged by the user.
     */
    public boolean isDragged();


    /**
     * Marks this object as currently being dragged or not.
     */
    public void setDragged(boolean dragged);


    /**
     * Returns the UI delegate for this object that is used to render and update
     * it on the canvas.
     */
    public TSEObjectUI getUI();


    /**
     * Add the given UI delegate to the object.
     */
    public void setUI(TSEObjectUI ui);
}
