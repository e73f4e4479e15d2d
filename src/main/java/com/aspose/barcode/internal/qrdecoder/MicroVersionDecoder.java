/*
 * Decodes a Micro QR data bit stream: ModeSwitch at key 0 picks each next segment handler, each
 * handler decodes into a shared DecodeState and returns 0 to go back to ModeSwitch, and at the end
 * the buffer is appended to the text without ECI conversion.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.bitstream.BitStream;

public class MicroVersionDecoder extends DecoderBase
{
	protected int version = -1;
	public MicroVersionDecoder(int pVersion)
	{
		this.version = pVersion;
		// Versions run from 1 to 4, one row of microBlocks each.
		int[] tCountBits = QrTables.getMicroCounts(pVersion);
		this.modeTable = new DecoderBase.ModeTable();
		this.modeTable.register(-1, null);
		this.modeTable.register(0, new ModeSwitch(tCountBits, pVersion));
		this.modeTable.register(1, new NumericMode(tCountBits));
		this.modeTable.register(2, new AlphanumericMode(tCountBits));
		this.modeTable.register(3, new ByteMode(tCountBits));
		this.modeTable.register(4, new KanjiMode(tCountBits));
	}

	@Override
	protected StringBuilder decodeBits(BitStream pBits)
	{
		DecodeState tState = new DecodeState();
		int tMode = 0;
		int tCount = 0;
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
		tState.text.append(tState.buffer.toString());
		// One handler call or none means no data segment was read, so the result is null.
		if (tCount <= 1)
		{
			return null;
		}
		return tState.text;
	}

}
