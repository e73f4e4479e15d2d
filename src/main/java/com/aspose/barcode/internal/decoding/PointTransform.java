package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.drawing3.PointF;

/**
 * Coordinate transformation applied to points given as (x, y) pairs.
 *  
 */
public abstract class PointTransform
{
	/**
	 * Package-private constructor, so only classes in this package can subclass.
	 */
	PointTransform()
	{
	}

	/**
	 * Transform an array of points.
	 *  
	 * The points array is modified in-place. Input points are read as (x,y) pairs
	 * and output points replace them in the same array.
	 * 
	 * @param points Array of points to transform, modified in-place
	 */
	public abstract void transform(float[] points);

	/**
	 * Wraps one point in a two-element array so the array-based transform can be reused.
	 */
	public PointF transformPoint(float x, float y)
	{
		float[] coords = new float[] {x, y};
		transform(coords);
		return new PointF(coords[0], coords[1]);
	}
}
