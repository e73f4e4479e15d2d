/*
 * Argument checks that throw IllegalArgumentException naming the argument. Zero passes
 * requireNonNegative but fails requirePositive; NaN makes both comparisons false, so it passes
 * both checks.
 */
package com.aspose.barcode.internal.generationhelpers;

import com.aspose.barcode.internal.arrays.StringUtil;

public class ArgumentChecks
{
    public static void requireNonNegative(final float value, final String name) {
        if (value < 0.0f) {
            throw new IllegalArgumentException(StringUtil.format("{0} cannot be negative", new Object[] { name }));
        }
    }

    public static void requirePositive(final float value, final String name) {
        if (value <= 0.0f) {
            throw new IllegalArgumentException(StringUtil.format("{0} cannot be less than or equal to 0.", new Object[] { name }));
        }
    }
}
