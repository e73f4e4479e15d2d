/*
 * Feeds LZW codes to LzwDecoder from length-prefixed sub-blocks, each a count byte of 0 to 255
 * followed by that many data bytes. readCode packs bytes into a bit buffer, lowest bits first,
 * until it holds a full code, pulling the next block when the current one is used up. readBlock
 * seeks to its saved position on each call and saves the new one afterwards.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.OptionSet;

class SubBlockDecoder extends LzwDecoder {

	private final OffsetStream stream;
	private byte[] buffer;
	private int bitBuffer;
	private int bitCount;
	private int bufferPos;
	private int bufferLen;
	private long streamPos = 0;

	private final int headerSize;

	public SubBlockDecoder(OffsetStream stream, int codeBits) {
		// Defaults to earlyChange 0 and a one-byte header, matching the count byte that readBlock
		// stores at index 0.
		this(stream, codeBits, 0, 1);
	}

	protected SubBlockDecoder(OffsetStream stream, int codeBits,
			int earlyChange, int headerSize) {
		super(codeBits, earlyChange);
		if (stream == null)
			throw new ArgumentNullException("streamContainer");

		synchronized (stream.copy()) {
			this.stream = stream;
			streamPos = this.stream.getPosition();
		}

		this.headerSize = headerSize;
		this.setBuffer(new byte[255 + headerSize]);
		// Starting with position equal to length forces the first readCode to load a block.
		this.bufferLen = headerSize;
		this.bufferPos = this.headerSize;
	}

	protected final byte[] getBuffer() {
		return buffer;
	}

	protected final void setBuffer(byte[] value) {
		buffer = value;
	}

	protected final OffsetStream getStream() {
		return stream;
	}

	@Override
	protected OptionSet readCode() {
		OptionSet option = new OptionSet();
		option.enabled = true;
		int index = getEndCode();

		while (bitCount < getCurrentBits()) {
			if (bufferPos < bufferLen) {
				// Each byte goes above the bits already held; e.g. at 9 bits, bytes 0x01 then 0x02
				// give code 1 and leave 7 bits.
				bitBuffer |= (buffer[bufferPos++] & 0xFF) << bitCount;
				bitCount += 8;
			} else {
				OptionSet result = readBlock().copy();
				if (!result.enabled)
					return result;

				bufferLen = result.limit;
				// A zero-length block ends input: the loop stops and the end code is returned.
				if (bufferLen <= 0)
					break;
				bufferLen += headerSize;
				bufferPos = headerSize;
			}
		}

		if (bufferLen > 0) {
			index = bitBuffer & getCodeMask();
			bitBuffer >>= getCurrentBits();
			bitCount -= getCurrentBits();
		}

		option.limit = index;
		return option;
	}

	protected OptionSet readBlock() {
		OptionSet option = new OptionSet();
		option.enabled = false;
		synchronized (stream.copy()) {
			try {
				stream.seekTo(streamPos);//seek position
				int len = stream.read(buffer, 0, 1);
				// A missing count byte or a short block returns a disabled result with a message.
				if (len != 1) {
					option.title = "Unexpected end of stream. Cannot decompress data.";
					return option;
				}
				int count = buffer[0] & 0xFF;
				len = stream.read(buffer, 1, count);
				if (len == count) {
					option.enabled = true;
					option.limit = len;
				} else
					option.title = "Unexpected end of stream. Cannot decompress data.";
			} finally {
				// The position is saved even when reading fails.
				streamPos = stream.getPosition();
			}
		}

		return option;
	}

}
