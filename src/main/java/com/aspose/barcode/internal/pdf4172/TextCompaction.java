/*
 * Decodes a text-compaction run into characters: each codeword below 900 splits into two values of
 * 0 to 29, and decodeValue reads each one in the current sub-mode. The sub-mode and any pending
 * one-value shift are fields, so they carry over from value to value, from codeword to codeword
 * and between decode calls on the same instance.
 */
package com.aspose.barcode.internal.pdf4172;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Decodes text-compaction codewords: each codeword holds two values of 0 to 29 read in the
 * Alpha, Lower, Mixed and Punct sub-modes, with their latches and shifts.
 */
public class TextCompaction implements CompactionHandler
{
    private static final String MIXED = "0123456789&\r\t,:#-.$/+%*=^";
    private static final String PUNCT = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'";
    private static final UpperCodeTable UPPER = new UpperCodeTable();
    private static final LowerCodeTable LOWER = new LowerCodeTable();

    private TextCompactionMode subMode;
    private TextCompactionMode shiftMode;

    public TextCompaction(CompactionMode mode, CompactionHandler next)
    {
        this(mode, next, TextCompactionMode.Alpha);
    }

    public TextCompaction(CompactionMode mode, CompactionHandler next, TextCompactionMode subMode)
    {
        this.subMode = subMode;
    }

    @Override
    public CompactionHandler decode(ObjectList codewords, int[] valueRef, StringBuilder[] accRef)
    {
        while (valueRef[0] < codewords.size())
        {
            int value = (int) codewords.get(valueRef[0]);
            // Codeword 900 resets to Alpha, clears any shift and lets decoding go on.
            if (value == 900)
            {
                subMode = TextCompactionMode.Alpha;
                shiftMode = null;
            }
            else if (value == 913 && valueRef[0] < codewords.size() - 1)
            {
                // Appends the next codeword as a character and consumes it; a 913 in last place
                // instead ends the run in the branch below.
                accRef[0].append((char) (int) codewords.get(++valueRef[0]));
            }
            else if (value >= 900)
            {
                // Any other control codeword ends the run, stepping back so valueRef[0] rests on
                // the run's last codeword.
                valueRef[0]--;
                break;
            }
            else
            {
                // Example: 843 gives 28 and 3; in Alpha, 28 latches Mixed and 3 then appends '3'.
                decodeValue(value / 30, accRef[0]);
                decodeValue(value % 30, accRef[0]);
            }
            if (valueRef[0] == codewords.size() - 1)
            {
                break;
            }
            valueRef[0]++;
        }
        return null;
    }

    private void decodeValue(int value, StringBuilder acc)
    {
        TextCompactionMode mode = shiftMode != null ? shiftMode : subMode;
        // A shift covers one value only: it is cleared before the switch, so a shift set by this
        // value applies to the next one.
        shiftMode = null;
        switch (mode)
        {
            case Alpha:
            case Lower:
                if (value <= 26)
                    acc.append(mode == TextCompactionMode.Alpha ? UPPER.lookup(value) : LOWER.lookup(value));
                else if (value == 27 && mode == TextCompactionMode.Alpha)
                    subMode = TextCompactionMode.Lower;
                else if (value == 27)
                    shiftMode = TextCompactionMode.Alpha;
                else if (value == 28)
                    subMode = TextCompactionMode.Mixed;
                else
                    shiftMode = TextCompactionMode.Punct;
                break;
            case Mixed:
                // Values 0 to 24 index the 25 characters of MIXED.
                if (value < 25)
                    acc.append(MIXED.charAt(value));
                else if (value == 25)
                    subMode = TextCompactionMode.Punct;
                else if (value == 26)
                    acc.append(' ');
                else if (value == 27)
                    subMode = TextCompactionMode.Lower;
                else if (value == 28)
                    subMode = TextCompactionMode.Alpha;
                else
                    shiftMode = TextCompactionMode.Punct;
                break;
            // Punct: values 0 to 28 index the 29 characters of PUNCT, and 29 latches Alpha even
            // when Punct came from a shift.
            default:
                if (value < 29)
                    acc.append(PUNCT.charAt(value));
                else
                    subMode = TextCompactionMode.Alpha;
                break;
        }
    }
}
