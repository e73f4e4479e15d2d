/*
 * Turns a bit string into DataBar Expanded element widths, and width lists or bit strings into
 * framed runs of bits. encodeBinary cuts the input into 12-bit values and has buildPairBits split
 * each into two values, for which generateWidths, using binomial, picks four widths apiece. It
 * then computes a check character through DataBarExpandedTables and lays out check character,
 * fixed patterns and data characters in pattern-sequence order. encodeBits and frameBits wrap bits
 * in two-bit guards chosen so the value changes at each boundary.
 */
package com.aspose.barcode.internal.databarexpanded;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.patterns.WidthListCollection;
import com.aspose.barcode.internal.patterns.WidthList;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExpandedBinaryEncoder
{
    public static final String FRAME_START_ZERO = "01";
    public static final String FRAME_START_ONE = "10";
    public static final String FRAME_END_ONE = "10";
    public static final String FRAME_END_ZERO = "01";

    /**
     * The start guard ends with the opposite of the first bit and the end guard starts with the
     * opposite of the last, so "0110" becomes "01011010"; an empty string throws
     * StringIndexOutOfBoundsException at charAt(0).
     */
    public static String frameBits(String s)
    {
        String res = "";

        if ('0' == s.charAt(0))
        {
            res = res + FRAME_START_ZERO;
            res = res + s;
        }
        else
        {
            res = res + FRAME_START_ONE;
            res = res + s;
        }

        if ('0' == s.charAt(s.length() - 1))
        {
            res = res + FRAME_END_ONE;
        }
        else
        {
            res = res + FRAME_END_ZERO;
        }
        return res;
    }

    public static String encodeBits(WidthListCollection listOfListWidths)
    {
        // Runs start with '0' right after the guard's '1', and the end guard starts with the
        // opposite of the last bit, as in frameBits; an empty collection gives "0101".
        String res = FRAME_START_ZERO + interleaveBits(listOfListWidths, '0');
        res = res + (res.charAt(res.length() - 1) == '0' ? FRAME_END_ONE : FRAME_END_ZERO);
        return res;
    }

    /**
     * Flattens all width lists into one and writes each width as a run of bits, so widths {2, 1,
     * 3} starting with '0' give "001000".
     */
    public static String interleaveBits(WidthListCollection listOfListWidths, char bit)
    {
        WidthList listWidths = new WidthList();

        Iterator<WidthList> it = listOfListWidths.getEnumerator();
        while (it.hasNext())
        {
            WidthList widths = it.next();

            Iterator<Integer> iter = widths.getIterator();
            while (iter.hasNext())
            {
                int w = iter.next();
                listWidths.add(w);
            }
        }

        int sum = 0;

        for (int i = 0; i < listWidths.size(); ++i)
        {
            sum += listWidths.get(i);
        }

        String res = "";

        char b = bit;

        Iterator<Integer> it2 = listWidths.getIterator();
        while (it2.hasNext())
        {
            int w = it2.next();

            // Each width adds a run of the current bit, which alternates between runs.
            res = StringUtil.padRight(res, res.length() + w, b);
            b = (b == '0') ? '1' : '0';
        }

        return res;
    }

    public static WidthListCollection encodeBinary(String binaynData)
    {
        // Only lengths that are multiples of 12 from 36 to 252 pass, i.e. 3 to 21 characters.
        if (binaynData.length() < 36 || 252 < binaynData.length() || 0 != binaynData.length() % 12)
        {
            throw new BarCodeException("Error in binary data encoding. binary data length:" + binaynData.length());
        }

        List<String> binData = new ArrayList<String>();

        while (binaynData.length() > 0)
        {
            binData.add(binaynData.substring(0, 12));
            binaynData = StringUtil.remove(binaynData, 0, 12);
        }

        WidthList bitData = new WidthList();

        Iterator<String> it = binData.iterator();
        while (it.hasNext())
        {
            // Base-2 parse of one 12-bit chunk, so each value lies in 0..4095.
            int val = ObjectConverter.toInt32(it.next(), 2);
            bitData.add(val);
        }

        WidthListCollection symbolWidths = new WidthListCollection();

        Iterator<Integer> iter = bitData.getIterator();
        while (iter.hasNext())
        {
            int val = iter.next();
            symbolWidths.add(buildPairBits(val));
        }

        // Computed before the reversal below changes the data width lists in place, so the check
        // is weighted on the unreversed widths.
        WidthList checkSumCodewords = computeChecksumCodewords(symbolWidths);

        WidthListCollection fixedWidthsSeq = new WidthListCollection();

        // The +1 counts the check character: 36 bits give three data characters, a count of 4 and
        // the sequence {1, 2}.
        QuickRangeInfo qri = DataBarExpandedTables.getInstance().findRange(symbolWidths.size() + 1);

        for (int w : qri.patternSequence)
        {
            fixedWidthsSeq.add(DataBarExpandedTables.getInstance().getPattern(w).toList());
        }

        // Reverses data characters 0, 2, 4 and so on in place; the check character list is
        // separate and keeps its order.
        for (int i = 0; i < symbolWidths.size(); i += 2)
        {
            symbolWidths.get(i).reverse();
        }

        WidthListCollection finalBits = new WidthListCollection();

        finalBits.add(checkSumCodewords);

        // Check character first, then each pattern followed by up to two data characters; with
        // three data characters and sequence {1, 2}: check, pattern 1, D0, D1, pattern 2, D2.
        for (int i = 0, logicalI = 0; i < fixedWidthsSeq.size(); ++i)
        {
            finalBits.add(fixedWidthsSeq.get(i));
            if (logicalI < symbolWidths.size())
            {
                finalBits.add(symbolWidths.get(logicalI));
                ++logicalI;
            }
            if (logicalI < symbolWidths.size())
            {
                finalBits.add(symbolWidths.get(logicalI));
                ++logicalI;
            }
        }

        return finalBits;
    }

    protected static WidthList computeChecksumCodewords(ObjectList bitsWidth)
    {
        WidthList dataBars = new WidthList();

        Iterator<WidthList> it = bitsWidth.getIterator();
        int position = 0;
        while (it.hasNext())
        {
            // Positions count from 0 in data order, which selects the weight rows in
            // calculateChecksum.
            int val = DataBarExpandedTables.calculateChecksum(it.next(), position++, bitsWidth);
            dataBars.add(val);
        }

        final int modulo = 211;

        int checksum = dataBars.sum() % modulo;
        int checkCharRemainder = checksum;

        // The weighted sum modulo 211 is offset by 211 for each character beyond three: remainder
        // 57 gives 57 with three data characters and 211*2 + 57 = 479 with five.
        int checkCharValue = modulo * (bitsWidth.size() + 1 - 4) + checkCharRemainder;

        return buildPairBits(checkCharValue);
    }

    protected static WidthList buildPairBits(int val)
    {
        // Returns null when RangeTable has no entry for val.
        RangeEntry range = RangeTable.getInstance().findRange(val);

        if (null == range)
        {
            return null;
        }

        int VLeft = range.leftValue(val);
        int VRight = range.rightValue(val);

        // The left half passes elementWidthSum 0, so generateWidths excludes splits with no
        // width-1 element; the right half passes 1 and allows them.
        WidthList leftWidths = generateWidths(VLeft, range.leftModules, 4, range.leftWidthLimit, 0);
        WidthList rightWidths = generateWidths(VRight, range.rightModules, 4, range.rightWidthLimit, 1);

        WidthList result = new WidthList();

        // Alternates left and right widths; rightWidths must be at least as long as leftWidths.
        for (int i = 0; i < leftWidths.size(); ++i)
        {
            result.add(leftWidths.get(i));
            result.add(rightWidths.get(i));
        }

        return result;
    }

    /**
     * Splits value v into k element widths that together span n modules.
     */
    protected static WidthList generateWidths(int v, int n, int k, int minWidth, int elementWidthSum)
    {
        // Only indices 0..k-1 are filled; the zeros after them are dropped when the result is
        // built.
        final int MAX_SIZE = 100;
        int[] widths = new int[MAX_SIZE];
        int skipBits = 0;

        int i = 0;
        int w = 0;

        // Each of the first k-1 elements tries widths 1, 2, ... and subtracts from v the number of
        // completions starting with that width; the first width that would make v negative is
        // kept, and the last element takes the modules left. With n 5, k 2, elementWidthSum 1 and
        // minWidth 4, v 0 gives {1, 4} and v 1 gives {2, 3}; with minWidth 3, {1, 4} is not
        // counted and v 0 gives {2, 3}.
        int limit = k - 1;
        for (; i < limit; ++i)
        {
            w = 1;
            // Bit i stays set only while element i has width 1, so skipBits is 0 exactly when no
            // element placed so far is width 1.
            skipBits |= (1 << i);

            for (; ; ++w)
            {
                int count = binomial(n - w - 1, k - i - 2);
                // With elementWidthSum 0, completions where no element would be width 1 are
                // removed from the count, so such splits are never chosen.
                if (0 == elementWidthSum && 0 == skipBits && (n - w - (k - i - 1)) >= (k - i - 1))
                {
                    count -= binomial(n - w - (k - i), k - i - 2);
                }

                // With more than one element still to place, completions in which a later element
                // is wider than minWidth are removed, scaled by the remaining element count; with
                // one left, it is dropped if its width n - w exceeds minWidth.
                if ((k - i - 1) > 1)
                {
                    int countStart = 0;
                    for (int j = n - w - (k - i - 2); j > minWidth; --j)
                    {
                        countStart += binomial(n - w - j - 1, k - i - 3);
                    }
                    count -= countStart * ((k - 1 - i));
                }
                else if ((n - w) > minWidth)
                {
                    --count;
                }

                v -= count;
                if (v >= 0)
                {
                    skipBits &= ~(1 << i);
                    continue;
                }

                // Restores v to the offset within the completions of the width just kept.
                v += count;
                break;
            }

            n -= w;
            widths[i] = w;
        }

        widths[i] = n;

        WidthList listWidths = new WidthList();

        // Walks back from the end skipping trailing zeros, then reverses, giving widths[0] through
        // the last nonzero width in order.
        for (w = widths.length - 1; w >= 0; --w)
        {
            i = widths[w];

            if (0 == i && 0 == listWidths.size())
            {
                continue;
            }

            listWidths.add(i);
        }

        listWidths.reverse();

        return listWidths;
    }

    /**
     * Computes the binomial coefficient of n over k.
     */
    protected static int binomial(int n, int k)
    {
        // Multiplies n downward over min(k, n - k) terms and divides by 1, 2, ... as it goes; each
        // division is exact because a product of t consecutive integers is divisible by t!.
        // binomial(5, 2): 5 / 1 = 5, then 5 * 4 = 20, 20 / 2 = 10; k of 0 gives 1.
        int a = k;
        int b = n - k;
        int u = n - k;

        if (u > k)
        {
            a = n - k;
            b = k;
        }

        int result = 1;
        int divisor = 1;

        for (int i = n; i > a; --i)
        {
            result *= i;
            if (divisor <= b)
            {
                result /= divisor;
                ++divisor;
            }
        }

        for (; divisor <= b; ++divisor)
        {
            result /= divisor;
        }

        return result;
    }
}
