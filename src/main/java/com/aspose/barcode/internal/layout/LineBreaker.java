/*
 * Strategy that TextBlockLayout calls once per line to find its end.
 */
package com.aspose.barcode.internal.layout;

public interface LineBreaker {
    void advance();
}
