package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;

public class PageRange {
	/**
	 * Initializes a new instance of the {@link PageRange} class
	 * 
	 * @param start
	 *            The start page position
	 * @param count
	 *            The count of pages
	 */
	public PageRange(int start, int count) {
		this(start, count, 1);
	}

	/**
	 * Initializes a new instance of the {@link PageRange} class
	 * 
	 * @param start
	 *            The start page position
	 * @param count
	 *            The count of pages
	 * @param increment
	 *            The step to generate indices
	 */
	public PageRange(int start, int count, int increment) {
		// Builds start, start+increment, ... and copies it into an int array; count must be at
		// least 1 and start at least 0.
		final ObjectList listL = new ObjectList<>(createSequence(start, count, increment));
		setIndices(new int[listL.size()]);
		for (int i = 0; i < listL.size(); i++) {
			getIndices()[i] = (Integer) listL.get(i);
		}
	}

	public PageRange(int[] indices) {
		setIndices(indices);
	}

	private int[] _indices;

	/**
	 * Gets the page indices
	 * 
	 * @return The array of indices
	 */
	public final int[] getIndices() {
		return _indices;
	}

	public final void setIndices(int[] value) {
		_indices = value;
	}

	/**
	 * Returns a one-element array holding the index at that position; negative positions are not
	 * checked here and fail on the array access.
	 */
	public final int[] getPage(int pageIndex) {
		if (pageIndex >= _indices.length) {
			throw new IndexOutOfRangeException("Index is out of range");
		}

		return new int[]{_indices[pageIndex]};
	}

	public static PointList<Integer> createSequence(int start, int count, int increment) {
		// The array is allocated before validation, so a negative count throws from the allocation
		// rather than the ArgumentException.
		final int[] ids = new int[count];
		if (count < 1) {
			throw new ArgumentException("Count can not be lover than 1");
		}
		if (start < 0) {
			throw new ArgumentException("Start page can not be lover than 0");
		}
		for (int i = 0; i < count; i++) {
			// A negative increment can produce negative page indices, since only start is checked.
			ids[i] = start + i * increment;
		}

		return SystemArray.<Integer>toGenericList(SystemArray.wrap(ids));
	}
}
