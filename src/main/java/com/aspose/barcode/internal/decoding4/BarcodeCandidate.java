/*
 * Holds the result of one decoded scan of a linear barcode: its symbol code and score, the scan
 * elements it was built from, extreme points, module width, bar height, rotation and two edge
 * segments (startPoint and endPoint) at its ends. Positioned exposes transform as its position.
 * The copy constructor and copyList build new member objects for each field instead of sharing
 * lists, so a copy can be changed without touching the source. Segment condenses a candidate into
 * a few numbers.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;

import java.util.ArrayList;
import java.util.List;

class BarcodeCandidate implements Positioned
{

	/**
	 * Compact summary of a candidate; when built from a candidate, width takes moduleWidth and
	 * count takes the number of scan elements.
	 */
	static class Segment
	{
		public int code = 0;
		public float score = 0;
		public float width = 0;
		public int count = 0;
		public float height = 0;

		public Segment(int code, float score, float width, int count, float height)
		{
			this.code = code;
			this.score = score;
			this.width = width;
			this.count = count;
			this.height = height;
		}

		public Segment(BarcodeCandidate scan)
		{
			this.code = scan.code;
			this.score = scan.score;
			this.width = scan.moduleWidth;
			this.count = scan.elements.size();
			this.height = scan.barHeight;
		}

		public Segment(Segment segment)
		{
			this.code = segment.code;
			this.score = segment.score;
			this.width = segment.width;
			this.count = segment.count;
			this.height = segment.height;
		}
	}

	public SingleDecodeType type = DecodeType.NONE;
	public int code = 0;
	public float score = 0;
	public java.util.List<Segment> segments = new ArrayList<Segment>();
	public com.aspose.barcode.internal.collections.ObjectList<ScanSegment> elements = new com.aspose.barcode.internal.collections.ObjectList<ScanSegment>();
	public ExtremePoints bounds = null;
	/**
	 * Returned by getPosition as this candidate's position.
	 */
	public IntPoint transform = IntPoint.empty.copy();
	public float moduleWidth = 0;
	public float barHeight = 0;
	public boolean reversed = false;

	public double rotation = 0.0;
	/**
	 * The segments at the two ends of the scan; toQuad and every geometric helper in
	 * BarcodeGeometry read both, so they must be set before those are used.
	 */
	public Segment2 startPoint = null;
	public Segment2 endPoint = null;

	public BarcodeCandidate()
	{
	}

	/**
	 * Builds fresh Segment, ScanSegment, ExtremePoints, IntPoint and Segment2 objects from the
	 * source's values rather than reusing the source's lists.
	 */
	public BarcodeCandidate(BarcodeCandidate other)
	{
		type = other.type;
		code = other.code;
		score = other.score;
		segments = new com.aspose.barcode.internal.collections.ObjectList<Segment>();
		for (int i = 0; i < other.segments.size(); i++)
		{
			segments.add(new Segment((other.segments.get(i))));
		}

		elements = new com.aspose.barcode.internal.collections.ObjectList<ScanSegment>(other.elements.size());
		for (int i = 0; i < other.elements.size(); i++)
		{
			elements.addItem(new ScanSegment(other.elements.getItem(i)));
		}
		bounds = new ExtremePoints((other.bounds));
		transform = other.transform.copy();
		moduleWidth = other.moduleWidth;
		barHeight = other.barHeight;
		reversed = other.reversed;
		rotation = other.rotation;
		startPoint = new Segment2(other.startPoint);
		endPoint = new Segment2(other.endPoint);
	}

	public BarcodeCandidate(SingleDecodeType type, int code, boolean reversed)
	{
		this.type = type;
		this.code = code;
		this.reversed = reversed;
	}

	/**
	 * Returns a new ArrayList holding a copy of each candidate, in the same order, made with the
	 * copy constructor.
	 */
	public static List<BarcodeCandidate> copyList(List<BarcodeCandidate> src)
	{
		List<BarcodeCandidate> res = new ArrayList<BarcodeCandidate>();
		for (int i = 0; i < src.size(); i++)
			res.add(new BarcodeCandidate(src.get(i)));

		return res;
	}

	/**
	 * Corners run startPoint.start, endPoint.start, endPoint.end, startPoint.end, so the quad goes
	 * along one side of the scan and back along the other without crossing itself.
	 */
	Quadrangle toQuad()
	{
		return new Quadrangle(this.startPoint.start, this.endPoint.start, this.endPoint.end, this.startPoint.end);
	}

	@Override
	public IntPoint getPosition()
	{
		return transform;
	}
}
