/*
 * Maps a file-extension-like string to a BarCodeImageFormat, case-insensitively and after an
 * optional leading dot. Anything unrecognized falls back to PNG.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.internal.arrays.StringUtil;

public class ImageFormatParser
{
	public static BarCodeImageFormat parseImageFormat(String rawFormat)
	{
		// Null or empty input becomes "png", which also keeps charAt(0) below from running on an
		// empty string.
		String format = StringUtil.isNullOrEmpty(rawFormat) ? "png" : rawFormat.toLowerCase();

		if (format.charAt(0) == '.')
		{
			format = format.substring(1);
		}

		switch (format)
		{
			case "png":
				return BarCodeImageFormat.PNG;

			case "jpg":
			case "jpeg":
				return BarCodeImageFormat.JPEG;

			case "bmp":
				return BarCodeImageFormat.BMP;

			case "gif":
				return BarCodeImageFormat.GIF;

			case "tif":
			case "tiff":
				return BarCodeImageFormat.TIFF;

			// Both emf and wmf yield EMF. A lone "." strips to an empty string and reaches the PNG
			// fallback.
			case "emf":
			case "wmf":
				return BarCodeImageFormat.EMF;

			case "svg":
				return BarCodeImageFormat.SVG;
		}

		return BarCodeImageFormat.PNG;
	}
}
