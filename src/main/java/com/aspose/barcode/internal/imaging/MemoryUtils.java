package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.runtime.TypeHelper;

/**
 * Static allocation helpers governed by a global byte limit, where a limit of zero or less means
 * no limit.
 */
public class MemoryUtils {
	public static final String IDENTIFIER = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0"; //$NON-NLS-1$

	private static int maxBytes;

	/**
	 * Gets or sets the value of the global limit on how much memory could be allocated
	 *
	 * @return
	 */
	public static int getMaxBytes() {
		return maxBytes;
	}

	/**
	 * Sets the value of the global limit on how much memory could be allocated
	 *
	 * @param value
	 *            the new value
	 */
	public static void setMaxBytes(int value) {
		maxBytes = value;
	}

	private static boolean limitEnabled = false;

	/**
	 * Gets or sets the flag for enabling limiting memory consumption
	 *
	 * @return
	 */
	public static boolean isLimitEnabled() {
		return limitEnabled;
	}

	/**
	 * Sets the flag for enabling limiting memory consumption
	 *
	 * @param value
	 *            the new value
	 */
	public static void setLimitEnabled(boolean value) {
		limitEnabled = value;
	}

	/**
	 * Allocates specified amount of bytes, trying to do best effort in case of low memory
	 *
	 * @param expectedBytes
	 *            the expected bytes
	 * @return
	 */

	@Deprecated
	public static byte[] allocateBytes(long expectedBytes) {
		if (expectedBytes <= 0) {
			throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
		}
		long bytesToAllocate = expectedBytes;
		byte[] result = null;
		int i = 2;
		while (result == null) {
			try {
				// A limit overrun throws InsufficientMemoryException, which the loop does not
				// catch, so there is no retry in that case.
				if ((getMaxBytes() > 0) && (bytesToAllocate > getMaxBytes())) {
					throw new InsufficientMemoryException();
				}

				result = new byte[(int) bytesToAllocate];
			} catch (OutOfMemoryError e) {
				// The divisor doubles on each failure, so the sizes shrink by 2, then 4, then 8:
				// for 1000 they go 500, 125, 15, 0.
				long preferred = bytesToAllocate / i;
				// A size above 1 that divides to zero is raised to 1, giving one last small
				// attempt before giving up.
				bytesToAllocate = (bytesToAllocate > 1 && preferred == 0) ? 1 : preferred;
				i = i << 1;
				// Reaching zero rethrows the original error instead of looping forever.
				if (bytesToAllocate == 0) {
					throw e;
				}
			}
		}

		return result;
	}

	/**
	 * Allocates specified amount of bytes, trying to do best effort in case of low memory
	 *
	 * @param expectedBytes
	 *            the expected bytes
	 * @return
	 */

	@Deprecated
	public static <T> T[] allocateArray(Class<T> componentType, long expectedBytes) {
		// Zero is accepted here and produces an empty array; the count is used as an element
		// count, and values above Integer.MAX_VALUE wrap when cast.
		if (expectedBytes < 0) {
			throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
		}

		long bytesToAllocate = expectedBytes;
		T[] result = null;

		try {
			result = TypeHelper.newArray(componentType, (int) bytesToAllocate);
		} catch (OutOfMemoryError ex) {
			throw new InsufficientMemoryException(
					StringUtil.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.formatInt64(expectedBytes)})); //$NON-NLS-1$
		}

		return result;
	}

	/**
	 * Attempts to allocate memory for the int array with consequences memory consumption of the next factor: 2, 4,
	 * 8,....,1/2,1/4,1/8....
	 *
	 * @param createdInt
	 *            count of int
	 * @return allocate
	 */

	@Deprecated
	public static int[] allocateInts(long createdInt) {
		long bytesToAllocate = createdInt;
		int[] result = null;
		int i = 2;
		while (result == null) {
			try {
				if ((getMaxBytes() > 0) && (bytesToAllocate > getMaxBytes())) {
					throw new InsufficientMemoryException();
				}

				result = new int[(int) bytesToAllocate];
			} catch (OutOfMemoryError e) {
				long preferred = bytesToAllocate / i;
				bytesToAllocate = (bytesToAllocate > 1 && preferred == 0) ? 1 : preferred;
				i = i << 1;
				if (bytesToAllocate == 0) {
					throw e;
				}
			}
		}
		return result;
	}

	/**
	 * Allocates specified amount of bytes, trying to do best effort in case of low memory
	 *
	 * @param expectedInts
	 *            the expected bytes
	 * @return
	 */

	@Deprecated
	public static int[] checkIntAllocation(long expectedInts) {
		// Compares the int count against the byte limit directly, without multiplying by 4.
		if (getMaxBytes() > 0 && getMaxBytes() < expectedInts) {
			throw new InsufficientMemoryException();
		}

		return new int[(int) expectedInts];
	}

	/**
	 * Copies region of the data.
	 *
	 * @param source
	 *            The source.
	 * @param rowSize
	 *            Size of the row.
	 * @param rowsCount
	 *            The height.
	 * @param buffer
	 *            The buffer.
	 * @param region
	 *            The region.
	 * @param allocateNew
	 *            if set to {@code true} [allocate new].
	 * @return Copied region
	 */
	public static byte[] copyRegion(byte[] source, int rowSize, int rowsCount, byte[] buffer, Bounds region,
			boolean allocateNew) {
		int areaRight = region.getRight();
		int areaLeft = region.getLeft();
		int areaTop = region.getTop();
		int areaBottom = region.getBottom();
		int areaWidth = region.getWidth();
		int areaHeight = region.getHeight();
		// When the region covers the whole source, it is either copied into buffer or the source
		// itself is returned with no copy.
		if ((areaLeft == 0) && (areaRight == rowSize) && (areaTop == 0) && (areaBottom == rowsCount)) {
			if (allocateNew) {
				// length is equal to the full source array
				ArrayCopy.copy(source, 0, buffer, 0, rowSize * rowsCount);
			} else {
				buffer = source;
			}
		} else if ((areaLeft == 0) && (areaRight == rowSize)) {
			// Full-width rows are contiguous, so a single copy starting at the top row is enough.
			ArrayCopy.copy(source, areaTop * rowSize, buffer, 0, areaWidth * areaHeight);
		} else {
			int targetWidth = areaWidth;
			// Other regions are copied row by row into a tightly packed buffer of width areaWidth.
			int startIndex = areaTop * rowSize + areaLeft;

			for (int i = 0; i < areaHeight; i++) {
				ArrayCopy.copy(source, startIndex + i * rowSize, buffer, i * targetWidth, targetWidth);
			}
		}

		return buffer;
	}

	/**
	 * Checks if the amount of bytes is allocatable in memory
	 *
	 * @param bytesAmount
	 *            amount of needed bytes
	 * @return availability in allocation
	 */

	@Deprecated
	public static boolean canAllocate(long bytesAmount) {
		boolean result = false;
		ObjectList arrays = new ObjectList<>();
		try {
			while (bytesAmount > 0) {
				long segmentLength = bytesAmount;
				if (segmentLength > 0x7ffffffe) {
					// Requests above 0x7ffffffe use chunks of 2147483646 / 9 bytes, about 238 MB
					// each.
					segmentLength = TypeHelper.divide(2147483646, 9);
				}
				bytesAmount -= segmentLength;
				arrays.addItem(new byte[(int) segmentLength]);
			}
			result = true;
		} catch (OutOfMemoryError e) {
		} finally {
			if (!TypeUtils.referenceEquals(arrays, null)) {
				// Clears the references so the probe arrays can be collected once this returns.
				for (int i = arrays.size() - 1; i >= 0; i--) {
					arrays.setItem(i, null);
				}
				arrays = null;
			}

		}
		return result;

	}

}
