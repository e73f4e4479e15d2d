/*
 * Single-method contract for filling a render context's shape with its brush.
 */
package com.aspose.barcode.internal.painting;

public interface Painter
{
    void paint(RenderContext2 context);
}
