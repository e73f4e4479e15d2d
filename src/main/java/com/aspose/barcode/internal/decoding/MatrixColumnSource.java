package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * Byte source over the cells of a bitmap that share one fixed column index.
 * 
 *  Position pos reads matrix.getCell(pos, column) for positions 0..length.
 *  
 */
class MatrixColumnSource implements ByteSource
{
	/**
	 * Length is given by the caller and is not checked against the bitmap size.
	 */
	private ByteBitmap2 matrix;
	private int length;
	private int column;
	
	public MatrixColumnSource(ByteBitmap2 matrix, int column, int length)
	{
		this.matrix = matrix;
		this.length = length;
		this.column = column;
	}
	
	@Override
	public byte byteAt(int pos)
	{
		// The position is passed as the first getCell argument, the fixed column as the second.
		return matrix.getCell(pos, column);
	}

	@Override
	public int length()
	{
		return length;
	}
}
