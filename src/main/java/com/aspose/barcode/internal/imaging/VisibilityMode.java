package com.aspose.barcode.internal.imaging;

/**
 * Use this structure to specify image visibility.
 */
public final class VisibilityMode extends com.aspose.barcode.internal.arrays.EnumBase
{
    /** Do not use any visibility modes. */
    public static final int none = 0;
    /** Show current layer, item, button or element. */
    public static final int show = 1;
    /** Hide current layer, item, button or element. */
    public static final int hide = 2;

    static {
        // Registers the names so that they map to the same values as the int constants above; the
        // two must stay in step.
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(VisibilityMode.class, Integer.class) {
            {
                add("None", 0L);
                add("Show", 1L);
                add("Hide", 2L);
            }
        });
    }

    private VisibilityMode()
    {
    }
}
