package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;
import com.aspose.barcode.internal.grouping.BarPatternUtils;

class PatternScanner implements Transform
{
	protected final HanXinProfile getProfile()
	{
		return HanXinProfile.INSTANCE;
	}

	private ColorMode color = ColorMode.Black;

	public PatternScanner(ColorMode color)
	{
		this.color = color;
	}
	public PatternScanner(PatternScanner patternScanner) {

		this.color = patternScanner.color;
	}
	@Override
	public java.util.List<ScanElement> transform(java.util.List<RunList.BarcodeRecord> runs)
	{
		java.util.List<ScanElement> output = new java.util.ArrayList<ScanElement>();
		// Scan patterns for the Han Xin profile
		output.addAll(PatternScanner.scanPatterns(runs, getProfile().scanTable, color, getProfile().getRunTolerance(), getProfile().getMinConfidence(), 0.0f));
		return output;
	}
	@Override
	public double getValue()
	{
		return (double)4L;
	}

	@Override
	public Transform copy() 
	{
		return new PatternScanner(this);
	}
	
	private static java.util.List<ScanElement> scanPatterns(java.util.List<RunList.BarcodeRecord> runs, ZebraPatternSet scanTable, ColorMode color, float runTolerance, float minConfidence, float minConfidenceDelta)
	{
		java.util.List<ScanElement> output = new java.util.ArrayList<ScanElement>();
		// Scan patterns starting at each run
		for (int i = 0; i < runs.size(); i++)
		{
			java.util.List<ScanElement> result = BarPatternUtils.matchTemplateAt(runs, i, scanTable, color, runTolerance, minConfidence, minConfidenceDelta);

			// matchTemplateAt may return null when there is no match; that case adds nothing.
			if (null != result)
			{
				for (int k = 0; k < result.size(); k++)
				{
					// The start x is the match end minus the length of the fifth run, runs.get(i +
					// 4). For example, an end x of 40 and a fifth run of 9 give a start x of 31,
					// with y always 0. This index must stay within runs for every match that
					// matchTemplateAt returns at i.
					output.add(new PatternCandidate(result.get(k), new IntPoint(result.get(k).endPoint.getX() - runs.get(i + 4).length, 0), result.get(k).endPoint.copy()));
				}
	
			}
		}
		return output;
	}
}
