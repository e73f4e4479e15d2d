/*
 * Decodes Huffman-coded 8x8 coefficient blocks of a sequential JPEG scan, filling one block per
 * slot on each decodeDataUnit call. prepare must run first: it binds a DC and an AC table to each
 * slot and resets the restart countdown and bit state. Each call decodes on a copy of the bit
 * state and writes it back before returning, giving -1 if a symbol or its extra bits cannot be
 * read. Restart markers reset every DC predictor.
 */
package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.DecoderState;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class SequentialDecoder extends EntropyDecoder {
	private DecoderState bitState;

	private final com.aspose.barcode.internal.jpeg11.HuffmanTable[] dcTables;

	private final com.aspose.barcode.internal.jpeg11.HuffmanTable[] acTables;

	/**
	 * Blocks left before a restart marker is expected; reloaded from getMcuHeight, and zero there
	 * disables markers.
	 */
	private int restartCountdown;

	public SequentialDecoder(ScanState scanState) {
		super(scanState);
		bitState = new DecoderState();
		this.scan = scanState;
		this.dcTables = new com.aspose.barcode.internal.jpeg11.HuffmanTable[10];
		this.acTables = new com.aspose.barcode.internal.jpeg11.HuffmanTable[10];
		this.restartCountdown = this.scan.getMcuHeight();
		this.bitState = new DecoderState();
	}

	@Override
	public int decodeDataUnit(short[][] buffer) {
		if (this.scan.getMcuHeight() != 0 && this.restartCountdown == 0)
			readRestartMarker();

		int[] t = this.scan.getFrameInfo().getQuantValues();
		int decodeComponents = this.scan.getFrameInfo().getRestartCount();

		int[] iterator = ZigZagOrder.getOrder();
		// work on a copy of the bit state; it is written back before returning
		DecoderState bitState = this.bitState.copy();
		for (int n = 0; n < decodeComponents; n++) {
			short[] block = buffer[n];
			int d = 0;
			int[] dc = {0};
			DecoderState[] dcState = {bitState};
			// The DC symbol gives the bit length of the difference; one-element arrays let super
			// return both the value and the updated state.
			boolean decodeDC = super.decodeSymbol(this.dcTables[n], dc, dcState);
			d = dc[0];
			dcState[0].copyTo(bitState);
			if (!decodeDC) {
				bitState.copyTo(this.bitState);
				return -1;
			}

			if (d != 0) {
				DecoderState[] skipState = {bitState};
				boolean canSkip = super.ensureBits(d, skipState);
				skipState[0].copyTo(bitState);
				if (!canSkip) {
					bitState.copyTo(this.bitState);
					return -1;
				}

				DecoderState[] readState = {bitState};
				int readJpegUInt = super.readBits(d, readState);
				readState[0].copyTo(bitState);
				d = super.extend(readJpegUInt, d);
			}
			int x1 = t[n];
			// DC is stored as a difference from the previous value for this slot's quant entry, so
			// the predictor keeps the running sum for the next block.
			d += dcPredictors[x1];
			dcPredictors[x1] = d;
			block[0] = (short) d;

			int s = d;
			for (int z = 1; z < 64; ++z) {
				dc[0] = s;
				DecoderState[] acState = {bitState};
				boolean isSuccess = super.decodeSymbol(this.acTables[n], dc, acState);
				s = dc[0];
				acState[0].copyTo(bitState);
				if (!isSuccess) {
					bitState.copyTo(this.bitState);
					return -1;
				}

				// High nibble is the count of zero coefficients to skip, low nibble the bit size;
				// symbol 0x32 advances z by 3 and reads 2 bits into zig-zag position z.
				int blockCount = s >> 4;
				s &= 15;

				if (s != 0) {
					z += blockCount;
					// A zero run that passes the last coefficient makes the block invalid.
					if (z > 63) {
						bitState.copyTo(this.bitState);
						return -1;
					}
					DecoderState[] skipState = {bitState};
					boolean canSkip = super.ensureBits(s, skipState);
					skipState[0].copyTo(bitState);
					if (!canSkip) {
						bitState.copyTo(this.bitState);
						return -1;
					}

					DecoderState[] readState = {bitState};
					int readJpegUInt = super.readBits(s, readState);
					readState[0].copyTo(bitState);
					s = super.extend(readJpegUInt, s);
					block[iterator[z]] = (short) s;
				} else {
					// Size 0 with run 15 skips 16 zeros (15 plus the loop step); any other size-0
					// symbol ends the block, leaving later entries untouched.
					if (blockCount != 15)
						break;
					z += 15;
				}
			}
		}
		bitState.copyTo(this.bitState);
		// Only fully decoded calls count toward the restart interval.
		--this.restartCountdown;
		return decodeComponents;
	}

	@Override
	public void prepare() {
		for (int i = 0; i < this.scan.getFrameInfo().getRestartCount(); ++i) {
			int x = this.getScanState().getFrameInfo().getQuantValues()[i];
			ComponentInfo component = this.scan.getQuantTables().getComponents()[x];
			Iterator close = this.scan.getSegmentMap().getValues().getIterator();
			try {
				while (close.hasNext()) {
					com.aspose.barcode.internal.jpeg11.HuffmanTable t = (com.aspose.barcode.internal.jpeg11.HuffmanTable) close
							.next();
					// Class 1 tables are AC and match the low nibble; others are DC and match the
					// high nibble; a later match replaces an earlier one.
					if ((t.getTableClass() & 255) == 1) {
						if (t.getTableId() == component.getLowNibble()) {
							this.acTables[i] = t;
						}
					} else {
						if (t.getTableId() == component.getHighNibble()) {
							this.dcTables[i] = t;
						}
					}
				}
			} finally {
				if (BitUtil.isInstance(close, CloseableIterator.class)) {
					((CloseableIterator) close).close();
				}
			}
		}
		this.restartCountdown = this.scan.getMcuHeight();
		this.bitState = new DecoderState();
	}

	private void readRestartMarker() {
		// Buffered bits are dropped so reading resumes at the byte after the marker.
		this.bitState.bitCount = 0;
		this.restartCountdown = this.scan.getMcuHeight();
		byte marker = this.reader.readMarkerCode();
		// RST0..RST7 markers
		if ((marker & 255) >= 208 && (marker & 255) <= 215) {
			for (int i = 0; i < this.dcPredictors.length; ++i) {
				this.dcPredictors[i] = 0;
			}
		} else {
			throw new RuntimeSystemException("Invalid jpeg marker");
		}
	}
}
