/*
 * Locates QR code structures in sampled images and turns them into measured quadrilaterals. A
 * SymbolFrame (centre, two fitted directions and a module size along each) is read from a
 * ScanContext's settings and turned by createFrame so that dirA follows a reference line; the grid
 * builders then use it to place corner points. findFinderPatterns and findAlignmentPatterns gather
 * connected zero-valued regions and pair them by size and distance. The validation methods reject
 * finder triples, spans and symbols whose geometry or module size is out of tolerance. refineGrid
 * walks along the symbol edges through thresholded line samples. All methods are static; their
 * only side effects are writes to bitmap data during region search and the visited flags on
 * candidates.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.FloodFill;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.QuadExpander;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.bitmap3.ByteBitmap;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.locator.ScanContext;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; callers pass in every frame, context and image.
 */
public class PatternLocator
{
	/**
	 * Four named corners, each starting at the origin so callers can copy into them with copyTo.
	 */
	public static class CornerPoints
	{
		public CornerPoints()
		{
			topLeft = new PointF(0f, 0f);
			topRight = new PointF(0f, 0f);
			bottomRight = new PointF(0f, 0f);
			bottomLeft = new PointF(0f, 0f);
		}
		public PointF topLeft;
		public PointF topRight;
		public PointF bottomRight;
		public PointF bottomLeft;
	}

	/**
	 * Two measuring directions through a centre, with the module size along each; sizeA always
	 * belongs to dirA and sizeB to dirB.
	 */
	public static class SymbolFrame
    {
        public SymbolFrame()
        {
        }
        /**
         * Copies the centre by value, but dirA and dirB are assigned as references, so both frames
         * share the same LineFit objects.
         */
        public SymbolFrame(SymbolFrame other)
        {
          other.center.copyTo(center);
          this.dirA = other.dirA;
          this.dirB = other.dirB;
          this.sizeA = other.sizeA;
          this.sizeB = other.sizeB;
        }

        /**
         * Gives a new frame with the roles of the two directions and sizes exchanged, so that code
         * reading dirA/sizeA measures along the other axis.
         */
        public SymbolFrame swapped()
        {
            SymbolFrame copy = new SymbolFrame();
            center.copyTo(copy.center);
            copy.dirA = dirB;
            copy.dirB = dirA;
            copy.sizeA = sizeB;
            copy.sizeB = sizeA;
            return copy;
        }

        public LineFit dirA = null;
        public LineFit dirB = null;
        public double sizeA = 0;
        public double sizeB = 0;
        public PointF center = new PointF();
    }

	/**
	 * A connected region of pixels found by findFinderPatterns, with its centroid, its extreme
	 * points and a flag that stops findAlignmentPatterns from pairing it twice.
	 */
	public static class FinderCandidate implements Positioned
    {
        public FinderCandidate()
        {
            this.pixels = new ObjectList<IntPoint>();
            center = new PointF(0f, 0f);
            frame = null;
            visited = false;
        }
    	public ObjectList<IntPoint> pixels;
        public PointF center;
        public ExtremePoints frame;
        public boolean visited;

        /**
         * Rounds the floating centroid to an integer point, so candidates can be placed in
         * structures that take Positioned.
         */
        @Override
        public IntPoint getPosition()
        {
            return GeometryUtils.toIntPoint(center);
        }
    }

	/**
	 * Result of alignment search; findAlignmentPatterns sets only point, so cells and matchFrame
	 * keep their default values there.
	 */
	public static class PatternMatch
	{
		public PatternMatch()
		{
            point = new PointF(0f, 0f);
            cells = new ObjectList<IntPoint>();
            matchFrame = null;
		}
		public PointF point;
		public ObjectList<IntPoint> cells;
		public ExtremePoints matchFrame;
	}

	/**
	 * Copies the context's frame and returns it oriented so that dirA is the direction closer in
	 * angle to line; when dirB is closer, the swapped copy is returned so that sizeA still matches
	 * dirA. Example: for a line at 80 degrees and the default axes, dirB (90 degrees) is closer,
	 * so the result has dirA vertical.
	 */
	public static SymbolFrame createFrame(ScanContext _context, LineFit line)
    {
        SymbolFrame frame = new SymbolFrame(_context.settings);

        // Without fitted directions, the frame gets the horizontal and vertical axes through the
        // settings centre; the sizes stay as copied.
        if (_context.settings.dirA == null)
        {
            frame.dirA = GeometryUtils.lineFromAngleSafe(0, _context.settings.center);
            frame.dirB = GeometryUtils.lineFromAngleSafe(Math.PI / 2, _context.settings.center);            
        }

        float angleDiffA = (float)GeometryUtils.angleDifference(line.getAngle(), frame.dirA.getAngle());
        float angleDiffB = (float)GeometryUtils.angleDifference(line.getAngle(), frame.dirB.getAngle());

        // On a tie the frame is returned unswapped.
        if (angleDiffA < angleDiffB)
            return frame;

        return frame.swapped();
    }

	public static SymbolFrame createFrameFromPoints(ScanContext context, PointF pointA, PointF pointB)
	{
		LineFit line = new LineFit(pointA, pointB);
		return PatternLocator.createFrame(context, line);
	}

	public static Quadrilateral gridFromFrame(SymbolFrame frame, double handleScale)
	{
		return gridFromFrameAt(frame, frame.center, handleScale);
	}

	/**
	 * Builds a box centred on point with side scaleFactor*sizeA along dirA and scaleFactor*sizeB
	 * along dirB. Example: sizeA = 4 and scaleFactor = 9 put seg2's ends 18 px either side of
	 * point along dirA.
	 */
	public static Quadrilateral gridFromFrameAt(SymbolFrame frame, PointF point, double scaleFactor)
    {
        LineFit dirA = frame.dirA;
        LineFit dirB = frame.dirB;
        float sizeA = (float)frame.sizeA;
        float sizeB = (float)frame.sizeB;

        Segment seg2 = GeometryUtils.pointsOnLine(scaleFactor * (sizeA / 2), dirA, point);
        Segment seg1 = GeometryUtils.pointsOnLine(scaleFactor * (sizeB/ 2), dirB, point);

        // Each corner is where a line parallel to dirB through one end of seg2 meets a line
        // parallel to dirA through one end of seg1; the four pairs of end choices give the four
        // corners, so the box stays a parallelogram even when the axes are not orthogonal.
        LineFit line1 = GeometryUtils.lineFromAngleSafe(dirB.getAngle(), seg2.start);
        LineFit line2 = GeometryUtils.lineFromAngleSafe(dirA.getAngle(), seg1.start);
        Intersection intersect = GeometryUtils.intersectLines(line1, line2);
        PointF point1 = intersect.toPointF();

        line1 = GeometryUtils.lineFromAngleSafe(dirB.getAngle(), seg2.end);
        line2 = GeometryUtils.lineFromAngleSafe(dirA.getAngle(), seg1.start);
        intersect = GeometryUtils.intersectLines(line1, line2);
        PointF point2 = intersect.toPointF();

        line1 = GeometryUtils.lineFromAngleSafe(dirB.getAngle(), seg2.end);
        line2 = GeometryUtils.lineFromAngleSafe(dirA.getAngle(), seg1.end);
        intersect = GeometryUtils.intersectLines(line1, line2);
        PointF point3 = intersect.toPointF();
        
        line1 = GeometryUtils.lineFromAngleSafe(dirB.getAngle(), seg2.start);
        line2 = GeometryUtils.lineFromAngleSafe(dirA.getAngle(), seg1.end);
        intersect = GeometryUtils.intersectLines(line1, line2);
        PointF point4 = intersect.toPointF();

        // Exchanging point2 and point4 reverses the winding, so the result is always
        // counter-clockwise as judged by isCounterClockwise.
        if (GeometryUtils.isCounterClockwise(point1, point2, point3))
            return new Quadrilateral(point1, point2, point3, point4);

        return new Quadrilateral(point1, point4, point3, point2);
    }

	/**
	 * A box 9 frame module sizes wide along each axis, centred on the context's centre.
	 */
	public static Quadrilateral defaultGrid(ScanContext _context)
    {
        return gridFromFrameAt(_context.settings, _context.settings.center, 9);
    }

	public static Quadrilateral gridWithScale(ScanContext _context, double scale)
    {
        return gridFromFrameAt(_context.settings, _context.settings.center, scale);
    }

	/**
	 * Returns the corners turned so that the one nearest dirPoint comes first. The strict
	 * comparison keeps the earlier index on equal distances, and with no points lowestIndex stays
	 * -1, which rotateCorners treats as zero turns.
	 */
	public static CornerPoints orderCorners(PointF dirPoint, Quadrilateral points)
	{
		CornerPoints result = new CornerPoints();

		int lowestIndex = -1;
		double lowestDistance = Integer.MAX_VALUE;

		for (int i = 0; i < points.size(); i++)
		{
			double distance = GeometryUtils.distance(dirPoint, points.getPoint(i));
			if (distance < lowestDistance)
			{
				lowestDistance = distance;
				lowestIndex = i;
			}
		}

		Quadrilateral orderedPoints = rotateCorners(points, lowestIndex, true);
		orderedPoints.topLeft.copyTo(result.topLeft);
		orderedPoints.topRight.copyTo(result.topRight);
		orderedPoints.bottomRight.copyTo(result.bottomLeft);
		orderedPoints.bottomLeft.copyTo(result.bottomRight);
		return result;
	}

	/**
	 * Module ratio shared by both sides, and the module size implied by that ratio for the left
	 * and right spans.
	 */
	static class ScaleEstimate
	{
		ScaleEstimate()
		{
			average = 0;
			left = 0;
			right = 0;
		}
		public float average;
		public float left;
		public float right;
	}

	/**
	 * Averages the ratios measured toward the left and the right context, then recomputes each
	 * side's module size from that common ratio with scaleFromDistance, so that the two sides
	 * agree on one ratio.
	 */
	public static ScaleEstimate estimateScale(ScanContext centralContext, ScanContext leftContext, ScanContext rightContext)
	{
		ScaleEstimate result = new ScaleEstimate();
		Scale leftEdgeScale = estimateModuleSize(centralContext, leftContext);
		Scale rightEdgeScale = estimateModuleSize(centralContext, rightContext);
		float avgScale = (leftEdgeScale.ratio + rightEdgeScale.ratio) / 2;
		Scale sizeCorrectLeft = scaleFromDistance(avgScale, centralContext.settings.center, leftContext.settings.center);
		Scale sizeCorrectRight = scaleFromDistance(avgScale, centralContext.settings.center, rightContext.settings.center);

		result.average = avgScale;
		result.left = sizeCorrectLeft.size;
		result.right = sizeCorrectRight.size;

		return result;
	}

	static class Scale
	{
		Scale()
		{
			ratio = 0;
			size = 0;
		}
		public float ratio;
		public float size;
	}

	/**
	 * Measures how many module sizes lie between two pattern centres. The module size is the mean
	 * of sizeA from both frames, each oriented along the line joining the centres, and 7 is added
	 * to the ratio. Example: distance 100 and mean size 4 give ratio 100/4 + 7 = 32.
	 */
	public static Scale estimateModuleSize(ScanContext mainContext, ScanContext alignContext)
	{
		Scale result = new Scale();
		double distance = GeometryUtils.distance(mainContext.settings.center, alignContext.settings.center);
		PatternLocator.SymbolFrame frameA = PatternLocator.createFrameFromPoints(
			mainContext, mainContext.settings.center, alignContext.settings.center);
		PatternLocator.SymbolFrame frameB = PatternLocator.createFrameFromPoints(
			alignContext, mainContext.settings.center, alignContext.settings.center);
		double averageSize = (frameA.sizeA + frameB.sizeA) / 2;
		result.ratio = (float)(distance / averageSize) + 7;
		result.size = (float)averageSize;
		return result;
	}

	/**
	 * Inverse of estimateModuleSize: size = (distance + 1) / (ratio - 7). Example: ratio 32 and
	 * distance 99 give 100 / 25 = 4. A ratio of exactly 7 makes the divisor zero.
	 */
	public static Scale scaleFromDistance(float lineRatio, PointF spanStart, PointF spanEnd)
	{
		Scale result = new Scale();
		result.ratio = lineRatio;
		double distance = GeometryUtils.distance(spanStart, spanEnd) + 1;
		result.size = (float)(distance / (lineRatio - 7.0));
		return result; 
	}

	/**
	 * Accepts a triple only when three checks all pass: the angle that absAngleAt measures with
	 * cornerB's centre in the middle is within about 5 degrees (0.0873 radians) of a right angle;
	 * the two legs from cornerA, each counted in its own module sizes, agree within the same
	 * relative 0.0873; and the length sqrt(distBC^2 + distCA^2) matches the measured B–C span
	 * within 5 percent.
	 */
	public static boolean isValidFinderTriple(DetectionResult triple)
	{
		final float SQURE_TOLERANE = 0.05f;
		final float ORIENT_TOLERANE = 0.08726646f;
		boolean valid = true;
		
		// Deviation of the corner angle from a right angle
		double angleAtB = GeometryUtils.absAngleAt(
			triple.cornerA.settings.center,
			triple.cornerB.settings.center,
			triple.cornerC.settings.center);
		double squretyBias = MathUtil.abs(Math.PI / 2 - angleAtB);

		// Verify size, sqoure and orientation
		float avgSizeAB = 0;
		SymbolFrame frameAlongB = createFrameFromPoints(
			triple.cornerA, triple.cornerA.settings.center,
							triple.cornerB.settings.center);
		SymbolFrame frameAlongA = createFrameFromPoints(
			triple.cornerB, triple.cornerA.settings.center,
							triple.cornerB.settings.center);
		// Each leg's module size is the mean of the sizeA values of frames at its two ends, both
		// oriented along that leg.
		avgSizeAB = (float)(frameAlongB.sizeA + frameAlongA.sizeA) / 2;
		// Despite its name, distBC holds the A–B distance plus 1, and distCA the A–C distance plus
		// 1.
		float distBC = (float)GeometryUtils.distance(
			triple.cornerA.settings.center,
			triple.cornerB.settings.center) + 1;

		float avgSizeAC = 0;
		SymbolFrame frameAlongC = createFrameFromPoints(
			triple.cornerA, triple.cornerA.settings.center,
							triple.cornerC.settings.center);
		SymbolFrame frameAlongA1 = createFrameFromPoints(
			triple.cornerC, triple.cornerA.settings.center,
							triple.cornerC.settings.center);
		avgSizeAC = (float)(frameAlongC.sizeA + frameAlongA1.sizeA) / 2;
		float distCA = (float)GeometryUtils.distance(
			triple.cornerA.settings.center,
			triple.cornerC.settings.center) + 1;

		float distABC = (float)GeometryUtils.distance(
			triple.cornerB.settings.center,
			triple.cornerC.settings.center) + 1;

		float maxSize = MathUtil.max(avgSizeAB, avgSizeAC);
		// Dividing by the leg's own module size and multiplying by the larger module size brings
		// both legs into the same units before they are compared.
		float scaledBC = distBC / avgSizeAB * maxSize;
		float scaledCA = distCA / avgSizeAC * maxSize;

		float squresBias = MathUtil.abs(scaledBC - scaledCA) / MathUtil.max(scaledBC, scaledCA);

		// Example: legs of 101 and 101 give 142.8; a measured span of 142 differs by 0.8 / 142.8 =
		// 0.0056, well under 0.05.
		float distBCA = (float)MathUtil.sqrt(
			distBC * distBC + distCA * distCA);
		float avgDist = MathUtil.abs(distBCA - distABC) / MathUtil.max(distBCA, distABC);

		if (squretyBias > ORIENT_TOLERANE)
			valid = false;

		if (squresBias > ORIENT_TOLERANE)
			valid = false;

		if (avgDist > SQURE_TOLERANE)
			valid = false;

		return valid;
	}

	/**
	 * Collects every 4-connected or 8-connected region of zero bytes, as FloodFill decides, with
	 * its centroid and extreme points. The fill may cover at most the whole image.
	 */
	public static ObjectList<FinderCandidate> findFinderPatterns(ByteBitmap image)
	{
		ObjectList<FinderCandidate> foundItems = new ObjectList<FinderCandidate>();
		ObjectList<IntPoint> stack = new ObjectList<IntPoint>();
		byte[] clearData = image.getData();
		int width = image.getWidth();

		for (int y = 0; y < image.getHeight(); y++)
		{
			for (int x = 0; x < width; x++)
			{
				// Any non-zero byte is either background or already taken by an earlier region, so
				// it never seeds a new one.
				if (clearData[y * width + x] != 0)
					continue;

				// The seed is set to 1, the same value passed to the fill, so the scan does not
				// start a second region at this pixel.
				clearData[y * width + x] = 1;
				
                FinderCandidate candidate = new FinderCandidate();
                stack.clear();
                stack.addItem(new IntPoint(x, y));

				FloodFill.floodFillBytes(image, stack, (byte)0x01, false, candidate.pixels, image.getWidth() * image.getHeight());

                // The centroid and extremes are computed once, after the fill has collected all of
                // the region's pixels into candidate.pixels.
                candidate.center = GeometryUtils.centroid(candidate.pixels).toPointF();
                candidate.frame = new ExtremePoints(candidate.pixels);
				foundItems.addItem(candidate);
            }
		}

		return foundItems;
	}

	/**
	 * Pairs each region of one colour layer (subClusters), whose extent is about three modules,
	 * with a nearby unused region of the other layer (mainClusters), whose extent is about one
	 * module. Each pair gives one match at the midpoint of the two centres, offset by mainPoint.
	 */
	public static ObjectList<PatternMatch> findAlignmentPatterns(IntPoint mainPoint, ByteBitmap2 image,
		SymbolFrame locatorParams)
	{
		ObjectList<PatternMatch> patterns = new ObjectList<PatternMatch>();
		// The same image is split into two bitmaps through clearColor with 0 and with -1, and each
		// one is searched for zero-valued regions.
		ByteBitmap mainData = FloodFill.clearColor(image, (byte)0);
		ByteBitmap subData = FloodFill.clearColor(image, (byte)-1);
		ObjectList<FinderCandidate> mainClusters = findFinderPatterns(mainData);
		ObjectList<FinderCandidate> subClusters = findFinderPatterns(subData);

		// Partners must lie within half the module diagonal, and never less than 1.5 px. Example:
		// sizeA = sizeB = 4 gives 5.66 * 0.5 = 2.83 px.
		float DISTANCE_THRESHOLD = (float)MathUtil.hypot(locatorParams.sizeA, locatorParams.sizeB) * 0.5f;
		if (DISTANCE_THRESHOLD < 1.5f)
			DISTANCE_THRESHOLD = 1.5f;
		final float DISTANCE_TOLERANCE = 0.44f;
		final float	TOLERANCE = 0.52f;
		
		for (int i = 0; i < subClusters.size(); i++)
		{
			FinderCandidate subCluster = subClusters.getItem(i);

			// The outer ring is expected to span three modules
			Pair<Double, Double> coord = sampleModuleCoords(locatorParams, subCluster);

			// A region fails only when it is off by more than 3 px and also by more than 44
			// percent. Example: sizeA = 4 expects 12; a width of 10 (off by 2) passes, and 18 (off
			// by 6, 50 percent) is skipped.
			float deltaX = MathUtil.abs((float)((double)coord.first - (float)locatorParams.sizeA * 3));
			float tolerenceX = deltaX / ((float)locatorParams.sizeA * 3);
			float deltaY = MathUtil.abs((float)((double)coord.second - (float)locatorParams.sizeB * 3));
			float tolerenceY = deltaY / ((float)locatorParams.sizeB * 3);

			if (3 < deltaX && DISTANCE_TOLERANCE < tolerenceX)
                continue;

            if (3 < deltaY && DISTANCE_TOLERANCE < tolerenceY)
                continue;

            // The first unvisited main region that passes the distance and one-module size checks
            // is taken, not the closest one.
            FinderCandidate mainCluster = null;

            for (int j = 0; j < mainClusters.size(); j++)
			{
                FinderCandidate probeCluster = mainClusters.getItem(j);

                if (probeCluster.visited)
                    continue;

                if (DISTANCE_THRESHOLD < GeometryUtils.distance(subCluster.center, probeCluster.center))
                    continue;

                coord = sampleModuleCoords(locatorParams, probeCluster);

                // Same two-part test as above, against one module: off by more than 2 px and by
                // more than 52 percent.
                deltaX = MathUtil.abs((float)((double)coord.first - (float)locatorParams.sizeA));
                tolerenceX = deltaX / (float)locatorParams.sizeA;
                deltaY = MathUtil.abs((float)((double)coord.second - (float)locatorParams.sizeB));
                tolerenceY = deltaY / (float)locatorParams.sizeB;

                if (2 < deltaX && TOLERANCE < tolerenceX)
                    continue;

                if (2 < deltaY && TOLERANCE < tolerenceY)
                    continue;

                mainCluster = probeCluster;
                break;
            }

            if (null == mainCluster)
                continue;

            // Marking the region stops a later sub region from claiming the same inner region.
            mainCluster.visited = true;

            PatternMatch curResult = new PatternMatch();
            // Cluster centres are taken as offsets from mainPoint, so the match is moved back by
            // adding it.
            curResult.point = new PointF(
				mainPoint.getX() + (subCluster.center.getX() + mainCluster.center.getX()) / 2,
				mainPoint.getY() + (subCluster.center.getY() + mainCluster.center.getY()) / 2);

            patterns.addItem(curResult);
        }

		return patterns;
	}

	/**
	 * Measures a region's extent as a (along dirA, along dirB) pair. Regions of 0 or 1 pixel give
	 * (0, 0), which findAlignmentPatterns then judges as far from the expected size.
	 */
	private static Pair<Double, Double> sampleModuleCoords(SymbolFrame locatorParams, FinderCandidate subPattern)
	{
		if (subPattern.pixels.size() < 2)
			return new Pair<Double, Double>(0.0, 0.0);

		// Nearly orthogonal directions with large modules: use the bounding box
		if (MathUtil.abs(locatorParams.dirB.getAngle() - locatorParams.dirA.getAngle()) > Math.PI * 4 / 9 &&
			locatorParams.sizeA > 2 && locatorParams.sizeB > 2)
		{
			Bounds rect = subPattern.frame.toRect();

			// The bounding box is axis-aligned, so its width is given as the dirA extent only when
			// dirA is closer to the horizontal; otherwise width and height trade places.
			if (GeometryUtils.angleDifference(locatorParams.dirA.getAngle(), 0) <
				GeometryUtils.angleDifference(locatorParams.dirB.getAngle(), 0))
			{
				return new Pair<Double, Double>((double)rect.getWidth(), (double)rect.getHeight());
			}

			return new Pair<Double, Double>((double)rect.getHeight(), (double)rect.getWidth());
		}

		// In the general case each extent is the span of the pixels projected onto the direction
		// line, plus 1 so that a single column counts as one pixel wide.
		IntPoint[] pixels = subPattern.pixels.toArray(new IntPoint[0]);
		Segment measures = GeometryUtils.extentOnLine(locatorParams.dirA, pixels);
		double lengthH = GeometryUtils.distance(measures.start, measures.end);
		measures = GeometryUtils.extentOnLine(locatorParams.dirB, pixels);
		double lengthV = GeometryUtils.distance(measures.start, measures.end);
		return new Pair<Double, Double>(lengthH + 1, lengthV + 1);
	}

	/**
	 * Two lines and the module sizes along them, as produced by createSpan.
	 */
	static class ModuleSpan
	{
		ModuleSpan()
		{
			moduleWidth = 0;
			start = null;
			moduleHeight = 0;
			end = null;
		}
		public double moduleWidth;
		public LineFit start;
		public double moduleHeight;
		public LineFit end;
	}

	/**
	 * Module sizes always come from the frame oriented along line; only the two lines depend on
	 * scanHorizontal.
	 */
	public static ModuleSpan createSpan(ScanContext _context, LineFit line,
		LineFit chainLine, boolean scanHorizontal)
	{
		ModuleSpan span = new ModuleSpan();

		PatternLocator.SymbolFrame locatorParams = PatternLocator.createFrame(
			_context, line);

		if (scanHorizontal)
		{
			span.start = line;
			span.end = chainLine;
		}
		else
		{
			span.start = locatorParams.dirA;
			span.end = locatorParams.dirB;
		}

		span.moduleWidth = locatorParams.sizeA;
		span.moduleHeight = locatorParams.sizeB;
		return span;
	}

	/**
	 * Rejects a symbol whose mean module size is below 2.3 px.
	 */
	public static boolean isValidFrame(QRSymbol symbol)
	{
		final double minValidSize = 2.3;
		if (averageModuleSize(symbol.bitMatrix) < minValidSize)
			return false;
		return true;
	}

	/**
	 * Moves each of three points from topLeft along its own edge or diagonal to length /
	 * handleScale * inputScale, with each length taken as distance plus 1. Example: an edge of 100
	 * px gives 101 / 7 * 9 = 129.9 with handleScale 7 and inputScale 9. The result goes in the
	 * order topLeft, x end, diagonal end, y end.
	 */
	public static Quadrilateral gridFromFourPoints(PointF topLeft, PointF topRight,
		PointF bottomLeft, PointF bottomRight, float handleScale, float inputScale)
	{
		double lengthX = GeometryUtils.distance(topLeft, topRight) + 1;
		double lengthY = GeometryUtils.distance(topLeft, bottomLeft) + 1;
		double lengthDia = GeometryUtils.distance(topLeft, bottomRight) + 1;

		LineFit xAxis = new LineFit(topLeft, topRight);
		LineFit yAxis = new LineFit(topLeft, bottomLeft);
		LineFit dAxis = new LineFit(topLeft, bottomRight);

		PointF pointX = GeometryUtils.pointOnLine(xAxis,
			lengthX / handleScale * inputScale, topLeft, topRight, false);
		PointF pointY = GeometryUtils.pointOnLine(yAxis,
			lengthY / handleScale * inputScale, topLeft, bottomLeft, false);
		PointF pointD = GeometryUtils.pointOnLine(dAxis,
			lengthDia / handleScale * inputScale, topLeft, bottomRight, false);

		return new Quadrilateral(topLeft, pointX, pointD, pointY);
	}

	/**
	 * Lengths come from the frame's module sizes rather than from the corner distances: width =
	 * sizeA * handleScale along the top edge, height = sizeB * inputScale along the left edge.
	 */
	public static Quadrilateral gridFromCorners(ScanContext _context, PointF topLeft, PointF topRight,
		PointF bottomLeft, PointF bottomRight,
		float handleScale, float inputScale)
	{
		LineFit xAxis = new LineFit(topLeft, topRight);
		LineFit yAxis = new LineFit(topLeft, bottomLeft);

		SymbolFrame descriptor = createFrame(_context, xAxis);
		double width = (float)descriptor.sizeA * handleScale;
		double height = (float)descriptor.sizeB * inputScale;

		PointF rightCorner = GeometryUtils.pointOnLine(xAxis,
			width, topLeft, topRight, false);
		PointF leftCorner = GeometryUtils.pointOnLine(yAxis,
			height, topLeft, bottomLeft, false);
		LineFit diagonal = new LineFit(topLeft, bottomRight);
		// The diagonal is the third side of a triangle with sides width and height enclosing pi
		// minus the corner angle, which is the diagonal of the parallelogram spanned at topLeft.
		// Example: for a right angle with width = height = 30 it is 42.4.
		double startAngle = GeometryUtils.absAngleAt(topLeft, rightCorner, leftCorner);
		double diagonalLength = GeometryUtils.thirdSide(width, height, Math.PI - startAngle);
		PointF diagonalCorner = GeometryUtils.pointOnLine(diagonal, diagonalLength, topLeft, bottomRight, false);

		return new Quadrilateral(topLeft, rightCorner, diagonalCorner, leftCorner);
	}

	/**
	 * Walks from the context centre toward the symbol's edges in module-sized steps, re-centring
	 * on dark/light transitions at each step. Lines through the four end points, parallel to the
	 * frame directions, form a quadrilateral, which is then grown by half a module diagonal. width
	 * and height must be above 1, or the qStep division fails.
	 */
	public static Quadrilateral refineGrid(ByteBitmap2 image, ScanContext _context,
		PointF topLeft, PointF topRight,
		PointF bottomLeft, int width,
		int height)
	{
		// One threshold is estimated over the default 9-module box and reused for every probe, so
		// every walk splits dark and light at the same level.
		byte localThreshold = BitSampler.estimateThreshold(image,
			new Quadrangle(defaultGrid(_context)), 20);

		SymbolFrame frame = PatternLocator.createFrame(_context, new LineFit(
				topLeft, topRight));

        float tStep = (float)frame.sizeA;
        float bStep = (float)frame.sizeB;

        LineFit lDir = frame.dirA;
        LineFit tDir = frame.dirB;

        // The 10000 px distance only fixes a far target in the direction of topRight or
        // bottomLeft; the walks stop after their step count long before reaching it.
        PointF lWalk = GeometryUtils.pointOnLine(lDir.getAngle(), 10000,
			_context.settings.center, topRight, false);
        PointF tWalk = GeometryUtils.pointOnLine(tDir.getAngle(), 10000,
			_context.settings.center, bottomLeft, false);

        // width - 4 and height - 4 steps go across the grid toward the far edges; a width below 5
        // gives no steps, and the start point is returned.
        PointF bPoint = walkAlongEdge(image, _context.settings.center, lWalk, lDir, tDir, tStep, bStep, width - 4,
			localThreshold);
        PointF rPoint = walkAlongEdge(image, _context.settings.center, tWalk, tDir, lDir, bStep, tStep, height - 4,
			localThreshold);

        // The same targets with the flag set to true aim the short 3-step walks the other way,
        // toward the near edges.
        lWalk = GeometryUtils.pointOnLine(lDir.getAngle(), 10000,
			_context.settings.center, topRight, true);
        tWalk = GeometryUtils.pointOnLine(tDir.getAngle(), 10000,
			_context.settings.center, bottomLeft, true);

        PointF tPoint = walkAlongEdge(image, _context.settings.center, lWalk, lDir, tDir, tStep, bStep, 3,
			localThreshold);
        PointF lPoint = walkAlongEdge(image, _context.settings.center, tWalk, tDir, lDir, bStep, tStep, 3,
			localThreshold);

        // The side lines are crossed from these points and directions, so the outcome depends on
        // walkAlongEdge returning points on the expected sides.
        LineFit top = GeometryUtils.lineFromAngleSafe(lDir.getAngle(), lPoint);
        LineFit bottom = GeometryUtils.lineFromAngleSafe(lDir.getAngle(), rPoint);
        LineFit left = GeometryUtils.lineFromAngleSafe(tDir.getAngle(), tPoint);
        LineFit right = GeometryUtils.lineFromAngleSafe(tDir.getAngle(), bPoint);

        Quadrilateral grid = new Quadrilateral(
			GeometryUtils.buildQuad(top, right, bottom, left, false));
        // Half of the length of one cell's diagonal. Example: a top edge of 200 px over width 21
        // gives 10 and a left edge of 200 over height 21 gives 10, so qStep = sqrt(200) / 2 =
        // 7.07.
        double qStep = MathUtil.sqrt(
			MathUtil.pow(GeometryUtils.distance(grid.topLeft, grid.topRight) / (width - 1), 2) +
			MathUtil.pow(GeometryUtils.distance(grid.topLeft, grid.bottomLeft) / (height - 1), 2)) / 2;

		return QuadExpander.expand(grid, qStep);
	}

	/**
	 * Each of count steps first moves longStep along longDir toward end, then lets stepEdge pull
	 * the point back onto the local module centre. A count of zero or less returns a copy of
	 * position.
	 */
	public static PointF walkAlongEdge(ByteBitmap2 image,
		PointF position, PointF end,
		LineFit longDir, LineFit shortDir,
		double longStep, double shortStep, int count, byte bestThreshold)
	{
		// An estimated threshold of zero is replaced by the byte -128 (unsigned 128), because a
		// zero threshold cannot split the samples into dark and light.
		if (( bestThreshold & 0xFF) == 0) {
			bestThreshold = -128;
		}

		PointF point = position.copy();

		for (int i = 0; i < count; i++)
		{
			PointF longStart = GeometryUtils.pointOnLine(longDir.getAngle(), longStep, point, end, false);

			point = stepEdge(image, longStart, longDir, shortDir,
				longStep, shortStep, bestThreshold);
		}

		return point;
	}

	/**
	 * Re-centres the point first along longDir and then, from that result, along shortDir.
	 */
	private static PointF stepEdge(ByteBitmap2 image, PointF start,
		LineFit longDir, LineFit shortDir,
		double longStep, double shortStep, byte bestThreshold)
	{
		PointF shortBase = new PointF();

		PointF longProbe = probeEdgeStep(image, longStep, longDir, start, bestThreshold);

		return probeEdgeStep(image, shortStep, shortDir, longProbe, bestThreshold);
	}

	/**
	 * Probes 0.8 step either side of basePoint along dir for the first colour change. The result
	 * is halfway between basePoint and an estimated centre, which damps each correction. Example:
	 * step 4 probes 3.2 px each way.
	 */
	private static PointF probeEdgeStep(ByteBitmap2 image, double step, LineFit dir,
		PointF basePoint, byte bestThreshold)
	{
		PointF point = basePoint;
		double probeOffset = step * 0.8;
		double angle = dir.getAngle();

		Segment seg = GeometryUtils.pointsOnLine(probeOffset, angle, point);
		IntPoint crossLeft = edgeTransition(image, point, seg.start,
			bestThreshold),
			crossRight = edgeTransition(image, point, seg.end,
			bestThreshold);

		// With no transition on either side the point is kept unchanged.
		if (crossLeft.isEmpty() && crossRight.isEmpty())
			return point.copy();

		PointF opposite = new PointF();

		// With two transitions the centre estimate is their midpoint.
		if (IntPoint.isNotEqual(crossLeft, IntPoint.empty) &&
			IntPoint.isNotEqual(crossRight, IntPoint.empty))
        {
            opposite = GeometryUtils.midpoint(crossLeft, crossRight);
        }
        else if (IntPoint.isNotEqual(crossLeft, IntPoint.empty))
        {
            // With one transition the centre estimate is put (step + 1) / 2 from that crossing,
            // half a module plus half a pixel; for step 4 that is 2.5 px.
            opposite = GeometryUtils.pointOnLine(angle, (step + 1) / 2,
				IntPoint.toPointF(crossLeft), point, false);
        }
        else
        {
            opposite = GeometryUtils.pointOnLine(angle, (step + 1) / 2,
				IntPoint.toPointF(crossRight), point, false);
        }

		return GeometryUtils.midpoint(point, opposite);
	}

	/**
	 * Samples the line from start to end, thresholds it and returns the pixel where the second run
	 * begins, which is the first colour change. A copy of IntPoint.empty is returned when the line
	 * is one colour.
	 */
	private static IntPoint edgeTransition(ByteBitmap2 image, PointF start,
		PointF end, byte bestThreshold)
	{
		List<RunList.BarcodeRecord> pattern = RunList.fromBytes(Binarizer.applyGlobalThreshold(
			LineSampler.sampleLine(image, GeometryUtils.toIntPoint(start),
			GeometryUtils.toIntPoint(end), (byte)255), bestThreshold).data);
		IntPoint result = IntPoint.empty.copy();

		if (pattern.size() > 1)
			result = LineSampler.pointAtStep(GeometryUtils.toIntPoint(start),
				GeometryUtils.toIntPoint(end), pattern.get(1).start);

		return result;
	}

	/**
	 * Shifts corners by turns positions. With ccw, each slot takes the next corner, so after k
	 * turns slot 0 holds old corner k; two turns give (bottomRight, bottomLeft, topLeft,
	 * topRight). Zero or negative turns keep the order.
	 */
	public static Quadrilateral rotateCorners(Quadrilateral points, int turns, boolean ccw)
	{
		PointF[] rotated = new PointF[4];
		rotated[0] = points.topLeft;
		rotated[1] = points.topRight;
		rotated[2] = points.bottomRight;
		rotated[3] = points.bottomLeft;

		PointF[] tmp = new PointF[4];
		for (int r = 0; r < turns; r++)
		{
			if (!ccw)
			{
				tmp[0] = rotated[3];
				tmp[1] = rotated[0];
				tmp[2] = rotated[1];
				tmp[3] = rotated[2];
            }
			else
			{
				tmp[0] = rotated[1];
				tmp[1] = rotated[2];
				tmp[2] = rotated[3];
				tmp[3] = rotated[0];
            }

			// The two buffers trade places, so the next turn reads the array just filled and
			// overwrites the older one.
			PointF[] p = rotated;
			rotated = tmp;
			tmp = p;
		}

		return new Quadrilateral(rotated[0], rotated[1], rotated[2], rotated[3]);
	}

	/**
	 * Returns the runs of one Sauvola-binarized line, plus a second list with one-element runs
	 * collapsed, added only when collapsing changed the run count.
	 */
	private static ObjectList<List<RunList.BarcodeRecord>> scanLinePath(IntPoint start, IntPoint end, ByteBitmap2 image)
	{
		ObjectList<List<RunList.BarcodeRecord>> result = new ObjectList<List<RunList.BarcodeRecord>>();
		byte[] bits = Binarizer.binarizeSauvolaDefault(LineSampler.sampleLine(image, start, end, (byte)255)).data;
		List<RunList.BarcodeRecord> threshRuns = RunList.fromBytes(bits);
		result.add(threshRuns);
		List<RunList.BarcodeRecord> mergedPixels = RunList.collapse(threshRuns, 1, true);
		if (mergedPixels.size() != threshRuns.size())
			result.add(mergedPixels);

		// The sampled line can have more entries than the pixel distance, so run lengths are
		// scaled down by at most 1. Example: a 50 px span sampled into 70 bytes gives k = 0.714,
		// and a run of 7 becomes 4 after truncation.
		double pixelLen = GeometryUtils.distance(start, end) + 1;
		double seqLen = bits.length;
		double k = MathUtil.min(1, pixelLen / seqLen);

		for (int i = 0; i < result.size(); i++)
			for (int j = 0; j < result.getItem(i).size(); j++)
				result.getItem(i).get(j).length = (int)(k * result.getItem(i).get(j).length);

		return result;
	}
	/**
	 * Scans six lines: the main start-to-end line twice, then the four lines joining the points 1
	 * px (DimStep) before and after each end, taken along the main line's own angle. Each scan
	 * adds one or two run lists, so the result holds 6 to 12 lists.
	 */
	public static List<List<RunList.BarcodeRecord>> scanRegionLines(PointF regionStart, PointF regionEnd,
		double regionSize, ByteBitmap2 image)
	{
		List<List<RunList.BarcodeRecord>> searchResult = new ArrayList<List<RunList.BarcodeRecord>>();

		final float DimStep = 1.0f;
		// Both ends are moved back by half a pixel before they are rounded to integer pixel
		// positions.
		PointF start = new PointF(regionStart.getX() - (float)0.5,
			regionStart.getY() - (float)0.5);
		PointF end = new PointF(regionEnd.getX() - (float)0.5,
			regionEnd.getY() - (float)0.5);

		IntPoint startp = GeometryUtils.toIntPoint(start);
		IntPoint endp = GeometryUtils.toIntPoint(end);

		// H-Scan of primary location vector
		LineFit locatorDiameter = new LineFit(start, end);
		ObjectList<List<RunList.BarcodeRecord>> resultRow = scanLinePath(startp, endp, image);
		searchResult.addAll(resultRow);

		// Offset boundary points around both ends
		double leftBoundAngle = locatorDiameter.getAngle();
		LineFit leftBoundLine = GeometryUtils.lineFromAngle(leftBoundAngle, start);

		double radiusOffset = regionSize * 0.4;

		Segment sector = GeometryUtils.pointsOnLine(DimStep, leftBoundLine, start);
		IntPoint leftBoundStart = GeometryUtils.toIntPoint(sector.start);
        IntPoint leftBoundEnd = GeometryUtils.toIntPoint(sector.end);

		leftBoundLine = GeometryUtils.lineFromAngle(leftBoundAngle, end);
        sector = GeometryUtils.pointsOnLine(DimStep, leftBoundLine, end);
        IntPoint rightBoundStart = GeometryUtils.toIntPoint(sector.start);
        IntPoint rightBoundEnd = GeometryUtils.toIntPoint(sector.end);

		// Scans of search corners
		resultRow = scanLinePath(startp, endp, image);
		searchResult.addAll(resultRow);
        resultRow = scanLinePath(leftBoundStart, rightBoundStart, image);
		searchResult.addAll(resultRow);
        resultRow = scanLinePath(leftBoundStart, rightBoundEnd, image);
		searchResult.addAll(resultRow);
        resultRow = scanLinePath(leftBoundEnd, rightBoundStart, image);
		searchResult.addAll(resultRow);
        resultRow = scanLinePath(leftBoundEnd, rightBoundEnd, image);
		searchResult.addAll(resultRow);

		return searchResult;
	}

	/**
	 * Mean of the two module sizes in the context's frame.
	 */
	public static double averageModuleSize(ScanContext _context)
	{
		return ( _context.settings.sizeA + _context.settings.sizeB) / 2;
	}

	/**
	 * Mean of the average module sizes at the three corners.
	 */
	private static double averageSideLength(DetectionResult triple)
	{
		return (averageModuleSize(triple.cornerA) +
			averageModuleSize(triple.cornerB) +
			averageModuleSize(triple.cornerC)) / 3;
	}

	/**
	 * A triple passes when its mean module size is at least 2.1 px.
	 */
	public static boolean isValidTripleLength(DetectionResult triple)
	{
		final double minValidSize = 2.1;

		if (averageSideLength(triple) < minValidSize)
			return false;
		return true;
	}
	/**
	 * Uses a 2.3 px minimum, the same as isValidFrame, applied to the span's context.
	 */
	public static boolean isValidSpan(CornerState span)
    {
        final double minValidSize = 2.3;
        if (averageModuleSize(span.context) < minValidSize)
            return false;
        return true;
    }
}
