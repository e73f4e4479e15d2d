/*
 * Code 128 settings that add only an encode mode to the base settings.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.Code128EncodeMode;
import com.aspose.barcode.generation.EnableChecksum;

public class Code128Parameters2 extends BarcodeParameters2
{
	private Code128EncodeMode encodeMode;

	/**
	 * The addChecksum argument is stored through setShowBorder, so isShowBorder() reports it. The
	 * checksum mode goes separately to setChecksum, and encodeMode is set last.
	 */
	public Code128Parameters2(BaseEncodeType type, boolean showText, boolean addChecksum, EnableChecksum checksum, Code128EncodeMode encodeMode)
	{
		super();
		setEncodeType(type);
		setShowText(showText);
		setShowBorder(addChecksum);
		setChecksum(checksum);
		setEncodeMode(encodeMode);
	}

	public Code128Parameters2()
	{
		super();
	}

	public Code128EncodeMode getEncodeMode()
	{
		return this.encodeMode;
	}

	public void setEncodeMode(Code128EncodeMode value)
	{
		this.encodeMode = value;
	}
}
