package com.aspose.barcode.internal.pdf4172;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;

import java.math.BigInteger;

public class ByteCompaction implements CompactionHandler
{
    private CompactionMode mode;
    private CompactionHandler next;

    public ByteCompaction(CompactionMode mode, CompactionHandler next, boolean keepLatch)
    {
        this.mode = mode;
        this.next = next;
        this.keepLatch = keepLatch;
    }

    /**
     * When false, a group that ends the run is never packed into bytes, even with five codewords;
     * it is copied raw instead.
     */
    private boolean keepLatch;

    private BigInteger accumulator = BigInteger.ZERO;
    private int count = 0;
    private static final int GROUP_SIZE = 5;

    @Override
    public CompactionHandler decode(ObjectList codewords, int[] valueRef, StringBuilder[] accRef)
    {
        String symbols = "";
        while (valueRef[0] < codewords.size()) {
            if (((int) codewords.get(valueRef[0]) >= 925) &&
                    ((int) codewords.get(valueRef[0]) <= 927)) {
                // With no pending group, only the marker and the value are added, and the loop
                // goes on at whatever codeword valueRef[0] now points to.
                if (count == 0)
                {
                    symbols = StringUtil.concat(symbols, '\u0101');
                    symbols = StringUtil.concat(symbols,
                            (char)Pdf417Encoder.readEciValue(codewords, valueRef));
                }
                else
                {
                    ObjectList accumulated = new ObjectList();
                    // The pending codewords sit just before the current index, so the count
                    // earlier codewords are copied raw, oldest first, ahead of the marker.
                    for (int i = count; i > 0; i--)
                    {
                        symbols = StringUtil.concat(symbols, (char)(int)codewords.get(valueRef[0] - i));
                    }
                    symbols = StringUtil.concat(symbols, '\u0101');
                    symbols = StringUtil.concat(symbols,
                            (char)Pdf417Encoder.readEciValue(codewords, valueRef));
                    while (valueRef[0] < codewords.size())
                    {
                        if ((int) codewords.get(valueRef[0]) < 900)
                        {
                            symbols = StringUtil.concat(symbols, (char)(int)codewords.get(valueRef[0]++));
                        }
                        else
                        {
                            break;
                        }
                    }
                    // Steps back onto the last copied codeword, so a caller's increment lands on
                    // the first codeword of 900 or above.
                    valueRef[0]--;
                    break;
                }
                continue;
            } else {
                // The run ends here when this is the last codeword, or when the next one is 900 or
                // above and is not 925 to 927.
                boolean trailingRun = valueRef[0] == codewords.size() - 1 ||
                        (int) codewords.get(valueRef[0] + 1) >= 900 &&
                                (int) codewords.get(valueRef[0] + 1) != 925 &&
                                (int) codewords.get(valueRef[0] + 1) != 926 &&
                                (int) codewords.get(valueRef[0] + 1) != 927;
                int value = (int) codewords.get(valueRef[0]);
                accumulator = accumulator
                        .multiply(BigInteger.valueOf(900))
                        .add(BigInteger.valueOf(value));
                count++;
                boolean flush = count == GROUP_SIZE;
                if (trailingRun && !keepLatch) flush = false;
                if (flush) {
                    ObjectList base256Bytes = new ObjectList();
                    // Worked example: five codewords 0, 0, 0, 1, 4 give 1*900+4 = 904, which
                    // yields the low-first bytes 136 and 3. Padding to six and reversing writes 0,
                    // 0, 0, 0, 3, 136.
                    while (accumulator.compareTo(BigInteger.ZERO) > 0) {
                        base256Bytes.add(accumulator.mod(BigInteger.valueOf(256)).intValue());
                        accumulator = accumulator.divide(BigInteger.valueOf(256));
                    }
                    while (base256Bytes.size() < 6) base256Bytes.add(0);
                    for (int i = base256Bytes.size() - 1; i >= 0; i--) {
                        symbols = StringUtil.concat(symbols, (char)(int)base256Bytes.get(i));
                    }
                    reset();
                } else if (trailingRun) {
                    ObjectList buffer = new ObjectList();
                    // Copies the count codewords that end at the current index, from
                    // valueRef[0]-count+1 through valueRef[0], each as a single char.
                    for (int i = count; i > 0; i--) {
                        buffer.add(codewords.get(valueRef[0] - i + 1));
                    }
                    for (int i = 0; i < buffer.size(); i++) {
                        symbols = StringUtil.concat(symbols, (char)(int)buffer.get(i));
                    }
                    reset();
                }
                // Returns without advancing, so valueRef[0] stays on this last codeword of the
                // run.
                if (trailingRun) {
                    accRef[0].append(symbols);
                    return null;
                } else {
                    valueRef[0]++;
                }
            }
        }
        accRef[0].append(symbols);
        return null;
    }
    private void reset()
    {
        accumulator = BigInteger.ZERO;
        count = 0;
    }
}
