package com.aspose.barcode.internal.regex;

/**
 * One capture of a match. A group that did not take part has no success and the empty value.
 */
public class Group {
    /**
     * value is "" and index 0 whenever success is false.
     */
    private final String value;
    private final int index;
    private final boolean success;

    /**
     * Only code in this package creates groups, as Match does for each capture.
     */
    Group(String value, int index, boolean success) {
        this.value = value;
        this.index = index;
        this.success = success;
    }

    public String getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public boolean getSuccess() {
        return success;
    }
}
