package com.ralrotro.editor;

import com.ralrotro.drawing.TSGeometricObject;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSProperty;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSTransform;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base of all user interface objects: a UI draws the graph object that
 * owns it, reports its geometry, and keeps the properties that are written
 * to and read from GMF files and shown by the inspector.
 * <p>
 * The constructor calls {@link #reset()}; subclasses run
 * <code>super.reset()</code> first and then set their own fields.
 * Subclass fields must therefore not rely on field initializers.
 */
public abstract class TSEObjectUI {

    /**
     * The colour that selected objects and their grapples are drawn in.
     */
    private static final TSEColor SELECTED_COLOR = new TSEColor(0, 0, 153);

    /**
     * Creates a UI with its default properties.
     */
    public TSEObjectUI() {
        reset();
    }

    // Owner.

    /**
     * Returns the graph object this UI draws.
     *
     * @return The owner, or null if the UI has none.
     */
    public abstract TSEObject getOwner();

    // Life cycle.

    /**
     * Sets all properties to their defaults. Subclasses call this first and
     * then reset their own properties.
     */
    public void reset() {
        // The base UI has no properties of its own.
    }

    /**
     * Copies the properties of the given UI into this one. Subclasses call
     * this first and then cast the source to their own class, so a source
     * of another class throws ClassCastException there.
     *
     * @param source The UI to copy from.
     */
    public void copy(TSEObjectUI source) {
        // The base UI has no properties of its own to copy.
    }

    /**
     * Returns a new UI of the same class with the same properties and no
     * owner.
     *
     * @return The clone, a TSEObjectUI.
     */
    public Object clone() {
        TSEObjectUI ui;
        try {
            ui = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName()
                + " has no public constructor without arguments", e);
        }
        ui.copy(this);
        return ui;
    }

    /**
     * Called after the owner was inserted into its graph. The base UI
     * keeps nothing that depends on this.
     */
    public void onOwnerInserted() {
    }

    /**
     * Called before the owner is removed from its graph. The base UI keeps
     * nothing that depends on this.
     */
    public void onOwnerRemoved() {
    }

    /**
     * Called before the owner is discarded. The base UI keeps nothing that
     * depends on this.
     */
    public void onOwnerDiscarded() {
    }

    // Drawing.

    /**
     * Draws the owner.
     *
     * @param graphics The graphics to draw on.
     */
    public abstract void draw(TSEGraphics graphics);

    /**
     * Draws the outline of the owner, as during a drag.
     *
     * @param graphics The graphics to draw on.
     */
    public abstract void drawOutline(TSEGraphics graphics);

    /**
     * Draws the owner as selected.
     *
     * @param graphics The graphics to draw on.
     */
    public abstract void drawSelected(TSEGraphics graphics);

    /**
     * Draws the outline of the owner as selected.
     *
     * @param graphics The graphics to draw on.
     */
    public abstract void drawSelectedOutline(TSEGraphics graphics);

    /**
     * Returns the colour that selected objects are drawn in.
     *
     * @return The selection colour.
     */
    public TSEColor getSelectedColor() {
        return SELECTED_COLOR;
    }

    /**
     * Returns the region, in world coordinates of the main display graph,
     * that must be repainted when the owner changes. Subclasses merge their
     * extra areas into the returned rectangle, so it is always a new TSRect.
     *
     * @param transform          The window transform.
     * @param localToMainTransform The transform from the owner's graph to
     *                           the main display graph.
     * @return The region to repaint, a TSRect.
     */
    public TSConstRect getInvalidRegion(TSTransform transform,
        TSExpTransform localToMainTransform) {
        TSRect region = new TSRect(getLeft(), getBottom(), getRight(), getTop());
        localToMainTransform.transformRect(region, region);
        return region;
    }

    // Geometry, in the owner's local coordinates.

    /**
     * Returns whether the owner intersects the given rectangle.
     *
     * @param rect A rectangle in the owner's local coordinates.
     * @return True if they intersect.
     */
    public boolean intersects(TSConstRect rect) {
        return intersects(rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());
    }

    /**
     * Returns whether the owner intersects the given rectangle.
     *
     * @param left   The left of the rectangle.
     * @param bottom The bottom of the rectangle.
     * @param right  The right of the rectangle.
     * @param top    The top of the rectangle.
     * @return True if they intersect.
     */
    public boolean intersects(double left, double bottom, double right, double top) {
        return ((TSGeometricObject) getOwner()).locallyIntersects(left, bottom, right, top);
    }

    /**
     * Returns the left of the drawn area.
     *
     * @return The left in local coordinates.
     */
    public double getLeft() {
        return ((TSGeometricObject) getOwner()).getLocalLeft();
    }

    /**
     * Returns the right of the drawn area.
     *
     * @return The right in local coordinates.
     */
    public double getRight() {
        return ((TSGeometricObject) getOwner()).getLocalRight();
    }

    /**
     * Returns the top of the drawn area.
     *
     * @return The top in local coordinates.
     */
    public double getTop() {
        return ((TSGeometricObject) getOwner()).getLocalTop();
    }

    /**
     * Returns the bottom of the drawn area.
     *
     * @return The bottom in local coordinates.
     */
    public double getBottom() {
        return ((TSGeometricObject) getOwner()).getLocalBottom();
    }

    /**
     * Returns the width of the drawn area.
     *
     * @return The right minus the left.
     */
    public double getWidth() {
        return getRight() - getLeft();
    }

    /**
     * Returns the height of the drawn area.
     *
     * @return The top minus the bottom.
     */
    public double getHeight() {
        return getTop() - getBottom();
    }

    /**
     * Returns the smallest width this UI can be drawn at.
     *
     * @return 0 in the base UI.
     */
    public double getMinimumWidth() {
        return 0;
    }

    /**
     * Returns the smallest height this UI can be drawn at.
     *
     * @return 0 in the base UI.
     */
    public double getMinimumHeight() {
        return 0;
    }

    /**
     * Returns the width that just fits the contents of this UI.
     *
     * @return The minimum width in the base UI.
     */
    public double getTightWidth() {
        return getMinimumWidth();
    }

    /**
     * Returns the height that just fits the contents of this UI.
     *
     * @return The minimum height in the base UI.
     */
    public double getTightHeight() {
        return getMinimumHeight();
    }

    // Properties.

    /**
     * Returns all properties of this UI. Subclasses append their own to
     * the returned list, which is a new modifiable list.
     *
     * @return A list of TSProperty objects.
     */
    public List getProperties() {
        return new ArrayList();
    }

    /**
     * Returns the properties whose values differ from their defaults.
     * Subclasses append their own to the returned list, which is a new
     * modifiable list.
     *
     * @return A list of TSProperty objects.
     */
    public List getChangedProperties() {
        return new ArrayList();
    }

    /**
     * Sets a property read from a file. Subclasses handle their own names
     * and pass the others on; the base UI ignores names it does not know.
     *
     * @param property The property.
     */
    public void setProperty(TSProperty property) {
        // No property of the base UI; an unknown name is ignored.
    }

    /**
     * Writes the class of this UI and its changed properties, one
     * "name: value" line each.
     *
     * @param table  The table of written objects.
     * @param writer The writer to write to.
     * @throws IOException If the writer fails.
     */
    protected void write(TSGraphObjectTable table, Writer writer) throws IOException {
        writer.write("name: " + getClass().getName() + "\n");
        for (Iterator iter = getChangedProperties().iterator(); iter.hasNext(); ) {
            TSProperty property = (TSProperty) iter.next();
            writer.write(property + "\n");
        }
    }

    // Inspector.

    /**
     * Appends the IDs of the properties the inspector shows for this UI.
     * Subclasses add their own IDs before calling this.
     *
     * @param ids The list to append TSEInspectorPropertyID objects to.
     */
    public void getInspectorPropertyIDs(List ids) {
        // The base UI shows no properties.
    }

    /**
     * Returns the inspector property for the given ID.
     *
     * @param id The property ID.
     * @return The property, or null if this UI does not know the ID.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
        return null;
    }

    /**
     * Sets the inspector property for the given ID.
     *
     * @param id       The property ID.
     * @param property The new value.
     * @return 0 if the ID is not handled, 1 if it was applied, 2 if it
     * changed the size or the text.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id,
        TSEInspectorProperty property) {
        return 0;
    }
}
