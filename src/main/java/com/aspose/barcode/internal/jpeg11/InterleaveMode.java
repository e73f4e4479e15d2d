package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Interleave modes of a scan.
 */
public final class InterleaveMode extends EnumBase
{
    /**
 * Components are not interleaved.
 */
    public static final int NONE = 0;
    /**
 * Components are interleaved line by line.
 */
    public static final int LINE = 1;
    /**
 * Components are interleaved sample by sample.
 */
    public static final int SAMPLE = 2;

    /**
     * Registers the names with EnumBase so the constants map to and from "None", "Line" and
     * "Sample".
     */
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(
            InterleaveMode.class, Integer.class)
        {
                    {
 add("None", InterleaveMode.NONE);
 add("Line", InterleaveMode.LINE);
                        add("Sample", InterleaveMode.SAMPLE);
 }
});
    }

    /**
     * Never instantiated; the class only holds constants.
     */
    private InterleaveMode()
    {
        super();
    }
}
