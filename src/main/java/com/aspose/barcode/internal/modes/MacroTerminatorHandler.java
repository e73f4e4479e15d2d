/*
 * Commits the current field, marks the macro terminated, skips one codeword after 922 (already
 * consumed by readModeCodeword) and resumes text mode.
 */
package com.aspose.barcode.internal.modes;

public class MacroTerminatorHandler implements StateHandler
{
	@Override
	public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
	{
		Pdf417Decoder.applyField(state);
		state.terminated = true;
		index[0]++;
		nc[0]--;
		mode = Mode.TextLatchMode;
		return mode;
	}
}
