/*
 * Lists encoding modes, each bound to an int code from 0 to 11 that equals its declaration
 * position.
 */
package com.aspose.barcode.generation;

/**
 * Encoding modes with their numeric codes.
 */

public enum EncodingMode {

     AUTO(0),
     NUMERIC(1),
     TEXT(2),
     BINARY(3),
     COMMON_CHINESE_REGION_ONE(4),
     COMMON_CHINESE_REGION_TWO(5),
     GB_18030_TWO_BYTE(6),
     GB_18030_FOUR_BYTE(7),
     ECI(8),
     UNICODE(9),
     GS_1(10),
     URI(11);

    private final int code;

    public static EncodingMode[] getAllModes() {
        return EncodingMode.values().clone();
    }

    public static EncodingMode parseMode(String modeName) {
        // Needs the exact constant name, e.g. "GS_1"; Enum.valueOf throws IllegalArgumentException
        // for any other name and NullPointerException for null.
        return Enum.valueOf(EncodingMode.class, modeName);
    }

    EncodingMode(final int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
