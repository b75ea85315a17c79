/*
 * Builds a Swing settings tab for a hierarchical graph layout and moves values between its
 * controls and the layout properties stored on the graph. init lays out three side-by-side
 * columns, and each builder method creates its controls and stores them in fields. setDefaults
 * looks up each property for the current graph, keeps it in a field and sets the matching control.
 * onApply reads the controls back into those same properties. actionPerformed reacts to command
 * strings by relabelling the alignment buttons, enabling or disabling dependent controls, and
 * swapping between the constant and proportional spacing fields, with the current choice kept in
 * spacingType. The builders must run before setDefaults, which dereferences the controls they
 * create, and setDefaults must run before onApply.
 */
package com.ralrotro.editor.layout.glt;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.layout.TSELayoutPropertiesDialog;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.layout.glt.property.TSBooleanLayoutProperty;
import com.ralrotro.layout.glt.property.TSIntLayoutProperty;
import com.ralrotro.layout.glt.property.TSTailorProperties;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSUnsignedIntegerField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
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
 * Registers itself as the ActionListener, so every control built with a command string reports to
 * actionPerformed, which dispatches on that string.
 */
public class TSEHierarchicalTab extends TSETabComponent implements ActionListener {
    /**
     * The four orientation buttons map to stored indices in this order of checks: leftToRight 0,
     * bottomToTop 1, rightToLeft 2, topToBottom 3. setDefaults and onApply both use that mapping.
     */
    protected JRadioButton leftToRight;
    protected JRadioButton bottomToTop;
    protected JRadioButton rightToLeft;
    protected JRadioButton topToBottom;
    protected JCheckBox preserve;
    /**
     * Alignment indices are center 0, top 1 and bottom 2. For horizontal orientations,
     * onOrientationChange relabels the top and bottom buttons as Left and Right, but their indices
     * stay the same.
     */
    protected JRadioButton topAlignment;
    protected JRadioButton centerAlignment;
    protected JRadioButton bottomAlignment;
    protected JCheckBox variableLevelSpacing;
    protected JRadioButton proportionalSpacing;
    protected JRadioButton constantSpacing;
    /**
     * Bordered row holding the label column, a strut and whichever field column is active. The
     * local variables named spacingPanel in makeCenterPanel and makeEdgeRoutingPanel shadow this
     * field and are different panels.
     */
    JPanel spacingPanel;
    /**
     * Both field columns stay in fields even while detached, so onProportionalSpacing and
     * onConstantSpacing can swap them in and out of spacingPanel.
     */
    JPanel proportionalFieldsPanel;
    JPanel constantFieldsPanel;
    protected TSUnsignedIntegerField constBetweenLevelsField;
    protected TSUnsignedIntegerField constBetweenNodesField;
    protected TSUnsignedIntegerField propBetweenLevelsField;
    protected TSUnsignedIntegerField propBetweenNodesField;
    protected JCheckBox minimumSlope;
    protected TSUnsignedIntegerField minimumSlopeField;
    protected JCheckBox avoidPort;
    protected JRadioButton draftButton;
    protected JRadioButton defaultButton;
    protected JRadioButton proofButton;
    protected JCheckBox respectFlow;
    protected JCheckBox reduceCrossings;
    protected JCheckBox calculatedSizes;
    protected JCheckBox undirected;
    protected JCheckBox orthogonalRouting;
    protected TSUnsignedIntegerField verticalSpacingField;
    protected TSUnsignedIntegerField horizontalSpacingField;
    protected JCheckBox mergeEdgeChannels;
    /**
     * Holds only "constant" or "proportional". No property is read for it, so after init it is
     * always "constant". Later calls to setDefaults use whatever the user last picked.
     */
    String spacingType;
    /**
     * All property fields stay null until setDefaults assigns them. onApply passes them on without
     * a check, so calling it first hands null properties to the process helpers.
     */
    protected TSIntLayoutProperty orientationProperty;
    protected TSBooleanLayoutProperty preserveProperty;
    protected TSIntLayoutProperty levelAlignmentProperty;
    protected TSBooleanLayoutProperty variableLevelProperty;
    protected TSIntLayoutProperty constantLevelSpacingProperty;
    protected TSIntLayoutProperty constantNodeSpacingProperty;
    protected TSIntLayoutProperty proportionalLevelSpacingProperty;
    protected TSIntLayoutProperty proportionalNodeSpacingProperty;
    protected TSBooleanLayoutProperty disableMinimumSlopeProperty;
    protected TSIntLayoutProperty minimumSlopeProperty;
    protected TSBooleanLayoutProperty avoidPortSharingProperty;
    protected TSIntLayoutProperty layoutQualityProperty;
    protected TSBooleanLayoutProperty respectFlowProperty;
    protected TSBooleanLayoutProperty reduceCrossingsProperty;
    protected TSBooleanLayoutProperty orthogonalRoutingProperty;
    protected TSBooleanLayoutProperty mergeEdgeChannelsProperty;
    protected TSIntLayoutProperty horizontalSpacingProperty;
    protected TSIntLayoutProperty verticalSpacingProperty;
    protected TSBooleanLayoutProperty undirectedProperty;
    protected TSBooleanLayoutProperty calculatedSizesProperty;

    /*
    * The public contstructor
    */
    public TSEHierarchicalTab(TSEGraph graph, JDialog dialog) {
        super(graph, dialog);
    }

    /*
    * Initialize all GUI components
    */
    protected void init() {
        super.init();

        // define the spacingType to handle Constant and Proportional items in the GUI
        spacingType = "constant";

        // main panels
        JPanel leftSide;
        JPanel centerSide;
        JPanel rightSide;
        // makeCenterPanel reaches makeSpacingPanel, which calls spacingType.equals. spacingType
        // must therefore be assigned above, or that call throws NullPointerException.
        leftSide = makeLeftSide();
        centerSide = makeCenterPanel();
        rightSide = makeRightPanel();

        // setup the placement and add the panels to this main JPanel
        setLayout(null);
        // With a null layout the children keep these fixed bounds. The left column spans x 0 to
        // 200, the center 205 to 418 and the right 420 to 630, so widening one panel means
        // shifting the ones to its right.
        leftSide.setBounds(0, 0, 200, 275);
        centerSide.setBounds(205, 0, 213, 270);
        rightSide.setBounds(420, 0, 210, 265);
        this.add(leftSide);
        this.add(centerSide);
        this.add(rightSide);

        // leave an empty border around the tab
        setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    }

    /**
     * The 2-by-1 GridLayout gives each child an equal share of the 275-pixel height set in init,
     * roughly 137 pixels. That share is enough for the alignment panel's fixed layout, whose radio
     * group sits at y 30 with height 100.
     */
    protected JPanel makeLeftSide() {
        JPanel result = new JPanel();
        JPanel orientation = makeOrientationPanel();
        JPanel align = makeLevelAlignmentPanel();

        result.setLayout(new GridLayout(2, 1));
        result.add(orientation);
        result.add(align);

        return result;
    }

    /*
    * Creates the orientation panel
    */
    protected JPanel makeOrientationPanel() {
        JPanel orientationPanel = new JPanel();
        // The second argument matches a string tested in actionPerformed. Both horizontal buttons
        // share "left right" and both vertical ones share "top bottom", so the command alone
        // cannot tell which button fired. onOrientationChange reads the selection instead.
        leftToRight = createRadioButton("Left_To_Right", "left right");
        bottomToTop = createRadioButton("Bottom_To_Top", "top bottom");
        rightToLeft = createRadioButton("Right_To_Left", "left right");
        topToBottom = createRadioButton("Top_To_Bottom", "top bottom");

        // allow only one of the button to be selected at one time
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(leftToRight);
        buttonGroup.add(bottomToTop);
        buttonGroup.add(rightToLeft);
        buttonGroup.add(topToBottom);

        orientationPanel.setLayout(new BoxLayout(orientationPanel, BoxLayout.Y_AXIS));
        orientationPanel.add(leftToRight);
        orientationPanel.add(bottomToTop);
        orientationPanel.add(rightToLeft);
        orientationPanel.add(topToBottom);

        createBorder(orientationPanel, "Orientation");

        return orientationPanel;
    }

    /*
    * Creates the Level ALignment panel
    */
    protected JPanel makeLevelAlignmentPanel() {
        JPanel levelAlignmentPanel = new JPanel();
        centerAlignment = createRadioButton("Center");
        topAlignment = createRadioButton("Top");
        bottomAlignment = createRadioButton("Bottom");
        preserve = createCheckbox("Preserve_Clipping_Sides");
        preserve.setSelected(false);

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(centerAlignment);
        buttonGroup.add(topAlignment);
        buttonGroup.add(bottomAlignment);

        //Create a panel for the radio buttons
        JPanel rAlignmentPanel = new JPanel();
        rAlignmentPanel.setLayout(new BoxLayout(rAlignmentPanel, BoxLayout.Y_AXIS));
        rAlignmentPanel.add(centerAlignment);
        rAlignmentPanel.add(topAlignment);
        rAlignmentPanel.add(bottomAlignment);
        //Create the panel for the checkbox
        JPanel checkboxPanel = new JPanel();
        // The checkbox sits at (5,5) inside a 200-by-25 panel. The outer panel is also unmanaged,
        // which stacks this row above the alignment group starting at y 30.
        checkboxPanel.setLayout(null);
        preserve.setBounds(5, 5, 195, 20);
        checkboxPanel.add(preserve);

        //add them to the top level panel
        levelAlignmentPanel.setLayout(null);
        checkboxPanel.setBounds(0, 0, 200, 25);
        rAlignmentPanel.setBounds(0, 30, 200, 100);
        levelAlignmentPanel.add(checkboxPanel);
        levelAlignmentPanel.add(rAlignmentPanel);

        // creates a titled border around the radio buttons
        createBorder(rAlignmentPanel, "Level_Alignment");

        return levelAlignmentPanel;
    }

    /*
    * Creates the Center panel
    */
    protected JPanel makeCenterPanel() {
        JPanel centerSide = new JPanel();
        Component bottomSide = makeBottomPanel();
        Component spacingPanel = makeSpacingPanel();

        // Fixed positions here too: the spacing panel covers y 0 to 160 and the bottom panel
        // covers 160 to 260. Both fit inside the 270-pixel height init gives the center column.
        centerSide.setLayout(null);
        spacingPanel.setBounds(0, 0, 213,160);
        bottomSide.setBounds(2, 160, 211,100);
        centerSide.add(spacingPanel);
        centerSide.add(bottomSide);

        return centerSide;
    }


    /*
    * Creates the spacing panel
    */
    protected JPanel makeSpacingPanel() {
        // Creates both pairs of spacing fields but attaches only the pair matching spacingType to
        // the inner spacingPanel. The other pair lives only in its field until a swap method
        // attaches it.
        JPanel result = new JPanel();
        variableLevelSpacing = createCheckbox("Variable_Level_Spacing", "variable spacing");
        proportionalSpacing = createRadioButton("Proportional_Spacing", "proportional spacing");
        constantSpacing = createRadioButton("Constant_Spacing", "constant spacing");

        // allow only one of the button to be selected at one time
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(proportionalSpacing);
        buttonGroup.add(constantSpacing);

        JLabel betweenLevels = createLabel("Between_Levels:");
        JLabel betweenNodes = createLabel("Between_Nodes:");

        // create the fields
        constBetweenLevelsField = createIntegerField(3, 4);
        // The constant and proportional pairs are built with identical arguments. Each pair keeps
        // its own text, so switching spacing type shows that pair's last values rather than
        // copying them across.
        constBetweenNodesField = createIntegerField(3, 4);
        propBetweenLevelsField = createIntegerField(3,4);
        propBetweenNodesField = createIntegerField(3, 4);

        // the fields shown in this bordered panel depend on the selected spacing button
        spacingPanel = new JPanel();
        createBorder(spacingPanel, "");
        spacingPanel.setLayout(new BoxLayout(spacingPanel, BoxLayout.X_AXIS));

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        labelPanel.add(betweenLevels);
        labelPanel.add(Box.createRigidArea(new Dimension(0,7)));
        labelPanel.add(betweenNodes);

        proportionalFieldsPanel = new JPanel();
        proportionalFieldsPanel.setLayout(new BoxLayout(proportionalFieldsPanel, BoxLayout.Y_AXIS));
        proportionalFieldsPanel.add(propBetweenLevelsField);
        proportionalFieldsPanel.add(Box.createRigidArea(new Dimension(0,5)));
        proportionalFieldsPanel.add(propBetweenNodesField);

        constantFieldsPanel = new JPanel();
        constantFieldsPanel.setLayout(new BoxLayout(constantFieldsPanel, BoxLayout.Y_AXIS));
        constantFieldsPanel.add(constBetweenLevelsField);
        constantFieldsPanel.add(Box.createRigidArea(new Dimension(0,5)));
        constantFieldsPanel.add(constBetweenNodesField);

        // Child order is label column, 24-pixel strut, then field column. The swap methods remove
        // the field column and append its replacement, so it always returns to the last position.
        spacingPanel.add(labelPanel);
        spacingPanel.add(Box.createRigidArea(new Dimension(24, 0)));
        // Because init has just set spacingType to "constant", the constant pair is attached
        // first. setDefaults then calls onConstantSpacing, where removing the unattached
        // proportional panel does nothing and re-adding the constant panel moves it without
        // duplicating it, as AWT detaches a component before adding it.
        if (spacingType.equals("constant"))
            spacingPanel.add(constantFieldsPanel);
        else
            spacingPanel.add(proportionalFieldsPanel);

        result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
        // In a vertical BoxLayout, these components line up on a shared left edge only when their
        // X alignments agree.
        proportionalSpacing.setAlignmentX(Component.LEFT_ALIGNMENT);
        constantSpacing.setAlignmentX(Component.LEFT_ALIGNMENT);
        spacingPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        result.add(variableLevelSpacing);
        result.add(proportionalSpacing);
        result.add(constantSpacing);
        result.add(spacingPanel);

        createBorder(result, "Spacing");

        return result;
    }


    /*
    * Creates the bottom panel
    */
    protected JPanel makeBottomPanel() {
        // Stacks three rows: the slope row, the port-sharing row and the quality panel, with a
        // 5-pixel gap before the quality panel.
        JPanel bottomPanel = new JPanel();
        // The command "minimum slope" sends clicks to onMinimumSlope, which enables
        // minimumSlopeField only while orthogonal routing is off.
        minimumSlope = createCheckbox("Minimum_Slope:", "minimum slope");
        minimumSlopeField = createIntegerField(3, 0, 3000);
        avoidPort = createCheckbox("Avoid_Port_Sharing", "avoid port");
        JComponent layoutQualityPanel = makeLayoutQualityPanel();

        // create the panel with the Minimum Slope checkbox and text field arranged horizontally
        JPanel slopePanel = new JPanel();
        slopePanel.setLayout(new BoxLayout(slopePanel, BoxLayout.X_AXIS));
        // The same 4-pixel lead strut appears in the port-sharing row, so both checkboxes start at
        // the same x position.
        slopePanel.add(Box.createRigidArea(new Dimension(4, 0)));
        slopePanel.add(minimumSlope);
        slopePanel.add(Box.createRigidArea(new Dimension(2, 0)));
        slopePanel.add(minimumSlopeField);

        // add all the components in the bottomPanel
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
        slopePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel avoidPortPanel = new JPanel();
        avoidPortPanel.setLayout(new BoxLayout(avoidPortPanel, BoxLayout.X_AXIS));
        avoidPortPanel.add(Box.createRigidArea(new Dimension(4, 0)));
        avoidPortPanel.add(avoidPort);
        avoidPortPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        layoutQualityPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        bottomPanel.add(slopePanel);
        bottomPanel.add(avoidPortPanel);
        bottomPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        bottomPanel.add(layoutQualityPanel);

        return bottomPanel;
    }


    /*
    * Creates the layout Quality panel
    */
    protected JPanel makeLayoutQualityPanel() {
        // Quality indices are draft 0, default 1 and proof 2. setDefaults selects proof for any
        // stored value other than 0 or 1.
        JPanel layoutQualityPanel = new JPanel();
        draftButton = createRadioButton("Draft");
        defaultButton = createRadioButton("Default");
        proofButton = createRadioButton("Proof");

        // allow only one of the button to be selected at one time
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(draftButton);
        buttonGroup.add(defaultButton);
        buttonGroup.add(proofButton);

        // add the jradioButtons horizontally and a decorative border on their surrounding panel
        layoutQualityPanel.setLayout(new BoxLayout(layoutQualityPanel, BoxLayout.X_AXIS));
        layoutQualityPanel.add(draftButton);
        layoutQualityPanel.add(defaultButton);
        layoutQualityPanel.add(proofButton);

        createBorder(layoutQualityPanel, "Layout_Quality");

        return layoutQualityPanel;
    }

    /*
    * Creates the Right panel
    */
    protected JPanel makeRightPanel() {
        // Positions are fixed within a 265-pixel column: incremental panel at y 0 to 75, edge
        // routing at 85 to 232, and the undirected checkbox at 240 to 260.
        JPanel rightSide = new JPanel();
        Component incrementalPanel = makeincremetalLayoutPanel();
        Component edgeRoutingPanel = makeEdgeRoutingPanel();
        // The "undirected" command makes actionPerformed forward the new state to the owning
        // dialog. onGlobalUndirected handles the reverse direction.
        undirected = createCheckbox("Undirected_Layout", "undirected");

        rightSide.setLayout(null);
        incrementalPanel.setBounds(5,0, 200, 75);
        edgeRoutingPanel.setBounds(5,85, 200, 147);
        undirected.setBounds(10,240, 205, 20);

        rightSide.add(incrementalPanel);
        rightSide.add(edgeRoutingPanel);
        rightSide.add(undirected);

        return rightSide;
    }


    /*
    * Creates the Incremental Layout panel
    */
    protected JPanel makeincremetalLayoutPanel() {
        JPanel incrementalLayoutPanel = new JPanel();
        respectFlow = createCheckbox("Respect_Flow");
        reduceCrossings = createCheckbox("Reduce_Crossings");

        // add the respectFlow and reduceCrossings checkbox
        incrementalLayoutPanel.setLayout(new BoxLayout(incrementalLayoutPanel, BoxLayout.Y_AXIS));
        incrementalLayoutPanel.add(respectFlow);
        incrementalLayoutPanel.add(reduceCrossings);

        createBorder(incrementalLayoutPanel, "Incremental_Layout");

        return incrementalLayoutPanel;
    }

    /*
    * Creates the EdgeRouting panel
    */
    protected JPanel makeEdgeRoutingPanel() {
        JPanel edgeRoutingPanel = new JPanel();
        // The "orthogonal routing" command triggers onOrthogonalRouting. That method disables the
        // minimum-slope controls and enables mergeEdgeChannels, or does the reverse.
        orthogonalRouting = createCheckbox("Orthogonal_Routing", "orthogonal routing");
        calculatedSizes = createCheckbox("Calculated_Sizes");

        // create the labels
        JLabel horizontalSpacingLabel = createLabel("Horizontal_Spacing:");
        JLabel verticalSpacingLabel = createLabel("Vertical_Spacing:");

        // create the text fields
        horizontalSpacingField = createIntegerField(3, 0, 500);
        verticalSpacingField = createIntegerField(3, 0, 500);

        // create the merge channel checkbox
        mergeEdgeChannels = createCheckbox("Merge_Edge_Channels");

        // label panel
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        labelPanel.add(horizontalSpacingLabel);
        labelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        labelPanel.add(verticalSpacingLabel);

        // field panel
        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.add(horizontalSpacingField);
        fieldPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        fieldPanel.add(verticalSpacingField);

        // main panel for the 2 above
        JPanel spacingPanel = new JPanel();
        // A local panel, unrelated to the spacingPanel field, pairing the edge spacing labels with
        // their fields and a 10-pixel gap between them.
        spacingPanel.setLayout(new BoxLayout(spacingPanel, BoxLayout.X_AXIS));
        spacingPanel.add(labelPanel);
        // add a rigid area in between
        spacingPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        spacingPanel.add(fieldPanel);

        // now add everything in the main edgeRouting Panel
        edgeRoutingPanel.setLayout(new BoxLayout(edgeRoutingPanel, BoxLayout.Y_AXIS));
        orthogonalRouting.setAlignmentX(Component.LEFT_ALIGNMENT);
        spacingPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        mergeEdgeChannels.setAlignmentX(Component.LEFT_ALIGNMENT);

        edgeRoutingPanel.add(orthogonalRouting);
        edgeRoutingPanel.add(calculatedSizes);
        edgeRoutingPanel.add(spacingPanel);
        edgeRoutingPanel.add(mergeEdgeChannels);

        createBorder(edgeRoutingPanel, "Edge_Routing");

        return edgeRoutingPanel;
    }



    /*
    * Sets defaults
    */
    public void setDefaults() {
        // Load the properties
        // Every property is cached in a field here, and onApply writes back through those fields,
        // so this must run before onApply.
        orientationProperty = (TSIntLayoutProperty) TSProperties.getProperty(
            getGraph(), TSTailorProperties.HIERARCHICAL_LEVEL_ORIENTATION);
        // Mapping: 0 selects leftToRight, 1 bottomToTop, 2 rightToLeft, and any other value
        // (negative or above 3) selects topToBottom. A stored 7 is therefore written back by
        // onApply as 3.
        int orientation = orientationProperty.getCurrentValueAsInt();
        if (orientation == 0)
            leftToRight.setSelected(true);
        else if (orientation == 1)
            bottomToTop.setSelected(true);
        else if (orientation == 2)
            rightToLeft.setSelected(true);
        else
            topToBottom.setSelected(true);

        // Runs after the selection so the alignment labels match it. For example, stored
        // orientation 2 selects rightToLeft and relabels the top and bottom alignment buttons as
        // Left and Right.
        onOrientationChange();

        preserveProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_PRESERVE_CLIPPING_SIDES);

        // The checkbox shows the stored flag directly, and onApply writes it back uninverted.
        preserve.setSelected(preserveProperty.getCurrentValueAsBoolean());

        levelAlignmentProperty = (TSIntLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_LEVEL_ALIGNMENT);
        int alignment = levelAlignmentProperty.getCurrentValueAsInt();
        // Any value other than 0 or 1 selects bottom, and onApply then stores 2. A stored 5
        // therefore round-trips to 2.
        if (alignment == 0)
            centerAlignment.setSelected(true);
        else if (alignment == 1)
            topAlignment.setSelected(true);
        else
            bottomAlignment.setSelected(true);

        variableLevelProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_VARIABLE_LEVEL_SPACING);

        variableLevelSpacing.setSelected(variableLevelProperty.getCurrentValueAsBoolean());

        // No property supplies the spacing type, so this follows the current spacingType. Calling
        // the matching swap method makes sure the attached field column agrees with the selected
        // button.
        if (spacingType.equals("constant")) {
            constantSpacing.setSelected(true);
            onConstantSpacing();
        }
        else {
            proportionalSpacing.setSelected(true);
            onProportionalSpacing();
        }

        constantLevelSpacingProperty =
            (TSIntLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_CONSTANT_LEVEL_SPACING);

        // All four spacing fields are filled whether or not their column is attached. onApply
        // writes all four back, so the hidden pair keeps its loaded values.
        constBetweenLevelsField.setText(String.valueOf(constantLevelSpacingProperty.getCurrentValue()));

        constantNodeSpacingProperty =
            (TSIntLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_CONSTANT_NODE_SPACING);

        constBetweenNodesField.setText(String.valueOf(constantNodeSpacingProperty.getCurrentValue()));

        proportionalLevelSpacingProperty =
            (TSIntLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_PROPORTIONAL_LEVEL_SPACING);

        propBetweenLevelsField.setText(String.valueOf(proportionalLevelSpacingProperty.getCurrentValue()));

        proportionalNodeSpacingProperty =
            (TSIntLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_PROPORTIONAL_NODE_SPACING);

        propBetweenNodesField.setText(String.valueOf(proportionalNodeSpacingProperty.getCurrentValue()));

        disableMinimumSlopeProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_DISABLE_MIN_SLOPE_PER_MIL);

        // This box is inverted: it is checked when the disable-slope property is false.
        minimumSlope.setSelected(!disableMinimumSlopeProperty.getCurrentValueAsBoolean());

        minimumSlopeProperty = (TSIntLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_MIN_SLOPE_PER_MIL);

        minimumSlopeField.setText(String.valueOf(minimumSlopeProperty.getCurrentValue()));

        avoidPortSharingProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(),
            TSTailorProperties.HIERARCHICAL_PORT_SHARING_MAXIMIZATION);

        avoidPort.setSelected(avoidPortSharingProperty.getCurrentValueAsBoolean());

        layoutQualityProperty =
            (TSIntLayoutProperty) TSProperties.getProperty(
            getGraph(),
            TSTailorProperties.HIERARCHICAL_QUALITY);

        int quality =
            layoutQualityProperty.getCurrentValueAsInt();

        if (quality == 0)
            draftButton.setSelected(true);
        else if (quality == 1)
            defaultButton.setSelected(true);
        else
            proofButton.setSelected(true);

        // This runs before orthogonalRouting is loaded below, so it uses that box's earlier state.
        // onOrthogonalRouting then corrects the result. Example: with routing off and slope
        // unchecked, this call disables the field, and onOrthogonalRouting leaves it disabled
        // because it only enables the field when slope is checked.
        onMinimumSlope();

        respectFlowProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.HIERARCHICAL_RESPECT_FLOW_IN_INCREMENTAL_LAYOUT);

        respectFlow.setSelected(respectFlowProperty.getCurrentValueAsBoolean());

        reduceCrossingsProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.HIERARCHICAL_REDUCE_CROSSINGS_IN_INCREMENTAL_LAYOUT);

        reduceCrossings.setSelected(reduceCrossingsProperty.getCurrentValueAsBoolean());

        orthogonalRoutingProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.HIERARCHICAL_ORTHOGONAL_ROUTING);

        orthogonalRouting.setSelected(orthogonalRoutingProperty.getCurrentValueAsBoolean());

        // Must follow the loading of both the minimumSlope and orthogonalRouting boxes, since it
        // reads both to set enablement.
        onOrthogonalRouting();

        horizontalSpacingProperty =
            (TSIntLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.HIERARCHICAL_HORIZONTAL_EDGE_SPACING);
        horizontalSpacingField.setText(String.valueOf(horizontalSpacingProperty.getCurrentValue()));

        verticalSpacingProperty =
            (TSIntLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.HIERARCHICAL_VERTICAL_EDGE_SPACING);
        verticalSpacingField.setText(String.valueOf(verticalSpacingProperty.getCurrentValue()));

        mergeEdgeChannelsProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.HIERARCHICAL_MERGE_EDGE_CHANNELS);

        mergeEdgeChannels.setSelected(mergeEdgeChannelsProperty.getCurrentValueAsBoolean());

        calculatedSizesProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.HIERARCHICAL_CALCULATED_SIZES);

        calculatedSizes.setSelected(calculatedSizesProperty.getCurrentValueAsBoolean());

        undirectedProperty =
            (TSBooleanLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.UNDIRECTED_LAYOUT);
        undirected.setSelected(undirectedProperty.getCurrentValueAsBoolean());

    }

    /*
    * test which button is selected
    */
    public void actionPerformed(ActionEvent ae) {
        // The spacing branches swap only when the type actually changes, and they skip
        // activateButtons. The undirected branch casts the inherited dialog to
        // TSELayoutPropertiesDialog, which throws ClassCastException for any other dialog type.
        // Any unmatched command, including a null-free string from an uncommanded control, falls
        // to the last branch.
        String command = ae.getActionCommand();

        if (command.equals("proportional spacing")) {
            if (spacingType.equals("constant"))
                onProportionalSpacing();
        }
        else if (command.equals("constant spacing")) {
            if (spacingType.equals("proportional"))
                onConstantSpacing();
        }
        else if (command.equals("left right") ||
            command.equals("top bottom")) {
            // For a vertical orientation, activateButtons runs twice: once inside
            // onOrientationChange and once here.
            onOrientationChange();
            activateButtons();
        }
        else if (command.equals("minimum slope")) {
            onMinimumSlope();
            activateButtons();
        }
        else if (command.equals("orthogonal routing")) {
            onOrthogonalRouting();
            activateButtons();
        }
        else if (command.equals("undirected")) {
            ((TSELayoutPropertiesDialog) dialog).onUndirected(undirected.isSelected());
            activateButtons();
        }
        else
            activateButtons();
    }


    protected void onOrientationChange() {
        // Only the button texts change; the buttons and their indices stay the same. A horizontal
        // layout therefore stores alignment 1 for the button labelled Left. The leading space is
        // part of the label.
        if (leftToRight.isSelected() || rightToLeft.isSelected() ) {
            topAlignment.setText(" " + translateText("Left"));
            bottomAlignment.setText(" " + translateText("Right"));
        }
        else {
            topAlignment.setText(" " + translateText("Top"));
            bottomAlignment.setText(" " + translateText("Bottom"));
            activateButtons();
        }
    }



    /**
     * Removes the constant column and appends the proportional one after the strut. updateUI is
     * then called so the tab shows the swapped column.
     */
    protected void onProportionalSpacing() {
        spacingType = "proportional";
        spacingPanel.remove(constantFieldsPanel);
        spacingPanel.add(proportionalFieldsPanel);
        updateUI();
    }

    protected void onConstantSpacing() {
        spacingType = "constant";
        spacingPanel.remove(proportionalFieldsPanel);
        spacingPanel.add(constantFieldsPanel);
        updateUI();
    }

    protected void onMinimumSlope() {
        // The field is editable only when slope is checked and orthogonal routing is off. For
        // example, checked slope with routing on leaves it disabled.
        if (minimumSlope.isSelected() && !orthogonalRouting.isSelected()) {
            enable(minimumSlopeField);
        }
        else
            disable(minimumSlopeField);
    }

    /**
     * With routing on, both slope controls are disabled and mergeEdgeChannels is enabled. With
     * routing off, the slope checkbox is enabled, the field is enabled only if slope is checked,
     * and mergeEdgeChannels is disabled.
     */
    protected void onOrthogonalRouting() {
        if (orthogonalRouting.isSelected()) {
            disable(minimumSlope);
            disable(minimumSlopeField);
            enable(mergeEdgeChannels);
        } else {
            enable(minimumSlope);
            if (minimumSlope.isSelected())
                enable(minimumSlopeField);
            disable(mergeEdgeChannels);

        }
    }

    /**
     * Called if undirected property in the Global tab is changed, with setting the
     * checkbox state to undirected property.
     * @param undirectedValue The new undirected property.
     */
    public void onGlobalUndirected(boolean undirectedValue){
        // JToggleButton.setSelected fires no ActionEvent, so this does not reach actionPerformed
        // and does not call back into the dialog's onUndirected.
        undirected.setSelected(undirectedValue);
    }

    /**
     * Reads every control whether or not it is enabled or attached, so disabled slope and merge
     * values and the hidden spacing pair are still written.
     */
    public void onApply() {
        super.onApply();

        int orientation;
        // Mirrors the mapping in setDefaults. The final else covers topToBottom, which the
        // ButtonGroup leaves as the only remaining choice once one button is selected.
        if (leftToRight.isSelected())
            orientation = 0;
        else if (bottomToTop.isSelected())
            orientation = 1;
        else if (rightToLeft.isSelected())
            orientation = 2;
        else
            orientation = 3;
        processChoices(orientationProperty, orientation);

        processCheckbox(preserve, preserveProperty);

        int alignment;
        if (centerAlignment.isSelected())
            alignment = 0;
        else if (topAlignment.isSelected())
            alignment = 1;
        else
            alignment = 2;
        processChoices(levelAlignmentProperty, alignment);

        processCheckbox(variableLevelSpacing, variableLevelProperty);

        // Both spacing pairs are written on every apply, so switching to constant spacing still
        // saves whatever the proportional fields hold.
        processIntegerField(proportionalNodeSpacingProperty, propBetweenNodesField);
        processIntegerField(proportionalLevelSpacingProperty, propBetweenLevelsField);

        processIntegerField(constantNodeSpacingProperty, constBetweenNodesField);
        processIntegerField(constantLevelSpacingProperty, constBetweenLevelsField);

        // true is passed because this box was loaded as the negation of its property.
        processCheckbox(minimumSlope, disableMinimumSlopeProperty, true);

        // Written even when the field is disabled, so a value typed earlier survives while
        // orthogonal routing is on.
        processIntegerField(minimumSlopeProperty, minimumSlopeField);

        processCheckbox(avoidPort, avoidPortSharingProperty);

        int quality;
        if (draftButton.isSelected())
            quality = 0;
        else if (defaultButton.isSelected())
            quality = 1;
        else
            quality = 2;
        processChoices(layoutQualityProperty, quality);

        processCheckbox(respectFlow, respectFlowProperty);

        processCheckbox(reduceCrossings, reduceCrossingsProperty);

        processCheckbox(orthogonalRouting, orthogonalRoutingProperty);

        processIntegerField(horizontalSpacingProperty, horizontalSpacingField);
        processIntegerField(verticalSpacingProperty, verticalSpacingField);

        processCheckbox(mergeEdgeChannels, mergeEdgeChannelsProperty);
        processCheckbox(undirected, undirectedProperty);
        processCheckbox(calculatedSizes, calculatedSizesProperty);
    }

    /**
     * Fixed identifier for the layout this tab configures.
     */
    public String getLayoutStyle() {
        return "hierarchical";
    }
}
