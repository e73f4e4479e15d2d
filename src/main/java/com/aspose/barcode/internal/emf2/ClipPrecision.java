/*
 * Defines clip-precision codes as byte constants and registers them with EnumBase through
 * LongEnumRegistration and addFlag, unlike the value-only registration that most enums in this
 * package use.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
public final class ClipPrecision extends EnumBase {
    /**
     * Zero sets no bit, so it is the value of a combination that has none of the flags below.
     */
    public static final byte CLIP_DEFAULT_PRECIS = (byte) 0x00;

    public static final byte CLIP_CHARACTER_PRECIS = (byte) 0x01;

    public static final byte CLIP_STROKE_PRECIS = (byte) 0x02;

    public static final byte CLIP_LH_ANGLES = (byte) 0x10;

    public static final byte CLIP_TT_ALWAYS = (byte) 0x20;

    public static final byte CLIP_DFA_DISABLE = (byte) 0x40;

    /**
     * (byte) 0x80 is -128, and the (long) cast in the static block sign-extends it to
     * 0xFFFFFFFFFFFFFF80, so its registered value has every bit from bit 7 upward set.
     */
    public static final byte CLIP_EMBEDDED = (byte) 0x80;

    private ClipPrecision() {
    }

    static {
        EnumBase.register(new LongEnumRegistration(ClipPrecision.class, Byte.class) {
            {
                addFlag("CLIP_DEFAULT_PRECIS", (long) CLIP_DEFAULT_PRECIS);
                addFlag("CLIP_CHARACTER_PRECIS", (long) CLIP_CHARACTER_PRECIS);
                addFlag("CLIP_STROKE_PRECIS", (long) CLIP_STROKE_PRECIS);
                addFlag("CLIP_LH_ANGLES", (long) CLIP_LH_ANGLES);
                addFlag("CLIP_TT_ALWAYS", (long) CLIP_TT_ALWAYS);
                addFlag("CLIP_DFA_DISABLE", (long) CLIP_DFA_DISABLE);
                addFlag("CLIP_EMBEDDED", (long) CLIP_EMBEDDED);
            }
        });
    }
}
