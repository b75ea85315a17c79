/*
 * Builds a Swing tab for viewing and editing a graph's hierarchical layout settings: orientation,
 * level alignment, spacing and edge routing. init places four bordered panels at fixed pixel
 * bounds. setDefaults fetches each layout property for the graph through TSProperties, keeps the
 * property objects in fields and copies their values into the controls. actionPerformed reacts to
 * control commands by enabling or disabling fields, relabelling buttons or swapping the visible
 * spacing fields. onApply turns the controls back into values and writes them through those same
 * property objects, which this class assigns only in setDefaults, so setDefaults must run before
 * onApply.
 */
package com.ralrotro.editor.layout.java;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.layout.java.property.TSBooleanLayoutProperty;
import com.ralrotro.layout.java.property.TSDoubleLayoutProperty;
import com.ralrotro.layout.java.property.TSIntLayoutProperty;
import com.ralrotro.layout.java.property.TSTailorProperties;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSUnsignedDoubleField;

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
 * The property tab class corresponding to the hierarchical layout algorithm
 * component.
 */
public class TSEHierarchicalTab
        extends TSETabComponent
        implements ActionListener
{

    /**
     * Orientation buttons share one ButtonGroup and alignment buttons another, so exactly one of
     * each set can be selected; the int codes they stand for are fixed by setDefaults and onApply.
     */
    protected JRadioButton leftToRight, bottomToTop, rightToLeft, topToBottom,
        topAlignment, centerAlignment, bottomAlignment;
    protected JCheckBox variableLevelSpacing;
    protected JRadioButton proportionalSpacing, constantSpacing;
    /**
     * Only the constant pair or the proportional pair is on screen at a time, depending on
     * spacingMode, but onApply writes all four fields.
     */
    protected TSUnsignedDoubleField constBetweenLevelsField,
        constBetweenNodesField, propBetweenLevelsField, propBetweenNodesField;
    protected JCheckBox orthogonalRouting;
    protected TSUnsignedDoubleField edgeSpacing;
    protected JCheckBox straightEdges;

    /**
     * Holds "constant" or "proportional" and records which fields panel currently sits inside
     * levelSpacingPanel; makeSpacingPanel, setDefaults, actionPerformed and the two swap methods
     * all read or set it.
     */
    String spacingMode;
    JPanel levelSpacingPanel;
    JPanel proportionalFieldsPanel;
    JPanel constantFieldsPanel;

    /**
     * These property handles stay null until setDefaults looks them up, and onApply writes back
     * through them.
     */
    protected TSIntLayoutProperty orientationProperty;
    protected TSIntLayoutProperty levelAlignmentProperty;
    protected TSBooleanLayoutProperty variableLevelProperty;
    protected TSDoubleLayoutProperty constantLevelSpacingProperty;
    protected TSDoubleLayoutProperty constantNodeSpacingProperty;
    protected TSDoubleLayoutProperty proportionalLevelSpacingProperty;
    protected TSDoubleLayoutProperty proportionalNodeSpacingProperty;
    protected TSBooleanLayoutProperty orthogonalRoutingProperty;
    protected TSBooleanLayoutProperty straightEdgesProperty;
    protected TSDoubleLayoutProperty edgeSpacingProperty;

    public TSEHierarchicalTab(TSEGraph graph, JDialog dialog)
    {
        super(graph, dialog);
    }

    protected void init()
    {
        super.init();

        // spacingMode has to be set before makeSpacingPanel runs, because that method calls
        // spacingMode.equals and a null value would throw a NullPointerException.
        spacingMode = "constant";
        JPanel orientationPanel = makeOrientationPanel(); // panel with
                                                          // rotation options
        JPanel levelAlignmentPanel = makeLevelAlignmentPanel(); // panel with
                                                                // level
                                                                // alignment
                                                                // options
        JPanel spacingPanel = makeSpacingPanel(); // panel with spacing options
        JPanel edgeRoutingPanel = makeEdgeRoutingPanel(); // panel with edge
                                                          // routing options

        // layout and add all these panels
        setLayout(null);
        orientationPanel.setBounds(0, 5, 130, 140);
        levelAlignmentPanel.setBounds(0, 150, 130, 110);
        spacingPanel.setBounds(135, 5, 190, 160);
        edgeRoutingPanel.setBounds(330, 5, 160, 110);

        add(orientationPanel);
        add(levelAlignmentPanel);
        add(spacingPanel);
        add(edgeRoutingPanel);

        // add an empty border to the whole panel
        setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    }

    /*
     * Panel containing options to rotate the drawing. Organized vertically.
     */
    protected JPanel makeOrientationPanel()
    {
        JPanel panel = new JPanel();
        // Left-to-right and right-to-left share the command "left right", and the two vertical
        // directions share "top bottom"; actionPerformed treats both commands the same way, so any
        // orientation click ends in onOrientationChange.
        leftToRight =
            createRadioButton("Left_To_Right", "left right");
        bottomToTop =
            createRadioButton("Bottom_To_Top", "top bottom");
        rightToLeft =
            createRadioButton("Right_To_Left", "left right");
        topToBottom =
            createRadioButton("Top_To_Bottom", "top bottom");
        // Group order differs from panel order; only the panel order decides how the buttons are
        // stacked on screen.
        ButtonGroup group = new ButtonGroup();
        group.add(topToBottom);
        group.add(leftToRight);
        group.add(bottomToTop);
        group.add(rightToLeft);

        // add the buttons to the panel
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(leftToRight);
        panel.add(bottomToTop);
        panel.add(rightToLeft);
        panel.add(topToBottom);

        // add a captioned border to the panel
        createBorder(panel, "Orientation");
        return panel;
    }

    protected JPanel makeLevelAlignmentPanel()
    {
        // onOrientationChange later overwrites the text of topAlignment and bottomAlignment, so
        // the labels given here show only until setDefaults runs.
        centerAlignment =
            createRadioButton("Center");
        topAlignment = createRadioButton("Top");
        bottomAlignment =
            createRadioButton("Bottom");

        ButtonGroup group = new ButtonGroup();
        group.add(centerAlignment);
        group.add(topAlignment);
        group.add(bottomAlignment);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        panel.add(centerAlignment);
        panel.add(topAlignment);
        panel.add(bottomAlignment);

        createBorder(panel, "Level_Alignment");
        return panel;
    }

    protected JPanel makeSpacingPanel()
    {
        JPanel panel = new JPanel();
        // The action commands given here are the strings actionPerformed tests to choose its
        // branch.
        variableLevelSpacing =
            createCheckbox("Variable_Level_Spacing", "variable spacing");
        proportionalSpacing =
            createRadioButton("Proportional_Spacing", "proportional spacing");
        constantSpacing =
            createRadioButton("Constant_Spacing", "constant spacing");

        ButtonGroup group = new ButtonGroup();
        group.add(proportionalSpacing);
        group.add(constantSpacing);

        JLabel betweenLevelsLabel =
            createLabel("Between_Levels:");
        JLabel betweenNodesLabel =
            createLabel("Between_Nodes:");

        constBetweenLevelsField = createDoubleField(4, 0, 9999);
        constBetweenNodesField = createDoubleField(4, 0, 9999);
        propBetweenLevelsField = createDoubleField(4, 0, 9999);
        propBetweenNodesField = createDoubleField(4, 0, 9999);

        // levelSpacingPanel holds the label column, a spacer and one fields panel as its last
        // child; onProportionalSpacing and onConstantSpacing swap that last child.
        levelSpacingPanel = new JPanel();
        createBorder(levelSpacingPanel, "");
        levelSpacingPanel.setLayout(new BoxLayout(
            levelSpacingPanel,
            BoxLayout.X_AXIS));

        // setup the panel with level and node labels
        JPanel levelLabelPanel = new JPanel();
        levelLabelPanel.setLayout(new BoxLayout(
            levelLabelPanel,
            BoxLayout.Y_AXIS));
        levelLabelPanel.add(betweenLevelsLabel);
        levelLabelPanel.add(Box.createRigidArea(new Dimension(0, 7)));
        levelLabelPanel.add(betweenNodesLabel);

        // setup the "between levels" "between nodes" fields
        proportionalFieldsPanel = new JPanel();
        proportionalFieldsPanel.setLayout(new BoxLayout(
            proportionalFieldsPanel,
            BoxLayout.Y_AXIS));
        proportionalFieldsPanel.add(propBetweenLevelsField);
        proportionalFieldsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        proportionalFieldsPanel.add(propBetweenNodesField);

        constantFieldsPanel = new JPanel();
        constantFieldsPanel.setLayout(new BoxLayout(
            constantFieldsPanel,
            BoxLayout.Y_AXIS));
        constantFieldsPanel.add(constBetweenLevelsField);
        constantFieldsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        constantFieldsPanel.add(constBetweenNodesField);

        // just add the levelLabel panel first
        levelSpacingPanel.add(levelLabelPanel);
        // Make the gap between labels and fields match other gaps
        levelSpacingPanel.add(Box.createRigidArea(new Dimension(24, 0)));
        // init has already set spacingMode to "constant", so the constant fields are what the tab
        // shows first.
        if (spacingMode.equals("constant"))
        {
            levelSpacingPanel.add(constantFieldsPanel);
        }
        else
        {
            levelSpacingPanel.add(proportionalFieldsPanel);
        }

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // BoxLayout lines up children by their alignmentX, so giving every child 0.0 makes them
        // all left-justified instead of offset against each other.
        proportionalSpacing.setAlignmentX(0.0f);
        constantSpacing.setAlignmentX(0.0f);
        levelSpacingPanel.setAlignmentX(0.0f);
        panel.add(variableLevelSpacing);
        panel.add(proportionalSpacing);
        panel.add(constantSpacing);
        panel.add(levelSpacingPanel);

        // The outer container adds a 5 pixel gap on the left inside the Spacing border.
        JPanel container = new JPanel();
        container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
        container.add(Box.createRigidArea(new Dimension(5, 0)));
        container.add(panel);
        createBorder(container, "Spacing");
        return container;
    }

    protected JPanel makeEdgeRoutingPanel()
    {
        // Set up panel for Edge Routing
        JPanel edgeRoutingPanel = new JPanel();
        edgeRoutingPanel.setLayout(new BoxLayout(
            edgeRoutingPanel,
            BoxLayout.Y_AXIS));
        // The "orthogonal routing" command makes actionPerformed call onOrthogonalRouting, which
        // controls whether the straightEdges checkbox is enabled.
        orthogonalRouting =
            createCheckbox("Orthogonal_Routing", "orthogonal routing");
        JLabel edgeSpacingLabel =
            createLabel("Edge_Spacing:");
        edgeSpacing = createDoubleField(4, 0, 9999);
        straightEdges =
            createCheckbox("Straight_Edges");

        // Setup the Edge Spacing panel
        JPanel edgeSpacingPanel = new JPanel();
        edgeSpacingPanel.setLayout(new BoxLayout(
            edgeSpacingPanel,
            BoxLayout.X_AXIS));
        edgeSpacingPanel.add(edgeSpacingLabel);
        edgeSpacingPanel.add(Box.createRigidArea(new Dimension(24, 0)));
        edgeSpacingPanel.add(edgeSpacing);

        // Left justify the checkbox and edge spacing panel
        orthogonalRouting.setAlignmentX(0.0f);
        edgeSpacingPanel.setAlignmentX(0.0f);
        straightEdges.setAlignmentX(0.0f);

        edgeRoutingPanel.add(orthogonalRouting);
        edgeRoutingPanel.add(Box.createRigidArea(new Dimension(0, 7)));
        edgeRoutingPanel.add(edgeSpacingPanel);
        edgeRoutingPanel.add(Box.createRigidArea(new Dimension(0, 2)));
        edgeRoutingPanel.add(straightEdges);

        createBorder(edgeRoutingPanel, "Edge_Routing");
        return edgeRoutingPanel;
    }

    public void setDefaults()
    {

        // Codes map as 0 left-to-right, 1 bottom-to-top, 2 right-to-left, and anything else
        // top-to-bottom, so a stored 3, or an unexpected 7, selects topToBottom. onApply must use
        // the inverse of this mapping.
        orientationProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_LEVEL_ORIENTATION);
        int choice = orientationProperty.getCurrentValueAsInt();
        if (choice == 0)
        {
            leftToRight.setSelected(true);
        }
        else if (choice == 1)
        {
            bottomToTop.setSelected(true);
        }
        else if (choice == 2)
        {
            rightToLeft.setSelected(true);
        }
        else
        {
            topToBottom.setSelected(true);
        }
        levelAlignmentProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_LEVEL_ALIGNMENT);
        // 0 selects center, 1 top, and any other value bottom, matching the codes onApply writes
        // back.
        choice = levelAlignmentProperty.getCurrentValueAsInt();
        if (choice == 0)
        {
            centerAlignment.setSelected(true);
        }
        else if (choice == 1)
        {
            topAlignment.setSelected(true);
        }
        else
        {
            bottomAlignment.setSelected(true);
        }
        variableLevelProperty =
            (TSBooleanLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_VARIABLE_LEVEL_SPACING);
        variableLevelSpacing.setSelected(variableLevelProperty
            .getCurrentValueAsBoolean());

        // The spacing mode does not come from a property. If the chosen panel is already shown,
        // removing the absent panel does nothing and re-adding the shown one only moves it to the
        // end, where it already was.
        if (spacingMode.equals("constant"))
        {
            constantSpacing.setSelected(true);
            onConstantSpacing();
        }
        else
        {
            proportionalSpacing.setSelected(true);
            onProportionalSpacing();
        }
        constantLevelSpacingProperty =
            (TSDoubleLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_CONSTANT_LEVEL_SPACING);
        constBetweenLevelsField.setText(String
            .valueOf(constantLevelSpacingProperty.getCurrentValue()));
        constantNodeSpacingProperty =
            (TSDoubleLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_CONSTANT_NODE_SPACING);
        constBetweenNodesField.setText(String
            .valueOf(constantNodeSpacingProperty.getCurrentValue()));
        proportionalLevelSpacingProperty =
            (TSDoubleLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_PROPORTIONAL_LEVEL_SPACING);
        propBetweenLevelsField.setText(String
            .valueOf(proportionalLevelSpacingProperty.getCurrentValue()));
        proportionalNodeSpacingProperty =
            (TSDoubleLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_PROPORTIONAL_NODE_SPACING);
        propBetweenNodesField.setText(String
            .valueOf(proportionalNodeSpacingProperty.getCurrentValue()));

        // The orthogonal routing and straight edges checkboxes are loaded here, but the enabled
        // state of straightEdges is settled only by the onOrthogonalRouting call at the end.
        orthogonalRoutingProperty =
            (TSBooleanLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_ORTHOGONAL_ROUTING);
        orthogonalRouting.setSelected(orthogonalRoutingProperty
            .getCurrentValueAsBoolean());
        edgeSpacingProperty =
            (TSDoubleLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_EDGE_SPACING);
        edgeSpacing.setText(String.valueOf(edgeSpacingProperty
            .getCurrentValue()));
        straightEdgesProperty =
            (TSBooleanLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.HIERARCHICAL_STRAIGHTEN_EDGES);
        straightEdges.setSelected(straightEdgesProperty
            .getCurrentValueAsBoolean());

        // JToggleButton.setSelected does not fire an ActionEvent, so the selections made above
        // never reach actionPerformed; these calls bring enabled states and alignment labels in
        // line with the loaded values.
        onOrthogonalRouting();
        onOrientationChange();
        onVariableSpacing();
    }

    /**
     * Dispatches on the action command string; commands not matched, or with no specific handling,
     * just call activateButtons.
     */
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // set the fields to be enabled/disabled appropriately
        if (command.equals("variable spacing"))
        {
            // The command comes from the variable level spacing checkbox, which decides whether
            // the between-levels fields are enabled before activateButtons runs.
            onVariableSpacing();
            activateButtons(); // enable and disable fields as appropriate for
                               // variable levels
        }
        else if (command.equals("proportional spacing"))
        {
            // The guard skips the swap when the proportional fields are already shown, so clicking
            // an already selected spacing button changes nothing; these two branches do not call
            // activateButtons.
            if (spacingMode.equals("constant"))
                onProportionalSpacing();
        }
        else if (command.equals("constant spacing"))
        {
            if (spacingMode.equals("proportional"))
                onConstantSpacing();
        }
        else if (command.equals("left right") || command.equals("top bottom"))
        {
            // Both orientation commands get the same handling, because only horizontal versus
            // vertical matters for the alignment labels.
            onOrientationChange();
            activateButtons();
        }
        else if (command.equals("orthogonal routing"))
        {
            onOrthogonalRouting();
            activateButtons();
        }
        else
        {
            // other components cause no changes to existing fields
            activateButtons();
        }
    }

    /*
     * Depending on the orientation, we change some radio button labels to make
     * our representation more meaningful to the end-user.
     */
    protected void onOrientationChange()
    {
        // For a horizontal orientation the alignment buttons read Left and Right instead of Top
        // and Bottom; only their text changes, and onApply still reads them as alignment codes 1
        // and 2.
        if (leftToRight.isSelected() || rightToLeft.isSelected())
        {
            topAlignment.setText(" " + translateText("Left"));
            bottomAlignment.setText(" " + translateText("Right"));
        }
        else
        {
            topAlignment.setText(" " + translateText("Top"));
            bottomAlignment.setText(" " + translateText("Bottom"));
            activateButtons();
        }
        activateButtons();
    }

    /*
     * Enable u/d-fields when spacing in the hierarchical levels is fixed.
     * Disable u/d fields when spacing between levels is not fixed
     */
    protected void onVariableSpacing()
    {
        // Variable spacing disables only the two between-levels fields, constant and proportional;
        // the between-nodes fields stay editable either way.
        if (variableLevelSpacing.isSelected())
        {
            disable(constBetweenLevelsField);
            disable(propBetweenLevelsField);
        }
        else
        {
            enable(constBetweenLevelsField);
            enable(propBetweenLevelsField);
        }
    }

    protected void onProportionalSpacing()
    {
        spacingMode = "proportional";
        // The constant panel is removed and the proportional one appended as the last child of
        // levelSpacingPanel; updateUI is called so the tab is redrawn with the swapped fields.
        levelSpacingPanel.remove(constantFieldsPanel);
        levelSpacingPanel.add(proportionalFieldsPanel);
        updateUI();
    }

    protected void onConstantSpacing()
    {
        // This mirrors onProportionalSpacing, putting the constant fields back as the last child.
        spacingMode = "constant";
        levelSpacingPanel.remove(proportionalFieldsPanel);
        levelSpacingPanel.add(constantFieldsPanel);
        updateUI();
    }

    /*
     * If checked disable straight edges
     */
    protected void onOrthogonalRouting()
    {
        // While orthogonal routing is checked, straightEdges is disabled, but onApply still writes
        // its checked state.
        if (orthogonalRouting.isSelected())
        {
            disable(straightEdges);
        }
        else
        {
            enable(straightEdges);
        }
    }

    public void onApply()
    {
        // The superclass onApply runs before any of this tab's values are written.
        super.onApply();

        int rotatedDegree;

        // This is the inverse of the mapping in setDefaults; for example, rightToLeft gives 2, and
        // setDefaults turns a stored 2 back into rightToLeft.
        if (leftToRight.isSelected())
        {
            rotatedDegree = 0;
        }
        else if (bottomToTop.isSelected())
        {
            rotatedDegree = 1;
        }
        else if (rightToLeft.isSelected())
        {
            rotatedDegree = 2;
        }
        else
        {
            rotatedDegree = 3;
        }

        processChoices(orientationProperty, rotatedDegree);

        int alignment;
        // Alignment is read from which button is selected, not from its label, so a Left or Right
        // label still saves 1 or 2.
        if (centerAlignment.isSelected())
        {
            alignment = 0;
        }
        else if (topAlignment.isSelected())
        {
            alignment = 1;
        }
        else
        {
            alignment = 2;
        }

        processChoices(levelAlignmentProperty, alignment);

        // Both spacing pairs are saved whatever spacingMode is and whether or not a field is
        // disabled; hidden fields keep the values setDefaults loaded unless the user changed them
        // while they were shown.
        processCheckbox(variableLevelSpacing, variableLevelProperty);
        processDoubleField(proportionalNodeSpacingProperty, propBetweenNodesField);
        processDoubleField(proportionalLevelSpacingProperty, propBetweenLevelsField);
        processDoubleField(constantNodeSpacingProperty, constBetweenNodesField);
        processDoubleField(constantLevelSpacingProperty, constBetweenLevelsField);
        processCheckbox(orthogonalRouting, orthogonalRoutingProperty);
        processDoubleField(edgeSpacingProperty, edgeSpacing);
        processCheckbox(straightEdges, straightEdgesProperty);
    }

    /**
     * Returns the fixed string "hierarchical" as this tab's layout style.
     */
    public String getLayoutStyle()
    {
        return "hierarchical";
    }
}
