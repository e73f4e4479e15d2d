/*
 * Static 2D geometry routines for integer points (IntPoint) and float points (PointF): distances,
 * line intersection, angles between lines and rays, points at a set distance along a line, and the
 * area, containment, overlap, rotation and construction of four-cornered shapes. Many integer
 * overloads convert to PointF, delegate to the float version and round only the returned point.
 * Lines are LineFit values read as y = slope·x + offset plus an angle. intersectLines is the core
 * that distanceToSegment, segmentsNear, segmentDistance, segmentGap, projectPoint and buildQuad
 * build on, so its null result for parallel or far-off crossings flows through all of them. The
 * class has no fields, so calls share no state and need no order.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GeometryUtils {
	/**
	 * Writes the slope into m[0] and the y-intercept into b[0] of the line through p1 and p2, so
	 * both arrays must hold at least one element. Equal x would divide by zero, so a vertical line
	 * gets slope 1e9 when p1.getY() <= p2.getY() and -1e9 otherwise. The intercept is taken from
	 * p2. Example: (0,0),(4,2) gives m=0.5 and b=2-0.5·4=0, while (2,1),(2,5) gives m=1e9 and
	 * b=5-2e9.
	 */
	public static void lineSlopeIntercept(IntPoint p1, IntPoint p2, double[] m, double[] b)
	{	
		if (p1.getX() == p2.getX()){//line is vertical
			if(p1.getY() <= p2.getY()){
				m[0] = 1e9;
			} else {
				m[0] = -1e9;
			}
		} else {//calculate the slope
			m[0] = ((double)p2.getY() - p1.getY())/((double)p2.getX() - p1.getX());	
		}

		//calculate the y-intercept
		b[0] = ((double)p2.getY() - m[0]*p2.getX());	
	}
 
	/**
	 * Float version of the overload above. The slope division runs in float before it is widened
	 * into m[0], while the intercept is computed in double.
	 */
	public static void lineSlopeIntercept(PointF p1, PointF p2, double[] m, double[] b)
	{	
		if (p1.getX() == p2.getX()){//line is vertical
			if(p1.getY() <= p2.getY()){
				m[0] = 1e9;
			} else {
				m[0] = -1e9;
			}
		} else {//calculate the slope
			m[0] = (p2.getY() - p1.getY())/(p2.getX() - p1.getX());	
		}

		//calculate the y-intercept
		b[0] = ((double)p2.getY() - m[0]*p2.getX());	
	}

	/**
	 * Integer differences are squared and summed before the square root; e.g. (0,0) to (3,4) gives
	 * sqrt(25)=5.
	 */
	public static double distance(IntPoint p1, IntPoint p2)
	{
		int xd = p2.getX() - p1.getX();
		int yd = p2.getY() - p1.getY();
		return MathUtil.sqrt(xd*xd + yd*yd);
	}

	/**
	 * The differences and their squares stay in float until the square root.
	 */
	public static double distance(PointF p1, PointF p2)
	{
		float xd = p2.getX() - p1.getX();
		float yd = p2.getY() - p1.getY();
		return MathUtil.sqrt(xd*xd + yd*yd);
	}

	public static double segmentLength(Segment2 s)
	{
		return distance(s.start, s.end);
	}

	public static double segmentLength(Segment s)
	{
		return distance(s.start, s.end);
	}

	/**
	 * Sum of the absolute coordinate differences; e.g. (1,2) to (4,6) gives 3+4=7.
	 */
	public static double manhattanDistance(PointF p1, PointF p2)
	{
		return MathUtil.abs(p1.getX() - p2.getX()) + MathUtil.abs(p1.getY() - p2.getY());
	}

	/**
	 * The angle t = angle+π/2 gives the unit normal (cos t, sin t) = (-sin a, cos a). For y =
	 * slope·x + offset with a = atan(slope), offset·cos a is the line's distance from the origin
	 * along that normal, so the result equals cos a·(y - slope·x - offset). Example: a line with
	 * angle 0 and offset 3 gives 7-3=4 for (5,7) and -2 for (5,1), so the sign tells the side.
	 */
	public static double signedDistanceToLine(IntPoint p, LineFit line)
	{
		//get the perpendicular angle
		double t = line.getAngle() + Math.PI/2.0;		
		//calculate the offset of the line along its normal
		double yOffset = line.getOffset()*Math.cos(line.getAngle());
		//project the point onto the perpendicular direction
		//which is the normal form.  The projected number is the
		//perpendicular distance from the point to the line.
		return p.getX()*Math.cos(t) + p.getY()*Math.sin(t) - yOffset;
	}

	/**
	 * Returns the signed perpendicular distance of each point, in list order, using the same
	 * normal form as signedDistanceToLine. An empty input returns an empty list.
	 */
	public static List<Double> projectOntoLine(List<IntPoint> p, LineFit line)
	{
		List<Double> s = new ArrayList<Double>(p.size());
		if (p.size() < 1)
		{
			return s;
		}

		//get the perpendicular angle
		double t = line.getAngle() + Math.PI/2.0;
		//calculate the offset of the line along its normal
		double yOffset = line.getOffset()*Math.cos(line.getAngle());
		// The normal direction does not depend on the point, so its cosine and sine are computed
		// once before the loop.
		double cos_t = Math.cos(t);
		double sin_t = Math.sin(t);

		Iterator<IntPoint> it = p.iterator();		


		while (it.hasNext())
		{
			IntPoint v = it.next();
			// project the point onto the perpendicular direction
			// which is the normal form.  The projected number is the
			// perpendicular distance from the point to the line.
			double x = v.getX()*cos_t - yOffset + v.getY()*sin_t;
			s.add(x);
		}
		return s;
	}

	/**
	 * Overwrites each signed distance from projectOntoLine with its absolute value in that same
	 * list, giving unsigned distances.
	 */
	public static List<Double> projectOntoLineRounded(List<IntPoint> p, LineFit line)
	{
		List<Double> s = projectOntoLine(p, line);
		for (int i = 0; i < s.size(); i++)
		{
			double value = s.get(i);				
			value = MathUtil.abs(value);
			s.set(i, value);
		}


		return s;
	}

	/**
	 * Averages the absolute perpendicular distances. An empty list returns 0 instead of dividing
	 * by zero. Example: signed distances 4 and -2 give (4+2)/2=3.
	 */
	public static double meanDistanceToLine(List<IntPoint> p, LineFit line)
	{
		double d = 0.0;
		if (p.size() < 1)
		{
			return d;
		}

		//get the perpendicular angle
		double t = line.getAngle() + Math.PI/2.0;
		//calculate the offset of the line along its normal
		double yOffset = line.getOffset()*Math.cos(line.getAngle());
		double cos_t = Math.cos(t);
		double sin_t = Math.sin(t);

		for (int i = 0; i < p.size(); i++)
		{
			IntPoint v = p.get(i);
			//project the point onto the perpendicular direction
			//which is the normal form.  The projected number is the
			//perpendicular distance from the point to the line.
			d += MathUtil.abs(v.getX()*cos_t - yOffset + v.getY()*sin_t);
		}
		d /= (double)(p.size());
		return d;
	}

	/**
	 * Keeps the largest absolute perpendicular distance. Because d starts at 0, an empty list
	 * returns 0 and the result is never negative.
	 */
	public static double maxDistanceToLine(List<IntPoint> p, LineFit line)
	{
		double d = 0.0;
		double r;
		if (p.size() < 1)
		{
			return d;
		}

		//get the perpendicular angle
		double t = line.getAngle() + Math.PI/2.0;
		//calculate the offset of the line along its normal
		double yOffset = line.getOffset()*Math.cos(line.getAngle());
		double cos_t = Math.cos(t);
		double sin_t = Math.sin(t);

		for (int i = 0; i < p.size(); i++)
		{
			IntPoint v = p.get(i);

			//project the point onto the perpendicular direction
			//which is the normal form.  The projected number is the
			//perpendicular distance from the point to the line. 
			r = MathUtil.abs(v.getX()*cos_t - yOffset + v.getY()*sin_t);
			if(d < r)
			{
				d = r;
			}
		}
		return d;
	}

	/**
	 * Float overload of the normal-form distance. It gives the same sign convention as the integer
	 * version.
	 */
	public static double signedDistanceToLine(PointF p, LineFit line)
	{
		//get the perpendicular angle
		double t = line.getAngle() + Math.PI/2.0;		
		//calculate the offset of the line along its normal
		double yOffset = line.getOffset()*Math.cos(line.getAngle());
		//project the point onto the perpendicular direction
		//which is the normal form.  The projected number is the
		//perpendicular distance from the point to the line.
		return p.getX()*Math.cos(t) + p.getY()*Math.sin(t) - yOffset;
	}
 
	/**
	 * PointF counterpart of projectOntoLine. It returns signed distances in list order and an
	 * empty list for empty input.
	 */
	public static List<Double> projectOntoLine2(List<PointF> p, LineFit line)
	{
		List<Double> s = new ArrayList<Double>(p.size());

		if (p.size() < 1)
		{
			return s;
		}

		// get the perpendicular angle
		double t = line.getAngle() + Math.PI / 2.0;
		// calculate the offset of the line along its normal
		double yOffset = line.getOffset() * Math.cos(line.getAngle());
		double cos_t = Math.cos(t);
		double sin_t = Math.sin(t);

		Iterator<PointF> it = p.iterator();

		while (it.hasNext()) {
			PointF v = it.next();

			// project the point onto the perpendicular direction
			// which is the normal form. The projected number is the
			// perpendicular distance from the point to the line.
			double x = v.getX() * cos_t + v.getY() * sin_t - yOffset;
			s.add(x);
		}

		return s;
	}
 
	/**
	 * Same formula as signedDistanceToLine(PointF, LineFit), with the trigonometry done through
	 * MathUtil.cos and MathUtil.sin instead of Math.
	 */
	public static double signedDistanceToLineFast(PointF p, LineFit line) {
		// get the perpendicular angle
		double t = line.getAngle() + Math.PI / 2.0;
		// calculate the offset of the line along its normal
		double yOffset = line.getOffset() * MathUtil.cos(line.getAngle());
		double cost = MathUtil.cos(t);
		double sint = MathUtil.sin(t);

		return p.getX() * cost + p.getY() * sint - yOffset;
	}
 
	/**
	 * Unsigned distance built on the MathUtil-based variant; distanceToLine2 below gives the same
	 * quantity through the Math-based one.
	 */
	public static double distanceToLine(PointF p, LineFit line) {
		return MathUtil.abs(signedDistanceToLineFast(p, line));
	}
	
	/**
	 * Converts the signed distances to absolute values in place. bestLineThroughPairs sums these
	 * to score each candidate line.
	 */
	public static List<Double> projectOntoLineRounded2(List<PointF> p, LineFit line)
	{
		List<Double> s = projectOntoLine2(p, line);
		for (int i = 0; i < s.size(); i++)
		{
			s.set(i, MathUtil.abs(s.get(i)));
		}


		return s;
	}

	public static double distanceToLine(IntPoint p, LineFit line)
	{
		return MathUtil.abs(signedDistanceToLine(p, line));
	}

	public static double distanceToLine2(PointF p, LineFit line)
	{
		return MathUtil.abs(signedDistanceToLine(p, line));
	}

	/**
	 * Converts both points to float first, so the midpoint keeps halves: (1,2) and (2,5) give
	 * (1.5,3.5).
	 */
	public static PointF midpoint(IntPoint p1, IntPoint p2)
	{
		return midpoint(toFloatPoint(p1), toFloatPoint(p2));	
	}

	public static PointF segmentMidpoint(Segment2 s)
	{
		return midpoint(toFloatPoint(s.start), toFloatPoint(s.end));
	}

	public static PointF midpoint(PointF p1, PointF p2) {
		return new PointF((p1.getX() + p2.getX()) * 1.0f / 2.0f,
				(p1.getY() + p2.getY()) * 1.0f / 2.0f);
	}

	/**
	 * Walks distance units from p1 toward p2 by linear interpolation. A zero-length segment, a
	 * negative distance, or a distance longer than the segment throws.
	 */
	public static PointF pointAlongSegment(PointF p1, PointF p2, float distance) {
		final double eps = 1e-9;

		final double dx = p2.getX() - p1.getX();
		final double dy = p2.getY() - p1.getY();

		// Compute Euclidean length of the segment
		final double segmentLength = MathUtil.sqrt(dx * dx + dy * dy);
		if (segmentLength < eps) {
			throw new ArgumentException(
					"p1 and p2 coincide; segment length is zero.");
		}

		if (distance < 0) {
			throw new ArgumentOutOfRangeException("Distance must be non-negative.");
		}
		// The eps margin lets a distance equal to the length pass even when the computed square
		// root is a hair short.
		if (distance - segmentLength > eps) {
			throw new ArgumentOutOfRangeException("Distance exceeds segment length.");
		}

		// t is the fraction of the segment covered; e.g. p1=(0,0), p2=(6,8), distance 5 gives
		// length 10, t=0.5 and the point (3,4).
		final double t = distance / segmentLength;
		final float x = (float) (p1.getX() + t * dx);
		final float y = (float) (p1.getY() + t * dy);

		return new PointF(x, y);
	}

	/**
	 * Integer result via toIntPoint, which adds 0.5 and truncates toward zero.
	 */
	public static IntPoint pointAlongSegment(IntPoint p1, IntPoint p2,
			float distance) {
		return toIntPoint(pointAlongSegment(toFloatPoint(p1), toFloatPoint(p2),
				distance));
	}

	/**
	 * Scores how square the quadrilateral p1→p2→p3→p4 is, from 0 to 1. Corner right-angledness
	 * weighs 0.5, equal side lengths 0.25, and diagonal length against sqrt(2) times the mean side
	 * 0.25. Example: (0,0),(1,0),(1,1),(0,1) has perpendicular corners (cornerScore 1), equal
	 * sides (sideScore 1) and diagonals of sqrt(2) (diagScore 1), so it scores 1.
	 */
	public static double intersectionArea(IntPoint p1, IntPoint p2,
			IntPoint p3, IntPoint p4) {
		final double eps = 1e-9;

		final double e1x = p2.getX() - p1.getX();
		final double e1y = p2.getY() - p1.getY();
		final double e2x = p3.getX() - p2.getX();
		final double e2y = p3.getY() - p2.getY();
		final double e3x = p4.getX() - p3.getX();
		final double e3y = p4.getY() - p3.getY();
		final double e4x = p1.getX() - p4.getX();
		final double e4y = p1.getY() - p4.getY();

		final double L1 = hypot(e1x, e1y);
		final double L2 = hypot(e2x, e2y);
		final double L3 = hypot(e3x, e3y);
		final double L4 = hypot(e4x, e4y);

		final double meanL = (L1 + L2 + L3 + L4) / 4.0;
		// When all four points coincide, every ratio below would divide by zero, so 0 is returned
		// at once.
		if (meanL < eps) {
			return 0.0; // degenerate
		}

		// Corner terms from the two edges meeting at each corner.
		final double c1 = cornerTerm(e4x, e4y, L4, e1x, e1y, L1); // corner at p1
		final double c2 = cornerTerm(e1x, e1y, L1, e2x, e2y, L2); // corner at p2
		final double c3 = cornerTerm(e2x, e2y, L2, e3x, e3y, L3); // corner at p3
		final double c4 = cornerTerm(e3x, e3y, L3, e4x, e4y, L4); // corner at p4

		// Average corner term is ~1 when all corners are right angles.
		final double cornerScore = (c1 + c2 + c3 + c4) / 4.0;

		// Side-length consistency: all sides equal tightens the rectangle test.
		final double varSide = (L1 * L1 + L2 * L2 + L3 * L3 + L4 * L4) / 4.0
		- meanL * meanL;
		// The side standard deviation comes from the mean of squares minus the squared mean.
		// Clamping at 0 absorbs tiny negative rounding. Example: sides 1,1,3,3 give mean 2,
		// variance 5-4=1, std 1 and sideScore 0.5.
		final double sideStd = MathUtil.sqrt(MathUtil.max(0.0, varSide));
		final double sideScore = clamp01(1.0 - sideStd / meanL);

		// Diagonal check: compare the mean diagonal with sqrt(2) times the
		// mean side length.
		final double diag1 = hypot(p3.getX() - p1.getX(),
				p3.getY() - p1.getY());
		final double diag2 = hypot(p4.getX() - p2.getX(),
				p4.getY() - p2.getY());

		final double diagMean = (diag1 + diag2) / 2.0;

		final double diagExp = MathUtil.sqrt(2.0) * meanL;

		// diagScore falls linearly with the relative deviation of the mean diagonal from
		// sqrt(2)·meanL and is clamped at 0 once that deviation reaches 100%.
		final double diagScore = clamp01(1.0 - ((diagExp < eps) ? 1.0
				: MathUtil.abs(diagMean / diagExp - 1.0)));

		// Final score: weighted average.
		final double score = 0.5 * cornerScore + 0.25 * sideScore
		+ 0.25 * diagScore;

		return clamp01(score);
	}

	// ===== Helpers =====

	private static double hypot(double ax, double ay) {
		// Euclidean length of the vector (ax, ay).
		return MathUtil.sqrt(ax * ax + ay * ay);
	}

	private static double dot(double ax, double ay, double bx, double by) {
		return ax * bx + ay * by;
	}

	/**
	 * Corner term from the cosine between the two edges meeting at a corner,
	 * computed as 1 - |cos(theta)|, so perpendicular edges give 1.
	 */
	private static double cornerTerm(double vaX, double vaY, double La,
			double vbX, double vbY, double Lb) {
		// The edges are passed as direction vectors, e.g. e4 arriving at p1 and e1 leaving it.
		// Taking |cos| makes the direction of either edge irrelevant. Example: edges (1,0) and
		// (1,1) give cos≈0.707 and a term of ≈0.293, while perpendicular edges give 1. A
		// zero-length edge scores 0.
		final double eps = 1e-9;

		if (La < eps || Lb < eps) {
			return 0.0; // can't evaluate a corner with zero-length edge
		}

		// Cosine between the two adjoining edge vectors at the corner.
		double c = dot(vaX, vaY, vbX, vbY) / (La * Lb);
		// Clamp for numeric safety.
		if (c < -1.0) {
			c = -1.0;
		} else if (c > 1.0) {
			c = 1.0;
		}

		// Score contribution grows as |c| -> 0.
		return clamp01(1.0 - MathUtil.abs(c));
	}

	/**
	 * Limits v to the range [0,1].
	 */
	private static double clamp01(double v) {
		return (v < 0.0) ? 0.0 : ((v > 1.0) ? 1.0 : v);
	}

	/**
	 * Compares the two lines' stored angles through angleDifference, so direction is ignored.
	 */
	public static double angleBetweenLines(LineFit l1, LineFit l2)
	{ 
		return angleDifference(l1.getAngle(), l2.getAngle());
	}

	/**
	 * Treats the angles as undirected line directions: a raw gap over π/2 is replaced by π minus
	 * it. For gaps up to π the result lies in [0, π/2]. Example: 0.1 and 3.0 differ by 2.9, folded
	 * to π-2.9≈0.24.
	 */
	public static double angleDifference(double a1, double a2)
	{
		double angle = MathUtil.abs(a2 - a1);
		if (Math.PI / 2.0 < angle)
		{
			angle = Math.PI - angle;
		}
		return angle;
	}

	/**
	 * Angle at vertex between the rays to p2 and p3, via acos of the normalized dot product, in
	 * [0, π]. Example: vertex (0,0), p2 (1,0), p3 (0,1) gives dot 0 and π/2. If p2 or p3 equals
	 * vertex, the division is 0/0 and the result is NaN.
	 */
	public static double angleAt(IntPoint vertex, IntPoint p2, IntPoint p3)
	{
		PointF d1 = new PointF(p2.getX() - vertex.getX(), p2.getY()
				- vertex.getY());
		PointF d2 = new PointF(p3.getX() - vertex.getX(), p3.getY()
				- vertex.getY());

		double dot = d1.getX() * d2.getX() + d1.getY() * d2.getY();
		double a = MathUtil.sqrt(d1.getX() * d1.getX() + d1.getY() * d1.getY())
		* MathUtil.sqrt(d2.getX() * d2.getX() + d2.getY() * d2.getY());
		dot /= a;
		// Rounding can push the cosine slightly past ±1, where acos would return NaN, so it is
		// clamped first.
		if (dot < -1.0)
		{
			dot = -1.0;
		}
		if (1.0 < dot)
		{
			dot = 1.0;
		}
		return Math.acos(dot);
	}
 
	public static double absAngleAt(IntPoint vertex, IntPoint p2, IntPoint p3)
	{
		return MathUtil.abs(angleAt(vertex, p2, p3));
	}

	/**
	 * Float version of angleAt; the same clamping and 0/0 behaviour apply.
	 */
	public static double angleAt(PointF vertex, PointF p2, PointF p3)
	{
		PointF d1 = new PointF(p2.getX() - vertex.getX(), p2.getY()
				- vertex.getY());
		PointF d2 = new PointF(p3.getX() - vertex.getX(), p3.getY()
				- vertex.getY());

		double dot = d1.getX() * d2.getX() + d1.getY() * d2.getY();
		double a = MathUtil.sqrt(d1.getX() * d1.getX() + d1.getY() * d1.getY())
		* MathUtil.sqrt(d2.getX() * d2.getX() + d2.getY() * d2.getY());

		dot /= a;

		if (dot < -1.0)
		{
			dot = -1.0;
		}
		if (1.0 < dot)
		{
			dot = 1.0;
		}
		return Math.acos(dot);
	}
 
	public static double absAngleAt(PointF vertex, PointF p2, PointF p3)
	{
		return MathUtil.abs(angleAt(vertex, p2, p3));
	}

	/**
	 * Shifting p4 by -(p3-p1) makes p4_simulated_ray - p1 equal p4 - p3. The result is therefore
	 * the angle between direction p1→p2 and direction p3→p4, as if both started at p1. Example:
	 * p1=(0,0), p2=(1,0), p3=(5,5), p4=(5,6) gives π/2.
	 */
	public static double angleFromRay(PointF p1, PointF p2, PointF p3, PointF p4)
	{
		// translate p4 so that the line x, y simulates a ray
		float dx = p3.getX() - p1.getX();
		float dy = p3.getY() - p1.getY();
		PointF p4_simulated_ray = new PointF(p4.getX() - dx, p4.getY() - dy);
		return angleAt(p1, p2, p4_simulated_ray);
	}

	/**
	 * Integer version of the same translation, followed by the integer angleAt.
	 */
	public static double angleFromRay(IntPoint p1, IntPoint p2, IntPoint p3, IntPoint p4)
	{
		int dx = p3.getX() - p1.getX();
		int dy = p3.getY() - p1.getY();
		IntPoint p4_simulated_ray = new IntPoint(p4.getX() - dx, p4.getY() - dy);
		return angleAt(p1, p2, p4_simulated_ray);
	}

	/**
	 * Solves slope1·x + offset1 = slope2·x + offset2. Equal slopes return null, and so does a
	 * crossing whose x or y falls outside [-16384, 65536]. Every caller must therefore handle
	 * null. Example: y=x and y=-x+4 give slopeDiff=-2, x=(0-4)/-2=2 and y=(-1·0-1·4)/-2=2.
	 */
	public static Intersection intersectLines(LineFit l1, LineFit l2) 
	{
		PointF result = null;

	    double slopeDiff = l2.getSlope() - l1.getSlope();

		// The test is exact equality, so two lines built with the same ±1e9 vertical slope also
		// count as parallel.
		if(slopeDiff == 0)
		{  
			return null;
		}

	    double x = (l1.getOffset() - l2.getOffset()) / slopeDiff;
		
		if((x < -16384) || (65536 < x))
		{
			return null;
		}

		double y = (l2.getSlope() * l1.getOffset() - l1.getSlope() * l2.getOffset()) / slopeDiff;

		if((y < -16384) || (65536 < y))
		{
			return null;
		}
			
		result = new PointF((float) x, (float) y);
		return new Intersection(result);
	}

	/**
	 * Returns the crossing converted to IntPoint, or default_val.copy() when intersectLines gives
	 * null.
	 */
	public static IntPoint intersectOrDefault(
			LineFit l1,
			LineFit l2,
			IntPoint default_val)
	{
		Intersection i = intersectLines(l1, l2);
		if(null != i){
			return i.toIntPoint();
		} else {
			return default_val.copy();
		}
	}

	public static PointF intersectOrDefault(
			LineFit l1,
			LineFit l2,
			PointF default_val)
	{
		Intersection i = intersectLines(l1, l2);
		if(null != i){
			return i.toPointF();
		} else {
			return default_val.copy();
		}		
	}
 
	/**
	 * Builds a LineFit through each point pair and intersects the two full lines, not the
	 * segments.
	 */
	public static Intersection intersectLines(IntPoint p1a, IntPoint p1b, IntPoint p2a, IntPoint p2b) {
		return intersectLines(new LineFit(p1a, p1b), new LineFit(p2a, p2b));
	}

	public static IntPoint intersectOrDefault(
			IntPoint p1a,
			IntPoint p1b,
			IntPoint p2a,
			IntPoint p2b,
			IntPoint default_val)
	{
		Intersection i = intersectLines(new LineFit(p1a, p1b), new LineFit(p2a, p2b));
		if (null != i) {
			return i.toIntPoint();
		} else {
			return default_val.copy();
		}
	}

	public static PointF intersectOrDefault(
			PointF p1a,
			PointF p1b,
			PointF p2a,
			PointF p2b,
			PointF default_val)
	{
		Intersection i = intersectLines(new LineFit(p1a, p1b), new LineFit(p2a, p2b));
		if (null != i) {
			return i.toPointF();
		} else {
			return  default_val.copy();
		}
	}

	/**
	 * Builds the line through p at right angles to a line of the given angle. The slope is
	 * tan(radians+π/2) and the stored angle is atan of that slope, so it lies within [-π/2, π/2].
	 * Example: radians π/4 gives slope tan(3π/4)=-1, and through p=(2,3) the offset is 3+2=5.
	 */
	public static LineFit lineFromAngle(double radians, PointF p)
	{
		double m;
		double r;

		// For angle 0 the perpendicular is vertical and tan(π/2) has no finite value, so the slope
		// is fixed at 1e9 instead.
		if (radians != 0)
		{
			m = Math.tan(radians + Math.PI / 2);
			r = Math.atan(m);
		} else {
			m = 1.0e9; // slope - almost infinite
			r = Math.atan(m);
		}
		double b = p.getY() - m * p.getX();
		return new LineFit(m, b, r);
	}

	public static LineFit lineFromAngle(double radians, IntPoint p)
	{
		return lineFromAngle(radians, new PointF(p.getX(), p.getY()));
	}

	/**
	 * Unlike lineFromAngle, the slope is tan(radians) itself, with no quarter turn. Angles within
	 * 1e-6 of ±π/2 get slope 1e9 instead. fitLine uses this form to build its line through the
	 * centroid.
	 */
	public static LineFit lineFromAngleSafe(double radians, PointF p)
	{
		radians = radians;
		double m;
		double r;

		if (MathUtil.abs(MathUtil.abs(radians) - Math.PI / 2) > 1e-6) {
			m = Math.tan(radians);
			r = Math.atan(m);
		} else {
			m = 1.0e9; // slope - close to inf.
			r = Math.atan(m);
		}
		double b = p.getY() - m * p.getX();
		return new LineFit(m, b, r);
	}

	public static LineFit lineFromAngleSafe(double radians, IntPoint p)
	{
		return lineFromAngleSafe(radians, new PointF(p.getX(), p.getY()));
	}

	/**
	 * Returns atan(tan(radians+π/2)), the perpendicular angle folded into [-π/2, π/2]; 0 maps to
	 * atan(1e9). Example: π/4 gives atan(-1) = -π/4.
	 */
	public static double normalizeAngle(double radians)
	{
		double angle;
		if (radians != 0.0) {
			angle = Math.tan(radians + Math.PI / 2);	
		} else {
			angle = 1.0e9;
		}
		return Math.atan(angle);
	}

	public static double distanceToSegment(IntPoint p, IntPoint a, IntPoint b)
	{
		return distanceToSegment(new PointF(p.getX(), p.getY()),
				new PointF(a.getX(), a.getY()),
				new PointF(b.getX(), b.getY()));
	}

	/**
	 * Drops a perpendicular from p onto the line a-b with lineFromAngle and intersectLines. When
	 * the foot lies within length of both ends, the result is the distance to the foot; otherwise
	 * it is the distance to the nearer end. Example: a=(0,0), b=(4,0) and p=(6,3) give the foot
	 * (6,0), which is 6 from a, so the result is the distance to b, sqrt(13)≈3.61.
	 */
	public static double distanceToSegment(PointF p, PointF a, PointF b)
	{
		// If the perpendicular foot cannot be found (intersectLines returns null), 1e9 is returned
		// unchanged.
		double result = 1e9;
		LineFit line = new LineFit(a, b);
		double length = distance(a, b);
		Intersection foot = intersectLines(line, lineFromAngle(line.getAngle(), p));
		if (null != foot)
		{
			PointF footPoint = foot.toPointF();
			double toA = distance(a, footPoint);
			double toB = distance(b, footPoint);
			// the perpendicular foot lies on the segment
			if (toA <= length && toB <= length)
			{
				result = distance(p, footPoint);
			} else {
				result = MathUtil.min(MathUtil.min(result, distance(p, a)), distance(p, b));
			}
		}
		return result;
	}

	public static boolean segmentsNear(IntPoint p1, IntPoint p2, IntPoint p3, IntPoint p4, double tolerance)
	{
		return segmentsNear(new PointF(p1.getX(), p1.getY()),
				new PointF(p2.getX(), p2.getY()),
				new PointF(p3.getX(), p3.getY()),
				new PointF(p4.getX(), p4.getY()), tolerance);
	}

	/**
	 * Returns true when the two segments cross each other, or when segment p3-p4 and the
	 * perpendicular feet of p1 and p2 on line2 lie within tolerance along line2. The fallback
	 * tests compare positions along line2 only; the distance between the segments across it does
	 * not enter.
	 */
	public static boolean segmentsNear(PointF p1, PointF p2, PointF p3, PointF p4, double tolerance)
	{
		LineFit line1 = new LineFit(p1, p2);
		LineFit line2 = new LineFit(p3, p4);
		double length1 = distance(p1, p2);
		double length2 = distance(p3, p4);
		Intersection i = intersectLines(line1, line2);
		if (null != i)
		{
			PointF crossing = i.toPointF();
			double d1 = distance(p1, crossing);
			double d2 = distance(p2, crossing);
			double d3 = distance(p3, crossing);
			double d4 = distance(p4, crossing);
			// the segments cross each other
			if (d1 <= length1 && d2 <= length1 && d3 <= length2 && d4 <= length2)
			{
				return true;
			}
		}
		// project the ends of the first segment onto the second line
		LineFit normal1 = lineFromAngle(line1.getAngle(), p1);
		// A foot that cannot be computed becomes (1e9,1e9), so its distances to p3 and p4 fail
		// every limit below.
		LineFit normal2 = lineFromAngle(line1.getAngle(), p2);
		PointF foot1 = intersectOrDefault(normal1, line2, new PointF(1e9f, 1e9f));
		PointF foot2 = intersectOrDefault(normal2, line2, new PointF(1e9f, 1e9f));
		double d31 = distance(p3, foot1);
		double d32 = distance(p3, foot2);
		double d41 = distance(p4, foot1);
		double d42 = distance(p4, foot2);
		// Both ends of segment two lie within length2+tolerance of a foot only when that foot is
		// on segment two or within tolerance beyond one of its ends.
		double limit = length2 + tolerance;
		if (d31 <= limit && d41 <= limit)
		{
			return true;
		}
		if (d32 <= limit && d42 <= limit)
		{
			return true;
		}
		// The last test covers segment two lying between the two feet, i.e. inside the shadow of
		// segment one, with tolerance slack.
		double spanLimit = distance(foot1, foot2) + tolerance;
		if (d31 <= spanLimit && d32 <= spanLimit && d41 <= spanLimit && d42 <= spanLimit)
		{
			return true;
		}
		return false;
	}

	public static double segmentDistance(IntPoint p1, IntPoint p2, IntPoint p3, IntPoint p4)
	{
		return segmentDistance(new PointF(p1.getX(), p1.getY()),
				new PointF(p2.getX(), p2.getY()),
				new PointF(p3.getX(), p3.getY()),
				new PointF(p4.getX(), p4.getY()));
	}

	/**
	 * Returns 0 when the segments cross within both of them. Otherwise it returns the smallest of
	 * the four endpoint-to-other-segment distances, and never more than 1e9.
	 */
	public static double segmentDistance(PointF p1, PointF p2, PointF p3, PointF p4)
	{
		double result = 1e9;
		LineFit line1 = new LineFit(p1, p2);
		LineFit line2 = new LineFit(p3, p4);
		double length1 = distance(p1, p2);
		double length2 = distance(p3, p4);
		Intersection i = intersectLines(line1, line2);
		if (null != i)
		{
			PointF crossing = i.toPointF();
			double d1 = distance(p1, crossing);
			double d2 = distance(p2, crossing);
			double d3 = distance(p3, crossing);
			double d4 = distance(p4, crossing);
			// the segments cross each other
			if (d1 <= length1 && d2 <= length1 && d3 <= length2 && d4 <= length2)
			{
				return 0.0;
			}
		}
		return MathUtil.min(MathUtil.min(MathUtil.min(MathUtil.min(result, distanceToSegment(p1, p3, p4)),
				distanceToSegment(p2, p3, p4)), distanceToSegment(p3, p1, p2)),
				distanceToSegment(p4, p1, p2));
	}

	/**
	 * Delegates to the float version and rounds each coordinate with MathUtil.round.
	 */
	public static IntPoint pointOnLine(double length, LineFit line, IntPoint origin,
			IntPoint reference, boolean away)
	{
		PointF p = pointOnLine(length, line,
				new PointF(origin.getX(), origin.getY()),
				new PointF(reference.getX(), reference.getY()), away);
		return new IntPoint(MathUtil.round(p.getX()), MathUtil.round(p.getY()));
	}

	/**
	 * The line runs through origin and reference, so away picks the point on the far side of
	 * origin from reference.
	 */
	public static PointF pointOnLine(double length, PointF origin, PointF reference, boolean away)
	{
		return pointOnLine(length, new LineFit(origin, reference), origin, reference, away);
	}

	/*
	 * Returns the point on the line at the given distance from origin; away
	 * picks the candidate farther from reference, otherwise the nearer one.
	 */
	public static PointF pointOnLine(double length, LineFit line, PointF origin,
			PointF reference, boolean away)
	{
		// Builds a vector of the given length that runs along the line. angleDifference gives the
		// line's folded angle from vertical, whose tangent is dx/dy, and dy = length/sqrt(1+tan²)
		// makes dx²+dy² = length². Example: angle π/4 gives tan 1, so length 2·sqrt(2) from (0,0)
		// yields candidates (2,2) and (-2,-2). A horizontal line gives a huge tan and dy≈0.
		double tan = Math.tan(angleDifference(line.getAngle(), Math.PI / 2));
		double dy = MathUtil.sqrt(length * length / (1.0 + tan * tan));
		double dx = tan * dy;
		PointF plus = new PointF();
		PointF minus = new PointF();
		// dx and dy are both non-negative here, so the sign of the line angle decides whether x
		// and y grow together (rising line) or in opposite directions.
		if (0.0 <= line.getAngle())
		{
			plus = new PointF(origin.getX() + (float) dx, origin.getY() + (float) dy);
			minus = new PointF(origin.getX() - (float) dx, origin.getY() - (float) dy);
		} else {
			plus = new PointF(origin.getX() + (float) dx, origin.getY() - (float) dy);
			minus = new PointF(origin.getX() - (float) dx, origin.getY() + (float) dy);
		}
		double distPlus = distance(reference, plus);
		double distMinus = distance(reference, minus);
		PointF result = plus;
		// With away, minus is chosen unless plus is strictly farther from reference; without it,
		// minus is chosen only when strictly nearer. Ties therefore go to minus when away and to
		// plus otherwise. Example: reference (1,1) with candidates (2,2) and (-2,-2) gives (-2,-2)
		// when away and (2,2) otherwise.
		if (away)
		{
			if (distPlus <= distMinus)
			{
				result = minus;
			}
		} else if (distMinus < distPlus) {
			result = minus;
		}
		return result;
	}

	public static PointF pointOnLine(LineFit line, double length, PointF origin, PointF reference, boolean away)
	{
		return pointOnLine(length, line, origin, reference, away);
	}

	/**
	 * toward is the inverse of away, so true returns the candidate nearer reference.
	 */
	public static PointF pointAlongLine(LineFit line, double length, PointF origin, PointF reference, boolean toward)
	{
		return pointOnLine(length, line, origin, reference, !toward);
	}

	/**
	 * Builds a line of slope tan(angle) through origin and passes the given angle along for the
	 * sign choice in pointOnLine.
	 */
	public static PointF pointOnLine(double angle, double length, PointF origin, PointF reference, boolean away)
	{
		double slope = Math.tan(angle);
		return pointOnLine(length, new LineFit(slope, origin.getY() - slope * origin.getX(), angle), origin, reference, away);
	}

	public static Segment pointsOnLine(double length, LineFit line, PointF origin)
	{
		return pointsOnLine(length, line.getAngle(), origin);
	}

	/*
	 * Returns both points on the line with the given angle that lie at the
	 * given distance from origin.
	 */
	public static Segment pointsOnLine(double length, double angle, PointF origin)
	{
		// Uses the same candidate construction as pointOnLine, but returns both candidates: start
		// is the plus point and end is the minus point. A change to either computation should be
		// mirrored in the other.
		Segment result = new Segment();
		double tan = Math.tan(angleDifference(angle, Math.PI / 2));
		double dy = MathUtil.sqrt(length * length / (1.0 + tan * tan));
		double dx = tan * dy;
		PointF plus = new PointF();
		PointF minus = new PointF();
		if (0.0 <= angle)
		{
			plus = new PointF(origin.getX() + (float) dx, origin.getY() + (float) dy);
			minus = new PointF(origin.getX() - (float) dx, origin.getY() - (float) dy);
		} else {
			plus = new PointF(origin.getX() + (float) dx, origin.getY() - (float) dy);
			minus = new PointF(origin.getX() - (float) dx, origin.getY() + (float) dy);
		}
		result.start = plus;
		result.end = minus;
		return result;
	}

	/**
	 * With closer, end wins only when strictly nearer to reference; without it, end wins only when
	 * start is strictly nearer. On ties the result is start.
	 */
	public static PointF pointOnLineNearest(double angle, double length, PointF origin,
			PointF reference, boolean closer)
	{
		Segment candidates = pointsOnLine(length, angle, origin);
		PointF result = candidates.start.copy();
		double distStart = distance(candidates.start, reference);
		double distEnd = distance(candidates.end, reference);
		if (closer)
		{
			if (distEnd < distStart)
			{
				result = candidates.end;
			}
		} else if (distStart < distEnd) {
			result = candidates.end;
		}
		return result;
	}

	public static PointF pointOnLineNearest(LineFit line, double length, PointF origin,
			PointF reference, boolean closer)
	{
		return pointOnLineNearest(line.getAngle(), length, origin, reference, closer);
	}

	/**
	 * isCcw tells on which side of origin→end the reference lies, and the boolean ≥0 test counts
	 * collinear as counterclockwise. end is returned when that side matches counterClockwise,
	 * start otherwise.
	 */
	public static PointF pointOnLineBySide(double angle, double length, PointF origin,
			PointF reference, boolean counterClockwise)
	{
		Segment candidates = pointsOnLine(length, angle, origin);
		PointF result = candidates.start.copy();
		boolean isCcw = isCounterClockwise(origin, candidates.end, reference);
		if (counterClockwise && isCcw)
		{
			result = candidates.end;
		}
		if (!counterClockwise && !isCcw)
		{
			result = candidates.end;
		}
		return result;
	}

	public static PointF pointOnLineBySide(LineFit line, double length, PointF origin,
			PointF reference, boolean counterClockwise)
	{
		return pointOnLineBySide(line.getAngle(), length, origin, reference, counterClockwise);
	}

	/**
	 * Chooses between the plain average of the angles and its perpendicular, wrapped back into
	 * (-π/2, π/2], taking whichever is closer to a1. This keeps the bisector correct across the
	 * vertical wrap. Example: a1=1.4 and a2=-1.4 average to 0, but π/2 is only 0.17 from 1.4, so
	 * π/2 is returned.
	 */
	public static double bisectAngle(double a1, double a2)
	{
		double angle1 = (a1 + a2) / 2;
		double angle2 = angle1 + Math.PI / 2;
		if( angle2 > Math.PI / 2)
		{
			angle2 -= Math.PI;
		}
		
		if (angleDifference(angle1, a1) < angleDifference(angle2, a1))
		{
			return angle1;
		} else {
			return angle2;
		}
	}

	/**
	 * Averages undirected angles by doubling each one, so θ and θ+π map to the same unit vector.
	 * The vectors are summed and the angle of the sum is halved. Example: 1.5 and -1.5 double to
	 * ±3.0, whose sum points at π; half is π/2, which the wrap turns into -π/2, a vertical line.
	 */
	public static double meanAngle(List<Double> radians)
	{
		double sumC = 0.0;
		double sumS = 0.0;

		for (int i = 0; i < radians.size(); i++)
		{
			double rr = radians.get(i);
			rr *= 2.0;
			sumC += Math.cos(rr);
			sumS += Math.sin(rr);
		}

		double rmag2 = sumC * sumC + sumS * sumS;
		// A near-zero resultant means the inputs cancel out, so the first input is returned. An
		// empty list also reaches this line with a zero sum, and get(0) then throws.
		if (rmag2 < 1e-24) {
			return radians.get(0);
		}

		// atan2 in (-π, π] halves to (-π/2, π/2]; the loops move the result into [-π/2, π/2).
		double finalangle = 0.5 * Math.atan2(sumS, sumC);
		while( finalangle < -Math.PI / 2)
		{
			finalangle += Math.PI;
		}
		while( finalangle >= Math.PI / 2){
			finalangle -= Math.PI;
		}
		return finalangle;
	}

	/**
	 * Averages the four corners in float.
	 */
	public static PointF centroid(Quadrilateral q)
	{
		float x = (q.topLeft.getX() + q.topRight.getX() + q.bottomRight.getX() + q.bottomLeft.getX()) / 4.0f;
		float y = (q.topLeft.getY() + q.topRight.getY() + q.bottomRight.getY() + q.bottomLeft.getY()) / 4.0f;
		return new PointF(x, y);
	}

	/**
	 * Integer division truncates toward zero; e.g. x coordinates summing to 10 give 2.
	 */
	public static IntPoint centroid(Quadrangle q)
	{
		int x = (q.topLeft.getX() + q.topRight.getX() + q.bottomRight.getX() + q.bottomLeft.getX()) / 4;
		int y = (q.topLeft.getY() + q.topRight.getY() + q.bottomRight.getY() + q.bottomLeft.getY()) / 4;
		return new IntPoint(x, y);
	}

	/**
	 * Each triangle area is unsigned, so for a convex quadrangle the sum is its area. Example:
	 * (0,0),(4,0),(4,3),(0,3) gives 6+6=12.
	 */
	public static double area(Quadrangle q) {
		// Sum of the two triangles on either side of the first-third diagonal.
		double area = 0.0;

		//		Triangle 1
		area = area + triangleArea(q.topLeft, q.topRight, q.bottomRight); 

		//		Triangle 2
		area = area + triangleArea(q.topLeft, q.bottomLeft, q.bottomRight);
		
		return area;
	}
 
	/**
	 * Same diagonal split and unsigned triangle sum as area(Quadrangle), on float corners.
	 */
	public static double quadrilateralArea(Quadrilateral q)
	{
		// Sum of the two triangles on either side of the topLeft-bottomRight diagonal.
		double area = 0.0;

		//		Triangle 1
		area = area + triangleArea(q.topLeft, q.topRight, q.bottomRight);

		//		Triangle 2
		area = area + triangleArea(q.topLeft, q.bottomLeft, q.bottomRight);		

		return area;
	}

	/**
	 * Half the absolute cross product of two edges from p1; e.g. (0,0),(4,0),(0,3) gives
	 * |0-(-4)·3|/2 = 6.
	 */
	public static double triangleArea(PointF p1, PointF p2, PointF p3)
	{
		return 0.5 * MathUtil.abs((p1.getX() - p3.getX()) *
				(p2.getY() - p1.getY()) - (p1.getX() - p2.getX()) *
				(p3.getY() - p1.getY()));
	}

	/**
	 * Integer version; the products are taken in int before scaling by 0.5.
	 */
	public static double triangleArea(IntPoint p1, IntPoint p2, IntPoint p3)
	{
		return 0.5 * MathUtil.abs((p1.getX() - p3.getX()) *
				(p2.getY() - p1.getY()) - (p1.getX() - p2.getX()) *
				(p3.getY() - p1.getY()));
	}

	/**
	 * Distance from p2 to the infinite line through p1 and p3: the cross product magnitude divided
	 * by the length of p1-p3. Example: p1=(0,0), p3=(4,0), p2=(1,3) gives |-4·3|/4 = 3.
	 */
	public static double pointLineDistance(PointF p1, PointF p2, PointF p3)
	{
		double dx = p1.getX() - p3.getX();
		double dy = p3.getY() - p1.getY();
		// When p1 and p3 coincide there is no line, and 0 is returned instead of a distance to
		// that point.
		if (0.0 == dx & 0.0 == dy) {
			return 0.0;
		} else {
			return MathUtil.abs(dx * (p2.getY() - p1.getY()) - (p1.getX() - p2.getX()) * dy) / MathUtil.sqrt(dx * dx + dy * dy);
		}
	}

	public static double pointLineDistance(IntPoint p1, IntPoint p2, IntPoint p3)
	{
		double dx = p1.getX() - p3.getX();
		double dy = p3.getY() - p1.getY();
		if (0.0 == dx & 0.0 == dy) {
			return 0.0;
		} else {
			return MathUtil.abs(dx * (p2.getY() - p1.getY()) - (p1.getX() - p2.getX()) * dy) / MathUtil.sqrt(dx * dx + dy * dy);
		}
	}

	public static PointF toFloatPoint(IntPoint p)
	{
		return new PointF(p.getX(), p.getY());
	}

	/**
	 * Adding 0.5 before the int cast rounds non-negative coordinates to nearest, halves up.
	 * Negative values are truncated toward zero after the shift.
	 */
	public static IntPoint toIntPoint(PointF p)
	{
		return new IntPoint((int)(p.getX() + 0.5f), (int)(p.getY() + 0.5f));
	}

	/**
	 * Law of cosines: the side opposite the given angle.
	 * 
	 * @param c first side
	 * @param a second side
	 * @param angle The included angle between c and a
	 * @return the length of the third side
	 */
	public static double thirdSide(double c, double a, double angle)
	{
		// Law of cosines; e.g. sides 3 and 4 with a right angle between them give sqrt(9+16-0)=5.
		return MathUtil.sqrt(c * c + a * a - 2 * c * a * Math.cos(angle));
	}
 
	/**
	 * Rounds the projected foot with the same +0.5 truncation as toIntPoint.
	 */
	public static IntPoint projectPoint(IntPoint p, LineFit line)
	{
		PointF result = projectPoint(toFloatPoint(p), line);
		return new IntPoint((int)(result.getX() + 0.5f), (int)(result.getY() + 0.5f));
	}

	/**
	 * Foot of the perpendicular from p: the line crossing line at right angles through p,
	 * intersected with line. If no crossing is found, p itself is returned as the default.
	 */
	public static PointF projectPoint(PointF p, LineFit line)
	{
		LineFit bc = lineFromAngle(line.getAngle(), p);
		PointF defaultPointF = p;
		return intersectOrDefault(line, bc, defaultPointF);
	}

	public static boolean isCounterClockwise(IntPoint p1, IntPoint p2, IntPoint p3)
	{
		return isCounterClockwise(toFloatPoint(p1), toFloatPoint(p2), toFloatPoint(p3));
	}

	/**
	 * Sign of the cross product of p1→p2 and p1→p3. Collinear points give 0 and count as
	 * counterclockwise. Example: (0,0),(1,0),(0,1) gives 1, so true.
	 */
	public static boolean isCounterClockwise(PointF p1, PointF p2, PointF p3)
	{
		PointF x = new PointF(p2.getX() - p1.getX(), p2.getY() - p1.getY());
		PointF y = new PointF(p3.getX() - p1.getX(), p3.getY() - p1.getY());
		
		//cross product
		float cross = x.getX() * y.getY() - y.getX() * x.getY();

		return 0 <= cross;
	}

	/**
	 * Each d is the cross product for one edge against p. Same signs on all three (zero allowed)
	 * mean inside or on an edge, whatever the triangle's winding.
	 */
	public static boolean isInTriangle(IntPoint a, IntPoint b, IntPoint c, IntPoint p)
	{
		int d1 = (a.getX() - p.getX()) * (b.getY() - a.getY()) - (b.getX() - a.getX()) * (a.getY() - p.getY());
		int d2 = (b.getX() - p.getX()) * (c.getY() - b.getY()) - (c.getX() - b.getX()) * (b.getY() - p.getY());
		int d3 = (c.getX() - p.getX()) * (a.getY() - c.getY()) - (a.getX() - c.getX()) * (c.getY() - p.getY());
		// All three zero means p is collinear with the edges, so the test falls back to the
		// bounding box of a, b and c.
		if (d1 == 0 && d2 == 0 && d3 == 0)
		{
			// all points are collinear: test against the bounding box
			int minX = MathUtil.min(MathUtil.min(a.getX(), b.getX()), c.getX());
			int minY = MathUtil.min(MathUtil.min(a.getY(), b.getY()), c.getY());
			int maxX = MathUtil.max(MathUtil.max(a.getX(), b.getX()), c.getX());
			int maxY = MathUtil.max(MathUtil.max(a.getY(), b.getY()), c.getY());
			if (p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY)
			{
				return true;
			}
			return false;
		}
		return d1 >= 0 && d2 >= 0 && d3 >= 0 || d1 <= 0 && d2 <= 0 && d3 <= 0;
	}

	/**
	 * Float version without the bounding-box fallback, so all three products at zero count as
	 * inside.
	 */
	public static boolean isInTriangle(PointF a, PointF b, PointF c, PointF p)
	{
		float d1 = (a.getX() - p.getX()) * (b.getY() - a.getY()) - (b.getX() - a.getX()) * (a.getY() - p.getY());
		float d2 = (b.getX() - p.getX()) * (c.getY() - b.getY()) - (c.getX() - b.getX()) * (b.getY() - p.getY());
		float d3 = (c.getX() - p.getX()) * (a.getY() - c.getY()) - (a.getX() - c.getX()) * (c.getY() - p.getY());
		return d1 >= 0.0f && d2 >= 0.0f && d3 >= 0.0f || d1 <= 0.0f && d2 <= 0.0f && d3 <= 0.0f;
	}

	/**
	 * Splits the quadrangle along the topLeft-bottomRight diagonal and tests both triangles; a
	 * point on the diagonal is found by the first test.
	 */
	public static boolean isInQuad(Quadrangle q, IntPoint p)
	{
		if (isInTriangle(q.topLeft, q.topRight, q.bottomRight, p))
		{
			return true;
		}
		return isInTriangle(q.topLeft, q.bottomRight, q.bottomLeft, p);
	}

	public static boolean isInQuad(Quadrilateral q, PointF p)
	{
		if (isInTriangle(q.topLeft, q.topRight, q.bottomRight, p))
		{
			return true;
		}
		return isInTriangle(q.topLeft, q.bottomRight, q.bottomLeft, p);
	}

	/*
	 * Returns the extreme points of p1, p2 and the given points, projected
	 * onto the line through p1 and p2.
	 */
	public static Segment2 extentAlongLine(IntPoint p1, IntPoint p2, IntPoint[] points)
	{
		// Projects the points onto the line through p1 and p2 and takes their extent. A second
		// pass includes p1 and p2 too, so the result covers them as well as the points.
		LineFit line = new LineFit(p1, p2);
		Segment2 extent = new Segment2(extentOnLine(line, points));
		return new Segment2(extentOnLine(line, new IntPoint[]{p1, p2, extent.start, extent.end}));
	}

	/**
	 * Projects every point onto line and widens the segment between the first two projections to
	 * the farthest projections on each side. The array needs at least two points, because
	 * projected[1] is read unconditionally.
	 */
	public static Segment extentOnLine(LineFit line, IntPoint[] points)
	{
		PointF[] projected = new PointF[points.length];
		for (int i = 0; i < projected.length; i++)
		{
			projected[i] = projectPoint(toFloatPoint(points[i]), line);
		}
		Segment result = new Segment(projected[0], projected[1]);
		double length = distance(projected[0], projected[1]);
		PointF farthest = projected[0].copy();
		double maxDistance = -1.0;
		// First pass: among projections at least as close to projected[0] as to projected[1], keep
		// the one farthest from projected[1]. The start moves there only if that distance exceeds
		// the original length. Example: projections at x=2,5,0,8 give length 3, and 0 is 5 from 5,
		// so the start becomes 0.
		for (int i = 0; i < projected.length; i++)
		{
			double fromSecond = distance(projected[1], projected[i]);
			if (!(fromSecond < distance(projected[0], projected[i])) && maxDistance < fromSecond)
			{
				maxDistance = fromSecond;
				projected[i].copyTo(farthest);
			}
		}
		if (length < maxDistance)
		{
			farthest.copyTo(result.start);
		}
		// Second pass: farthest is reset, and projections at least as close to projected[1] as to
		// the new start are measured from that start. Continuing the example, 8 is 8 from 0, which
		// exceeds 3, so the end becomes 8 and the extent is 0 to 8.
		projected[0].copyTo(farthest);
		double maxDistance2 = -1.0;
		for (int i = 0; i < projected.length; i++)
		{
			double fromStart = distance(result.start, projected[i]);
			if (!(fromStart < distance(projected[1], projected[i])) && maxDistance2 < fromStart)
			{
				maxDistance2 = fromStart;
				projected[i].copyTo(farthest);
			}
		}
		if (length < maxDistance2)
		{
			farthest.copyTo(result.end);
		}
		return result;
	}

	/**
	 * Distance returned as float; the integer version squares the differences in int and uses
	 * Math.sqrt.
	 */
	public static float distanceF(IntPoint p1, IntPoint p2)
	{
		return (float) Math.sqrt((p1.getX() - p2.getX()) * (p1.getX() - p2.getX())
				+ (p1.getY() - p2.getY()) * (p1.getY() - p2.getY()));
	}

	public static float distanceF(PointF p1, PointF p2)
	{
		return (float) MathUtil.sqrt((p1.getX() - p2.getX()) * (p1.getX() - p2.getX())
				+ (p1.getY() - p2.getY()) * (p1.getY() - p2.getY()));
	}

	/**
	 * The bounding-box test rejects far-apart pairs first. Then any corner of one inside the other
	 * counts as overlap, and finally any edge of q1 within tolerance of any edge of q2 by
	 * segmentGap.
	 */
	public static boolean quadsOverlap(Quadrangle q1, Quadrangle q2, double tolerance)
	{
		if (!q1.bounds().intersectsWith(q2.bounds()))
		{
			return false;
		}
		if (hasCornerInside(q1, q2))
		{
			return true;
		}
		if (hasCornerInside(q2, q1))
		{
			return true;
		}
		if (segmentNearQuad(new Segment2(q1.topLeft, q1.topRight), q2, tolerance))
		{
			return true;
		}
		if (segmentNearQuad(new Segment2(q1.topRight, q1.bottomRight), q2, tolerance))
		{
			return true;
		}
		if (segmentNearQuad(new Segment2(q1.bottomRight, q1.bottomLeft), q2, tolerance))
		{
			return true;
		}
		if (segmentNearQuad(new Segment2(q1.topLeft, q1.bottomLeft), q2, tolerance))
		{
			return true;
		}
		return false;
	}

	/**
	 * Tests s against the four edges of q in the order top, right, bottom, left, stopping at the
	 * first gap within tolerance.
	 */
	public static boolean segmentNearQuad(Segment2 s, Quadrangle q, double tolerance)
	{
		if (segmentGap(s, new Segment2(q.topLeft, q.topRight)) <= tolerance)
		{
			return true;
		}
		if (segmentGap(s, new Segment2(q.topRight, q.bottomRight)) <= tolerance)
		{
			return true;
		}
		if (segmentGap(s, new Segment2(q.bottomRight, q.bottomLeft)) <= tolerance)
		{
			return true;
		}
		if (segmentGap(s, new Segment2(q.topLeft, q.bottomLeft)) <= tolerance)
		{
			return true;
		}
		return false;
	}

	/**
	 * When the lines cross, the gap is how far the crossing lies beyond the ends of the segments:
	 * for each segment, its farthest endpoint distance minus its length, taking the larger and
	 * clamping at 0. Example: (0,0)-(4,0) and (6,-1)-(6,1) cross at (6,0), so the gaps are 6-4=2
	 * and 1-2=-1, giving 2.
	 */
	public static double segmentGap(Segment2 s1, Segment2 s2)
	{
		Intersection i = intersectLines(new LineFit(s1.start, s1.end), new LineFit(s2.start, s2.end));
		if (null != i)
		{
			PointF crossing = i.toPointF();
			double length1 = distance(s1.start, s1.end);
			double length2 = distance(s2.start, s2.end);
			// how far the crossing of the two lines lies beyond either segment
			double gap = MathUtil.max(
					MathUtil.max(distance(toFloatPoint(s1.start), crossing), distance(toFloatPoint(s1.end), crossing)) - length1,
					MathUtil.max(distance(toFloatPoint(s2.start), crossing), distance(toFloatPoint(s2.end), crossing)) - length2);
			if (gap < 0.0)
			{
				gap = 0.0;
			}
			return gap;
		}
		// Parallel lines or a crossing outside the intersectLines window fall back to the full
		// endpoint-based segment distance.
		return segmentDistance(s1.start, s1.end, s2.start, s2.end);
	}

	/**
	 * Returns PointF.EMPTY when the lines do not cross, or when the crossing is farther than the
	 * segment length from an endpoint, i.e. lies off the segment.
	 */
	public static PointF intersectSegment(Segment2 s, LineFit line)
	{
		Intersection i = intersectLines(new LineFit(s.start, s.end), line);
		if (i == null)
		{
			return PointF.EMPTY;
		}
		PointF crossing = i.toPointF();
		double length = distance(s.start, s.end);
		if (Math.max(distance(IntPoint.toPointF(s.start), crossing), distance(IntPoint.toPointF(s.end), crossing)) > length)
		{
			return PointF.EMPTY;
		}
		return crossing;
	}

	/**
	 * Tests the corners in the order topLeft, topRight, bottomRight, bottomLeft and stops at the
	 * first one inside container.
	 */
	public static boolean hasCornerInside(Quadrangle q, Quadrangle container)
	{
		if (isInQuad(container, q.topLeft))
		{
			return true;
		}
		if (isInQuad(container, q.topRight))
		{
			return true;
		}
		if (isInQuad(container, q.bottomRight))
		{
			return true;
		}
		return isInQuad(container, q.bottomLeft);
	}
 
	/**
	 * Measures each corner's polar angle around the integer-truncated centroid, with y negated.
	 * Returns true only when the angles strictly decrease in cyclic order a, b, c, allowing one
	 * wrap, so equal angles fail. Example: a=(0,-3), b=(3,3), c=(-3,3) have centroid (0,1) and
	 * angles ≈π/2, -0.59 and -2.55, so the result is true.
	 */
	public static boolean isTriangleStrict(IntPoint a, IntPoint b, IntPoint c) {
		IntPoint r = new IntPoint((a.getX() + b.getX() + c.getX()) / 3,
				(a.getY() + b.getY() + c.getY()) / 3);
		IntPoint aprime = new IntPoint(a.getX() - r.getX(), r.getY() - a.getY());
		IntPoint bprime = new IntPoint(b.getX() - r.getX(), r.getY() - b.getY());
		IntPoint cprime = new IntPoint(c.getX() - r.getX(), r.getY() - c.getY());

		double thetaA = MathUtil.atan2(aprime.getY(), aprime.getX());
		double thetaB = MathUtil.atan2(bprime.getY(), bprime.getX());
		double thetaC = MathUtil.atan2(cprime.getY(), cprime.getX());

		// The angles around the centroid must strictly decrease in cyclic order.
		boolean is_strict_triangle = isStrictlyDecreasing3(thetaA, thetaB,
				thetaC) || isStrictlyDecreasing3(thetaB, thetaC, thetaA)
				|| isStrictlyDecreasing3(thetaC, thetaA, thetaB);
		return is_strict_triangle;
	}

	/**
	 * Plain strict-decrease checks over the given argument order; the callers pass rotated orders
	 * to allow a wrap.
	 */
	static boolean isStrictlyDecreasing4(double a, double b, double c,
			double d) {
		if ((a > b) && (b > c) && (c > d)) {
			return true;
		} else {
			return false;
		}
	}

	static boolean isStrictlyDecreasing3(double a, double b, double c) {
		if ((a > b) && (b > c)) {
			return true;
		} else {
			return false;
		}
	}
 
	/*
	 * This function takes a list of unique points and returns the best fit
	 * according to the formula sum(1,n)d(i) where d is the closest distance
	 * between point 'i' and the line represented by '{p1,p2}'
	 */
	public static LineFit bestLineThroughPairs(List<PointF> p)
	{
		// Tries the line through every pair of points and scores it by the summed absolute
		// perpendicular distance of all points, so the cost grows with the cube of the count.
		// Fewer than two points leave best null.
		LineFit best = null;
		// Only lines whose summed distance is below Integer.MAX_VALUE can win; with strict
		// less-than, the first pair wins ties.
		double bestScore = Integer.MAX_VALUE;

		for (int i1 = 0; i1 < p.size(); i1++)
		{
			PointF p1 = p.get(i1);
			for (int i2 = i1 + 1; i2 < p.size(); i2++)
			{
				PointF p2 = p.get(i2);

				LineFit l = new LineFit(p1, p2);
				List<Double> s = projectOntoLineRounded2(p, l);
				double dscore = 0.0;
				for (int j = 0; j < s.size(); j++){					
					dscore += s.get(j).doubleValue();
				}
				if(dscore < bestScore){
					bestScore = dscore;
					best = l;
				}
			}
		}

		return best;
	}

	/**
	 * Fits the principal axis through the centroid. Its angle is 0.5·atan2(2·XY, XX-YY) from the
	 * centred second moments. An empty list makes centroid return null, so at least one point is
	 * needed. Example: (0,0),(1,1),(2,2) give mean (1,1) and XX=YY=XY=2, so the angle is
	 * 0.5·atan2(4,0)=π/4 and the slope is 1.
	 */
	public static LineFit fitLine(List<IntPoint> line_segments)
	{
		PointF mean = centroid(line_segments).toPointF();
		

		// (XX  XY)
		// (XY  YY)
		double XX = 0.0, XY = 0.0, YY = 0.0;

		for (int i = 0; i < line_segments.size(); i++)
		{
			IntPoint p = line_segments.get(i);
			double x = p.getX() - mean.getX();
			double y = p.getY() - mean.getY();

			XX += x * x;
			XY += x * y;
			YY += y * y;
		}
		// When all points coincide there is no spread, so a horizontal line through them is
		// returned.
		if(Math.abs(XX) < 1e-12 && Math.abs(YY) < 1e-12){
			return lineFromAngleSafe(0.0, mean);
		} else {
			return lineFromAngleSafe(0.5 * Math.atan2(2 * XY, XX - YY), mean);
		}
	} 

	/**
	 * Return the center of mass of the IntPoint and PointF entries as an
	 * intersection, or null for an empty list.
	 * 
	 * @param list the points
	 * @return the center of mass
	 */
	public static com.aspose.barcode.internal.binarization.Intersection centroid(@SuppressWarnings("rawtypes") List list)
	{
		// Entries of other types add nothing to the sums but still count in the divisor. An empty
		// list returns null.
		if (list.size() > 0)
		{
			double cX = 0, cY = 0;
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i) instanceof IntPoint)
				{
					IntPoint p = (IntPoint) list.get(i);
					cX += p.getX();
					cY += p.getY();
				} else if (list.get(i) instanceof PointF)
				{
					PointF p = (PointF) list.get(i);
					cX += p.getX();
					cY += p.getY();
				}
			}
			cX = cX / list.size();
			cY = cY / list.size();
			PointF result = new PointF((float) cX, (float) cY);
			return new com.aspose.barcode.internal.binarization.Intersection(result);
		}
		return null;
	}

	/**
	 * Estimates the two farthest-apart points in two passes: the point farthest from the truncated
	 * centroid, then the point farthest from that one. An empty list returns null. Example:
	 * (0,0),(10,0),(4,3) have centroid (4,1); (10,0) is farthest, and from it (0,0).
	 */
	public static Segment2 diameterPoints(List<IntPoint> points)
	{
		if (points.size() <= 0)
		{
			return null;
		}
		// sum up the x and y values of the points to get their center
		int cX = 0, cY = 0;
		for (int i = 0; i < points.size(); i++)
		{
			cX += points.get(i).getX();
			cY += points.get(i).getY();
		}
		IntPoint cpt = new IntPoint((cX / points.size()), (cY / points.size()));
		IntPoint maxPoint = cpt.copy();
		
		double maxDistance = 0;
		double dX, dY, sqrDistance;
		
		// Squared distances are compared, which keeps the order without a square root. Strict
		// less-than keeps the first point on ties, and if all points sit on the centroid, its copy
		// is kept.
		for (int i = 0; i < points.size(); i++)
		{
			IntPoint temp = points.get(i).copy();
			
			dX = cpt.getX() - temp.getX();
			dY = cpt.getY() - temp.getY();
			
			sqrDistance = dX * dX + dY * dY;
			if (maxDistance < sqrDistance)
			{
				maxPoint = temp;
				maxDistance = sqrDistance;
			}
		}
		IntPoint maxPointNext = maxPoint;
		
		maxDistance = 0;
		for (int i = 0; i < points.size(); i++) 
		{
			IntPoint temp = points.get(i).copy();
			
			dX = maxPoint.getX() - temp.getX();
			dY = maxPoint.getY() - temp.getY();
			
			sqrDistance = dX * dX + dY * dY;
			
			if (maxDistance < sqrDistance)
			{
				maxPointNext = points.get(i);
				maxDistance = sqrDistance;
			}
		}
		return new Segment2(maxPoint, maxPointNext);
	}
 
	/**
	 * Converts both segments to Segment, orders the corners with quadFromSegments, and wraps the
	 * result as a Quadrangle.
	 */
	public static Quadrangle makeQuad(Segment2 s1, Segment2 s2)
	{				
		return new Quadrangle(quadFromSegments(new Segment(s1), new Segment(s2)));
	} 

	/**
	 * Builds a quadrilateral with the two segments as opposite sides. The first segment is
	 * oriented against the nearest end of s2, and s2's ends are swapped if the connecting sides
	 * would cross. Corners come out as first.start, second.start, second.end, first.end.
	 */
	public static Quadrilateral quadFromSegments(Segment s1, Segment s2)
	{
		Segment first = new Segment(s1);
		PointF pivot = s2.start.copy();
		// pivot is the end of s2 nearest to the first segment's start.
		if (distance(first.start, s2.end) < distance(first.start, s2.start))
		{
			s2.end.copyTo(pivot);
		}
		// If first.start→pivot→first.end does not turn counterclockwise, the first segment is
		// reversed from s1's points, which fixes the winding.
		if (!isCounterClockwise(first.start, pivot, first.end))
		{
			s1.end.copyTo(first.start);
			s1.start.copyTo(first.end);
		}
		Segment second = new Segment(s2);
		// The connecting sides are start-to-start and end-to-end. A crossing within one of them
		// (no farther than its length from both ends) means the pairing is twisted.
		Intersection crossing = intersectLines(new LineFit(first.start, second.start), new LineFit(first.end, second.end));
		if (null != crossing)
		{
			double side1 = distance(first.start, second.start);
			double reach1 = MathUtil.max(distance(first.start, crossing.toPointF()), distance(second.start, crossing.toPointF()));
			double side2 = distance(first.end, second.end);
			double reach2 = MathUtil.max(distance(first.end, crossing.toPointF()), distance(second.end, crossing.toPointF()));
			// the connecting sides cross each other: swap the ends of the second segment
			if (reach1 <= side1 || reach2 <= side2)
			{
				s2.end.copyTo(second.start);
				s2.start.copyTo(second.end);
			}
		}
		return new Quadrilateral(first.start, second.start, second.end, first.end);
	}

	/**
	 * Smallest box holding both; e.g. (left 0, top 0, 10×10) and (5, 5, 10×10) give right and
	 * bottom 15, so (0, 0, 15×15).
	 */
	public static Bounds union(Bounds b1, Bounds b2)
	{
		int top = MathUtil.min(b1.getTop(), b2.getTop());
		int left = MathUtil.min(b1.getLeft(), b2.getLeft());
		int right = MathUtil.max(b1.getRight(), b2.getRight());
		int bottom = MathUtil.max(b1.getBottom(), b2.getBottom());
		return new Bounds(left, top, right - left, bottom - top);
	}

	/**
	 * Returns a new Quadrangle built from the one with smaller diagonal-split area; equal areas
	 * give q2.
	 */
	public static Quadrangle smallerQuad(Quadrangle q1, Quadrangle q2)
	{
		double a1 = area(q1);
		double a2 = area(q2);
		if (a1 < a2)
		{
			return new Quadrangle(q1);
		} else {
			return new Quadrangle(q2);
		}
		 
	}

	/**
	 * Integer midpoint with truncation toward zero; e.g. x 1 and 2 give 1.
	 */
	public static IntPoint midpoint2(IntPoint p1, IntPoint p2)
	{
		int x = (p1.getX() + p2.getX()) / 2;
		int y = (p1.getY() + p2.getY()) / 2;
		return new IntPoint(x, y);
	}

	public static PointF midpoint2(PointF p1, PointF p2){
		return new PointF((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
	}

	/**
	 * Rotates each point about pivot with x' = cos·x + sin·y and y' = -sin·x + cos·y;
	 * counterclockwise negates the sine, which reverses the direction. Example: pivot (0,0), point
	 * (1,0) and π/2 give ≈(0,-1) when counterclockwise is false and ≈(0,1) when it is true.
	 */
	public static List<PointF> rotatePoints(List<PointF> pts, PointF pivot, double radians, boolean counterclockwise)
	{
		float rc = (float)Math.cos(radians);
		float rs = (float)Math.sin(radians);
		if (counterclockwise)
		{
			rs = -rs;
		}
		List<PointF> result = new ArrayList<PointF>();
		for (int i = 0; i < pts.size(); i++)
		{
			PointF src = pts.get(i);
			PointF dst = new PointF();
			float x = src.getX() - pivot.getX();
			float y = src.getY() - pivot.getY();

			dst.setX(pivot.getX() + rc * x + rs * y);
			dst.setY(pivot.getY() - rs * x + rc * y);
			result.add(dst);
		}
		return result;
	}

	/**
	 * Same rotation on integer points; each coordinate is rounded with Math.round.
	 */
	public static List<IntPoint> rotatePoints(List<IntPoint> pts, IntPoint pivot, double radians, boolean counterclockwise)
	{
		float rc = (float)MathUtil.cos(radians);
		float rs = (float)Math.sin(radians);
		if (counterclockwise)
		{
			rs = -rs;
		}
		List<IntPoint> result = new ArrayList<IntPoint>();
		for (int i = 0; i < pts.size(); i++)
		{
			IntPoint src = pts.get(i);
			IntPoint dst = new IntPoint();
			float x = src.getX() - pivot.getX();
			float y = src.getY() - pivot.getY();

			dst.setX(Math.round(pivot.getX() + rc * x + rs * y));
			dst.setY(Math.round(pivot.getY() - rs * x + rc * y));
			result.add(dst);
		}
		return result;
	}

	/**
	 * Rotates one point by passing a single-element list through rotatePoints.
	 */
	public static PointF rotatePoint(PointF p, PointF pivot, double radians, boolean counterclockwise) {
		List<PointF> r = rotatePoints(Collections.singletonList(p), pivot, radians, counterclockwise);
		return r.get(0);
	}

	/**
	 * Rotates each corner separately into a new Quadrilateral; the input is left unchanged.
	 */
	public static Quadrilateral rotateQuad(PointF pivot, Quadrilateral q,
			double radians, boolean counterclockwise) {
		Quadrilateral result = new Quadrilateral();
		result.topLeft = rotatePoint(q.topLeft, pivot, radians, counterclockwise);
		result.topRight = rotatePoint(q.topRight, pivot, radians, counterclockwise);
		result.bottomRight = rotatePoint(q.bottomRight, pivot, radians, counterclockwise);
		result.bottomLeft = rotatePoint(q.bottomLeft, pivot, radians, counterclockwise);
		return result;
	}

	/*
	 * Build a quad from the intersections of four lines.
	 * Return null on error instead of throwing...
	 */
	public static com.aspose.barcode.internal.binarization.Quadrangle buildQuad(LineFit ax, LineFit bx, LineFit cx, LineFit dx)
	{
		// Calls the full form with require_rectangle set to true.
		return buildQuad(ax, bx, cx, dx, true);
	}

	/**
	 * Intersects consecutive lines a-b, b-c, c-d and d-a to get the corners. It returns null if
	 * any line is null, any pair fails to intersect, or the corners do not all turn the same way.
	 */
	public static com.aspose.barcode.internal.binarization.Quadrangle buildQuad(LineFit ax, LineFit bx, LineFit cx, LineFit dx, boolean require_rectangle){
		if (ax == null || bx == null || cx == null || dx == null){
			return null;
		}

		Intersection intersection_ab = intersectLines(ax, bx);
		if (null == intersection_ab){
			return null;
		}
		Intersection intersection_bc = intersectLines(bx, cx);
		if (null == intersection_bc){
			return null;
		}
		Intersection intersection_cd = intersectLines(cx, dx);
		if (null == intersection_cd){
			return null;
		}
		Intersection intersection_da = intersectLines(dx, ax);
		if (null == intersection_da){
			return null;
		}
		IntPoint a = intersection_ab.toIntPoint();
		IntPoint b = intersection_bc.toIntPoint();
		IntPoint c = intersection_cd.toIntPoint();
		IntPoint d = intersection_da.toIntPoint();
		// The d-a crossing becomes topLeft, followed by a-b, b-c and c-d clockwise around the
		// fields.
		com.aspose.barcode.internal.binarization.Quadrangle q = new com.aspose.barcode.internal.binarization.Quadrangle(d, a, b, c);
		// Check that all the corners turn in the same direction...
		List<Boolean> results = Arrays.asList(
				isCounterClockwise(q.topLeft, q.topRight, q.bottomRight),
				isCounterClockwise(q.topRight, q.bottomRight, q.bottomLeft),
				isCounterClockwise(q.bottomRight, q.bottomLeft, q.topLeft),
				isCounterClockwise(q.bottomLeft, q.topLeft, q.topRight));
		// Mixed turn directions mean a concave or self-crossing shape. The values are boxed
		// booleans, which are the shared Boolean.TRUE and Boolean.FALSE instances, so != compares
		// them by value here.
		for (int i = 0; i < results.size() - 1; i++){
			for (int j = i + 1; j < results.size(); j++){

				if (results.get(i) != results.get(j)){
					return null;
				}
			}
		}

		// Reverse the order of the corners when they are not counter clockwise
		if (require_rectangle) {
			// With require_rectangle set, a clockwise quad has its corner order reversed while
			// topLeft stays in place.
			if (!results.get(0)){
				q = new Quadrangle(q.topLeft, q.bottomLeft, q.bottomRight, q.topRight);
			}
		}
		return q;
	}

	/**
	 * Scales each corner, then adds the offsets; e.g. scale 2 and offsets (10,5) move (3,4) to
	 * (16,13).
	 */
	public static Quadrangle transformQuad(Quadrangle q, int scale, int x_offset, int y_offset) {
		Quadrangle result = new Quadrangle(q);
		result.topLeft = new IntPoint(q.topLeft.getX() * scale + x_offset, q.topLeft.getY() * scale + y_offset);
		result.topRight = new IntPoint(q.topRight.getX() * scale + x_offset, q.topRight.getY() * scale + y_offset);
		result.bottomRight = new IntPoint(q.bottomRight.getX() * scale + x_offset, q.bottomRight.getY() * scale + y_offset);
		result.bottomLeft = new IntPoint(q.bottomLeft.getX() * scale + x_offset, q.bottomLeft.getY() * scale + y_offset);
		return result;
	}

	/**
	 * Returns the integer-truncated midpoints of the left side (topLeft-bottomLeft) and the right
	 * side (topRight-bottomRight).
	 */
	public static Segment2 diagonalMidpoints(Quadrangle q){
		IntPoint a = new IntPoint((q.topLeft.getX() + q.bottomLeft.getX()) / 2, (q.topLeft.getY() + q.bottomLeft.getY()) / 2);
		IntPoint b = new IntPoint((q.topRight.getX() + q.bottomRight.getX()) / 2, (q.topRight.getY() + q.bottomRight.getY()) / 2);
		return new Segment2(a, b);
	}

	/**
	 * The four-corner version of isTriangleStrict: polar angles around the truncated centroid with
	 * y negated, which must strictly decrease through the corners in one cyclic order, allowing
	 * one wrap.
	 */
	public static boolean isDiamond(Quadrangle q){
		IntPoint r = centroid(q);
		IntPoint aprime = new IntPoint((q.topLeft.getX() - r.getX()), (r.getY() - q.topLeft.getY()));
		IntPoint bprime = new IntPoint((q.topRight.getX() - r.getX()), (r.getY() - q.topRight.getY()));
		IntPoint cprime = new IntPoint((q.bottomRight.getX() - r.getX()), (r.getY() - q.bottomRight.getY()));
		IntPoint dprime = new IntPoint((q.bottomLeft.getX() - r.getX()), (r.getY() - q.bottomLeft.getY()));

		double thetaA = com.aspose.barcode.internal.arrays.MathUtil.atan2(aprime.getY(), aprime.getX());
		double thetaB = com.aspose.barcode.internal.arrays.MathUtil.atan2(bprime.getY(), bprime.getX());
		double thetaC = com.aspose.barcode.internal.arrays.MathUtil.atan2(cprime.getY(), cprime.getX());
		double thetaD = com.aspose.barcode.internal.arrays.MathUtil.atan2(dprime.getY(), dprime.getX());
		boolean is_strict_diamond = isStrictlyDecreasing4(thetaA, thetaB, thetaC, thetaD) ||
		isStrictlyDecreasing4(thetaB, thetaC, thetaD, thetaA) ||
		isStrictlyDecreasing4(thetaC, thetaD, thetaA, thetaB) ||
		isStrictlyDecreasing4(thetaD, thetaA, thetaB, thetaC);
		return is_strict_diamond;
	}

}
