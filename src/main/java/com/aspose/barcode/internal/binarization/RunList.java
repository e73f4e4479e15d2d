package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-length lists of a binarized line: runs of equal bytes with their color, length and start.
 * An instance is a plain list of run lengths.
 */
public class RunList extends ObjectList<Integer> {

    public static class BarcodeRecord {
        public byte color;
        public int length;
        public int start;

        public BarcodeRecord(byte color, int length, int start) {
            this.color = color;
            this.length = length;
            this.start = start;
        }

        public BarcodeRecord(BarcodeRecord other) {
            this(other.color, other.length, other.start);
        }
    }

    public static List<BarcodeRecord> fromBytes(byte[] data) {
        List<BarcodeRecord> runs = new ArrayList<BarcodeRecord>();
        int begin = 0;
        // The loop runs to data.length inclusive so the last run is flushed. An empty array gives
        // an empty list. {0,0,1} gives (0,2,0) and (1,1,2).
        for (int i = 1; i <= data.length; i++) {
            if (i == data.length || data[i] != data[begin]) {
                runs.add(new BarcodeRecord(data[begin], i - begin, begin));
                begin = i;
            }
        }
        return runs;
    }

    /**
     * Only the lengths are kept; colours and starts are dropped.
     */
    public static List<Integer> findRuns(byte[] data) {
        List<BarcodeRecord> runs = fromBytes(data);
        List<Integer> lengths = new ArrayList<Integer>(runs.size());
        for (BarcodeRecord run : runs) {
            lengths.add(run.length);
        }
        return lengths;
    }

    public static List<BarcodeRecord> copyRuns(List<BarcodeRecord> runs) {
        List<BarcodeRecord> result = new ArrayList<BarcodeRecord>(runs.size());
        for (BarcodeRecord run : runs) {
            result.add(new BarcodeRecord(run));
        }
        return result;
    }

    // Runs in reverse order, with starts measured from the other end of a line of the given width.
    public static List<BarcodeRecord> reverse(List<BarcodeRecord> runs, int width) {
        List<BarcodeRecord> result = new ArrayList<BarcodeRecord>(runs.size());
        for (int i = runs.size() - 1; i >= 0; i--) {
            BarcodeRecord run = runs.get(i);
            // The start is mirrored to the run's other end: with width 10, a run at 2 of length 3
            // starts at 5.
            result.add(new BarcodeRecord(run.color, run.length, width - run.start - run.length));
        }
        return result;
    }

    // A copy in which each inner run not longer than size (shorter than size unless inclusive) is
    // joined with both neighbours into the run before it; the first and last runs stay.
    public static List<BarcodeRecord> collapse(List<BarcodeRecord> runs, int size, boolean inclusive) {
        return collapse(runs, size, inclusive, false, (byte) 0);
    }

    // Joins, in place, each inner run of the given color not longer than size with its neighbours.
    public static List<BarcodeRecord> filterRuns(List<BarcodeRecord> runs, byte color, int size) {
        List<BarcodeRecord> result = collapse(runs, size, true, true, color);
        // The caller's list is cleared and refilled with the merged runs, and that same list is
        // returned.
        runs.clear();
        runs.addAll(result);
        return runs;
    }

    private static List<BarcodeRecord> collapse(List<BarcodeRecord> runs, int size, boolean inclusive, boolean byColor, byte color) {
        List<BarcodeRecord> result = new ArrayList<BarcodeRecord>(runs.size());
        int i = 0;
        while (i < runs.size()) {
            BarcodeRecord run = runs.get(i);
            boolean isShort = inclusive ? run.length <= size : run.length < size;
            // A short run needs a run already kept before it and a run after it, so the first and
            // last runs never merge. The run after it is absorbed without being tested itself.
            if (isShort && !result.isEmpty() && i + 1 < runs.size() && (!byColor || run.color == color)) {
                // This mutates only a copy made below, never a record of the input. The merged run
                // keeps the earlier run's colour and start. With lengths 5,1,4,6 and size 1
                // inclusive, the result is 10,6.
                result.get(result.size() - 1).length += run.length + runs.get(i + 1).length;
                i += 2;
            } else {
                result.add(new BarcodeRecord(run));
                i++;
            }
        }
        return result;
    }
}
