/*
 * Finds scan elements along the scan lines of a bitmap for DecodeContext. Each line is sampled
 * into a one-row bitmap, binarized adaptively and turned into elements twice, before and after
 * spur removal. placeOnLine then maps each element's positions along the line to image points,
 * including the samples of an ExtendedBlock. transformRecords gathers candidates from the run list
 * and from collapsed copies of it, and scores the extra ones lower.
 */
package com.aspose.barcode.internal.locator;

import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

class DenseScanStrategy extends DecodeContext
{
	private boolean fastMode;
    private boolean dense;

    /// <summary>
    /// Initializes a new instance of the DenseScanStrategy class.
    /// </summary>
    /// <param name="source">The source.</param>
    /// <param name="scanLines">The scan lines.</param>
    /// <param name="splitter">The splitter</param>
    /// <param name="minSize">Minimum Size</param>
    /// <param name="maxSize">Maximum Size</param>
    /// <param name="cancel">The cancel.</param>
    public DenseScanStrategy(ByteBitmap2 source, List<Segment2> scanLines, Transform splitter, int minSize, int[] maxSize, boolean _dense, boolean _fast, Cancelable cancel)
    {
        super(source, scanLines, splitter, minSize, maxSize, cancel);
        this.dense = _dense;
        this.fastMode = _fast;
    }

	@Override
	protected List<ScanElement> scanSegment(Transform splitter, Segment2 line) 
	{
		ByteBitmap2 sourceLine = LineSampler.sampleLine(this.image, line.start.copy(), line.end.copy(), (byte)0xFF);
		int kernelOp = this.dense ? 50 : 22;
		// Both passes below start from this adaptive result; the second uses it after removeSpurs.
		byte[] preparedLine = Binarizer2.binarizeAdaptive(sourceLine.data, kernelOp, 0.05F);
		List<ScanElement> positions = new ArrayList<ScanElement>();
		// The second call receives the list already holding the first pass's elements, and its
		// return is appended as well.
		positions.addAll(placeBytes(positions, line, preparedLine, splitter, this.minimumLength, this.allowedLengths));
		preparedLine = Binarizer2.removeSpurs(preparedLine, false);
		positions.addAll(placeBytes(positions, line, preparedLine, splitter, this.minimumLength, this.allowedLengths));
		return positions;
	}
    
	@Override
    protected void placeOnLine(List<ScanElement> elements, IntPoint start, IntPoint end)
    {
		IntPoint[] points;
    	for (int i = 0; i < elements.size(); i++)
    		{
	    		ScanElement item = elements.get(i);
	    		// Each element stores positions along the line in the x of its points;
	    		// pointsAtSteps turns these three into image points between start and end.
	    		points = LineSampler.pointsAtSteps(start.copy(), end.copy(), new int[] { item.startPoint.getX(), item.point.getX(), item.endPoint.getX() });
		
	    		points[0].copyTo(item.startPoint);
	    		points[1].copyTo(item.point);
	    		points[2].copyTo(item.endPoint);
	    		// angle receives the element's length plus one, e.g. ends at (0,0) and (3,4) give
	    		// 6.
	    		item.angle = (float)GeometryUtils.distance(item.startPoint.copy(), item.endPoint.copy()) + 1;
    		
	    		ExtendedBlock item2 = BitUtil.castTo(item, ExtendedBlock.class);
	    		if (null != item2) 
	    		{
					// Six slots match the six samples RowCandidateFinder adds; slots past
					// samples.size() stay 0 and their points are not used.
					int[] candidates = new int[6];
					for (int m = 0; m < item2.samples.size(); m++) 
					{
						candidates[m] = item2.samples.getItem(m).getX();
					}
                    
					points = LineSampler.pointsAtSteps(start.copy(), end.copy(), candidates);
                    
					for (int k = 0; k < item2.samples.size(); k++) 
					{
						// Each sample is replaced by a copy of its mapped point, in the same
						// order.
						item2.samples.setItem(k, points[k].copy());
					}
	    		}
    		}
    }

    /// <summary>
    /// Collects the candidates.
    /// </summary>
	@Override
    protected List<ScanElement> transformRecords(List<RunList.BarcodeRecord> lineRle, Transform splitter, float offset, int[] offsets)
    {
        List<ScanElement> candidates = new ArrayList<ScanElement>();
        // Candidates from the runs as given come first, at full confidence.
        candidates.addAll(splitter.transform(lineRle));

        // Without offsets, only the uncollapsed candidates are returned.
        if (null == offsets)
            return candidates;

        for(int o = 0; o < offsets.length; o++)
        {
            List<ScanElement> newCandidates = splitter.transform(RunList.collapse(lineRle, offsets[o], true));
            // Each offset's new candidates are filtered against all candidates kept so far,
            // including those from earlier offsets.
            newCandidates = BarPatternUtils.removeConflicting(candidates, newCandidates, offset);
            for (int j = 0; j < newCandidates.size(); j++)
                newCandidates.get(j).confidence *= 0.9F;
            candidates.addAll(newCandidates);
        }
        
        return candidates;
    }
}
