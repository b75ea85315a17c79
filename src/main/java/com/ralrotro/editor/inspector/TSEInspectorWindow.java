package com.ralrotro.editor.inspector;

import com.ralrotro.editor.TSEDockableDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/**
 * Frame where the inspector appears.
 */
public class TSEInspectorWindow extends TSEDockableDialog {
    /**
     * The inspector associated with this frame.
     */
    private TSEInspector inspector;

    /**
     * The default width for this frame.
     */
    public static int WIDTH = 250;

    /**
     * The default height for this frame.
     */
    public static int HEIGHT = 350;

    /**
     * The constructor. Assigns this frame's title to
     * the specified title parameter, and creates an
     * empty table.
     *
     * @param parent the parent
     * @param title the title
     * @param inspector the inspector
     */
    public TSEInspectorWindow(Frame parent, String title, TSEInspector inspector) {
        super(parent, title);

        // The inspector is required: its table and combo box are used immediately below.
        if (inspector == null) {
            throw new IllegalArgumentException();
        }

        this.inspector = inspector;

        // WIDTH and HEIGHT are public mutable statics, so changing them affects only windows
        // created afterwards. Subclasses can override getDefaultWidth and getDefaultHeight
        // instead.
        setBounds(0, 0, getDefaultWidth(), getDefaultHeight());

        JScrollPane scroller = new JScrollPane(this.inspector.getTable());
        JToolBar toolbar = new JToolBar();
        // This font is what the table copies onto every renderer and editor component.
        this.inspector.getTable().setFont(getDefaultFont());

        toolbar.setFloatable(false);
        toolbar.add(this.inspector.getComboBox());

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(scroller, BorderLayout.CENTER);
        // Matching the viewport to the table background keeps the empty area below the last row
        // the same colour as the rows.
        scroller.getViewport().setBackground(this.inspector.getTable().getBackground());

        // Hiding instead of disposing keeps the window and its inspector available to show again.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Gets the default font. This is used as the font for
     * inspectors.
     *
     * @return the default font
     */
    public Font getDefaultFont() {
        // A new Font is built on each call: plain 10-point Dialog.
        return new Font("Dialog", Font.PLAIN, 10);
    }

    /**
     * Gets the default width.
     *
     * @return the default width
     */
    public int getDefaultWidth() {
        return WIDTH;
    }

    /**
     * Gets the default height.
     *
     * @return the default height
     */
    public int getDefaultHeight() {
        return HEIGHT;
    }

    /**
     * The inspector frame is not focus traversable.
     *
     * @return <code>false</code>
     */
    public boolean isFocusTraversable() {
        return false;
    }

    /**
     * Gets this frame's inspector.
     *
     * @return the inspector
     */
    public TSEInspector getInspector() {
        return inspector;
    }
}
