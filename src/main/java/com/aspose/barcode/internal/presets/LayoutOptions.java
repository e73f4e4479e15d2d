/*
 * Mutable holder for four layout values that EncodeOptionsFactory fills per symbology: a size
 * index and three flags for checksum, add-on and leading zero. Fields start at the Java defaults
 * of 0 and false until set, and the size index is not range-checked.
 */
package com.aspose.barcode.internal.presets;

public class LayoutOptions {
    private int sizeIndex;

    public int getSizeIndex() {
        return sizeIndex;
    }

    public void setSizeIndex(int sizeIndex) {
        this.sizeIndex = sizeIndex;
    }

    private boolean withChecksum;

    public boolean getWithChecksum() {
        return withChecksum;
    }

    public void setWithChecksum(boolean withChecksum) {
        this.withChecksum = withChecksum;
    }

    private boolean withAddOn;

    public boolean getWithAddOn() {
        return withAddOn;
    }

    public void setWithAddOn(boolean withAddOn) {
        this.withAddOn = withAddOn;
    }

    private boolean withLeadingZero;

    public boolean getWithLeadingZero() {
        return withLeadingZero;
    }

    public void setWithLeadingZero(boolean withLeadingZero) {
        this.withLeadingZero = withLeadingZero;
    }
}
