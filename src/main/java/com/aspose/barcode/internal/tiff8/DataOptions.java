package com.aspose.barcode.internal.tiff8;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.tiffio.ValueFactory;
import com.aspose.barcode.internal.factories.AsciiValueFactory;
import com.aspose.barcode.internal.factories.ShortArrayFieldFactory;
import com.aspose.barcode.internal.factories.IfdArrayValueFactory;
import com.aspose.barcode.internal.factories.RationalArrayFieldFactory;
import com.aspose.barcode.internal.factories.ByteArrayValueFactory;
import com.aspose.barcode.internal.factories.LongArrayValueFactory;
import com.aspose.barcode.internal.imaging.ArgbPalette;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.imaging.PointD;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.tiff6.ExifIfdPointer;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.AsciiValue;
import com.aspose.barcode.internal.tiffvalue.ByteArrayValue;
import com.aspose.barcode.internal.tiffvalue.IfdArrayValue;
import com.aspose.barcode.internal.tiffvalue.LongArrayValue;
import com.aspose.barcode.internal.tiffvalue.RationalArrayField;
import com.aspose.barcode.internal.tiffvalue.ShortArrayField;
import com.aspose.barcode.internal.tiffvalue.UndefinedField;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.tiffenums.CodecType;
import com.aspose.barcode.internal.tiffenums.ExtraSampleType;
import com.aspose.barcode.internal.tiffenums.FillOrderType;
import com.aspose.barcode.internal.tiffenums.NewSubfileType;
import com.aspose.barcode.internal.exif.Orientation;
import com.aspose.barcode.internal.tiffenums.PhotometricType;
import com.aspose.barcode.internal.tiffenums.PlanarConfigurationType;
import com.aspose.barcode.internal.exif.PredictorType;
import com.aspose.barcode.internal.tiffenums.ResolutionUnitType;
import com.aspose.barcode.internal.tiffenums.ThresholdingType;
import com.aspose.barcode.internal.tiffvalidators.GenericValidator;
import com.aspose.barcode.internal.tiffvalidators.JpegGrayscaleValidator;
import com.aspose.barcode.internal.tiffvalidators.JpegRgbValidator;
import com.aspose.barcode.internal.tiffvalidators.JpegYCbCrValidator;
import com.aspose.barcode.internal.tiffvalidators.OptionsValidator;
import com.aspose.barcode.internal.tiffvalidators.ZeroFrameValidator;

public class DataOptions extends ImageOptionsBase {

    private final ByteKeyMap<Integer, TiffDataType> tagsById = new ByteKeyMap<>();
    private final ObjectList<TiffDataType> tagList = new ObjectList<>();
    private final ByteKeyMap<Integer, long[]> cache = new ByteKeyMap<>();
    // 0x4949 ("II")
    private int byteOrder = 18761;
    private boolean hasAlpha;
    private boolean lenientParsing = false;
    private ArgbColor infoBuilder = ArgbColor.EMPTY.copy();
    // The maximum size (in bytes) that can be allocated
    private int maxAllocation = 100 * 1024 * 1024;
    private int frameIndex = 1;
    private boolean cacheValid = false;

    /**
     * constructor
     *
     * @param format    - type of output image
     * @param byteOrder - byte order
     */
    public DataOptions(int format, int byteOrder) {
        // Photometric 0 is written first so the tag exists even for formats that the switch does
        // not touch. Later setPhotometricInterpretation calls overwrite it.
        setPhotometricInterpretation(0);

        //TODO: to replace with enums
        switch (format) {
            case 2:
                setCompression(5);
                setPhotometricInterpretation(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 3:
                setCompression(5);
                setPhotometricInterpretation(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSamplesCount(2);
                break;
            case 8:
                setCompression(8);
                setPhotometricInterpretation(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 9:
                setPhotometricInterpretation(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSamplesCount(2);
                break;
            case 15:
                setPhotometricInterpretation(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSamplesCount(2);
                break;
            case 14:
                setPhotometricInterpretation(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 5:
                setCompression(3);
                break;
            case 11:
                setCompression(7);
                setPhotometricInterpretation(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 12:
                setCompression(7);
                setPhotometricInterpretation(6);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 10:
                setCompression(2);
                break;
            case 6:
                setCompression(4);
                break;
            case 4:
                setCompression(5);
                setPhotometricInterpretation(5);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                break;
            case 7:
                setCompression(8);
                break;
            case 1:
                setCompression(5);
                break;
        }

        // The byte order is assigned after the tags and does not influence any of the setters
        // above.
        this.byteOrder = byteOrder;
    }

    /**
     * constructor
     *
     * @param format - type of output image
     */
    public DataOptions(int format) {
        this(format, 18761);
    }

    /**
     * copy constructor
     *
     * @param options - input object
     */
    public DataOptions(DataOptions options) {
        // Java requires the super call first, so a null argument reaches the base constructor
        // before the check below.
        super(options); //TODO: сделать правильный конструктор копирования
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // Each tag is copied, so later edits to this instance's tags do not change the source
        // instance.
        if (options.tagList != null) {
            addAllTags(options.tagList.toArray(new TiffDataType[0]));
        }

        byteOrder = options.byteOrder;
        hasAlpha = options.hasAlpha;

        lenientParsing = options.isLenientParsing();
        infoBuilder.copyFrom(options.infoBuilder);
        maxAllocation = options.maxAllocation;
        frameIndex = options.frameIndex;

        if (options.getColorSpace() != null) {
            setColorSpace(options.getColorSpace());
        }
        if (options.getSettings() != null) {
            setSettings(options.getSettings());
        }
        if (options.getResolution() != null) {
            setResolution(options.getResolution());
        }
        if (options.getBounds() != null) {
            setBounds(options.getBounds());
        }

        // The graphics reference is shared with the source, not copied.
        xmpPacket = options.xmpPacket;
    }

    /**
     * constructor
     *
     * @param tags - image tags
     */
    public DataOptions(TiffDataType[] tags) {
        if (tags == null) {
            throw new ArgumentNullException("tags");
        }

        addAllTags(tags);
    }

    //region properties

    /**
     * Gets the index of the active frame in the tiff document.
     */
    public final int getFrameIndex() {
        return frameIndex;
    }

    /**
     * Sets the index of the active frame in the multiframe tiff document.
     */
    public final void setFrameIndex(int value) {
        frameIndex = value;
    }

    /**
     * Gets the maximum number of bytes that are allowed to be read for an image in RAM.
     *
     * @return Default value is 100 * 1024 * 1024 bytes (100 MB)
     */
    public final int getMaxAllocation() {
        return maxAllocation;
    }

    /**
     * Sets the maximum number of bytes that are allowed to be read for an image in RAM.
     */
    public final void setMaxAllocation(int value) {
        // Zero or negative values are ignored and the previous limit is kept.
        maxAllocation = value > 0 ? value : maxAllocation;
    }

    /**
     * Gets a value indicating whether lenient parsing logic is used.
     */
    public final boolean isLenientParsing() {
        return lenientParsing;
    }

    /**
     * Sets a value indicating whether lenient parsing logic is used.
     */
    public final void setLenientParsing(boolean value) {
        lenientParsing = value;
    }

    /**
     * Gets the information builder.
     *
     * @return The data builder.
     */
    public final ArgbColor getBackgroundColor() {
        return infoBuilder;
    }

    public final void setBackgroundColor(int argb) {
        infoBuilder = ArgbColor.fromArgb(argb);
    }

    /**
     * Copies the image information to the provided builder.
     *
     * @param builder The builder.
     */
    public final void copyInfoTo(ArgbColor builder) {
        builder.copyFrom(infoBuilder);
    }

    @Override
    public XmpDocument getGraphics() {
        return xmpPacket;
    }

    @Override
    public void setGraphics(XmpDocument value) {
        xmpPacket = value;
    }

    /**
     * Gets the value indicating whether the given instance has valid fields.
     *
     * @return true if valid; otherwise, false.
     */
    public final boolean isValid() {
        return checkValidity(true);
    }

    //region TAGS. Other tags

    /**
     * Specifies the array of the subsampling ratios corresponding to the chrominance components in the order specified in the class description.
     * The default value for the TIFF_YCBCRSUBSAMPLING field is 2 (horizontal direction) and 2 (vertical direction).
     * When the value of the PhotometricInterpretation field is 6 (YCbCr), it is an error for 1 to be a value associated with either the
     * TIFF_YCBCRSUBSAMPLING or the TIFF_YCBCRPOSITIONING field.
     * NOTE:
     * The implicit assumption about the sampling of data units relative to the image origin was changed in TIFF 6.0 so that it specifies the sample location within the data unit (cosited or centered)
     * rather than the site of the subsampling convolution filter. This change was made to more conveniently describe a wider range of sampling conventions and to bring the sampling description into conformance with the APPN21 description,
     * which associates the sampling location with the sample rather than the data unit. In some cases, subsampling may have the effect of moving the origin of the data unit (e.g., each data unit consists of a logical rectangle such as four samples) vertically,
     * horizontally or both, relative to the position of the image origin.
     * As an example of centered subsampling, the values of the YCbCrSubsampling field could be (4,2), indicating that the subsampling is 4:2 with a single Cb,Cr pair for each quartet of Y samples. The full (4,4) form could be thought of as the unsubsampled case.
     * The first value of the array must be 1, 2, or 4, and the second value must be 1, 2, or 4. Additionally, the second value must be less than or equal to the first value.
     * The first value is always the horizontal subsampling and the second value is the vertical subsampling. This ordering is consistent with the JPEG and reverses the ordering in this field in Revision 5.0 of TIFF.
     */
    public final int[] getYCbCrSubsampling() {
        // Validation happens here on read rather than in the setter. The default is {2, 2} when
        // the tag is absent. Both values are compared as unsigned 16-bit numbers. For example,
        // {4,2} passes, while {2,4} (vertical greater than horizontal) and {3,1} throw.
        int[] values = getIntArrayTag(530);
        if (values == null) {
            values = new int[]{2, 2};
        }

        if (values.length != 2) {
            throw new JpegCodeException("Invalid field length. YCbCrSubsampling field must consist of two values.");
        }

        if ((values[0] & 0xFFFF) != 1 && (values[0] & 0xFFFF) != 2 && (values[0] & 0xFFFF) != 4 ||
                (values[1] & 0xFFFF) != 1 && (values[1] & 0xFFFF) != 2 && (values[1] & 0xFFFF) != 4) {
            throw new JpegCodeException(StringUtil.format("Invalid YCbCrSubsampling value [{0},{1}]", values[0], values[1]));
        }

        if ((values[1] & 0xFFFF) > (values[0] & 0xFFFF)) {
            throw new JpegCodeException(
                    StringUtil.format(
                            "YCbCrSubsampleVert={0} shall always be less than or equal to YCbCrSubsampleHoriz={1}",
                            values[1], values[0]));
        }

        return values;
    }

    /**
     * Specifies the array of the subsampling ratios corresponding to the chrominance components in the order specified in the class description.
     * The default value for the TIFF_YCBCRSUBSAMPLING field is 2 (horizontal direction) and 2 (vertical direction).
     * When the value of the PhotometricInterpretation field is 6 (YCbCr), it is an error for 1 to be a value associated with either the
     * TIFF_YCBCRSUBSAMPLING or the TIFF_YCBCRPOSITIONING field.
     * NOTE:
     * The implicit assumption about the sampling of data units relative to the image origin was changed in TIFF 6.0 so that it specifies the sample location within the data unit (cosited or centered)
     * rather than the site of the subsampling convolution filter. This change was made to more conveniently describe a wider range of sampling conventions and to bring the sampling description into conformance with the APPN21 description,
     * which associates the sampling location with the sample rather than the data unit. In some cases, subsampling may have the effect of moving the origin of the data unit (e.g., each data unit consists of a logical rectangle such as four samples) vertically,
     * horizontally or both, relative to the position of the image origin.
     * As an example of centered subsampling, the values of the YCbCrSubsampling field could be (4,2), indicating that the subsampling is 4:2 with a single Cb,Cr pair for each quartet of Y samples. The full (4,4) form could be thought of as the unsubsampled case.
     * The first value of the array must be 1, 2, or 4, and the second value must be 1, 2, or 4. Additionally, the second value must be less than or equal to the first value.
     * The first value is always the horizontal subsampling and the second value is the vertical subsampling. This ordering is consistent with the JPEG and reverses the ordering in this field in Revision 5.0 of TIFF.
     */
    public final void setYCbCrSubsampling(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        //TODO: add additional checks
        setIntTag(530, value);
    }

    /**
     * Gets the matrix coefficients for transformation from RGB to YCbCr image data.
     * No default is given in TIFF; but here the Rec. 601 coefficients are used. Please see the CCIR Recommendation 601-1 for more information.
     */
    public final Rational[] getLumaCoefficients() {
        Rational[] result = null;
        // The result is null unless photometric is 6 (YCbCr).
        if (getPhotometricInterpretation() == 6) {
            result = getRationalArrayTag(529);
            if (result != null) {
                if (result.length != 3) {
                    throw new JpegCodeException("Invalid count of rational coefficient values. Must be equal to 3.");
                }
            } else {
                // The defaults are 0.299, 0.587 and 0.114, which sum to 1.
                result = new Rational[]{new Rational(299, 1000), new Rational(587, 1000), new Rational(114, 1000)};
            }
        }
        return result;
    }

    /**
     * Sets the matrix coefficients for transformation from RGB to YCbCr image data.
     */
    public final void setLumaCoefficients(Rational[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length != 3) {
            throw new JpegCodeException("Invalid count of rational coefficient values. Must be equal to 3.");
        }

        setRationalTag(529, value);
    }

    // region TAGS. Tiling

    /**
     * Gets a value indicating whether tile tags are exists.
     */
    public final boolean hasTileLayout() {
        // All four tile tags must exist, and the width and length values must cast to a non-empty
        // int array. Otherwise the result is false.
        if (hasTag(324) && hasTag(325)
                && hasTag(322) && hasTag(323)) {
            int[] value = BitUtil.cast(getTag(322).getValue(), int[].class);
            if (value != null && value.length != 0) {
                value = BitUtil.cast(getTag(323).getValue(), int[].class);
                if (value != null && value.length != 0) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return false;
    }

    // endregion


    /**
     * TIFF document's 'Artist' field.
     */
    public final String getArtist() {
        return getStringTag(315);
    }

    /**
     * TIFF document's 'Artist' field.
     */
    public final void setArtist(String value) {
        setStringTag(315, value);
    }


    /**
     * Checks whether the image contains specified tag or not.
     *
     * @param tag The tag identifier.
     */
    public final boolean hasTag(int tag) {
        synchronized (tagsById) {
            return tagsById.containsKey(tag);
        }
    }

    /**
     * Gets the order of bytes in binary data written using methods of this Writer.
     */
    public final int getByteOrder() {
        return byteOrder;
    }

    /**
     * Sets the order of bytes in binary data written using methods of this Writer.
     */
    public final void setByteOrder(int value) {
        byteOrder = value;
    }

    /**
     * Gets the color profile contained in the collection of tags.
     */
    public final byte[] getIccProfileBytes() {
        ByteBuffer2 profile = getIccProfile();
        return profile == null ? null : profile.toByteArray();
    }

    /**
     * Gets the color profile contained in the collection of tags.
     */
    public ByteBuffer2 getIccProfile() {
        ByteBuffer2 result = null;
        // Returns null when there is no profile tag or its value is not an array.
        byte[] profile = readByteArray(34675);
        if (profile != null) {
            result = new ByteBuffer2(profile);
        }

        return result;
    }

    public final void setIccProfileBytes(byte[] value) {
        setIccProfile(new ByteBuffer2(value));
    }

    /**
     * Sets the color profile contained in the collection of tags.
     */
    void setIccProfile(ByteBuffer2 value) {
        // Null is ignored and leaves any existing profile tag in place.
        if (value != null) {
            setByteTag(34675, value.toByteArray());
        }
    }

    /**
     * Gets the number of bits per sample for each color component of a color.
     * 1-bit-per-pixel color is monochrome unless a ColorMap field is present, which defines a monochrome palette. (All color maps are limited to 3 components so this is not considered a notable drawback.)
     * 2-bits-per-pixel color makes use of a 4-color ColorMap to define the colors. This ColorMap might represent shades of gray, for example.
     * 4-bits-per-pixel color makes use of a 16-color ColorMap to define the colors. This ColorMap might represent shades of gray, for example.
     * 8-bits-per-pixel color makes use of a 256-color ColorMap to define the colors. Every systems data stream readers can handle an 8-bit image.
     * 16-bits-per-pixel color may make use of new PhotometricInterpretation codes or a ColorMap. This is not very common.
     * 24-bits-per-pixel color is the commonly used, true, 3component RGB color convention.
     * 32-bits-per-pixel color is the commonly used RGB + Alpha color convention. Usually the samples are stored unassociated (unassociated alpha means the color is not premultiplied by the alpha).
     * 48-bits-per-pixel color is the commonly used, true, 3-component RGB color convention where each component is represented with 16 bits.
     * Four-component data makes use of the ExtraSamples field to indicate the nature of the extra component.
     * For four-component data (when SamplesPerPixel is 4), the full description of each component type is found in the ExtraSamples field. The value of the BitsPerSample field is the number of bits per component.
     * The value of SamplesPerPixel is 3 for RGB images, or 4 if there is a single associated alpha value that is defined as a transparency mask for the whole image. The value is 4 if there is an unassociated alpha value or if the image has more than one associated alpha value.
     * The SamplesPerPixel value may be larger than the number of PhotometricInterpretation components in the general case. The extra samples are described by the ExtraSamples field.
     */
    public final int[] getBitsPerSample() {
        // With no BitsPerSample tag the default is a single 1-bit sample.
        int[] result = getIntArrayTag(258);
        if (result == null) {
            result = new int[]{1};
        }
        // validate bits per sample if it's greater than 1 bit per component
        else if (result.length < (getSamplesPerPixel() & 0xFFFF)
                // check photometric interpretation
                && (getPhotometricInterpretation() == 2 || getPhotometricInterpretation() == 6)) {
            //Extend result array
            int[] newResult = new int[getSamplesPerPixel() & 0xFFFF];
            SystemArray.arrayCopy(result, newResult, result.length);

            // check extra samples
            int extraSamplesCount = 0;
            TiffDataType extraSamplesTag = this.getTag(338);
            if (BitUtil.isInstance(extraSamplesTag, ShortArrayField.class)) {
                ShortArrayField extraSamplesField =
                        BitUtil.cast(extraSamplesTag, ShortArrayField.class);
                if (extraSamplesField.getValues() != null) {
                    extraSamplesCount = extraSamplesField.getValues().length;
                }
            }

            // fill the rest of image components
            for (int i = extraSamplesCount; i > 0; i--) {
                newResult[newResult.length - i] = 8;
            }
            result = newResult;
        }

        return result;
    }

    /**
     * Sets the number of bits per sample for each color component of a color.
     * 1-bit-per-pixel color is monochrome unless a ColorMap field is present, which defines a monochrome palette. (All color maps are limited to 3 components so this is not considered a notable drawback.)
     * 2-bits-per-pixel color makes use of a 4-color ColorMap to define the colors. This ColorMap might represent shades of gray, for example.
     * 4-bits-per-pixel color makes use of a 16-color ColorMap to define the colors. This ColorMap might represent shades of gray, for example.
     * 8-bits-per-pixel color makes use of a 256-color ColorMap to define the colors. Every systems data stream readers can handle an 8-bit image.
     * 16-bits-per-pixel color may make use of new PhotometricInterpretation codes or a ColorMap. This is not very common.
     * 24-bits-per-pixel color is the commonly used, true, 3component RGB color convention.
     * 32-bits-per-pixel color is the commonly used RGB + Alpha color convention. Usually the samples are stored unassociated (unassociated alpha means the color is not premultiplied by the alpha).
     * 48-bits-per-pixel color is the commonly used, true, 3-component RGB color convention where each component is represented with 16 bits.
     * Four-component data makes use of the ExtraSamples field to indicate the nature of the extra component.
     * For four-component data (when SamplesPerPixel is 4), the full description of each component type is found in the ExtraSamples field. The value of the BitsPerSample field is the number of bits per component.
     * The value of SamplesPerPixel is 3 for RGB images, or 4 if there is a single associated alpha value that is defined as a transparency mask for the whole image. The value is 4 if there is an unassociated alpha value or if the image has more than one associated alpha value.
     * The SamplesPerPixel value may be larger than the number of PhotometricInterpretation components in the general case. The extra samples are described by the ExtraSamples field.
     */
    public final void setBitsPerSample(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length == 0) {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        }

        // SamplesPerPixel is rewritten from the array length so the two tags always agree. Setters
        // that check against SamplesPerPixel (color map, min/max sample values, sample format)
        // must therefore be called after this one.
        setIntTag(258, value);
        setEnumIntTag(277, null, value.length & 0xFFFF);
    }

    /**
     * Specifies that each pixel has m extra components whose interpretation is defined by one of the coded values Table 1.
     * All extra samples are added after the last "normal" sample value. Note that this field must be present if there are extra samples. Here is a list of the possible values.<br/><b/><br/>
     * 0 Unspecified data<br/>
     * 1 Associated alpha with pre-multiplied color<br/>
     * 2 Unassociated alpha<br/>
     */
    final int[] getExtraSamples() {
        int[] result = getIntArrayTag(338);
        if (result != null) {
            int[] bitsPerSample = getIntArrayTag(258);
            int extraComponentCount = result.length;
            // The ExtraSamples length may not exceed either the BitsPerSample length or
            // SamplesPerPixel.
            if ((bitsPerSample == null ? 1 : bitsPerSample.length) < extraComponentCount
                    || extraComponentCount > (getSamplesPerPixel() & 0xFFFF)) {
                throw new JpegCodeException(StringUtil.format("Invalid length of extra components. ExtraSamples.Length = {0}", extraComponentCount));
            }
        }
        return result;
    }

    /**
     * Sets the extra samples data.
     */
    final void setExtraSamples(int[] value) {
        // Null removes the tag, while an empty array is rejected.
        if (value == null) {
            removeTag(338);
        } else if (value.length == 0) {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        } else {
            setIntTag(338, value);
        }
    }

    /**
     * Specifies the compression scheme used on the image data.
     * The default is no compression.
     */
    public final int getCompression() {
        // The default is 1 when no compression tag is stored.
        return getIntTagOrDefault(259, 1) & 0xFFFF;
    }

    /**
     * Specifies the compression scheme used on the image data.
     * The default is no compression.
     */
    public final void setCompression(int value) {
        // The value must be defined in CodecType after masking to 16 bits.
        setEnumIntTag(259, BitUtil.systemTypeOf(CodecType.class), value & 0xFFFF);
    }

    /**
     * Gets the copyright notice of the person or organization that contains the image data.
     * When the copyright belongs to both the Photographer and the Editor, then both fields should be separated by the <NUL> character.
     */
    public final String getCopyright() {
        return getStringTag(33432);
    }

    /**
     * Sets the copyright tag.
     */
    public final void setCopyright(String value) {
        setStringTag(33432, value);
    }

    /**
     * Gets the colormap.
     * A colormap is not required for grayscale and RGB images and must not be used for either. For palette color, a colormap must be specified.
     * In a TIFF ColorMap, all the Red values come first, followed by the Green values, then the blue. In addition, all values are presented as 16-bit unsigned integers, even though they won't all fit into 8 bits for display.
     * However, since the 16-bit
     * values can be directly indexed by the color index in the image, the viewer need only use the high-order 8 bits of each entry in the colormap to get the correct color for display. This scheme is simple for viewers, although it takes a little more space in the TIFF file.
     */
    public final int[] getColorMap() {
        return getIntArrayTag(320);
    }

    /**
     * Sets the colormap.
     */
    public final void setColorMap(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // A color map is accepted only for single-sample images, so BitsPerSample must already
        // hold one value.
        if ((getSamplesPerPixel() & 0xFFFF) != 1) {
            throw new JpegCodeException("The color map may be defined for samples per pixel equal to 1 only.");
        }

        int bitsPerSample = getBitsPerPixel();
        if (bitsPerSample == 0) {
            throw new JpegCodeException("The bits per sample are not defined.");
        }

        // The map holds three blocks of 2^bits entries: all red, then all green, then all blue.
        // For example, 8 bits per pixel needs 3 * 256 = 768 values, and 4 bits needs 48.
        int colorMapLen = BitUtil.round((3 * MathUtil.pow(2, bitsPerSample)), 14);
        if (value.length != colorMapLen) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
        }

        setIntTag(320, value);
    }

    @Override
    public ItemCollection getPalette() {
        return buildColorMap();
    }

    @Override
    public void setPalette(ItemCollection value) {
        // A null or empty palette removes the ColorMap tag instead of writing one.
        if (value != null && value.size() != 0) {
            int[] paletteArray = value.getIndices();
            int max = value.size();
            // BitsPerSample must be set before the palette, because it fixes the number of map
            // entries.
            int bitsPerSample = getBitsPerPixel();
            if (bitsPerSample == 0) {
                throw new JpegCodeException("The bits per sample are not defined. Please specify the BitsPerSample first.");
            }

            int colorMapLen = BitUtil.round(MathUtil.pow(2, bitsPerSample), 14);
            int[] buffer = new int[3 * colorMapLen];
            int buf_r = 0;
            int buf_g = 1 * colorMapLen;
            int buf_b = 2 * colorMapLen;
            // Only the first 2^bits palette entries are written, and missing entries stay 0. For
            // example, with 2 bits the buffer holds 12 values for 4 entries.
            for (int i = 0, l = MathUtil.min(max, colorMapLen); i < l; i++) {
                int data = paletteArray[i];
                // Each entry is read as 0xAARRGGBB and the alpha byte is discarded. For example,
                // 0xFF336699 gives red 0x33, green 0x66 and blue 0x99.
                byte r = (byte) (data >> 16);
                byte g = (byte) (data >> 8);
                byte b = (byte) data;

                buffer[buf_r + i] = r & 0xFF;
                buffer[buf_g + i] = g & 0xFF;
                buffer[buf_b + i] = b & 0xFF;
            }

            setColorMap(buffer);
            hasAlpha = value.isEmpty();
        } else {
            removeTag(320);
        }
    }

    /**
     * Gets the date and time of the image creation.
     * This field is of ASCII data type. The format of which is "YYYY:MM:DD HH:MM:SS" with the time in 24-hour format (1900 AD.).
     */
    public final String getDateTime() {
        return getStringTag(306);
    }

    /**
     * Sets the date and time tag.
     */
    public final void setDateTime(String value) {
        setStringTag(306, value);
    }

    /**
     * Gets the name of the document from which this image was scanned.
     */
    public final String getDocumentName() {
        return getStringTag(269);
    }

    /**
     * Sets the name of the document tag.
     */
    public final void setDocumentName(String value) {
        setStringTag(269, value);
    }

    /**
     * Specifies that each pixel has m extra components whose interpretation is defined by one of the values listed below.
     * When this field is used, the SamplesPerPixel field has a value greater than the PhotometricInterpretation field suggests.
     */
    public final int getExtraSamplesCount() {
        // Returns the first stored ExtraSamples entry masked to 16 bits, or 0 when the tag is
        // absent.
        return getIntTagOrDefault(338, 0) & 0xFFFF;
    }

    /**
     * Specifies that each pixel has m extra components whose interpretation is defined by one of the values listed below.
     * When this field is used, the SamplesPerPixel field has a value greater than the PhotometricInterpretation field suggests.
     */
    public final void setExtraSamplesCount(int value) {
        // Replaces the whole ExtraSamples tag with a one-element array. The value must be defined
        // in ExtraSampleType.
        setEnumIntTag(338, BitUtil.systemTypeOf(ExtraSampleType.class), value & 0xFFFF);
    }

    /**
     * Gets a value indicating whether this instance has extra samples.
     */
    public final boolean hasExtraSamples() {
        // 65535 is used as the absence sentinel because 0 is a meaningful ExtraSamples value.
        return 65535 != (getIntTagOrDefault(338, 65535) & 0xFFFF);
    }

    /**
     * Gets the FillOrder tag.
     */
    public final int getFillOrder() {
        return getIntTagOrDefault(266, 1) & 0xFFFF;
    }

    /**
     * Sets the FillOrder tag.
     */
    public final void setFillOrder(int value) {
        setEnumIntTag(266, BitUtil.systemTypeOf(FillOrderType.class), value & 0xFFFF);
    }

    /**
     * This field conveys information about the explicit colour separations of this image.
     * Initially it must be used only for CMYK data and have 2 values, corresponding to
     * the ASCII codes for the first two letters of the phrase CMYK, namely "CM".<br/>
     * It may be used more generally for non-CMYK data in the future.
     */
    public final int[] getHalftoneHints() {
        return getIntArrayTag(321);
    }

    /**
     * This field conveys information about the explicit colour separations of this image.
     * Initially it must be used only for CMYK data and have 2 values, corresponding to
     * the ASCII codes for the first two letters of the phrase CMYK, namely "CM".<br/>
     * It may be used more generally for non-CMYK data in the future.
     */
    public final void setHalftoneHints(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Halftone hints array length must be equal to 2.");
        }
        setIntTag(321, value);
    }

    /**
     * Gets the image description or Title of the image.
     */
    public final String getImageDescription() {
        return getStringTag(270);
    }

    /**
     * Sets the image description or Title of the image.
     */
    public final void setImageDescription(String value) {
        setStringTag(270, value);
    }

    /**
     * Gets the table with custom separations ink names
     */
    public final String getInkNames() {
        return getStringTag(333);
    }

    /**
     * Sets the InkNames property tag.
     */
    public final void setInkNames(String value) {
        setStringTag(333, value);
    }

    /**
     * Gets the scanner manufacturer name.
     */
    public final String getMake() {
        return getStringTag(271);
    }

    /**
     * Sets the Make property tag.
     */
    public final void setMake(String value) {
        setStringTag(271, value);
    }

    /**
     * Gets the maximum sample value.
     * The MaxSampleValue default is 2**BitsPerSample - 1; different values of MaxSampleValue shall be present only in very special cases when it is
     * desired that the associated application can display or utilize only a portion of the information in the image.
     */
    public final int[] getMaxSampleValue() {
        int[] values = getIntArrayTag(281);
        if (values == null) {
            int[] bps = getBitsPerSample();
            values = new int[bps.length];
            for (int i = 0; i < bps.length; i++) {
                // The default is 2^bits - 1 per sample, truncated to 16 bits. For example, 8 bits
                // gives 255 and 16 bits gives 65535.
                values[i] = BitUtil.round(MathUtil.pow(2, bps[i] & 0xFFFF), 14) - 1 & 0xFFFF;
            }
        }
        return values;
    }

    /**
     * Sets the maximum sample value.
     */
    public final void setMaxSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The length must equal SamplesPerPixel, so setBitsPerSample should come first.
        if (value.length != (getSamplesPerPixel() & 0xFFFF)) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the samples per pixel count.");
        }

        setIntTag(281, value);
    }

    /**
     * Gets the minimum sample value.
     */
    public final int[] getMinSampleValue() {
        int[] values = getIntArrayTag(280);
        if (values == null) {
            // The default is one zero per sample.
            values = new int[getSamplesPerPixel()];
        }

        return values;
    }

    /**
     * Sets the minimum sample value.
     */
    public final void setMinSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The length must equal SamplesPerPixel, so setBitsPerSample should come first.
        if (value.length != (getSamplesPerPixel() & 0xFFFF)) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the samples per pixel count.");
        }

        setIntTag(280, value);
    }

    /**
     * Gets the model name or model number of the scanner.
     */
    public final String getModel() {
        return getStringTag(272);
    }

    /**
     * Sets the scanner modell tag.
     */
    public final void setModel(String value) {
        setStringTag(272, value);
    }

    /**
     * Gets the image orientation.
     */
    public final int getOrientation() {
        return getIntTagOrDefault(274, 1) & 0xFFFF;
    }

    /**
     * Sets the image orientation.
     */
    public final void setOrientation(int value) {
        setEnumIntTag(274, BitUtil.systemTypeOf(Orientation.class), value & 0xFFFF);
    }

    /**
     * Gets the PageName of the document.
     */
    public final String getPageName() {
        return getStringTag(285);
    }

    /**
     * Sets the PageName tag.
     */
    public final void setPageName(String value) {
        setStringTag(285, value);
    }

    /**
     * Gets the page number and the total number of pages.
     * PageNumber[0] specifies the ordinal page number. The first page of a multipage document is the page number 0, according to the TIFF specification. Every system data stream reader
     * shall add 1 to the ordinal number in order to display a human-oriented number.<br/>
     * PageNumber[1] specifies the total number of pages in the document.
     */
    public final int[] getPageNumber() {
        return getIntArrayTag(297);
    }

    /**
     * Sets the PageNumber tag of the page in a multi-page image document.
     */
    public final void setPageNumber(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Expected 2 values in the array: PageNumber[0] is the page number and PageNumber[1] is the total number of pages in the document.");
        }
        setIntTag(297, value);
    }

    /**
     * Gets the color space of the image data.
     * BiLevel, Gray Scale<br/>
     * White Is Zero: 0<br/>
     * Black Is Zero: 1<br/>
     * RGB Full Color: 2<br/>
     * RGB Color Palette: 3<br/>
     * Transparency Mask: 4<br/>
     * CMYK: 5<br/>
     * YCbCr: 6<br/>
     * CIELab: 8<br/>
     */
    public final int getPhotometric() {
        return getPhotometricInterpretation();
    }

    public final void setPhotometric(int value) {
        setPhotometricInterpretation(value);
    }

    public final int getPhotometricInterpretation() {
        // The default is 0 and the value is unmasked.
        return getIntTagOrDefault(262, 0);
    }

    /**
     * Sets the color space of the image data.
     */
    public final void setPhotometricInterpretation(int value) {
        // The value is checked against PhotometricType without masking.
        setEnumIntTag(262, BitUtil.systemTypeOf(PhotometricType.class), value);
    }

    /**
     * Gets the PlanarConfiguration of the image data.
     * A field in synch with the organization of independent samples values in the image data which determines if data is ordered as a sequence of pixels or a sequence of samples values.
     * The value ChunkyFormat is for the sequence of pixels because the value of this field is 1.
     * The value PlanarFormat is for the sequence of samples values because the value of this field is 2.
     */
    public final int getPlanarConfiguration() {
        return getIntTagOrDefault(284, 1) & 0xFFFF;
    }

    /**
     * Sets the PlanarConfiguration tag.
     */
    public final void setPlanarConfiguration(int value) {
        setEnumIntTag(284, BitUtil.systemTypeOf(PlanarConfigurationType.class), value & 0xFFFF);
    }

    /**
     * Gets the resolution unit of XResolution() and YResolution() properties.
     */
    public final int getResolutionUnit() {
        // The default is 2 when the tag is absent.
        return getIntTagOrDefault(296, 2) & 0xFFFF;
    }

    /**
     * Sets the resolution unit of XResolution() and YResolution() properties.
     */
    public final void setResolutionUnit(int value) {
        setEnumIntTag(296, BitUtil.systemTypeOf(ResolutionUnitType.class), value & 0xFFFF);
    }

    /**
     * Gets the RowsPerStrip() which specifies the number of rows per strip.
     * For the purpose of strip layout, the image data is divided into horizontal strips, each strip containing RowsPerStrip() rows of pixels. This is intended to help convert old color-mapped systems data stream formats that had fixed ‘banding’
     * characteristics. The last strip may have fewer rows than the rest of the image. This does not alter the equation StripsPerImage() = floor(ImageLength() + RowsPerStrip() - 1) / RowsPerStrip().<br/>
     * For data using RLE or RLE2D compression, a strip must end on a byte boundary. The uncompressed length of the RowsPerStrip() rows of image data must be a multiple of eight bits, see numerous Group3 and Group4 considerations.<br/>
     * This field must be present on all images having more than one strip, that is, images larger than 8 kilobytes when uncompressed. The assumed default value of this field is an unrealistic 2**32 - 1 meaning that by default an image has only one huge strip. <br/>
     */
    public final long getRowsPerStrip() {
        // The default of 2^32 - 1 means the whole image is one strip.
        return getUnsignedLongTag(278, 4294967295L);
    }

    /**
     * Sets the RowsPerStrip() without changing the StripOffsets() field.
     */
    public final void setRowsPerStrip(long value) {
        // preferShort is false, so this is stored as SHORT when the value is at most 65535,
        // otherwise as LONG.
        setLongArray(278, new long[]{value}, false);
    }

    /**
     * Gets the tile width in pixels.
     * This is the number of columns in each tile.
     */
    public final long getTileWidth() {
        // The same 2^32 - 1 default applies when no tile width is stored.
        return getUnsignedLongTag(322, 4294967295L);
    }

    /**
     * Sets the tile width.
     */
    public final void setTileWidth(long value) {
        setLongArray(322, new long[]{value}, false);
    }

    /**
     * Gets the tile length (height) in pixels.
     * This is the number of rows in each tile.
     */
    public final long getTileLength() {
        return getUnsignedLongTag(323, 4294967295L);
    }

    /**
     * Sets the tile length.
     */
    public final void setTileLength(long value) {
        setLongArray(323, new long[]{value}, false);
    }

    /**
     * Gets the format of the image component samples.
     */
    public final int[] getSampleFormat() {
        int[] result = null;
        int[] formats = getIntArrayTag(339);
        if (formats == null) {
            // The default is format 1 for every sample.
            result = new int[getSamplesPerPixel()];
            for (int i = 0; i < result.length; i++) {
                result[i] = 1;
            }
        } else {
            result = new int[formats.length];
            for (int i = 0; i < formats.length; i++) {
                result[i] = formats[i] & 0xFFFF;
            }
        }
        return result;
    }

    /**
     * Sets the format of the image component samples.
     */
    public final void setSampleFormat(int[] value) {
        // The length must equal SamplesPerPixel. Each value is masked to 16 bits before storing.
        checkArrayLength(SystemArray.wrap(value), getSamplesPerPixel() & 0xFFFF, "samples per pixel.");
        int[] formats = new int[value.length];
        for (int i = 0; i < value.length; i++) {
            formats[i] = value[i] & 0xFFFF;
        }

        setIntTag(339, formats);
    }

    /**
     * Gets the number of components per pixel.
     */
    public final int getSamplesPerPixel() {
        // The default is 1. The value is returned unmasked, so callers mask it with 0xFFFF where
        // needed.
        return getIntTagOrDefault(277, 1);
    }

    /**
     * Gets the values of tag 341, one per sample. The default is 4294967295 for each sample.
     */
    public final long[] getSMinSampleValue() {
        // preferShort is used on write, so small values are stored as BYTE.
        return getLongArrayOrDefault(341, 4294967295L, getSamplesPerPixel() & 0xFFFF);
    }

    /**
     * Sets the values of tag 341, one per sample.
     */
    public final void setSMinSampleValue(long[] value) {
        checkArrayLength(SystemArray.wrap(value), getSamplesPerPixel() & 0xFFFF, "samples per pixel.");
        // preferShort is true, so values up to 255 are stored as BYTE.
        setLongArray(341, value, true);
    }

    /**
     * Gets the values of tag 340, one per sample. The default is 0 for each sample.
     */
    public final long[] getSMaxSampleValue() {
        return getLongArrayOrDefault(340, 0L, getSamplesPerPixel() & 0xFFFF);
    }

    /**
     * Sets the values of tag 340, one per sample.
     */
    public final void setSMaxSampleValue(long[] value) {
        checkArrayLength(SystemArray.wrap(value), getSamplesPerPixel() & 0xFFFF, "samples per pixel.");
        // preferShort is true, so values up to 255 are stored as BYTE.
        setLongArray(340, value, true);
    }

    /**
     * Gets the software version information.
     */
    public final String getSoftware() {
        return getStringTag(305);
    }

    /**
     * Sets the software version tag.
     */
    public final void setSoftware(String value) {
        setStringTag(305, value);
    }

    /**
     * Gets the number of bytes in each strip (after any compression) .
     * It points to the number of bytes in a strip.
     */
    public final long[] getStripByteCounts() {
        return readLongArray(279);
    }

    /**
     * Sets the number of bytes in each strip without changing the StripOffsets() field.
     */
    public final void setStripByteCounts(long[] value) {
        setLongArray(279, value, false);
    }

    /**
     * Gets the file offsets of each strip.
     * These values are required for decoding the image data.
     */
    public final long[] getStripOffsets() {
        return readLongArray(273);
    }

    /**
     * Sets the file offsets of each strip without changing the StripByteCounts() field.
     */
    public final void setStripOffsets(long[] value) {
        setLongArray(273, value, false);
    }

    /**
     * Gets the file offsets of each tile.
     */
    public final long[] getTileOffsets() {
        return readLongArray(325);
    }

    /**
     * Sets the file offsets of each tile without changing the TileByteCounts() field.
     */
    public final void setTileOffsets(long[] value) {
        setLongArray(325, value, false);
    }

    /**
     * Gets the number of bytes in each tile (after any compression).
     */
    public final long[] getTileByteCounts() {
        return readLongArray(324);
    }

    /**
     * Sets the number of bytes in each tile without changing the TileOffsets() field.
     */
    public final void setTileByteCounts(long[] value) {
        setLongArray(324, value, false);
    }

    /**
     * Gets the information about kind of data the image contains.
     * A value of 0 indicates a full-resolution image.
     * A value of 0x1 indicates a reduced-resolution version of another image in this TIFF file.
     * A value of 0x2 indicates that the image is a single page of a multi-page image.
     */
    public final long getSubfileType() {
        // Only a LONG field is read. The value is kept in the unsigned 32-bit range.
        return getLongTagOrDefault(254, 0L) & 0xFFFFFFFFL;
    }

    /**
     * Sets the SubfileType tag.
     */
    public final void setSubfileType(long value) {
        // The value must be defined in NewSubfileType, checked after masking to 32 bits.
        setEnumLongTag(254, BitUtil.systemTypeOf(NewSubfileType.class), value & 0xFFFFFFFFL);
    }


    /**
     * Gets the name of the intended target printer or printer system.
     */
    public final String getTargetPrinter() {
        return getStringTag(337);
    }

    /**
     * Sets the TargetPrinter tag.
     */
    public final void setTargetPrinter(String value) {
        setStringTag(337, value);
    }

    /**
     * Gets the type of the threshholding used on the data.
     * A threshholded image, such as fax data, uses only a single bit per pixel. It is often treated as a piecewise constant white and black image for any sampling processes. However, a line art image may even come from a gray scale type binarization
     * process, depending on its origins.<br/>
     * Images exchanged in the PostScript language can also have an intensity threshholding operation applied on them.<ul>
     * <li/>Nondithered Pictorial (no threshholding)
     * <li/>Ordered Dithered or Halftoned
     * <li/> Randomized Dithered
     * <li/> Error Diffused
     * <ul>
     */
    public final int getThreshholding() {
        return getIntTagOrDefault(263, 1) & 0xFFFF;
    }

    /**
     * Sets the Thresholding tag.
     */
    public final void setThreshholding(int value) {
        setEnumIntTag(263, BitUtil.systemTypeOf(ThresholdingType.class), value & 0xFFFF);
    }

    /**
     * Gets the number of all pages in a multipage document.
     */
    public final int getTotalPages() {
        int result = 0;
        ShortArrayField field = BitUtil.cast(getTag(297), ShortArrayField.class);
        if (field != null && field.getValues() != null && field.getValues().length > 1) {
            // The second PageNumber value is used. The result is 0 when the tag is absent or holds
            // fewer than two values.
            result = field.getValues()[1];
        }
        return result;
    }

    /**
     * Gets the x position of the image on the page.
     */
    public final Rational getXPosition() {
        return getRationalTag(286);
    }

    /**
     * Sets the x position.
     */
    public final void setXPosition(Rational value) {
        setEnumRationalTag(286, null, value);
    }

    /**
     * Supported imaging device resolutions.
     */
    @Override
    public PointD getSettings() {
        return super.getSettings();
    }

    @Override
    public void setSettings(PointD value) {
        super.setSettings(value);
        if (value != null) {
            // Keeps XResolution and YResolution in step with the base settings, each stored as a
            // rational over 1.
            setXResolution(new Rational(BitUtil.roundValue(value.getX(), 14), 1));
            setYResolution(new Rational(BitUtil.roundValue(value.getY(), 14), 1));
        } else {
            // A null setting stores a one-element rational array holding null, so the resolution
            // getters return null.
            setXResolution((Rational) null);
            setYResolution((Rational) null);
        }
    }

    /**
     * Gets the image's resolution in the x dimension.
     */
    public final Rational getXResolution() {
        return getRationalTag(282);
    }

    /**
     * Sets the image's resolution in the x dimension.
     */
    public final void setXResolution(Rational value) {
        setEnumRationalTag(282, null, value);
    }

    /**
     * Gets the y position of the image on the page.
     */
    public final Rational getYPosition() {
        return getRationalTag(287);
    }

    /**
     * Sets the y position of the image on the page.
     */
    public final void setYPosition(Rational value) {
        setEnumRationalTag(287, null, value);
    }

    /**
     * Gets the image's resolution in the y dimension.
     */
    public final Rational getYResolution() {
        return getRationalTag(283);
    }

    /**
     * Sets the image's resolution in the y dimension.
     */
    public final void setYResolution(Rational value) {
        setEnumRationalTag(283, null, value);
    }

    /**
     * Gets the fax group-3 options.
     */
    public final long getGroup3Options() {
        return getLongTagOrDefault(292, 0L) & 0xFFFFFFFFL;
    }

    /**
     * Sets the fax group-3 options.
     */
    public final void setGroup3Options(long value) {
        // Always stored as LONG, unlike the setters that go through setLongArray.
        setLongTag(292, new long[]{value & 0xFFFFFFFFL});
    }

    /**
     * Gets the predictor reversion. TIFF extension tag which shows if predictor is in use.
     */
    public final int getPredictor() {
        return getIntTagOrDefault(317, 1) & 0xFFFF;
    }

    /**
     * Sets the predictor reversion. TIFF extension tag which shows if predictor is in use.
     */
    public final void setPredictor(int value) {
        setEnumIntTag(317, BitUtil.systemTypeOf(PredictorType.class), value & 0xFFFF);
    }

    /**
     * Gets the image length.
     */
    public final long getImageLength() {
        return getUnsignedLongTag(257, 0L);
    }

    /**
     * Sets the image length.
     */
    public final void setImageLength(long value) {
        setLongArray(257, new long[]{value}, false);
    }

    /**
     * Gets the image width.
     */
    public final long getImageWidth() {
        return getUnsignedLongTag(256, 0L);
    }

    /**
     * Sets the image width.
     */
    public final void setImageWidth(long value) {
        setLongArray(256, new long[]{value}, false);
    }

    /**
     * Gets image's EXIF.
     */
    public final ExifIfdPointer getExifIfd() {
        // 0xFFFFFFFF marks an absent Exif offset and yields a pointer-less ExifIfdPointer.
        final long UNDEFINED = 0xFFFFFFFFL;
        long exifOffset = getUnsignedLongTag(34665, UNDEFINED);
        return UNDEFINED != (exifOffset & 0xFFFFFFFFL) ? new ExifIfdPointer(exifOffset)
                : new ExifIfdPointer();
    }

    /**
     * Sets image's EXIF.
     */
    final void setExifIfd(ExifIfdPointer value) {
        ExifIfdPointer exifData = value;
        // Null or pointer-less values are ignored and leave any existing Exif tag in place.
        if (exifData == null || !exifData.hasPointer()) {
            return;
        }

        setOffsetTag(34665, exifData);
    }

    //endregion

    /**
     * Gets or sets tags.
     */
    public final TiffDataType[] getTags() {
        synchronized (tagList) {
            // Returns a new array each time. Reordering it has no effect, but the tag objects
            // themselves are shared.
            return tagList.toArray(new TiffDataType[0]);
        }
    }

    /**
     * Gets or sets tags.
     */
    public final void setTags(TiffDataType[] value) {
        synchronized (tagList) {
            synchronized (tagsById) {
                // Both collections are rebuilt under both locks, so readers never see one updated
                // without the other. Null leaves the instance with no tags. For duplicate ids in
                // the input, the last one wins, at the first one's place in the list.
                tagList.clear();
                tagsById.clear();

                if (value != null) {
                    for (int i = 0; i < value.length; i++) {
                        addTag(value[i]);
                    }
                }
            }
        }
    }

    /**
     * Gets the count of tags in the instance.
     */
    public final int getTagCount() {
        TiffDataType[] tags;
        synchronized (tagList) {
            // A snapshot is taken under the lock and counted outside it.
            tags = tagList.toArray(new TiffDataType[0]);
        }
        return countPresentTags(tags);
    }

    /**
     * Gets the total number of bits per pixel.
     */
    public final int getBitsPerPixel() {
        // The sum uses the padded BitsPerSample from getBitsPerSample. For example, {8,8,8} gives
        // 24.
        int result = 0;
        int[] bps = getBitsPerSample();
        if (bps != null) {
            for (int i = 0; i < bps.length; i++) {
                result += bps[i] & 0xFFFF;
            }
        }
        return result;
    }

    /**
     * Counts the non-null tags that are not undefined fields and report themselves as valid.
     *
     * @param tags The tags to count.
     */
    public static int countPresentTags(TiffDataType[] tags) {
        int count = 0;
        if (tags != null) {
            for (TiffDataType tag : tags) {
                // Null entries, undefined fields and tags that report themselves invalid are not
                // counted.
                if (tag != null && !BitUtil.isInstance(tag, UndefinedField.class)
                        && tag.hasValues()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Removes specified tag from the cached tags collection.
     *
     * @param tag The tag id.
     */
    public final boolean removeTag(int tag) {
        boolean result = false;
        // Locks are taken in the order tagList then tagsById, the same order used by setTags and
        // addTag. New code that needs both locks should keep this order. Returns false when the id
        // is not present.
        synchronized (tagList) {
            synchronized (tagsById) {
                if (tagsById.containsKey(tag)) {
                    TiffDataType toRemove = tagsById.get(tag);
                    tagsById.remove(tag);
                    tagList.remove(toRemove);

                    result = true;
                }
            }
        }

        return result;
    }

    // TODO: maybe improve design and not recreate the new instance for the task (bool-controlled behavior of the same method)

    /**
     * Clears the cached flags in the instance.
     */
    public final void clearFlags() {
        checkValidity(false);
    }

    /**
     * Adds the array of tags to the DataOptions object.
     *
     * @param tagsToAdd The array of tags.
     */
    public final void addTags(TiffDataType[] tagsToAdd) {
        if (tagsToAdd == null) {
            throw new ArgumentNullException("tagsToAdd");
        }

        for (int i = 0; i < tagsToAdd.length; i++) {
            addTag(tagsToAdd[i]);
        }
    }

    /**
     * Adds the tag to the TIFF document.
     *
     * @param tagToAdd The tag to add.
     */
    public final void addTag(TiffDataType tagToAdd) {
        // Every add invalidates the long-array cache, because any tag may have been replaced or
        // changed in place and cached arrays could be stale. This happens before the null check,
        // so even a rejected call clears the cache.
        clearCache();
        if (tagToAdd == null) {
            throw new ArgumentNullException("tagToAdd");
        }

        synchronized (tagList) {
            synchronized (tagsById) {
                // Re-adding an existing id replaces the entry in both the map and the list; the
                // list keeps its position.
                if (!tagsById.containsKey(tagToAdd.getTag())) {
                    tagList.add(tagToAdd);
                } else if (tagsById.get(tagToAdd.getTag()) != tagToAdd) {
                    tagList.set(tagList.indexOf(tagsById.get(tagToAdd.getTag())), tagToAdd);
                }

                tagsById.put(tagToAdd.getTag(), tagToAdd);
            }
        }
    }

    /**
     * Gets a tag by the tag id. Returns null if not found.
     *
     * @param tag The tag id.
     */
    public final TiffDataType getTag(int tag) {
        TiffDataType result = null;

        synchronized (tagsById) {
            if (tagsById.containsKey(tag)) {
                result = tagsById.get(tag);
            }
        }

        return result;
    }

    /**
     * Gets the tag values as unsigned longs, reusing the cached array when the cache is valid.
     *
     * @param tag The tag id.
     */
    public final long[] getCachedLongArray(int tag) {
        // On a cache miss the value is read and stored, including a null result for a missing tag.
        // Later calls therefore keep returning that null until the next addTag clears the cache.
        // The returned array is the cached instance itself.
        long[] result;
        synchronized (cache) {
            long[] values;
            if (cacheValid && cache.containsKey(tag)) {
                values = cache.get(tag);
            } else {
                values = readLongArray(tag);
                cacheValid = true;
                cache.put(tag, values);
            }
            result = values;
        }
        return result;
    }

    private void clearCache() {
        synchronized (cache) {
            cacheValid = false;
            cache.clear();
        }
    }

    /**
     * Returns null when there is no ColorMap tag.
     */
    private ItemCollection buildColorMap() {
        ArgbPalette result = null;

        int[] colorMap = getColorMap();
        if (colorMap != null) {
            int[] shiftedColorMap;
            boolean requireShift = false;
            for (int i = 0; i < colorMap.length; i++) {
                // If any entry exceeds 255, the map is treated as 16-bit and every entry is
                // reduced to its high byte. For example, 0xFF00 becomes 0xFF, and in such a map an
                // entry of 0x80 becomes 0. Otherwise the values are used as 8-bit.
                if ((colorMap[i] & 0xFFFF) > 0xFF) {
                    requireShift = true;
                    break;
                }
            }

            if (requireShift) {
                shiftedColorMap = new int[colorMap.length];
                for (int i = 0; i < shiftedColorMap.length; i++) {
                    shiftedColorMap[i] = (colorMap[i] & 0xFFFF) >> 8 & 0xFF;
                }
            } else {
                shiftedColorMap = colorMap;
            }

            // Any remainder of the length modulo 3 is ignored. With fewer than three values no
            // palette is built and null is returned.
            int chanelLen = shiftedColorMap.length / 3;
            if (chanelLen > 0) {
                int alphaLevel = chanelLen;
                int r_index = 0;
                int g_index = chanelLen;
                int b_index = chanelLen * 2;

                int[] paletteData = new int[alphaLevel];
                for (int i = 0; i < paletteData.length; i++) {
                    // prepare palette data to the ARGB format
                    paletteData[i] = ( // alpha
                            (255 & 0xFF) << 24) | (
                            // red
                            ((byte) shiftedColorMap[i + r_index] & 0xFF) << 16) | (
                            // green
                            ((byte) shiftedColorMap[i + g_index] & 0xFF) << 8) | (
                            // blue
                            (byte) shiftedColorMap[i + b_index] & 0xFF);
                }

                result = new ArgbPalette(paletteData, hasAlpha);
            }
        }

        return result;
    }

    private void checkArrayLength(SystemArray array, int length, String confirmReference) {
        // array must be non-null and exactly length elements long. confirmReference completes the
        // error message.
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getLength() != length) {
            throw new ArgumentOutOfRangeException("array", StringUtil.concatAll("The array length is not valid. Expected length equal to ", confirmReference));
        }
    }

    /**
     * Converts every element to an unsigned 32-bit value regardless of the stored field type.
     * Returns null when the tag is absent or not array-valued.
     */
    private long[] readLongArray(int tag) {
        long[] result = null;
        TiffDataType tagValue = getTag(tag);
        if (tagValue != null && tagValue.getValue() != null && tagValue.getValue().getClass().isArray()) {
            SystemArray objectValue = SystemArray.wrap(tagValue.getValue());
            result = new long[objectValue.getLength()];
            for (int i = 0; i < objectValue.getLength(); i++) {
                result[i] = ObjectConverter.toUInt32(objectValue.getElement(i));
            }
        }

        return result;
    }

    private byte[] readByteArray(int tag) {
        byte[] result = null;
        TiffDataType tagValue = getTag(tag);
        if (tagValue != null && tagValue.getValue() != null && tagValue.getValue().getClass().isArray()) {
            SystemArray objectValue = SystemArray.wrap(tagValue.getValue());
            result = new byte[objectValue.getLength()];
            for (int i = 0; i < objectValue.getLength(); i++) {
                result[i] = ObjectConverter.toByte(objectValue.getElement(i));
            }
        }

        return result;
    }

    private long[] getLongArrayOrDefault(int tag, long defaultValue, int defaultLen) {
        long[] result = readLongArray(tag);
        if (result == null) {
            result = new long[defaultLen];
            for (int i = 0; i < result.length; i++) {
                result[i] = defaultValue;
            }
        }
        return result;
    }

    /**
     * Stores the values in the narrowest TIFF type that holds the largest one, comparing them as
     * unsigned 32-bit numbers. BYTE is chosen only when preferShort is set and the maximum is at
     * most 255. SHORT is chosen up to 65535, and LONG otherwise. For example, {100, 200} becomes
     * BYTE with preferShort and SHORT without it, and {100, 70000} always becomes LONG. An empty
     * array has maximum 0, so it is stored as an empty BYTE or SHORT field. value must not be
     * null.
     */
    private void setLongArray(int tag, long[] value, boolean preferShort) {
        long maxValue = 0;
        for (int i = 0; i < value.length; i++) {
            if ((value[i] & 0xFFFFFFFFL) > (maxValue & 0xFFFFFFFFL)) {
                maxValue = value[i];
            }
        }

        if (preferShort && (maxValue & 0xFFFFFFFFL) <= 255) {
            byte[] buffer = new byte[value.length];
            for (int i = 0; i < value.length; i++) {
                buffer[i] = (byte) value[i];
            }

            // 1 is the TIFF BYTE field type
            TiffDataType tagWas = getTag(tag);
            // An existing entry of another field type is dropped first, so that setByteTag creates
            // a fresh field of the right type instead of reusing the old one.
            if (tagWas != null && tagWas.getType() != 1) {
                removeTag(tag);
            }

            setByteTag(tag, buffer);
        } else if ((maxValue & 0xFFFFFFFFL) <= 65535) {
            int[] buffer = new int[value.length];
            for (int i = 0; i < value.length; i++) {
                buffer[i] = (int) (value[i] & 0xFFFF);
            }

            // 3 is the TIFF SHORT field type
            TiffDataType tagValue = getTag(tag);
            if (tagValue != null && tagValue.getType() != 3) {
                removeTag(tag);
            }

            setIntTag(tag, buffer);
        } else {
            // 4 is the TIFF LONG field type
            TiffDataType tagValue = getTag(tag);
            if (tagValue != null && tagValue.getType() != 4) {
                removeTag(tag);
            }

            setLongTag(tag, value);
        }
    }

    private void addAllTags(TiffDataType[] tags) {
        for (TiffDataType tag : tags) {
            // Each tag is copied before it is added. A null element throws a NullPointerException.
            addTag(tag.copy());
        }
    }

    private void setByteTag(int tag, byte[] value) {
        ByteArrayValue byteField = (ByteArrayValue) getOrAddTag(tag, new ByteArrayValueFactory());
        byteField.setValues(value);
        addTag(byteField);
    }

    private void setIntTag(int tag, int[] value) {
        ShortArrayField shortField = (ShortArrayField) getOrAddTag(tag, new ShortArrayFieldFactory());
        shortField.setValues(value);
        addTag(shortField);
    }

    private void setLongTag(int tag, long[] value) {
        LongArrayValue longField = (LongArrayValue) getOrAddTag(tag, new LongArrayValueFactory());
        longField.setValues(value);
        addTag(longField);
    }

    private void setOffsetTags(int tag, ExifIfdPointer[] pointers) {
        ObjectList<Long> offsets = new ObjectList<Long>();
        if (pointers == null) {
            return;
        }

        for (ExifIfdPointer p : pointers) {
            // Pointers without a value are skipped. If none remain, nothing is written and any
            // existing tag stays.
            if (p.hasPointer()) {
                offsets.add(p.getPointer());
            }
        }

        if (offsets.size() > 0) {
            IfdArrayValue ifdArrayField = (IfdArrayValue) getOrAddTag(tag, new IfdArrayValueFactory());
            long[] nativeOffsets = new long[offsets.size()];
            for (int i = 0; i < nativeOffsets.length; i++) {
                nativeOffsets[i] = offsets.get(i);
            }
            ifdArrayField.setValues(nativeOffsets);
            addTag(ifdArrayField);
        }
    }

    private void setRationalTag(int tag, Rational[] value) {
        RationalArrayField rationalField = (RationalArrayField) getOrAddTag(tag, new RationalArrayFieldFactory());
        rationalField.setValues(value);
        addTag(rationalField);
    }

    private void setEnumIntTag(int tag, SystemType enumType, int value) {
        // A null enumType skips the defined-value check, so any value is stored.
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        setIntTag(tag, new int[]{value});
    }

    private void setEnumLongTag(int tag, SystemType enumType, long value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        setLongTag(tag, new long[]{value});
    }

    private void setOffsetTag(int tag, ExifIfdPointer value) {
        setOffsetTags(tag, new ExifIfdPointer[]{value});
    }

    private void setEnumRationalTag(int tag, SystemType enumType, Rational value) {
        // A null rational is stored as a one-element array holding null.
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
        setRationalTag(tag, new Rational[]{value});
    }

    private int[] getIntArrayTag(int tag) {
        int[] result = null;
        ShortArrayField valueField = BitUtil.cast(getTag(tag), ShortArrayField.class);
        if (valueField != null) {
            result = valueField.getValues();
        }

        return result;
    }

    /**
     * Only a SHORT field is read here. A tag of the same id stored as BYTE or LONG makes this
     * return the default. The first value is returned unmasked.
     */
    private int getIntTagOrDefault(int tag, int defaultValue) {
        int result = defaultValue;
        ShortArrayField valueField = BitUtil.cast(getTag(tag), ShortArrayField.class);
        if (valueField != null && valueField.getValues() != null && valueField.getValues().length > 0) {
            result = valueField.getValues()[0];
        }

        return result;
    }

    private long getLongTagOrDefault(int tag, long defaultValue) {
        long result = defaultValue;
        LongArrayValue valueField = BitUtil.cast(getTag(tag), LongArrayValue.class);
        if (valueField != null && valueField.getValues() != null && valueField.getValues().length > 0) {
            result = valueField.getValues()[0];
        }

        return result;
    }

    /**
     * Reads the first element of any array-valued field as an unsigned 32-bit number, so it works
     * whichever width setLongArray chose. The default is returned when the tag is absent or empty.
     */
    private long getUnsignedLongTag(int tag, long defaultValue) {
        long result = defaultValue;
        TiffDataType valueField = getTag(tag);
        if (valueField != null
                && valueField.getValue() != null
                && valueField.getValue().getClass().isArray()
                && SystemArray.wrap(valueField.getValue()).getLength() > 0) {
            result = ObjectConverter.toUInt32(SystemArray.wrap(valueField.getValue()).getElement(0));
        }

        return result;
    }

    private void setStringTag(int tag, String value) {
        AsciiValue stringField = (AsciiValue) getOrAddTag(tag, new AsciiValueFactory());
        stringField.setText(value);
        addTag(stringField);
    }

    private Rational getRationalTag(int tag) {
        Rational result = null;
        RationalArrayField valueField = BitUtil.cast(getTag(tag), RationalArrayField.class);
        if (valueField != null && valueField.getValues() != null && valueField.getValues().length > 0) {
            result = valueField.getValues()[0];
        }

        return result;
    }

    private Rational[] getRationalArrayTag(int tag) {
        Rational[] result = null;
        RationalArrayField valueField = BitUtil.cast(getTag(tag), RationalArrayField.class);
        if (valueField != null && valueField.getValues() != null && valueField.getValues().length > 0) {
            // A copy of the stored array is returned. An empty field gives null, just like an
            // absent tag.
            result = new Rational[valueField.getValues().length];
            SystemArray.arrayCopy(valueField.getValues(), result, valueField.getValues().length);
        }

        return result;
    }

    private String getStringTag(int tag) {
        String result = null;
        AsciiValue stringField = BitUtil.cast(getTag(tag), AsciiValue.class);
        if (stringField != null) {
            result = stringField.getText();
        }

        return result;
    }

    /**
     * Returns the stored tag for this id when its field type matches the factory's type. Callers
     * then mutate it in place and re-add it. On a type mismatch the stored tag is removed and the
     * new, unregistered field is returned instead. The factory field is created on every call only
     * to learn the expected type.
     */
    private TiffDataType getOrAddTag(int tag, ValueFactory factory) {
        TiffDataType tiffTag = factory.create(tag & 0xFFFF);
        TiffDataType result = null;
        synchronized (tagList) {
            synchronized (tagsById) {
                if (tagsById.containsKey(tag)) {
                    result = tagsById.get(tag);
                    if (result.getType() != tiffTag.getType()) {
                        removeTag(tag);
                        result = null;
                    }
                }
            }
        }

        return result != null ? result : tiffTag;
    }

    static OptionsValidator createReader(DataOptions tiffOptions) {
        OptionsValidator result = null;

        // Frame index 0 takes precedence over any compression or photometric setting. The
        // compression-7 checks apply only to photometric 1, 2 and 6, and every other combination
        // uses GenericValidator.
        if (tiffOptions.getFrameIndex() == 0) {
            result = new ZeroFrameValidator(tiffOptions);
        } else if (tiffOptions.getCompression() == 7
                && tiffOptions.getPhotometricInterpretation() == 1) {
            result = new JpegGrayscaleValidator(tiffOptions);
        } else if (tiffOptions.getCompression() == 7
                && tiffOptions.getPhotometricInterpretation() == 2) {
            result = new JpegRgbValidator(tiffOptions);
        } else if (tiffOptions.getCompression() == 7
                && tiffOptions.getPhotometricInterpretation() == 6) {
            result = new JpegYCbCrValidator(tiffOptions);
        } else {
            result = new GenericValidator(tiffOptions);
        }

        return result;
    }

    private boolean checkValidity(boolean clearCache) {
        // isValid passes true and clearFlags passes false. The flag is handed straight to the
        // validator.
        return createReader(this).validate(clearCache);
    }


}
