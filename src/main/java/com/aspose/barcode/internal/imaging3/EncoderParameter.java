/*
 * Pairs an Encoder category with one long value; both are fixed at construction.
 */
package com.aspose.barcode.internal.imaging3;

/**
 * One encoder parameter holding a single long value (value type 4).
 */
public final class EncoderParameter {
    private final Encoder encoder;
    private final long value;

    public EncoderParameter(Encoder encoder, long value) {
        this.encoder = encoder;
        this.value = value;
    }

    public Encoder getEncoder() {
        return encoder;
    }

    public long getValue() {
        return value;
    }

    /**
     * The type code 4 and the count 1 are constants, independent of the stored value.
     */
    public int getValueType() {
        return 4;
    }

    public int getNumberOfValues() {
        return 1;
    }
}
