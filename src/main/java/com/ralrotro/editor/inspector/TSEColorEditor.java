package com.ralrotro.editor.inspector;

import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEResourceBundleWrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * Class implements a custom cell editor for color properties.
 *
 */
public class TSEColorEditor extends DefaultCellEditor implements ActionListener, MouseListener
{
    /**
     * Holds the value returned by getCellEditorValue: null until a cell is edited, then the cell's
     * TSEColor or the color confirmed with OK.
     */
    TSEColor currentColor;
    DefaultTableCellRenderer renderer;
    Component rootPane;
    JColorChooser colorChooser;
    /**
     * 
     * Constructs a TSEColorEditor object with the default parameters.
     */
    public TSEColorEditor()
    {
        // The text field only satisfies the DefaultCellEditor constructor;
        // getTableCellEditorComponent returns the renderer as the editor instead.
        super(new JTextField());

        // Sets the chooser's sample text only when the look and feel defines none, so an existing
        // value is kept.
        if(UIManager.getString("ColorChooser.sampleText") == null) {
            UIManager.put("ColorChooser.sampleText", TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Sample_Text__Sample_Text"));
        }

        colorChooser = new JColorChooser();
        renderer = new TSEColorRenderer();
        // The renderer is also the editor component, so a click on the editing cell reaches
        // mouseReleased and opens the chooser.
        renderer.addMouseListener(this);
    }

    /**
     * Stores the chosen color when the dialog is confirmed, otherwise
     * cancels editing.
     * @param e the action event.
     */
    public void actionPerformed(ActionEvent e) 
    {
        if ((e.getActionCommand() == "OK"))
        {
            // Wrapping in TSEColor keeps the editor value the same type that
            // getTableCellEditorComponent casts incoming values to.
            currentColor = new TSEColor(colorChooser.getColor());
            stopCellEditing();

        }
        else
        {
            // Any other command, such as Cancel, ends editing without storing the chooser's color.
            cancelCellEditing();
        }
    }
    /**
     * 
     * This method implements MouseListener.mouseClicked(MouseEvent e) with
     * a null body.
     * @param e The broadcasted Mouse Event.
     */
    public void mouseClicked(MouseEvent e){}
    /**
     * 
     * This method implements MouseListener.mouseEntered(MouseEvent e) with
     * a null body.
     * @param e The broadcasted Mouse Event.
     */
    public void mouseEntered(MouseEvent e){}
    /**
     * 
     * This method implements MouseListener.mouseExited(MouseEvent e) with
     * a null body.
     * @param e The broadcasted Mouse Event.
     */
    public void mouseExited(MouseEvent e){}
    /**
     * 
     * This method implements MouseListener.mousePressed(MouseEvent e) with
     * a null body.
     * @param e The broadcasted Mouse Event.
     */
    public void mousePressed(MouseEvent e){}
    /**
     * 
     * This method implements MouseListener.mouseReleased(MouseEvent e).
     * @param e The broadcasted Mouse Event.
     */
    public void mouseReleased(MouseEvent e)
    {
        if (e.getSource() == renderer)
        {
            // This editor is both the OK and the cancel listener, so actionPerformed handles both
            // buttons of the modal dialog.
            JDialog dialog =  JColorChooser.createDialog(rootPane, TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Choose_Color"), true, colorChooser, this, this);
            dialog.show();

            return;
        }
    }
    /** 
     * 
     * Returns the property editor value.
     */
    public Object getCellEditorValue()
    {
        return currentColor;
    }
    /** 
     *
     * Sets the property editor value.
     * @param table the current JTable.
     * @param value the cell data stored at the given row and column.
     * @param isSelected Flag indicating whether the specified cell is selected.
     * @param row the current row index.
     * @param column the current column index.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column )
    {
        // The value must be a TSEColor or null; any other type throws ClassCastException.
        currentColor = (TSEColor)value;

        if (currentColor != null && currentColor.getColor() != null)
        {
            colorChooser.setColor(currentColor.getColor());
        }
        else
        {
            // With no color, the chooser starts at white while currentColor stays null until OK is
            // pressed.
            colorChooser.setColor(Color.white);
        }
        if (table instanceof TSEInspectorTable)
        {
            // Only an inspector table supplies a window to place the dialog over; other tables get
            // a null owner.
            rootPane = SwingUtilities.getRootPane(((TSEInspectorTable)table).getInspector().getParentWindow());
        }
        else
        {
            rootPane = null;
        }
        return renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);

    }
}
