/*
 * Defines output-precision codes as byte constants and registers each by name with EnumBase,
 * widened to long. Every code lies between 0 and 10, so neither the byte type nor the widening
 * cast changes its numeric value.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class OutPrecision extends EnumBase {
    public static final byte OUT_DEFAULT_PRECIS = (byte) 0;

    public static final byte OUT_STRING_PRECIS = (byte) 1;

    /**
     * No constant has the value 2, so the sequence jumps from OUT_STRING_PRECIS 1 to
     * OUT_STROKE_PRECIS 3, and a code of 2 matches none of the names.
     */
    public static final byte OUT_STROKE_PRECIS = (byte) 3;
    public static final byte OUT_TT_PRECIS = (byte) 4;

    public static final byte OUT_DEVICE_PRECIS = (byte) 5;


    public static final byte OUT_RASTER_PRECIS = (byte) 6;

    public static final byte OUT_TT_ONLY_PRECIS = (byte) 7;

    public static final byte OUT_OUTLINE_PRECIS = (byte) 8;

    public static final byte OUT_SCREEN_OUTLINE_PRECIS = (byte) 9;

    public static final byte OUT_PS_ONLY_PRECIS = (byte) 10;

    private OutPrecision() {
    }

    static {
        // The ten names are registered in numeric order, one addValue per constant, with no shared
        // values.
        EnumBase.register(new EnumRegistration(OutPrecision.class, Byte.class) {
            {
                addValue("OUT_DEFAULT_PRECIS", (long) OUT_DEFAULT_PRECIS);
                addValue("OUT_STRING_PRECIS", (long) OUT_STRING_PRECIS);
                addValue("OUT_STROKE_PRECIS", (long) OUT_STROKE_PRECIS);
                addValue("OUT_TT_PRECIS", (long) OUT_TT_PRECIS);
                addValue("OUT_DEVICE_PRECIS", (long) OUT_DEVICE_PRECIS);
                addValue("OUT_RASTER_PRECIS", (long) OUT_RASTER_PRECIS);
                addValue("OUT_TT_ONLY_PRECIS", (long) OUT_TT_ONLY_PRECIS);
                addValue("OUT_OUTLINE_PRECIS", (long) OUT_OUTLINE_PRECIS);
                addValue("OUT_SCREEN_OUTLINE_PRECIS", (long) OUT_SCREEN_OUTLINE_PRECIS);
                addValue("OUT_PS_ONLY_PRECIS", (long) OUT_PS_ONLY_PRECIS);
            }
        });
    }
}
