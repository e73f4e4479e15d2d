/*
 * Handles the designator codeword after a macro separator. It commits the field built so far,
 * records which macro field comes next in state.fieldCode, and returns the mode that decodes that
 * field's value. Names use text mode; segment count, timestamp, file size and checksum use numeric
 * mode. Any other designator is skipped along with its data codewords up to the next codeword
 * above 899. That codeword is then read as a mode codeword.
 */
package com.aspose.barcode.internal.modes;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.internal.modes.DecodeState.MacroField;

class MacroSeparatorHandler implements StateHandler
{
    public MacroInfo macroInfo = new MacroInfo();

    @Override
    public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
    {
        // applyField writes macro fields into state.macroInfo, so it must exist before the call.
        if (state.macroInfo == null)
        {
            state.macroInfo = new MacroInfo();
        }

        Pdf417Decoder.applyField(state);

        // With no designator left, decoding ends.
        if (index[0] >= val.length)
        {
            return Mode.End;
        }

        // Designators 0, 3 and 4 hold text; 1, 2, 5 and 6 hold numbers.
        int type = val[index[0]];
        index[0]++;
        nc[0]--;
        switch (type)
        {
            case 0:
                state.fieldCode = MacroField.FILE_NAME;
                return Mode.TextLatchMode;
            case 4:
                state.fieldCode = MacroField.ADDRESSEE;
                return Mode.TextLatchMode;
            case 3:
                state.fieldCode = MacroField.SENDER;
                return Mode.TextLatchMode;
            case 1:
                state.fieldCode = MacroField.SEGMENTS_COUNT;
                return Mode.NumericLatchMode;
            case 2:
                state.fieldCode = MacroField.TIME_STAMP;
                return Mode.NumericLatchMode;
            case 5:
                state.fieldCode = MacroField.FILE_SIZE;
                return Mode.NumericLatchMode;
            case 6:
                state.fieldCode = MacroField.CHECKSUM;
                return Mode.NumericLatchMode;
            default:
                // Data codewords are 0 to 899, so this stops at the next mode or control codeword.
                while (index[0] < val.length && val[index[0]] <= 899)
                {
                    index[0]++;
                    nc[0]--;
                }

                Mode[] dMode = {null};
                if (Pdf417Decoder.readModeCodeword(val, index, nc, state, dMode))
                {
                    return dMode[0];
                }
                throw new BarCodeRecognitionException("MacroPDF417 recognition - unexpected state.");
        }
    }
}
