/*
 * Finds and decodes supplement symbols. findRegions scans for finder-pattern groups and keeps only
 * those with enough contrast and a data-pattern match after them. tryDecodeWithDecoder grows a
 * candidate through extendSingle and decodes five or two selected items, returning null when
 * neither fits. The decoders come from createDecoders, which adds a SupplementReader.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;

import java.util.ArrayList;
import java.util.List;

class SupplementReader2 extends BaseDecoder
{	
	@Override
	public List< ScanSegment > findRegions( List< BarcodeRecord  > m )
	{
		List< ScanSegment > candidates = ZebraDecoder.scanGroups( m, settings.getFinderPattern().groups, colorMode, settings.threshold, settings.widthRatio, 0f, 0 );
		candidates = filterSupplements( candidates, m );
		return candidates;
	}
	
	protected List< ScanSegment > filterSupplements( List< ScanSegment > candidates, List< BarcodeRecord > m )
	{
		// An empty list is returned as it is rather than copied.
		if ( candidates.size() <= 0 )
		{
			return candidates;
		}
		List< ScanSegment > candidates2 = new ArrayList< ScanSegment >();
		for( int i = 0; i < candidates.size(); i++ )
		{
			ScanSegment g = candidates.get( i );
			if ( !CandidateFilter.hasEnoughContrast( g, m, false, this.settings.minWidth, this.settings.edgeRatio ) )
			{
				continue;
			}
			// The data pattern is looked for at run index firstBar + lastBar, and a finder group
			// is kept only if that scan finds at least one match.
			int offset = g.firstBar + g.lastBar;
			List< ScanSegment > nextScan = ZebraDecoder.scanGroupAt( m, offset, settings.getDataPattern().groups, colorMode, settings.threshold, 
					settings.widthRatio, 0f, 0 );
			if ( nextScan.size() > 0 )
			{
				candidates2.add( g );
			}
		}
		return candidates2;
	} 
	@Override
	protected LinearResult tryDecodeWithDecoder( BarcodeCandidate candidate, ByteBitmap2 m, 
			BaseDecodeType type, ScanSettings settings, List< BarcodeDecoder > mDecoderStream, RowBarcodeDecoder dStream )
	{
		// The settings parameter shadows the field: the check-digit flag, width limits and data
		// pattern come from this.settings, while progress checks and decoding use the parameter.
		boolean calculateSum = this.settings.checkDigitEnabled;
		// Replaces the pattern set by setDensity with the data pattern for this decode.
		bitMatrix = this.settings.getDataPattern();
		settings.progressChecker.check( true );
		List< BarcodeCandidate > cSet = extendSingle( candidate, m, this, dStream, calculateSum, this.settings.minWidth, this.settings.maxWidth, true, 6, 0f, -1.0, settings, settings.progressChecker );
		if ( cSet.size() <= 0 )
		{
			return null;
		}
		cSet = prependOrAppend( cSet, candidate, calculateSum );
		LinearResult d1 = null;
		settings.progressChecker.check( true );
		// Five edge items are tried first, and decoded only if exactly five are selected.
		List< BarcodeCandidate > cSet2 = selectEdgeItems( cSet, 5, calculateSum );
		if ( cSet2.size() == 5 )
		{
			d1 = decodeSegment( cSet2, mDecoderStream, type, settings );
		}
		if ( null == d1 )
		{
			settings.progressChecker.check( true );
			cSet2 = selectEdgeItems( cSet, 2, calculateSum );
			if ( cSet2.size() == 2 )
			{
				float score = BarcodeGeometry.averageScore( cSet2 );
				BarcodeCandidate last = cSet2.get( cSet2.size() - 1 );
				boolean lastCThere = CandidateFilter.matchesScanRange( last, m, this.settings.checkDigitEnabled, this.settings.minWidth, 0 );
				double d = (double) score;
				// The two-item fallback needs either the last item to pass the scan-range check or
				// an average score above 0.9, and also fewer than four extended candidates; with
				// score 0.95 and three candidates it decodes, with four it does not.
				if ( lastCThere || 0.9 < d )
				{
					if ( cSet.size() < 4 )
					{
						d1 = decodeSegment( cSet2, mDecoderStream, type, settings );
					}
				}
			}
		}
		if ( null != d1 )
		{
			// A decoded result with a ratio below 0.82 gets rows set to 1.
			if ( d1.ratio < 0.82 )
			{
				d1.rows = 1;
			}
		}
		settings.progressChecker.check( true );
		return d1;
	}
	@Override
	public boolean supports( BaseDecodeType type )
	{
		return type.containsAny( DecodeType.SUPPLEMENT );
	}
	@Override
	protected List< BarcodeDecoder > createDecoders( BaseDecodeType targetType )
	{
		List< BarcodeDecoder > mDecoderSet = new ArrayList< BarcodeDecoder >();
		// Only the supplement type adds a decoder; any other type gets an empty list.
		if ( targetType.containsAny( DecodeType.SUPPLEMENT ) )
		{
			mDecoderSet.add( new SupplementReader() );
		}
		return mDecoderSet;
	}
	@Override
	public void setDensity( int newDensity )
	{
		// Picks the pattern for the given density from SupplementReader3.
		bitMatrix = SupplementReader3.getPatternAt( newDensity );
	}
	@Override
	public AbstractDecoder copy()
	{
		return new SupplementReader2( this );
	}
	public SupplementReader2( ScanSettings mSettings )
	{
		super( mSettings );
		// The settings are wrapped in SupplementReader3, the same class that supplies the density
		// patterns.
		settings = new SupplementReader3( mSettings );
	}
	public SupplementReader2( SupplementReader2 original )
	{
		super( original );
		// Copies share the settings object with the original.
		settings = original.settings;
	}
}
