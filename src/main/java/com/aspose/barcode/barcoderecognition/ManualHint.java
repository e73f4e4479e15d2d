/*
 * Defines integer bit-flag recognition hints that can be combined with bitwise OR, and registers
 * each flag's name and value with EnumBase when the class is initialized. Since that static block
 * runs before any static method here executes, the two conversion methods can rely on the
 * registration: getManualHintName turns a combined flag value into a list of names, and
 * getManualHintValue turns a name back into its value.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Represents hints that can be passed to barcode recognition.
 */
@Deprecated
public final class ManualHint {
    /**
     * No manual hint.
     */
    @Deprecated
    public static final int NONE = 0;
    /**
     * Inverts image before recognition.
     */
    public static final int INVERT_IMAGE = 1;
    /**
     * Recognises incorrect barcodes.
     */
    public static final int INCORRECT_BARCODES = 2;
    /**
     * Searches barcodes on complex background.
     */
    public static final int COMPLEX_BACKGROUND = 4;
    /**
     * Applies median smoothing to image before recognition.
     */
    public static final int MEDIAN_SMOOTHING = 8;
    /**
     * Applies restoration to image before recognition.
     */
    public static final int USE_RESTORATION = 16;
    /**
     * Applies regular image analysis.
     */
    public static final int USE_REGULAR = 32;
    /**
     * Expects that the barcode is a special form of cells.
     */
    public static final int SPECIAL_FORM_OF_CELLS = 64;
    /**
     * Skips rotated barcodes recognition.
     */
    public static final int SKIP_ROTATED_BARCODES = 128;

    /**
     * The class only holds constants and static helpers, so it is never instantiated.
     */
    private ManualHint() {
    }

    /**
     * Returns the comma-separated names of the hints set in the given flags.
     */
    public static String getManualHintName(int manualHints) {
        // Zero must be handled first, because no bit test below matches it and the method would
        // otherwise throw at the empty-result check.
        if (manualHints == NONE)
            return EnumBase.getName(ManualHint.class, NONE);
        // Bits are tested from lowest to highest, so names always appear in that order whatever
        // order the caller combined them in; for example 5 (1 | 4) yields the INVERT_IMAGE name,
        // then ", ", then the COMPLEX_BACKGROUND name.
        String value = "";
        if ((manualHints & INVERT_IMAGE) != 0)
            value += ((value.isEmpty()) ? "" : ", ") + EnumBase.getName(ManualHint.class, INVERT_IMAGE);
        if ((manualHints & INCORRECT_BARCODES) != 0)
            value += ((value.isEmpty()) ? "" : ", ") + EnumBase.getName(ManualHint.class, INCORRECT_BARCODES);
        if ((manualHints & COMPLEX_BACKGROUND) != 0)
            value += ((value.isEmpty()) ? "" : ", ") + EnumBase.getName(ManualHint.class, COMPLEX_BACKGROUND);
        if ((manualHints & MEDIAN_SMOOTHING) != 0)
            value += ((value.isEmpty()) ? "" : ", ") + EnumBase.getName(ManualHint.class, MEDIAN_SMOOTHING);
        if ((manualHints & USE_RESTORATION) != 0)
            value += ((value.isEmpty()) ? "" : ", ") + EnumBase.getName(ManualHint.class, USE_RESTORATION);
        if ((manualHints & USE_REGULAR) != 0)
            value += ((value.isEmpty()) ? "" : ", ") + EnumBase.getName(ManualHint.class, USE_REGULAR);
        if ((manualHints & SPECIAL_FORM_OF_CELLS) != 0)
            value += ((value.isEmpty()) ? "" : ", ") + EnumBase.getName(ManualHint.class, SPECIAL_FORM_OF_CELLS);
        if ((manualHints & SKIP_ROTATED_BARCODES) != 0)
            value += ((value.isEmpty()) ? "" : ", ") + EnumBase.getName(ManualHint.class, SKIP_ROTATED_BARCODES);
        // The result is empty only when no known bit is set, as with 256; unknown bits alongside
        // known ones are ignored, so 257 returns just the INVERT_IMAGE name.
        if (value.isEmpty())
            throw new IllegalArgumentException("Passed incorrect value \"" + manualHints + "\"");
        return value;
    }

    public static int getManualHintValue(String manualHints) {
        try {
            // The registered value is stored as a long and narrowed back to int, which fits
            // because every flag is 128 or less.
            return (int)EnumBase.getValue(ManualHint.class, manualHints);
        } catch (com.aspose.barcode.internal.exceptions3.ArgumentException exception) {
            throw new IllegalArgumentException("Passed incorrect value \"" + manualHints + "\"");
        } catch (Exception exc) {
            throw new IllegalArgumentException(exc.getMessage());
        }
    }

    // Registers the constant names and values for lookup in both directions.
    static {
        // The anonymous subclass's initializer block adds each name with its value widened to
        // long, with Integer.class recorded as the constants' type.
        EnumBase.register(new EnumBase.LongEnumRegistration(ManualHint.class, Integer.class) {
            {
                addConstant("NONE", (long) ManualHint.NONE);
                addConstant("INVERT_IMAGE", (long) ManualHint.INVERT_IMAGE);
                addConstant("INCORRECT_BARCODES", (long) ManualHint.INCORRECT_BARCODES);
                addConstant("COMPLEX_BACKGROUND", (long) ManualHint.COMPLEX_BACKGROUND);
                addConstant("MEDIAN_SMOOTHING", (long) ManualHint.MEDIAN_SMOOTHING);
                addConstant("USE_RESTORATION", (long) ManualHint.USE_RESTORATION);
                addConstant("USE_REGULAR", (long) ManualHint.USE_REGULAR);
                addConstant("SPECIAL_FORM_OF_CELLS", (long) ManualHint.SPECIAL_FORM_OF_CELLS);
                addConstant("SKIP_ROTATED_BARCODES", (long) ManualHint.SKIP_ROTATED_BARCODES);
            }
        });
    }
}
