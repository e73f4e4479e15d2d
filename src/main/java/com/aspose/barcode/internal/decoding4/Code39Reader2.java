/*
 * Holds the Code 39 pattern tables and the quality-dependent scan thresholds for a linear reader.
 * The private constructor runs once, for the static defaultInstance, and builds the start, end and
 * range tables plus the left and right count maps. Every table getter reads from that shared
 * instance, so all readers see the same tables. The public constructor only sets per-reader limits
 * from ScanSettings, and findRange and isWithinMax share the MAX_RANGE threshold.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;

import java.util.List;
import java.util.Map;

class Code39Reader2 extends BaseLinearParams
{
	public int minWidth = 1;
	public float barRatio = 0.75f;
	public float spacingOffset = -0.02f;
	public float quietRatio = 0.09f;
	public float tolerance = 0.025f;

	/**
	 * Created during class initialisation; DEFAULT_LIMIT and MAX_RANGE are compile-time constants,
	 * so they already hold their values when this constructor runs.
	 */
	protected static final Code39Reader2 defaultInstance = new Code39Reader2();

	private static final int DEFAULT_LIMIT = 1000;
	/**
	 * Per-instance bound that findRange passes to splitIndex; 1000 unless changed.
	 */
	public int limit = DEFAULT_LIMIT;
	private static final int MAX_RANGE = 10000000;

	private ScanCollector rangeTable = null;

	@Override
	public ScanCollector getStartTable()
	{
		// Reads the shared instance, not this one, so a reader built with settings still gets the
		// tables made by the private constructor.
		return defaultInstance.startTable;
	}

	@Override
	public ScanCollector getEndTable()
	{
		return defaultInstance.endTable;
	}

	@Override
	public Map<Integer, Integer> getLeftCounts()
	{
		return defaultInstance.leftCounts;
	}

	@Override
	public Map<Integer, Integer> getRightCounts()
	{
		return defaultInstance.rightCounts;
	}

	public ScanCollector getRangeTable()
	{
		// rangeTable is filled only on defaultInstance; on instances from the public constructor
		// the field stays null.
		return defaultInstance.rangeTable;
	}

	public int getMaxValue()
	{
		return MAX_RANGE;
	}

	public float getMinRatio()
	{
		return 0f;
	}

	public float getDefaultHeight()
	{
		return 24.0f;
	}

	public Code39Reader2(ScanSettings settings)
	{
		super(settings);
		decodeType = DecodeType.CODE_39;
		// With null settings only decodeType is set, and every other threshold keeps what the base
		// constructor left.
		if (settings == null)
			return;
		strictMode = true;
		useCenterGuard = false;
		maxWidth = 6;
		checkDigitEnabled = true;
		checkChecksum = true;
		checksumMode = 42;
		useStartGuard = false;
		preferEdges = true;
		maxModules = 10;

		// barcodeQuality must not be null, since a switch on a null enum throws
		// NullPointerException, and a value outside these three cases leaves the module, ratio,
		// quiet-zone, bar-width and gap fields as they were. LOW accepts thinner bars (1.5) and
		// lower ratios (0.64); HIGH raises minModules to 5, drops the right quiet zone to 0 and
		// allows a gap of 9.
		switch (settings.barcodeQuality)
		{
			case LOW:
				minModules = 4;
				widthRatio = 0.65f;
				leftQuietZone = 2;
				rightQuietZone = 3;
				narrowRatio = 0.64f;
				wideRatio = 0.64f;
				minBarWidth = 1.5f;
				maxBarWidth = 8f;
				maxGap = 3.3f;
				break;

			case NORMAL:
				minModules = 4;
				widthRatio = 0.7f;
				leftQuietZone = 1;
				rightQuietZone = 3;
				narrowRatio = 0.7f;
				wideRatio = 0.7f;
				minBarWidth = 1.7f;
				maxBarWidth = 7f;
				maxGap = 3.3f;
				break;

			case HIGH:
				minModules = 5;
				widthRatio = 0.76f;
				leftQuietZone = 1;
				rightQuietZone = 0;
				narrowRatio = 0.76f;
				wideRatio = 0.76f;
				minBarWidth = 1.7f;
				maxBarWidth = 7f;
				maxGap = 9f;
				break;
		}
	}

	// Builds the shared pattern tables held by the default instance.
	private Code39Reader2()
	{
		decodeType = DecodeType.CODE_39;
		endTable = new ScanCollector();
		// The end table has one nine-width pattern; each start-table row below has ten widths, and
		// the '*' row is this pattern with a leading 1.
		endTable.add(new int[]{1, 3, 1, 1, 3, 1, 3, 1, 1}, '*', true);
		endTable.buildClusters(decodeType);
		startTable = new ScanCollector();
		startTable.add(new int[]{1, 1, 3, 1, 1, 3, 1, 3, 1, 1}, '*', false);
		startTable.add(new int[]{1, 1, 1, 1, 3, 3, 1, 3, 1, 1}, '0', false);
		startTable.add(new int[]{1, 3, 1, 1, 3, 1, 1, 1, 1, 3}, '1', false);
		startTable.add(new int[]{1, 1, 1, 3, 3, 1, 1, 1, 1, 3}, '2', false);
		startTable.add(new int[]{1, 3, 1, 3, 3, 1, 1, 1, 1, 1}, '3', false);
		startTable.add(new int[]{1, 1, 1, 1, 3, 3, 1, 1, 1, 3}, '4', false);
		startTable.add(new int[]{1, 3, 1, 1, 3, 3, 1, 1, 1, 1}, '5', false);
		startTable.add(new int[]{1, 1, 1, 3, 3, 3, 1, 1, 1, 1}, '6', false);
		startTable.add(new int[]{1, 1, 1, 1, 3, 1, 1, 3, 1, 3}, '7', false);
		startTable.add(new int[]{1, 3, 1, 1, 3, 1, 1, 3, 1, 1}, '8', false);
		startTable.add(new int[]{1, 1, 1, 3, 3, 1, 1, 3, 1, 1}, '9', false);
		startTable.add(new int[]{1, 3, 1, 1, 1, 1, 3, 1, 1, 3}, 'A', false);
		startTable.add(new int[]{1, 1, 1, 3, 1, 1, 3, 1, 1, 3}, 'B', false);
		startTable.add(new int[]{1, 3, 1, 3, 1, 1, 3, 1, 1, 1}, 'C', false);
		startTable.add(new int[]{1, 1, 1, 1, 1, 3, 3, 1, 1, 3}, 'D', false);
		startTable.add(new int[]{1, 3, 1, 1, 1, 3, 3, 1, 1, 1}, 'E', false);
		startTable.add(new int[]{1, 1, 1, 3, 1, 3, 3, 1, 1, 1}, 'F', false);
		startTable.add(new int[]{1, 1, 1, 1, 1, 1, 3, 3, 1, 3}, 'G', false);
		startTable.add(new int[]{1, 3, 1, 1, 1, 1, 3, 3, 1, 1}, 'H', false);
		startTable.add(new int[]{1, 1, 1, 3, 1, 1, 3, 3, 1, 1}, 'I', false);
		startTable.add(new int[]{1, 1, 1, 1, 1, 3, 3, 3, 1, 1}, 'J', false);
		startTable.add(new int[]{1, 3, 1, 1, 1, 1, 1, 1, 3, 3}, 'K', false);
		startTable.add(new int[]{1, 1, 1, 3, 1, 1, 1, 1, 3, 3}, 'L', false);
		startTable.add(new int[]{1, 3, 1, 3, 1, 1, 1, 1, 3, 1}, 'M', false);
		startTable.add(new int[]{1, 1, 1, 1, 1, 3, 1, 1, 3, 3}, 'N', false);
		startTable.add(new int[]{1, 3, 1, 1, 1, 3, 1, 1, 3, 1}, 'O', false);
		startTable.add(new int[]{1, 1, 1, 3, 1, 3, 1, 1, 3, 1}, 'P', false);
		startTable.add(new int[]{1, 1, 1, 1, 1, 1, 1, 3, 3, 3}, 'Q', false);
		startTable.add(new int[]{1, 3, 1, 1, 1, 1, 1, 3, 3, 1}, 'R', false);
		startTable.add(new int[]{1, 1, 1, 3, 1, 1, 1, 3, 3, 1}, 'S', false);
		startTable.add(new int[]{1, 1, 1, 1, 1, 3, 1, 3, 3, 1}, 'T', false);
		startTable.add(new int[]{1, 3, 3, 1, 1, 1, 1, 1, 1, 3}, 'U', false);
		startTable.add(new int[]{1, 1, 3, 3, 1, 1, 1, 1, 1, 3}, 'V', false);
		startTable.add(new int[]{1, 3, 3, 3, 1, 1, 1, 1, 1, 1}, 'W', false);
		startTable.add(new int[]{1, 1, 3, 1, 1, 3, 1, 1, 1, 3}, 'X', false);
		startTable.add(new int[]{1, 3, 3, 1, 1, 3, 1, 1, 1, 1}, 'Y', false);
		startTable.add(new int[]{1, 1, 3, 3, 1, 3, 1, 1, 1, 1}, 'Z', false);
		startTable.add(new int[]{1, 1, 3, 1, 1, 1, 1, 3, 1, 3}, '-', false);
		startTable.add(new int[]{1, 3, 3, 1, 1, 1, 1, 3, 1, 1}, '.', false);
		startTable.add(new int[]{1, 1, 3, 3, 1, 1, 1, 3, 1, 1}, ' ', false);
		startTable.add(new int[]{1, 1, 3, 1, 3, 1, 3, 1, 1, 1}, '$', false);
		startTable.add(new int[]{1, 1, 3, 1, 3, 1, 1, 1, 3, 1}, '/', false);
		startTable.add(new int[]{1, 1, 3, 1, 1, 1, 3, 1, 3, 1}, '+', false);
		startTable.add(new int[]{1, 1, 1, 1, 3, 1, 3, 1, 3, 1}, '%', false);
		startTable.buildClusters(decodeType);
		// Pairs the start lines with themselves through combinePatterns, bounded by 1000 and
		// 10000000, and the result becomes a third clustered table.
		List list = combinePatterns(startTable.lines, startTable.lines, DEFAULT_LIMIT, MAX_RANGE);
		rangeTable = new ScanCollector();
		rangeTable.addAll(list);
		rangeTable.buildClusters(decodeType);
		// Both count maps come from the single value 42, the same value the public constructor
		// gives checksumMode.
		leftCounts = toIndexMap(new int[]{42});
		rightCounts = toIndexMap(new int[]{42});
	}

	static ScanCollector getStartStopTable(int index)
	{
		// The index is ignored; the result is always the shared end table.
		return defaultInstance.endTable;
	}

	public boolean isWithinMax(int value) 
	{
		// True when value is at least MAX_RANGE: 9999999 gives false, 10000000 gives true.
		return getMaxValue() <= value;
	}

	public com.aspose.barcode.internal.tuples.Pair<Integer, Integer> findRange(long value) 
	{
		// Below 10000000 the result is null; at or above it, splitIndex gets this instance's
		// limit.
		if (getMaxValue() <= value) 
		{
			return splitIndex(value, limit, getMaxValue());
		}
		return null;
	}
}
