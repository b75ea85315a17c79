package com.ralrotro.editor;

/**
 * Tells a graph change listener that the graph shown in a graph window
 * changed. The change type is one of: 1 repaint only, 2 graph content or
 * properties changed, 3 selection changed, 4 the displayed graph changed.
 */
public class TSEGraphChangeEvent {

    /**
     * The window that fired this event.
     */
    TSEGraphWindow sourceWindow;

    /**
     * The kind of change, 1 to 4.
     */
    int changeType;

    /**
     * Whether the window was already repainted for this change.
     */
    boolean painted;

    /**
     * The node or edge the change is about, or null.
     */
    Object member;

    /**
     * Creates an event of the given window.
     *
     * @param sourceWindow The window that fires the event.
     * @param changeType   The kind of change, 1 to 4.
     * @param painted      Whether the window was already repainted.
     * @param member       The changed node or edge, or null.
     */
    TSEGraphChangeEvent(TSEGraphWindow sourceWindow, int changeType,
        boolean painted, Object member) {
        this.sourceWindow = sourceWindow;
        this.changeType = changeType;
        this.painted = painted;
        this.member = member;
    }

    /**
     * Returns whether the window was already repainted for this change.
     *
     * @return The painted flag given to the window when it fired the event.
     */
    public boolean wasPainted() {
        return painted;
    }

    /**
     * Returns the window that fired this event.
     *
     * @return The source graph window.
     */
    public TSEGraphWindow getSourceWindow() {
        return sourceWindow;
    }

    /**
     * Returns the kind of change: 1 repaint only, 2 graph changed,
     * 3 selection changed, 4 displayed graph changed.
     *
     * @return The change type.
     */
    public int getChangeType() {
        return changeType;
    }
}
