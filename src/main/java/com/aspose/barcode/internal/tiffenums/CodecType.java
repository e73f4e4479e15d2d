/*
 * Names the TIFF compression codes and registers each one with EnumBase under a display name.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF compression schemes (tag 259).
 */
public final class CodecType extends EnumBase {
    public static final int NONE = 1;
    public static final int CCITT_RLE = 2;
    public static final int CCITT_FAX3 = 3;
    public static final int CCITT_FAX4 = 4;
    public static final int LZW = 5;
    public static final int OJPEG = 6;
    public static final int JPEG = 7;
    public static final int ADOBE_DEFLATE = 8;
    /**
     * Codes from here on exceed 32767, so a Java short holding them would wrap negative; as int
     * they keep their value.
     */
    public static final int CCITT_RLE_W = 32771;
    public static final int PACKBITS = 32773;
    /**
     * DEFLATE and ADOBE_DEFLATE are two codes for the same zlib scheme; both are registered, under
     * different names.
     */
    public static final int DEFLATE = 32946;

    static {
        register(new EnumRegistration(CodecType.class, Integer.class) {{
            addValue("None", NONE);
            addValue("CcittRle", CCITT_RLE);
            addValue("CcittFax3", CCITT_FAX3);
            addValue("CcittFax4", CCITT_FAX4);
            addValue("Lzw", LZW);
            addValue("Ojpeg", OJPEG);
            addValue("Jpeg", JPEG);
            addValue("AdobeDeflate", ADOBE_DEFLATE);
            addValue("CcittRleW", CCITT_RLE_W);
            addValue("Packbits", PACKBITS);
            addValue("Deflate", DEFLATE);
        }});
    }

    private CodecType() {
    }
}
