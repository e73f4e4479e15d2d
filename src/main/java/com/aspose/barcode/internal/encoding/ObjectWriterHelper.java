/*
 * Turns record structures into a flat sequence of values on a record output, with one static
 * overload per structure. Composite overloads call the others, so nested parts are written inline
 * where they appear, and the order of writes is the field order of the output. Java picks among
 * these overloads at compile time from the argument's static type. That is why callers and
 * overloads here cast to Record, ImageDataRecord or InfoHeaderRecord to choose how much of an
 * object is written. Several integer fields pass through BitUtil.convert before being written.
 */
package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.emf3.BrushRecord;
import com.aspose.barcode.internal.emf3.ColorRecord;
import com.aspose.barcode.internal.emf3.ExtendedBitmapRecord;
import com.aspose.barcode.internal.emf3.FlaggedColorRecord;
import com.aspose.barcode.internal.emf3.ImageDataRecord;
import com.aspose.barcode.internal.emf3.IndexedDataRecord;
import com.aspose.barcode.internal.emf3.InfoHeaderRecord;
import com.aspose.barcode.internal.emf3.IntPointRecord;
import com.aspose.barcode.internal.emf3.PenRecord;
import com.aspose.barcode.internal.emf3.PointRecord;
import com.aspose.barcode.internal.emf3.RectRecord;
import com.aspose.barcode.internal.emf3.ShortPointRecord;
import com.aspose.barcode.internal.records.TransformRecord;
import com.aspose.barcode.internal.emf3.StringRecord;
import com.aspose.barcode.internal.records.OptionRecord;
import com.aspose.barcode.internal.records.Record;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Writes record headers and their nested structures to a record output.
 */
class ObjectWriterHelper {
    /**
     * Every header starts with the type, followed by the size, which passes through
     * BitUtil.convert first.
     */
    public static void write(Record root, RecordOutput stream) {
        stream.write(root.type);
        stream.write(BitUtil.convert(Integer.valueOf(root.size), 9));
    }

    /**
     * The cast writes the plain header first; the option value follows.
     */
    public static void write(OptionRecord root, RecordOutput stream) {
        write((Record) root, stream);
        stream.write(BitUtil.convert(Integer.valueOf(root.option), 9));
    }

    public static void write(ColorRecord root, RecordOutput stream) {
        stream.write(root.red);
        stream.write(root.green);
        stream.write(root.blue);
        stream.write(root.reserved);
    }

    /**
     * Flags come first, then position and color are written by the overloads matching their static
     * types.
     */
    public static void write(PenRecord root, RecordOutput stream) {
        stream.write(root.flags);
        write(root.position, stream);
        write(root.color, stream);
    }

    public static void write(FlaggedColorRecord root, RecordOutput stream) {
        stream.write(root.flags);
        write(root.color, stream);
        stream.write(root.version);
    }

    /**
     * Uses writeInt for each coordinate, unlike ShortPointRecord, whose fields go through the
     * general write overloads.
     */
    public static void write(IntPointRecord root, RecordOutput stream) {
        stream.writeInt(root.xPos);
        stream.writeInt(root.yPos);
    }

    public static void write(ShortPointRecord root, RecordOutput stream) {
        stream.write(root.shortX);
        stream.write(root.shortY);
    }

    public static void write(RectRecord root, RecordOutput stream) {
        stream.writeInt(root.left);
        stream.writeInt(root.top);
        stream.writeInt(root.right);
        stream.writeInt(root.bottom);
    }

    public static void write(PointRecord root, RecordOutput stream) {
        stream.write(BitUtil.convert(Long.valueOf(root.x), 10));
        stream.write(BitUtil.convert(Long.valueOf(root.y), 10));
    }

    /**
     * Writes each element in index order; an empty array writes nothing.
     */
    public static void write(long[] root, RecordOutput stream) {
        for (int i = 0; i < root.length; i++) {
            stream.write(root[i]);
        }
    }

    public static void write(int[] root, RecordOutput stream) {
        for (int i = 0; i < root.length; i++) {
            stream.writeInt(root[i]);
        }
    }

    /**
     * The padding is emitted as root.padding zero bytes, because a new Java byte array is
     * zero-filled, and it must not be negative. Example: a padding of 2 writes two zero bytes
     * between the text bytes and the glyph indexes.
     */
    public static void write(StringRecord root, RecordOutput stream) {
        write(root.header, stream);
        stream.write(BitUtil.convert(Long.valueOf(root.charCount), 10));
        stream.write(BitUtil.convert(Long.valueOf(root.dataOffset), 10));
        stream.write(root.flags);
        write(root.clipRect, stream);
        stream.write(BitUtil.convert(Long.valueOf(root.totalLength), 10));
        stream.write(root.textBytes);
        stream.write(new byte[root.padding]);
        write(root.glyphIndexes, stream);
    }

    /**
     * The magic value and the offset are always written; the index block follows only when the
     * array has at least one element.
     */
    public static void write(IndexedDataRecord root, RecordOutput stream) {
        stream.write(BitUtil.convert(Long.valueOf(root.magic), 10));
        stream.write(BitUtil.convert(Long.valueOf(root.offset), 10));
        if (0 < root.indexes.length) {
            write(root.indexes, stream);
        }
    }

    /**
     * The cast routes the shared part through the ImageDataRecord overload, so the extension is
     * written after the pixels, mask and palette.
     */
    public static void write(ExtendedBitmapRecord root, RecordOutput stream) {
        write((ImageDataRecord) root, stream);
        write(root.extension, stream);
    }

    /**
     * The cast writes the info header fields first, then the pixels, mask and palette.
     */
    public static void write(ImageDataRecord root, RecordOutput stream) {
        write((InfoHeaderRecord) root, stream);
        stream.write(root.pixels);
        stream.write(root.mask);
        stream.write(root.palette);
    }

    public static void write(InfoHeaderRecord root, RecordOutput stream) {
        stream.writeInt(root.compression);
        stream.writeInt(root.width);
        stream.writeInt(root.height);
        stream.writeInt(root.xPelsPerMeter);
        // The cast sends resolution through the long overload of write.
        stream.write((long) root.resolution);
        stream.write(root.bold);
        stream.write(root.italic);
        stream.write(root.underline);
        stream.write(root.charSet);
        stream.write(root.pitch);
        stream.write(root.strikeOut);
        stream.write(root.quality);
        stream.write(root.packedPair.packedNibbles);
        stream.write(root.faceName);
    }

    public static void write(IntPointRecord[] root, RecordOutput stream) {
        for (int i = 0; i < root.length; i++) {
            write(root[i], stream);
        }
    }

    public static void write(ShortPointRecord[] root, RecordOutput stream) {
        for (int i = 0; i < root.length; i++) {
            write(root[i], stream);
        }
    }

    /**
     * Writes the six components a through f in order.
     */
    public static void write(TransformRecord root, RecordOutput stream) {
        stream.write(root.a);
        stream.write(root.b);
        stream.write(root.c);
        stream.write(root.d);
        stream.write(root.e);
        stream.write(root.f);
    }

    /**
     * Record type, object count, reserved, color, version and offset always come first; points
     * follow only when the array is non-empty.
     */
    public static void write(BrushRecord root, RecordOutput stream) {
        stream.write(root.recordType);
        stream.write(BitUtil.convert(Long.valueOf(root.objectCount), 10));
        stream.write(root.reserved);
        write(root.color, stream);
        stream.write(root.version);
        stream.write(BitUtil.convert(Long.valueOf(root.offset), 10));
        if (0 < root.points.length) {
            write(root.points, stream);
        }
    }
}
