/*
 * Builds the Components Options tab of the layout options dialog as a Swing panel and keeps it in
 * step with the graph's layout properties. init places the widgets at fixed pixel positions: on
 * the left, a stagger checkbox with its amount field above four spacing fields; on the right, a
 * packing group and a tiling group. setDefaults reads each property from the graph, copies its
 * value into the matching widget and sets which widgets are enabled. actionPerformed re-runs the
 * enable rules when the packing, tiling or stagger control fires. onApply writes the widget values
 * back. The widgets exist only after init and the property fields are set only in setDefaults, so
 * calls must run init, then setDefaults, then onApply.
 */
package com.ralrotro.editor.layout.glt;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.layout.glt.property.TSBooleanLayoutProperty;
import com.ralrotro.layout.glt.property.TSIntLayoutProperty;
import com.ralrotro.layout.glt.property.TSTailorProperties;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSUnsignedIntegerField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The panel included in the Layout Options dialog.
 * This panel is for setting the options for arranging
 * the connected components: staggering, spacing, and
 * packing or tiling style.
 */
public class TSEConnectedPanel extends TSETabComponent implements ActionListener
{
    /**
     * Stagger checkbox; its action command "stagger" is what actionPerformed tests for to re-run
     * onStagger.
     */
    protected JCheckBox stagger;
    /**
     * Amount to stagger by, editable only while the stagger checkbox is ticked and the tiling
     * style is chosen.
     */
    protected TSUnsignedIntegerField staggerBy;
    protected TSUnsignedIntegerField propRowField, constRowField;
    protected TSUnsignedIntegerField propColumnField, constColumnField;

    /**
     * Holds only the packing and tiling buttons, so choosing one clears the other; each direction
     * or tiling option sits in its own separate group.
     */
    protected ButtonGroup packTileGroup;

    protected JRadioButton packingButton, tilingButton;
    protected JRadioButton towardsUpperLeft, towardsLowerLeft,
            towardsUpperRight, towardsLowerRight,
            towardsMiddle;
    protected JRadioButton toGrid, toRows, toColumns;
    protected JCheckBox tileByName;

    /**
     * Property handles are null until setDefaults fetches them from the graph, and onApply writes
     * back through these same objects.
     */
    protected TSBooleanLayoutProperty staggerProperty;
    protected TSIntLayoutProperty staggerByProperty;
    protected TSIntLayoutProperty propRowSpacingProperty;
    protected TSIntLayoutProperty constRowSpacingProperty;
    protected TSIntLayoutProperty propColumnSpacingProperty;
    protected TSIntLayoutProperty constColumnSpacingProperty;
    /**
     * Read as 0 for packing and any other value for tiling; onApply only ever stores 0 or 1.
     */
    protected TSIntLayoutProperty layoutStyleProperty;
    protected TSIntLayoutProperty packingProperty;
    protected TSIntLayoutProperty tilingProperty;

    /**
     * Constructs a panel for layout options.
     * @param g The owner <code>TSEGraph</code> object.
     */
    public TSEConnectedPanel(TSEGraph g, JDialog d)
    {
        super(g, d);
    }

    /**
     * Sets the owner graph.
     */
    public void setGraph(TSEGraph g)
    {
        super.setGraph(g);
    }
    /**
     * Builds the two halves and places them with a null layout, so the bounds below alone decide
     * where they appear.
     */
    protected void init()
    {
        super.init();

        // create panels
        JPanel left = makeLeftSide();
        JPanel right = makeRightSide();

        // set layout
        this.setLayout(null);
        // Positions are absolute. The left side spans x 5 to 270 and the right side x 275 to 613,
        // leaving a 5 pixel gap, and both are 190 high.
        left.setBounds(5, 20, 265, 190);
        right.setBounds(275, 20, 338, 190);

        this.add(left);
        this.add(right);

        // border
        createBorder(this, "Components_Options");
    }

    /**
     * Stacks the stagger row above the spacing box, using absolute bounds within the left half.
     */
    protected JPanel makeLeftSide()
    {
        // create panels
        JPanel panel = new JPanel();
        JPanel staggerByPanel = makeStaggerByPanel();
        JPanel spacing = makeSpacingPanel();

        // set layout
        panel.setLayout(null);
        // The stagger row ends at y 31 and the spacing box starts at y 40 and runs to y 180,
        // inside the 190 high left half.
        staggerByPanel.setBounds(0, 6, 245, 25);
        spacing.setBounds(0, 40, 265, 140);

        // add to panel
        panel.add(staggerByPanel);
        panel.add(spacing);

        return panel;
    }

    protected JPanel makeStaggerByPanel()
    {
        // create panel
        JPanel panel = new JPanel();

        // create components
        stagger = createCheckbox("Stagger", "stagger");
        JComponent staggerLabel = createLabel("Stagger_By:");

        // The stagger amount field is built with the same arguments as the four spacing fields.
        staggerBy = createIntegerField(3, 4);

        // set layout
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        // set alignments
        stagger.setAlignmentY(0.5f);
        staggerLabel.setAlignmentY(0.5f);
        staggerBy.setAlignmentY(0.5f);

        // add to panel
        panel.add(stagger);
        // The fixed gaps of 13 and 28 pixels space out the checkbox, label and field along the
        // single horizontal row.
        panel.add(Box.createRigidArea(new Dimension(13, 0)));
        panel.add(staggerLabel);
        panel.add(Box.createRigidArea(new Dimension(28, 0)));
        panel.add(staggerBy);

        return panel;
    }

    /**
     * Puts a column of labels beside a column of fields, each holding four rows in the same order,
     * so row spacing lines up with row spacing and column spacing with column spacing.
     */
    protected JPanel makeSpacingPanel()
    {
        // create panel
        JPanel panel = new JPanel();

        //create components
        JLabel propRowLabel = createLabel("Proportional_Row_Spacing:");
        JLabel constRowLabel = createLabel("Constant_Row_Spacing:");
        JLabel propColumnLabel = createLabel("Proportional_Column_Spacing:");
        JLabel constColumnLabel = createLabel("Constant_Column_Spacing:");

        propRowField = createIntegerField(3, 4);
        constRowField = createIntegerField(3, 4);
        propColumnField = createIntegerField(3, 4);
        constColumnField = createIntegerField(3, 4);

        // create panels
        JPanel left = new JPanel();
        JPanel right = new JPanel();

        // set layout
        left.setLayout(new BoxLayout(left, BoxLayout.Y_AXIS));
        right.setLayout(new BoxLayout(right, BoxLayout.Y_AXIS));

        // add to panels
        left.add(propRowLabel);
        // Labels are separated by 10 pixels but fields by only 5, presumably because each field is
        // taller than a label; together they keep each label roughly level with its field.
        left.add(Box.createRigidArea(new Dimension(0, 10)));
        left.add(constRowLabel);
        left.add(Box.createRigidArea(new Dimension(0, 10)));
        left.add(propColumnLabel);
        left.add(Box.createRigidArea(new Dimension(0, 10)));
        left.add(constColumnLabel);

        right.add(propRowField);
        right.add(Box.createRigidArea(new Dimension(0, 5)));
        right.add(constRowField);
        right.add(Box.createRigidArea(new Dimension(0, 5)));
        right.add(propColumnField);
        right.add(Box.createRigidArea(new Dimension(0, 5)));
        right.add(constColumnField);

        // set layout
        panel.setLayout(null);

        // Labels take x 5 to 215 and the fields x 220 to 260, inside the 265 wide spacing panel.
        left.setBounds(5, 20, 210, 100);
        right.setBounds(220, 20, 40, 100);

        // add to panel
        panel.add(left);
        panel.add(right);

        // create border
        createBorder(panel, "Spacing");

        return panel;
    }

    /**
     * Lays out the packing and tiling halves under a shared Layout Style border.
     */
    protected JPanel makeRightSide()
    {
        // create panels
        JPanel panel = new JPanel();

        // Must be created before makePackingPanel and makeTilingPanel run, because each adds its
        // own mode button to this group; calling either method earlier would fail on a null group.
        packTileGroup = new ButtonGroup();
        JPanel left = makePackingPanel();
        JPanel right = makeTilingPanel();

        // set layout
        panel.setLayout(null);

        // position panels
        left.setBounds(5, 15, 185, 165);
        // The tiling half runs from x 195 to 333, fitting the 338 wide right side with a 5 pixel
        // margin.
        right.setBounds(195, 15, 138, 170);

        panel.add(left);
        panel.add(right);

        // create border
        createBorder(panel, "Layout_Style");

        return panel;
    }

    /**
     * Creates the Packing mode button and, beneath it, five direction choices that share a group
     * of their own, so exactly one direction can stay selected while the mode changes.
     */
    protected JPanel makePackingPanel()
    {
        // create top panel
        JPanel top = new JPanel();

        //create radio buttons
        packingButton = createRadioButton("Packing", "packing");
        packTileGroup.add(packingButton);

        towardsUpperLeft = createRadioButton("Towards_Upper_Left");
        towardsLowerLeft = createRadioButton("Towards_Lower_Left");

        towardsUpperRight = createRadioButton("Towards_Upper_Right");
        towardsLowerRight = createRadioButton("Towards_Lower_Right");

        towardsMiddle = createRadioButton("Towards_Middle");

        // group the radio buttons and stack them in a panel
        ButtonGroup rbgroup = new ButtonGroup();
        rbgroup.add(towardsUpperLeft);
        rbgroup.add(towardsLowerLeft);

        rbgroup.add(towardsUpperRight);
        rbgroup.add(towardsLowerRight);

        rbgroup.add(towardsMiddle);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(towardsUpperLeft);
        buttonPanel.add(towardsLowerLeft);

        buttonPanel.add(towardsUpperRight);
        buttonPanel.add(towardsLowerRight);

        buttonPanel.add(towardsMiddle);

        // set layout
        top.setLayout(null);

        packingButton.setBounds(10, 0, 100, 20);
        // The direction box starts at y 27, below the 20 pixel high Packing button.
        buttonPanel.setBounds(5, 27, 180, 135);

        // add to top
        top.add(packingButton);
        top.add(buttonPanel);
        // create border
        createBorder(buttonPanel, "");

        return top;
    }

    /**
     * Creates the Tiling mode button, a box of three grid, rows and columns choices in their own
     * group, and a tile by name checkbox below them.
     */
    protected JPanel makeTilingPanel()
    {
        // create top panel
        JPanel top = new JPanel();

        // create buttons,
        tilingButton = createRadioButton("Tiling", "tiling");
        packTileGroup.add(tilingButton);

        //create radio buttons
        toGrid = createRadioButton("Tile_To_Grid");
        toRows = createRadioButton("Tile_To_Rows");
        toColumns = createRadioButton("Tile_To_Columns");

        // Belongs to no button group; setDefaults disables it, and neither onPacking nor onTiling
        // enables it again.
        tileByName = createCheckbox("Tile_By_Name");

        // group the radio buttons and stack them in a panel
        ButtonGroup rbgroup = new ButtonGroup();
        rbgroup.add(toGrid);
        rbgroup.add(toRows);
        rbgroup.add(toColumns);

        JPanel buttonPanel = new JPanel();
        createBorder(buttonPanel, "");

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        // The 5 pixel strut drops the first option below the border's top edge.
        buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        buttonPanel.add(toGrid);
        buttonPanel.add(toRows);
        buttonPanel.add(toColumns);

        // set layout
        top.setLayout(null);

        tilingButton.setBounds(5, 0, 100, 20);
        buttonPanel.setBounds(0, 27, 138, 95);
        // Placed at y 130, below the option box, which ends at y 122.
        tileByName.setBounds(5, 130, 120, 30);

        // add to top
        top.add(tilingButton);
        top.add(buttonPanel);
        top.add(tileByName);


        return top;
    }

    /**
     * Loads each property into its widget and applies the enable rules. The stagger checkbox is
     * set and onStagger run before the mode is chosen, so that onTiling reads the loaded checkbox
     * state. For example, with stagger on and packing style: onStagger first enables staggerBy,
     * then onPacking disables both.
     */
    public void setDefaults()
    {
        staggerProperty =
                (TSBooleanLayoutProperty)TSProperties.getProperty(this.getGraph(), TSTailorProperties.STAGGER_COMPONENTS);
        stagger.setSelected(staggerProperty.getCurrentValueAsBoolean());
        onStagger();

        staggerByProperty =
                (TSIntLayoutProperty)TSProperties.getProperty(this.getGraph(), TSTailorProperties.STAGGER_COMPONENTS_BY);
        staggerBy.setText(String.valueOf(staggerByProperty.getCurrentValue()));

        propRowSpacingProperty =
                (TSIntLayoutProperty)TSProperties.getProperty(this.getGraph(),
                        TSTailorProperties.COMPONENTS_PROPORTIONAL_ROW_SPACING);
        propRowField.setText(String.valueOf(propRowSpacingProperty.getCurrentValue()));

        constRowSpacingProperty =
                (TSIntLayoutProperty)TSProperties.getProperty(this.getGraph(), TSTailorProperties.COMPONENTS_CONSTANT_ROW_SPACING);
        constRowField.setText(String.valueOf(constRowSpacingProperty.getCurrentValue()));

        propColumnSpacingProperty =
                (TSIntLayoutProperty)TSProperties.getProperty(this.getGraph(),
                        TSTailorProperties.COMPONENTS_PROPORTIONAL_COLUMN_SPACING);
        propColumnField.setText(String.valueOf(propColumnSpacingProperty.getCurrentValue()));

        constColumnSpacingProperty =
                (TSIntLayoutProperty)TSProperties.getProperty(this.getGraph(),
                        TSTailorProperties.COMPONENTS_CONSTANT_COLUMN_SPACING);
        constColumnField.setText(String.valueOf(constColumnSpacingProperty.getCurrentValue()));
        layoutStyleProperty =
                (TSIntLayoutProperty)TSProperties.getProperty(this.getGraph(), TSTailorProperties.COMPONENTS_LAYOUT_STYLE);
        // setSelected fires no action event, so the matching handler is called directly to set
        // which widgets are enabled.
        if (layoutStyleProperty.getCurrentValueAsInt() == 0)
        {
            packingButton.setSelected(true);
            onPacking();
        }
        else
        {
            tilingButton.setSelected(true);
            onTiling();
        }


        packingProperty =
                (TSIntLayoutProperty)TSProperties.getProperty(this.getGraph(), TSTailorProperties.COMPONENTS_PACKING_STYLE);

        // The value tests run in the order 0, 1, 3, 2, but each value still picks just one button,
        // so the order does not change the result.
        int value = packingProperty.getCurrentValueAsInt();

        // 0 upper left, 1 lower left, 2 upper right, 3 lower right, otherwise middle
        if (value == 0)
        {
            towardsUpperLeft.setSelected(true);
        }
        else if (value == 1)
        {
            towardsLowerLeft.setSelected(true);
        }
        else if (value == 3)
        {
            towardsLowerRight.setSelected(true);
        }
        else if (value == 2)
        {
            towardsUpperRight.setSelected(true);
        }
        else
        {
            // Any value outside 0 to 3 selects middle, and onApply then stores 4. A stored 7, for
            // example, comes back as 4 after the next apply.
            towardsMiddle.setSelected(true);
        }


        tilingProperty =
                (TSIntLayoutProperty)TSProperties.getProperty(this.getGraph(), TSTailorProperties.COMPONENTS_TILING_STYLE);


        // The same local variable is reused for the tiling style value.
        value = tilingProperty.getCurrentValueAsInt();

        // 0 grid, 1 rows, otherwise columns
        if (value == 0)
        {
            toGrid.setSelected(true);
        }
        else if (value == 1)
        {
            toRows.setSelected(true);
        }
        else
        {
            // Any value other than 0 or 1 selects columns, which onApply stores as 2, so a stored
            // 5 becomes 2 on the next apply.
            toColumns.setSelected(true);

        }

        disable(tileByName);
    }

    /**
     * Each matched command first updates enabled states through its handler, then calls
     * activateButtons; any other command only calls activateButtons.
     */
    public void actionPerformed(ActionEvent e)
    {
        String ac = e.getActionCommand();
        if (ac.equals("packing"))
        {
            onPacking();
            activateButtons();
        }
        else if (ac.equals("tiling"))
        {
            onTiling();
            activateButtons();
        }
        else if (ac.equals("stagger"))
        {
            onStagger();
            activateButtons();
        }
        else
        {
            // default
            activateButtons();
        }
    }

    /**
     * The checkbox state alone decides whether staggerBy is enabled. The checkbox can only fire
     * while enabled, which happens only in tiling mode.
     */
    protected void onStagger()
    {
        if (stagger.isSelected())
        {
            enable(staggerBy);
        }
        else
        {
            disable(staggerBy);
        }
    }

    /**
     * Disables stagger and staggerBy whatever the checkbox holds, so stagger settings can be
     * edited only in tiling mode; the checkbox keeps its ticked state.
     */
    protected void onPacking()
    {
        enable(towardsUpperLeft);
        enable(towardsUpperRight);
        enable(towardsLowerRight);
        enable(towardsLowerLeft);

        enable(towardsMiddle);

        disable(toRows);
        disable(toColumns);
        disable(toGrid);

        disable(stagger);
        disable(staggerBy);
    }

    /**
     * Re-enables staggerBy only when the checkbox is ticked; otherwise staggerBy keeps the
     * disabled state that onPacking or onStagger left it in.
     */
    protected void onTiling()
    {

        enable(toRows);
        enable(toColumns);
        enable(toGrid);

        enable(stagger);
        if (stagger.isSelected())
        {
            enable(staggerBy);
        }
        disable(towardsUpperLeft);
        disable(towardsUpperRight);
        disable(towardsLowerRight);
        disable(towardsLowerLeft);

        disable(towardsMiddle);

    }

    /**
     * Writes every widget back to its property, whether or not the widget is enabled, so the
     * stagger values are stored even in packing mode. Relies on setDefaults having assigned every
     * property field.
     */
    public void onApply()
    {
        super.onApply();
        processCheckbox(stagger, staggerProperty);
        processIntegerField(staggerByProperty, staggerBy);

        processIntegerField(propRowSpacingProperty, propRowField);
        processIntegerField(constRowSpacingProperty, constRowField);
        processIntegerField(propColumnSpacingProperty, propColumnField);
        processIntegerField(constColumnSpacingProperty, constColumnField);

        int index;
        // setDefaults always selects one of the two mode buttons, so anything but packing maps to
        // tiling, stored as 1.
        if (packingButton.isSelected())
        {
            index = 0;
        }
        else
        {
            index = 1;
        }
        processChoices(layoutStyleProperty, index);

        // These tests run in a different order from setDefaults, but each button maps back to the
        // value that selected it, so values 0 to 3 survive a load followed by an apply unchanged.
        if (towardsUpperLeft.isSelected())
        {
            index = 0;
        }
        else if (towardsUpperRight.isSelected())
        {
            index = 2;
        }
        else if (towardsLowerRight.isSelected())
        {
            index = 3;
        }
        else if (towardsLowerLeft.isSelected())
        {
            index = 1;
        }
        else
        {
            index = 4;

        }
        processChoices(packingProperty, index);

        // Mirrors the tiling mapping in setDefaults; columns is the fallback and is stored as 2.
        if (toGrid.isSelected())
        {
            index = 0;
        }
        else if (toRows.isSelected())
        {
            index = 1;
        }
        else
        {

            index = 2;
        }
        processChoices(tilingProperty, index);

    }

}
