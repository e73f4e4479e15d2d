/*
 * Turns detected candidates into scan requests, one per candidate. Each request gets a copy of the
 * candidate's bounds, step 1, and the orientation index that orientationOf picks from ANGLES.
 */
package com.aspose.barcode.internal.requests;

import com.aspose.barcode.internal.binarization.AngleEstimator;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.detection3.Candidate;

import java.util.ArrayList;
import java.util.List;

public class LineBuilder
{
	// the candidate angle nearest each orientation 0..3
	private static final double[] ANGLES = { 1.5707963267948966, 0.0, 0.7853981633974483, -0.7853981633974483 };

	/* one request a candidate, its lines running across the candidate's angle, step 1 */
	public static List<ScanRequest> toScanRequests(List<Candidate> candidates)
	{
		List<ScanRequest> requests = new ArrayList<>();
		for (int i = 0; i < candidates.size(); i++)
		{
			Candidate c = candidates.get(i);
			requests.add(new ScanRequest(c.rect.copy(), orientationOf(c.score), 1));
		}
		return requests;
	}

	static int orientationOf(double angle)
	{
		double reduced = AngleEstimator.principalAngle(angle);
		int best = 0;
		double bestDelta = Double.MAX_VALUE;
		for (int k = 0; k < ANGLES.length; k++)
		{
			double delta = GeometryUtils.angleDifference(reduced, ANGLES[k]);
			// Orientation 0 (π/2) is also compared against -π/2, so angles near either vertical
			// direction land on 0. Ties keep the lower index, because only a strictly smaller
			// delta replaces the best.
			if (k == 0)
				delta = Math.min(delta, GeometryUtils.angleDifference(reduced, -ANGLES[0]));
			if (delta < bestDelta)
			{
				best = k;
				bestDelta = delta;
			}
		}
		return best;
	}
}
