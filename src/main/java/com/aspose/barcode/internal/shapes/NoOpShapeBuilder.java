/*
 * Implements all three ShapeBuilder steps as empty methods, so using it leaves the path untouched.
 */
package com.aspose.barcode.internal.shapes;

public class NoOpShapeBuilder implements ShapeBuilder {
    public NoOpShapeBuilder() {
    }

    @Override
    public void build() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void drawOutline() {
    }
}
