package com.aspose.barcode.internal.binarization;

/**
 * A run of neighbouring projection entries of one group: start inclusive, end exclusive.
 */
public class RunSegment {
    public int start;
    public int end;
    public int length;
    public int group;

    public RunSegment(int start, int end, int group) {
        this.start = start;
        this.end = end;
        // length is fixed here. Changing start or end later does not update it.
        this.length = end - start;
        this.group = group;
    }

    public RunSegment copy() {
        RunSegment s = new RunSegment(start, end, group);
        // Keeps the current length even if it no longer equals end - start.
        s.length = length;
        return s;
    }
}
