package com.ralrotro.editor.layout.constraints;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.command.TSELayoutCommand;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.layout.TSLayoutServer;
import com.ralrotro.layout.property.TSBaseLayoutConstraintProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Base of the hierarchical layout constraints dialogs. It shows the tree the subclass builds in
 * {@link #createRoot()}: categories, below them the kinds of constraints, and below those the
 * graph's constraints. "Add" makes a constraint of the selected kind (through
 * {@link #newConstraint(MutableTreeNode)}) for the nodes selected in the window and stores it
 * with the graph; "Add to Group 2" puts the selected nodes into the second group of a
 * two-group constraint; "Levels" sets the level (and upper level of a range) of the selected
 * constraint; "Remove" deletes the selected constraint, or one object from it; "Layout" lays
 * the graph out hierarchically. Selecting a constraint shows its badge on its nodes: their
 * number when the order matters, else a checkmark.
 */
public abstract class TSEBaseLayoutConstraintsDialog extends JDialog {

    /**
     * Badge value of a node shown without badge (0 is the checkmark).
     */
    private static final int NO_BADGE = -1;

    private final TSEGraphWindow graphWindow;

    private final TSLayoutServer layoutServer;

    private final JTree tree;

    private final DefaultTreeModel model;

    private final JSpinner levelSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 1000, 1));

    private final JSpinner upperLevelSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 1000, 1));

    /**
     * The nodes whose badge this dialog set.
     */
    private final List<TSENode> badged = new ArrayList<TSENode>();

    /**
     * Builds the dialog for the graph shown in the window.
     *
     * @param owner the frame owning the dialog.
     * @param title the title of the dialog.
     * @param graphWindow the window whose graph's constraints are edited.
     * @param layoutServer the server the Layout button lays out with.
     */
    public TSEBaseLayoutConstraintsDialog(Frame owner, String title, TSEGraphWindow graphWindow, TSLayoutServer layoutServer) {
        super(owner, title, false);
        this.graphWindow = graphWindow;
        this.layoutServer = layoutServer;

        model = new DefaultTreeModel(this.createRoot());
        tree = new JTree(model);
        tree.addTreeSelectionListener(e -> this.showBadges());
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }

        JButton addButton = new JButton(this.translateText("Add"));
        addButton.addActionListener(e -> this.onAdd());
        JButton addSecondButton = new JButton(this.translateText("Add_to_Group_2"));
        addSecondButton.addActionListener(e -> this.onAddToSecondGroup());
        JButton levelsButton = new JButton(this.translateText("Levels"));
        levelsButton.addActionListener(e -> this.onLevels());
        JButton removeButton = new JButton(this.translateText("Remove"));
        removeButton.addActionListener(e -> this.onRemove());
        JButton layoutButton = new JButton(this.translateText("Layout"));
        layoutButton.addActionListener(e -> this.onLayout());
        JButton closeButton = new JButton(this.translateText("Close"));
        closeButton.addActionListener(e -> this.dispose());

        JPanel levels = new JPanel(new FlowLayout(FlowLayout.LEFT));
        levels.add(new JLabel(this.translateText("Level") + ":"));
        levels.add(levelSpinner);
        levels.add(new JLabel(this.translateText("To_Level") + ":"));
        levels.add(upperLevelSpinner);
        levels.add(levelsButton);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(addButton);
        buttons.add(addSecondButton);
        buttons.add(removeButton);
        buttons.add(layoutButton);
        buttons.add(closeButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(levels, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);

        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(520, 380));
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(scroll, BorderLayout.CENTER);
        this.getContentPane().add(south, BorderLayout.SOUTH);
        this.getRootPane().setDefaultButton(closeButton);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                clearBadges();
                repaintGraph();
            }
        });
        this.pack();
        this.setLocationRelativeTo(owner);
    }

    /**
     * Builds the tree: the root, the categories, the kinds of constraints and the graph's
     * constraints.
     */
    protected abstract MutableTreeNode createRoot();

    /**
     * Returns a new, empty constraint of the kind the node shows, or null when the node shows
     * no kind.
     */
    protected abstract TSBaseLayoutConstraintProperty newConstraint(MutableTreeNode node);

    /**
     * Returns whether the order of the objects matters to the constraint.
     */
    protected abstract boolean orderMattersInConstraint(TSBaseLayoutConstraintProperty property);

    /**
     * Returns the graph whose constraints are edited: the graph shown in the window.
     */
    public TSGraph getGraph() {
        return graphWindow.getGraph();
    }

    /**
     * Returns the label text for the given key from the editor's label bundle.
     */
    public String translateText(String key) {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(key);
    }

    /**
     * Returns the name new constraints get, before their number.
     */
    public String getDefaultConstraintName() {
        return this.translateText("Constraint") + " ";
    }

    /**
     * Returns a tree node for a category of constraints.
     */
    public DefaultMutableTreeNode newCategoryTreeNode(String text) {
        return new DefaultMutableTreeNode(text);
    }

    /**
     * Returns a tree node for a kind of constraints, under which the constraints of that kind
     * are shown.
     */
    public DefaultMutableTreeNode newConstraintTreeNode(String text) {
        return new DefaultMutableTreeNode(text);
    }

    /**
     * Returns the tree node showing the given constraint.
     */
    public TSELayoutConstraintTreeNode newLayoutConstraintTreeNode(TSBaseLayoutConstraintProperty property) {
        return new TSELayoutConstraintTreeNode(property, this.orderMattersInConstraint(property));
    }

    // ------------------------------------------------------------------------------------------

    private DefaultMutableTreeNode selectedNode() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    /**
     * Returns the constraint node that is selected, or that owns the selected object node.
     */
    private TSELayoutConstraintTreeNode selectedConstraintNode() {
        DefaultMutableTreeNode node = this.selectedNode();
        if (node instanceof TSELayoutConstraintTreeNode.ObjectNode) {
            node = (DefaultMutableTreeNode) node.getParent();
        }
        return node instanceof TSELayoutConstraintTreeNode ? (TSELayoutConstraintTreeNode) node : null;
    }

    /**
     * Returns the list the graph keeps its constraints of the property's set in.
     */
    private List constraintList(TSBaseLayoutConstraintProperty property) {
        String key = property instanceof com.ralrotro.layout.java.property.TSLayoutConstraintProperty
            ? "layout.java.hierarchical" : "layout.glt.hierarchical";
        return ((TSGraphObject) this.getGraph()).getTailorProperties(key);
    }

    private List selectedGraphNodes() {
        return new ArrayList(((TSEGraph) this.getGraph()).selectedNodes());
    }

    /**
     * Makes a constraint of the selected kind for the selected nodes and stores it.
     */
    @SuppressWarnings("unchecked")
    private void onAdd() {
        DefaultMutableTreeNode kind = this.selectedNode();
        if (kind == null || kind instanceof TSELayoutConstraintTreeNode || kind instanceof TSELayoutConstraintTreeNode.ObjectNode) {
            return;
        }
        TSBaseLayoutConstraintProperty property = this.newConstraint(kind);
        if (property == null) {
            return;
        }
        property.getGroups().get(0).addAll(this.selectedGraphNodes());
        this.constraintList(property).add(property);

        TSELayoutConstraintTreeNode node = this.newLayoutConstraintTreeNode(property);
        kind.add(node);
        node.init();
        model.nodeStructureChanged(kind);
        tree.expandPath(new TreePath(node.getPath()));
        tree.setSelectionPath(new TreePath(node.getPath()));
    }

    /**
     * Adds the selected nodes to the second group of the selected two-group constraint.
     */
    @SuppressWarnings("unchecked")
    private void onAddToSecondGroup() {
        TSELayoutConstraintTreeNode node = this.selectedConstraintNode();
        if (node == null || node.getProperty().getGroups().size() < 2) {
            return;
        }
        node.getProperty().getGroups().get(1).addAll(this.selectedGraphNodes());
        this.refresh(node);
    }

    /**
     * Sets the level values of the selected level or level range constraint.
     */
    private void onLevels() {
        TSELayoutConstraintTreeNode node = this.selectedConstraintNode();
        if (node == null) {
            return;
        }
        TSBaseLayoutConstraintProperty property = node.getProperty();
        String kind = property.getClass().getSimpleName();
        if (kind.equals("TSLevelConstraint")) {
            property.getValues()[0] = ((Integer) levelSpinner.getValue()).intValue();
        }
        else if (kind.equals("TSLevelRangeConstraint")) {
            property.getValues()[0] = ((Integer) levelSpinner.getValue()).intValue();
            property.getValues()[1] = Math.max(property.getValues()[0], ((Integer) upperLevelSpinner.getValue()).intValue());
        }
    }

    /**
     * Removes the selected constraint, or the selected object from its constraint.
     */
    private void onRemove() {
        DefaultMutableTreeNode selected = this.selectedNode();
        TSELayoutConstraintTreeNode node = this.selectedConstraintNode();
        if (node == null) {
            return;
        }
        if (selected instanceof TSELayoutConstraintTreeNode.ObjectNode) {
            Object object = selected.getUserObject();
            for (Vector group : node.getProperty().getGroups()) {
                group.remove(object);
            }
            this.refresh(node);
        }
        else {
            this.constraintList(node.getProperty()).remove(node.getProperty());
            DefaultMutableTreeNode kind = (DefaultMutableTreeNode) node.getParent();
            kind.remove(node);
            model.nodeStructureChanged(kind);
            tree.setSelectionPath(new TreePath(kind.getPath()));
        }
    }

    private void refresh(TSELayoutConstraintTreeNode node) {
        node.init();
        model.nodeStructureChanged(node);
        tree.expandPath(new TreePath(node.getPath()));
        this.showBadges();
    }

    /**
     * Lays the graph out hierarchically, with its constraints.
     */
    private void onLayout() {
        graphWindow.transmit(new TSELayoutCommand((TSEGraph) this.getGraph(), "hierarchical", layoutServer));
    }

    /**
     * Shows the badges of the selected constraint on its nodes, which are highlighted so that the
     * badges are drawn, and takes them off the nodes shown before.
     */
    private void showBadges() {
        this.clearBadges();
        TSELayoutConstraintTreeNode node = this.selectedConstraintNode();
        if (node != null) {
            TSBaseLayoutConstraintProperty property = node.getProperty();
            boolean ordered = this.orderMattersInConstraint(property);
            for (Vector group : property.getGroups()) {
                for (int i = 0; i < group.size(); i++) {
                    if (group.get(i) instanceof TSENode) {
                        TSENode graphNode = (TSENode) group.get(i);
                        graphNode.getNodeUI().setConstraintBadge(ordered ? i + 1 : TSENodeUI.CHECKMARK_BADGE);
                        graphNode.setHighlighted(true);
                        badged.add(graphNode);
                    }
                }
            }
            Object selected = this.selectedNode().getUserObject();
            if (selected instanceof TSBaseLayoutConstraintProperty) {
                int[] values = ((TSBaseLayoutConstraintProperty) selected).getValues();
                if (property.getClass().getSimpleName().startsWith("TSLevel")) {
                    levelSpinner.setValue(values[0]);
                    upperLevelSpinner.setValue(values[1]);
                }
            }
        }
        this.repaintGraph();
    }

    private void clearBadges() {
        for (TSENode node : badged) {
            node.getNodeUI().setConstraintBadge(NO_BADGE);
            node.setHighlighted(false);
        }
        badged.clear();
    }

    private void repaintGraph() {
        graphWindow.drawGraph();
        graphWindow.fastRepaint();
    }
}
