/*
 * Reads enhanced metafile records one at a time from an input stream and turns each record's type
 * and size prefix into a typed record object that parses its own body. The reader starts with no
 * stream, so setStream must be called before readRecord; setMaxRecordSize sets the largest record
 * body a later read will accept. Each readRecord call reads two little-endian DWORDs through
 * readDword, fills a body buffer through readBytes, chooses a record class by type number and
 * passes the bytes to that record's read method. A pending list is checked at the start of each
 * call, and any record queued there is returned before the stream is read again.
 */
package com.aspose.barcode.internal.metafile3;

import com.aspose.barcode.internal.emf.EmfPolygonRecord;
import com.aspose.barcode.internal.emf.PolylineRecord;
import com.aspose.barcode.internal.emf.PolylineTo16Record;
import com.aspose.barcode.internal.emf.PaintRegionRecord;
import com.aspose.barcode.internal.emf.EmfPolylineToRecord;
import com.aspose.barcode.internal.emf.EmfRectangleRecord;
import com.aspose.barcode.internal.emf.EmfPieRecord;
import com.aspose.barcode.internal.emf.RoundRectRecord;
import com.aspose.barcode.internal.emf.EmfSetPixelRecord;
import com.aspose.barcode.internal.emf.EmfPolyBezierRecord;
import com.aspose.barcode.internal.emf.PolyTextOutWRecord;
import com.aspose.barcode.internal.emf.EmfPolygon16Record;
import com.aspose.barcode.internal.emf.EmfPolyPolygonRecord;
import com.aspose.barcode.internal.emf.EmfPolyline16Record;
import com.aspose.barcode.internal.emf.PolyPolyline16Record;
import com.aspose.barcode.internal.emf.PolyTextOutARecord;
import com.aspose.barcode.internal.emf.EmfPolyBezierToRecord;
import com.aspose.barcode.internal.emf.EmfPolyPolyLineRecord;
import com.aspose.barcode.internal.objectrecords.PenRecord;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.metafilerecords.BackColorRecord;
import com.aspose.barcode.internal.metafilerecords.Rop2Record;
import com.aspose.barcode.internal.metafilerecords.TextAlignRecord;
import com.aspose.barcode.internal.metafilerecords.BrushOriginRecord;
import com.aspose.barcode.internal.metafilerecords.WindowOriginRecord;
import com.aspose.barcode.internal.metafilerecords.ColorAdjustmentRecord;
import com.aspose.barcode.internal.metafilerecords.ScaleViewportExtRecord;
import com.aspose.barcode.internal.metafilerecords.MapModeRecord;
import com.aspose.barcode.internal.metafilerecords.MapperFlagsRecord;
import com.aspose.barcode.internal.metafilerecords.MiterLimitRecord;
import com.aspose.barcode.internal.metafilerecords.ScaleWindowExtRecord;
import com.aspose.barcode.internal.metafilerecords.ArcDirectionRecord;
import com.aspose.barcode.internal.metafilerecords.ViewportOriginRecord;
import com.aspose.barcode.internal.metafilerecords.BackModeRecord;
import com.aspose.barcode.internal.metafilerecords.RestoreContextRecord;
import com.aspose.barcode.internal.metafilerecords.WindowSizeRecord;
import com.aspose.barcode.internal.metafilerecords.TextColorRecord;
import com.aspose.barcode.internal.metafilerecords.ViewportSizeRecord;
import com.aspose.barcode.internal.metafilerecords.RealizePaletteRecord;
import com.aspose.barcode.internal.metarecords.OffsetClipRegionRecord;
import com.aspose.barcode.internal.metarecords.NoOpRecord;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stream position between calls, so each readRecord continues exactly where the previous
 * record's body ended; one instance serves one stream at a time.
 */
public class EmfRecordReader {

    /**
     * Largest body size in bytes that readRecord accepts, counted after the 8-byte type and size
     * header is removed; it is package-private and can also be changed through setMaxRecordSize.
     */
    int maxRecordSize;
    /**
     * Stays null until setStream is called; calling readRecord before then makes readDword throw
     * NullPointerException, which readRecord's catch wraps into a MetafileException.
     */
    private InputStream stream;
    private int recordIndex;
    /**
     * First-in, first-out queue of records that have already been parsed; index 0 is the oldest
     * and is handed out first by readRecord.
     */
    private List<BinaryRecord> pendingRecords = new ArrayList<BinaryRecord>();

    public EmfRecordReader() {
        stream = null;
        recordIndex = 0;
        // The default limit is 65536 bytes of record body, so a record whose size field exceeds
        // 65544 is rejected.
        maxRecordSize = 64 * 1024; //64 kb
    }

    /**
     * A null argument raises InvalidParameterException, an unchecked exception thrown directly
     * rather than as a MetafileException; the stream is not rewound or read here, so records are
     * read from its current position.
     */
    public void setStream(InputStream stream) throws com.aspose.barcode.internal.exceptions.MetafileException {
        if (stream == null)
            throw new InvalidParameterException("stream cannot be null");
        this.stream = stream;

    }

    /**
     * Returns the next record, taking queued records before reading from the stream; on any
     * failure inside the try block the exception is wrapped as the cause of a MetafileException,
     * so callers see only that type.
     */
    public BinaryRecord readRecord() throws com.aspose.barcode.internal.exceptions.MetafileException {
        // Queued records take priority and are returned in insertion order without touching the
        // stream.
        if (!this.pendingRecords.isEmpty()) {
            BinaryRecord temp = this.pendingRecords.get(0);
            this.pendingRecords.remove(0);
            return temp;
        }
        try {

            // The EMF record header is the type followed by the size, and the size counts the 8
            // header bytes as well as the body.
            int recType = readDword();
            int recSize = readDword();

            // Strips the two header DWORDs to get the body length; for example, a size field of 12
            // leaves a 4-byte body, a size of 8 leaves an empty body, and a size below 8 becomes
            // negative.
            recSize -= 2 * 4;

            // Bounds the allocation below; a zero-length body is allowed, while negative lengths
            // and anything above maxRecordSize are rejected before any body bytes are read.
            if (recSize < 0 || recSize > maxRecordSize) {
                throw new com.aspose.barcode.internal.exceptions.MetafileException("Error reading file.");
            }

            // Reads the whole body before parsing, so the stream moves to the next record header
            // even if the type is unknown; the count returned by readBytes is not checked, so a
            // body cut short by end of stream keeps zero bytes at its end.
            byte[] data = new byte[recSize];
            readBytes(data);
            // Every branch of the switch, including default, assigns a new instance, so record is
            // non-null after it.
            BinaryRecord record = null;

            // Pick the record class by the EMF record type
            switch (recType) {
                // The case labels are EMF record type numbers; a number with no case, such as 69
                // or 99, falls through to the default branch.
                case 1: // HEADER
                    record = new com.aspose.barcode.internal.metafile4.EmfHeaderRecord();
                    break;
                case 2: // POLYBEZIER
                    record = new EmfPolyBezierRecord();
                    break;
                case 5: // POLYBEZIERTO
                    record = new EmfPolyBezierToRecord();
                    break;
                case 3: // POLYGON
                    record = new EmfPolygonRecord();
                    break;
                case 4: // POLYLINE
                    record = new PolylineRecord();
                    break;
                case 6: // POLYLINETO
                    record = new EmfPolylineToRecord();
                    break;
                case 7: // POLYPOLYLINE
                    record = new EmfPolyPolyLineRecord();
                    break;
                case 8: // POLYPOLYGON
                    record = new EmfPolyPolygonRecord();
                    break;
                case 9: // SetWINDOWEXTEX
                    record = new WindowSizeRecord();
                    break;
                case 10: // SetWINDOWORGEX
                    record = new WindowOriginRecord();
                    break;
                case 11: // SetVIEWPORTEXTEX
                    record = new ViewportSizeRecord();
                    break;
                case 12:
                    record = new ViewportOriginRecord();
                    break;
                case 13:
                    record = new BrushOriginRecord();
                    break;
                case 14:
                    // Type 14 is the only one given extra handling after parsing; see the
                    // pending-list step below.
                    record = new com.aspose.barcode.internal.metafile4.ColorPaletteRecord();
                    break;
                case 15:
                    record = new EmfSetPixelRecord();
                    break;
                case 16:
                    record = new MapperFlagsRecord();
                    break;
                case 17:
                    record = new MapModeRecord();
                    break;
                case 18:
                    record = new BackModeRecord();
                    break;
                case 19:
                    record = new com.aspose.barcode.internal.metafilerecords.PolyFillModeRecord();
                    break;
                case 20:
                    record = new Rop2Record();
                    break;
                case 21:
                    record = new com.aspose.barcode.internal.metafilerecords.StretchBltModeRecord();
                    break;
                case 22:
                    record = new TextAlignRecord();
                    break;
                case 23:
                    record = new ColorAdjustmentRecord();
                    break;
                case 24:
                    record = new TextColorRecord();
                    break;
                case 25:
                    record = new BackColorRecord();
                    break;
                case 26:
                    record = new OffsetClipRegionRecord();
                    break;
                case 27:
                    record = new com.aspose.barcode.internal.metafilerecords.EmfMoveToRecord();
                    break;
                case 28:
                    record = new NoOpRecord();
                    break;
                case 29:
                    record = new com.aspose.barcode.internal.metarecords.ExcludeClipRectRecord();
                    break;
                case 30:
                    record = new com.aspose.barcode.internal.metarecords.IntersectClipRectRecord();
                    break;
                case 31:
                    record = new ScaleViewportExtRecord();
                    break;
                case 32:
                    record = new ScaleWindowExtRecord();
                    break;
                case 33:
                    record = new com.aspose.barcode.internal.metafilerecords.SaveContextRecord();
                    break;
                case 34:
                    record = new RestoreContextRecord();
                    break;
                case 35:
                    record = new com.aspose.barcode.internal.kki.EmfSetWorldTransformRecord();
                    break;
                case 36:
                    record = new com.aspose.barcode.internal.kki.EmfModifyWorldTransformRecord();
                    break;
                case 37:
                    record = new com.aspose.barcode.internal.binaryrecords.EmfSelectObjectRecord();
                    break;
                case 38:
                    record = new PenRecord();
                    break;
                case 39:
                    record = new com.aspose.barcode.internal.objectrecords.EmfCreateBrushIndirectRecord();
                    break;
                case 40:
                    record = new com.aspose.barcode.internal.binaryrecords.EmfDeleteObjectRecord();
                    break;
                case 41:
                    record = new com.aspose.barcode.internal.emf.AngleArcRecord();
                    break;
                case 42:
                    record = new com.aspose.barcode.internal.emf.EmfEllipseRecord();
                    break;
                case 43:
                    record = new EmfRectangleRecord();
                    break;
                case 44:
                    record = new RoundRectRecord();
                    break;
                case 45:
                    record = new com.aspose.barcode.internal.emf.EmfArcRecord();
                    break;
                case 46:
                    record = new com.aspose.barcode.internal.emf.ChordRecord();
                    break;
                case 47:
                    record = new EmfPieRecord();
                    break;
                case 48:
                    record = new com.aspose.barcode.internal.binaryrecords.SelectPaletteRecord();
                    break;
                case 49:
                    record = new com.aspose.barcode.internal.objectrecords.EmfCreatePaletteRecord();
                    break;
                case 50:
                    record = new com.aspose.barcode.internal.binaryrecords.SetPaletteEntriesRecord();
                    break;
                case 51:
                    record = new com.aspose.barcode.internal.binaryrecords.ResizePaletteRecord();
                    break;
                case 52:
                    record = new RealizePaletteRecord();
                    break;
                case 53:
                    record = new com.aspose.barcode.internal.emf.ExtFloodFillRecord();
                    break;
                case 54:
                    record = new com.aspose.barcode.internal.emf.EmfLineToRecord();
                    break;
                case 55:
                    record = new com.aspose.barcode.internal.emf.ArcToRecord();
                    break;
                case 56:
                    record = new com.aspose.barcode.internal.emf.EmfPolyDrawRecord();
                    break;
                case 57:
                    record = new ArcDirectionRecord();
                    break;
                case 58:
                    record = new MiterLimitRecord();
                    break;
                case 59:
                    record = new com.aspose.barcode.internal.commands.BeginPathRecord();
                    break;
                case 60:
                    record = new com.aspose.barcode.internal.commands.EndPathRecord();
                    break;
                case 61:
                    record = new com.aspose.barcode.internal.commands.CloseFigureRecord();
                    break;
                case 62:
                    record = new com.aspose.barcode.internal.emf.FillPathRecord();
                    break;
                case 63:
                    record = new com.aspose.barcode.internal.emf.StrokeAndFillPathRecord();
                    break;
                case 64:
                    record = new com.aspose.barcode.internal.emf.StrokePathRecord();
                    break;
                case 65:
                    record = new com.aspose.barcode.internal.commands.FlattenPathRecord();
                    break;
                case 66:
                    record = new com.aspose.barcode.internal.commands.NoOpCommand();
                    break;
                case 67:
                    record = new com.aspose.barcode.internal.metarecords.SelectClipPathRecord();
                    break;
                case 68:
                    record = new com.aspose.barcode.internal.commands.AbortPathRecord();
                    break;
                case 70:
                    record = new com.aspose.barcode.internal.metafile.GdiCommentRecord();
                    break;
                case 71:
                    record = new com.aspose.barcode.internal.emf.FillRegionRecord();
                    break;
                case 72:
                    record = new com.aspose.barcode.internal.emf.FrameRegionRecord();
                    break;
                case 73:
                    record = new com.aspose.barcode.internal.metafilerecords.InvertRegionRecord();
                    break;
                case 74:
                    record = new PaintRegionRecord();
                    break;
                case 75:
                    record = new com.aspose.barcode.internal.metarecords.ExtSelectClipRegionRecord();
                    break;
                case 76:
                    record = new com.aspose.barcode.internal.drawing7.EmfBitBltRecord();
                    break;
                case 77:
                    record = new com.aspose.barcode.internal.drawing7.EmfStretchBltRecord();
                    break;
                case 78:
                    record = new com.aspose.barcode.internal.drawing7.EmfMaskBltRecord();
                    break;
                case 79:
                    record = new com.aspose.barcode.internal.drawing7.EmfPlgBltRecord();
                    break;
                case 80:
                    record = new com.aspose.barcode.internal.drawing7.EmfSetDIBitsToDeviceRecord();
                    break;
                case 81:
                    record = new com.aspose.barcode.internal.drawing7.EmfStretchDIBitsRecord();
                    break;
                case 82:
                    record = new com.aspose.barcode.internal.objectrecords.ExtCreateFontIndirectWRecord();
                    break;
                case 83:
                    record = new com.aspose.barcode.internal.emf.ExtTextOutARecord();
                    break;
                case 84:
                    record = new com.aspose.barcode.internal.emf.ExtTextOutWRecord();
                    break;
                case 85:
                    record = new com.aspose.barcode.internal.emf.PolyBezier16Record();
                    break;
                case 86:
                    record = new EmfPolygon16Record();
                    break;
                case 87:
                    record = new EmfPolyline16Record();
                    break;
                case 88:
                    record = new com.aspose.barcode.internal.emf.PolyBezierTo16Record();
                    break;
                case 89:
                    record = new PolylineTo16Record();
                    break;
                case 90:
                    record = new PolyPolyline16Record();
                    break;
                case 91:
                    record = new com.aspose.barcode.internal.emf.PolyPolygon16Record();
                    break;
                case 92:
                    record = new com.aspose.barcode.internal.emf.EmfPolyDraw16Record();
                    break;
                case 93:
                    record = new com.aspose.barcode.internal.objectrecords.CreateMonoBrushRecord();
                    break;
                case 94:
                    record = new com.aspose.barcode.internal.objectrecords.CreateDibPatternBrushPtRecord();
                    break;
                case 95:
                    record = new com.aspose.barcode.internal.objectrecords.ExtCreatePenRecord();
                    break;
                case 96:
                    record = new PolyTextOutARecord();
                    break;
                case 97:
                    record = new PolyTextOutWRecord();
                    break;                
                case 98:
                    record = new com.aspose.barcode.internal.metafilerecords.IcmModeRecord();
                    break;
                case 104:
                    record = new com.aspose.barcode.internal.metafilerecords.PixelFormatRecord();
                    break;
                case 114:
                    record = new com.aspose.barcode.internal.drawing7.EmfAlphaBlendRecord();
                    break;
                case 115:
                    record = new com.aspose.barcode.internal.metafilerecords.SetLayoutRecord();
                    break;
                case 118:
                    record = new com.aspose.barcode.internal.emf.TriangleMeshRecord();
                    break;
                default:
                    // Unknown types still yield a record, which keeps the numeric type, so a
                    // caller can recognise and skip it while reading continues with the next
                    // record.
                    record = new com.aspose.barcode.internal.emf5.EmfUnknownRecord(recType);
                    break;
            }

            // The record parses the complete body buffer from offset 0; any exception it throws is
            // wrapped by the catch below.
            record.read(data, 0, data.length);

            // The pending list is always empty at this point, because a non-empty list returns
            // early at the top of the method, so the palette record is added and then taken
            // straight back as the head, and the same record is returned with the list empty
            // again.
            if (record instanceof com.aspose.barcode.internal.metafile4.ColorPaletteRecord) {
                this.pendingRecords.add(record);
                record = this.pendingRecords.get(0);
                this.pendingRecords.remove(0);
            }

            return record;
        } catch (Exception ex) {
            // Wraps IOExceptions from readDword and readBytes, parse errors and any other
            // Exception; after a failure the stream is left wherever reading stopped, and the
            // reader does not move it back to a record boundary.
            throw new com.aspose.barcode.internal.exceptions.MetafileException("Error reading Emf metafile", ex);
        }

    }

    /**
     * Builds a little-endian 32-bit value one byte at a time: each new byte enters the top byte
     * and earlier bytes move down; bytes 01 02 03 04 give 0x01000000, then 0x02010000, then
     * 0x03020100, and finally 0x04030201.
     */
    private int readDword() throws IOException {
        int n = 0;
        for (int i = 0; i < 4; i++) {
            // The unsigned shift fills with zeros, so a byte of 0x80 or more placed in the top
            // position earlier does not spread sign bits into the lower bytes.
            n >>>= 8;
            int b = stream.read();
            // End of stream partway through a DWORD is reported as an IOException instead of
            // producing a value with missing bytes.
            if (b < 0) {
                throw new IOException("Error reading DWORD");
            }
            // read returns 0 to 255 here, so b << 24 sets exactly the top byte, which was freed by
            // the shift above.
            n |= (b << 24);
        }

        return n;
    }

    /**
     * Tries to fill the entire array and returns how many bytes were actually stored.
     */
    private int readBytes(byte[] bytes) throws IOException {
        return readBytes(bytes, 0, bytes.length);
    }

    /**
     * Loops because InputStream.read may return fewer bytes than requested; the loop ends when
     * count reaches zero or a read returns no data, and the result can be smaller than count.
     */
    private int readBytes(byte[] bytes, int bufferOffset, int count) throws IOException {
        int read = 0;
        // Starting at 1 only makes the loop run at least once when count is positive; after that,
        // counter holds the size of the last read.
        int counter = 1;

        while (count > 0 && counter > 0) {
            counter = stream.read(bytes, bufferOffset, count);
            // End of stream (-1) is treated as zero bytes, so read, count and bufferOffset are not
            // changed by a negative amount and the loop stops.
            if (counter < 0) {
                counter = 0;
            }
            read += counter;
            count -= counter;
            bufferOffset += counter;
        }

        return read;
    }

    /**
     * The value is not validated and applies to later readRecord calls; zero accepts only
     * header-only records of size 8, and a negative value makes every stream record fail the range
     * check.
     */
    public void setMaxRecordSize(int maxRecordSize) {
        this.maxRecordSize = maxRecordSize;
    }


}
