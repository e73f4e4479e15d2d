package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.exceptions.ArgumentException;
import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * The hints provided by user for recognition process. The provided ManualHints define special additional modes of
 * processing image.
 */
public final class ManualHint extends EnumBase
{
    /**
     * Doesn't provide any hints.
     */
    public static final int None = 0;

    /**
     * Invert image.
     */
    public static final int InvertImage = 1;

    /**
     * Hint for incorrect barcodes.
     */
    public static final int IncorrectBarcodes = 2;

    /**
     * Enables recognition mode for a complex background.
     */
    public static final int ComplexBackground = 4;

    /**
     * Utilize median smoothing filter.
     */
    public static final int MedianSmoothing = 8;

    /**
     * Utilize special image restoration mode.
     */
    public static final int UseRestoration = 16;

    /**
     * Utilize regular (traditional) image processing algorithm.
     */
    public static final int UseRegular = 32;

    /**
     * Special form of cells mode.
     */
    public static final int SpecialFormOfCells = 64;

    /**
     * Registered as flags, powers of two, so hints can be combined with OR, for example 1 | 8
     * gives 9.
     */
    static
    {
        EnumBase.register(new EnumBase.LongEnumRegistration(ManualHint.class, Integer.class)
        {
            {
                addConstant("None", 0L);
                addConstant("InvertImage", 1L);
                addConstant("IncorrectBarcodes", 2L);
                addConstant("ComplexBackground", 4L);
                addConstant("MedianSmoothing", 8L);
                addConstant("UseRestoration", 16L);
                addConstant("UseRegular", 32L);
                addConstant("SpecialFormOfCells", 64L);
            }
        });
    }

    private ManualHint()
    {
    }

    public static String getManualHintName(int manualHints)
    {
        // Combined flags are passed to the enum name check, so how they map to a name depends on
        // that check.
        if (isDefined(com.aspose.barcode.internal.util.BitUtil.typeOf(ManualHint.class), manualHints)) {
            return getName(ManualHint.class, manualHints);
        }

        throw new IllegalArgumentException("Passed incorrect value \"" + manualHints + "\"");
    }

    public static int getManualHintValue(String manualHints)
    {

        try {
            // An unknown name becomes IllegalArgumentException that quotes the given text.
            return (int) EnumBase.getValue(ManualHint.class, manualHints);
        } catch (ArgumentException e) {
            throw new IllegalArgumentException("Passed incorrect value \"" + manualHints + "\"");
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

}
