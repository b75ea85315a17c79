/*
 * Checks TSConstRect: corners given in any order, comparison by value with TSRect and TSPoint,
 * merging, intersection, and where a segment crosses a rectangle's border.
 */
package com.ralrotro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TSConstRectTest {

    @Test
    void cornersInAnyOrderMergeAndIntersection() {
        // CornerResizeState passes the dragged corner first
        TSConstRect rect = new TSConstRect(10, 0, 0, 8);
        // The corners (10,0) and (0,8) are normalized: left takes the smaller x and top the larger
        // y, so top is 8, not 0.
        assertEquals(0.0, rect.getLeft());
        assertEquals(8.0, rect.getTop());
        // A point on the corner counts as contained, so the border belongs to the rectangle.
        assertTrue(rect.contains(new TSConstPoint(10, 8)));
        // compared by value, as TSENestingManager and TSEReconnectEdgeState do
        assertEquals(new TSRect(0, 0, 10, 8), rect);
        assertEquals(new TSPoint(10, 8), new TSConstPoint(10, 8));

        TSRect merged = new TSRect(rect);
        merged.merge(new TSConstRect(20, 20, 15, 15));
        // Merging with 15..20 on both axes widens the bounds to 0..20, which gives the height of
        // 20.
        assertTrue(merged.contains(new TSConstRect(0, 0, 20, 20)));
        assertEquals(20.0, merged.getHeight());

        // x 11..12 starts right of the right edge at 10, so there is no common area and the result
        // is null.
        assertNull(rect.intersection(new TSConstRect(11, 0, 12, 8)));
        TSConstRect common = rect.intersection(new TSConstRect(5, 4, 12, 20));
        // x 0..10 meets 5..12 in 5..10 and y 0..8 meets 4..20 in 4..8, which gives width 5 and
        // height 4.
        assertEquals(5.0, common.getWidth());
        assertEquals(4.0, common.getHeight());
        // y 9..12 lies wholly above the top at 8.
        assertFalse(rect.intersects(new TSConstRect(0, 9, 10, 12)));
    }

    @Test
    void segmentCrossesTheBorderWhereTheCalloutMustStop() {
        TSConstRect label = new TSConstRect(0, 0, 10, 4);
        // from an attachment point below the label to its center
        TSConstPoint cross = label.intersection(5, -6, 5, 2);
        assertEquals(5.0, cross.getX());
        assertEquals(0.0, cross.getY());
        // from inside to outside: where it leaves
        cross = label.intersection(5, 2, 15, 2);
        assertEquals(10.0, cross.getX());
        // Both ends are inside the rectangle, so no border is crossed.
        assertNull(label.intersection(1, 1, 2, 2));
        // The segment runs at y 10, above the top at 4.
        assertNull(label.intersection(-5, 10, 20, 10));
    }
}
