/*
 * Builds the orthogonal-layout page of the layout properties dialog and moves settings between its
 * Swing widgets and the graph's layout properties. init builds five bordered panels through the
 * make*Panel methods and places them at fixed pixel positions. setDefaults looks up each
 * TSTailorProperties entry for the graph, keeps the property object in a field and copies its
 * current value into the matching widget. onApply writes the widgets back through those same
 * property fields, so the calls must run in the order init, setDefaults, onApply. The undirected
 * checkbox is kept in step with other tabs through the dialog's onUndirected and this tab's
 * onGlobalUndirected.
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

public class TSEOrthogonalTab extends TSETabComponent implements ActionListener {

    /**
     * Spacing inputs built by makeNodeSpacingPanel and makeEdgeSpacingPanel, filled from
     * properties in setDefaults and read back in onApply.
     */
    protected TSUnsignedIntegerField
        horNodeSpacingField,
        vertNodeSpacingField,
        horEdgeSpacingField,
        vertEdgeSpacingField;

    /**
     * Assigned inside makeCompactionQualityPanel rather than only returned, so that setTabOrder
     * can use the panel as a focus stop; init's local variable of the same name refers to this
     * same panel.
     */
    JPanel compactionQualityPanel;

    protected JRadioButton
        draftButton,
        defaultButton,
        proofButton;

    protected JCheckBox
        respectNodePositions,
        keepNodeSizes,
        undirected,
        usePorts,
        upwardDrawing;

    protected TSUnsignedIntegerField
        offsetPerMil;

    /**
     * Property handles stay null until setDefaults looks them up, and onApply passes them on
     * unchanged, so onApply depends on setDefaults having run first.
     */
    protected TSIntLayoutProperty
        horNodeSpacingProperty,
        vertNodeSpacingProperty,
        horEdgeSpacingProperty,
        vertEdgeSpacingProperty,
        layoutQualityProperty;

    protected TSBooleanLayoutProperty
        respectNodePositionsProperty,
        keepNodeSizesProperty,
        undirectedProperty,
        upwardDrawingProperty,
        usePortsProperty;

    protected TSIntLayoutProperty
        offsetPerMilProperty;

    public TSEOrthogonalTab(TSEGraph g, JDialog dialog) {
        super(g, dialog);
    }

    protected void init() {
        super.init();

        // Creating the main panels

        JPanel nodeSpacingPanel = makeNodeSpacingPanel();
        JPanel edgeSpacingPanel = makeEdgeSpacingPanel();
        JPanel compactionQualityPanel = makeCompactionQualityPanel();
        JPanel incrementalLayoutPanel = makeincremetalLayoutPanel();
        JPanel miscPanel = makeMiscPanel();


        // With no layout manager, a child gets its size and position only from setBounds; a panel
        // added without bounds would have zero size and not show.
        setLayout(null);

        // Placing the panels into this tab

        nodeSpacingPanel.setBounds(5, 5, 230, 75);
        // Left column stacks node spacing (y 5), edge spacing (y 85) and compaction quality (y
        // 165); the right column holds incremental layout (x 240) and the miscellaneous options (x
        // 245).
        edgeSpacingPanel.setBounds(5, 85, 230, 75);
        compactionQualityPanel.setBounds(5, 165, 230, 60);
        incrementalLayoutPanel.setBounds(240, 5, 205, 55);
        miscPanel.setBounds(245, 82, 200, 135);


        // Adding the main panels to this tab

        add(nodeSpacingPanel);
        add(edgeSpacingPanel);
        add(compactionQualityPanel);
        add(incrementalLayoutPanel);
        add(miscPanel);
    }

    protected JPanel makeNodeSpacingPanel() {
        JPanel nodeSpacingPanel = new JPanel();

        JLabel
            horNodeSpacing = createLabel("Horizontal_Spacing:"),
            vertNodeSpacing = createLabel("Vertical_Spacing:");

        // Stored in fields rather than locals because setDefaults, onApply and setTabOrder all
        // reach them after this method returns.
        horNodeSpacingField = createIntegerField(3, 4);
        vertNodeSpacingField = createIntegerField(3, 4);

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        labelPanel.add(horNodeSpacing);
        // Labels and fields sit in two separate vertical boxes; using the same 5-pixel spacer in
        // both keeps each label level with its field.
        labelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        labelPanel.add(vertNodeSpacing);

        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.add(horNodeSpacingField);
        fieldPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        fieldPanel.add(vertNodeSpacingField);

        nodeSpacingPanel.setLayout(new BoxLayout(nodeSpacingPanel, BoxLayout.X_AXIS));
        nodeSpacingPanel.add(labelPanel);
        // A 40-pixel horizontal gap separates the label column from the field column.
        nodeSpacingPanel.add(Box.createRigidArea (new Dimension (40, 0)));
        nodeSpacingPanel.add(fieldPanel);

        createBorder(nodeSpacingPanel, "Node_Spacing");

        return nodeSpacingPanel;
    }

    protected JPanel makeEdgeSpacingPanel() {
        JPanel edgeSpacingPanel = new JPanel();

        JLabel
            horEdgeSpacing = createLabel("Horizontal_Spacing:"),
            vertEdgeSpacing = createLabel("Vertical_Spacing:");

        horEdgeSpacingField = createIntegerField(3, 4);
        vertEdgeSpacingField = createIntegerField(3, 4);

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        labelPanel.add(horEdgeSpacing);
        labelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        labelPanel.add(vertEdgeSpacing);

        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.add(horEdgeSpacingField);
        fieldPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        fieldPanel.add(vertEdgeSpacingField);

        edgeSpacingPanel.setLayout(new BoxLayout(edgeSpacingPanel, BoxLayout.X_AXIS));
        edgeSpacingPanel.add(labelPanel);
        edgeSpacingPanel.add(Box.createRigidArea (new Dimension (40, 0)));
        edgeSpacingPanel.add(fieldPanel);

        createBorder(edgeSpacingPanel, "Edge_Spacing");

        return edgeSpacingPanel;
    }

    protected JPanel makeCompactionQualityPanel() {
        compactionQualityPanel = new JPanel();

        draftButton = createRadioButton("Draft");
        defaultButton = createRadioButton("Default");
        proofButton = createRadioButton("Proof");
        // The group lets at most one of the three quality buttons be selected, so onApply's
        // if-chain finds a single selected button.
        ButtonGroup qualityGroup = new ButtonGroup();
        qualityGroup.add(draftButton);
        qualityGroup.add(defaultButton);
        qualityGroup.add(proofButton);

        compactionQualityPanel.setLayout(new BoxLayout(compactionQualityPanel, BoxLayout.X_AXIS));
        compactionQualityPanel.add(draftButton);
        compactionQualityPanel.add(defaultButton);
        compactionQualityPanel.add(proofButton);

        createBorder(compactionQualityPanel, "Compaction_Quality");

        return compactionQualityPanel;
    }

    protected JPanel makeincremetalLayoutPanel() {
        JPanel incrementalLayoutPanel = new JPanel();

        respectNodePositions = createCheckbox("Respect_Node_Positions");

        incrementalLayoutPanel.setLayout(new BoxLayout(incrementalLayoutPanel, BoxLayout.Y_AXIS));
        incrementalLayoutPanel.add(respectNodePositions);

        createBorder(incrementalLayoutPanel, "Incremental_Layout");

        return incrementalLayoutPanel;
    }

    protected JPanel makeMiscPanel() {
        JPanel miscPanel = new JPanel();

        keepNodeSizes = createCheckbox("Keep_Node_Sizes");
        // The second argument "undirected" is the same string actionPerformed compares against to
        // tell this checkbox apart from the others.
        undirected = createCheckbox("Undirected_Layout", "undirected");
        upwardDrawing = createCheckbox("Upward_Drawing");
        usePorts = createCheckbox("Use_Ports");

        JLabel offsetPerMilLabel = createLabel("Side_Offset_Per_Mil:");
        offsetPerMil = createIntegerField(3, 4);

        JPanel offsetPerMilPanel = new JPanel();
        offsetPerMilPanel.setLayout(new BoxLayout(offsetPerMilPanel, BoxLayout.X_AXIS));
        offsetPerMilPanel.add(offsetPerMilLabel);
        offsetPerMilPanel.add(Box.createRigidArea (new Dimension (20, 0)));
        offsetPerMilPanel.add(offsetPerMil);

        miscPanel.setLayout(new BoxLayout(miscPanel, BoxLayout.Y_AXIS));

        // In a vertical BoxLayout, children with different X alignments are offset against each
        // other; giving every child, including the offset row, left alignment keeps them flush.
        keepNodeSizes.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
        undirected.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
        upwardDrawing.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
        usePorts.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
        offsetPerMilPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        miscPanel.add(keepNodeSizes);
        miscPanel.add(undirected);
        miscPanel.add(upwardDrawing);
        miscPanel.add(usePorts);
        miscPanel.add(Box.createRigidArea (new Dimension (0, 10)));
        miscPanel.add(offsetPerMilPanel);

        return miscPanel;
    }


    public void setDefaults() {
        // Each block follows one pattern: fetch the property for this graph, cast it to its int or
        // boolean type, keep it in a field for onApply, and show its current value in the widget.
        horNodeSpacingProperty = (TSIntLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.ORTHOGONAL_HORIZONTAL_NODE_SPACING);
        horNodeSpacingField.setText(
                String.valueOf(horNodeSpacingProperty.getCurrentValue()));

        vertNodeSpacingProperty = (TSIntLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.ORTHOGONAL_VERTICAL_NODE_SPACING);
        vertNodeSpacingField.setText(
                String.valueOf(vertNodeSpacingProperty.getCurrentValue()));

        horEdgeSpacingProperty = (TSIntLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.ORTHOGONAL_HORIZONTAL_EDGE_SPACING);
        horEdgeSpacingField.setText(
                String.valueOf(horEdgeSpacingProperty.getCurrentValue()));

        vertEdgeSpacingProperty = (TSIntLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.ORTHOGONAL_VERTICAL_EDGE_SPACING);
        vertEdgeSpacingField.setText(
                String.valueOf(vertEdgeSpacingProperty.getCurrentValue()));

        layoutQualityProperty = (TSIntLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.ORTHOGONAL_NUMBER_OF_COMPACTIONS);
        // Maps the stored compaction count to a button: 0 selects Draft, 1 Default, and any other
        // value Proof, so a stored 2 or 5 both show Proof.
        int layoutQuality = layoutQualityProperty.getCurrentValueAsInt();
        if (layoutQuality == 0) {
            draftButton.setSelected(true);
        } else if (layoutQuality == 1) {
            defaultButton.setSelected(true);
        } else {
            proofButton.setSelected(true);
        }

        respectNodePositionsProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties
                                .ORTHOGONAL_RESPECT_NODE_POSITIONS_IN_INCREMENTAL_LAYOUT);
        respectNodePositions.setSelected(
                respectNodePositionsProperty.getCurrentValueAsBoolean());

        keepNodeSizesProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.ORTHOGONAL_KEEP_NODE_SIZES);
        keepNodeSizes.setSelected(
                keepNodeSizesProperty.getCurrentValueAsBoolean());

        undirectedProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.UNDIRECTED_LAYOUT);
        undirected.setSelected(
                undirectedProperty.getCurrentValueAsBoolean());
        // Brings the upward-drawing checkbox's enabled state in line with the loaded undirected
        // value; when undirected is true, upward drawing starts disabled.
        onGlobalUndirected(undirected.isSelected());

        upwardDrawingProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.ORTHOGONAL_UPWARD_DRAWING);
        upwardDrawing.setSelected(
                upwardDrawingProperty.getCurrentValueAsBoolean());

        usePortsProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.ORTHOGONAL_USE_PORTS);
        usePorts.setSelected(
                usePortsProperty.getCurrentValueAsBoolean());


        offsetPerMilProperty = (TSIntLayoutProperty)TSProperties.getProperty(
            getGraph(), TSTailorProperties.ORTHOGONAL_SIDE_OFFSET_PER_MIL);
        offsetPerMil.setText(String.valueOf(
            offsetPerMilProperty.getCurrentValue()));
    }

    /**
     * Sets keyboard focus order from the horizontal node spacing field through the spacing fields,
     * the quality panel and respect node positions, ending at keep node sizes.
     */
    protected void setTabOrder() {
        horNodeSpacingField.setNextFocusableComponent(vertNodeSpacingField);
        vertNodeSpacingField.setNextFocusableComponent(horEdgeSpacingField);
        horEdgeSpacingField.setNextFocusableComponent(vertEdgeSpacingField);
        vertEdgeSpacingField.setNextFocusableComponent(compactionQualityPanel);
        compactionQualityPanel.setNextFocusableComponent(respectNodePositions);
        respectNodePositions.setNextFocusableComponent(keepNodeSizes);


    }

    public void actionPerformed(ActionEvent ae) {
        // Only the undirected checkbox's command triggers propagation to the dialog; every action,
        // including that one, then calls activateButtons.
        if (ae.getActionCommand().equals("undirected")) {
            onUndirected();
            activateButtons();
        } else {
            activateButtons();
        }
    }

    protected void onUndirected() {
        // Assumes the owning dialog is a TSELayoutPropertiesDialog; any other JDialog makes this
        // cast throw ClassCastException.
        TSELayoutPropertiesDialog ld = (TSELayoutPropertiesDialog)dialog;
        // Tells the dialog of the new state so it can update other tabs, then disables upward
        // drawing while the layout is undirected and enables it again otherwise.
        if (undirected.isSelected()) {
            ld.onUndirected(true);
            disable(upwardDrawing);
        } else {
            ld.onUndirected(false);
            enable(upwardDrawing);
        }
    }

    /**
     * Receives the undirected state from the dialog and updates only this tab, without calling
     * back into the dialog. JCheckBox.setSelected fires no ActionEvent, so actionPerformed does
     * not run again here.
     */
    public void onGlobalUndirected(boolean value) {
        undirected.setSelected(value);
        if (value == true) {
            disable(upwardDrawing);
        } else {
            enable(upwardDrawing);
        }
    }

    public void onApply() {
        // Lets the superclass do its part before this tab's own fields are written.
        super.onApply();

        processIntegerField(horNodeSpacingProperty,
                    horNodeSpacingField);
        processIntegerField(vertNodeSpacingProperty,
                    vertNodeSpacingField);
        processIntegerField(horEdgeSpacingProperty,
                    horEdgeSpacingField);
        processIntegerField(vertEdgeSpacingProperty,
                    vertEdgeSpacingField);

        // Reverse mapping of the quality buttons: Draft writes 0, Default 1, and Proof 3. A stored
        // 2 shows as Proof in setDefaults and is written back as 3 here.
        int value = 0;
        if (draftButton.isSelected()) {
            value = 0;
        } else if (defaultButton.isSelected()) {
            value = 1;
        } else {
            value = 3;
        }

        processChoices(layoutQualityProperty, value);

        // processCheckbox takes the widget first and the property second, the opposite order from
        // processIntegerField.
        processCheckbox(respectNodePositions,
                        respectNodePositionsProperty);
        processCheckbox(keepNodeSizes, keepNodeSizesProperty);
        processCheckbox(undirected, undirectedProperty);
        processCheckbox(upwardDrawing, upwardDrawingProperty);
        processCheckbox(usePorts, usePortsProperty);

        processIntegerField(offsetPerMilProperty, offsetPerMil);
    }

    /**
     * Returns the key "orthogonal" naming the layout style this tab edits.
     */
    public String getLayoutStyle() {
        return "orthogonal";
    }
}
