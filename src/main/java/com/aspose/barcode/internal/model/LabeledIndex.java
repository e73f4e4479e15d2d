/*
 * Plain mutable holder pairing a string label with an int index; the fields start as null and 0,
 * and neither setter validates.
 */
package com.aspose.barcode.internal.model;

public class LabeledIndex {
    private String label;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    private int index;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }
}
