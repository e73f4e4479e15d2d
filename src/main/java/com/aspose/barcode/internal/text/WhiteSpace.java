package com.aspose.barcode.internal.text;

/**
 * How a simple type treats white space: as given, each white space char replaced by a space, or
 * runs collapsed to one space and trimmed. DEFAULT: no whiteSpace facet given.
 */
public enum WhiteSpace
{
    DEFAULT, PRESERVE, REPLACE, COLLAPSE;

    /**
     * The facet value "preserve", "replace" or "collapse"; anything else gives DEFAULT.
     */
    public static WhiteSpace fromName(String name)
    {
        // Matching is case-sensitive, and a null name gives DEFAULT, since the literal is the one
        // calling equals.
        if ("preserve".equals(name)) return PRESERVE;
        if ("replace".equals(name)) return REPLACE;
        if ("collapse".equals(name)) return COLLAPSE;
        return DEFAULT;
    }
}
