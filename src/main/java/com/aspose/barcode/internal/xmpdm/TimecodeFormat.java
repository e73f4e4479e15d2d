/*
 * Represents one of ten frame-rate timecode format texts as an immutable value with value
 * equality. Each factory call makes a new object, yet two calls to the same factory compare equal
 * and share a hash code. The private constructor rejects null or empty text. Timecode writes
 * toString as its time format element and relies on equals and hashCode here for its own equality.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.util.BitUtil;

public final class TimecodeFormat implements Equatable<TimecodeFormat> {
    static final String TIMECODE_24 = "24Timecode";
    static final String TIMECODE_25 = "25Timecode";
    static final String DROP_TIMECODE_2997 = "2997DropTimecode";
    static final String NON_DROP_TIMECODE_2997 = "2997NonDropTimecode";
    static final String TIMECODE_30 = "30Timecode";
    static final String TIMECODE_50 = "50Timecode";
    static final String DROP_TIMECODE_5994 = "5994DropTimecode";
    static final String NON_DROP_TIMECODE_5994 = "5994NonDropTimecode";
    static final String TIMECODE_60 = "60Timecode";
    static final String TIMECODE_23976 = "23976Timecode";

    private final String format;

    /**
     * Null or empty text throws ArgumentNullException before the field is set.
     */
    private TimecodeFormat(String format) {
        if (StringUtil.isNullOrEmpty(format)) {
            throw new ArgumentNullException("format");
        }

        this.format = format;
    }


    /**
     * A null argument returns false; otherwise only the format texts are compared.
     */
    public final boolean isEqualTo(TimecodeFormat other) {
        if (TypeUtils.isSameReference((TimecodeFormat) null, other)) {
            return false;
        }
        if (TypeUtils.isSameReference(this, other)) {
            return true;
        }
        return StringUtil.areEqual(format, other.format);
    }

    @Override
    public String toString() {
        // This text is what a Timecode label writes as its time format.
        return format;
    }

    @Override
    public int hashCode() {
        // Hashes the text alone, matching isEqualTo, which compares only the text.
        return format != null ? format.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Relies on isEqualTo to reject a null result from asType.
        return isEqualTo(BitUtil.asType(obj, TimecodeFormat.class));
    }

    /**
     * Calling timecode24() twice gives two distinct objects that are equal and hash alike.
     */
    public static TimecodeFormat timecode24() {
        return new TimecodeFormat(TIMECODE_24);
    }

    public static TimecodeFormat timecode25() {
        return new TimecodeFormat(TIMECODE_25);
    }

    /**
     * Drop and non-drop formats at the same rate have different texts, so dropTimecode2997() never
     * equals nonDropTimecode2997().
     */
    public static TimecodeFormat dropTimecode2997() {
        return new TimecodeFormat(DROP_TIMECODE_2997);
    }

    public static TimecodeFormat nonDropTimecode2997() {
        return new TimecodeFormat(NON_DROP_TIMECODE_2997);
    }

    public static TimecodeFormat timecode30() {
        return new TimecodeFormat(TIMECODE_30);
    }

    public static TimecodeFormat timecode50() {
        return new TimecodeFormat(TIMECODE_50);
    }

    public static TimecodeFormat dropTimecode5994() {
        return new TimecodeFormat(DROP_TIMECODE_5994);
    }

    public static TimecodeFormat nonDropTimecode5994() {
        return new TimecodeFormat(NON_DROP_TIMECODE_5994);
    }

    public static TimecodeFormat timecode60() {
        return new TimecodeFormat(TIMECODE_60);
    }

    public static TimecodeFormat timecode23976() {
        return new TimecodeFormat(TIMECODE_23976);
    }
}
