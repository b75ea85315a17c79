/*
 * Runs automatic layouts on the window's main graph by transmitting TSELayoutCommand with a style
 * name and a layout server, then checks node centres, levels and edge bends. Two servers with the
 * same type name and opposite flags are kept. Properties from the glt package are paired with the
 * false-flag server, and those from the java package, including its hierarchical tab, with the
 * true-flag server. Dialog tests locate Swing components by walking the container tree, press
 * buttons by their localized label and then rerun the layout to see the setting take effect.
 */
package com.ralrotro.editor.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.command.TSEAddEdgeCommand;
import com.ralrotro.editor.command.TSEAddNodeCommand;
import com.ralrotro.editor.command.TSELayoutCommand;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.layout.TSLayoutServer;
import com.ralrotro.layout.java.property.TSTailorProperties;
import com.ralrotro.layout.property.TSBaseBooleanLayoutProperty;
import com.ralrotro.layout.property.TSBaseIntLayoutProperty;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSUnsignedDoubleField;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Automatic layout through TSELayoutCommand transmitted to a graph window, with the replacement
 * layout server, the layout properties dialog and the constraints dialog.
 */
class LayoutTest {
    private TSEGraphWindow window;
    private TSEGraph graph;
    /**
     * The two servers differ only in the boolean flag, and their field names match the property
     * packages each is used with.
     */
    private final TSLayoutServer gltServer = new TSLayoutServer("ELK", false);
    private final TSLayoutServer javaServer = new TSLayoutServer("ELK", true);

    @BeforeEach
    void setUp() {
        TSEGraphManager manager = new TSEGraphManager();
        manager.addGraph();
        window = new TSEGraphWindow(manager, true);
        manager.setGraphWindow(window);
        graph = (TSEGraph) manager.getMainDisplayGraph();
    }

    private TSENode addNode(double x, double y) {
        TSEAddNodeCommand cmd = new TSEAddNodeCommand(graph, x, y, new TSEDefaultNodeUI(), false);
        window.transmit(cmd);
        return (TSENode) cmd.getNode();
    }

    private TSEEdge addEdge(TSENode source, TSENode target) {
        TSEAddEdgeCommand cmd = new TSEAddEdgeCommand(graph, source, target, new TSEDefaultEdgeUI(), false);
        window.transmit(cmd);
        return (TSEEdge) cmd.getEdge();
    }

    /**
     * Each layout runs as a transmitted command, so it lands on the window's undo stack like any
     * edit.
     */
    private void layout(String style, TSLayoutServer server) {
        window.transmit(new TSELayoutCommand(window, style, server));
    }

    /**
     * Looks up the shown label for key, so buttons and tree rows can be matched by their visible
     * text.
     */
    private static String text(String key) {
        return TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(key);
    }

    /**
     * Depth-first collection of every component of the given type at any depth, each container
     * before its children. Matching and recursion are independent, so a matching container is
     * still searched; callers depend on this order when they take get(0) or get(1).
     */
    private static List<Component> components(Container container, Class<?> type) {
        List<Component> found = new ArrayList<Component>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(c);
            }
            if (c instanceof Container) {
                found.addAll(components((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Clicks the first button whose text equals the label for key; if no button matches, an
     * AssertionError names the key.
     */
    private static void click(Container container, String key) {
        for (Component c : components(container, AbstractButton.class)) {
            if (text(key).equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return;
            }
        }
        throw new AssertionError("no button " + key);
    }

    @Test
    void hierarchicalLayoutPutsChainOnLevelsAndUndoRestoresCentres() {
        TSENode a = addNode(0, 0);
        TSENode b = addNode(300, 50);
        TSENode c = addNode(-200, 100);
        addEdge(a, b);
        addEdge(b, c);
        ((TSBaseIntLayoutProperty) TSProperties.getProperty(graph,
            com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_LEVEL_ORIENTATION)).setCurrentValue(3);

        layout("hierarchical", gltServer);

        // top to bottom with y growing upward: a above b above c, one level each
        assertTrue(a.getLocalCenterY() > b.getLocalCenterY() + b.getLocalHeight());
        // Each level lies at least a node height below the one above it.
        assertTrue(b.getLocalCenterY() > c.getLocalCenterY() + c.getLocalHeight());

        // One undo restores every drawn centre, including b's y of 50 and c's position (-200,
        // 100).
        window.undo();
        assertEquals(0, a.getLocalCenterX(), 1e-6);
        assertEquals(50, b.getLocalCenterY(), 1e-6);
        assertEquals(-200, c.getLocalCenterX(), 1e-6);
        assertEquals(100, c.getLocalCenterY(), 1e-6);
    }

    @Test
    void incrementalHierarchicalLayoutKeepsTheDrawnOrderOfEachLevel() {
        // drawn with a crossing (a-d over b-c) that swapping c and d removes
        TSENode a = addNode(0, 0);
        TSENode b = addNode(200, 0);
        TSENode c = addNode(0, -200);
        TSENode d = addNode(200, -200);
        addEdge(a, d);
        addEdge(b, c);
        addEdge(a, c);

        // The incremental style keeps the drawn left-to-right order on both levels: a before b and
        // c before d.
        layout("hierarchical.incremental", gltServer);
        assertTrue(a.getLocalCenterX() < b.getLocalCenterX());
        assertTrue(c.getLocalCenterX() < d.getLocalCenterX());

        window.undo();
        // After the undo, a plain hierarchical layout is free to reorder. The != holds when
        // exactly one level's order flips, which removes the crossing.
        layout("hierarchical", gltServer);
        assertTrue((a.getLocalCenterX() < b.getLocalCenterX()) != (c.getLocalCenterX() < d.getLocalCenterX()));
    }

    @Test
    void nodeSpacingAppliedInJavaHierarchicalTabWidensLevel() {
        TSENode root = addNode(0, 0);
        TSENode left = addNode(-100, -100);
        TSENode right = addNode(100, -100);
        addEdge(root, left);
        addEdge(root, right);
        layout("hierarchical", javaServer);
        double before = Math.abs(right.getLocalCenterX() - left.getLocalCenterX());

        TSELayoutPropertiesDialog dialog = new TSELayoutPropertiesDialog(null, "Layout", window, javaServer);
        // Takes the first hierarchical tab found in the dialog's content pane.
        Container tab = (Container) components(dialog.getContentPane(), com.ralrotro.editor.layout.java.TSEHierarchicalTab.class).get(0);
        // the constant spacing fields come first: between levels, then between nodes
        TSUnsignedDoubleField nodeSpacing = (TSUnsignedDoubleField) components(tab, TSUnsignedDoubleField.class).get(1);
        nodeSpacing.setText("220");
        // Apply stores the typed spacing in javaServer's properties, and the dialog is disposed
        // before the next layout.
        click(dialog, "Apply");
        dialog.dispose();

        layout("hierarchical", javaServer);
        double after = Math.abs(right.getLocalCenterX() - left.getLocalCenterX());
        // The gap between the two siblings must grow by 200, within one unit.
        assertEquals(200, after - before, 1.0);
    }

    @Test
    void sameLevelConstraintFromDialogPutsNodesOfDifferentDepthOnOneLevel() {
        TSENode a = addNode(0, 0);
        TSENode b = addNode(0, -100);
        TSENode deep = addNode(0, -200);
        TSENode shallow = addNode(200, -100);
        addEdge(a, b);
        addEdge(b, deep);
        addEdge(a, shallow);
        window.deselectAll(false);
        deep.setSelected(true);
        shallow.setSelected(true);

        JDialog dialog = new com.ralrotro.editor.layout.glt.TSELayoutConstraintsDialog(null, "Constraints", window, gltServer);
        JTree tree = (JTree) components(dialog.getContentPane(), JTree.class).get(0);
        // Selects the tree row whose text is the same-level label; if several rows match, the last
        // one wins.
        for (int row = 0; row < tree.getRowCount(); row++) {
            TreePath path = tree.getPathForRow(row);
            if (text("Nodes_in_same_level").equals(path.getLastPathComponent().toString())) {
                tree.setSelectionPath(path);
            }
        }
        // Add creates a constraint from the two selected nodes and leaves it selected, so its two
        // children are deep and shallow.
        click(dialog, "Add");
        DefaultMutableTreeNode added = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
        assertEquals(2, added.getChildCount());
        dialog.dispose();

        layout("hierarchical", gltServer);
        // deep sits two edges below a and shallow one, yet both end up with the same y, and b
        // stays above them.
        assertEquals(deep.getLocalCenterY(), shallow.getLocalCenterY(), 1e-6);
        assertTrue(b.getLocalCenterY() > deep.getLocalCenterY());
    }

    @Test
    void serverOfTypeNoneLeavesPositionsUnchanged() {
        TSENode a = addNode(10, 20);
        TSENode b = addNode(15, 25);
        addEdge(a, b);

        // With a server of type "None", both centres keep their drawn values to within 1e-6.
        layout("hierarchical", new TSLayoutServer("None", false));

        assertEquals(10, a.getLocalCenterX(), 1e-6);
        assertEquals(20, a.getLocalCenterY(), 1e-6);
        assertEquals(15, b.getLocalCenterX(), 1e-6);
        assertEquals(25, b.getLocalCenterY(), 1e-6);
    }

    @Test
    void routeEdgesBendsOnlyWhereTheEndsDoNotLineUp() {
        TSENode source = addNode(0, 0);
        TSEEdge aligned = addEdge(source, addNode(0, 300));
        TSEEdge elbow = addEdge(source, addNode(400, 300));
        TSEEdge zigzag = addEdge(source, addNode(10, -300));

        // Three targets from one source: directly below, diagonal, and almost directly above.
        layout("route.edges", gltServer);

        // Aligned ends need no bend. The diagonal edge gets one bend at (400, 0), which takes the
        // target's x and the source's y.
        assertEquals(0, aligned.pathNodes().size());
        assertEquals(1, elbow.pathNodes().size());
        TSPNode bend = (TSPNode) elbow.pathNodes().get(0);
        assertEquals(400, bend.getLocalCenterX(), 1e-6);
        assertEquals(0, bend.getLocalCenterY(), 1e-6);
        // the elbow would lie inside the source: a Z through the middle instead
        assertEquals(2, zigzag.pathNodes().size());
        // The Z's first bend is at y = -150, halfway between the source at 0 and the target at
        // -300, and the source itself is not moved.
        assertEquals(-150, ((TSPNode) zigzag.pathNodes().get(0)).getLocalCenterY(), 1e-6);
        assertEquals(0, source.getLocalCenterX(), 1e-6);
    }

    @Test
    void gridFillsRowsWithTheGivenNumberOfColumns() {
        List<TSENode> nodes = new ArrayList<TSENode>();
        for (int i = 0; i < 5; i++) {
            // The nodes start at scattered positions (i·37, i·11), so the grid has to place them
            // itself.
            nodes.add(addNode(i * 37, i * 11));
        }
        ((TSBaseBooleanLayoutProperty) TSProperties.getProperty(graph, TSTailorProperties.GRID_USE_ASPECT_RATIO)).setCurrentValue(false);
        ((TSBaseIntLayoutProperty) TSProperties.getProperty(graph, TSTailorProperties.GRID_NUMBER_OF_COLUMNS)).setCurrentValue(2);

        layout("grid", javaServer);

        Set<Double> columns = new HashSet<Double>();
        Set<Double> rows = new HashSet<Double>();
        for (TSENode n : nodes) {
            columns.add(n.getLocalCenterX());
            rows.add(n.getLocalCenterY());
        }
        // Five nodes in two columns take ceil(5 / 2) = 3 rows. Node 0 and node 2 share a column,
        // which shows that rows fill left to right before the next row starts.
        assertEquals(2, columns.size());
        assertEquals(3, rows.size());
        assertEquals(nodes.get(0).getLocalCenterX(), nodes.get(2).getLocalCenterX(), 1e-6);
    }
}
