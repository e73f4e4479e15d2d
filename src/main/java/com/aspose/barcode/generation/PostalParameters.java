package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.StringUtil;

/** 
  Contains the parameters for a postal barcode. */
public class PostalParameters
{
	/**
	 * The short bar height has no default, so it stays null until a caller sets it.
	 */
	PostalParameters()
	{
	}

	private Unit shortBarHeight;
	/** Gets the height of the short bar of the postal barcode.
	 
	 @return The short bar height of the postal barcode.*/
	 
	public final Unit getShortBarHeight() {
		return shortBarHeight;
	}
	/** Sets the height of the short bar of the postal barcode.
	 
	 @param value The short bar height of the postal barcode.*/
	 
	public final void setShortBarHeight(Unit value)
	{
		shortBarHeight = value;
	}
	
	/**

	 @return Gets the height of the short bar of the postal barcode.
	
	 @deprecated Use {@link #getShortBarHeight()} instead.
	 */
	@Deprecated
	public final Unit getPostalShortBarHeight()
	{
		return getShortBarHeight();
	}

	/** 
	  Sets the height of the short bar of the postal barcode.
	  
	 @param value The short bar height of the postal barcode.
	
	 @deprecated Use {@link #setShortBarHeight(Unit)} instead.
	 */
	@Deprecated
	public final void setPostalShortBarHeight(Unit value)
	{
		setShortBarHeight(value);
	}
	
	/** Calculates hash for current PostalParameters
	 @return Current hash value for PostalParameters*/
	final int calculateHash()
	{
		int hash = -214972706;
		// Unlike the other classes, this adds without a multiplier, so the result is the seed plus
		// the unit's hashCode. It throws if the short bar height is still null.
		hash = hash + this.getShortBarHeight().hashCode();
		return hash;
	}

	/** 
	 Return the postal barcode parameters as a string information.    
	 
	 @return Postal barcode parameters*/
	@Override
	public String toString() {
		// A null height prints according to StringUtil.format rather than throwing here.
		return StringUtil.format("{0}", new Object[]{getShortBarHeight()});
	}

}
