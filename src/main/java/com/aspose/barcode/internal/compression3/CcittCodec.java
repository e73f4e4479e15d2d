/*
 * Encodes a stream of pixels as CCITT bi-level run codes for TIFF compression values 2, 3 and 4.
 * filterPixels may be called many times, and it cuts the pixels into row-sized chunks. The fields
 * samplesDone, lineColumn, runLength and pendingRun carry the image position, the open run and the
 * reference position from one call to the next. Each pixel becomes one of two colors by comparing
 * its weighted luminance with the ColorRunCounter's current level. Rows are coded
 * one-dimensionally by encodeRuns1D through writeRunCode, or two-dimensionally by encodeRuns2D,
 * which measures each color change against the previous row's runs through encodeRunPair and
 * writeRowRuns.
 */
package com.aspose.barcode.internal.compression3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitstream2.BitOutputBuffer;
import com.aspose.barcode.internal.bitstream2.ColorRunCounter;
import com.aspose.barcode.internal.bitstream2.DigitPattern;
import com.aspose.barcode.internal.tables.LookupData;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.PixelFilter;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Input: pixel stream.
 * <p/>
 * Output: raw data.
 */
public class CcittCodec extends PixelFilter {
    /**
     * Holds the current color and its luminance level: advance() switches color at each run
     * boundary and reset() restores the row's starting color. The second constructor argument is
     * true when the photometric value is 0.
     */
    private final ColorRunCounter encoderState;
    /**
     * Run lengths of the reference row, in alternating colors. In case 4 each strip starts with
     * the single run {columns}, a row with no color change.
     */
    private int[] refRuns;
    /**
     * Runs of the row being coded in 2D, recorded so they can become refRuns for the next row.
     * They are sized columns + 1 because a row of n pixels has at most n + 1 runs when its first
     * run is zero-length.
     */
    private int[] codingRuns;
    private int codingIndex;
    private int refIndex;
    /**
     * Pixels consumed over all calls. samplesDone / columns is the current row index, and
     * samplesDone % columns == 0 marks a row start.
     */
    private int samplesDone;
    /**
     * Column inside the current row; reaching the width closes the row.
     */
    private int lineColumn;
    /**
     * Length of the run still open when a call returns, so a row split over two calls continues
     * its run.
     */
    private int runLength;
    /**
     * Position in the reference row reached by encodeRunPair, kept between calls and cleared at
     * each row end.
     */
    private int pendingRun;
    /**
     * Created on the first call from that call's sink; sinks passed to later calls are not used.
     */
    private BitOutputBuffer bitWriter;

    public CcittCodec(TiffOptions options, int columns, int rows) {
        super(options, columns, rows);
        this.encoderState = new ColorRunCounter(this.getColumns(), this.getOptions().getPhotometric() == 0);
    }

    @Override
    public void filterPixels(int[] pixels, Rectangle2 area, FlushableSink sink) {
        if (this.bitWriter == null) {
            this.bitWriter = new BitOutputBuffer(sink, this.getColumns());
        }

        switch(this.getOptions().getCompression()) {
            case 2:
                // Case 2 codes every row 1D with no run recording. Chunks need not match rows,
                // because runLength and lineColumn carry over.
                this.encodeRuns1D(pixels, 0, pixels.length, this.getColumns(), this.bitWriter, null, 0);
                return;
            case 3:
                long t4Options = this.getOptions().getT4Options();
                // Bit value 4 asks for fill bits before each row's EOL, bit value 1 enables 2D
                // rows grouped by kFactor, and bit value 2 is rejected.
                boolean fillBits = (t4Options & 4L) == 4L;
                int kFactor = 1;
                if ((t4Options & 1L) == 1L) {
                    // Each group of kFactor rows starts with one 1D row, so using the strip row
                    // count makes every strip start with a 1D row.
                    kFactor = this.getStripRows();
                } else if ((t4Options & 2L) == 2L) {
                    throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
                }

                for(int start = 0; start < pixels.length; start += this.getColumns()) {
                    // end is clamped so a short final chunk does not read past the array.
                    int end = MathUtil.min(pixels.length, start + this.getColumns());
                    if (this.samplesDone % this.getColumns() == 0) {
                        if (fillBits) {
                            // zero fill bits written ahead of the line's EOL code
                            int fillLength = this.bitWriter.getBitPosition() % 8 - 4;
                            // The position mod 8 minus 4 lies in -4..3, and adding 8 to negatives
                            // gives a count from 0 to 7. For example, position 6 gives 2 fill bits
                            // and position 1 gives -3 + 8 = 5.
                            if (fillLength < 0) {
                                fillLength += 8;
                            }

                            DigitPattern fill = new DigitPattern();
                            fill.setCheckPos(0);
                            fill.setDigit(fillLength);
                            this.bitWriter.writeBits(fill);
                        }

                        // The row index lets writeEolPrefix flag the rows that begin a kFactor
                        // group.
                        this.writeEolPrefix(this.bitWriter, t4Options, kFactor, this.samplesDone / this.getColumns());
                        this.refIndex = 0;
                    }

                    // The row index mod kFactor picks the branch: 0 goes 1D, 1 to kFactor-2 go
                    // recording 2D, and kFactor-1 goes final 2D. For kFactor 4, rows 0, 1, 2, 3 go
                    // 1D, 2D, 2D, final 2D. With kFactor 1 every row is 1D, since any value mod
                    // columns is below columns.
                    if (this.samplesDone % (this.getColumns() * kFactor) < this.getColumns()) {
                        if (this.samplesDone % this.getColumns() == 0) {
                            this.refRuns = new int[this.getColumns() + 1];
                        }

                        // refIndex is passed by value and is 0 at a row start, so the runs fill
                        // refRuns from index 0 and serve as the next row's reference.
                        this.samplesDone += this.encodeRuns1D(pixels, start, end, this.getColumns(), this.bitWriter, this.refRuns, this.refIndex);
                    } else if (this.samplesDone % (this.getColumns() * kFactor) < this.getColumns() * (kFactor - 1)) {
                        if (this.samplesDone % this.getColumns() == 0) {
                            this.codingRuns = new int[this.getColumns() + 1];
                            this.codingIndex = 0;
                        }

                        // One-element arrays let encodeRuns2D move the indices, which are copied
                        // back after the call.
                        int[] refIndexHolder = new int[]{this.refIndex};
                        int[] codingIndexHolder = new int[]{this.codingIndex};
                        this.samplesDone += this.encodeRuns2D(pixels, start, end, this.getColumns(), this.bitWriter, this.refRuns, refIndexHolder, this.codingRuns, codingIndexHolder, true, false);
                        this.refIndex = refIndexHolder[0];
                        this.codingIndex = codingIndexHolder[0];
                        // The runs just recorded become the reference for the next row.
                        this.refRuns = this.codingRuns;
                    } else {
                        int[] refIndexHolder = new int[]{this.refIndex};
                        int[] codingIndexHolder = new int[]{this.codingIndex};
                        // The last row of a group records no runs, because the next row starts a
                        // new group with a 1D row.
                        this.samplesDone += this.encodeRuns2D(pixels, start, end, this.getColumns(), this.bitWriter, this.refRuns, refIndexHolder, null, codingIndexHolder, true, true);
                        this.refIndex = refIndexHolder[0];
                        this.codingIndex = codingIndexHolder[0];
                    }
                }

                return;
            case 4:
                int stripRows = this.getStripRows();

                for(int start = 0; start < pixels.length; start += this.getColumns()) {
                    if (this.samplesDone % this.getColumns() == 0) {
                        this.refIndex = 0;
                    }

                    int end = MathUtil.min(pixels.length, start + this.getColumns());
                    // At each strip start the reference is one run spanning the whole width, so
                    // the strip's first row is compared with a row that has no color changes.
                    if (this.samplesDone % (this.getColumns() * stripRows) == 0) {
                        this.refRuns = new int[1];
                        this.refRuns[0] = this.getColumns();
                    }

                    // A row records its runs for the next row unless it is the image's last row or
                    // the last row of its strip. Those rows take the else branch, the only case 4
                    // path with byteAlign true.
                    if (this.samplesDone < (this.getRows() - 1) * this.getColumns() && this.samplesDone % (this.getColumns() * stripRows) < this.getColumns() * (stripRows - 1)) {
                        if (this.samplesDone % this.getColumns() == 0) {
                            this.codingRuns = new int[this.getColumns() + 1];
                            this.codingIndex = 0;
                        }

                        int[] refIndexHolder = new int[]{this.refIndex};
                        int[] codingIndexHolder = new int[]{this.codingIndex};
                        this.samplesDone += this.encodeRuns2D(pixels, start, end, this.getColumns(), this.bitWriter, this.refRuns, refIndexHolder, this.codingRuns, codingIndexHolder, false, false);
                        this.refIndex = refIndexHolder[0];
                        this.codingIndex = codingIndexHolder[0];
                        this.refRuns = this.codingRuns;
                    } else {
                        int[] refIndexHolder = new int[]{this.refIndex};
                        int[] codingIndexHolder = new int[]{this.codingIndex};
                        this.samplesDone += this.encodeRuns2D(pixels, start, end, this.getColumns(), this.bitWriter, this.refRuns, refIndexHolder, null, codingIndexHolder, true, true);
                        this.refIndex = refIndexHolder[0];
                        this.codingIndex = codingIndexHolder[0];
                    }
                }

                return;
            default:
                throw new ArgumentOutOfRangeException(StringUtil.format("Compression {0} is not supported", new Object[]{BitUtil.describe(this.getOptions().getCompression())}));
        }
    }

    /**
     * Chooses how to code the color change at runEnd = runStart + runLength[0] against the
     * reference row. refPosition[0] is a change position in the reference row and refIndex[0] the
     * next reference run. While the reference change after the matching one lies before runEnd,
     * the method writes createAlt and moves runStart there. A matching change within 3 pixels of
     * runEnd is then written as fromIndex(delta) and false is returned. Otherwise the last
     * reference step is undone and true asks the caller to use writeRowRuns.
     */
    private static boolean encodeRunPair(int runStart, int[] runLength, int[] refPosition, int[] refRuns, int[] refIndex, BitOutputBuffer writer) {
        boolean needsRowRuns = false;
        int runEnd = runStart + runLength[0];
        boolean repeat = true;

        while(repeat) {
            repeat = false;
            // Each pass first steps over one more reference run; the guard stops at the end of the
            // reference runs.
            if (refIndex[0] < refRuns.length) {
                refPosition[0] += refRuns[refIndex[0]++];
            }

            // Steps back two runs at a time, keeping color parity, while the change two runs
            // earlier is still past runStart. This leaves refPosition at the first such change
            // after runStart.
            while(refPosition[0] > runStart && refIndex[0] > 2 && refPosition[0] - refRuns[refIndex[0] - 1] - refRuns[refIndex[0] - 2] > runStart) {
                refPosition[0] -= refRuns[refIndex[0] - 1] + refRuns[refIndex[0] - 2];
                refIndex[0] -= 2;
            }

            // Steps forward by pairs while the reference change is not past runStart. It is
            // skipped when runStart is 0, so a row start takes the first reference change.
            while(runStart > 0 && refPosition[0] <= runStart && refIndex[0] < refRuns.length - 1) {
                refPosition[0] += refRuns[refIndex[0]++];
                refPosition[0] += refRuns[refIndex[0]++];
            }

            // nextPosition is the reference change after refPosition, or refPosition itself when
            // no reference runs remain.
            int nextPosition = refPosition[0];
            if (refIndex[0] < refRuns.length) {
                nextPosition += refRuns[refIndex[0]];
            }

            // Both reference changes lie before runEnd, so createAlt is written and coding
            // restarts at nextPosition with a shorter run. Example with refRuns {3,5,4}, runStart
            // 0, runLength 10: refPosition is 3 and nextPosition 8 < 10, so runLength becomes 2
            // and runStart 8. The next pass reaches refPosition 12, and nextPosition stays 12
            // since no runs remain.
            if (nextPosition < runEnd) {
                writer.writeBits(DigitPattern.createAlt());
                runLength[0] -= nextPosition - runStart;
                runStart = nextPosition;
                refPosition[0] = nextPosition;
                ++refIndex[0];
                repeat = true;
            }
        }

        // In that example delta = 12 - 10 = 2, so fromIndex(2) is written. With refRuns {8,2},
        // runStart 0 and runLength 2, delta is 6, so refPosition and refIndex go back to 0 and
        // true is returned.
        int delta = refPosition[0] - runEnd;
        if (delta >= -3 && delta <= 3) {
            writer.writeBits(DigitPattern.fromIndex(delta));
        } else {
            refPosition[0] -= refRuns[--refIndex[0]];
            needsRowRuns = true;
        }

        return needsRowRuns;
    }

    /**
     * Writes the createDefault code and then two run codes, the first colored by
     * counter.nextColor() and the second by getCurrentColor(). Callers invoke it after advance()
     * has already moved past the first run.
     */
    private static void writeRowRuns(BitOutputBuffer writer, ColorRunCounter counter, int firstRun, int secondRun) {
        writer.writeBits(DigitPattern.createDefault());
        writeRunCode(writer, counter.nextColor(), firstRun);
        writeRunCode(writer, counter.getCurrentColor(), secondRun);
    }

    /**
     * Codes pixels[start..end) in 2D against refRuns, records this row's runs into codingRuns when
     * it is not null, and returns end - start. When encodeRunPair asks for row runs, the first
     * run's length waits in rowRunStart. The next change or the row end then writes both runs
     * through writeRowRuns.
     */
    private int encodeRuns2D(int[] pixels, int start, int end, int lineWidth, BitOutputBuffer writer, int[] refRuns, int[] refIndex, int[] codingRuns, int[] codingIndex, boolean byteAlign, boolean lastRowOfStrip) {
        int level = this.encoderState.currentLevel();
        int run = this.runLength;
        int rowRunStart = 0;
        boolean rowRunsPending = false;

        for(int index = start; index < end; ++index) {
            int pixel = pixels[index];
            // weighted luminance differs from the current color level by more than 12750
            if (MathUtil.abs((pixel >> 16 & 255) * 30 + (pixel >> 8 & 255) * 59 + (pixel & 255) * 11 - level) > 12750) {
                if (codingRuns != null) {
                    // The run just closed is stored for the next row's reference.
                    codingRuns[codingIndex[0]++] = run;
                }

                if (rowRunsPending) {
                    writeRowRuns(writer, this.encoderState, rowRunStart, run);
                    rowRunsPending = false;
                } else {
                    int[] runHolder = new int[]{run};
                    int[] pendingHolder = new int[]{this.pendingRun};
                    // lineColumn - run is the column where the closed run began. The reference
                    // position comes from pendingRun and is stored back after the call.
                    rowRunsPending = encodeRunPair(this.lineColumn - runHolder[0], runHolder, pendingHolder, refRuns, refIndex, writer);
                    int remainingRun = runHolder[0];
                    this.pendingRun = pendingHolder[0];
                    if (rowRunsPending) {
                        // remainingRun is the run left after any createAlt steps shortened it; it
                        // waits until the next change supplies the second run.
                        rowRunStart = remainingRun;
                    }
                }

                // Switches to the color of the run that begins at this pixel; run = 0 and the
                // ++run below count that pixel.
                this.encoderState.advance();
                level = this.encoderState.currentLevel();
                run = 0;
            }

            ++run;
            ++this.lineColumn;
            // At the row end the last run is closed the same way, and then all per-row state is
            // reset.
            if (this.lineColumn == lineWidth) {
                if (codingRuns != null) {
                    codingRuns[codingIndex[0]++] = run;
                }

                if (rowRunsPending) {
                    writeRowRuns(writer, this.encoderState, rowRunStart, run);
                    rowRunsPending = false;
                } else {
                    int[] runHolder = new int[]{run};
                    int[] pendingHolder = new int[]{this.pendingRun};
                    rowRunsPending = encodeRunPair(this.lineColumn - runHolder[0], runHolder, pendingHolder, refRuns, refIndex, writer);
                    int remainingRun = runHolder[0];
                    this.pendingRun = pendingHolder[0];
                    if (rowRunsPending) {
                        // No later change will supply a second run, so the color is advanced and
                        // the waiting run is written with a zero-length partner.
                        this.encoderState.advance();
                        writeRowRuns(writer, this.encoderState, remainingRun, 0);
                    }
                }

                this.encoderState.reset();
                level = this.encoderState.currentLevel();
                // Case 3 always byte-aligns rows; case 4 aligns only the last row of a strip or of
                // the image.
                if (byteAlign) {
                    writer.finishByte();
                }

                writer.close();
                run = 0;
                this.lineColumn = 0;
                // pendingRun returns to 0 so the next row's reference search starts at column 0,
                // with refIndex reset by filterPixels.
                this.pendingRun = 0;
            }
        }

        // A run still open at the end of the chunk is kept for the next call.
        this.runLength = run;
        return end - start;
    }

    /**
     * Codes pixels[start..end) as alternating color runs, each written by writeRunCode as soon as
     * it closes and also stored in runs when that is not null. Returns end - start.
     */
    private int encodeRuns1D(int[] pixels, int start, int end, int lineWidth, BitOutputBuffer writer, int[] runs, int runIndex) {
        int level = this.encoderState.currentLevel();
        int run = this.runLength;

        for(int index = start; index < end; ++index) {
            int pixel = pixels[index];
            // The weighted sum R*30 + G*59 + B*11 runs from 0 to 25500, so 12750 is half the
            // range; pure red, for example, gives 7650.
            int difference = MathUtil.abs((pixel >> 16 & 255) * 30 + (pixel >> 8 & 255) * 59 + (pixel & 255) * 11 - level);
            if (difference > 12750) {
                if (runs != null) {
                    // runIndex is a local copy, so the caller sees the stored runs only through
                    // the runs array.
                    runs[runIndex++] = run;
                }

                writeRunCode(writer, this.encoderState.getCurrentColor(), run);
                this.encoderState.advance();
                level = this.encoderState.currentLevel();
                run = 0;
            }

            ++run;
            ++this.lineColumn;
            if (this.lineColumn == lineWidth) {
                if (runs != null) {
                    runs[runIndex++] = run;
                }

                writeRunCode(writer, this.encoderState.getCurrentColor(), run);
                // Every 1D row ends byte-aligned.
                writer.finishByte();
                writer.close();
                this.encoderState.reset();
                level = this.encoderState.currentLevel();
                run = 0;
                this.lineColumn = 0;
            }
        }

        this.runLength = run;
        return end - start;
    }

    /**
     * Writes the row-start pattern: digit 12 with checkPos 1, or, when option bit 1 is set, digit
     * 13 with checkPos 2, or 3 on rows whose index is a multiple of kFactor. Those flagged rows
     * are the ones filterPixels codes 1D, since both test the row index modulo kFactor.
     */
    private void writeEolPrefix(BitOutputBuffer writer, long t4Options, int kFactor, int row) {
        DigitPattern eol = new DigitPattern();
        eol.setCheckPos(1);
        eol.setDigit(12);
        if ((t4Options & 1L) == 1L) {
            eol.setCheckPos(eol.getCheckPos() * 2);
            if (row % kFactor == 0) {
                eol.setCheckPos(eol.getCheckPos() + 1);
            }

            eol.setDigit(eol.getDigit() + 1);
        }

        writer.writeBits(eol);
    }

    /**
     * Writes one run as a series of codes whose getShift() values add up to the run length.
     * codeEntriesB is used for color 0, and codeEntriesC for any other color.
     */
    private static void writeRunCode(BitOutputBuffer writer, int color, int length) {
        int[] codes;
        if (color == 0) {
            codes = LookupData.codeEntriesB;
        } else {
            codes = LookupData.codeEntriesC;
        }

        // Extended entry 12 is written repeatedly while the remaining length is at least its
        // shift.
        for(DigitPattern longest = DigitPattern.fromArray(LookupData.extendedEntries, 12); length >= longest.getShift(); writer.writeBits(longest)) {
            length -= longest.getShift();
        }

        if (length >= DigitPattern.fromArray(LookupData.extendedEntries, 0).getShift()) {
            // The entry index comes from length >> 6, the count of whole 64-pixel blocks, minus
            // 28; its shift is then subtracted.
            DigitPattern extended = DigitPattern.fromArray(LookupData.extendedEntries, (length >> 6) - 28);
            writer.writeBits(extended);
            length -= extended.getShift();
        }

        if (length >= DigitPattern.fromArray(codes, 64).getShift()) {
            // The same block count plus 63 indexes the color table, so entry 64 is chosen when
            // length >> 6 is 1, that is for lengths 64 to 127.
            DigitPattern makeup = DigitPattern.fromArray(codes, (length >> 6) + 63);
            writer.writeBits(makeup);
            length -= makeup.getShift();
        }

        // The remainder indexes the color table directly; a remainder of 5, for example, selects
        // entry 5.
        writer.writeBits(DigitPattern.fromArray(codes, length));
    }
}
