/*
 * Decodes the entropy-coded data of progressive JPEG scans, one data unit per call, and keeps the
 * state that must last between calls: a pending end-of-band run, the restart countdown, DC
 * predictors and the bit-reader state. prepare must run before each scan. It reads the scan header
 * to pick one of four modes (first or refinement pass, DC or AC band), records the shift for each
 * coefficient, resets predictors and selects Huffman tables. decodeDataUnit then sends each call
 * to the matching decoder, which pulls bits through the inherited symbol and bit readers and
 * writes or refines coefficients in place. Every mode counts down toward the restart interval and
 * resynchronises on an RST marker when the count reaches zero.
 */
package com.aspose.barcode.internal.jpeg13;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.jpeg10.EntropyDecoder;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.DecoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;

/**
 * Keeps a single eobRun and acTable per scan, because a progressive AC scan carries one component.
 * DC tables are kept by table id because a DC scan may interleave several components.
 */
public class ProgressiveDecoder extends EntropyDecoder {
    /**
     * dc huffman tables, indexed by table id.
     */
    private final HuffmanTable[] tables = new HuffmanTable[4];
    /**
     * coefficients belonging to eobRun.
     */
    private int eobRun;
    /**
     * definition of an ac huffman table.
     */
    private HuffmanTable acTable;
    /**
     * current decoding mode.
     */
    private int decodeMode;
    /**
     * Interval counter for restart.
     */
    private int restartCounter;
    /**
     * Decoder state.
     */
    private DecoderState state = new DecoderState();

    /**
     * Starts with 10 component slots of 64 entries each, filled with -1 until prepare records a
     * scan's low nibble for the band it covers; prepare adds slots when a scan names a higher
     * component index.
     */
    public ProgressiveDecoder(ScanState state) {
        super(state);
        // allocate memory for our tables
        int[][] table = new int[10][];
        for (int i = 0; i < table.length; i++) {
            table[i] = new int[64];

            // initialize the tables
            for (int j = 0; j < table[i].length; j++) {
                table[i][j] = -1;
            }
        }

        state.setCoefficientBits(table);
    }

    /**
     * Decodes one block's AC band in a first pass. Returns 1 after decoding, 0 when the block is
     * skipped because an end-of-band run covers it, and -1 when the bit reader cannot supply the
     * bits needed. Values land in natural order through the zig-zag table, shifted left by the
     * scan's low nibble.
     */
    public final int decodeAcFirst(short[][] coefficients) {
        // Handle restarts.
        if (this.scan.getRestartInterval() != 0 && this.restartCounter == 0) {
            this.resetDecoder();
        }

        // skip the data unit while an end-of-band run is pending
        if (this.eobRun > 0) {
            // A block inside a pending run has every band coefficient zero, so nothing is read,
            // but it still counts toward the restart interval.
            this.eobRun--;

            this.restartCounter--;
            return 0;
        }
        byte ss = this.scan.getScanHeader().spectralStart;
        byte se = this.scan.getScanHeader().spectralEnd;
        short[] coeffs = coefficients[0];
        int ah = this.scan.getScanHeader().getLoNibble();

        // Band limits are read unsigned, and the end is clamped to 63 so a header value cannot
        // index past the 64-entry zig-zag table.
        int k = ss & 0xff;
        int last = Math.min(se & 0xff, 63);
        for (; k <= last; k++) {
            boolean returnVal = true; // local storage for the true

            int nextBit = 0;
            int[] switchVar = { 0 };
            // The one-element array is an in/out parameter: whatever state the call leaves in slot
            // 0 is copied back into the field, so the bit position carries over to the next read.
            DecoderState[] dcState = new DecoderState[] { this.state };
            if (!this.decodeSymbol(this.acTable, switchVar, dcState)) {
                nextBit = -1;
            }

            int val = switchVar[0];

            // Take over the state left by the call
            dcState[0].copyTo(this.state);

            if (nextBit == -1) {
                returnVal = false;

                // terminate processing, if nextBits is less than zero
            }
            if (!returnVal) {
                return -1;
            }

            // The high nibble is the zero run and the low nibble the bit size of the value that
            // follows; for example 0x32 skips three zero positions, then reads a two-bit value.
            int r = val >> 4;
            int s = val & 0xf;

            if (s != 0) {
                k += r;

                dcState = new DecoderState[] { this.state };
                if (!this.ensureBits(s, dcState)) {
                    nextBit = -1;
                }

                // Take over the state left by the call
                dcState[0].copyTo(this.state);

                if (nextBit == -1) {
                    returnVal = false;
                }

                // terminate processing, if nextBits is less than zero.
                if (!returnVal) {
                    return -1;
                }

                dcState = new DecoderState[] { this.state };
                int valOfNextBit = this.readBits(s, dcState);

                dcState[0].copyTo(this.state);

                int rrr = this.extend(valOfNextBit, s);
                // If the run carries k past the band end, the value is dropped rather than written
                // outside the band.
                if (k <= last) {
                    coeffs[ZigZagOrder.getOrder()[k]] = (short) (rrr << ah);
                }
            } else {
                // With size zero, run 15 means sixteen zeros and any other run ends the band for
                // this block, possibly starting an end-of-band run.
                if (r != 15) {
                    if (r != 0) {
                        // The run length is 2^r plus r extra bits, and the current block is one of
                        // them, hence the decrement. Example: r = 2 with extra bits 3 gives 4 + 3
                        // - 1 = 6 later blocks skipped by the early return. With r = 0 only this
                        // block ends.
                        this.eobRun = 1 << r;

                        dcState = new DecoderState[] { this.state };
                        if (!this.ensureBits(r, dcState)) {
                            nextBit = -1;
                        }

                        // Take over the state left by the call
                        dcState[0].copyTo(this.state);

                        if (nextBit == -1) {
                            returnVal = false;
                        }

                        // terminate processing, if nextBits is less
                        // than zero.
                        if (!returnVal) {
                            return -1;
                        }

                        dcState = new DecoderState[] { this.state };
                        int valOfNextBit = this.readBits(r, dcState);

                        dcState[0].copyTo(this.state);

                        this.eobRun += valOfNextBit;

                        this.eobRun--;
                    }

                    break;
                }

                // Together with the loop's k++ this advances sixteen positions.
                k += 15;
            }

        }

        // Counted once per block whether it was decoded or skipped.
        this.restartCounter--;
        return 1;
    }

    @Override
    public int decodeDataUnit(short[][] coefficients) {
        switch (this.decodeMode) {
            case DecoderType.DC_FIRST:
                return this.decodeDcFirst(coefficients);
            case DecoderType.AC_FIRST:
                return this.decodeAcFirst(coefficients);
            case DecoderType.DC_REFINE:
                return this.decodeDcRefine(coefficients);
            case DecoderType.AC_REFINE:
                return this.decodeAcRefine(coefficients);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void prepare() {
        // Grows the coefficient-bit table and the predictor array so every component index in this
        // scan has a slot.
        this.updateTableSize(this.scan.getScanHeader().componentIndices);

        // Only a positive interval arms the countdown; with interval 0 the restart checks stay off
        // because they test the interval first.
        if (this.scan.getRestartInterval() > 0) {
            this.restartCounter = this.scan.getRestartInterval();
        }

        // A scan whose band starts at coefficient 0 is treated as a DC scan.
        boolean dcScan = (this.scan.getScanHeader().spectralStart & 0xff) == 0;

        // unpack coefficient descaling..
        for (int c = 0; c < this.scan.getScanHeader().componentIndices.length; c++) {
            int ci = this.scan.getScanHeader().componentIndices[c];
            int start = this.scan.getScanHeader().spectralStart & 0xff;
            int end = Math.min(this.scan.getScanHeader().spectralEnd & 0xff, 63);
            for (int k = start; k <= end; k++) {
                // Records the scan's low nibble as the current shift for each band coefficient of
                // the component, then clears that component's predictor so first-pass DC
                // differences start from zero.
                this.scan.getCoefficientBits()[ci][k] = this.scan.getScanHeader().getLoNibble();
            }
            this.dcPredictors[ci] = 0;
        }

        // Hi nibble zero means no earlier pass covered this band, so this is a first pass;
        // otherwise the scan refines existing coefficients.
        if (this.scan.getScanHeader().getHiNibble() == 0) {
            this.decodeMode = dcScan ? DecoderType.DC_FIRST : DecoderType.AC_FIRST;
        } else {
            this.decodeMode = dcScan ? DecoderType.DC_REFINE : DecoderType.AC_REFINE;
        }

        // getRestartCount and getQuantValues serve here as the scan's component count and the
        // per-component frame indices, the same pair the DC decoders use.
        for (int compIndex = 0; compIndex < this.scan.getScanHeader().getRestartCount(); compIndex++) {
            int componentIndex = this.scan.getScanHeader().getQuantValues()[compIndex];
            ComponentInfo compInfo = this.scan.getFrame().getComponents()[componentIndex];

            if (dcScan) {
                if (this.scan.getScanHeader().getHiNibble() == 0) {
                    // Only first-pass DC needs a table, since refinement DC reads raw bits. The
                    // table is stored under its own id, so components sharing an id share a slot.
                    this.tables[compInfo.getHighNibble() & 0xff] = this.scan.getHuffmanTables().getItem(
                            compInfo.getHighNibble() & 0xff);
                }
            } else {
                // AC tables are looked up under 0x10 plus the component's low-nibble id; & binds
                // tighter than |, so low nibble 1 gives key 0x11. Each pass overwrites acTable, so
                // with several components the last one wins.
                this.acTable = this.scan.getHuffmanTables().getItem(0x10 | compInfo.getLowNibble() & 0xff);
            }
        }

        // Clears any run or bit state left by the previous scan so it cannot leak into this one.
        this.eobRun = 0;
        this.state = new DecoderState();
    }

    /**
     * Refines one block's AC band in a later pass. Every coefficient that is already nonzero gets
     * a correction bit, and newly nonzero coefficients get magnitude 1 << low nibble. Returns -1
     * when bits run out and 1 otherwise. It never returns 0, because a block inside an end-of-band
     * run still needs its correction bits.
     */
    public final int decodeAcRefine(short[][] coefficients) {
        // pp and np are plus and minus one at the bit being refined; low nibble 2 gives 4 and -4.
        int pp = 1 << this.scan.getScanHeader().getLoNibble();
        int np = -(1 << this.scan.getScanHeader().getLoNibble());
        if (this.scan.getRestartInterval() != 0 && this.restartCounter == 0) {
            this.resetDecoder();
        }
        int start = (this.scan.getScanHeader().spectralStart & 0xff);
        int end = Math.min(this.scan.getScanHeader().spectralEnd & 0xff, 63);

        int k = start;
        // With no pending run, symbols are decoded until the band ends or an EOB symbol starts a
        // run; the rest of the band is handled below.
        if (this.eobRun == 0) {
            boolean returnVal = true;
            while (k <= end) {
                int nextBit = 0;
                int[] switchVar = { 0 };
                DecoderState[] dcState = new DecoderState[] { this.state };
                if (!this.decodeSymbol(this.acTable, switchVar, dcState)) {
                    nextBit = -1;
                }

                int val = switchVar[0];

                // Take over the state left by the call
                dcState[0].copyTo(this.state);

                if (nextBit == -1) {
                    returnVal = false;

                    // terminate processing, if nextBits is less than zero
                }
                if (!returnVal) {
                    return -1;
                }

                int r = val >> 4;
                int s = val & 0xf;

                // Any nonzero size stands for a new coefficient whose magnitude is one at this
                // bit, so only its sign bit is read.
                if (s != 0) {
                    dcState = new DecoderState[] { this.state };
                    if (!this.ensureBits(1, dcState)) {
                        nextBit = -1;
                    }

                    // Take over the state left by the call
                    dcState[0].copyTo(this.state);

                    if (nextBit == -1) {
                        returnVal = false;
                    }

                    // terminate processing, if nextBits is less
                    // than zero.
                    if (!returnVal) {
                        return -1;
                    }

                    dcState = new DecoderState[] { this.state };
                    int valOfNextBit = this.readBits(1, dcState);

                    dcState[0].copyTo(this.state);

                    s = (valOfNextBit != 0) ? pp : np;
                } else if (r != 15) {
                    // No decrement here, unlike the first pass, because the tail loop below
                    // refines this block and then decrements. Example: r = 1 with extra bit 1
                    // gives 3: this block uses one and two follow.
                    this.eobRun = 1 << r;

                    if (r != 0) {
                        dcState = new DecoderState[] { this.state };
                        if (!this.ensureBits(r, dcState)) {
                            nextBit = -1;
                        }

                        // Take over the state left by the call
                        dcState[0].copyTo(this.state);

                        if (nextBit == -1) {
                            returnVal = false;
                        }

                        // terminate processing, if nextBits is less
                        // than zero.
                        if (!returnVal) {
                            return -1;
                        }

                        dcState = new DecoderState[] { this.state };
                        int valOfNextBit = this.readBits(r, dcState);

                        dcState[0].copyTo(this.state);

                        this.eobRun += valOfNextBit;
                    }

                    break;
                }

                // Walks forward refining already-nonzero coefficients, which do not count toward
                // the run. Each zero position uses up one of r, and the zero reached once r is
                // exhausted receives the new value. For r = 15, s = 0 this stops on the sixteenth
                // zero, which the later k++ steps over.
                do {
                    int p = ZigZagOrder.getOrder()[k];
                    int koef = coefficients[0][p];

                    if (koef != 0) {
                        dcState = new DecoderState[] { this.state };
                        if (!this.ensureBits(1, dcState)) {
                            nextBit = -1;
                        }

                        // Take over the state left by the call
                        dcState[0].copyTo(this.state);

                        if (nextBit == -1) {
                            returnVal = false;
                        }

                        // terminate processing, if nextBits is less
                        // than zero.
                        if (!returnVal) {
                            return -1;
                        }

                        dcState = new DecoderState[] { this.state };
                        int valOfNextBit = this.readBits(1, dcState);

                        dcState[0].copyTo(this.state);

                        // The correction applies only when that bit is not already set. It moves
                        // the magnitude away from zero by adding pp to positive values and np to
                        // negative ones.
                        if (valOfNextBit != 0 && (koef & pp) == 0) {
                            if (koef >= 0) {
                                coefficients[0][p] += (short) pp;
                            } else {
                                coefficients[0][p] += (short) np;
                            }
                        }
                    } else if (--r < 0) {
                        break;
                    }

                    k++;
                } while (k <= end);

                // If the walk reached the band end there is no slot left, so the new value is
                // dropped.
                if (s != 0 && k <= end) {
                    int p = ZigZagOrder.getOrder()[k];
                    coefficients[0][p] = (short) s;
                }

                k++;
            }
        }

        // Either a run carried over from an earlier block or one just started. No more symbols
        // come for this block, but each remaining nonzero coefficient in the band still reads its
        // correction bit.
        if (this.eobRun > 0) {
            for (; k <= end; k++) {
                int p = ZigZagOrder.getOrder()[k];
                short koef = coefficients[0][p];

                if (koef != 0) {
                    DecoderState[] dcState = new DecoderState[] { this.state };
                    boolean readBit = this.ensureBits(1, dcState);

                    dcState[0].copyTo(this.state);

                    if (!readBit) {
                        return -1;
                    }

                    dcState = new DecoderState[] { this.state };
                    int valOfNextBit = this.readBits(1, dcState);

                    dcState[0].copyTo(this.state);

                    if (valOfNextBit != 0 && (koef & pp) == 0) {
                        if (koef >= 0) {
                            coefficients[0][p] += (short) pp;
                        } else {
                            coefficients[0][p] += (short) np;
                        }
                    }
                }
            }

            // Counts this block against the run, including a block that started the run above.
            this.eobRun--;
        }

        // Counted once per block on every successful path.
        this.restartCounter--;
        return 1;
    }

    /**
     * <p>
     * Decodes DC coefficients in refining scans.
     * </p>
     * 
     * @param coefficients
     *            The decoded values.
     * @return Count of data units decoded. Returns -1 if data unit not decoded.
     */
    public final int decodeDcRefine(short[][] coefficients) {
        // Handle restarts.
        if (this.scan.getRestartInterval() != 0 && this.restartCounter == 0) {
            this.resetDecoder();
        }

        // Refinement DC uses no Huffman codes: each component in the scan gets exactly one raw
        // bit.
        int componentCount = this.scan.getScanHeader().getRestartCount();
        int ah = this.scan.getScanHeader().getLoNibble();

        for (int componentIndex = 0; componentIndex < componentCount; componentIndex++) {

            boolean returnVal = true;
            DecoderState[] dcState = new DecoderState[] { this.state };

            boolean readBit = this.ensureBits(1, dcState);

            dcState[0].copyTo(this.state);

            if (!readBit) {
                returnVal = false;

                // terminate processing, if nextBits is less than zero
            }
            if (!returnVal) {
                return -1;
            }

            dcState = new DecoderState[] { this.state };
            int valOfNextBit = this.readBits(1, dcState);

            dcState[0].copyTo(this.state);

            if (valOfNextBit != 0) {
                // A set bit ORs in bit ah. The output row is the loop index, so coefficients must
                // hold one row per scan component, in scan order.
                coefficients[componentIndex][0] |= (short) (1 << ah);
            }
        }

        this.restartCounter--;
        return componentCount;
    }

    /**
     * <p>
     * Decodes DC coefficients in the first tour.
     * </p>
     * 
     * @param coefficients
     *            The decoded values.
     * @return Count of data units decoded. Returns -1 if data unit not decoded.
     */
    private int decodeDcFirst(short[][] coefficients) {
        // Handle restarts.
        if (this.scan.getRestartInterval() != 0 && this.restartCounter == 0) {
            this.resetDecoder();
        }

        // Each scan component contributes one DC value, so the return value equals the number of
        // rows written.
        int componentCount = this.scan.getScanHeader().getRestartCount();

        for (int i = 0; i < componentCount; i++) {
            boolean returnVal = true; // local storage for the true return value

            int componentIndex = this.scan.getScanHeader().getQuantValues()[i];

            // decode the dc coefficient.

            int nextBit = 0;
            int[] switchVar = { 0 };
            DecoderState[] dcState = new DecoderState[] { this.state };
            // The symbol is the bit length of the difference from the predictor. It is decoded
            // with the DC table named by the component's high nibble, which prepare filled.
            if (!this.decodeSymbol(this.tables[this.scan.getFrame().getComponents()[componentIndex].getHighNibble() & 0xff], switchVar, dcState)) {
                nextBit = -1;
            }

            int preDict = switchVar[0];

            // Take over the state left by the call
            dcState[0].copyTo(this.state);

            if (nextBit == -1) {
                returnVal = false;

                // terminate processing, if nextBits is less than zero
            }
            if (!returnVal) {
                return -1;
            }

            // Length zero means a zero difference and reads no further bits.
            if (preDict != 0) {
                dcState = new DecoderState[] { this.state };

                if (!this.ensureBits(preDict, dcState)) {
                    nextBit = -1;
                }

                // Take over the state left by the call
                dcState[0].copyTo(this.state);

                if (nextBit == -1) {
                    returnVal = false;
                }

                // terminate processing, if nextBits is less than zero
                if (!returnVal) {
                    return -1;
                }

                dcState = new DecoderState[] { this.state };
                int valOfNextBit = this.readBits(preDict, dcState);
                dcState[0].copyTo(this.state);

                preDict = this.extend(valOfNextBit, preDict);
            }

            // compute DC Value
            preDict += this.dcPredictors[componentIndex];

            // update coefficient with dc value
            this.dcPredictors[componentIndex] = preDict;

            // The predictor keeps the unshifted value, and only the stored coefficient is shifted
            // by the low nibble. Example: predictor 10, difference -3, low nibble 1 gives
            // predictor 7 and coefficient 14.
            coefficients[i][0] = (short) (preDict << this.scan.getScanHeader().getLoNibble());
        }

        this.restartCounter--;
        return componentCount;
    }

    /**
     * <p>
     * Resets the decoder state after a restart.
     * </p>
     */
    private void resetDecoder() {
        // Discard the current bits in the bit buffer.
        this.state.bitCount = 0;

        // Reset the restart counter.
        this.restartCounter = this.scan.getRestartInterval();

        // we must be on a restart marker to reset the decoder
        byte ch = this.reader.readMarkerCode(); // Next marker.
        // RST0 to RST7 are 0xD0 through 0xD7, and the byte is masked to compare unsigned. The bit
        // buffer was emptied first so bits from before the marker are not mixed with bits after
        // it.
        if ((ch & 0xff) >= 0xd0 && (ch & 0xff) <= 0xd7) {
            // Reset all the previous values of the DC coefficients.
            for (int i = 0; i < this.dcPredictors.length; i++) {
                // DC differences start from zero again after a restart.
                this.dcPredictors[i] = 0;
            }

            // A pending end-of-band run does not continue past a restart.
            this.eobRun = 0;
        } else {
            // Any other marker here means the stream is out of step, so decoding stops with an
            // exception.
            throw new RuntimeSystemException("Invalid jpeg marker");
        }
    }

    /**
     * Allocates new tables.
     * 
     * @param length
     *            New length of the first index of the coefficient bit tables
     */
    private void allocateTables(int length) {
        // Replaces the table outright, so values recorded by earlier scans are discarded rather
        // than copied.
        int[][] array = new int[length][];
        for (int i = 0; i < length; i++) {
            array[i] = new int[64];
            for (int j = 0; j < 64; ++j) {
                array[i][j] = -1;
            }
        }
        this.scan.setCoefficientBits(array);
    }

    private void updateTableSize(int[] componentsIndices) {
        // A table needs the largest index plus one slots, and tables only grow. Example: indices
        // {0, 2, 5} need 6 slots.
        int length = this.maxValue(componentsIndices);

        if (this.scan.getCoefficientBits().length < length + 1) {
            this.allocateTables(length + 1);
        }

        // A new predictor array starts all zero, which drops earlier predictor values.
        if (this.dcPredictors.length < length + 1) {
            this.dcPredictors = new int[length + 1];
        }

    }

    private int maxValue(int[] array) {
        // Starting at 0 means an empty or all-negative array still yields 0, so at least one slot
        // is kept.
        int max = 0;

        for (int i : array) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    /**
     * <p>
     * Known decoder types.
     * </p>
     */
    private static final class DecoderType extends EnumBase {
        /**
         * <p>
         * First tour, DC coefficients.
         * </p>
         */
        public static final int DC_FIRST = 0;

        /**
         * <p>
         * First tour, AC coefficients.
         * </p>
         */
        public static final int AC_FIRST = 1;

        /**
         * <p>
         * Following tour, DC coefficients.
         * </p>
         */
        public static final int DC_REFINE = 2;

        /**
         * <p>
         * Following tour, AC coefficients.
         * </p>
         */
        public static final int AC_REFINE = 3;

        static {
            // Registers names for the four mode values with EnumBase. The numbers match the int
            // constants that decodeDataUnit switches on.
            EnumBase.register(new EnumBase.EnumRegistration(DecoderType.class, Integer.class) {
                {
                    addMember("DCFirstDecoder", 0L);
                    addMember("ACFirstDecoder", 1L);
                    addMember("DCRefineDecoder", 2L);
                    addMember("ACRefineDecoder", 3L);
                }
            });
        }
    }
}
