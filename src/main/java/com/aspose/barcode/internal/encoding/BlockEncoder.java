package com.aspose.barcode.internal.encoding;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.EncoderState;
import com.aspose.barcode.internal.transform.DctTransform;

/**
 * Turns the sample blocks of one MCU of the current scan into quantized DCT coefficients in
 * natural order: samples are centred on zero, transformed and divided by the quantization table
 * of the block's component.
 */
public class BlockEncoder {
    private final EncoderState frame;
    private final DctTransform dct = new DctTransform();
    private int[][] divisors;

    public BlockEncoder(EncoderState frame) {
        this.frame = frame;
    }

    public final boolean isReady() {
        return divisors != null;
    }

    /**
     * Picks the quantization table of every block of the current scan's MCU.
     */
    public final void reset() {
        // Entry i of this array picks the component of MCU block i, so it needs at least
        // getMcuSize() entries.
        int[] components = frame.getCurrentScan().getQuantValues();
        int count = frame.getMcuSize();
        // Must run before encodeBlock and again whenever the current scan changes, because
        // divisors follows the block order of one scan's MCU.
        divisors = new int[count][];
        for (int i = 0; i < count; i++) {
            ComponentInfo component = frame.getHeader().getComponents()[components[i]];
            divisors[i] = frame.getQuantTables().get(component.getPredictorValue()).values;
        }
    }

    /**
     * blocks.length must not exceed the MCU size seen by the last reset, since block i is divided
     * by divisors[i].
     */
    public final short[][] encodeBlock(short[][] blocks) {
        // Level shift of 2^(precision - 1): 128 for 8-bit samples, 2048 for 12-bit ones.
        int center = 1 << ((frame.getHeader().getPrecision() & 0xFF) - 1);
        short[][] result = new short[blocks.length][];
        // One buffer serves every block, so transform must be done with it before the next block
        // overwrites it.
        short[] centred = new short[64];
        for (int i = 0; i < blocks.length; i++) {
            for (int k = 0; k < 64; k++) {
                centred[k] = (short) (blocks[i][k] - center);
            }
            double[] coefficients = dct.transform(centred);
            short[] quantized = new short[64];
            for (int k = 0; k < 64; k++) {
                // Math.round rounds halves upward, so -2.5 gives -2 while 2.5 gives 3.
                quantized[k] = (short) Math.round(coefficients[k] / divisors[i][k]);
            }
            result[i] = quantized;
        }
        return result;
    }
}
