/*
 * Converts lengths between GraphicsUnit values and pixels, millimetres or inches, taking
 * resolution as pixels per inch; each method works in double and narrows the result to float. The
 * per-inch ratios are fixed at 75 display units, 72 points, 300 document units and 25.4
 * millimetres. A null unit makes the switch throw NullPointerException.
 */
package com.aspose.barcode.generation;

/**
 * Methods to convert graphics units.
 */

public class PixelConverter {

	public static float toPixels(GraphicsUnit unit, double resolution, double value) {
		double result;
		switch (unit) {
			// PIXEL and any unlisted unit fall here and pass the value through, unlike the other
			// methods, which return 0 for unlisted units.
			default:
				result = value;
				break;
			case DISPLAY:
				result = value * resolution / 75;
				break;
			case INCH:
				result = value * resolution;
				break;
			case MILLIMETER:
				// E.g. 25.4 mm at resolution 96 gives 25.4 * 96 / 25.4 = 96 pixels.
				result = value * resolution / 25.4D;
				break;
			case POINT:
				result = value * resolution / 72;
				break;
			case DOCUMENT:
				result = value * resolution / 300;
				break;
		}
		return (float)result;
	}

	public static float fromPixels(GraphicsUnit unit, double resolution, double value) {
		double result = 0;
		switch (unit) {
			default:
				result = 0;
				break;
			case DISPLAY:
				// Resolution is a divisor here, so 0 yields Infinity or NaN rather than an
				// exception.
				result = value * 75 / resolution;
				break;
			case INCH:
				result = value / resolution;
				break;
			case MILLIMETER:
				result = value * 25.4D / resolution;
				break;
			case POINT:
				result = value * 72 / resolution;
				break;
			case DOCUMENT:
				result = value * 300 / resolution;
				break;
			case PIXEL:
				result = value;
				break;
		}
		return (float)result;
	}

	public static float toMillimeters(GraphicsUnit unit, double resolution, double value) {
		double result = 0;
		switch (unit) {
			default:
				result = 0;
				break;
			case DISPLAY:
				// These factors are rounded forms of 25.4/75, 25.4/72 and 25.4/300, so round trips
				// drift: 10 points become 3.53 mm, and fromMillimeters turns that back into 3.53 *
				// 2.835 = 10.0076 points.
				result = value * 0.339;
				break;
			case INCH:
				result = value * 25.4D;
				break;
			case MILLIMETER:
				result = value;
				break;
			case POINT:
				result = value * 0.353;
				break;
			case DOCUMENT:
				result = value * 0.085;
				break;
			case PIXEL:
				result = value * 25.4D / resolution;
				break;
		}
		return (float)result;
	}

	public static float fromMillimeters(GraphicsUnit unit, double resolution, double value) {
		double result = 0;
		switch (unit) {
			default:
				result = 0;
				break;
			case DISPLAY:
				// 2.953, 2.835 and 11.811 are 75, 72 and 300 divided by 25.4, rounded to three
				// decimals.
				result = value * 2.953;
				break;
			case INCH:
				result = value / 25.4D;
				break;
			case MILLIMETER:
				result = value;
				break;
			case POINT:
				result = value * 2.835;
				break;
			case DOCUMENT:
				result = value * 11.811;
				break;
			case PIXEL:
				result = value * resolution / 25.4D;
				break;
		}
		return (float)result;
	}

	public static float fromInches(GraphicsUnit unit, double resolution, double value) {
		double result = 0;
		switch (unit) {
			default:
				result = 0;
				break;
			case DISPLAY:
				// Only PIXEL uses resolution; the other units scale by their fixed per-inch
				// ratios.
				result = value * 75;
				break;
			case INCH:
				result = value;
				break;
			case MILLIMETER:
				result = value * 25.4D;
				break;
			case POINT:
				result = value * 72;
				break;
			case DOCUMENT:
				result = value * 300;
				break;
			case PIXEL:
				result = value * resolution;
				break;
		}
		return (float)result;
	}

	public static float toInches(GraphicsUnit unit, double resolution, double value) {
		double result = 0;
		switch (unit) {
			default:
				result = 0;
				break;
			case DISPLAY:
				result = value / 75;
				break;
			case INCH:
				result = value;
				break;
			case MILLIMETER:
				result = value / 25.4D;
				break;
			case POINT:
				result = value / 72;
				break;
			case DOCUMENT:
				result = value / 300;
				break;
			case PIXEL:
				result = value / resolution;
				break;
		}
		return (float)result;
	}
}
