/*
 * Represents a color as a packed ARGB value plus a bit set in state that records how the color was
 * made. fromArgb sets state 2, createKnown sets 5 (bits 1 and 4), createSystemColor adds bit 8,
 * and a state of 0 marks the empty color. Known colors resolve their ARGB value and name lazily
 * through KnownColors and cache both in the instance fields. Equality and hashing use the stored
 * fields, so a color from fromArgb never equals a known color with the same value, because their
 * states differ. Conversions to and from java.awt.Color go through the packed value.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.ms.System.ObjectEquality;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.lang.Struct;
import com.aspose.barcode.internal.ms.lang.StructFactory;
import com.aspose.barcode.internal.ms.lang.TypeHelper;

public class Color extends Struct
{
	public java.awt.Color toAwtColor()
	{
		// Masking with 0xff turns the signed byte getters back into 0..255, so a red byte of -1
		// becomes 255.
		return new java.awt.Color( getRed() & 0xff, getGreen() & 0xff, getBlue() & 0xff, getAlpha()&0xff );
	}

	private long argb;

	/**
	 * Bit flags: isKnownColor tests bit 1, isNamed tests bit 1 or bit 4, and 0 means empty.
	 */
	short state;

	short knownColor;

	String name;

	public static Color empty = new Color();

	/**
	 * Builds the color from its components, then marks the copy as known and named and takes its
	 * name from KnownColors by code.
	 */
	static Color createKnown( int a, int r, int g, int b, String name, int knownColor )
	{
		Color c = Color.fromArgb( a, r, g, b ).duplicate();
		c.state = 5;
		c.name = KnownColors.getKnownColorName( knownColor );
		c.knownColor = ( short )knownColor;
		return c;
	}

	static Color createSystemColor( int a, int r, int g, int b, String name, int knownColor )
	{
		Color ret = ( createKnown( a, r, g, b, name, knownColor ) ).duplicate();
		// Keeps the known flags that createKnown set and adds bit 8.
		ret.state |= 8;
		return ret;
	}

	/**
	 * Resolved once and then cached: named colors ask KnownColors, and other colors format the
	 * ARGB int as hex through StringUtil.
	 */
	public String getName()
	{
		if( name == null )
		{
			if( isNamed() )
				name = KnownColors.getColorName( knownColor );
			else
				name = StringUtil.format( "{0:x}", new Object[]{ Integer.valueOf( toArgb() ) } );
		}

		return name;
	}

	public boolean isKnownColor()
	{
		return( this.state & 1 ) != 0;
	}

	public boolean isNamed()
	{
		// True for known colors (bit 1) and for any state with bit 4, so the state 5 that
		// createKnown sets passes either way.
		return( this.state & 5 ) != 0;
	}

	/**
	 * Returns the packed value as a long; the component getters shift and mask it, so only its low
	 * 32 bits matter to them.
	 */
	long getArgb()
	{
		// known colors resolve their value lazily and cache it
		if( argb == 0 && isKnownColor() )
			argb = KnownColors.fromKnownColor( knownColor ).toArgb() & 0xffffffffL;
		return argb;
	}

	void setArgb( long val )
	{
		argb = val;
	}

	public static Color fromRgb( int r, int g, int b )
	{
		return fromArgb( 255, r, g, b );
	}

	/**
	 * Throws ArgumentException before packing if any component is outside 0..255.
	 */
	public static Color fromArgb( int a, int r, int g, int b )
	{
		validateArgb( a, r, g, b );

		Color color = new Color();
		color.state = 2;
		// Packs the components in int arithmetic. With alpha above 127 the sum is negative, and
		// widening keeps that sign in the long; the byte getters are unaffected because they mask
		// each byte.
		color.setArgb( ( ( ( ( a ) << 24 ) )
				+ ( ( ( r ) << 16 ) ) + ( ( ( g ) << 8 ) ) + ( b ) ) );
		return color;
	}

	public int toArgb()
	{
		return( int )getArgb();
	}

	public static Color fromArgb( int argb )
	{
		// Splits the int with unsigned shifts, so 0x80FF0000 gives a=128, r=255, g=0, b=0; the
		// components are then validated again and repacked.
		return fromArgb( ( argb >>> 24 ) & 0xff, ( argb >>> 16 ) & 0xff, ( argb >>> 8 ) & 0xff, argb & 0xff );
	}

	/**
	 * Lightness is (max + min) / 510 over the unsigned components, so pure red (255,0,0) gives
	 * 255/510 = 0.5 and white gives 1.
	 */
	public float getBrightness()
	{
		byte mn = ( byte )Math.min( getRed() & 0xff, Math.min( getGreen() & 0xff, getBlue() & 0xff ) );
		byte mx = ( byte )Math.max( getRed() & 0xff, Math.max( getGreen() & 0xff, getBlue() & 0xff ) );
		return( ( mx & 0xff ) + ( mn & 0xff ) ) / 510f;
	}

	public boolean isEmpty()
	{
		return state == 0;
	}

	public byte getAlpha()
	{
		return( byte )( ( int )( ( getArgb() >> 24 ) & 0xff ) );
	}

	public byte getRed()
	{
		return( byte )( ( int )( ( getArgb() >> 16 ) & 0xff ) );
	}

	public byte getGreen()
	{
		return( byte )( ( int )( ( getArgb() >> 8 ) & 0xff ) );
	}

	public byte getBlue()
	{
		return( byte )( ( int )( getArgb() & 0xff ) );
	}

	@Override
	public int hashCode()
	{
		// Mixes the packed value, the state and the known code. Named colors also fold in their
		// name, which getName may resolve and cache at this point.
		int hash = ( int )( getArgb() ^ ( getArgb() >> 32 ) ^ ( state ^ ( knownColor >> 16 ) ) );
		if( isNamed() )
			hash ^= getName().hashCode();
		return hash;
	}

	@Override
	public String toString()
	{
		if( this.isEmpty() )
			return "Color [Empty]";
		if( this.isNamed() )
			return "Color [" + this.getName() + "]";

		return StringUtil.format( "Color [A={0}, R={1}, G={2}, B={3}]", new Object[]{ Integer.valueOf( getAlpha() & 0xff ), Integer.valueOf( getRed() & 0xff ),
				Integer.valueOf( getGreen() & 0xff ), Integer.valueOf( getBlue() & 0xff ) } );
	}

	private static void validateRgb( int r, int g, int b )
	{
		if( r > 255 || r < 0 )
			throw rangeException( r, "red" );

		if( g > 255 || g < 0 )
			throw rangeException( g, "green" );

		if( b > 255 || b < 0 )
			throw rangeException( b, "blue" );
	}

	/**
	 * Builds the exception that validateRgb and validateArgb throw; its message names the
	 * component and the rejected value.
	 */
	private static ArgumentException rangeException( int value, String component )
	{
		return new ArgumentException( StringUtil.format( "'{0}' is not a valid value for '{1}'. '{1}' should be greater or equal to 0 and less than or equal to 255.", new Object[]{ Integer.valueOf( value ), component } ) );
	}

	private static void validateArgb( int a, int r, int g, int b )
	{
		if( a > 255 || a < 0 )
			throw rangeException( a, "alpha" );
		validateRgb( r, g, b );
	}

	public static Color getTransparent()
	{
		return KnownColors.fromKnownColor( 27 );
	}

	public static Color getBlack()
	{
		return KnownColors.fromKnownColor( 35 );
	}

	public static Color getWhite()
	{
		return KnownColors.fromKnownColor( 164 );
	}

	/**
	 * Copies all four fields, including any cached argb and name, so the target is equal to this
	 * color under equals.
	 */
	public void copyTo( Color target )
	{
		target.argb = argb;
		target.state = state;
		target.knownColor = knownColor;
		target.name = name;
	}

	public Color duplicate()
	{
		Color target = new Color();
		copyTo( target );
		return target;
	}

	@Override
	public Object clone()
	{
		return duplicate();
	}

	private boolean valueEquals( Color another )
	{
		// Compares the stored fields directly and does not trigger the lazy lookups in getArgb or
		// getName.
		return another.argb == argb && another.state == state && another.knownColor == knownColor && ObjectEquality.areEqual( another.name, name );
	}

	@Override
	public boolean equals( Object another )
	{

		assert another != null;

		if( ObjectEquality.referenceEquals( null, another ) )
			return false;

		if( ObjectEquality.referenceEquals( this, another ) )
			return true;

		if( !( another instanceof Color ) )
			return false;

		Color typedAnother = ( Color )another;
		return valueEquals( typedAnother );

	}

	public static java.awt.Color toAwtColor( Color color )
	{
		return color == null ? null : color.toAwtColor();
	}

	public static Color fromAwtColor( java.awt.Color color )
	{
		// A null AWT color maps to an empty Color (state 0) rather than to null; getRGB also
		// supplies the alpha byte.
		return color == null ? new Color() : fromArgb( color.getRGB() );
	}

	public Object Clone()
	{
		return duplicate();
	}

	public void CloneTo( Object dest )
	{
		// Throws ClassCastException when dest is not a Color.
		Color target = ( Color )dest;
		copyTo( target );
	}

	static
	{
		// Registers a factory so that TypeHelper can create default, empty Color instances for
		// this struct type.
		TypeHelper.registerFactory( Color.class, new StructFactory()
		{
			@Override
			public Color createInstance()
			{
				return new Color();
			}

			@Override
			public Object createObject()
			{
				return createInstance();
			}
		} );
	}

}
