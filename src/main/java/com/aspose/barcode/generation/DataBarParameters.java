package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 DataBar parameters.
*/
public class DataBarParameters
{
	/**
	 * All numeric fields start at 0 and both flags start false. The aspect ratio setter never
	 * accepts 0.
	 */
	private float aspectRatio;
	private boolean composite2DComponent;
	private boolean allowOnlyGS1Encoding;
	private int columns;
	private int rows;






	DataBarParameters()
	{
	}

	/**
	 Gets a value indicating whether DataBar encoded as composite 2D component
	*/
	public boolean is2DCompositeComponent()
	{
		return this.composite2DComponent;
	}

	/**
	 * The flag is stored without checks and is independent of the GS1 flag.
	 */
	public void set2DCompositeComponent(boolean value)
	{

			this.composite2DComponent = value;

	}

	/**
	 Gets a value indicating whether only GS1 encode mode allowed
	*/
	public boolean isAllowOnlyGS1Encoding()
	{
		return this.allowOnlyGS1Encoding;
	}

	public void setAllowOnlyGS1Encoding(boolean value)
	{

			this.allowOnlyGS1Encoding = value;

	}

	/** 
	 Gets the DataBar column number parameter. This parameter is used
	 to set number of columns. Default value is 0.
	*/
	public int getColumns()
	{
		return this.columns;
	}

	/**
	 * Columns and rows are not range-checked, so negatives are stored as given.
	 */
	public void setColumns(int value)
	{

			this.columns = value;

	}

	/** 
	 Gets the DataBar row number parameter. This parameter is used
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
	 Gets a value indicating the DataBar aspect ratio parameter.
	 This parameter is used to set desirable aspect ratio of output symbol.
	*/
	public float getAspectRatio()
	{
		return this.aspectRatio;
	}

	public void setAspectRatio(float value)
	{
		// Zero and negatives throw, and the previous ratio is kept.
		if (value <= 0F)
		{
			throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
		}
		aspectRatio = value;
	}

	public String toString()
  {
	  // Reads the two flags straight from the fields, with the same values as the accessors.
	  return StringUtil.format("Col: {0}; Row: {1}; {2}; 2D:{3}; GS1:{4}" , new Object[]{BitUtil.intToText(this.getColumns()), BitUtil.intToText(this.getRows()), BitUtil.toText(this.getAspectRatio()), BitUtil.toText(this.composite2DComponent), BitUtil.toText(this.allowOnlyGS1Encoding)});
  }

  int getStateHash()
  {
	  // Folds columns, rows, aspect ratio, the 2D flag and the GS1 flag in this order, wrapping on
	  // int overflow. Reordering them changes every hash.
	  return ((((579377932 * -1521134295 + Int32Utils.asInt(this.getColumns())) * -1521134295 + Int32Utils.asInt(this.getRows())) * -1521134295 + FloatComparer.hashOf(this.getAspectRatio())) * -1521134295 + BooleanConverter.toInt(this.composite2DComponent)) * -1521134295 + BooleanConverter.toInt(this.allowOnlyGS1Encoding);
  }
}
