/*
 * Swing tab of a tailor dialog that edits a graph's margins, label layout choices, allowed label
 * overlap and whether node shapes are respected. init builds the widgets. setDefaults loads them
 * from the graph's tailor and layout properties, and onApply parses them back and writes them to
 * the graph, redrawing the window only when a margin actually changed. The four margin fields
 * serve both spacing modes: spacingSelected records which mode they show, and the eight cached
 * strings hold the values of both modes, so switching modes through actionPerformed swaps the
 * field text. init must run before setDefaults, and setDefaults before onApply, because onApply
 * uses the two property fields that setDefaults assigns.
 */
package com.ralrotro.editor.layout.glt;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSGraphTailor;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.layout.glt.property.TSIntLayoutProperty;
import com.ralrotro.layout.glt.property.TSTailorProperties;
import com.ralrotro.layout.property.TSBaseIntLayoutProperty;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSUnsignedIntegerField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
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

/*
 * general tab of the tailor dialog
 */
public class TSEGeneralTab extends TSETabComponent implements ActionListener {
    /**
     * Proportional spacing radio button.
     */
    protected JRadioButton proportionalSpacing;

    /**
     * Constant spacing radio button.
     */
    protected JRadioButton constantSpacing;

    /**
     * Left side spacing field.
     */
    protected TSUnsignedIntegerField leftField;

    /**
     * Top side spacing field.
     */
    protected TSUnsignedIntegerField topField;

    /**
     * Right side spacing field.
     */
    protected TSUnsignedIntegerField rightField;

    /**
     * Bottom side spacing field.
     */
    protected TSUnsignedIntegerField bottomField;

    /**
     * Edge labels check-box.
     */
    protected JCheckBox edgeLabels;

    /**
     * Node labels check-box.
     */
    protected JCheckBox nodeLabels;

    /**
     * Overlap permil field.
     */
    protected TSUnsignedIntegerField overlapField;

    /**
     * Shapes respected check-box.
     */
    protected JCheckBox respectShapes;

    /**
     * The kind of margins currently being used.
     */
    public String spacingSelected;

    /**
     * Left side proportional margin.
     */
    protected String proportionalLeft;

    /**
     * Right side proportional margin.
     */
    protected String proportionalRight;

    /**
     * Top side proportional margin.
     */
    protected String proportionalTop;

    /**
     * Bottom side proportional margin.
     */
    protected String proportionalBottom;

    /**
     * Left side constant margin.
     */
    protected String constantLeft;

    /**
     * Right side constant margin.
     */
    protected String constantRight;

    /**
     * Top side constant margin.
     */
    protected String constantTop;

    /**
     * Bottom side constant margin.
     */
    protected String constantBottom;

    /**
     * Label positioning property.
     */
    protected TSIntLayoutProperty labelPositioningProperty;

    /**
     * Permil overlap property.
     */
    protected TSIntLayoutProperty overlapPermilProperty;

    /**
     * Constructor.
     *
     * @param graph TSEGraph instance to be used
     * @param frame JDialog instance
     */
    public TSEGeneralTab(TSEGraph graph, JDialog frame) {
        // Builds no widgets itself; they are created in init.
        super(graph, frame);
    }

    /**
     * Calls super.init first, then places both panels and the check-box at fixed positions. It
     * also sets spacingSelected to "constant", which setDefaults, actionPerformed and onApply all
     * call equals on, so it must be set before any of them run.
     */
    protected void init() {
        super.init();

        //create spacing and margins panel
        Component spacingPanel = this.makeSpacingPanel();

        //create labeling panel
        Component labelingPanel = this.makeLabelingPanel();

        //create shapes respected check-box
        respectShapes = this.createCheckbox("Respect_Shapes");

        // With a null layout, every child needs explicit bounds. The spacing panel spans x 0 to
        // 150 and the labeling panel starts at 155, leaving a 5 pixel gap. The check-box sits at y
        // 140, just below the labeling panel, which ends at 5 + 130 = 135.
        this.setLayout(null);
        spacingPanel.setBounds(0, 5, 150, 220);
        labelingPanel.setBounds(155, 5, 190, 130);
        respectShapes.setBounds(157, 140, 170, 20);
        this.add(spacingPanel);
        this.add(labelingPanel);
        this.add(respectShapes);
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 20, 20));

        //initiate spacing selection to constant by default
        spacingSelected = "constant";
    }

    /*
     * creates a panel that contains the spacing and margin fields
     */
    protected JPanel makeSpacingPanel() {
        // Outer panel stacks the two radio buttons above the margin grid in one vertical box.
        JPanel spacingPanel = new JPanel();

        //create Radio Button panel
        proportionalSpacing = this.createRadioButton("Proportional_Spacing", "Proportional Spacing");
        // The second argument of each button is the string that actionPerformed compares against,
        // so the two must stay in step.
        constantSpacing = this.createRadioButton("Constant_Spacing", "Constant Spacing");

        // The ButtonGroup makes the two buttons mutually exclusive, so exactly one spacing mode
        // can be selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(proportionalSpacing);
        group.add(constantSpacing);

        spacingPanel.setLayout(new BoxLayout(spacingPanel, BoxLayout.Y_AXIS));
        // BoxLayout lines children up by their X alignment, so the buttons and the margin panel
        // all use LEFT_ALIGNMENT; mixed alignments would shift them sideways against each other.
        proportionalSpacing.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        constantSpacing.setAlignmentX(JComponent.LEFT_ALIGNMENT);


        //create Spacing panel
        JPanel marginPanel = new JPanel();
        // These four fields are shared by both spacing modes. The values they show are swapped by
        // onProportionalSpacing and onConstantSpacing rather than kept in separate widgets.
        JLabel lLabel = this.createLabel("Left:"); //label
        leftField = this.createIntegerField(3, 4);
        JLabel tLabel = this.createLabel("Top:");
        topField = this.createIntegerField(3, 4);
        JLabel rLabel = this.createLabel("Right:");
        rightField = this.createIntegerField(3, 4);
        JLabel bLabel = this.createLabel("Bottom:");
        bottomField = this.createIntegerField(3, 4);


        // A horizontal box holds a label column and a field column side by side. Rigid areas
        // interleaved in each column space the rows vertically so each label stays level with its
        // field.
        marginPanel.setLayout(new BoxLayout(marginPanel, BoxLayout.X_AXIS));
        JPanel labelPanel = new JPanel();
        JPanel fieldPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));

        labelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        labelPanel.add(lLabel);
        labelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        labelPanel.add(tLabel);
        labelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        labelPanel.add(rLabel);
        labelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        labelPanel.add(bLabel);
        labelPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        fieldPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        fieldPanel.add(leftField);
        fieldPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        fieldPanel.add(topField);
        fieldPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        fieldPanel.add(rightField);
        fieldPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        fieldPanel.add(bottomField);
        fieldPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        marginPanel.add(labelPanel);
        // A 40 pixel strut separates the label column from the field column, and a 10 pixel strut
        // pads the right edge.
        marginPanel.add(Box.createRigidArea(new Dimension(40, 0)));
        marginPanel.add(fieldPanel);
        marginPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        // TOP_ALIGNMENT makes both columns start at the top of the horizontal box instead of being
        // centred against each other.
        labelPanel.setAlignmentY(JComponent.TOP_ALIGNMENT);
        fieldPanel.setAlignmentY(JComponent.TOP_ALIGNMENT);
        marginPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        // Constant is added first, so it appears above proportional; constant is the mode init
        // selects by default.
        spacingPanel.add(constantSpacing);
        spacingPanel.add(proportionalSpacing);
        spacingPanel.add(marginPanel);

        // The margin grid gets its own titled border, nested inside the outer "Spacing" border.
        this.createBorder(marginPanel, "Graph_Margin_Spacing");

        this.createBorder(spacingPanel, "Spacing");

        return spacingPanel;
    }

    /*
     * creates a panel that contains the labeling information
     */
    protected JPanel makeLabelingPanel() {
        JPanel labelingPanel = new JPanel();//main panel

        // The label layout caption and the node and edge label check-boxes are stacked vertically
        // in positioningPanel.
        JLabel labelLayoutLabel = this.createLabel("Label_Layout:");
        nodeLabels = this.createCheckbox("Node_Labels");
        edgeLabels = this.createCheckbox("Edge_Labels");
        JPanel positioningPanel = new JPanel();

        positioningPanel.setLayout(new BoxLayout(positioningPanel, BoxLayout.Y_AXIS));
        positioningPanel.add(labelLayoutLabel);
        positioningPanel.add(nodeLabels);
        positioningPanel.add(edgeLabels);

        JPanel overlapPanel = new JPanel();
        JLabel permilLabel = this.createLabel("Overlap_Per_Mil:");
        // Unlike the margin fields, this field is created with two extra arguments, 0 and 1000.
        overlapField = this.createIntegerField(3, 0, 1000);

        overlapPanel.setLayout(new BoxLayout(overlapPanel, BoxLayout.X_AXIS));
        overlapPanel.add(permilLabel);
        overlapPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        overlapPanel.add(overlapField);

        // Absolute bounds again. The positioning block covers y 20 to 90 and the overlap row
        // covers 90 to 120, which fits inside the 130 pixel height that init gives this panel.
        labelingPanel.setLayout(null);
        positioningPanel.setBounds(20, 20, 120, 70);
        overlapPanel.setBounds(20, 90, 160, 30);
        labelingPanel.add(positioningPanel);
        labelingPanel.add(overlapPanel);

        this.createBorder(labelingPanel, "Labeling");

        return labelingPanel;
    }

    /*
     * restores the default shape and margin settings of the graph
     */
    public void onDefaults() {
        // Resets shape respecting to the graph's default, the constant margins to 20.0 and the
        // proportional margins to 0.0, then calls super.onDefaults. The dialog fields are not
        // refreshed here.
        TSEGraph graph = getGraph();

        ((TSDGraph) graph).setShapesRespected(((TSDGraph) this.getGraph()).areShapesRespectedByDefault());

        boolean performUpdate = false;

        TSGraphTailor tailor = ((TSDGraph) graph).getTailor();
        // The four sides are checked as one group: if any one side differs, all four are
        // rewritten. For example, with left at 15.0 and the rest at 20.0, all four are set to 20.0
        // and performUpdate becomes true.
        if (tailor.getLeftConstantMargin() != 20.0 ||
                tailor.getRightConstantMargin() != 20.0 ||
                tailor.getTopConstantMargin() != 20.0 ||
                tailor.getBottomConstantMargin() != 20.0) {
            tailor.setLeftConstantMargin(20.0);
            tailor.setRightConstantMargin(20.0);
            tailor.setTopConstantMargin(20.0);
            tailor.setBottomConstantMargin(20.0);
            performUpdate = true;
        }

        // Proportional margins are reset as a group in the same way, and a change here alone is
        // also enough to trigger a redraw.
        if (tailor.getLeftProportionalMargin() != 0.0 ||
                tailor.getRightProportionalMargin() != 0.0 ||
                tailor.getTopProportionalMargin() != 0.0 ||
                tailor.getBottomProportionalMargin() != 0.0) {
            tailor.setLeftProportionalMargin(0.0);
            tailor.setRightProportionalMargin(0.0);
            tailor.setTopProportionalMargin(0.0);
            tailor.setBottomProportionalMargin(0.0);
            performUpdate = true;
        }

        if (performUpdate) {
            // The window is reached through the graph's owner, cast to TSEGraphManager.
            // updateBounds runs before drawGraph so the redraw uses the new margins.
            TSEGraphWindow graphWindow = ((TSEGraphManager) ((TSGraphObject) graph).getOwner()).getGraphWindow();
            ((TSDGraph) graph).updateBounds();
            graphWindow.drawGraph();
            graphWindow.fastRepaint();
        }

        super.onDefaults();
    }

    /*
     * sets the data of all components in this panel based on the graph's current settings
     */
    public void setDefaults() {
        //acquire the graph
        TSDGraph graph = this.getGraph();

        //set spacings based on the graph being used
        //margin values
        constantLeft = String.valueOf((int) graph.getTailor().getLeftConstantMargin());
        // The int cast truncates toward zero, so a margin of 20.7 is cached as "20".
        constantRight = String.valueOf((int) graph.getTailor().getRightConstantMargin());
        constantTop = String.valueOf((int) graph.getTailor().getTopConstantMargin());
        constantBottom = String.valueOf((int) graph.getTailor().getBottomConstantMargin());
        // Proportional margins are stored as fractions but edited in per mil, so 0.05 is cached as
        // "50". Truncation also applies: 0.0255 × 1000 = 25.5 gives "25".
        proportionalLeft = String.valueOf((int) (graph.getTailor().getLeftProportionalMargin() * 1000));
        proportionalRight = String.valueOf((int) (graph.getTailor().getRightProportionalMargin() * 1000));
        proportionalTop = String.valueOf((int) (graph.getTailor().getTopProportionalMargin() * 1000));
        proportionalBottom = String.valueOf((int) (graph.getTailor().getBottomProportionalMargin() * 1000));

        // Only the cached set for the current mode is written into the fields. The other set stays
        // in its strings until the user switches modes.
        if (spacingSelected.equals("constant")) {
            constantSpacing.setSelected(true);
            leftField.setText(constantLeft);
            rightField.setText(constantRight);
            topField.setText(constantTop);
            bottomField.setText(constantBottom);
        } else {
            proportionalSpacing.setSelected(true);
            leftField.setText(proportionalLeft);
            rightField.setText(proportionalRight);
            topField.setText(proportionalTop);
            bottomField.setText(proportionalBottom);
        }

        //label positioning check-boxes: 2 = node labels, 3 = edge labels, 7 = both
        labelPositioningProperty = (TSIntLayoutProperty) TSProperties.getProperty(this.getGraph(), TSTailorProperties.LABEL_SELECTION);
        // Any value other than 2, 3 or 7, such as 0, clears both check-boxes. The property object
        // is kept in a field because onApply writes the new choice back through it.
        int labelValue = ((TSBaseIntLayoutProperty) labelPositioningProperty).getCurrentValueAsInt();
        boolean considerNodeLabels = (labelValue == 2 || labelValue == 7);
        nodeLabels.setSelected(considerNodeLabels);
        boolean considerEdgeLabels = (labelValue == 3 || labelValue == 7);
        edgeLabels.setSelected(considerEdgeLabels);

        //permil field
        overlapPermilProperty = (TSIntLayoutProperty) TSProperties.getProperty(this.getGraph(), TSTailorProperties.ALLOWED_LABEL_OVERLAP_PER_MIL);
        // The property's current value is shown through String.valueOf. overlapPermilProperty is
        // also kept for onApply.
        overlapField.setText(String.valueOf(((TSBaseIntLayoutProperty) overlapPermilProperty).getCurrentValue()));

        //shapes respected
        respectShapes.setSelected(graph.areShapesRespected());
    }

    /*
     * method that reacts when the proportional or constant spacing buttons are clicked
     */
    public void actionPerformed(ActionEvent e) {
        // Dispatches on the action command string that the radio buttons were created with.
        String compName = e.getActionCommand();

        //check if the proportional spacing was selected
        if (compName.equals("Proportional Spacing")) {
            // Switching happens only when the mode actually changes. Running onProportionalSpacing
            // twice in a row would save the proportional text shown in the fields into the
            // constant cache, losing the constant values.
            if (spacingSelected.equals("constant")) {
                this.onProportionalSpacing();
            }//end of if statement comparing to constant spacing
        }//end of if statement comparing to Proportional Spacing
        //constant spacing was selected
        else if (compName.equals("Constant Spacing")) {
            if (spacingSelected.equals("proportional")) {
                this.onConstantSpacing();
            }//end of if statement comparing to proportional spacing
        }//end of if statement comparing to Constant Spacing
        else {
            // Any other action command is passed to activateButtons.
            this.activateButtons();
        }
    }

    /*
     * switches the margin fields to proportional spacing
     */
    protected void onProportionalSpacing() {
        // The field text must be saved into the constant cache before it is overwritten, so edits
        // made in constant mode survive a switch and are still picked up by onApply.
        spacingSelected = "proportional";

        //store values of fields before changing them
        constantLeft = leftField.getText();
        constantRight = rightField.getText();
        constantTop = topField.getText();
        constantBottom = bottomField.getText();

        //set the appropriate text in all of the fields
        leftField.setText(proportionalLeft);
        rightField.setText(proportionalRight);
        topField.setText(proportionalTop);
        bottomField.setText(proportionalBottom);
    }

    /*
     * switches the margin fields to constant spacing
     */
    protected void onConstantSpacing() {
        // This mirrors onProportionalSpacing: unsaved proportional edits are captured first, then
        // the constant cache is shown.
        spacingSelected = "constant";

        //store values of fields before changing them
        proportionalLeft = leftField.getText();
        proportionalRight = rightField.getText();
        proportionalTop = topField.getText();
        proportionalBottom = bottomField.getText();

        //set the appropriate text in all of the fields
        leftField.setText(constantLeft);
        rightField.setText(constantRight);
        topField.setText(constantTop);
        bottomField.setText(constantBottom);
    }


    /*
     * applies the margin, labeling and shape settings of this panel to the graph
     */
    public void onApply() {
        // super.onApply runs before this tab's own changes.
        super.onApply();

        TSEGraph graph = this.getGraph();

        // Both modes are applied on every call. The selected mode's values are read from the
        // visible fields and the other mode's values from the cached strings. Each text value
        // falls back to the tailor's current value when it cannot be parsed; for example, "abc" in
        // the left field with a constant left margin of 20.0 yields 20.
        int leftMargin, rightMargin, topMargin, bottomMargin, leftConstantMargin, rightConstantMargin, topConstantMargin, bottomConstantMargin;
        //proportional margins are edited in per mil
        if (spacingSelected.equals("proportional")) {
            leftMargin = this.chooseProperValue(leftField.getText(), (int) (((TSDGraph) graph).getTailor().getLeftProportionalMargin() * 1000.0));
            rightMargin = this.chooseProperValue(rightField.getText(), (int) (((TSDGraph) graph).getTailor().getRightProportionalMargin() * 1000.0));
            topMargin = this.chooseProperValue(topField.getText(), (int) (((TSDGraph) graph).getTailor().getTopProportionalMargin() * 1000.0));
            bottomMargin = this.chooseProperValue(bottomField.getText(), (int) (((TSDGraph) graph).getTailor().getBottomProportionalMargin() * 1000.0));
            leftConstantMargin = this.chooseProperValue(constantLeft, (int) ((TSDGraph) graph).getTailor().getLeftConstantMargin());
            rightConstantMargin = this.chooseProperValue(constantRight, (int) ((TSDGraph) graph).getTailor().getRightConstantMargin());
            topConstantMargin = this.chooseProperValue(constantTop, (int) ((TSDGraph) graph).getTailor().getTopConstantMargin());
            bottomConstantMargin = this.chooseProperValue(constantBottom, (int) ((TSDGraph) graph).getTailor().getBottomConstantMargin());
        } else {
            leftConstantMargin = this.chooseProperValue(leftField.getText(), (int) ((TSDGraph) graph).getTailor().getLeftConstantMargin());
            rightConstantMargin = this.chooseProperValue(rightField.getText(), (int) ((TSDGraph) graph).getTailor().getRightConstantMargin());
            topConstantMargin = this.chooseProperValue(topField.getText(), (int) ((TSDGraph) graph).getTailor().getTopConstantMargin());
            bottomConstantMargin = this.chooseProperValue(bottomField.getText(), (int) ((TSDGraph) graph).getTailor().getBottomConstantMargin());
            leftMargin = this.chooseProperValue(proportionalLeft, (int) (((TSDGraph) graph).getTailor().getLeftProportionalMargin() * 1000.0));
            rightMargin = this.chooseProperValue(proportionalRight, (int) (((TSDGraph) graph).getTailor().getRightProportionalMargin() * 1000.0));
            topMargin = this.chooseProperValue(proportionalTop, (int) (((TSDGraph) graph).getTailor().getTopProportionalMargin() * 1000.0));
            bottomMargin = this.chooseProperValue(proportionalBottom, (int) (((TSDGraph) graph).getTailor().getBottomProportionalMargin() * 1000.0));
        }

        boolean performUpdate = false;

        TSGraphTailor tailor = ((TSDGraph) graph).getTailor();
        // The double getters are compared with int values. If any side differs, all four sides are
        // written and a redraw is requested.
        if (tailor.getLeftConstantMargin() != leftConstantMargin ||
                tailor.getRightConstantMargin() != rightConstantMargin ||
                tailor.getTopConstantMargin() != topConstantMargin ||
                tailor.getBottomConstantMargin() != bottomConstantMargin) {
            tailor.setLeftConstantMargin(leftConstantMargin);
            tailor.setRightConstantMargin(rightConstantMargin);
            tailor.setTopConstantMargin(topConstantMargin);
            tailor.setBottomConstantMargin(bottomConstantMargin);
            performUpdate = true;
        }

        // Per mil values are turned back into fractions by dividing by 1000.0, so 50 becomes 0.05.
        // The comparison is exact on doubles.
        if (tailor.getLeftProportionalMargin() != leftMargin / 1000.0 ||
                tailor.getRightProportionalMargin() != rightMargin / 1000.0 ||
                tailor.getTopProportionalMargin() != topMargin / 1000.0 ||
                tailor.getBottomProportionalMargin() != bottomMargin / 1000.0) {
            tailor.setLeftProportionalMargin(leftMargin / 1000.0);
            tailor.setRightProportionalMargin(rightMargin / 1000.0);
            tailor.setTopProportionalMargin(topMargin / 1000.0);
            tailor.setBottomProportionalMargin(bottomMargin / 1000.0);
            performUpdate = true;
        }

        // Redraws only when a margin changed, using the same order as onDefaults: bounds first,
        // then draw and repaint.
        if (performUpdate) {
            TSEGraphWindow graphWindow = ((TSEGraphManager) ((TSGraphObject) graph).getOwner()).getGraphWindow();
            ((TSDGraph) graph).updateBounds();
            graphWindow.drawGraph();
            graphWindow.fastRepaint();
        }

        // Writes the parsed values back into the visible fields, so unparseable text is replaced
        // by the value actually applied. The cached strings of the hidden mode are not touched
        // here.
        if (spacingSelected.equals("proportional")) {
            leftField.setText(String.valueOf(leftMargin));
            rightField.setText(String.valueOf(rightMargin));
            topField.setText(String.valueOf(topMargin));
            bottomField.setText(String.valueOf(bottomMargin));
        } else {
            leftField.setText(String.valueOf(leftConstantMargin));
            rightField.setText(String.valueOf(rightConstantMargin));
            topField.setText(String.valueOf(topConstantMargin));
            bottomField.setText(String.valueOf(bottomConstantMargin));
        }

        // This is the inverse of the decoding in setDefaults. When neither box is checked, the
        // value stays 0.
        int labelValue = 0;
        if (edgeLabels.isSelected() && nodeLabels.isSelected()) { //both are selected
            labelValue = 7;
        } else if (edgeLabels.isSelected()) { //only edges are selected
            labelValue = 3;
        } else if (nodeLabels.isSelected()) {  //only nodes are selected
            labelValue = 2;
        }
        // labelPositioningProperty is assigned only in setDefaults, so that method must have run
        // before onApply.
        this.processChoices(labelPositioningProperty, labelValue);

        //apply overlap field
        this.processIntegerField(overlapPermilProperty, overlapField);

        ((TSDGraph) graph).setShapesRespected(respectShapes.isSelected());
    }

    /*
     * refreshes the constant margin values after a layout
     */
    public void onLayout() {
        // After a layout, only the constant margins are re-read from the tailor; the cached
        // proportional strings keep their previous text.
        super.onLayout();

        //store the current fields
        TSGraphTailor tailor = ((TSDGraph) this.getGraph()).getTailor();

        // The margins are truncated to int, as in setDefaults.
        constantLeft = String.valueOf((int) tailor.getLeftConstantMargin());
        constantRight = String.valueOf((int) tailor.getRightConstantMargin());
        constantTop = String.valueOf((int) tailor.getTopConstantMargin());
        constantBottom = String.valueOf((int) tailor.getBottomConstantMargin());

        // In proportional mode the fields are left alone, and the refreshed constant values appear
        // the next time the user switches to constant spacing.
        if (spacingSelected.equals("constant")) {
            leftField.setText(constantLeft); //constant spacing is selected
            rightField.setText(constantRight);
            topField.setText(constantTop);
            bottomField.setText(constantBottom);
        }
    }

    /**
     * Provides an integer value based on the given String and a default value for the string corresponding to it.
     *
     * @param value  specific String to be processed
     * @param number default int value
     * @return an int value
     */
    int chooseProperValue(String value, int number) {
        // Starts from the fallback number and replaces it only when parsing succeeds. For example,
        // "12" gives 12, while "", " 12" (Integer.parseInt does not trim spaces), "1.5" or null
        // give number. A parsable negative such as "-5" is returned as -5.
        int considerNumber = number;
        try {
            // Catching the general Exception covers the NumberFormatException that
            // Integer.parseInt throws for both malformed and null input.
            considerNumber = Integer.parseInt(value);
        } catch (Exception e) {
            //use default value
        }
        return considerNumber;
    }
}
