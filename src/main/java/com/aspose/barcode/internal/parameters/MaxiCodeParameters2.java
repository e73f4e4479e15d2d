/*
 * MaxiCode settings on top of the base settings: a primary value, an encode mode, columns, rows
 * and a mask index.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.MaxiCodeEncodeMode;

public class MaxiCodeParameters2 extends BarcodeParameters2
{
	private int primaryValue;
	/**
	 * Only encodeMode has an initialiser, AUTO. The primary value, columns, rows and mask index
	 * all start at zero.
	 */
	private MaxiCodeEncodeMode encodeMode = MaxiCodeEncodeMode.AUTO;
	private int columns;
	private int rows;
	private int maskIndex;

	public int getPrimaryValue()
	{
		return this.primaryValue;
	}

	public void setPrimaryValue(int value)
	{
		this.primaryValue = value;
	}

	public MaxiCodeEncodeMode getEncodeMode()
	{
		return this.encodeMode;
	}

	public void setEncodeMode(MaxiCodeEncodeMode value)
	{
		this.encodeMode = value;
	}

	public int getColumns()
	{
		return this.columns;
	}

	public void setColumns(int value)
	{
		this.columns = value;
	}

	public int getRows()
	{
		return this.rows;
	}

	public void setRows(int value)
	{
		this.rows = value;
	}

	public int getMaskIndex()
	{
		return this.maskIndex;
	}

	public void setMaskIndex(int value)
	{
		this.maskIndex = value;
	}
}
