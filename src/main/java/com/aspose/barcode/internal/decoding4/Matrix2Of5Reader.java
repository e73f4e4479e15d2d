package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

/**
 * Matrix 2 of 5 symbology decoder; it delegates per-type decoding to the readers built here.
 */
class Matrix2Of5Reader extends BaseSymbologyDecoder
{

	/** 
	 This method is used to create the list of specific decoders for each decodetype based on symbology
	 
	 @return 
	*/
	protected ObjectList<BarcodeDecoder> createReaders(BaseDecodeType type)
	{
		ObjectList<BarcodeDecoder> readers = new ObjectList<BarcodeDecoder>();
		// Returns an empty list when the type does not include Matrix 2 of 5.
		if (type.containsAny(DecodeType.MATRIX_2_OF_5))
		{
			readers.addItem(new Matrix2Of5Reader2());
		}
		return readers;
	}

	/** 
	 This method is used to identify, if specific symbology is supported
	 
	 @param type Barcode type
	 @return 
	*/
	@Override
	public boolean supports(BaseDecodeType type)
	{
		return type.containsAny(DecodeType.MATRIX_2_OF_5);
	}

	/** 
	 This method is used to set density property for decoder. Density is used to
	 get right pattern table for decoder
	 
	 @param noiseLevel
	*/
	@Override
	public void setDensity(int noiseLevel)
	{
		// The pattern table depends on the noise level, so it must be set before decoding.
		this.scanSession = Matrix2of5Reader.getPatternTable(noiseLevel);
	}

	/** 
	 This method is used to create a copy of class instance
	 
	 @return 
	*/
	@Override
	public AbstractDecoder copy()
	{
		return new Matrix2Of5Reader(this);
	}

	public Matrix2Of5Reader(ScanSettings te)
	{
		super(te);
		settings = new Matrix2of5Reader(te);
	}

	public Matrix2Of5Reader(Matrix2Of5Reader other)
	{
		super(other);
		// The parameter object is shared with the copy rather than duplicated.
		settings = other.settings;
	}

	@Override
	protected List<BarcodeDecoder> createDecoders(BaseDecodeType type)
	{
		return this.createReaders(type);
	}
}
