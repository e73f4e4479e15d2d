/*
 * Skips the length codeword by starting at index 1 with nc = val[0] - 1, then enters text mode.
 */
package com.aspose.barcode.internal.modes;

public class StartModeHandler implements StateHandler
{
	@Override
	public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
	{
		nc[0] = val[0];
		index[0] = 1;
		nc[0]--;
		mode = Mode.TextLatchMode;
		return mode;
	}
}
