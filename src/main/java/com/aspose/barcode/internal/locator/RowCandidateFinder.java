/*
 * Transforms a run list into candidate elements by trying the shared default pattern at every run
 * offset, using the tolerances from DecodeParameters. Matches are filtered by length and
 * confidence. Each survivor becomes an ExtendedBlock whose point is the middle of the pattern's
 * middle run and whose six samples mark the run boundaries as positions along the line.
 */
package com.aspose.barcode.internal.locator;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;

import java.util.ArrayList;
import java.util.List;

class RowCandidateFinder implements Transform 
{
    private boolean m_strict_mode;
    
    private DecodeParameters m_params;
    
    private float m_minLen;
    
    private ColorMode m_color = ColorMode.Black;
    
    public RowCandidateFinder (float size, boolean strict, ColorMode color, DecodeParameters params)
    {
    	m_strict_mode = strict;
    	m_params = params;
    	
    	// The minimum length scales with size, e.g. size 3 with an elementWidth of 7 gives 21.
    	m_minLen = size * DecodeParameters.m_defaultPattern.elementWidth;
    	m_color = color;
    }
    
    public RowCandidateFinder (RowCandidateFinder other)
    {
    	m_strict_mode = other.m_strict_mode;
    	// Shares the same DecodeParameters object as the source rather than a copy.
    	m_params = other.m_params;
    	m_minLen = other.m_minLen;
    	m_color = other.m_color;
    }

	@Override
	public List<ScanElement> transform(List<RunList.BarcodeRecord> src) 
	{
		List<ScanElement> result = new ArrayList<ScanElement>();
		int count = src.size();
		for (int offset = 0; offset < count; offset++)
		{
			// null means no match starting at this run.
			List<ScanElement> candidates = BarPatternUtils.matchTemplateAt(src, offset, DecodeParameters.m_defaultPattern, m_color, m_params.m_runTolerance, m_params.m_minConfidence, 0.0F);
			if (null != candidates) 
			{
				candidates = filterByScore(candidates);
				for (int i = 0; i < candidates.size(); i++)
				{
					ExtendedBlock block = new ExtendedBlock(candidates.get(i));
					// u indexes the middle run, e.g. offset + 2 when patternLength is 5.
					int u = offset + DecodeParameters.m_defaultPattern.patternLength / 2;
	        
					// Integer center of that run, e.g. start 40 and length 9 give 44.
					block.point.setX(src.get(u).start + src.get(u).length / 2);
					block.samples.addItem(block.startPoint.copy());
					// y is 0 because these are positions along the scan line;
					// DenseScanStrategy.placeOnLine later maps them to image points.
					block.samples.addItem(new IntPoint(src.get(offset + 1).start, 0));
					block.samples.addItem(new IntPoint(src.get(offset + 2).start, 0));
					block.samples.addItem(new IntPoint(src.get(offset + 3).start, 0));
					block.samples.addItem(new IntPoint(src.get(offset + 4).start, 0));
					block.samples.addItem(block.endPoint.copy());
					result.add(block);
				}
			}
		}

		return result;
	}
    
    private List<ScanElement> filterByScore(List<ScanElement> candidates)
    {
    	List<ScanElement> result = new ArrayList<ScanElement>();

    	for (int j = 0; j < candidates.size(); j++)
    	{
    		double length = GeometryUtils.distance(candidates.get(j).startPoint, candidates.get(j).endPoint);

    		// Non-strict mode keeps candidates with confidence 0.85 or more and length 13 or more
    		// even when they are shorter than m_minLen, e.g. with m_minLen 21 and length 15,
    		// confidence 0.9 is kept and 0.8 is dropped.
    		if ((!m_strict_mode && candidates.get(j).confidence >= 0.85) && length >= 13)
    		{
    			result.add(candidates.get(j));
    			continue;
    		}
    	
    		if (GeometryUtils.distance(candidates.get(j).startPoint, candidates.get(j).endPoint) >= m_minLen)
    			result.add(candidates.get(j));
    	}
    	
    	return result;
    }
    
    /// <summary>
    /// Gets the numeric value of this transform.
    /// </summary>
	@Override
	public double getValue() 
	{
		return 4;
	}

	/// <summary>
	/// Creates a copy of the current instance.
	/// </summary>
	/// <returns>A copy of the current instance</returns>
	@Override
	public Transform copy() 
	{
		return new RowCandidateFinder(this);
	}

}
