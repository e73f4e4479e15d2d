/*
 * Int codes for metering mode, 0 to 6 plus 255 for other, each registered by name when the class
 * initializes.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class MeteringMode extends EnumBase {
    public static final int UNKNOWN = 0;
    public static final int AVERAGE = 1;
    public static final int CENTER_WEIGHTED_AVERAGE = 2;
    public static final int SPOT = 3;
    public static final int MULTI_SPOT = 4;
    public static final int MULTI_SEGMENT = 5;
    public static final int PARTIAL = 6;
    /**
     * 255 is above 127, the largest signed byte, so unlike the byte-typed codes in
     * AltitudeReference and ScannerType, this set must keep int and Integer registration.
     */
    public static final int OTHER = 255;

    static {
        register(new EnumRegistration(MeteringMode.class, Integer.class) {{
            addValue("Unknown", UNKNOWN);
            addValue("Average", AVERAGE);
            addValue("Centerweightedaverage", CENTER_WEIGHTED_AVERAGE);
            addValue("Spot", SPOT);
            addValue("MultiSpot", MULTI_SPOT);
            addValue("MultiSegment", MULTI_SEGMENT);
            addValue("Partial", PARTIAL);
            addValue("Other", OTHER);
        }});
    }

    private MeteringMode() {
    }
}
