/*
 * Builds the LZW string table and chooses which codes to emit, leaving bit packing to subclasses
 * through writeCode. The table is one int array split into rows of EndCode slots: slot 0 of a row
 * holds that string's code, and slot symbol+1 holds the offset from that slot to the child row, or
 * 0 if there is no child. beginEncoding must run first. encode can then be called repeatedly, with
 * currentPrefix keeping the unfinished string between calls, and finishEncoding writes its code.
 * With early-change 3 and maxDiff above zero, encode also accepts palette indexes whose colors are
 * close instead of equal.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.errors.RenderException;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

abstract class LzwEncoderBase extends LzwCodeTable
{
    private static final int MAX_CODES = 4095;
    private int maxDiff;
    private ItemCollection lookup;
    private int transparentIndex = -1;

    /**
     * Stays -1 until resetTable runs, which is how encode detects that beginEncoding was not
     * called.
     */
    private int codeCount = -1;
    private int clearCode;
    /**
     * One above clearCode, and also the width of every table row: one code slot plus one slot per
     * symbol.
     */
    private int EndCode;
    private int[] table;
    /**
     * Start of the row the next new code will occupy, always (clearCode + codeCount) * EndCode.
     */
    private int nextTableIndex;
    private boolean started;
    /**
     * Row start of the string matched so far, carried over between encode calls.
     */
    private int currentPrefix;

    protected LzwEncoderBase(int firstCode, int earlyChange)
    {
        super(firstCode, earlyChange);
    }

    protected LzwEncoderBase(int firstCode, int earlyChange, int maxDiff, ItemCollection lookup, int transparentIndex)
    {
        super(firstCode, earlyChange);

        if (maxDiff < 0 || maxDiff > 1000)
        {
            throw new ArgumentException("GifOptions.MaxDiff must be in range [0, 1000].");
        }

        // The accepted range 0 to 1000 is scaled by ten, so maxDiff 5 allows a summed squared
        // channel difference of up to 50, for example differences of 5, 5 and 0.
        this.maxDiff = maxDiff * 10;
        this.lookup = lookup;
        this.transparentIndex = transparentIndex;
    }

    public final void beginEncoding()
    {
        // Example with 8 code bits: codes start 9 bits wide, the clear code is 256, and the end
        // code and row width are 257.
        setCurrentBits(getCodeBits() + 1);
        clearCode = 1 << getCodeBits();
        EndCode = clearCode + 1;
        resetTable();
        updateLimit();
        started = false;
    }

    public void finishEncoding(int eof)
    {
        // Emits the code of the unfinished string left by the last encode call; subclasses then
        // append the end code.
        writeCode(table[currentPrefix]);
    }

    public final void encode(byte[] values, int count)
    {
        if (values == null)
        {
            throw new ArgumentNullException("values");
        }

        if (codeCount == -1)
        {
            throw new RenderException("StartEncoding method was not called first.");
        }

        if (count > 0)
        {
            int pos = 0;

            // The first byte only selects the starting root row, after the clear code that opens
            // the stream.
            if (!started)
            {
                writeCode(getClearCode());
                currentPrefix = (values[pos++] & 0xFF) * EndCode;
                started = true;
            }

            int[] localTable = table;
            int prefix = currentPrefix;

            // In the lossy path, each step takes the longest stored string whose colors stay close
            // to the input, then adds one new code for the byte after it.
            if (getEarlyChange() == 3 && maxDiff > 0)
            {
                LzwNode best;
                RgbColor residual = new RgbColor();
                residual.red = residual.green = residual.blue = 0;

                // pos is stepped back by one because findBestMatch reads from pos+1, the byte after
                // the one that formed the current prefix.
                pos--;
                do
                {
                    best = findBestMatch(values, count, pos + 1, prefix, BitUtil.castToLong(0, 9), residual.copy()).copy();
                    pos = best.position;
                    // All remaining input was matched, so the matched row becomes the pending
                    // string for the next call or for finishEncoding.
                    if (pos >= count)
                    {
                        break;
                    }

                    int next = values[pos] & 0xFF;
                    int index = best.index + next + 1;
                    // This holds because an exact child has distance 0, which never exceeds
                    // maxDiff, so findBestMatch would already have followed it.
                    Diagnostics.assertTrue(localTable[index] == 0,
                        "The best lossy node has a descendant.");
                    // Links a new row as the child of the matched string for this byte, gives it
                    // the next code, then writes the matched string's code.
                    localTable[index] = nextTableIndex - index;
                    localTable[nextTableIndex] = getFirstCode() + codeCount++;
                    nextTableIndex = (clearCode + codeCount) * EndCode;

                    writeCode(localTable[best.index]);

                    if (codeCount > getTableLimit())
                    {
                        increaseCodeBits();
                    }

                    if (getCurrentBits() == 12 && codeCount == getTableLimit())
                    {
                        writeCode(getClearCode());
                        resetCodeBits();
                        resetTable();
                    }

                    // The unmatched byte becomes a one-symbol string, and matching resumes at the
                    // byte after it.
                    prefix = next * EndCode;
                }
                while (pos < count);

                prefix = best.index;
            }
            else
                for (; pos < count; pos++)
                {
                    int next = values[pos] & 0xFF;
                    int index = prefix + next + 1;
                    // A nonzero value means the string plus this byte already has a row, found by
                    // adding the stored offset to this slot index.
                    int code = localTable[index];

                    if (code != 0)
                    {
                        prefix = index + code;
                    }
                    else
                    {
                        // For a new string, link its row, assign the next code and emit the code
                        // of the longest known prefix.
                        localTable[index] = nextTableIndex - index;
                        localTable[nextTableIndex] = getFirstCode() + codeCount++;
                        nextTableIndex = (clearCode + codeCount) * EndCode;

                        writeCode(localTable[prefix]);

                        // Codes widen once codeCount passes the current limit. At 12 bits with the
                        // table full, the clear code is written at the old width before the width
                        // and the table are reset.
                        if (codeCount > getTableLimit())
                        {
                            increaseCodeBits();
                        }

                        if (getCurrentBits() == 12 && codeCount == getTableLimit())
                        {
                            writeCode(getClearCode());
                            resetCodeBits();
                            resetTable();
                        }

                        // Restart from the root row of the byte that broke the match.
                        prefix = next * EndCode;
                    }
                }

            currentPrefix = prefix;
        }
    }

    protected abstract void writeCode(int code);

    /**
     * Squared RGB distance between two 0xRRGGBB colors, taking the carried residual both in full
     * and at half weight and returning the smaller. Transparent against opaque costs 1<<25, far
     * above the top threshold of 10000, and two transparent entries cost 0. Example: reds 100 and
     * 90 with residual 4 give 14*14=196 and 12*12=144, so 144 is returned when green and blue
     * match.
     */
    private static long colorDistance(int c1, int c2, boolean trans1, boolean trans2, RgbColor residual)
    {
        if (trans1 != trans2)
        {
            return 1 << 25;
        }
        if (trans1)
        {
            return 0;
        }

        int r1 = (c1 >> 16) & 0xFF;
        int g1 = (c1 >> 8) & 0xFF;
        int b1 = c1 & 0xFF;
        int r2 = (c2 >> 16) & 0xFF;
        int g2 = (c2 >> 8) & 0xFF;
        int b2 = c2 & 0xFF;

        int r = r1 - r2 + residual.red;
        int g = g1 - g2 + residual.green;
        int b = b1 - b2 + residual.blue;

        int rh = r1 - r2 + residual.red / 2;
        int gh = g1 - g2 + residual.green / 2;
        int bh = b1 - b2 + residual.blue / 2;

        long distance = (r * r + g * g + b * b) & 0xFFFFFFFFL;
        long distanceHalf = (rh * rh + gh * gh + bh * bh) & 0xFFFFFFFFL;

        return ((distance) & 0xFFFFFFFFL) < ((distanceHalf) & 0xFFFFFFFFL) ? distance : distanceHalf;
    }

    /**
     * Error to carry to the next pixel: this difference plus three quarters of the earlier
     * residual, or zero if either side is transparent. Example: reds 100 and 90 with residual 8
     * give 10+6=16.
     */
    private static RgbColor predictColor(int c1, int c2, boolean trans1, boolean trans2, RgbColor residual)
    {
        if (trans1 || trans2)
        {
            RgbColor r = new RgbColor();
            r.red = r.green = r.blue = 0;
            return r;
        }
        int r1 = (c1 >> 16) & 0xFF;
        int g1 = (c1 >> 8) & 0xFF;
        int b1 = c1 & 0xFF;
        int r2 = (c2 >> 16) & 0xFF;
        int g2 = (c2 >> 8) & 0xFF;
        int b2 = c2 & 0xFF;

        RgbColor result = new RgbColor();
        result.red = (short)(r1 - r2 + residual.red * 3 / 4);
        result.green = (short)(g1 - g2 + residual.green * 3 / 4);
        result.blue = (short)(b1 - b2 + residual.blue * 3 / 4);
        return result;
    }

    /**
     * Allocates the table once and clears it in place afterwards, so encode's local alias of the
     * array stays valid across a reset.
     */
    private void resetTable()
    {
        if (table == null)
        {
            this.table = new int[MAX_CODES * EndCode];
        }
        else
        {
            SystemArray.clear(table, 0, table.length);
        }

        for (int code = 0; code < clearCode; code++)
        {
            table[code * EndCode] = code;
        }

        codeCount = 0;
        nextTableIndex = clearCode * EndCode;
    }

    /**
     * Depth-first search from row prefix over every stored child whose symbol color is within
     * maxDiff of values[pos], carrying a predicted residual down each branch. Returns the node
     * that reaches furthest into the input, with ties going to the lower summed cost. If no child
     * is acceptable, it returns prefix itself with position pos.
     */
    private LzwNode findBestMatch(byte[] values, int count, int pos, int prefix, long bestDistance, RgbColor lastResidual)
    {
        LzwNode best = new LzwNode();
        best.index = prefix;
        best.position = pos;
        best.cost = bestDistance;

        if (pos > count - 1)
        {
            return best;
        }

        int next = values[pos] & 0xFF;
        int prevColor = lookup.valueAt(next);

        for (int offset = 1; offset < EndCode; offset++)
        {
            int code = table[prefix + offset];

            if (code != 0)
            {
                int index = prefix + offset + code;

                // Offset o in a row is the child slot for symbol o-1.
                int prev = offset - 1;
                int color = lookup.valueAt(prev);
                long distance = next == prev ? 0 :
                    colorDistance(prevColor, color, next == transparentIndex, prev == transparentIndex,
                        lastResidual.copy());

                if (((distance) & 0xFFFFFFFFL) <= maxDiff)
                {
                    RgbColor prevResidual = predictColor(prevColor, color, next == transparentIndex, prev == transparentIndex,
                        lastResidual.copy()).copy();
                    // Residuals are passed as copies so sibling branches never see each other's
                    // changes.
                    LzwNode node = findBestMatch(values, count, pos + 1, index, bestDistance + BitUtil.castToLong(distance, 10),
                        prevResidual.copy()).copy();

                    if (node.position > best.position || (node.position == best.position && node.cost < best.cost))
                    {
                        node.copyTo(best);
                    }
                }
            }
        }

        return best;
    }

    /**
     * Signed per-channel color error carried along a lossy match; its values can be negative.
     */
    static class RgbColor extends BaseRecord
    {
        public short red;
        public short green;
        public short blue;

        public RgbColor()
        {
        }

        public void copyTo(RgbColor tgt)
        {
            if (tgt == null) { tgt = new RgbColor(); }
            tgt.red = red;
            tgt.green = green;
            tgt.blue = blue;
        }

        public RgbColor copy()
        {
            RgbColor ret = new RgbColor();
            copyTo(ret);
            return ret;
        }

        @Override
        public Object clone() { return copy(); }

        private boolean equalsTo(RgbColor other)
        {
            return other.red == red && other.green == green && other.blue == blue;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (TypeUtils.referenceEquals(null, obj))
            {
                return false;
            }
            if (TypeUtils.referenceEquals(this, obj))
            {
                return true;
            }
            if (!(obj instanceof RgbColor))
            {
                return false;
            }
            return equalsTo((RgbColor) obj);
        }

        public static boolean areEqual(RgbColor left, RgbColor right)
        {
            return left.equals(right);
        }

        @Override
        public Object Clone() { return copy(); }

        @Override
        public void CloneTo(Object o) { copyTo((RgbColor) o); }
    }

    /**
     * Result of a lossy match: index is the row start of the matched string, position is the first
     * unconsumed input index, and cost is the summed distance.
     */
    static class LzwNode extends BaseRecord
    {
        public int index;
        public int position;
        public long cost;

        public LzwNode()
        {
        }

        public void copyTo(LzwNode tgt)
        {
            if (tgt == null) { tgt = new LzwNode(); }
            tgt.index = index;
            tgt.position = position;
            tgt.cost = cost;
        }

        public LzwNode copy()
        {
            LzwNode ret = new LzwNode();
            copyTo(ret);
            return ret;
        }

        @Override
        public Object clone() { return copy(); }

        private boolean equalsTo(LzwNode other)
        {
            return other.index == index && other.position == position && other.cost == cost;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (TypeUtils.referenceEquals(null, obj))
            {
                return false;
            }
            if (TypeUtils.referenceEquals(this, obj))
            {
                return true;
            }
            if (!(obj instanceof LzwNode))
            {
                return false;
            }
            return equalsTo((LzwNode) obj);
        }

        public static boolean areEqual(LzwNode left, LzwNode right)
        {
            return left.equals(right);
        }

        @Override
        public Object Clone() { return copy(); }

        @Override
        public void CloneTo(Object o) { copyTo((LzwNode) o); }
    }
}
