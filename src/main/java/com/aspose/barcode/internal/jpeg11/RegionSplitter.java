package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Splits regions into bands aligned to blocks of 8 rows.
 */
public class RegionSplitter
{
    /**
 * Computes the part of a region that falls into one band.
 *
 * @param index     The index of the band.
 * @param last      The index of the last band.
 * @param blockSize The band height in blocks of 8 rows.
 * @param bounds    The full region.
 * @return The part of the region inside the band.
 */
    public static Bounds split(int index, int last, int blockSize, Bounds bounds)
    {
        // Converts blocks to rows; for example, 2 blocks give 16-row bands.
        blockSize = 8 * blockSize;

        int startBlock = bounds.getY() / blockSize;
        // left is the band's top row: the region's own top in its first band, and the band
        // boundary in later bands.
        int left = index == startBlock ? bounds.getY() : index * blockSize;
        int width = blockSize;

        // For y 10, bottom 40 and 16-row bands: band 0 gives top 10, height 6; band 1 gives 16,
        // height 16; last band 2 gives 32, height 8.
        if (index == last)
        {
            if (index == startBlock)
            {
                width = bounds.getBottom() - bounds.getY();
            }
            else
            {
                width = bounds.getBottom() - index * blockSize;
            }
        }
        else if (index == startBlock)
        {
            width = (index + 1) * blockSize - bounds.getY();
        }
        return new Bounds(bounds.getX(), left, bounds.getWidth(), width);
    }
}
