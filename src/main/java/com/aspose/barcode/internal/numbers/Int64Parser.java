package com.aspose.barcode.internal.numbers;

import com.aspose.barcode.internal.datetime.FormatProvider;

public final class Int64Parser
{
    private Int64Parser() { }

    public static long parse(String s) { return parse(s, NumberParser.INTEGER, null); }
    public static long parse(String s, FormatProvider provider) { return parse(s, NumberParser.INTEGER, provider); }
    public static long parse(String s, int styles) { return parse(s, styles, null); }
    public static long parse(String s, int styles, FormatProvider provider) { return NumberParser.integer(s, styles, provider, Long.MIN_VALUE, Long.MAX_VALUE); }
}
