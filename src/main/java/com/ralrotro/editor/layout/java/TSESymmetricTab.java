package com.ralrotro.editor.layout.java;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.layout.java.property.TSDoubleLayoutProperty;
import com.ralrotro.layout.java.property.TSIntLayoutProperty;
import com.ralrotro.layout.java.property.TSTailorProperties;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSUnsignedDoubleField;
import com.ralrotro.util.TSUnsignedIntegerField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Options tab for the symmetric layout: node spacing and random seed.
 */
public class TSESymmetricTab extends TSETabComponent implements ActionListener {
    //~ Instance variables ---------------------------------------------------------------

    /**
     * User input field for the layout's node spacing property.
     */
    protected TSUnsignedDoubleField nodeSpacingField;

    /**
     * User input field for the layout's random seed property.
     */
    protected TSUnsignedIntegerField randomSeedField;

    /**
     * Instance variable storing the properties.
     */
    protected TSDoubleLayoutProperty nodeSpacingProperty;

    /**
     * Instance variable storing the properties.
     */
    protected TSIntLayoutProperty randomSeedProperty;

    //~ Constructors ---------------------------------------------------------------------

    public TSESymmetricTab(TSEGraph graph, javax.swing.JDialog dialog) {
        super(graph, dialog);
    }

    //~ Methods ------------------------------------------------------------------------

    protected void init() {
        super.init();

        // The panel is built here, so the fields exist only after init. setDefaults and onApply
        // depend on that.
        Component settings = makeSpringOptionsPanel();
        // With a null layout the fixed bounds below decide what shows. Content outside 170 by 75
        // pixels is clipped and does not resize with the dialog.
        setLayout(null);
        settings.setBounds(10, 10, 170, 75);
        add(settings);
    }

    protected JPanel makeSpringOptionsPanel() {
        JPanel panel;

        JLabel nodeSpacingLabel;
        JLabel randomSeedLabel;

        // Create panel and labels
        panel = new JPanel();
        nodeSpacingLabel = createLabel("Node_Spacing:");
        randomSeedLabel = createLabel("Random_Seed:");

        // Create text fields
        nodeSpacingField = createDoubleField(3, 0.0, 1000.0);
        randomSeedField = createIntegerField(3, 0, 1000);

        // Create panel to hold labels
        JPanel labelsPanel;
        labelsPanel = new JPanel();
        labelsPanel.setLayout(new javax.swing.BoxLayout(labelsPanel, javax.swing.BoxLayout.Y_AXIS));
        labelsPanel.add(nodeSpacingLabel);
        // The label column uses a 7-pixel gap and the field column uses 5. Labels and fields line
        // up only as long as both gaps are kept in step with the component heights.
        labelsPanel.add(javax.swing.Box.createRigidArea(new Dimension(0, 7)));
        labelsPanel.add(randomSeedLabel);

        // Create panel to hold fields
        JPanel fieldsPanel;
        fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new javax.swing.BoxLayout(fieldsPanel, javax.swing.BoxLayout.Y_AXIS));
        nodeSpacingField.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
        randomSeedField.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
        fieldsPanel.add(nodeSpacingField);
        fieldsPanel.add(javax.swing.Box.createRigidArea(new Dimension(0, 5)));
        fieldsPanel.add(randomSeedField);

        // Add labels and fields to panel
        panel.setLayout(new javax.swing.BoxLayout(panel, javax.swing.BoxLayout.X_AXIS));
        panel.add(labelsPanel);
        panel.add(javax.swing.Box.createRigidArea(new Dimension(40, 0)));
        panel.add(fieldsPanel);
        createBorder(panel, "Spring_Options");
        return panel;
    }

    /**
     * Sets default properties in the fields.
     */
    public void setDefaults() {
        // Read symmetric layout properties into the fields
        nodeSpacingProperty = (TSDoubleLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.SYMMETRIC_NODE_SPACING);
        nodeSpacingField.setText(String.valueOf(nodeSpacingProperty.getCurrentValueAsDouble()));

        randomSeedProperty = (TSIntLayoutProperty) TSProperties.getProperty(getGraph(), TSTailorProperties.SYMMETRIC_RANDOM_SEED);
        randomSeedField.setText(String.valueOf(randomSeedProperty.getCurrentValueAsInt()));
    }

    /**
     * Process component event. Some of the subcomponents will call this component to enable or disable the apply button.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Any action from a subcomponent enables the buttons, whatever its command.
        activateButtons();
    }

    /**
     * Apply the layout properties to the graph.
     */
    public void onApply() {
        super.onApply();

        // Writes the field values back into the properties read by setDefaults.
        processDoubleField(nodeSpacingProperty, nodeSpacingField);
        
        processIntegerField(randomSeedProperty, randomSeedField);
    }

    /**
     * Gets the string representation of the layout style or algorithm this tab panel changes settings for.
     *
     * @return The string representation of the layout style/algorithm such as hierarchical.
     */
    public String getLayoutStyle() {
        return "symmetric";
    }
}
