/*
 * Holds the MSI tables: width patterns for the digits 0 to 9, combined into start, middle and end
 * pattern collectors and into one table per digit. All of these are built once, in the private
 * constructor, for the static instance. The getters and tableAt read from that shared instance,
 * not from the object they are called on. The public constructor only sets the scan limits for the
 * requested barcode quality.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

import java.util.ArrayList;
import java.util.List;

class MsiReader3 extends BaseLinearDecoder
{
	/**
	 * One collector per digit, each built from that digit's widths combined with the (2,1) pair
	 * through prependPattern; filled only in the private constructor, so it is null on objects
	 * made by the public one.
	 */
	protected List<ScanCollector> tables = null;
	
	@Override
	public ScanCollector getStartPattern()
	{
		return instance.startPattern;
	}
	
	@Override
	public ScanCollector getEndPattern()
	{
		return instance.endPattern;
	}
	
	@Override
	public ScanCollector getMiddlePattern()
	{
		return instance.middlePattern;
	}
	
	/**
	 * Each digit is four width pairs, (1,2) for a 0 bit and (2,1) for a 1 bit, most significant
	 * first, tagged with the digit's value; for example 5 is binary 0101, which gives
	 * 1,2,2,1,1,2,2,1.
	 */
	protected List<ScanLine> buildPatterns()
	{
		List<ScanLine> list = new ArrayList<ScanLine>();
		list.add( new ScanLine( new int[] { 1, 2, 1, 2, 1, 2, 1, 2 }, 0, true ) );
		list.add( new ScanLine( new int[] { 1, 2, 1, 2, 1, 2, 2, 1 }, 1, true ) );
		list.add( new ScanLine( new int[] { 1, 2, 1, 2, 2, 1, 1, 2 }, 2, true ) );
		list.add( new ScanLine( new int[] { 1, 2, 1, 2, 2, 1, 2, 1 }, 3, true ) );
		list.add( new ScanLine( new int[] { 1, 2, 2, 1, 1, 2, 1, 2 }, 4, true ) );
		list.add( new ScanLine( new int[] { 1, 2, 2, 1, 1, 2, 2, 1 }, 5, true ) );
		list.add( new ScanLine( new int[] { 1, 2, 2, 1, 2, 1, 1, 2 }, 6, true ) );
		list.add( new ScanLine( new int[] { 1, 2, 2, 1, 2, 1, 2, 1 }, 7, true ) );
		list.add( new ScanLine( new int[] { 2, 1, 1, 2, 1, 2, 1, 2 }, 8, true ) );
		list.add( new ScanLine( new int[] { 2, 1, 1, 2, 1, 2, 2, 1 }, 9, true ) );
		return list;
	}
	
	public MsiReader3( ScanSettings paramDecodeSettings )
	{
		super( paramDecodeSettings );
		decodeType = DecodeType.MSI;
		// With no settings, only the decode type is set and every tuning field keeps its inherited
		// value.
		if( paramDecodeSettings == null )
		{
			return;
		}
		maxModule = 12;
		quietZone = 4;
		barWidthLimit = 6;
		rsQuietGap = 6;
		// Each branch returns, so nothing runs after the switch; LOW lowers the width ratio to
		// 0.65 and the minimum module to 4, while HIGH raises the ratios to 0.76 and sets no
		// postamble.
		switch( paramDecodeSettings.barcodeQuality )
		{
			case LOW:
				postambleLength = 1;
				decodeRatio = 0.72f;
				widthRatio = 0.65f;
				minModule = 4;
				maxSequenceLength = 1;
				preambleLength = 1;
				stabilityThold = 1.5f;
				sizeRatioLimit = 8.0f;
				balanceRatioLimit = 3.3f;
				return;
			case HIGH:
				postambleLength = 0;
				decodeRatio = 0.76f;
				widthRatio = 0.76f;
				minModule = 5;
				maxSequenceLength = 1;
				preambleLength = 1;
				stabilityThold = 1.7f;
				sizeRatioLimit = 7.0f;
				balanceRatioLimit = 9.0f;
				return;
			default:
				postambleLength = 1;
				decodeRatio = 0.72f;
				widthRatio = 0.72f;
				minModule = 5;
				maxSequenceLength = 1;
				preambleLength = 0;
				stabilityThold = 1.5f;
				sizeRatioLimit = 8.0f;
				balanceRatioLimit = 3.3f;
				return;
		}
	}
	
	/**
	 * Runs once, for the static instance; the start pair, end triple and split entries get tags
	 * 10000, 20000 and 30000, outside the digit values 0 to 9.
	 */
	private MsiReader3()
	{
		decodeType = DecodeType.MSI;
		List<ScanLine> list = this.buildPatterns();
		
		ScanLine sl1 = new ScanLine(new int[] { 0x2, 0x1 }, 10000, true );
		ScanLine sl2 = new ScanLine(new int[] { 0x1, 0x2, 0x1 }, 20000, true );
		
		// pattern1 combines sl1 with every digit, pattern2 combines every digit with sl2, and
		// pattern2 also takes the splitSegments entries tagged 30000.
		List< ScanLine > pattern1 = prependPattern(sl1, list ); 
		List< ScanLine > pattern2 = appendPattern(sl2, list );
		pattern2.addAll( splitSegments(sl1, sl2, list, 30000 ) );
		
		this.tables = new ArrayList< ScanCollector >();
		int i;
		for ( i = 0; i < list.size(); i++ )
		{
			List< ScanLine > sp = new ArrayList< ScanLine >();
			sp.add( list.get( i ) );
			ScanCollector sc = new ScanCollector();
			sc.addAll( prependPattern( sl1, sp ) );
			sc.buildClusters( decodeType );
			this.tables.add( sc );
		}
		startPattern = new ScanCollector();
		startPattern.addAll( pattern1 );
		startPattern.buildClusters( decodeType );
		
		// The end collector uses only the bare digit patterns.
		endPattern = new ScanCollector();
		endPattern.addAll( list );
		endPattern.buildClusters( decodeType );
		middlePattern = new ScanCollector();
		middlePattern.addAll( pattern2 );
		middlePattern.buildClusters( decodeType );
		
	}
	
	/**
	 * The index wraps modulo 10, so 13 selects the table for digit 3.
	 */
	static ScanCollector tableAt(int i )
	{
		return instance.tables.get( i % 10 );
	}
	
	/**
	 * The shared instance is built when the class is first initialised, and every getter and
	 * tableAt reads from it.
	 */
	protected static final MsiReader3 instance = new MsiReader3();
	
}
