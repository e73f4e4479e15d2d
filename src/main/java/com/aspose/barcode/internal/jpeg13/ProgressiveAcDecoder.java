package com.aspose.barcode.internal.jpeg13;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.jpeg10.EntropyDecoder;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.DecoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Decodes a data unit per component: one DC difference, then up to 63 AC coefficients. When bits
 * run out, it stores the bit state reached in savedState and returns -1.
 */
public class ProgressiveAcDecoder extends EntropyDecoder {
    /**
     * definition of an ac huffman table.
     */
    private final HuffmanTable[] acTables;
    /**
     * definition of a dc huffman table.
     */
    private final HuffmanTable[] dcTables;
    /**
     * Interval counter for restart.
     */
    private int restartCounter;
    /**
     * Saved state for resume.
     */
    private DecoderState savedState;
    /**
     * Flag denoting a pending restart.
     */
    private boolean restartPending = false;

    /**
     * <p>
     * Initializes a new instance of the <see cref="ProgressiveAcDecoder"/> class.
     * </p>
     * 
     * @param state
     *            State of the scan this decoder will decode.
     */
    public ProgressiveAcDecoder(ScanState state) {
        super(state);
        this.scan = state;
        // Both arrays are indexed by a component's position within the scan and are filled by
        // prepare(); at most 10 positions fit.
        this.dcTables = new HuffmanTable[10];
        this.acTables = new HuffmanTable[10];
        this.restartCounter = this.scan.getRestartInterval();
        this.savedState = new DecoderState();
    }

    /**
     * <p>
     * Decodes the data unit.
     * </p>
     * 
     * @param coefficients
     *            The decoded values.
     * @return Count of data units decoded. Returns -1 if data unit not decoded.
     */
    @Override
    public int decodeDataUnit(short[][] coefficients) {
        // With a restart interval set, the counter reaches zero after every interval of data
        // units. resetState then reads the marker and clears the DC predictors before this unit is
        // decoded.
        if (this.scan.getRestartInterval() != 0 && this.restartCounter == 0) {
            this.resetState();
        }

        int[] components = this.scan.getScanHeader().getQuantValues();
        int componentCount = this.scan.getScanHeader().getRestartCount();

        int[] zigZagOrder = ZigZagOrder.getOrder();

        // All work goes into a copy, so savedState changes only where it is written back
        // explicitly below.
        DecoderState tempState = this.savedState.copy();

        // While a restart is pending no bits are read, yet the counter still drops and
        // componentCount is returned.
        if (!this.restartPending) {
            for (int i = 0; i < componentCount; i++) {
                short[] currentCoefficients = coefficients[i];

                int nextBit = 0;
                int[] switchVar = { 0 };
                DecoderState[] tempVar = new DecoderState[] { tempState };
                // decodeSymbol hands back the symbol through switchVar and the advanced bit state
                // through tempVar.
                if (!this.decodeSymbol(this.dcTables[i], switchVar, tempVar)) {
                    nextBit = -1;
                }
                int preDict = switchVar[0];

                // Take over the state left by the call
                tempVar[0].copyTo(tempState);

                // terminate processing, if nextBits is less then zero
                if (nextBit == -1) {
                    // store the state reached so far
                    tempState.copyTo(this.savedState);

                    return -1;
                }

                // The DC symbol is the bit size of the difference. Size 0 means a difference of 0
                // with no extra bits to read.
                if (preDict != 0) {
                    // restore available bits to decoder state
                    tempVar = new DecoderState[] { tempState };
                    boolean valOfNextBit = this.ensureBits(preDict, tempVar);

                    tempVar[0].copyTo(tempState);

                    if (!valOfNextBit) {
                        // store the state reached so far
                        tempState.copyTo(this.savedState);

                        return -1;
                    }

                    tempVar = new DecoderState[] { tempState };
                    int magBits = this.readBits(preDict, tempVar);

                    tempVar[0].copyTo(tempState);

                    // re-extend value to int
                    preDict = this.extend(magBits, preDict);
                }

                int componentIndex = components[i];

                // DC is coded relative to the previous DC of the same component. Predictor 100
                // plus difference -3 gives 97, which becomes the new predictor.
                preDict += this.dcPredictors[componentIndex];

                this.dcPredictors[componentIndex] = preDict;

                // update coefficient with dc value
                currentCoefficients[0] = (short) preDict;

                // now decode ac components
                for (int k = 1; k < 64; k++) {
                    switchVar[0] = preDict;
                    tempVar = new DecoderState[] { tempState };
                    if (!this.decodeSymbol(this.acTables[i], switchVar, tempVar)) {
                        nextBit = -1;
                    }

                    preDict = switchVar[0];

                    // Take over the state left by the call
                    tempVar[0].copyTo(tempState);

                    if (nextBit == -1) {
                        // store the state reached so far
                        tempState.copyTo(this.savedState);

                        return -1;
                    }

                    // get the run and magnitude out of preDict
                    int run = preDict >> 4;
                    // High nibble is the run of zero coefficients to skip, low nibble the bit size
                    // of the value. Symbol 0x32 skips 3 zeros, then reads 2 bits.
                    int magnitude = preDict & 0xf;
                    preDict = magnitude;

                    if (magnitude != 0) {
                        k += run;

                        tempVar = new DecoderState[] { tempState };
                        boolean valOfNextBit = this.ensureBits(magnitude, tempVar);

                        tempVar[0].copyTo(tempState);

                        if (!valOfNextBit) {
                            // store the state reached so far
                            tempState.copyTo(this.savedState);

                            return -1;
                        }

                        tempVar = new DecoderState[] { tempState };
                        int magBits = this.readBits(magnitude, tempVar);

                        tempVar[0].copyTo(tempState);

                        magnitude = this.extend(magBits, magnitude);
                        preDict = magnitude;
                        // A run that carries past position 63 ends the block without storing
                        // anything, so the zigzag lookup stays in range.
                        if (k > 63) {
                            break;
                        }
                        currentCoefficients[zigZagOrder[k]] = (short) magnitude;
                    } else if (run != 0xf) {
                        break;
                    } else {
                        // Run 15 with size 0 skips 16 zeros: 15 here plus the loop increment.
                        k += 15;
                    }
                }
            }
        }

        // now store the state back
        tempState.copyTo(this.savedState);
        // Counted per data unit, including units skipped while a restart is pending.
        this.restartCounter--;
        return componentCount;
    }

    /**
     * <p>
     * Prepares the decoder to decode a new set of data units.
     * </p>
     */
    @Override
    public void prepare() {
        // For each scan component, the AC table is the one whose id matches the component's low
        // nibble, and the DC table the one matching its high nibble. Table class 1 marks AC
        // tables.
        for (int component = 0; component < this.scan.getScanHeader().getRestartCount(); component++) {
            int scanComp = this.getScanState().getScanHeader().getQuantValues()[component];
            ComponentInfo compInfo = this.scan.getFrame().getComponents()[scanComp];

            Iterator<HuffmanTable> iterator = this.scan.getHuffmanTables().getValues().getIterator();

            try {
                while (iterator.hasNext()) {
                    HuffmanTable htable = iterator.next();
                    byte tableClass = htable.getTableClass();

                    if ((tableClass & 0xff) == 1) {
                        if (htable.getTableId() == compInfo.getLowNibble()) {
                            this.acTables[component] = htable;
                        }
                    } else if (htable.getTableId() == compInfo.getHighNibble()) {
                        this.dcTables[component] = htable;
                    }

                }
            } finally {
                // The iterator is disposed even if a lookup above throws.
                if (BitUtil.isInstanceOf(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }

        // reset necessary state
        this.restartCounter = this.scan.getRestartInterval();
        // A fresh state drops any bits buffered from the previous scan.
        this.savedState = new DecoderState();
    }

    /**
     * <p>
     * Resets the decoder state after a restart.
     * </p>
     */
    private void resetState() {
        // Discard the current bits in the bit buffer.
        this.savedState.bitCount = 0;

        // Reset the restart counter.
        this.restartCounter = this.scan.getRestartInterval();

        // Codes 0xD0 to 0xD7 are the JPEG restart markers RST0 to RST7. restartPending is cleared
        // only by such a marker with no pending byte. Any other code sets it, and decoding stays
        // skipped until a later reset clears it.
        byte ch = this.reader.readMarkerCode(); // Next marker.
        if ((ch & 0xff) >= 0xd0 && (ch & 0xff) <= 0xd7) {
            // We found a restart marker.
            if (this.reader.getPendingByte() == 0) {
                this.restartPending = false;
            }
        } else {
            // The next block of data does not begin on a restart marker.
            this.restartPending = true;
        }

        // Reset all the previous values of the DC coefficients.
        for (int index = 0; index < this.dcPredictors.length; index++) {
            // DC prediction starts again from zero after each restart.
            this.dcPredictors[index] = 0;
        }
    }
}
