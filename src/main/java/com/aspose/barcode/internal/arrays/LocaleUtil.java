/*
 * Maps the current CultureInfo to a java.util.Locale each time it is called; getLocale is an
 * alias.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.CultureInfo;

import java.util.Locale;

/**
 * The Java locale of the current culture.
 */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static Locale getCurrentLocale() {
        return CultureInfo.toLocale(CultureInfo.getCurrentCulture());
    }

    public static Locale getLocale() {
        return getCurrentLocale();
    }
}
