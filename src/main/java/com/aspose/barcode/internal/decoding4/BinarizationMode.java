/*
 * Declares four integer mode constants and, when the class loads, registers matching name-to-value
 * pairs with EnumBase.
 */
package com.aspose.barcode.internal.decoding4;

/**
 * Binarization modes for image preprocessing.
 */
class BinarizationMode extends com.aspose.barcode.internal.arrays.EnumBase {
    public static final int NORMAL = 0;
    public static final int BINARIZED = 1;
    public static final int DECREASED_GRAY = 2;
    public static final int FAST = 3;

    static {
        // Each registered value must equal its int constant above, so change both together.
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(BinarizationMode.class, Integer.class) {
            {
                addConstant("Normal", 0L);
                addConstant("Binarized", 1L);
                addConstant("DecreasedGray", 2L);
                addConstant("Fast", 3L);
            }
        });
    }

    /**
     * Private, so the class only holds constants.
     */
    private BinarizationMode() {}
}
