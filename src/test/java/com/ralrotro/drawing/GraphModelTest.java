package com.ralrotro.drawing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrotro.drawing.data.TSGraphManagerData;
import com.ralrotro.drawing.data.TSGraphManagerTopology;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEPNode;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The graph model through the editor classes that extend it: a manager with a
 * main graph g1 holding nodes a and b, a graph g2 nested in a holding node c,
 * an edge e from a to b with two bends, a node label, an edge label, a
 * connector of b, and an intergraph edge from b to c.
 */
class GraphModelTest {

    TSEGraphManager gm;
    TSEGraph g1, g2;
    TSENode a, b, c;
    TSEEdge e, ig;
    TSEPNode bend1, bend2;
    TSENodeLabel nodeLabel;
    TSEEdgeLabel edgeLabel;
    TSConnector connector;

    @BeforeEach
    void build() {
        gm = new TSEGraphManager();
        g1 = (TSEGraph) gm.addGraph();
        a = (TSENode) g1.addNode();
        b = (TSENode) g1.addNode();
        a.setSize(60, 40);
        b.setSize(60, 40);
        a.setCenter(0, 0);
        b.setCenter(300, 0);
        g2 = (TSEGraph) gm.addGraph();
        a.setChildGraph(g2);
        c = (TSENode) g2.addNode();
        c.setSize(20, 20);
        c.setCenter(10, 10);
        e = (TSEEdge) gm.addEdge(a, b);
        bend1 = (TSEPNode) e.addPathNode(e.getSourceEdge(), new TSConstPoint(100, 100));
        bend2 = (TSEPNode) e.addPathNode(e.getTargetEdge(), new TSConstPoint(200, 100));
        nodeLabel = (TSENodeLabel) a.addLabel();
        nodeLabel.setDefaultOffset();
        edgeLabel = (TSEEdgeLabel) e.addLabel();
        connector = b.addConnector();
        connector.setSpecified(true);
        connector.setCenter(new TSConstPoint(330, 10));
        e.setTargetConnector(connector);
        ig = (TSEEdge) gm.addEdge(b, c);
    }

    @Test
    void structureOwnersBoundsAndIntergraph() {
        assertSame(gm, g1.getOwner());
        assertSame(g1, a.getOwner());
        assertSame(g1, e.getOwner());
        assertSame(e, bend1.getOwner());
        assertSame(g1, bend1.getOwnerGraph());
        assertSame(a, nodeLabel.getOwner());
        assertSame(e, edgeLabel.getOwner());
        assertSame(b, connector.getOwner());
        assertEquals(Arrays.asList(g1, g2), gm.graphs(false));
        assertSame(gm.intergraph(), gm.graphs(true).get(2));

        // the path runs a -> bend1 -> bend2 -> connector, clipped at a's outline
        assertEquals(Arrays.asList(bend1, bend2), e.pathNodes());
        assertEquals(3, e.numberOfPathEdges());
        assertSame(bend2, bend1.getOutEdge().getTargetNode());
        TSConstPoint sourceClip = e.getSourceClippingPoint();
        assertEquals(20.0, sourceClip.getX(), 1e-9);
        assertEquals(20.0, sourceClip.getY(), 1e-9);
        assertEquals(330.0, e.getTargetClippingPoint().getX(), 1e-9);
        TSConstRect bounds = e.getBounds(1);
        assertEquals(20.0, bounds.getLeft(), 1e-9);
        assertEquals(100.0, bounds.getTop(), 1e-9);
        assertEquals(330.0, bounds.getRight(), 1e-9);
        // the edge label sits in the middle of the path; the node label below a
        assertTrue(edgeLabel.getCenterY() > 50.0);
        assertTrue(nodeLabel.getLocalTop() <= a.getLocalBottom() + 1e-9);

        // the intergraph edge lives in the intergraph but is drawn in g1
        assertSame(gm.intergraph(), ig.getOwnerGraph());
        assertTrue(ig.isIntergraphEdge());
        assertFalse(e.isIntergraphEdge());
        assertEquals(Arrays.asList(ig), gm.intergraphEdges());
        assertSame(g1, ig.getTransformGraph());
        assertTrue(ig.isReachable());
        assertEquals(Arrays.asList(ig), c.buildIncidentIntergraphEdgeList(true, true, false, true));
        assertEquals(Arrays.asList(ig), g1.buildAllAffectedIntergraphEdgeList());
    }

    @Test
    void nestedGraphReportsParentAndFollowsExpansion() {
        assertSame(g2, a.getChildGraph());
        assertSame(a, g2.getParent());
        assertSame(g1, g2.getGreatestAncestor());
        assertEquals(2, g1.numberOfGraphs());
        assertNotNull(g1.getLocalToMainDisplayGraphTransform());
        // collapsed: the nested graph is neither viewable nor displayed
        assertFalse(g2.isViewable());
        assertNull(g2.getLocalToMainDisplayGraphTransform());
        assertFalse(ig.isViewable());

        a.setExpanded(true);
        assertTrue(g2.isViewable());
        assertNotNull(g2.getLocalToMainDisplayGraphTransform());
        // moving an expanded node moves its nested contents
        a.setCenter(50, 0);
        assertEquals(60.0, c.getCenterX(), 1e-9);

        // removing the node takes the nested graph and the intergraph edge out too
        g1.remove(a);
        assertEquals(Arrays.asList(g1), gm.graphs(false));
        assertTrue(gm.intergraphEdges().isEmpty());
        assertSame(b, ig.getSourceNode());
        g1.insert(a);
        assertEquals(Arrays.asList(g1, g2), gm.graphs(false));
        assertSame(g1, g2.getGreatestAncestor());
    }

    @Test
    void removeAndDiscardCallTheHooks() {
        TSEGraphWindow window = new TSEGraphWindow(gm, false);
        gm.setGraphWindow(window);
        List types = new ArrayList();
        window.addGraphChangeListener(event -> types.add(event.getChangeType()));
        e.setSelected(true);
        nodeLabel.setSelected(true);
        assertTrue(bend1.isSelected());

        // remove: the edge, its bends and the label of a leave the selection, and stay whole
        g1.remove(a);
        assertTrue(g1.selectedEdges().isEmpty());
        assertTrue(g1.selectedPathNodes().isEmpty());
        assertTrue(g1.selectedNodeLabels().isEmpty());
        assertNull(e.getOwner());
        g1.insert(a);
        gm.insert(e, a, b);
        assertSame(g1, e.getOwner());
        assertEquals(2, e.pathNodes().size());
        assertTrue(types.isEmpty());

        // discard: one change event, the node leaves its graph with its edges
        g1.discard(a);
        assertEquals(Arrays.asList(2), types);
        assertTrue(a.isDiscarded());
        assertNull(a.getOwner());
        assertEquals(Arrays.asList(b), g1.nodes());
        assertTrue(g1.edges().isEmpty());
        assertTrue(e.isDiscarded());
        assertTrue(b.inEdges().isEmpty());
        // a second discard is ignored
        g1.discard(a);
        assertEquals(1, types.size());
    }

    @Test
    void topologyRestoresTheGeometry() {
        a.setExpanded(true);
        TSGraphManagerTopology topology = gm.getTopology(new TSGraphManagerData());
        double labelX = edgeLabel.getCenterX();
        double labelY = edgeLabel.getCenterY();

        a.setCenter(-500, -500);
        b.setSize(10, 10);
        e.reroute(Arrays.asList(new TSConstPoint(7, 7)));
        edgeLabel.setLocalCenterX(999);
        ig.reroute(Arrays.asList(new TSConstPoint(1, 2), new TSConstPoint(3, 4)));
        gm.setTopology(topology);

        assertEquals(0.0, a.getCenterX(), 1e-9);
        assertEquals(0.0, a.getCenterY(), 1e-9);
        assertEquals(10.0, c.getCenterX(), 1e-9);
        assertEquals(60.0, b.getWidth(), 1e-9);
        assertEquals(330.0, connector.getCenterX(), 1e-9);
        List bends = e.pathNodes();
        assertEquals(2, bends.size());
        assertEquals(100.0, ((TSPNode) bends.get(0)).getCenterX(), 1e-9);
        assertEquals(200.0, ((TSPNode) bends.get(1)).getCenterX(), 1e-9);
        assertEquals(labelX, edgeLabel.getCenterX(), 1e-9);
        assertEquals(labelY, edgeLabel.getCenterY(), 1e-9);
        assertTrue(ig.pathNodes().isEmpty());
    }

    @Test
    void clippingFallsBackToTheNodeWhenNoConnectorOrCrossingIsLeft() {
        b.remove(connector);
        assertSame(b.getDefaultConnector(), e.getTargetConnector());
        assertFalse(e.getTargetConnector().isSpecified());
        TSConstPoint targetClip = e.getTargetClippingPoint();
        assertEquals(280.0, targetClip.getX(), 1e-9);
        assertEquals(20.0, targetClip.getY(), 1e-9);

        // a bend inside the source node leaves no crossing: the path starts at the centre
        e.reroute(Arrays.asList(new TSConstPoint(5, 5)));
        assertEquals(0.0, e.getSourceClippingPoint().getX(), 1e-9);
        assertEquals(2, e.numberOfPathEdges());
        e.discard((TSPNode) e.pathNodes().get(0));
        assertEquals(1, e.numberOfPathEdges());
        assertSame(b, e.getSourceEdge().getTargetNode());
        assertEquals(30.0, e.getSourceClippingPoint().getX(), 1e-9);
    }
}
