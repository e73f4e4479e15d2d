package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.ms.System.Drawing.Color;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.utils.TypeCast;

/**
 * Argb color representation
 */
public class ArgbColor {
	/** Transparency none */

	public static final int NONE = 0;

	/**
	 * Each 8-bit channel sits in its own byte, with alpha in the top byte and blue in the lowest.
	 */
	private static final int ALPHA_SHIFT = 24;
	private static final int RED_SHIFT = 16;
	private static final int GREEN_SHIFT = 8;
	private static final int BLUE_SHIFT = 0;

	/**
	 * These are computed once, when the class loads, from the shared Color constants.
	 */
	private static final int transparentValue = Color.getTransparent().toArgb();
	private static final int blackValue = Color.getBlack().toArgb();

	/** Gets transparent color. */

	public static int getTransparentValue() {
		return transparentValue;
	}
	/** Gets black color. */

	public static int getBlackValue() {
		return blackValue;
	}

	/** 
		Converts array of ARGB colors to {@link Color} colors.
		
		@param colors Source ARGB colors.
		@return {@link Color} colors array.
	*/
	public static Color[] toColorArray(int[] colors) {
		// A null array gives null back, and an empty array gives an empty array.
		if (colors == null) {
			return null;
		}
		Color[] result = new Color[colors.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = Color.fromArgb(colors[i]);
		}
		return result;
	}

	/** 
		Converts array of {@link Color} colors to ARGB colors.
		
		@param colors Source Colors.
		@return ARGB colors array.
	*/
	public static int[] toIntArray(Color[] colors) {
		if (colors == null) {
			return null;
		}
		int[] result = new int[colors.length];
		for (int i = 0; i < result.length; i++) {
			// Every element must be non-null, because each one is dereferenced to read its ARGB
			// value.
			result[i] = colors[i].toArgb();
		}
		return result;
	}

	/** 
		Creates an opaque ARGB color value from the specified 8-bit color values.
		
		@param red The red component value.
		@param green The green component value.
		@param blue The blue component value.
		@return The packed ARGB color value.
	*/
	public static int fromRgb(int red, int green, int blue) {
		// Alpha is fixed at 255, so the result is always fully opaque.
		return ArgbColor.fromArgb(255, red, green, blue);
	}

	/** 
		Creates an ARGB color value from specified four ARGB values.
		
		@param alpha The alpha component value.
		@param red The red color component value.
		@param green The green color component value.
		@param blue The blue color component value.
		@return The packed ARGB color value.
	*/
	public static int fromArgb(int alpha, int red, int green, int blue) {
		// All four channels are checked before any packing. A value outside 0..255 throws, and the
		// exception carries that channel's name.
		ArgbColor.checkChannel(alpha, "alpha");
		ArgbColor.checkChannel(red, "red");
		ArgbColor.checkChannel(green, "green");
		ArgbColor.checkChannel(blue, "blue");

		return ArgbColor.packArgb(TypeCast.castToInt32(Byte.valueOf(TypeCast.castToByte(Integer.valueOf(alpha), 9)), 6),
				TypeCast.castToInt32(Byte.valueOf(TypeCast.castToByte(Integer.valueOf(red), 9)), 6),
				TypeCast.castToInt32(Byte.valueOf(TypeCast.castToByte(Integer.valueOf(green), 9)), 6),
				TypeCast.castToInt32(Byte.valueOf(TypeCast.castToByte(Integer.valueOf(blue), 9)), 6));
	}

	/** 
		Packs specified ARGB values into an integer.
		
		@param alpha The alpha component value.
		@param red The red color component value.
		@param green The green color component value.
		@param blue The blue color component value.
		@return An integer of four 8-bit ARGB values.
	*/
	private static int packArgb(int alpha, int red, int green, int blue) {
		// For example, alpha 255, red 16, green 32 and blue 48 pack to 0xFF102030. Any alpha of
		// 128 or more sets the sign bit, so the int is negative.
		return (alpha << ALPHA_SHIFT) | (red << RED_SHIFT) | (green << GREEN_SHIFT) | (blue << BLUE_SHIFT);
	}

	private static void checkChannel(int channel, String name) {
		if (channel < 0 || channel > 255) {
			throw new ArgumentOutOfRangeException(name);
		}
	}
	//ArgbColor
}
