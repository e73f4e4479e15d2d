package com.aspose.barcode.internal.imagefilter;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;

/**
 * Gaussian blur approximated by successive box blurs, each run horizontally then vertically on
 * every channel; the box widths are chosen so the boxes together have the variance sigma^2.
 */
class FastGaussianBlur {
	static void blur(BitmapImage image, double sigma, int boxes) {
		int w = image.getWidth(), h = image.getHeight();
		// Channels are held as separate 0..255 planes, so every box pass works on plain integers.
		int[][] channels = new int[4][w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				ArgbColor c = image.getPixel(x, y);
				int i = y * w + x;
				channels[0][i] = c.getA() & 0xFF;
				channels[1][i] = c.getR() & 0xFF;
				channels[2][i] = c.getG() & 0xFF;
				channels[3][i] = c.getB() & 0xFF;
			}
		}
		// Ideal width of n equal boxes, split into the odd widths below and above it.
		double ideal = Math.sqrt(12 * sigma * sigma / boxes + 1);
		int lower = (int) Math.floor(ideal);
		if (lower % 2 == 0)
			lower--;
		int upper = lower + 2;
		// How many of the boxes use the lower width so the total variance comes out as sigma^2.
		// E.g. sigma 2 with 3 boxes: ideal 4.12, widths 3 and 5, lowerCount round(1.5) = 2, so
		// radii 1, 1, 2. Sigma 0 gives radius 0 every time, leaving the image unchanged.
		int lowerCount = (int) Math.round((12 * sigma * sigma - boxes * lower * lower - 4 * boxes * lower - 3 * boxes) / (-4 * lower - 4));
		int[] tmp = new int[w * h];
		for (int[] channel : channels) {
			for (int b = 0; b < boxes; b++) {
				int radius = ((b < lowerCount ? lower : upper) - 1) / 2;
				boxPass(channel, tmp, w, h, radius, 1, w);
				// The vertical pass writes back into channel, so each box starts from the result
				// of the previous one.
				boxPass(tmp, channel, h, w, radius, w, 1);
			}
		}
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				image.setPixel(x, y, ArgbColor.fromArgb(channels[0][i], channels[1][i], channels[2][i], channels[3][i]));
			}
		}
	}

	// Averages each run of length count (elements step apart, runs lines apart) over a window of
	// 2 * radius + 1, with the window clipped at the ends of the run.
	private static void boxPass(int[] src, int[] dst, int count, int runs, int radius, int step, int lines) {
		for (int r = 0; r < runs; r++) {
			int base = r * lines;
			for (int k = 0; k < count; k++) {
				int from = Math.max(0, k - radius), to = Math.min(count - 1, k + radius);
				int sum = 0;
				for (int j = from; j <= to; j++)
					sum += src[base + j * step];
				// Dividing by the clipped window size keeps edges from being darkened by missing
				// samples.
				dst[base + k * step] = Math.round((float) sum / (to - from + 1));
			}
		}
	}
}
