package com.ralrotro.editor.layout;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.layout.property.TSBaseBooleanLayoutProperty;
import com.ralrotro.layout.property.TSBaseDoubleLayoutProperty;
import com.ralrotro.layout.property.TSBaseIntLayoutProperty;
import com.ralrotro.util.TSUnsignedDoubleField;
import com.ralrotro.util.TSUnsignedIntegerField;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Base of the tabs (and sub-panels) of the layout properties dialog. A tab builds its controls
 * in <code>init()</code>, loads them from the graph's layout properties in
 * <code>setDefaults()</code> and writes them back in <code>onApply()</code> through the
 * <code>process*</code> methods. The constructor runs both <code>init()</code> and
 * <code>setDefaults()</code>, so the property objects a tab caches are there before any apply.
 * Buttons made here report to the tab itself when it is an <code>ActionListener</code>; any
 * change to a control marks the tab changed and enables the dialog's Apply button.
 */
public class TSETabComponent extends JPanel {

    /**
     * The graph whose layout properties this tab edits.
     */
    protected TSEGraph graph;

    /**
     * The dialog that holds this tab.
     */
    protected JDialog dialog;

    /**
     * Whether a control was changed since the last apply or load.
     */
    private boolean changed;

    /**
     * Lower and upper limits of the double fields made by createDoubleField.
     */
    private static final String MINIMUM = "TSETabComponent.minimum";

    private static final String MAXIMUM = "TSETabComponent.maximum";

    /**
     * Builds the tab for the given graph and loads its controls.
     *
     * @param graph the graph whose layout properties are edited.
     * @param dialog the dialog holding this tab.
     */
    public TSETabComponent(TSEGraph graph, JDialog dialog) {
        this.graph = graph;
        this.dialog = dialog;
        this.init();
        this.setDefaults();
        this.setChanged(false);
    }

    /**
     * Builds the controls of this tab. Subclasses call this first.
     */
    protected void init() {
        // the base tab has no controls of its own
    }

    /**
     * Loads the controls from the graph's layout properties. Subclasses override it.
     */
    public void setDefaults() {
        // the base tab has nothing to load
    }

    /**
     * Writes the controls to the graph's layout properties; subclasses call this first. The
     * tab is unchanged afterwards.
     */
    public void onApply() {
        changed = false;
    }

    /**
     * Restores the default settings; the base tab loads its controls again from the graph.
     */
    public void onDefaults() {
        this.setDefaults();
    }

    /**
     * Called after the dialog ran a layout, to show what the layout changed. The base tab
     * shows nothing of the layout.
     */
    public void onLayout() {
        // nothing of the base tab depends on a layout
    }

    /**
     * Returns the graph whose layout properties this tab edits.
     */
    public TSEGraph getGraph() {
        return graph;
    }

    /**
     * Sets the graph whose layout properties this tab edits; call setDefaults to load it.
     */
    public void setGraph(TSEGraph graph) {
        this.graph = graph;
    }

    /**
     * Returns whether a control was changed since the last apply or load.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Sets whether this tab counts as changed.
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Marks this tab changed and enables the dialog's Apply and Reset buttons.
     */
    public void activateButtons() {
        changed = true;
        if (dialog instanceof TSELayoutPropertiesDialog) {
            ((TSELayoutPropertiesDialog) dialog).activateButtons();
        }
    }

    /**
     * Returns the dialog's OK button (its default button).
     */
    public Component getOKButton() {
        return dialog.getRootPane().getDefaultButton();
    }

    /**
     * Returns the label text for the given key from the editor's label bundle.
     */
    public String translateText(String key) {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(key);
    }

    /**
     * Returns a check box labelled by the given key.
     */
    public JCheckBox createCheckbox(String key) {
        JCheckBox box = new JCheckBox(this.translateText(key));
        this.listenTo(box);
        return box;
    }

    /**
     * Returns a check box labelled by the given key with the given action command.
     */
    public JCheckBox createCheckbox(String key, String command) {
        JCheckBox box = this.createCheckbox(key);
        box.setActionCommand(command);
        return box;
    }

    /**
     * Returns a radio button labelled by the given key.
     */
    public JRadioButton createRadioButton(String key) {
        JRadioButton button = new JRadioButton(this.translateText(key));
        this.listenTo(button);
        return button;
    }

    /**
     * Returns a radio button labelled by the given key with the given action command.
     */
    public JRadioButton createRadioButton(String key, String command) {
        JRadioButton button = this.createRadioButton(key);
        button.setActionCommand(command);
        return button;
    }

    /**
     * Returns a label showing the text of the given key.
     */
    public JLabel createLabel(String key) {
        return new JLabel(this.translateText(key));
    }

    /**
     * Returns a field for unsigned integers of at most the given number of digits.
     *
     * @param columns the width of the field in columns.
     * @param digits the greatest number of digits.
     */
    public TSUnsignedIntegerField createIntegerField(int columns, int digits) {
        return this.createIntegerField(columns, 0, (int) Math.pow(10, digits) - 1);
    }

    /**
     * Returns a field for integers from the minimum to the maximum.
     */
    public TSUnsignedIntegerField createIntegerField(int columns, int minimum, int maximum) {
        TSUnsignedIntegerField field = new TSUnsignedIntegerField(columns, minimum, maximum);
        field.putClientProperty(MINIMUM, Double.valueOf(minimum));
        field.putClientProperty(MAXIMUM, Double.valueOf(maximum));
        this.listenTo(field);
        return field;
    }

    /**
     * Returns a field for unsigned numbers from the minimum to the maximum.
     */
    public TSUnsignedDoubleField createDoubleField(int columns, double minimum, double maximum) {
        TSUnsignedDoubleField field = new TSUnsignedDoubleField(columns);
        field.putClientProperty(MINIMUM, Double.valueOf(minimum));
        field.putClientProperty(MAXIMUM, Double.valueOf(maximum));
        this.listenTo(field);
        return field;
    }

    /**
     * Gives the panel a titled border with the text of the given key.
     */
    public void createBorder(JPanel panel, String key) {
        panel.setBorder(BorderFactory.createTitledBorder(this.translateText(key)));
    }

    /**
     * Enables the given control.
     */
    public void enable(JComponent component) {
        component.setEnabled(true);
    }

    /**
     * Disables the given control.
     */
    public void disable(JComponent component) {
        component.setEnabled(false);
    }

    /**
     * Stores the state of the check box in the property.
     */
    public void processCheckbox(JCheckBox box, TSBaseBooleanLayoutProperty property) {
        this.processCheckbox(box, property, false);
    }

    /**
     * Stores the state of the check box in the property, negated when <code>inverted</code>.
     */
    public void processCheckbox(JCheckBox box, TSBaseBooleanLayoutProperty property, boolean inverted) {
        property.setCurrentValue(box.isSelected() != inverted);
    }

    /**
     * Stores the chosen code in the property.
     */
    public void processChoices(TSBaseIntLayoutProperty property, int value) {
        property.setCurrentValue(value);
    }

    /**
     * Stores the chosen value in the property.
     */
    public void processChoices(TSBaseBooleanLayoutProperty property, boolean value) {
        property.setCurrentValue(value);
    }

    /**
     * Stores the field's number, held within the field's limits, in the property. A field that
     * does not hold a number leaves the property alone. The field shows the stored value after.
     */
    public void processIntegerField(TSBaseIntLayoutProperty property, TSUnsignedIntegerField field) {
        try {
            double value = this.limit(field, Integer.parseInt(field.getText().trim()));
            property.setCurrentValue((int) value);
        }
        catch (NumberFormatException e) {
            // not a number: the property keeps its value
        }
        field.setText(String.valueOf(property.getCurrentValue()));
    }

    /**
     * Stores the field's number, held within the field's limits, in the property. A field that
     * does not hold a number leaves the property alone. The field shows the stored value after.
     */
    public void processDoubleField(TSBaseDoubleLayoutProperty property, TSUnsignedDoubleField field) {
        try {
            property.setCurrentValue(this.limit(field, Double.parseDouble(field.getText().trim())));
        }
        catch (NumberFormatException e) {
            // not a number: the property keeps its value
        }
        field.setText(String.valueOf(property.getCurrentValue()));
    }

    private double limit(JComponent field, double value) {
        Double minimum = (Double) field.getClientProperty(MINIMUM);
        Double maximum = (Double) field.getClientProperty(MAXIMUM);
        if (minimum != null) {
            value = Math.max(minimum.doubleValue(), value);
        }
        if (maximum != null) {
            value = Math.min(maximum.doubleValue(), value);
        }
        return value;
    }

    private void listenTo(AbstractButton button) {
        if (this instanceof ActionListener) {
            button.addActionListener((ActionListener) this);
        }
    }

    private void listenTo(JTextComponent field) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                activateButtons();
            }

            public void removeUpdate(DocumentEvent e) {
                activateButtons();
            }

            public void changedUpdate(DocumentEvent e) {
                activateButtons();
            }
        });
    }
}
