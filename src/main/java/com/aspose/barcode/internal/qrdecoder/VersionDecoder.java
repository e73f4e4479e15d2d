/*
 * Runs the same handler loop as StandardDecoder, with widths taken from blockTable and a
 * TerminatorMode handler at key 0, and flushes the last segment with its ECI conversion.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.bitstream.BitStream;

public class VersionDecoder extends DecoderBase
{
	private int total;
	private int index;
	private int parity;
	public int getTotal()
	{
		return total;
	}

	public int getIndex()
	{
		return index;
	}

	public int getParity()
	{
		return parity;
	}

	protected int version = -1;
	public VersionDecoder(int pVersion)
	{
		this.version = pVersion;
		// getBlockCounts indexes blockTable by pVersion itself, so valid values are 0 to 31.
		int[] tCountBits = QrTables.getBlockCounts(pVersion);
		this.modeTable = new DecoderBase.ModeTable();
		this.modeTable.register(-1, null);
		this.modeTable.register(0, new TerminatorMode(tCountBits));
		this.modeTable.register(1, new NumericMode(tCountBits));
		this.modeTable.register(2, new AlphanumericMode(tCountBits));
		this.modeTable.register(3, new ByteMode(tCountBits));
		this.modeTable.register(4, new KanjiMode(tCountBits));
		// No key 5 is registered, so a 5 from the key-0 handler makes get return null and the
		// whole result null.
		this.modeTable.register(6, new EciAssignment(tCountBits));
		this.modeTable.register(7, new Fnc1FirstMode(tCountBits));
		this.modeTable.register(8, new Fnc1SecondMode(tCountBits));
	}

	@Override
	protected StringBuilder decodeBits(BitStream pBits)
	{
		DecodeState tState = new DecodeState();
		int tMode = 0;
		int tCount = 0;
		// Stops at -1 or when no bits remain; the text is returned even when it is empty.
		while (pBits.getAvailableBits() > 0 && tMode != -1)
		{
			ModeDecoder tModeDecoder = this.modeTable.get(tMode);
			if (tModeDecoder == null)
			{
				return null;
			}
			tMode = tModeDecoder.decode(pBits, tState);
			tCount++;
		}
		QrTables.flushSegment(tState);
		return tState.text;
	}

}
