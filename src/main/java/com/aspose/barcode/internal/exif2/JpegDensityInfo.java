package com.aspose.barcode.internal.exif2;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.BigEndianReader;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.tiff6.ImageFileDirectory;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.ByteArrayField;
import com.aspose.barcode.internal.tiffvalue.LongArrayValue;
import com.aspose.barcode.internal.tiffvalue.RationalArrayField;
import com.aspose.barcode.internal.tiffvalue.ShortArrayField;
import com.aspose.barcode.internal.util.BitUtil;

/**
 This class contains methods and properties for working with metadata embedded in JPEG files.
*/
public final class JpegDensityInfo extends ExifMetadata
{
    /** 
     Set the name of the person who created the image.
    */
    public final String getArtist()
    {
        return getString(0x013b);
    }

    public final void setArtist(String value)
    {
        setString(0x013b, value, -1);
    }

    /** 
     Set the number of bits per component for the image.
    */
    public final int[] getBitsPerSample()
    {
        return getInts(0x0102);
    }

    public final void setBitsPerSample(int[] value)
    {
        setInts(0x0102, value, -1);
    }

    /** 
     Set the compression scheme used for the image data.
    */
    public final int getCompression()
    {
        return getInt(0x0103, 0);
    }

    public final void setCompression(int value)
    {
        setInt(0x0103, value, -1);
    }

    /** 
     Set the copyright notice for the image.
    */
    public final String getCopyright()
    {
        return getString(0x8298);
    }

    public final void setCopyright(String value)
    {
        setString(0x8298, value, -1);
    }

    /** 
     Set the date and time when the original image data was generated.
    */
    public final String getDateTime()
    {
        return getString(0x0132);
    }

    public final void setDateTime(String value)
    {
        setString(0x0132, value, -1);
    }

    /** 
     Set a short descriptive name for the image.
    */
    public final String getImageDescription()
    {
        return getString(0x010e);
    }

    public final void setImageDescription(String value)
    {
        setString(0x010e, value, -1);
    }

    /** 
     Set the number of rows in the image.
    */
    public final long getImageLength()
    {
        return readLongValue(0x0101);
    }

    public final void setImageLength(long value)
    {
        writeLongValue(0x0101, value, -1);
    }

    /** 
     Set the number of columns in the image.
    */
    public final long getImageWidth()
    {
        return readLongValue(0x0100);
    }

    public final void setImageWidth(long value)
    {
        writeLongValue(0x0100, value, -1);
    }

    /** 
     Set the manufacturer of the scanner, video digitizer, or other type of equipment used to generate the image.
    */
    public final String getMake()
    {
        return getString(0x010f);
    }

    public final void setMake(String value)
    {
        setString(0x010f, value, -1);
    }

    /** 
     Set the model name or number of the scanner, video digitizer, or other type of equipment used to generate the image.
    */
    public final String getModel()
    {
        return getString(0x0110);
    }

    public final void setModel(String value)
    {
        setString(0x0110, value, -1);
    }

    /** 
     Set the orientation of the image with respect to the rows and columns.
    */
    public final int getOrientation()
    {
        return getInt(0x0112, 1) & 0xFFFF;
    }

    public final void setOrientation(int value)
    {
        setInt(0x0112, value & 0xFFFF, -1);
    }

    /** 
     Set the color space of the image data.
    */
    public final int getPhotometricInterpretation()
    {
        return getInt(0x0106, 0);
    }

    public final void setPhotometricInterpretation(int value)
    {
        setInt(0x0106, value, -1);
    }

    /** 
     Set how the components of each pixel are stored.
    */
    public final int getPlanarConfiguration()
    {
        return getInt(0x011c, 0);
    }

    public final void setPlanarConfiguration(int value)
    {
        setInt(0x011c, value, -1);
    }

    /** 
     Set the chromaticity of the primary colors of the image.
    */
    public final Rational[] getPrimaryChromaticities()
    {
        return getRationals(0x013f);
    }

    public final void setPrimaryChromaticities(Rational[] value)
    {
        setRationals(0x013f, value, -1);
    }

    /** 
     Set the reference black point value and reference white point value.
    */
    public final Rational[] getReferenceBlackWhite()
    {
        return getRationals(0x0214);
    }

    public final void setReferenceBlackWhite(Rational[] value)
    {
        setRationals(0x0214, value, -1);
    }

    /** 
     Set the unit of measurement for the horizontal (XResolution) and vertical (YResolution) resolutions.
    */
    public final int getResolutionUnit()
    {
        return getInt(0x0128, 2) & 0xFFFF;
    }

    public final void setResolutionUnit(int value)
    {
        setInt(0x0128, value & 0xFFFF, -1);
    }

    /** 
     Set the number of components per pixel.
    */
    public final int getSamplesPerPixel()
    {
        return getInt(0x0115, 0);
    }

    public final void setSamplesPerPixel(int value)
    {
        setInt(0x0115, value, -1);
    }

    /** 
     Set the name and version number of the software package(s) used to create the image.
    */
    public final String getSoftware()
    {
        return getString(0x0131);
    }

    public final void setSoftware(String value)
    {
        setString(0x0131, value, -1);
    }

    private RasterImage2 rasterImage;
    /** 
     Set the thumbnail.
    */
    public final RasterImage2 getRasterImage()
    {
        return rasterImage;
    }

    public final void setRasterImage(RasterImage2 value)
    {
        CloseableIterator closeableIterator = BitUtil.cast(this.rasterImage, CloseableIterator.class);
        if (closeableIterator != null)
        {
            closeableIterator.close();
        }
        this.rasterImage = value;
    }

    private BigEndianReader sourceReader;

    public final void setSourceReader(BigEndianReader value)
    {
        this.sourceReader = value;
    }

    /** 
     Set a transfer function for the image.
    */
    public final int[] getTransferFunction()
    {
        return getInts(0x012d);
    }

    public final void setTransferFunction(int[] value)
    {
        setInts(0x012d, value, -1);
    }

    /** 
     Set the number of pixels per ResolutionUnit in the ImageWidth direction.
    */
    public final Rational getXResolution()
    {
        return getRational(0x011a);
    }

    public final void setXResolution(Rational value)
    {
        setRational(0x011a, value, -1);
    }

    /** 
     Set the matrix coefficients for transformation from RGB to YCbCr space.
    */
    public final Rational[] getYCbCrCoefficients()
    {
        return getRationals(0x0211);
    }

    public final void setYCbCrCoefficients(Rational[] value)
    {
        setRationals(0x0211, value, -1);
    }

    /** 
     Set the positioning of subsampled chrominance components relative to luminance samples.
    */
    public final int getYCbCrPositioning()
    {
        return getInt(0x0213, 1) & 0xFFFF;
    }

    public final void setYCbCrPositioning(int value)
    {
        setInt(0x0213, value & 0xFFFF, -1);
    }

    /** 
     Set the subsampling ratio of chrominance components in relation to luminance components.
    */
    public final int[] getYCbCrSubSampling()
    {
        return getInts(0x0212);
    }

    public final void setYCbCrSubSampling(int[] value)
    {
        setInts(0x0212, value, -1);
    }

    /** 
     Set the number of pixels per ResolutionUnit value in the ImageLength direction.
    */
    public final Rational getYResolution()
    {
        return getRational(0x011b);
    }

    public final void setYResolution(Rational value)
    {
        setRational(0x011b, value, -1);
    }

    /** 
     Serializes the structure of the metadata to an array of bytes.
     
     @return An array of bytes of the serialized structure of the JPEG metadata.
    */
    public final byte[] serialize()
    {
        OffsetStream od1Stream = new OffsetStream(new ByteBuffer2(), true);
        try
        {
            EndianWriter writer = new EndianWriter(od1Stream);
            ObjectList<TiffDataType> ifd0Entries = new ObjectList<TiffDataType>(SystemArray.asList(getIfdEntries0()));
            ObjectList<TiffDataType> ifd1Entries = new ObjectList<TiffDataType>(SystemArray.asList(getIfdEntries1()));
            TiffDataType[] ifd2Entries = getIfdEntries2();

            addDefaultEntries(ifd0Entries, ifd1Entries);

            ImageFileDirectory ifd0 = new ImageFileDirectory(
                ifd0Entries.toArray(new TiffDataType[0]),
                ifd1Entries.toArray(new TiffDataType[0]),
                ifd2Entries,
                null);

            ImageFileDirectory.writeHeader(writer);
            long imagePos = ifd0.getLength();

            ifd0.write(writer, writer.getPosition() + imagePos, rasterImage == null);

            if (rasterImage != null)
            {
                TiffDataType[] ifd1Fields = {
                    new ShortArrayField(0x0103), // Compression
                    new RationalArrayField(0x011a), // XResolution
                    new RationalArrayField(0x011b), // YResolution
                    new ShortArrayField(0x0128), // ResolutionUnit
                    new LongArrayValue(0x0201), // Offset
                    new LongArrayValue(0x0202) }; // Size

                ShortArrayField compressionField = (ShortArrayField)ifd1Fields[0];
                compressionField.setValues(new int[]{6});

                RationalArrayField xResolutionField = (RationalArrayField)ifd1Fields[1];
                xResolutionField.setValues(new Rational[]{new Rational(72L, 1L)});

                RationalArrayField yResolutionField = (RationalArrayField)ifd1Fields[2];
                yResolutionField.setValues(new Rational[]{new Rational(72L, 1L)});

                ShortArrayField resUnitField = (ShortArrayField)ifd1Fields[3];
                resUnitField.setValues(new int[]{2});

                LongArrayValue stripOffsetsField = (LongArrayValue)ifd1Fields[4];
                stripOffsetsField.setValues(new long[]{0});

                LongArrayValue stripByteCountsField = (LongArrayValue)ifd1Fields[5];
                stripByteCountsField.setValues(new long[]{0});

                ImageFileDirectory ifd1 = new ImageFileDirectory(ifd1Fields, null, null, null);

                long ifd1Length = ifd1.getLength();
                long tiffHeaderOffset = writer.getPosition();
                imagePos = tiffHeaderOffset + ifd1Length;
                long padding = 4 - (imagePos % 4);

                if (padding != 4)
                {
                    imagePos += padding;
                }

                od1Stream.seekTo(imagePos);
                rasterImage.saveTo(od1Stream.getBaseStream());

                long imageLength = od1Stream.getPosition() - imagePos;

                stripOffsetsField.setValues(new long[]{imagePos & 0xFFFFFFFFL});
                stripByteCountsField.setValues(new long[]{imageLength & 0xFFFFFFFFL});

                long totalDataPos = imagePos + imageLength;

                writer.seek(tiffHeaderOffset);

                ifd1.write(writer, totalDataPos, true);
            }

            return od1Stream.toByteArray();
        }
        finally
        {
            if (od1Stream != null)
            {
                od1Stream.close();
            }
        }
    }

    private void addDefaultEntries(ObjectList<TiffDataType> ifd0Entries, ObjectList<TiffDataType> ifd1Entries)
    {
        if (!hasEntry(0x011a) /* XResolution */)
        {
            RationalArrayField rationalArrayField = new RationalArrayField(0x011a);
            rationalArrayField.setValues(new Rational[]{new Rational(96L)});
            ifd0Entries.add(rationalArrayField);
        }

        if (!hasEntry(0x011B) /* YResolution */)
        {
            RationalArrayField rationalArrayField = new RationalArrayField(0x011b);
            rationalArrayField.setValues(new Rational[]{new Rational(96L)});
            ifd0Entries.add(rationalArrayField);
        }

        if (!hasEntry(0x0128) /* ResolutionUnit */)
        {
            ShortArrayField shortArrayField = new ShortArrayField(0x0128);
            shortArrayField.setValues(new int[]{2});
            ifd0Entries.add(shortArrayField);
        }

        if (!hasEntry(0x0213) /* YCbCrPositioning */)
        {
            ShortArrayField shortArrayField = new ShortArrayField(0x0213);
            shortArrayField.setValues(new int[]{1});
            ifd0Entries.add(shortArrayField);
        }

        // ifd1

        if (!hasEntry(0x9000) /* ExifVersion */)
        {
            ByteArrayField byteArrayField = new ByteArrayField(0x9000);
            byteArrayField.setValues(new byte[]{});
            ifd1Entries.add(byteArrayField);
        }

        if (!hasEntry(0x9101) /* ComponentsConfiguration */)
        {
            ByteArrayField byteArrayField = new ByteArrayField(0x9101);
            byteArrayField.setValues(new byte[]{});
            ifd1Entries.add(byteArrayField);
        }

        if (!hasEntry(0xA001) /* ColorSpace */)
        {
            ShortArrayField colorSpaceField = new ShortArrayField(0xA001);
            colorSpaceField.setValues(new int[]{1});
            ifd1Entries.add(colorSpaceField);
        }
    }
    
    public JpegDensityInfo()
    {
    }

    public JpegDensityInfo(TiffDataType[] ifd0Entries)
    {
        super(ifd0Entries);
    }

    public JpegDensityInfo(TiffDataType[] ifd0Entries, TiffDataType[] ifd1Entries, TiffDataType[] ifd2Entries)
    {
        super(ifd0Entries, ifd1Entries, ifd2Entries);
    }

    public static final int MASK = 0xFFF8;
}
