/*
 * Double-ended container for one side of a stroke figure. The path builders depend on the returned
 * iterators supporting remove.
 */
package com.aspose.barcode.internal.stroke;

import java.util.Iterator;

/**
 * A sequence of StrokeItem objects.
 */
public interface StrokeItemSequence {
    void addFirst( StrokeItem item);
    void addLast( StrokeItem item);

    StrokeItemSequence copy();

    Iterator<StrokeItem> iterator();
    Iterator<StrokeItem> descendingIterator();
    int size();

    void clear();

}
