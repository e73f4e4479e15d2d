/*
 * Checks that moving the rectangle returned for two disjoint rectangles, 0-10 and 20-25 on both
 * axes, does not change what a later intersect call returns.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectangleTest {

    @Test
    public void movingAnEmptyIntersectionLeavesLaterOnesEmpty() {
        Rectangle a = new Rectangle(0, 0, 10, 10);
        Rectangle b = new Rectangle(20, 20, 5, 5);
        Rectangle.intersect(a, b).offset(3, 4);
        assertTrue(Rectangle.intersect(a, b).isEmpty());
    }
}
