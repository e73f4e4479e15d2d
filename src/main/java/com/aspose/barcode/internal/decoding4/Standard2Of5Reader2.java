package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.BarcodePatternDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard 2 of 5 decoding that scans runs with the digit pattern and the reader's table.
 */
class Standard2Of5Reader2 extends BaseSymbologyDecoder
{
	@Override
	public List<ScanSegment> toResults(final List<com.aspose.barcode.internal.binarization.RunList.BarcodeRecord> runs)
	{
		return BarcodePatternDecoder.findAllWithStep(runs, digitPattern.clusters, step, params.widthRatio, maxRatio);
	}

	@Override
	public List<ScanSegment> toAltResults(final List<com.aspose.barcode.internal.binarization.RunList.BarcodeRecord> runs)
	{
		// Passes heightMin and heightMax as the ratio bounds, unlike toResults, which uses
		// widthRatio and maxRatio.
		return BarcodePatternDecoder.findAllWithStep(runs, params.getTable().clusters, step, params.heightMin, params.heightMax);
	}

	@Override
	protected List<BarcodeDecoder> createDecoders(BaseDecodeType type)
	{
		List<BarcodeDecoder> output = new ArrayList<BarcodeDecoder>();

		// Yields an empty list when the type does not include Standard 2 of 5.
		if (type.containsAny(DecodeType.STANDARD_2_OF_5))
		{
			output.add(new Standard2Of5Type());
		}
		return output;
	}

	@Override
	public boolean supportsType(BaseDecodeType type)
	{
		return type.containsAny(DecodeType.STANDARD_2_OF_5);
	}

    @Override
    public void setChecksumMode(int mode)
    {
        // Replaces the digit pattern, so later toResults calls depend on the checksum mode set
        // here.
        digitPattern = Standard2Of5Reader.getDigitPattern(mode);
    }

	@Override
	public AbstractDecoder copy()
	{
		return new Standard2Of5Reader2(this);
	}

	public Standard2Of5Reader2(ScanSettings settings)
	{
		super(settings);
		params = new Standard2Of5Reader(settings);
	}

	public Standard2Of5Reader2(Standard2Of5Reader2 other)
	{
		super(other);
		// The params object is shared with the source, not copied; changes through one copy show
		// in the other.
		params = other.params;
	}
}
