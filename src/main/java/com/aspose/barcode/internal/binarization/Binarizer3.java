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
            int from = Math.max(0, i - k / 2), to = Math.min(values.length - 1, i + k / 2);
            int sum = 0;
            for (int j = from; j <= to; j++) {
                sum += values[j];
            }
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
            for (int x = 1; x <= image.width; x++) {
                if (x == image.width || image.data[y * image.width + x] != image.data[y * image.width + start]) {
                    packed.add(x - start);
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
}
