package com.ralrotro.editor.overview;

import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEWindowInputState;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * The overview component, which shows a scaled-down version of another
 * {@link com.ralrotro.editor.TSEGraphWindow TSEGraphWindow}. The area currently visible in that window is
 * outlined in the overview, and the window can be panned and zoomed with the mouse from the overview.
 */
public class TSEOverviewComponent extends JComponent {
    /**
     * Default color of the bounds (rectangle showing the boundaries of the window).
     */
    public static final TSEColor BOUNDS_COLOR = new TSEColor(new Color(0x00,
            0x99, 0xff));

    /**
     * Defines no restriction for the view bounds.
     */
    public final static int NO_RESTRICTION = 0;

    /**
     * Defines restrictions to scroll range.
     */
    public final static int RESTRICT_TO_SCROLLRANGE = 1;

    /**
     * Defines restrictions to component.
     */
    public final static int RESTRICT_TO_COMPONENT = 2;

    /**
     * Rectangle in the overview show only marquee.
     */
    public final static int MARQUEE_STYLE_ONE = 1;

    /**
     * Rectangle in the overview shows the bounds of the window.
     */
    public final static int MARQUEE_STYLE_TWO = 2;

    /**
     * Reference to the overview window.
     */
    transient OverviewWindow overview;

    /**
     * Defines the restrictions for the view. Can assume values defined by
     * {@link #NO_RESTRICTION}, {@link #RESTRICT_TO_SCROLLRANGE},
     * {@link #RESTRICT_TO_COMPONENT}. The default is {@link #NO_RESTRICTION}.
     */
    int viewBoundRestriction;

    /**
     * Forces the overview to draw the background color when it is enabled.
     * Overview draws the background color by default.
     */
    boolean backgroundColorDrawn;

    /**
     * Forces the overview to draw the background image when it is enabled.
     * Overview draws the background image by default.
     */
    boolean backgroundImageDrawn;

    /**
     * Forces the overview to draw the selection state when it is enabled.
     * Overview does not draw the selection state by default.
     */
    boolean selectionStateDrawn;
    /**
     * Stores the display style of the view marquee, which can be either
     * <br>&nbsp;&nbsp;<b>1</b> : Rectangle in the overview shows only marquee, or
     * <br>&nbsp;&nbsp;<b>2</b> : Rectangle in the overview shows bounds of the window.
     */
    int marqueeDisplayStyle;

    /**
     * If this is set to false the state for the window is stopped. The default
     * value is true.
     *
     * @see TSEWindowInputState
     */
    boolean stateEnabled;

    /**
     * Constructs an overview component that displays a scaled-down version of
     * the given {@link com.ralrotro.editor.TSEGraphWindow TSEGraphWindow}.
     *
     * @param window Window to display.
     */
    public TSEOverviewComponent(TSEGraphWindow window) {
        // Every field is set before the OverviewWindow is built, because its constructor calls
        // attachWindow, which reads isStateEnabled() to decide whether to stop mouse input.
        this.setLayout(new BorderLayout());
        // The initial values come from overridable getDefault and ByDefault methods, so a subclass
        // can change them. Java runs those overrides here, before the subclass's own field
        // initializers.
        viewBoundRestriction = getDefaultViewBoundRestriction();
        backgroundColorDrawn = this.isBackgroundColorDrawnByDefault();
        backgroundImageDrawn = this.isBackgroundImageDrawnByDefault();
        selectionStateDrawn = this.isSelectionStateDrawnByDefault();
        marqueeDisplayStyle = getDefaultMarqueeDisplayStyle();
        // This must stay above the OverviewWindow creation. Otherwise attachWindow would read the
        // field while it still holds false and stop mouse input.
        stateEnabled = this.isStateEnabledByDefault();
        overview = new OverviewWindow(this, window);
        this.add(overview, BorderLayout.CENTER);
        // setBoundsColor repaints through overview, so it has to come after overview is assigned.
        // Called any earlier, it would throw a NullPointerException.
        setBoundsColor(getDefaultBoundsColor());
    }

    /**
     * Sets the restrictions on the view. Can assume values defined by
     * {@link #NO_RESTRICTION}, {@link #RESTRICT_TO_SCROLLRANGE},
     * {@link #RESTRICT_TO_COMPONENT}. The default is {@link #NO_RESTRICTION}.
     *
     * @param restriction Restriction setting to be used for the overview window.
     */
    public void setViewBoundRestriction(int restriction) {
        // The value is stored without checking. The pan state clamps for any value other than
        // NO_RESTRICTION, and it uses the source's work bounds only for RESTRICT_TO_SCROLLRANGE.
        // Every other value, including RESTRICT_TO_COMPONENT, limits the pan to the overview's
        // visible world bounds.
        this.viewBoundRestriction = restriction;
    }

    /**
     * Gets the restrictions on the view. Can assume values defined by
     * {@link #NO_RESTRICTION}, {@link #RESTRICT_TO_SCROLLRANGE},
     * {@link #RESTRICT_TO_COMPONENT}. The default is {@link #NO_RESTRICTION}.
     *
     * @return restriction Restriction value used for the overview window.
     */
    public int getViewBoundRestriction() {
        return this.viewBoundRestriction;
    }

    /**
     * Gets the default restriction set for the view, which is
     * {@link #NO_RESTRICTION}.
     *
     * @return Default restriction value for the overview window.
     */
    public int getDefaultViewBoundRestriction() {
        return NO_RESTRICTION;
    }

    /**
     * If set to <code>true</code> allows you to draw background color on the
     * overview. The default is true.
     *
     * @param enabled Flag to enable or disable the drawing of background color for this overview window.
     */
    public void setBackgroundColorDrawn(boolean enabled) {
        // Nothing is repainted here. OverviewWindow.drawGraph reads the flag on every draw, so the
        // change shows at the next redraw.
        backgroundColorDrawn = enabled;
    }

    /**
     * Gets the flag that indicates if background color is to be drawn on the
     * overview. The default is true.
     *
     * @return Flag indicating if background color should be drawn on the overview window.
     */
    public boolean isBackgroundColorDrawn() {
        return backgroundColorDrawn;
    }

    /**
     * Indicates whether background color display is enabled by default.
     *
     * @return Boolean flag with a value of <CODE>true</CODE> indicating that background color display is enabled
     * by default.
     */
    public boolean isBackgroundColorDrawnByDefault() {
        return true;
    }

    /**
     * If set to <code>true</code> allows you to draw background image on the
     * overview. The default is true.
     *
     * @param enabled Flag to enable or disable the drawing of background image for this overview window.
     */
    public void setBackgroundImageDrawn(boolean enabled) {
        backgroundImageDrawn = enabled;
    }

    /**
     * Gets the flag that indicates if background image is to be drawn on the
     * overview. <BR>The default is true.
     *
     * @return Flag indicating if background image should be drawn on the overview window.
     */
    public boolean isBackgroundImageDrawn() {
        return backgroundImageDrawn;
    }

    /**
     * Indicates whether background image display is enabled by default.
     *
     * @return Boolean flag with a value of <CODE>true</CODE> indicating that background image display is enabled
     * by default.
     */
    public boolean isBackgroundImageDrawnByDefault() {
        return true;
    }

    /**
     * If set to <CODE>true</CODE> allows you to draw selection state on the
     * overview. <BR>The default is false.
     *
     * @param enabled Flag to enable or disable the drawing of selection state for this overview window.
     */
    public void setSelectionStateDrawn(boolean enabled) {
        selectionStateDrawn = enabled;
    }

    /**
     * Gets the flag that indicates if selection state is to be drawn on the
     * overview. <BR>The default is false.
     *
     * @return Flag indicating if selection state should be drawn on the overview window.
     */
    public boolean isSelectionStateDrawn() {
        return selectionStateDrawn;
    }

    /**
     * Indicates whether selection state display is enabled by default.
     *
     * @return Boolean flag with a value of <CODE>false</CODE> indicating that selection state display is disabled
     * by default.
    */
    public boolean isSelectionStateDrawnByDefault() {
        return false;
    }

    /**
     * Sets the flag that indicates how the marquee, which is the rectangle
     * in the overview displaying the region being currently viewed, is set up.
     * It can assume values<br>
     * &nbsp;&nbsp;<b>MARQUEE_STYLE_ONE</b> : Rectangle in the overview shows
     * only marquee.<br>
     * &nbsp;&nbsp;<b>MARQUEE_STYLE_TWO</b> : Rectangle in the overview shows
     * view bounds of the window.<br>
     * The default is MARQUEE_STYLE_ONE.
     *
     * @param style Flag to determine display style of the marquee.
     */
    public void setMarqueeDisplayStyle(int style) {
        // The value is stored without checking. needsBoundsDraw treats every value other than
        // MARQUEE_STYLE_TWO as MARQUEE_STYLE_ONE.
        marqueeDisplayStyle = style;
    }

    /**
     * Returns the flag that indicates how the marquee, which is the rectangle
     * in the overview displaying the region being currently viewed, is set up.
     * It can assume values<br>
     * &nbsp;&nbsp;<b>MARQUEE_STYLE_ONE</b> : Rectangle in the overview shows
     * only marquee.<br>
     * &nbsp;&nbsp;<b>MARQUEE_STYLE_TWO</b> : Rectangle in the overview shows
     * view bounds of the window.<br>
     * The default is MARQUEE_STYLE_ONE.
     *
     * @return Flag to determine display style of the marquee.
     * @see #MARQUEE_STYLE_ONE
     * @see #MARQUEE_STYLE_TWO
     */
    public int getMarqueeDisplayStyle() {
        return this.marqueeDisplayStyle;
    }

    /**
     * Gets the default display style of the marquee, which is
     * {@link #MARQUEE_STYLE_ONE}.
     *
     * @return Default marquee display style.
     */
    public int getDefaultMarqueeDisplayStyle() {
        return MARQUEE_STYLE_ONE;
    }

    /**
     * Enables or disables the states associated with the window. To stop the
     * mouse input, we call the method <code>stopMouseInput()</code> on the
     * state and set the cursor to default cursor.
     *
     * @param enabled If <CODE>true</CODE> enables the state, otherwise it disables the state.
     * @see com.ralrotro.editor.TSEWindowInputState
     */
    public void setStateEnabled(boolean enabled) {
        // A call that does not change the flag returns at once, so mouse input is never started or
        // stopped twice in a row.
        if (stateEnabled != enabled) {
            stateEnabled = enabled;
        }
        else {
            return;
        }

        // overview is still null while the constructor runs. The flag is kept, and attachWindow
        // applies it once the window exists.
        if (overview == null) {
            return;
        }

        // This throws ClassCastException if the overview's default state is not a
        // TSEWindowInputState.
        TSEWindowInputState state
            = (TSEWindowInputState)overview.getDefaultState();

        if (this.stateEnabled) {
            state.startMouseInput();
        }
        else {
            // Once input stops, the cursor is reset as well, so an interaction cursor does not
            // stay on the disabled overview.
            state.stopMouseInput();
            state.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Returns the flag that indicates if the states associated with the window
     * is enabled or not.
     *
     * @return Returns <CODE>true</CODE> if the states of the window is enabled else, returns <CODE>false</CODE>.
     */
    public boolean isStateEnabled() {
        return stateEnabled;
    }

    /**
     * Indicates whether the states associated with the window are enabled by
     * default.
     *
     * @return Boolean flag with a value of <CODE>true</CODE> indicating that the states are enabled
     * by default.
     * @see com.ralrotro.editor.TSEWindowInputState
     */
    public boolean isStateEnabledByDefault() {
        return true;
    }

    /**
     * Sets the {@link com.ralrotro.editor.TSEGraphWindow TSEGraphWindow}
     * instance to be represented in the scaled-down copy.
     *
     * @param gw The {@link com.ralrotro.editor.TSEGraphWindow TSEGraphWindow} window.
     * @see com.ralrotro.editor.TSEGraphWindow
     */
    public void setGraphWindow(TSEGraphWindow gw) {
        // With null, switchWindow still stops listening to the current source but keeps it as the
        // source. getGraphWindow then keeps returning it, and the overview no longer follows its
        // changes.
        overview.switchWindow(gw);
    }

    /**
     * Return the {@link com.ralrotro.editor.TSEGraphWindow TSEGraphWindow} window.
     *
     * @return The {@link com.ralrotro.editor.TSEGraphWindow TSEGraphWindow} window instance contained in this component.
     * @see com.ralrotro.editor.TSEGraphWindow
     */
    public TSEGraphWindow getGraphWindow() {
        // This returns the last non-null window passed in, or the one given to the constructor.
        return overview.getSourceWindow();
    }

    /**
     * Forces the overview to fit into the window.
     *
     * @param preserveOrientation Flag passed on to the overview window's <code>fitInWindow</code>.
     */
    public void fitInWindow(boolean preserveOrientation) {
        overview.fitInWindow(preserveOrientation);
    }

    /**
     * Returns the overview window of this {@link TSEOverviewComponent} instance.
     *
     * @return The overview of this {@link TSEOverviewComponent} instance.
     */
    public JComponent getOverview() {
        return overview;
    }

    /**
     * Gets the color of the outline that hints the current viewing area of the
     * canvas.
     *
     * @return The color of the outline.
     * @see #BOUNDS_COLOR
     */
    public TSEColor getBoundsColor() {
        return boundsColor;
    }

    /**
     * Color of the outline that hints the current viewing area of the canvas.
     */
    TSEColor boundsColor;

    /**
     * Sets the color of the outline that hints the current viewing area of the
     * canvas.
     *
     * @param color The color of the outline.
     * @see #BOUNDS_COLOR
     */
    public void setBoundsColor(TSEColor color) {
        boundsColor = color;
        // The outline is repainted at once. This requires overview to be non-null, which holds
        // once the constructor has created it.
        overview.fastRepaint();
    }

    /**
     * Gets the default color of the outline that hints the current viewing
     * area of the canvas.
     *
     * @return Default color of the outline.
     * @see #BOUNDS_COLOR
     */
    public TSEColor getDefaultBoundsColor() {
        return BOUNDS_COLOR;
    }

}
