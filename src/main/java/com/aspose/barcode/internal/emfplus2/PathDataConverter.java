/*
 * Builds a GraphicsPath from an EMF+ path record by pairing its point data with one type byte per
 * entry. Flag bit 0x800 selects whether the points are read as relative values.
 */
package com.aspose.barcode.internal.emfplus2;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing6.Attributes;
import com.aspose.barcode.internal.drawing6.Block2;
import com.aspose.barcode.internal.drawing6.NibblePair;
import com.aspose.barcode.internal.drawing6.Slot;
import com.aspose.barcode.internal.geometry7.PointConverter;

public class PathDataConverter {

	public static GraphicsPath convertPath(Block2 path) {
		byte[] pathTypes = convertPathTypes(path.getEntries());

		SystemArray points = path.getHeader();
		// For example, flags 0x0800 give 0x800, which is greater than 0, so relative is true.
		// Flags 0x0400 give 0, so relative is false.
		boolean relative = (path.getFlags() & 0x800) > 0;

		return new GraphicsPath(PointConverter.toPointFArray(points, relative, false), pathTypes);
	}

	private static byte[] convertPathTypes(Slot[] inputTypes) {
		byte[] pathTypes = new byte[inputTypes.length];
		int index = 0;
		// NibblePair entries supply their packed value and all other entries are cast to
		// Attributes. Masking keeps the low 8 bits, so 0x1A3 becomes 0xA3.
		for (Slot t : inputTypes) {
			if (t instanceof NibblePair) {
				pathTypes[index] = (byte) (((NibblePair) inputTypes[index]).getPacked() & 0xFF);
			} else {
				pathTypes[index] = (byte) (((Attributes) inputTypes[index]).getFlags() & 0xFF);
			}
			index++;
		}
		return pathTypes;
	}

}
