/*
 * Base for builders that expose a scan-line matrix, a collection of elements and an integer
 * bitmap, with two static helpers. addRowToBitmap writes one 1-based row of pixels into an
 * IntBitmap. offsetAndInvert copies scan lines with a row shift. The nested ElementCollection
 * stores Element2 items in insertion order and searches them linearly, either by exact row, column
 * and value or by closeness within one row.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.IntBitmap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Iterator;

abstract class MatrixBuilderBase extends DataBarCommon
{
	/**
	 * Starts null, and nothing in this class assigns it.
	 */
	protected ScanCollector matrix = null;

	public float moduleSize2 = 2;

	public float quietZone = 20;

	public abstract ScanCollector getMatrix();

	public abstract ElementCollection getElements();

	public abstract IntBitmap getRenderer();

	protected MatrixBuilderBase(ScanSettings settings)
	{
		super(settings);
		if (settings == null)
			return;
	}

	protected MatrixBuilderBase()
	{

	}

	// Rows are 1-based; the row is written straight into the bitmap's pixel array.
	public static void addRowToBitmap(int row, IntBitmap bitmap, int[] data)
	{
		row -= 1;
		// After the decrement the valid rows are 1 to the bitmap height, so row 1 maps to index 0.
		// Rows 0 and height + 1 both throw.
		if (row < 0 || bitmap.getHeight() <= row)
		{
			throw new ArgumentException("AddDataRowToIntBitmap incorrect index");
		}
		// The data must match the bitmap width exactly, so shorter and longer rows are both
		// rejected.
		if (bitmap.getWidth() != data.length)
		{
			throw new ArgumentException("AddDataRowToIntBitmap incorrect data width");
		}

		int[] pixels = bitmap.getData();
		// Rows are packed with the stride equal to the width, so for width 100, row 3 fills
		// indices 200 to 299.
		int stride = bitmap.getWidth();

		for (int i = 0; i < data.length; i++)
		{
			pixels[row * stride + i] = data[i];
		}
	}

	// Copies each scan line, shifting its row and flipping its inversion flag.
	protected static ObjectList<ScanLine> offsetAndInvert(ObjectList<ScanLine> source, int rowOffset)
	{
		ObjectList<ScanLine> scanLines = new ObjectList<>();
		for (int currentRow = 0; currentRow < source.size(); currentRow++)
		{
			ScanLine srcLine = source.getItem(currentRow);
			// Each line gets its own copy of the bytes, so the returned lines share no data arrays
			// with the source lines.
			byte[] data = new byte[srcLine.data.length];
			for (int i = 0; i < data.length; i++)
				data[i] = srcLine.data[i];

			// For example, a line at row 5 with an offset of 10 lands at row 15, and an inverted
			// line becomes non-inverted. The source list itself is left unchanged.
			scanLines.addItem(new ScanLine(data, srcLine.row + rowOffset,!srcLine.inverted));
		}
		return scanLines;
	}

	static class ElementCollection
	{
		protected ObjectList<Element2> elements = new ObjectList<>();

		public void add(Element2 element)
		{
			elements.addItem(element);
		}

		/**
		 * Returns the first element in insertion order that matches all three fields, or null when
		 * none does.
		 */
		public Element2 findElement(int row, int column, int value)
		{
			Iterator<Element2> iterator = elements.getIterator();
			while (iterator.hasNext())
			{
				Element2 e = iterator.next();
				if (e.row == row && e.column == column && e.value == value)
				{
					return e;
				}
			}
			return null;
		}

		/**
		 * The row must match exactly, and the Manhattan distance from (xRel, yRel) to (column,
		 * value) must be strictly below distance. For example, x 3 and y 4 against column 5 and
		 * value 4 gives 2, which fails for a distance of 2. An empty list means no element
		 * matched.
		 */
		public ObjectList<Element2> findNear(float xRel, float yRel, int row, float distance)
		{
			ObjectList<Element2> foundElements = new ObjectList<>();
			Iterator<Element2> iterator = elements.getIterator();
			while (iterator.hasNext())
			{
				Element2 element = iterator.next();
				if (row == element.row && MathUtil.abs(xRel - element.column) + MathUtil.abs(yRel - element.value) < distance)
				{
					foundElements.addItem(element);
				}
			}
			return foundElements;
		}
	}

	/**
	 * Holder whose limit, extent and size are fixed at construction, while the other fields stay
	 * mutable.
	 */
	abstract static class Element2
	{
		public int column;

		public int value;

		protected final int limit;

		protected final int extent;

		public int row;

		protected int offsetX;

		protected int offsetY;

		protected int span;

		protected final int size;

		public int flag;

		public int weight;

		public Element2(int row, int offsetX, int offsetY, int span, int size, int column, int value, int flag, int weight,
				int limit, int extent)
		{
			this.row = row;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.span = span;
			this.size = size;
			this.column = column;
			this.value = value;
			this.flag = flag;
			this.weight = weight;
			this.limit = limit;
			this.extent = extent;
		}

		public abstract int measure(int ext, int maxErrors);
	}
}
