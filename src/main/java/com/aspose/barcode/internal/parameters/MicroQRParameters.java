/*
 * Micro QR settings. They reuse the QR error-level and encode-mode enums and add a version type
 * specific to Micro QR. No field has a default, so all three getters return null until set.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;

public class MicroQRParameters extends BarcodeParameters2
{
	private QRErrorLevel errorLevel;
	private QREncodeMode encodeMode;
	private MicroQRVersion version;

	public QRErrorLevel getErrorLevel()
	{
		return this.errorLevel;
	}

	public void setErrorLevel(QRErrorLevel value)
	{
		this.errorLevel = value;
	}

	public QREncodeMode getEncodeMode()
	{
		return this.encodeMode;
	}

	public void setEncodeMode(QREncodeMode value)
	{
		this.encodeMode = value;
	}

	public MicroQRVersion getVersion()
	{
		return this.version;
	}

	public void setVersion(MicroQRVersion value)
	{
		this.version = value;
	}
}
