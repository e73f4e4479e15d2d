/*
 * Text-mode step: it either consumes one codeword as a character and stays latched, or returns the
 * mode found by readModeCodeword.
 */
package com.aspose.barcode.internal.modes;

public class TextModeHandler implements StateHandler  {

	@Override
	public Mode handle(int[] codewords, int[] index, int[] verificationLevel, DecodeState decodeState, Mode mode) {
		// Starts as Mode.Start, which is what gets returned if readModeCodeword reports true
		// without changing it.
		Mode[] r = {Mode.Start };
		if (!Pdf417Decoder.readModeCodeword(codewords, index, verificationLevel, decodeState, r)) {
			// The codeword is cast directly to a char, and index[0] advances by one so the next
			// call reads the following codeword.
			decodeState.charBuffer.append( (char) codewords[index[0]++]);
			verificationLevel[0]--;
			return Mode.TextLatchMode;
		}
		return r[0];
	}
}
