/*
 * Rectangular Micro QR settings: QR error level and encode mode, a mask pattern and a rectangular
 * Micro QR version. No defaults are assigned, so the enum getters return null and getMaskPattern
 * returns zero until set. Values are stored without checks.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.RectMicroQRVersion;

public class RectMicroQRParameters extends BarcodeParameters2
{
	private QRErrorLevel errorLevel;
	private QREncodeMode encodeMode;
	private int maskPattern;
	private RectMicroQRVersion version;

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

	public int getMaskPattern()
	{
		return this.maskPattern;
	}

	public void setMaskPattern(int value)
	{
		this.maskPattern = value;
	}

	public RectMicroQRVersion getVersion()
	{
		return this.version;
	}

	public void setVersion(RectMicroQRVersion value)
	{
		this.version = value;
	}
}
