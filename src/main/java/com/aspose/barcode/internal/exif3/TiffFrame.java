/*
 * Holds a frame's numbered tags and serializes them, plus an optional raster image, into one byte
 * array. The typed getters and setters read and write single tags in the inherited container.
 * toByteArray copies the main, Exif and GPS tag sets, adds defaults for missing tags through
 * addDefaultTags, and writes a header and the main IFD with IfdWriter. When an image is attached,
 * it writes a second IFD whose last two fields hold the offset and length of the image bytes saved
 * after it. It seeks forward to place the data, then back to write that IFD.
 */
package com.aspose.barcode.internal.exif3;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.tiff7.IfdWriter;
import com.aspose.barcode.internal.tiff7.RationalLong;
import com.aspose.barcode.internal.tiff7.TiffDataType;
import com.aspose.barcode.internal.tiffvalue2.ByteArrayValue;
import com.aspose.barcode.internal.tiffvalue2.RationalArrayValue2;
import com.aspose.barcode.internal.tiffvalue2.UIntArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UShortArrayValue;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.conversion.Casts;

/**
 * Each property maps to one fixed tag number in the inherited container, and every setter here
 * passes -1 as the last argument of setTagValue.
 */
public final class TiffFrame extends TiffTagContainer {
    public static final int MAX_SIZE = 65528;

    /**
     * When non-null, toByteArray appends a second IFD and the bytes this image saves; when null,
     * only the main IFD is written.
     */
    private AbstractRasterImage image;

    public TiffFrame() {
        super();
    }

    /**
     * The tag arrays given here are what toByteArray later reads back through getMainTags,
     * getExifTags and getGpsTags.
     */
    public TiffFrame(TiffDataType[] mainTags) {
        super(mainTags);
    }

    public TiffFrame(TiffDataType[] mainTags, TiffDataType[] exifTags, TiffDataType[] gpsTags) {
        super(mainTags, exifTags, gpsTags);
    }

    public String getArtist() {
        return getStringTag(315);
    }

    public void setArtist(String string) {
        setTagValue(315, string, -1);
    }
    
    public int[] getBitsPerSample() {
        return getIntArrayTag(258);
    }

    public void setBitsPerSample(int[] intArray) {
        setTagValue(258, intArray, -1);
    }

    public int getCompression() {
        return getIntTag(259,0);
    }

    public void setCompression(int int32) {
        setTagValue(259,int32, -1);
    }

    public String getCopyright() {
        return getStringTag(33432);
    }

    public void setCopyright(String string) {
        setTagValue(33432,string, -1);
    }

    public String getDateTime() {
        return getStringTag(306);
    }

    public void setDateTime(String string) {
        setTagValue(306,string, -1);
    }

    public String getImageDescription() {
        return getStringTag(270);
    }

    public void setImageDescription(String string) {
        setTagValue(270,string, -1);
    }

    public long getImageLength() {
        return getLongTag(257);
    }

    public void setImageLength(long uint32) {
        setTagValue(257,uint32, -1);
    }

    public long getImageWidth() {
        return getLongTag(256);
    }

    public void setImageWidth(long uint32) {
        setTagValue(256,uint32, -1);
    }

    public String getMake() {
        return getStringTag(271);
    }

    public void setMake(String string) {
        setTagValue(271,string, -1);
    }

    public String getModel() {
        return getStringTag(272);
    }

    public void setModel(String string) {
        setTagValue(272,string, -1);
    }

    /**
     * Unlike most integer getters, which pass 0, this one passes 1 as getIntTag's second argument
     * and narrows the result through Casts.castToInt32; ResolutionUnit passes 2 and
     * YCbCrPositioning passes 1 in the same way.
     */
    public int getOrientation() {
        return Casts.castToInt32(getIntTag(274,1), 8);
    }

    public void setOrientation(int int32) {
        setTagValue(274,int32, -1);
    }

    public int getPhotometricInterpretation() {
        return getIntTag(262,0);
    }

    public void setPhotometricInterpretation(int int32) {
        setTagValue(262,int32, -1);
    }

    public int getPlanarConfiguration() {
        return getIntTag(284,0);
    }

    public void setPlanarConfiguration(int int32) {
        setTagValue(284,int32, -1);
    }

    public RationalLong[] getPrimaryChromaticities() {
        return getRationalArrayTag(319);
    }

    public void setPrimaryChromaticities(RationalLong[] rationals) {
        setTagValue(319, rationals, -1);
    }

    public RationalLong[] getReferenceBlackWhite() {
        return getRationalArrayTag(532);
    }

    public void setReferenceBlackWhite(RationalLong[] rationals) {
        setTagValue(532, rationals, -1);
    }

    public int getResolutionUnit() {
        return Casts.castToInt32(getIntTag(296,2), 8);
    }

    public void setResolutionUnit(int int32) {
        setTagValue(296,int32, -1);
    }

    public int getSamplesPerPixel() {
        return getIntTag(277,0);
    }

    public void setSamplesPerPixel(int int32) {
        setTagValue(277,int32, -1);
    }

    public String getSoftware() {
        return getStringTag(305);
    }

    public void setSoftware(String string) {
        setTagValue(305,string, -1);
    }

    public AbstractRasterImage getImage() {
        return image;
    }
    
    /**
     * Passing null switches toByteArray back to writing the main IFD alone.
     */
    public void setImage(AbstractRasterImage image) {
        this.image = image;
    }

    public int[] getTransferFunction() {
        return getIntArrayTag(301);
    }

    public void setTransferFunction(int[] intArray) {
        setTagValue(301, intArray, -1);
    }
    

    public RationalLong getXResolution() {
        return getRationalTag(282);
    }

    public void setXResolution(RationalLong rational) {
        setTagValue(282, rational, -1);
    }

    public RationalLong[] getYCbCrCoefficients() {
        return getRationalArrayTag(529);
    }

    public void setYCbCrCoefficients(RationalLong[] rationals) {
        setTagValue(529, rationals, -1);
    }

    public int getYCbCrPositioning() {
        return Casts.castToInt32(getIntTag(531,1), 8);
    }

    public void setYCbCrPositioning(int int32) {
        setTagValue(531,int32, -1);
    }

    public int[] getYCbCrSubSampling() {
        return getIntArrayTag(530);
    }

    public void setYCbCrSubSampling(int[] intArray) {
        setTagValue(530, intArray, -1);
    }

    public RationalLong getYResolution() {
        return getRationalTag(283);
    }

    public void setYResolution(RationalLong rational) {
        setTagValue(283, rational, -1);
    }

    /**
     * Builds the whole output in an in-memory stream: header, main IFD, and optionally a second
     * IFD followed by padded image data, then returns the stream's bytes.
     */
    public byte[] toByteArray() {
        RapStreamReader stream = new RapStreamReader(new ByteBuffer2());
        // Main and Exif tags go into growable lists so addDefaultTags can append to them, while
        // the GPS tags pass through unchanged.
        ObjectList<TiffDataType> firstFields = new ObjectList<TiffDataType>(SystemArray.asList(getMainTags()));
        ObjectList<TiffDataType> secondFields = new ObjectList<TiffDataType>(SystemArray.asList(getExifTags()));
        TiffDataType[] thirdFields = getGpsTags();
        // Defaults must be added before the writer is built, because the writer measures its IFD
        // length from the fields it is given.
        addDefaultTags(firstFields, secondFields);
        IfdWriter mainWriter = new IfdWriter(firstFields.toArray(new TiffDataType[0]),
                secondFields.toArray(new TiffDataType[0]), thirdFields);
        IfdWriter.writeHeader(stream);
        // The length is taken before writing so the offset passed below can point past the main
        // IFD.
        long ifdLength = mainWriter.getIfdLength();
        // The offset passed is the position after the header plus the main IFD length, which is
        // where the second IFD starts when an image follows. The last argument tells the writer
        // whether no image follows.
        mainWriter.writeTo(stream,
                Casts.castToUInt32(Long.valueOf(Casts.castToUInt32(Long.valueOf(Casts.castToUInt32(Long.valueOf(stream.getPosition()),
                11)), 10) + Casts.castToUInt32(Long.valueOf(ifdLength), 10)), 10), this.image == null);
        // Tags 513 and 514 start as zero placeholders. Each already holds one value, so the IFD
        // measured below has the same value count as the one finally written with the real offset
        // and length.
        if (this.image != null) {
            // a second IFD describes the image data stored after it
            TiffDataType[] fields = new TiffDataType[]{
                    new UShortArrayValue(259),
                    new RationalArrayValue2(282),
                    new RationalArrayValue2(283),
                    new UShortArrayValue(296),
                    new UIntArrayValue(513),
                    new UIntArrayValue(514)
            };
            ((UShortArrayValue) fields[0]).setValues(new int[]{6});
            ((RationalArrayValue2) fields[1]).setValues(new RationalLong[]{new RationalLong(72L, 1L)});
            ((RationalArrayValue2) fields[2]).setValues(new RationalLong[]{new RationalLong(72L, 1L)});
            ((UShortArrayValue) fields[3]).setValues(new int[]{2});
            ((UIntArrayValue) fields[4]).setValues(new long[]{0L});
            ((UIntArrayValue) fields[5]).setValues(new long[]{0L});
            IfdWriter writer = new IfdWriter(fields, null, null);
            // Measured now so the image data can be placed right after the space this IFD will
            // occupy.
            long ifdLength2 = writer.getIfdLength();

            // The main IFD has just been written, so the current position is where the second IFD
            // goes.
            long ifdOffset = Casts.castToUInt32(stream.getPosition(), 11);
            // The padding is 4 minus the remainder mod 4. For example, ifdOffset 100 and
            // ifdLength2 78 give 178, remainder 2 and padding 2, so the data starts at 180. A
            // remainder of 0 gives padding 4, which the check below ignores.
            long streamLength = Casts.castToUInt32(Casts.castToUInt32(ifdOffset, 10)
                    + Casts.castToUInt32(ifdLength2, 10), 10);
            // the image data starts on a 4-byte boundary
            long padding = 4L - Casts.castToUInt32(Casts.castToUInt32(streamLength, 10) % 4L, 10);
            if (Casts.castToUInt32(Long.valueOf(padding), 10) != 4L) {
                streamLength = Casts.castToUInt32(Casts.castToUInt32(streamLength, 10)
                        + Casts.castToUInt32(padding, 10), 10);
            }

            // Seeking past the still-unwritten IFD leaves room for it; the image writes to the
            // base stream from here.
            stream.seek(Casts.castToInt64(Long.valueOf(streamLength), 10), 0);
            this.image.saveTo(stream.getBaseStream());
            // The data length is the end position after saving minus the start offset. If saving
            // ends at 1180 from a start of 180, the length is 1000.
            long dataStreamLength = Casts.castToUInt32(Casts.castToUInt32(Casts.castToUInt32(stream.getPosition(),
                    11), 10) - Casts.castToUInt32(streamLength, 10), 10);

            ((UIntArrayValue) fields[4]).setValues(new long[]{streamLength});
            ((UIntArrayValue) fields[5]).setValues(new long[]{dataStreamLength});

            // After this step the offset passed to the writer is the end of the image data, 1180
            // in the example above.
            streamLength = Casts.castToUInt32(Casts.castToUInt32(streamLength, 10)
                    + Casts.castToUInt32(dataStreamLength, 10), 10);
            // Seek back into the gap reserved for the second IFD so it is written in front of the
            // data it describes.
            stream.seek(Casts.castToInt64(Long.valueOf(ifdOffset), 10), 0);
            writer.writeTo(stream, streamLength, true);
        }

        // The returned bytes are the stream's full contents, including the image data written
        // beyond the second IFD.
        return stream.toArray();
    }

    /**
     * Each check uses hasTag on the frame's own tags. A default is appended to the local list only
     * when the frame lacks that tag, so values the caller set are never overridden.
     */
    private void addDefaultTags(ObjectList<TiffDataType> firstFields, ObjectList<TiffDataType> secondFields) {
        // Resolution defaults are built as RationalLong(96L) for both axes. The second IFD, by
        // contrast, always uses 72/1.
        if (!hasTag(282)) {
            RationalArrayValue2 item = new RationalArrayValue2(282);
            item.setValues(new RationalLong[]{new RationalLong(96L)});
            firstFields.addItem(item);
        }

        if (!hasTag(283)) {
            RationalArrayValue2 item = new RationalArrayValue2(283);
            item.setValues(new RationalLong[]{new RationalLong(96L)});
            firstFields.addItem(item);
        }

        if (!hasTag(296)) {
            UShortArrayValue item = new UShortArrayValue(296);
            item.setValues(new int[]{2});
            firstFields.addItem(item);
        }

        if (!hasTag(531)) {
            UShortArrayValue item = new UShortArrayValue(531);
            item.setValues(new int[]{1});
            firstFields.addItem(item);
        }

        // Tags 36864 and 37121 default to empty byte arrays and, like 40961, go into the Exif list
        // rather than the main list.
        if (!hasTag(36864)) {
            ByteArrayValue item =  new ByteArrayValue(36864);
            item.setValues(new byte[]{});
            secondFields.addItem(item);
        }

        if (!hasTag(37121)) {
            ByteArrayValue item =  new ByteArrayValue(37121);
            item.setValues(new byte[]{});
            secondFields.addItem(item);
        }

        if (!hasTag(40961)) {
            UShortArrayValue item =  new UShortArrayValue(40961);
            item.setValues(new int[]{1});
            secondFields.addItem(item);
        }
    }

}
