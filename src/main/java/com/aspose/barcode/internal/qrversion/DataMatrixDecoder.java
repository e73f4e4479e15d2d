package com.aspose.barcode.internal.qrversion;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.common.BufferStream;
import com.aspose.barcode.internal.decode2.DecodeParams;
import com.aspose.barcode.internal.decoding.BitMatrix;
import com.aspose.barcode.internal.kkd.BitstreamDecoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.text.EciEncoder;
import com.aspose.barcode.internal.runtime.BaseRecord;

import java.util.Arrays;

public class DataMatrixDecoder {
	public DecodeParams decode(BitMatrix image, boolean isMirror) {
		try {
			// Read metadata from symbol format and version information.
			QrVersion version = this.chooseVersion(image);
			if (version == null) {
				return null;
			}
			BitMatrix bitsOrigin = this.extractDataRegion(image, version);
			// Starts all clear and is filled by readModule, so readCodewords can tell corner
			// modules already consumed from ones still to read.
			BitMatrix functionPattern = new BitMatrix(bitsOrigin.getWidth(), bitsOrigin.getHeight());
			byte[] codewords = this.readCodewords(version, bitsOrigin, functionPattern);
			// isMirror is passed as fixErrors here: when true, a block Reed-Solomon cannot correct
			// keeps its raw bytes instead of making the whole decode fail.
			BufferStream bits = this.decodeBitstream(codewords, version, isMirror);
			if (bits == null) {
				return null;
			}
			BitstreamDecoder dataMatrixReedSolomonDecode = new BitstreamDecoder();
			StringBuilder decodedBits = dataMatrixReedSolomonDecode.decode(bits);
			if (null == decodedBits) {
				return null;
			}
			if (decodedBits.getLength() <= 0) {
				return null;
			}

			DecodeParams result = new DecodeParams(DecodeType.DATA_MATRIX, decodedBits.toString());

			// The remaining fields are copied from the bitstream decoder's getters after decode
			// has run on it.
			result.enabled = true;
			result.reversed = false;
			result.startOffset = dataMatrixReedSolomonDecode.getSegmentIndex();
			result.endOffset = dataMatrixReedSolomonDecode.getPadCount();
			result.checksum = dataMatrixReedSolomonDecode.getTotalLength();
			result.inverted = dataMatrixReedSolomonDecode.isFnc1Second();
			// Runs last because it rewrites result.value, and it leaves the text unchanged when a
			// designator cannot be read.
			decodeEciSegments(result);
			return result;
		} catch (RuntimeException ome) {
			return null;
		}
	}

	private void decodeEciSegments(DecodeParams result) {
		if (result == null) {
			return;
		}
		if (StringUtil.isNullOrEmpty(result.value)) {
			return;
		}
		String decodedText = "";
		String inputText = result.value;
		// One-element array used as an in/out cursor: readEciMode reads the marker position from
		// it and writes back the index just past the designator.
		int[] temp = new int[] {0};
		int currentCharPosition = 0;
		int mode = readEciMode(inputText, temp);
		currentCharPosition = temp[0];

		// A -1 from any designator returns early and leaves result.value untouched, because it is
		// only replaced at the end.
		if (mode == -1) {
			return;
		}

		int eciPos;
		while (currentCharPosition < inputText.length()) {
			// Only a marker at or after the cursor counts, so the cursor must already be past the
			// previous designator.
			eciPos = StringUtil.indexOfCharFrom(inputText, '\u0100', currentCharPosition);
			if (eciPos >= 0) {
				int currentPartLength = (eciPos - currentCharPosition);
				if (currentPartLength > 0) {
					// A segment between markers is always passed through EciEncoder.convert, even
					// in asciiMode; only the trailing segment skips conversion.
					decodedText = StringUtil.concat(decodedText, EciEncoder.convert(mode,
							StringUtil.substring(inputText, currentCharPosition, currentPartLength)));
				}
				temp[0] = eciPos;
				mode = readEciMode(inputText, temp);
				currentCharPosition = temp[0];

				if (mode == -1) {
					return;
				}
				// After a designator directly followed by another marker, the part length is zero
				// and nothing is appended.
				continue;
			}
			
			String leftOverString = StringUtil.substringTail(inputText, currentCharPosition);
			if (mode != asciiMode) {
				decodedText = StringUtil.concat(decodedText, EciEncoder.convert(mode, leftOverString));
			} else {
				decodedText = StringUtil.concat(decodedText, leftOverString);
			}
			break;
		}
		
		result.value = decodedText;
	}

	private int readEciMode(String str, int[] index) {
		if (str.charAt(index[0]) != '\u0100') {
			return asciiMode;
		} else if (index[0] + 1 < str.length() && str.charAt(index[0] + 1) < '\u007f') {
			index[0] = index[0] + 2;
			return str.charAt(index[0] - 1) - 1;
		} else if (index[0] + 2 < str.length() && str.charAt(index[0] + 1) < '\uffff' / 4) {
			index[0] = index[0] + 3;
			return str.charAt(index[0] - 1) - 1 + ((str.charAt(index[0] - 2) - 128) * 254) + 127;
		} else if (index[0] + 3 < str.length() && str.charAt(index[0] + 1) >= '\uffff' / 4) {
			index[0] = index[0] + 4;
			return str.charAt(index[0] - 1) - 1 + ((str.charAt(index[0] - 2) - 1) * 254)
					+ ((str.charAt(index[0] - 3) - 192) * 254 * 254) + '\uffff' / 4;
		} else {
			return -1;
		}
	}

	/**
	 * Writes only data codewords back in round-robin order. With two blocks of three data
	 * codewords, the order is b0[0], b1[0], b0[1], b1[1], b0[2], b1[2]. The stream is rewound so
	 * the bitstream decoder reads from the start.
	 */
	private BufferStream interleaveBlocks(DataMatrixDecoder.DataBlock[] dataBlocks, QrVersion version) {
		BufferStream dataCodewords = new BufferStream();
		int main_block = dataBlocks.length;
		if (main_block == 1) {
			// A single block needs no interleaving; its first numDataCodewords bytes are the data
			// and the EC bytes after them are dropped.
			dataCodewords.write(dataBlocks[0].codewords, 0, dataBlocks[0].numDataCodewords);
		} else {
			// Block 0's data codeword count sets the round-robin depth for every block.
			int maxCodewordsNumber = dataBlocks[0].codewords.length - version.getEcCodewordsPerBlock();
			// smaller blocks
			for (int codeWordNo = 0; codeWordNo < maxCodewordsNumber - 1; ++codeWordNo) {
				for (int i = 0; i < main_block; ++i) {
					dataCodewords.writeByte(dataBlocks[i].codewords[codeWordNo]);
				}
			}

			// The last data position is written from 8 blocks for version index 23 and from every
			// block otherwise.
			int bonuse_blocks = 8;
			if (version.getVersionIndex() != 23)
				bonuse_blocks = main_block;
			for (int i = 0; i < bonuse_blocks; ++i) {
				dataCodewords.writeByte(dataBlocks[i].codewords[maxCodewordsNumber - 1]);
			}
		}
		dataCodewords.seek(0L, 0);
		return dataCodewords;
	}

	/**
	 * Widens signed bytes to 0..255 with & 0xFF, runs Reed-Solomon over the field from
	 * getField256Alt, and narrows the result back to bytes of the same length, EC codewords
	 * included. Returns null when decodeChecked reports failure by returning null.
	 */
	private byte[] correctBlock(byte[] codewords, int numECCodewords) {
		// convert to ints
		int[] codewordsInt = new int[codewords.length];
		for (int j = 0; j < codewords.length; j++) {
			codewordsInt[j] = codewords[j] & 0xFF;
		}

		// Reed-Solomon error correction
		GaloisField field = GaloisField.getField256Alt();
		ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(field);
		int[] resultInt = rsDecoder.decodeChecked(codewordsInt, numECCodewords, numECCodewords);
		if (resultInt != null) {
			// convert back to bytes

			byte[] result = new byte[codewords.length];

			for (int j = 0; j < result.length; j++) {
				result[j] = (byte) resultInt[j];
			}
			return result;
		}
		return null;
	}

	/**
	 * Inverse of interleaveBlocks for the raw placement order: data codewords are dealt to the
	 * blocks round-robin, then the EC codewords are dealt the same way. The block count is the sum
	 * of getBlockCount over every group, and each block array holds data then EC bytes.
	 */
	private DataMatrixDecoder.DataBlock[] splitBlocks(byte[] rawcodewords, QrVersion version) {
		int group_blocks = version.getBlockGroupCount();
		int totalBlocks = 0;
		for (int j = 0; j < group_blocks; ++j) {
			totalBlocks += version.getBlockCount(j);
		}

		DataMatrixDecoder.DataBlock[] dataBlocks = new DataMatrixDecoder.DataBlock[totalBlocks];
		// fill the blocks with empty data
		for (int cursor = 0; cursor < dataBlocks.length; ++cursor) {
			dataBlocks[cursor] = new DataMatrixDecoder.DataBlock();
		}

		int offset = 0;
		for (int block = 0; block < group_blocks; block++) {
			for (int j = 0; j < version.getBlockCount(block); j++) {
				int numDataCodewords = version.getDataCodewordsPerBlock(block);
				int size = numDataCodewords + version.getEcCodewordsPerBlock();
				dataBlocks[offset++] = new DataMatrixDecoder.DataBlock(numDataCodewords, new byte[size]);
			}
		}

		int maxCodewordsNumber = dataBlocks[0].codewords.length - version.getEcCodewordsPerBlock();

		// smaller blocks transcription
		offset = 0;
		// Every block receives data positions 0 to maxCodewordsNumber-2 in turn.
		for (int codeWordNo = 0; codeWordNo < maxCodewordsNumber - 1; ++codeWordNo) {
			for (int i = 0; i < totalBlocks; ++i) {
				dataBlocks[i].codewords[codeWordNo] = rawcodewords[offset++];
			}
		}

		// Only the blocks of group 0 receive the final data position, so the blocks listed first
		// are the ones holding one more data codeword.
		int bonuse_blocks = version.getBlockCount(0);
		// the last block transcription
		for (int i = 0; i < bonuse_blocks; ++i) {
			dataBlocks[i].codewords[maxCodewordsNumber - 1] = rawcodewords[offset++];
		}

		// ecWords to data blocks
		int max_ec = dataBlocks[0].codewords.length;
		for (int codeWordNo = maxCodewordsNumber; codeWordNo < max_ec; ++codeWordNo) {
			for (int i = 0; i < totalBlocks; ++i) {
				int targetIndex = codeWordNo;
				// Blocks past index 7 put each EC byte one slot earlier, so their EC bytes follow
				// straight after a data section one codeword shorter than block 0's.
				if (i > 7)
					targetIndex = targetIndex - 1;
				dataBlocks[i].codewords[targetIndex] = rawcodewords[offset++];
			}
		}

		return dataBlocks;
	}

	/**
	 * Corrects each block in place in the array, then hands the set to interleaveBlocks. When a
	 * block fails correction, fixErrors chooses between keeping a copy of the raw bytes and
	 * returning null.
	 */
	public BufferStream decodeBitstream(byte[] codewords, QrVersion version, boolean fixErrors) {

		DataMatrixDecoder.DataBlock[] dataBlocks = this.splitBlocks(codewords, version);

		for (int i = 0; i < dataBlocks.length; i++) {
			DataMatrixDecoder.DataBlock dataBlock = dataBlocks[i];
			byte[] codewordBytes = dataBlock.codewords;
			byte[] correctedBytes = correctBlock(codewordBytes, version.getEcCodewordsPerBlock());
			if (correctedBytes == null) {
				if (fixErrors) {
					correctedBytes = Arrays.copyOf(codewordBytes, codewordBytes.length);
				} else {
					return null;
				}
			}
			// The replacement block keeps the original data count, so interleaveBlocks still knows
			// where data ends.
			dataBlocks[i] = new DataBlock(dataBlock.numDataCodewords, correctedBytes);
		}

		return this.interleaveBlocks(dataBlocks, version);
	}

	/**
	 * Reads one module and marks it in functionPattern so later sweeps skip it. Negative
	 * coordinates wrap to the opposite edge with a shift: for numRows 10, (14 & 7) is 6, so row
	 * -1, column 5 becomes row 9, column 3. The row wrap runs first and can push the column
	 * negative, which the second wrap then handles.
	 */
	private boolean readModule(int row_, int column, int numRows, int numColumns, BitMatrix bitMatrix, BitMatrix functionPattern) {
		int row = row_;
		if (row < 0) {
			row += numRows;
			column += 4 - ((numRows + 4) & 0x07);
		}
		if (column < 0) {
			column += numColumns;
			row += 4 - ((numColumns + 4) & 0x07);
		}
		functionPattern.set(row, column);
		return bitMatrix.get(row, column);
	}

	/**
	 * Packs the eight modules of the L-shaped cell whose bottom-right module is (row, column) into
	 * one byte, most significant bit first starting at (row-2, column-2). Only (row, column) set
	 * gives 1; only the first module set gives 128.
	 */
	private int readStandardCell(int row_, int column, int numRows, int numColumns, BitMatrix bitMatrix, BitMatrix functionPattern) {
		int row = row_;
		int res = 0;

		if (this.readModule(row - 2, column - 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(row - 2, column - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(row - 1, column - 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(row - 1, column - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(row - 1, column, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(row, column - 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(row, column - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(row, column, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}

		return res;
	}

	/**
	 * Packs a fixed corner shape, most significant bit first: three modules on the bottom row from
	 * the left, then the top two of the last column's neighbours and four modules down the right
	 * column.
	 */
	private int readCornerOne(int numRows, int numColumns, BitMatrix bitMatrix, BitMatrix functionPattern) {
		int res = 0;

		if (this.readModule(numRows - 1, 0, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(numRows - 1, 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(numRows - 1, 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(1, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(2, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(3, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}

		return res;
	}

	/**
	 * Corner shape: three modules up the left column's bottom end, then four along the top row's
	 * right end and one below the top-right module.
	 */
	private int readCornerTwo(int numRows, int numColumns, BitMatrix bitMatrix, BitMatrix functionPattern) {
		int res = 0;

		if (this.readModule(numRows - 3, 0, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(numRows - 2, 0, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(numRows - 1, 0, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 4, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 3, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(1, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}

		return res;
	}

	/**
	 * Corner shape: the bottom-left and bottom-right modules, then the three rightmost modules of
	 * the top two rows.
	 */
	private int readCornerThree(int numRows, int numColumns, BitMatrix bitMatrix, BitMatrix functionPattern) {
		int res = 0;

		if (this.readModule(numRows - 1, 0, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(numRows - 1, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 3, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(1, numColumns - 3, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(1, numColumns - 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(1, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}

		return res;
	}

	/**
	 * Corner shape: the bottom three modules of the left column, then the top two of the right
	 * edge and three more down the right column.
	 */
	private int readCornerFour(int numRows, int numColumns, BitMatrix bitMatrix, BitMatrix functionPattern) {
		int res = 0;

		if (this.readModule(numRows - 3, 0, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(numRows - 2, 0, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(numRows - 1, 0, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 2, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(0, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(1, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(2, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}
		res <<= 1;

		if (this.readModule(3, numColumns - 1, numRows, numColumns, bitMatrix, functionPattern)) {
			res |= 1;
		}

		return res;
	}

	/**
	 * decode treats a null lookup as no symbol.
	 */
	protected QrVersion chooseVersion(BitMatrix bitMatrix) {

		return QrVersion.findByDimensions(bitMatrix.getHeight(), bitMatrix.getWidth());
	}

	/**
	 * Walks the placement diagonals from row 4, column 0. Each pass either reads one of four
	 * corner shapes, each at most once via its flag and only for matching column counts (shape two
	 * when numColumns is not a multiple of 4, shape four when numColumns mod 8 is 4, e.g. 12), or
	 * sweeps up-right then down-left reading a standard cell at each anchor inside the grid and
	 * not yet marked. Reading more cells than getTotalCodewords throws, which decode turns into
	 * null.
	 */
	protected byte[] readCodewords(QrVersion version, BitMatrix bitMatrix, BitMatrix functionPattern) {

		boolean first_corner_access = false;
		boolean second_corner_access = false;
		boolean third_corner_access = false;
		boolean fourth_corner_access = false;

		byte[] result = new byte[version.getTotalCodewords()];
		int resultOffset = 0;

		int row = 4;
		int column = 0;

		int numRows = bitMatrix.getHeight();
		int numColumns = bitMatrix.getWidth();

		do {
			if ((row == numRows) && (column == 0) && !first_corner_access) {
				result[resultOffset++] = (byte) this.readCornerOne(numRows, numColumns, bitMatrix, functionPattern);
				row -= 2;
				column += 2;
				first_corner_access = true;
			} else if ((row == numRows - 2) && (column == 0) && ((numColumns & 0x03) != 0)
					&& !second_corner_access) {
				result[resultOffset++] = (byte) this.readCornerTwo(numRows, numColumns, bitMatrix, functionPattern);
				row -= 2;
				column += 2;
				second_corner_access = true;
			} else if ((row == numRows + 4) && (column == 2) && ((numColumns & 0x07) == 0)
					&& !third_corner_access) {
				result[resultOffset++] = (byte) this.readCornerThree(numRows, numColumns, bitMatrix, functionPattern);
				row -= 2;
				column += 2;
				third_corner_access = true;
			} else if ((row == numRows - 2) && (column == 0) && ((numColumns & 0x07) == 4)
					&& !fourth_corner_access) {

				result[resultOffset++] = (byte) this.readCornerFour(numRows, numColumns, bitMatrix, functionPattern);
				row -= 2;
				column += 2;
				fourth_corner_access = true;
			} else {
				// diag up & right
				do {
					if ((row < numRows) && (column >= 0) && !functionPattern.get(row, column)) {
						int value = this.readStandardCell(row, column, numRows, numColumns, bitMatrix,
								functionPattern);
						result[resultOffset++] = (byte) value;
					}
					row -= 2;
					column += 2;
				} while ((row >= 0) && (column < numColumns));
				// Steps from the end of the up-right sweep to the start of the down-left one.
				row += 1;
				column += 3;

				// diag down & left
				do {
					if ((row >= 0) && (column < numColumns) && !functionPattern.get(row, column)) {
						int value = this.readStandardCell(row, column, numRows, numColumns, bitMatrix,
								functionPattern);
						result[resultOffset++] = (byte) value;
					}
					row += 2;
					column -= 2;
				} while ((row < numRows) && (column >= 0));
				// Steps to the start of the next up-right diagonal.
				row += 3;
				column += 1;
			}
		} while (((row < numRows) || (column < numColumns)));

		return result;
	}
	
	/**
	 * Copies the interior of each data region, skipping a one-module border on every side. Read
	 * offset is regionIndex * (size + 2) + 1 + i: with size 8, the second region's first row is
	 * read from 11 and written to 8. Only set modules are copied, as the new matrix starts clear.
	 */
	protected BitMatrix extractDataRegion(BitMatrix bitMatrix, QrVersion version) {
		int symbolSizeRows = version.getWidth();
		int symbolSizeColumns = version.getHeight();

		int dataRegionSizeCol = version.getSpacingX();
		int dataRegionSizeRow = version.getSpacingY();

		int numDataRegionsRow = symbolSizeRows / dataRegionSizeCol;
		int numDataRegionsCol = symbolSizeColumns / dataRegionSizeRow;

		int sizeDataRegionRow = numDataRegionsRow * dataRegionSizeCol;
		int sizeDataRegionCol = numDataRegionsCol * dataRegionSizeRow;

		BitMatrix bitMatrixWithoutAlignment = new BitMatrix(sizeDataRegionCol, sizeDataRegionRow);

		for (int dataRegionColumn = 0; dataRegionColumn < numDataRegionsRow; ++dataRegionColumn) {
			int dataRegionStartRow = dataRegionColumn * dataRegionSizeCol;
			for (int dataRegionRow = 0; dataRegionRow < numDataRegionsCol; ++dataRegionRow) {
				int dataRegionStartColumn = dataRegionRow * dataRegionSizeRow;
				for (int i = 0; i < dataRegionSizeCol; ++i) {
					int readRowOffset = dataRegionColumn * (dataRegionSizeCol + 2) + 1 + i;
					int writeRowOffset = dataRegionStartRow + i;
					for (int j = 0; j < dataRegionSizeRow; ++j) {
						int readColumnOffset = dataRegionRow * (dataRegionSizeRow + 2) + 1 + j;
						if (bitMatrix.get(readRowOffset, readColumnOffset)) {
							int writeColumnOffset = dataRegionStartColumn + j;
							bitMatrixWithoutAlignment.set(writeRowOffset, writeColumnOffset);
						}
					}
				}
			}
		}
		return bitMatrixWithoutAlignment;
	}
	
	/**
	 * One Reed-Solomon block: how many leading codewords are data, and the full codeword array of
	 * data followed by EC bytes. equals compares the count and the array contents.
	 */
	private static class DataBlock extends BaseRecord {
		public final int numDataCodewords;
		public final byte[] codewords;


		public DataBlock() {
			this.numDataCodewords = 0;
			this.codewords = null;
		}

		public DataBlock(int numDataCodewords, byte[] codewords) {
			this.numDataCodewords = numDataCodewords;
			this.codewords = codewords;
		}


		public void copyInto(DataMatrixDecoder.DataBlock clone) {
		}

		public DataMatrixDecoder.DataBlock copy() {
			DataMatrixDecoder.DataBlock clone = new DataMatrixDecoder.DataBlock();
			copyInto(clone);
			return clone;
		}

		@Override
		public Object clone() {
			return this.copy();
		}
		private boolean matchesBlock(DataMatrixDecoder.DataBlock other) {
			return other.numDataCodewords == this.numDataCodewords &&
					TypeUtils.equalValues(other.codewords, this.codewords);
		}

		@Override
		public boolean equals(Object obj) {
			if (TypeUtils.isSameReference(null, obj))
				return false;

			if (TypeUtils.isSameReference(this, obj))
				return true;

			if (!(obj instanceof DataMatrixDecoder.DataBlock))
				return false;

			return matchesBlock((DataMatrixDecoder.DataBlock) obj);
		}

		// Equality on block contents
		public static boolean blocksEqual(DataMatrixDecoder.DataBlock left, DataMatrixDecoder.DataBlock right) {
			return left.equals(right);
		}

		@Override
		public Object Clone() {
			return this.copy();
		}

		@Override
		public void CloneTo(Object o) {
			copyInto((DataMatrixDecoder.DataBlock) o);
		}
	}
	/**
	 * Mode readEciMode returns when no designator is present; decodeEciSegments leaves a trailing
	 * segment in this mode unconverted.
	 */
	private static final int asciiMode = 3;
}
