/*
 * Builds the destination tag set for a raster image one stage at a time. Most stage hooks take a
 * value from the source options when the source has the tag, otherwise a fixed default; the width
 * and height stages read the image size instead. Each stores its value in tagSet, finds the
 * matching entry among the set's tags and passes it to the tag writer. All hooks share tagSet,
 * which subclasses may replace through setTagSet, as RgbSampleTag does in its constructor. Every
 * stage except stageHook05 takes the first match and throws ArrayIndexOutOfBoundsException if
 * there is none.
 */
package com.aspose.barcode.internal.pixelsource;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.Enumerable;
import com.aspose.barcode.internal.imaging.AsyncPredicate;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.arrays.SystemArray;

public class TiffTagProcessor extends PixelSource {
    /**
     * Destination tags shared by every stage hook; starts as DataOptions(13).
     */
    private DataOptions tagSet = new DataOptions(13);

    public TiffTagProcessor(RasterImage2 image, DataOptions options, Bounds bounds) {
        super(image, options, bounds.copy());
    }

    public final DataOptions getTagSet() {
        return this.tagSet;
    }

    /**
     * Null is rejected with ArgumentNullException, so getTagSet never returns null.
     */
    public final void setTagSet(DataOptions dataOptions) {
        if (dataOptions == null) {
            throw new ArgumentNullException("value");
        }
        this.tagSet = dataOptions;
    }

    /**
     * Width is masked with 0xffffffffL, keeping its low 32 bits as a non-negative long before it
     * is stored.
     */
    @Override
    public void stageHook03() {

        DataOptions tags = getTagSet();
        tags.setImageWidth(getImageSize().getWidth() & 0xffffffffL);

        final TiffDataType[] widthTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(tags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 256;
                    }
                });
        // add serialized image width
        getTagWriter().addTag(widthTag[0]);
    }


    /**
     * Height goes through the same mask as width before the tag 257 entry is written.
     */
    @Override
    public void stageHook04() {

        DataOptions dstTags = getTagSet();

        dstTags.setImageLength(getImageSize().getHeight() & 0xffffffffL);

        final TiffDataType[] lengthTags = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 257;
                    }
                });

        // add serialized image height
        getTagWriter().addTag(lengthTags[0]);
    }


    /**
     * Falls back to {1} when the source lacks tag 258. Unlike the other stages, every entry with
     * tag 258 or 277 is written, in the order getTags returns them, and none needs to be present.
     */
    @Override
    public void stageHook05() {

        DataOptions srcTags = getSourceOptions();

        int[] bitsPerSample = new int[]{1};
        if (srcTags.hasTag(258)) {
            bitsPerSample = srcTags.getBitsPerSample();
        }

        DataOptions dstTags = getTagSet();
        dstTags.setBitsPerSample(bitsPerSample);

        final TiffDataType[] bpsTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 258 ||
                                tag.getTagId() == 277;
                    }
                });

        // add bits per sample and samples per pixel
        for (TiffDataType tag : bpsTag) {
            getTagWriter().addTag(tag);
        }
    }


    /**
     * Compression falls back to 1 when the source lacks tag 259; a source value is passed through
     * unchanged.
     */
    @Override
    public void stageHook06() {

        DataOptions tags = getSourceOptions();

        int compression = 1;
        if (tags.hasTag(259)) {
            compression = tags.getCompression();
        }

        DataOptions tag = getTagSet();
        tag.setCompression(compression);

        final TiffDataType[] comTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(tag.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType entry) {
                        return entry.getTagId() == 259;
                    }
                });

        // add compression
        getTagWriter().addTag(comTag[0]);
    }


    /**
     * Photometric interpretation falls back to 0 when the source lacks tag 262; the subclasses in
     * this package change only this fallback value.
     */
    @Override
    public void stageHook07() {

        DataOptions srcTags = getSourceOptions();

        int photometric = 0;
        if (srcTags.hasTag(262)) {
            photometric = srcTags.getPhotometric();
        }

        DataOptions dstTags = getTagSet();
        dstTags.setPhotometric(photometric);

        final TiffDataType[] piTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 262;
                    }
                });

        // add photometric interpretation
        getTagWriter().addTag(piTag[0]);

    }


    /**
     * Strip offsets fall back to a single 0 entry when the source lacks tag 273.
     */
    @Override
    public void stageHook16() {
        DataOptions srcTags = getSourceOptions();

        long[] ofsTags = new long[]{0L};
        if (srcTags.hasTag(273)) {
            ofsTags = srcTags.getStripOffsets();
        }

        DataOptions dstTags = getTagSet();
        dstTags.setStripOffsets(ofsTags);

        final TiffDataType[] ofsTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 273;
                    }
                });

        // add offsets of strips
        getTagWriter().addTag(ofsTag[0]);
    }


    /**
     * Rows per strip falls back to 4294967295, the largest unsigned 32-bit value, when the source
     * lacks tag 278.
     */
    @Override
    public void stageHook19() {

        DataOptions srcTags = getSourceOptions();

        long sl = 4294967295L;
        if (srcTags.hasTag(278)) {
            sl = srcTags.getRowsPerStrip();
        }
        DataOptions dstTags = this.getTagSet();
        dstTags.setRowsPerStrip(sl);

        final TiffDataType[] rpsTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 278;
                    }
                });

        // add rows per strip
        getTagWriter().addTag(rpsTag[0]);
    }


    /**
     * Strip byte counts fall back to a single 0 entry when the source lacks tag 279.
     */
    @Override
    public void stageHook20() {

        DataOptions srcTags = getSourceOptions();

        long[] bcs = new long[]{0L};
        if (srcTags.hasTag(279)) {
            bcs = srcTags.getStripByteCounts();
        }

        DataOptions dstTags = this.getTagSet();
        dstTags.setStripByteCounts(bcs);

        final TiffDataType[] bcsTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 279;
                    }
                });

        // add bytes per strip
        getTagWriter().addTag(bcsTag[0]);
    }


    /**
     * Horizontal resolution falls back to Rational(96) when the source lacks tag 282.
     */
    @Override
    public void stageHook23() {

        DataOptions srcTags = getSourceOptions();

        Rational dpi = new Rational(96L);
        if (srcTags.hasTag(282)) {
            dpi = srcTags.getXResolution();
        }

        DataOptions dstTags = getTagSet();
        dstTags.setXResolution(dpi);

        final TiffDataType[] xresTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 282;
                    }
                });

        // add horizontal DPI
        getTagWriter().addTag(xresTag[0]);
    }


    /**
     * Vertical resolution follows the same rule with tag 283 and is written by this stage alone,
     * separately from the horizontal one.
     */
    @Override
    public void stageHook24() {
        DataOptions srcTags = getSourceOptions();

        Rational dpi = new Rational(96L);
        if (srcTags.hasTag(283)) {
            dpi = srcTags.getYResolution();
        }

        DataOptions dstTags = getTagSet();
        dstTags.setYResolution(dpi);

        final TiffDataType[] yresTag = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 283;
                    }
                });

        // add vertical DPI
        getTagWriter().addTag(yresTag[0]);
    }


    /**
     * Resolution unit falls back to 2 when the source lacks tag 296.
     */
    @Override
    public void stageHook35() {
        DataOptions srcTags = getSourceOptions();

        int m = 2;
        if (srcTags.hasTag(296)) {
            m = srcTags.getResolutionUnit();
        }

        DataOptions dstTags = getTagSet();
        dstTags.setResolutionUnit(m);

        final TiffDataType[] rums = Enumerable.filterToArray(
                TiffDataType.class,
                SystemArray.wrap(dstTags.getTags()),
                new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean accept(TiffDataType tag) {
                        return tag.getTagId() == 296;
                    }
                });

        // add resolution unit measure
        getTagWriter().addTag(rums[0]);
    }
}
