/*
 * Decodes one record from the stream into a GraphicsState that wraps the incoming witness[0], then
 * stores it back into witness[0]. Fields are read strictly in stream order: four bytes for alpha,
 * red, green and blue; three 16-bit values for left, top and right; two bytes for style and
 * weight; then a color matrix. An image record follows only when isFilled() is true. Reordering
 * any read shifts every field after it.
 */
package com.aspose.barcode.internal.filters;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.GraphicsState;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.emfplus.RecordHandler;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.metafile2.ColorMatrixReader;
import com.aspose.barcode.internal.metafile2.ImageRecordReader;

public class HeaderFilter2 extends RecordHandler
{
	@Override
	public boolean parseRecords(BitWord[] witness, ByteStream stream)
	{
		GraphicsState value = new GraphicsState(witness[0]);
		ContextReader root = new ContextReader(stream);

		value.setAlpha(BitUtil.castToByte(Byte.valueOf(root.readByte()), 6));
		value.setRed(BitUtil.castToByte(Byte.valueOf(root.readByte()), 6));
		value.setGreen(BitUtil.castToByte(Byte.valueOf(root.readByte()), 6));
		value.setBlue(BitUtil.castToByte(Byte.valueOf(root.readByte()), 6));

		value.setLeft(root.readInt16());
		value.setTop(root.readInt16());
		value.setRight(root.readInt16());

		value.setStyle(BitUtil.castToByte(Byte.valueOf(root.readByte()), 6));
		value.setWeight(BitUtil.castToByte(Byte.valueOf(root.readByte()), 6));

		value.setBrush(ColorMatrixReader.readColorMatrix(root));

		if (value.isFilled())
		{
			value.setFont(ImageRecordReader.readImageRecord(root));
		}

		// The decoded wrapper replaces the caller's record; read errors are not caught here, so
		// true is the only return value.
		witness[0] = value;

		return true;
	}
}
