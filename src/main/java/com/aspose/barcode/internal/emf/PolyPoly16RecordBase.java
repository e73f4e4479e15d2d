/*
 * Shared layout for several lists of 16-bit points: bounds, the number of lists, the total point
 * count, one count per list, then every point in list order at 4 bytes each. read checks each
 * count against the bytes left in data before allocating, then checks that the counts add up to
 * the stored total. getFlags and writeTo recompute all counts from pointGrid, so no total is
 * cached.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base for records holding bounds and several lists of 16-bit points.
 */
public abstract class PolyPoly16RecordBase extends BinaryRecord {

    Point[][] pointGrid;
    Rectangle bounds;

    public PolyPoly16RecordBase() {
    }

    public PolyPoly16RecordBase(Point[][] pointGrid, Rectangle bounds) {
        this.pointGrid = pointGrid;
        this.bounds = bounds;
    }

    @Override
    public void read(byte[] data, int offset, int size) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        offset += 16;
        int polyCount = BinaryConverter.readInt(data, offset);
        offset += 4;
        int total = BinaryConverter.readInt(data, offset);
        offset += 4;

        // Each list count takes 4 bytes, so a list count above the remaining bytes of data divided
        // by 4 cannot fit and is rejected before any allocation.
        if (polyCount < 0 || polyCount > (data.length - offset) / 4) {
            throw new IOException("Can't read PolyPoly");
        }

        // The number of 4-byte points that fit after the count table. With 100 bytes left and 3
        // lists, that is (100 - 12) / 4 = 22.
        int maxPoints = (data.length - offset - 4 * polyCount) / 4;
        pointGrid = new Point[polyCount][];
        int pointCount = 0;
        for (int i = 0; i < polyCount; i++, offset += 4) {
            int count = BinaryConverter.readInt(data, offset);
            // Comparing count with the room still left, rather than adding first, keeps pointCount
            // + count from overflowing. It also ensures no array is sized past what data can hold.
            if (count < 0 || count > maxPoints - pointCount) {
                throw new IOException("Can't read PolyPoly");
            }
            pointGrid[i] = new Point[count];
            pointCount += count;
        }

        // Counts that fit in the data but do not match the stored total still reject the record.
        if (pointCount != total) {
            throw new IOException("Can't read PolyPoly");
        }

        // Points are read only after every count, because they follow the whole count table.
        for (int i = 0; i < pointGrid.length; i++) {
            for (int j = 0; j < pointGrid[i].length; j++, offset += 4) {
                pointGrid[i][j] = BinaryConverter.readShortPoint(data, offset);
            }
        }
    }

    @Override
    public int getFlags() {
        int count = 0;
        for (int i = 0; pointGrid != null && i < pointGrid.length; i++) {
            count += pointGrid[i].length;
        }
        // The head is 24 bytes (6 ints: four for bounds, the list count and the total), plus 4
        // bytes per list count and 4 per point. Lists of 3 and 2 points give 24 + 8 + 20 = 52.
        return 4 * (6 + (pointGrid != null ? pointGrid.length : 0)) + 4 * count;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        // writeTo needs pointGrid to be non-null, whereas getFlags treats null as empty.
        BinaryConverter.writeInt(data, offset, pointGrid.length);
        offset += 4;
        int count = 0;
        for (int i = 0; i < pointGrid.length; i++) {
            count += pointGrid[i].length;
        }
        // The total is recomputed here, so it always matches the lists, which is the same
        // condition read enforces.
        BinaryConverter.writeInt(data, offset, count);
        offset += 4;

        for (int i = 0; i < pointGrid.length; i++, offset += 4) {
            BinaryConverter.writeInt(data, offset, pointGrid[i].length);
        }

        for (int i = 0; i < pointGrid.length; i++) {
            for (int j = 0; j < pointGrid[i].length; j++, offset += 4) {
                BinaryConverter.writeShortPoint(data, offset, pointGrid[i][j]);
            }
        }

        // Returns the offset just past the last point.
        return offset;
    }
}
