/*
 * Builds a square grid of modules addressed by signed coordinates centred on zero, stored in a
 * fixed 151x151 array shifted by |minRow| and |minCol|. The constructor marks every cell -1
 * (unset), draws the concentric checkerboard core and its corner orientation marks, and for
 * non-compact symbols draws reference grid lines (values 2 and 3) on every row and column that is
 * a multiple of 16. Data bits from a BitBuffer are then laid either in two-module-wide rings
 * spiralling outward from the core (placeCodewords, reading from the buffer's end) or along the
 * four sides around the core (placeCodewordsSides, reading from its front). getModule reads the
 * finished grid back.
 */
package com.aspose.barcode.internal.pdf4174;

import com.aspose.barcode.internal.arrays.MathUtil;

public class BarcodeMatrix 
{
	/**
	 * 151 is the largest width in Pdf417Tables.versionTable, so any width passed to the
	 * constructor must not exceed it.
	 */
	private int[][] matrix = new int[151][151];
	/**
	 * size and width are always set to the same value, so the grid is square.
	 */
	private int size, width, maxRow, maxCol, minRow, minCol;
	private boolean compact;

	//Matrix expansion values        
	public int getMinRow()
	{
		return minRow;
	}
	public int getMaxRow()
	{
		return maxRow;
	}
	public int getMinCol()
	{
		return minCol;
	}
	public int getMaxCol()
	{
		return maxCol;
	}

	
	//Initialize barcode matrix and draw feature modules.
	
	public BarcodeMatrix(int width, boolean compact)
	{
		this.width = width;
		size = width;
		this.compact = compact;
		// Matrix expansion values        

		minCol = -1 * ((size - 1) / 2);
		minRow = -1 * ((width - 1) / 2);
		maxCol = (size - 1) / 2;
		maxRow = (width - 1) / 2;

		//Clear the matrix
		for (int row = 0; row < width; row++)
		{
			for (int col = 0; col < size; col++)
			{
				// -1 marks a module that no pattern or data has written yet.
				matrix[row][col] = -1;
			}
		}

		// The order matters: the centre marks overwrite cells at the checkerboard's outer corners,
		// and the grid lines drawn afterwards overwrite the core's row 0 and column 0, because 0 %
		// 16 == 0.
		drawCheckerboard();
		drawCenterPattern();

		if (!compact)
		{
			drawAlignmentPatterns();
		}
	}

	/**
	 * Takes signed coordinates; with width 15, (-7,-7) maps to matrix[0][0] and (0,0) maps to
	 * matrix[7][7].
	 */
	public int getModule(int row, int col)
	{
		return matrix[row + MathUtil.abs(minRow)][col + MathUtil.abs(minCol)];
	}
	
	public void placeCodewords(BitBuffer bits)
	{
		// padd is the half-size of the checkerboard core: 6 normally, 4 for compact symbols.
		int padd = 6;
		if (compact)
		{
			padd = 4;
		}
		// Place the bits in rings two modules wide, moving outward from the core
		for (int col = -padd - 3, row = -padd - 1; col >= minCol; col -= 2, row -= 2)
		{
			int colLimit = col;
			int colLeft = col;
			int colRight = col + 1;
			int tempRow = row;
			// Skip the reference grid lines
			if (colRight % 16 == 0) { colRight--; colLeft--; colLimit--; }
			if (colLeft % 16 == 0) { colLeft--; colLimit--; }

			int lastRow = MathUtil.abs(row) + 2;
			// When the ring's top rows straddle a grid row, the ring grows one row taller, so the
			// left side runs one row further down.
			if (((tempRow - 1) % 16 == 0) || ((tempRow - 2) % 16 == 0)) lastRow++;
			for (; tempRow <= lastRow; tempRow++)
			{
				// Unless we are on a border row, place codeword in both columns
				if (tempRow % 16 != 0 || compact)
				{
					// Bits come from the end of the buffer, so the last bit appended is the first
					// placed.
					setModule(tempRow, colRight, bits.readBitsFromEnd(1));
					setModule(tempRow, colLeft, bits.readBitsFromEnd(1));
				}
			}

			int lastCol = MathUtil.abs(colLeft);
			int tempCol = colRight + 1;
			int bottomOuter = MathUtil.abs(row) + 2;
			int bottomInner = MathUtil.abs(row) + 1;
			// A grid line at the bottom pushes the bottom row pair one module outward, keeping
			// both rows off the line.
			if (bottomInner % 16 == 0) { bottomInner++; bottomOuter++; }
			if (bottomOuter % 16 == 0) bottomOuter++;
			for (; tempCol <= lastCol; tempCol++)
			{
				if (tempCol % 16 != 0 || compact)
				{
					setModule(bottomInner, tempCol, bits.readBitsFromEnd(1));
					setModule(bottomOuter, tempCol, bits.readBitsFromEnd(1));
				}
			}

			int rightOuter = MathUtil.abs(col);
			int rightInner = MathUtil.abs(col + 1);
			tempRow = bottomInner - 1;
			// Decrementing col here also moves every later ring one module outward, so rings stay
			// adjacent after skipping a grid column.
			if (rightInner % 16 == 0) { rightInner++; rightOuter++; col--; }
			if (rightOuter % 16 == 0) { rightOuter++; col--; }
			for (; tempRow >= -1 * lastRow; tempRow--)
			{
				if (tempRow % 16 != 0 || compact)
				{
					setModule(tempRow, rightInner, bits.readBitsFromEnd(1));
					setModule(tempRow, rightOuter, bits.readBitsFromEnd(1));
				}
			}

			tempCol = rightInner - 1;
			int topOuter = row - 2;
			int topInner = row - 1;
			// Decrementing row here shifts later rings outward in the same way on the top side.
			if (topInner % 16 == 0) { topInner--; topOuter--; row--; }
			if (topOuter % 16 == 0) { topOuter--; row--; }
			for (; tempCol >= colLimit; tempCol--)
			{
				if (tempCol % 16 != 0 || compact)
				{
					setModule(topInner, tempCol, bits.readBitsFromEnd(1));
					setModule(topOuter, tempCol, bits.readBitsFromEnd(1));
				}
			}
		}
	}

    //Places the bits along the four sides around the core
    public void placeCodewordsSides(BitBuffer bits)
    {
        // Each side receives a quarter of the buffer; with 40 bits, fixedCols is 10. Any remainder
        // bits beyond 4*fixedCols stay unread.
        int padd = 6;
        int fixedCols = bits.getLength() / 4;
        if (compact) padd = 4;

        //Draw the four sets of data

        int row = -padd - 1;
        int col = -padd + 1;
        int shift = 0;
        for (int i = 0; i < fixedCols; i++)
        {
            // A module holding 2 or 3 is a grid line, so shift moves this bit and every later bit
            // on the side one step further along.
            if (getModule(col + i + shift, row) == 2 || getModule(col + i + shift, row) == 3)
            {
                shift++;
            }
            // readBits pads an empty buffer with 1s; the comparison reduces the result to 0 or 1.
            setModule(col + i + shift, row, bits.readBits(1) == 0 ? 0 : 1);
        }

        // The second side holds the first coordinate at padd+1 and varies the second, where the
        // first side held the second coordinate at -padd-1.
        row = padd + 1;
        col = -padd + 1;
        shift = 0;
        for (int i = 0; i < fixedCols; i++)
        {
            if (getModule(row, col + i + shift) == 2 || getModule(row, col + i + shift) == 3)
            {
                shift++;
            }
            setModule(row, col + i + shift, bits.readBits(1) == 0 ? 0 : 1);
        }

        row = padd + 1;
        col = -padd + 2;
        // The last two sides run in reverse, from i = fixedCols-1 down to 0, and their start
        // differs by one between compact and full symbols.
        if (compact) col = -padd + 1;
        shift = 0;
        for (int i = fixedCols - 1; i >= 0; i--)
        {
            if (getModule(col + i + shift, row) == 2 || getModule(col + i + shift, row) == 3)
            {
                shift--;
            }
            setModule(col + i + shift, row, bits.readBits(1) == 0 ? 0 : 1);
        }

        col = -padd + 2;
        if (compact) col = -padd + 1;
        row = -padd - 1;
        shift = 0;
        for (int i = fixedCols - 1; i >= 0; i--)
        {
            if (getModule(row, col + i + shift) == 2 || getModule(row, col + i + shift) == 3)
            {
                shift--;
            }
            setModule(row, col + i + shift, bits.readBits(1) == 0 ? 0 : 1);
        }
    }

	private void setModule(int row, int col, int value)
	{
		// Uses the same offset as getModule, so a coordinate outside minRow..maxRow or
		// minCol..maxCol indexes outside the drawn area.
		matrix[row + MathUtil.abs(minRow)][col + MathUtil.abs(minCol)] = value;
	}

	// Draw the edge checkerboard pattern
	private void drawCheckerboard()
	{
		int padd = 6;
		if (compact) padd = 4;
		for (int RowNum = -1 * padd; RowNum <= padd; RowNum++)
		{
			for (int ColumnNum = -1 * padd; ColumnNum <= padd; ColumnNum++)
			{
				// largest ends up as the Chebyshev distance from the centre plus one. Odd values
				// give 1 and even values give 0: (0,0) gives 1, (1,0) gives 0, and (2,-1) gives 1,
				// forming concentric squares.
				int largest = MathUtil.abs(RowNum);
				if (MathUtil.abs(ColumnNum) > largest) largest = MathUtil.abs(ColumnNum);
				largest += 1;
				setModule(RowNum, ColumnNum, largest % 2 == 0 ? 0 : 1);
			}
		}
	}

	private void drawAlignmentPatterns()
	{
		// Draw the reference grid lines
		for (int RowNum = minRow; RowNum <= maxRow; RowNum++)
		{
			for (int ColumnNum = minCol; ColumnNum <= maxCol; ColumnNum++)
			{
				// Every coordinate that is a multiple of 16 is a line, including 0, -16 and 16.
				if (RowNum % 16 == 0 || ColumnNum % 16 == 0)
				{
					// Cells alternate along each line: an odd row+col gives 2 and an even one
					// gives 3, so (0,1) becomes 2 and (0,0) becomes 3.
					setModule(RowNum, ColumnNum, ((RowNum + ColumnNum + 1) % 2 == 0 ? 1 : 0) == 1 ? 2 : 3);
				}
			}
		}
	}

	// Draw the orientation marks at the corners of the core
	private void drawCenterPattern()
	{
		// The marks sit on the ring at distance padd+1, just outside the checkerboard, at its four
		// corners.
		int padd = 6;
		if (compact) padd = 4;

		setModule(-1 * padd - 1, -padd, 0);
		setModule(-1 * padd - 1, padd + 1, 0);
		setModule(-1 * padd, padd + 1, 0);
		setModule(padd + 1, padd + 1, 0);
		setModule(padd + 1, padd, 1);
		setModule(padd + 1, padd + 1, 0);
		setModule(padd + 1, -1 * padd, 1);
		setModule(padd + 1, -1 * padd - 1, 1);
		setModule(padd, -1 * padd - 1, 0);
		setModule(-1 * padd, -1 * padd - 1, 1);
		setModule(-1 * padd - 1, -1 * padd - 1, 1);
		setModule(-1 * padd - 1, -1 * padd, 1);
	}
}
