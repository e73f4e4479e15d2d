/*
 * Parses, sizes, writes and replays a gradient mesh record of type 118. The body is a 16-byte
 * bounding rectangle, three ints (vertex count, face count, color mode), 16-byte vertices, then
 * faces whose form depends on the mode: modes 0 and 1 store index pairs spanning rectangles filled
 * with a horizontal or vertical gradient, mode 2 stores index triples forming triangles shaded
 * from their three vertex colors. read checks every count and index so writeTo, getFlags and the
 * drawing methods can index the arrays without further checks.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.LinearGradient;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.structures.BoundsRecord;
import com.aspose.barcode.internal.structures.IntPairRecord;
import com.aspose.barcode.internal.structures.IntTripleRecord;

import java.awt.Rectangle;
import java.io.IOException;

public class TriangleMeshRecord extends BinaryRecord {

    private Rectangle bounds;
    private int vertexCount;
    private int faceCount;
    private int colorMode;
    /**
     * Each vertex gives a position through getX and getY and a color through getRed, getGreen and
     * getBlue.
     */
    private BoundsRecord[] vertices;
    /**
     * read fills only one of edges and triangles, chosen by colorMode; the other stays null.
     */
    private IntPairRecord[] edges;
    private IntTripleRecord[] triangles;

    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        offset += 16;

        vertexCount = BinaryConverter.readInt(data, offset);
        offset += 4;
        faceCount = BinaryConverter.readInt(data, offset);
        offset += 4;
        colorMode = BinaryConverter.readInt(data, offset);
        offset += 4;

        // Bytes left after the 28-byte header, kept as long so the count products below cannot
        // overflow; e.g. recordLength 92 leaves 64, two vertices use 32 and leave room for four
        // pairs or two triples.
        long available = recordLength - 28L;
        if (vertexCount < 0 || vertexCount * 16L > available) {
            throw new IOException("Error reading vertices");
        }
        available -= vertexCount * 16L;

        vertices = new BoundsRecord[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            vertices[i] = BinaryConverter.readBoundsRecord(data, offset);
            offset += 16;
        }

        // For any mode other than 0, 1 or 2 no face data is read and both face arrays stay null.
        if (isFilled()) {
            if (faceCount < 0 || faceCount * 8L > available) {
                throw new IOException("Error reading mesh");
            }
            edges = new IntPairRecord[faceCount];
            for (int i = 0; i < faceCount; i++) {
                edges[i] = BinaryConverter.readIntPairRecord(data, offset);
                checkVertexIndex(edges[i].getUpperLeft());
                checkVertexIndex(edges[i].getLowerRight());
                offset += 8;
            }
        } else if (isOutline()) {
            if (faceCount < 0 || faceCount * 12L > available) {
                throw new IOException("Error reading mesh");
            }
            triangles = new IntTripleRecord[faceCount];
            for (int i = 0; i < faceCount; i++) {
                triangles[i] = BinaryConverter.readIntTripleRecord(data, offset);
                checkVertexIndex(triangles[i].getVertex1());
                checkVertexIndex(triangles[i].getVertex2());
                checkVertexIndex(triangles[i].getVertex3());
                offset += 12;
            }
        }
    }

    /**
     * Rejects indices outside the vertex array while parsing, so drawQuads and drawTriangles can
     * look vertices up without bounds errors.
     */
    private void checkVertexIndex(int index) throws IOException {
        if (index < 0 || index >= vertexCount) {
            throw new IOException("Error reading mesh");
        }
    }

    @Override
    public int getType() {
        return 118;
    }

    @Override
    public int getFlags() {
        // Mirrors the layout writeTo produces: 28 header bytes, 16 per vertex, then 8 per pair or
        // 12 per triple; e.g. 2 vertices and 4 pairs give 28 + 32 + 32 = 92.
        int size = 28 + vertexCount * 16;
        if (isFilled()) {
            size += 8 * faceCount;
        } else if (isOutline()) {
            size += 12 * faceCount;
        }

        return size;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        BinaryConverter.writeInt(data, offset, vertexCount);
        offset += 4;
        BinaryConverter.writeInt(data, offset, faceCount);
        offset += 4;
        BinaryConverter.writeInt(data, offset, colorMode);
        offset += 4;

        for (int i = 0; i < vertexCount; i++) {
            BinaryConverter.writeBoundsRecord(data, offset, vertices[i]);
            offset += 16;
        }

        if (isFilled()) {
            for (int i = 0; i < faceCount; i++) {
                BinaryConverter.writeIntPairRecord(data, offset, edges[i]);
                offset += 8;
            }
        } else if (isOutline()) {
            for (int i = 0; i < faceCount; i++) {
                BinaryConverter.writeIntTripleRecord(data, offset, triangles[i]);
                offset += 12;
            }
        }

        return offset;
    }

    @Override
    protected void acceptInternal(Container visitor, Metafile metafile, int index) throws FormatException {
        GraphicsCanvas canvas = visitor.getCanvas();
        // Both transforms are saved first because the finally block must put them back even if
        // drawing throws.
        Matrix save0 = canvas.getTransform2();
        Matrix save1 = canvas.getTransform();

        try {
            // While drawing, the value from getTransform2 serves as the main transform and the
            // second transform is reset to identity.
            canvas.setTransform(save0);
            canvas.setTransform2(Matrix.IDENTITY);

            if (isFilled()) {
                drawQuads(visitor);
            } else if (isOutline()) {
                drawTriangles(visitor);
            }
        } finally {
            canvas.setTransform2(save0);
            canvas.setTransform(save1);
        }
    }

    /**
     * Fills each triangle through a gradient brush built from its path, seeded with the first
     * vertex's color at its first point and then given all three vertex colors.
     */
    private void drawTriangles(GraphicsRenderer graphics) {
        for (IntTripleRecord record : triangles) {
            BoundsRecord v0 = vertices[record.getVertex1()];
            BoundsRecord v1 = vertices[record.getVertex2()];
            BoundsRecord v2 = vertices[record.getVertex3()];

            PointF[] points = new PointF[]
            {
                new PointF(v0.getX(), v0.getY()),
                new PointF(v1.getX(), v1.getY()),
                new PointF(v2.getX(), v2.getY()),
            };

            ArgbColor[] colors = new ArgbColor[]
            {
                toColor(v0),
                toColor(v1),
                toColor(v2),
            };

            GraphicsPath path = new GraphicsPath();
            path.addClosedPolygon(points);

            // Paths with empty bounds are skipped, so no brush is built for them.
            if (!path.getBounds().isEmpty()) {
                LinearGradientBrush brush = new LinearGradientBrush(path);
                brush.copyGradientColor(colors[0]);
                brush.copyCenter(points[0]);
                brush.setColors(colors);

                graphics.getCanvas().fillPath(brush, path);
            }
        }
    }

    /**
     * Each pair names the upper-left and lower-right vertex of a rectangle; e.g. v0 at 10,20 and
     * v1 at 50,60 give bounds at 10,20 with size 40 by 40.
     */
    private void drawQuads(GraphicsRenderer graphics) {
        for (IntPairRecord record : edges) {
            BoundsRecord v0 = vertices[record.getUpperLeft()];
            BoundsRecord v1 = vertices[record.getLowerRight()];

            Bounds bounds = new Bounds(
                v0.getX(),
                v0.getY(),
                v1.getX() - v0.getX(),
                v1.getY() - v0.getY());

            LinearGradient brush = null;

            // In the example, mode 0 runs the gradient along the midline y = 40 from x 10 to x 50;
            // the else branch is reached only for mode 1, since drawQuads runs only when isFilled
            // holds, and runs it down x = 30 from y 20 to y 60.
            if (colorMode == 0) {
                // Horizontal
                float y = (v0.getY() + v1.getY()) / 2f;
                PointF start = new PointF(v0.getX(), y);
                PointF end = new PointF(v1.getX(), y);
                ArgbColor startColor = toColor(v0);
                ArgbColor endColor = toColor(v1);

                brush = new LinearGradient(start, end, startColor, endColor);
            } else {
                // Vertical
                float x = (v0.getX() + v1.getX()) / 2f;
                PointF start = new PointF(x, v0.getY());
                PointF end = new PointF(x, v1.getY());
                ArgbColor startColor = toColor(v0);
                ArgbColor endColor = toColor(v1);

                brush = new LinearGradient(start, end, startColor, endColor);
            }

            graphics.getCanvas().fillRectangle(brush, bounds);
        }
    }

    /**
     * For example a red channel of 0x8040 becomes 0x80, while 0x00FF becomes 0.
     */
    private ArgbColor toColor(BoundsRecord v0) {
        // the color channels are 16-bit values; only their high byte is used
        return ArgbColor.fromRgb(
            (v0.getRed() >> 8) & 0xff,
            (v0.getGreen() >> 8) & 0xff,
            (v0.getBlue() >> 8) & 0xff);
    }

    /**
     * read, getFlags, writeTo and acceptInternal all branch on this test and then isOutline in the
     * same order, so they always agree on which face array is used.
     */
    private boolean isFilled() {
        return colorMode == 0 || colorMode == 1;
    }

    private boolean isOutline() {
        return colorMode == 2;
    }
}
