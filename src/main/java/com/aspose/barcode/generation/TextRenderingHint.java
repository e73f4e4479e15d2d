package com.aspose.barcode.generation;

/**
 * Each hint maps to a fixed integer from 0 to 5; the misspelled constant names are part of the
 * public API, so renaming them breaks callers.
 */
public enum TextRenderingHint {
    SYSTEM_DAFAULT(0),
    SINGLE_BIIT_PER_PIXEL_GRID_FIT(1),
    SINGLE_BIT_PER_PIXEL(2),
    ANTI_ALIAS_GRID_FIT(3),
    ANTI_ALIAS(4),
    CLEAR_TYPE_GRID_FIT(5);

    /**
     * The integer value
     */
    private int value;

    /**
     * Constructor
     *
     * @param value the int of type
     */
    private TextRenderingHint(int value) {
        // The stored code is never changed after construction.
        this.value = value;
    }

    /**
     * Instance method which returns TextRenderingHint value
     *
     * @return the int value
     */
    public int getValue() {
        return value;
    }
}
