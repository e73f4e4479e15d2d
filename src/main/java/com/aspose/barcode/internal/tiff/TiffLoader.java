/*
 * Reads every page of a TIFF stream into a TiffImage. create opens the stream, then readPages
 * follows the chain of IFD offsets from the header, one page per IFD. For each page it builds a
 * DataOptions header, fills in strip byte counts when the file leaves them out, and binds a
 * TiffFrameStream decoder to a Palette frame. It also attaches EXIF and XMP metadata. JPEG tables
 * found on one page are carried over to the pages after it.
 */
package com.aspose.barcode.internal.tiff;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio.MemoryEndianReader;
import com.aspose.barcode.internal.tiffutils.AttributeApplier;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exif2.ExifMetadata;
import com.aspose.barcode.internal.tiffvalue.ShortArrayField;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.rendering3.ElementFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.tiff6.Palette;
import com.aspose.barcode.internal.tiff6.TiffFrameStream;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiff6.TiffImage;
import com.aspose.barcode.internal.tiff6.TiffRasterConverter;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.xmp6.XmpDocument;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads TIFF images from streams.
 */
public class TiffLoader implements ElementFactory
{
    /**
     * Implements the ElementFactory hook: the reader opened here is passed on to readPages
     * together with the raw stream, which decoders use for pixel data.
     */
    @Override
    public final RasterImage create(OffsetStream stream, RenderState settings)
    {
        EndianReader reader = IfdParser.openTiff(stream, true);
        Palette[] frames = readPages(stream, reader, settings);
        TiffImage result = new TiffImage(frames);
        return result;
    }

    /**
     * Fills in missing strip byte counts, estimated from the file length or from the scan line size.
     */
    private static void computeStripCounts(DataOptions header, EndianReader reader, long position0, long pos)
    {
        // Strip byte counts are filled in only when strip offsets exist, the first offset is
        // nonzero, and the counts are either absent or begin with zero.
        TiffDataType[] entries = header.getTags();
        long entryCount = entries.length & 0xFFFFFFFFL;
        long[] stripByteCounts = header.getStripByteCounts();
        long[] stripOffsets = header.getStripOffsets();
        if (stripOffsets != null && stripOffsets.length > 0 && (stripOffsets[0] & 0xFFFFFFFFL) != 0)
        {
            if (stripByteCounts == null || (stripByteCounts.length > 0 && (stripByteCounts[0] & 0xFFFFFFFFL) == 0))
            {
                stripByteCounts = stripByteCounts == null ? new long[stripOffsets.length] : stripByteCounts;
                // pos points at this IFD's next-IFD offset field, so the value read there is used
                // as the end of this page's data; zero or a value beyond the stream falls back to
                // the stream length.
                long fileLength = (reader.readLong(pos) & 0xFFFFFFFFL);
                if ((fileLength & 0xFFFFFFFFL) == 0 || (fileLength & 0xFFFFFFFFL) > (reader.getLength()))
                {
                    fileLength = (reader.getLength() & 0xFFFFFFFFL);
                }
                if (header.getCompression() != 1)
                {
                    // For compressed data, each strip gets the bytes that remain after the IFD: 2
                    // count bytes, 12 per entry, 4 next-offset bytes, plus each entry's
                    // out-of-line value. Example: position0 8, 10 entries, 20 value bytes gives
                    // 154; fileLength 1000 leaves 846, or 282 per plane for planar 2 with 3
                    // samples.
                    long headerSize = (((position0 & 0xFFFFFFFFL) + 2) & 0xffffffffL);
                    headerSize = (((((headerSize & 0xFFFFFFFFL) + ((entryCount & 0xFFFFFFFFL) * 12) & 0x00000000ffffffffL) & 0xffffffffL) + 4) & 0xffffffffL);
                    for (TiffDataType entry : entries)
                    {
                        headerSize = (((headerSize & 0xFFFFFFFFL) + (entry.getValueSize() & 0xFFFFFFFFL)) & 0x00000000ffffffffL);
                    }
                    long dataByteCount = (((fileLength & 0xFFFFFFFFL) - (headerSize & 0xFFFFFFFFL)) & 0x00000000ffffffffL);
                    if (header.getPlanarConfiguration() == 2)
                    {
                        dataByteCount = ((dataByteCount & 0xFFFFFFFFL) / (header.getSamplesPerPixel() & 0xFFFF) & 0x00000000ffffffffL);
                    }
                    int i = 0;
                    for (; i < stripByteCounts.length; i++)
                    {
                        stripByteCounts[i] = dataByteCount;
                    }
                    // After the loop i equals the array length, so this steps back to the last
                    // strip; the array is never empty here because it mirrors non-empty offsets.
                    i--;
                    // Clips only the last strip so it ends at fileLength, e.g. offset 900 and
                    // count 282 become 100.
                    if ((((stripOffsets[i] & 0xFFFFFFFFL) + (stripByteCounts[i] & 0xFFFFFFFFL)) & 0x00000000ffffffffL) > (fileLength & 0xFFFFFFFFL))
                    {
                        stripByteCounts[i] = (((fileLength & 0xFFFFFFFFL) - (stripOffsets[i] & 0xFFFFFFFFL)) & 0xffffffffL);
                    }
                }
                else
                {
                    // Uncompressed strips are exact: bytes per scan line times rows per strip.
                    long bytesInLine = estimateScanLineSize(header);
                    long scanLineCount = (TiffRasterConverter.getStripRows(header) & 0xffffffffL);
                    for (int i = 0; i < stripByteCounts.length; i++)
                    {
                        stripByteCounts[i] = (((bytesInLine & 0xFFFFFFFFL) * (scanLineCount & 0xFFFFFFFFL)) & 0xffffffffL);
                    }
                }
                header.setStripByteCounts(stripByteCounts);
            }
        }
    }

    /**
     * Returns the byte size of one scan line, rounding bits up to whole bytes; only
     * bitsPerSample[0] is used for every sample.
     */
    private static long estimateScanLineSize(DataOptions header)
    {
        int[] bitsPerSample = header.getBitsPerSample();
        if (bitsPerSample == null || bitsPerSample.length == 0)
        {
            throw new com.aspose.barcode.internal.jpeg5.JpegCodeException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }
        long samplesPerLine;
        if (header.getPlanarConfiguration() == 1)
        {
            if (header.getPhotometricInterpretation() == 6)
            {
                // For photometric 6 the size comes from horizontal subsampling blocks; a missing
                // tag 530 is treated as a block width of 2.
                TiffDataType yCbCrSubSampling = header.getTag(530);
                if (yCbCrSubSampling == null)
                {
                    yCbCrSubSampling = new ShortArrayField(530);
                    yCbCrSubSampling.setValue(new int[] {2});
                }
                if (!BitUtil.isOfType(yCbCrSubSampling.getValue(), int[].class))
                {
                    throw new com.aspose.barcode.internal.jpeg5.JpegCodeException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }
                int[] yCbCrSubSamplingValues = BitUtil.castTo(yCbCrSubSampling.getValue(), int[].class);
                if (yCbCrSubSamplingValues.length == 0)
                {
                    throw new com.aspose.barcode.internal.jpeg5.JpegCodeException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }
                int xBlockSize = yCbCrSubSamplingValues[0];
                if ((xBlockSize & 0xFFFF) == 0)
                {
                    throw new com.aspose.barcode.internal.jpeg5.JpegCodeException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }
                // Ceiling division of the width by the block width; a count beyond int range is
                // reset to 0, which makes the estimate 0.
                long packetCount = ((header.getImageWidth() & 0xFFFFFFFFL) + ((xBlockSize & 0xFFFF) - 1)) / (xBlockSize & 0xFFFF);
                if (packetCount > Integer.MAX_VALUE)
                {
                    packetCount = 0;
                }
                long packetBytes = ((((((packetCount & 0xFFFFFFFFL) * (xBlockSize & 0xFFFF)) & 0xFFFFFFFFL & 0xFFFFFFFFL) * (bitsPerSample[0] & 0xFFFF)) & 0xFFFFFFFFL) + 7) & 0xFFFFFFFFL;
                long packetByteCount = (packetBytes / 8) & 0xFFFFFFFFL;
                // Each block's luma bytes plus two chroma samples. Example: width 100, block 2, 8
                // bits gives 50 packets, 100 luma bytes and 100 + 2*50 = 200.
                return ((packetByteCount & 0xFFFFFFFFL) + ((2 * ((packetByteCount & 0xFFFFFFFFL) / (xBlockSize & 0xFFFF) & 0xFFFFFFFFL)) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
            }
            // Chunky data interleaves all samples; planar data (else branch) holds one sample per
            // plane line. Example: width 100, 3 samples, 8 bits gives 300 bytes.
            samplesPerLine = ((header.getImageWidth() & 0xFFFFFFFFL) * (header.getSamplesPerPixel() & 0xFFFF)) & 0xFFFFFFFFL;
        }
        else
        {
            samplesPerLine = header.getImageWidth();
        }
        return ((((((samplesPerLine & 0xFFFFFFFFL) * (bitsPerSample[0] & 0xFFFF)) & 0xFFFFFFFFL) + 7) & 0xFFFFFFFFL) / 8) & 0xFFFFFFFFL;
    }

    /**
     * Any runtime failure while walking pages is rethrown as one exception carrying the original
     * message, so partial frame lists are never returned.
     */
    private static Palette[] readPages(OffsetStream stream, EndianReader reader, RenderState settings)
    {
        ObjectList<Palette> frames = new ObjectList<Palette>();
        byte[] jpegTables = null;
        try
        {
            byte[] marks = new byte[2];
            // The byte order marks sit at offset 0; the stored value is the two mark bytes read as
            // one 16-bit number, and it is copied into every page header.
            reader.readInto(marks, 0, 0, marks.length);
            int byteOrder;
            if ((marks[0] & 0xFF) == 0x49 && (marks[1] & 0xFF) == 0x49)
            {
                byteOrder = 18761;
            }
            else if ((marks[0] & 0xFF) == 0x4D && (marks[1] & 0xFF) == 0x4D)
            {
                byteOrder = 19789;
            }
            else
            {
                throw new com.aspose.barcode.internal.jpeg5.JpegCodeException("Tiff file header is corrupted.");
            }
            // Offset 4 holds the first IFD offset; afterwards pos always points at the previous
            // IFD's next-offset field.
            long pos = 4;
            Set<Long> visitedOffsets = new HashSet<Long>();
            do
            {
                pos = (reader.readLong(pos) & 0xFFFFFFFFL);
                if (pos >= reader.getLength())
                {
                    break;
                }
                // Remembering visited offsets stops the walk when an IFD chain loops back on
                // itself.
                if (pos > 0 && !visitedOffsets.add(pos))
                {
                    break;
                }
                if (pos > 0)
                {
                    // Strict checking is relaxed only while the IFD itself is parsed and is
                    // restored in finally even if parsing throws.
                    reader.setStrict(false);
                    IfdParser.IfdBlock block = new IfdParser.IfdBlock();
                    try
                    {
                        IfdParser.readIfd(reader, settings, pos).copyTo(block);
                    }
                    finally
                    {
                        reader.setStrict(true);
                    }
                    DataOptions tiffHeader = new DataOptions(block.entries);
                    tiffHeader.setByteOrder(byteOrder);
                    IfdParser.SubIfds subIfds = IfdParser.collectSubIfds(block.entries, reader, pos, settings);
                    XmpDocument xmp = IfdParser.readXmp(block.entries);

                    long position0 = pos;
                    // Moves pos past the 2-byte entry count and 12-byte entries, onto the next-IFD
                    // offset that the loop reads next.
                    pos += ((12 * block.entryCount) + 2);
                    computeStripCounts(tiffHeader, reader, position0, pos);
                    // An IFD without entries ends the page list; strip counts have already been
                    // attempted for it.
                    if (block.entries.length <= 0)
                    {
                        break;
                    }
                    Palette frame;
                    int height = (int) tiffHeader.getImageLength();
                    int width = (int) tiffHeader.getImageWidth();
                    // The one-element array lets readJpegTables hand back a value; it starts with
                    // tables from the previous page, so they carry over to later pages.
                    byte[][] jpegTablesTmp = new byte[][]{jpegTables};
                    IfdParser.readJpegTables(block.entries, jpegTablesTmp);
                    jpegTables = jpegTablesTmp[0];

                    // The frame stream gets its own DataOptions built from tiffHeader, while the
                    // frame keeps the original.
                    DataOptions tiffHeaderCopy = new DataOptions(tiffHeader);
                    TiffFrameStream palleteGenerator = new TiffFrameStream(tiffHeaderCopy, width, height, stream.getBaseStream(), settings);
                    AttributeApplier.apply(palleteGenerator.getCodec(), null, jpegTables, block.entries);
                    frame = Palette.create(tiffHeader, width, height, palleteGenerator);
                    // Links decoder and frame both ways; the frame needs the decoder at creation
                    // and the decoder is told its frame afterwards.
                    palleteGenerator.setCurrentFrame(frame);

                    if (subIfds.hasEntries())
                    {
                        ExifMetadata exifData = new ExifMetadata();
                        exifData.setIfdEntries0(subIfds.getPrimary());
                        exifData.setIfdEntries1(subIfds.getExif());
                        exifData.setIfdEntries2(subIfds.getGps());
                        // EXIF is flagged as modified whenever the reader is memory-backed.
                        exifData.setModified(BitUtil.isOfType(reader, MemoryEndianReader.class));
                        frame.setExif(exifData);
                    }
                    frame.setMetadata(xmp);
                    frames.add(frame);
                }
            }
            while (pos > 0);
            Palette[] result = new Palette[frames.size()];
            frames.copyTo(result, 0);
            return result;
        }
        catch (RuntimeException e)
        {
            throw new com.aspose.barcode.internal.xmp.XmpCharsetException(StringUtil.concat(new String[] {"Unable to read file. Exception: ", e.getMessage()}));
        }
    }
}
