/*
 * Detects edges in the style of Canny. Gradient directions and magnitudes are computed, and each
 * direction is snapped to one of four bins. Non-maximum suppression then keeps only the local
 * peaks along the gradient, scaled to 0..255 against the image-wide maximum magnitude. A single
 * hysteresis pass zeroes values below the low threshold, along with weak values that have no
 * strong neighbour in the 8-neighbourhood. The one-pixel border of the output is never written by
 * either loop.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.decoding.GradientField;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.tuples.Pair;

public class EdgeDetector {

	public static ByteBitmap2 detectEdges(ByteBitmap2 img, byte threshLow, byte threshHigh) {
		ByteBitmap2 finalEdges = new ByteBitmap2(img.width, img.height);
		Pair gradients = GradientField.computeGradientPair(img);
		ByteBitmap2 directions = (ByteBitmap2) gradients.first;
		BitmapImage directionsBitmap = new BitmapImage(directions.width, directions.height);
		FloatBitmap gradientMagnitudes = (FloatBitmap) gradients.second;
		// nms
		quantizeDirections(directions);
		
		// If every magnitude is 0, the later division is 0/0, giving NaN, which casts to byte 0.
		float maxMagnitude = 0;
		for(int i = 0; i < gradientMagnitudes.data.length; i++) {
			maxMagnitude = MathUtil.max(gradientMagnitudes.data[i], maxMagnitude);
		}
		for (int y = 1; y < img.height - 1; y++) {
			for (int x = 1; x < img.width - 1; x++) {
				// These defaults never take effect, because quantizeDirections only produces 0,
				// 45, 90 or 135.
				float neighbor1 = 1;
				float neighbor2 = 1;
				switch (directions.getCell(x, y) & 0xFF) {
				case 0:
					neighbor1 = gradientMagnitudes.getValue(x - 1,     y);
					neighbor2 = gradientMagnitudes.getValue(x + 1,     y);
					break;
				case 45:
					neighbor1 = gradientMagnitudes.getValue(x + 1, y + 1);
					neighbor2 = gradientMagnitudes.getValue(x - 1, y - 1);
					break;
				case 90:
					neighbor1 = gradientMagnitudes.getValue(x,     y + 1);
					neighbor2 = gradientMagnitudes.getValue(x, 	   y - 1);
					break;
				case 135:
					neighbor1 = gradientMagnitudes.getValue(x - 1, y + 1);
					neighbor2 = gradientMagnitudes.getValue(x + 1, y - 1);
					break;
				}
				// A pixel survives only when it is not smaller than either neighbour along its
				// gradient; equal neighbours both survive.
				if (	gradientMagnitudes.getValue(x, y) < neighbor1 ||
						gradientMagnitudes.getValue(x, y) < neighbor2
					) {
					finalEdges.setCell(x, y, (byte)0);
				} else {
					// For example, magnitude 30 with a maximum of 40 gives 191.25, stored as
					// (byte)191, which is -65; that is why every read masks with 0xFF.
					finalEdges.setCell(x, y, (byte)(gradientMagnitudes.getValue(x, y) / maxMagnitude * 255));
				}
			}
		}
		
		// hysteresis
		for (int y = 1; y < img.height - 1; y++) {
			for (int x = 1; x < img.width - 1; x++) {
				// Pixels at or above threshHigh are strong and are never changed.
				if ((finalEdges.getCell(x, y) & 0xFF) < (threshHigh & 0xFF)) {
					if ((finalEdges.getCell(x, y) & 0xFF) < (threshLow & 0xFF)) {
						finalEdges.setCell(x, y, (byte)0);
					} else {
						// A kept weak pixel keeps its value below threshHigh, so it never supports
						// another weak pixel; edges extend only one step from a strong pixel,
						// whatever the scan order.
						if (	(finalEdges.getCell(x - 1, y) & 0xFF) < (threshHigh & 0xFF) && 
								(finalEdges.getCell(x + 1, y) & 0xFF) < (threshHigh & 0xFF) &&
								(finalEdges.getCell(x - 1, y - 1) & 0xFF) < (threshHigh & 0xFF) && 
								(finalEdges.getCell(x, y - 1) & 0xFF) < (threshHigh & 0xFF) && 
								(finalEdges.getCell(x + 1, y - 1) & 0xFF) < (threshHigh & 0xFF) && 
								(finalEdges.getCell(x - 1, y + 1) & 0xFF) < (threshHigh & 0xFF) && 
								(finalEdges.getCell(x, y + 1) & 0xFF) < (threshHigh & 0xFF) && 
								(finalEdges.getCell(x + 1, y + 1) & 0xFF) < (threshHigh & 0xFF) 
							) {
							
								finalEdges.setCell(x, y, (byte)0);
						}
					}
				}
			}
		}
		return finalEdges;
	}

	/**
	 * Maps each unsigned direction byte to a bin in place. For example, 22 maps to 0, 23 to 45,
	 * 100 to 90, and 160 or more wraps back to 0 as horizontal.
	 */
	public static void quantizeDirections(ByteBitmap2 bitmap) {
		for (int i = 0; i < bitmap.data.length; i++) {
			int value;
			byte direction = bitmap.data[i]; 
			if ((direction & 0xFF) < 22.5) {
				value = 0; // H = 0
			} else if ((direction & 0xFF) < 67.5) {
				value = 45; // diag TL to BR
			} else if ((direction & 0xFF) < 112.5) {
				value = 90; // V = 90
			} else if ((direction & 0xFF) < 157.5) {
				value = 135; // diag BL to TR
			} else {
				value = 0; // H = 0
			}
			bitmap.data[i] = (byte)value;
		}
	}

}
