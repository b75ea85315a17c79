// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.property;

import com.ralrotro.drawing.TSDGraph;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the layout properties of each graph. A property is made with its default value the first
 * time it is asked for, as the class of its set (glt or java, by the key's prefix) and kind (by its
 * default value), and the same object is returned from then on.
 */
public class TSProperties {

    private static final Map<String, Object> DEFAULTS = new HashMap<String, Object>();

    private static final Map<TSDGraph, Map<String, Object>> PROPERTIES =
        new WeakHashMap<TSDGraph, Map<String, Object>>();

    static {
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ALLOWED_LABEL_OVERLAP_PER_MIL, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.COMPONENTS_CONSTANT_COLUMN_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.COMPONENTS_CONSTANT_ROW_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.COMPONENTS_LAYOUT_STYLE, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.COMPONENTS_PACKING_STYLE, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.COMPONENTS_PROPORTIONAL_COLUMN_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.COMPONENTS_PROPORTIONAL_ROW_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.COMPONENTS_TILING_STYLE, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.DISCONNECTED_NODES_CONSTANT_COLUMN_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.DISCONNECTED_NODES_CONSTANT_ROW_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.DISCONNECTED_NODES_LAYOUT_STYLE, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.DISCONNECTED_NODES_PACKING_STYLE, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.DISCONNECTED_NODES_PROPORTIONAL_COLUMN_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.DISCONNECTED_NODES_PROPORTIONAL_ROW_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.DISCONNECTED_NODES_TILING_STYLE, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_CALCULATED_SIZES, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_CONSTANT_LEVEL_SPACING, Integer.valueOf(40));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_CONSTANT_NODE_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_DISABLE_MIN_SLOPE_PER_MIL, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_HORIZONTAL_EDGE_SPACING, Integer.valueOf(10));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_LEVEL_ALIGNMENT, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_LEVEL_ORIENTATION, Integer.valueOf(3));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_MERGE_EDGE_CHANNELS, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_MIN_SLOPE_PER_MIL, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_ORTHOGONAL_ROUTING, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_PORT_SHARING_MAXIMIZATION, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_PRESERVE_CLIPPING_SIDES, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_PROPORTIONAL_LEVEL_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_PROPORTIONAL_NODE_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_QUALITY, Integer.valueOf(1));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_REDUCE_CROSSINGS_IN_INCREMENTAL_LAYOUT, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_RESPECT_FLOW_IN_INCREMENTAL_LAYOUT, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_VARIABLE_LEVEL_SPACING, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.HIERARCHICAL_VERTICAL_EDGE_SPACING, Integer.valueOf(10));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.LABEL_SELECTION, Integer.valueOf(7));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_HORIZONTAL_EDGE_SPACING, Integer.valueOf(10));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_HORIZONTAL_NODE_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_KEEP_NODE_SIZES, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_NUMBER_OF_COMPACTIONS, Integer.valueOf(1));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_RESPECT_NODE_POSITIONS_IN_INCREMENTAL_LAYOUT, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_SIDE_OFFSET_PER_MIL, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_UPWARD_DRAWING, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_USE_PORTS, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_VERTICAL_EDGE_SPACING, Integer.valueOf(10));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.ORTHOGONAL_VERTICAL_NODE_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.STAGGER_COMPONENTS, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.STAGGER_COMPONENTS_BY, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.STAGGER_DISCONNECTED_NODES, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.STAGGER_DISCONNECTED_NODES_BY, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.SYMMETRIC_DEGREE_SPACING, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.SYMMETRIC_NODES_SEPARATION, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.SYMMETRIC_NODE_SPACING, Integer.valueOf(40));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.SYMMETRIC_RANDOM_SEED, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.SYMMETRIC_ROUTE_EDGES, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TILE_DISCONNECTED_NODES_BY_NAME, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_ALIGNMENT, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_CONSTANT_BRANCH_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_CONSTANT_LEVEL_SPACING, Integer.valueOf(40));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_CONSTANT_SIBLING_SPACING, Integer.valueOf(20));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_HORIZONTAL_EDGE_SPACING, Integer.valueOf(10));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_PROPORTIONAL_BRANCH_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_PROPORTIONAL_LEVEL_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_PROPORTIONAL_SIBLING_SPACING, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.TREE_ROUTE_NON_TREE_EDGES_WITHIN_LEVELS, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.glt.property.TSTailorProperties.UNDIRECTED_LAYOUT, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_ASPECT_RATIO, Double.valueOf(1.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_AUTOMATIC_CELL_HEIGHT, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_AUTOMATIC_CELL_WIDTH, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_CELL_HEIGHT, Double.valueOf(50.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_CELL_WIDTH, Double.valueOf(50.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_HORIZONTAL_SPACING, Double.valueOf(20.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_LEFT_TO_RIGHT, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_NUMBER_OF_COLUMNS, Integer.valueOf(4));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_NUMBER_OF_ROWS, Integer.valueOf(4));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_USE_ASPECT_RATIO, Boolean.TRUE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.GRID_VERTICAL_SPACING, Double.valueOf(20.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_CONSTANT_LEVEL_SPACING, Double.valueOf(40.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_CONSTANT_NODE_SPACING, Double.valueOf(20.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_EDGE_SPACING, Double.valueOf(10.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_INCREMENTAL_WITHIN_COMPONENT_LAYOUT, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_LEVEL_ALIGNMENT, Integer.valueOf(0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_LEVEL_ORIENTATION, Integer.valueOf(3));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_ORTHOGONAL_ROUTING, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_PROPORTIONAL_LEVEL_SPACING, Double.valueOf(0.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_PROPORTIONAL_NODE_SPACING, Double.valueOf(0.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_STRAIGHTEN_EDGES, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.HIERARCHICAL_VARIABLE_LEVEL_SPACING, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.INCREMENTAL_LABELING_LAYOUT, Boolean.FALSE);
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.SYMMETRIC_NODE_SPACING, Double.valueOf(40.0));
        DEFAULTS.put(com.ralrotro.layout.java.property.TSTailorProperties.SYMMETRIC_RANDOM_SEED, Integer.valueOf(0));
    }

    /**
     * Returns the property named by a TSTailorProperties constant for the given graph.
     *
     * @param graph the graph the property belongs to.
     * @param name the property name, one of the glt or java TSTailorProperties constants.
     * @return a glt or java TSIntLayoutProperty, TSBooleanLayoutProperty or TSDoubleLayoutProperty.
     */
    public static synchronized Object getProperty(TSDGraph graph, String name) {
        Map<String, Object> properties = PROPERTIES.get(graph);
        if (properties == null) {
            properties = new HashMap<String, Object>();
            PROPERTIES.put(graph, properties);
        }
        Object property = properties.get(name);
        if (property == null) {
            property = newProperty(name);
            properties.put(name, property);
        }
        return property;
    }

    private static Object newProperty(String name) {
        Object value = DEFAULTS.get(name);
        if (value == null) {
            throw new IllegalArgumentException("unknown layout property: " + name);
        }
        boolean glt = name.startsWith("layout.glt.");
        if (value instanceof Boolean) {
            TSBaseBooleanLayoutProperty p = glt
                ? new com.ralrotro.layout.glt.property.TSBooleanLayoutProperty()
                : new com.ralrotro.layout.java.property.TSBooleanLayoutProperty();
            p.setCurrentValue(((Boolean) value).booleanValue());
            return p;
        }
        else if (value instanceof Double) {
            TSBaseDoubleLayoutProperty p = new com.ralrotro.layout.java.property.TSDoubleLayoutProperty();
            p.setCurrentValue(((Double) value).doubleValue());
            return p;
        }
        else {
            TSBaseIntLayoutProperty p = glt
                ? new com.ralrotro.layout.glt.property.TSIntLayoutProperty()
                : new com.ralrotro.layout.java.property.TSIntLayoutProperty();
            p.setCurrentValue(((Integer) value).intValue());
            return p;
        }
    }
}
