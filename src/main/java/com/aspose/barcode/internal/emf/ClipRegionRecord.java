package com.aspose.barcode.internal.emf;

public final class ClipRegionRecord extends Decoder {
    @Override
    protected boolean isFilled() {
        return false;
    }

    /// <summary>
    /// Gets the bin record type.
    /// </summary>
    /// <value>The bin record type.</value>
    @Override
    public int getType() {
        return 84;
    }
}
