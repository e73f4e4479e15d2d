/*
 * Fixed fallback values for printer settings: a resolution used when no printer resolutions are
 * loaded, plus a default A4 paper name, size and kind.
 */
package com.aspose.barcode.internal.printing2;

public class PaperDefaults
{
    /**
     * Used by getDefaultResolution when no printer resolutions are loaded.
     */
    public static final int defaultResolutionX = 200;
    public static final int defaultResolutionY = 200;
    public static final int defaultResolutionKind = -3;
    public static final String defaultPaperName = "A4";


    public static final int a4Width = 827;

    public static final int a4Height = 1167;

    public static final int a4PaperKind = 9;
}
