/*
 * Reads a list of rectangles for the ArrayContainer wrapping records[0], then replaces records[0]
 * with that container. getCode() gives the element count, and isFlagged() picks the encoding: four
 * bytes per rectangle or four 16-bit values. Three rectangles therefore take 12 or 24 bytes.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitfield.ArrayContainer;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class PaletteFilter extends RecordHandler
{
	@Override
	public boolean parseRecords(BitWord[] records, ByteStream input)
	{
		ArrayContainer value = new ArrayContainer(records[0]);
		ContextReader source = new ContextReader(input);

		// Builds an array of getCode() Rectangle2 elements through SystemArray and unwraps it to a
		// plain Java array, which the loops fill element by element.
		Rectangle2[] result = (Rectangle2[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(Rectangle2.class), value.getCode()));

		if (value.isFlagged())
		{
			// packed (8-bit)
			for (int i = 0; i < result.length; i++)
			{
				result[i].setX(BitUtil.castToInt16(Byte.valueOf(source.readByte()), 6));
				result[i].setY(BitUtil.castToInt16(Byte.valueOf(source.readByte()), 6));
				result[i].setWidth(BitUtil.castToInt16(Byte.valueOf(source.readByte()), 6));
				result[i].setHeight(BitUtil.castToInt16(Byte.valueOf(source.readByte()), 6));
			}
		}
		else
		{
			// unpacked (16-bit)
			for (int i = 0; i < result.length; i++)
			{
				result[i].setX(source.readInt16());
				result[i].setY(source.readInt16());
				result[i].setWidth(source.readInt16());
				result[i].setHeight(source.readInt16());
			}
		}

		// The filled array is attached before the wrapper replaces the caller's record.
		value.setItems(result);
		records[0] = value;

		return true;
	}
}
