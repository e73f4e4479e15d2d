/*
 * Base for the symbol decoders: subclasses fill a ModeTable that maps mode keys to handlers and
 * implement decodeBits, while decode turns any RuntimeException into a null result.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.bitstream.BitStream;

abstract class DecoderBase
{
	protected DecoderBase.ModeTable modeTable;
	protected abstract StringBuilder decodeBits(BitStream pBits);

	public StringBuilder decode(BitStream pBits)
	{
		StringBuilder tText = null;
		try
		{
			tText = this.decodeBits(pBits);
		}
		catch (RuntimeException ex)
		{
			return null;
		}
		return tText;
	}

	protected static class ModeTable
	{
		private final ByteKeyMap<Integer, ModeDecoder> modes = new ByteKeyMap<Integer, ModeDecoder>();

		public ModeTable()
		{
		}

		/**
		 * Keeps the first handler registered for a key and ignores later ones.
		 */
		public void register(int pMode, ModeDecoder pHandler)
		{
			if (this.modes.containsKey((Integer) pMode) == false)
			{
				this.modes.add((Integer) pMode, pHandler);
			}
		}

		/**
		 * Unknown keys, and keys registered with a null handler such as -1, both give null.
		 */
		public ModeDecoder get(int pMode)
		{
			if (this.modes.containsKey((Integer) pMode))
			{
				return this.modes.get((Integer) pMode);
			}
			return null;
		}

	}

}
