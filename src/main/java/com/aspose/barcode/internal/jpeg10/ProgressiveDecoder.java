/*
 * Decodes the entropy-coded data of progressive JPEG scans, one data unit per decodeDataUnit call.
 * prepare must run before each scan. It sizes the per-component tables, marks the scan's
 * coefficient range in the sampling table, resets DC predictors, picks the Huffman tables and
 * chooses one of four modes. The mode methods share bitState, eobRun and restartCountdown across
 * calls, so blocks must arrive in stream order. A marker is read at each restart interval and that
 * state is reset.
 */
package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.DecoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;

public class ProgressiveDecoder extends EntropyDecoder {
	/**
	 * DC Huffman tables indexed by a component's high nibble; prepare fills them only for DC scans
	 * whose frame high nibble is zero.
	 */
	private final com.aspose.barcode.internal.jpeg11.HuffmanTable[] dcTables;

	/**
	 * AC table looked up under key 16 OR the component's low nibble; if a scan lists several
	 * components, the last one listed wins.
	 */
	private com.aspose.barcode.internal.jpeg11.HuffmanTable acTable;

	/**
	 * Further blocks left in the current end-of-band run; while positive, AC-first blocks are
	 * skipped and AC-refine blocks only receive correction bits.
	 */
	private int eobRun;

	/**
	 * Holds one of the DecoderKind constants, which decodeDataUnit switches on.
	 */
	private int scanMode;

	/**
	 * Data units left before the next restart marker is expected; it is only reloaded when
	 * getMcuHeight is positive.
	 */
	private int restartCountdown;

	/**
	 * Bit-reader state shared by every read in the current scan.
	 */
	private DecoderState bitState;

	/**
	 * Initialize new instance of the {@link ProgressiveDecoder} class.
	 *
	 * @param scanState Current scan information.
	 */
	public ProgressiveDecoder(ScanState scanState) {
		super(scanState);
		dcTables = new com.aspose.barcode.internal.jpeg11.HuffmanTable[4];
		bitState = new DecoderState();
		// Starts with room for ten components of 64 coefficients each, all -1 until prepare
		// records a scan's low nibble for them.
		int[][] sampling = new int[10][];
		for (int index1 = 0; index1 < sampling.length; ++index1) {
			sampling[index1] = new int[64];
			for (int index2 = 0; index2 < sampling[index1].length; ++index2) {
				sampling[index1][index2] = -1;
			}
		}

		scanState.setSampling(sampling);
	}

	/**
	 * Decodes first AC scan.
	 *
	 * @param output Output buffer.
	 * @return Result of decoding.
	 */
	public final int decodeAcFirst(short[][] output) {
		// The countdown reaches zero only after prepare or a previous marker loaded it from
		// getMcuHeight.
		if (this.scan.getMcuHeight() != 0 && restartCountdown == 0) {
			readRestartMarker();
		}

		int decoded = 0;
		// A positive run means this block lies inside an end-of-band run: nothing is read, the run
		// shrinks by one and 0 is returned.
		if (eobRun <= 0) {
			byte spectralStart = this.scan.getFrameInfo().spectralStart;
			byte spectralEnd = this.scan.getFrameInfo().spectralEnd;
			short[] block = output[0];
			int loNibble = this.scan.getFrameInfo().getLoNibble();

			int z = spectralStart & 255;
			for (; z <= (spectralEnd & 255); ++z) {
				int s = 0;
				int[] s_r = {0};
				// The helpers hand back their updated state through a one-element array; copying
				// it into bitState keeps the next read in step.
				DecoderState[] decodeS = {bitState};
				boolean decodeRes = super.decodeSymbol(acTable, s_r, decodeS);
				s = s_r[0];
				decodeS[0].copyTo(bitState);
				if (decodeRes != true) {
					return -1;
				}

				// High nibble is a zero run, low nibble a bit count; e.g. symbol 0x23 skips two
				// zero positions and then reads three magnitude bits.
				int blockCount = s >> 4;
				s &= 15;

				if (s != 0) {
					z += blockCount;
					// A run past position 63 would index outside the zigzag table, so the block is
					// rejected with -1.
					if (z > 63) {
						return -1;
					}
					DecoderState[] canSkip = {bitState};
					boolean canSkipRes = super.ensureBits(s, canSkip);
					canSkip[0].copyTo(bitState);
					if (!canSkipRes) {
						return -1;
					}

					DecoderState[] readJpegUInt = {bitState};
					int readJpegUIntRet = super.readBits(s, readJpegUInt);
					readJpegUInt[0].copyTo(bitState);
					s = EntropyDecoder.extend(readJpegUIntRet, s);

					int index = ZigZagOrder.getOrder()[z];
					// Stored at its natural-order position, scaled up by the low nibble.
					block[index] = (short) (s << loNibble);
				} else {
					if (blockCount != 15) {
						// End of band: the run spans 2^run blocks plus run extra bits; e.g. run 2
						// with bits 11 gives 4+3=7, this block included, leaving eobRun at 6.
						eobRun = 1 << blockCount;

						if (blockCount != 0) {
							DecoderState[] canSkip = {bitState};
							boolean canSkipRes = super.ensureBits(blockCount, canSkip);
							canSkip[0].copyTo(bitState);
							if (!canSkipRes) {
								return -1;
							}

							DecoderState[] readJpegUInt = {bitState};
							int readJpegUIntRet = super.readBits(blockCount, readJpegUInt);
							readJpegUInt[0].copyTo(bitState);
							eobRun += readJpegUIntRet;
						}

						--eobRun;
						break;
					}

					// Run 15 with size 0 skips 16 zero positions: 15 here plus the loop increment.
					z += 15;
				}
			}
			decoded = 1;
		} else {
			--eobRun;
		}

		// Returns 1 when symbols were read, 0 for a block skipped by the run, -1 on a read
		// failure.
		--restartCountdown;
		return decoded;
	}

	/**
	 * Decodes blocks.
	 *
	 * @param buffer Buffer to decode.
	 * @return Decoded length.
	 */
	@Override
	public int decodeDataUnit(short[][] buffer) {
		// Cases follow the DecoderKind values set in prepare; any other value throws.
		switch (scanMode) {
		case 0:
			return decodeDcFirst(buffer);
		case 1:
			return decodeAcFirst(buffer);
		case 2:
			return decodeDcRefine(buffer);
		case 3:
			return decodeAcRefine(buffer);
		default:
			throw new ArgumentOutOfRangeException();
		}
	}

	@Override
	public void prepare() {
		// Grows the sampling table and dcPredictors so every component index in the scan fits.
		this.ensureCapacity(this.scan.getFrameInfo().componentIndices);

		// A zero or negative getMcuHeight leaves the countdown untouched.
		if (this.scan.getMcuHeight() > 0)
			restartCountdown = this.scan.getMcuHeight();

		final boolean isDcScan = (this.scan.getFrameInfo().spectralStart & 0xFF) == 0;

		for (int i = 0; i < this.scan.getFrameInfo().componentIndices.length; ++i) {
			int cindex = this.scan.getFrameInfo().componentIndices[i];

			// Records this scan's low nibble for every coefficient it covers, for each listed
			// component.
			for (int z = this.scan.getFrameInfo().spectralStart & 0xFF; z <= (this.scan.getFrameInfo().spectralEnd
					& 0xFF); ++z) {
				this.scan.getSampling()[cindex][z] = this.scan.getFrameInfo().getLoNibble();
			}
			this.dcPredictors[cindex] = 0;
		}

		// First pass when the high nibble is zero, refinement otherwise; e.g. spectral start 1
		// with high nibble 2 selects acRefine.
		if (this.scan.getFrameInfo().getHiNibble() == 0) {
			this.scanMode = isDcScan ? DecoderKind.dcFirst : DecoderKind.acFirst;
		} else {
			this.scanMode = isDcScan ? DecoderKind.dcRefine : DecoderKind.acRefine;
		}

		// DC refine scans load no table because they read raw bits only.
		for (int i = 0; i < this.scan.getFrameInfo().getRestartCount(); ++i) {
			int index = this.scan.getFrameInfo().getQuantValues()[i];
			ComponentInfo ci = this.scan.getQuantTables().getComponents()[index];

			if (isDcScan) {
				if (this.scan.getFrameInfo().getHiNibble() == 0) {
					dcTables[ci.getHighNibble() & 255] = this.scan.getSegmentMap()
							.get(Integer.valueOf(ci.getHighNibble() & 255));
				}
			} else {
				acTable = this.scan.getSegmentMap()
						.get(Integer.valueOf((16 | (ci.getLowNibble() & 255))));
			}
		}

		// The end-of-band run and bit buffer never carry over from a previous scan.
		eobRun = 0;
		bitState = new DecoderState();
	}

	/**
	 * Decodes AC refine scan.
	 *
	 * @param output Output buffer.
	 * @return Result of decoding
	 */
	public final int decodeAcRefine(short[][] output) {
		// The ±1 at the bit being refined; e.g. low nibble 2 gives 4 and -4.
		int positive = 1 << (this.scan.getFrameInfo().getLoNibble());
		int negative = (-1) << (this.scan.getFrameInfo().getLoNibble());

		if (this.scan.getMcuHeight() != 0 && restartCountdown == 0) {
			readRestartMarker();
		}

		int startZ = this.scan.getFrameInfo().spectralStart & 0xff;
		int endZ = this.scan.getFrameInfo().spectralEnd & 0xff;
		int z = startZ;

		if (eobRun == 0) {
			for (z = startZ; z <= endZ; z++) {
				int s = 0;
				int[] s_r = {0};
				DecoderState[] decodeS = {bitState};
				boolean decodeRes = super.decodeSymbol(acTable, s_r, decodeS);
				s = s_r[0];
				decodeS[0].copyTo(bitState);
				if (!decodeRes) {
					return -1;
				}

				int blockCount = s >> 4;
				s &= 0x000f;

				// A nonzero size announces one new coefficient whose sign is the next single bit.
				if (s != 0) {
					DecoderState[] canSkip = {bitState};
					boolean canSkipRes = super.ensureBits(1, canSkip);
					canSkip[0].copyTo(bitState);
					if (!canSkipRes) {
						return -1;
					}

					DecoderState[] readJpegUInt = {bitState};
					int readJpegUIntRet = super.readBits(1, readJpegUInt);
					readJpegUInt[0].copyTo(bitState);

					// bit for zero coefficients.
					s = readJpegUIntRet != 0 ? positive : negative;
				} else if (blockCount != 15) {
					// Unlike the first scan, eobRun still counts this block here, because the tail
					// loop below refines its remaining coefficients and then decrements.
					eobRun = 1 << blockCount;

					if (blockCount != 0) {
						DecoderState[] canSkip = {bitState};
						boolean canSkipRes = super.ensureBits(blockCount, canSkip);
						canSkip[0].copyTo(bitState);
						if (!canSkipRes) {
							return -1;
						}

						DecoderState[] readJpegUInt = {bitState};
						int readJpegUIntRet = super.readBits(blockCount, readJpegUInt);
						readJpegUInt[0].copyTo(bitState);
						eobRun += readJpegUIntRet;
					}

					break;
				}

				// Every already-nonzero coefficient gets a correction bit, and zeros count down
				// the run. The zero that drives the run below zero receives the new value. E.g.
				// run 1 over 0,5,0 consumes the first zero, refines 5, and stops at the second
				// zero.
				do {
					int index = ZigZagOrder.getOrder()[z];
					short coef = output[0][index];
					if (coef != 0) {
						DecoderState[] canSkip = {bitState};
						boolean canSkipRes = super.ensureBits(1, canSkip);
						canSkip[0].copyTo(bitState);
						if (!canSkipRes) {
							return -1;
						}

						DecoderState[] readJpegUInt = {bitState};
						int readJpegUIntRet = super.readBits(1, readJpegUInt);
						readJpegUInt[0].copyTo(bitState);
						if (readJpegUIntRet != 0) {
							// The bit is added away from zero, and only if that bit is not set
							// already.
							if ((coef & positive) == 0) {
								if (coef >= 0) {
									output[0][index] += (short) positive;
								} else {
									output[0][index] += (short) negative;
								}
							}
						}
					} else if (--blockCount < 0) {
						break;
					}
				} while (++z <= endZ);

				// When the walk ran past endZ without stopping, z exceeds the band and an index
				// above 63 is rejected.
				if (s != 0) {
					if (z > 63) {
						return -1;
					}
					int index = ZigZagOrder.getOrder()[z];
					output[0][index] = (short) s;
				}
			}
		}

		// process previous scan data
		if (eobRun > 0) {
			// After an end of band, either found above or carried over from earlier blocks, the
			// remaining nonzero coefficients up to endZ still take correction bits.
			for (; z <= endZ; z++) {
				int index = ZigZagOrder.getOrder()[z];
				short coef = output[0][index];
				if (coef != 0) {
					DecoderState[] canSkip = {bitState};
					boolean canSkipRes = super.ensureBits(1, canSkip);
					canSkip[0].copyTo(bitState);
					if (!canSkipRes) {
						return -1;
					}

					DecoderState[] readJpegUInt = {bitState};
					int readJpegUIntRet = super.readBits(1, readJpegUInt);
					readJpegUInt[0].copyTo(bitState);
					if (readJpegUIntRet != 0) {
						if ((coef & positive) == 0) {
							if (coef >= 0) {
								output[0][index] += (short) positive;
							} else {
								output[0][index] += (short) negative;
							}
						}
					}
				}
			}
			eobRun--;
		}

		--restartCountdown;
		return 1;
	}

	/**
	 * Decodes DC refine scan.
	 *
	 * @param output Output buffer.
	 * @return Result of decoding
	 */
	public final int decodeDcRefine(short[][] output) {
		if (this.scan.getMcuHeight() != 0 && restartCountdown == 0) {
			readRestartMarker();
		}

		// getRestartCount gives the number of data units handled in one call; each gets one bit
		// OR-ed in at the low-nibble position.
		int N = this.scan.getFrameInfo().getRestartCount();
		int p1 = 1;
		p1 <<= this.scan.getFrameInfo().getLoNibble();

		for (int i = 0; i < N; ++i) {
			DecoderState[] canSkip = {bitState};
			boolean canSkipRes = super.ensureBits(1, canSkip);
			canSkip[0].copyTo(bitState);
			if (!canSkipRes) {
				return -1;
			}

			DecoderState[] readJpegUInt = {bitState};
			int readJpegUIntRet = super.readBits(1, readJpegUInt);
			readJpegUInt[0].copyTo(bitState);
			if (readJpegUIntRet != 0) {
				output[i][0] |= (short) p1;
			}
		}

		--restartCountdown;
		return N;
	}

	private int decodeDcFirst(short[][] output) {
		if (this.scan.getMcuHeight() != 0 && restartCountdown == 0) {
			readRestartMarker();
		}

		int N = this.scan.getFrameInfo().getRestartCount();

		for (int i = 0; i < N; ++i) {
			int index = this.scan.getFrameInfo().getQuantValues()[i];

			int s = 0;
			int[] s_r = {0};
			DecoderState[] decodeS = {bitState};
			// Each component's DC table is chosen by that component's high nibble.
			boolean decodeRes = super.decodeSymbol(
					this.dcTables[this.scan.getQuantTables().getComponents()[index].getHighNibble() & 255], s_r,
					decodeS);
			s = s_r[0];
			decodeS[0].copyTo(bitState);
			if (!decodeRes)

			{
				return -1;
			}

			// huffman category
			if (s != 0) {
				DecoderState[] canSkip = {bitState};
				boolean canSkipRes = super.ensureBits(s, canSkip);
				canSkip[0].copyTo(bitState);
				if (!canSkipRes) {
					return -1;
				}

				DecoderState[] readJpegUInt = {bitState};
				int readJpegUIntRet = super.readBits(s, readJpegUInt);
				readJpegUInt[0].copyTo(bitState);
				s = EntropyDecoder.extend(readJpegUIntRet, s);
			}

			// add DC shift and store DC coefficient
			s += dcPredictors[index];
			dcPredictors[index] = s;

			// store coefficient
			output[i][0] = (short) (s << this.scan.getFrameInfo().getLoNibble());
		}

		--restartCountdown;
		return N;
	}

	private void readRestartMarker() {
		restartCountdown = this.scan.getMcuHeight();

		// Codes 208 to 215 are the RST0 to RST7 markers; any other marker aborts decoding.
		byte marker = this.reader.readMarkerCode();
		// RST0..RST7 markers
		if ((marker & 255) >= 208 && (marker & 255) <= 215) {
			// A restart begins a fresh interval, so DC prediction starts again from zero.
			for (int i = 0; i < this.dcPredictors.length; ++i) {
				this.dcPredictors[i] = 0;
			}
			eobRun = 0;
			// A fresh state discards any bits left buffered before the marker.
			bitState = new DecoderState();
		} else {
			throw new RuntimeSystemException("Invalid jpeg marker");
		}
	}

	private void allocateTables(int numberOfTables) {
		// Each table gets 64 entries set to -1.
		int[][] sampling = new int[numberOfTables][];
		for (int i = 0; i < numberOfTables; i++) {
			sampling[i] = new int[64];
			for (int j = 0; j < 64; j++) {
				sampling[i][j] = -1;
			}
		}

		this.scan.setSampling(sampling);
	}

	private void ensureCapacity(int[] indexes) {
		int maxIndex = this.maxValue(indexes);

		// Growing replaces the sampling table with a new -1-filled one, and dcPredictors with a
		// zeroed array.
		if (this.scan.getSampling().length < maxIndex + 1) {
			allocateTables(maxIndex + 1);
		}

		if (this.dcPredictors.length < maxIndex + 1)
			this.dcPredictors = new int[maxIndex + 1];
	}

	private int maxValue(int[] array) {
		// Starts at 0, so an empty or all-negative array still yields capacity for one component.
		int max = 0;
		for (int i : array) {
			if (i > max)
				max = i;
		}

		return max;
	}

	/**
	 * Scan decoding modes, registered by name.
	 */
	private static final class DecoderKind extends EnumBase {
		public static final int dcFirst = 0;

		public static final int acFirst = 1;

		public static final int dcRefine = 2;

		public static final int acRefine = 3;

		static {
			EnumBase.register(new EnumBase.EnumRegistration(DecoderKind.class, Integer.class) {
				{
					this.add("DCFirstDecoder", 0L);
					this.add("ACFirstDecoder", 1L);
					this.add("DCRefineDecoder", 2L);
					this.add("ACRefineDecoder", 3L);
				}
			});
		}
	}
}
