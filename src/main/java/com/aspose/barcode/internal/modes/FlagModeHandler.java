/*
 * Just resumes text mode; decodeCodewords records the flag before this runs.
 */
package com.aspose.barcode.internal.modes;

public class FlagModeHandler implements StateHandler
{
	@Override
	public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
	{
		mode = Mode.TextLatchMode;
		return mode;
	}
}
