/*
 * Names the TIFF field data type codes 1 to 13 and registers them with EnumBase; the same codes
 * index the factory table in TiffDataTypeRegistry.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF field data types.
 */
public final class TiffType extends EnumBase {
    public static final int BYTE = 1;
    public static final int ASCII = 2;
    public static final int SHORT = 3;
    public static final int LONG = 4;
    /**
     * RATIONAL is two LONGs, numerator then denominator, 8 bytes in all; SRATIONAL is the signed
     * pair.
     */
    public static final int RATIONAL = 5;
    public static final int SBYTE = 6;
    /**
     * UNDEFINED is one byte of uninterpreted data, the same size as BYTE.
     */
    public static final int UNDEFINED = 7;
    public static final int SSHORT = 8;
    public static final int SLONG = 9;
    public static final int SRATIONAL = 10;
    public static final int FLOAT = 11;
    public static final int DOUBLE = 12;
    /**
     * IFD is a 4-byte offset to another directory.
     */
    public static final int IFD = 13;

    static {
        register(new EnumRegistration(TiffType.class, Integer.class) {{
            addValue("Byte", BYTE);
            addValue("Ascii", ASCII);
            addValue("Short", SHORT);
            addValue("Long", LONG);
            addValue("Rational", RATIONAL);
            addValue("SByte", SBYTE);
            addValue("Undefined", UNDEFINED);
            addValue("SShort", SSHORT);
            addValue("SLong", SLONG);
            addValue("SRational", SRATIONAL);
            addValue("Float", FLOAT);
            addValue("Double", DOUBLE);
            addValue("Ifd", IFD);
        }});
    }

    private TiffType() {
    }
}
