/*
 * Builds or parses a one-string record through ExtTextOutRecordBase, adding a convenience
 * constructor and its own type code.
 */
package com.aspose.barcode.internal.emf;

public final class ExtTextOutWRecord extends ExtTextOutRecordBase {
    public ExtTextOutWRecord() {
    }

    /**
     * Text at its reference point, in the compatible graphics mode.
     */
    public ExtTextOutWRecord(java.awt.Rectangle bounds, com.aspose.barcode.internal.bitmap.RecordElement text) {
        this.bounds = bounds;
        // Sets the graphics mode to 1. Both scales keep their default of 0.
        this.graphicsMode = 1;
        this.text = text;
    }

    @Override
    protected boolean isUnicode() {
        // The base reads and writes the text in whichever encoding this method selects.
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
