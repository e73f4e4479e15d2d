package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * Projection profiles of a bitmap.
 */
public class Binarizer3 {
    /** The sum of the unsigned pixel values of each row; a white row sums to width * 255. */
    public static int[] projection(ByteBitmap2 image) {
        int[] result = new int[image.height];
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                // & 0xFF reads each byte as 0 to 255; without it, values above 127 would subtract.
                result[y] += image.data[y * image.width + x] & 0xFF;
            }
        }
        return result;
    }

    /** The sum of the unsigned pixel values of each column. */
    public static int[] columnProfile(ByteBitmap2 image) {
        int[] result = new int[image.width];
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                result[x] += image.data[y * image.width + x] & 0xFF;
            }
        }
        return result;
    }

    /** The mean of each value's window of k entries centred on it; windows are cut at the ends. */
    public static int[] smooth(int[] values, int k) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // k/2 entries are taken on each side, so an even k gives k+1 entries. For example, k 4
            // at index 0 averages entries 0 to 2.
            int from = Math.max(0, i - k / 2), to = Math.min(values.length - 1, i + k / 2);
            int sum = 0;
            for (int j = from; j <= to; j++) {
                sum += values[j];
            }
            // Integer division truncates the mean.
            result[i] = sum / (to - from + 1);
        }
        return result;
    }

    /**
     * Run-length codes each row, first row first: three ints per run, its length, its colour (1
     * for a dark cell, 2 for a light one) and its row. A run never crosses into the next row.
     */
    public static int[] packRows(ByteBitmap2 image) {
        java.util.List<Integer> packed = new java.util.ArrayList<Integer>();
        for (int y = 0; y < image.height; y++) {
            int start = 0;
            // x runs up to width so that the last run of each row is written too.
            for (int x = 1; x <= image.width; x++) {
                if (x == image.width || image.data[y * image.width + x] != image.data[y * image.width + start]) {
                    packed.add(x - start);
                    // Only the value 0 counts as dark, and every other byte is light.
                    packed.add(image.data[y * image.width + start] == 0 ? 1 : 2);
                    packed.add(y);
                    start = x;
                }
            }
        }
        int[] result = new int[packed.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = packed.get(i);
        }
        return result;
    }

    /** Reads packRows' output back into (length, colour, row) triples and runs, in order. */
    public static void unpackRuns(int[] packed, Triple[][] triples, com.aspose.barcode.internal.collections.ObjectList<RunInfo>[] runs) {
        // Integer division drops any incomplete triple at the end.
        triples[0] = new Triple[packed.length / 3];
        runs[0] = new com.aspose.barcode.internal.collections.ObjectList<RunInfo>();
        for (int i = 0; i < triples[0].length; i++) {
            Triple t = new Triple();
            t.first = packed[3 * i];
            t.second = packed[3 * i + 1];
            t.third = packed[3 * i + 2];
            triples[0][i] = t;
            runs[0].addItem(new RunInfo(t.first, t.second, t.third));
        }
    }

    /** The number of dark cells (value below 128) in each column. */
    public static int[] buildProjection(ByteBitmap2 image) {
        int[] result = new int[image.width];
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                if ((image.data[y * image.width + x] & 0xFF) < 128) {
                    result[x]++;
                }
            }
        }
        return result;
    }

    /**
     * Splits a projection into runs of blank (group 0) and inked (group 1) entries; each inked run
     * also comes out as a (start, end, highest count) triple.
     */
    public static void segment(int[] projection, Triple[][] triples, com.aspose.barcode.internal.collections.ObjectList[] segments) {
        java.util.List<Triple> inked = new java.util.ArrayList<Triple>();
        com.aspose.barcode.internal.collections.ObjectList<RunSegment> runs = new com.aspose.barcode.internal.collections.ObjectList<RunSegment>();
        int start = 0;
        // i equal to the length closes the final run.
        for (int i = 1; i <= projection.length; i++) {
            if (i == projection.length || (projection[i] > 0) != (projection[start] > 0)) {
                int group = projection[start] > 0 ? 1 : 0;
                runs.addItem(new RunSegment(start, i, group));
                if (group == 1) {
                    Triple t = new Triple();
                    t.first = start;
                    // The end is exclusive. For example, counts 0, 2, 5, 0 give the single inked
                    // triple (1, 3, 5).
                    t.second = i;
                    for (int j = start; j < i; j++) {
                        t.third = Math.max(t.third, projection[j]);
                    }
                    inked.add(t);
                }
                start = i;
            }
        }
        triples[0] = inked.toArray(new Triple[0]);
        segments[0] = runs;
    }

    /** The box from the first inked start to the last inked end, as high as the highest count. */
    public static com.aspose.barcode.internal.drawing3.Bounds computeBounds(Triple[] triples) {
        // With no inked runs the result is an empty default box.
        if (triples.length == 0) {
            return new com.aspose.barcode.internal.drawing3.Bounds();
        }
        int left = Integer.MAX_VALUE, right = 0, height = 0;
        for (Triple t : triples) {
            left = Math.min(left, t.first);
            right = Math.max(right, t.second);
            height = Math.max(height, t.third);
        }
        return new com.aspose.barcode.internal.drawing3.Bounds(left, 0, right - left, height);
    }
}
