/*
 * Holds several polygons in one record: a signed 16-bit polygon count, then one 16-bit point count
 * per polygon, then every point of every polygon in order. read checks each count against the
 * buffer before allocating. getFlags and writeTo follow the same layout, and play passes all the
 * polygons to the renderer in one call.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Point;
import java.io.IOException;

public final class PolyPolygonRecord extends Tag {
    Point[][] polygons;

    /**
     * Initializes a new instance of the PolyPolygonRecord class.
     */
    public PolyPolygonRecord() {
        super();
    }

    /**
     * Initializes a new instance of the PolyPolygonRecord class with the specified polygons.
     *
     * @param polygons The polygon vertices.
     */
    public PolyPolygonRecord(Point[][] polygons) {
        this.polygons = polygons;
    }

    @Override
    public void read(byte[] data, int index, int recordSize) throws MetafileException, IOException {
        short nPolys = BinaryConverter.readShort(data, index);
        index += 2;

        // Each polygon needs a 2-byte count, so nPolys counts must fit in the bytes that are left.
        if (nPolys < 0 || (long) nPolys * 2 > (long) data.length - index) {
            throw new MetafileException("Invalid polygon count.");
        }

        polygons = new Point[nPolys][];

        // Points begin right after the per-polygon counts, so once the first loop ends, index
        // equals this value.
        long pointsStart = (long) index + 2L * nPolys;
        int totalPoints = 0;
        for (int i = 0; i < nPolys; i++) {
            short p = BinaryConverter.readShort(data, index);
            index += 2;

            if (p < 0) {
                throw new MetafileException("Invalid polygon point count.");
            }
            totalPoints += p;
            // The running total is checked before each allocation. Example: with 100 bytes in data
            // and points starting at byte 10, 22 points fit in all, so a 23rd point in any polygon
            // is rejected.
            if ((long) totalPoints * 4 > data.length - pointsStart) {
                throw new MetafileException("Invalid polygon point count.");
            }

            polygons[i] = new Point[p];
        }

        // Points fill the polygons in order, so the points of polygon i follow all the points of
        // the polygons before it.
        for (int i = 0; i < polygons.length; i++) {
            for (int j = 0; j < polygons[i].length; j++) {
                polygons[i][j] = BinaryConverter.readPoint(data, index);
                index += 4;
            }
        }
    }

    @Override
    public int getType() {
        return 1336;
    }

    @Override
    public int getFlags() {
        int numberOfPoints = 0;
        for (int i = 0; i < polygons.length; i++) {
            numberOfPoints += polygons[i].length;
        }

        // Example: two polygons of 3 and 4 points give 2 + 4 + 28 = 34.
        return 2 // short nPolys
            + 2 * polygons.length // short nPoints
            + 2 * 2 * numberOfPoints; // Point[] points
    }

    @Override
    public int writeTo(byte[] data, int index) {
        BinaryConverter.writeShort(data, index, (short) polygons.length);
        index += 2;

        for (int i = 0; i < polygons.length; i++) {
            BinaryConverter.writeShort(data, index, (short) polygons[i].length);
            index += 2;
        }

        for (int i = 0; i < polygons.length; i++) {
            for (int j = 0; j < polygons[i].length; j++) {
                BinaryConverter.writePoint(data, index, polygons[i][j]);
                index += 4;
            }
        }

        return index;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord) throws MetafileException {
        graphics.drawPolyPolygon(polygons);

        super.play(graphics, image, paramWord);
    }
}
