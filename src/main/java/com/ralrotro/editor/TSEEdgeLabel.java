package com.ralrotro.editor;

import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.editor.inspector.TSEInspectable;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorProperty;
import com.ralrotro.editor.inspector.TSENumericInspectorProperty;
import com.ralrotro.editor.ui.TSEDefaultEdgeLabelUI;
import com.ralrotro.editor.ui.TSEEdgeLabelUI;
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
 * This is the editor's class for edge labels. It extends the drawing model's edge label and implements
 * the TSESolidObject and TSEInspectable interfaces to handle selection and property editing of the labels.
 * <p>
 * Resizability flags: 1 = tight width, 2 = tight height, 4 = preserve aspect ratio,
 * 8 = shrink rather than grow when preserving the aspect ratio, 0x1000000 = resizing disabled.
 */
public class TSEEdgeLabel extends TSEdgeLabel implements TSESolidObject, TSEInspectable {
    /**
     * Inspector property ID for the label's name (its text).
     */
    public static TSEInspectorPropertyID NAME_ID =
            new TSEInspectorPropertyID(
                    TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Name"),
                    TSEEdgeLabel.stringClass == null ?
                            (TSEEdgeLabel.stringClass = loadClass("java.lang.String")) : TSEEdgeLabel.stringClass);
    /**
     * Inspector property ID for the x-coordinate of the center of the label.
     */
    public static TSEInspectorPropertyID X_CENTER_ID =
            new TSEInspectorPropertyID(
                    TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("X_Center"),
                    TSEEdgeLabel.doubleClass == null ?
                            (TSEEdgeLabel.doubleClass = loadClass("java.lang.Double")) : TSEEdgeLabel.doubleClass);
    /**
     * Inspector property ID for the y-coordinate of the center of the label.
     */
    public static TSEInspectorPropertyID Y_CENTER_ID =
            new TSEInspectorPropertyID(
                    TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Y_Center"),
                    TSEEdgeLabel.doubleClass == null ?
                            (TSEEdgeLabel.doubleClass = loadClass("java.lang.Double")) : TSEEdgeLabel.doubleClass);
    /**
     * Inspector property ID for the edge label's width.
     */
    public static TSEInspectorPropertyID WIDTH_ID =
            new TSEInspectorPropertyID(
                    TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Width"),
                    TSEEdgeLabel.doubleClass == null ?
                            (TSEEdgeLabel.doubleClass = loadClass("java.lang.Double")) : TSEEdgeLabel.doubleClass);
    /**
     * Inspector property ID for the edge label's height.
     */
    public static TSEInspectorPropertyID HEIGHT_ID =
            new TSEInspectorPropertyID(
                    TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Height"),
                    TSEEdgeLabel.doubleClass == null ?
                            (TSEEdgeLabel.doubleClass = loadClass("java.lang.Double")) : TSEEdgeLabel.doubleClass);
    /**
     * Inspector property ID for the resizability of the label.
     */
    public static TSEInspectorPropertyID RESIZABILITY_ID =
            new TSEInspectorPropertyID(
                    TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Resizability"),
                    TSEEdgeLabel.integerClass == null ?
                            (TSEEdgeLabel.integerClass = loadClass("java.lang.Integer")) : TSEEdgeLabel.integerClass);
    /**
     * These localized strings are used as keys of the resizability choice map, so they must differ
     * from each other; a duplicate would overwrite an earlier choice.
     */
    public static final
    String NO_FIT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("No_Fit");
    public static final
    String TIGHT_FIT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Tight_Fit");
    public static final
    String TIGHT_WIDTH_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Tight_Width");
    public static final
    String TIGHT_HEIGHT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Tight_Height");
    public static final
    String TIGHT_FIT_PRESERVE_ASPECT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(
                    "Tight_Fit_Preserve_Aspect");
    public static final
    String PRESERVE_ASPECT_STRING =
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Preserve_Aspect");
    TSEEdgeLabelUI edgeLabelUI;
    boolean selected;
    boolean dragged;
    /**
     * Width divided by height. It is recomputed from the current size on every setResizability
     * call.
     */
    double aspectRatio;
    /**
     * Bit set of the flags listed in the class comment.
     */
    int resizability;
    /**
     * These class fields have no initializers, so the values stored while the property IDs above
     * are built are not overwritten when static initialization reaches these lines.
     */
    static Class stringClass;
    static Class doubleClass;
    static Class integerClass;

    /**
     * Default constructor that creates an edge label without an owner.
     */
    protected TSEEdgeLabel() {
        super();
        initialize();
    }

    /**
     * Constructs an edge label to be owned by the specified owner.
     */
    protected TSEEdgeLabel(TSGraphObject o) {
        super(o);
        initialize();
    }

    /**
     * The criterion is set before any UI exists, so during this call the minimum and tight sizes
     * fall back to 1; the aspect ratio is taken from whatever size the base constructor left.
     */
    private void initialize() {
        setResizability(getDefaultResizability());
        // newEdgeLabelUI() runs from the constructor, so an override executes before the
        // subclass's own field initializers have run.
        setUI(newEdgeLabelUI());
    }

    /**
     * Used to create an instance of the UI associated with edge labels.
     */
    protected TSEEdgeLabelUI newEdgeLabelUI() {
        return new TSEDefaultEdgeLabelUI();
    }

    /**
     * Used to specify the UI associated with edge labels.
     */
    public void setUI(TSEObjectUI ui) {
        // Anything that is not a TSEEdgeLabelUI, including null, is ignored, so the current UI can
        // never be cleared through this method.
        if (ui instanceof TSEEdgeLabelUI) {
            edgeLabelUI = (TSEEdgeLabelUI) ui;
            edgeLabelUI.setOwner(this);
        }
    }

    /**
     * Used to retrieve the UI associated with edge labels.
     */
    public TSEObjectUI getUI() {
        return edgeLabelUI;
    }

    /**
     * Retrieves the UI associated with the edge label.  Use this method to avoid the necessity
     * of having to cast the generic getUI() method's returned value to TSEEdgeLabelUI.
     *
     * @return The <code>TSEEdgeLabelUI</code> associated with this edge label.
     */
    public TSEEdgeLabelUI getEdgeLabelUI() {
        return edgeLabelUI;
    }

    /**
     * Overrides the default implementation to notify the UI of the text change when the tag property
     * is set.
     */
    public void setTag(Object o) {
        // The UI is notified after the base call, so it receives the text as it reads after the
        // change.
        super.setTag(o);
        if (edgeLabelUI != null) {
            edgeLabelUI.onTextChanged(getText());
        }
    }

    /**
     * Overrides the default implementation to notify the UI when this edge label
     * is inserted.
     */
    public void onInsert(TSGraphObject parent) {
        super.onInsert(parent);
        if (getUI() != null) {
            getUI().onOwnerInserted();
        }
    }

    /**
     * Overrides the default implementation to deselect the label and notify the UI when this edge label
     * is removed.
     */
    public void onRemove(TSGraphObject parent) {
        // Deselection walks from the owner edge to its graph and throws without them, so it runs
        // before the base removal handling.
        setSelected(false);
        if (getUI() != null) {
            getUI().onOwnerRemoved();
        }
        super.onRemove(parent);
    }

    /**
     * Overrides the default implementation to notify the UI when this edge label
     * is discarded.
     */
    public void onDiscard(TSGraphObject eventSource) {
        if (getUI() != null) {
            getUI().onOwnerDiscarded();
        }
        super.onDiscard(eventSource);
    }

    /**
     * Implements the TSESolidObject interface. This method marks the edge label as selected in
     * the editor instance.
     *
     * @param newSelected Whether the label is to be selected in the editor instance.
     */
    public void setSelected(boolean newSelected) {
        // An unchanged state returns early, which keeps the label from being added to the graph's
        // selected list twice. Only selecting is refused for a label that is not viewable;
        // deselecting always proceeds.
        if (newSelected == selected || (newSelected && !isViewable())) {
            return;
        }
        // The owner must be a TSEEdge owned by a TSEGraph; any other type fails with
        // ClassCastException.
        TSEEdge edge = (TSEEdge) getOwner();
        if (edge == null) {
            throw new IllegalStateException("object has no owner");
        }
        TSEGraph theGraph = (TSEGraph) edge.getOwner();
        if (theGraph == null) {
            throw new IllegalStateException("owner edge has no owner");
        }
        // The flag and membership in the graph's selectedEdgeLabelList always change together.
        if (newSelected) {
            selected = true;
            theGraph.selectedEdgeLabelList.add(this);
        } else {
            selected = false;
            theGraph.selectedEdgeLabelList.remove(this);
        }
    }

    /**
     * Implements the TSESolidObject interface. The method returns true if the label is currently selected in
     * the editor instance, false if the label is not in a selected state.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Implements the TSESolidObject interface. This method sets whether the edge label is being dragged.
     *
     * @param newDragState <code>true</code> to specify that the label is being dragged;
     *                     <code>false</code> to mean otherwise.
     */
    public void setDragged(boolean newDragState) {
        dragged = newDragState;
    }

    /**
     * Implements the TSESolidObject interface. This method returns whether or not the edge label has been dragged.
     */
    public boolean isDragged() {
        return dragged;
    }

    /**
     * Overrides the default implementation to copy the resizability and a clone of the UI
     * of the given edge label.
     */
    public void copy(Object o) {
        super.copy(o);
        // The source must be a TSEEdgeLabel with a non-null UI.
        TSEEdgeLabel copiedEdgeLabel = (TSEEdgeLabel) o;
        setResizability(copiedEdgeLabel.getResizability());
        // Records whether the source had resizing disabled, so the bit is cleared afterwards only
        // if it was not set originally.
        boolean disableResize = (getResizability() & 0x1000000) != 0;
        // While the cloned UI is attached, adjustSize returns the current size, so any size
        // assignment through assignSize or assignBounds keeps the copied size.
        setResizability(getResizability() | 0x1000000);
        setUI((TSEEdgeLabelUI) copiedEdgeLabel.getUI().clone());
        if (!disableResize) {
            setResizability(getResizability() & ~0x1000000);
        }
        // Selection and drag state are never copied; a copy starts unselected and not dragged.
        selected = false;
        dragged = false;
    }

    /**
     * <p> Implements the {@link TSEInspectable}
     * interface to fill the {@link TSEInspectorPropertyID} list: <br>
     * <pre>
     * <code>NAME_ID</code>
     * the IDs supplied by the label's UI
     * <code>RESIZABILITY_ID</code> (only if resizing is not disabled)
     * <code>WIDTH_ID</code>
     * <code>HEIGHT_ID</code>
     * <code>X_CENTER_ID</code>
     * <code>Y_CENTER_ID</code>
     * </pre>
     */
    public void getInspectorPropertyIDs(List inspectorPropertyList) {
        // The name is always listed first and the UI's IDs next. The resizability choice is left
        // out when bit 0x1000000 is set.
        inspectorPropertyList.add(NAME_ID);
        if (edgeLabelUI != null) {
            edgeLabelUI.getInspectorPropertyIDs(inspectorPropertyList);
        }
        if ((getResizability() & 0x1000000) == 0) {
            inspectorPropertyList.add(RESIZABILITY_ID);
        }
        inspectorPropertyList.add(WIDTH_ID);
        inspectorPropertyList.add(HEIGHT_ID);
        inspectorPropertyList.add(X_CENTER_ID);
        inspectorPropertyList.add(Y_CENTER_ID);
    }

    /**
     * <p>
     * Implements the {@link TSEInspectable}
     * interface. It is used to retrieve the corresponding <code>TSEInspectorProperty</code> objects to display:
     * <ul>
     * <li>If {@link #NAME_ID} is passed in, then the label's text is returned.</li>
     * <li>Otherwise the label's UI is asked first for the property.</li>
     * <li>If {@link #RESIZABILITY_ID} is passed in, then the label's resizability is returned as
     * a choice among NO_FIT_STRING, TIGHT_FIT_STRING, TIGHT_WIDTH_STRING, TIGHT_HEIGHT_STRING,
     * TIGHT_FIT_PRESERVE_ASPECT_STRING and PRESERVE_ASPECT_STRING.</li>
     * <li>If {@link #WIDTH_ID} or {@link #HEIGHT_ID} is passed in, then the label's width or height
     * is returned; it is read-only if resizing is disabled or the dimension is tight fitting.</li>
     * <li>If {@link #X_CENTER_ID} or {@link #Y_CENTER_ID} is passed in, then the x- or y-coordinate
     * of the center of the label is returned.</li>
     * </ul>
     */
    public TSEInspectorProperty getInspectorProperty(
            TSEInspectorPropertyID inspectorPropertyID) {
        // The name is resolved before the UI is consulted, so a UI cannot override it, though it
        // can override every other ID.
        if (inspectorPropertyID.equals(NAME_ID)) {
            return new TSEInspectorProperty(getText() == null ? "" : getText());
        } else if (edgeLabelUI != null) {
            TSEInspectorProperty property =
                    edgeLabelUI.getInspectorProperty(inspectorPropertyID);
            if (property != null) {
                return property;
            }
        }
        if (inspectorPropertyID.equals(RESIZABILITY_ID)) {
            TSEKeyValueInspectorProperty keyValueProperty =
                    new ResizabilityProperty(this);
            // The values combine the flag bits, for example tight fit = 1 | 2 = 3 and tight fit
            // with preserved aspect = 1 | 2 | 4 = 7. Flag 8 and the disabled bit are not offered
            // as choices.
            keyValueProperty.put(NO_FIT_STRING, new Integer(0));
            keyValueProperty.put(
                    TIGHT_FIT_STRING, new Integer(1 | 2));
            keyValueProperty.put(TIGHT_WIDTH_STRING, new Integer(1));
            keyValueProperty.put(TIGHT_HEIGHT_STRING, new Integer(2));
            keyValueProperty.put(
                    TIGHT_FIT_PRESERVE_ASPECT_STRING,
                    new Integer(1 | 2 | 4));
            keyValueProperty.put(
                    PRESERVE_ASPECT_STRING, new Integer(4));
            return keyValueProperty;
        } else if (inspectorPropertyID.equals(X_CENTER_ID)) {
            // Centers are edited within -999999 to 999999.
            return new TSENumericInspectorProperty(new Double(getLocalCenterX()),
                    new Double(-999999), new Double(999999));
        } else if (inspectorPropertyID.equals(Y_CENTER_ID)) {
            return new TSENumericInspectorProperty(new Double(getLocalCenterY()),
                    new Double(-999999), new Double(999999));
        } else if (inspectorPropertyID.equals(WIDTH_ID)) {
            int resizability = getResizability();
            // A dimension is read-only when resizing is disabled or that dimension is tight,
            // because adjustSize would replace any typed value anyway.
            if ((resizability & 0x1000000) != 0 ||
                    (resizability & 1) != 0) {
                return new TSEInspectorProperty(new Double(getLocalWidth()), false);
            }
            // Width is edited between the label's minimum and 99999.
            return new TSENumericInspectorProperty(new Double(getLocalWidth()),
                    new Double(getMinimumWidth()), new Double(99999));
        } else if (inspectorPropertyID.equals(HEIGHT_ID)) {
            int resizability = getResizability();
            if ((resizability & 0x1000000) != 0 ||
                    (resizability & 2) != 0) {
                return new TSEInspectorProperty(new Double(getLocalHeight()), false);
            }
            return new TSENumericInspectorProperty(new Double(getLocalHeight()),
                    new Double(getMinimumHeight()), new Double(99999));
        }
        return null;
    }

    /**
     * <p>Implements the {@link TSEInspectable}
     * interface. It is used to update the corresponding edge label's properties to the property values that
     * have been passed in. The label's UI is asked first. The method returns a nonzero change code
     * if the property was handled, and <code>0</code> otherwise.</p>
     */
    public int setInspectorProperty(TSEInspectorPropertyID inspectorPropertyID,
                                    TSEInspectorProperty inspector) {
        // Position changes return 1. Changes that can affect text or size return 2. Unhandled IDs
        // return 0.
        if (inspectorPropertyID.equals(NAME_ID)) {
            setText((String) inspector.getValue());
            return 2;
        } else if (edgeLabelUI != null) {
            int changed = edgeLabelUI.setInspectorProperty(inspectorPropertyID, inspector);
            if (changed != 0) {
                return changed;
            }
        }
        // The resizability value is committed only from a ResizabilityProperty; any other
        // inspector for this ID matches no branch and yields 0.
        if (inspectorPropertyID.equals(RESIZABILITY_ID) &&
                inspector instanceof ResizabilityProperty) {
            ((ResizabilityProperty) inspector).commit(this);
            return 2;
        } else if (inspectorPropertyID.equals(X_CENTER_ID)) {
            // The value must be a Double, otherwise a ClassCastException is thrown.
            setLocalCenterX(((Double) inspector.getValue()).doubleValue());
            return 1;
        } else if (inspectorPropertyID.equals(Y_CENTER_ID)) {
            setLocalCenterY(((Double) inspector.getValue()).doubleValue());
            return 1;
        } else if (inspectorPropertyID.equals(WIDTH_ID)) {
            setLocalWidth(((Double) inspector.getValue()).doubleValue());
            return 2;
        } else if (inspectorPropertyID.equals(HEIGHT_ID)) {
            setLocalHeight(((Double) inspector.getValue()).doubleValue());
            return 2;
        }
        return 0;
    }

    /**
     * Overrides the default implementation to also write the resizability and the UI.
     */
    public void internalWrite(TSGraphObjectTable graphObjectTable, Writer out)
            throws IOException {
        super.internalWrite(graphObjectTable, out);
        // The criterion is written in decimal. The default is "resize: 3", and tight fit with
        // resizing disabled is 0x1000000 + 3 = 16777219.
        out.write("resize: " + getResizability() + "\n");
        out.write("ui:\n");
        out.write("{\n");
        // Requires a non-null UI.
        getUI().write(graphObjectTable, out);
        out.write("}\n");
    }

    /**
     * Overrides the default implementation to assign size to an edge label according to
     * the label's resizing criterion.
     */
    public void assignSize(double width, double height) {
        TSConstSize size = adjustSize(width, height, null);
        super.assignSize(size.getWidth(), size.getHeight());
    }

    /**
     * Overrides the default implementation to assign bounds to an edge label according to
     * the label's resizing criterion.
     */
    public void assignBounds(double left, double bottom, double right, double top) {
        // The center of the requested bounds is kept. For example (0, 0, 10, 4) keeps the center
        // at (5, 2) while its size is adjusted.
        TSConstRect bounds = adjustBounds(left, bottom, right, top, null);
        super.assignBounds(
                bounds.getLeft(), bounds.getBottom(), bounds.getRight(), bounds.getTop());
    }

    /**
     * Adjusts bounds according to the resizing criterion. Consistently with
     * {@link #adjustSize(double,double,com.ralrotro.util.TSSize)},
     * the size passed in may be adjusted for aspect ratio and minimal size.
     *
     * @param left   Left coordinate of the bounds.
     * @param bottom Bottom coordinate of the bounds.
     * @param right  Right coordinate of the bounds.
     * @param top    Top coordinate of the bounds.
     * @param result Optional argument which, if specified, receives the result. If not specified,
     *               the routine creates a new TSRect instance.
     * @return Resulting bounds.
     */
    public TSRect adjustBounds(double left, double bottom, double right,
                               double top, TSRect result) {
        if (result == null) {
            result = new TSRect();
        }
        result.setSize(
                adjustSize(right - left, top - bottom, null));
        result.setCenter((left + right) / 2, (bottom + top) / 2);
        return result;
    }

    /**
     * Adjusts a specified size according to the resizing criterion and
     * minimal size of the label resulting from the label's UI. The adjustment occurs so:
     * <ul>
     * <li>If resizing is disabled, then the result is the label's current size.</li>
     * <li>If the tight width flag is set, then the resulting width is the label's tight fitting width.</li>
     * <li>If the tight height flag is set, then the resulting height is the label's tight fitting height.</li>
     * <li>Otherwise each dimension is at least the label's minimal size.</li>
     * </ul>
     * If the resizing criterion requires the aspect ratio to be preserved, then the label's aspect ratio
     * is applied to the adjusted size, and if the result does not meet the minimal size of the label,
     * it is scaled up to the minimal size while preserving its aspect ratio.
     *
     * @param width  Starting width to use for adjustments.
     * @param height Starting height to use for adjustments.
     * @param result Optional argument which, if specified, receives the result. If not specified,
     *               the routine creates a new TSSize instance.
     * @return Resulting size.
     */
    public TSSize adjustSize(double width, double height, TSSize result) {
        // With resizing disabled the requested size is ignored entirely, and no minimum is
        // applied.
        double nwidth = width;
        double nheight = height;
        int resizability = getResizability();
        if ((resizability & 0x1000000) != 0) {
            nwidth = getLocalWidth();
            nheight = getLocalHeight();
        } else {
            double minWidth = getMinimumWidth();
            double minHeight = getMinimumHeight();
            double aspectRatio = getAspectRatio();
            // Tight dimensions are fixed before aspect preservation, so preserving the aspect
            // ratio can still change a tight dimension.
            if ((resizability & 1) != 0) {
                nwidth = Math.max(minWidth, getTightWidth());
            } else {
                nwidth = Math.max(minWidth, width);
            }
            if ((resizability & 2) != 0) {
                nheight = Math.max(minHeight, getTightHeight());
            } else {
                nheight = Math.max(minHeight, height);
            }
            // Flag 8 has an effect only together with flag 4. With ratio 2 and 10 x 10 requested,
            // growing gives 20 x 10 and shrinking gives 10 x 5.
            if ((resizability & 4) != 0) {
                if ((resizability & 8) != 0) {
                    if (nheight * aspectRatio > nwidth) {
                        nheight = nwidth / aspectRatio;
                    } else {
                        nwidth = nheight * aspectRatio;
                    }
                } else {
                    if (nheight * aspectRatio > nwidth) {
                        nwidth = nheight * aspectRatio;
                    } else {
                        nheight = nwidth / aspectRatio;
                    }
                }
                // The scale-ups keep the ratio. For example 10 x 5 with a minimum height of 8
                // becomes 16 x 8. After both checks each dimension meets its minimum.
                if (nwidth < minWidth) {
                    nheight *= minWidth / nwidth;
                    nwidth = minWidth;
                }
                if (nheight < minHeight) {
                    nwidth *= minHeight / nheight;
                    nheight = minHeight;
                }
            }
        }
        if (result == null) {
            result = new TSSize(nwidth, nheight);
        } else {
            result.setSize(nwidth, nheight);
        }
        return result;
    }

    /**
     * Sets the label's resizing criterion. The aspect ratio is computed according to
     * the current size of the label.
     *
     * @param mode The label's new resizing criterion.
     */
    public void setResizability(int mode) {
        // With a zero height the quotient follows double arithmetic (infinite or NaN) instead of
        // throwing.
        aspectRatio = getLocalWidth() / getLocalHeight();
        resizability = mode;
        resize();
    }

    /**
     * Returns the label's resizing criterion.
     */
    public int getResizability() {
        return resizability;
    }

    /**
     * Sets the aspect ratio of the edge label. The aspect ratio is used to adjust
     * sizes according to the resizing criterion of the edge label.
     *
     * @param ratio Aspect ratio (width/height) to set this label to.
     */
    public void setAspectRatio(double ratio) {
        aspectRatio = ratio;
        resize();
    }

    /**
     * Returns the aspect ratio of the edge label in the form of a width/height ratio.
     */
    public double getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Returns the minimal width the edge label requires while also enforcing a minimum
     * width of 1.0.
     */
    public double getMinimumWidth() {
        // The floor of 1 holds even with no UI, so untight dimensions are never below 1.
        double result = 1;
        if (getUI() != null) {
            result = Math.max(getEdgeLabelUI().getMinimumWidth(), result);
        }
        return result;
    }

    /**
     * Returns the minimal height the edge label requires while also enforcing a minimum
     * height of 1.0.
     */
    public double getMinimumHeight() {
        double result = 1;
        if (getUI() != null) {
            result = Math.max(getEdgeLabelUI().getMinimumHeight(), result);
        }
        return result;
    }

    /**
     * Returns a tight fitting width for the edge label that depends on the label's UI.
     */
    public double getTightWidth() {
        // A tight size is never smaller than the minimum size.
        if (getUI() != null) {
            return Math.max(getEdgeLabelUI().getTightWidth(), getMinimumWidth());
        }
        return getMinimumWidth();
    }

    /**
     * Returns a tight fitting height for the edge label that depends on the label's UI.
     */
    public double getTightHeight() {
        if (getUI() != null) {
            return Math.max(getEdgeLabelUI().getTightHeight(), getMinimumHeight());
        }
        return getMinimumHeight();
    }

    /**
     * This method is a hook called to notify that the object needs to resize
     * itself. The default behaviour is to re-assign the current size.
     */
    public void resize() {
        // Called after the criterion or aspect ratio changes, so the current size is set again
        // under the new settings.
        setLocalSize(getLocalWidth(), getLocalHeight());
    }

    /**
     * Returns the default resizability mode: tight width and tight height.
     */
    public int getDefaultResizability() {
        // Tight width and tight height, 1 | 2 = 3.
        return 1 | 2;
    }

    /**
     * Turns the checked ClassNotFoundException into an error so the static field initializers
     * above need no try block.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
