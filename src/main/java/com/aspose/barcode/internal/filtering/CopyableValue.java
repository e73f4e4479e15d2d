/*
 * Abstract base whose subclasses return a copy of themselves from copy().
 */
package com.aspose.barcode.internal.filtering;

public abstract class CopyableValue {
    public abstract CopyableValue copy();
}
