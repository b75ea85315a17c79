package com.ralrotro.editor.inspector;

import com.ralrotro.util.TSFileChooser;
import com.ralrotro.util.TSSystem;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class provides a custom editor for the input filenames associated with
 * the filename inspector property.
 *
 */
public class TSEFilenameInspectorPropertyEditor extends DefaultCellEditor implements ActionListener, MouseListener
{
    
    // Swing components used by this class.
    TSFileChooser fileChooser;
    DefaultTableCellRenderer renderer;
    Component parentComponent;
    
    // Current file path selected by GUI in the table cell.
    String selectedPath;
    
    /**
     * Constructs a file editor.
     */
    protected TSEFilenameInspectorPropertyEditor()
    {
        super(new JTextField());
        
        // Without file read access no chooser is created; every later use is guarded, so clicks do
        // nothing and selectedPath is never set.
        if (TSSystem.hasFileReadAccess())
        {
            fileChooser = new TSFileChooser();
            // Both approve and cancel reach actionPerformed through this listener.
            fileChooser.addActionListener(this);
        }
        
        renderer = new TSETextRenderer();
        renderer.addMouseListener(this);
    }
    
    /**
     * Notifies this object that a file has been selected by the default file
     * chooser.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Only an approved selection stores a path; any other command cancels editing and the
        // stored path is not read.
        if (fileChooser != null &&
            e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION))
        {
            // Set the current file path selected by the file
            //   chooser.
            selectedPath = fileChooser.getSelectedFile().getPath();
            stopCellEditing();
        }
        else
        {
            cancelCellEditing();
        }
    }
    
    /**
     * This method implements {@link MouseListener#mouseClicked(MouseEvent)}
     * with a null body.
     * @param e The broadcasted Mouse Event.
     */
    public void mouseClicked(MouseEvent e){}
    
    /**
     * This method implements {@link MouseListener#mouseEntered(MouseEvent)}
     * with a null body.
     * @param e The broadcasted Mouse Event.
     */
    public void mouseEntered(MouseEvent e){}
    
    /**
     * This method implements {@link MouseListener#mouseExited(MouseEvent)}
     * with a null body.
     * @param e The broadcasted Mouse Event.
     */
    public void mouseExited(MouseEvent e){}
    
    /**
     * This method implements {@link MouseListener#mousePressed(MouseEvent)}
     * with a null body.
     * @param e The broadcasted Mouse Event.
     */
    public void mousePressed(MouseEvent e){}
    
    /**
     * Implements <code>MouseListener.mouseReleased</code> to display a
     * file open dialog that allows the user to choose a file.
     * @param e The broadcasted Mouse Event.
     */
    public void mouseReleased(MouseEvent e)
    {
        if (fileChooser != null && e.getSource() == renderer)
        {
            // The chosen file arrives through actionPerformed rather than this call's return
            // value.
            fileChooser.showOpenDialog(parentComponent);
        }
    }
    
    /**
     * Gets the file name selected by this editor.
     * @return The selected file name.
     */
    public Object getCellEditorValue()
    {
        return selectedPath;
    }
    
    /**
     * Returns a text cell renderer with specific attributes set.
     * @return The cell renderer.
     */
    public Component getTableCellEditorComponent(
            JTable table,
            Object value,
            boolean isSelected,
            int row, int column)
    {
        // Set the currently selected value as the initially
        //   selected file in the file dialog.
        if (fileChooser != null)
        {
            // Set the current path selected by the inspector, if any.
            selectedPath = (String)value;
            
            // The chooser is shared by all cells, so filters from an earlier cell are cleared and
            // the accept-all filter removed for it is restored.
            fileChooser.resetChoosableFileFilters();

            if (table instanceof TSEInspectorTable)
            {
                TSEInspectorProperty tableProp =
                    ((TSEInspectorTable)table).getProperty(row);
                
                // If the table property associated with this cell is
                //   a filename property, determine if any additional filter
                //   were specified and add it to the file chooser.
                if (tableProp instanceof TSEFilenameInspectorProperty)
                {
                    Iterator iter = ((TSEFilenameInspectorProperty)
                            tableProp).getFilters().iterator();
                    // The accept-all filter is removed only when the property supplies at least
                    // one filter; with none, all files stay visible.
                    if (iter.hasNext())
                    {
                        fileChooser.removeChoosableFileFilter(
                                fileChooser.getAcceptAllFileFilter());
                    }
                    
                    while (iter.hasNext())
                    {
                        // Every element of the property's filter collection must be a FileFilter,
                        // or this cast throws ClassCastException.
                        FileFilter filter = (FileFilter)iter.next();
                        fileChooser.addChoosableFileFilter(filter);
                    }
                }
                
                // The inspector's parent window becomes the dialog's parent; other tables get a
                // null parent.
                parentComponent = ((TSEInspectorTable)
                        table).getInspector().getParentWindow();
            }
            else
            {
                parentComponent = null;
            }
            
            // The cell value must be a String or null. A null path clears the chooser so a file
            // picked for an earlier cell is not preselected.
            if (selectedPath != null)
            {
                fileChooser.setSelectedFileAndFilter(new File(selectedPath));
            }
            else
            {
                fileChooser.setSelectedFile(null);
            }
        }
        
        // Returning the renderer, which has this editor as its mouse listener, lets a click on the
        // editing cell open the file dialog.
        return renderer.getTableCellRendererComponent(table, value, isSelected,
            true, row, column);
    }
}
