package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * Specifies the position in a stream to use for seeking.
 */
public final class SeekOrigin extends com.aspose.barcode.internal.arrays.EnumBase{

    /**
     * Specifies the beginning of a stream.
     */
    public static final int BEGIN = 0;

    /**
     * Specifies the current position within a stream.
     */
    public static final int CURRENT = 1;

    /**
     * Specifies the end of a stream.
     */
    public static final int END = 2;

    static {
        // Registers the display names against the same integer constants that seek calls pass.
        register(new EnumRegistration(SeekOrigin.class, java.lang.Integer.class) {
            {
                add("Begin", BEGIN);
                add("Current", CURRENT);
                add("End", END);
            }
        });
    }

    // private constructor for static items only
    private SeekOrigin()
    {
    }
}
