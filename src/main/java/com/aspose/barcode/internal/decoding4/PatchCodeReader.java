/*
 * Reads Patch Code symbols. decodeCandidates finds bar groups with the end-table clusters and
 * narrows them with ratio, width, confidence and span filters. decodeWithDecoders then checks each
 * candidate's shape and turns it into a result whose value is the patch name for its code, 1 to 6,
 * without any sub-decoder. When results are merged, PatchPositionFilter keeps a single one, chosen
 * by how its top edge lines up with the page side picked by classifyOrientation. Copies share the
 * same settings object.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.BarcodePatternDecoder;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;

import java.util.ArrayList;
import java.util.List;

class PatchCodeReader extends LinearBarcodeReader
{
	// Large results are classified by their mean angle, small ones by the image edge nearest to their centre.
	protected static int classifyOrientation(List< LinearResult > rset, ByteBitmap2 image )
	{
		// TOP is kept when no other edge is strictly nearer; an empty list returns LEFT before
		// this value is used.
		int mainDirection = PatchSide.TOP;
		if ( rset.size() <= 0)
		{
			return PatchSide.LEFT;
		}
		double maxArea = 0;
		for( int i = 0; i < rset.size(); i++ )
		{
			maxArea = MathUtil.max( maxArea, GeometryUtils.area( rset.get( i ).location ) );
		}
		double imageArea = image.width * image.height;
		// Example: a 1000 x 800 image has area 800000, so once a result covers at least 200000
		// square pixels the angle test runs; a mean absolute top-edge angle under π/4 gives LEFT,
		// otherwise TOP.
		if ( imageArea * 0.25 <= maxArea )
		{
			double sum = 0;
			for( int i = 0; i < rset.size(); i++ )
			{
				LinearResult r = rset.get( i );
				LineFit ln = new LineFit( r.location.topLeft, r.location.topRight );
				sum += MathUtil.abs( ln.getAngle() );
			}
			if ( sum / rset.size() < Math.PI / 4 )
			{
				return PatchSide.LEFT;
			}
			else
			{
				return PatchSide.TOP;
			}
		}
		else 
		{
			// Adds the four corners of every result in long and divides by four times the count,
			// truncating, to get one centroid for all results.
			long mX = 0;
			long mY = 0;
			for( int i = 0; i < rset.size(); i++ )
			{
				LinearResult r = rset.get( i );
				mX += r.location.topLeft.getX() + r.location.topRight.getX() + r.location.bottomRight.getX() + r.location.bottomLeft.getX();
				mY += r.location.topLeft.getY() + r.location.topRight.getY() + r.location.bottomRight.getY() + r.location.bottomLeft.getY();
			}
			mX /= 4 * rset.size();
			mY /= 4 * rset.size();
			IntPoint mC = new IntPoint( (int) mX, (int) mY );
			// Distances to the top, left, right and bottom edges are compared with strict
			// less-than, so a tie keeps the earlier side; for a 1000 x 800 image and centroid (50,
			// 400) they are 400, 50, 950 and 400, which gives LEFT.
			double minDistate = GeometryUtils.distanceToLine( mC, new LineFit( new IntPoint( 0, 0), new IntPoint( image.width, 0 ) ) );
			double d;
			d = GeometryUtils.distanceToLine( mC, new LineFit( new IntPoint( 0, 0), new IntPoint( 0, image.height ) ) );
			if ( d < minDistate )
			{
				minDistate = d;
				mainDirection = PatchSide.LEFT;
			}
			d = GeometryUtils.distanceToLine( mC, new LineFit( new IntPoint( image.width, 0), new IntPoint( image.width, image.height ) ) );
			if ( d < minDistate )
			{
				minDistate = d;
				mainDirection = PatchSide.RIGHT;
			}
			d = GeometryUtils.distanceToLine( mC, new LineFit( new IntPoint( 0, image.height), new IntPoint( image.width, image.height ) ) );
			if ( d < minDistate )
			{
				minDistate = d;
				mainDirection = PatchSide.BOTTOM;
			}
		}
		return mainDirection;
	}
	/**
	 * Returns at most one result from the list it is given: zero or one entries are returned as
	 * they are, otherwise only the best aligned entry.
	 */
	protected static class PatchPositionFilter implements BarcodeMerger.ResultFilter
	{
		protected ByteBitmap2 bounds;
		
		public PatchPositionFilter( ByteBitmap2 m )
		{
			bounds = m;
		}
		@Override
		public List<LinearResult> filter(List< LinearResult > m )
		{
			List< LinearResult > rset = new ArrayList< LinearResult >();
			if ( m.size() <= 0 )
			{
				return rset;
			}
			if ( m.size() == 1 )
			{
				rset.addAll( m );
				return rset;
			}
			// With two or more results, the orientation test never sees an empty list, so
			// direction is one of the four sides and the switch below always replaces aL.
			int direction = classifyOrientation( m, this.bounds );
			LinearResult bestTarget = m.get( 0 );
			// Starting value for the minimum search; bestTarget already holds the first result, so
			// one is returned even if no angle falls below this.
			double minAngle = 6.746518849119416E9;
			for( int i = 0; i < m.size(); i++ )
			{
				LinearResult r = m.get( i );
				IntPoint tL = r.location.topLeft.copy();
				IntPoint tR = r.location.topRight.copy();
				IntPoint aL = IntPoint.empty.copy();
				// aL is the top-left corner moved 100 pixels inward from the chosen side, for
				// example down for TOP; the result with the smallest absAngleAt value over tL, tR
				// and aL wins, and on a tie the earlier result stays.
				switch( direction )
				{
					case PatchSide.TOP:
						aL = new IntPoint( tL.getX(), tL.getY() + 100 );
						break;
					case PatchSide.LEFT:
						aL = new IntPoint( tL.getX() + 100, tL.getY() );
						break;
					case PatchSide.RIGHT:
						aL = new IntPoint( tL.getX() - 100, tL.getY() );
						break;
					case PatchSide.BOTTOM:
						aL = new IntPoint( tL.getX(), tL.getY() - 100 );
						break;
				}
				double angle = GeometryUtils.absAngleAt( tL, tR, aL );
				if ( angle  < minAngle )
				{
					bestTarget = r;
					minAngle = angle;
				}
			}
			rset.add( bestTarget );
			return rset;
		}
	}
	
	/**
	 * Integer side codes returned by classifyOrientation and switched on by the filter; the static
	 * block registers their names with the enum helper.
	 */
	protected static final class PatchSide extends com.aspose.barcode.internal.arrays.EnumBase
	{
		static
		{
			com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(PatchSide.class, Integer.class) {{
			addValue("Top", 0L);
			addValue("Left", 1L);
			addValue("Rigth", 2L);
			addValue("Bottom", 3L);
			}});
		}
		public static final int TOP = 0;
		public static final int LEFT = 1;
		public static final int RIGHT = 2;
		public static final int BOTTOM = 3;
		private PatchSide(){ }
	}

	/**
	 * Both scans match the end-table clusters with the same ratio, bar width limits and quiet
	 * zone; findRegions differs only in passing 4 instead of 0 as the last argument.
	 */
	@Override
	public List< ScanSegment > findCandidates( List< BarcodeRecord > m )
	{
		return BarcodePatternDecoder.findAllMatches( m, settings.getEndTable().clusters, colorMode, settings.widthRatio, 
				settings.minBarWidth, settings.maxBarWidth, settings.leftQuietZone, false, false, 0 );
	}
	@Override
	public List< ScanSegment > findRegions( List< BarcodeRecord > m )
	{
		return BarcodePatternDecoder.findAllMatches( m, settings.getEndTable().clusters, colorMode, settings.widthRatio, 
				settings.minBarWidth, settings.maxBarWidth, settings.leftQuietZone, false, false, 4 );
	} 
	
	/**
	 * Uses only the candidate itself; rowDecoder, dStream and p8 are not read. A candidate that
	 * fails isPatchCandidate gives an empty list, otherwise exactly one result.
	 */
	@Override
	protected List< LinearResult > decodeWithDecoders( BarcodeCandidate c, ByteBitmap2 m, 
			BaseDecodeType type, ScanSettings settings, RowBarcodeDecoder[] rowDecoder, List< BarcodeDecoder > dStream, boolean p8 ) 
	{
		settings.progressChecker.check( true );
		List< LinearResult > decoderSet = new ArrayList< LinearResult >();
		if ( !isPatchCandidate( c, m ) )
		{
			return decoderSet;
		}
		String literal = patchCodeText( c.code );
		LinearResult r = new LinearResult();
		r.type = this.settings.decodeType;
		r.extents = new Integer[] { c.code };
		// The patch name goes in value while text stays empty, and extents records the raw code.
		r.text = "";
		r.value = literal;
		r.rows = 0;
		List< BarcodeCandidate > cSet = new ArrayList< BarcodeCandidate >();
		cSet.add( c );
		BarcodeGeometry.fillResult( r, cSet );
		decoderSet.add( r );
		settings.progressChecker.check( true );
		return decoderSet;
	}
	/**
	 * Codes outside 1 to 6 throw ArgumentException; code 3 maps to patchNames[2].
	 */
	protected String patchCodeText( int patchCode )
	{
		if ( !(1 <= patchCode && 6 >= patchCode) )
		{
			throw new ArgumentException("Incorrect value of Patch code.");
		}
		else
		{
			return PatchCodeReader2.patchNames[ patchCode - 1 ];
		}
	}
	protected boolean isPatchCandidate( BarcodeCandidate candidate, ByteBitmap2 m )
	{
		// Rejects candidates with a bar height under 1.54 or a score under 0.84.
		if ( candidate.barHeight < 1.54 )
		{
			return false;
		}
		if ( candidate.score < 0.84 )
		{
			return false;
		}
		Quadrangle quad = GeometryHelper.quadFromSegments( candidate.startPoint, candidate.endPoint );
		double len = GeometryUtils.distance( quad.topLeft, quad.topRight );
		// The left side must be at least 1.5 times the top side, so a candidate 40 wide needs a
		// height of 60 or more.
		if ( GeometryUtils.distance( quad.topLeft, quad.bottomLeft ) < len * 1.5 )
		{
			return false;
		}
		// Both scan-range checks, the plain one and the one with the reversed flag, must pass.
		boolean blackSigns = CandidateFilter.matchesScanRange( candidate, m, false, 8, 0 );
		boolean blackReverseSigns = CandidateFilter.matchesScanRange( candidate, m, true, 8, 0 );
		return blackSigns && blackReverseSigns;
	}
	@Override
	public List< LinearResult > decodeCandidates( List< ScanSegment > candidates, ByteBitmap2 m, 
			BaseDecodeType type, ScanSettings settings )
	{
		List< LinearResult > decoderSet2 = new ArrayList< LinearResult >();
		settings.progressChecker.check( true );
		// The filters run in order on raw segments, then on scanned candidates, and take the
		// module size, narrow ratio and max gap from this reader's settings rather than from the
		// parameter.
		candidates = CandidateFilter.keepByRatio( candidates, this.settings.moduleSize, 0.77f );
		settings.progressChecker.check( true );
		settings.progressChecker.check( true );
		List< BarcodeCandidate > cSet = scanLines( candidates, m, this, settings );
		settings.progressChecker.check( true );
		cSet = CandidateFilter.filterByWidth( cSet, this.settings.moduleSize, 0.77f );
		settings.progressChecker.check( true );
		cSet = CandidateFilter.keepByConfidence( cSet, this.settings.narrowRatio );
		settings.progressChecker.check( true );
		cSet = CandidateFilter.filterBySpan( cSet, this.settings.maxGap, 0f );
		settings.progressChecker.check( true );
		// DecodeTask gets empty decoder lists because decodeWithDecoders builds its result without
		// sub-decoders.
		DecodeTask t = new DecodeTask( this, cSet, m, type, settings, new ArrayList< BarcodeDecoder >(), new RowBarcodeDecoder[0], true );
		List< LinearResult > decoderSet = t.collectResults();
		settings.progressChecker.check( true );
		// Merging uses PatchPositionFilter on the page bitmap, so each list it filters shrinks to
		// one result.
		decoderSet2 = BarcodeMerger.mergeResults( decoderSet, new PatchPositionFilter( m ), settings.progressChecker );
		settings.progressChecker.check( true );
		return decoderSet2;
	} 
	
	@Override
	protected SingleDecodeType computeDecodeType()
	{
		return settings.decodeType;
	}
	@Override
	public boolean supports( BaseDecodeType m )
	{
		return m.containsAny( DecodeType.PATCH_CODE );
	}
	@Override
	protected List< BarcodeDecoder > createDecoders( BaseDecodeType m )
	{
		return new ArrayList< BarcodeDecoder >();
	}
	@Override
	public AbstractDecoder copy()
	{
		return new PatchCodeReader( this );
	}
	@Override
	public void setDensity( int newDensity )
	{
		// Replaces the scan plan with the patch pattern for the given density.
		scanPlan = PatchCodeReader2.getPatchPattern( newDensity );
	}
	public PatchCodeReader( ScanSettings mSettings )
	{
		super( mSettings );
		// The settings are wrapped in PatchCodeReader2, the same class that supplies patchNames
		// and getPatchPattern.
		settings = new PatchCodeReader2( mSettings );
	}
	public PatchCodeReader( PatchCodeReader original )
	{
		super( original );
		// Shares the settings object with the original rather than building a new one.
		settings = original.settings;
	}
}
