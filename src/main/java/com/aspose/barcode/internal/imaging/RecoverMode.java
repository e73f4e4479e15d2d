package com.aspose.barcode.internal.imaging;

/**
 * Use this structure to specify the data recovery mode.
 */
public final class RecoverMode extends com.aspose.barcode.internal.arrays.EnumBase
{
    /** Do not use any recovering. */
    public static final int none = 0;
    /** Try to recover only consistent items. */
    public static final int consistentRecover = 1;
    /** Recover everything on all sublevels of file. */
    public static final int maximalRecover = 2;

    static {
        // Registers the names so that they map to the same values as the int constants above; the
        // two must stay in step.
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(RecoverMode.class, Integer.class) {
            {
                add("None", 0L);
                add("ConsistentRecover", 1L);
                add("MaximalRecover", 2L);
            }
        });
    }

    private RecoverMode()
    {
    }
}
