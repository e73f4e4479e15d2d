/*
 * Wraps the DataLogic 2 of 5 symbology: it reports support only when the requested type contains
 * that symbology, and then supplies a single DataLogic2of5Reader to decode code sequences. Its
 * settings come from a DataLogic2Of5Reader built from the scan settings, and the density value
 * chooses the scan pattern through that same class.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

import java.util.List;

class DataLogic2Of5Reader2 extends BaseSymbologyDecoder
{
	/**
	 * Gives an empty list when the type lacks DataLogic 2 of 5, otherwise one new reader.
	 */
	protected com.aspose.barcode.internal.collections.ObjectList<com.aspose.barcode.internal.decoding4.BarcodeDecoder> createDecoders(BaseDecodeType type)
	{
		com.aspose.barcode.internal.collections.ObjectList<com.aspose.barcode.internal.decoding4.BarcodeDecoder> result = new com.aspose.barcode.internal.collections.ObjectList<com.aspose.barcode.internal.decoding4.BarcodeDecoder>();
		if (type.containsAny(DecodeType.DATA_LOGIC_2_OF_5))
		{
			result.addItem(new DataLogic2of5Reader());
		}
		return result;
	}

	@Override
	public boolean supports(BaseDecodeType type)
	{
		return type.containsAny(DecodeType.DATA_LOGIC_2_OF_5);
	}

	@Override
	public void setDensity(int v)
	{
		this.scanSession = DataLogic2Of5Reader.getPattern(v);
	}

	@Override
	public AbstractDecoder copy()
	{
		return new DataLogic2Of5Reader2(this);
	}

	public DataLogic2Of5Reader2(ScanSettings scanSettings)
	{
		super(scanSettings);
		this.settings = new DataLogic2Of5Reader(scanSettings);
	}

	/**
	 * A copy shares the source's settings object rather than building a new one.
	 */
	public DataLogic2Of5Reader2(DataLogic2Of5Reader2 value)
	{
		super(value);
		this.settings = value.settings;
	}

	protected List getDecoders(BaseDecodeType type)
	{
		return createDecoders(type);
	}
}
