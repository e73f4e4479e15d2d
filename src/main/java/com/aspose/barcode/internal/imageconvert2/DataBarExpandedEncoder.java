package com.aspose.barcode.internal.imageconvert2;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

/**
 * One gray byte per pixel, row by row: a gray image gives its own samples, an indexed image the
 * luminance (0.299 R + 0.587 G + 0.114 B) of each palette color.
 */
class DataBarExpandedEncoder implements ImageConverter {

	@Override
	public byte[] convert(BufferedImage src) {
		int width = src.getWidth();
		int height = src.getHeight();
		byte[] result = new byte[width * height];
		Raster raster = src.getRaster();
		boolean gray = src.getType() == BufferedImage.TYPE_BYTE_GRAY;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int value;
				if (gray) {
					value = raster.getSample(x, y, 0);
				} else {
					int rgb = src.getRGB(x, y);
					value = (int) Math.round(0.299 * (rgb >> 16 & 0xFF) + 0.587 * (rgb >> 8 & 0xFF) + 0.114 * (rgb & 0xFF));
				}
				result[y * width + x] = (byte) value;
			}
		}
		return result;
	}
}
