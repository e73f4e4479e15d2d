package com.aspose.barcode.internal.bitstream3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Decodes rows of colour runs into an int array, keeping only the pixels that fall inside the
 * bounds window.
 */
public class ScanlineDecoder extends PhaseCursor
{
    /**
     * First row whose pixels are written to the output.
     */
    private final int leftBound;
    /**
     * First column written to the output.
     */
    private final int rightBound;
    /**
     * Column at which writing to the output stops.
     */
    private final int cutoff;
    /**
     * Row width, in pixels.
     */
    private final int width;
    /**
     * Current row.
     */
    private int row;
    /**
     * Pixel offset inside the current row.
     */
    private int offset;
    /**
     * Row up to which unpainted pixels are filled.
     */
    private int target;
    /**
     * Output array.
     */
    private int[] values;
    /**
     * Copy of the bounds passed to the last decode call.
     */
    private Bounds cursor = new Bounds();
    /**
     * Number of output values written so far.
     */
    private int filled;
    /**
     * Value used to fill unpainted pixels.
     */
    private int fillValue;

    public ScanlineDecoder(Bounds bounds, int width, int row, boolean inverted)
    {
        super(width, inverted);
        this.width = width;
        this.leftBound = bounds.getLeft();
        this.rightBound = bounds.getRight();
        this.cutoff = bounds.getTop();
        this.row = row;
        // Unpainted pixels take the phase-0 colour until fillRun sets another value.
        this.fillValue = this.symbols[0];
    }

    public final boolean atRunStart()
    {
        return this.offset == 0;
    }

    public final boolean atRowEnd()
    {
        return this.offset >= this.width;
    }

    public final boolean hasMore()
    {
        return this.filled < this.values.length;
    }

    public final int getRow()
    {
        return this.row;
    }

    /**
     * Starts decoding into the given array and writes the part of the
     * current row's runs that lies past the start of the bounds.
     */
    public final void decode(int[] destination, Bounds bounds)
    {
        this.values = destination;
        bounds.copyTo(this.cursor);
        this.filled = 0;
        this.fillToTarget();
        // This only happens when decoding restarts inside the first row of the window and past its
        // first column: runs already in the histogram are replayed from column bounds.getRight()
        // onward.
        if (this.row == bounds.getLeft() && this.offset > bounds.getRight())
        {
            int start = bounds.getRight();
            int phaseIndex = 0;
            int position = 0;
            int remaining = this.values.length - this.filled;
            int counted = 0;
            for (int run = 0; run < this.histogram.length; run++)
            {
                int runLength = this.histogram[run];
                int runEnd = position + runLength;
                if (runLength > 0 && runEnd > start)
                {
                    // Writes only the part of the run after start, limited to the space left in
                    // the output.
                    int count = MathUtil.min(runEnd - start, remaining);
                    int symbol = this.symbols[phaseIndex];
                    for (int k = 0; k < count; k++)
                    {
                        this.values[this.filled++] = symbol;
                    }
                    remaining -= count;
                    if (remaining <= 0)
                    {
                        return;
                    }
                    start = runEnd;
                }
                if (++phaseIndex == 2)
                {
                    phaseIndex = 0;
                }
                position = runEnd;
                counted += runLength;
                // Stops once the replayed runs cover everything decoded in this row so far.
                if (counted == this.offset)
                {
                    return;
                }
            }
        }
    }

    /**
     * Moves to the start of the next row.
     */
    public final void nextRow()
    {
        this.row++;
        this.offset = 0;
        this.phase = 0;
        // A new array is allocated rather than cleared, so an array returned earlier by
        // getHistogram keeps the previous row.
        this.histogram = new int[this.histogram.length];
        this.total = 0;
    }

    /**
     * Ends the current row and fills the pixels up to the given row with the given value.
     */
    public final void fillRun(int targetRow, int value)
    {
        // The rest of the row, width minus offset, is counted as one run in the current slot.
        this.histogram[this.total] += this.width - this.offset;
        this.fillValue = value;
        this.target = targetRow;
        this.fillToTarget();
    }

    /**
     * Adds a run of the given length in the current phase's colour.
     */
    public final void skipRun(int length)
    {
        // Histogram growth is capped at the end of the row, but offset is not, so atRowEnd can be
        // true after an overrun.
        this.histogram[this.total] += MathUtil.min(length, this.width - this.offset);
        if (length > 0)
        {
            if (this.row >= this.leftBound)
            {
                // Visible span is the overlap of [offset, offset+length) with [rightBound,
                // cutoff); for example offset 2, length 5, window 4..10 gives 7-4=3.
                int visible = MathUtil.min(length + this.offset, this.cutoff) - MathUtil.max(this.offset, this.rightBound);
                int count = MathUtil.min(this.values.length - this.filled, visible);
                if (count > 0)
                {
                    int symbol = this.symbols[this.phase];
                    for (int end = this.filled + count; this.filled < end; this.filled++)
                    {
                        this.values[this.filled] = symbol;
                    }
                }
            }
            this.offset += length;
        }
    }

    private void fillToTarget()
    {
        if (this.row < this.target)
        {
            int firstRow = this.cursor.getLeft();
            // Output is row-major, and each window row has cutoff minus rightBound pixels; filling
            // stops at row target or when the array is full.
            int count = MathUtil.min((this.target - firstRow) * (this.cutoff - this.rightBound) - this.filled, this.values.length - this.filled);
            for (int k = 0; k < count; k++)
            {
                this.values[this.filled++] = this.fillValue;
            }
            // Finds the row and column again from the count written; for width 6 and filled 13
            // this gives row firstRow+2, column 1+right.
            this.row = this.filled / (this.cutoff - this.rightBound) + firstRow;
            this.offset = this.filled % (this.cutoff - this.rightBound) + this.cursor.getRight();
            // Sitting exactly at the start of the target row is recorded as the end of the row
            // before it, and the fill colour returns to the phase-0 colour.
            if (this.offset == this.cursor.getRight() && this.target == this.row)
            {
                this.row--;
                this.offset = this.width;
                this.fillValue = this.symbols[0];
            }
        }
    }
}
