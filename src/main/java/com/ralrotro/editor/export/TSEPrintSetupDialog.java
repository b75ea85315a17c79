package com.ralrotro.editor.export;

import com.ralrotro.editor.TSEButtonKeyListener;
import com.ralrotro.editor.TSEFont;
import com.ralrotro.editor.TSEFontChooser;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.TSUnsignedDoubleField;
import com.ralrotro.util.TSUnsignedIntegerField;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * The dialog where the user specifies the settings used for printing the
 * file. The values in the dialog are stored in a <code>
 * TSEPrintSetup</code> instance which can be specified in the constructor.
 * The setup can be retrieved later by calling <code>getPrintSetup</code>.
 * <p>
 * The dialog is modal, so the <code>show</code> call does not return until
 * <b>after</b> the user exits the dialog or selects cancel.
 * To determine if the user has canceled the dialog call getReturnValue.
 * If true, then the user pressed OK, otherwise he pressed Cancel.
 */
public class TSEPrintSetupDialog extends JDialog implements ActionListener
{
    // the print setup that this dialog uses
    TSEPrintSetup printSetup;

    // the owner of this dialog
    Window owner;

    // the "entire graph" radio button
    JRadioButton entireGraphButton;

    // the "current window" radio button
    JRadioButton currentWindowButton;

    // the "current selection" radio button
    JRadioButton currentSelectionButton;

    // the group that contains the above three radio buttons
    ButtonGroup exportRangeGroup;

    // the "pages" radio button
    JRadioButton byPagesButton;

    // the "actual size" radio button
    JRadioButton actualSizeButton;

    // the "zoom level" radio button
    JRadioButton zoomLevelButton;

    // the group that contains the above three radio buttons
    ButtonGroup scaleGroup;

    // the "page columns" text field
    TSUnsignedIntegerField pageColumnsField;

    // the "page rows" text field
    TSUnsignedIntegerField pageRowsField;

    // the "print caption" check box
    JCheckBox printCaptionCheckBox;

    // the caption font button
    JButton captionFontButton;

    // the caption area
    ExTextArea captionArea;

    // the caption position combo box
    JComboBox captionPositionCombo;

    // the "print border" check box
    JCheckBox printBorderCheckBox;

    // the border color button
    JButton borderColorButton;

    // the top margin text field
    JTextField topMarginField;

    // the left margin text field
    JTextField leftMarginField;

    // the bottom margin text field
    JTextField bottomMarginField;

    // the right margin text field
    JTextField rightMarginField;

    // the "page numbers" check box
    JCheckBox pageNumbersCheckBox;

    // the "crop marks" check box
    JCheckBox cropMarksCheckBox;

    // the "background" check box
    JCheckBox backgroundCheckBox;

    // the "grid" check box
    JCheckBox gridCheckBox;

    // the cancel button
    JButton cancelButton;

    // the OK button
    JButton okButton;

    // the set default button, this is used to reset the 'changed' print setup, to
    // the print setup of an equivalent print setup made via the 'constructor, so, it
    // is a method to reset the current instance.
    JButton setDefaultButton;

    // the page setup button
    JButton pageSetupButton;

    // the page format of the print setup. It used for Java2 only
    PageFormat pageFormat;

    // some variables used to hold border color, caption font, page format
    // temporarily before 'OK' is pressed.
    Color borderColor;
    Font  captionFont;

    // the resource bundle used in the dialog
    TSEResourceBundleWrapper resourceBundle;

    // the label font used for the dialog
    Font labelFont;

    // set to true if the OK button is pressed and false if the cancel button is pressed
    boolean returnValue;

    //this printSetup is supposed to hold the changes made to the current print setup, if they were
    //permissible, eg. 'set to default', while the actual printSetup remains unaltered.
    TSEPrintSetup printSetupCopy;

    //This is the listener for the documents of the page column and row fields and the caption
    //area, whose values are used to update the 'printsetupcopy' instance
    ExDocumentListener captionDocumentListener;

    /**
     * TSEPrintSetupDialog constructor.
     *
     * @param owner            the frame that owns this dialog
     * @param title            the title of the dialog
     * @param printSetup       the print setup to use in the dialog. The settings
     * the user makes in the dialog are store in this print setup.
     */
    public TSEPrintSetupDialog(Frame owner, String title, TSEPrintSetup printSetup)
    {
        super(owner, title, true);
        this.owner = owner;
        this.printSetup = printSetup;

        init();
    }

    /**
     * TSEPrintSetupDialog constructor.
     *
     * @param owner the Dialog that owns this dialog
     * @param title the title of the dialog
     * @param printSetup the print setup to use in the dialog. The settings
     * the user makes in the dialog are store in this print setup.
     */
    public TSEPrintSetupDialog(Dialog owner, String title, TSEPrintSetup printSetup)
    {
        super(owner, title, true);
        this.owner = owner;
        this.printSetup = printSetup;

        init();
    }

    /**
     * Method that set up the widgets of the dialog.
     */
    public void init()
    {
        // Created first because setValue, called at the end of init, fires document events that
        // reach this listener.
        captionDocumentListener = new ExDocumentListener();

        // label font name is "Dialog", and font style is Font.plain, font size is 12.
        labelFont = new Font("Dialog", Font.PLAIN, 12);

        TSEButtonKeyListener buttonKeyListener = new TSEButtonKeyListener(this,this);

        // localize strings for the dialog.
        resourceBundle = TSEResourceBundleWrapper.getSystemLabelBundle();

        // Creates the panels
        JPanel rangePanel = new JPanel();
        JPanel scalePanel = new JPanel();
        JPanel captionPanel = new JPanel();
        JPanel marginsPanel = new JPanel();
        JPanel multipagePanel = new JPanel();
        JPanel otherPanel = new JPanel();

        // rangePanel contains buttons that allow the user to choose whether to print
        // the entire graph, the current window, or the current selection.
        rangePanel.setLayout(null);

        entireGraphButton = new JRadioButton(resourceBundle.getStringSafely("Print_Entire_Graph"));
        entireGraphButton.setFont(labelFont);
        // All three range buttons share one command, so any range change recomputes the page
        // counts.
        entireGraphButton.setActionCommand("update page number");
        entireGraphButton.addActionListener(this);

        currentWindowButton = new JRadioButton(resourceBundle.getStringSafely("Print_Current_Window"));
        currentWindowButton.setFont(labelFont);
        currentWindowButton.setActionCommand("update page number");
        currentWindowButton.addActionListener(this);

        currentSelectionButton = new JRadioButton(resourceBundle.getStringSafely("Print_Current_Selection"));
        currentSelectionButton.setFont(labelFont);
        currentSelectionButton.setActionCommand("update page number");
        currentSelectionButton.addActionListener(this);

        exportRangeGroup = new ButtonGroup();
        exportRangeGroup.add(entireGraphButton);
        exportRangeGroup.add(currentWindowButton);
        exportRangeGroup.add(currentSelectionButton);

        entireGraphButton    .setBounds(  8, 6, 140, 20);
        currentWindowButton  .setBounds(148, 6, 140, 20);
        currentSelectionButton.setBounds(303, 6, 142, 20);

        rangePanel.add(entireGraphButton);
        rangePanel.add(currentWindowButton);
        rangePanel.add(currentSelectionButton);

        rangePanel.setBorder(BorderFactory.createTitledBorder(""));

        // scalePanel contains buttons that allow the user to choose how to scale the graph.
        scalePanel.setLayout(null);

        byPagesButton = new JRadioButton(resourceBundle.getStringSafely("Pages"));
        byPagesButton.setFont(labelFont);
        byPagesButton.setActionCommand("by pages");
        byPagesButton.addActionListener(this);

        actualSizeButton = new JRadioButton(resourceBundle.getStringSafely("Actual_Size"));
        actualSizeButton.setFont(labelFont);
        actualSizeButton.setActionCommand("by actual size");
        actualSizeButton.addActionListener(this);

        zoomLevelButton = new JRadioButton(resourceBundle.getStringSafely("Zoom_Level"));
        zoomLevelButton.setFont(labelFont);
        zoomLevelButton.setActionCommand("by zoom level");
        zoomLevelButton.addActionListener(this);

        scaleGroup = new ButtonGroup();
        scaleGroup.add(byPagesButton);
        scaleGroup.add(actualSizeButton);
        scaleGroup.add(zoomLevelButton);

        JLabel columnLabel = new JLabel(resourceBundle.getStringSafely("Page_Columns:"));
        columnLabel.setFont(labelFont);
        columnLabel.setForeground(Color.black);
        // The document name set below is the key ExDocumentListener dispatches on, so the same
        // strings must be used there.
        pageColumnsField = new TSUnsignedIntegerField(2, 1, 20);

        //registering listener
        pageColumnsField.getDocument().addDocumentListener(captionDocumentListener);
        //setting property of this elements document to "column field".
        pageColumnsField.getDocument().putProperty("name", "column field");

        JLabel rowLabel = new JLabel(resourceBundle.getStringSafely("Page_Rows:"));
        rowLabel.setFont(labelFont);
        rowLabel.setForeground(Color.black);
        pageRowsField = new TSUnsignedIntegerField(2, 1, 20);

        //registering listener
        pageRowsField.getDocument().addDocumentListener(captionDocumentListener);
        //setting property of this elements document to "row field".
        pageRowsField.getDocument().putProperty("name", "row field");

        scalePanel.add(byPagesButton);
        byPagesButton.setBounds(10, 20, 90, 20);
        scalePanel.add(columnLabel);
        columnLabel.setBounds(105, 20, 90, 20);
        scalePanel.add(pageColumnsField);
        pageColumnsField.setBounds(200, 20, 20, 20);
        scalePanel.add(actualSizeButton);
        actualSizeButton.setBounds(10, 50, 100, 20);
        scalePanel.add(rowLabel);
        rowLabel.setBounds(124, 50, 90, 20);
        scalePanel.add(pageRowsField);
        pageRowsField.setBounds(200, 50, 20, 20);
        scalePanel.add(zoomLevelButton);
        zoomLevelButton.setBounds(10, 80, 100, 20);

        scalePanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getStringSafely("Scale_By")));
        ((TitledBorder)scalePanel.getBorder()).setTitleFont(labelFont);
        ((TitledBorder)scalePanel.getBorder()).setTitleColor(Color.black);

        // panel contains buttons that allow the user to specify the caption to
        // print and its position.
        captionPanel.setLayout(null);

        printCaptionCheckBox = new JCheckBox(resourceBundle.getStringSafely("Print_Caption"));
        printCaptionCheckBox.setActionCommand("print caption");
        printCaptionCheckBox.addActionListener(this);
        printCaptionCheckBox.setFont(labelFont);

        captionFontButton = new JButton(resourceBundle.getStringSafely("Font..."));
        captionFontButton.setFont(labelFont);
        captionFontButton.setActionCommand("font");
        captionFontButton.addActionListener(this);
        captionFontButton.addKeyListener(buttonKeyListener);

        captionArea = new ExTextArea();

        //adding listener
        captionArea.getDocument().addDocumentListener(captionDocumentListener);
        //settting property
        captionArea.getDocument().putProperty("name","caption area");

        JScrollPane sp = new JScrollPane(captionArea);
        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        JLabel positionLabel = new JLabel(resourceBundle.getStringSafely("Position:"));
        positionLabel.setFont(labelFont);
        positionLabel.setForeground(Color.black);

        String[] positionList = { resourceBundle.getStringSafely("Top_Left"),
                    resourceBundle.getStringSafely("Top_Right"),
                    resourceBundle.getStringSafely("Bottom_Left"),
                    resourceBundle.getStringSafely("Bottom_Right")
        };

        captionPositionCombo = new JComboBox(positionList);
        captionPositionCombo.setFont(labelFont);

        captionPanel.add(printCaptionCheckBox);
        printCaptionCheckBox.setBounds(10, 20, 100, 20);
        captionPanel.add(captionFontButton);
        captionFontButton.setBounds(150, 20, 70, 20);
        captionPanel.add(sp);
        sp.setBounds(10, 50, 210, 60);
        captionPanel.add(positionLabel);
        positionLabel.setBounds(10, 120, 60, 20);
        captionPanel.add(captionPositionCombo);
        captionPositionCombo.setBounds(70, 120, 150, 20);

        captionPanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getStringSafely("Caption")));
        ((TitledBorder)captionPanel.getBorder()).setTitleFont(labelFont);
        ((TitledBorder)captionPanel.getBorder()).setTitleColor(Color.black);

        // panel contains the margin editdialogs.
        marginsPanel.setLayout(null);

        JLabel topLabel = new JLabel(resourceBundle.getStringSafely("Top:"));
        topLabel.setFont(labelFont);
        topLabel.setForeground(Color.black);
        // Two digits after the decimal point match the inch values setValue writes, which are
        // rounded to hundredths.
        topMarginField = new TSUnsignedDoubleField(5);
        ((TSUnsignedDoubleField)topMarginField).setMaxAfterDecimal(2);

        JLabel leftLabel = new JLabel(resourceBundle.getStringSafely("Left:"));
        leftLabel.setFont(labelFont);
        leftLabel.setForeground(Color.black);
        leftMarginField = new TSUnsignedDoubleField(5);
        ((TSUnsignedDoubleField)leftMarginField).setMaxAfterDecimal(2);

        JLabel bottomLabel = new JLabel(resourceBundle.getStringSafely("Bottom:"));
        bottomLabel.setFont(labelFont);
        bottomLabel.setForeground(Color.black);
        bottomMarginField = new TSUnsignedDoubleField(5);
        ((TSUnsignedDoubleField)bottomMarginField).setMaxAfterDecimal(2);

        JLabel rightLabel = new JLabel(resourceBundle.getStringSafely("Right:"));
        rightLabel.setFont(labelFont);
        rightLabel.setForeground(Color.black);
        rightMarginField = new TSUnsignedDoubleField(5);
        ((TSUnsignedDoubleField)rightMarginField).setMaxAfterDecimal(2);

        marginsPanel.add(leftLabel);
        leftLabel.setBounds(10, 20, 30, 20);
        marginsPanel.add(leftMarginField);
        leftMarginField.setBounds(42, 20, 40, 20);
        marginsPanel.add(rightLabel);
        rightLabel.setBounds(138, 20, 50, 20);
        marginsPanel.add(rightMarginField);
        rightMarginField.setBounds(180, 20, 40, 20);
        marginsPanel.add(topLabel);
        topLabel.setBounds(10, 50, 30, 20);
        marginsPanel.add(topMarginField);
        topMarginField.setBounds(42, 50, 40, 20);
        marginsPanel.add(bottomLabel);
        bottomLabel.setBounds(128, 50, 50, 20);
        marginsPanel.add(bottomMarginField);
        bottomMarginField.setBounds(180, 50, 40, 20);

        marginsPanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getStringSafely("Margins_Inches")));
        ((TitledBorder)marginsPanel.getBorder()).setTitleFont(labelFont);
        ((TitledBorder)marginsPanel.getBorder()).setTitleColor(Color.black);

        //panel contains the true, false buttons to setup various features of graph printing.
        multipagePanel.setLayout(null);

        pageNumbersCheckBox = new JCheckBox(resourceBundle.getStringSafely("Print_Page_Numbers"));
        pageNumbersCheckBox.setFont(labelFont);
        cropMarksCheckBox = new JCheckBox(resourceBundle.getStringSafely("Print_Crop_Marks"));
        cropMarksCheckBox.setFont(labelFont);

        multipagePanel.add(pageNumbersCheckBox);
        pageNumbersCheckBox.setBounds(10, 20, 180, 20);
        multipagePanel.add(cropMarksCheckBox);
        cropMarksCheckBox.setBounds(10, 50, 180, 20);

        multipagePanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getStringSafely("Multipage_Printing")));
        ((TitledBorder)multipagePanel.getBorder()).setTitleFont(labelFont);
        ((TitledBorder)multipagePanel.getBorder()).setTitleColor(Color.black);

        // panel contains some buttons to choose border color, whether to print background, grid
        otherPanel.setLayout(null);

        printBorderCheckBox = new JCheckBox(resourceBundle.getStringSafely("Print_Border"));
        printBorderCheckBox.setActionCommand("print border");
        printBorderCheckBox.addActionListener(this);
        printBorderCheckBox.setFont(labelFont);

        borderColorButton = new JButton(resourceBundle.getStringSafely("Color..."));
        borderColorButton.setFont(labelFont);
        borderColorButton.setActionCommand("color");
        borderColorButton.addActionListener(this);
        borderColorButton.addKeyListener(buttonKeyListener);

        backgroundCheckBox = new JCheckBox(resourceBundle.getStringSafely("Print_Background"));
        backgroundCheckBox.setFont(labelFont);
        gridCheckBox = new JCheckBox(resourceBundle.getStringSafely("Print_Grid"));
        gridCheckBox.setFont(labelFont);

        otherPanel.add(printBorderCheckBox);
        printBorderCheckBox.setBounds(10, 20, 130, 20);
        otherPanel.add(borderColorButton);
        borderColorButton.setBounds(140, 20, 80, 20);
        otherPanel.add(backgroundCheckBox);
        backgroundCheckBox.setBounds(10, 50, 150, 20);
        otherPanel.add(gridCheckBox);
        gridCheckBox.setBounds(10, 80, 150, 20);

        otherPanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getStringSafely("Other")));
        ((TitledBorder)otherPanel.getBorder()).setTitleFont(labelFont);
        ((TitledBorder)otherPanel.getBorder()).setTitleColor(Color.black);

        // Panel contains the button for interactions with the user.
        //This panel is setup with FlowLayout for performing the centering of the buttons
        JPanel buttonPanel = new JPanel(new FlowLayout());

        okButton = new JButton(resourceBundle.getStringSafely("OK"));
        okButton.setFont(labelFont);
        okButton.setActionCommand("ok");
        okButton.addActionListener(this);
        okButton.addKeyListener(buttonKeyListener);

        cancelButton = new JButton(resourceBundle.getStringSafely("Cancel"));
        cancelButton.setFont(labelFont);
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        cancelButton.addKeyListener(buttonKeyListener);


       setDefaultButton= new JButton(resourceBundle.getStringSafely("Set_Default"));
       setDefaultButton.setFont(labelFont);
       setDefaultButton.setActionCommand("set default");
       setDefaultButton.addActionListener(this);
       setDefaultButton.addKeyListener(buttonKeyListener);


        pageSetupButton = new JButton(resourceBundle.getStringSafely("Page_Setup..."));
        pageSetupButton.setFont(labelFont);
        pageSetupButton.setActionCommand("page setup");
        pageSetupButton.addActionListener(this);
        pageSetupButton.addKeyListener(buttonKeyListener);
        // Page Setup relies on PrinterJob.pageDialog and PageFormat, so it stays disabled before
        // Java 2.
        if (!TSSystem.isJava2())
        {
            pageSetupButton.setEnabled(false);
        }





        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(setDefaultButton);
        buttonPanel.add(pageSetupButton);

        // add panels to the dialog's content pane
        getContentPane().setLayout(null);
        // Every panel uses absolute bounds inside a null layout, so positions and sizes must be
        // kept in step by hand with the fixed dialog size set below.
        getContentPane().add(rangePanel);
        rangePanel.setBounds(12, 10, 466, 33);
        getContentPane().add(scalePanel);
        scalePanel.setBounds(10, 48, 230, 120);
        getContentPane().add(captionPanel);
        captionPanel.setBounds(10, 172, 230, 154);
        getContentPane().add(marginsPanel);
        marginsPanel.setBounds(250, 48, 230, 80);
        getContentPane().add(multipagePanel);
        multipagePanel.setBounds(250, 132, 230, 80);
        getContentPane().add(otherPanel);
        otherPanel.setBounds(250, 217, 230, 109);
        getContentPane().add(buttonPanel);
        buttonPanel.setBounds(95, 331, 450, 50);

        // Compute the height of the dialog and compensate for XP or 2K
        int dialogHeight = 397;
        // Height grows only when TSSystem.heightCompensatedInApplet returns true: by 35 on XP or
        // on a 2000 name with version 5.1, otherwise by 25, so for example 397 + 35 = 432.
        boolean isCompensated = TSSystem.heightCompensatedInApplet();
        if (isCompensated)
        {
            int compensation = 25;
            String os = System.getProperty("os.name");
            String os_version = System.getProperty("os.version");
            if (os.endsWith("XP") || (os.endsWith("2000") &&
                os_version.endsWith("5.1")) )
            {
                compensation = 35; // for Windows XP or 2000
            }
            dialogHeight = dialogHeight + compensation;
        }

        // set size and so on
        setSize(497, dialogHeight);
        // Centred after setSize so the final size is used. setValue runs last because it fills
        // widgets that must all exist by then.
        setLocationRelativeTo(owner);
        setResizable(false);
        setValue(printSetup);

        // closing the dialog disposes it
        setDefaultCloseOperation(TSEPrintSetupDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Sets the print setup this dialog uses to the given print setup.
     *
     * @param printSetup
     *                  the print setup this dialog uses
     */
    public void setValue(TSEPrintSetup printSetup)
    {
        //set up/reset the print setup copy instance using the 'real' print setup instance
        printSetupCopy=(TSEPrintSetup)printSetup.clone();

        // export ranges: 1 entire graph, 2 current window, 3 current selection
        if (printSetup.getExportRange() == 1)
        {
            entireGraphButton.setSelected(true);
        }
        else if (printSetup.getExportRange() == 2)
        {
            currentWindowButton.setSelected(true);
        }
        else if (printSetup.getExportRange() == 3)
        {
            currentSelectionButton.setSelected(true);
        }
        // export scales: 4 by pages, 5 actual size, 6 zoom level
        if (printSetup.getExportScale() == 4)
        {
            byPagesButton.setSelected(true);
        }
        else if (printSetup.getExportScale() == 5)
        {
            actualSizeButton.setSelected(true);
        }
        else if (printSetup.getExportScale() == 6)
        {
            zoomLevelButton.setSelected(true);
        }

        // Enabled state is set before the texts below because those setText calls fire
        // captionDocumentListener, which copies a number into printSetupCopy only from an enabled
        // field. printSetupCopy is cloned at the top of this method for the same reason: the
        // listener writes into it, and on the first call it would otherwise still be null.
        pageColumnsField.setEnabled(byPagesButton.isSelected());
        pageRowsField   .setEnabled(byPagesButton.isSelected());

        pageColumnsField.setText(Integer.toString(printSetup.getPageColumns()));
        pageRowsField   .setText(Integer.toString(printSetup.getPageRows()));

        printCaptionCheckBox.setSelected(printSetup.isCaptionExported());
        captionFontButton    .setEnabled(printCaptionCheckBox.isSelected());
        captionArea          .setEnabled(printCaptionCheckBox.isSelected());
        captionPositionCombo .setEnabled(printCaptionCheckBox.isSelected());
        captionArea          .setFont(printSetup.getCaptionFont().getFont());

        Vector captionVector = printSetup.getCaption();
        // Clearing and appending fire the caption listener, which may call updatePageNumber on the
        // fresh copy; the line count is resynchronised once the text is complete.
        captionArea.setText(null);

        // Elements are joined with "\n" and nothing follows the last one, so n elements give n
        // lines and onApply splits them back line by line. An empty vector leaves the area empty.
        Enumeration enm = captionVector.elements();

        if(enm.hasMoreElements())
        {
            captionArea.append((String)enm.nextElement());
        }

        while(enm.hasMoreElements())
        {
            captionArea.append("\n" + (String)enm.nextElement());
        }

        // Starts the listener's count from the loaded text, so the next edit recomputes pages only
        // if it changes the number of lines.
        captionDocumentListener.initializeLineCount(captionArea.getLineCount());

        int pos = printSetup.getCaptionPosition();

        // caption positions: 7 top left, 8 top right, 9 bottom left, 10 bottom right
        if (pos == 7)
        {
            captionPositionCombo.setSelectedIndex(0);
        }
        else if (pos == 8)
        {
            captionPositionCombo.setSelectedIndex(1);
        }
        else if (pos == 9)
        {
            captionPositionCombo.setSelectedIndex(2);
        }
        else
        {
            // Any position other than 7, 8 or 9 shows as bottom right, and onApply then stores 10.
            captionPositionCombo.setSelectedIndex(3);
        }

        // The margins in PrintSetup are in points, we want to convert them to
        // be in inches.  1 inch = 72 points
        // We round it to 2 decimal places
        topMarginField   .setText(Double.toString(Math.round(100.0 * printSetup.getTopMargin() / 72.0) / 100.0));
        // Worked example of the conversion: 54 points gives 100 * 54 / 72 = 75, shown as 0.75; 50
        // points gives 69.44, rounded to 69, shown as 0.69.
        leftMarginField  .setText(Double.toString(Math.round(100.0 * printSetup.getLeftMargin() / 72.0) / 100.0));
        bottomMarginField.setText(Double.toString(Math.round(100.0 * printSetup.getBottomMargin() / 72.0) / 100.0));
        rightMarginField .setText(Double.toString(Math.round(100.0 * printSetup.getRightMargin() / 72.0) / 100.0));


        // On Java 2 the margins come from the page format, so the fields are read-only and only
        // the Page Setup action refreshes them.
        if (TSSystem.isJava2())
        {
            topMarginField   .setEditable(false);
            leftMarginField  .setEditable(false);
            bottomMarginField.setEditable(false);
            rightMarginField .setEditable(false);
        }

        pageNumbersCheckBox .setSelected(printSetup.isPageNumberExported());
        cropMarksCheckBox   .setSelected(printSetup.isCropMarkExported());
        printBorderCheckBox .setSelected(printSetup.isBorderExported());
        borderColorButton   .setEnabled(printBorderCheckBox.isSelected());
        backgroundCheckBox  .setSelected(printSetup.isBackgroundExported());
        gridCheckBox        .setSelected(printSetup.isGridExported());
        // These hold pending choices. The colour and font buttons replace them, and onApply writes
        // them back only when they are not null.
        borderColor         = printSetup.getBorderColor();
        captionFont         = printSetup.getCaptionFont().getFont();

        // pageFormat starts as the setup's own format. Page Setup replaces it, and it reaches
        // printSetup only through onApply on Java 2.
        pageFormat          = printSetup.getPageFormat();

        // set up some component tab-traversal
        zoomLevelButton.setNextFocusableComponent(printCaptionCheckBox);
        // Tab skips the margin fields when they are read-only.
        if (leftMarginField.isEditable())
        {
            captionPositionCombo.setNextFocusableComponent(leftMarginField);
        }
        else
        {
            captionPositionCombo.setNextFocusableComponent(pageNumbersCheckBox);
        }
        cropMarksCheckBox.setNextFocusableComponent(printBorderCheckBox);
    }

    /**
     * Updates the print setup this dialog uses with the values specified in
     * the dialog. The values specified in the dialog might be invalid.
     */
    public void onApply()
    {
        // If no range button is selected, the stored range stays as it was; the same holds for the
        // scale below.
        if (entireGraphButton.isSelected())
        {
            printSetup.setExportRange(1);
        }
        else if (currentWindowButton.isSelected())
        {
            printSetup.setExportRange(2);
        }
        else if (currentSelectionButton.isSelected())
        {
            printSetup.setExportRange(3);
        }

        if (byPagesButton.isSelected())
        {
            printSetup.setExportScale(4);
        }
        else if (actualSizeButton.isSelected())
        {
            printSetup.setExportScale(5);
        }
        else if (zoomLevelButton.isSelected())
        {
            printSetup.setExportScale(6);
        }

        // The page counts are read only while scaling by pages. An emptied field is refilled with
        // the stored value instead of being parsed, since Integer.parseInt rejects an empty
        // string.
        if (byPagesButton.isSelected())
        {
            String tempval = pageColumnsField.getText();
            if (tempval == null || tempval.equals(""))
            {
                pageColumnsField.setText(Integer.toString(printSetup.getPageColumns()));
            }
            else
            {
                printSetup.setPageColumns(Integer.parseInt(tempval));
            }

            tempval = pageRowsField.getText();
            if (tempval == null || tempval.equals(""))
            {
                pageRowsField.setText(Integer.toString(printSetup.getPageRows()));
            }
            else
            {
                printSetup.setPageRows(Integer.parseInt(tempval));
            }
        }

        printSetup.setCaptionExported(printCaptionCheckBox.isSelected());

        Vector captionVector = new Vector();

        try
        {
            for (int i = 0; i < captionArea.getLineCount(); i++)
            {
                int len;
                int start = captionArea.getLineStartOffset(i);

                // The last line is measured differently on a 1.4 JVM. There the full end offset is
                // kept; elsewhere one character is dropped, just as on every other line, where
                // that character is the newline. Getting this wrong either clips the last caption
                // character or reads past the end, which throws BadLocationException. For
                // "ab\ncd", line 0 starts at 0, ends at 3 and yields "ab".
                if(TSSystem.isJVM14() &&
                        i == captionArea.getLineCount() - 1)
                    len = captionArea.getLineEndOffset(i) - start;
                else
                    len = captionArea.getLineEndOffset(i) - start - 1;

                captionVector.addElement(captionArea.getText(start, len));
            }
        }
        catch(BadLocationException badLocation)
        {
            // The lines gathered before the failure are still stored below, so a bad offset
            // shortens the caption instead of stopping the apply.
            System.err.println("Bad location exception in caption area");
        }
        printSetup.setCaption(captionVector);

        int selectedIndex = captionPositionCombo.getSelectedIndex();
        if (selectedIndex == 0)
        {
            printSetup.setCaptionPosition(7);
        }
        else if (selectedIndex == 1)
        {
            printSetup.setCaptionPosition(8);
        }
        else if (selectedIndex == 2)
        {
            printSetup.setCaptionPosition(9);
        }
        else
        {
            printSetup.setCaptionPosition(10);
        }

        // A null colour, as JColorChooser returns on cancel, keeps the stored border colour.
        if (borderColor != null)
        {
            printSetup.setBorderColor(borderColor);
        }
        if (captionFont != null)
        {
            printSetup.setCaptionFont(new TSEFont(captionFont));
        }
        if (TSSystem.isJava2() && pageFormat != null)
        {
            printSetup.setPageFormat(pageFormat);
        }

        printSetup.setPageNumberExported(pageNumbersCheckBox.isSelected());
        printSetup.setCropMarkExported(cropMarksCheckBox.isSelected());
        printSetup.setBorderExported(printBorderCheckBox.isSelected());
        printSetup.setBackgroundExported(backgroundCheckBox.isSelected());
        printSetup.setGridExported(gridCheckBox.isSelected());
    }

    /**
     * Handles the user's input.
     *
     * @param e the event
     */
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();

        if (command.equals("by pages"))
        {
            updatePageNumber();

            pageColumnsField.setEnabled(true);
            pageRowsField   .setEnabled(true);

        }
        else if (command.equals("by actual size"))
        {
            pageColumnsField.setEnabled(false);
            pageRowsField   .setEnabled(false);

            updatePageNumber();
        }
        else if (command.equals("by zoom level"))
        {
            pageColumnsField.setEnabled(false);
            pageRowsField   .setEnabled(false);

            updatePageNumber();
        }
        else if (command.equals("print caption"))
        {
            captionFontButton.setEnabled(printCaptionCheckBox.isSelected());
            captionArea      .setEnabled(printCaptionCheckBox.isSelected());
            captionPositionCombo.setEnabled(printCaptionCheckBox.isSelected());

            updatePageNumber();
        }
        else if (command.equals("print border"))
        {
            borderColorButton.setEnabled(printBorderCheckBox.isSelected());
        }
        else if (command.equals("color"))
        {
            // The chooser starts from the colour stored in printSetup, not from one picked earlier
            // in this session.
            borderColor = JColorChooser.showDialog(owner, "Choose Color",
                printSetup.getBorderColor());
        }
        else if (command.equals("font"))
        {

            captionFont = TSEFontChooser.showDialog(owner, "Choose Font",
                printSetup.getCaptionFont().getFont());

            updatePageNumber();

        }
        else if (command.equals("ok"))
        {
            // onApply runs before dispose. Since the dialog is modal, the caller's show returns
            // only after dispose, by which time printSetup already holds the new values.
            setReturnValue(true);
            onApply();
            dispose();
        }
        else if (command.equals("cancel"))
        {
            // Cancel leaves printSetup untouched. Edits made in the dialog, including Set Default,
            // lived only in the widgets, the pending fields and printSetupCopy.
            setReturnValue(false);
            dispose();
        }
        else if (command.equals("set default"))
        {
            // Reloads the widgets and printSetupCopy from a fresh default setup; printSetup itself
            // changes only if OK is then pressed.
            setValue(getDefaultPrintSetup(printSetup));
        }
        else if (command.equals("page setup"))
        {
            PrinterJob job = PrinterJob.getPrinterJob();
            double top;
            double left;
            double bottom;
            double right;

            // The first Page Setup starts from the setup's format, later ones from the format
            // chosen in this session. PrinterJob.pageDialog returns the format it was given when
            // the user cancels, so the margins are simply shown again.
            if (pageFormat == null)
            {
                pageFormat = job.pageDialog(printSetup.getPageFormat());
            }
            else
            {
                pageFormat = job.pageDialog(pageFormat);
            }
            top = pageFormat.getImageableY();
            // Each margin is the paper size minus the imageable area and its offset. A page 792
            // points high with imageable Y 72 and imageable height 648 gives bottom 792 - 648 - 72
            // = 72 points, shown as 1.0 inch.
            bottom = pageFormat.getHeight() -
                     pageFormat.getImageableHeight() - pageFormat.getImageableY();
            left = pageFormat.getImageableX();
            right = pageFormat.getWidth() -
                    pageFormat.getImageableWidth() - pageFormat.getImageableX();

            topMarginField   .setText(Double.toString(Math.round(100.0 * top / 72.0) / 100.0));
            leftMarginField  .setText(Double.toString(Math.round(100.0 * left / 72.0) / 100.0));
            bottomMarginField.setText(Double.toString(Math.round(100.0 * bottom / 72.0) / 100.0));
            rightMarginField .setText(Double.toString(Math.round(100.0 * right / 72.0) / 100.0));

            updatePageNumber();
        }
        else if(command.equals("update page number"))
        {
            updatePageNumber();
        }
    }

    /**
     * Gives the appropriate new page number when the export range, the export scale,
     * the caption and so on change.and make necessary changes.
     */
    public void updatePageNumber()
    {
        // The copy is kept current only on Java 2. This mirrors range, scale, caption, font and
        // page format into printSetupCopy and reads its page counts back into the fields; margins
        // and the other check boxes are not copied.
        if (TSSystem.isJava2())
        {
            if (entireGraphButton.isSelected())
            {
                printSetupCopy.setExportRange(1);
            }
            else if (currentWindowButton.isSelected())
            {
                printSetupCopy.setExportRange(2);
            }
            else if (currentSelectionButton.isSelected())
            {
                printSetupCopy.setExportRange(3);
            }

            if (byPagesButton.isSelected())
            {
                printSetupCopy.setExportScale(4);
            }
            else if (actualSizeButton.isSelected())
            {
                printSetupCopy.setExportScale(5);
            }
            else if (zoomLevelButton.isSelected())
            {
                printSetupCopy.setExportScale(6);
            }


            printSetupCopy.setCaptionExported(printCaptionCheckBox.isSelected());

            Vector captionVector = new Vector();

            try
            {
                for (int i = 0; i < captionArea.getLineCount(); i++)
                {
                    int len;
                    int start = captionArea.getLineStartOffset(i);

                    // Same per-line rule as in onApply. Both loops must stay identical, or the
                    // preview copy and the applied setup end up with different captions.
                    if(TSSystem.isJVM14() &&
                        i == captionArea.getLineCount() - 1)
                        len = captionArea.getLineEndOffset(i) - start;
                    else
                        len = captionArea.getLineEndOffset(i) - start - 1;

                    captionVector.addElement(captionArea.getText(start, len));
                }
            }
            catch(BadLocationException badLocation)
            {
                System.err.println("Bad location exception in caption area");
            }
            printSetupCopy.setCaption(captionVector);

            if (captionFont != null)
            {
                printSetupCopy.setCaptionFont(new TSEFont(captionFont));
            }
            if (pageFormat != null)
            {
                printSetupCopy.setPageFormat(pageFormat);
            }

            int pageColumns=printSetupCopy.getPageColumns();
            int pageRows=printSetupCopy.getPageRows();

            // The copy's column count may be below the field's minimum. The minimum is lowered
            // only around setText so that value can be shown, then the old minimum is restored.
            if (pageColumns < pageColumnsField.getMinimum())
            {
                int old = pageColumnsField.getMinimum();
                pageColumnsField.setMinimum(pageColumns, false);
                pageColumnsField.setText(Integer.toString(pageColumns));
                pageColumnsField.setMinimum(old, false);
            }
            else
            {
                pageColumnsField.setText(Integer.toString(printSetupCopy.getPageColumns()));
            }

            if (pageRows < pageRowsField.getMinimum())
            {
                int old = pageRowsField.getMinimum();
                pageRowsField.setMinimum(pageRows, false);
                pageRowsField.setText(Integer.toString(pageRows));
                pageRowsField.setMinimum(old, false);
            }
            else
            {
                pageRowsField.setText(Integer.toString(printSetupCopy.getPageRows()));
            }
        }
    }


    /**
     * Returns a new print setup of the same type as the given print setup,
     * with its default settings and the graph window of the given print setup.
     * If such a print setup cannot be created, the given one is returned.
     *
     * @param printSetup the supplied print setup
     * @return the default print setup
     */
    public TSEPrintSetup getDefaultPrintSetup(TSEPrintSetup printSetup)
    {
        try
        {
            // This needs a public no-argument constructor in the concrete class. Any failure falls
            // back to the given setup, so Set Default then just reloads the current values.
            TSEPrintSetup result = (TSEPrintSetup) printSetup.getClass().newInstance();
            // Keeps the default tied to the same graph window as the current setup.
            result.setGraphWindow(printSetup.getGraphWindow());
            return result;
        }
        catch (Exception e)
        {
            return printSetup;
        }
    }

    /**
     * Returns the print setup used in this dialog.
     *
     * @return the print setup used in this dialog
     */
    public TSEPrintSetup getPrintSetup()
    {
        return printSetup;
    }

    /**
     * Returns the return value, which is set to true if the user exits the
     * dialog by pressing OK and false if the user exits the dialog by pressing
     * Cancel.
     *
     * @return the return value
     */
    public boolean getReturnValue()
    {
        return returnValue;
    }

    /**
     * Sets the return value to the given value.
     *
     * @param returnValue the value to set
     */
    public void setReturnValue(boolean returnValue)
    {
        this.returnValue = returnValue;
    }

    /**
     * This extended text area is used primarily to override the JTextComponent implementation
     * of isManagingFocus
     */
    class ExTextArea extends JTextArea
    {
        /**
         * JTextArea normally manages focus, so Tab is typed as text. Returning false lets Tab and
         * Shift-Tab move focus out of the caption area, matching the tab order set in setValue.
         */
        public boolean isManagingFocus()
        {
            return false;
        }
    }

    /**
     * Listens to the documents of the page column and row fields and of the
     * caption area, and keeps the print setup copy up to date.
     */
    class ExDocumentListener implements DocumentListener
    {
        /**
         * Stays 0 until setValue calls initializeLineCount.
         */
        int knownLineCount = 0;  //what is the known line count from the last pass.

        /**
         * If either: <br>
         * 1) A new line is added to the text area <br>
         * or
         * 2) A character (possibly a newline character) is typed,
         * changing the length of a line <br>
         * then the page number must be updated
         */
        public void insertUpdate(DocumentEvent e)
        {
            updatePrintSetup(e,"insert");
        }

        /**
         * If either: <br>
         * 1) A line is removed from the text area <br>
         * or
         * 2) A character (possibly a newline character) is erased,
         * changing the length of a line <br>
         * then the page number must be updated
         */
        public void removeUpdate(DocumentEvent e)
        {
           updatePrintSetup(e,"remove");
        }

        /**
         * We are not interested in this.
         */
        public void changedUpdate(DocumentEvent e)
        {
        }

        /**
         * Updates the 'printSetupCopy' instance with any valid changes in the dialog.
         * This helps in providing an instantaneous print setup preview.
         */
        public void updatePrintSetup(final DocumentEvent e,final String actioncommand)
        {
            //conduct a soft parsing of all the UI elements of the print setup dialog, and update
            // all of them, if necessary.
            final String ATTRIBUTENAME = (String)e.getDocument()
                                     .getProperty("name");

            // Removals are ignored for the number fields because their text can be empty in
            // between, and Integer.parseInt throws on an empty string. Each insert reparses the
            // whole text, so typing 1 then 2 stores 1 and then 12.
            if(actioncommand.equals("insert"))
            {
                //if there is a change in the column field
                if(ATTRIBUTENAME.equals("column field"))
                {
                    // Disabled fields are skipped, so text written into them while another scale
                    // is chosen does not reach printSetupCopy.
                    if (pageColumnsField.isEnabled())
                    {
                        printSetupCopy.setPageColumns(Integer.parseInt(pageColumnsField.getText()));
                    }
                }
                else
                    //if there is a change in the row field
                    if(ATTRIBUTENAME.equals("row field"))
                    {
                        if(pageRowsField.isEnabled())
                        {
                           printSetupCopy.setPageRows(Integer.parseInt(pageRowsField.getText()));
                        }
                    }
                    else
                        if(ATTRIBUTENAME.equals("caption area"))
                        {
                            onCaptionAreaUpdate();
                        }
            }
            else
                if(actioncommand.equals("remove"))
                {
                    // On removal only the caption matters; the number fields would hold partial or
                    // empty text here.
                    if(ATTRIBUTENAME.equals("caption area"))
                    {
                         onCaptionAreaUpdate();
                    }
                }


        }

        /**
         * Recomputes pages only when the caption gains or loses a line; typing within a line keeps
         * the count and does nothing.
         */
        public void onCaptionAreaUpdate()
        {
            int lineCount = captionArea.getLineCount();
            // If the definition of a line has changed
            // then the page number must change
            if(lineCount != knownLineCount)
            {
                knownLineCount = lineCount;
                updatePageNumber();
            }
        }

        /**
         * Update the 'known-line-count' state of the number of lines in the text area.
         * @param lineCount number of lines in the caption area.
         */
        public void initializeLineCount(int lineCount)
        {
            knownLineCount=lineCount;
        }
    }
}
