package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.Unit;

/**
 * Provides some additional settings (height of short the barcodes) for Postnet barcode.
 */
public class PostalParameters {
    /**
     * Null until set; the setter accepts null.
     */
    private Unit postalShortBarHeight;

    /**
     * The operator gets/set values of height of short the barcodes.
     *
     * @return Barcode short height.
     */
    public Unit getPostalShortBarHeight() {
        return this.postalShortBarHeight;
    }

    /**
     * The operator gets/set values of height of short the barcodes.
     *
     * @param value Barcode short height.
     */
    public void setPostalShortBarHeight(Unit value) {
        this.postalShortBarHeight = value;
    }

    @Deprecated
    public int getStateHash() {
        // Seed plus the unit's hash, or zero while the height is null.
        return -214972706 + (getPostalShortBarHeight() == null ? 0 : getPostalShortBarHeight().hashCode());
    }
}
