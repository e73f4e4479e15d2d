/*
 * Builds on the eight-bit default of BitsPerSampleTag with two stages: photometric interpretation
 * with a fallback of 3, and a palette plus color map. Each stage copies the source value when the
 * source has the tag, stores it in the destination tag set and passes the matching entry to the
 * tag writer.
 */
package com.aspose.barcode.internal.pixelsource;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.Enumerable;
import com.aspose.barcode.internal.imaging.AsyncPredicate;
import com.aspose.barcode.internal.imaging.PaletteHelper;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.arrays.SystemArray;

public class PhotometricColorMapTag extends BitsPerSampleTag {

    public PhotometricColorMapTag(RasterImage2 image, DataOptions options, Bounds bounds) {
        super(image, options, bounds.copy());
    }


    // encoded photometric interpretation
    @Override
    public void stageHook07() {

        // Same steps as the base photometric stage, but 3 replaces 0 as the fallback when the
        // source lacks tag 262.
        DataOptions srcTags = getSourceOptions();

        int photometric = 3;
        if (srcTags.hasTag(262)) {
            photometric = srcTags.getPhotometric();
        }
        DataOptions dstTags = getTagSet();
        dstTags.setPhotometric(photometric);

        final TiffDataType[] piTag = Enumerable.filterToArray(TiffDataType.class, SystemArray.wrap(dstTags.getTags()), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean accept(TiffDataType tag) {
                return tag.getTagId() == 262;
            }
        });

        // add photometric interpretation
        getTagWriter().addTag(piTag[0]);
    }

    /**
     * The eight-bit palette is chosen only when the low 16 bits of the source's first
     * bits-per-sample value equal 8; a null array or any other value gives the default palette.
     */
    @Override
    public void stageHook46()
    {
        DataOptions srcTags = getSourceOptions();
        DataOptions dstTags = getTagSet();

        // add used color scheme
        int[] bits = srcTags.getBitsPerSample();
        dstTags.setPalette(bits != null && (bits[0] & 0xFFFF) == 8 ? PaletteHelper.getEightBitPalette() : PaletteHelper.getDefaultPalette());

        // Read from the destination after setPalette, then replaced by the source's map only when
        // the source has tag 320.
        int[] colorMap = dstTags.getColorMap();
        if (srcTags.hasTag(320))
        {
            colorMap = srcTags.getColorMap();
        }
        dstTags.setColorMap(colorMap);

        final TiffDataType[] cmTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag)
                    {
                        return tag.getTagId() == 320;
                    }
                });

        // add color map
        getTagWriter().addTag(cmTag[0]);
    }

}
