package com.aspose.barcode.internal.numbers;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

/**
 * Parses a double as .NET does; the default styles are Float and AllowThousands (231).
 */
public final class DoubleParser
{
    private DoubleParser() { }

    public static double parse(String s) { return parse(s, 231, null); }
    public static double parse(String s, int styles) { return parse(s, styles, null); }
    public static double parse(String s, FormatProvider provider) { return parse(s, 231, provider); }

    public static double parse(String s, int styles, FormatProvider provider)
    {
        if (s == null) throw new ArgumentNullException("s");
        NumberFormatInfo nfi = NumberFormatInfo.getInstance(provider);
        String t = s.trim();
        if (t.equals(nfi.getNanSymbol())) return Double.NaN;
        if (t.equals(nfi.getPositiveInfinitySymbol())) return Double.POSITIVE_INFINITY;
        if (t.equals(nfi.getNegativeInfinitySymbol())) return Double.NEGATIVE_INFINITY;
        return NumberParser.number(s, styles, provider).doubleValue();
    }
}
