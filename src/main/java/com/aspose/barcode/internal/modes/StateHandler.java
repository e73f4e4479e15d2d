/*
 * One step of the mode state machine, which returns the mode to use next.
 */
package com.aspose.barcode.internal.modes;

public interface StateHandler {
	/**
	 * The one-element arrays act as in/out values that the handlers share.
	 */
	Mode handle(int[] codewords, int[] index, int[] verificationLevel, DecodeState decodeState, Mode mode);
}
