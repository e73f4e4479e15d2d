package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.internal.linalg.Matrix;

// container with information needed to obtain raw feature descriptors
public class TileInput
{
	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(int size)
	{
		this.size = size;
	}

	/**
	 * @return the size
	 */
	public int getSize()
	{
		return size;
	}

	/**
	 * @param value the height to set
	 */
	public void setHeight(int value)
	{
		height = value;
	}

	/**
	 * @return the height
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 * @param orientation the orientation to set
	 */
	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	/**
	 * @return the orientation
	 */
	public int getOrientation()
	{
		return orientation;
	}

	/**
	 * @param value the matrix to set
	 */
	public void setMatrix(Matrix value)
	{
		matrix = value;
	}

	/**
	 * @return the matrix
	 */
	public Matrix getMatrix()
	{
		return matrix;
	}

	/**
	 * matrix that should be used for feature extraction
	 */
	private Matrix matrix;

	/**
	 * orientation the matrix is used for (0 to 3)
	 */
	private int orientation;

	/**
	 * length, in groups of four values, of raw feature descriptors
	 */
	private int height;

	/**
	 * size of block that will be represented as raw feature descriptors
	 */
	private int size;

	/**
	 * Values are stored as given, with no range checks.
	 */
	public TileInput(int size, int height, int orientation, Matrix matrix)
	{
		this.setSize(size);
		this.setHeight(height);
		this.setOrientation(orientation);
		this.setMatrix(matrix);
	}
}
