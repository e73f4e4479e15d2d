/*
 * Handler for the end mode: it ignores all its inputs and returns Mode.End.
 */
package com.aspose.barcode.internal.modes;

class EndModeHandler implements StateHandler {

    @Override
    public Mode handle(int[] codewords, int[] index, int[] verificationLevel, DecodeState decodeState, Mode mode) {
        return Mode.End;
    }
}
