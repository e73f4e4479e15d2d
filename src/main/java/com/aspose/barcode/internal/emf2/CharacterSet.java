/*
 * Defines character-set codes as byte constants and registers each under its name with EnumBase,
 * widened to long. Java bytes are signed, so codes above 127 are stored as negative numbers, and
 * that sign carries into the registered values.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CharacterSet extends EnumBase {
    public static final byte ANSI_CHARSET = (byte) 0;

    public static final byte DEFAULT_CHARSET = (byte) 1;

    public static final byte SYMBOL_CHARSET = (byte) 2;

    public static final byte MAC_CHARSET = (byte) 77;
    /**
     * The cast wraps 128 to -128, and every code from here on is also above 127 and so negative;
     * RUSSIAN_CHARSET, for example, holds -52 and gives back 204 only through & 0xFF.
     */
    public static final byte SHIFTJIS_CHARSET = (byte) 128;
    public static final byte HANGUL_CHARSET = (byte) 129;
    public static final byte JOHAB_CHARSET = (byte) 130;
    public static final byte GB2312_CHARSET = (byte) 134;
    public static final byte CHINESEBIG5_CHARSET = (byte) 136;
    public static final byte GREEK_CHARSET = (byte) 161;
    public static final byte TURKISH_CHARSET = (byte) 162;
    public static final byte VIETNAMESE_CHARSET = (byte) 163;
    public static final byte HEBREW_CHARSET = (byte) 177;
    public static final byte ARABIC_CHARSET = (byte) 178;
    public static final byte BALTIC_CHARSET = (byte) 186;
    public static final byte RUSSIAN_CHARSET = (byte) 204;
    public static final byte THAI_CHARSET = (byte) 222;
    public static final byte EASTEUROPE_CHARSET = (byte) 238;
    public static final byte OEM_CHARSET = (byte) 255;

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private CharacterSet() {
    }

    static {
        // Each (long) cast sign-extends the byte, so SHIFTJIS_CHARSET is registered as -128L and
        // OEM_CHARSET as -1L, not as 128 and 255. The anonymous subclass runs these calls in its
        // instance initializer, after the EnumRegistration constructor has received the class and
        // the Byte type.
        EnumBase.register(new EnumRegistration(CharacterSet.class, Byte.class) {
            {
                addValue("ANSI_CHARSET", (long) ANSI_CHARSET);
                addValue("DEFAULT_CHARSET", (long) DEFAULT_CHARSET);
                addValue("SYMBOL_CHARSET", (long) SYMBOL_CHARSET);

                addValue("MAC_CHARSET", (long) MAC_CHARSET);
                addValue("SHIFTJIS_CHARSET", (long) SHIFTJIS_CHARSET);
                addValue("HANGUL_CHARSET", (long) HANGUL_CHARSET);
                addValue("JOHAB_CHARSET", (long) JOHAB_CHARSET);
                addValue("GB2312_CHARSET", (long) GB2312_CHARSET);
                addValue("CHINESEBIG5_CHARSET", (long) CHINESEBIG5_CHARSET);
                addValue("GREEK_CHARSET", (long) GREEK_CHARSET);
                addValue("TURKISH_CHARSET", (long) TURKISH_CHARSET);
                addValue("VIETNAMESE_CHARSET", (long) VIETNAMESE_CHARSET);
                addValue("HEBREW_CHARSET", (long) HEBREW_CHARSET);
                addValue("ARABIC_CHARSET", (long) ARABIC_CHARSET);
                addValue("BALTIC_CHARSET", (long) BALTIC_CHARSET);
                addValue("RUSSIAN_CHARSET", (long) RUSSIAN_CHARSET);
                addValue("THAI_CHARSET", (long) THAI_CHARSET);
                addValue("EASTEUROPE_CHARSET", (long) EASTEUROPE_CHARSET);
                addValue("OEM_CHARSET", (long) OEM_CHARSET);
            }
        });
    }
}
