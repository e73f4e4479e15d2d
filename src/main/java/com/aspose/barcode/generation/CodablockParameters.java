package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 Codablock class
*/
public class CodablockParameters
{
	/**
	 * All three start at 0. The aspect ratio setter rejects 0, so a 0 ratio can only be the
	 * default.
	 */
	private float aspectRatio;
	private int columns;
	private int rows;




	CodablockParameters()
	{
	}

	/** 
	 Gets the Codablock column number parameter. This parameter is used
	 to set number of columns. Default value is 0.
	*/
	public int getColumns()
	{
		return this.columns;
	}

	/**
	 * No range check here: zero and negative counts are stored as given.
	 */
	public void setColumns(int value)
	{
			this.columns = value;

	}


	/** 
	 Gets the Codablock row number parameter. This parameter is used
	 to set number of rows. Default value is 0.
	*/
	public int getRows()
	{
		return this.rows;
	}

	public void setRows(int value)
	{
			this.rows = value;

	}

	/** 
	 Gets the Codablock aspect ratio parameter. This parameter is used
	 to set desirable aspect ratio of output symbol.
	*/
	public float getAspectRatio()
	{
		return this.aspectRatio;
	}

	public void setAspectRatio(float value)
	{
		// Zero and negatives throw, and the stored value is then left unchanged.
		if (value <= 0F)
		{
			throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
		}
		aspectRatio = value;
	}


	public String toString()
	{


	  return StringUtil.format("Col: {0}; Row: {1}; {2}" , new Object[]{BitUtil.intToText(this.getColumns()), BitUtil.intToText(this.getRows()), BitUtil.toText(this.getAspectRatio())});






	}

	int getStateHash()
	{
		// Columns, rows and aspect ratio are folded in a fixed order. Reordering them changes
		// every hash.
		return ((579377932 * -1521134295 + Int32Utils.asInt(this.getColumns())) * -1521134295 + Int32Utils.asInt(this.getRows())) * -1521134295 + FloatComparer.hashOf(this.getAspectRatio());


	}
}
