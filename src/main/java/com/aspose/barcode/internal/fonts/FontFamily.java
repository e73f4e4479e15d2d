/*
 * Defines three generic font families as the int constants 0, 1 and 2, and registers the names
 * Serif, SansSerif and Monospace with those same values through EnumBase.
 */
package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FontFamily extends EnumBase
{
    static {
        register(new EnumRegistration(FontFamily.class, Integer.class) {
            {
                add("Serif", 0L);
                add("SansSerif", 1L);
                add("Monospace", 2L);
            }
        });
    }
    
    public static final int SERIF = 0;
    
    public static final int SANS_SERIF = 1;
    
    public static final int MONOSPACE = 2;
}
