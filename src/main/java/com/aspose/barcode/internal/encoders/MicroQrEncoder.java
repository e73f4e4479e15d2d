/*
 * Encodes text as a Micro QR symbol through MicroQrFactory using the mode, version and error level
 * taken from the parameters. The resulting bitmap is rendered as rows of '0'/'1' characters, one
 * line per row.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.qrsegment.MicroQrFactory;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.MicroQRParameters;

public class MicroQrEncoder extends BarcodeEncoder
{
	protected QREncodeMode encodeMode = QREncodeMode.AUTO;
	private QRErrorLevel errorLevel = QRErrorLevel.LEVEL_L;
	private MicroQRVersion version = MicroQRVersion.AUTO;


	public MicroQrEncoder(MicroQRParameters bp)
	{
		super(bp);
		this.errorLevel = bp.getErrorLevel();
		this.encodeMode = bp.getEncodeMode();
		this.version = bp.getVersion();
	}


	@Override
	public String encode(String text)
	{
		setCodeText(text);
		StringBuilder result = new StringBuilder();
		ByteBitmap2 bitmap = MicroQrFactory.encode(encodeMode, version,
												 errorLevel, text);

		// Rows run top to bottom and columns left to right. A cell whose low byte is non-zero
		// becomes '1', and every row, including the last, ends with '\n'.
		for (int row = 0; row < bitmap.height; row++)
		{
			for (int column = 0; column < bitmap.width; column++)
			{
				if (0 == (bitmap.getCell(column, row) & 0xFF))
					result.append('0');
				else
					result.append('1');
			}
			result.append('\n');
		}
		return result.toString();
	}
}
