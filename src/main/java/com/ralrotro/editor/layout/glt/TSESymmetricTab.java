/*
 * Builds the symmetric-layout page of the layout properties dialog and copies settings between its
 * widgets and the graph's layout properties. init builds a spring-options panel and a
 * miscellaneous panel at fixed pixel positions. setDefaults looks up each property for the graph,
 * keeps it in a field and shows its value. onApply writes the widgets back through those fields,
 * so setDefaults must run before onApply. The undirected checkbox reports changes to the dialog
 * and receives changes from it through onGlobalUndirected.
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
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TSESymmetricTab extends TSETabComponent implements ActionListener {

    protected TSUnsignedIntegerField
            nodeSpacingField,
            randomSeedField;

    protected JCheckBox
            undirected,
            overlap,
            routeEdges,
            degreeSpacing;

    /**
     * Null until setDefaults assigns them; onApply uses them as they stand.
     */
    protected TSIntLayoutProperty
            nodeSpacingProperty,
            randomSeedProperty;

    protected TSBooleanLayoutProperty
            degreeSpacingProperty,
            undirectedProperty,
            overlapProperty,
            routeEdgesProperty;

    public TSESymmetricTab(TSEGraph g, JDialog dialog) {
        super(g, dialog);
    }

    protected void init() {
        super.init();

        // Creating the main panels

        JPanel springOptionsPanel = makeSpringOptionsPanel();
        JPanel miscPanel = makeMiscPanel();


        // Absolute positioning: each panel appears only through the bounds set below, in pixels
        // within this tab.
        setLayout(null);

        // Placing the panels into this tab

        springOptionsPanel.setBounds(10, 10, 170, 105);
        miscPanel.setBounds(15, 120, 170, 100);

        // Adding the main panels to this tab

        add(springOptionsPanel);
        add(miscPanel);
    }

    protected JPanel makeSpringOptionsPanel() {

        JPanel springPanel = new JPanel();

        JLabel nodeSpacingLabel = createLabel("Node_Spacing:");
        JLabel randomSeedLabel = createLabel("Random_Seed:");

        nodeSpacingField = createIntegerField(3, 4);
        // The random seed field is created through the three-argument createIntegerField, unlike
        // the two-argument call used for node spacing.
        randomSeedField = createIntegerField(3, 0, 1000);

        degreeSpacing = createCheckbox("Degree_Spacing");

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        labelPanel.add(nodeSpacingLabel);
        labelPanel.add(Box.createRigidArea(new Dimension(0, 7)));
        labelPanel.add(randomSeedLabel);

        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        // Right alignment lines both fields up against the right edge of their vertical box.
        nodeSpacingField.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
        randomSeedField.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
        fieldPanel.add(nodeSpacingField);

        fieldPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        fieldPanel.add(randomSeedField);

        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.X_AXIS));
        innerPanel.add(labelPanel);
        innerPanel.add(Box.createRigidArea(new Dimension(40, 0)));
        innerPanel.add(fieldPanel);

        springPanel.setLayout(new BoxLayout(springPanel, BoxLayout.Y_AXIS));
        // Both children of the vertical springPanel share left alignment, so BoxLayout keeps the
        // label and field row flush with the checkbox below it.
        innerPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        degreeSpacing.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
        springPanel.add(innerPanel);
        springPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        springPanel.add(degreeSpacing);

        createBorder(springPanel, "Spring_Options");

        return springPanel;

    }

    protected JPanel makeMiscPanel() {

        JPanel miscPanel = new JPanel();

        // "undirected" is the same string actionPerformed compares against to recognize this
        // checkbox.
        undirected = createCheckbox("Undirected_Layout", "undirected");
        overlap = createCheckbox("Prevent_Node_Overlap");
        routeEdges = createCheckbox("Route_Edges");

        miscPanel.setLayout(new BoxLayout(miscPanel, BoxLayout.Y_AXIS));
        miscPanel.add(undirected);
        miscPanel.add(overlap);
        miscPanel.add(routeEdges);

        return miscPanel;
    }

    /**
     * Fills the widgets from the graph's symmetric-layout properties. Unlike the orthogonal tab,
     * no other control's enabled state follows the undirected value.
     */
    public void setDefaults() {
        nodeSpacingProperty = (TSIntLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.SYMMETRIC_NODE_SPACING);
        nodeSpacingField.setText(
                String.valueOf(nodeSpacingProperty.getCurrentValueAsInt()));

        randomSeedProperty = (TSIntLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.SYMMETRIC_RANDOM_SEED);
        randomSeedField.setText(
                String.valueOf(randomSeedProperty.getCurrentValueAsInt()));

        degreeSpacingProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.SYMMETRIC_DEGREE_SPACING);
        degreeSpacing.setSelected(
                degreeSpacingProperty.getCurrentValueAsBoolean());

        undirectedProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.UNDIRECTED_LAYOUT);
        undirected.setSelected(
                undirectedProperty.getCurrentValueAsBoolean());

        // The "Prevent_Node_Overlap" checkbox reads and writes the SYMMETRIC_NODES_SEPARATION
        // property.
        overlapProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.SYMMETRIC_NODES_SEPARATION);
        overlap.setSelected(
                overlapProperty.getCurrentValueAsBoolean());

        routeEdgesProperty = (TSBooleanLayoutProperty)
                TSProperties.getProperty(
                        getGraph(),
                        TSTailorProperties.SYMMETRIC_ROUTE_EDGES);
        routeEdges.setSelected(
                routeEdgesProperty.getCurrentValueAsBoolean());
    }

    public void actionPerformed(ActionEvent ae) {
        // Only the undirected checkbox is passed on to the dialog, which requires the owning
        // dialog to be a TSELayoutPropertiesDialog. Every action then calls activateButtons.
        if (ae.getActionCommand().equals("undirected")) {
            ((TSELayoutPropertiesDialog)dialog).onUndirected(
                undirected.isSelected());
        }
        activateButtons();
    }

    /**
     * Updates the checkbox without notifying the dialog; JCheckBox.setSelected fires no
     * ActionEvent, so actionPerformed does not run again.
     */
    public void onGlobalUndirected(boolean value) {
        undirected.setSelected(value);
    }

    public void onApply() {
        // Runs the superclass step first, then writes two integer fields and four checkboxes back
        // through the properties kept by setDefaults.
        super.onApply();

        processIntegerField(nodeSpacingProperty, nodeSpacingField);
        processIntegerField(randomSeedProperty, randomSeedField);
        processCheckbox(degreeSpacing, degreeSpacingProperty);
        processCheckbox(undirected, undirectedProperty);
        processCheckbox(overlap, overlapProperty);
        processCheckbox(routeEdges, routeEdgesProperty);
    }

    /**
     * Returns the key "symmetric" naming the layout style this tab edits.
     */
    public String getLayoutStyle() {
        return "symmetric";
    }
}
