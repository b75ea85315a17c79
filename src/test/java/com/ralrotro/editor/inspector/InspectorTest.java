/*
 * Drives the inspector of one graph window that holds two nodes and an edge between them. The
 * select helper replaces the selection and then activates the inspector. Tests then read the
 * property table, locating rows by property ID, and read or write values in column 1 with
 * getValueAt and setValueAt. Results are checked on the nodes' and the edge's UIs, and for undo
 * and redo through the window.
 */
package com.ralrotro.editor.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.command.TSEAddEdgeCommand;
import com.ralrotro.editor.command.TSEAddNodeCommand;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSEEdgeUI;
import com.ralrotro.editor.ui.TSERectangularUI;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The inspector on a graph window: shared properties of the selection, edits through undoable
 * commands, refused values.
 */
class InspectorTest {
    private TSEGraphWindow window;
    private TSEGraph graph;
    private TSEInspector inspector;
    private TSENode n1;
    private TSENode n2;
    private TSEEdge edge;

    @BeforeEach
    void setUp() {
        TSEGraphManager manager = new TSEGraphManager();
        manager.addGraph();
        window = new TSEGraphWindow(manager, true);
        manager.setGraphWindow(window);
        graph = (TSEGraph) manager.getMainDisplayGraph();

        n1 = addNode(0, 0);
        n2 = addNode(200, 0);
        TSEAddEdgeCommand addEdge = new TSEAddEdgeCommand(graph, n1, n2, new TSEDefaultEdgeUI(), false);
        window.transmit(addEdge);
        edge = (TSEEdge) addEdge.getEdge();

        // The inspector is created only after both nodes and the edge exist.
        inspector = new TSEInspector(window);
    }

    private TSENode addNode(double x, double y) {
        TSEAddNodeCommand cmd = new TSEAddNodeCommand(graph, x, y, new TSEDefaultNodeUI(), false);
        window.transmit(cmd);
        return (TSENode) cmd.getNode();
    }

    /**
     * Clears any earlier selection first. Nodes and edges are selected directly; any other
     * argument fails the TSEEdge cast. The inspector is activated last, once the selection is
     * final.
     */
    private void select(Object... objects) {
        window.deselectAll(false);
        for (Object o : objects) {
            if (o instanceof TSENode) {
                ((TSENode) o).setSelected(true);
            } else {
                ((TSEEdge) o).setSelected(true);
            }
        }
        inspector.setActive(true);
    }

    /**
     * Property IDs in table row order, so the position of an ID in the list is its row index.
     */
    private List rowIDs() {
        List ids = new ArrayList();
        for (int i = 0; i < inspector.getTable().getRowCount(); i++) {
            ids.add(inspector.getTable().getPropertyID(i));
        }
        return ids;
    }

    /**
     * Fails with the property's name when its row is absent, rather than handing -1 to the table.
     */
    private int row(TSEInspectorPropertyID id) {
        int row = rowIDs().indexOf(id);
        assertTrue(row >= 0, "no row " + id.getName());
        return row;
    }

    /**
     * Casts the node's UI to TSERectangularUI; the default node UI used throughout these tests
     * passes the cast.
     */
    private static TSEColor fill(TSENode node) {
        return ((TSERectangularUI) node.getUI()).getFillColor();
    }

    @Test
    void twoSelectedNodesShowTheirSharedPropertiesBlankWhereTheyDiffer() {
        ((TSERectangularUI) n2.getUI()).setFillColor(new TSEColor(0, 0, 255));
        select(n1, n2);

        // With only nodes selected, the combo box shows the default-node entry.
        assertEquals(inspector.getDefaultNodeString(), inspector.getComboBox().getSelectedItem());
        List ids = rowIDs();
        assertTrue(ids.contains(TSERectangularUI.BORDER_COLOR_ID));
        // Neither the graph-level nodes row nor the edge arrowhead row appears for a node-only
        // selection.
        assertFalse(ids.contains(TSEGraph.NODES_ID));
        assertFalse(ids.contains(TSEEdgeUI.ARROWHEAD_STYLE_ID));
        // The fill colours differ, so no value is shown; the shared border colour is.
        assertNull(inspector.getTable().getValueAt(row(TSERectangularUI.COLOR_ID), 1));
        // The border colours are equal, so column 1 shows n1's value for both nodes.
        assertEquals(((TSERectangularUI) n1.getUI()).getBorderColor(),
            inspector.getTable().getValueAt(row(TSERectangularUI.BORDER_COLOR_ID), 1));
    }

    @Test
    void settingTheFillColourChangesBothNodesAndUndoRestoresBoth() {
        TSEColor old1 = fill(n1);
        // n2 gets its own blue, so undo has to restore two different colours, not one.
        TSEColor old2 = new TSEColor(0, 0, 255);
        ((TSERectangularUI) n2.getUI()).setFillColor(old2);
        select(n1, n2);

        TSEColor red = new TSEColor(255, 0, 0);
        // A single write in column 1 sets the fill of every selected node.
        inspector.getTable().setValueAt(red, row(TSERectangularUI.COLOR_ID), 1);

        assertEquals(red, fill(n1));
        assertEquals(red, fill(n2));
        // The inspector follows the change.
        assertEquals(red, inspector.getTable().getValueAt(row(TSERectangularUI.COLOR_ID), 1));

        // One undo restores both nodes, so the two-node change counts as a single undo step.
        window.undo();
        assertEquals(old1, fill(n1));
        assertEquals(old2, fill(n2));

        window.redo();
        assertEquals(red, fill(n2));
    }

    @Test
    void aWidthOutsideItsRangeIsRefused() {
        // A node fitted to its UI has a read-only width; this one is freely resizable.
        n1.setResizability(0);
        select(n1);
        double oldWidth = n1.getLocalWidth();
        int row = row(TSENodeLabel.WIDTH_ID);

        // The value arrives as a string; "-5" is refused, leaving both the node's width and the
        // row's Double value unchanged.
        inspector.getTable().setValueAt("-5", row, 1);
        assertEquals(oldWidth, n1.getLocalWidth());
        assertEquals(Double.valueOf(oldWidth), inspector.getTable().getProperty(row).getValue());

        // "50" is accepted and parsed to a width of 50.0.
        inspector.getTable().setValueAt("50", row, 1);
        assertEquals(50.0, n1.getLocalWidth());
    }

    @Test
    void selectingAnEdgeShowsTheEdgePropertiesInstead() {
        select(n1);
        assertTrue(rowIDs().contains(TSERectangularUI.TRANSPARENT_ID));

        select(edge);
        // With only the edge selected, the combo box shows the default-edge entry: the edge name
        // and arrowhead rows appear, but the node-only transparent row does not.
        assertEquals(inspector.getDefaultEdgeString(), inspector.getComboBox().getSelectedItem());
        List ids = rowIDs();
        assertTrue(ids.contains(TSEEdge.NAME_ID));
        assertTrue(ids.contains(TSEEdgeUI.ARROWHEAD_STYLE_ID));
        assertFalse(ids.contains(TSERectangularUI.TRANSPARENT_ID));
    }

    @Test
    void aNodeAndAnEdgeShareTheColourDeclaredByBothUIs() {
        select(n1, edge);
        // Switching to the all-objects entry shows the rows both selections share; one write to
        // the COLOR_ID row sets n1's fill and the edge's line colour together.
        inspector.getComboBox().setSelectedItem(inspector.getDefaultAllString());

        TSEColor green = new TSEColor(0, 255, 0);
        inspector.getTable().setValueAt(green, row(TSERectangularUI.COLOR_ID), 1);

        assertEquals(green, fill(n1));
        assertEquals(green, ((TSEEdgeUI) edge.getUI()).getLineColor());
    }
}
