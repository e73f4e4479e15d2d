/*
 * Decoder front end for Standard 2 of 5 that wraps the incoming ScanSettings in a
 * Standard2Of5Reader and searches bar runs with BarcodePatternDecoder.findAllMatches.
 * findCandidates matches runs against the clusters of scanSession. setDensity replaces scanSession
 * from Standard2Of5Reader.getDigitPattern, so the mode last given decides which patterns match.
 * findRegions matches against the start pattern's clusters instead.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.BarcodePatternDecoder;

import java.util.ArrayList;
import java.util.List;

class Standard2Of5Reader2 extends BaseSymbologyDecoder
{
	@Override
	public List<ScanSegment> findCandidates(final List<com.aspose.barcode.internal.binarization.RunList.BarcodeRecord> runs)
	{
		return BarcodePatternDecoder.findAllMatches(runs, scanSession.clusters, colorMode, settings.widthRatio, settings.stabilityThold, settings.sizeRatioLimit, scanStep, settings.checkQuietZone, false, 0);
	}

	@Override
	public List<ScanSegment> findRegions(final List<com.aspose.barcode.internal.binarization.RunList.BarcodeRecord> runs)
	{
		// Unlike findCandidates, this passes false where findCandidates passes
		// settings.checkQuietZone, and 3 as the last argument.
		return BarcodePatternDecoder.findAllMatches(runs, settings.getStartPattern().clusters, colorMode, settings.decodeRatio, settings.stabilityThold, settings.sizeRatioLimit, settings.maxSequenceLength, false, false, 3);
	}

	@Override
	protected List<BarcodeDecoder> createDecoders(BaseDecodeType type)
	{
		List<BarcodeDecoder> output = new ArrayList<BarcodeDecoder>();

		// The list is empty when the requested type lacks STANDARD_2_OF_5, otherwise it holds one
		// Standard2Of5Type.
		if (type.containsAny(DecodeType.STANDARD_2_OF_5))
		{
			output.add(new Standard2Of5Type());
		}
		return output;
	}

	@Override
	public boolean supports(BaseDecodeType type)
	{
		return type.containsAny(DecodeType.STANDARD_2_OF_5);
	}

    @Override
    public void setDensity(int mode)
    {
        scanSession = Standard2Of5Reader.getDigitPattern(mode);
    }

	@Override
	public AbstractDecoder copy()
	{
		return new Standard2Of5Reader2(this);
	}

	public Standard2Of5Reader2(ScanSettings settings)
	{
		super(settings);
		this.settings = new Standard2Of5Reader(settings);
	}

	public Standard2Of5Reader2(Standard2Of5Reader2 other)
	{
		super(other);
		// The copy holds the same settings object as the source, so a change made through one
		// reader is seen by the other.
		settings = other.settings;
	}
}
