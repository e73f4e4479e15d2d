/*
 * Holds a candidate pattern made of two edge objects from the binarization package, three integer
 * points and a colour. It can be deep-copied, compared by value and placed in a spatial index
 * through Positioned. Equality and hashing use only the three points and the colour, never the two
 * edge objects.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.util.BitUtil;

public class Pattern2 implements Positioned {
    public com.aspose.barcode.internal.binarization.Pattern2 startPoint = null;
    public com.aspose.barcode.internal.binarization.Pattern2 endPoint = null;
    public IntPoint startRuns = new IntPoint();
    public IntPoint endRuns = new IntPoint();
    public IntPoint centerRuns = new IntPoint();
    public Colour color = Colour.Unknown;

    /**
     * The edge objects are kept as references. The three points are passed to copyTo with this
     * object's own IntPoint fields as targets, and the colour stays Unknown.
     */
    public Pattern2(com.aspose.barcode.internal.binarization.Pattern2 startPoint, com.aspose.barcode.internal.binarization.Pattern2 endSegment, IntPoint sizes, IntPoint positions, IntPoint dimensions) {
        this.startPoint = startPoint;
        this.endPoint = endSegment;
        sizes.copyTo(this.startRuns);
        positions.copyTo(this.endRuns);
        dimensions.copyTo(this.centerRuns);
    }

    /**
     * Builds new edge objects through their copy constructors, so the edge objects are not shared
     * with the source.
     */
    public Pattern2(Pattern2 other) {
        this.startPoint = new com.aspose.barcode.internal.binarization.Pattern2(other.startPoint);
        this.endPoint = new com.aspose.barcode.internal.binarization.Pattern2(other.endPoint);
        other.startRuns.copyTo(this.startRuns);
        other.endRuns.copyTo(this.endRuns);
        other.centerRuns.copyTo(this.centerRuns);
        this.color = other.color;
    }

    @Override
    public boolean equals(Object other) {
        // Returns false for null or for any other type. Two patterns with different edges but
        // equal points and colour are equal.
        Pattern2 pattern2 = BitUtil.castOrNull(other, Pattern2.class);
        return pattern2 != null && IntPoint.isEqual(this.startRuns, pattern2.startRuns) && IntPoint.isEqual(this.endRuns, pattern2.endRuns) && IntPoint.isEqual(this.centerRuns, pattern2.centerRuns) && this.color == pattern2.color;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields that equals compares, so equal patterns hash alike. Java int
        // overflow wraps silently here.
        return (((-1248228680 * -1521134295 + this.startRuns.hashCode()) * -1521134295 + this.endRuns.hashCode()) * -1521134295 + this.centerRuns.hashCode())
                * -1521134295 + this.color.hashCode();
    }

    @Override
    public IntPoint getPosition() {
        // Returns the startRuns field itself, so changing that point changes the indexed position.
        return this.startRuns;
    }

    public enum Colour {
        Unknown,
        Black,
        White;

        public static Colour[] getValues() {
            return values().clone();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for an unknown name and
         * NullPointerException for null.
         */
        public static Colour parse(String name) {
            return Enum.valueOf(Colour.class, name);
        }
    }
}
