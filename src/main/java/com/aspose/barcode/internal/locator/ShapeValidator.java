/*
 * Decides whether a group of scan elements forms an acceptable symbol. createResult builds a
 * ScanSymbol, sorts its elements by confidence, stores the mean confidence of the better half in
 * meanWidth and the average element point as center. checkCandidates then returns null when the
 * element count falls outside bounds scaled by aspect, or when the scores miss the
 * quality-dependent thresholds. computeSpread measures the symbol's extent along the first
 * element's direction.
 */
package com.aspose.barcode.internal.locator;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.grouping.DefaultScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanElementGrouper;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolBuilder;

import java.util.Comparator;
import java.util.List;

class ShapeValidator extends DefaultScanLineSplitter 
{
    /**
     * The ratio bounds and minScore come from the quality mode, and minWidth comes from the
     * multiplier.
     */
    private float minCountRatio;
    private float maxCountRatio;
    private float minWidth;
    private float minScore;
    
    private final static float SCORE_THRESHOLD = 0.83f;
    private final static float WIDTH_THRESHOLD = 14.0f;

    private boolean relaxed;
    private boolean highQuality;
    
    public ShapeValidator(Cancelable cancel, BarcodeQualityMode quality, float multiplier, boolean _relaxed, ScanElementGrouper.GroupingParams settings) 
    {
    	super(cancel, settings);
    	
    	switch (quality)
    	{
    		case LOW:
    			{
    				minCountRatio = 0.25F;
    				maxCountRatio = 7.5F;
    				minScore = 0.6F;
    				break;
    			}
    		case HIGH:
    			{
    				minCountRatio = 0.4F;
    				maxCountRatio = 6.1F;
    				minScore = 0.75F;
    				break;
    			}
    		default:
    			{
    				minCountRatio = 0.32F;
    				maxCountRatio = 6.5F;
    				minScore = 0.74F;
    				break;
    			}
    	}
        
        // e.g. multiplier 2 gives 2 × 7 × 0.9 = 12.6, the smallest meanHeight the second check
        // accepts.
        minWidth = multiplier * 7 * 0.9f;
        relaxed = _relaxed;
        highQuality = (quality == BarcodeQualityMode.HIGH);
    }
    
    public ShapeValidator(ShapeValidator other)
    {
    	super(other);
        
        minCountRatio = other.minCountRatio;
        maxCountRatio = other.maxCountRatio;
        minWidth = other.minWidth;
        minScore = other.minScore;
        highQuality = other.highQuality;
        relaxed = other.relaxed;
    }

    @Override
    public ScanSymbol createResult(List<ScanElement> candidates, ByteBitmap2 image) 
    {
    	// checkCandidates reads meanWidth, so computeAverageScore must run first; its sort also
    	// decides which element computeSpread later takes as the first.
    	ScanSymbol result = SymbolBuilder.fromElements(candidates);
        computeAverageScore(result);
        computeCenter(result);

        result = checkCandidates(candidates, result);
        
        return result;
	}

    private ScanSymbol checkCandidates(List<ScanElement> candidates, ScanSymbol result) 
    {
    	// The count must lie between aspect times the two ratios, e.g. aspect 4 in default mode
    	// allows 1.28 to 26, so 2 to 26 elements.
    	if (candidates.size() < result.aspect * minCountRatio)
    		return null;
        
    	if (candidates.size() > result.aspect * maxCountRatio)
    		return null;
        
        // Shortcut for LOW or default quality when not relaxed: meanWidth of 0.83 or more with
        // meanHeight of 14 or more is accepted at once.
        if (!highQuality && !relaxed && (result.meanWidth >= SCORE_THRESHOLD && result.meanHeight >= WIDTH_THRESHOLD))
        {
        	return result;
        }
            
        // Otherwise meanHeight must reach minWidth and meanWidth must reach minScore.
        if (result.meanHeight >= minWidth && result.meanWidth >= minScore)
        {
        	return result;
        }

        return null;
    }

    private void computeAverageScore(ScanSymbol result) 
    {
        result.elements.sort(new Comparator<ScanElement>()
      	{
           	public int compare(ScanElement r0, ScanElement r1)
           	{
           		return -MathUtil.sign(r0.confidence - r1.confidence);
           	}
      	});
        
        double meanWidth = 0;
        // Averages the top half, at least one element, with the highest confidence first: 5
        // elements average the best 2, and 1 element averages itself; an empty list fails at
        // get(0).
        int num = MathUtil.max(result.elements.size() / 2, 1);

        for(int i = 0; i < num; i++)
        {
        	meanWidth += (double)(result.elements.get(i).confidence);
        }

        result.meanWidth = (float)(meanWidth / num);
    }

    private static void computeCenter(ScanSymbol result)
    {
        int sx = 0;
        int sy = 0;
        		
        for(int i = 0; i < result.elements.size(); ++i) 
        {
        	sx += result.elements.get(i).point.getX();
        	sy += result.elements.get(i).point.getY();
        }
        
        // Integer division truncates, e.g. x values 1 and 2 give 1; an empty list divides by zero.
        result.center = new IntPoint(sx / result.elements.size(), sy / result.elements.size());
    }

    public static double computeSpread(ScanSymbol item)
    {
        if (item.elements.size() == 0)
        	return 0.0f;

        LineFit line = new LineFit(item.elements.get(0).startPoint, item.elements.get(0).endPoint);
        
        double angle = GeometryUtils.normalizeAngle(line.getAngle());
        
        ObjectList<PointF> points = new ObjectList<PointF>();
        
        for(int i = 0; i < item.elements.size(); i++)
        {
        	// Each point is projected onto the line at that angle through center, so all
        	// projections lie on one line.
        	points.addItem(GeometryUtils.projectPoint(GeometryUtils.toFloatPoint(item.elements.get(i).point), GeometryUtils.lineFromAngleSafe(angle, item.center)));
        }

        int p = 0;
        double dist = 0;

        // The projection farthest from the first is one end of the span, and the next loop
        // measures from it to the other end, e.g. positions 3, 0 and 10 give end 10 and a result
        // of 11.
        for(int i = 0; i < points.size(); i++)
        {
        	double d = GeometryUtils.distance(points.getItem(i), points.getItem(0));
        	if (d > dist)
        	{
        		p = i;
        		dist = d;
        	}
        }

        dist = 0;
        for(int i = 0; i < points.size(); i++)
        {
        	double d = GeometryUtils.distance(points.getItem(i), points.getItem(p));
        	if (d > dist)
        		dist = d;
        }

        return dist + 1;
    }

    /// <inheritdoc/>
    @Override
    public ScanLineSplitter copy()
    {
        return new ShapeValidator(this);
    }
}
