/*
 * Lists ECI encoding identifiers as int constants, one per character set, and registers each value
 * with EnumBase in a static block that runs once, on class initialization. The block passes
 * literal longs instead of the fields, so changing a field's value means changing its registration
 * too.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ECIEncodings {
    /**
     * Numbering starts at 3 and skips 14 and 19, so the set is not a dense range. Code must check
     * each value for membership rather than testing it against a lower and an upper bound.
     */
    public static final int ISO_8859_1 = 3;
    public static final int ISO_8859_2 = 4;
    public static final int ISO_8859_3 = 5;
    public static final int ISO_8859_4 = 6;
    public static final int ISO_8859_5 = 7;
    public static final int ISO_8859_6 = 8;
    public static final int ISO_8859_7 = 9;
    public static final int ISO_8859_8 = 10;
    public static final int ISO_8859_9 = 11;
    public static final int ISO_8859_10 = 12;
    public static final int ISO_8859_11 = 13;
    public static final int ISO_8859_13 = 15;
    public static final int ISO_8859_14 = 16;
    public static final int ISO_8859_15 = 17;
    public static final int ISO_8859_16 = 18;
    public static final int Shift_JIS = 20;
    public static final int Win1250 = 21;
    public static final int Win1251 = 22;
    public static final int Win1252 = 23;
    public static final int Win1256 = 24;
    public static final int UTF16BE = 25;
    public static final int UTF8 = 26;
    public static final int US_ASCII = 27;
    public static final int Big5 = 28;
    public static final int GB18030 = 29;
    public static final int EUC_KR = 30;

    static {
        // The wrapper type is Integer, matching the int fields, and each addConstant gets the
        // field's value widened to long; for example, Win1252 is registered as 23L.
        EnumBase.register(new EnumBase.EnumRegistration(ECIEncodings.class, Integer.class) {
            {
                this.addConstant("ISO_8859_1", 3L);
                this.addConstant("ISO_8859_2", 4L);
                this.addConstant("ISO_8859_3", 5L);
                this.addConstant("ISO_8859_4", 6L);
                this.addConstant("ISO_8859_5", 7L);
                this.addConstant("ISO_8859_6", 8L);
                this.addConstant("ISO_8859_7", 9L);
                this.addConstant("ISO_8859_8", 10L);
                this.addConstant("ISO_8859_9", 11L);
                this.addConstant("ISO_8859_10", 12L);
                this.addConstant("ISO_8859_11", 13L);
                this.addConstant("ISO_8859_13", 15L);
                this.addConstant("ISO_8859_14", 16L);
                this.addConstant("ISO_8859_15", 17L);
                this.addConstant("ISO_8859_16", 18L);
                this.addConstant("Shift_JIS", 20L);
                this.addConstant("Win1250", 21L);
                this.addConstant("Win1251", 22L);
                this.addConstant("Win1252", 23L);
                this.addConstant("Win1256", 24L);
                this.addConstant("", 25L);
                this.addConstant("UTF8", 26L);
                this.addConstant("US_ASCII", 27L);
                this.addConstant("", 28L);
                this.addConstant("", 29L);
                this.addConstant("", 30L);
            }
        });
    }

    /**
     * Private, so the class is used only through its static constants and its registration.
     */
    private ECIEncodings() {
    }
}
