/*
 * Tag stage that changes only the bits-per-sample step. TiffTagProcessor defaults to one bit and
 * also writes samples per pixel; this class defaults to eight bits and writes only tag 258.
 */
package com.aspose.barcode.internal.pixelsource;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.Enumerable;
import com.aspose.barcode.internal.imaging.AsyncPredicate;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.arrays.SystemArray;

public class BitsPerSampleTag extends TiffTagProcessor {

    public BitsPerSampleTag(RasterImage2 image, DataOptions options, Bounds bounds)
    {
        super(image, options, bounds.copy());
    }


    /**
     * The source value is used when the source has tag 258, otherwise {8}. The matching entry is
     * then taken from the destination set, and an empty match would throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void stageHook05()
    {
        DataOptions srcTags = getSourceOptions();

        int[] bitsPerSample = new int[]{8};
        if (srcTags.hasTag(258))
        {
            bitsPerSample = srcTags.getBitsPerSample();
        }
        DataOptions dstTags = getTagSet();
        dstTags.setBitsPerSample(bitsPerSample);

        final TiffDataType[] bsTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag)
                    {
                        return tag.getTagId() == 258;
                    }
                });

        // add bits per sample
        getTagWriter().addTag(bsTag[0]);
    }
}
