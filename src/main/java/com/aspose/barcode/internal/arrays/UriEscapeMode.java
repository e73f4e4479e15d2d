/*
 * Registers three names with EnumBase, mapping UriEscaped, Unescaped and SafeUnescaped to 1, 2 and
 * 3, the same numbers held by the int constants.
 */
package com.aspose.barcode.internal.arrays;

public final class UriEscapeMode extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(UriEscapeMode.class, Integer.class) {{
            addValue("UriEscaped", 1L);
            addValue("Unescaped", 2L);
            addValue("SafeUnescaped", 3L);
        }});
    }

    private UriEscapeMode() {
    }

    public final static int uriEscaped = 1;
    public final static int unescaped = 2;
    public final static int safeUnescaped = 3;
}
