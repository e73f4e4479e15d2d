/*
 * Reads a Windows Metafile from an input stream: open parses the leading headers, then each
 * readRecord call returns one record as a Tag. parseHeader probes the stream four bytes at a time.
 * It takes in placeable and clipboard headers until it meets the start of the standard header,
 * then works out from that header how many record bytes follow. readRecord reads a 6-byte record
 * prefix and then the record body, picks a Tag subclass by the record type and lets it parse the
 * body. The shared bytesLeft counter links the two phases, so open must run before readRecord
 * yields anything.
 */
package com.aspose.barcode.internal.wmf2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.metafile5.WmfBitBltRecord;
import com.aspose.barcode.internal.metafile5.WmfDibBitBltRecord;
import com.aspose.barcode.internal.metafile5.WmfDibStretchBltRecord;
import com.aspose.barcode.internal.metafile5.WmfStretchBltRecord;
import com.aspose.barcode.internal.metafilerecords2.ArcRecord;
import com.aspose.barcode.internal.metafilerecords2.ChordArcRecord;
import com.aspose.barcode.internal.metafilerecords2.EllipseRecord;
import com.aspose.barcode.internal.metafilerecords2.TextRecord;
import com.aspose.barcode.internal.metafilerecords2.WmfFillRegionRecord;
import com.aspose.barcode.internal.metafilerecords2.FrameRegionRecord;
import com.aspose.barcode.internal.metafilerecords2.WmfLineToRecord;
import com.aspose.barcode.internal.metafilerecords2.WmfPaintRegionRecord;
import com.aspose.barcode.internal.metafilerecords2.WmfPatBltRecord;
import com.aspose.barcode.internal.metafilerecords2.PieArcRecord;
import com.aspose.barcode.internal.metafilerecords2.PolyPolygonRecord;
import com.aspose.barcode.internal.metafilerecords2.PolygonRecord;
import com.aspose.barcode.internal.metafilerecords2.PolylineRecord;
import com.aspose.barcode.internal.metafilerecords2.WmfRectangleRecord;
import com.aspose.barcode.internal.metafilerecords2.RoundRectRecord;
import com.aspose.barcode.internal.metafilerecords2.StringRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.wmf4.EscapeRecord;
import com.aspose.barcode.internal.geometry6.WmfSaveDcRecord;
import com.aspose.barcode.internal.geometry6.WmfRealizePaletteRecord;
import com.aspose.barcode.internal.geometry6.WmfExcludeClipRectRecord;
import com.aspose.barcode.internal.geometry6.WmfOffsetClipRgnRecord;
import com.aspose.barcode.internal.geometry6.WmfOffsetViewportOrgRecord;
import com.aspose.barcode.internal.geometry6.WmfOffsetWindowOrgRecord;
import com.aspose.barcode.internal.geometry6.WmfWindowOrgRecord;
import com.aspose.barcode.internal.geometry6.WmfMoveToRecord;
import com.aspose.barcode.internal.geometry6.WmfIntersectClipRectRecord;
import com.aspose.barcode.internal.geometry6.WmfScaleWindowExtRecord;
import com.aspose.barcode.internal.geometry6.WmfRestoreDcRecord;
import com.aspose.barcode.internal.geometry6.WmfScaleViewportExtRecord;
import com.aspose.barcode.internal.geometry6.WmfBackColorRecord;
import com.aspose.barcode.internal.geometry6.WmfBackModeRecord;
import com.aspose.barcode.internal.geometry6.WmfStretchBltModeRecord;
import com.aspose.barcode.internal.geometry6.WmfTextAlignRecord;
import com.aspose.barcode.internal.geometry6.WmfTextColorRecord;
import com.aspose.barcode.internal.geometry6.WmfViewportExtRecord;
import com.aspose.barcode.internal.geometry6.WmfViewportOrgRecord;
import com.aspose.barcode.internal.geometry6.WmfWindowExtRecord;
import com.aspose.barcode.internal.geometry6.WmfMapModeRecord;
import com.aspose.barcode.internal.geometry6.WmfPolyFillModeRecord;
import com.aspose.barcode.internal.geometry6.WmfTextCharExtraRecord;
import com.aspose.barcode.internal.geometry6.WmfRop2Record;
import com.aspose.barcode.internal.objects.CreateBrushIndirectRecord;
import com.aspose.barcode.internal.objects.CreateFontIndirectRecord;
import com.aspose.barcode.internal.objects.CreatePaletteRecord;
import com.aspose.barcode.internal.objects.CreatePatternBrushRecord;
import com.aspose.barcode.internal.objects.CreatePenIndirectRecord;
import com.aspose.barcode.internal.objects.CreateRegionRecord;
import com.aspose.barcode.internal.objects.DeleteObjectRecord;
import com.aspose.barcode.internal.objects.DibCreatePatternBrushRecord;
import com.aspose.barcode.internal.objects.SelectClipRegionRecord;
import com.aspose.barcode.internal.objects.SelectObjectRecord;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.tags.TaggedBytes;
import com.aspose.barcode.internal.wmf.WmfClipboard16Header;
import com.aspose.barcode.internal.wmf.WmfClipboard32Header;
import com.aspose.barcode.internal.wmf.WmfClipboardHeader;
import com.aspose.barcode.internal.wmf.WmfHeader;
import com.aspose.barcode.internal.wmf.WmfEofRecord;
import com.aspose.barcode.internal.wmf.WmfPlaceableHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public final class WmfReader {

    /**
     * Null until open is called; every header and record read goes through this stream.
     */
    private InputStream stream;

    /**
     * Counts records parsed successfully since open. When a record fails, its value is that
     * record's zero-based position, which the error messages report.
     */
    private int recordCount;

    /**
     * Records queued here are handed out by readRecord ahead of any new stream read, oldest first.
     */
    private ArrayList pendingRecords = new ArrayList<>();

    /**
     * Reused for every record's 6-byte prefix: a 4-byte size followed by a 2-byte type.
     */
    private byte[] headerBuffer = new byte[6];

    byte[] rawData = null;

    // bytes of record data still left to read
    long bytesLeft = 0;

    /**
     * Set only when a placeable header with non-zero width and height was found, otherwise null.
     */
    WmfPlaceableHeader header;

    /**
     * Holds the last clipboard header seen before the standard header, or null if there was none.
     */
    WmfClipboardHeader extraRecord;

    WmfHeader wmfHeader;

    /**
     * Until open is called, bytesLeft stays 0, so readRecord returns null without touching the
     * null stream.
     */
    public WmfReader() {
        this.stream = null;
    }

    /**
     * Rejects a null stream at once, then resets the record counter and parses all headers, so the
     * reader stands at the first record when this returns.
     */
    public void open(InputStream stream) throws FormatException {
        if (stream == null) {
            throw new InvalidParameterException("Stream cannot be null.");
        }

        this.stream = stream;
        recordCount = 0;

        parseHeader();
    }

    private void parseHeader() throws FormatException {
        try {
            byte[] headerBytes = new byte[0];
            int index = 0;
            try {
                while (true) {
                    // readBytes keeps any unconsumed bytes of the previous buffer from index
                    // onward and tops the buffer up from the stream to at least four bytes.
                    headerBytes = readBytes(headerBytes, index, 4);
                    index = 0;

                    short firstWord = BinaryConverter.readShort(headerBytes, 0);
                    short secondWord = BinaryConverter.readShort(headerBytes, 2);
                    // placeable metafile key 0x9AC6CDD7
                    if (firstWord == (short) 0xCDD7 && secondWord == (short) 0x9AC6) {
                        // The four key bytes just read are kept at the front, so only 18 more come
                        // from the stream and the placeable header parses from offset 0 over all
                        // 22 bytes.
                        headerBytes = readBytes(headerBytes, index, 22);
                        index = 0;

                        WmfPlaceableHeader placeableHeader = new WmfPlaceableHeader();
                        // read returns the number of bytes it consumed, so the next probe
                        // continues after them. If it consumed all 22, the next readBytes call
                        // fetches four fresh bytes.
                        index += placeableHeader.read(headerBytes, index);

                        // A zero-sized placeable header is dropped, so getHeader stays null for
                        // it. The loop still continues past its bytes.
                        if (placeableHeader.bounds.getWidth() != 0 && placeableHeader.bounds.getHeight() != 0) {
                            header = placeableHeader;
                        } else {
                            placeableHeader = null;
                        }
                        continue;
                    }

                    // This test must come before the clipboard test. A first word of 1 also falls
                    // in the 1..8 range and would otherwise be read as a clipboard header.
                    // Breaking here leaves these four bytes in headerBytes with index 0, ready to
                    // become the start of the standard header.
                    if ((firstWord == 0x0001 || firstWord == 0x0000) && secondWord == 9) {
                        break;
                    }

                    // A first word of 1 to 8 is read as a clipboard header. Any other value ends
                    // probing, and the standard header is read from the current bytes.
                    if (firstWord > 0 && firstWord <= 8) {
                        WmfClipboardHeader clipboardHeader;
                        // The second word picks the layout. A value of 0 takes a 16-byte header,
                        // so 12 more bytes after the probe. Any other value takes an 8-byte
                        // header, so 4 more bytes.
                        if (secondWord == 0) {
                            headerBytes = readBytes(headerBytes, index, 16);
                            clipboardHeader = new WmfClipboard32Header();
                        } else {
                            headerBytes = readBytes(headerBytes, index, 8);
                            clipboardHeader = new WmfClipboard16Header();
                        }
                        index = 0;
                        index += clipboardHeader.read(headerBytes, index);
                        extraRecord = clipboardHeader;
                    } else
                        break;
                }
            } catch (FormatException e) {
            }

            // If a header read inside the loop throws FormatException, probing stops and the
            // standard header is read from whatever headerBytes and index hold at that point.
            WmfHeader metaHeader = new WmfHeader();
            // After a break, headerBytes holds the four probe bytes at index 0, so readBytes
            // copies them and reads 14 more to make the 18-byte header.
            headerBytes = readBytes(headerBytes, index, 18);
            index += metaHeader.read(headerBytes, 0);
            wmfHeader = metaHeader;

            // Both sizes count 16-bit words, so their difference is doubled into bytes. For
            // example, a file size of 100 words with a 9-word header leaves 182 bytes of records.
            bytesLeft = wmfHeader.getFileSize() - wmfHeader.getHeaderWords();
            bytesLeft *= 2;
        } catch (IOException e) {
            // Any stream failure during header parsing is rethrown as FormatException, the only
            // checked exception open declares.
            throw new FormatException("IOException occured during metafile reading", e);
        }
    }

    /**
     * Returns a buffer that starts with the bytes of headerBytes from index onward and is filled
     * from the stream to at least count bytes. Callers then parse from offset 0. For example, a
     * 4-byte buffer with index 0 and count 18 yields 18 bytes: 4 copied and 14 read.
     */
    private byte[] readBytes(byte[] headerBytes, int index, int count) throws IOException {
        if (headerBytes.length - index < count) {
            byte[] result = new byte[count];

            int bytesToCopy = headerBytes.length - index;
            // When index lies past the end of the old buffer, the gap is skipped in the stream so
            // the new buffer lines up with the stream position.
            if (bytesToCopy < 0) {
                stream.skip(-bytesToCopy);
            }

            int i = 0;
            while (index < headerBytes.length) {
                result[i++] = headerBytes[index++];
            }

            readFully(result, i, count - i);

            return result;
        } else {
            // When enough bytes are already buffered, count - i is zero or negative, so nothing is
            // read from the stream. The leftover slice is returned as it is, and it may be longer
            // than count.
            byte[] result = new byte[headerBytes.length - index];

            int i = 0;
            while (index < headerBytes.length) {
                result[i++] = headerBytes[index++];
            }

            readFully(result, i, count - i);

            return result;
        }
    }

    /**
     * Bodies up to 64 KiB are read straight into an exact-size array. Larger bodies grow through
     * chunked reads, so a record that claims a huge size but ends early fails at end of stream
     * without allocating the full claimed size first.
     */
    private byte[] readRecordData(int count) throws IOException {
        final int chunkSize = 65536;
        if (count <= chunkSize) {
            byte[] data = new byte[count];
            readFully(data, 0, count);
            return data;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int left = count;
        while (left > 0) {
            // InputStream.read may return fewer bytes than asked, so only n bytes are appended and
            // subtracted from the bytes still owed.
            int n = stream.read(chunk, 0, Math.min(chunk.length, left));
            if (n < 0) {
                throw new IOException("Unexpected end of file.");
            }
            out.write(chunk, 0, n);
            left -= n;
        }
        return out.toByteArray();
    }

    /**
     * Loops because a single read may deliver fewer than count bytes. End of stream before offset
     * + count has been filled raises IOException, and a count of zero or less reads nothing.
     */
    private void readFully(byte[] data, int offset, int count) throws IOException {
        int to = offset + count;

        if (count > 0) {
            for (int bytesRead; offset < to; offset += bytesRead) {
                bytesRead = stream.read(data, offset, to - offset);
                if (bytesRead < 0) {
                    throw new IOException("Unexpected end of file.");
                }
            }
        }
    }

    /**
     * Returns null once the record bytes declared by the header are used up, when the stream ends
     * before a full prefix, or when a record has size 0. Parse failures come back as
     * FormatException tagged with the record number.
     */
    public synchronized Tag readRecord() throws FormatException {
        if (!pendingRecords.isEmpty()) {
            Tag result = (Tag) pendingRecords.get(0);
            pendingRecords.remove(0);
            return result;
        }

        Tag result = null;

        // Fewer than six declared bytes cannot hold a record prefix, so such a tail ends reading.
        if (bytesLeft <= 3L) {
            return null;
        }

        try {
            if (bytesLeft < 6L) {
                return null;
            }

            int bytesRead = 0;

            int i;
            // Reads until all six prefix bytes arrive or read returns 0 or -1. With a full buffer
            // the requested length is 0, read returns 0 and the loop stops.
            do {
                i = stream.read(headerBuffer, bytesRead, headerBuffer.length - bytesRead);
                if (i > 0) {
                    bytesRead += i;
                }
            } while (i > 0);

            // The prefix is charged against bytesLeft before the short-read checks, so the counter
            // moves even when null is returned.
            bytesLeft -= 6;

            // Four or five bytes mean the stream stopped inside a prefix, which is an error. Fewer
            // than four bytes are treated as a plain end of data.
            if (bytesRead < 4) {
                return null;
            } else if (bytesRead != 6) {
                throw new FormatException("Unexpected end of file.");
            }

            final int size = BinaryConverter.readInt(headerBuffer, 0);
            if (size == 0) {
                return null;
            }

            final short type = BinaryConverter.readShort(headerBuffer, 4);
            // The size counts 16-bit words, including the 6-byte prefix. A size of 3 gives an
            // empty body, and 5 gives a 4-byte body. Multiplying as a long keeps a large int from
            // overflowing.
            final long recordBytes = size * 2L - 6L;

            // A size of 1 or 2, or a negative size, gives a negative body length. Lengths above
            // Integer.MAX_VALUE cannot fit in one array, so both cases are rejected.
            if (recordBytes < 0 || recordBytes > Integer.MAX_VALUE) {
                throw new FormatException("File broken.");
            }

            final int remaining = (int) recordBytes;

            final byte[] data = readRecordData(remaining);
            bytesLeft -= remaining;

            // Each known type code maps to its own record class. Every case creates a new
            // instance, so returned records are never shared between calls.
            switch (type) {
                case 0x0000:
                    result = new WmfEofRecord();
                    break;

                case 0x001E:
                    result = new WmfSaveDcRecord();
                    break;

                case 0x0035:
                    result = new WmfRealizePaletteRecord();
                    break;

                case 0x00F7:
                    result = new CreatePaletteRecord();
                    break;

                case 0x0102:
                    result = new WmfBackModeRecord();
                    break;

                case 0x0103:
                    result = new WmfMapModeRecord();
                    break;

                case 0x0104:
                    result = new WmfRop2Record();
                    break;

                case 0x0106:
                    result = new WmfPolyFillModeRecord();
                    break;

                case 0x0107:
                    result = new WmfStretchBltModeRecord();
                    break;

                case 0x0108:
                    result = new WmfTextCharExtraRecord();
                    break;

                case 0x0127:
                    result = new WmfRestoreDcRecord();
                    break;

                case 0x012A:
                    result = new com.aspose.barcode.internal.metafilerecords2.EmptyRecord();
                    break;

                case 0x012B:
                    result = new WmfPaintRegionRecord();
                    break;

                case 0x012C:
                    result = new SelectClipRegionRecord();
                    break;

                case 0x012D:
                    result = new SelectObjectRecord();
                    break;

                case 0x012E:
                    result = new WmfTextAlignRecord();
                    break;

                case 0x0142:
                    result = new DibCreatePatternBrushRecord();
                    break;

                case 0x01F0:
                    result = new DeleteObjectRecord();
                    break;

                case 0x01F9:
                    result = new CreatePatternBrushRecord();
                    break;

                case 0x0201:
                    result = new WmfBackColorRecord();
                    break;

                case 0x0209:
                    result = new WmfTextColorRecord();
                    break;

                case 0x020B:
                    result = new WmfWindowOrgRecord();
                    break;

                case 0x020C:
                    result = new WmfWindowExtRecord();
                    break;

                case 0x020D:
                    result = new WmfViewportOrgRecord();
                    break;

                case 0x020E:
                    result = new WmfViewportExtRecord();
                    break;

                case 0x020F:
                    result = new WmfOffsetWindowOrgRecord();
                    break;

                case 0x0211:
                    result = new WmfOffsetViewportOrgRecord();
                    break;

                case 0x0213:
                    result = new WmfLineToRecord();
                    break;

                case 0x0214:
                    result = new WmfMoveToRecord();
                    break;

                case 0x0220:
                    result = new WmfOffsetClipRgnRecord();
                    break;

                case 0x0228:
                    result = new WmfFillRegionRecord();
                    break;

                case 0x02FA:
                    result = new CreatePenIndirectRecord();
                    break;

                case 0x02FB:
                    result = new CreateFontIndirectRecord();
                    break;

                case 0x02FC:
                    result = new CreateBrushIndirectRecord();
                    break;

                case 0x0324:
                    result = new PolygonRecord();
                    break;

                case 0x0325:
                    result = new PolylineRecord();
                    break;

                case 0x0410:
                    result = new WmfScaleWindowExtRecord();
                    break;

                case 0x0412:
                    result = new WmfScaleViewportExtRecord();
                    break;

                case 0x0415:
                    result = new WmfExcludeClipRectRecord();
                    break;

                case 0x0416:
                    result = new WmfIntersectClipRectRecord();
                    break;

                case 0x0418:
                    result = new EllipseRecord();
                    break;

                case 0x041B:
                    result = new WmfRectangleRecord();
                    break;

                case 0x0429:
                    result = new FrameRegionRecord();
                    break;

                case 0x0521:
                    result = new StringRecord();
                    break;

                case 0x0538:
                    result = new PolyPolygonRecord();
                    break;

                case 0x061C:
                    result = new RoundRectRecord();
                    break;

                case 0x061D:
                    result = new WmfPatBltRecord();
                    break;

                case 0x0626:
                    result = new EscapeRecord();
                    break;

                case 0x06FF:
                    result = new CreateRegionRecord();
                    break;

                case 0x0817:
                    result = new ArcRecord();
                    break;

                case 0x081A:
                    result = new PieArcRecord();
                    break;

                case 0x0830:
                    result = new ChordArcRecord();
                    break;

                case 0x0922:
                    result = new WmfBitBltRecord();
                    break;

                case 0x0940:
                    result = new WmfDibBitBltRecord();
                    break;

                case 0x0A32:
                    result = new TextRecord();
                    break;

                case 0x0B23:
                    result = new WmfStretchBltRecord();
                    break;

                case 0x0B41:
                    result = new WmfDibStretchBltRecord();
                    break;

                case 0x0F43:
                    result = new com.aspose.barcode.internal.metafile5.WmfStretchDibRecord();
                    break;

                default:
                    // Unknown type codes are kept as raw tagged bytes rather than rejected, so
                    // unfamiliar records pass through in order.
                    result = new TaggedBytes(type);
                    break;
            }

            // The record parses only its own body. The counter rises only after that parse
            // succeeds, so a failing record is reported under the count of the records before it.
            result.read(data, 0, data.length);
            recordCount++;
            return result;

        } catch (IOException e) {
            throw new FormatException("Error reading Wmf record number " + recordCount, e);

        } catch (FormatException e) {
            throw new FormatException("Error reading Wmf record number " + recordCount, e);

        } catch (IndexOutOfBoundsException e) {
            // Index errors from a record parsing a body shorter than it expects are reported as
            // FormatException, like stream errors.
            throw new FormatException("Error reading Wmf record number " + recordCount, e);
        }
    }

    /**
     * Returns null when no placeable header was present or its bounds had zero width or height.
     */
    public WmfPlaceableHeader getHeader() {
        return header;
    }

    /**
     * Returns null when no clipboard header came before the standard header.
     */
    public WmfClipboardHeader getExtraRecord() {
        return extraRecord;
    }

    /**
     * Returns null before open has been called.
     */
    public WmfHeader getWmfHeader() {
        return wmfHeader;
    }
}
