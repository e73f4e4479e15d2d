/*
 * 32-bit twin of PolyPoly16RecordBase, with the same layout and checks but 8 bytes per point.
 * Unlike the 16-bit version, it caches the total in pointCount, which read sets from the data and
 * updatePointCount sets from the arrays. getFlags and writeTo both rely on that cached total.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class PolyPoly32RecordBase extends BinaryRecord
{
	Point[][] polyPoints;
	Rectangle bounds;
	/**
	 * The cached total must equal the sum of the polyPoints lengths, or getFlags and the written
	 * header disagree with the points written. Call updatePointCount after replacing any list.
	 */
	int pointCount;

	public PolyPoly32RecordBase()
	{
	}

	public PolyPoly32RecordBase(Point[][] polyPoints, Rectangle bounds)
	{
		this.polyPoints = polyPoints;
		this.bounds = bounds;
		// Fills the cache so that a record built in memory sizes and writes correctly.
		updatePointCount();
	}

	@Override
	public void read(byte[] data, int offset, int size)
		throws FormatException, IOException
	{
		bounds = BinaryConverter.readRectangle(data, offset);
		offset += 16;
		int polyCount = BinaryConverter.readInt(data, offset);
		offset += 4;
		pointCount = BinaryConverter.readInt(data, offset);
		offset += 4;

		if (polyCount < 0 || polyCount > (data.length - offset) / 4)
		{
			throw new IOException("Can't read PolyPoly");
		}

		// Room for 8-byte points after the count table. With 100 bytes left and 2 lists, that is
		// (100 - 8) / 8 = 11.
		int maxPoints = (data.length - offset - 4 * polyCount) / 8;
		polyPoints = new Point[polyCount][];
		// This local shadows the field. The loop sums counts here while the field still holds the
		// stored total for the check below.
		int pointCount = 0;
		for (int i = 0; i < polyCount; i++, offset += 4)
		{
			int count = BinaryConverter.readInt(data, offset);
			// Checking against the remaining room avoids overflow in the running sum and keeps
			// each array within what data can hold.
			if (count < 0 || count > maxPoints - pointCount)
			{
				throw new IOException("Can't read PolyPoly");
			}
			polyPoints[i] = new Point[count];
			pointCount += count;
		}

		// The per-polygon counts must add up to the stored total
		if (pointCount != this.pointCount)
		{
			throw new IOException("Can't read PolyPoly");
		}

		for (int i = 0; i < polyPoints.length; i++)
		{
			for (int j = 0; j < polyPoints[i].length; j++, offset += 8)
			{
				polyPoints[i][j] = BinaryConverter.readPoint(data, offset);
			}
		}
	}

	@Override
	public int getFlags()
	{
		// Lists of 3 and 2 points give 4 * (6 + 2) + 8 * 5 = 72. The size uses the cached total,
		// not a fresh sum.
		return 4 * (6 + (null != polyPoints ? polyPoints.length : 0)) + (8 * pointCount);
	}

	/**
	 * Recomputes the cache from the arrays. polyPoints and every list in it must be non-null.
	 */
	void updatePointCount()
	{
		pointCount = 0;
		for (int i = 0; i < polyPoints.length; i++)
		{
			pointCount += polyPoints[i].length;
		}
	}

	@Override
	public int writeTo(byte[] data, int offset)
	{
		BinaryConverter.writeRectangle(data, offset, bounds);
		offset += 16;
		BinaryConverter.writeInt(data, offset, polyPoints.length);
		offset += 4;
		// Writes the cached total rather than a fresh sum, so the cache must be current before
		// writing.
		BinaryConverter.writeInt(data, offset, pointCount);
		offset += 4;

		for (int i = 0; i < polyPoints.length; i++, offset += 4)
		{
			BinaryConverter.writeInt(data, offset, polyPoints[i].length);
		}

		for (int i = 0; i < polyPoints.length; i++)
		{
			for (int j = 0; j < polyPoints[i].length; j++, offset += 8)
			{
				BinaryConverter.writePoint(data, offset, polyPoints[i][j]);
			}
		}

		// Returns the offset just past the last point.
		return offset;
	}
}
