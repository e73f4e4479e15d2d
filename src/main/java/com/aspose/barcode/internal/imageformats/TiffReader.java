/*
 * Reads TIFF and EXIF streams. It checks the 4-byte header (byte-order mark, then the value 42)
 * and wraps the stream in a RapStreamReader for that byte order. createSurface then walks the
 * chain of IFDs. For each IFD it reads the tags, finds the Exif and GPS sub-IFDs, fills in missing
 * strip byte counts, and checks the compression code against a static sorted list. It then builds
 * a TiffImageWriter codec and a TiffFrame for that IFD. buildMetadata reads only the first IFD and
 * its sub-IFDs for metadata. Almost every method seeks the shared reader and relies on where the
 * previous step left it, so the order of calls matters.
 */
package com.aspose.barcode.internal.imageformats;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions.ErrorCodeException;
import com.aspose.barcode.internal.exif3.TiffTagContainer;
import com.aspose.barcode.internal.fax.JpegThumbnailDecoder;
import com.aspose.barcode.internal.fax.RawStripImage;
import com.aspose.barcode.internal.loaderrors.ImageLoadException;
import com.aspose.barcode.internal.loaderrors.ImageReadException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.rowpattern.model.ByteArrayRapReader;
import com.aspose.barcode.internal.rowpattern.model.RapReaderFactory;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.rendercallbacks.SurfaceFactory;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.tiff7.PixelDecoder;
import com.aspose.barcode.internal.tiff7.TiffDataType;
import com.aspose.barcode.internal.tiff7.TiffFrame;
import com.aspose.barcode.internal.tiff7.TiffImage;
import com.aspose.barcode.internal.tiff7.TiffImageWriter;
import com.aspose.barcode.internal.tiffenums.CodecType;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiffvalue2.UIntArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UShortArrayValue;

import static com.aspose.barcode.internal.util.BitUtil.asType;
import static com.aspose.barcode.internal.util.BitUtil.castToInt32;
import static com.aspose.barcode.internal.util.BitUtil.castToInt64;
import static com.aspose.barcode.internal.util.BitUtil.castToUInt16;
import static com.aspose.barcode.internal.util.BitUtil.castToUInt32;
import static com.aspose.barcode.internal.util.BitUtil.isInstanceOf;
import static com.aspose.barcode.internal.util.BitUtil.typeOf;
import static com.aspose.barcode.internal.util.BitUtil.unboxTo;

/**
 * A Class For Understanding Image In TIFF Format
 */
public class TiffReader implements SurfaceFactory {

    /**
     * Compression codes accepted by readImageFrames. It looks them up with binarySearch, so the
     * list must stay sorted after any addition.
     */
    private static final ObjectList<Integer> supportedTags = new ObjectList<Integer>();

    static {
        supportedTags.addItem((Integer) 5); // LZW
        supportedTags.addItem((Integer) 3); // CCITT T4
        supportedTags.addItem((Integer) 2); // CCITT RLE
        supportedTags.addItem((Integer) 4); // CCITT T6
        supportedTags.addItem((Integer) 7); // Jpeg
        supportedTags.addItem((Integer) 1); // no compression
        supportedTags.addItem((Integer) 32946); // Deflate
        supportedTags.addItem((Integer) 8); // Flate
        supportedTags.addItem((Integer) 6); // Old jpeg
        supportedTags.addItem((Integer) 32773); // PackBits

        // Sorting gives 1, 2, 3, 4, 5, 6, 7, 8, 32773, 32946. Without it, Collections.binarySearch
        // in readImageFrames could miss a listed code and reject a supported file.
        supportedTags.sort();
    }

    /**
     * Always parses the byte order in strict mode, so an unknown mark throws instead of returning
     * null. A wrong magic value also throws.
     */
    public static RapStreamReader readExif(ByteStream stream) {
        RapStreamReader reader = null;

        byte[] hdr = new byte[4];
        stream.read(hdr, 0, 4);

        // 18761 and 19789 each consist of two identical bytes, so this read gives the same value
        // whichever endianness readInt16 uses.
        short headerByteOrder = ByteConverter.readInt16(hdr, 0);
        int[] tifHeaderByteOrder = new int[]{0};
        boolean validTift = TiffReader.parseByteOrder(headerByteOrder, true, tifHeaderByteOrder);

        int format = tifHeaderByteOrder[0];
        if (validTift) {

            // For "MM" the magic is read with the other converter, so that 42 is recognised in
            // either byte order.
            short fortyTwo = format == 19789 ? com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter.readShort(hdr, 2) :
                    ByteConverter.readInt16(hdr, 2);
            if (fortyTwo != 42) {
                throw new ImageLoadException("The EXIF header is unknown. Probably it is not a EXIF data format.");
            }

            // Steps back over the 4 header bytes, so the new reader starts at the byte-order mark
            // of the embedded block, not at stream position 0 as in readTiff.
            long backStep = stream.getPosition() - 4;
            stream.setPosition(backStep);
            reader = RapReaderFactory.create(stream, format);
        }
        return reader;
    }

    /**
     * The detected order is returned through the one-element array, and the boolean reports
     * validity. An unknown mark stores 0; it throws only when strict is true.
     */
    public static boolean parseByteOrder(short headerByteOrder, boolean strict, int[] tifHeaderByteOrder) {
        boolean validTift = true;
        // 18761 is "II" (little-endian), 19789 is "MM" (big-endian)
        if (headerByteOrder == 18761) {
            tifHeaderByteOrder[0] = 18761;
        } else if (headerByteOrder == 19789) {
            tifHeaderByteOrder[0] = 19789;
        } else {
            tifHeaderByteOrder[0] = 0;
            validTift = false;
            if (strict) {
                throw new ImageLoadException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }
        return validTift;
    }

    /**
     * In non-strict mode, a bad byte-order mark or a magic other than 42 returns null instead of
     * throwing. A valid header rewinds the stream to 0, so the reader sees the file from its first
     * byte.
     */
    public static RapStreamReader readTiff(ByteStream stream, boolean strict) {
        RapStreamReader reader = null;

        byte[] hdr = new byte[4];
        stream.read(hdr, 0, 4);

        short headerByteOrder = ByteConverter.readInt16(hdr, 0);
        int[] tifHeaderByteOrder = new int[]{0};
        boolean validTift = TiffReader.parseByteOrder(headerByteOrder, strict, tifHeaderByteOrder);

        int format = tifHeaderByteOrder[0];

        if (validTift) {

            short fortyTwo = format == 19789 ? com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter.readShort(hdr, 2) :
                    ByteConverter.readInt16(hdr, 2);
            if (fortyTwo != 42) {
                validTift = false;
                if (strict) {
                    throw new ImageLoadException("The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }
            if (validTift) {
                stream.seek(0, 0);
                reader = RapReaderFactory.create(stream, format);
            }
        }

        return reader;
    }

    @Override
    public Image2 createSurface(OffsetStream stream, ColorSettings settings) {
        // Passes strict as true, so a non-TIFF stream fails with ImageLoadException and
        // readImageFrames is never given a null reader.
        return new TiffImage(readImageFrames(readTiff(stream.getBaseStream(), true), settings));
    }

    /**
     * Creates metadata list.
     */
    static com.aspose.barcode.internal.exif3.TiffFrame buildMetadata(RapStreamReader reader) {
        com.aspose.barcode.internal.exif3.TiffFrame frame = null;
        // Offset 4 holds the 32-bit offset of the first IFD, right after the byte-order mark and
        // the magic.
        reader.seek(4, 0);

        // 1st IFD shall contains metadata
        int forwardOffset = 0;
        long ifdOffset0 = castToInt64(reader.readUInt32(), 10);
        if (ifdOffset0 > 0) {

            AbstractRasterImage image = null;

            // The value returned by seek is kept as the IFD start. It is used below to find the
            // next-IFD pointer and to spot sub-IFD pointers that refer back to this IFD.
            long ifdOffset = reader.seek(ifdOffset0, 0);

            TiffDataType[] ifdTags = readAllIfds(reader);

            // Each IFD entry is 12 bytes, preceded by a 2-byte count. For example, 10 tags give
            // 122, so the next-IFD pointer is at ifdOffset + 122. readAllIfds passes no settings,
            // so a broken entry throws rather than shortening the array, and the length equals the
            // stored count.
            forwardOffset = ifdTags.length * 12 + 2;

            // Collect image
            reader.seek(ifdOffset + forwardOffset, 0);
            // The second IFD is searched only for an old-style JPEG block: compression 6 plus the
            // 513 offset and 514 length tags. A later tag with the same number overwrites an
            // earlier one.
            int nextIfdOffset = castToInt32(reader.readUInt32(), 10);
            if (nextIfdOffset != 0) {
                reader.seek(nextIfdOffset, 0);
                TiffDataType[] ifdEx = readAllIfds(reader);
                int compression = 0;
                long stripOffset = 0;
                long stripByteCount = 0;
                for (int i = 0; i < ifdEx.length; i++) {
                    // 259: compression, 6: old-style JPEG
                    if (castToUInt16(Integer.valueOf(ifdEx[i].getTag()), 8) == 259) {
                        if (castToUInt16(Integer.valueOf(((UShortArrayValue) ifdEx[i]).getValues()[0]), 8) == 6) {
                            compression = 1;
                        }
                    }
                    // 513: JPEG interchange format offset
                    if (castToUInt16(Integer.valueOf(ifdEx[i].getTag()), 8) == 513) {
                        stripOffset = ((UIntArrayValue) ifdEx[i]).getValues()[0];
                    }
                    // 514: JPEG interchange format length
                    if (castToUInt16(Integer.valueOf(ifdEx[i].getTag()), 8) == 514) {
                        stripByteCount = ((UIntArrayValue) ifdEx[i]).getValues()[0];
                    }

                }

                if (compression != 0) {
                    // The block is read only when it lies entirely inside the stream. For a
                    // 1000-byte stream, offset 900 with length 100 passes, and length 101 fails
                    // because 101 > 1000 - 900.
                    if (castToUInt32(stripOffset, 10) > 0 && castToUInt32(stripByteCount, 10) > 0
                            && stripOffset <= reader.getLength()
                            && stripByteCount <= reader.getLength() - stripOffset) {
                        reader.seek(castToInt64(Long.valueOf(stripOffset), 10), 0);
                        byte[] thumbnail = new byte[(int) (castToUInt32(Long.valueOf(stripByteCount), 10))];
                        reader.read(thumbnail, 0, castToInt32(Long.valueOf(stripByteCount), 10));
                    }
                }
            }

            // No settings are passed, so an unreadable sub-IFD entry throws instead of being
            // truncated.
            SubIfdLocations ifdTagLocations = findSubIfds(ifdTags, reader, ifdOffset0, null);

            // subIFDs found
            if (ifdTagLocations.hasSubIfds()) {

                // Combines the IFD0 tags with the Exif sub-IFD tags. The identity check skips the
                // addition when the Exif pointer resolved back to IFD0 itself, which would
                // otherwise list every tag twice.
                ObjectList<TiffDataType> exifTags = new ObjectList<TiffDataType>();
                exifTags.addRange(SystemArray.asList(ifdTags));
                if (ifdTagLocations.getExifTags() != null && ifdTagLocations.getExifTags() != ifdTags) {
                    exifTags.addRange(SystemArray.asList(ifdTagLocations.getExifTags()));
                }

                com.aspose.barcode.internal.exif3.TiffFrame ifdWrapper = new com.aspose.barcode.internal.exif3.TiffFrame();
                ifdWrapper.setExifTags(exifTags.toArray(new TiffDataType[0]));
                ifdWrapper.setInteropTags(ifdTagLocations.getInteropTags());
                ifdWrapper.setGpsTags(ifdTagLocations.getGpsTags());
                ifdWrapper.setImage(image);
                frame = ifdWrapper;
            } else if (ifdTags.length > 0) {
                com.aspose.barcode.internal.exif3.TiffFrame ifdWrapper = new com.aspose.barcode.internal.exif3.TiffFrame();
                ifdWrapper.setExifTags(ifdTags);
                ifdWrapper.setImage(image);
                frame = ifdWrapper;
            }
        }
        return frame;
    }

    /**
     * Holds the tag arrays found through sub-IFD pointers. hasSubIfds is true as soon as any one
     * of the three is set.
     */
    private static class SubIfdLocations {
        private TiffDataType[] exifTags;
        private TiffDataType[] interopTags;
        private TiffDataType[] gpsTags;

        public TiffDataType[] getExifTags() {
            return exifTags;
        }

        public void setExifTags(TiffDataType[] exifTags) {
            this.exifTags = exifTags;
        }

        public TiffDataType[] getInteropTags() {
            return interopTags;
        }

        public void setInteropTags(TiffDataType[] interopTags) {
            this.interopTags = interopTags;
        }

        public TiffDataType[] getGpsTags() {
            return gpsTags;
        }

        public void setGpsTags(TiffDataType[] gpsTags) {
            this.gpsTags = gpsTags;
        }

        public boolean hasSubIfds() {
            return getExifTags() != null || getInteropTags() != null || getGpsTags() != null;
        }
    }

    private static TiffDataType[] findSubIfd(TiffDataType[] ifd0Tags, RapStreamReader reader, long ifdOffset, int subIFDType,
                                             ColorSettings settings) {
        TiffDataType[] result = null;
        // Scans from the last tag backwards, so if the pointer tag appears twice, the later one is
        // used. The break after the first match means an unusable match never falls through to an
        // earlier duplicate.
        for (int i = ifd0Tags.length - 1; i >= 0; i--) {
            if (castToUInt16(Integer.valueOf(ifd0Tags[i].getTag()), 8) == castToUInt16(Integer.valueOf(subIFDType), 8)) {
                TiffDataType tag = ifd0Tags[i];

                // The tag is followed only when it has a count of 1 or holds UIntArrayValue; only
                // the first value is taken as the offset. Offsets beyond the stream length are
                // ignored and the result stays null.
                if ((castToUInt32(Long.valueOf(tag.getCount()), 10) == 1) ||
                        TypeUtils.getTypeOf(tag) == typeOf(UIntArrayValue.class)) {
                    long[] values = unboxTo(ifd0Tags[i].getValue(), long[].class);
                    long subIfdOffset = castToInt64(values[0], 10);
                    if (subIfdOffset <= reader.getLength()) {
                        if (subIfdOffset == ifdOffset) {
                            // Returns the very same array, not a copy. findSubIfds and
                            // buildMetadata compare by reference to detect this case.
                            result = ifd0Tags; // Subdirectory is 0-th ifd
                        } else {
                            // Saves and restores the position, so the caller's place in the parent
                            // IFD is unchanged after the sub-IFD is read.
                            long crntPos = reader.getPosition();
                            reader.seek(subIfdOffset, 0);
                            result = readIfd(reader, settings).tags;
                            reader.seek(crntPos, 0);
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    private static SubIfdLocations findSubIfds(TiffDataType[] ifd0Tags, RapStreamReader reader, long ifdOffset,
                                               ColorSettings settings) {

        SubIfdLocations ifdSubTagLocations = new SubIfdLocations();

        // 34665: Exif IFD pointer
        TiffDataType[] exifIfd = findSubIfd(ifd0Tags, reader, ifdOffset, 34665, settings);
        if (exifIfd != null) {
            if (exifIfd == ifd0Tags) {
                ifdSubTagLocations.setExifTags(exifIfd);
            } else {
                ifdSubTagLocations.setExifTags(exifIfd);
            }
        }
        // 34853: GPS IFD pointer
        TiffDataType[] gpsIfd = findSubIfd(ifd0Tags, reader, ifdOffset, 34853, settings);
        if (gpsIfd != null) {
            if (gpsIfd == ifd0Tags) {
                ifdSubTagLocations.setExifTags(gpsIfd);
            } else {
                ifdSubTagLocations.setGpsTags(gpsIfd);
            }
        }

        return ifdSubTagLocations;
    }

    /**
     * Reads the single IFD at the reader's current position, which must be on its 2-byte entry
     * count. No settings are given, so a broken entry throws.
     */
    public static TiffDataType[] readAllIfds(RapStreamReader reader) {
        return readIfd(reader, null).copy().tags;
    }

    private static IfdBlock readIfd(RapStreamReader reader, ColorSettings settings) {
        // The entry count is an unsigned 16-bit value, so at most 65535 entries are read.
        long tagCount = castToUInt32(reader.readUInt16(), 8);
        long filePos = reader.getPosition();

        TiffDataType[] ifdTags = new TiffDataType[(int) castToUInt32(tagCount, 10)];

        for (int i = 0; i < castToUInt32(tagCount, 10); i++) {
            // Seeks back to the start of each 12-byte entry before reading it. TiffDataType.read
            // may move the reader to a value stored outside the entry, and without this the next
            // entry would be read from the wrong place.
            reader.seek(filePos, 0);
            try {
                ifdTags[i] = TiffDataType.read(reader);
            } catch (ImageReadException e) {
                // Errors are rethrown unless settings are given with a nonzero foreground colour.
                // In that case the entries read so far are kept: a failure on entry 5 keeps
                // entries 0 to 4 and stops.
                if (settings == null || settings.getForegroundColor() == 0) {
                    throw e;
                }
                // forces to return all tags till broken one
                TiffDataType[] temp = new TiffDataType[i];
                System.arraycopy(ifdTags, 0, temp, 0, i);
                ifdTags = temp;
                break;
            }
            filePos += 12;
        }

        IfdBlock ifd = new IfdBlock();
        // The offset field holds the stored entry count, not a position. readImageFrames uses it
        // to skip 12 * count + 2 bytes to the next-IFD pointer.
        ifd.offset = castToInt64(tagCount, 10);
        ifd.tags = ifdTags;

        return ifd;
    }

    /**
     * The first JPEGTables tag wins. If there is none, jpegTables[0] is left as it was, so tables
     * from an earlier IFD carry over to later frames.
     */
    private static void extractJpegTables(TiffDataType[] ifdTags, byte[][] jpegTables) {
        for (TiffDataType tag : ifdTags) {
            // 347: JPEGTables
            if (castToUInt16(Integer.valueOf(tag.getTag()), 8) == 347) {
                jpegTables[0] = unboxTo(tag.getValue(), byte[].class);
                return;
            }
        }
    }

    /**
     * Fills in strip byte counts when they are missing or start with 0. The caller passes the IFD
     * start as ifdOffset and the position of the next-IFD pointer as maxTiffOffset, with the
     * reader already on that pointer.
     */
    private static void fixStripOffsets(TiffOptions options, RapStreamReader reader, long ifdOffset, long maxTiffOffset) {
        TiffDataType[] tiffTags = options.getTags();

        long ifdLen = castToUInt32(tiffTags.length, 9);
        long[] stripByteCounts = options.getStripByteCounts();
        long[] stripOffsets = options.getStripOffsets();
        // Nothing can be sized without strip offsets, or when the first offset is 0.
        if (stripOffsets == null || stripOffsets.length <= 0 || castToUInt32(Long.valueOf(stripOffsets[0]), 10) == 0) {
            return;
        }
        // Counts that are present and start with a nonzero value, or an empty array, are left
        // untouched.
        if (stripByteCounts != null && (stripByteCounts.length <= 0 || castToUInt32(Long.valueOf(stripByteCounts[0]), 10) != 0)) {
            // seems ok, do nothing
            return;
        }
        if (stripByteCounts == null) {
            stripByteCounts = new long[stripOffsets.length];
        }

        // Reads the next-IFD pointer and takes it as the end of this image's data, then seeks back
        // so the pointer stays readable. A value of 0 (last IFD) or one past the stream end is
        // replaced by the stream length.
        long fileDataSize = reader.readUInt32();
        reader.seek(maxTiffOffset, 0);
        if (castToUInt32(Long.valueOf(fileDataSize), 10) == 0 || castToUInt32(fileDataSize, 10) > reader.getLength()) {
            fileDataSize = castToUInt32(reader.getLength(), 11);
        }

        if (options.getCompression() != 1) {
            // Assumes the strip data starts right after the IFD and its values stored outside the
            // entries. For example, an IFD at 8 with 10 tags whose values total 40 bytes gives 8 +
            // 2 + 120 + 4 + 40 = 174. With data ending at 10000, each strip gets 9826.
            long startOffset = castToUInt32(castToUInt32(castToUInt32(castToUInt32(castToUInt32(ifdOffset, 11), 10) + castToUInt32(2L, 10), 10) + castToUInt32(castToUInt32(ifdLen, 10) * castToUInt32(12, 9), 10), 10) + 4L, 10);
            for (TiffDataType tag : tiffTags) {
                startOffset = castToUInt32(castToUInt32(startOffset, 10) + castToUInt32(tag.getByteSize(), 10), 10);
            }

            long dataSize = castToUInt32(castToUInt32(fileDataSize, 10) - castToUInt32(startOffset, 10), 10);

            // With separate planes (configuration 2), the space is split evenly among the samples.
            // For example, 9826 with 3 samples gives 3275.
            if (options.getPlanarConfiguration() == 2) {
                dataSize = castToUInt32(castToUInt32(dataSize, 10) / castToUInt32(options.getSamplesPerPixel(), 8), 10);
            }

            int i;
            // Every strip gets the same size. The last strip is then clipped so it ends at
            // fileDataSize: at offset 9500 with count 9826, it becomes 500.
            for (i = 0; i < stripByteCounts.length; i++) {
                stripByteCounts[i] = dataSize;
            }
            i--;
            if (castToUInt32(castToUInt32(stripOffsets[i], 10) + castToUInt32(stripByteCounts[i], 10), 10) > castToUInt32(fileDataSize, 10)) {
                stripByteCounts[i] = castToUInt32(castToUInt32(fileDataSize, 10) - castToUInt32(stripOffsets[i], 10), 10);
            }
        } else {
            // Easy way - divide image evenly
            long stripByteSize = estimateScanLineSize(options);
            long height = castToUInt32(PixelDecoder.computeStripRows(options), 9);
            long size = castToUInt32(castToUInt32(stripByteSize, 10) * castToUInt32(height, 10), 10);

            for (int i = 0; i < stripByteCounts.length; i++) {
                stripByteCounts[i] = size;
            }
        }
        options.setStripByteCounts(stripByteCounts);
    }

    /**
     * Estimates the bytes in one row of pixel data from the width, the samples and the first
     * bits-per-sample value only. Missing bits per sample throw.
     */
    private static long estimateScanLineSize(TiffOptions options) {
        int[] bitsPerSample = options.getBitsPerSample();
        if (bitsPerSample == null || bitsPerSample.length == 0) {
            throw new ErrorCodeException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }

        long scanLineSize;
        if (options.getPlanarConfiguration() == 1) {
            // YCbCr in one plane. Without the 530 subsampling tag, a horizontal factor of 2 is
            // assumed.
            if (options.getPhotometric() == 6) {
                // 530: YCbCrSubSampling
                TiffDataType tagTiffDataType = options.getTag(530);
                if (tagTiffDataType == null) {
                    tagTiffDataType = new UShortArrayValue(530);
                    tagTiffDataType.setValue(new int[]{2});
                }
                if (!isInstanceOf(tagTiffDataType.getValue(), int[].class)) {
                    throw new ErrorCodeException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }

                int[] sampleBase = unboxTo(tagTiffDataType.getValue(), int[].class);
                if (sampleBase.length == 0) {
                    throw new ErrorCodeException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }
                int sampleX = sampleBase[0];

                if (castToUInt16(Integer.valueOf(sampleX), 8) == 0) {
                    throw new ErrorCodeException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }

                int bitsPerPixel = bitsPerSample[0];

                // The number of horizontal sample blocks, rounded up. For example, width 101 with
                // factor 2 gives 51. Values above Integer.MAX_VALUE become 0.
                long temp = (castToInt64(options.getImageWidth(), 10) + (castToInt64(sampleX, 8) - 1)) / castToInt64(sampleX, 8);
                if (temp > Integer.MAX_VALUE) {
                    temp = 0;
                }

                // Rounds the width up to whole blocks, converts it to bits and then to whole
                // bytes. Width 101, factor 2 and 8 bits give 102 * 8 = 816 bits, so 102 bytes.
                scanLineSize = castToUInt32(castToUInt32(castToUInt32(castToUInt32(castToUInt32(castToUInt32(castToUInt32(temp, 11), 10) * castToUInt32(sampleX, 8), 10), 10) * castToUInt32(bitsPerPixel, 8), 10) + 7, 10) / 8, 10);

                // Adds two chroma bytes per block of luma: 102 + 2 * (102 / 2) = 204 bytes for the
                // example above.
                return (castToUInt32(castToUInt32(scanLineSize, 10) + castToUInt32(2L * castToUInt32(castToUInt32(scanLineSize, 10) / castToUInt32(sampleX, 8), 10), 10), 10));
            } else {
                // For interleaved samples, width times samples per pixel. For example, 100 pixels
                // with 3 samples give 300 units.
                scanLineSize = castToUInt32(castToUInt32(options.getImageWidth(), 10) * castToUInt32(options.getSamplesPerPixel(), 8), 10);
            }
        } else {
            // With separate planes, one row of one plane holds only one sample per pixel.
            scanLineSize = options.getImageWidth();
        }
        int bitsPerPixel = bitsPerSample[0];

        // Converts samples to bits and rounds up to whole bytes. For example, 300 samples at 8
        // bits give 300 bytes, and 300 at 1 bit gives (300 + 7) / 8 = 37.
        scanLineSize = castToUInt32(castToUInt32(castToUInt32(castToUInt32(scanLineSize, 10) * castToUInt32(bitsPerPixel, 8), 10) + 7, 10) / 8, 10);

        return scanLineSize;
    }

    private TiffFrame[] readImageFrames(RapStreamReader reader, ColorSettings settings) {
        ObjectList<TiffFrame> frames = new ObjectList<TiffFrame>();

        byte[] jpegTables = null;

        try {
            // Starts at the header's first-IFD pointer. Every later pass seeks to the next-IFD
            // pointer of the IFD just read.
            long ifdOffset = 4;
            java.util.Set<Long> visitedOffsets = new java.util.HashSet<Long>();
            do {
                reader.seek(ifdOffset, 0);
                ifdOffset = castToInt64(reader.readUInt32(), 10);
                // Sort of protection from infinite loop
                if (ifdOffset >= reader.getLength() || !visitedOffsets.add(ifdOffset)) {
                    break;
                }
                if (ifdOffset > 0) {
                    reader.seek(ifdOffset, 0);

                    // Validation is off only while the IFD entries are parsed. The finally block
                    // turns it back on even when reading throws.
                    reader.setValidationEnabled(false);

                    IfdBlock ifd = new IfdBlock();
                    try {
                        readIfd(reader, settings).copyTo(ifd);
                    } finally {
                        reader.setValidationEnabled(true);
                    }

                    TiffOptions options = new TiffOptions(ifd.tags);

                    SubIfdLocations ifdSubTagLocations = findSubIfds(ifd.tags, reader, ifdOffset, settings);

                    long maxTiffOffset = ifdOffset;
                    // Moves from the IFD start to its next-IFD pointer. For example, an IFD at 8
                    // with 10 entries gives 8 + 122 = 130. The next pass reads the following
                    // offset from there.
                    ifdOffset += 12L * ifd.offset + 2L;

                    reader.seek(ifdOffset, 0);

                    // The arguments are the IFD start and the pointer position. The reader is
                    // already on the pointer, which fixStripOffsets reads.
                    fixStripOffsets(options, reader, maxTiffOffset, ifdOffset);

                    // An IFD with zero entries ends reading, and frames found earlier are still
                    // returned.
                    if (ifd.tags.length <= 0) {
                        break;
                    }

                    int imageHeight = castToInt32(options.getImageLength(), 10);
                    int imageWidth = castToInt32(options.getImageWidth(), 10);

                    // Carries the tables from earlier IFDs into this one when it has no JPEGTables
                    // tag of its own.
                    byte[][] jpegTablesArray = {jpegTables};
                    extractJpegTables(ifd.tags, jpegTablesArray);
                    jpegTables = jpegTablesArray[0];

                    // Check Compression Scheme
                    if (options.hasTag(259) && java.util.Collections.binarySearch(supportedTags, Integer.valueOf(options.getCompression())) < 0) {
                        throw new NotSupportedException(
                                "Unsupported compression type " + EnumBase.getName(CodecType.class, options.getCompression()));
                    }

                    TiffOptions writeOpt = new TiffOptions(options);
                    TiffImageWriter writer = new TiffImageWriter(writeOpt, imageWidth, imageHeight, reader.getBaseStream(), settings);

                    // Each codec receives extra input: a RawStripImage gets the shared JPEG
                    // tables, and a JpegThumbnailDecoder gets all the IFD tags.
                    RawStripImage rawStripTmp = asType(writer.getCodec(), RawStripImage.class);
                    if (rawStripTmp != null) {
                        rawStripTmp.setData(jpegTables);
                    }
                    if (isInstanceOf(writer.getCodec(), JpegThumbnailDecoder.class)) {
                        (asType(writer.getCodec(), JpegThumbnailDecoder.class)).loadTags(ifd.tags);
                    }

                    TiffFrame frame = null;
                    frame = new TiffFrame(options, imageWidth, imageHeight, writer);
                    if (ifdSubTagLocations.hasSubIfds()) {
                        TiffTagContainer ifdWrapper = new TiffTagContainer();
                        ifdWrapper.setExifTags(ifdSubTagLocations.getExifTags());
                        ifdWrapper.setInteropTags(ifdSubTagLocations.getInteropTags());
                        ifdWrapper.setGpsTags(ifdSubTagLocations.getGpsTags());
                        // Records whether the data comes from an in-memory byte-array reader.
                        ifdWrapper.setInMemory(isInstanceOf(reader, ByteArrayRapReader.class));
                        frame.commitImage(ifdWrapper);
                    }

                    frames.addItem(frame);
                }

            } while (ifdOffset > 0);

            TiffFrame[] frameArr = new TiffFrame[frames.size()];
            frames.copyTo(frameArr, 0);
            return frameArr;
        } catch (RuntimeException e) {
            throw new ImageLoadException(StringUtil.concat(new String[]{"Unable to read file. Exception: ", e.getMessage()}));
        }
    }

    /**
     * Result of readIfd. tags holds the parsed entries, and offset holds the entry count, not a
     * position. copyTo shares the tags array rather than duplicating it.
     */
    private static class IfdBlock extends BaseRecord {
        public TiffDataType[] tags;
        public long offset;

        public void copyTo(IfdBlock dest) {
            IfdBlock target = (dest == null) ? new IfdBlock() : dest;
            target.tags = this.tags;
            target.offset = this.offset;
        }

        public IfdBlock copy() {
            IfdBlock record = new IfdBlock();
            this.copyTo(record);
            return record;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameContent(IfdBlock other) {
            // Entries are compared with TypeUtils.equalValues, and counts with ==.
            return TypeUtils.equalValues(other.tags, this.tags) && other.offset == this.offset;
        }

        @Override
        public boolean equals(Object obj) {
            // null is rejected before the reference and type checks, so equals never dereferences
            // it.
            if (TypeUtils.isSameReference(null, obj)) {
                return false;
            }
            if (TypeUtils.isSameReference(this, obj)) {
                return true;
            }
            if (!(obj instanceof IfdBlock)) {
                return false;
            }
            return sameContent((IfdBlock) obj);
        }

        public static boolean equalContent(IfdBlock ifdBlock, IfdBlock other) {
            return ifdBlock.equals(other);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object o) {
            this.copyTo((IfdBlock) o);
        }
    }
}
