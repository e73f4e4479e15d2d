/*
 * Supplies the pattern tables and quality-dependent thresholds for reading PLANET bars. The
 * private constructor builds the tables a single time, for the shared DEFAULT instance created
 * during class initialization. Each public instance returns DEFAULT's start table and counts, and
 * the static getPattern and getPatternByIndex read the static arrays that constructor fills.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decoding3.ScanCollector;

import java.util.Map;

class PlanetReader extends BaseTableParams
{

	/**
	 * These null initializers run before DEFAULT is built because static fields initialize in
	 * declaration order; if DEFAULT were declared above them, the nulls would overwrite the tables
	 * it builds.
	 */
	protected static ScanCollector[][] patterns = (ScanCollector[][])null;
	protected static ObjectList<ScanCollector> patternList = null;
	protected static final PlanetReader DEFAULT = new PlanetReader();


	public float moduleMinRatio = 0.7f;
	public float moduleMaxRatio = 0.75f;
	public float tolerance = 0.025f;
	public float maxRatio = 1.8f;


	@Override
	public ScanCollector getStartTable()
	{
		return DEFAULT.startTable;
	}

	@Override
	public ScanCollector getEndTable()
	{
		return null;
	}

	@Override
	public Map<Integer, Integer> getLeftCounts()
	{
		return DEFAULT.leftCounts;
	}

	@Override
	public Map<Integer, Integer> getRightCounts()
	{
		return DEFAULT.rightCounts;
	}

	public PlanetReader(ScanSettings te)
	{
		super(te);
		decodeType = DecodeType.PLANET;
		// Without settings only the decode type is set, and the base class values stay in place.
		if (te == null)
		{
			return;
		}
		wideRatio = 0.74f;
		checkDigitEnabled = true;
		minSpace = -0.05f;
		endModules = 12;
		maxWidth = 4f;
		// Lower quality accepts a shorter start of 4 modules and a looser narrow ratio; qualities
		// other than the three listed keep the base values.
		switch (te.barcodeQuality)
		{
			case HIGH:
				startModules = 5;
				widthRatio = 0.74f;
				narrowRatio = 0.67f;
				maxSpace = 0;
				break;
			case NORMAL:
				startModules = 5;
				widthRatio = 0.75f;
				narrowRatio = 0.75f;
				maxSpace = 0;
				break;
			case LOW:
				startModules = 4;
				widthRatio = 0.7f;
				narrowRatio = 0.85f;
				maxSpace = 0;
				break;
			default:
				break;
		}
	}

	private PlanetReader()
	{
		decodeType = DecodeType.PLANET;

		startTable = new ScanCollector();
		// Code value 0 is seven equal elements, and code value 1 alternates 1 and 2.
		startTable.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1}, 0, true);
		startTable.addIntLine(new int[]{1, 2, 1, 2, 1, 2, 1}, 1, true);
		startTable.buildGroups(decodeType);

		// patternList indexes 0 and 1 hold the full patterns for code values 0 and 1.
		patternList = new ObjectList<ScanCollector>();
		ScanCollector onePattern = new ScanCollector();
		onePattern.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1}, 0, true);
		onePattern.buildGroups(decodeType);
		patternList.addItem(onePattern);

		ScanCollector twoPattern = new ScanCollector();
		twoPattern.addIntLine(new int[]{1, 2, 1, 2, 1, 2, 1}, 1, true);
		twoPattern.buildGroups(decodeType);
		patternList.addItem(twoPattern);

		patterns = new ScanCollector[2][4];
		for (int i = 0; i < 2; i++)
		{
			patterns[i] = new ScanCollector[4];
		}

		// build growing pattern prefixes for each code value
		for (int new_ = 0; new_ <= 1; new_++)
		{
			ObjectList<Byte> intPatternCounts = new ObjectList<Byte>();
			for (int newShort = 1; newShort <= 4; newShort++)
			{
				intPatternCounts.addItem((byte)1);

				patterns[new_][newShort - 1] = new ScanCollector();
				patterns[new_][newShort - 1].addIntLine(intPatternCounts.stream().mapToInt(Byte::intValue).toArray(), new_, true);
				patterns[new_][newShort - 1].buildGroups(decodeType);
				byte newItem = (byte)((new_ == 0) ? 1 : 2);
				intPatternCounts.addItem(newItem);
			}
		}
	}

	static ScanCollector getPattern(int code, int pos)
	{
		// code must be 0 or 1 and pos must be 1 to 4; pos selects a prefix of 2 * pos - 1
		// elements.
		return patterns[code][pos - 1];
	}

	static ScanCollector getPatternByIndex(int index)
	{
		return patternList.getItem(index);
	}
}
