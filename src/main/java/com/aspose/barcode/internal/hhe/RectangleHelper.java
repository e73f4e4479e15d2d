/*
 * Builds a new RectF from an existing one: translate moves the origin and keeps the size, and
 * expand adds to the width and height and keeps the origin.
 */
package com.aspose.barcode.internal.hhe;

import com.aspose.barcode.internal.drawing3.RectF;

public class RectangleHelper {
    public static RectF translate(RectF rect, float x, float y) {
        return new RectF(rect.getX() + x, rect.getY() + y, rect.getWidth(), rect.getHeight());
    }
    public static RectF expand(RectF rect, float width, float height) {
        return new RectF(rect.getX(), rect.getY(), rect.getWidth() + width, rect.getHeight() + height);
    }
}
