/*
 * Fills the data portions of a Code128 result. The leading extents are turned into symbol text,
 * and the symbols are walked from the start code with a ScanState tracking the current subset and
 * the shift flags. The text is split into a new portion at every subset switch. Results of other
 * types and empty text are left unchanged.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.Code128DataPortion;
import com.aspose.barcode.barcoderecognition.Code128DataPortionFactory;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decode2.Code128Result;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.util.BitUtil;

class LegacyFixup extends DecoderSelector
{
    /**
     * These values match the levels stored in ScanState, so the start symbol can be turned into a
     * level by subtraction.
     */
    private static final int SUBSET_A = 1;
    private static final int SUBSET_B = 2;
    private static final int SUBSET_C = 3;

    private static final char FNC1_OUTPUT = '\u00cf';
    private static final char FNC2_OUTPUT = '\u00ca';
    private static final char FNC3_OUTPUT = '\u00c9';

    private static final char FNC1 = 'f';
    private static final char FNC2 = 'a';
    private static final char FNC3 = '`';
    private static final char CODE_A = 'e';
    private static final char CODE_B = 'd';

    @Override
    protected void configure(LinearResult result)
    {
        // exit if not Code128
        if (!BitUtil.isInstanceOf(result, Code128Result.class))
            return;

        // exit if decoded text is empty
        String text = IntegerArrays.prefixToString(result.extents, result.extents.length - 2);
        // This check also guarantees that decodeSymbols sees at least one symbol, so reading
        // symbols[0] is safe.
        if (StringUtil.isNullOrEmpty(text))
            return;

        // decode text internals
        ObjectList<Code128DataPortion> portions = decodeSymbols(StringUtil.toCharArray(text));

        // update text
        ((Code128Result) result).portions.addAll(portions);
    }

    /**
     Decodes Code128 text chars.
     */
    protected ObjectList<Code128DataPortion> decodeSymbols(char[] symbols)
    {
        // result
        ObjectList<Code128DataPortion> portions = new ObjectList<Code128DataPortion>();

        ScanState state = new ScanState();
        // A start symbol of 103, 104 or 105 gives level 1, 2 or 3. For example, 104 - 103 + 1 = 2
        // selects SUBSET_B, and any other value returns an empty list.
        state.setLevel(symbols[0] - 103 + 1);

        // exit if invalid start char
        if (state.getLevel() > SUBSET_C || state.getLevel() < SUBSET_A)
            return portions;

        // prepare first portion
        Code128DataPortion portion = Code128DataPortionFactory.createCode128DataPortion(state.getLevel(), "");

        // decode text chars one by one
        for (int i = 1; i < symbols.length; i++)
        {
            char symbol = symbols[i];

            if (symbol < FNC3)
            {
                // Symbols below FNC3 are data in every subset and are decoded by symbolToString in
                // the current subset.
                Code128DataPortionFactory.setPortionData(portion, portion.getData() + symbolToString(symbol, state));
            }
            // subset C digit pairs
            else if (state.getLevel() == SUBSET_C && symbol < CODE_B)
            {
                // In subset C the symbols from FNC3 up to, but not including, CODE_B are also
                // digit pairs, so this branch must come before the FNC checks.
                Code128DataPortionFactory.setPortionData(portion, portion.getData() + symbolToString(symbol, state));
            }
            else if (symbol == FNC3)
            {
                Code128DataPortionFactory.setPortionData(portion, portion.getData() + FNC3_OUTPUT);
            }
            else if (symbol == FNC2)
            {
                Code128DataPortionFactory.setPortionData(portion, portion.getData() + FNC2_OUTPUT);
            }
            else if (symbol == FNC1)
            {
                Code128DataPortionFactory.setPortionData(portion, portion.getData() + FNC1_OUTPUT);
            }
            else if ((symbol == CODE_B && state.getLevel() == SUBSET_B) || (symbol == CODE_A && state.getLevel() == SUBSET_A))
            {
                // Repeating the code of the subset already in use toggles the verbose flag. If
                // verbose was already set, the enabled flag flips as well, which changes the 128
                // offset used by symbolToString.
                if (state.isVerbose()) // optional shift
                    state.setEnabled(!state.isEnabled());
                state.setVerbose(!state.isVerbose());
            }
            // shift symbol: the next symbol is consumed
            else if (symbol == 'b' && i + 1 < symbols.length)
            {
                // The shift consumes the following symbol. From subset C the swap selects
                // SUBSET_A, because the level is not A. A shift as the last symbol matches no
                // branch and is ignored.
                i++;
                char nextChar = symbols[i];
                // The shifted symbol is decoded in the other subset (A or B), then the level is restored.
                int level = state.getLevel();
                state.setLevel(level == SUBSET_A ? SUBSET_B : SUBSET_A);
                Code128DataPortionFactory.setPortionData(portion, portion.getData() + symbolToString(nextChar, state));
                state.setLevel(level);
            }
            // C code found
            else if (symbol == 'c')
            {
                // Each subset switch closes the current portion and starts an empty one for the
                // new subset.
                state.setLevel(SUBSET_C);
                portions.add(portion);
                portion = Code128DataPortionFactory.createCode128DataPortion(state.getLevel(), "");
            }
            // B code found
            else if (symbol == CODE_B && state.getLevel() != SUBSET_B)
            {
                state.setLevel(SUBSET_B);
                portions.add(portion);
                portion = Code128DataPortionFactory.createCode128DataPortion(state.getLevel(), "");
            }
            // A code found
            else if (symbol == CODE_A && state.getLevel() != SUBSET_A)
            {
                state.setLevel(SUBSET_A);
                portions.add(portion);
                portion = Code128DataPortionFactory.createCode128DataPortion(state.getLevel(), "");
            }
        }

        // The last portion is always appended, so a valid start symbol yields at least one
        // portion, even when it is empty.
        portions.add(portion);

        return portions;
    }

    private static String symbolToString(char symbol, ScanState state)
    {
        int code = state.getLevel();
        // The 128 offset applies when exactly one of verbose and enabled is set. Verbose is then
        // cleared, so a single toggle affects only this one symbol.
        int ofs = state.isVerbose() ^ state.isEnabled() ? 128 : 0;
        state.setVerbose(false);

        if (code == SUBSET_A)
        {
            // In subset A, symbols up to 63 map to symbol + 32 and higher ones to symbol - 64. For
            // example, 33 gives char 65 and 65 gives char 1.
            if (symbol <= 63)
                return CharUtils.charToString((char)(symbol + 32 + ofs));
            else
                return CharUtils.charToString((char)(symbol - 64 + ofs));
        }
        if (code == SUBSET_B)
        {
            return CharUtils.charToString((char)(symbol + 32 + ofs));
        }
        else
        {
            // Subset C yields two digits, for example 7 gives "07" and 42 gives "42".
            return (symbol < 10) ? ("0" + (int)symbol) : (Int32Utils.formatInt(symbol));
        }
    }
}
