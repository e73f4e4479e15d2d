/*
 * Decodes one sequential Huffman-coded scan, one MCU at a time. prepare must run first in each
 * scan: for each component position it picks the DC and AC tables whose destination ids match that
 * component's table ids, then resets the bit stream, restart counter and reader. decode then
 * builds one new block per scan component. The block's DC value is a coded difference added to the
 * running per-component prediction in dcPredictions, and its AC values are run/size symbols stored
 * in zig-zag order. A false return means a bit or symbol could not be read, or a run went past the
 * last coefficient.
 */
package com.aspose.barcode.internal.jpegcodec;

import com.aspose.barcode.internal.jpeg6.Block;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.JpegState;
import com.aspose.barcode.internal.jpeg6.Mcu;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;

import java.util.Iterator;

public class DataBarExpandedEncoder extends ScanDecoder {
    /**
     * Both arrays are indexed by position in the scan's component list, not by table id, so a scan
     * may list at most ten components.
     */
    private final HuffmanTable[] acTables;
    private final HuffmanTable[] dcTables;

    public DataBarExpandedEncoder(JpegState jpegState) {
        super(jpegState);

        this.jpegState = jpegState;
        dcTables = new HuffmanTable[10];
        acTables = new HuffmanTable[10];

        // Counts down the MCUs left before the next restart point; prepare sets it again for each
        // scan.
        restartCounter = this.jpegState.getRestartInterval();
        bitStream = new BitStream();
    }


    @Override
    public boolean decode(Mcu mcu) {
        Block[] blocks = mcu.getBlocks();

        // With restarts on and the last interval used up, the decoder resynchronises before this
        // MCU; with an interval of 0 the counter only keeps falling and is never checked.
        if (jpegState.getRestartInterval() != 0 && restartCounter == 0) {
            resetRestart();
        }

        if (!finished) {
            for (int i = 0; i < jpegState.getScan().componentIds.length; i++) {
                // Each block is new, so any coefficient no symbol names stays zero.
                blocks[i] = new Block();

                int receivedValue = 0;
                int extendedValue = 0;
                int coefficient = 0;

                // The one-element arrays act as out-parameters for the inherited bit-reading
                // helpers.
                int[] ret = new int[]{receivedValue};
                BitStream[] stRef = new BitStream[]{bitStream};
                boolean error = !decodeSymbol(dcTables[i], ret, stRef);
                receivedValue = ret[0];
                stRef[0].copyFrom(bitStream);
                if (error) {
                    return false;
                }

                // The DC symbol is the bit length of the difference; 0 means a zero difference and
                // no extra bits.
                extendedValue = receivedValue;
                if (extendedValue != 0) {
                    stRef[0] = bitStream;
                    boolean readBitsRet = (readBits(receivedValue, stRef));
                    stRef[0].copyFrom(bitStream);
                    boolean err = !readBitsRet;
                    if (err) {
                        return false;
                    }
                    stRef[0] = bitStream;
                    int rec = receiveValue(extendedValue, stRef);
                    stRef[0].copyFrom(bitStream);
                    extendedValue = extend(rec, extendedValue);
                }
                int current_sis = jpegState.getScan().componentIds[i];
                // Predictions are kept per component id across MCUs: a prediction of 50 and a
                // difference of -3 store 47, which also becomes the next prediction.
                int predicted = (extendedValue + dcPredictions[current_sis]);
                dcPredictions[current_sis] = predicted;
                blocks[i].getCoefficients()[0] = (short) predicted;

                // Each AC symbol's high nibble is a count of zeros to skip and its low nibble the
                // bit length of the next value. For symbol 0x32, k moves ahead 3 and two bits form
                // the coefficient stored at ZigZagOrder.ORDER[k].
                for (int k = 1; k < Constants.maxDepth; k++) {
                    ret = new int[]{predicted};
                    stRef[0] = bitStream;
                    error = !decodeSymbol(acTables[i], ret, stRef);
                    receivedValue = ret[0];
                    stRef[0].copyFrom(bitStream);
                    if (error) {
                        return false;
                    }

                    coefficient = receivedValue >> 4;
                    extendedValue = receivedValue & 0xF;
                    if (extendedValue != 0) {
                        k += coefficient;
                        // A zero run that passes the last coefficient position is treated as a
                        // decode failure.
                        if (k >= Constants.maxDepth) {
                            return false;
                        }
                        stRef[0] = bitStream;
                        error = !readBits(extendedValue, stRef);
                        stRef[0].copyFrom(bitStream);
                        if (error) {
                            return false;
                        }

                        stRef[0] = bitStream;
                        int rec = receiveValue(extendedValue, stRef);
                        stRef[0].copyFrom(bitStream);
                        extendedValue = extend(rec, extendedValue);
                        blocks[i].getCoefficients()[ZigZagOrder.ORDER[k]] = (short) extendedValue;
                    } else {
                        // Size 0 with run 15 skips 16 zeros (15 here plus the loop increment); any
                        // other run ends the block early.
                        if (coefficient != 15) {
                            break;
                        }
                        k += 15;
                    }
                }
            }
        }

        // The counter falls once per MCU even after finished is set, so restart timing keeps
        // counting.
        mcu.setBlocks(blocks);
        restartCounter--;
        return true;
    }

    @Override
    public void prepare() {
        for (int i = 0; i < jpegState.getScan().componentIds.length; i++) {
            int current_sis = jpegState.getScan().componentIds[i];
            ComponentInfo component = jpegState.getFrame().getComponents()[current_sis];

            // Every stored table is tested; class type 1 means AC, anything else DC. If several
            // match, the last one the map yields wins.
            Iterator enumerator = jpegState.getHuffmanTables().values().iterator();

            while (enumerator.hasNext()) {
                HuffmanTable current = (HuffmanTable) enumerator.next();
                if ((current.getClassType() & 0xFF) == 1) {
                    if ((current.getDestinationId() & 0xFF) == (component.getAcTableId() & 0xFF)) {
                        acTables[i] = current;
                    }
                } else {
                    if ((current.getDestinationId() & 0xFF) == (component.getDcTableId() & 0xFF)) {
                        dcTables[i] = current;
                    }
                }
            }
        }

        // Bit state from an earlier scan must not carry into this one.
        bitStream = new BitStream();
        restartCounter = jpegState.getRestartInterval();
        reader.reset();
    }
}
