package com.aspose.mw.barcode.util;

import java.util.regex.Pattern;

/**
 * Accepts color text of six or eight hex digits, with or without a leading '#'.
 */
public class HexValidator {
    private static final Pattern HEX = Pattern.compile("^#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    public static boolean validate(String hex) {
        // Null gives false instead of an exception, so callers need no null check.
        return hex != null && HEX.matcher(hex).matches();
    }
}
