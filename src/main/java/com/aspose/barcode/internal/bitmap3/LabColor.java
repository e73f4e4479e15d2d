package com.aspose.barcode.internal.bitmap3;

/**
 * Holds one pixel's three Lab-style channel values.
 */
class LabColor
{
    /**
     * <summary>
     * [0-100] (%)
     * </summary>
     *
     */
    float lightness;  //[0-100] (%)
    /**
     * <summary>
     * [-100, 100]
     * </summary>
     *
     */
    float greenRed;  //[-100, 100]
    /**
     * <summary>
     * [-100, 100]
     * </summary>
     *
     */
    float blueYellow;  //[-100, 100]

    public LabColor(float lightness, float greenRed, float blueYellow)
    {
        this.lightness = lightness;
        this.greenRed = greenRed;
        this.blueYellow = blueYellow;
    }

    /**
     * <summary>
     * Checks whether the color has neutral channels.
     * </summary>
     */
    public boolean isNeutral()
    {
        // Same thresholds as LabBitmap.isNeutral.
        return lightness <= 3f || lightness >= 97f || greenRed <= 5f;
    }
}
