package com.ralrotro.complexity;

import com.ralrotro.drawing.TSDGraphManager;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Base of the managers that fold nodes of one graph manager into folder
 * nodes. There is at most one folding manager per graph manager; a new one
 * registers itself, so that <code>hasManager</code> finds it.
 */
public class TSFoldingManager extends TSComplexityManager {

    /**
     * The folding managers by graph manager.
     */
    private static final Map managers = new IdentityHashMap();

    /**
     * The graph manager this manager works for.
     */
    protected TSDGraphManager graphManager;

    /**
     * Creates the folding manager of a graph manager and registers it.
     *
     * @param graphManager the graph manager.
     */
    protected TSFoldingManager(TSDGraphManager graphManager) {
        this.graphManager = graphManager;
        synchronized (managers) {
            managers.put(graphManager, this);
        }
    }

    /**
     * Returns the folding manager of a graph manager.
     *
     * @param graphManager the graph manager.
     * @return its folding manager, or null if it has none.
     */
    public static TSFoldingManager hasManager(TSDGraphManager graphManager) {
        synchronized (managers) {
            return (TSFoldingManager) managers.get(graphManager);
        }
    }

    /**
     * Forgets the folding manager of a graph manager.
     *
     * @param graphManager the graph manager.
     */
    public static void discardManager(TSDGraphManager graphManager) {
        synchronized (managers) {
            managers.remove(graphManager);
        }
    }
}
