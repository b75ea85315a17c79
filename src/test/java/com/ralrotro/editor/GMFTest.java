/*
 * Checks that a graph manager written to GMF text reads back into the same graphs, nodes, UIs,
 * connectors, bends, labels and intergraph edges, and that it also opens through TSEMain. Each
 * test uses the window and graph that setUp creates. Fixtures are built through addNode and
 * buildGraphs, which route node additions through window.transmit. The write and read helpers take
 * the data from text to a fresh graph manager. Further tests cover a hide before saving, files cut
 * short at many points, an unknown UI class name, and the old text format in which blocks can come
 * in either order.
 */
package com.ralrotro.editor;

import com.ralrotro.drawing.TSDGMFReader;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.command.TSEAddChildGraphCommand;
import com.ralrotro.editor.command.TSEAddNodeCommand;
import com.ralrotro.editor.complexity.TSENestingManager;
import com.ralrotro.editor.complexity.command.TSEExpandCommand;
import com.ralrotro.editor.complexity.command.TSEHideCommand;
import com.ralrotro.editor.ui.TSEChildGraphUI;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.editorx.ui.TSERoundRectNodeUI;
import com.ralrotro.editorx.ui.TSETextNodeUI;
import com.ralrotro.util.TSConstPoint;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests of GMF files: writing a graph manager and reading it back, refusing
 * files that are cut off, and opening the old graph format.
 */
class GMFTest {

    /**
     * Set up again before every test, so no graph carries over from one test to the next.
     */
    TSEGraphManager manager;
    TSEGraph graph;
    TSEGraphWindow window;

    @BeforeEach
    void setUp() {
        manager = new TSEGraphManager();
        manager.addGraph();
        // The window is built on the manager and then registered back on it, and the graph is
        // taken from the window; the commands below rely on this two-way link.
        window = new TSEGraphWindow(manager, true);
        manager.setGraphWindow(window);
        graph = window.getGraph();
    }

    /**
     * Adds the node by transmitting a command through the window rather than calling the graph, so
     * the node is built as the editor builds it; the created node is read back from the command
     * afterwards.
     */
    TSENode addNode(TSEGraph owner, double x, double y, TSENodeUI ui) {
        TSEAddNodeCommand command = new TSEAddNodeCommand(owner, x, y, ui, false);
        window.transmit(command);
        return (TSENode) command.getNode();
    }

    /**
     * Builds two graphs: the main one with a round rectangle node (with a
     * connector), a text node and a round rectangle node expanded around a
     * nested graph; an edge with two bends and a label between the first
     * two; an intergraph edge from the text node into the nested graph.
     */
    void buildGraphs() {
        TSERoundRectNodeUI roundUI = new TSERoundRectNodeUI();
        roundUI.setArcWidth(0.25);
        TSENode round = addNode(graph, -100, 0, roundUI);
        round.setTag("round");
        TSETextNodeUI textUI = new TSETextNodeUI();
        textUI.setMarginWidth(12);
        TSENode text = addNode(graph, 150, 40, textUI);
        text.setTag("text \"node\"");
        TSERoundRectNodeUI parentUI = new TSERoundRectNodeUI();
        parentUI.setArcWidth(0.75);
        TSENode parent = addNode(graph, 0, -300, parentUI);
        TSEAddChildGraphCommand child = new TSEAddChildGraphCommand(parent);
        window.transmit(child);
        // The inner node goes into the child graph the previous command created, and the parent is
        // expanded only after that node exists.
        TSENode inner = addNode((TSEGraph) child.getChildGraph(), 20, -310, new TSEDefaultNodeUI());
        inner.setTag("inner");
        window.transmit(new TSEExpandCommand(parent));

        // The connector is added and placed before the edge is created, then set as the edge's
        // source; the readback later finds it at index 1 of the node's connectors.
        TSEConnector connector = (TSEConnector) round.addConnector();
        connector.setSpecified(true);
        connector.setLocalCenter(-70, 10);
        TSEEdge edge = (TSEEdge) window.addEdge(round, text,
            List.of(new TSConstPoint(-50, 100), new TSConstPoint(60, 120)), new TSEDefaultEdgeUI(), graph);
        edge.setSourceConnector(connector);
        edge.addLabel().setTag("label");
        // Source and target lie in different graphs, so this edge is an intergraph edge. The
        // readback finds it in intergraphEdges, not among the main graph's edges.
        window.addEdge(text, inner, null, new TSEDefaultEdgeUI(), graph);
    }

    /**
     * Serializes the whole graph manager into a string through the writer the manager itself
     * creates, so tests can cut or edit the text before reading it.
     */
    String write(TSEGraphManager graphManager) throws IOException {
        StringWriter out = new StringWriter();
        ((TSEGMFWriter) graphManager.newGMFWriter(out)).write(graphManager);
        return out.toString();
    }

    /**
     * Reads into a new, empty graph manager. getManager is called on it first and its result is
     * dropped, so the call serves only its effect on graphManager; the cut-off test does the same
     * before each read.
     */
    static TSEGraphManager read(String text) throws IOException {
        TSEGraphManager graphManager = new TSEGraphManager();
        TSENestingManager.getManager(graphManager);
        ((TSDGMFReader) graphManager.newGMFReader(new StringReader(text))).read(graphManager);
        return graphManager;
    }

    /**
     * Compares text, local center, local size, resizability, UI class and expanded state. Doubles
     * are checked within 1e-9, so only rounding differences pass.
     */
    static void assertSameNode(TSENode expected, TSENode actual) {
        assertEquals(expected.getText(), actual.getText());
        assertEquals(expected.getLocalCenterX(), actual.getLocalCenterX(), 1e-9);
        assertEquals(expected.getLocalCenterY(), actual.getLocalCenterY(), 1e-9);
        assertEquals(expected.getLocalWidth(), actual.getLocalWidth(), 1e-9);
        assertEquals(expected.getLocalHeight(), actual.getLocalHeight(), 1e-9);
        assertEquals(expected.getResizability(), actual.getResizability());
        assertEquals(expected.getUI().getClass(), actual.getUI().getClass());
        assertEquals(expected.isExpanded(), actual.isExpanded());
    }

    @Test
    void savedGraphsOpenFromTheCommandLineAsTheyWere(@TempDir Path dir) throws IOException {
        buildGraphs();
        File file = dir.resolve("graph.gmf").toFile();
        // The file is written as UTF-8 and read back as UTF-8, so the quotes in the text node's
        // tag survive the trip.
        Files.writeString(file.toPath(), write(manager), StandardCharsets.UTF_8);

        // read directly first: a failing open from the command line shows a modal message
        TSEGraphManager opened = read(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        // Opening the file by passing its path as TSEMain's only argument must leave the main
        // display graph shown with all three top-level nodes.
        TSEGraphWindow shown = new TSEMain(new String[] {file.getPath()}).getGraphWindow();
        assertEquals(3, ((TSEGraph) shown.getGraphManager().getMainDisplayGraph()).numberOfNodes());
        assertSame(shown.getGraphManager().getMainDisplayGraph(), shown.getGraph());

        // Two graphs come back: the main one and the parent's nested graph.
        assertEquals(2, opened.graphs(false).size());
        TSEGraph main = (TSEGraph) opened.getMainDisplayGraph();
        assertEquals(3, main.numberOfNodes());
        // Only the round-to-text edge counts here; the text-to-inner edge crosses graphs and is
        // checked against intergraphEdges below.
        assertEquals(1, main.numberOfEdges());
        for (int i = 0; i < 3; i++) {
            // Nodes are compared by index, so the reader must keep the order in which the nodes
            // were written.
            assertSameNode((TSENode) graph.nodes().get(i), (TSENode) main.nodes().get(i));
        }
        TSENode round = (TSENode) main.nodes().get(0);
        assertEquals(0.25, ((TSERoundRectNodeUI) round.getUI()).getArcWidth(), 1e-9);
        assertEquals(12, ((TSETextNodeUI) ((TSENode) main.nodes().get(1)).getUI()).getMarginWidth(), 1e-9);

        TSENode parent = (TSENode) main.nodes().get(2);
        // While expanded, the parent shows a TSEChildGraphUI, and the round rectangle UI with its
        // 0.75 arc is held as the original UI.
        assertTrue(parent.getUI() instanceof TSEChildGraphUI);
        assertEquals(0.75, ((TSERoundRectNodeUI) parent.getOriginalUI()).getArcWidth(), 1e-9);
        TSEGraph nested = (TSEGraph) parent.getChildGraph();
        assertEquals(1, nested.numberOfNodes());
        TSENode inner = (TSENode) nested.nodes().get(0);
        assertSameNode((TSENode) ((TSEGraph) ((TSENode) graph.nodes().get(2)).getChildGraph()).nodes().get(0),
                       inner);

        TSEEdge edge = (TSEEdge) main.edges().get(0);
        TSEEdge original = (TSEEdge) graph.edges().get(0);
        assertSame(round, edge.getSourceNode());
        // The source connector must be the same object as the node's second connector, not a copy,
        // and must keep its specified flag and local offset of -70.
        assertSame(round.connectors().get(1), edge.getSourceConnector());
        assertTrue(edge.getSourceConnector().isSpecified());
        assertEquals(-70, edge.getSourceConnector().getLocalCenterX(), 1e-9);
        assertEquals(2, edge.pathNodes().size());
        for (int i = 0; i < 2; i++) {
            TSPNode bend = (TSPNode) edge.pathNodes().get(i);
            // Each bend is compared by position with the original's bend at the same index, and
            // its UI class must also match.
            assertEquals(((TSPNode) original.pathNodes().get(i)).getLocalCenter(), bend.getLocalCenter());
            assertEquals(((TSEPNode) original.pathNodes().get(i)).getUI().getClass(),
                         ((TSEPNode) bend).getUI().getClass());
        }
        TSEEdgeLabel label = (TSEEdgeLabel) edge.labels().get(0);
        TSEEdgeLabel originalLabel = (TSEEdgeLabel) original.labels().get(0);
        assertEquals("label", label.getText());
        assertEquals(originalLabel.getLocalCenterX(), label.getLocalCenterX(), 1e-9);
        assertEquals(originalLabel.getLocalCenterY(), label.getLocalCenterY(), 1e-9);

        assertEquals(1, opened.intergraphEdges().size());
        TSEEdge intergraphEdge = (TSEEdge) opened.intergraphEdges().get(0);
        assertSame(main.nodes().get(1), intergraphEdge.getSourceNode());
        assertSame(inner, intergraphEdge.getTargetNode());

        // the pre-expand size came back too
        TSENode originalParent = (TSENode) graph.nodes().get(2);
        // Both parents are collapsed before comparing, so this checks the size the node had before
        // expanding, which the file must carry as well.
        TSENestingManager.collapse(originalParent);
        TSENestingManager.collapse(parent);
        assertSameNode(originalParent, parent);
    }

    @Test
    void hiddenNodesAreWrittenAndComeBackShown() throws IOException {
        buildGraphs();
        graph.deselectAll();
        // Selects the text node and the expanded parent (indices 1 and 2) and hides them, leaving
        // only the round node in the graph.
        graph.nodes().subList(1, 3).forEach(node -> ((TSENode) node).setSelected(true));
        window.transmit(new TSEHideCommand(graph, true));
        assertEquals(1, graph.numberOfNodes());

        // Hidden nodes are still written. After reading they are ordinary members of the main
        // graph again, and the parent stays expanded around its nested node.
        TSEGraphManager opened = read(write(manager));

        TSEGraph main = (TSEGraph) opened.getMainDisplayGraph();
        assertEquals(3, main.numberOfNodes());
        assertEquals(1, main.numberOfEdges());
        assertEquals(1, opened.intergraphEdges().size());
        TSENode parent = (TSENode) main.nodes().get(2);
        assertTrue(parent.isExpanded());
        assertEquals("inner", ((TSENode) ((TSEGraph) parent.getChildGraph()).nodes().get(0)).getText());
    }

    @Test
    void aCutOffFileIsRefusedButAnUnknownUIClassIsSkipped() throws IOException {
        buildGraphs();
        String text = write(manager);

        // Tries every prefix of the text whose length is a multiple of 5, from 0 up to just before
        // the last closing brace. Each prefix must throw IOException and leave every graph, nested
        // ones included, with no nodes, so a failed read adds nothing.
        for (int end = 0; end < text.lastIndexOf('}'); end += 5) {
            TSEGraphManager cut = new TSEGraphManager();
            TSENestingManager.getManager(cut);
            TSDGMFReader reader = (TSDGMFReader) cut.newGMFReader(new StringReader(text.substring(0, end)));
            assertThrows(IOException.class, () -> reader.read(cut), "cut at " + end);
            for (Object g : cut.graphs(true)) {
                assertEquals(0, ((TSEGraph) g).numberOfNodes(), "cut at " + end);
            }
        }

        // String.replace swaps every occurrence of the round rectangle UI class, the parent's UI
        // included. The node then falls back to TSEDefaultNodeUI but keeps its text and both
        // connectors.
        TSEGraphManager copy = read(text.replace(TSERoundRectNodeUI.class.getName(), "no.such.NodeUI"));
        TSENode round = (TSENode) ((TSEGraph) copy.getMainDisplayGraph()).nodes().get(0);
        assertEquals(TSEDefaultNodeUI.class, round.getUI().getClass());
        assertEquals("round", round.getText());
        assertEquals(2, round.numberOfConnectors());
    }

    @Test
    void anOldFormatFileOpensWithDefaultUIsForUnknownClasses() throws IOException {
        // Node 1 has a known UI with an arc width and a label, node 2 names a UI class that is not
        // found and holds a nested graph, and edge 3 joins them with one bend.
        String text = "OldGraphFormat 1\n"
            + "uiPresent: true\n"
            + "graph\n{\n"
            + "node 1\n{\nx: 10\ny: 20\nwidth: 80\nheight: 30\ntag: \"a\"\n"
            + "ui:\n{\nname: com.ralrotro.editorx.ui.TSERoundRectNodeUI\narcwidth: 0.3\n}\n"
            + "label\n{\nx: 10\ny: 0\nwidth: 30\nheight: 12\ntag: \"first\"\n}\n"
            + "}\n"
            + "node 2\n{\nx: 200\ny: 20\ntag: \"b\"\n"
            + "ui:\n{\nname: com.ralrotro.editorx.ui.TSERectNodeUI\nfillColor: 255 0 0\n}\n"
            + "childGraph\nOldGraphFormat 1\ngraph\n{\nnode 1\n{\nx: 200\ny: 20\ntag: \"c\"\n}\n}\n"
            + "}\n"
            + "edge 3\n{\nsource: 1\ntarget: 2\ntag: \"e\"\n"
            + "bend\n{\nx: 100\ny: 60\n}\n"
            + "}\n"
            + "}\n";

        TSEGraphManager opened = read(text);

        TSEGraph main = (TSEGraph) opened.getMainDisplayGraph();
        assertEquals(2, main.numberOfNodes());
        TSENode a = (TSENode) main.nodes().get(0);
        assertEquals("a", a.getText());
        assertEquals(10, a.getLocalCenterX(), 1e-9);
        assertEquals(80, a.getLocalWidth(), 1e-9);
        assertEquals(0.3, ((TSERoundRectNodeUI) a.getUI()).getArcWidth(), 1e-9);
        assertEquals("first", ((TSENodeLabel) a.labels().get(0)).getText());
        TSENode b = (TSENode) main.nodes().get(1);
        // The unknown TSERectNodeUI name falls back to the default node UI instead of failing the
        // read.
        assertEquals(TSEDefaultNodeUI.class, b.getUI().getClass());
        assertEquals("c", ((TSENode) ((TSEGraph) b.getChildGraph()).nodes().get(0)).getText());
        TSEEdge edge = (TSEEdge) main.edges().get(0);
        // The edge's target id 2 resolves to the second node read, the one holding the nested
        // graph.
        assertSame(b, edge.getTargetNode());
        assertEquals(new TSConstPoint(100, 60), ((TSPNode) edge.pathNodes().get(0)).getLocalCenter());

        // A label listed before its node's x and y stays where the file puts it.
        TSENode early = (TSENode) ((TSEGraph) read("OldGraphFormat 1\ngraph\n{\nnode 1\n{\n"
            + "label\n{\nx: 10\ny: 0\nwidth: 30\nheight: 12\n}\nx: 10\ny: 20\n}\n}\n")
            .getMainDisplayGraph()).nodes().get(0);
        // The label keeps the center (10, 0) given in its own block, even though the node's x and
        // y come after it.
        assertEquals(new TSConstPoint(10, 0), ((TSENodeLabel) early.labels().get(0)).getLocalCenter());
    }

    @Test
    void anOldFormatExpandedNodeOpensWithItsTitleStripAndCollapsesToItsSizeInEitherBlockOrder()
        throws IOException {
        String childGraph = "childGraph\nOldGraphFormat 1\ngraph\n{\nnode 1\n{\nx: 10\ny: 5\n}\n}\n";
        String ui = "ui:\n{\nname: " + TSEChildGraphUI.class.getName() + "\n}\n";
        // Runs the same file twice, once with the childGraph block first and once with the ui
        // block first, so the result must not depend on block order.
        for (String blocks : List.of(childGraph + ui, ui + childGraph)) {
            TSEGraphManager opened = read("OldGraphFormat 1\nuiPresent: true\ngraph\n{\n"
                + "node 1\n{\nx: 0\ny: 0\nwidth: 60\nheight: 40\ntag: \"parent\"\n" + blocks + "}\n}\n");

            TSENode node = (TSENode) ((TSEGraph) opened.getMainDisplayGraph()).nodes().get(0);
            assertTrue(node.isExpanded());
            // The expanded node is taller than its child graph's frame, because the extra height
            // is the title strip.
            assertTrue(node.getLocalHeight() > ((TSEGraph) node.getChildGraph()).getFrameBounds().getHeight());
            TSENestingManager.collapse(node);
            // Collapsing restores the 60 by 40 size written in the file, not the expanded size.
            assertEquals(60, node.getLocalWidth(), 1e-9);
            assertEquals(40, node.getLocalHeight(), 1e-9);
        }
    }
}
