/*
 * Declares ECI designator codes as plain int constants, which DotCodeParameters.setECIEncoding is
 * documented to take, and records each constant under its name in the EnumBase registry. The class
 * cannot be instantiated from outside; it only holds the constants and their registration. Every
 * constant is a compile-time int, so code that merely reads one gets the value inlined and does
 * not initialize the class. The static block therefore runs only when something else triggers
 * class initialization.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * The class to store the ECI encodings.
 */
public final class ECIEncodings extends EnumBase {
    /**
     * ISO/IEC 8859-1 Latin alphabet No. 1
     */
    public static final int ISO_8859_1 = 0x03;
    /**
     * ISO/IEC 8859-2 Latin alphabet No. 2
     */
    public static final int ISO_8859_2 = 0x04;
    /**
     * ISO/IEC 8859-3 Latin alphabet No. 3
     */
    public static final int ISO_8859_3 = 0x05;
    /**
     * ISO/IEC 8859-4 Latin alphabet No. 4
     */
    public static final int ISO_8859_4 = 0x06;
    /**
     * ISO/IEC 8859-5 Latin/Cyrillic alphabet
     */
    public static final int ISO_8859_5 = 0x07;
    /**
     * ISO/IEC 8859-6 Latin/Arabic alphabet
     */
    public static final int ISO_8859_6 = 0x08;
    /**
     * ISO/IEC 8859-7 Latin/Greek alphabet
     */
    public static final int ISO_8859_7 = 0x09;
    /**
     * ISO/IEC 8859-8 Latin/Hebrew alphabet
     */
    public static final int ISO_8859_8 = 0x0a;
    /**
     * ISO/IEC 8859-9 Latin alphabet No. 5
     */
    public static final int ISO_8859_9 = 0x0b;
    /**
     * ISO/IEC 8859-10
     */
    public static final int ISO_8859_10 = 0x0c;
    /**
     * ISO/IEC 8859-11
     */
    public static final int ISO_8859_11 = 0x0d;
    /**
     * ISO/IEC 8859-13
     */
    public static final int ISO_8859_13 = 0x0f;
    /**
     * ISO/IEC 8859-14
     */
    public static final int ISO_8859_14 = 0x10;
    /**
     * ISO/IEC 8859-15
     */
    public static final int ISO_8859_15 = 0x11;
    /**
     * ISO/IEC 8859-16
     */
    public static final int ISO_8859_16 = 0x12;
    /**
     * Shift_JIS
     */
    public static final int Shift_JIS = 0x14;
    /**
     * Windows-1250
     */
    public static final int Win1250 = 0x15;
    /**
     * Windows-1251
     */
    public static final int Win1251 = 0x16;
    /**
     * Windows-1252
     */
    public static final int Win1252 = 0x17;
    /**
     * Windows-1256
     */
    public static final int Win1256 = 0x18;
    /**
     * UTF-16 (big-endian) Unicode
     */
    public static final int UTF16BE = 0x19;
    /**
     * UTF-8
     */
    public static final int UTF8 = 0x1a;
    /**
     * ISO/IEC 646:1991-IRV (US)
     */
    public static final int US_ASCII = 0x1b;
    /**
     * Big5 (Taiwan)
     */
    public static final int Big5 = 0x1c;
    /**
     * GB (PRC)
     */
    public static final int GB2312 = 0x1d;
    /**
     * Korean
     */
    public static final int EUC_KR = 0x1e;
    /**
     * GBK
     */
    public static final int GBK = 0x1f;
    /**
     * GB18030
     */
    public static final int GB18030 = 0x20;
    /**
     * UTF-16 (little-endian) Unicode
     */
    public static final int UTF16LE = 0x21;
    /**
     * UTF-32 (big-endian) / UCS-4 Unicode
     */
    public static final int UTF32BE = 0x22;
    /**
     * ECI designator for invariant mode.
     */
    public static final int INVARIANT = 0xaa;
    /**
     * UTF-32 (little-endian) / UCS-4 Unicode
     */
    public static final int UTF32LE = 0x23;
    /**
     * Binary ECI, for binary (8-bit bytes) mode.
     */
    public static final int BINARY = 0x383;
    /**
     * No ECI encoding.
     */
    public static final int NONE = 0;

    static {
        // Double-brace form: an anonymous EnumRegistration subclass, bound to this class with
        // Integer values, calls addValue from its instance initializer. It calls addValue once for
        // each constant declared above, so all 34 constants are registered exactly once, and the
        // filled registration is then passed to EnumBase.register.
        EnumBase.register(new EnumBase.EnumRegistration(ECIEncodings.class, Integer.class) {{
            // Each string key matches its field name exactly, case included. Renaming a constant
            // without changing its key here leaves the registry name and the field name different.
            addValue("ISO_8859_1", ECIEncodings.ISO_8859_1);
            addValue("ISO_8859_2", ECIEncodings.ISO_8859_2);
            addValue("ISO_8859_3", ECIEncodings.ISO_8859_3);
            addValue("ISO_8859_4", ECIEncodings.ISO_8859_4);
            addValue("ISO_8859_5", ECIEncodings.ISO_8859_5);
            addValue("ISO_8859_6", ECIEncodings.ISO_8859_6);
            addValue("ISO_8859_7", ECIEncodings.ISO_8859_7);
            addValue("ISO_8859_8", ECIEncodings.ISO_8859_8);
            addValue("ISO_8859_9", ECIEncodings.ISO_8859_9);
            addValue("ISO_8859_10", ECIEncodings.ISO_8859_10);
            addValue("ISO_8859_11", ECIEncodings.ISO_8859_11);
            addValue("ISO_8859_13", ECIEncodings.ISO_8859_13);
            addValue("ISO_8859_14", ECIEncodings.ISO_8859_14);
            addValue("ISO_8859_15", ECIEncodings.ISO_8859_15);
            addValue("ISO_8859_16", ECIEncodings.ISO_8859_16);
            addValue("Shift_JIS", ECIEncodings.Shift_JIS);
            addValue("Win1250", ECIEncodings.Win1250);
            addValue("Win1251", ECIEncodings.Win1251);
            addValue("Win1252", ECIEncodings.Win1252);
            addValue("Win1256", ECIEncodings.Win1256);
            addValue("UTF16BE", ECIEncodings.UTF16BE);
            addValue("UTF8", ECIEncodings.UTF8);
            addValue("US_ASCII", ECIEncodings.US_ASCII);
            addValue("Big5", ECIEncodings.Big5);
            addValue("GB2312", ECIEncodings.GB2312);
            addValue("GBK", ECIEncodings.GBK);
            addValue("UTF16LE", ECIEncodings.UTF16LE);
            addValue("UTF32BE", ECIEncodings.UTF32BE);
            addValue("INVARIANT", ECIEncodings.INVARIANT);
            addValue("UTF32LE", ECIEncodings.UTF32LE);
            addValue("BINARY", ECIEncodings.BINARY);
            // GB18030 and EUC_KR are added here, after BINARY, although they are declared between
            // GB2312 and UTF16LE. The registration list follows neither the declaration order nor
            // the numeric order.
            addValue("GB18030", ECIEncodings.GB18030);
            addValue("EUC_KR", ECIEncodings.EUC_KR);
            // NONE, with value 0, is registered as well, so the default eciEncoding of
            // DotCodeParameters also has a registered name.
            addValue("NONE", ECIEncodings.NONE);
        }
        });
    }

    /**
     * Private and empty: nothing outside the class can construct it, because it only carries
     * constants and their registration.
     */
    private ECIEncodings() {
    }

}
