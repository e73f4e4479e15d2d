package com.aspose.barcode.generation;

/**
 * Encodation modes of the segments of a Han Xin code text.
 */
public enum HanXinSegmentMode {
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
    URI(10),
    GS_1(11);

    private final int value;

    HanXinSegmentMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
