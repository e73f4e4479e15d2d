package com.aspose.barcode.internal.xml2;

import java.util.regex.Pattern;

/**
 * XPath value conversions.
 */
public final class Xml2Utils {
    /**
     * Surrounding XML whitespace is allowed, but there is no exponent and no '+'. " -1.5 " gives
     * -1.5, while "1e3" and "+1" give NaN.
     */
    private static final Pattern NUMBER = Pattern.compile("[ \\t\\r\\n]*-?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)[ \\t\\r\\n]*");

    private Xml2Utils() {
    }

    /**
     * XPath number(): strings must be an optional '-' and decimal digits with an optional point,
     * else NaN; booleans give 1 or 0.
     */
    public static double toNumber(Object value) {
        if (value instanceof String) {
            String s = (String) value;
            return NUMBER.matcher(s).matches() ? Double.parseDouble(s.trim()) : Double.NaN;
        }
        // Double is handled before Number so it is returned as it is; Boolean is not a Number and
        // needs its own case.
        if (value instanceof Double)
            return (Double) value;
        if (value instanceof Boolean)
            return (Boolean) value ? 1.0 : 0.0;
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        return Double.NaN;
    }

    /**
     * XPath round(): halves go up, towards positive infinity.
     */
    public static double round(double value) {
        double r = Math.rint(value);
        // Math.rint sends halves to the even neighbour, so only a value exactly half above r moves
        // up. 2.5 gives 3, -2.5 stays -2, and 3.5 stays 4.
        return value - r == 0.5 ? r + 1 : r;
    }
}
