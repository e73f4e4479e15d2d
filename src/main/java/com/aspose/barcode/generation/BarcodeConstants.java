/*
 * Holds compile-time constants for this package: a sample text, integer limits and defaults, and
 * many float lengths, several of which repeat one value under names with a _B or _C suffix.
 */
package com.aspose.barcode.generation;

/**
 * The class is final and package-private, so only code in com.aspose.barcode.generation can read
 * these fields.
 */
final class BarcodeConstants {

    public static final String DEMO_TEXT = "Sample Demo";
    /**
     * MAX_LENGTH is ten times DEFAULT_LENGTH: 10000 against 1000.
     */
    public static final int MAX_LENGTH = 10000;

    public static final int DEFAULT_LENGTH = 1000;
    public static final int DEFAULT_DIVISOR = 2;

    /**
     * Each field is a static final primitive set from a literal, so Java inlines its value into
     * every class that reads it; changing one means recompiling those classes as well.
     */
    public static final float LENGTH_0_135 = 0.135f;
    public static final float LENGTH_0_115 = 0.115f;
    public static final float LENGTH_0_125 = 0.125f;
    public static final float LENGTH_0_06 = 0.06f;
    public static final float LENGTH_0_04 = 0.04f;
    public static final float LENGTH_0_05 = 0.05f;
    public static final float LENGTH_0_025 = 0.025f;
    public static final float LENGTH_0_015 = 0.015f;
    public static final float LENGTH_0_02 = 0.02f;

    public static final float LENGTH_0_165 = 0.165f;
    /**
     * Holds the same 0.125f as LENGTH_0_125; Java needs a distinct name for each field, so equal
     * values get suffixes.
     */
    public static final float LENGTH_0_125_B = 0.125f;
    public static final float LENGTH_0_145 = 0.145f;
    public static final float LENGTH_0_3 = 0.3f;

    public static final float LENGTH_0_4 = 0.4f;
    public static final float LENGTH_0_35 = 0.35f;
    public static final float LENGTH_0_6 = 0.6f;
    public static final float LENGTH_0_4_B = 0.4f;
    public static final float LENGTH_0_5 = 0.5f;
    public static final float LENGTH_5_8 = 5.8f;
    public static final float LENGTH_4_2 = 4.2f;
    public static final float LENGTH_5_0 = 5.0f;
    public static final float LENGTH_3_7 = 3.7f;
    public static final float LENGTH_2_6 = 2.6f;
    public static final float LENGTH_3_15 = 3.15f;
    public static final float LENGTH_1_6 = 1.6f;
    public static final float LENGTH_1_0 = 1.0f;
    public static final float LENGTH_1_3 = 1.3f;

    /**
     * This block repeats, one for one, the values from 0.6f to 1.3f in the block above, under _B
     * or _C names.
     */
    public static final float LENGTH_0_6_B = 0.6f;
    public static final float LENGTH_0_4_C = 0.4f;
    public static final float LENGTH_0_5_B = 0.5f;
    public static final float LENGTH_5_8_B = 5.8f;
    public static final float LENGTH_4_2_B = 4.2f;
    public static final float LENGTH_5_0_B = 5.0f;
    public static final float LENGTH_3_7_B = 3.7f;
    public static final float LENGTH_2_6_B = 2.6f;
    public static final float LENGTH_3_15_B = 3.15f;
    public static final float LENGTH_1_6_B = 1.6f;
    public static final float LENGTH_1_0_B = 1.0f;
    public static final float LENGTH_1_3_B = 1.3f;

    /**
     * These values lie near the block above but at two decimals, e.g. 5.84 against 5.8 and 1.27
     * against 1.3, so the two sets are not interchangeable.
     */
    public static final float LENGTH_0_63 = 0.63f;
    public static final float LENGTH_0_38 = 0.38f;
    public static final float LENGTH_0_55 = 0.55f;
    public static final float LENGTH_5_84 = 5.84f;
    public static final float LENGTH_4_22 = 4.22f;
    public static final float LENGTH_5_03 = 5.03f;
    public static final float LENGTH_3_68 = 3.68f;
    public static final float LENGTH_2_62 = 2.62f;
    public static final float LENGTH_3_15_C = 3.15f;
    public static final float LENGTH_1_52 = 1.52f;
    public static final float LENGTH_1_02 = 1.02f;
    public static final float LENGTH_1_27 = 1.27f;
}
