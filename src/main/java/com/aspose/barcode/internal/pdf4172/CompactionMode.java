/*
 * Shift or Latch, the mode each compaction handler is built with.
 */
package com.aspose.barcode.internal.pdf4172;

public enum CompactionMode
{
    Shift,
    Latch;

    public static CompactionMode[] all() {
        return values().clone();
    }

    public static CompactionMode fromName(String nameValue) {
        return Enum.valueOf(CompactionMode.class, nameValue);
    }
}
