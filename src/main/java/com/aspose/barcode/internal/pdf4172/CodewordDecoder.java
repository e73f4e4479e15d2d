/*
 * Decodes macro control codewords into a MacroControl. decodeMacro reads a two-codeword file
 * sequence and the segment-index codewords that follow it. dispatch picks a field by the tag
 * codeword at valueRef[0] and hands the following codewords to a text, int, timestamp or
 * numeric-pair reader, built on the TextCompaction, NumericCompaction and ByteCompaction handlers.
 * All of them share and advance the index in valueRef[0]. decodeText and decodeNumericPair step
 * back at the end, so the index rests on the last codeword they read.
 */
package com.aspose.barcode.internal.pdf4172;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;

import java.math.BigInteger;
import java.time.LocalDateTime;

public class CodewordDecoder
{
    /**
     * Tags 0 to 6 fill one field each, and each chosen reader starts by stepping past the tag.
     */
    public static void dispatch(ObjectList codewords, int[] valueRef, MacroControl[] controlRef)
    {
        switch ((int) codewords.get(valueRef[0]))
        {
            case 0:
                controlRef[0].setFileName(decodeText(codewords, valueRef));
                break;

            case 1:
                controlRef[0].setSegmentCount(decodeNumericPair(codewords, valueRef));
                break;

            case 2:
                controlRef[0].setTimestamp(decodeTimestamp(codewords, valueRef));
                break;

            case 3:
                controlRef[0].setSender(decodeText(codewords, valueRef));
                break;

            case 4:
                controlRef[0].setAddressee(decodeText(codewords, valueRef));
                break;

            case 5:
                controlRef[0].setFileSize(decodeInt(codewords, valueRef));
                break;

            case 6:
                controlRef[0].setChecksum(decodeInt(codewords, valueRef));
                break;

            // Any other tag skips forward to the first codeword of 900 or above and stores
            // nothing.
            default:
                while ((int) codewords.get(valueRef[0]) <= 899) valueRef[0]++;
                break;
        }
    }

    public static void decodeMacro(ObjectList codewords, int[] valueRef, MacroControl[] controlRef)
    {
        // Both fields stay -1 when fewer than two codewords remain.
        controlRef[0].setFileSequence(-1);
        controlRef[0].setSegmentIndex(-1);
        if (remaining(codewords, valueRef[0]) < 2) return;

        final int PAD_BASE = 900;
        BigInteger fileSeqBig = BigInteger.ZERO;
        // Two codewords form a base-900 number; for example, 1 and 100 give 1000.
        fileSeqBig = fileSeqBig.multiply(BigInteger.valueOf(PAD_BASE))
                .add(BigInteger.valueOf((int) codewords.get(valueRef[0]++)));
        fileSeqBig = fileSeqBig.multiply(BigInteger.valueOf(PAD_BASE))
                .add(BigInteger.valueOf((int) codewords.get(valueRef[0]++)));
        StringBuilder segSeqDigits = new StringBuilder();
        ObjectList digitList = new ObjectList();
        while (fileSeqBig.compareTo(BigInteger.ZERO) > 0) {
            segSeqDigits.append(fileSeqBig.mod(BigInteger.valueOf(10)));
            fileSeqBig = fileSeqBig.divide(BigInteger.valueOf(10));
        }
        String fileSequence = segSeqDigits.toString();
        // The digits were collected lowest first. Walking from length-2 down to 0 puts them
        // highest first and drops the most significant digit, so 1000 becomes "000", which parses
        // to 0.
        for (int i = fileSequence.length() - 2; i > -1; --i)
            digitList.add(Integer.valueOf(fileSequence.charAt(i)));
        StringBuilder fileSeqStrSb = new StringBuilder();
        for (int i = 0; i < digitList.size(); i++)
            fileSeqStrSb.append((char)(int)digitList.get(i));
        String fileSeqStr = fileSeqStrSb.toString();

        StringBuilder segIndexSb = new StringBuilder();
        ObjectList segIndexList = new ObjectList();
        while ((0) < remaining(codewords, valueRef[0])
                && PAD_BASE > (int) codewords.getItem(valueRef[0]) )
        {
            segIndexList.addItem(codewords.getItem(valueRef[0]++));
        }

        for (int i = 0; i < segIndexList.size(); i++)
        {
            int value = (int) segIndexList.get(i);
            // Each part becomes three zero-padded digits, so 12 then 345 gives "012345". A
            // non-final 899 is instead added to the next part and printed as one number, so 899
            // then 5 gives "904".
            if (value < 899 || i == segIndexList.size() - 1)
            {
                segIndexSb.append(StringUtil.padLeft(String.valueOf(value), 3, '0'));
            }
            else
            {
                segIndexSb.append(value + (int) segIndexList.get(i + 1));
                i++;
            }
        }

        controlRef[0].setFileSequence(Integer.parseInt(fileSeqStr));
        // With no segment-index codewords the string is empty, and Integer.parseInt throws
        // NumberFormatException.
        controlRef[0].setSegmentIndex(Integer.parseInt(segIndexSb.toString()));

        if (remaining(codewords, valueRef[0]) <= 0) return;
        // Steps back only when a codeword of 900 or above follows, which leaves valueRef[0] on the
        // last segment-index codeword.
        if ((int) codewords.getItem(valueRef[0]) >= PAD_BASE) valueRef[0]--;
    }
    private static int remaining(ObjectList list, int idx)
    {
        // Returns zero rather than a negative count when idx is past the end.
        return Math.max(list.size() - idx, 0);
    }
    private static int decodeInt(ObjectList codewords, int[] valueRef)
    {
        // Skips the tag, then lets a latched NumericCompaction with no next handler write digits,
        // which are parsed as an int.
        valueRef[0]++;
        StringBuilder[] tmp = new StringBuilder[] { new StringBuilder() };
        new NumericCompaction(CompactionMode.Latch, null).decode(codewords, valueRef, tmp);
        return Integer.parseInt(tmp[0].toString());
    }

    private static java.time.LocalDateTime decodeTimestamp(ObjectList codewords, int[] valueRef)
    {
        valueRef[0]++;
        StringBuilder[] tmp = new StringBuilder[] { new StringBuilder() };
        new NumericCompaction(CompactionMode.Latch, null).decode(codewords, valueRef, tmp);
        // The digit string counts seconds added to the start value built by LocalDateTime.of; no
        // time zone is applied.
        long unixTimestamp = Int64Helper.parse(tmp[0].toString());
        return LocalDateTime.of(1970, 1, 1, 0,0).plusSeconds(unixTimestamp);
    }

    private static String decodeText(ObjectList codewords, int[] valueRef)
    {
        valueRef[0]++;
        // Text compaction is the starting handler, and each decode result replaces it for the next
        // pass.
        CompactionHandler compaction = new TextCompaction(CompactionMode.Latch, null);
        StringBuilder[] tmp = new StringBuilder[] { new StringBuilder() };

        boolean first = true;
        while (valueRef[0] < codewords.size())
        {
            CompactionHandler nextCompaction = null;
            switch ((int)codewords.get(valueRef[0]))
            {
                case 900:
                    nextCompaction = new TextCompaction(CompactionMode.Latch, compaction);
                    break;

                case 901:
                case 924:
                    // Byte compaction packs a closing five-codeword group only when the mode
                    // codeword is 924.
                    nextCompaction = new ByteCompaction(CompactionMode.Latch, compaction, (int) codewords.get(valueRef[0]) == 924);
                    break;

                case 902:
                    nextCompaction = new NumericCompaction(CompactionMode.Latch, compaction);
                    break;

                case 913:
                    nextCompaction = new ByteCompaction(CompactionMode.Shift, compaction, false);
                    break;

                case 922:
                case 923:
                    // Steps back so the caller sees the 922 or 923 codeword next.
                    valueRef[0]--;
                    return Pdf417Encoder.applyShifts(tmp[0].toString());

                case 925:
                case 926:
                case 927:
                    int eciValue = Pdf417Encoder.readEciValue(codewords, valueRef);
                    valueRef[0]--;
                    tmp[0].append('\u0101').append((char) eciValue);
                    break;

                default:
                    // Only the first plain codeword starts text compaction. Stepping back here and
                    // forward below hands that same codeword to the handler. A later plain
                    // codeword returns an empty string and drops the collected text.
                    if (!first) return "";
                    valueRef[0]--;
                    nextCompaction = new TextCompaction(CompactionMode.Latch, compaction);
                    first = false;
                    break;
            }

            if (null != nextCompaction)
            {
                // Moves past the mode codeword onto the handler's first data codeword.
                valueRef[0]++;
                compaction = nextCompaction.decode(codewords, valueRef, tmp);
            }

            // Moves past the last codeword the handler consumed.
            valueRef[0]++;
        }

        valueRef[0]--;
        return Pdf417Encoder.applyShifts(tmp[0].toString());
    }

    private static int decodeNumericPair(ObjectList codewords, int[] valueRef)
    {
        BigInteger accumulator = BigInteger.ZERO;
        valueRef[0]++;

        int count = 0;
        final int PAD_BASE = 900;
        // Reads at most two codewords of 899 or below as a base-900 number.
        while (count < 2
                && (int) codewords.getItem(valueRef[0]) <= 899)
        {
            accumulator = accumulator.multiply(BigInteger.valueOf(PAD_BASE));
            accumulator = accumulator.add(BigInteger.valueOf((int) codewords.get(valueRef[0]++)));

            count++;
        }

        StringBuilder bits = new StringBuilder();
        ObjectList digits = new ObjectList();

        BigInteger acc = accumulator;
        while (acc.compareTo(BigInteger.ZERO) > 0)
        {
            bits.append(acc.mod(BigInteger.valueOf(10)));
            acc = acc.divide(BigInteger.valueOf(10));
        }

        String bitsStr = bits.toString();
        // Uses the same digit walk as decodeMacro: 1 then 10 give 910, whose leading digit is
        // dropped, leaving 10.
        for (int i = bitsStr.length() - 2; i > -1; --i)
        {
            digits.add(Integer.valueOf(bitsStr.charAt(i)));
        }

        StringBuilder tmp = new StringBuilder();
        for (int i = 0; i < digits.size(); i++)
        {
            tmp.append((char)(int)digits.get(i));
        }

        valueRef[0]--;
        return Int32Utils.parse(tmp.toString());
    }
}
