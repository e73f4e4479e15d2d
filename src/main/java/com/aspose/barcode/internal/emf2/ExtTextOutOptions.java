/*
 * Defines text-output option bits as long constants, each one a single distinct bit, and registers
 * them by name with EnumBase as flags.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
public final class ExtTextOutOptions extends EnumBase {

    /**
     * Options combine with bitwise OR: ETO_OPAQUE | ETO_CLIPPED is 0x6, and (options &
     * ETO_CLIPPED) != 0 tests for the clipped bit. Bits 0x1, 0x8, 0x20, 0x40, 0x4000 and 0x8000
     * have no name here, so those bits in a value match none of these constants.
     */
    public static final long ETO_OPAQUE = 0x00000002L;
    public static final long ETO_CLIPPED = 0x00000004L;
    public static final long ETO_GLYPH_INDEX = 0x00000010L;
    public static final long ETO_RTLREADING = 0x00000080L;
    public static final long ETO_NO_RECT = 0x00000100L;
    public static final long ETO_SMALL_CHARS = 0x00000200L;
    public static final long ETO_NUMERICSLOCAL = 0x00000400L;
    public static final long ETO_NUMERICSLATIN = 0x00000800L;
    public static final long ETO_IGNORELANGUAGE = 0x00001000L;
    public static final long ETO_PDY = 0x00002000L;
    public static final long ETO_REVERSE_INDEX_MAP = 0x00010000L;

    private ExtTextOutOptions() {
    }

    static {
        // These fields are already long, unlike the byte-based ClipPrecision, so addFlag takes
        // them without a widening cast and no sign extension occurs.
        EnumBase.register(new LongEnumRegistration(ExtTextOutOptions.class, Long.class) {
            {
                addFlag("ETO_OPAQUE", ETO_OPAQUE);
                addFlag("ETO_CLIPPED", ETO_CLIPPED);
                addFlag("ETO_GLYPH_INDEX", ETO_GLYPH_INDEX);
                addFlag("ETO_RTLREADING", ETO_RTLREADING);
                addFlag("ETO_NO_RECT", ETO_NO_RECT);
                addFlag("ETO_SMALL_CHARS", ETO_SMALL_CHARS);
                addFlag("ETO_NUMERICSLOCAL", ETO_NUMERICSLOCAL);
                addFlag("ETO_NUMERICSLATIN", ETO_NUMERICSLATIN);
                addFlag("ETO_IGNORELANGUAGE", ETO_IGNORELANGUAGE);
                addFlag("ETO_PDY", ETO_PDY);
                addFlag("ETO_REVERSE_INDEX_MAP", ETO_REVERSE_INDEX_MAP);
            }
        });
    }
}
