package com.ralrotro.editor.layout.glt;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.layout.glt.property.TSBooleanLayoutProperty;
import com.ralrotro.layout.glt.property.TSIntLayoutProperty;
import com.ralrotro.layout.glt.property.TSTailorProperties;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSUnsignedIntegerField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Options tab for laying out disconnected nodes. setDefaults reads the layout properties of the
 * graph into the controls, and onApply writes the controls back into those same property objects.
 * The panel handles its own button events through the commands "packing", "tiling" and "stagger".
 */
public class TSEDisconnectedPanel extends    TSETabComponent
								  implements ActionListener
{
	
	//
	//  MEMBERS
	//
	
    /**
     *  Checkbox for Disconnected Nodes Stagger
     */
    protected JCheckBox stagger;
	
    /**
     *  TextField for Disconnected Nodes Stagger By number
     */
    protected TSUnsignedIntegerField staggerBy;
	
    /**
     *  TextField for Disconnected Nodes Proportional Row Spacing number
     */
    protected TSUnsignedIntegerField propRowField;
	
    /**
     *  TextField for Disconnected Nodes Constant Row Spacing number
     */
    protected TSUnsignedIntegerField constRowField;
	
    /**
     *  TextField for Disconnected Nodes Proportional Column Spacing number
     */
    protected TSUnsignedIntegerField propColumnField;
	
    /**
     *  TextField for Disconnected Nodes Constant Column Spacing number
     */
    protected TSUnsignedIntegerField constColumnField;
	
	
	//
	//  OTHER MEMBERS
	//
	
    /**
     *  Group of radiobuttons for Disconnected Nodes Layout Style
     */
	protected ButtonGroup packTileGroup;
	
	
    /**
     *  Radiobutton for Packing layout style
     */
	protected JRadioButton packingButton;
	
    /**
     *  Radiobutton for Tiling layout style
     */
	protected JRadioButton tilingButton;
	
	
    /**
     *  Radiobutton for Packing to the Upper Left
     */
	protected JRadioButton towardsUpperLeft;
	
    /**
     *  Radiobutton for Packing to the Lower Left
     */
	protected JRadioButton towardsLowerLeft;
	
    /**
     *  Radiobutton for Packing to the Upper Right
     */
	protected JRadioButton towardsUpperRight;
	
    /**
     *  Radiobutton for Packing to the Lower Right
     */
	protected JRadioButton towardsLowerRight;
	
    /**
     *  Radiobutton for Packing to the Middle
     */
	protected JRadioButton towardsMiddle;
	
	
    /**
     *  Radiobutton for Tiling to a Grid
     */
	protected JRadioButton toGrid;
	
    /**
     *  Radiobutton for Tiling to a Row
     */
	protected JRadioButton toRows;
	
    /**
     *  Radiobutton for Tiling to a Column
     */
	protected JRadioButton toColumns;
	
    /**
     *  Checkbox for whether or not to tile by name.
     */	
    protected JCheckBox tileByName;
	
	
	//
	//  PROPERTIES
	//

	/**
	 *  Stores a reference to the disconnected nodes stagger property.
	 */
	protected TSBooleanLayoutProperty	 staggerProperty;
	
	/**
	 *  Stores a reference to the disconnected nodes stagger by property.
	 */
	protected TSIntLayoutProperty		 staggerByProperty;
	
	/**
	 *  Stores a reference to the proportional row spacing property.
	 */
	protected TSIntLayoutProperty		 propRowSpacingProperty;
	
	/**
	 *  Stores a reference to the constant row spacing property.
	 */
	protected TSIntLayoutProperty		 constRowSpacingProperty;
	
	/**
	 *  Stores a reference to the proportional column spacing property.
	 */
	protected TSIntLayoutProperty		 propColumnSpacingProperty;
	
	/**
	 *  Stores a reference to the constant column spacing property.
	 */
	protected TSIntLayoutProperty		 constColumnSpacingProperty;
	
	/**
	 *  Stores a reference to the layout style property.
	 */
	protected TSIntLayoutProperty		 layoutStyleProperty;
	
	/**
	 *  Stores a reference to the packing style property.
	 */
	protected TSIntLayoutProperty		 packingProperty;
	
	/**
	 *  Stores a reference to the tiling style property.
	 */
	protected TSIntLayoutProperty		 tilingProperty;

	/**
	 *  Stores a reference to the toggle for whether or not to tile by name.
	 */
	protected TSBooleanLayoutProperty			tileByNameProperty;
	
	
    /**
     *	Constructor for TSEDisconnectedPanel.
     */
    public TSEDisconnectedPanel(TSEGraph graph, JDialog parent) {
        super(graph, parent);
    }
	
	
    /**
     *  Sets the graph to use when building the dialog.
     */
    public void setGraph(TSEGraph g) {
        super.setGraph(g);
    }

    
	/**
	  *   Initializes this dialog
	  */
	protected void init() {
		super.init();
		JPanel left, right;
		
		left = makeLeftSide();
		right = makeRightSide();
		// With a null layout only the setBounds calls place the children. The left side spans x 5
		// to 270 and the right side spans x 275 to 613, so widening one side means moving the
		// other.
		setLayout(null);
		
		left.setBounds(5, 20, 265, 190);
		right.setBounds(275, 20, 338, 190);

        add(left);
		add(right);
		
		createBorder(this, "Disconnected_Nodes_Options");
	}
		
	
	
	/**
	  *   Builds the left side of this dialog
	  */
	protected JPanel makeLeftSide() {
		JPanel p = new JPanel();
		JPanel staggerByPanel, spacingPanel;
		
		staggerByPanel = makeStaggerByPanel();
		spacingPanel = makeSpacingPanel();
        
        p.setLayout(null);
        
        staggerByPanel.setBounds(0, 6, 245, 25);
        
        // Placed at y 40 so it starts below the stagger row, which ends at y 31 (6 + 25).
        spacingPanel.setBounds(0, 40, 265, 140);
        
        p.add(staggerByPanel);
        p.add(spacingPanel);
		
		return p;
	}
	
	
	
	/**
	  *   Builds the Stagger By panel in the disconnected nodes tab.
	  */
	protected JPanel makeStaggerByPanel() {
		JPanel p = new JPanel();
		JLabel staggerByLabel;
		
		// The command "stagger" must match the string tested in actionPerformed, or toggling the
		// box will not enable or disable staggerBy.
		stagger = createCheckbox("Stagger", "stagger");
		staggerByLabel = createLabel("Stagger_By:");
		staggerBy = createIntegerField(3,4);
		
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		
		stagger.setAlignmentY(Component.CENTER_ALIGNMENT);
		staggerByLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		staggerBy.setAlignmentY(Component.CENTER_ALIGNMENT);
        
		p.add(stagger);
		// Fixed gaps keep the field at a steady position, because BoxLayout along X packs children
		// with no spacing of its own.
		p.add(Box.createRigidArea(new Dimension(13, 0)));
		p.add(staggerByLabel);
		p.add(Box.createRigidArea(new Dimension(28, 0)));
		p.add(staggerBy);
		
		return p;
	}
	
	
	
	/**
	  *   Builds the left-side Spacing panel.
	  */
	protected JPanel makeSpacingPanel() {
		JPanel p = new JPanel();
		JLabel propRowLabel, constRowLabel, propColumnLabel, constColumnLabel;
		
		propRowLabel = createLabel("Proportional_Row_Spacing:");
		constRowLabel = createLabel("Constant_Row_Spacing:");
		propColumnLabel = createLabel("Proportional_Column_Spacing:");
		constColumnLabel = createLabel("Constant_Column_Spacing:");
		
		propRowField = createIntegerField(3,4);
		constRowField = createIntegerField(3,4);
		propColumnField = createIntegerField(3,4);
		constColumnField = createIntegerField(3,4);
		
		JPanel labels = new JPanel();
		JPanel fields = new JPanel();
		
		labels.setLayout(new BoxLayout(labels, BoxLayout.Y_AXIS));
		fields.setLayout(new BoxLayout(fields, BoxLayout.Y_AXIS));
		
		// Labels and fields are separate columns, so a row lines up with its field only through
		// order and spacing. A new row must be added at the same position in both columns. The
		// gaps differ (10 for labels, 5 for fields) so that the rows meet.
		labels.add(propRowLabel);
		labels.add(Box.createRigidArea(new Dimension(0, 10)));
		labels.add(constRowLabel);
		labels.add(Box.createRigidArea(new Dimension(0, 10)));
		labels.add(propColumnLabel);
		labels.add(Box.createRigidArea(new Dimension(0, 10)));
		labels.add(constColumnLabel);
		
		fields.add(propRowField);
		fields.add(Box.createRigidArea(new Dimension(0, 5)));
		fields.add(constRowField);
		fields.add(Box.createRigidArea(new Dimension(0, 5)));
		fields.add(propColumnField);
		fields.add(Box.createRigidArea(new Dimension(0, 5)));
		fields.add(constColumnField);
        
        p.setLayout(null);
        
		labels.setBounds(5, 20, 210, 100);
        fields.setBounds(220, 20, 40, 100);
        
        p.add(labels);
        p.add(fields);
		
		createBorder(p, "Spacing");

		return p;
	}
	
	
	
	/**
	  *   Builds the right side of this dialog
	  */
	protected JPanel makeRightSide() {
		JPanel p = new JPanel();
		JPanel packingPanel, tilingPanel;
		
		// The group must exist before makePackingPanel and makeTilingPanel run, since both add
		// their main button to it. Building them first would throw a NullPointerException.
		packTileGroup = new ButtonGroup();
		packingPanel = makePackingPanel();
		tilingPanel = makeTilingPanel();
        
        p.setLayout(null);
        
        packingPanel.setBounds(5, 15, 185, 165);
        tilingPanel.setBounds(195, 15, 138, 170);
		
		p.add(packingPanel);
		p.add(tilingPanel);
		
		createBorder(p, "Layout_Style");
		
		return p;
	}
	
	
	
	/**
	  *   Builds the Packing subpanel within the Layout Style panel
	  */
	protected JPanel makePackingPanel() {
		JPanel p = new JPanel();
		
		// The command "packing" is what actionPerformed checks to switch the sub-options.
		packingButton = createRadioButton("Packing", "packing");
		packTileGroup.add(packingButton);
		
        towardsUpperLeft = createRadioButton("Towards_Upper_Left");
		towardsLowerLeft = createRadioButton("Towards_Lower_Left");
		towardsUpperRight = createRadioButton("Towards_Upper_Right");
		towardsLowerRight = createRadioButton("Towards_Lower_Right");
		towardsMiddle = createRadioButton("Towards_Middle");
		
		// The corner buttons get their own group, so picking a corner does not clear the
		// Packing/Tiling choice held in packTileGroup.
		ButtonGroup packingGroup = new ButtonGroup();
		packingGroup.add(towardsUpperLeft);
		packingGroup.add(towardsLowerLeft);
		packingGroup.add(towardsUpperRight);
		packingGroup.add(towardsLowerRight);
		packingGroup.add(towardsMiddle);
		
		JPanel packingPanel = new JPanel();
		packingPanel.setLayout(new BoxLayout(packingPanel, BoxLayout.Y_AXIS));
		
        packingPanel.add(towardsUpperLeft);
		packingPanel.add(towardsLowerLeft);
		packingPanel.add(towardsUpperRight);
		packingPanel.add(towardsLowerRight);
		packingPanel.add(towardsMiddle);
        
        p.setLayout(null);
        
        packingButton.setBounds(10, 0, 100, 20);
		packingPanel.setBounds(5, 27, 180, 135);
        
		p.add(packingButton);
		p.add(packingPanel);
		
		createBorder(packingPanel, "");
		
		return p;
	}
	
	
	
	/**
	  *   Builds the Tiling subpanel within the Layout Style panel
	  */
	protected JPanel makeTilingPanel() {
		JPanel p = new JPanel();
        		
		tilingButton = createRadioButton("Tiling", "tiling");
		packTileGroup.add(tilingButton);
		
		toGrid = createRadioButton("Tile_To_Grid");
		toRows = createRadioButton("Tile_To_Rows");
		toColumns = createRadioButton("Tile_To_Columns");
		// tileByName is not in tilingGroup, so it can be set independently of the grid, rows or
		// columns choice.
		tileByName = createCheckbox("Tile_By_Name");
		
		ButtonGroup tilingGroup = new ButtonGroup();
		tilingGroup.add(toGrid);
		tilingGroup.add(toRows);
		tilingGroup.add(toColumns);
		
		JPanel tilingPanel = new JPanel();
		createBorder(tilingPanel, "");
		tilingPanel.setLayout(new BoxLayout(tilingPanel, BoxLayout.Y_AXIS));
		
		tilingPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		tilingPanel.add(toGrid);
		tilingPanel.add(toRows);
		tilingPanel.add(toColumns);

        p.setLayout(null);
        
		tilingButton.setBounds(5, 0, 100, 20);
		tilingPanel.setBounds(0, 27, 138, 95);
		tileByName.setBounds(5, 130, 120, 30);
		
		p.add(tilingButton);
		p.add(tilingPanel);
		p.add(tileByName);
		
		return p;
	}
	
	
	
	/**
	  *   Sets default values for the Swing components used by this class.
	  */
	public void setDefaults() {
        int value;
		
		// Get the value for the stagger checkbox property.
		staggerProperty = (TSBooleanLayoutProperty)TSProperties.getProperty(
				getGraph(), TSTailorProperties.STAGGER_DISCONNECTED_NODES);

		// Set the stagger checkbox.
		stagger.setSelected(staggerProperty.getCurrentValueAsBoolean());
        
        // Enable or disable the stagger by field accordingly.
        onStagger();
		
		// Get the value for the stagger by property.
		staggerByProperty = (TSIntLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.STAGGER_DISCONNECTED_NODES_BY);
		
        // Set the value for the stagger by field.
		staggerBy.setText(staggerByProperty.getCurrentValue() + "");
		
		// Get the value for the proportional row spacing property.
		propRowSpacingProperty = (TSIntLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.DISCONNECTED_NODES_PROPORTIONAL_ROW_SPACING);
		
        // Set the value for the proportional row spacing field.
		this.propRowField.setText(
				propRowSpacingProperty.getCurrentValue() + "");
		
		// Get the value for the constant row spacing property.
		constRowSpacingProperty = (TSIntLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.DISCONNECTED_NODES_CONSTANT_ROW_SPACING);
		
        // Set the value for the constant row spacing field.
		constRowField.setText(
				constRowSpacingProperty.getCurrentValue() + "");
		
		// Get the value for the proportional column spacing property.
		propColumnSpacingProperty = (TSIntLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.DISCONNECTED_NODES_PROPORTIONAL_COLUMN_SPACING);
		
        // Set the value for the proportional column spacing field.
		propColumnField.setText(
				propColumnSpacingProperty.getCurrentValue() + "");
		
		// Get the value for the constant column spacing property.
		constColumnSpacingProperty = (TSIntLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.DISCONNECTED_NODES_CONSTANT_COLUMN_SPACING);
		
        // Set the value for the constant column spacing field.
		constColumnField.setText(
				constColumnSpacingProperty.getCurrentValue() + "");
		
		// Get the value for the layout style property.
		layoutStyleProperty = (TSIntLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.DISCONNECTED_NODES_LAYOUT_STYLE);
		
        // Set the value in the layout style radio buttons.
        value = layoutStyleProperty.getCurrentValueAsInt();
		// Only 0 means packing; every other value, not just 1, selects tiling.
		if(value == 0) {
			packingButton.setSelected(true);
            // onStagger above has already set staggerBy. onPacking then disables both stagger
            // controls, so under packing they end up disabled whatever the checkbox says. Keep the
            // onStagger call before this step, because onTiling never disables staggerBy itself.
            onPacking();
		} else { // value == 1
			tilingButton.setSelected(true); // value == 1
            onTiling();
        }
		
		// Get the value for the packing property.
		packingProperty = (TSIntLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.DISCONNECTED_NODES_PACKING_STYLE);
        
        // Set the value for the packing style.
        value = packingProperty.getCurrentValueAsInt();
        // Packing codes: 0 upper left, 1 lower left, 2 upper right, 3 lower right, and anything
        // else middle. onApply must write the same codes, with 4 for middle.
        if(value == 0) {
			towardsUpperLeft.setSelected(true);
        } else if(value == 1) {
			towardsLowerLeft.setSelected(true);
        } else if(value == 3) {
			towardsLowerRight.setSelected(true);
        } else if(value == 2) {
			towardsUpperRight.setSelected(true);
        } else {
			towardsMiddle.setSelected(true);
        }
		
		// Get the value for the tiling property.
		tilingProperty = (TSIntLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.DISCONNECTED_NODES_TILING_STYLE);
        
        // Set the value for the tiling style.
        value = tilingProperty.getCurrentValueAsInt();
        // Tiling codes: 0 grid, 1 rows, and any other value columns.
        if(value == 0) {
			toGrid.setSelected(true);
        } else if(value == 1) {
			toRows.setSelected(true);
        } else { // value == 2
			toColumns.setSelected(true);
        }
		
		// Get the value for the tile by name property.
		tileByNameProperty = (TSBooleanLayoutProperty)TSProperties.getProperty(getGraph(),
				TSTailorProperties.TILE_DISCONNECTED_NODES_BY_NAME);
		
        // Set the value for the checkbox.
		tileByName.setSelected(tileByNameProperty.getCurrentValueAsBoolean());
	}
    
    
	
    /**
      *  Determines and handles the case when one of the buttons is pressed.
      */
    public void actionPerformed(ActionEvent e) {
        // Every command, including unknown ones, ends in activateButtons. Only the three named
        // commands also change which controls are enabled.
        String cmd = e.getActionCommand();

        if(cmd.equals("packing")) {
			onPacking();
			activateButtons();
        } else if(cmd.equals("tiling")) {
			onTiling();
			activateButtons();
        } else if(cmd.equals("stagger")) {
            onStagger();
            activateButtons();
        } else {
            activateButtons();
        }
    }
        
    
    
	/**
	 *  Activates or deactivates analysis items in this dialog depending 
	 *  on the state of the stagger checkbox.
	 */
    protected void onStagger() {
        if(stagger.isSelected()) {
            enable(staggerBy);
        } else {
            disable(staggerBy);
        }
    }
	
	
	
	/**
	 *  Activates or deactivates analysis items in this dialog depending 
	 *  on the state of the packing button.
	 */
	protected void onPacking() {
		// Toggle packing radio buttons.
		enable(towardsUpperLeft);
		enable(towardsUpperRight);
		enable(towardsLowerRight);
		enable(towardsLowerLeft);
		enable(towardsMiddle);
    
		// Toggle tiling radio buttons.
		disable(toRows);
		disable(toColumns);
		disable(toGrid);
		
		// Toggle tiling/packing other checkboxes.
		disable(tileByName);
		disable(stagger);
		disable(staggerBy);
	}
	
	
	
	/**
	 *  Activates or deactivates analysis items in this dialog depending 
	 *  on the state of the tiling button.
	 */
	protected void onTiling() {
		enable(toRows);
		enable(toColumns);
		enable(toGrid);
		enable(tileByName);
		
		// Enable other tiling/packing checkboxes.
		enable(stagger);
        // When stagger is unchecked, staggerBy is left as it was rather than disabled. This relies
        // on onStagger or onPacking having disabled it already.
        if(stagger.isSelected()) {
            enable(staggerBy);
        }
    
		// Toggle packing radio buttons.
		disable(towardsUpperLeft);
		disable(towardsUpperRight);
		disable(towardsLowerRight);
		disable(towardsLowerLeft);
		disable(towardsMiddle);
	}
	
	
	
	/**
      *  This method should be called when the user clicks on the apply button.
      *  It stores the values of this panel's controls in the layout properties.
      */
    public void onApply() {
		// Writes into the property objects cached by setDefaults, so setDefaults must have run
		// first or these references are null. Values from disabled controls are written too.
		super.onApply();
		int value;
	
		// Process the stagger checkbox.
		processCheckbox(stagger, staggerProperty);
		
		// Process the stagger by text field.
		processIntegerField(staggerByProperty, staggerBy);
		
        // Process the proportional row spacing field.
		processIntegerField(propRowSpacingProperty, propRowField);
		
        // Process the constant row spacing field.
		processIntegerField(constRowSpacingProperty, constRowField);
		
        // Process the proportional column spacing field.
		processIntegerField(propColumnSpacingProperty, propColumnField);
		
        // Process the constant column spacing field.
		processIntegerField(constColumnSpacingProperty, constColumnField);
		
		// Process the layout style radio buttons.
		if(packingButton.isSelected()) {
			// 0 packing and 1 tiling, the inverse of the reading in setDefaults.
			value = 0;
		} else { // tilingButton.isSelected()
			value = 1;
		}
        processChoices(layoutStyleProperty, value);
			
		// Process the packing style radio buttons.
		if(towardsUpperLeft.isSelected()) {
			// Same corner codes as setDefaults. The middle falls to 4 here, which setDefaults
			// reads back through its final else.
			value = 0;
		} else if(towardsUpperRight.isSelected()) {
			value = 2;
		} else if(towardsLowerRight.isSelected()) {
			value = 3;
		} else if(towardsLowerLeft.isSelected()) {
			value = 1;
		} else {
			value = 4;
		}
        processChoices(packingProperty, value);
		
		// Process the tiling style radio buttons.
		if(toGrid.isSelected()) {
			value = 0;
		} else if(toRows.isSelected()) {
			value = 1;
		} else {
			value = 2;
		}
        processChoices(tilingProperty, value);
		
    	// Process the tile by name checkbox.
		processCheckbox(tileByName, tileByNameProperty);
    }
	
}
