/*
 * Three-step contract for stroke-end shapes. The implementations compute geometry in build and
 * then read those results in finish and drawOutline.
 */
package com.aspose.barcode.internal.shapes;

public interface ShapeBuilder {
    void build();

    void finish();

    void drawOutline();
}
