package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.support.Diagnostics;

/**
 * Two-dimensional matrix of bits.
 *  
 *  Each row is stored as a BitArray; columns index individual bits.
 *  Supports symmetric (square) and rectangular dimensions.
 *  
 */
public class BitMatrix
{
	private final int height;
	private final int width;
	private final BitArray[] rows;

	/**
	 * Create a square matrix of the given dimension.
	 */
	public BitMatrix(int dimension)
	{
		// Dimensions below 1 fail the diagnostic assertion.
		Diagnostics.assertTrue(dimension >= 1);
		this.width = dimension;
		this.height = dimension;
		this.rows = new BitArray[dimension];
		for (int i = 0; i < dimension; i++)
		{
			rows[i] = new BitArray(dimension);
		}
	}

	/**
	 * Create a rectangular matrix.
	 * 
	 * @param w Width in cells
	 * @param h Height in cells
	 */
	public BitMatrix(int w, int h)
	{
		Diagnostics.assertTrue(h >= 1 && w >= 1);
		this.width = w;
		this.height = h;
		this.rows = new BitArray[h];
		for (int i = 0; i < h; i++)
		{
			rows[i] = new BitArray(w);
		}
	}

	/**
	 * Extract the representation of all rows.
	 * 
	 * @return Array of lists, one per row
	 */
	public ObjectList[] getRowBits()
	{
		ObjectList[] result = new ObjectList[height];
		for (int row = 0; row < height; row++)
		{
			// Each row becomes a list built by toRuns on its BitArray.
			result[row] = rows[row].toRuns();
		}

		return result;
	}

	/**
	 * Convert matrix to 2D byte array (one byte per bit).
	 * 
	 * @return 2D array: [height][width], values 0 or 1
	 */
	public byte[][] toByteArray()
	{
		// Outer index runs over the rows (height), inner index over the bits within each row (width).
		byte[][] result = new byte[height][];
		int i = 0;
		while (i < height)
		{
			result[i] = new byte[width];
			i++;
		}

		i = 0;
		while (i < height)
		{
			for (int j = 0; j < width; j++)
			{
				// rows[i] holds width bits.
				result[i][j] = (byte) (rows[i].getBit(j) ? 1 : 0);
			}

			i++;
		}

		return result;
	}

	public void set(int x, int y)
	{
		// x selects the row and y the bit within it; no bounds check, unlike get.
		rows[x].setBit(y, true);
	}

	public void unset(int x, int y)
	{
		rows[x].setBit(y, false);
	}

	public void flip(int x, int y)
	{
		// Toggles one bit by reading and writing it back.
		rows[x].setBit(y, !rows[x].isSet(y));
	}

	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}

	/**
	 * Test if a cell is set (1); cells outside the matrix read as unset.
	 * 
	 * @param x Row index
	 * @param y Index within the row
	 */
	public boolean get(int x, int y)
	{
		// Bounds are checked against the actual row array and row length, so any index reads as
		// false when outside.
		if (x >= 0 && x < rows.length && y >= 0 && y < rows[x].getLength())
		{
			return rows[x].isSet(y);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Set a cell value.
	 * 
	 * @param x Row index
	 * @param y Index within the row
	 * @param value true (1) or false (0)
	 */
	public void setValue(int x, int y, boolean value)
	{
		rows[x].setBit(y, value);
	}

	/**
	 * Test if a cell is in the interior (not on any border).
	 * 
	 * @param x Row index
	 * @param y Index within the row
	 * @return true if cell is not in first row/column or last row/column
	 */
	public boolean isInner(int x, int y)
	{
		// x is compared with height and y with width, matching x as row index.
		if (x > 0 && x + 1 < getHeight() && y > 0 && y + 1 < getWidth())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
