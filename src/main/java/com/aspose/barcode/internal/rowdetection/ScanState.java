package com.aspose.barcode.internal.rowdetection;

import java.util.List;

/**
 * Holds the state of a barcode scanning run, including module size,
 * offset, row count, and the accumulated scan lines.
 */
public class ScanState {
    /**
     * Module size; starts at zero.
     */
    public float moduleSize;

    public int offset;

    /** The number of detected barcode rows. */
    public int rowCount;

    /**
     * Starts false; enabled starts true.
     */
    public boolean finished;

    public boolean enabled;

    /** The list of scan lines collected so far. */
    public List<ScanLine> runs;

    /**
     * Creates a new scan state with default values.
     */
    public ScanState() {
        moduleSize = 0f;
        offset = 0;
        rowCount = 0;
        finished = false;
        enabled = true;
    }
}
