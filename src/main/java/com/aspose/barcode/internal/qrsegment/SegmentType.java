/*
 * Lists the kinds of QR segment, each with a fixed integer code; no constant uses code 5.
 */
package com.aspose.barcode.internal.qrsegment;

public enum SegmentType {
    Data(0),
    EciHeader(1),
    FNC1_FirstPos(2),
    FNC1_SecondPos(3),
    UtfWithBomHeader(4),
    EciData(6),
    StructuredAppendHeader(7);

    private final int value;

    private SegmentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown names throw IllegalArgumentException, as Enum.valueOf does.
     */
    public static SegmentType fromName(String name) {
        return SegmentType.valueOf(SegmentType.class, name);
    }

    public static SegmentType[] copyValues() {
        return SegmentType.values().clone();
    }
}
