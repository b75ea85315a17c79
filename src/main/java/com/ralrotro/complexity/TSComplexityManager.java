package com.ralrotro.complexity;

import java.util.List;
import java.util.Vector;

/**
 * Base of the managers that change the complexity of a graph manager's
 * drawing (nesting, hiding, folding). Each operation leaves the nodes and
 * edges it produced in the result lists.
 */
public class TSComplexityManager {

    /**
     * The nodes produced by the last operation.
     */
    protected List resultNodeList = new Vector();

    /**
     * The edges produced by the last operation.
     */
    protected List resultEdgeList = new Vector();

    /**
     * Returns the edges produced by the last operation.
     */
    public List getResultEdgeList() {
        return resultEdgeList;
    }

    /**
     * Returns the nodes produced by the last operation.
     */
    public List getResultNodeList() {
        return resultNodeList;
    }
}
