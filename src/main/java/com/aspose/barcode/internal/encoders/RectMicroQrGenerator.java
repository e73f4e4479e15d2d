/*
 * Encodes text as a rectangular Micro QR symbol by passing the settings captured at construction
 * to RectMicroQrFactory and flattening the returned bitmap into '0' and '1' characters, one line
 * per row.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.RectMicroQRVersion;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.RectMicroQRParameters;
import com.aspose.barcode.internal.qrsegment.RectMicroQrFactory;

public class RectMicroQrGenerator extends BarcodeEncoder {

	protected QREncodeMode encodeMode = QREncodeMode.AUTO;
	private QRErrorLevel errorLevel = QRErrorLevel.LEVEL_L;
	/**
	 * The constructor overwrites all four defaults from the parameters; version receives the
	 * parameters' mask pattern value.
	 */
	private int version = 0x1a;
	private RectMicroQRVersion rectVersion = RectMicroQRVersion.AUTO;

	public RectMicroQrGenerator(RectMicroQRParameters parameters) {
		super(parameters);

		this.errorLevel = parameters.getErrorLevel();
		this.encodeMode = parameters.getEncodeMode();
		this.version = parameters.getMaskPattern();
		this.rectVersion = parameters.getVersion();
	}

	/**
	 * Method is used to encode current data
	 * 
	 * @param data
	 *            - data for encoding
	 * @return - string of 1/0 bars
	 */
	@Override
	public String encode(String data) {
		setCodeText(data);
		StringBuilder inf = new StringBuilder();
		ByteBitmap2 bCode = RectMicroQrFactory.encode(this.encodeMode, this.version,
				this.rectVersion, this.errorLevel, data);
		for (int i = 0; i < bCode.height; ++i) {
			for (int j = 0; j < bCode.width; ++j) {
				// getCell takes the column first, then the row; only the low byte is tested, so
				// any nonzero cell becomes '1'. Every row, the last included, ends with a newline.
				if (0 == (bCode.getCell(j, i) & 0xff)) {
					inf.append('0');
				} else {
					inf.append('1');
				}
			}
			inf.append('\n');
		}

		return inf.toString();
	}
}
