/*
 * Compaction modes for QR extended codetext, each carrying an integer from 0 for AUTO to 4 for
 * KANJI, read through getValue.
 */
package com.aspose.barcode.generation;

/**
 * QR-Code specific compaction mode settings.
 *
 */
public enum QrExtCompactionMode {
    AUTO(0),
    NUMERIC(1),
    ALPHA_NUMERIC(2),
    BYTES(3),
    KANJI(4);

    private QrExtCompactionMode(int value) {
        value_Field = value;
    }

    private final int value_Field;
    public int getValue() {
        return value_Field;
    }
}
