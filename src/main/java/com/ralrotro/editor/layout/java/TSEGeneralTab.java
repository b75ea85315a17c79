package com.ralrotro.editor.layout.java;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSGraphTailor;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.layout.TSETabComponent;
import com.ralrotro.layout.java.property.TSBooleanLayoutProperty;
import com.ralrotro.layout.java.property.TSTailorProperties;
import com.ralrotro.layout.property.TSProperties;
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
 * Page that allows users to set layout general settings.
 *
 *
 */
public  class TSEGeneralTab extends TSETabComponent implements ActionListener{
    /**
     * Button to use for proportional spacing between nodes.
     *
     *
     */
    protected JRadioButton proportionalSpacing;
    /**
     * Button to use for constant spacing between nodes.
     */
    protected JRadioButton constantSpacing;
    /**
     * Box for iputting the left value.
     */
    protected TSUnsignedIntegerField leftField;
    /**
     * Box for iputting the top value.
     */
    protected TSUnsignedIntegerField topField;
    /**
     * Box for iputting the right value.
     */
    protected TSUnsignedIntegerField rightField;
    /**
     * Box for iputting the bottom value.
     */
    protected TSUnsignedIntegerField bottomField;
    /**
     * Box to check whether to use incremental labeling.
     */
    protected JCheckBox incrementalLabeling;
    /**
     * String denoting which button/mode is currently selected.
     * @see #proportionalSpacing
     * @see #constantSpacing
     */
    public String spacingSelected;

    // margin numbers for each sort of spacing (proportional and constant)
    /**
     * Left value of graph margin used for proportional spacing.
     */
    protected  String proportionalLeft;
    /**
     * Right value of graph margin used for proportional spacing.
     */
    protected  String proportionalRight;
    /**
     * Top value of graph margin used for proportional spacing.
     */
    protected  String proportionalTop;
    /**
     * Bottom value of graph margin used for proportional spacing.
     */
    protected  String proportionalBottom;
    /**
     * Left value of graph margin used for constant spacing.
     */
    protected  String constantLeft;
    /**
     * Right value of graph margin used for constant spacing.
     */
    protected  String constantRight;
    /**
     * Top value of graph margin used for constant spacing.
     */
    protected  String constantTop;
    /**
     * Bottom value of graph margin used for constant spacing.
     */
    protected  String constantBottom;

    /**
     * Property object used to get or set whether incremental labeling
     * is specified.
     * @see #incrementalLabeling
     */
    protected TSBooleanLayoutProperty incrementalLabelingProperty;

/**
 * Constructsan instance of this page given a TSEGraph reference.
 * @param g the TSEGraph reference.
 * @param d dialog that contains this tab
 */
public TSEGeneralTab(TSEGraph g, JDialog d){
    super(g,d);
}
//-----------------------------------------------------------------------

/**
 * Initializes this page; sets up spacing panels, labeling panels, and bounds.
 */
protected void init(){
    super.init();

    JPanel spacingPanel = makeSpacingPanel();
    JPanel labelingPanel = makeLabelingPanel();

    // With a null layout, the absolute bounds below decide placement. The labeling panel starts at
    // x=155, which leaves a 5-pixel gap after the 150-pixel-wide spacing panel.
    this.setLayout( null );
    spacingPanel.setBounds( 0, 5, 150, 220 );
    labelingPanel.setBounds( 155, 5, 150, 60 );
    this.add( spacingPanel );
    this.add( labelingPanel );
    this.setBorder( BorderFactory.createEmptyBorder( 5, 5, 20, 20 ) );

    // Constant spacing is the starting mode. setDefaults and actionPerformed rely on this field
    // being non-null.
    spacingSelected = "constant";
}
//----------------------------------------------------------------------

/**
 * Creates a panel comprising buttons and text fields on which user
 * can make spacing specifications.
 *
 * @return the spacing panel; a JPanel.
 * @see #proportionalSpacing
 * @see #constantSpacing
 * @see #leftField
 * @see #topField
 * @see #rightField
 * @see #bottomField
 */
protected JPanel makeSpacingPanel(){
    JPanel spacingPanel = new JPanel();

    proportionalSpacing = createRadioButton( "Proportional_Spacing", "Proportional Spacing" );
    constantSpacing = createRadioButton( "Constant_Spacing", "Constant Spacing" );

    // The group makes the two spacing buttons mutually exclusive.
    ButtonGroup spacingGroup = new ButtonGroup();
    spacingGroup.add( proportionalSpacing );
    spacingGroup.add( constantSpacing );

    spacingPanel.setLayout(new BoxLayout(spacingPanel, BoxLayout.Y_AXIS));
    // In a Y_AXIS BoxLayout the children line up at the left only if all of them share
    // LEFT_ALIGNMENT. For that reason, marginPanel gets the same setting below.
    proportionalSpacing.setAlignmentX(Component.LEFT_ALIGNMENT);
    constantSpacing.setAlignmentX(Component.LEFT_ALIGNMENT);


    JPanel marginPanel = new JPanel();

    // Create and initialize various labels and text fields.
    JLabel leftLabel = createLabel( "Left:" );
    leftField = createIntegerField( 3, 4 );

    JLabel topLabel = createLabel( "Top:" );
    topField = createIntegerField( 3, 4 );

    JLabel rightLabel = createLabel( "Right:" );
    rightField = createIntegerField( 3, 4 );

    JLabel bottomLabel = createLabel( "Bottom:" );
    bottomField = createIntegerField( 3, 4 );

    marginPanel.setLayout( new BoxLayout( marginPanel, BoxLayout.X_AXIS ) );
    // Lay out the labels and the fields in columns using boxlayout.
    JPanel labelPanel = new JPanel();
    JPanel fieldPanel = new JPanel();

    labelPanel.setLayout( new BoxLayout( labelPanel, BoxLayout.Y_AXIS ) );
    fieldPanel.setLayout( new BoxLayout( fieldPanel, BoxLayout.Y_AXIS ) );

    labelPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    labelPanel.add( leftLabel );
    labelPanel.add( Box.createRigidArea( new Dimension( 0, 10 ) ) );
    labelPanel.add( topLabel );
    labelPanel.add( Box.createRigidArea( new Dimension( 0, 10 ) ) );
    labelPanel.add( rightLabel );
    labelPanel.add( Box.createRigidArea( new Dimension( 0, 10 ) ) );
    labelPanel.add( bottomLabel );
    labelPanel.add( Box.createRigidArea( new Dimension( 0, 10 ) ) );

    fieldPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    fieldPanel.add( leftField );
    fieldPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    fieldPanel.add( topField );
    fieldPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    fieldPanel.add( rightField );
    fieldPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    fieldPanel.add( bottomField );
    fieldPanel.add( Box.createRigidArea( new Dimension( 0, 10 ) ) );

    // Add the field and label boxes to the marginbox, separated by some space.
    marginPanel.add( labelPanel );
    marginPanel.add( Box.createRigidArea( new Dimension( 40, 0 ) ) );
    marginPanel.add( fieldPanel );
    marginPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );

    // Both columns use TOP_ALIGNMENT so they start at the same height inside the X_AXIS margin
    // box.
    labelPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    fieldPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    marginPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Add radio buttons and graph margin to spacingpanel.
    spacingPanel.add( constantSpacing );
    spacingPanel.add( proportionalSpacing );
    spacingPanel.add( marginPanel );

    // create borders
    createBorder( marginPanel, "Graph_Margin_Spacing" );
    createBorder( spacingPanel, "Spacing" );

    return spacingPanel;

}
//---------------------------------------------------------------------------

/**
 * Creates a panel that uses a checkbox to allow users to make labeling specifications.
 * @return the labeling panel.
 * @see #incrementalLabeling
 */
protected JPanel makeLabelingPanel(){
    JPanel labelingPanel = new JPanel();

    // Create a checkbox for incremental labeling; add it to the labeling panel.
    incrementalLabeling = createCheckbox( "Incremental_Layout" );
    labelingPanel.add( incrementalLabeling );

    // Draw a border around the labeling panel.
    createBorder( labelingPanel, "Labeling" );

    // Return the labeling panel.
    return labelingPanel;
}

//-----------------------------------------------------------------------
/**
 * Resets the graph's tailor margins to their default values and
 * redraws the graph if anything changed.
 */
public void onDefaults(){
    TSEGraph graph = getGraph();

    ((TSDGraph)graph).setShapesRespected(((TSDGraph) getGraph()).areShapesRespectedByDefault());

    boolean changed = false;
    TSGraphTailor tailor = ((TSDGraph)graph).getTailor();
    // The defaults are 20 for each constant margin and 0 for each proportional margin. The tailor
    // is only written, and the graph only redrawn, when some side differs from these.
    if( (tailor.getLeftConstantMargin()   != 20.0)
        || (tailor.getRightConstantMargin()  != 20.0)
        || (tailor.getTopConstantMargin()    != 20.0)
        || (tailor.getBottomConstantMargin() != 20.0) ){
        tailor.setLeftConstantMargin( 20.0 );
        tailor.setRightConstantMargin( 20.0 );
        tailor.setTopConstantMargin( 20.0 );
        tailor.setBottomConstantMargin( 20.0 );
        changed = true;
    }
    if( (tailor.getLeftProportionalMargin()   != 0.0)
        || (tailor.getRightProportionalMargin()  != 0.0)
        || (tailor.getTopProportionalMargin()    != 0.0)
        || (tailor.getBottomProportionalMargin() != 0.0) ){
        tailor.setLeftProportionalMargin( 0.0 );
        tailor.setRightProportionalMargin( 0.0 );
        tailor.setTopProportionalMargin( 0.0 );
        tailor.setBottomProportionalMargin( 0.0 );
        changed = true;
    }

    if( changed ){
        TSEGraphWindow gw
            = ((TSEGraphManager) graph.getOwner())
            .getGraphWindow();
        ((TSDGraph)graph).updateBounds();
        gw.drawGraph();
        gw.fastRepaint();
    }

    super.onDefaults();
}
//---------------------------------------------------------------------------

/**
 * Uses the graph's tailor to set the spacing textfields to the current margin values.
 */
public void setDefaults(){
    TSDGraph graph = getGraph();
    constantLeft   = String.valueOf( (int) graph.getTailor().getLeftConstantMargin() );
    constantRight  = String.valueOf( (int) graph.getTailor().getRightConstantMargin() );
    constantTop    = String.valueOf( (int) graph.getTailor().getTopConstantMargin() );
    constantBottom = String.valueOf( (int) graph.getTailor().getBottomConstantMargin() );

    // The tailor stores proportional margins as fractions, but the fields show them in
    // thousandths. For example, 0.05 is shown as 50. The cast truncates, so 0.0149 is shown as 14,
    // not 15.
    proportionalLeft   = String.valueOf( (int)(1000*graph.getTailor().getLeftProportionalMargin()) );
    proportionalRight  = String.valueOf( (int)(1000*graph.getTailor().getRightProportionalMargin()) );
    proportionalTop    = String.valueOf( (int)(1000*graph.getTailor().getTopProportionalMargin()) );
    proportionalBottom = String.valueOf( (int)(1000*graph.getTailor().getBottomProportionalMargin()) );

    // spacingSelected is only ever "constant" or "proportional". It is set in init, which must run
    // first because a null value would fail here. Only the active mode's values go into the
    // fields; the others stay in the strings for later switching.
    if( spacingSelected.equals( "constant" ) ){
        constantSpacing.setSelected( true );
        leftField.setText( constantLeft );
        rightField.setText( constantRight );
        topField.setText( constantTop );
        bottomField.setText( constantBottom );
    }else{
        proportionalSpacing.setSelected( true );
        leftField.setText( proportionalLeft );
        rightField.setText( proportionalRight );
        topField.setText( proportionalTop );
        bottomField.setText( proportionalBottom );
    }

    // This property is read later by onApply through processCheckbox.
    incrementalLabelingProperty = (TSBooleanLayoutProperty)TSProperties.getProperty( getGraph(),
                                                                                    TSTailorProperties.INCREMENTAL_LABELING_LAYOUT );
    incrementalLabeling.setSelected( incrementalLabelingProperty.getCurrentValueAsBoolean() );
}
//------------------------------------------------------------------------
/**
 * Implements actions that occur when a graph-margin radio button or text
 * field is pressed/updated.
 * @param e The event that triggered the call to this method.
 */

public void actionPerformed( ActionEvent e ){



    String whichAction = e.getActionCommand();

    // These strings must match the action commands the two spacing radio buttons fire. Any other
    // command, such as one from a field, falls through to activateButtons.
    if( whichAction.equals( "Proportional Spacing" ) ){
        // This guard stops a repeated click on the already active mode from running the swap.
        // Without it, the current mode's text would overwrite the other mode's saved strings.
        if( spacingSelected.equals( "constant" ) ){
            onProportionalSpacing();
        }

    }else if( whichAction.equals( "Constant Spacing" ) ){
        if( spacingSelected.equals( "proportional" ) ){
            onConstantSpacing();
        }
    }else{

        activateButtons();
    }

}
//------------------------------------------------------------------------


/**
 * Helper function for actionPerformed method;
 * inserts the selected proportional spacing values
 * in the four text field boxes.
 */
protected void onProportionalSpacing() {
    // The field text is copied into the constant strings before the fields are overwritten. In the
    // other order, the constant values the user typed would be lost when switching modes.
    spacingSelected = "proportional";

    constantLeft = leftField.getText();
    constantRight = rightField.getText();
    constantTop = topField.getText();
    constantBottom = bottomField.getText();

    leftField.setText( proportionalLeft );
    rightField.setText( proportionalRight );
    topField.setText( proportionalTop );
    bottomField.setText( proportionalBottom );
}
//-----------------------------------------------------------------------

/**
 * Helper function for actionPerformed method;
 * inserts the selected constant spacing values
 * in the four text field boxes.
 * @see #spacingSelected
 */
protected void onConstantSpacing() {

    spacingSelected = "constant";

    // This has the same order rule as onProportionalSpacing. The proportional text must be saved
    // before the constant strings replace it in the fields.
    proportionalLeft = leftField.getText();
    proportionalRight = rightField.getText();
    proportionalTop = topField.getText();
    proportionalBottom = bottomField.getText();

    leftField.setText( constantLeft );
    rightField.setText( constantRight );
    topField.setText( constantTop );
    bottomField.setText( constantBottom );
}
//------------------------------------------------------------------------

/**
 * Overrides the superclass method to go through all fields
 * and apply their values; also update checkboxes.
 */
public void onApply(){
    super.onApply();

    TSEGraph graph = getGraph();

    int textLeft;
    int textRight;
    int textTop;
    int textBottom;

    int textLeftCon;
    int textRightCon;
    int textTopCon;
    int textBottomCon;

    if( spacingSelected.equals( "proportional" ) ){
        // current spacing is proportional spacing

        // check the current values in the proportioanl spacing text boxes
        textLeft = chooseProperValue( leftField.getText(), (int)(1000*((TSDGraph) graph).getTailor().getLeftProportionalMargin()) );
        textRight = chooseProperValue( rightField.getText(), (int)(1000*((TSDGraph) graph).getTailor().getRightProportionalMargin()) );
        textTop = chooseProperValue( topField.getText(), (int)(1000*((TSDGraph) graph).getTailor().getTopProportionalMargin()) );
        textBottom = chooseProperValue( bottomField.getText(), (int)(1000*((TSDGraph) graph).getTailor().getBottomProportionalMargin()) );


        // also check previously stored values in the constant spacing text boxes
        textLeftCon = chooseProperValue( constantLeft, (int)((TSDGraph) graph).getTailor().getLeftConstantMargin() );
        textRightCon = chooseProperValue( constantRight, (int)((TSDGraph) graph).getTailor().getRightConstantMargin() );
        textTopCon = chooseProperValue( constantTop, (int)((TSDGraph) graph).getTailor().getTopConstantMargin() );
        textBottomCon = chooseProperValue( constantBottom, (int)((TSDGraph) graph).getTailor().getBottomConstantMargin() );

    }else{// current spacing is constant spacing

        // check the current values in the constant spacing text boxes
        textLeftCon = chooseProperValue( leftField.getText(), (int)((TSDGraph) graph).getTailor().getLeftConstantMargin() );
        textRightCon = chooseProperValue( rightField.getText(), (int)((TSDGraph) graph).getTailor().getRightConstantMargin() );
        textTopCon = chooseProperValue( topField.getText(), (int)((TSDGraph) graph).getTailor().getTopConstantMargin() );
        textBottomCon = chooseProperValue( bottomField.getText(), (int)((TSDGraph) graph).getTailor().getBottomConstantMargin() );

        // also check these text boxes even if they have't been activated yet
        textLeft = chooseProperValue( proportionalLeft, (int)(1000*((TSDGraph) graph).getTailor().getLeftProportionalMargin()) );
        textRight = chooseProperValue( proportionalRight, (int)(1000*((TSDGraph) graph).getTailor().getRightProportionalMargin()) );
        textTop = chooseProperValue( proportionalTop, (int)(1000*((TSDGraph) graph).getTailor().getTopProportionalMargin()) );
        textBottom = chooseProperValue( proportionalBottom, (int)(1000*((TSDGraph) graph).getTailor().getBottomProportionalMargin()) );

    }

    // find out if the layout margins need change
    boolean changed = false;
    TSGraphTailor tailor = ((TSDGraph)graph).getTailor();
    // The parsed ints are compared with the tailor's doubles. A stored margin of 20.5 against a
    // parsed 20 counts as a change and is replaced by 20.
    if( (tailor.getLeftConstantMargin()   != textLeftCon)
        || (tailor.getRightConstantMargin()  != textRightCon)
        || (tailor.getTopConstantMargin()    != textTopCon)
        || (tailor.getBottomConstantMargin() != textBottomCon) ){
        tailor.setLeftConstantMargin( textLeftCon );
        tailor.setRightConstantMargin( textRightCon );
        tailor.setTopConstantMargin( textTopCon );
        tailor.setBottomConstantMargin( textBottomCon );
        changed = true;
    }
    // Dividing by 1000.0 turns the thousandths back into a fraction. For example, 50 becomes 0.05.
    // Integer division by 1000 would give 0 for every value below 1000.
    if( (tailor.getLeftProportionalMargin()   != textLeft/1000.0)
        || (tailor.getRightProportionalMargin()  != textRight/1000.0)
        || (tailor.getTopProportionalMargin()    != textTop/1000.0)
        || (tailor.getBottomProportionalMargin() != textBottom/1000.0) ){
        tailor.setLeftProportionalMargin( textLeft/1000.0 );
        tailor.setRightProportionalMargin( textRight/1000.0 );
        tailor.setTopProportionalMargin( textTop/1000.0 );
        tailor.setBottomProportionalMargin( textBottom/1000.0 );
        changed = true;
    }

    if( changed ){
        TSEGraphWindow gw = ((TSEGraphManager) graph.getOwner()).getGraphWindow();
        ((TSDGraph)graph).updateBounds();
        gw.drawGraph();
        gw.fastRepaint();
    }


    // Set boxes to chosen values
    if( spacingSelected.equals( "proportional" ) ){// current spacing is proportional spacing
        leftField.setText( String.valueOf( textLeft ) );
        rightField.setText( String.valueOf( textRight ) );
        topField.setText( String.valueOf( textTop ) );
        bottomField.setText( String.valueOf( textBottom ) );
    }else{// current spacing is constant spacing
        leftField.setText( String.valueOf( textLeftCon ) );
        rightField.setText( String.valueOf( textRightCon ) );
        topField.setText( String.valueOf( textTopCon ) );
        bottomField.setText( String.valueOf( textBottomCon ) );
    }

    // Incremental layout on/off
    processCheckbox( incrementalLabeling, incrementalLabelingProperty );
}
//------------------------------------------------------------------------
/**
 * Overrides the superclass method to reinitialize margin spacing box
 * values according to the graph's tailor.
 */
public void onLayout(){
    super.onLayout();

    TSGraphTailor tailor = ((TSDGraph)getGraph()).getTailor();
    // Only the constant margins are re-read after layout. The proportional strings keep their last
    // values.
    constantLeft   = String.valueOf( (int)tailor.getLeftConstantMargin() );
    constantRight  = String.valueOf( (int)tailor.getRightConstantMargin() );
    constantTop    = String.valueOf( (int)tailor.getTopConstantMargin() );
    constantBottom = String.valueOf( (int)tailor.getBottomConstantMargin() );

    // In proportional mode the fields are left alone. The new constant values appear only when the
    // user switches to constant mode.
    if( spacingSelected.equals( "constant" ) ){
        leftField.setText( constantLeft );
        rightField.setText( constantRight );
        topField.setText( constantTop );
        bottomField.setText( constantBottom );
    }
}
//------------------------------------------------------------------------

/**
 * Chooses the proper value for the margin on a particular side. If the text
 * cannot be parsed as an integer, the previous value is chosen.
 * @param newValueStr The value (from the box) to check.
 * @param oldValue The value to use if the text is not a valid integer.
 * @return the parsed value, or oldValue if parsing fails.
 */
int chooseProperValue( String newValueStr, int oldValue ) {
    int result;

    // Integer.parseInt throws NumberFormatException for null, empty or non-integer text, so each
    // of these yields oldValue.
    try{
        result = Integer.parseInt( newValueStr );
    }catch( Exception ex ){
        result = oldValue;
    }

    return  result;
}
//------------------------------------------------------------------------
}
