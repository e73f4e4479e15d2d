/*
 * Stages for three-sample data: a fresh DataOptions(14) replaces the inherited tag set. Bits per
 * sample default to {8, 8, 8}, photometric interpretation falls back to 2, and an extra stage
 * writes tag 277. stageHook05 and stageHook18 both go through prepareBitsPerSample, so each stores
 * bits per sample in the destination set before looking up its own tag.
 */
package com.aspose.barcode.internal.pixelsource;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.Enumerable;
import com.aspose.barcode.internal.imaging.AsyncPredicate;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.arrays.SystemArray;

public class RgbSampleTag extends BitsPerSampleTag {

    /**
     * Static and shared by every instance; used as the bits-per-sample value whenever the source
     * lacks tag 258.
     */
    private static int[] DEFAULT_BITS_PER_SAMPLE = new int[] { 8, 8, 8 };

    public RgbSampleTag(RasterImage2 image, DataOptions options, Bounds bounds)
    {
        super(image, options, bounds.copy());
        // Replaces the tag set created for the superclass; setTagSet rejects null.
        this.setTagSet(new DataOptions(14));
    }

    /**
     * Writes only tag 258, after prepareBitsPerSample has stored the source or default values.
     */
    @Override
    public void stageHook05()
    {
        DataOptions srcTags = this.getSourceOptions();
        DataOptions dstTags = this.prepareBitsPerSample(srcTags);


        final TiffDataType[] samplesTag = Enumerable.filterToArray(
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
        this.getTagWriter().addTag(samplesTag[0]);
    }


    @Override
    public void stageHook07()
    {

        DataOptions srcTags = getSourceOptions();

        // Falls back to 2 rather than the base's 0 when the source lacks tag 262.
        int photometric = 2;

        if (srcTags.hasTag(262))
        {
            photometric = srcTags.getPhotometric();
        }
        DataOptions dstTags = getTagSet();
        dstTags.setPhotometric(photometric);

        final TiffDataType[] piTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag)
                    {
                        return tag.getTagId() == 262;

                    }
                });

        // add photometric interpretation
        getTagWriter().addTag(piTag[0]);
    }


    /**
     * Stores bits per sample again before taking the tag 277 entry, so the destination holds those
     * values whether or not stageHook05 ran earlier.
     */
    @Override
    public void stageHook18()
    {
        DataOptions srcTags = this.getSourceOptions();
        DataOptions dstTags = this.prepareBitsPerSample(srcTags);

        final TiffDataType[] spTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag)
                    {
                        return tag.getTagId() == 277;
                    }
                });

        // add samples per pixel
        this.getTagWriter().addTag(spTag[0]);
    }

    /**
     * Returns the destination tag set after setting its bits per sample from the source, or to {8,
     * 8, 8} when the source lacks tag 258.
     */
    private DataOptions prepareBitsPerSample(DataOptions srcTags)
    {

        int[] samples = DEFAULT_BITS_PER_SAMPLE;
        if (srcTags.hasTag(258))
        {
            samples = srcTags.getBitsPerSample();
        }

        DataOptions dstTags = getTagSet();

        dstTags.setBitsPerSample(samples);
        return dstTags;
    }
}
