package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The Class ResultSorter.
 */
class ResultSorter {
    /**
     * The Class XFirstComparator.
     */
    protected static class XFirstComparator implements Comparator {

        /**
         * Compare by x.
         *
         * @param lhs the lhs
         * @param rhs the rhs
         * @return the comparison result
         */
        private static int compareByX(IntPoint lhs, IntPoint rhs) {
            if (lhs.getX() < rhs.getX()) {
                return -1;
            }

            if (lhs.getX() > rhs.getX()) {
                return 1;
            }

            if (lhs.getY() < rhs.getY()) {
                return -1;
            }

            if (lhs.getY() > rhs.getY()) {
                return 1;
            }

            return 0;
        }

        /**
         * Compare results.
         *
         * @param lhs the lhs
         * @param rhs the rhs
         * @return the comparison result
         */
        public int compareResults(ScanSegment lhs, ScanSegment rhs) {
            int result = compareByX(lhs.center, rhs.center);
            if (0 == result) {
                result = compareByX(lhs.startPoint, rhs.startPoint);
                if (0 == result) {
                    result = compareByX(lhs.endPoint, rhs.endPoint);
                }

                if (0 == result) {
                    result = com.aspose.barcode.internal.arrays.Int32Utils.compare(lhs.startIndex, rhs.startIndex);
                }
            }

            return result;
        }

        /**
         * Compare.
         *
         * @param lhs the lhs
         * @param rhs the rhs
         * @return the comparison result
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareResults((ScanSegment) lhs, (ScanSegment) rhs);
        }
    }

    /**
     * The Class YFirstComparator.
     */
    protected static class YFirstComparator implements Comparator {

        /**
         * Compare by y.
         *
         * @param lhs the lhs
         * @param rhs the rhs
         * @return the comparison result
         */
        private static int compareByY(IntPoint lhs, IntPoint rhs) {
            if (lhs.getY() < rhs.getY()) {
                return -1;
            }

            if (lhs.getY() > rhs.getY()) {
                return 1;
            }

            if (lhs.getX() < rhs.getX()) {
                return -1;
            }

            if (lhs.getX() > rhs.getX()) {
                return 1;
            }

            return 0;
        }

        /**
         * Compare results.
         *
         * @param lhs the lhs
         * @param rhs the rhs
         * @return the comparison result
         */
        public int compareResults(ScanSegment lhs, ScanSegment rhs) {
            int result = compareByY(lhs.center, rhs.center);
            if (0 == result) {
                result = compareByY(lhs.startPoint, rhs.startPoint);
                if (0 == result) {
                    result = compareByY(lhs.endPoint, rhs.endPoint);
                }

                if (0 == result) {
                    result = com.aspose.barcode.internal.arrays.Int32Utils.compare(lhs.startIndex, rhs.startIndex);
                }
            }

            return result;
        }

        /**
         * Compare.
         *
         * @param lhs the lhs
         * @param rhs the rhs
         * @return the comparison result
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareResults((ScanSegment) lhs, (ScanSegment) rhs);
        }
    }

    /**
     * Split by angle.
     *
     * @param results the results
     * @return the list
     */
    protected static List<ScanSegment>[] splitByAngle(List<ScanSegment> results) {
        final List<ScanSegment>[] result = new ArrayList[]{new ArrayList<ScanSegment>(), new ArrayList<ScanSegment>()};
        for (int index = 0; index < results.size(); ++index) {
            ScanSegment current = results.get(index);

            LineFit line = new LineFit(current.startPoint, current.endPoint);
            if (MathUtil.abs(line.getAngle()) <= Math.PI / 4.0) {
                result[0].add(current);
            } else {
                result[1].add(current);
            }
        }

        return result;
    }

    /**
     * Sort by angle.
     *
     * @param results the results
     * @return the list
     */
    public static List<ScanSegment> sortByAngle(List<ScanSegment> results) {
        List<ScanSegment> sorted = new ArrayList<ScanSegment>(results.size());

        List<ScanSegment>[] parts = splitByAngle(results);

        parts[0].sort(new YFirstComparator());
        parts[1].sort(new XFirstComparator());

        sorted.addAll(parts[0]);
        sorted.addAll(parts[1]);

        return sorted;
    }

    /**
     * Sort by orientation.
     *
     * @param segments     the segments
     * @param boundingBox the bounding box
     * @return the list
     */
    public static List<ScanSegment> sortByOrientation(List<ScanSegment> segments, Quadrangle boundingBox) {
        List<ScanSegment> sorted = new ArrayList<ScanSegment>(segments.size());
        sorted.addAll(segments);

        final IntPoint leftMid = new IntPoint((boundingBox.topLeft.getX() + boundingBox.bottomLeft.getX()) / 2,
                (boundingBox.topLeft.getY() + boundingBox.bottomLeft.getY()) / 2);
        final IntPoint rightMid = new IntPoint((boundingBox.topRight.getX() + boundingBox.bottomRight.getX()) / 2,
                (boundingBox.topRight.getY() + boundingBox.bottomRight.getY()) / 2);
        final LineFit line = new LineFit(leftMid, rightMid);
        if (MathUtil.abs(line.getAngle()) <= Math.PI / 4.0) {
            sorted.sort(new YFirstComparator());
        } else {
            sorted.sort(new XFirstComparator());
        }

        return sorted;
    }
}
