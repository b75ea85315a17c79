package com.ralrotro.editor.layout;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.command.TSELayoutCommand;
import com.ralrotro.layout.TSLayoutServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The layout properties dialog: one tab per layout style plus the general settings. A server
 * that is a pure Java layout gets the java tab set (General, Grid, Hierarchical, Symmetric),
 * any other the glt set (General, Hierarchical, Orthogonal, Symmetric, Tree, Components). The
 * tabs show the current values of the graph in the window; Apply and OK write the changed tabs
 * to the graph, Reset loads the graph's values again, Defaults restores the defaults of the
 * shown tab, and Layout applies and lays the graph out in the style of the shown tab.
 */
public class TSELayoutPropertiesDialog extends JDialog {

    /**
     * The window whose graph is edited and laid out.
     */
    private final TSEGraphWindow graphWindow;

    /**
     * The server the Layout button lays out with.
     */
    private final TSLayoutServer layoutServer;

    private final JTabbedPane tabbedPane = new JTabbedPane();

    private final List<TSETabComponent> tabs = new ArrayList<TSETabComponent>();

    private final List<String> styles = new ArrayList<String>();

    private JButton applyButton;

    private JButton resetButton;

    /**
     * Builds the dialog for the graph shown in the window.
     *
     * @param owner the frame owning the dialog.
     * @param title the title of the dialog.
     * @param graphWindow the window whose graph is edited.
     * @param layoutServer the server; its kind chooses the tab set.
     */
    public TSELayoutPropertiesDialog(Frame owner, String title, TSEGraphWindow graphWindow, TSLayoutServer layoutServer) {
        super(owner, title, false);
        this.graphWindow = graphWindow;
        this.layoutServer = layoutServer;
        TSEGraph graph = graphWindow.getGraph();

        if (layoutServer.isPureJavaLayout()) {
            this.addTab("General", new com.ralrotro.editor.layout.java.TSEGeneralTab(graph, this), null);
            com.ralrotro.editor.layout.java.TSEGridTab grid = new com.ralrotro.editor.layout.java.TSEGridTab(graph, this);
            this.addTab("Grid", grid, grid.getLayoutStyle());
            com.ralrotro.editor.layout.java.TSEHierarchicalTab hierarchical =
                new com.ralrotro.editor.layout.java.TSEHierarchicalTab(graph, this);
            this.addTab("Hierarchical", hierarchical, hierarchical.getLayoutStyle());
            com.ralrotro.editor.layout.java.TSESymmetricTab symmetric =
                new com.ralrotro.editor.layout.java.TSESymmetricTab(graph, this);
            this.addTab("Symmetric", symmetric, symmetric.getLayoutStyle());
        }
        else {
            this.addTab("General", new com.ralrotro.editor.layout.glt.TSEGeneralTab(graph, this), null);
            com.ralrotro.editor.layout.glt.TSEHierarchicalTab hierarchical =
                new com.ralrotro.editor.layout.glt.TSEHierarchicalTab(graph, this);
            this.addTab("Hierarchical", hierarchical, hierarchical.getLayoutStyle());
            com.ralrotro.editor.layout.glt.TSEOrthogonalTab orthogonal =
                new com.ralrotro.editor.layout.glt.TSEOrthogonalTab(graph, this);
            this.addTab("Orthogonal", orthogonal, orthogonal.getLayoutStyle());
            com.ralrotro.editor.layout.glt.TSESymmetricTab symmetric =
                new com.ralrotro.editor.layout.glt.TSESymmetricTab(graph, this);
            this.addTab("Symmetric", symmetric, symmetric.getLayoutStyle());
            com.ralrotro.editor.layout.glt.TSETreeTab tree = new com.ralrotro.editor.layout.glt.TSETreeTab(graph, this);
            this.addTab("Tree", tree, tree.getLayoutStyle());
            this.addTab("Components", new com.ralrotro.editor.layout.glt.TSEDisconnectedTab(graph, this), null);
        }

        JButton okButton = this.newButton("OK");
        okButton.addActionListener(e -> {
            this.onApply();
            this.dispose();
        });
        applyButton = this.newButton("Apply");
        applyButton.addActionListener(e -> this.onApply());
        resetButton = this.newButton("Reset");
        resetButton.addActionListener(e -> this.onReset());
        JButton defaultsButton = this.newButton("Defaults");
        defaultsButton.addActionListener(e -> this.currentTab().onDefaults());
        JButton layoutButton = this.newButton("Layout");
        layoutButton.addActionListener(e -> this.onLayout());
        JButton cancelButton = this.newButton("Cancel");
        cancelButton.addActionListener(e -> this.dispose());
        this.setApplyAndResetEnabled(false);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(resetButton);
        buttons.add(defaultsButton);
        buttons.add(layoutButton);
        buttons.add(cancelButton);
        this.getRootPane().setDefaultButton(okButton);

        tabbedPane.setPreferredSize(new Dimension(640, 370));
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(tabbedPane, BorderLayout.CENTER);
        this.getContentPane().add(buttons, BorderLayout.SOUTH);
        this.pack();
        this.setLocationRelativeTo(owner);
    }

    /**
     * Shows the undirected setting, changed on one tab, on every tab that has it.
     */
    public void onUndirected(boolean undirected) {
        for (TSETabComponent tab : tabs) {
            if (tab instanceof com.ralrotro.editor.layout.glt.TSEHierarchicalTab) {
                ((com.ralrotro.editor.layout.glt.TSEHierarchicalTab) tab).onGlobalUndirected(undirected);
            }
            else if (tab instanceof com.ralrotro.editor.layout.glt.TSEOrthogonalTab) {
                ((com.ralrotro.editor.layout.glt.TSEOrthogonalTab) tab).onGlobalUndirected(undirected);
            }
            else if (tab instanceof com.ralrotro.editor.layout.glt.TSESymmetricTab) {
                ((com.ralrotro.editor.layout.glt.TSESymmetricTab) tab).onGlobalUndirected(undirected);
            }
            else if (tab instanceof com.ralrotro.editor.layout.glt.TSETreeTab) {
                ((com.ralrotro.editor.layout.glt.TSETreeTab) tab).onGlobalUndirected(undirected);
            }
        }
    }

    /**
     * Enables Apply and Reset, once a tab has changed.
     */
    void activateButtons() {
        if (applyButton != null) {
            this.setApplyAndResetEnabled(true);
        }
    }

    private void setApplyAndResetEnabled(boolean enabled) {
        applyButton.setEnabled(enabled);
        resetButton.setEnabled(enabled);
    }

    private void addTab(String key, TSETabComponent tab, String style) {
        tabs.add(tab);
        styles.add(style);
        tabbedPane.addTab(translateText(key), tab);
    }

    private JButton newButton(String key) {
        return new JButton(translateText(key));
    }

    private static String translateText(String key) {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(key);
    }

    private TSETabComponent currentTab() {
        return tabs.get(tabbedPane.getSelectedIndex());
    }

    /**
     * Writes the changed tabs to the graph.
     */
    private void onApply() {
        for (TSETabComponent tab : tabs) {
            if (tab.isChanged()) {
                tab.onApply();
                tab.setChanged(false);
            }
        }
        this.setApplyAndResetEnabled(false);
    }

    /**
     * Loads every tab again from the graph.
     */
    private void onReset() {
        for (TSETabComponent tab : tabs) {
            tab.setDefaults();
            tab.setChanged(false);
        }
        this.setApplyAndResetEnabled(false);
    }

    /**
     * Applies, lays the graph out in the style of the shown tab (or in its current style, for
     * the tabs of no style) and lets the tabs show the result.
     */
    private void onLayout() {
        this.onApply();
        String style = styles.get(tabbedPane.getSelectedIndex());
        if (style == null) {
            style = ((com.ralrotro.drawing.TSDGraph) graphWindow.getGraph()).getLayoutStyle();
        }
        graphWindow.transmit(new TSELayoutCommand(graphWindow.getGraph(), style, layoutServer));
        for (TSETabComponent tab : tabs) {
            tab.onLayout();
        }
    }
}
