/*
 * Decodes progressive JPEG scans, where each scan carries only a band of coefficients or one more
 * bit of precision. prepare sizes the shared per-component arrays and records the scan's low bits
 * for the coefficients it covers. It then picks one of four modes from the spectral start and high
 * bits, and loads the needed tables. decode sends each MCU to the decoder for that mode, and each
 * one adds to the blocks the caller keeps from earlier scans. AC scans use only block 0. eobRun
 * carries across MCUs and is cleared on each restart and in prepare.
 */
package com.aspose.barcode.internal.jpegcodec;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.JpegState;
import com.aspose.barcode.internal.jpeg6.Mcu;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;

public class ProgressiveDecoder extends ScanDecoder {
    /**
     * Indexed by DC table id rather than by scan position, because decodeDcFirst looks tables up
     * through the component's id.
     */
    private final HuffmanTable[] dcTables = new HuffmanTable[Constants.stepB];
    /**
     * Number of further blocks that end with no new coefficients in this band; while it is
     * positive, each MCU uses up one.
     */
    private int eobRun;
    private HuffmanTable acTable;
    private int mode;

    public ProgressiveDecoder(JpegState jpegState) {
        super(jpegState);
        // The table starts with Constants.threshold component rows; ensureCapacity replaces it
        // when a scan names a larger component id.
        initSamplingFactors(Constants.threshold);
    }

    public boolean decodeAcFirst(Mcu mcu) {
        if (jpegState.getRestartInterval() != 0 && restartCounter == 0) {
            resetRestart();
        }

        if (!finished) {
            // A block inside an end-of-band run gets no new coefficients, so it is skipped without
            // reading bits.
            if (eobRun > 0) {
                eobRun--;
            } else {
                for (int k = jpegState.getScan().spectralStart & 0xFF; k <= (jpegState.getScan().spectralEnd & 0xFF); k++) {
                    int coefficient = 0;
                    int unreceivedBits = 0;

                    int[] ret = new int[]{unreceivedBits};
                    BitStream[] stRef = new BitStream[]{bitStream};
                    boolean error = !decodeSymbol(acTable, ret, stRef);
                    unreceivedBits = ret[0];
                    stRef[0].copyFrom(bitStream);
                    if (error) {
                        return false;
                    }

                    // High nibble is the zero run and low nibble the value's bit length.
                    coefficient = unreceivedBits >> 4;
                    unreceivedBits &= 0xF;
                    if (unreceivedBits != 0) {
                        k += coefficient;
                        if (k >= Constants.maxDepth) {
                            return false;
                        }
                        stRef[0] = bitStream;
                        error = !readBits(unreceivedBits, stRef);
                        stRef[0].copyFrom(bitStream);
                        if (error) {
                            return false;
                        }

                        stRef[0] = bitStream;
                        int rec = receiveValue(unreceivedBits, stRef);
                        stRef[0].copyFrom(bitStream);
                        int receivedValue = extend(rec, unreceivedBits);
                        int sampleFactor = jpegState.getScan().getLowBits();
                        // First AC passes send values scaled down by the low bits: with low bits
                        // 1, a decoded -3 is stored as -6.
                        mcu.getBlocks()[0].getCoefficients()[ZigZagOrder.ORDER[k]] = (short) (receivedValue << sampleFactor);
                    } else {
                        if (coefficient == 15) {
                            k += 15;
                        } else {
                            if (coefficient != 0) {
                                // Run values 1 to 14 start an end-of-band run of 2^r plus r extra
                                // bits, less this block. For r = 2 and extra bits 3, eobRun is 4 +
                                // 3 - 1 = 6 later blocks. Run 0 ends only this block.
                                eobRun = 1 << coefficient;
                                stRef[0] = bitStream;
                                error = !readBits(coefficient, stRef);
                                stRef[0].copyFrom(bitStream);
                                if (error) {
                                    return false;
                                }

                                stRef[0] = bitStream;
                                int rec = receiveValue(coefficient, stRef);
                                stRef[0].copyFrom(bitStream);
                                eobRun += rec;
                                eobRun--;
                            }
                            break;
                        }
                    }
                }
            }
        }

        restartCounter--;
        return true;
    }

    @Override
    public boolean decode(Mcu mcu) {
        // Mode values match the ScanMode constants set in prepare.
        switch (mode) {
            case 0:
                return decodeDcFirst(mcu);
            case 1:
                return decodeAcFirst(mcu);
            case 2:
                return decodeDcRefine(mcu);
            case 3:
                return decodeAcRefine(mcu);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void prepare() {
        // Ensures the sampling-factor table and dcPredictions can be indexed by the largest
        // component id in the scan.
        ensureCapacity(jpegState.getScan().componentIds);
        if (jpegState.getRestartInterval() > 0) {
            restartCounter = jpegState.getRestartInterval();
        }

        boolean isDCScan = (jpegState.getScan().spectralStart & 0xFF) == 0;

        for (int i = 0; i < jpegState.getScan().componentIds.length; i++) {
            int current_sis = jpegState.getScan().componentIds[i];
            for (int j = jpegState.getScan().spectralStart & 0xFF; j <= (jpegState.getScan().spectralEnd & 0xFF); j++) {
                // Each coefficient in this scan's band is tagged, per component, with the bit
                // position this scan supplies.
                jpegState.getSamplingFactors()[current_sis][j] = jpegState.getScan().getLowBits();
            }
            // DC predictions start again from zero in every scan.
            dcPredictions[current_sis] = 0;
        }

        // High bits 0 marks the first pass over a band; any other value marks a refinement pass
        // that adds one bit.
        if (jpegState.getScan().getHighBits() == 0) {
            mode = isDCScan ? ScanMode.DC_FIRST : ScanMode.AC_FIRST;
        } else {
            mode = isDCScan ? ScanMode.DC_REFINE : ScanMode.AC_REFINE;
        }

        for (int i = 0; i < jpegState.getScan().componentIds.length; i++) {
            int current_sis = jpegState.getScan().componentIds[i];
            ComponentInfo component = jpegState.getFrame().getComponents()[current_sis];

            if (isDCScan) {
                // Only first DC passes read Huffman symbols; DC refinement reads raw bits, so it
                // needs no table.
                if (jpegState.getScan().getHighBits() == 0) {
                    dcTables[(0xFF & component.getDcTableId())] = jpegState.getHuffmanTables().get((0xFF & component.getDcTableId()));
                }
            } else {
                // AC tables are keyed with 0x10 OR'd onto the masked id, since & binds tighter
                // than |; DC tables use the plain id. With several components the last one's table
                // is kept.
                acTable = jpegState.getHuffmanTables().get((0x10 | 0xFF & component.getAcTableId()));
            }
        }

        eobRun = 0;
        bitStream = new BitStream();
        restartCounter = jpegState.getRestartInterval();
        reader.reset();
    }

    public boolean decodeAcRefine(Mcu mcu) {
        // With low bits 2, positive is 4 and negative is -4: the size of one step at this scan's
        // bit.
        int positive = 1 << jpegState.getScan().getLowBits();
        int negative = (-1) << jpegState.getScan().getLowBits();

        if (jpegState.getRestartInterval() != 0 && restartCounter == 0) {
            resetRestart();
        }

        if (!finished) {
            int k = (jpegState.getScan().spectralStart & 0xFF);
            if (eobRun == 0) {
                for (; k <= (jpegState.getScan().spectralEnd & 0xFF); k++) {
                    int unzigZaged = 0;
                    int correction = 0;
                    int coefficient = 0;
                    int unreceivedBits = 0;

                    int[] ret = new int[]{unreceivedBits};
                    BitStream[] stRef = new BitStream[]{bitStream};
                    boolean error = !decodeSymbol(acTable, ret, stRef);
                    unreceivedBits = ret[0];
                    stRef[0].copyFrom(bitStream);
                    if (error) {
                        return false;
                    }

                    // Any nonzero low nibble means one new coefficient of size one, and the next
                    // bit gives its sign.
                    coefficient = (unreceivedBits >> 4);
                    correction = (unreceivedBits & 15);

                    if (correction != 0) {
                        stRef[0] = bitStream;
                        error = !readBits(1, stRef);
                        stRef[0].copyFrom(bitStream);
                        if (error) {
                            return false;
                        }
                        stRef[0] = bitStream;
                        int rec = receiveValue(1, stRef);
                        stRef[0].copyFrom(bitStream);

                        if (rec != 0) {
                            correction = positive;
                        } else {
                            correction = negative;
                        }
                    } else {
                        if (coefficient != 15) {
                            // An end-of-band run is counted here but not lowered yet; the eobRun >
                            // 0 block below finishes this block's refinement and takes one off.
                            eobRun = 1 << coefficient;
                            if (coefficient != 0) {
                                stRef[0] = bitStream;
                                error = !readBits(coefficient, stRef);
                                stRef[0].copyFrom(bitStream);
                                if (error) {
                                    return false;
                                }

                                stRef[0] = bitStream;
                                int rec = receiveValue(coefficient, stRef);
                                stRef[0].copyFrom(bitStream);
                                eobRun += rec;
                            }
                            break;
                        }
                    }
                    // Walks forward from k. Each coefficient that is already nonzero reads a
                    // correction bit. Each zero one uses up one place of the run, and the loop
                    // stops on the zero after the run is gone. That zero is where a new
                    // coefficient goes, and for run 15 with no new value it is the sixteenth zero
                    // skipped.
                    do {
                        if (k >= Constants.maxDepth) {
                            return false;
                        }
                        unzigZaged = ZigZagOrder.ORDER[k];
                        short currentValue = mcu.getBlocks()[0].getCoefficients()[unzigZaged];
                        if (currentValue != 0) {
                            stRef[0] = bitStream;
                            error = !readBits(1, stRef);
                            stRef[0].copyFrom(bitStream);
                            if (error) {
                                return false;
                            }

                            stRef[0] = bitStream;
                            int rec = receiveValue(1, stRef);
                            stRef[0].copyFrom(bitStream);
                            // A correction only adds a step when this bit is not yet set, moving
                            // away from zero. With positive 4, 8 becomes 12 and -8 becomes -12.
                            if ((rec != 0) && ((currentValue & positive) == 0)) {
                                if (currentValue >= 0) {
                                    mcu.getBlocks()[0].getCoefficients()[unzigZaged] += (short) positive;
                                } else {
                                    mcu.getBlocks()[0].getCoefficients()[unzigZaged] += (short) negative;
                                }
                            }
                        } else {
                            if ((--coefficient < 0)) {
                                break;
                            }
                        }
                        k++;
                    } while (k <= (jpegState.getScan().spectralEnd & 0xFF));

                    if (correction != 0) {
                        if (k >= Constants.maxDepth) {
                            return false;
                        }
                        unzigZaged = ZigZagOrder.ORDER[k];
                        // k still points at the zero the inner loop stopped on, because its break
                        // comes before the increment.
                        mcu.getBlocks()[0].setValue(unzigZaged, (short) correction);
                    }
                }
            }
            if (eobRun > 0) {
                // k continues from where symbol decoding stopped, or from the band start when this
                // block is fully inside a run. Only coefficients that are already nonzero are
                // refined here.
                for (; k <= (jpegState.getScan().spectralEnd & 0xFF); k++) {
                    if (k >= Constants.maxDepth) {
                        return false;
                    }
                    int unzigZaged = ZigZagOrder.ORDER[k];
                    short currentValue = mcu.getBlocks()[0].getCoefficients()[unzigZaged];

                    if (currentValue != 0) {
                        BitStream[] stRef = new BitStream[]{bitStream};
                        boolean error = !readBits(1, stRef);
                        stRef[0].copyFrom(bitStream);
                        if (error) {
                            return false;
                        }

                        stRef[0] = bitStream;
                        int rec = receiveValue(1, stRef);
                        stRef[0].copyFrom(bitStream);
                        if (rec != 0 && ((currentValue & positive) == 0)) {
                            if (currentValue >= 0) {
                                mcu.getBlocks()[0].getCoefficients()[unzigZaged] += (short) positive;
                            } else {
                                mcu.getBlocks()[0].getCoefficients()[unzigZaged] += (short) negative;
                            }
                        }
                    }
                }
                eobRun--;
            }
        }

        restartCounter--;
        return true;
    }

    public boolean decodeDcRefine(Mcu mcu) {
        if (jpegState.getRestartInterval() != 0 && restartCounter == 0) {
            resetRestart();
        }

        // Each scan component reads one raw bit, with no Huffman symbol. A set bit ORs in the bit
        // at the low-bits position: with low bits 0, a DC of 6 becomes 7.
        for (int i = 0; i < jpegState.getScan().componentIds.length; i++) {
            BitStream[] stRef = new BitStream[]{bitStream};
            boolean error = !readBits(1, stRef);
            stRef[0].copyFrom(bitStream);
            if (error) {
                return false;
            }

            stRef[0] = bitStream;
            int receivedValue = receiveValue(1, stRef);
            stRef[0].copyFrom(bitStream);

            if (receivedValue != 0) {
                mcu.getBlocks()[i].getCoefficients()[0] |= (short) (1 << jpegState.getScan().getLowBits());
            }
        }
        restartCounter--;
        return true;
    }

    private boolean decodeDcFirst(Mcu mcu) {
        if (jpegState.getRestartInterval() != 0 && restartCounter == 0) {
            resetRestart();
        }

        if (!finished) {
            for (int i = 0; i < jpegState.getScan().componentIds.length; i++) {
                int current_sis = jpegState.getScan().componentIds[i];
                int receivedValue = 0;
                int extendedValue = 0;

                int[] ret = new int[]{receivedValue};
                BitStream[] stRef = new BitStream[]{bitStream};
                // The table is picked by the component's DC table id, matching how prepare filled
                // dcTables.
                boolean error = !decodeSymbol(dcTables[jpegState.getFrame().getComponents()[current_sis].getDcTableId() & 0xFF], ret, stRef);
                receivedValue = ret[0];
                stRef[0].copyFrom(bitStream);
                if (error) {
                    return false;
                }

                extendedValue = receivedValue;
                if (extendedValue != 0) {
                    stRef[0] = bitStream;
                    error = !readBits(receivedValue, stRef);
                    stRef[0].copyFrom(bitStream);
                    if (error) {
                        return false;
                    }

                    stRef[0] = bitStream;
                    int rec = receiveValue(receivedValue, stRef);

                    stRef[0].copyFrom(bitStream);
                    extendedValue = extend(rec, receivedValue);
                }

                // The prediction stays in the scaled-down form and only the stored value is
                // shifted. With prediction 10, difference 2 and low bits 1, the prediction becomes
                // 12 and the coefficient 24.
                int sample = (extendedValue + dcPredictions[current_sis]);
                dcPredictions[current_sis] = sample;
                sample <<= jpegState.getScan().getLowBits();
                mcu.getBlocks()[i].getCoefficients()[0] = (short) (sample);
            }
        }

        restartCounter--;
        return true;
    }

    @Override
    protected void resetRestart() {
        super.resetRestart();
        // An end-of-band run never continues past a restart point.
        eobRun = 0;
    }

    private void initSamplingFactors(int count) {
        // Builds a new table in which every entry starts at -1, dropping any values set earlier;
        // prepare then overwrites the entries each scan covers.
        int[][] restSampling = new int[count][];
        for (int i = 0; i < count; i++) {
            int[] tempSampling = restSampling[i] = new int[Constants.maxDepth];
            for (int j = 0; j < Constants.maxDepth; j++) {
                tempSampling[j] = -1;
            }
        }
        jpegState.setSamplingFactors(restSampling);
    }

    private void ensureCapacity(int[] values) {
        int maxId = maxValue(values);
        // The table only ever grows. For component ids {1, 2, 3} it needs 4 rows.
        if (jpegState.getSamplingFactors().length < maxId + 1) {
            initSamplingFactors(maxId + 1);
        }

        if (dcPredictions.length < maxId + 1) {
            dcPredictions = new int[maxId + 1];
        }
    }

    private int maxValue(int[] values) {
        // Starts at 0, so an empty array or one with only negative ids gives 0.
        int result = 0;
        for (int value : values) {
            if (value > result) {
                result = value;
            }
        }
        return result;
    }


    /**
     * The int constants are the values decode switches on; the registration gives each one a name
     * for EnumBase.
     */
    private static final class ScanMode extends EnumBase {
        public static final int DC_FIRST = 0;
        public static final int AC_FIRST = 1;
        public static final int DC_REFINE = 2;
        public static final int AC_REFINE = 3;

        static {
            register(new EnumRegistration(ScanMode.class, Integer.class) {{
                addValue("DCFirstDecoder", DC_FIRST);
                addValue("ACFirstDecoder", AC_FIRST);
                addValue("DCRefineDecoder", DC_REFINE);
                addValue("ACRefineDecoder", AC_REFINE);
                }});
        }
    }
}
