/*
 * Decodes the data bit stream of a regular QR symbol: ModeIndicator at key 0 reads each mode
 * indicator, the chosen handler decodes its segment into a shared DecodeState and returns 0 so the
 * next indicator is read, until -1 or the end of the bits. Structured append values are copied out
 * of that handler after it runs, and the last segment is flushed with its ECI.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.bitstream.BitStream;
import com.aspose.barcode.internal.util.BitUtil;

public class StandardDecoder extends DecoderBase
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
	public StandardDecoder(int pVersion)
	{
		this.version = pVersion;
		int[] tCountBits = QrTables.getCharCountBits(pVersion);
		this.modeTable = new DecoderBase.ModeTable();
		this.modeTable.register(-1, null);
		this.modeTable.register(0, new ModeIndicator(tCountBits));
		this.modeTable.register(1, new NumericMode(tCountBits));
		this.modeTable.register(2, new AlphanumericMode(tCountBits));
		this.modeTable.register(3, new ByteMode(tCountBits));
		this.modeTable.register(4, new KanjiMode(tCountBits));
		this.modeTable.register(5, new StructuredAppend(tCountBits));
		this.modeTable.register(6, new EciAssignment(tCountBits));
		this.modeTable.register(7, new Fnc1FirstMode(tCountBits));
		this.modeTable.register(8, new Fnc1SecondMode(tCountBits));
	}

	@Override
	protected StringBuilder decodeBits(BitStream pBits)
	{
		int tCount = 0;
		int tMode = 0;
		DecodeState tState = new DecodeState();
		while (pBits.getAvailableBits() > 0 && tMode != -1)
		{
			ModeDecoder tModeDecoder = this.modeTable.get(tMode);
			if (tModeDecoder == null)
			{
				return null;
			}
			tMode = tModeDecoder.decode(pBits, tState);
			// The handler object is reused, so these fields keep values from an earlier decode
			// until a structured append segment is read again.
			if (BitUtil.isInstanceOf(tModeDecoder, StructuredAppend.class))
			{
				StructuredAppend tInfo = (StructuredAppend)tModeDecoder;
				this.total = tInfo.getTotal();
				this.index = tInfo.getIndex();
				this.parity = tInfo.getParity();
			}
			tCount++;
		}
		QrTables.flushSegment(tState);
		return tState.text;
	}

}
