/*
 * A Swing tab in the layout properties dialog that edits the tree layout settings of one graph:
 * spacing between levels, branches and siblings, horizontal edge spacing, level alignment, routing
 * within levels and undirected layout. init builds the panels and places them at fixed pixel
 * positions. setDefaults reads each property from the graph into its widget and keeps the property
 * object in a field. onApply writes the widgets back through those stored properties, so
 * setDefaults must run before onApply. actionPerformed switches between the constant and
 * proportional spacing fields and passes undirected toggles to the enclosing dialog.
 */
package com.ralrotro.editor.layout.glt;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.layout.TSELayoutPropertiesDialog;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.layout.glt.property.TSBooleanLayoutProperty;
import com.ralrotro.layout.glt.property.TSIntLayoutProperty;
import com.ralrotro.layout.glt.property.TSTailorProperties;
import com.ralrotro.layout.property.TSBaseBooleanLayoutProperty;
import com.ralrotro.layout.property.TSBaseIntLayoutProperty;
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
 * Tab for the tree layout style; it also serves as the ActionListener for its own buttons.
 */
public class TSETreeTab extends TSETabComponent implements ActionListener {

    protected JRadioButton proportionalSpacing;
    protected JRadioButton constantSpacing;

    /**
     * spacingFieldsPanel holds the labels column and exactly one of the two field columns below,
     * chosen by spacingMode.
     */
    JPanel spacingFieldsPanel;
    JPanel proportionalFieldsPanel;
    JPanel constantFieldsPanel;

    protected TSUnsignedIntegerField propBetweenLevelsField;
    protected TSUnsignedIntegerField propBetweenBranchesField;
    protected TSUnsignedIntegerField propBetweenSiblingsField;
    protected TSUnsignedIntegerField constBetweenLevelsField;
    protected TSUnsignedIntegerField constBetweenBranchesField;
    protected TSUnsignedIntegerField constBetweenSiblingsField;

    protected TSUnsignedIntegerField horizontalEdgeSpacingField;

    protected JRadioButton centerAlignment;
    protected JRadioButton topAlignment;
    protected JRadioButton bottomAlignment;

    protected JCheckBox route;
    protected JCheckBox undirected;

    JPanel levelAlignmentPanel;

    /**
     * Either "constant" or "proportional"; it names which fields column is currently inside
     * spacingFieldsPanel, and actionPerformed compares it to decide whether a swap is needed.
     */
    String spacingMode;

    /**
     * Property handles fetched in setDefaults and reused in onApply; they stay null until
     * setDefaults has run.
     */
    protected TSIntLayoutProperty
        constantLevelSpacingProperty,
        constantBranchSpacingProperty,
        constantSiblingSpacingProperty,
        proportionalLevelSpacingProperty,
        proportionalBranchSpacingProperty,
        proportionalSiblingSpacingProperty,
        horizontalEdgeSpacingProperty,
        levelAlignmentProperty;

    protected TSBooleanLayoutProperty
        routeEdgesProperty,
        undirectedProperty;

    public TSETreeTab(TSEGraph g, JDialog topDialog) {
        super(g, topDialog);
    }

    /**
     * Initializes the panel for the Tree layout style.
     */
    protected void init() {

        // spacingMode has to be set before makeSpacingPanel is called, because that method calls
        // spacingMode.equals and would throw NullPointerException on a null mode.
        super.init();

        spacingMode = "constant";

        Component spacingPanel = makeSpacingPanel();
        Component horizontalEdgeSpacingPanel =
            makeHorizontalEdgeSpacingPanel();
        // This local shadows the field of the same name, but makeLevelAlignmentPanel assigns the
        // field too, so both refer to the same panel.
        Component levelAlignmentPanel = makeLevelAlignmentPanel();
        route = createCheckbox("Route_Within_Level");
        // undirected layout
        undirected = createCheckbox("Undirected_Layout", "undirected");

        // With a null layout manager nothing is placed automatically, so every child needs the
        // explicit setBounds calls below or it would not be visible. For example, the spacing
        // panel sits at x 5, y 10 and is 210 by 190 pixels.
        setLayout(null);

        spacingPanel.setBounds(5, 10, 210, 190);
        horizontalEdgeSpacingPanel.setBounds(5, 210, 220, 30);

        // The right-hand column starts at x 220, just past the 210-pixel-wide spacing panel that
        // begins at x 5, and the two checkboxes are stacked beneath the alignment panel at y 120
        // and y 145.
        levelAlignmentPanel.setBounds(220, 10, 120, 110);

        route.setBounds(220, 120, 250, 25);
        undirected.setBounds(220, 145, 250, 25);
        add(spacingPanel);
        add(horizontalEdgeSpacingPanel);
        add(levelAlignmentPanel);
        add(route);
        add(undirected);
    }

    /**
     * Builds the spacing box: two grouped radio buttons, then a row containing a labels column and
     * one of the two field columns. Both field columns are always created here so that the swap
     * methods and onApply can use either of them.
     */
    protected JPanel makeSpacingPanel() {
        JPanel spacingPanel = new JPanel();
        // The second argument matches the command string that actionPerformed compares against.
        proportionalSpacing =
            createRadioButton("Proportional_Spacing", "proportional spacing");
        constantSpacing =
            createRadioButton("Constant_Spacing", "constant spacing");

        // The ButtonGroup keeps the two spacing modes mutually exclusive.
        ButtonGroup bg = new ButtonGroup();
        bg.add(proportionalSpacing);
        bg.add(constantSpacing);

        JLabel levelsLabel = createLabel("Between_Levels:");
        JLabel branchesLabel = createLabel("Between_Branches:");
        JLabel siblingsLabel = createLabel("Between_Siblings:");

        propBetweenLevelsField = createIntegerField(3, 4);
        propBetweenBranchesField = createIntegerField(3, 4);
        propBetweenSiblingsField = createIntegerField(3, 4);
        constBetweenLevelsField = createIntegerField(3, 4);
        constBetweenBranchesField = createIntegerField(3, 4);
        constBetweenSiblingsField = createIntegerField(3, 4);

        spacingFieldsPanel = new JPanel();
        createBorder(spacingFieldsPanel, "");
        spacingFieldsPanel.setLayout(
            new BoxLayout(spacingFieldsPanel, BoxLayout.X_AXIS));

        JPanel labels = new JPanel();
        labels.setLayout(new BoxLayout(labels, BoxLayout.Y_AXIS));
        labels.add(levelsLabel);
        // The label gaps are 7 pixels while the field gaps are 5, so each label lines up with its
        // field.
        labels.add(Box.createRigidArea(new Dimension(0, 7)));
        labels.add(branchesLabel);
        labels.add(Box.createRigidArea(new Dimension(0, 7)));
        labels.add(siblingsLabel);

        constantFieldsPanel = new JPanel();
        constantFieldsPanel.setLayout(
            new BoxLayout(constantFieldsPanel, BoxLayout.Y_AXIS));
        constantFieldsPanel.add(constBetweenLevelsField);
        constantFieldsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        constantFieldsPanel.add(constBetweenBranchesField);
        constantFieldsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        constantFieldsPanel.add(constBetweenSiblingsField);

        proportionalFieldsPanel = new JPanel();
        proportionalFieldsPanel.setLayout(
            new BoxLayout(proportionalFieldsPanel, BoxLayout.Y_AXIS));
        proportionalFieldsPanel.add(propBetweenLevelsField);
        proportionalFieldsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        proportionalFieldsPanel.add(propBetweenBranchesField);
        proportionalFieldsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        proportionalFieldsPanel.add(propBetweenSiblingsField);

        spacingFieldsPanel.add(labels);
        spacingFieldsPanel.add(Box.createRigidArea(new Dimension(40, 0)));
        // The starting column follows spacingMode, which init sets to "constant" before calling
        // this method.
        if (spacingMode.equals("constant")) {
            spacingFieldsPanel.add(constantFieldsPanel);
        } else {
            spacingFieldsPanel.add(proportionalFieldsPanel);
        }

        spacingPanel.setLayout(new BoxLayout(spacingPanel, BoxLayout.Y_AXIS));

        // Setting alignmentX to 0 left-aligns children in a Y_AXIS BoxLayout. Children with mixed
        // alignments would be offset from one another.
        proportionalSpacing.setAlignmentX(0);
        constantSpacing.setAlignmentX(0);
        spacingFieldsPanel.setAlignmentX(0);

        spacingPanel.add(proportionalSpacing);
        spacingPanel.add(constantSpacing);
        spacingPanel.add(Box.createRigidArea(new Dimension(0, 30)));
        spacingPanel.add(spacingFieldsPanel);

        createBorder(spacingPanel, "Spacing");

        return spacingPanel;
    }

    protected JPanel makeHorizontalEdgeSpacingPanel() {
        JPanel edgeSpacingPanel = new JPanel();

        JLabel horizontalEdgeSpacingLabel =
            createLabel("Horizontal_Edge_Spacing:");

        horizontalEdgeSpacingField = createIntegerField(3, 4);

        edgeSpacingPanel.setLayout(new BoxLayout(edgeSpacingPanel,
            BoxLayout.X_AXIS));
        edgeSpacingPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        edgeSpacingPanel.add(horizontalEdgeSpacingLabel);
        edgeSpacingPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        edgeSpacingPanel.add(horizontalEdgeSpacingField);

        return edgeSpacingPanel;
    }

    protected JPanel makeLevelAlignmentPanel() {
        // Fills the field itself so that setTabOrder can point focus at this panel.
        levelAlignmentPanel = new JPanel();
        centerAlignment = createRadioButton("Center");
        topAlignment = createRadioButton("Top");
        bottomAlignment = createRadioButton("Bottom");

        ButtonGroup alignmentGroup = new ButtonGroup();
        alignmentGroup.add(centerAlignment);
        alignmentGroup.add(topAlignment);
        alignmentGroup.add(bottomAlignment);

        levelAlignmentPanel.setLayout(new BoxLayout(levelAlignmentPanel,
            BoxLayout.Y_AXIS));

        centerAlignment.setAlignmentX(0);
        topAlignment.setAlignmentX(0);
        bottomAlignment.setAlignmentX(0);

        levelAlignmentPanel.add(centerAlignment);
        levelAlignmentPanel.add(topAlignment);
        levelAlignmentPanel.add(bottomAlignment);
        createBorder(levelAlignmentPanel, "Level_Alignment");
        return levelAlignmentPanel;
    }

    /**
     * Loads the graph's current values into the widgets. Each property is looked up by a
     * TSTailorProperties key, cast to its concrete type and stored for onApply.
     */
    public void setDefaults() {

        // setSelected does not fire an ActionEvent, so the fields column is not swapped here. The
        // selection simply follows the column already shown.
        if (spacingMode.equals("constant")) {
            constantSpacing.setSelected(true);
        } else {
            proportionalSpacing.setSelected(true);
        }

        constantLevelSpacingProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_CONSTANT_LEVEL_SPACING);
        constBetweenLevelsField.setText(
            String.valueOf(
                (
                    (TSBaseIntLayoutProperty)constantLevelSpacingProperty)
                    .getCurrentValue()));

        constantBranchSpacingProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_CONSTANT_BRANCH_SPACING);
        constBetweenBranchesField.setText(
            String.valueOf(
                (
                    (TSBaseIntLayoutProperty)constantBranchSpacingProperty)
                    .getCurrentValue()));

        constantSiblingSpacingProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_CONSTANT_SIBLING_SPACING);
        constBetweenSiblingsField.setText(
            String.valueOf(
                (
                    (TSBaseIntLayoutProperty)constantSiblingSpacingProperty)
                    .getCurrentValue()));

        proportionalLevelSpacingProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_PROPORTIONAL_LEVEL_SPACING);
        propBetweenLevelsField.setText(
            String.valueOf(
                (
                    (TSBaseIntLayoutProperty)proportionalLevelSpacingProperty)
                    .getCurrentValue()));

        proportionalBranchSpacingProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_PROPORTIONAL_BRANCH_SPACING);
        propBetweenBranchesField.setText(
            String.valueOf(
                (
                    (TSBaseIntLayoutProperty)proportionalBranchSpacingProperty)
                    .getCurrentValue()));

        proportionalSiblingSpacingProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_PROPORTIONAL_SIBLING_SPACING);
        propBetweenSiblingsField.setText(
            String.valueOf(
                (
                    (TSBaseIntLayoutProperty)proportionalSiblingSpacingProperty)
                    .getCurrentValue()));

        horizontalEdgeSpacingProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_HORIZONTAL_EDGE_SPACING);
        horizontalEdgeSpacingField.setText(
            String.valueOf(
                (
                    (TSBaseIntLayoutProperty)horizontalEdgeSpacingProperty)
                    .getCurrentValue()));

        routeEdgesProperty =
            (TSBooleanLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_ROUTE_NON_TREE_EDGES_WITHIN_LEVELS);
        route.setSelected(
            (
                (TSBaseBooleanLayoutProperty)routeEdgesProperty)
                .getCurrentValueAsBoolean());

        levelAlignmentProperty =
            (TSIntLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.TREE_ALIGNMENT);
        // Alignment codes map 0 to Center and 1 to Top, and any other value selects Bottom. For
        // example, a stored 2 selects Bottom, and so would a stored 7. onApply then writes 2 for
        // that choice.
        int alignment =
            ((TSBaseIntLayoutProperty)levelAlignmentProperty)
                .getCurrentValueAsInt();
        if (alignment == 0) {
            centerAlignment.setSelected(true);
        } else if (alignment == 1) {
            topAlignment.setSelected(true);
        } else {
            bottomAlignment.setSelected(true);
        }
        // set the state of the undirected layout checkbox
        undirectedProperty =
            (TSBooleanLayoutProperty)TSProperties.getProperty(
                getGraph(),
                TSTailorProperties.UNDIRECTED_LAYOUT);
        undirected.setSelected(
            (
                (TSBaseBooleanLayoutProperty)undirectedProperty)
                .getCurrentValueAsBoolean());
    }

    /**
     * Sets the keyboard focus chain. Both sibling fields lead to the horizontal edge spacing
     * field, because only one of the two columns is visible at any time. The last checkbox leads
     * to the OK button.
     */
    protected void setTabOrder() {
        propBetweenSiblingsField.setNextFocusableComponent(
            horizontalEdgeSpacingField);
        constBetweenSiblingsField.setNextFocusableComponent(
            horizontalEdgeSpacingField);
        horizontalEdgeSpacingField.setNextFocusableComponent(
            levelAlignmentPanel);
        undirected.setNextFocusableComponent(getOKButton());
    }

    /**
     * Spacing commands swap the column only when the mode actually changes, so clicking the
     * already selected mode does nothing. Spacing changes do not call activateButtons, but every
     * other command does.
     */
    public void actionPerformed(ActionEvent ae) {
        String c = ae.getActionCommand();
        if (c.equals("proportional spacing")) {
            if (spacingMode.equals("constant")) {
                onProportionalSpacing();
            }
        } else if (c.equals("constant spacing")) {
            if (spacingMode.equals("proportional")) {
                onConstantSpacing();
            }
        } else if (c.equals("undirected")) {
            ((TSELayoutPropertiesDialog)dialog).onUndirected(
                undirected.isSelected());
            activateButtons();
        } else {
            activateButtons();
        }
    }

    /**
     * Removes the constant column and appends the proportional one, which places it after the
     * labels and the 40-pixel gap. Both calls are needed, because adding without removing would
     * show both columns.
     */
    protected void onProportionalSpacing() {
        spacingMode = "proportional";
        spacingFieldsPanel.remove(constantFieldsPanel);
        spacingFieldsPanel.add(proportionalFieldsPanel);
        // updateUI reinstalls the UI delegate, which revalidates and repaints the tab so the
        // swapped column appears.
        updateUI();
    }

    protected void onConstantSpacing() {
        spacingMode = "constant";
        spacingFieldsPanel.remove(proportionalFieldsPanel);
        spacingFieldsPanel.add(constantFieldsPanel);
        updateUI();
    }

    /**
     * Called from outside the tab to mirror the undirected setting. setSelected fires no
     * ActionEvent, so this does not loop back through actionPerformed into the dialog.
     */
    public void onGlobalUndirected(boolean isUndirected) {
        undirected.setSelected(isUndirected);
    }

    /**
     * Writes every widget back through the property handles saved by setDefaults, which therefore
     * must have run first. Both the proportional and the constant values are written, whichever
     * column is shown.
     */
    public void onApply() {

        super.onApply();

        processIntegerField(
            proportionalLevelSpacingProperty,
            propBetweenLevelsField);
        processIntegerField(
            proportionalBranchSpacingProperty,
            propBetweenBranchesField);
        processIntegerField(
            proportionalSiblingSpacingProperty,
            propBetweenSiblingsField);

        processIntegerField(
            constantLevelSpacingProperty,
            constBetweenLevelsField);
        processIntegerField(
            constantBranchSpacingProperty,
            constBetweenBranchesField);
        processIntegerField(
            constantSiblingSpacingProperty,
            constBetweenSiblingsField);

        processIntegerField(
            horizontalEdgeSpacingProperty,
            horizontalEdgeSpacingField);

        processCheckbox(route, routeEdgesProperty);

        // This is the inverse of the mapping in setDefaults. Center gives 0, Top gives 1, and
        // anything else, including no selection, gives 2.
        int alignment;
        if (centerAlignment.isSelected()) {
            alignment = 0;
        } else if (topAlignment.isSelected()) {
            alignment = 1;
        } else {
            alignment = 2;
        }

        processChoices(levelAlignmentProperty, alignment);

        processCheckbox(
            undirected,
            undirectedProperty
        );
    }

    /**
     * Style key for this tab.
     */
    public String getLayoutStyle() {
        return "tree";
    }
}
