/*
 * Builds the module matrix for a code from up to eight candidate layouts and keeps the one
 * penaltyScore rates highest. For each of four mask indexes, buildCodewords turns the content into
 * values modulo 113 tagged with the mask index, addErrorCorrection adds parity from
 * ReedSolomonEncoder, and placeModules writes the bits onto cells where row plus column is even,
 * with six corner cells taking the last six bits. When no candidate scores above half the cell
 * count, copies with those corners forced on are scored too.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.patterns.CodewordTable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonEncoder;

import java.util.Arrays;

/**
 * This class is used to create the matrix
 */
class MicroQrMatrix {
	/**
	 * This is one above Integer.MIN_VALUE, the starting bestScore in buildBestMatrix, so a matrix
	 * rated invalid can still be picked when nothing scores better.
	 */
	private final static int INVALID_SCORE = (-2147483647);

	/**
	 * Creates matrix for all possible masks and select the best.
	 * 
	 * @param content
	 *            data to place into the matrix
	 * @param width
	 *            matrix width
	 * @param height
	 *            matrix height
	 * @return the matrix with the best score
	 */
	public static boolean[][] buildBestMatrix(String content, int width, int height) {
		final int NUM_MASK_PATTERNS = 4;
		ObjectList matrices = new ObjectList();
		int bestScore = 0x80000000;
		int bestMaskIndex = -1;

		for (int i = 0; i < NUM_MASK_PATTERNS; i++) {
			int[] codewords = buildCodewords(i, content);
			codewords = addErrorCorrection(codewords);
			boolean[][] bytePlacedMatrix = placeModules(i, codewords, width, height);

			// List position equals mask index; the forced-corner copies land at 4 to 7, so
			// bestMaskIndex fetches directly from the list.
			matrices.add(bytePlacedMatrix);
			int score = penaltyScore(bytePlacedMatrix);
			if (score > bestScore) {
				bestScore = score;
				bestMaskIndex = i;
			}
		}

		// Low scores are retried with the corner modules forced on
		if (bestScore <= width * height / 2) {
			for (int i = 0; i < NUM_MASK_PATTERNS; i++) {
				// Each row is deep-copied so forcing corners leaves the candidate stored at index
				// i unchanged.
				boolean[][] m = new boolean[((boolean[][]) matrices.get(i)).length][];
				for (int c = 0; c < m.length; c++) {
					m[c] = Arrays.copyOf(((boolean[][]) matrices.get(i))[c],
							((boolean[][]) matrices.get(i))[c].length);
				}

				// For each height parity these six cells are exactly the corner cells placeModules
				// fills from the last six bits.
				if (height % 2 == 1) {

					m[0][0] = true;

					m[height - 1][0] = true;

					m[1][width - 1] = true;

					m[height - 2][width - 1] = true;

					m[0][width - 2] = true;

					m[height - 1][width - 2] = true;

				} else {

					m[height - 2][0] = true;

					m[height - 2][width - 1] = true;

					m[height - 1][1] = true;

					m[height - 1][width - 2] = true;

					m[0][0] = true;

					m[0][width - 1] = true;

				}
				matrices.add(m);
				int score = penaltyScore(m);
				if (score > bestScore) {
					bestScore = score;
					bestMaskIndex = NUM_MASK_PATTERNS + i;
				}
			}
		}

		return (boolean[][]) matrices.get(bestMaskIndex);
	}

	/**
	 * Method is used to add ECC
	 * 
	 * @param dataCodewords
	 *            data codewords
	 * @return data codewords followed by the error correction codewords
	 */
	private static int[] addErrorCorrection(int[] dataCodewords) {
		GaloisField gf = com.aspose.barcode.internal.galois.GaloisField.getField113();
		ReedSolomonEncoder r = new ReedSolomonEncoder(gf);

		// 10 data codewords give 3 + 9/2 = 7 parity codewords, 17 in total.
		int numParityCodewords = 3 + (dataCodewords.length - 1) / 2;

		int[] codeWords = new int[dataCodewords.length + numParityCodewords];

		SystemArray.arrayCopy(dataCodewords, 0, codeWords, 0, dataCodewords.length);

		// Codewords are interleaved into blocks that fit the field size
		int maxCols = (dataCodewords.length + numParityCodewords + gf.getSize() - 2) / (gf.getSize() - 1);
		// maxCols is the ceiling of total/(field size - 1); block nfix takes every maxCols-th
		// codeword from nfix. When the total fits in size - 1, maxCols is 1 and the parity simply
		// follows the data.
		for (int nfix = 0; nfix < maxCols; nfix++) {
			int columns = (dataCodewords.length - nfix + maxCols - 1) / maxCols;
			int columns_2 = (dataCodewords.length + numParityCodewords - nfix + maxCols - 1) / maxCols;
			int numParityCodewordsFix = columns_2 - columns;
			int[] fix = new int[columns_2];
			for (int ndx = 0; ndx < columns; ndx++) {
				fix[ndx] = dataCodewords[nfix + ndx * maxCols];
			}
			r.encode(fix, numParityCodewordsFix);
			for (int ndx = columns; ndx < columns_2; ndx++) {
				codeWords[nfix + ndx * maxCols] = fix[ndx];
			}
		}

		return (codeWords);
	}

	/**
	 * Codeword 0 is the mask index; each character adds its position times the mask's cluster
	 * offset before reducing modulo 113, so char code 65 at position 2 becomes (65 + 2*offset) %
	 * 113 and differs per mask.
	 */
	private static int[] buildCodewords(int maskIndex, String content) {
		int patternOffset = CodewordTable.clusterStarts[maskIndex];
		int[] codewords = new int[content.length() + 1];
		codewords[0] = maskIndex;
		for (int ndx = 0; ndx < content.length(); ndx++) {
			codewords[ndx + 1] = (content.charAt(ndx) + ndx * patternOffset) % 113;
		}

		return (codewords);
	}

	private static boolean[][] placeModules(int maskIndex, int[] dataCodewords, int width, int height) {
		StringBuilder dataBits = new StringBuilder();
		// The mask index becomes two leading bits (mask 2 gives 10) in place of codeword 0, so the
		// loop starts at index 1.
		dataBits.append(StringUtil.padLeft(ObjectConverter.toBaseString(maskIndex, 2), 2, '0'));
		String[] patterns = CodewordTable.patterns;
		for (int ndx = 1; ndx < dataCodewords.length; ndx++) {
			int codeword = dataCodewords[ndx];
			String pattern = patterns[codeword];
			dataBits.append(pattern);
		}
		int bitLen = dataBits.length();
		// Bits are padded with '1' up to half the cell count; a longer string is not cut, so the
		// corner bits then come from its end.
		int availableLen = width * height / 2;
		int delta = availableLen - bitLen;
		for (int ndx = 0; ndx < delta; ndx++) {
			dataBits.append('1');
		}

		boolean[][] matrix;
		// Odd height fills row by row from the top; even height fills column by column from the
		// right.
		boolean rectangular = height % 2 == 1;
		int checksumBit = 0;
		// The corner modules take the last six bits
		int cordIdx = dataBits.length() - 6;

		int cmpIdx = -1;

		if (rectangular) {

			matrix = new boolean[height][width];
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < width; col++) {
					if (row == height - 1 && col == width - 2) {

						cmpIdx = 0;
					} else if (row == 0 && col == width - 2) {

						cmpIdx = 1;
					} else if (row == height - 2 && col == width - 1) {

						cmpIdx = 2;
					} else if (row == 1 && col == width - 1) {

						cmpIdx = 3;
					} else if (row == height - 1 && col == 0) {

						cmpIdx = 4;
					} else if (row == 0 && col == 0) {

						cmpIdx = 5;
					}

					// Corner cells read bit cordIdx + cmpIdx without advancing checksumBit; other
					// cells take the next bit only when row + col is even and otherwise stay
					// false.
					if (cmpIdx >= 0) {
						matrix[row][col] = dataBits.charAt(cordIdx + cmpIdx) == '1';
						cmpIdx = -1;
					} else {
						if ((row + col) % 2 == 0) {
							matrix[row][col] = dataBits.charAt(checksumBit) == '1';
							checksumBit++;
						}
					}
				}
			}

		} else {

			matrix = new boolean[height][width];
			for (int col = width - 1; col >= 0; col--) {
				for (int row = 0; row < height; row++) {
					if (row == height - 2 && col == 0) {

						cmpIdx = 0;
					} else if (row == height - 2 && col == width - 1) {

						cmpIdx = 1;
					} else if (row == height - 1 && col == 1) {

						cmpIdx = 2;
					} else if (row == height - 1 && col == width - 2) {

						cmpIdx = 3;
					} else if (row == 0 && col == 0) {

						cmpIdx = 4;
					} else if (row == 0 && col == width - 1) {

						cmpIdx = 5;
					}

					if (cmpIdx >= 0) {
						matrix[row][col] = dataBits.charAt(cordIdx + cmpIdx) == '1';
						cmpIdx = -1;
					} else {
						if ((row + col) % 2 == 0) {
							matrix[row][col] = dataBits.charAt(checksumBit) == '1';
							checksumBit++;
						}
					}
				}
			}
		}

		return (matrix);
	}

	/**
	 * Higher is better. Each edge is sampled on every other cell as set count plus the span from
	 * first to last set cell, e.g. rows 0, 2 and 6 give 3 + 6 = 9; the side columns are multiplied
	 * by width and the first and last rows by height, and the minimum is kept. An edge with no set
	 * cell returns INVALID_SCORE.
	 */
	public static int penaltyScore(boolean[][] matrix) {
		int height = matrix.length;
		int width = matrix[0].length;
		int score = scoreColumnRuns(matrix) + scoreRowRuns(matrix);
		int lineScoreBegin;
		int lineScoreEnd;
		int leftBegin = -1, leftEnd = -1, leftCount = 0;
		for (int y = 0; y < height; y += 2) {
			if (matrix[y][0]) {
				if (leftBegin < 0) {
					leftBegin = y;
				}
				leftEnd = y;
				leftCount += 1;
			}
		}
		if (leftCount == 0) {
			return (INVALID_SCORE);
		}
		lineScoreBegin = leftCount + leftEnd - leftBegin;
		lineScoreEnd = lineScoreBegin * width;
		int topLeftBegin = -1, topLeftEnd = -1, topLeftCount = 0;
		for (int x = 0; x < width; x += 2) {
			if (matrix[0][x]) {
				if (topLeftBegin < 0) {
					topLeftBegin = x;
				}
				topLeftEnd = x;
				topLeftCount += 1;
			}
		}
		if (topLeftCount == 0) {
			return (INVALID_SCORE);
		}
		int linescore = topLeftCount + topLeftEnd - topLeftBegin;
		linescore *= height;
		if (linescore < lineScoreEnd) {
			lineScoreEnd = linescore;
		}

		int topRightBegin = -1, topRightEnd = -1, topRightCount = 0;
		for (int x = width & 1; x < width; x += 2) {
			if (matrix[height - 1][x]) {
				if (topRightBegin < 0) {
					topRightBegin = x;
				}
				topRightEnd = x;
				topRightCount += 1;
			}
		}
		if (topRightCount == 0) {
			return (INVALID_SCORE);
		}
		linescore = topRightCount + topRightEnd - topRightBegin;
		linescore *= height;
		if (linescore < lineScoreEnd) {
			lineScoreEnd = linescore;
		}

		int rightBegin = -1, rightEnd = -1, rightCount = 0;
		for (int y = height & 1; y < height; y += 2) {
			if (matrix[y][width - 1]) {
				if (rightBegin < 0) {
					rightBegin = y;
				}
				rightEnd = y;
				rightCount += 1;
			}
		}
		if (rightCount == 0) {
			return (INVALID_SCORE);
		}
		linescore = rightCount + rightEnd - rightBegin;
		linescore *= width;
		if (linescore < lineScoreEnd) {
			lineScoreEnd = linescore;
		}

		// Count isolated modules
		int offCount = 0;
		for (int x = 0; x < width; x++) {
			// Only cells with x + y even are tested; a cell counts as isolated when its four
			// diagonals are off and either it is off or its four cells two steps away in line are
			// off.
			for (int y = x & 1; y < height; y += 2) {
				if (!getModule(matrix, y - 1, x - 1) && !getModule(matrix, y + 1, x - 1)
						&& !getModule(matrix, y - 1, x + 1) && !getModule(matrix, y + 1, x + 1)) {

					if (!getModule(matrix, y, x)
							|| !getModule(matrix, y - 2, x) && !getModule(matrix, y, x - 2)
									&& !getModule(matrix, y + 2, x) && !getModule(matrix, y, x + 2)) {
						offCount++;
					}
				}
			}
		}

		// Edge score 63 with 3 isolated cells and run score 14 gives 63 - 9 - 14 = 40.
		score = lineScoreEnd - offCount * offCount - score;

		return (score);
	}

	/**
	 * Out-of-range coordinates read as off, so border neighbour tests need no bounds checks.
	 */
	public static boolean getModule(boolean[][] matrix_, int y, int x) {
		if (y < 0 || x < 0 || y >= matrix_.length || x >= matrix_[0].length) {
			return (false);
		} else {
			return (matrix_[y][x]);
		}
	}

	/**
	 * Only interior columns count; a run of k adjacent blank columns adds height to the power k,
	 * so at height 7 two adjacent blank columns cost 49 but two separated ones cost 14. A run
	 * ending at the last interior column is added after the loop.
	 */
	public static int scoreColumnRuns(boolean[][] matrix_) {
		int score = 0;
		int blankProduct = 0;
		for (int x = 1; x < matrix_[0].length - 1; x++) {
			if (isColumnBlank(matrix_, x)) {
				if (blankProduct == 0) {
					blankProduct = matrix_.length;
				} else {
					blankProduct *= matrix_.length;
				}

			} else {

				score += blankProduct;
				blankProduct = 0;
			}
		}
		score += blankProduct;

		return (score);
	}

	public static int scoreRowRuns(boolean[][] matrix_) {
		int score = 0;
		int blankProduct = 0;
		for (int y = 1; y < matrix_.length - 1; y++) {
			if (isRowBlank(matrix_, y)) {
				if (blankProduct == 0) {
					blankProduct = matrix_[0].length;
				} else {
					blankProduct *= matrix_[0].length;
				}

			} else {

				score += blankProduct;
				blankProduct = 0;
			}
		}
		score += blankProduct;

		return (score);
	}

	/**
	 * Only cells where row + col is even are checked, the ones placeModules fills from data bits.
	 */
	public static boolean isRowBlank(boolean[][] matrix_, int row) {
		for (int col = row & 1; col < matrix_[0].length; col += 2) {
			if (matrix_[row][col]) {
				return (false);
			}
		}

		return (true);
	}

	public static boolean isColumnBlank(boolean[][] matrix_, int column) {
		for (int row = column & 1; row < matrix_.length; row += 2) {
			if (matrix_[row][column]) {
				return (false);
			}
		}

		return (true);
	}
}
