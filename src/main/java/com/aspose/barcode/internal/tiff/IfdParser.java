/*
 * Checks TIFF and EXIF headers and walks their image file directories. openTiff and openExif test
 * the byte-order mark and the 42 header, then return an EndianReader over the data from the
 * byte-order mark onward. The other methods take that reader plus byte offsets. readIfd decodes
 * one directory into 12-byte entries, and findSubIfd and collectSubIfds follow the Exif and GPS
 * pointer tags to further directories. readMetadata chains these from offset 4 and gathers the
 * first directory, its sub-directories and a JPEG thumbnail from the second directory into a
 * JpegDensityInfo.
 */
package com.aspose.barcode.internal.tiff;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianStreamFactory;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.tiffvalue.LongArrayValue;
import com.aspose.barcode.internal.tiffvalue.ShortArrayField;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.binaryio2.BinaryStreamAccessor;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.xmp3.XmpStreamParser;

public class IfdParser
{
    /**
     * Class-wide list of ten integer codes, filled once by the static block below; it is
     * protected, so subclasses share this one instance.
     */
    protected static final ObjectList<Integer> knownTags = new ObjectList<Integer>();

    static
    {
        knownTags.add(5);
        knownTags.add(3);
        knownTags.add(2);
        knownTags.add(4);
        knownTags.add(7);
        knownTags.add(1);
        knownTags.add(32946);
        knownTags.add(8);
        knownTags.add(6);
        knownTags.add(32773);
    }

    /**
     * Returns a reader over the array from startPos in the detected byte order, or null when fewer
     * than 4 bytes remain. parseByteOrder is called with throwOnFail true, so an unknown mark
     * throws XmpCharsetException, as does a header other than 42.
     */
    public static EndianReader openExif(byte[] data, int startPos)
    {
        int byteOrder = 0;
        EndianReader reader = null;
        if ((data.length - startPos) >= 4)
        {
            short bom = ByteConverter.readInt16(data, startPos);
            startPos += 2;
            int[] byteOrderOut = new int[1];
            boolean parsed = parseByteOrder(bom, true, byteOrderOut);
            byteOrder = byteOrderOut[0];
            if (parsed)
            {
                short header;
                // The two byte orders read the 16-bit header with different converters; any code
                // other than the MM one uses the general converter.
                if (byteOrder == 19789)
                {
                    header = com.aspose.barcode.internal.imaging.ByteConverter.readShort(data, startPos);
                }
                else
                {
                    header = ByteConverter.readInt16(data, startPos);
                }
                if (header != 42)
                {
                    throw new XmpCharsetException("The EXIF header is unknown. Probably it is not a EXIF data format.");
                }
                // The reader must start at the byte-order mark, because offsets read through it
                // later, such as the first directory offset at 4 in readMetadata, count from
                // there.
                startPos -= 2; //Move back to the byte order.
                int size = data.length - startPos;
                reader = EndianStreamFactory.createBufferReader(data, startPos, size, byteOrder);
            }
        }
        return reader;
    }

    /**
     * Writes the byte-order code into byteOrder[0], which must have at least one slot: 0x4949
     * gives 18761, 0x4D4D gives 19789, and anything else gives 0 and then throws or returns false,
     * depending on throwOnFail. Each accepted mark is the same byte twice, so the result does not
     * depend on the order the caller used to read the short.
     */
    public static boolean parseByteOrder(short byteOrderMark, boolean throwOnFail, int[] byteOrder)
    {
        boolean result = true;
        if (byteOrderMark == 0x4949 /* "II" */)
        {
            byteOrder[0] = 18761;
        }
        else if (byteOrderMark == 0x4D4D /* "MM" */)
        {
            byteOrder[0] = 19789;
        }
        else
        {
            byteOrder[0] = 0;
            result = false;
            if (throwOnFail)
            {
                throw new XmpCharsetException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }
        return result;
    }

    /**
     * Reads the first four bytes from position 0 and returns a reader only for a known mark
     * followed by 42. With throwOnFailure false, every mismatch yields null instead of an
     * exception, which is how TiffDetector probes a stream.
     */
    public static EndianReader openTiff(OffsetStream stream, boolean throwOnFailure)
    {
        EndianReader reader = null;
        byte[] buffer = new byte[4];
        synchronized (stream.copy())
        {
            stream.seek(0L, 0);
            stream.read(buffer, 0, 4);
        }
        short byteOrderMark = ByteConverter.readInt16(buffer, 0);
        int[] byteOrderOut = new int[1];
        boolean parsed = parseByteOrder(byteOrderMark, throwOnFailure, byteOrderOut);
        int byteOrder = byteOrderOut[0];
        if (parsed)
        {
            short header;
            if (byteOrder == 19789)
            {
                header = com.aspose.barcode.internal.imaging.ByteConverter.readShort(buffer, 2);
            }
            else
            {
                header = ByteConverter.readInt16(buffer, 2);
            }
            boolean result = header == 42;
            if (!result && throwOnFailure)
            {
                throw new XmpCharsetException("The tiff header is unknown. Probably it is not a tiff file format.");
            }
            if (result)
            {
                synchronized (stream.copy())
                {
                    // Seeking back to 0 undoes the four-byte read, so the reader starts at the
                    // byte-order mark.
                    stream.seek(0L, 0);
                    reader = EndianStreamFactory.createReader(stream, byteOrder);
                }
            }
        }
        return reader;
    }

    /**
     * settings is null here, so a failing entry rethrows from readIfd instead of truncating the
     * result; copy is shallow, so the returned array is the one readIfd built.
     */
    public static TiffDataType[] readEntries(EndianReader reader, long offset)
    {
        return readIfd(reader, null, offset).copy().entries;
    }

    /**
     * Returns null when the first directory offset is 0, or when the first directory is empty and
     * has no Exif or GPS pointer.
     */
    public static JpegDensityInfo readMetadata(EndianReader r)
    {
        long offset = 4;
        RasterImage2 exifImage = null;
        // The first directory offset follows the byte-order mark and the 42 header, and is masked
        // to an unsigned 32-bit value.
        long ifdOffset = (r.readLong(offset) & 0xFFFFFFFFL);
        JpegDensityInfo info = null;
        if (ifdOffset > 0)
        {
            TiffDataType[] ifdEntries = readEntries(r, ifdOffset);
            // A directory is a 2-byte count plus 12 bytes per entry, followed by the next
            // directory's offset: for 10 entries that is 2 + 120 = 122, so the next offset is read
            // at ifdOffset + 122.
            int ifdSize = 2 + (ifdEntries.length * 12);
            int secondOffset = (int) r.readLong(ifdOffset + ifdSize);
            // A non-zero second directory is scanned for a thumbnail: tag 259 (Compression) equal
            // to 6 marks JPEG data, and tags 513 and 514 give its offset and byte length. These
            // entries are cast to ShortArrayField and LongArrayValue, so an entry of another type
            // throws ClassCastException.
            if (secondOffset != 0)
            {
                TiffDataType[] ifdEntries2 = readEntries(r, secondOffset);
                boolean hasJpegHeader = false;
                long jpegOffset = 0, jpegLength = 0;
                for (int i = 0; i < ifdEntries2.length; i++)
                {
                    if ((ifdEntries2[i].getHeader() & 0xFFFF) == 259)
                    {
                        if (((((ShortArrayField) ifdEntries2[i]).getValues()[0]) & 0xFFFF) == 6)
                        {
                            hasJpegHeader = true;
                        }
                    }
                    if ((ifdEntries2[i].getHeader() & 0xFFFF) == 513)
                    {
                        jpegOffset = (((LongArrayValue) ifdEntries2[i]).getValues()[0] & 0xFFFFFFFFL);
                    }
                    if ((ifdEntries2[i].getHeader() & 0xFFFF) == 514)
                    {
                        jpegLength = (((LongArrayValue) ifdEntries2[i]).getValues()[0] & 0xFFFFFFFFL);
                    }
                }
                // The thumbnail is loaded only when all three are found; a zero offset or length
                // skips it and leaves the image null.
                if (hasJpegHeader && jpegOffset > 0 && jpegLength > 0)
                {
                    byte[] jpegHeader = r.readBytes(jpegOffset, jpegLength);
                    exifImage = (RasterImage2) RasterImage.load(new ByteBuffer2(jpegHeader));
                }
            }
            // Exif and GPS directories pointed to from the first directory are stored as separate
            // arrays. A pointer back to the first directory sets primary to that same array, and
            // the identity check keeps those entries from being appended twice.
            SubIfds subifds = collectSubIfds(ifdEntries, r, ifdOffset, null);
            if (subifds.hasEntries())
            {
                ObjectList<TiffDataType> list = new ObjectList<TiffDataType>();
                list.addRange(SystemArray.asList(ifdEntries));
                if (subifds.getPrimary() != null && subifds.getPrimary() != ifdEntries)
                {
                    list.addRange(SystemArray.asList(subifds.getPrimary()));
                }
                info = new JpegDensityInfo();
                info.setIfdEntries0(list.toArray(new TiffDataType[0]));
                info.setIfdEntries1(subifds.getExif());
                info.setIfdEntries2(subifds.getGps());
                info.setRasterImage(exifImage);
            }
            else if (ifdEntries.length > 0)
            {
                // Without sub-directories, only the first directory's entries and the thumbnail
                // are stored.
                info = new JpegDensityInfo();
                info.setIfdEntries0(ifdEntries);
                info.setRasterImage(exifImage);
            }
        }
        return info;
    }

    /**
     * Scans from the end, so the last entry with the tag is used, and stops at that entry even
     * when it cannot be followed. The pointer is followed only when its count is 1 or it holds a
     * long array, and when its first value, read as an unsigned 32-bit offset, is within the
     * reader's length. An offset equal to this directory's own offset returns fileHeader itself
     * rather than reading it again. Returns null when no usable pointer exists.
     */
    private static TiffDataType[] findSubIfd(TiffDataType[] fileHeader, EndianReader r, long offset,
            int tag, RenderState settings)
    {
        TiffDataType[] result = null;
        for (int i = fileHeader.length - 1; i >= 0; i--)
        {
            if ((fileHeader[i].getHeader() & 0xFFFF) == (tag & 0xFFFF))
            {
                if (((fileHeader[i].getCount() & 0xFFFFFFFFL) == 1) || TypeUtils.getTypeOf(fileHeader[i]) == BitUtil.typeOf(LongArrayValue.class))
                {
                    long pos = (BitUtil.castTo(fileHeader[i].getValue(), long[].class)[0] & 0xFFFFFFFFL);
                    if (pos <= r.getLength())
                    {
                        if (pos == offset)
                        {
                            result = fileHeader;
                        }
                        else
                        {
                            result = readIfd(r, settings, pos).entries;
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * Takes the last entry with tag 0x2BC (XMP) and parses its byte array as UTF-8 text of
     * getValueSizeRaw bytes. Returns null when the tag is missing or its value is not an array;
     * the buffer is closed even when reading or parsing throws.
     */
    protected static XmpDocument readXmp(TiffDataType[] fileHeader)
    {
        int xmpTag = 0x2BC;
        TiffDataType xmpEntry = null;
        for (TiffDataType header : fileHeader)
        {
            if (header.getHeader() == xmpTag)
            {
                xmpEntry = header;
            }
        }

        XmpDocument xmp = null;
        if (xmpEntry != null && xmpEntry.getValue() != null && BitUtil.isOfType(xmpEntry.getValue(), SystemArray.class))
        {
            ByteBuffer2 data = new ByteBuffer2(BitUtil.castTo(xmpEntry.getValue(), byte[].class));
            try
            {
                String xmpStr = new BinaryStreamAccessor(Encoding.getUTF8()).readString(data, (int) xmpEntry.getValueSizeRaw());
                XmpStreamParser parser = new XmpStreamParser(xmpStr);
                xmp = parser.parse();
            }
            finally
            {
                if (data != null)
                {
                    data.close();
                }
            }
        }
        return xmp;
    }

    /**
     * Puts the byte array of the first entry with tag 0x15B (JPEGTables) into jpegTables[0], which
     * acts as an output slot; without such an entry the slot keeps its old value.
     */
    protected static void readJpegTables(TiffDataType[] fileHeader, byte[][] jpegTables)
    {
        for (TiffDataType header : fileHeader)
        {
            if ((header.getHeader() & 0xFFFF) == 0x15B)
            {
                jpegTables[0] = BitUtil.castTo(header.getValue(), byte[].class);
                break;
            }
        }
    }

    /**
     * Follows the Exif pointer (0x8769) and then the GPS pointer (0x8825). A pointer back to
     * offset marks fileHeader as primary instead of as Exif or GPS data; if both point back,
     * primary is set twice to the same array.
     */
    protected static SubIfds collectSubIfds(TiffDataType[] fileHeader, EndianReader r, long offset,
            RenderState settings)
    {
        SubIfds subIfds = new SubIfds();

        TiffDataType[] exif = findSubIfd(fileHeader, r, offset, 0x8769, settings);
        if (exif != null)
        {
            if (exif == fileHeader)
            {
                subIfds.setPrimary(exif);
            }
            else
            {
                subIfds.setExif(exif);
            }
        }

        TiffDataType[] gps = findSubIfd(fileHeader, r, offset, 0x8825, settings);
        if (gps != null)
        {
            if (gps == fileHeader)
            {
                subIfds.setPrimary(gps);
            }
            else
            {
                subIfds.setGps(gps);
            }
        }
        return subIfds;
    }

    /**
     * Reads the unsigned 16-bit entry count at position, then that many 12-byte entries right
     * after it; the next-directory offset that follows the entries is not read here.
     */
    protected static IfdBlock readIfd(EndianReader input, RenderState settings, long position)
    {
        long entryCount = (input.readUnsignedShort(position) & 0xFFFF);
        position += 2;
        TiffDataType[] entries = new TiffDataType[(int)(entryCount & 0xFFFFFFFFL)];
        for (int i = 0; i < (entryCount & 0xFFFFFFFFL); i++)
        {
            try
            {
                entries[i] = TiffDataType.readEntry(input, position);
                position += 12;
            }
            catch (ArgumentOutOfRangeException exception)
            {
                // A null settings or index 0 makes a failing entry abort the whole read. For any
                // other index, the entries read so far are kept: with a declared count of 20 and a
                // failure at entry 5, entries has length 5 while entryCount stays 20.
                if (settings == null || settings.getIndex() == 0)
                {
                    throw exception;
                }
                // Keep the entries read so far and stop.
                TiffDataType[] tmpArray = new TiffDataType[i];
                System.arraycopy(entries, 0, tmpArray, 0, i);
                entries = tmpArray;
                break;
            }
        }
        IfdParser.IfdBlock block = new IfdParser.IfdBlock();
        block.entryCount = entryCount & 0xFFFFFFFFL;
        block.entries = entries;
        return block;
    }

    /**
     * Up to three entry arrays reached through pointer tags; any of them may be null, and
     * hasEntries is true once at least one is set.
     */
    protected static class SubIfds
    {
        private TiffDataType[] primary;
        private TiffDataType[] exif;
        private TiffDataType[] gps;

        public final TiffDataType[] getPrimary()
        {
            return primary;
        }

        public final void setPrimary(TiffDataType[] value)
        {
            primary = value;
        }

        public final TiffDataType[] getExif()
        {
            return exif;
        }

        public final void setExif(TiffDataType[] value)
        {
            exif = value;
        }

        public final TiffDataType[] getGps()
        {
            return gps;
        }

        public final void setGps(TiffDataType[] value)
        {
            gps = value;
        }

        public final boolean hasEntries()
        {
            return getPrimary() != null || getExif() != null || getGps() != null;
        }
    }

    /**
     * Pairs the entries from readIfd with the count the directory declared, which can exceed
     * entries.length after truncation.
     */
    protected static class IfdBlock extends BaseRecord
    {
        public TiffDataType[] entries;
        public long entryCount;

        public IfdBlock()
        {
        }

        /**
         * Copies references only, so the source and target share one entries array.
         */
        public void copyTo(IfdParser.IfdBlock dest)
        {
            IfdParser.IfdBlock target = (dest == null) ? new IfdParser.IfdBlock() : dest;
            target.entries = this.entries;
            target.entryCount = this.entryCount;
        }

        public IfdParser.IfdBlock copy()
        {
            IfdParser.IfdBlock ret = new IfdParser.IfdBlock();
            this.copyTo(ret);
            return ret;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        private boolean equals(IfdParser.IfdBlock other)
        {
            boolean result = (TypeUtils.equalValues(other.entries, this.entries))
                    && (other.entryCount == this.entryCount);
            return result;
        }

        /**
         * Null and foreign types are unequal and the same reference is equal; otherwise entries
         * are compared with TypeUtils.equalValues and counts numerically.
         */
        @Override
        public boolean equals(Object obj)
        {
            boolean result;
            if (TypeUtils.isSameReference(null, obj))
            {
                result = false;
            }
            else if (TypeUtils.isSameReference(this, obj))
            {
                result = true;
            }
            else if (!(obj instanceof IfdParser.IfdBlock))
            {
                result = false;
            }
            else
            {
                result = this.equals((IfdParser.IfdBlock) obj);
            }
            return result;
        }

        /**
         * left must not be null, since equals is called on it; a null right gives false.
         */
        public static boolean same(IfdParser.IfdBlock left, IfdParser.IfdBlock right)
        {
            return left.equals(right);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        /**
         * o must be an IfdBlock, or the cast throws ClassCastException.
         */
        @Override
        public void CloneTo(Object o)
        {
            copyTo((IfdParser.IfdBlock) o);
        }
    }
}
