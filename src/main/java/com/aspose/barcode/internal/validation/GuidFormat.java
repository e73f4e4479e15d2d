package com.aspose.barcode.internal.validation;

import java.util.regex.Pattern;

/**
 * Checks the text form of a GUID: 32 hex digits, either plain or as 8-4-4-4-12 groups, the groups
 * optionally in braces or parentheses.
 */
public final class GuidFormat {
    private static final String GROUPS = "[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}";
    /**
     * matches() needs the whole string to fit, so surrounding spaces fail. Braces and parentheses
     * must pair; "{...)" is rejected.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9A-Fa-f]{32}|" + GROUPS + "|\\{" + GROUPS + "\\}|\\(" + GROUPS + "\\)");

    private GuidFormat() {
    }

    public static boolean isValid(String value) {
        return value != null && PATTERN.matcher(value).matches();
    }
}
