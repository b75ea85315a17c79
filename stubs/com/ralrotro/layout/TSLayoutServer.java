// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.layout.glt.property.TSTailorProperties;
import com.ralrotro.layout.property.TSBaseBooleanLayoutProperty;
import com.ralrotro.layout.property.TSBaseDoubleLayoutProperty;
import com.ralrotro.layout.property.TSBaseIntLayoutProperty;
import com.ralrotro.layout.property.TSBaseLayoutConstraintProperty;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSConstPoint;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.eclipse.elk.alg.force.options.StressOptions;
import org.eclipse.elk.alg.layered.options.CrossingMinimizationStrategy;
import org.eclipse.elk.alg.layered.options.CycleBreakingStrategy;
import org.eclipse.elk.alg.layered.options.EdgeStraighteningStrategy;
import org.eclipse.elk.alg.layered.options.GraphCompactionStrategy;
import org.eclipse.elk.alg.layered.options.LayeredOptions;
import org.eclipse.elk.alg.layered.options.LayeringStrategy;
import org.eclipse.elk.alg.mrtree.options.MrTreeOptions;
import org.eclipse.elk.core.RecursiveGraphLayoutEngine;
import org.eclipse.elk.core.math.KVector;
import org.eclipse.elk.core.options.Alignment;
import org.eclipse.elk.core.options.CoreOptions;
import org.eclipse.elk.core.options.Direction;
import org.eclipse.elk.core.options.EdgeRouting;
import org.eclipse.elk.core.util.BasicProgressMonitor;
import org.eclipse.elk.graph.ElkBendPoint;
import org.eclipse.elk.graph.ElkEdge;
import org.eclipse.elk.graph.ElkEdgeSection;
import org.eclipse.elk.graph.ElkNode;
import org.eclipse.elk.graph.util.ElkGraphUtil;


/**
 * The layout server. It lays out a graph in the style stored on the graph
 * (<code>getLayoutStyle()</code>), reading the graph's layout properties from
 * {@link TSProperties}: the glt property set, or the java one when the server is a pure Java
 * layout. Hierarchical, orthogonal, tree and symmetric layouts are computed by Eclipse ELK;
 * grid, random, edge routing and label placement are computed here. A server of type "None"
 * is meant to compute nothing; its caller checks the type.
 * <p>
 * Properties with no ELK counterpart are kept but not used: minimum slope, port sharing,
 * clipping sides, calculated sizes and variable level spacing (ELK sizes levels by their
 * contents), tree alignment and the separate tree spacings (mrtree has one spacing), orthogonal
 * side offsets, ports and node sizes (ELK keeps node sizes), the symmetric degree spacing and
 * edge routing, stagger, packing and tiling of components, and the allowed label overlap.
 */
public class TSLayoutServer {

    private static final String GLT = "layout.glt.";

    private static final String JAVA = "layout.java.";

    private final String serverType;

    private final boolean pureJavaLayout;

    /**
     * Creates an ELK server that reads the glt property set.
     */
    public TSLayoutServer() {
        this("ELK", false);
    }

    /**
     * Creates a server of the given type.
     *
     * @param serverType the type; "None" marks a server that computes nothing.
     * @param pureJavaLayout whether the server reads the java property set instead of the glt one.
     */
    public TSLayoutServer(String serverType, boolean pureJavaLayout) {
        this.serverType = serverType;
        this.pureJavaLayout = pureJavaLayout;
    }

    /**
     * Returns the type of this server; "None" means no layout is computed.
     */
    public String getServerType() {
        return serverType;
    }

    /**
     * Returns whether this server reads the java property set (and shows the java tabs).
     */
    public boolean isPureJavaLayout() {
        return pureJavaLayout;
    }

    /**
     * Lays out the given graph from scratch in its layout style.
     */
    public void globalLayout(TSDGraph graph) {
        layout(graph, false);
    }

    /**
     * Lays out the given graph in its layout style, starting from the current positions.
     */
    public void incrementalLayout(TSDGraph graph) {
        layout(graph, true);
    }

    /**
     * Lays out the main display graph of the manager and every graph nested in it, innermost
     * first, in the main display graph's layout style.
     */
    public void globalLayout(TSDGraphManager graphManager) {
        layout(graphManager, false);
    }

    /**
     * As {@link #globalLayout(TSDGraphManager)}, starting from the current positions.
     */
    public void incrementalLayout(TSDGraphManager graphManager) {
        layout(graphManager, true);
    }

    // ------------------------------------------------------------------------------------------
    // scopes and styles

    private void layout(TSDGraphManager graphManager, boolean incremental) {
        TSDGraph main = graphManager.getMainDisplayGraph();
        String style = main.getLayoutStyle();
        List<TSDGraph> nested = new ArrayList<TSDGraph>();
        for (Object g : TSNestingManager.getNestedGraphsWithin(main)) {
            if (g != main) {
                nested.add((TSDGraph) g);
            }
        }
        // innermost first, so that the owners have their final sizes when their graph is laid out
        Collections.sort(nested, Comparator.comparingInt(TSLayoutServer::depth).reversed());
        for (TSDGraph g : nested) {
            layout(g, style, incremental);
        }
        layout(main, style, incremental);
        // edges between graphs are drawn straight
        if (!isLabelStyle(style)) {
            straightenEdges(graphManager.intergraphEdges());
        }
    }

    private void layout(TSDGraph graph, boolean incremental) {
        layout(graph, graph.getLayoutStyle(), incremental);
    }

    private void layout(TSDGraph graph, String style, boolean incremental) {
        if ("hierarchical".equals(style)) {
            layered(graph, incremental, false);
        }
        else if ("orthogonal".equals(style)) {
            layered(graph, incremental, true);
        }
        else if ("tree".equals(style)) {
            tree(graph);
        }
        else if ("symmetric".equals(style)) {
            symmetric(graph, incremental);
        }
        else if ("grid".equals(style)) {
            grid(graph);
        }
        else if ("random".equals(style)) {
            random(graph);
        }
        else if ("route.edges".equals(style)) {
            routeEdges(graph);
        }
        else if (isLabelStyle(style)) {
            placeLabels(graph, !"edge.label".equals(style), !"node.label".equals(style));
        }
        else {
            throw new IllegalArgumentException("unknown layout style: " + style);
        }

        if (!isLabelStyle(style) && !"route.edges".equals(style)) {
            if (pureJavaLayout) {
                placeLabels(graph, true, true);
            }
            else {
                int selection = intValue(graph, TSTailorProperties.LABEL_SELECTION);
                placeLabels(graph, selection == 2 || selection == 7, selection == 3 || selection == 7);
            }
        }
        graph.updateBounds();
    }

    private static boolean isLabelStyle(String style) {
        return "node.label".equals(style) || "edge.label".equals(style) || "all.label".equals(style);
    }

    private static int depth(TSDGraph graph) {
        int depth = 0;
        TSGraphObject owner = graph.getParent();
        while (owner != null) {
            depth++;
            TSGraph ownerGraph = owner.getOwnerGraph();
            owner = ownerGraph == null ? null : ownerGraph.getParent();
        }
        return depth;
    }

    // ------------------------------------------------------------------------------------------
    // ELK styles

    /**
     * Hierarchical (and orthogonal, which ELK has only as layered with orthogonal routing).
     */
    private void layered(TSDGraph graph, boolean incremental, boolean orthogonalStyle) {
        ElkInput in = new ElkInput(graph, !pureJavaLayout && booleanValue(graph, TSTailorProperties.UNDIRECTED_LAYOUT));
        ElkNode root = in.root;
        root.setProperty(CoreOptions.ALGORITHM, LayeredOptions.ALGORITHM_ID);
        root.setProperty(LayeredOptions.SEPARATE_CONNECTED_COMPONENTS, Boolean.TRUE);
        boolean interactive = incremental;
        Direction direction;

        if (orthogonalStyle) {
            boolean upward = booleanValue(graph, TSTailorProperties.ORTHOGONAL_UPWARD_DRAWING)
                && !booleanValue(graph, TSTailorProperties.UNDIRECTED_LAYOUT);
            direction = upward ? Direction.UP : Direction.DOWN;
            root.setProperty(LayeredOptions.DIRECTION, direction);
            root.setProperty(LayeredOptions.EDGE_ROUTING, EdgeRouting.ORTHOGONAL);
            root.setProperty(LayeredOptions.SPACING_NODE_NODE,
                number(graph, TSTailorProperties.ORTHOGONAL_HORIZONTAL_NODE_SPACING));
            root.setProperty(LayeredOptions.SPACING_NODE_NODE_BETWEEN_LAYERS,
                number(graph, TSTailorProperties.ORTHOGONAL_VERTICAL_NODE_SPACING));
            root.setProperty(LayeredOptions.SPACING_EDGE_EDGE,
                number(graph, TSTailorProperties.ORTHOGONAL_HORIZONTAL_EDGE_SPACING));
            root.setProperty(LayeredOptions.SPACING_EDGE_EDGE_BETWEEN_LAYERS,
                number(graph, TSTailorProperties.ORTHOGONAL_VERTICAL_EDGE_SPACING));
            int compactions = intValue(graph, TSTailorProperties.ORTHOGONAL_NUMBER_OF_COMPACTIONS);
            root.setProperty(LayeredOptions.THOROUGHNESS, compactions == 0 ? 1 : compactions == 1 ? 7 : 30);
            if (compactions != 0 && compactions != 1) {
                root.setProperty(LayeredOptions.COMPACTION_POST_COMPACTION_STRATEGY, GraphCompactionStrategy.EDGE_LENGTH);
            }
            interactive = incremental
                && booleanValue(graph, TSTailorProperties.ORTHOGONAL_RESPECT_NODE_POSITIONS_IN_INCREMENTAL_LAYOUT);
            if (interactive) {
                root.setProperty(LayeredOptions.CYCLE_BREAKING_STRATEGY, CycleBreakingStrategy.INTERACTIVE);
                root.setProperty(LayeredOptions.LAYERING_STRATEGY, LayeringStrategy.INTERACTIVE);
                root.setProperty(LayeredOptions.CROSSING_MINIMIZATION_STRATEGY, CrossingMinimizationStrategy.INTERACTIVE);
            }
            run(root);
            in.copyBack(false);
            return;
        }

        String set = pureJavaLayout ? JAVA : GLT;
        int orientation = intValue(graph, set + "HIERARCHICAL_LEVEL_ORIENTATION");
        direction = orientation == 0 ? Direction.RIGHT
            : orientation == 1 ? Direction.UP
            : orientation == 2 ? Direction.LEFT : Direction.DOWN;
        boolean vertical = direction == Direction.DOWN || direction == Direction.UP;
        root.setProperty(LayeredOptions.DIRECTION, direction);

        // spacings: constant plus per mil of the mean node extent along / across the levels
        double meanAlong = 0.0;
        double meanAcross = 0.0;
        for (ElkNode n : in.nodes.values()) {
            meanAlong += vertical ? n.getWidth() : n.getHeight();
            meanAcross += vertical ? n.getHeight() : n.getWidth();
        }
        if (!in.nodes.isEmpty()) {
            meanAlong /= in.nodes.size();
            meanAcross /= in.nodes.size();
        }
        root.setProperty(LayeredOptions.SPACING_NODE_NODE,
            number(graph, set + "HIERARCHICAL_CONSTANT_NODE_SPACING")
                + number(graph, set + "HIERARCHICAL_PROPORTIONAL_NODE_SPACING") / 1000.0 * meanAlong);
        root.setProperty(LayeredOptions.SPACING_NODE_NODE_BETWEEN_LAYERS,
            number(graph, set + "HIERARCHICAL_CONSTANT_LEVEL_SPACING")
                + number(graph, set + "HIERARCHICAL_PROPORTIONAL_LEVEL_SPACING") / 1000.0 * meanAcross);
        root.setProperty(LayeredOptions.EDGE_ROUTING,
            booleanValue(graph, set + "HIERARCHICAL_ORTHOGONAL_ROUTING") ? EdgeRouting.ORTHOGONAL : EdgeRouting.POLYLINE);

        int alignment = intValue(graph, set + "HIERARCHICAL_LEVEL_ALIGNMENT");
        Alignment nodeAlignment = alignment == 0 ? Alignment.CENTER
            : alignment == 1 ? (vertical ? Alignment.TOP : Alignment.LEFT)
            : (vertical ? Alignment.BOTTOM : Alignment.RIGHT);
        for (ElkNode n : in.nodes.values()) {
            n.setProperty(LayeredOptions.ALIGNMENT, nodeAlignment);
        }

        if (pureJavaLayout) {
            double edgeSpacing = number(graph, JAVA + "HIERARCHICAL_EDGE_SPACING");
            root.setProperty(LayeredOptions.SPACING_EDGE_EDGE, edgeSpacing);
            root.setProperty(LayeredOptions.SPACING_EDGE_EDGE_BETWEEN_LAYERS, edgeSpacing);
            root.setProperty(LayeredOptions.SPACING_EDGE_NODE, edgeSpacing);
            if (booleanValue(graph, JAVA + "HIERARCHICAL_STRAIGHTEN_EDGES")) {
                root.setProperty(LayeredOptions.NODE_PLACEMENT_FAVOR_STRAIGHT_EDGES, Boolean.TRUE);
                root.setProperty(LayeredOptions.NODE_PLACEMENT_BK_EDGE_STRAIGHTENING,
                    EdgeStraighteningStrategy.IMPROVE_STRAIGHTNESS);
            }
            if (incremental && booleanValue(graph, JAVA + "HIERARCHICAL_INCREMENTAL_WITHIN_COMPONENT_LAYOUT")) {
                root.setProperty(LayeredOptions.SEPARATE_CONNECTED_COMPONENTS, Boolean.FALSE);
            }
        }
        else {
            root.setProperty(LayeredOptions.SPACING_EDGE_EDGE,
                number(graph, TSTailorProperties.HIERARCHICAL_HORIZONTAL_EDGE_SPACING));
            root.setProperty(LayeredOptions.SPACING_EDGE_NODE,
                number(graph, TSTailorProperties.HIERARCHICAL_HORIZONTAL_EDGE_SPACING));
            root.setProperty(LayeredOptions.SPACING_EDGE_EDGE_BETWEEN_LAYERS,
                number(graph, TSTailorProperties.HIERARCHICAL_VERTICAL_EDGE_SPACING));
            root.setProperty(LayeredOptions.MERGE_EDGES,
                booleanValue(graph, TSTailorProperties.HIERARCHICAL_MERGE_EDGE_CHANNELS));
            int quality = intValue(graph, TSTailorProperties.HIERARCHICAL_QUALITY);
            root.setProperty(LayeredOptions.THOROUGHNESS, quality == 0 ? 1 : quality == 2 ? 30 : 7);
            root.setProperty(LayeredOptions.SPACING_COMPONENT_COMPONENT,
                number(graph, TSTailorProperties.COMPONENTS_CONSTANT_ROW_SPACING));
        }

        if (incremental) {
            boolean respectFlow = pureJavaLayout
                || booleanValue(graph, TSTailorProperties.HIERARCHICAL_RESPECT_FLOW_IN_INCREMENTAL_LAYOUT);
            boolean reduceCrossings = !pureJavaLayout
                && booleanValue(graph, TSTailorProperties.HIERARCHICAL_REDUCE_CROSSINGS_IN_INCREMENTAL_LAYOUT);
            root.setProperty(LayeredOptions.CYCLE_BREAKING_STRATEGY,
                respectFlow ? CycleBreakingStrategy.INTERACTIVE : CycleBreakingStrategy.GREEDY);
            root.setProperty(LayeredOptions.LAYERING_STRATEGY, LayeringStrategy.INTERACTIVE);
            if (reduceCrossings) {
                root.setProperty(LayeredOptions.CROSSING_MINIMIZATION_STRATEGY, CrossingMinimizationStrategy.LAYER_SWEEP);
                root.setProperty(LayeredOptions.CROSSING_MINIMIZATION_SEMI_INTERACTIVE, Boolean.TRUE);
                // the semi-interactive sweep keeps the order given by the nodes' positions
                for (ElkNode n : in.nodes.values()) {
                    n.setProperty(CoreOptions.POSITION, new KVector(n.getX() + n.getWidth() / 2, n.getY() + n.getHeight() / 2));
                }
            }
            else {
                root.setProperty(LayeredOptions.CROSSING_MINIMIZATION_STRATEGY, CrossingMinimizationStrategy.INTERACTIVE);
            }
        }

        List constraints = graph.getTailorProperties(pureJavaLayout ? "layout.java.hierarchical" : "layout.glt.hierarchical");
        if (constraints != null && !constraints.isEmpty()) {
            applyConstraints(in, constraints, direction);
        }
        else {
            run(root);
        }
        in.copyBack(false);
    }

    /**
     * Lays out with the hierarchical constraints that ELK can be made to honour: the level
     * constraints through the interactive layering (the nodes are put at their levels first),
     * left-most, right-most and left-to-right order through the interactive crossing
     * minimization on a second run, and straight edges through the straightness priority.
     * Same column, consecutive order, bottom-to-top and the group orders are not honoured.
     */
    private void applyConstraints(ElkInput in, List constraints, Direction direction) {
        ElkNode root = in.root;
        boolean vertical = direction == Direction.DOWN || direction == Direction.UP;
        double sign = direction == Direction.UP || direction == Direction.LEFT ? -1.0 : 1.0;
        int[] levels = constrainedLevels(in, constraints);

        double step = 100.0;
        for (ElkNode n : in.nodes.values()) {
            step = Math.max(step, 2.0 * Math.max(n.getWidth(), n.getHeight()) + 100.0);
        }
        int i = 0;
        for (ElkNode n : in.nodes.values()) {
            double flow = sign * levels[i++] * step;
            if (vertical) {
                n.setY(flow);
            }
            else {
                n.setX(flow);
            }
        }
        root.setProperty(LayeredOptions.CYCLE_BREAKING_STRATEGY, CycleBreakingStrategy.INTERACTIVE);
        root.setProperty(LayeredOptions.LAYERING_STRATEGY, LayeringStrategy.INTERACTIVE);
        // components laid out one by one would each start again at level 0
        root.setProperty(LayeredOptions.SEPARATE_CONNECTED_COMPONENTS, Boolean.FALSE);

        boolean ordered = false;
        for (Object o : constraints) {
            TSBaseLayoutConstraintProperty c = (TSBaseLayoutConstraintProperty) o;
            String kind = c.getClass().getSimpleName();
            if (kind.equals("TSStraightEdgesOrderConstraint")) {
                List<ElkNode> group = in.group(c.getGroups().get(0));
                for (Map.Entry<TSDEdge, ElkEdge> e : in.edges.entrySet()) {
                    if (group.contains(in.nodes.get(e.getKey().getSourceNode()))
                        && group.contains(in.nodes.get(e.getKey().getTargetNode()))) {
                        e.getValue().setProperty(LayeredOptions.PRIORITY_STRAIGHTNESS, 10);
                    }
                }
            }
            else if (kind.equals("TSLeftToRightOrderConstraint") || orderType(c) == 5 || orderType(c) == 6
                || orderType(c) == 7 || orderType(c) == 8) {
                ordered = true;
            }
        }
        run(root);
        if (!ordered) {
            return;
        }

        // second run: move the ordered nodes across their levels, keep everything else
        for (Object o : constraints) {
            TSBaseLayoutConstraintProperty c = (TSBaseLayoutConstraintProperty) o;
            List<ElkNode> group = in.group(c.getGroups().get(0));
            if (group.isEmpty()) {
                continue;
            }
            int type = orderType(c);
            if (type >= 5 && type <= 8) {
                double min = Double.MAX_VALUE;
                double max = -Double.MAX_VALUE;
                for (ElkNode n : in.nodes.values()) {
                    min = Math.min(min, across(n, vertical));
                    max = Math.max(max, across(n, vertical) + (vertical ? n.getWidth() : n.getHeight()));
                }
                for (ElkNode n : group) {
                    double offset = across(n, vertical) - min;
                    setAcross(n, vertical, type == 5 || type == 7 ? min - step - (max - min) + offset : max + step + offset);
                }
            }
            else if (c.getClass().getSimpleName().equals("TSLeftToRightOrderConstraint")) {
                List<Double> places = new ArrayList<Double>();
                for (ElkNode n : group) {
                    places.add(across(n, vertical));
                }
                Collections.sort(places);
                for (int k = 0; k < group.size(); k++) {
                    setAcross(group.get(k), vertical, places.get(k));
                }
            }
        }
        root.setProperty(LayeredOptions.CROSSING_MINIMIZATION_STRATEGY, CrossingMinimizationStrategy.INTERACTIVE);
        for (ElkEdge e : in.edges.values()) {
            e.getSections().clear();
        }
        run(root);
    }

    private static double across(ElkNode n, boolean vertical) {
        return vertical ? n.getX() : n.getY();
    }

    private static void setAcross(ElkNode n, boolean vertical, double value) {
        if (vertical) {
            n.setX(value);
        }
        else {
            n.setY(value);
        }
    }

    private static int orderType(TSBaseLayoutConstraintProperty c) {
        if (c instanceof com.ralrotro.layout.glt.property.hierarchical.TSOrderConstraint) {
            return ((com.ralrotro.layout.glt.property.hierarchical.TSOrderConstraint) c).getConstraintType();
        }
        if (c instanceof com.ralrotro.layout.java.property.hierarchical.TSOrderConstraint) {
            return ((com.ralrotro.layout.java.property.hierarchical.TSOrderConstraint) c).getConstraintType();
        }
        return -1;
    }

    private static int levelType(TSBaseLayoutConstraintProperty c) {
        if (c instanceof com.ralrotro.layout.glt.property.hierarchical.TSLevelConstraint) {
            return ((com.ralrotro.layout.glt.property.hierarchical.TSLevelConstraint) c).getConstraintType();
        }
        if (c instanceof com.ralrotro.layout.java.property.hierarchical.TSLevelConstraint) {
            return ((com.ralrotro.layout.java.property.hierarchical.TSLevelConstraint) c).getConstraintType();
        }
        return -1;
    }

    /**
     * Returns a level for each node (in the order of the input's nodes): the longest path from
     * a source, moved to satisfy the level constraints, repeated until nothing changes or a
     * bound on the rounds is reached (then conflicting constraints are met as far as the last
     * round got).
     */
    private static int[] constrainedLevels(ElkInput in, List constraints) {
        List<ElkNode> nodes = new ArrayList<ElkNode>(in.nodes.values());
        Map<ElkNode, Integer> index = new HashMap<ElkNode, Integer>();
        for (int i = 0; i < nodes.size(); i++) {
            index.put(nodes.get(i), i);
        }
        List<int[]> dag = acyclicEdges(in, index);
        int[] level = new int[nodes.size()];

        boolean changed = true;
        for (int round = 0; changed && round < 2 * nodes.size() + 10; round++) {
            changed = false;
            for (int[] e : dag) {
                if (level[e[1]] < level[e[0]] + 1) {
                    level[e[1]] = level[e[0]] + 1;
                    changed = true;
                }
            }
            for (Object o : constraints) {
                TSBaseLayoutConstraintProperty c = (TSBaseLayoutConstraintProperty) o;
                String kind = c.getClass().getSimpleName();
                int[] group = indices(in.group(c.getGroups().get(0)), index);
                int[] values = c.getValues();
                if (kind.equals("TSSameLevelConstraint")) {
                    int max = maxLevel(level, group);
                    changed |= raise(level, group, max) | lower(level, group, max);
                }
                else if (kind.equals("TSLevelRangeConstraint")) {
                    changed |= raise(level, group, values[0]) | lower(level, group, values[1]);
                }
                else if (kind.equals("TSHigherNumberLevelConstraint")) {
                    int max = maxLevel(level, group);
                    int[] higher = indices(in.group(c.getGroups().get(1)), index);
                    changed |= raise(level, higher, max + Math.max(1, values[1]));
                }
                else {
                    int type = levelType(c);
                    if (type == 0) {
                        changed |= raise(level, group, values[0]);
                    }
                    else if (type == 1) {
                        changed |= lower(level, group, values[0]);
                    }
                    else if (type == 2) {
                        changed |= raise(level, group, values[0]) | lower(level, group, values[0]);
                    }
                    else if (type == 3) {
                        changed |= lower(level, group, 0);
                    }
                }
            }
        }

        int max = 0;
        for (int l : level) {
            max = Math.max(max, l);
        }
        for (Object o : constraints) {
            TSBaseLayoutConstraintProperty c = (TSBaseLayoutConstraintProperty) o;
            if (levelType(c) == 4) {
                raise(level, indices(in.group(c.getGroups().get(0)), index), max);
            }
        }
        return level;
    }

    /**
     * Returns the highest level of the group's nodes, 0 for an empty group.
     */
    private static int maxLevel(int[] level, int[] group) {
        int max = 0;
        for (int k : group) {
            max = Math.max(max, level[k]);
        }
        return max;
    }

    private static boolean raise(int[] level, int[] group, int least) {
        boolean changed = false;
        for (int k : group) {
            if (level[k] < least) {
                level[k] = least;
                changed = true;
            }
        }
        return changed;
    }

    private static boolean lower(int[] level, int[] group, int most) {
        boolean changed = false;
        for (int k : group) {
            if (level[k] > most) {
                level[k] = most;
                changed = true;
            }
        }
        return changed;
    }

    private static int[] indices(List<ElkNode> group, Map<ElkNode, Integer> index) {
        int[] result = new int[group.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = index.get(group.get(i));
        }
        return result;
    }

    /**
     * Returns the edges as index pairs, without self loops and without the edges that close a
     * cycle in a depth-first search.
     */
    private static List<int[]> acyclicEdges(ElkInput in, Map<ElkNode, Integer> index) {
        int n = index.size();
        List<List<Integer>> out = new ArrayList<List<Integer>>();
        for (int i = 0; i < n; i++) {
            out.add(new ArrayList<Integer>());
        }
        for (ElkEdge e : in.edges.values()) {
            int s = index.get((ElkNode) e.getSources().get(0));
            int t = index.get((ElkNode) e.getTargets().get(0));
            if (s != t) {
                out.get(s).add(t);
            }
        }
        List<int[]> result = new ArrayList<int[]>();
        int[] state = new int[n];
        for (int start = 0; start < n; start++) {
            if (state[start] != 0) {
                continue;
            }
            Deque<int[]> stack = new ArrayDeque<int[]>();
            stack.push(new int[] { start, 0 });
            state[start] = 1;
            while (!stack.isEmpty()) {
                int[] top = stack.peek();
                if (top[1] < out.get(top[0]).size()) {
                    int t = out.get(top[0]).get(top[1]++);
                    if (state[t] == 0) {
                        result.add(new int[] { top[0], t });
                        state[t] = 1;
                        stack.push(new int[] { t, 0 });
                    }
                    else if (state[t] == 2) {
                        result.add(new int[] { top[0], t });
                    }
                }
                else {
                    state[top[0]] = 2;
                    stack.pop();
                }
            }
        }
        return result;
    }

    /**
     * Tree: ELK mrtree, which has one spacing for levels and siblings; edges are straight.
     */
    private void tree(TSDGraph graph) {
        ElkInput in = new ElkInput(graph, booleanValue(graph, TSTailorProperties.UNDIRECTED_LAYOUT));
        in.root.setProperty(CoreOptions.ALGORITHM, MrTreeOptions.ALGORITHM_ID);
        in.root.setProperty(MrTreeOptions.DIRECTION, Direction.DOWN);
        in.root.setProperty(MrTreeOptions.SPACING_NODE_NODE, Math.max(
            number(graph, TSTailorProperties.TREE_CONSTANT_LEVEL_SPACING),
            Math.max(number(graph, TSTailorProperties.TREE_CONSTANT_SIBLING_SPACING),
                number(graph, TSTailorProperties.TREE_CONSTANT_BRANCH_SPACING))));
        run(in.root);
        in.copyBack(true);
    }

    /**
     * Symmetric: ELK stress with straight edges, and a push-apart pass against overlaps.
     */
    private void symmetric(TSDGraph graph, boolean incremental) {
        ElkInput in = new ElkInput(graph, false);
        double diagonal = 0.0;
        for (ElkNode n : in.nodes.values()) {
            diagonal += Math.hypot(n.getWidth(), n.getHeight());
        }
        if (!in.nodes.isEmpty()) {
            diagonal /= in.nodes.size();
        }
        String set = pureJavaLayout ? JAVA : GLT;
        in.root.setProperty(CoreOptions.ALGORITHM, StressOptions.ALGORITHM_ID);
        in.root.setProperty(StressOptions.DESIRED_EDGE_LENGTH, number(graph, set + "SYMMETRIC_NODE_SPACING") + diagonal);
        in.root.setProperty(StressOptions.ITERATION_LIMIT, 150);
        in.root.setProperty(StressOptions.INTERACTIVE, incremental);
        run(in.root);
        if (pureJavaLayout || booleanValue(graph, TSTailorProperties.SYMMETRIC_NODES_SEPARATION)) {
            pushApart(new ArrayList<ElkNode>(in.nodes.values()), 10.0);
        }
        in.copyBack(true);
    }

    /**
     * Moves overlapping nodes apart along the axis of least overlap, a few rounds.
     */
    private static void pushApart(List<ElkNode> nodes, double gap) {
        for (int round = 0; round < 50; round++) {
            boolean moved = false;
            for (int i = 0; i < nodes.size(); i++) {
                for (int j = i + 1; j < nodes.size(); j++) {
                    ElkNode a = nodes.get(i);
                    ElkNode b = nodes.get(j);
                    double dx = (b.getX() + b.getWidth() / 2) - (a.getX() + a.getWidth() / 2);
                    double dy = (b.getY() + b.getHeight() / 2) - (a.getY() + a.getHeight() / 2);
                    double ox = (a.getWidth() + b.getWidth()) / 2 + gap - Math.abs(dx);
                    double oy = (a.getHeight() + b.getHeight()) / 2 + gap - Math.abs(dy);
                    if (ox > 0 && oy > 0) {
                        if (ox < oy) {
                            double s = (dx < 0 ? -1 : 1) * ox / 2;
                            a.setX(a.getX() - s);
                            b.setX(b.getX() + s);
                        }
                        else {
                            double s = (dy < 0 ? -1 : 1) * oy / 2;
                            a.setY(a.getY() - s);
                            b.setY(b.getY() + s);
                        }
                        moved = true;
                    }
                }
            }
            if (!moved) {
                return;
            }
        }
    }

    private static void run(ElkNode root) {
        new RecursiveGraphLayoutEngine().layout(root, new BasicProgressMonitor());
    }

    // ------------------------------------------------------------------------------------------
    // hand-written styles

    /**
     * Grid (java property set): rows left to right with a given number of columns, or columns
     * top to bottom with a given number of rows, or as many columns as the aspect ratio asks for.
     */
    private void grid(TSDGraph graph) {
        List<TSDNode> nodes = nodes(graph);
        if (nodes.isEmpty()) {
            return;
        }
        double cellWidth = number(graph, JAVA + "GRID_CELL_WIDTH");
        double cellHeight = number(graph, JAVA + "GRID_CELL_HEIGHT");
        if (booleanValue(graph, JAVA + "GRID_AUTOMATIC_CELL_WIDTH")) {
            cellWidth = 0.0;
            for (TSDNode n : nodes) {
                cellWidth = Math.max(cellWidth, n.getLocalWidth());
            }
        }
        if (booleanValue(graph, JAVA + "GRID_AUTOMATIC_CELL_HEIGHT")) {
            cellHeight = 0.0;
            for (TSDNode n : nodes) {
                cellHeight = Math.max(cellHeight, n.getLocalHeight());
            }
        }
        double dx = cellWidth + number(graph, JAVA + "GRID_HORIZONTAL_SPACING");
        double dy = cellHeight + number(graph, JAVA + "GRID_VERTICAL_SPACING");
        boolean leftToRight = booleanValue(graph, JAVA + "GRID_LEFT_TO_RIGHT");
        int count;
        if (booleanValue(graph, JAVA + "GRID_USE_ASPECT_RATIO")) {
            double ratio = Math.max(0.01, number(graph, JAVA + "GRID_ASPECT_RATIO"));
            int columns = (int) Math.ceil(Math.sqrt(nodes.size() * ratio * dy / dx));
            count = leftToRight ? columns : (int) Math.ceil(nodes.size() / (double) Math.max(1, columns));
        }
        else {
            count = intValue(graph, JAVA + (leftToRight ? "GRID_NUMBER_OF_COLUMNS" : "GRID_NUMBER_OF_ROWS"));
        }
        count = Math.max(1, count);
        for (int i = 0; i < nodes.size(); i++) {
            int column = leftToRight ? i % count : i / count;
            int row = leftToRight ? i / count : i % count;
            nodes.get(i).setLocalCenter(column * dx, -row * dy);
        }
        straightenEdges(graph.edges());
    }

    /**
     * Random placement in a square that grows with the number and size of the nodes.
     */
    private void random(TSDGraph graph) {
        List<TSDNode> nodes = nodes(graph);
        double extent = 0.0;
        for (TSDNode n : nodes) {
            extent += Math.max(n.getLocalWidth(), n.getLocalHeight());
        }
        double side = 2.0 * (extent / Math.max(1, nodes.size()) + 20.0) * Math.ceil(Math.sqrt(nodes.size()));
        Random random = new Random();
        for (TSDNode n : nodes) {
            n.setLocalCenter(random.nextDouble() * side, random.nextDouble() * side);
        }
        straightenEdges(graph.edges());
    }

    /**
     * Routes every edge of the graph again, the nodes staying where they are: straight when the
     * ends line up, else with one orthogonal bend, or two (a Z) when the bend would fall inside
     * an end node.
     */
    private void routeEdges(TSDGraph graph) {
        for (Object o : graph.edges()) {
            TSDEdge edge = (TSDEdge) o;
            TSDNode source = (TSDNode) edge.getSourceNode();
            TSDNode target = (TSDNode) edge.getTargetNode();
            double sx = source.getLocalCenterX();
            double sy = source.getLocalCenterY();
            double tx = target.getLocalCenterX();
            double ty = target.getLocalCenterY();
            List<TSConstPoint> bends = new ArrayList<TSConstPoint>();
            if (source != target && Math.abs(sx - tx) > 0.5 && Math.abs(sy - ty) > 0.5) {
                if (Math.abs(tx - sx) > source.getLocalWidth() / 2 && Math.abs(ty - sy) > target.getLocalHeight() / 2) {
                    bends.add(new TSConstPoint(tx, sy));
                }
                else if (Math.abs(tx - sx) <= source.getLocalWidth() / 2) {
                    double my = (sy + ty) / 2;
                    bends.add(new TSConstPoint(sx, my));
                    bends.add(new TSConstPoint(tx, my));
                }
                else {
                    double mx = (sx + tx) / 2;
                    bends.add(new TSConstPoint(mx, sy));
                    bends.add(new TSConstPoint(mx, ty));
                }
            }
            edge.reroute(bends);
        }
    }

    /**
     * Puts node labels at their default offset and edge labels in the middle of their edge.
     */
    private static void placeLabels(TSDGraph graph, boolean nodeLabels, boolean edgeLabels) {
        if (nodeLabels) {
            for (TSDNode node : nodes(graph)) {
                for (Object label : node.labels()) {
                    ((TSNodeLabel) label).setDefaultOffset();
                }
            }
        }
        if (edgeLabels) {
            for (Object edge : graph.edges()) {
                for (Object label : ((TSDEdge) edge).labels()) {
                    TSEdgeLabel edgeLabel = (TSEdgeLabel) label;
                    edgeLabel.setDistanceFromSource(0.5);
                    // The offset from the attachment point is dropped, so the label sits on the middle.
                    TSConstPoint middle = edgeLabel.getLocalAttachmentPoint();
                    edgeLabel.setLocalCenterX(middle.getX());
                    edgeLabel.setLocalCenterY(middle.getY());
                }
            }
        }
    }

    private static void straightenEdges(List edges) {
        for (Object edge : edges) {
            ((TSDEdge) edge).reroute(new ArrayList<TSConstPoint>());
        }
    }

    private static List<TSDNode> nodes(TSDGraph graph) {
        List<TSDNode> nodes = new ArrayList<TSDNode>();
        for (Object n : graph.nodes()) {
            nodes.add((TSDNode) n);
        }
        return nodes;
    }

    // ------------------------------------------------------------------------------------------
    // properties

    private static int intValue(TSDGraph graph, String name) {
        return ((TSBaseIntLayoutProperty) TSProperties.getProperty(graph, name)).getCurrentValueAsInt();
    }

    private static boolean booleanValue(TSDGraph graph, String name) {
        return ((TSBaseBooleanLayoutProperty) TSProperties.getProperty(graph, name)).getCurrentValueAsBoolean();
    }

    private static double number(TSDGraph graph, String name) {
        Object property = TSProperties.getProperty(graph, name);
        if (property instanceof TSBaseDoubleLayoutProperty) {
            return ((TSBaseDoubleLayoutProperty) property).getCurrentValueAsDouble();
        }
        return ((TSBaseIntLayoutProperty) property).getCurrentValueAsInt();
    }

    // ------------------------------------------------------------------------------------------
    // the ELK graph

    /**
     * An ELK graph built from one graph: a node per node at its current place (ELK's y points
     * down, so every y is negated), and a simple edge per edge between two nodes of the graph.
     */
    private static final class ElkInput {

        final ElkNode root = ElkGraphUtil.createGraph();

        final Map<TSDNode, ElkNode> nodes = new LinkedHashMap<TSDNode, ElkNode>();

        final Map<TSDEdge, ElkEdge> edges = new LinkedHashMap<TSDEdge, ElkEdge>();

        final List<TSDEdge> reversed = new ArrayList<TSDEdge>();

        ElkInput(TSDGraph graph, boolean undirected) {
            for (TSDNode node : nodes(graph)) {
                ElkNode n = ElkGraphUtil.createNode(root);
                double w = node.getLocalWidth();
                double h = node.getLocalHeight();
                n.setDimensions(w, h);
                n.setLocation(node.getLocalCenterX() - w / 2, -node.getLocalCenterY() - h / 2);
                nodes.put(node, n);
            }
            Map<TSDNode, Integer> order = undirected ? searchOrder(graph) : null;
            for (Object o : graph.edges()) {
                TSDEdge edge = (TSDEdge) o;
                ElkNode s = nodes.get(edge.getSourceNode());
                ElkNode t = nodes.get(edge.getTargetNode());
                if (s == null || t == null) {
                    continue;
                }
                if (order != null && order.get(edge.getSourceNode()) > order.get(edge.getTargetNode())) {
                    ElkNode swap = s;
                    s = t;
                    t = swap;
                    reversed.add(edge);
                }
                ElkEdge e = ElkGraphUtil.createSimpleEdge(s, t);
                ElkGraphUtil.updateContainment(e);
                edges.put(edge, e);
            }
        }

        /**
         * Numbers the nodes by a breadth-first search over the edges in both directions, each
         * component from its first node; edges are then directed from lower to higher numbers.
         */
        private Map<TSDNode, Integer> searchOrder(TSDGraph graph) {
            Map<TSDNode, List<TSDNode>> neighbours = new HashMap<TSDNode, List<TSDNode>>();
            for (TSDNode n : nodes.keySet()) {
                neighbours.put(n, new ArrayList<TSDNode>());
            }
            for (Object o : graph.edges()) {
                TSDEdge edge = (TSDEdge) o;
                TSDNode s = (TSDNode) edge.getSourceNode();
                TSDNode t = (TSDNode) edge.getTargetNode();
                if (neighbours.containsKey(s) && neighbours.containsKey(t)) {
                    neighbours.get(s).add(t);
                    neighbours.get(t).add(s);
                }
            }
            Map<TSDNode, Integer> order = new HashMap<TSDNode, Integer>();
            for (TSDNode start : nodes.keySet()) {
                if (order.containsKey(start)) {
                    continue;
                }
                Deque<TSDNode> queue = new ArrayDeque<TSDNode>();
                queue.add(start);
                order.put(start, order.size());
                while (!queue.isEmpty()) {
                    for (TSDNode next : neighbours.get(queue.poll())) {
                        if (!order.containsKey(next)) {
                            order.put(next, order.size());
                            queue.add(next);
                        }
                    }
                }
            }
            return order;
        }

        /**
         * Returns the ELK nodes of those objects of the vector that are nodes of this graph.
         */
        List<ElkNode> group(Vector objects) {
            List<ElkNode> group = new ArrayList<ElkNode>();
            for (Object o : objects) {
                ElkNode n = nodes.get(o);
                if (n != null) {
                    group.add(n);
                }
            }
            return group;
        }

        /**
         * Copies the node centres and, unless straight edges are asked for, the bends back.
         * The drawing runs each edge end from its node's centre, so the end segments of an
         * orthogonal route are moved onto the centre lines of their nodes to stay orthogonal.
         */
        void copyBack(boolean straight) {
            for (Map.Entry<TSDNode, ElkNode> e : nodes.entrySet()) {
                ElkNode n = e.getValue();
                e.getKey().setLocalCenter(n.getX() + n.getWidth() / 2, -(n.getY() + n.getHeight() / 2));
            }
            boolean orthogonal = root.getProperty(CoreOptions.EDGE_ROUTING) == EdgeRouting.ORTHOGONAL;
            for (Map.Entry<TSDEdge, ElkEdge> e : edges.entrySet()) {
                List<double[]> points = new ArrayList<double[]>();
                ElkEdge edge = e.getValue();
                for (ElkEdgeSection section : straight ? new ArrayList<ElkEdgeSection>() : edge.getSections()) {
                    points.add(new double[] { section.getStartX(), section.getStartY() });
                    for (ElkBendPoint b : section.getBendPoints()) {
                        points.add(new double[] { b.getX(), b.getY() });
                    }
                    points.add(new double[] { section.getEndX(), section.getEndY() });
                }
                if (orthogonal && points.size() >= 2) {
                    centreEnds(points, (ElkNode) edge.getSources().get(0), (ElkNode) edge.getTargets().get(0));
                }
                List<TSConstPoint> bends = new ArrayList<TSConstPoint>();
                for (int i = 1; i < points.size() - 1; i++) {
                    bends.add(new TSConstPoint(points.get(i)[0], -points.get(i)[1]));
                }
                if (reversed.contains(e.getKey())) {
                    Collections.reverse(bends);
                }
                e.getKey().reroute(bends);
            }
        }

        /**
         * Moves the first and the last bend of an orthogonal route (start, bends, end) so that
         * the end segments run on the centre lines of the nodes; a straight route between two
         * nodes off each other's centre line gets a step in its middle.
         */
        private static void centreEnds(List<double[]> points, ElkNode source, ElkNode target) {
            double[] start = points.get(0);
            double[] end = points.get(points.size() - 1);
            double[] sc = { source.getX() + source.getWidth() / 2, source.getY() + source.getHeight() / 2 };
            double[] tc = { target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2 };
            if (points.size() == 2) {
                int along = Math.abs(start[0] - end[0]) < 0.5 ? 0 : 1;
                if (Math.abs(sc[along] - tc[along]) > 0.5) {
                    double middle = (start[1 - along] + end[1 - along]) / 2;
                    double[] first = new double[2];
                    double[] second = new double[2];
                    first[along] = sc[along];
                    first[1 - along] = middle;
                    second[along] = tc[along];
                    second[1 - along] = middle;
                    points.add(1, first);
                    points.add(2, second);
                }
                return;
            }
            double[] first = points.get(1);
            int axis = Math.abs(start[0] - first[0]) < 0.5 ? 0 : 1;
            first[axis] = sc[axis];
            double[] last = points.get(points.size() - 2);
            axis = Math.abs(end[0] - last[0]) < 0.5 ? 0 : 1;
            last[axis] = tc[axis];
        }
    }
}
