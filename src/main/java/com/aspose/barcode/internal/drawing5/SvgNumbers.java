/*
 * Turns numbers into text for SVG attributes. Doubles pass through MathUtil.round with 3 digits
 * and floats through MathUtil.roundFloat before NumberText converts them.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.NumberText;

public class SvgNumbers
{
    public static String formatDouble(double value)
    {
        return NumberText.toText(MathUtil.round(value, 3));
    }

    public static String formatInt(int value)
    {
        return NumberText.toText(value);
    }

    public static String formatFloat(float value)
    {
        return NumberText.toText(MathUtil.roundFloat(value));
    }
}
