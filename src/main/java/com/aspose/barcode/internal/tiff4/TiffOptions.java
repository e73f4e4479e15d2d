/*
 * Holds an image's TIFF settings as a set of tag objects, and exposes each setting as a getter and
 * setter over a numeric tag id. Setters go through typed helpers. Each helper fetches or creates a
 * tag object of the needed value type with getOrCreateTag, writes the values into it and registers
 * it with addTag. addTag keeps an id-keyed map and an insertion-ordered list in step. Getters read
 * the first value, or the whole array, from the map and fall back to a default when the tag is
 * absent or holds another value type. Constructor presets seed compression, photometric and bits
 * per sample, and validateConsistency checks those three against each other, either returning
 * false or throwing.
 */
package com.aspose.barcode.internal.tiff4;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.encoders2.EncoderFactory;
import com.aspose.barcode.internal.exceptions.ErrorCodeException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptionsBase;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PhysicalDimensions;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.symbolfactory.AsciiSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.Base256SymbolFactory;
import com.aspose.barcode.internal.symbolfactory.NumericSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.ShiftSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.UpperShiftSymbolFactory;
import com.aspose.barcode.internal.tiff7.RationalLong;
import com.aspose.barcode.internal.tiff7.TiffDataType;
import com.aspose.barcode.internal.tiffenums.FillOrderType;
import com.aspose.barcode.internal.tiffenums.CodecType;
import com.aspose.barcode.internal.tiffenums.ExtraSampleType;
import com.aspose.barcode.internal.exif.Orientation;
import com.aspose.barcode.internal.tiffenums.PhotometricType;
import com.aspose.barcode.internal.tiffenums.PlanarConfigurationType;
import com.aspose.barcode.internal.exif.PredictorType;
import com.aspose.barcode.internal.tiffenums.ResolutionUnitType;
import com.aspose.barcode.internal.tiffenums.NewSubfileType;
import com.aspose.barcode.internal.tiffenums.TiffT4Option;
import com.aspose.barcode.internal.tiffenums.ThresholdingType;
import com.aspose.barcode.internal.tiffvalue2.ByteArrayValue;
import com.aspose.barcode.internal.tiffvalue2.ByteArrayValue2;
import com.aspose.barcode.internal.tiffvalue2.RationalArrayValue2;
import com.aspose.barcode.internal.tiffvalue2.StringValue;
import com.aspose.barcode.internal.tiffvalue2.UIntArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UShortArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UndefinedValue;

public class TiffOptions extends ImageOptionsBase {
    /**
     * Lookup by unsigned tag id. Every entry is also in tagList, because addTag, removeTag and
     * setTags update both collections together.
     */
    private final ByteKeyMap<Integer, TiffDataType> tagsById = new ByteKeyMap<Integer, TiffDataType>();
    /**
     * The same tag objects in insertion order; getTags returns this order. A replaced tag keeps
     * its position here.
     */
    private final ObjectList<TiffDataType> tagList = new ObjectList<TiffDataType>();
    /**
     * Default byte order when no value is passed to the constructor. Only the two-argument
     * constructor and setByteOrder change it.
     */
    private int byteOrder = 18761;
    /**
     * Passed to the Palette built by getTransform. Only setTransform assigns it, so it stays false
     * until a transform is set.
     */
    private boolean hasAlpha;

    /**
     * Starts from photometric 0 and then applies a preset. For example, preset 2 sets compression
     * 5, photometric 2 and bits {8,8,8}, and setBitsPerSample also stores a samples-per-pixel
     * count of 3.
     */
    public TiffOptions(int preset, int byteOrder) {
        // Set before the switch so that presets which do not set a photometric, and any preset
        // number not listed, keep photometric 0.
        setPhotometric(0);
        switch (preset) {
            case 1: {
                setCompression(5);
                break;
            }
            case 3: {
                setCompression(5);
                setPhotometric(2);
                // Four 8-bit samples, plus an extra-samples value of 2, describe a fourth channel
                // on top of the three of photometric 2.
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSamples(2);
                break;
            }
            case 7: {
                setCompression(8);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            }
            case 6: {
                setCompression(8);
                break;
            }
            case 5: {
                setCompression(4);
                break;
            }
            case 2: {
                setCompression(5);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            }
            case 4: {
                setCompression(3);
                break;
            }
            case 8: {
                setCompression(2);
                break;
            }
            case 9: {
                setCompression(7);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            }
            case 10: {
                setCompression(7);
                setPhotometric(6);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            }
            case 12: {
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            }
            case 13: {
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSamples(2);
                break;
            }
        }
        // Assigned after the preset, because no preset setter reads the byte order.
        this.byteOrder = byteOrder;
    }

    /**
     * Delegates with the same default byte order that the field initializer uses.
     */
    public TiffOptions(int preset) {
        this(preset, 18761);
    }

    /**
     * Copies only the tags, each through duplicate(). The byte order and the alpha flag start at
     * their field defaults rather than the source's values.
     */
    public TiffOptions(TiffOptions options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        if (options.tagList != null) {
            this.copyTags(options.tagList.toArray(new TiffDataType[0]));
        }
    }

    /**
     * Each array element is duplicated and added through addTag. A later element with the same
     * unsigned id replaces an earlier one but keeps the earlier list position.
     */
    public TiffOptions(TiffDataType[] tags) {
        if (tags == null) {
            throw new ArgumentNullException("tags");
        }
        this.copyTags(tags);
    }

    /**
     * Runs the same checks as validateOptions but reports the first failure as false instead of
     * throwing.
     */
    public boolean isValid() {
        return this.validateConsistency(true);
    }

    /**
     * Returns null when tag 315 is absent or is not a StringValue. The other string getters in
     * this class behave the same way for their own tag ids.
     */
    public String getArtist() {
        return this.getStringTag(315);
    }

    public void setArtist(String artist) {
        this.setStringTag(315, artist);
    }

    /**
     * Looks the id up in the map, so a tag that was removed or never set gives false.
     */
    public boolean hasTag(int tagId) {
        return this.tagsById.containsKey(tagId);
    }

    public int getByteOrder() {
        return this.byteOrder;
    }

    public void setByteOrder(int byteOrder) {
        this.byteOrder = byteOrder;
    }

    /**
     * With no usable tag 258 the result is {1}, a single 1-bit sample. The array is padded only
     * for photometric 2 when it is shorter than the samples-per-pixel count. That can happen after
     * raw tags are added, because setBitsPerSample keeps the two in step.
     */
    public int[] getBitsPerSample() {
        TiffDataType bpsTag;
        int[] bpsValue = this.getIntArrayTag(258);
        if (bpsValue == null) {
            bpsValue = new int[]{1};
        } else if (bpsValue.length < (this.getSamplesPerPixel() & 0xFFFF) && this.getPhotometric() == 2) {
            int[] tempBpsValue = new int[this.getSamplesPerPixel() & 0xFFFF];
            System.arraycopy(bpsValue, 0, tempBpsValue, 0, bpsValue.length);
            int len = 0;
            // The number of extra samples is the number of values in tag 338. setExtraSamples
            // stores exactly one value, giving a length of 1.
            TiffDataType tiffDataType = bpsTag = this.getTag(338);
            if (BitUtil.is(tiffDataType, UShortArrayValue.class)) {
                UShortArrayValue value = BitUtil.as(bpsTag, UShortArrayValue.class);
                if (value.getValues() != null) {
                    len = value.getValues().length;
                }
            }
            // Extra samples get 8 bits each.
            int i2 = len;
            // Writes 8 into the last len slots. For example, {8,8,8} with four samples per pixel
            // and one extra-samples value becomes {8,8,8,0} and then {8,8,8,8}.
            while (i2 > 0) {
                tempBpsValue[tempBpsValue.length - i2] = 8;
                --i2;
            }
            bpsValue = tempBpsValue;
        }
        return bpsValue;
    }

    /**
     * A null or empty array throws before any tag is written, so the bits and the samples count
     * are never left half-updated by these checks.
     */
    public void setBitsPerSample(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length == 0) {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        }
        this.setIntTag(258, value);
        // The samples-per-pixel count follows the array length with no enum check. For example,
        // {8,8,8,8} stores 4.
        this.setEnumIntTag(277, null, value.length & 0xFFFF);
    }

    /**
     * Defaults to 1 when tag 259 is absent. The mask turns the stored value into an unsigned
     * 16-bit code.
     */
    public int getCompression() {
        return this.getIntTagValue(259, 1) & 0xFFFF;
    }

    /**
     * Throws ArgumentOutOfRangeException when the value is not defined in CodecType, and leaves
     * the old compression in place.
     */
    public void setCompression(int value) {
        this.setEnumIntTag(259, BitUtil.typeOf(CodecType.class), value);
    }

    public String getCopyright() {
        return this.getStringTag(33432);
    }

    public void setCopyright(String value) {
        this.setStringTag(33432, value);
    }

    public int[] getColorMap() {
        return this.getIntArrayTag(320);
    }

    /**
     * Requires exactly one sample per pixel and a length of 3 * 2^bitsPerPixel. For example, 4-bit
     * samples need 48 entries and 8-bit samples need 768.
     */
    public void setColorMap(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if ((this.getSamplesPerPixel() & 0xFFFF) != 1) {
            throw new InvalidOperationException("TiffImageException: The color map may be defined for samples per pixel equal to 1 only.");
        }
        // Uses the total of all bits per sample, which equals the single sample's bits once the
        // check above has passed.
        int bitsPerSample = this.getBitsPerPixel();
        if (bitsPerSample == 0) {
            throw new InvalidOperationException("TiffImageException: The bits per sample are not defined.");
        }
        int neededLen = (int)(3.0 * MathUtil.pow(2.0, bitsPerSample));
        if (value.length != neededLen) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
        }
        this.setIntTag(320, value);
    }

    @Override
    public GeometryInfo getTransform() {
        // Built anew from tag 320 on each call, so later colour-map changes show up on the next
        // call.
        return this.buildColorMap();
    }

    @Override
    public void setTransform(GeometryInfo value) {
        // A null or empty transform deletes tag 320 rather than storing an empty map.
        if (value == null || value.getCount() == 0) {
            this.removeTag(320);
        } else {
            int[] vals = value.getValues();
            int valsLen = value.getCount();
            // The bits per sample must be set first, because the palette size comes from them. A
            // default {1} gives 2 entries.
            int bitsPerSample = this.getBitsPerPixel();
            if (bitsPerSample == 0) {
                throw new InvalidOperationException("TiffImageException: The bits per sample are not defined. Please specify the BitsPerSample first.");
            }
            // For example, 8 bits give 256 palette entries and a colour map of 768 values, laid
            // out as all reds, then all greens, then all blues.
            int palettesize = (int)MathUtil.pow(2.0, bitsPerSample);
            int[] colormap = new int[3 * palettesize];
            // Input entries past the palette size are dropped, and palette slots past the input
            // count stay 0, which is black.
            int maxIndex = MathUtil.min(valsLen, palettesize);
            for (int i = 0; i < maxIndex; ++i) {
                int val = vals[i];
                // Each input colour is read as packed 0xRRGGBB in the low 24 bits, and any higher
                // byte is ignored. For example, 0x00FF8000 gives r 255, g 128, b 0.
                int r = val >> 16 & 0xFF;
                int g = val >> 8 & 0xFF;
                int b = val & 0xFF;
                colormap[i] = r & 0xFF;
                colormap[i + palettesize] = g & 0xFF;
                colormap[i + palettesize * 2] = b & 0xFF;
            }
            // Goes through setColorMap, so the samples-per-pixel and length checks apply. If they
            // throw, the alpha flag below is left unchanged.
            this.setColorMap(colormap);
            this.hasAlpha = value.isEmpty();
        }
    }

    public String getDateTime() {
        return this.getStringTag(306);
    }

    public void setDateTime(String value) {
        this.setStringTag(306, value);
    }

    public String getDocumentName() {
        return this.getStringTag(269);
    }

    public void setDocumentName(String value) {
        this.setStringTag(269, value);
    }

    /**
     * Defaults to 0 when tag 338 is absent, and reads only the first stored value.
     */
    public int getExtraSamples() {
        return this.getIntTagValue(338, 0) & 0xFFFF;
    }

    /**
     * Accepts only values defined in ExtraSampleType and stores them as a single-value tag.
     */
    public void setExtraSamples(int value) {
        this.setEnumIntTag(338, BitUtil.typeOf(ExtraSampleType.class), value);
    }

    public int getCellWidth() {
        return this.getIntTagValue(266, 1) & 0xFFFF;
    }

    public void setCellWidth(int value) {
        this.setEnumIntTag(266, BitUtil.typeOf(FillOrderType.class), value);
    }

    public int[] getHalftoneHints() {
        return this.getIntArrayTag(321);
    }

    /**
     * Exactly two values are accepted; any other length throws before the tag is touched.
     */
    public void setHalftoneHints(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Halftone hints array length must be equal to 2.");
        }
        this.setIntTag(321, value);
    }

    public String getImageDescription() {
        return this.getStringTag(270);
    }

    public void setImageDescription(String value) {
        this.setStringTag(270, value);
    }

    public String getInkNames() {
        return this.getStringTag(333);
    }

    public void setInkNames(String value) {
        this.setStringTag(333, value);
    }

    public String getMake() {
        return this.getStringTag(271);
    }

    public void setMake(String value) {
        this.setStringTag(271, value);
    }

    /**
     * When tag 281 is absent, each sample's maximum is derived as 2^bits - 1. For example, bits
     * {8,8,8} give {255,255,255} and bits {1} give {1}.
     */
    public int[] getMaxSampleValue() {
        int[] value = this.getIntArrayTag(281);
        if (value == null) {
            int[] bps = this.getBitsPerSample();
            value = new int[bps.length];
            for (int i = 0; i < bps.length; ++i) {
                // The result is cast to unsigned 16-bit, so 16-bit samples give 65535.
                value[i] = BitUtil.castToUInt16((Object)(BitUtil.castToInt32(Double.valueOf(MathUtil.pow(2.0, BitUtil.castToDouble((Object)bps[i], 8))), 14) - 1), 9);
            }
        }
        return value;
    }

    public void setMaxSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != BitUtil.castToUInt16((Object)this.getSamplesPerPixel(), 8)) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the samples per pixel count.");
        }
        this.setIntTag(281, value);
    }

    /**
     * With no tag 280, the result is a zero-filled array with one entry per sample.
     */
    public int[] getMinSampleValue() {
        int[] value = this.getIntArrayTag(280);
        if (value == null) {
            value = new int[this.getSamplesPerPixel()];
        }
        return value;
    }

    public void setMinSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != BitUtil.castToUInt16((Object)this.getSamplesPerPixel(), 8)) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the samples per pixel count.");
        }
        this.setIntTag(280, value);
    }

    public String getModel() {
        return this.getStringTag(272);
    }

    public void setModel(String value) {
        this.setStringTag(272, value);
    }

    public int getOrientation() {
        return BitUtil.castToUInt16((Object)this.getIntTagValue(274, 1), 8);
    }

    public void setOrientation(int value) {
        this.setEnumIntTag(274, BitUtil.typeOf(Orientation.class), value);
    }

    public String getPageName() {
        return this.getStringTag(285);
    }

    public void setPageName(String value) {
        this.setStringTag(285, value);
    }

    public int[] getPageNumber() {
        return this.getIntArrayTag(297);
    }

    /**
     * The first value is the page number and the second is the page count, which getTotalPages
     * reads back.
     */
    public void setPageNumber(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Expected 2 values in the array: PageNumber[0] is the page number and PageNumber[1] is the total number of pages in the document.");
        }
        this.setIntTag(297, value);
    }

    /**
     * Returns the raw first value with a default of 0 and, unlike getCompression, applies no
     * unsigned mask.
     */
    public int getPhotometric() {
        return this.getIntTagValue(262, 0);
    }

    public void setPhotometric(int value) {
        this.setEnumIntTag(262, BitUtil.typeOf(PhotometricType.class), value);
    }

    public int getPlanarConfiguration() {
        return BitUtil.castToUInt16((Object)this.getIntTagValue(284, 1), 8);
    }

    public void setPlanarConfiguration(int value) {
        this.setEnumIntTag(284, BitUtil.typeOf(PlanarConfigurationType.class), value);
    }

    public int getPredictorValue() {
        return BitUtil.castToUInt16((Object)this.getIntTagValue(296, 2), 8);
    }

    public void setPredictorValue(int value) {
        // This stores to tag 296 but checks the value against ResolutionUnitType. The getter's
        // default when the tag is absent is 2.
        this.setEnumIntTag(296, BitUtil.typeOf(ResolutionUnitType.class), value);
    }

    /**
     * With no array-valued tag 278 the result is 0xFFFFFFFF, meaning a single strip holds every
     * row.
     */
    public long getRowsPerStrip() {
        return this.getLongTagOrDefault(278, 0xFFFFFFFFL);
    }

    /**
     * Stored as a 16-bit tag when the value fits in 65535, otherwise as a 32-bit tag. For example,
     * 300 becomes 16-bit and 70000 becomes 32-bit.
     */
    public void setRowsPerStrip(long value) {
        this.setLongValues(278, new long[]{value}, false);
    }

    /**
     * With no tag 339 every sample defaults to format 1. The returned array is always a fresh
     * copy, so changing it does not change the tag.
     */
    public int[] getSampleFormat() {
        int[] sampleFormat = this.getIntArrayTag(339);
        int[] value;
        if (sampleFormat == null) {
            value = new int[this.getSamplesPerPixel()];
            for (int i = 0; i < value.length; ++i) {
                value[i] = 1;
            }
        } else {
            value = new int[sampleFormat.length];
            for (int i = 0; i < sampleFormat.length; ++i) {
                value[i] = BitUtil.castToInt32(sampleFormat[i], 8);
            }
        }
        return value;
    }

    public void setSampleFormat(int[] value) {
        // The array length must equal samples per pixel before the values are copied into a new
        // array and stored as 16-bit values.
        SystemArray tempArr = SystemArray.wrap(value);
        this.checkArrayLength(tempArr, BitUtil.castToInt32(Integer.valueOf(this.getSamplesPerPixel()), 8), "samples per pixel.");
        int[] sampleFormat = new int[value.length];
        for (int i = 0; i < value.length; ++i) {
            sampleFormat[i] = value[i];
        }
        this.setIntTag(339, sampleFormat);
    }

    public int getSamplesPerPixel() {
        return this.getIntTagValue(277, 1);
    }

    /**
     * Defaults to one 0xFFFFFFFF entry per sample when tag 341 is absent. Any array-valued tag is
     * read as unsigned 32-bit values.
     */
    public long[] getTileByteCounts() {
        return this.getLongArrayOrDefault(341, 0xFFFFFFFFL, BitUtil.castToInt32(Integer.valueOf(this.getSamplesPerPixel()), 8));
    }

    /**
     * The length must match samples per pixel. Values are stored with the byte option on, so {200}
     * becomes an 8-bit tag and {300} a 16-bit one.
     */
    public void setTileByteCounts(long[] value) {
        SystemArray tempArr = SystemArray.wrap(value);
        this.checkArrayLength(tempArr, BitUtil.castToInt32(Integer.valueOf(this.getSamplesPerPixel()), 8), "samples per pixel.");
        this.setLongValues(341, value, true);
    }

    /**
     * Defaults to one 0 offset per sample when tag 340 is absent.
     */
    public long[] getTileOffsets() {
        return this.getLongArrayOrDefault(340, 0L, BitUtil.castToInt32(Integer.valueOf(this.getSamplesPerPixel()), 8));
    }

    public void setTileOffsets(long[] value) {
        SystemArray tempArr = SystemArray.wrap(value);
        this.checkArrayLength(tempArr, BitUtil.castToInt32(Integer.valueOf(this.getSamplesPerPixel()), 8), "samples per pixel.");
        this.setLongValues(340, value, true);
    }

    public String getSoftware() {
        return this.getStringTag(305);
    }

    public void setSoftware(String value) {
        this.setStringTag(305, value);
    }

    /**
     * Returns null, not an empty array, when tag 279 is absent. The same holds for
     * getStripOffsets.
     */
    public long[] getStripByteCounts() {
        return this.readLongArray(279);
    }

    public void setStripByteCounts(long[] value) {
        this.setLongValues(279, value, false);
    }

    public long[] getStripOffsets() {
        return this.readLongArray(273);
    }

    public void setStripOffsets(long[] value) {
        this.setLongValues(273, value, false);
    }

    /**
     * Reads only a 32-bit tag, so a 254 tag stored with another value type gives the default 0.
     */
    public long getSubfileType() {
        return BitUtil.castToUInt32(this.getLongTagValue(254, 0L), 10);
    }

    public void setSubfileType(long value) {
        this.setEnumLongTag(254, BitUtil.typeOf(NewSubfileType.class), value);
    }

    public String getTargetPrinter() {
        return this.getStringTag(337);
    }

    public void setTargetPrinter(String value) {
        this.setStringTag(337, value);
    }

    public int getThreshholding() {
        return BitUtil.castToUInt16((Object)this.getIntTagValue(263, 1), 8);
    }

    public void setThreshholding(int value) {
        this.setEnumIntTag(263, BitUtil.typeOf(ThresholdingType.class), value);
    }

    /**
     * Returns 0 unless tag 297 is a 16-bit array with at least two values.
     */
    public int getTotalPages() {
        int value = 0;
        TiffDataType valueTag = this.getTag(297);
        UShortArrayValue tTag = BitUtil.as(valueTag, UShortArrayValue.class);
        // Index 1 holds the total page count in the layout that setPageNumber enforces.
        if (tTag != null && tTag.getValues() != null && tTag.getValues().length > 1) {
            value = tTag.getValues()[1];
        }
        return value;
    }

    public RationalLong getReferenceBlackWhite() {
        return this.getRationalTag(286);
    }

    /**
     * The null enum type skips validation, and the value is stored as a one-element rational
     * array.
     */
    public void setReferenceBlackWhite(RationalLong value) {
        this.setEnumRationalTag(286, null, value);
    }

    @Override
    public PhysicalDimensions getFilter() {
        return super.getFilter();
    }

    @Override
    public void setFilter(PhysicalDimensions value) {
        // The base class keeps the dimensions. The resolution tags below mirror them, so the two
        // stay consistent only through this setter.
        super.setFilter(value);
        if (value != null) {
            // DPI is converted to an unsigned 32-bit integer over a denominator of 1. For example,
            // 96.0 dpi becomes 96/1.
            this.setXResolution(new RationalLong(BitUtil.castToUInt32(Double.valueOf(value.getDpiX()), 14), 1L));
            this.setYResolution(new RationalLong(BitUtil.castToUInt32(Double.valueOf(value.getDpiY()), 14), 1L));
        } else {
            // A null value is passed on to both resolution setters.
            this.setXResolution((RationalLong)null);
            this.setYResolution((RationalLong)null);
        }
    }

    public RationalLong getXResolution() {
        return this.getRationalTag(282);
    }

    public void setXResolution(RationalLong value) {
        this.setEnumRationalTag(282, null, value);
    }

    public RationalLong getChromaticities() {
        return this.getRationalTag(287);
    }

    public void setChromaticities(RationalLong value) {
        this.setEnumRationalTag(287, null, value);
    }

    public RationalLong getYResolution() {
        return this.getRationalTag(283);
    }

    public void setYResolution(RationalLong value) {
        this.setEnumRationalTag(283, null, value);
    }

    public long getT4Options() {
        return BitUtil.castToUInt32(this.getLongTagValue(292, 0L), 10);
    }

    public void setT4Options(long value) {
        this.setEnumLongTag(292, BitUtil.typeOf(TiffT4Option.class), value);
    }

    public int getPredictor() {
        return BitUtil.castToUInt16((Object)this.getIntTagValue(317, 1), 8);
    }

    public void setPredictor(int value) {
        this.setEnumIntTag(317, BitUtil.typeOf(PredictorType.class), value);
    }

    /**
     * Accepts any array value type for tag 257 and returns its first value as unsigned 32-bit, or
     * 0 when the tag is absent. getImageWidth does the same for tag 256.
     */
    public long getImageLength() {
        return this.getLongTagOrDefault(257, 0L);
    }

    public void setImageLength(long value) {
        this.setLongValues(257, new long[]{value}, false);
    }

    public long getImageWidth() {
        return this.getLongTagOrDefault(256, 0L);
    }

    public void setImageWidth(long value) {
        this.setLongValues(256, new long[]{value}, false);
    }

    /**
     * Returns the tag's own byte array, or null when tag 34675 is absent or is not a
     * ByteArrayValue.
     */
    public byte[] getIccProfile() {
        byte[] profile = null;
        TiffDataType tiffDataType = this.getTag(34675);
        if (tiffDataType != null && tiffDataType instanceof ByteArrayValue) {
            profile = ((ByteArrayValue)tiffDataType).getValues();
        }
        return profile;
    }

    /**
     * Returns a new array in insertion order. The tag objects in it are the ones held here, not
     * copies.
     */
    public TiffDataType[] getTags() {
        return this.tagList.toArray(new TiffDataType[0]);
    }

    /**
     * Clears both collections first, so a null value leaves no tags at all.
     */
    public void setTags(TiffDataType[] value) {
        this.tagList.clear();
        this.tagsById.clear();
        if (value != null) {
            for (int i = 0; i < value.length; ++i) {
                // A null element makes addTag throw after the earlier elements have already been
                // added.
                this.addTag(value[i]);
            }
        }
    }

    /**
     * Counts only tags that are non-null, are not UndefinedValue and report values, so the result
     * can be smaller than getTags().length.
     */
    public int getTagCount() {
        return TiffOptions.countDefinedTags(this.tagList.toArray(new TiffDataType[0]));
    }

    /**
     * Sums every bits-per-sample entry. For example, {8,8,8,8} gives 32, and an absent tag gives
     * the default of 1.
     */
    public int getBitsPerPixel() {
        int[] bitsPerSample = this.getBitsPerSample();
        int result = 0;
        if (bitsPerSample != null) {
            for (int i = 0; i < bitsPerSample.length; ++i) {
                result += BitUtil.castToInt32(bitsPerSample[i], 8);
            }
        }
        return result;
    }

    /**
     * Returns false with no change when the id is absent; otherwise it drops the tag from both the
     * map and the list.
     */
    public boolean removeTag(int tagId) {
        boolean result = false;
        if (this.tagsById.containsKey(tagId)) {
            TiffDataType tagData = this.tagsById.getValue(tagId);
            this.tagsById.removeKey(tagId);
            this.tagList.removeItem(tagData);
            result = true;
        }
        return result;
    }

    /**
     * Throws ErrorCodeException at the first inconsistency found by validateConsistency and
     * returns normally otherwise.
     */
    public void validateOptions() {
        this.validateConsistency(false);
    }

    /**
     * Each element goes through addTag, so duplicate ids within newTags resolve to the last one.
     */
    public void addTags(TiffDataType[] newTags) {
        if (newTags == null) {
            throw new ArgumentNullException("tagsToAdd");
        }
        for (int i = 0; i < newTags.length; ++i) {
            this.addTag(newTags[i]);
        }
    }

    /**
     * Re-adding the instance already stored under that id leaves the list unchanged. The typed
     * setters rely on this when they reuse an existing tag object from getOrCreateTag after
     * changing its values.
     */
    public void addTag(TiffDataType tag) {
        if (tag == null) {
            throw new ArgumentNullException("tagToAdd");
        }
        // A tag id already present keeps its list position while its stored object is replaced in
        // both the map and the list.
        if (!this.tagsById.containsKey(tag.getTagUnsigned())) {
            this.tagList.addItem(tag);
        } else if (this.tagsById.getValue(tag.getTagUnsigned()) != tag) {
            TiffDataType old = this.tagsById.getValue(tag.getTagUnsigned());
            TiffDataType[] items = this.tagList.toArray(new TiffDataType[0]);
            this.tagList.clear();
            for (TiffDataType item : items) {
                this.tagList.addItem(item == old ? tag : item);
            }
        }
        // The map is written in every case, including the first add and an identical re-add.
        this.tagsById.setValue(tag.getTagUnsigned(), tag);
    }

    /**
     * Returns null when the id is absent. Most getters here depend on that to fall back to their
     * defaults.
     */
    public TiffDataType getTag(int tagId) {
        TiffDataType result = null;
        if (this.tagsById.containsKey(tagId)) {
            result = this.tagsById.getValue(tagId);
        }
        return result;
    }

    /**
     * Static so it can count any tag array. A null array gives 0.
     */
    public static int countDefinedTags(TiffDataType[] tags) {
        int result = 0;
        if (tags != null) {
            for (TiffDataType tagData : tags) {
                // Null entries, undefined-type entries and entries without values are all skipped.
                if (tagData == null || BitUtil.is(tagData, UndefinedValue.class) || !tagData.hasValues()) continue;
                ++result;
            }
        }
        return result;
    }

    /**
     * Returns null when there is no colour map or it has fewer than three entries. Otherwise it
     * returns a Palette whose entry i takes red, green and blue from the three equal thirds of the
     * map.
     */
    private GeometryInfo buildColorMap() {
        Palette result = null;
        int[] cmap = this.getColorMap();
        if (cmap != null) {
            boolean needsTransform = false;
            for (int i = 0; i < cmap.length; ++i) {
                // A single value above 255 marks the whole map as 16-bit; otherwise the stored
                // 8-bit values are used unchanged.
                if (BitUtil.castToUInt16((Object)cmap[i], 8) <= 255) continue;
                needsTransform = true;
                break;
            }
            int[] cmapx = needsTransform ? new int[cmap.length] : cmap;
            if (needsTransform) {
                // Scale 16-bit color map entries down to 8 bits.
                for (int i = 0; i < cmapx.length; ++i) {
                    // Keeps the high byte of each 16-bit value. For example, 65535 becomes 255 and
                    // 32768 becomes 128.
                    cmapx[i] = BitUtil.castToUInt16((Object)(BitUtil.castToUInt16((Object)cmap[i], 8) >> 8 & 0xFF), 9);
                }
            }
            // A third of the array per channel. For example, a 768-entry map gives 256 colours.
            int planeLen = cmapx.length / 3;
            if (planeLen > 0) {
                int[] colors = new int[planeLen];
                for (int i = 0; i < colors.length; ++i) {
                    colors[i] = ColorUtils.packRgb(BitUtil.castToInt32(Integer.valueOf(cmapx[i]), 8), BitUtil.castToInt32(Integer.valueOf(cmapx[i + planeLen]), 8), BitUtil.castToInt32(Integer.valueOf(cmapx[i + planeLen * 2]), 8));
                }
                result = new Palette(colors, this.hasAlpha);
            }
        }
        return result;
    }

    /**
     * Throws ArgumentNullException when the array is null and ArgumentOutOfRangeException when its
     * length differs from len.
     */
    private void checkArrayLength(SystemArray array, int len, String lenDescription) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getLength() != len) {
            throw new ArgumentOutOfRangeException("array", StringUtil.concat(new String[]{"The array length is not valid. Expected length equal to ", lenDescription}));
        }
    }

    /**
     * Reads any array-valued tag, whatever its element type, and converts each element to unsigned
     * 32-bit. It returns null when the tag is absent or its value is not an array.
     */
    private long[] readLongArray(int tagId) {
        long[] retValLongArray = null;
        TiffDataType tagValue = this.getTag(tagId);
        if (tagValue != null && tagValue.getValue() != null && tagValue.getValue().getClass().isArray()) {
            SystemArray arr = SystemArray.wrap(tagValue.getValue());
            retValLongArray = new long[arr.getLength()];
            for (int i = 0; i < arr.getLength(); ++i) {
                retValLongArray[i] = ObjectConverter.toUInt32(arr.getElement(i));
            }
        }
        return retValLongArray;
    }

    /**
     * The default array has len entries, all set to defaultValue. An existing tag is returned at
     * its own length, even when that length differs from len.
     */
    private long[] getLongArrayOrDefault(int tagId, long defaultValue, int len) {
        long[] tempArr = this.readLongArray(tagId);
        if (tempArr == null) {
            tempArr = new long[len];
            for (int i = 0; i < tempArr.length; ++i) {
                tempArr[i] = defaultValue;
            }
        }
        return tempArr;
    }

    // Stores the values with the smallest tag type that holds the largest of them.
    private void setLongValues(int tagId, long[] values, boolean setAsBytes) {
        // The maximum is compared as unsigned 32-bit. An empty array leaves it at 0, so the result
        // is an empty 8-bit or 16-bit tag.
        long tmaxval = 0L;
        for (int i = 0; i < values.length; ++i) {
            if (BitUtil.castToUInt32(values[i], 10) > BitUtil.castToUInt32(tmaxval, 10)) {
                tmaxval = values[i];
            }
        }
        // The 8-bit form is used only when setAsBytes is set. For example, {10, 200} becomes 8-bit
        // only with the flag, and 16-bit without it.
        if (setAsBytes && BitUtil.castToUInt32(tmaxval, 10) <= 255L) {
            byte[] vttag = new byte[values.length];
            for (int i = 0; i < values.length; ++i) {
                vttag[i] = BitUtil.castToByte(Long.valueOf(values[i]), 10);
            }
            TiffDataType tvtt = this.getTag(tagId);
            // An existing tag of another value type is removed first, so its replacement is
            // created with the type this branch writes.
            if (tvtt != null && tvtt.getType() != 1) {
                this.removeTag(tagId);
            }
            this.setByteTag(tagId, vttag);
        } else if (BitUtil.castToUInt32(tmaxval, 10) <= BitUtil.castToUInt16((Object)65535, 8)) {
            int[] vttag = new int[values.length];
            for (int i = 0; i < values.length; ++i) {
                vttag[i] = BitUtil.castToUInt16((Object)values[i], 10);
            }
            TiffDataType tvtt = this.getTag(tagId);
            if (tvtt != null && tvtt.getType() != 3) {
                this.removeTag(tagId);
            }
            this.setIntTag(tagId, vttag);
        } else {
            TiffDataType tvtt = this.getTag(tagId);
            if (tvtt != null && tvtt.getType() != 4) {
                this.removeTag(tagId);
            }
            this.setLongTag(tagId, values);
        }
    }

    /**
     * Duplicates each source tag, so later changes on either object do not affect the other.
     */
    private void copyTags(TiffDataType[] srcTags) {
        for (TiffDataType tag : srcTags) {
            this.addTag(tag.duplicate());
        }
    }

    /**
     * The cast requires the factory to create a ByteArrayValue2. The other typed setters below
     * follow the same fetch, write and addTag order with their own factory and value type.
     */
    private void setByteTag(int tagId, byte[] value) {
        ByteArrayValue2 tagValue = (ByteArrayValue2)this.getOrCreateTag(tagId, new ShiftSymbolFactory());
        tagValue.setValues(value);
        this.addTag(tagValue);
    }

    private void setIntTag(int tagId, int[] value) {
        UShortArrayValue tagValue = (UShortArrayValue)this.getOrCreateTag(tagId, new AsciiSymbolFactory());
        tagValue.setValues(value);
        this.addTag(tagValue);
    }

    private void setLongTag(int tagId, long[] value) {
        UIntArrayValue tagValue = (UIntArrayValue)this.getOrCreateTag(tagId, new NumericSymbolFactory());
        tagValue.setValues(value);
        this.addTag(tagValue);
    }

    private void setRationalTag(int tagId, RationalLong[] value) {
        RationalArrayValue2 tagValue = (RationalArrayValue2)this.getOrCreateTag(tagId, new UpperShiftSymbolFactory());
        tagValue.setValues(value);
        this.addTag(tagValue);
    }

    /**
     * A null enum type skips the defined-value check. setBitsPerSample uses that to store an
     * arbitrary samples count.
     */
    private void setEnumIntTag(int tagId, SystemType enumType, int value) {
        // The value is boxed as unsigned 16-bit before it is checked against the enum, so an
        // undefined code throws and stores nothing.
        if (enumType != null && !EnumBase.isDefined(enumType, BitUtil.boxUInt16(value))) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
        this.setIntTag(tagId, new int[]{value});
    }

    /**
     * Same as the 16-bit form, but the value is boxed as unsigned 32-bit and stored as a
     * single-value 32-bit tag.
     */
    private void setEnumLongTag(int tagId, SystemType enumType, long value) {
        if (enumType != null && !EnumBase.isDefined(enumType, BitUtil.boxUInt32(value))) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
        this.setLongTag(tagId, new long[]{value});
    }

    /**
     * When the check passes, the rational value, including null, is wrapped in a one-element
     * array.
     */
    private void setEnumRationalTag(int tagId, SystemType enumType, RationalLong value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
        this.setRationalTag(tagId, new RationalLong[]{value});
    }

    /**
     * Returns the tag's own array, not a copy, when the tag is a 16-bit array; otherwise it
     * returns null.
     */
    private int[] getIntArrayTag(int tagId) {
        int[] value = null;
        TiffDataType ttd = this.getTag(tagId);
        UShortArrayValue rtg = BitUtil.as(ttd, UShortArrayValue.class);
        if (rtg != null) {
            value = rtg.getValues();
        }
        return value;
    }

    /**
     * Only a 16-bit array tag is read. A tag of another value type, or an empty one, gives
     * defaultValue.
     */
    private int getIntTagValue(int tagId, int defaultValue) {
        int value = defaultValue;
        UShortArrayValue bpsValueUS = BitUtil.as(this.getTag(tagId), UShortArrayValue.class);
        if (bpsValueUS != null && bpsValueUS.getValues() != null && bpsValueUS.getValues().length > 0) {
            value = bpsValueUS.getValues()[0];
        }
        return value;
    }

    /**
     * Only a 32-bit array tag is read, so a value that setLongValues stored in a narrower type
     * gives defaultValue here.
     */
    private long getLongTagValue(int tagId, long defaultValue) {
        long value = defaultValue;
        UIntArrayValue bpsUI = BitUtil.as(this.getTag(tagId), UIntArrayValue.class);
        if (bpsUI != null && bpsUI.getValues() != null && bpsUI.getValues().length > 0) {
            value = bpsUI.getValues()[0];
        }
        return value;
    }

    /**
     * Unlike getLongTagValue, this accepts an array of any element type. That lets it read values
     * that setLongValues stored in 8-bit, 16-bit or 32-bit form.
     */
    private long getLongTagOrDefault(int tagId, long defaultValue) {
        long value = defaultValue;
        long rTg = 0L;
        TiffDataType ttd = this.getTag(tagId);
        SystemArray rtg = null;
        if (ttd != null && ttd.getValue() != null && ttd.getValue().getClass().isArray() && (rtg = SystemArray.wrap(ttd.getValue())).getLength() > 0) {
            rTg = ObjectConverter.toUInt32(rtg.getElement(0));
            value = rTg;
        }
        return value;
    }

    /**
     * A tag under the same id but of another type is replaced by a new StringValue holding the
     * text.
     */
    private void setStringTag(int tagId, String value) {
        StringValue value2 = (StringValue)this.getOrCreateTag(tagId, new Base256SymbolFactory());
        value2.setText(value);
        this.addTag(value2);
    }

    /**
     * Returns null when the tag is absent, is not a rational array, or has no values.
     */
    private RationalLong getRationalTag(int tagId) {
        RationalLong value = null;
        RationalArrayValue2 rtg = BitUtil.as(this.getTag(tagId), RationalArrayValue2.class);
        if (rtg != null && rtg.getValues() != null && rtg.getValues().length > 0) {
            value = rtg.getValues()[0];
        }
        return value;
    }

    /**
     * Returns null when the tag is absent or is not a StringValue.
     */
    private String getStringTag(int tagId) {
        String value = null;
        StringValue value2 = BitUtil.as(this.getTag(tagId), StringValue.class);
        if (value2 != null) {
            value = value2.getText();
        }
        return value;
    }

    // Reuses the existing tag when its type matches, otherwise replaces it with a new one.
    private TiffDataType getOrCreateTag(int tagId, EncoderFactory valueCreator) {
        TiffDataType rez;
        // A new tag is built on every call, both to learn the wanted type and to serve as the
        // fallback. It is discarded when an existing tag of that type is found.
        TiffDataType auxTag = valueCreator.create(tagId);
        TiffDataType tagVal = null;
        // The mismatched tag is removed from both collections. The new object then takes the end
        // of the list when addTag registers it.
        if (this.tagsById.containsKey(tagId) && (tagVal = this.tagsById.getValue(tagId)).getType() != auxTag.getType()) {
            this.removeTag(tagId);
            tagVal = null;
        }
        rez = tagVal == null ? auxTag : tagVal;
        return rez;
    }

    /**
     * The photometric checks run first, and the compression checks run only if they passed. Counts
     * come from the bits-per-sample array length, not from tag 277. With silent set, the first
     * failure returns false; otherwise it throws ErrorCodeException.
     */
    private boolean validateConsistency(boolean silent) {
        boolean valid = true;
        int[] bitsPerSamples = this.getBitsPerSample();
        int photometric = this.getPhotometric();
        // For example, preset 10 gives photometric 6, three bits-per-sample entries and
        // compression 7, which passes here and in the compression switch below.
        switch (photometric) {
            case 1: 
            case 0: {
                // Photometric 0 and 1 need exactly one sample. The default {1} satisfies this.
                if (bitsPerSamples.length == 1) break;
                if (silent) {
                    valid = false;
                    break;
                }
                throw new ErrorCodeException("The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
            }
            case 2: {
                // Photometric 2 needs three or more samples, so a fourth sample, as in presets 3
                // and 13, is allowed.
                if (bitsPerSamples.length >= 3) break;
                if (silent) {
                    valid = false;
                    break;
                }
                throw new ErrorCodeException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
            }
            // Photometric 6 needs exactly three samples, and on top of that compression 7 or 6.
            case 6: {
                if (bitsPerSamples.length != 3) {
                    if (silent) {
                        valid = false;
                        break;
                    }
                    throw new ErrorCodeException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images. TiffOptionsError.PhotometricSppMismatch");
                }
                // Reached only with three samples, so both conditions must hold for photometric 6.
                if (this.getCompression() != 7 && this.getCompression() != 6) {
                    if (silent) {
                        valid = false;
                        break;
                    }
                    throw new ErrorCodeException(StringUtil.concat(new String[]{"For  photometric ", EnumBase.getName(PhotometricType.class, photometric), " compression must be Jpeg only. TiffOptionsError.PhotometricCompressionMismatch"}));
                }
                break;
            }
            // Photometric 3 needs one sample and a colour map sized for that sample's bits.
            case 3: {
                if (bitsPerSamples.length != 1) {
                    if (silent) {
                        valid = false;
                        break;
                    }
                    throw new ErrorCodeException("The palette tiff images require samples per pixels to be equal 1.TiffOptionsError.PhotometricSppMismatch");
                }
                int[] cmap = this.getColorMap();
                if (cmap == null) {
                    if (silent) {
                        valid = false;
                        break;
                    }
                    throw new ErrorCodeException("The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");
                }
                // For example, a 4-bit sample needs 48 map entries and an 8-bit sample needs 768.
                int neededLen = BitUtil.castToInt32(3.0 * MathUtil.pow(2.0, BitUtil.castToDouble((Object)bitsPerSamples[0], 8)), 14);
                if (cmap.length != neededLen) {
                    if (silent) {
                        valid = false;
                        break;
                    }
                    throw new ErrorCodeException("The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");
                }
                break;
            }
            // Any photometric other than 0, 1, 2, 3 and 6 fails.
            default: {
                if (silent) {
                    valid = false;
                    break;
                }
                throw new ErrorCodeException(StringUtil.format("The Photometric={0} format is not supported at the moment.", new Object[]{EnumBase.getName(PhotometricType.class, photometric)}));
            }
        }
        // Skipped after a silent photometric failure, so only the first problem is reported.
        if (valid) {
            int compression = this.getCompression();
            switch (compression) {
                // These codes need one 1-bit sample with photometric 0 or 1. For example, preset 4
                // passes with the default bits {1}.
                case 2: 
                case 3: 
                case 4: 
                case 32771: {
                    if (bitsPerSamples.length != 1) {
                        if (silent) {
                            valid = false;
                            break;
                        }
                        throw new ErrorCodeException(StringUtil.concat(new String[]{"For compression ", EnumBase.getName(CodecType.class, compression), " expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"}));
                    }
                    if (photometric != 1 && photometric != 0) {
                        if (silent) {
                            valid = false;
                            break;
                        }
                        throw new ErrorCodeException(StringUtil.concat(new String[]{"For compression ", EnumBase.getName(CodecType.class, compression), " the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"}));
                    }
                    // Checked last, after the sample count and photometric, so the messages report
                    // the first unmet rule.
                    if (BitUtil.castToUInt16((Object)bitsPerSamples[0], 8) == 1) break;
                    if (silent) {
                        valid = false;
                        break;
                    }
                    throw new ErrorCodeException(StringUtil.concat(new String[]{"For compression ", EnumBase.getName(CodecType.class, compression), " expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"}));
                }
                // These codes put no limit on samples or photometric.
                case 1: 
                case 5: 
                case 8: 
                case 32773: 
                case 32946: {
                    break;
                }
                // Compression 7 accepts photometric 1, 2 or 6.
                case 7: {
                    if (photometric == 1 || photometric == 2 || photometric == 6) break;
                    if (silent) {
                        valid = false;
                        break;
                    }
                    throw new ErrorCodeException(StringUtil.concat(new String[]{"For compression ", EnumBase.getName(CodecType.class, compression), " the photometric should be MinIsBlack or RGB or YCbCr only. TiffOptionsError.PhotometricCompressionMismatch"}));
                }
                // Any compression not listed above fails, and its number is reported as unsigned
                // 16-bit.
                default: {
                    if (silent) {
                        valid = false;
                        break;
                    }
                    throw new ErrorCodeException(StringUtil.format("The compression {0} is not supported at the moment.", new Object[]{BitUtil.boxUInt16(compression)}));
                }
            }
        }
        // True only when neither switch recorded a failure.
        return valid;
    }
}
