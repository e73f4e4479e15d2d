/*
 * Collects the start and stop symbols of one candidate and keeps two quadrangles built from their
 * edge spans. Every constructor and add method first changes the lists and then calls updateBoxes.
 * This keeps startBox and stopBox in step with the symbols, as long as callers use these methods
 * and do not edit the public lists directly.
 */
package com.aspose.barcode.internal.decoding5;

import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;

import java.util.ArrayList;
import java.util.List;

/* 
 * Holds the start symbols and the stop symbols of a candidate together with
 * the boxes spanned between them.
 */
public class StartStopUnions
{
	//start symbols
	public List<ScanSymbol> starts = new ArrayList<>();
	//stop symbols
	public List<ScanSymbol> stops = new ArrayList<>();

	public Quadrangle startBox = null;
	public Quadrangle stopBox = null;
	public boolean closed = false;

	/**
	 * startBox joins the left span of the starts with the right span of the stops. stopBox joins
	 * the right span of the starts with the left span of the stops.
	 */
	protected void updateBoxes()
	{
		Segment2 l1 = PairMatcher.leftEdgeSpan(this.starts);
		Segment2 r1 = PairMatcher.rightEdgeSpan(this.starts);
		Segment2 l2 = PairMatcher.leftEdgeSpan(this.stops);
		Segment2 r2 = PairMatcher.rightEdgeSpan(this.stops);

		this.startBox = GeometryUtils.makeQuad(l1, r2);
		this.stopBox = GeometryUtils.makeQuad(r1, l2);

	}

	public StartStopUnions(List<ScanSymbol> s1, List<ScanSymbol> s2)
	{
		// Both lists must be non-empty or an ArgumentException is thrown. Their elements are
		// copied into this object's own lists.
		if (s1.size() > 0 && s2.size() > 0)
		{
			this.starts.addAll(s1);
			this.stops.addAll(s2);
			this.updateBoxes();
		}
		else
		{
			throw new ArgumentException("Start and Stop unions must have at least one element.");
		}
	}

	public StartStopUnions(ScanSymbol s1, ScanSymbol s2)
	{
		this.starts.add(s1);
		this.stops.add(s2);

		// Only the start symbol's inverted flag sets closed.
		this.closed = s1.inverted;

		this.updateBoxes();
	}

	public StartStopUnions(StartStopUnions ref)
	{
		int i = 0;
		/* copy every start and stop symbol */

		for (i = 0; i < ref.starts.size(); i++)
		{
			// Each symbol goes through the ScanSymbol constructor, so the new lists hold new
			// objects rather than ref's.
			this.starts.add(new ScanSymbol(ref.starts.get(i)));
		}

		for (i = 0; i < ref.stops.size(); i++)
		{
			this.stops.add(new ScanSymbol(ref.stops.get(i)));
		}

		this.closed = ref.closed;

		this.updateBoxes();
	}

	public void addStarts(List<ScanSymbol> starts)
	{
		this.starts.addAll(starts);

		this.updateBoxes();
	}

	public void addStops(List<ScanSymbol> stops)
	{
		this.stops.addAll(stops);

		this.updateBoxes();
	}

	public void addStart(ScanSymbol start)
	{
		this.starts.add(start);

		this.updateBoxes();
	}

	public void addStop(ScanSymbol stop)
	{
		this.stops.add(stop);

		this.updateBoxes();
	}
}
