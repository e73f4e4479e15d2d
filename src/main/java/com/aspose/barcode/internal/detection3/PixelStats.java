/*
 * Counts pixel outcomes (total, hits, misses, matches) next to a bitmap and reports matches as a
 * percentage of total.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

public class PixelStats
{
    public int total = 0;
    public int hits = 0;
    public int misses = 0;
    public int matches = 0;

    public ByteBitmap2 pixels;

    //measured in percents
    public float getPercent()
    {
        // A total of 0 yields 0; 3 matches of 12 give 25.
        if (total > 0)
        {
            return 100.0f * matches / total;
        }
        return 0.0f;
    }
}
