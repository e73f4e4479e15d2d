/*
 * Static helpers that allocate jagged matrices of shorts, ints, Block and CachedBlock references,
 * reshape a flat byte array into a square, take a run of rows from a block matrix, copy a window
 * of short rows per component, and write a small 2-D block into the first plane of a coefficient
 * volume. The helpers share no state, and each call works only on its arguments.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.MathUtil;

public class ArrayHelper {
	public static short[][] newShortMatrix(int height, int width) {
		short[][] matrix = new short[height][];
		for (int i = 0; i < height; i++) {
			matrix[i] = new short[width];
		}
		return matrix;
	}

	public static int[][] newIntMatrix(int height, int width) {
		int[][] matrix = new int[height][];
		for (int i = 0; i < height; i++) {
			matrix[i] = new int[width];
		}
		return matrix;
	}

	public static Block[][] newBlockMatrix(int height, int width) {
		// Only the row arrays are created here, so every Block slot stays null until the caller
		// fills it.
		Block[][] matrix = new Block[height][];
		for (int i = 0; i < height; i++) {
			matrix[i] = new Block[width];
		}
		return matrix;
	}

	public static CachedBlock[][] newCachedBlockMatrix(int height, int width) {
		CachedBlock[][] matrix = new CachedBlock[height][];
		for (int i = 0; i < height; i++) {
			matrix[i] = new CachedBlock[width];
		}
		return matrix;
	}

	public static byte[][] splitSquare(byte[] subcode) {
		// dim is the integer part of MathUtil.sqrt of the length. Elements are read column by
		// column, so subcode[j*dim+i] lands at row i, column j. For dim 2, the input a,b,c,d gives
		// the rows a,c and b,d.
		int dim = (int) MathUtil.sqrt(subcode.length);
		byte[][] coefBits = new byte[dim][];
		for (int i = 0; i < dim; i++) {
			coefBits[i] = new byte[dim];
			for (int j = 0; j < dim; j++) {
				coefBits[i][j] = subcode[j * dim + i];
			}
		}
		return coefBits;
	}

	public static Block[][] sliceBlocks(Block[][] blkOff, int offset, byte count) {
		// count is read as unsigned, so a byte of -1 gives 255 rows. The result holds the same row
		// arrays as blkOff, not copies of them.
		Block[][] result = new Block[count & 0xff][];
		for (int i = 0; i < (count & 0xff); i++) {
			result[i] = blkOff[offset + i];
		}
		return result;
	}

	public static short[][][] copyShortBlocks(short[][][] src, int blockCol, int blocksAcross, int intervalSize) {
		short[][][] dst = new short[src.length][][];
		for (int comp = 0; comp < src.length; comp++) {
			// A null component plane stays null in the result. Each non-null plane needs at least
			// intervalSize rows, and each row needs at least blockCol*8+blocksAcross entries, or
			// arraycopy throws.
			if (src[comp] == null)
				continue;
			dst[comp] = new short[intervalSize][];
			for (int row = 0; row < intervalSize; row++) {
				dst[comp][row] = new short[blocksAcross];
				System.arraycopy(src[comp][row], blockCol * 8, dst[comp][row], 0, blocksAcross);
			}
		}
		return dst;
	}

	public static void writeShortBlock(short[][][] imgCoef, short[][] blockData, int blockRow, int blockCol) {
		for (int i = 0; i < blockData.length; i++) {
			for (int j = 0; j < blockData[i].length; j++) {
				// Only plane 0 is written, with the block's top-left corner at (blockRow,
				// blockCol). Each row's own length drives the inner loop, so ragged blocks are
				// accepted.
				imgCoef[0][blockRow + i][blockCol + j] = blockData[i][j];
			}
		}
	}

	public static void writeIntBlock(int[][][] imgCoef, int[][] blockData, int blockRow, int blockCol) {
		for (int i = 0; i < blockData.length; i++) {
			for (int j = 0; j < blockData[i].length; j++) {
				imgCoef[0][blockRow + i][blockCol + j] = blockData[i][j];
			}
		}
	}
}
