package com.aspose.barcode.internal.bitstream2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Writes the part of each row that lies inside the bounds as color values into an int buffer, row
 * by row. Bounds top is the first row written, left and right give the columns.
 */
public class RunStreamEncoder extends ColorRunCounter {
    private final int minRunLength;
    private final int minPad;
    private final int maxRunLength;
    private final int maxGap;
    private int currentIndex;
    private int runRemainder;
    private int targetLength;
    private int[] output;
    private Rectangle2 tempState;
    private int outPos;
    private int lastValue;

    /** Creates an encoder that writes the part of each row inside the given bounds. */
    public RunStreamEncoder(Rectangle2 bounds, int maxGap, int startIndex, boolean startWhite) {
        super(maxGap, startWhite);
        this.tempState = new Rectangle2();
        this.maxGap = maxGap;
        minRunLength = bounds.getTop();
        minPad = bounds.getLeft();
        maxRunLength = bounds.getRight();
        currentIndex = startIndex;
        lastValue = colorLevelsOf[0];
    }

    /**
     * Returns {@code true} if the encoder sits at the start of the current row.
     */
    public boolean atRunStart() {
        return runRemainder == 0;
    }

    /**
     * Returns {@code true} when the position in the current row has reached the maximum gap length.
     */
    public boolean runFull() {
        return (runRemainder >= maxGap);
    }

    /**
     * Returns {@code true} while there is still space in the output buffer.
     */
    public boolean hasRemaining() {
        return (outPos < output.length);
    }

    /**
     * Returns the index of the row currently being filled.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Starts filling the given output buffer from the position described by the given state,
     * replaying already counted runs that lie beyond its left edge.
     */
    public void restoreFrom(int[] output, Rectangle2 state) {
        this.output = output;
        state.copyTo(tempState);
        outPos = 0;
        padToTarget();
        // When resuming inside a row past the left bound, the runs counted for that row are
        // replayed from the left edge onward.
        if (currentIndex == state.getTop() && runRemainder > state.getLeft()) {
            int curLeft = state.getLeft();
            int curRun = 0;
            int limit = 0;
            int rest = this.output.length - outPos;
            int nsofar = 0;

            for (int i = 0; i < runCounts.length; ++i) {
                if (runCounts[i] > 0 && limit + runCounts[i] > curLeft) {
                    int plen = MathUtil.min(limit + runCounts[i] - curLeft, rest);
                    int col = colorLevelsOf[curRun];
                    for (int j = 0; j < plen; ++j) {
                        this.output[outPos++] = col;
                    }

                    rest -= plen;
                    if (rest <= 0) {
                        break;
                    }

                    curLeft = limit + runCounts[i];
                }

                // Run colors alternate with the slot index, starting at color 0.
                if (++curRun == 2) {
                    curRun = 0;
                }

                limit += runCounts[i];
                nsofar += runCounts[i];
                // Stops once the replayed runs reach the current row position.
                if (nsofar == runRemainder) {
                    break;
                }
            }
        }
    }

    /**
     * Restarts tracking on the next row with a fresh color transition list.
     */
    public void restart() {
        currentIndex++;
        runRemainder = 0;
        currentColor = 0;
        runCounts = new int[runCounts.length];
        transitions = 0;
    }

    /**
     * Finishes the current row and pads the output up to the given row index if needed.
     *
     * @param endLen  the row index to pad up to
     * @param lastLvl the color value used for padding
     */
    public void finishRun(int endLen, int lastLvl) {
        // Closes the row by adding the rest of the row's length to the current run.
        runCounts[transitions] += maxGap - runRemainder;
        lastValue = lastLvl;
        targetLength = endLen;
        padToTarget();
    }

    /** Appends a run of the given length in the current color, writing the part that lies inside the bounds. */
    public void appendRun(int run) {
        // Only the part that fits in the row, up to maxGap, is counted.
        runCounts[transitions] += MathUtil.min(run, maxGap - runRemainder);
        if (run > 0) {
            if (currentIndex >= minRunLength) {
                // Only the part between minPad and maxRunLength is written, capped by the space
                // left in the buffer.
                int len = MathUtil.min(run + runRemainder, maxRunLength) - MathUtil.max(runRemainder, minPad);
                len = MathUtil.min(output.length - outPos, len);
                if (len > 0) {
                    int color = colorLevelsOf[currentColor];
                    int end = outPos + len;
                    while (outPos < end) {
                        output[outPos] = color;
                        ++outPos;
                    }
                }
            }

            runRemainder += run;
        }
    }

    /** Pads the buffer with the last value up to the target row, if any. */
    private void padToTarget() {
        if (currentIndex < targetLength) {
            int seen = tempState.getTop();
            // Each row takes right minus left values, counted from the restored row; the fill
            // stops at the end of the buffer.
            int fillen = MathUtil.min((targetLength - seen) * (maxRunLength - minPad) - outPos, output.length - outPos);
            for (int i = 0; i < fillen; i++) {
                output[outPos++] = lastValue;
            }

            // Works out the row and the position in it from the number of values written so far.
            currentIndex = outPos / (maxRunLength - minPad) + seen;
            runRemainder = outPos % (maxRunLength - minPad) + tempState.getLeft();
            // Landing exactly on the target row's start moves back to the end of the previous row,
            // so restart() advances correctly.
            if (runRemainder == 0 && targetLength == currentIndex) {
                currentIndex--;
                runRemainder = maxGap;
                lastValue = colorLevelsOf[0];
            }
        }
    }
}
