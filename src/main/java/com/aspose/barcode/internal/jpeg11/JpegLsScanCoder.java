/*
 * Writes the coded bits for image samples using context-based prediction. Regular samples go
 * through decodeResidual, which corrects the prediction from a context, reduces and maps the
 * error, and writes it as a limited-length Golomb code. Flat stretches go through fillRun or
 * fillRunAll, which write run-length bits and then code the interrupting sample from its left or
 * upper neighbour. Run and interruption samples are overwritten in the lines with reconstructed
 * values, and assertions check the reconstruction and the error mapping. Run coding shares a level
 * counter into quantMap that long runs raise and each interruption lowers.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.support.Diagnostics;

public class JpegLsScanCoder extends BlockDecoder2 {
    public JpegLsScanCoder(BlockDecoder decoder, ChannelLayout layout, ScanWriter writer) {
        super(decoder, layout, writer);
    }

    /**
     * Regular-mode step. The gradient's sign mask q folds negative contexts onto their positive
     * index and flips the correction and error, so one context serves both signs. The context
     * supplies the Golomb parameter k and the bias correction, and it is updated after writing so
     * the next sample sees the new statistics. Returns the reconstructed sample.
     */
    @Override
    protected int decodeResidual(int gradient, int actual, int predicted) {
        int q = BitMath.signMask(gradient);
        DecodeContext context = contexts[applySign(gradient, q)];
        int k = context.getGolombParameter();
        // The prediction is shifted by the context's signed correction and passed through
        // lookupValue before the error is formed.
        int corrected = getDecoder().lookupValue(predicted + applySign(context.getCorrection(), q));
        int errVal = getDecoder().decodeSymbol(applySign(actual - corrected, q));
        encodeGolomb(k, foldSign(context.getErrorMask(k | getDecoder().getStride()) ^ errVal), getDecoder().getChannels());
        context.update(errVal, getDecoder().getStride(), getDecoder().getRowCount());
        int reconstructed = getDecoder().combine(corrected, applySign(errVal, q));
        Diagnostics.assertTrue(getDecoder().isValid(reconstructed, actual), "The reconstructed pixel is not equal to actual pixel.");
        return reconstructed;
    }

    /**
     * Run mode for one component: extends the run while each sample matches its left neighbour,
     * overwriting it with that neighbour, up to the component's limit. A run that reaches the
     * limit returns its length; otherwise the interrupting sample is coded too and run + 1 is
     * returned, so a run of 3 plus its interruption consumes 4 samples.
     */
    @Override
    protected int fillRun(int component, byte[] line, int x) {
        int maxRun = params.getLimits()[component] - x;
        int rowStart = getOffsetB() + x;
        int upStart = getOffsetA() + x;
        // The run value is the sample just left of x in the current line.
        byte prev = line[rowStart - 1];
        int run = 0;
        while (getDecoder().isValid((int) line[rowStart + run] & 0xff, (int) prev & 0xff)) {
            line[rowStart + run] = prev;
            if (++run == maxRun) {
                break;
            }
        }
        encodeRunLength(run, run == maxRun);
        if (run == maxRun) {
            return run;
        }
        line[rowStart + run] = (byte) encodeMappedError((int) line[rowStart + run] & 0xff, (int) prev & 0xff, ((int) line[upStart + run] & 0xff));
        decreaseLevel();
        return run + 1;
    }

    /**
     * Interleaved run mode: a position joins the run only when every component matches its own
     * left neighbour, and then all components are overwritten together. The limit is
     * params.getWidth() instead of a per-component limit. An interruption codes every component's
     * sample before lowering the level once.
     */
    @Override
    protected int fillRunAll(byte[][] lines, int x) {
        int maxRun = params.getWidth() - x;
        int rowStart = getOffsetB() + x;
        int upStart = getOffsetA() + x;
        int run = 0;
        do {
            int ok = 1;
            for (int comp = 0; comp < params.getComponentCount(); comp++) {
                byte[] line = lines[comp];
                byte prev = line[rowStart - 1];
                if (!getDecoder().isValid((int) line[rowStart + run] & 0xff, (int) prev & 0xff)) {
                    ok = 0;
                    break;
                }
            }
            if (ok == 0) {
                break;
            }
            for (int comp = 0; comp < params.getComponentCount(); comp++) {
                byte[] line = lines[comp];
                line[rowStart + run] = line[rowStart - 1];
            }
        } while (++run != maxRun);
        encodeRunLength(run, run == maxRun);
        if (run == maxRun) {
            return run;
        }
        for (int comp = 0; comp < params.getComponentCount(); comp++) {
            byte[] line = lines[comp];
            byte prev = line[rowStart - 1];
            line[rowStart + run] = (byte) encodeMappedError((int) line[rowStart + run] & 0xff, (int) prev & 0xff, ((int) line[upStart + run] & 0xff));
        }
        decreaseLevel();
        return run + 1;
    }

    private void encodeRunLength(int runLength, boolean endOfLine) {
        // Each pass writes one 1 bit for a full block of 2^quantMap[level] samples and raises the
        // level; with an entry of 2, a run of 5 writes one bit and leaves 1. At the line end, a
        // leftover partial block adds one more 1 bit; otherwise the leftover, smaller than
        // 2^entry, is written in entry + 1 bits, so its top bit is 0.
        BitWriter bits = (BitWriter) symbolWriter;
        for (; runLength >= 1 << quantMap[getCounter()]; runLength -= 1 << quantMap[getCounter()], increaseLevel()) {
            bits.writeOnes(1);
        }
        if (endOfLine) {
            if (runLength > 0) {
                bits.writeOnes(1);
            }
        } else {
            bits.writeBits(runLength, quantMap[getCounter()] + 1);
        }
    }

    private int encodeMappedError(int actual, int prev, int up) {
        // Codes an interruption sample. Outside interleave mode 2, when the left and upper
        // neighbours differ by at most the stride, the error is taken against the left value with
        // golombStats[1]. Otherwise it is taken against the upper value, sign-flipped by
        // signOrOne(up - prev), with golombStats[0]. The returned reconstruction is what the run
        // methods write back.
        if ((params.getInterleaveMode() != 2) && MathUtil.abs(prev - up) <= getDecoder().getStride()) {
            int residual = getDecoder().decodeSymbol(actual - prev);
            encodeResidual(golombStats[1], residual);
            return getDecoder().combine(prev, residual);
        } else {
            int residual = getDecoder().decodeSymbol((actual - up) * BitMath.signOrOne(up - prev));
            encodeResidual(golombStats[0], residual);
            return getDecoder().combine(up, residual * BitMath.signOrOne(up - prev));
        }
    }

    private void encodeResidual(CodeReader coder, int errVal) {
        // Maps the error to the non-negative value 2|errVal| - scale - bias, asserts that it maps
        // back, and writes it with a Golomb limit reduced by the current quantMap entry plus one
        // before updating the statistics.
        int k = coder.computeK();
        int bias = coder.computeMap(errVal, k);
        int errVal2 = 2 * MathUtil.abs(errVal) - coder.getScale() - bias;
        Diagnostics.assertTrue(errVal == coder.mapToError(errVal2 + coder.getScale(), k), "The condition errVal == ctx.ComputeErrVal(emErrVal + ctx.RItype, k) is violated.");
        encodeGolomb(k, errVal2, getDecoder().getChannels() - quantMap[getCounter()] - 1);
        coder.update(errVal, errVal2);
    }

    // Writes a limited-length Golomb code for value with parameter k.
    private void encodeGolomb(int k, int value, int limit) {
        BitWriter bits = (BitWriter) symbolWriter;
        // The normal case writes high zero bits and a 1, then the low k bits of value: value 13
        // with k 2 gives high 3, so the bits are 0001 then 01.
        int high = value >> k;
        if (high < limit - getDecoder().getOffset() - 1) {
            // Splits long prefixes so that no writeBits call exceeds 31 bits: high 40 writes 20
            // zeros, then 20 more zeros and a 1.
            if (high + 1 > 31) {
                bits.writeBits(0, (high / 2));
                high -= (high / 2);
            }
            bits.writeBits(1, high + 1);
            bits.writeBits(value & ((1 << k) - 1), k);
            return;
        }
        // Escape code for a prefix that is too long: limit - offset - 1 zeros and a 1, split at 31
        // bits as above, followed by value - 1 in offset bits.
        if ((limit - getDecoder().getOffset() > 31)) {
            bits.writeBits(0, 31);
            bits.writeBits(1, limit - getDecoder().getOffset() - 31);
        } else {
            bits.writeBits(1, limit - getDecoder().getOffset());
        }
        bits.writeBits((value - 1) & ((1 << getDecoder().getOffset()) - 1), getDecoder().getOffset());
    }
}
