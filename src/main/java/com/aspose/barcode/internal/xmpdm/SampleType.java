/*
 * Wraps one of the fixed audio sample-format texts in an immutable value that toString returns,
 * and DynamicMediaSchema.setAudioSampleType stores that text. Instances come only from the static
 * factories, each returning a new object. The constructor rejects null or empty text.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.StringUtil;

public final class SampleType {
    static final String INT_8 = "8Int";
    static final String INT_16 = "16Int";
    static final String INT_24 = "24Int";
    static final String INT_32 = "32Int";
    static final String FLOAT_32 = "32Float";
    static final String COMPRESSED = "Compressed";
    static final String PACKED = "Packed";
    static final String OTHER = "Other";


    private final String type;

    /**
     * Null or empty text throws ArgumentNullException, so toString never returns null.
     */
    private SampleType(String sampleType) {
        if (StringUtil.isNullOrEmpty(sampleType)) {
            throw new ArgumentNullException("type");
        }

        type = sampleType;
    }

    /**
     * Returns the exact stored text; for example, int16() gives 16Int. equals is not overridden,
     * so compare these texts rather than the instances.
     */
    public String toString() {
        return type;
    }


    public static SampleType int8() {
        return new SampleType(INT_8);
    }

    public static SampleType int16() {
        return new SampleType(INT_16);
    }

    public static SampleType int24() {
        return new SampleType(INT_24);
    }

    public static SampleType int32() {
        return new SampleType(INT_32);
    }

    public static SampleType float32() {
        return new SampleType(FLOAT_32);
    }

    public static SampleType compressed() {
        return new SampleType(COMPRESSED);
    }

    public static SampleType packed() {
        return new SampleType(PACKED);
    }
}
