package com.aspose.barcode.internal.layout;

/**
 * Conversions between device pixels and the metric sizes of a metafile header.
 */
public class LayoutMath
{
    /** The length in millimetres of a run of pixels at the given resolution. */
    public static int scaleDimension(int pixels, int dpi)
    {
        // 300 pixels at 96 dpi is 79.375, rounded to 79 mm.
        return (int) Math.round(pixels * 25.4 / dpi);
    }

    /**
     * A device coordinate in hundredths of a millimetre, for a device of deviceExtent pixels that
     * measures metricExtent micrometres.
     */
    public static int scaleCoordinate(double value, double deviceExtent, double metricExtent)
    {
        // 100 pixels on a 1000-pixel, 200000-micrometre device gives 2000, which is 20 mm.
        return (int) Math.round(value * metricExtent / deviceExtent / 10);
    }
}
