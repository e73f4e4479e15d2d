/*
 * Joins ProcessingHandler, ResultHolder and IntArrayPainter into one type and adds no members of
 * its own.
 */
package com.aspose.barcode.internal.rendering3;

public interface FullRenderer extends ProcessingHandler, ResultHolder, IntArrayPainter {
}
