package com.ralrotro.editor;

import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.editor.inspector.TSEInspectable;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorProperty;
import com.ralrotro.editor.inspector.TSENumericInspectorProperty;
import com.ralrotro.editor.ui.TSEDefaultNodeLabelUI;
import com.ralrotro.editor.ui.TSENodeLabelUI;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSConstSize;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSSize;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Node label object that displays a text label positioned on top of a view node
 * on screen.
 * <p>
 * The text label is made up of two parts: a String instance and a UI delegate
 * instance that handles the display and interaction of the label on the canvas.
 */
public class TSENodeLabel extends TSNodeLabel implements TSESolidObject, TSEInspectable {
    public static TSEInspectorPropertyID NAME_ID;
    public static TSEInspectorPropertyID X_CENTER_ID;
    public static TSEInspectorPropertyID Y_CENTER_ID;
    public static TSEInspectorPropertyID WIDTH_ID;
    public static TSEInspectorPropertyID HEIGHT_ID;
    public static TSEInspectorPropertyID RESIZABILITY_ID;
    public static final String NO_FIT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("No_Fit");
    public static final String TIGHT_FIT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Tight_Fit");
    public static final String TIGHT_WIDTH_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Tight_Width");
    public static final String TIGHT_HEIGHT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Tight_Height");
    public static final String TIGHT_FIT_PRESERVE_ASPECT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Tight_Fit_Preserve_Aspect");
    public static final String PRESERVE_ASPECT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Preserve_Aspect");


    /**
     * User interface delegate associated with this node label.
     */
    TSENodeLabelUI ui;


    /**
     * Stores whether this label is currently selected or not.
     */
    boolean selected;


    /**
     * Stores whether this node label is currently being dragged.
     */
    boolean dragged;


    /**
     * The aspect ratio for the node label.
     */
    double aspectRatio;


    /**
     * Resizability flags of the node label.
     */
    int resizability;


    /**
     * Default constructor.
     */
    protected TSENodeLabel() {
        super();

        // No UI is installed yet, so the minimum and tight sizes used here fall back to 1.
        setResizability(getDefaultResizability());
        // newNodeLabelUI can be overridden and runs from this constructor, before subclass fields
        // are initialized.
        setUI(newNodeLabelUI());
    }


    /**
     * Creates a UI delegate for this node label based on the current
     * look-and-feel. If users want to define their own look-and-feel, they
     * need to create a customized subclass of this class and override this
     * method.
     */
    protected TSENodeLabelUI newNodeLabelUI() {
        return new TSEDefaultNodeLabelUI();
    }


    /**
     * Returns the UI delegate for this node label.
     */
    public TSEObjectUI getUI() {
        return ui;
    }


    /**
     * Returns the UI delegate for this node label.
     */
    public TSENodeLabelUI getNodeLabelUI() {
        return ui;
    }


    /**
     * Makes the given UI delegate the current delegate of this node label.
     *
     * @param ui the new UI delegate of the node label.
     */
    public void setUI(TSEObjectUI ui) {
        // A delegate of any other type, or null, is ignored and the current one is kept.
        if (ui instanceof TSENodeLabelUI) {
            this.ui = (TSENodeLabelUI) ui;
            this.ui.setOwner(this);
        }
    }


    // javadoc inherited from TSGraphObject
    public void setTag(Object tag) {
        super.setTag(tag);

        // ui is null until the constructor's setUI call.
        if (ui != null) {
            ui.onTextChanged(getText());
        }
    }


    // javadoc inherited from TSGraphObject.
    public void onInsert(TSGraphObject ownerGraphObject) {
        super.onInsert(ownerGraphObject);

        if (getUI() != null) {
            getUI().onOwnerInserted();
        }
    }


    // javadoc inherited from TSGraphObject.
    public void onRemove(TSGraphObject ownerGraphObject) {
        // Deselection runs before the UI and super.onRemove handle the removal, so the label
        // leaves the graph's selection list through its current owner chain.
        setSelected(false);

        if (getUI() != null) {
            getUI().onOwnerRemoved();
        }

        super.onRemove(ownerGraphObject);
    }


    // javadoc inherited from TSGraphObject.
    public void onDiscard(TSGraphObject ownerGraphObject) {
        if (getUI() != null) {
            getUI().onOwnerDiscarded();
        }

        super.onDiscard(ownerGraphObject);
    }


    // javadoc inherited from TSESolidObject
    public void setSelected(boolean selected) {
        // Only a real change does any work, and only the false-to-true change adds to the graph's
        // selectedNodeLabelList, so the list never holds this label twice. Selecting needs
        // isViewable(); deselecting is always allowed.
        if (selected != this.selected && (!selected || isViewable())) {
            // The owner must be a TSENode that sits in a TSEGraph, or these casts throw
            // ClassCastException; a missing owner at either level throws IllegalStateException.
            TSENode ownerNode = (TSENode) getOwner();

            if (ownerNode == null) {
                throw new IllegalStateException("object has no owner");
            }

            TSEGraph ownerGraph = (TSEGraph) ownerNode.getOwner();

            if (ownerGraph == null) {
                throw new IllegalStateException("owner node has no " +
                                                "owner");
            }

            if (selected) {
                this.selected = true;
                ownerGraph.selectedNodeLabelList.add(this);
            } else {
                this.selected = false;
                ownerGraph.selectedNodeLabelList.remove(this);
            }
        }
    }


    // javadoc inherited from TSESolidObject
    public boolean isSelected() {
        return this.selected;
    }


    // javadoc inherited from TSESolidObject
    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }


    // javadoc inherited from TSESolidObject
    public boolean isDragged() {
        return this.dragged;
    }


    // Copies the resizability and a clone of the UI delegate from the given label.
    public void copy(Object obj) {
        super.copy(obj);

        TSENodeLabel src = (TSENodeLabel) obj;

        setResizability(src.getResizability());

        // the internal flag (0x1000000) is set while the UI is replaced
        boolean flag = (getResizability() & 0x1000000)
                       != 0;
        // Setting the internal flag goes through setResizability. Its resize() then keeps the
        // current local size, so the copied geometry is not refit while the cloned UI is
        // installed.
        setResizability(getResizability() | 0x1000000);
        setUI((TSENodeLabelUI) src.getUI().clone());

        // The flag is cleared only if the source did not carry it. Example: resizability 3 becomes
        // 0x1000003 during the swap and 3 again here. This last call also recomputes aspectRatio
        // from the current size and reapplies the fit rules.
        if (!flag) {
            setResizability(getResizability() &
                            ~0x1000000);
        }

        // These are set directly, not through setSelected, so the copy starts outside every
        // selection list and no graph list is touched.
        this.selected = false;
        this.dragged = false;
    }


    // javadoc inherited from TSEInspectable
    public void getInspectorPropertyIDs(List list) {
        list.add(NAME_ID);

        // UI IDs sit between the name and the geometry IDs.
        if (ui != null)
            ui.getInspectorPropertyIDs(list);

        // An internal label offers no resizability choice in the inspector.
        if ((getResizability() & 0x1000000) == 0) {
            list.add(RESIZABILITY_ID);
        }

        list.add(WIDTH_ID);
        list.add(HEIGHT_ID);
        list.add(X_CENTER_ID);
        list.add(Y_CENTER_ID);
    }


    // javadoc inherited from TSEInspectable
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
        if (id.equals(NAME_ID)) {
            return new TSEInspectorProperty(getText() == null ? "" : getText());
        } else {
            if (ui != null) {
                // The UI is asked first and can replace any property except NAME_ID.
                TSEInspectorProperty prop = ui.getInspectorProperty(id);

                if (prop != null) {
                    return prop;
                }
            }

            if (id.equals(RESIZABILITY_ID)) {
                TSEKeyValueInspectorProperty prop =
                    new ResizabilityInspectorProperty(this);
                // Bit 1 fits the width to the text, bit 2 fits the height, and bit 4 preserves the
                // aspect ratio. The values offered are 0, 3, 1, 2, 7 and 4; bit 8 is never offered
                // here.
                prop.put(NO_FIT_STRING, new Integer(0));
                prop.put(TIGHT_FIT_STRING,
                         new Integer(1 | 2));
                prop.put(TIGHT_WIDTH_STRING,
                         new Integer(1));
                prop.put(TIGHT_HEIGHT_STRING,
                         new Integer(2));
                prop.put(TIGHT_FIT_PRESERVE_ASPECT_STRING,
                         new Integer(1 | 2 | 4));
                prop.put(PRESERVE_ASPECT_STRING,
                         new Integer(4));
                return prop;
            } else if (id.equals(X_CENTER_ID)) {
                // Centers are limited to the range -999999 to 999999.
                return new TSENumericInspectorProperty(new Double(getLocalCenterX()),
                                                       new Double(-999999.0),
                                                       new Double(999999.0));
            } else if (id.equals(Y_CENTER_ID)) {
                return new TSENumericInspectorProperty(new Double(getLocalCenterY()),
                                                       new Double(-999999.0),
                                                       new Double(999999.0));
            } else if (id.equals(WIDTH_ID)) {
                int resizability = getResizability();

                // the width is editable only if it is neither internal nor fit to the text
                if ((resizability & 0x1000000) != 0 ||
                    (resizability &
                     1) != 0) {
                    // Read-only because adjustSize would replace any typed width with the current
                    // or tight width.
                    return new TSEInspectorProperty(new Double(getLocalWidth()), false);
                } else {
                    // Editable from the current minimum width up to 99999.
                    return new TSENumericInspectorProperty(new Double(getLocalWidth()),
                                                           new Double(getMinimumWidth()),
                                                           new Double(99999.0));
                }
            } else if (id.equals(HEIGHT_ID)) {
                int resizability = getResizability();

                // the height is editable only if it is neither internal nor fit to the text
                if ((resizability & 0x1000000) != 0 ||
                    (resizability &
                     2) != 0) {
                    // Read-only for the same reason as the width, using bit 2.
                    return new TSEInspectorProperty(new Double(getLocalHeight()), false);
                } else {
                    return new TSENumericInspectorProperty(new Double(getLocalHeight()),
                                                           new Double(getMinimumHeight()),
                                                           new Double(99999.0));
                }
            }

            return null;
        }
    }


    // javadoc inherited from TSEInspectable
    public int setInspectorProperty(TSEInspectorPropertyID id,
                                    TSEInspectorProperty property) {
        if (id.equals(NAME_ID)) {
            setText((String) property.getValue());
            return 2;
        } else {
            if (ui != null) {
                // A nonzero result from the UI ends handling; 0 means the UI did not handle this
                // ID.
                int result = ui.setInspectorProperty(id, property);

                if (result != 0) {
                    return result;
                }
            }

            // Only a property built by getInspectorProperty can commit. Any other property for
            // this ID falls through to return 0.
            if (id.equals(RESIZABILITY_ID) &&
                property instanceof ResizabilityInspectorProperty) {
                ((ResizabilityInspectorProperty) property).commit(this);
                return 2;
            } else if (id.equals(X_CENTER_ID)) {
                setLocalCenterX(((Double) property.getValue()).doubleValue());
                // Moves return 1; text, size and resizability changes return 2.
                return 1;
            } else if (id.equals(Y_CENTER_ID)) {
                setLocalCenterY(((Double) property.getValue()).doubleValue());
                return 1;
            } else if (id.equals(WIDTH_ID)) {
                setLocalWidth(((Double) property.getValue()).doubleValue());
                return 2;
            } else if (id.equals(HEIGHT_ID)) {
                setLocalHeight(((Double) property.getValue()).doubleValue());
                return 2;
            }

            return 0;
        }
    }


    // javadoc inherited from TSGraphObject
    public void internalWrite(TSGraphObjectTable objTable,
                              Writer w) throws IOException {
        super.internalWrite(objTable, w);
        // The resizability is written as the raw int, internal flag included, followed by the UI's
        // own output in braces.
        w.write("resize: " + getResizability() + "\n");
        w.write("ui:\n");
        w.write("{\n");
        getUI().write(objTable, w);
        w.write("}\n");
    }


    // javadoc inherited from TSGeometricObject
    public void assignSize(double width, double height) {
        // Every size assignment goes through adjustSize, so the resizability rules hold whichever
        // setter is used.
        TSConstSize size = adjustSize(width, height, null);
        super.assignSize(size.getWidth(), size.getHeight());
    }


    // javadoc inherited from TSGeometricObject
    public void assignBounds(double left, double bottom, double right,
                             double top) {
        TSConstRect rbounds = adjustBounds(left, bottom, right, top, null);
        super.assignBounds(rbounds.getLeft(), rbounds.getBottom(), rbounds.getRight(), rbounds.getTop());
    }


    // javadoc inherited from TSGeometricObject
    public TSRect adjustBounds(double left, double bottom, double right,
                               double top, TSRect rboundsReturn) {
        if (rboundsReturn == null) {
            rboundsReturn = new TSRect();
        }

        // The requested center is kept and only the size is adjusted. Example: bounds 0,0,10,4
        // with resizability 0 give a 10 by 4 rect centered at 5,2. With bit 1 set, the width
        // becomes the tight width, still centered at 5,2.
        rboundsReturn.setSize(adjustSize(right - left, top - bottom, null));
        rboundsReturn.setCenter((left + right) / 2.0d, (bottom + top) / 2.0d);

        return rboundsReturn;
    }


    /**
     * Takes the width and height passed in as parameters and factors in
     * resizability. The resizability is only taken into account if the node
     * label's resizability does not have the internal flag (0x1000000) set.
     *
     * @return the newly sized size. With the internal flag set, this is the
     *         current local width and height of the label.
     */
    public TSSize adjustSize(double widthChange, double heightChange,
                             TSSize sizeReturn) {
        double width;
        double height;
        int resizability = getResizability();

        // If the node label's resizability is internal then we just use the
        // height and width of the node label without changing anything.
        if ((resizability & 0x1000000) != 0) {
            width = getLocalWidth();
            height = getLocalHeight();
        } else {
            // If the node label's resizability is NOT internal,
            // begin boundary checking to make sure our resizability parameters are
            // not exceeded.
            double minWidth = getMinimumWidth();
            double minHeight = getMinimumHeight();
            double minAspectRatio = getAspectRatio();

            // Sets the width and height to the tight width and height if the
            // label needs to be fit to the text.
            if ((resizability & 1) != 0) {
                // A dimension fit to the text ignores the requested value.
                width = Math.max(minWidth, getTightWidth());
            } else {
                width = Math.max(minWidth, widthChange);
            }

            if ((resizability & 2) != 0) {
                height = Math.max(minHeight, getTightHeight());
            } else {
                height = Math.max(minHeight, heightChange);
            }

            // Begins to check the width and height changes based on the aspect
            // ratio criteria.
            if ((resizability & 4) != 0) {
                // with flag 8 the size shrinks to the aspect ratio, otherwise it grows
                if ((resizability & 8) !=
                    0) {
                    // Shrink: with aspect ratio 2 and a 10 by 8 request, 8*2 > 10, so the height
                    // drops to 5, giving 10 by 5.
                    if ((height * minAspectRatio) > width)
                        height = width / minAspectRatio;
                    else
                        width = height * minAspectRatio;
                } else {
                    // Grow: the same 10 by 8 request widens to 16 by 8.
                    if ((height * minAspectRatio) > width)
                        width = height * minAspectRatio;
                    else
                        height = width / minAspectRatio;
                }

                // When a minimum is hit, both sides are rescaled so the ratio holds. Example: 16
                // by 8 with a minimum width of 20 becomes 20 by 10.
                if (width < minWidth) {
                    height *= (minWidth / width);
                    width = minWidth;
                }

                if (height < minHeight) {
                    width *= (minHeight / height);
                    height = minHeight;
                }
            }
        }

        if (sizeReturn == null) {
            sizeReturn = new TSSize(width, height);
        } else {
            sizeReturn.setSize(width, height);
        }

        return sizeReturn;
    }


    /**
     * Returns the minimum width of the node label, at least 1.
     */
    public double getMinimumWidth() {
        // The floor of 1 keeps the width and height at least 1 before the aspect-ratio step.
        double min = 1.0;

        if (getUI() != null) {
            return Math.max(getNodeLabelUI().getMinimumWidth(), min);
        }

        return min;
    }


    /**
     * Returns the minimum height of the node label, at least 1.
     */
    public double getMinimumHeight() {
        double min = 1.0;

        if (getUI() != null) {
            return Math.max(getNodeLabelUI().getMinimumHeight(), min);
        }

        return min;
    }


    /**
     * Returns the width that fits the label content, at least the minimum width.
     */
    public double getTightWidth() {
        // Never below the minimum width, even when the UI reports less.
        if (getUI() != null) {
            return Math.max(getNodeLabelUI().getTightWidth(),
                            getMinimumWidth());
        }

        return getMinimumWidth();
    }


    /**
     * Returns the height that fits the label content, at least the minimum height.
     */
    public double getTightHeight() {
        if (getUI() != null) {
            return Math.max(getNodeLabelUI().getTightHeight(),
                            getMinimumHeight());
        }

        return getMinimumHeight();
    }


    /**
     * Reapplies the current local width and height so the resizability will
     * be taken into account.
     */
    public void resize() {
        setLocalSize(getLocalWidth(), getLocalHeight());
    }


    /**
     * Get the default resizability.
     */
    public int getDefaultResizability() {
        return 1 |
               2;
    }


    /**
     * Sets the resizability of the label. Calculated with boundary constraints
     * using the new resizability parameter.
     */
    public void setResizability(int resizability) {
        // The ratio is taken from the current size before the new flags apply, so preserving
        // aspect keeps the shape the label had at this call.
        aspectRatio = getLocalWidth() / getLocalHeight();
        this.resizability = resizability;
        resize();
    }


    /**
     * Returns the resizability of the node label.
     */
    public int getResizability() {
        return this.resizability;
    }


    /**
     * Sets the aspect ratio of the node label. Calculated with boundary
     * constraints using the new aspect ratio parameter.
     */
    public void setAspectRatio(double ratio) {
        aspectRatio = ratio;
        resize();
    }


    /**
     * Returns the aspect ratio of the node label.
     */
    public double getAspectRatio() {
        return aspectRatio;
    }

    /**
     * These initializers run before the static block below because they come first in the text.
     * The cached classes give each property ID its value type, which matches the casts in
     * setInspectorProperty.
     */
    static Class stringClass = null;
    static Class doubleClass = null;
    static Class integerClass = null;

    static Class loadClass(final String pClass) {
        try {
            return Class.forName(pClass);
        } catch (final ClassNotFoundException pCNFExc) {
            // A missing class surfaces as NoClassDefFoundError during class initialization.
            throw new NoClassDefFoundError(pCNFExc.getMessage());
        }
    }

    static {
        NAME_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Name"), stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
        X_CENTER_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("X_Center"), doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);
        Y_CENTER_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Y_Center"), doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);
        WIDTH_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Width"), doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);
        HEIGHT_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Height"), doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);
        RESIZABILITY_ID = new TSEInspectorPropertyID(TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Resizability"), integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
    }
}
