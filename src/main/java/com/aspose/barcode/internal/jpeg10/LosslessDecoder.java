/*
 * Decodes Huffman-coded sample differences, one per component. prepare must run first: for each
 * component listed in the scan, it finds the Huffman table whose id equals the component's high
 * nibble, and it starts a fresh bit state. decodeMcu and decodeSample then call decodeCoefficient,
 * which reads a size symbol, reads that many extra bits and passes them to extend. The reader
 * state lives in bitState; it is handed to the inherited readers in one-element arrays and copied
 * back after each call, so every read continues where the previous one stopped.
 */
package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.DecoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Decoder of the Huffman-coded differences of a lossless scan.
 */
public class LosslessDecoder extends EntropyDecoder {
	/**
	 * Huffman tables for current scan; array index is table ID.
	 */
	private final HuffmanTable[] tablesById;

	/**
	 * Bit state for current block.
	 */
	private DecoderState bitState;

	/**
	 * Initialize new instance of the {@link LosslessDecoder} class.
	 *
	 * @param scanState Current scan information.
	 */
	public LosslessDecoder(ScanState scanState) {
		super(scanState);
		bitState = new DecoderState();
		tablesById = new HuffmanTable[10];
		bitState = new DecoderState();
	}

	/**
	 * Block decoding is not supported; always throws.
	 *
	 * @param buffer Buffer to decode.
	 * @return Never returns normally.
	 */
	@Override
	public int decodeDataUnit(short[][] buffer) {
		throw new NotSupportedException();
	}

	/**
	 * Prepares scan for decoding.
	 */
	@Override
	public void prepare() {
		{
			// Loops over getRestartCount() entries of the frame info, each of which names a
			// component index through getQuantValues.
			for (int i = 0; i < this.scan.getFrameInfo().getRestartCount(); ++i) {
				int x = this.getScanState().getFrameInfo().getQuantValues()[i];
				ComponentInfo component = this.scan.getQuantTables().getComponents()[x];
				// The iterator is closed in finally, including after an early break.
				Iterator close = this.scan.getHuffmanTables().getValues().getIterator();
				try {
					while (close.hasNext()) {
						HuffmanTable t = (HuffmanTable) close.next();
						if (t.getTableId() == component.getHighNibble()) {
							tablesById[component.getHighNibble() & 255] = t;
							// The first table whose id matches wins. Components that share a high
							// nibble share one tablesById entry.
							break;
						}
					}
				} finally {
					if (BitUtil.isInstance(close, CloseableIterator.class)) {
						((CloseableIterator) close).close();
					}
				}
			}

			// A new bit state for the scan, so no buffered bits carry over.
			bitState = new DecoderState();
		}
	}

	/**
	 * Reads and decodes one block.
	 *
	 * @param buf Output buffer.
	 * @return Code result.
	 */
	public final boolean decodeSample(short[] buf) {
		// Always uses component 0's table.
		ComponentInfo ci = this.scan.getQuantTables().getComponents()[0];
		return decodeCoefficient(buf, tablesById[ci.getHighNibble() & 255]);
	}

	/**
	 * Reads and decodes all components of one block.
	 *
	 * @param buf Output buffer.
	 * @return Code result.
	 */
	public final boolean decodeMcu(short[] buf) {
		ScanHeader frameInfo = this.scan.getFrameInfo();
		// One difference per component is stored in buf in scan order. The method returns false at
		// the first failed read, and earlier entries stay written.
		for (int filCm = 0; filCm < frameInfo.getRestartCount(); ++filCm) {
			int index = frameInfo.getQuantValues()[filCm];
			ComponentInfo rdi = this.scan.getQuantTables().getComponents()[index];
			short[] decodeRet = {0};
			boolean decodeRetResult = decodeCoefficient(decodeRet, tablesById[rdi.getHighNibble() & 255]);
			short sdecodeRet = decodeRet[0];
			if (!decodeRetResult) {
				return false;
			}

			buf[filCm] = sdecodeRet;
		}
		return true;
	}

	/***
	 * Decodes a single DCT coefficient or DC.
	 *
	 * @param block Block to write decoded coefficient.
	 * @param table Huffman table to use.
	 * @return Code result.
	 */
	private boolean decodeCoefficient(short[] block, HuffmanTable table) {
		int dc = 0;
		int[] dc_r = {0};
		DecoderState[] decodeDC = {bitState};
		// The decoded symbol is the number of extra bits to read. The call returns false when no
		// symbol can be decoded.
		boolean decodeRes = super.decodeSymbol(table, dc_r, decodeDC);
		dc = dc_r[0];
		decodeDC[0].copyTo(bitState);
		if (decodeRes != true) {
			return false;
		}

		// A size of 0 stands for a value of 0 and reads no extra bits.
		if (dc != 0) {
			DecoderState[] canSkip = {bitState};
			// If ensureBits fails, the method returns false before any extra bits are consumed.
			boolean canSkipRes = super.ensureBits(dc, canSkip);
			canSkip[0].copyTo(bitState);
			if (!canSkipRes) {
				return false;
			}

			DecoderState[] readJpegUInt = {bitState};
			int readJpegUIntRet = super.readBits(dc, readJpegUInt);
			readJpegUInt[0].copyTo(bitState);
			dc = extend(readJpegUIntRet, dc);
		}

		// The result is narrowed to short.
		block[0] = (short) dc;
		return true;
	}
}
