package com.ralrotro.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * A modal dialog for choosing a font by family, style (bold, italic) and size, with a sample of
 * the font being chosen.
 */
public class TSEFontChooser {
    /**
     * Shows a modal font chooser and waits until it is closed.
     *
     * @param owner the window over which the chooser opens, or <code>null</code>
     * @param title the title of the chooser
     * @param initialFont the font selected first, or <code>null</code> for the plain 12 point
     *            SansSerif font
     * @return the chosen font, or <code>null</code> if the chooser was cancelled or closed
     */
    public static Font showDialog(Window owner, String title, Font initialFont) {
        TSEResourceBundleWrapper bundle = TSEResourceBundleWrapper.getSystemLabelBundle();
        Font initial = (initialFont != null) ? initialFont : new Font("SansSerif", Font.PLAIN, 12);
        // Holds the chosen font; it stays empty when the chooser is cancelled.
        Font[] result = new Font[1];

        JDialog dialog = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);

        JList families = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment()
            .getAvailableFontFamilyNames());
        families.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        families.setSelectedValue(initial.getFamily(), true);
        if (families.getSelectedIndex() < 0) {
            // A logical font such as "Dialog" is not always among the family names.
            families.setSelectedValue(initial.getName(), true);
        }

        JCheckBox bold = new JCheckBox(bundle.getStringSafely("Bold"), initial.isBold());
        JCheckBox italic = new JCheckBox(bundle.getStringSafely("Italic"), initial.isItalic());
        JSpinner size = new JSpinner(new SpinnerNumberModel(initial.getSize(), 1, 999, 1));

        JLabel sample = new JLabel(bundle.getStringSafely("Sample_Text__Sample_Text"),
            SwingConstants.CENTER);
        sample.setPreferredSize(new Dimension(300, 60));
        sample.setBorder(BorderFactory.createEtchedBorder());
        sample.setFont(initial);

        // The sample follows every change; an unselected family keeps the initial font's name.
        Runnable update = () -> {
            Object family = families.getSelectedValue();
            int style = (bold.isSelected() ? Font.BOLD : 0) | (italic.isSelected() ? Font.ITALIC : 0);

            sample.setFont(new Font((family != null) ? (String) family : initial.getName(), style,
                ((Integer) size.getValue()).intValue()));
        };
        families.addListSelectionListener(e -> update.run());
        bold.addActionListener(e -> update.run());
        italic.addActionListener(e -> update.run());
        size.addChangeListener(e -> update.run());

        JPanel options = new JPanel(new GridLayout(0, 1));
        options.add(bold);
        options.add(italic);
        options.add(new JLabel(bundle.getStringSafely("Size")));
        options.add(size);

        JPanel top = new JPanel(new BorderLayout(6, 6));
        top.add(new JLabel(bundle.getStringSafely("Font")), BorderLayout.NORTH);
        JScrollPane scroller = new JScrollPane(families);
        scroller.setPreferredSize(new Dimension(200, 160));
        top.add(scroller, BorderLayout.CENTER);
        JPanel east = new JPanel(new BorderLayout());
        east.add(options, BorderLayout.NORTH);
        top.add(east, BorderLayout.EAST);
        top.add(sample, BorderLayout.SOUTH);

        JButton ok = new JButton(bundle.getStringSafely("OK"));
        JButton cancel = new JButton(bundle.getStringSafely("Cancel"));
        ok.addActionListener(e -> {
            result[0] = sample.getFont();
            dialog.dispose();
        });
        cancel.addActionListener(e -> dialog.dispose());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        JPanel content = new JPanel(new BorderLayout(6, 6));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(top, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);

        dialog.setContentPane(content);
        dialog.getRootPane().setDefaultButton(ok);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        // Scrolling to the selected family works only once the list is laid out.
        families.ensureIndexIsVisible(families.getSelectedIndex());
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);

        return result[0];
    }
}
