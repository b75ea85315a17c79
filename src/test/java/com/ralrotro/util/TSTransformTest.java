/*
 * Checks TSTransform's mapping between world and device coordinates. It covers fitting a world
 * rectangle to the device, round trips of points, rectangles and sizes at two zoom levels with y
 * flipped, composing with a TSExpTransform, and shifting a copied transform for a paste overlay.
 */
package com.ralrotro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class TSTransformTest {

    @Test
    void pointAndRectGoToDeviceAndBackAtTwoZoomLevelsWithYFlipped() {
        TSTransform transform = new TSTransform(0, 0, 200, 100);
        TSConstRect world = new TSConstRect(0, 0, 100, 50);
        transform.fitToDevice(world);
        // A 100 by 50 world fits a 200 by 100 device at scale 2 on both axes.
        assertEquals(2.0, transform.getScaleX());
        assertEquals(new Rectangle(0, 0, 200, 100), transform.boundsToDevice(transform.getWorldBounds()));

        for (double zoom : new double[] {2.0, 4.0}) {
            transform.setScaleX(zoom);
            // A negative y scale makes world y grow upward while device y grows downward.
            transform.setScaleY(-zoom);
            transform.centerWorldInDevice(world);

            TSConstPoint point = new TSConstPoint(30, 35);
            Point device = transform.pointToDevice(point);
            assertEquals(30.0, transform.xToWorld(device.x));
            assertEquals(35.0, transform.yToWorld(device.y));
            // world y grows upward, device y downward
            assertTrue(transform.yToDevice(36) < device.y);

            TSConstRect rect = new TSConstRect(20, 10, 40, 30);
            Rectangle bounds = transform.boundsToDevice(rect);
            // Because y is flipped, the device rectangle's top edge comes from the world top, not
            // the bottom.
            assertEquals(transform.yToDevice(rect.getTop()), bounds.y);
            TSConstRect back = new TSConstRect(transform.xToWorld(bounds.x), transform.yToWorld(bounds.y),
                transform.xToWorld(bounds.x + bounds.width), transform.yToWorld(bounds.y + bounds.height));
            assertEquals(rect.getLeft(), back.getLeft());
            assertEquals(rect.getBottom(), back.getBottom());
            assertEquals(rect.getRight(), back.getRight());
            assertEquals(rect.getTop(), back.getTop());
            assertEquals(rect.getWidth(), transform.widthToWorld(transform.widthToDevice(rect.getWidth())));
            assertEquals(rect.getHeight(), transform.heightToWorld(transform.heightToDevice(rect.getHeight())));
        }
    }

    @Test
    void composedTransformMapsNestedLocalCoordinatesThroughTheExpansionFirst() {
        TSTransform transform = new TSTransform(0, 0, 200, 100);
        transform.fitToDevice(new TSConstRect(0, 0, 100, 50));
        TSExpTransform expansion = new TSExpTransform(0.5, 10, 20);

        TSTransform composed = TSExpTransform.compose(transform, expansion);
        TSRect main = new TSRect(4, 6, 8, 10);
        // With scale 0.5 and offset (10,20), left 4 becomes 4*0.5+10=12 and top 10 becomes
        // 10*0.5+20=25.
        expansion.transformRect(main, main);

        assertEquals(12.0, main.getLeft());
        assertEquals(25.0, main.getTop());
        // The composed transform applies the expansion before the outer transform, so local x 4
        // lands where world x 12 does.
        assertEquals(transform.xToDevice(12), composed.xToDevice(4));
        assertEquals(transform.yToDevice(25), composed.yToDevice(10));
        // Widths are only scaled: 4*0.5 gives 2, and the offset plays no part.
        assertEquals(transform.widthToDevice(2), composed.widthToDevice(4));
    }

    @Test
    void pasteOverlayShiftsTheWorldSoTheClipboardCenterShowsAtTheCursor() {
        TSTransform view = new TSTransform(0, 0, 200, 100);
        view.fitToDevice(new TSConstRect(0, 0, 100, 50));
        TSTransform overlay = new TSTransform(0, 0, 1, 1);
        overlay.copy(view);
        // clipboard center (100,50), cursor at (40,20), as TSEPasteState.paint does
        overlay.moveWorldBy(100 - 40, 50 - 20);

        assertEquals(view.pointToDevice(new TSConstPoint(40, 20)), overlay.pointToDevice(new TSConstPoint(100, 50)));
        // Only the world mapping moves; the device area copied from the view stays the same.
        assertEquals(view.getDeviceBounds(), overlay.getDeviceBounds());
    }
}
