package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing3.PointF;

/**
* Path decoder for decoding graphics paths into points and types.
*/
public final class Decoder implements IGraphicsObject {
    /**
    * Creates a new instance of the Decoder class.
    */
    public Decoder() {
        // This is a constructor to create an empty decoder.
    }

    /**
    * Creates a new instance of the Decoder class with the specified shape.
    *
    * @param shape The shape to decode.
    */
    public Decoder(java.awt.Shape shape) {
        // A PathData keeps its own subpath start indices; any other shape is wrapped and gets an
        // empty start set, so no point gets the 0x20 marker bit.
        com.aspose.barcode.internal.shapes.PathData p;
        java.util.HashSet<java.lang.Integer> start;
        if (shape instanceof com.aspose.barcode.internal.shapes.PathData) {
            p = (com.aspose.barcode.internal.shapes.PathData) shape;
            start = p.getStartIndices();
        } else {
            p = new com.aspose.barcode.internal.shapes.PathData(shape);
            start = new java.util.HashSet<java.lang.Integer>();
        }

        // Both arrays grow by their current length, capped at 500 per step, so growth doubles
        // while small and turns linear once large. For example, 20 grows to 40, then 80, 160, 320,
        // 640, 1140.
        int add = 20;
        int maxAdd = 500;
        byte[] types = new byte[add];
        float[] coords = new float[6];
        PointF[] vector = new PointF[add];
        int a = 0;
        int b = 0;

        java.awt.geom.PathIterator it = p.getPathIterator(null);

        float c, d, e, f, g, h;
        byte type;
        while (!it.isDone()) {
            type = (byte) (it.currentSegment(coords));

            // The check runs before each segment and keeps at least three free slots, because a
            // cubic segment writes three type bytes.
            if (a + 3 >= types.length) {
                add = types.length;
                if (add > maxAdd) {
                    add = maxAdd;
                }
                types = java.util.Arrays.copyOf(types, types.length + add);
            }

            // Each segment adds at most three points, so this check always leaves enough room.
            if (b + 6 >= vector.length) {
                add = vector.length;
                if (add > maxAdd) {
                    add = maxAdd;
                }
                vector = java.util.Arrays.copyOf(vector, vector.length + add);
            }

            switch (type) {
                // The segment codes 0 to 4 are the java.awt.geom.PathIterator constants, and codes
                // 0, 1 and 3 match PathFlags START, LINE and BEZIER3.
                case 0: //MOVETO
                    c = coords[0];
                    d = coords[1];
                    types[a++] = type;
                    vector[b++] = new PointF(c, d);
                    break;
                case 1: //LINETO
                    c = coords[0];
                    d = coords[1];
                    types[a++] = type;
                    vector[b++] = new PointF(c, d);
                    break;
                // A quadratic segment keeps type 2 for both its control point and its end point.
                // PathFlags defines no quadratic type for this value.
                case 2: //QUADRATIC
                    c = coords[0];
                    d = coords[1];
                    e = coords[2];
                    f = coords[3];

                    types[a++] = type;
                    types[a++] = type;
                    vector[b++] = new PointF(c, d);
                    vector[b++] = new PointF(e, f);
                    break;
                case 3: //CUBIC
                    c = coords[0];
                    d = coords[1];
                    e = coords[2];
                    f = coords[3];
                    g = coords[4];
                    h = coords[5];

                    types[a++] = type;
                    types[a++] = type;
                    types[a++] = type;

                    vector[b++] = new PointF(c, d);
                    vector[b++] = new PointF(e, f);
                    vector[b++] = new PointF(g, h);
                    break;
                // Close adds no point. It sets CLOSE_SUBPATH (0x80) on the last type written. If a
                // close comes before any point, a is 0 and the index is out of range.
                case 4: //CLOSE
                    types[a - 1] = (byte) (types[a - 1] | 0x80);
                    break;
            }

            it.next();
        }

        // Each start index must be less than the final count a, or it is cut off or out of bounds.
        // The 0x20 bit is PathFlags.PATH_MARKER.
        for (int i : start) {
            types[i] = (byte) (types[i] | (byte) (0x20));
        }
        // The arrays are trimmed to the used length, so types and points are the same length when
        // every segment writes one type per point.
        this.setTypes(java.util.Arrays.copyOf(types, a));
        this.setPoints(java.util.Arrays.copyOf(vector, b));
    }

    /**
    * Gets the points of the decoded path.
    *
    * @return The array of points.
    */
    public PointF[] getPoints() {
        return points;
    }

    /**
    * Sets the points of the decoded path.
    *
    * @param value The array of points.
    */
    public void setPoints(PointF[] value) {
        points = value;
    }

    /**
    * Gets the types of the decoded path.
    *
    * @return The array of types.
    */
    public byte[] getTypes() {
        return types;
    }

    /**
    * Sets the types of the decoded path.
    *
    * @param value The array of types.
    */
    public void setTypes(byte[] value) {
        types = value;
    }

    @Override
    public Object deepClone() {
        Decoder clone = new Decoder();
        if (types == null || points == null) {
            return clone;
        }

        // If either array is empty, both are replaced by empty arrays, even when the other one was
        // not empty.
        if (types.length != 0 && points.length != 0) {
            byte[] types = new byte[this.types.length];
            SystemArray.arrayCopy(this.types, 0, types, 0, this.types.length);
            PointF[] points = new PointF[this.points.length];
            for (int i = 0; i < this.points.length; i++) {
                points[i] = new PointF(this.points[i].getX(), this.points[i].getY());
            }
            clone.setPoints(points);
            clone.setTypes(types);
        } else {
            clone.setPoints(new PointF[0]);
            clone.setTypes(new byte[0]);
        }
        return clone;
    }

    private PointF[] points;
    private byte[] types;
}
