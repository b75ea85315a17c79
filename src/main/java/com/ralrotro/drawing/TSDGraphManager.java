package com.ralrotro.drawing;

import com.ralrotro.drawing.data.TSGraphManagerData;
import com.ralrotro.drawing.data.TSGraphManagerTopology;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraph;

import java.util.Iterator;

/**
 * The graph manager of a drawing. It has a main display graph (the graph a
 * window shows) and creates drawing graphs and edges.
 */
public class TSDGraphManager extends com.ralrotro.graph.TSGraphManager {

    /** The graph shown, or null until one is set or added. */
    private TSDGraph mainDisplayGraph;

    /** Whether hidden intergraph edges are drawn as meta edges. */
    private boolean compressMetaEdges;

    /**
     * Creates a new drawing graph.
     *
     * @return A new graph.
     */
    protected TSGraph newGraph() {
        return new TSDGraph();
    }

    /**
     * Creates the drawing graph that serves as intergraph.
     *
     * @return A new graph.
     */
    protected TSGraph newIntergraph() {
        return new TSDGraph();
    }

    /**
     * Creates a new drawing edge for the intergraph.
     *
     * @return A new edge.
     */
    protected TSEdge newEdge() {
        return new TSDEdge();
    }

    /**
     * Returns the main display graph. If none was set, or the one set left
     * this manager, it is the first top-level graph of the manager.
     *
     * @return The main display graph, or null if the manager has no graph.
     */
    public TSDGraph getMainDisplayGraph() {
        if (mainDisplayGraph == null || !graphs(false).contains(mainDisplayGraph)) {
            mainDisplayGraph = null;
            Iterator it = graphs(false).iterator();
            while (it.hasNext() && mainDisplayGraph == null) {
                TSDGraph graph = (TSDGraph) it.next();
                if (graph.getParent() == null && !graph.isHideGraph()) {
                    mainDisplayGraph = graph;
                }
            }
        }
        return mainDisplayGraph;
    }

    /**
     * Sets the main display graph.
     *
     * @param graph A graph of this manager.
     */
    public void setMainDisplayGraph(TSDGraph graph) {
        mainDisplayGraph = graph;
    }

    /**
     * Returns whether hidden intergraph edges are drawn as meta edges.
     *
     * @return The current setting.
     */
    public boolean isCompressMetaEdges() {
        return compressMetaEdges;
    }

    /**
     * Sets whether hidden intergraph edges are drawn as meta edges.
     *
     * @param compress The new setting.
     */
    public void setCompressMetaEdges(boolean compress) {
        compressMetaEdges = compress;
    }

    /**
     * Returns the meta edge that stands for the given hidden intergraph edge.
     * This model builds no meta edges.
     *
     * @param edge An intergraph edge.
     * @return null.
     */
    public TSDEdge getMetaEdge(TSDEdge edge) {
        return null;
    }

    /**
     * Records the geometry of every graph of this manager, the intergraph
     * included, into the given data.
     *
     * @param data The record to fill.
     * @return The topology, which <code>setTopology</code> restores.
     */
    public TSGraphManagerTopology getTopology(TSGraphManagerData data) {
        return new TSGraphManagerTopology(this, data);
    }

    /**
     * Puts back the geometry recorded in the given topology.
     *
     * @param topology A topology of this manager.
     */
    public void setTopology(TSGraphManagerTopology topology) {
        topology.restore();
    }
}
