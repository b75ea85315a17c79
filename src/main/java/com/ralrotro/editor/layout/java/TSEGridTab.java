package com.ralrotro.editor.layout.java;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.layout.java.property.TSBooleanLayoutProperty;
import com.ralrotro.layout.java.property.TSDoubleLayoutProperty;
import com.ralrotro.layout.java.property.TSIntLayoutProperty;
import com.ralrotro.layout.java.property.TSTailorProperties;
import com.ralrotro.layout.property.TSBaseBooleanLayoutProperty;
import com.ralrotro.layout.property.TSBaseDoubleLayoutProperty;
import com.ralrotro.layout.property.TSBaseIntLayoutProperty;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSUnsignedDoubleField;
import com.ralrotro.util.TSUnsignedIntegerField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * TSEGridTab is the tab component class of grid layout property.
 */
public class TSEGridTab extends TSETabComponent
               implements ActionListener
{
    /**
     * GUI elements...
     */
    protected JCheckBox automaticWidth;
    protected TSUnsignedDoubleField automaticWidthField;
    protected JCheckBox automaticHeight;
    protected TSUnsignedDoubleField automaticHeightField;
    protected TSUnsignedDoubleField horizontalSpacingField;
    protected TSUnsignedDoubleField verticalSpacingField;
    protected JRadioButton leftToRight;
    protected JRadioButton topToBottom;
    protected TSUnsignedIntegerField numberOfRows;
    protected TSUnsignedIntegerField numberOfColumns;
    protected JCheckBox        aspectRatio;
    protected TSUnsignedDoubleField aspectRatioField;
    
    /**
     * The layout properties.
     */
    protected TSBooleanLayoutProperty automaticWidthProperty;
    protected TSDoubleLayoutProperty automaticWidthValueProperty;
    protected TSBooleanLayoutProperty automaticHeightProperty;
    protected TSDoubleLayoutProperty automaticHeightValueProperty;
    protected TSDoubleLayoutProperty horizontalSpacingProperty;
    protected TSDoubleLayoutProperty verticalSpacingProperty;
    protected TSBooleanLayoutProperty orientationProperty;
    protected TSIntLayoutProperty   numberOfRowsProperty;
    protected TSIntLayoutProperty   numberOfColumnsProperty;
    protected TSBooleanLayoutProperty aspectRatioProperty;
    protected TSDoubleLayoutProperty aspectRatioValueProperty;
    
    
    /**
     * Constructs a grid tab for the given graph with the given parent
     * dialog.
     * 
     * @param graph the graph being worked on.
     * @param dialog the dialog that contain this tab.
     */
    public TSEGridTab(TSEGraph graph, JDialog dialog) {
        super(graph, dialog);
    }
    
    
    /**
     * Initializes the GUI. Sets the layout of this tab component,
     * and the properties. Creates the Cell Size Panel, Spacing
     * Panel, and Orientation Panel. Sets the bounds and adds it to
     * this component.
     */
    protected void init() {
        super.init();
        
        // Make the panels.
        Component cellSize = makeCellSizePanel();
        Component spacing = makeSpacingPanel();
        Component orientation = makeOrientationPanel();
        
        // Sets the properties and adds the panels to this component.
        setLayout(null);
        cellSize.setBounds(0, 5, 180, 80);
        spacing.setBounds(0, 85, 180, 80);
        orientation.setBounds(185, 5, 190, 160);
        add(cellSize);
        add(spacing);
        add(orientation);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    }
    
    /**
     * Makes the cell size panel for the grid tab that
     * consists the Automatic cell width checkbox, Automatic
     * cell height checkbox, Cell width field, and the Cell 
     * height field.
     * 
     * @return a JPanel for the cell size panel.
     */
    protected JPanel makeCellSizePanel() {
        JPanel cellSize = new JPanel();
        
        // Create cell size widgets.
        automaticWidth = createCheckbox("Automatic_Width", "width");
        // The width and height fields are created with the same arguments, so both cell sizes are
        // limited to the same range of 0.0 to 10000.0.
        automaticWidthField = createDoubleField(4, 0.0, 10000.0);
        automaticHeight = createCheckbox("Automatic_Height", "height");
        automaticHeightField = createDoubleField(4, 0.0, 10000.0);
        
        // Note: The arrangement of the components are as follows.
        //
        // cellSize                 (horizontal axis)
        //     |
        //     |------ c00          (vertical axis: checkboxes)
        //     |
        //      \----- c10          (vertical axis: fields)
        //
        // The following is a summary of the arrangement:
        //
        //         c00  c10
        //         aWCB aWF     
        //         aHCB aHF
        
        
        // Set the main panel's layout to horizontal box layout.
        cellSize.setLayout(new BoxLayout(cellSize,
                                         BoxLayout.X_AXIS));
        
        // Create c00.
        JPanel c00 = new JPanel();
        c00.setLayout(new BoxLayout(c00, BoxLayout.Y_AXIS));
        c00.add(automaticWidth);
        c00.add(automaticHeight);
        
        // Create c10.
        JPanel c10 = new JPanel();
        c10.setLayout(new BoxLayout(c10, BoxLayout.Y_AXIS));
        c10.add(automaticWidthField);
        // The 5 pixel gap exists only in the field column. The checkbox column has no spacer.
        c10.add(Box.createRigidArea(new Dimension(0, 5)));
        c10.add(automaticHeightField);
        
        // Add c00 and c10 to the cellSize panel.
        cellSize.add(c00);
        cellSize.add(c10);
        
        // Create a titled border for the cellSize panel and return it.
        createBorder(cellSize, "Cell_Size");
        return cellSize;
    }
    
    /**
     * Makes the orientation panel for the grid layout that
     * consists of the orientation radio buttons, the number
     * of rows labels and text field, the number of columns 
     * labels and text field, and the aspect ratio checkbox
     * and text field.
     * 
     * @return a JPanel for the orientation panel.
     */
    protected JPanel makeOrientationPanel() {
        JPanel orientation = new JPanel();
        
        // Create the orientation radio buttons and add them to a button group.
        leftToRight = createRadioButton("Left_To_Right", "left right");
        topToBottom = createRadioButton("Top_To_Bottom", "top bottom");
        // The group makes the two radio buttons mutually exclusive. The order they are added in
        // does not affect this.
        ButtonGroup orientationGroup = new ButtonGroup();
        orientationGroup.add(topToBottom);
        orientationGroup.add(leftToRight);
        
        // Create the rest of the orientation components.
        JLabel numberOfRowsLabel = createLabel("Number_Of_Rows:");
        JLabel numberOfColumnsLabel = createLabel("Number_Of_Columns:");
        // The row and column fields share the range 1 to 10000, so zero is not a value either
        // field is built to accept.
        numberOfRows = createIntegerField(3, 1, 10000);
        numberOfColumns = createIntegerField(3, 1, 10000);
        
        // "aspect" is the command actionPerformed routes to onAspectRatio.
        aspectRatio = createCheckbox("Aspect_Ratio", "aspect");
        // This field has a narrower range than the cell sizes: 0.0 to 100.0.
        aspectRatioField = createDoubleField(3, 0.0, 100.0);
        
        
        // Note: The arrangement of the components are as follows.
        //
        // orientation                    (vertical axis)
        //     leftToRight
        //     topToBottom
        //     c00                        (horizontal axis)
        //        c10 (labels)   c11 (fields)
        //     c01                        (horizontal axis)
        //        aRC            aRF
        //
        // The radio buttons, c00 and c01 have the alignment property
        // set to 0.0 (left aligned).
        
        // Create C00 series.
        JPanel c00 = new JPanel();
        c00.setLayout(new BoxLayout(c00, BoxLayout.X_AXIS));
        
        JPanel c10 = new JPanel();
        c10.setLayout(new BoxLayout(c10, BoxLayout.Y_AXIS));
        c10.add(numberOfRowsLabel);
        // The label column uses a 7 pixel gap while the field column uses 5 pixels.
        c10.add(Box.createRigidArea(new Dimension(0, 7)));
        c10.add(numberOfColumnsLabel);
        
        JPanel c11 = new JPanel();
        c11.setLayout(new BoxLayout(c11, BoxLayout.Y_AXIS));
        c11.add(numberOfRows);
        c11.add(Box.createRigidArea(new Dimension(0, 5)));
        c11.add(numberOfColumns);
        
        // Add c10 and c11 to c00.
        // Create spaces inbetween these panels.
        c00.add(c10);
        // A 15 pixel horizontal gap separates the label column from the field column.
        c00.add(Box.createRigidArea(new Dimension(15, 0)));
        c00.add(c11);
        
        // Create C01 series.
        JPanel c01 = new JPanel();
        c01.setLayout(new BoxLayout(c01, BoxLayout.X_AXIS));
        
        // Add the aspectRatioCheckbox, space, then the aspectRatioField.
        c01.add(aspectRatio);
        // A fixed 35 pixel gap separates the aspect ratio checkbox from its field.
        c01.add(Box.createRigidArea(new Dimension(35, 0)));
        c01.add(aspectRatioField);
        
        // Set all the alignments to left aligned.
        leftToRight.setAlignmentX(Component.LEFT_ALIGNMENT);
        topToBottom.setAlignmentX(Component.LEFT_ALIGNMENT);
        c00.setAlignmentX(Component.LEFT_ALIGNMENT);
        c01.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // Set the layout of the main panel and add its components.
        orientation.setLayout(new BoxLayout(orientation, BoxLayout.Y_AXIS));
        orientation.add(leftToRight);
        orientation.add(topToBottom);
        orientation.add(c00);
        orientation.add(Box.createRigidArea(new Dimension(0, 5)));
        orientation.add(c01);
        
        // Create a titled border for the orientation panel and return it.
        createBorder(orientation, "Orientation");
        return orientation;
    }
    
    /**
     * Makes the spacing panel for the grid layout that consists
     * of the horizontal spacing label and field, vertical spacing
     * label and field.
     * 
     * @return a JPanel for the spacing panel.
     */
    protected JPanel makeSpacingPanel() {
        JPanel spacing = new JPanel();
        
        // Creates two labels for the horizontal and vertical spacing.
        JLabel horizontalSpacingLabel = createLabel("Horizontal_Spacing:");
        JLabel verticalSpacingLabel = createLabel("Vertical_Spacing:");
        
        // Create the two text fields.
        horizontalSpacingField = createDoubleField(4, 0.0, 500.0);
        verticalSpacingField = createDoubleField(4, 0.0, 500.0);
        
        
        // Arrangement of the components are as follows:
        //
        // spacing                      (horizontal axis)
        //     c00 (labels)             (vertical axis)
        //     c01 (fields)             (vertical axis)
        
        // Create layout for the different panels.
        JPanel c00 = new JPanel();
        c00.setLayout(new BoxLayout(c00, BoxLayout.Y_AXIS));
        
        // Add the two labels and the space in between.
        c00.add(horizontalSpacingLabel);
        c00.add(Box.createRigidArea(new Dimension(0, 5)));
        c00.add(verticalSpacingLabel);
        
        JPanel c01 = new JPanel();
        c01.setLayout(new BoxLayout(c01, BoxLayout.Y_AXIS)); 
        
        // Add the two fields and the space in between.
        c01.add(horizontalSpacingField);
        c01.add(Box.createRigidArea(new Dimension(0, 5)));
        c01.add(verticalSpacingField);
        
        // Set the layout for the spacing panel.
        spacing.setLayout(new BoxLayout(spacing, BoxLayout.X_AXIS));
        
        // Add the two panels and the space in between.
        spacing.add(c00);
        spacing.add(Box.createRigidArea(new Dimension(15, 0)));
        spacing.add(c01);
        
        // Create a titled border for the spacing panel and return it.
        createBorder(spacing, "Spacing");
        return spacing;
    }
    
    /**
     * Sets the widgets from the current values of the layout properties.
     */
    public void setDefaults() {
        // The property fields assigned below are set only in this method. onApply passes them on,
        // so this method must run before onApply.
        
        // Sets the automatic width property checkbox.
        automaticWidthProperty = (TSBooleanLayoutProperty)TSProperties.
                                      getProperty(getGraph(),
               TSTailorProperties.GRID_AUTOMATIC_CELL_WIDTH);
        automaticWidth.setSelected
            (((TSBaseBooleanLayoutProperty)
              automaticWidthProperty).getCurrentValueAsBoolean());
        
        // Sets the automatic width Value property field.
        automaticWidthValueProperty = (TSDoubleLayoutProperty)TSProperties.
                                       getProperty(getGraph(),
                    TSTailorProperties.GRID_CELL_WIDTH);
        automaticWidthField.setText
            (String.valueOf(((TSBaseDoubleLayoutProperty)
                             automaticWidthValueProperty).getCurrentValue()));
        
        // Sets the automatic height property checkbox.
        automaticHeightProperty = (TSBooleanLayoutProperty)TSProperties.
                                      getProperty(getGraph(),
              TSTailorProperties.GRID_AUTOMATIC_CELL_HEIGHT);
        automaticHeight.setSelected
            (((TSBaseBooleanLayoutProperty)
              automaticHeightProperty).getCurrentValueAsBoolean());
        
        // Sets the automatic height Value property field.
        automaticHeightValueProperty = (TSDoubleLayoutProperty)TSProperties.
                                       getProperty(getGraph(),
                    TSTailorProperties.GRID_CELL_HEIGHT);
        automaticHeightField.setText
            (String.valueOf(((TSBaseDoubleLayoutProperty)
                             automaticHeightValueProperty).getCurrentValue()));
        
        // Sets the horizontal spacing property field.
        horizontalSpacingProperty = (TSDoubleLayoutProperty)TSProperties.
                                     getProperty(getGraph(),
                  TSTailorProperties.GRID_HORIZONTAL_SPACING);
        horizontalSpacingField.setText
            (String.valueOf(((TSBaseDoubleLayoutProperty)
                         horizontalSpacingProperty).getCurrentValue()));
        
        // Sets the vertical spacing property field.
        verticalSpacingProperty = (TSDoubleLayoutProperty)TSProperties.
                                   getProperty(getGraph(), 
                TSTailorProperties.GRID_VERTICAL_SPACING);
        verticalSpacingField.setText
            (String.valueOf(((TSBaseDoubleLayoutProperty)
                         verticalSpacingProperty).getCurrentValue()));
        
        // Sets the orientation property radio buttons.
        orientationProperty = (TSBooleanLayoutProperty)TSProperties.
                               getProperty(getGraph(), 
              TSTailorProperties.GRID_LEFT_TO_RIGHT);
        // Only one button is set to true here. The ButtonGroup built in makeOrientationPanel
        // clears the other one.
        if (((TSBaseBooleanLayoutProperty)
             orientationProperty).getCurrentValueAsBoolean()) {
            leftToRight.setSelected(true);
        } else {
            topToBottom.setSelected(true);
        }
        
        // Sets the number of rows property field.
        numberOfRowsProperty = (TSIntLayoutProperty)TSProperties.
                                getProperty(getGraph(),
               TSTailorProperties.GRID_NUMBER_OF_ROWS);
        numberOfRows.setText
            (String.valueOf(((TSBaseIntLayoutProperty)
                  numberOfRowsProperty).getCurrentValue()));
        
        // Sets the number of columns property field.
        numberOfColumnsProperty = (TSIntLayoutProperty)TSProperties.
                                   getProperty(getGraph(),
                  TSTailorProperties.GRID_NUMBER_OF_COLUMNS);
        numberOfColumns.setText
            (String.valueOf(((TSBaseIntLayoutProperty)
                     numberOfColumnsProperty).getCurrentValue()));
        
        // Sets the use aspect ratio property checkbox.
        aspectRatioProperty = (TSBooleanLayoutProperty)TSProperties.
                                      getProperty(getGraph(),
              TSTailorProperties.GRID_USE_ASPECT_RATIO);
        aspectRatio.setSelected
            (((TSBaseBooleanLayoutProperty)
              aspectRatioProperty).getCurrentValueAsBoolean());
        
        // Sets the aspectRatioValue property field.
        aspectRatioValueProperty = (TSDoubleLayoutProperty)TSProperties.
                                       getProperty(getGraph(),
                    TSTailorProperties.GRID_ASPECT_RATIO);
        aspectRatioField.setText
            (String.valueOf(((TSBaseDoubleLayoutProperty)
                             aspectRatioValueProperty).getCurrentValue()));
        
        // Call this so that proper widgets will be enabled.
        onAutomaticWidth();
        onAutomaticHeight();
        onOrientationChange();
        onAspectRatio();
    }
    
    /**
     * Receives action events and processes them.
     * 
     * @param e The action event to be processed.
     */
    public void actionPerformed(ActionEvent e) {
        // Every command, including unrecognized ones, ends in activateButtons. The known commands
        // first update which fields are enabled.
        final String command = e.getActionCommand();
        
        // Processes checkbox and radio button actions.
        if (command.equals("width")) {
            onAutomaticWidth();
            activateButtons();
            
        } else if (command.equals("height")) {
            onAutomaticHeight();
            activateButtons();
            
        } else if (command.equals("left right")) {
            onOrientationChange();
            activateButtons();
            
        } else if (command.equals("top bottom")) {
            onOrientationChange();
            activateButtons();
           
        } else if (command.equals("aspect")) {
            onAspectRatio();
            activateButtons();
        } else {
            activateButtons();
        }
    }
    
    /**
     * Enable/Disable cell width float field if automatic width checkbox
     * is checked or not.
     */
    public void onAutomaticWidth() {
        // When the box is checked, the width is automatic, so the manual width field is disabled.
        // It is enabled again only when the box is cleared.
        if (automaticWidth.isSelected()) {
            disable(automaticWidthField);
        } else {
            enable(automaticWidthField);
        }
    }
    
    /**
     * Enable/Disable cell height float field if automatic height checkbox
     * is checked or not.
     */
    public void onAutomaticHeight() {
        // Same rule as for the width: when automatic height is checked, the manual height field is
        // disabled.
        if (automaticHeight.isSelected()) {
            disable(automaticHeightField);
        } else {
            enable(automaticHeightField);
        }
    }
    
    /**
     * Enable/Disable number of rows field and number of columns field
     * based on if top to bottom box is checked or left to right box is 
     * checked.
     */
    public void onOrientationChange() {
        // Rows and columns are never both enabled: the selected orientation leaves at most one of
        // them editable, and neither while the aspect ratio box is checked, since onAspectRatio
        // disables both in that case.
        if (topToBottom.isSelected()) {
            disable(numberOfColumns);
            if (!aspectRatio.isSelected()) {
                enable(numberOfRows);
            }
        } else {
            disable(numberOfRows);
            if (!aspectRatio.isSelected()) {
                enable(numberOfColumns);
            }
        }
    }
    
    /**
     * Enable/Disable the aspect ratio float field if use aspect ratio
     * checkbox is checked or not.
     */
    public void onAspectRatio() {
        // When checked, the aspect ratio replaces both the row and column counts, so both are
        // disabled. When unchecked, only the count matching the current orientation comes back:
        // rows for top to bottom, columns for left to right.
        if (aspectRatio.isSelected()) {
            enable(aspectRatioField);
            disable(numberOfRows);
            disable(numberOfColumns);
        } else {
            disable(aspectRatioField);
            
            // Enables the numberOfRows or numberOfColumns based on
            // the orientation of nodes placement.
            if (topToBottom.isSelected()) {
                enable(numberOfRows);
            } else {
                enable(numberOfColumns);
            }
        }
    }
    
    
    /**
     * Processes the Apply button. Processes the checkboxes, property value
     * fields, and number fields before committing it to change.
     */
    public void onApply() {
        // The base class processing runs before this tab's own properties are written.
        super.onApply();
        
        // Process checkbox and value fields.
        processCheckbox(automaticWidth, automaticWidthProperty);
        processDoubleField(automaticWidthValueProperty, automaticWidthField);
        processCheckbox(automaticHeight, automaticHeightProperty);
        processDoubleField(automaticHeightValueProperty, automaticHeightField);
        processDoubleField(horizontalSpacingProperty, horizontalSpacingField);
        processDoubleField(verticalSpacingProperty, verticalSpacingField);
        
        // Process Orientation properties.
        boolean leftToRightOpt = leftToRight.isSelected();
        // The single boolean GRID_LEFT_TO_RIGHT stores the orientation: true for left to right,
        // false for top to bottom.
        processChoices(orientationProperty, leftToRightOpt);
        processIntegerField(numberOfRowsProperty, numberOfRows);
        processIntegerField(numberOfColumnsProperty, numberOfColumns);
        processCheckbox(aspectRatio, aspectRatioProperty);
        processDoubleField(aspectRatioValueProperty, aspectRatioField);
    }
    
    /**
     * Gets the layout style of the tab component.
     * 
     * @return the string name of the layout style of the tab
     * component.
     */
    public String getLayoutStyle() {
        // The tab reports its layout style as the string "grid".
        return "grid";
    }
    
}
