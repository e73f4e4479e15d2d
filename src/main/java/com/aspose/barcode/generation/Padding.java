package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 
 Specifies padding settings for a barcode. */
public class Padding
{
	private Unit top;
	private Unit bottom;
	private Unit right;
	private Unit left;

	/** Specifies the padding at the top of the barcode.
	 
	 @return The top padding of the barcode*/
	 
	public Unit getTop() {
		return top;
	}
	
	/** Specifies the padding at the top of the barcode.
	 
	 @param value The top padding of the barcode*/
	 
	public void setTop(Unit value)
	{
		top = value;
	}

	/** Specifies the padding at the bottom of the barcode.
	 
	 @return The bottom padding of the barcode*/
	 
	public Unit getBottom() {
		return bottom;
	}
	
	/** Specifies the padding at the bottom of the barcode.
	 
	 @param value The bottom padding of the barcode*/
	 
	public void setBottom(Unit value)
	{
		bottom = value;
	}

	/** Specifies the padding at the right of the barcode.
	 
	 @return The right padding of the barcode*/
	 
	public Unit getRight() {
		return right;
	}
	
	/** Specifies the padding at the right of the barcode.
	 
	 @param value The right padding of the barcode*/
	 
	public void setRight(Unit value)
	{
		right = value;
	}

	/** Specifies the padding at the left of the barcode.
	 
	 @return The left padding of the barcode*/
	 
	public Unit getLeft() {
		return left;
	}
	
	/** Specifies the padding at the left of the barcode.
	 
	 @param value The left padding of the barcode*/
	 
	public void setLeft(Unit value)
	{
		left = value;
	}

	/** 
	 Calculate hash for current Padding 
	 
	 @return Current hash value for Padding*/
	int calculateHash()
	{
		int hash = 1251186371;
		// Each field is folded in with the same multiplier, so the order top, bottom, right, left
		// matters; swapping two calls changes the hash. Any side left null throws a
		// NullPointerException here.
		hash = hash * -1521134295 + this.getTop().hashCode();
		hash = hash * -1521134295 + this.getBottom().hashCode();
		hash = hash * -1521134295 + this.getRight().hashCode();
		hash = hash * -1521134295 + this.getLeft().hashCode();
		return hash;
	}

	/** 
	 Updates the resolution of all four padding units.
	 
	 @param new_resolution The new resolution.*/
	void updateResolution(float new_resolution)
	{
		// All four units must be set before this is called, since a null side throws before the
		// later sides are updated.
		getTop().updateResolution(new_resolution);
		getBottom().updateResolution(new_resolution);
		getRight().updateResolution(new_resolution);
		getLeft().updateResolution(new_resolution);
	}

	/** 
	  Returns the padding as a string information
	  
	 @return The padding.*/
	@Override
	public String toString()
	{
		// The order here is top, right, bottom, left, which differs from the order used in
		// calculateHash.
		return StringUtil.format("{0}; {1}; {2}; {3};", new Object[]{getTop(), getRight(), getBottom(), getLeft()});
	}
}
