/*
 * Wraps a raw Java array of one or more dimensions so callers can reach it by rank, per-dimension
 * bounds and flat element positions, and adds static search, copy, clear, reverse, sort, convert
 * and predicate helpers for both wrapped and plain arrays. Wrapping builds an ArrayInfo once,
 * walking the array to record the element type, each dimension's upper bound and the total count.
 * SingleDimArray and MultiDimArray then read and write elements through a ReflectionAccessor
 * chosen for that element type. Flat positions map to per-dimension indices in row-major order,
 * and the enumerators walk the same order. Lower bounds are always zero, and many wrapper-level
 * helpers reject rank above one.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.reflection.ReflectionAccessor;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.ArrayTypeMismatchException;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidCastException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.RankException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.exceptions3.TypeLoadException;
import com.aspose.barcode.internal.collections.EqualityComparer;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectComparer;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections3.ReadOnlyListAdapter;
import com.aspose.barcode.internal.types.TypeUtil;
import com.aspose.barcode.internal.collections4.CopyableCollection;
import com.aspose.barcode.internal.collections4.DeepCloneable;
import com.aspose.barcode.internal.collections2.DefaultComparer;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

import java.lang.reflect.Array;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Wraps a native java array (one-dimensional or multi-dimensional) and provides .Net style array
 * operations on it.
 */
@AnnotationMarker
public abstract class SystemArray
		implements DeepCloneable, CopyableCollection,
		FixedSizeCollection, IGraphicsObject
{
	/**
	 * Private, so every wrapper is one of the nested ArrayBase subclasses, obtained through wrap
	 * or createArray.
	 */
	private SystemArray()
	{
	}

	/**
	 * Raw Java array behind this wrapper. unwrap, the block copies, getSyncRoot and hashCode reach
	 * it directly.
	 */
	protected abstract Object getArray();

	/**
	 * Shape recorded once at wrap time: rank, element type, upper bounds and total. Nothing here
	 * recomputes it, so inner arrays that are later replaced inside a nested raw array are not
	 * reflected in the recorded lengths.
	 */
	protected abstract ArrayInfo getInfo();

	/**
	 * Accessor matching the element type. It is used to read and write at the innermost level.
	 * Outer levels of nested arrays are read with ReflectionAccessor.getDefault().
	 */
	protected abstract ReflectionAccessor getAccessor();

	/**
	 * Creates a cursor over length elements starting at flat offset lower. Callers loop on
	 * hasNext() and then call next() or set(), because hasNext() itself moves the cursor.
	 */
	protected abstract ArrayEnumerator createEnumerator(int lower, int length);

	/**
	 * Wraps as rank 1 without the variable flag. For a nested array such as int[][], ArrayInfo
	 * therefore records the innermost component type (int), not int[].
	 */
	public static SystemArray wrap(Object array)
	{
		return createWrapper(array, 1, false);
	}

	/**
	 * rank sets how many levels of nesting count as dimensions. It must be at least 1 and must not
	 * exceed the array's actual nesting depth, or ArrayInfo throws.
	 */
	public static SystemArray wrap(Object array, int rank)
	{
		return createWrapper(array, rank, false);
	}

	/**
	 * With variable set, ArrayInfo stops its type walk at the requested rank, so deeper levels
	 * stay part of the element type. Null sub-arrays also escape the jagged-array rejection.
	 */
	public static SystemArray wrap(Object array, int rank, boolean variable)
	{
		return createWrapper(array, rank, variable);
	}

	/**
	 * A null array gives null instead of an exception, and asList relies on that. Rank 1 builds a
	 * SingleDimArray and any higher rank a MultiDimArray; a rank below 1 is refused first.
	 */
	private static ArrayBase createWrapper(Object array, int rank, boolean variable)
	{
		if (array == null)
		{
			return null;
		}
		if (rank < 1)
		{
			throw new ArgumentException("Incorrect dimension of array", "rank");
		}
		switch (rank)
		{
			case 1:
				return new SingleDimArray(array, variable);

			default:
				return new MultiDimArray(array, rank, variable);
		}
	}

	/**
	 * Opposite of wrap, but it throws on null where wrap returns null.
	 */
	public static Object unwrap(SystemArray array)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array is null");
		}
		return array.getArray();
	}

	/**
	 * Returns null for a null array. Otherwise the list reads and writes through to the same
	 * array, so nothing is copied.
	 */
	public static <T> GenericList<T> asList(T[] array)
	{
		SystemArray wrapped = wrap(array);
		if (wrapped == null)
		{
			return null;
		}
		return toGenericList(wrapped);
	}

	/**
	 * The view keeps the wrapper itself, so setItemAt on the list changes the wrapped array.
	 */
	public static <T> GenericList<T> toGenericList(SystemArray array)
	{
		return new ArrayListView<T>(array);
	}

	/**
	 * The null check comes first because asList returns null for a null array, and the adapter
	 * would otherwise be built over that null.
	 */
	public static <T> ReadOnlyListAdapter<T> asFixedList(T[] array)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return new ReadOnlyListAdapter<T>(asList(array));
	}

	/**
	 * Searches the whole one-dimensional array using natural ordering. A null value returns -1 at
	 * once, and so does an empty array; neither is an insertion-point complement. A value that is
	 * not Comparable is refused before any comparison takes place.
	 */
	public static int binarySearch(SystemArray array, Object value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (value == null)
		{
			return -1;
		}
		if (array.getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}
		if (array.getLength() == 0)
		{
			return -1;
		}
		if (!(value instanceof Comparable))
		{
			throw new InvalidOperationException("Failed to compare two elements in the array.");
		}
		return binarySearchCore(array, array.getLowerBound(0), array.getLength(0), value, null);
	}

	/**
	 * Unlike the overload above, a null value is handed to the comparer. Only a non-Comparable
	 * value with no comparer is refused; a null comparer falls back to DefaultComparer inside
	 * binarySearchCore.
	 */
	public static int binarySearch(SystemArray array, Object value, Comparator comparer)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (array.getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}
		if (array.getLength() == 0)
		{
			return -1;
		}
		if (comparer == null && (value != null && !(value instanceof Comparable)))
		{
			throw new ArgumentException("comparer is null and value does not support IComparable.");
		}

		return binarySearchCore(array, array.getLowerBound(0), array.getLength(0), value, comparer);
	}

	/**
	 * The range must start at or after the lower bound and end within the array. Example with 10
	 * elements and lower bound 0: index 7 and length 4 give 7 > 0 + 10 - 4 = 6 and throw, while
	 * index 6 passes and searches positions 6..9.
	 */
	public static int binarySearch(SystemArray array, int index, int length, Object value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (array.getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}
		if (index < array.getLowerBound(0))
		{
			throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (index > array.getLowerBound(0) + array.getLength(0) - length)
		{
			throw new ArgumentException("index and length do not specify a valid range in array.");
		}
		if (array.getLength() == 0)
		{
			return -1;
		}
		if (value != null && !(value instanceof Comparable))
		{
			throw new ArgumentException("value does not support IComparable");
		}
		return binarySearchCore(array, index, length, value, null);
	}

	/**
	 * Same range rules as the overload above. The caller's comparator is used when one is given,
	 * otherwise the value must be Comparable or null.
	 */
	public static int binarySearch(SystemArray array, int index, int length, Object value, Comparator comparator)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (array.getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}
		if (index < array.getLowerBound(0))
		{
			throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (index > array.getLowerBound(0) + array.getLength(0) - length)
		{
			throw new ArgumentException("index and length do not specify a valid range in array.");
		}
		if (array.getLength() == 0)
		{
			return -1;
		}
		if (comparator == null && value != null && !(value instanceof Comparable))
		{
			throw new ArgumentException("comparer is null and value does not support IComparable.");
		}
		return binarySearchCore(array, index, length, value, comparator);
	}

	/**
	 * Shared search loop for the SystemArray overloads. It calls compare(element, value), so a
	 * positive result means the element is larger and the search moves left. A miss returns the
	 * complement of the insertion point. For 1,3,5 and value 4: mid 1 (3 < 4) sets low to 2, mid 2
	 * (5 > 4) sets high to 1, and ~2 = -3 is returned. Any exception from the comparer becomes an
	 * ArgumentException.
	 */
	@SuppressWarnings("unchecked")
	static int binarySearchCore(SystemArray array, int index, int length, Object value, Comparator comparator)
	{
		Comparator comparer = comparator != null ? comparator : DefaultComparer.INSTANCE;
		int low = index;
		int high = index + length - 1;

		int spare = 0;
		while (low <= high)
		{
			// The midpoint is computed as low + (high - low) / 2 so the sum cannot overflow for
			// indices near Integer.MAX_VALUE.
			spare = low + (high - low) / 2;
			Object element = array.getItem(spare);
			int compareRes = 0;
			try
			{
				compareRes = comparer.compare(element, value);
			}
			catch (Exception e)
			{
				throw new ArgumentException("value is not of the same type", e);
			}
			if (compareRes == 0)
			{
				return spare;
			}
			if (compareRes > 0)
			{
				high = spare - 1;
			}
			else
			{
				low = spare + 1;
			}
		}
		return ~low;

	}

	/**
	 * Whole-array search. The explicit null comparator selects ObjectComparer.getDefault() in the
	 * five-argument overload.
	 */
	public static <T> int binarySearch(T[] array, T value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return binarySearch(array,  0, array.length, value, (Comparator<T>) null);
	}

	public static <T> int binarySearch(T[] array, T value, Comparator<T> comparer)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return binarySearch(array,  0, array.length, value, comparer);
	}

	/**
	 * No null check here; the five-argument overload does it before anything else.
	 */
	public static <T> int binarySearch(T[] array, int index, int length, T value)
	{
		return binarySearch(array, index, length, value, (Comparator<T>) null);
	}

	/**
	 * Binary search on a plain array. Its argument order is the reverse of binarySearchCore:
	 * compare(value, element), so a negative result moves high left. A miss still returns
	 * ~insertionPoint, for example -3 for value 4 in 1,3,5. Only RuntimeSystemException from the
	 * comparer is rewrapped as InvalidOperationException; other runtime exceptions pass through
	 * unchanged.
	 */
	@SuppressWarnings("unchecked")
	public static <T> int binarySearch(T[] array, int index, int length, T value, Comparator<T> comparator)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (index < 0)
		{
			throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		// index > array.length - length is the overflow-free form of index + length >
		// array.length. With 10 elements, index 8 and length 3 give 8 > 7 and throw.
		if (index > array.length - length)
		{
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		final Comparator<T> comparer = comparator != null ? comparator : (Comparator<T>) ObjectComparer.getDefault();
		int low = index;
		int high = index + length - 1;

		int spare = 0;
		try
		{
			while (low <= high)
			{
				spare = low + (high - low) / 2;
				int compareRes = comparer.compare(value, array[spare]);
				if (compareRes == 0)
				{
					return spare;
				}
				if (compareRes < 0)
				{
					high = spare - 1;
				}
				else
				{
					low = spare + 1;
				}
			}
			return ~low;
		}
		catch (RuntimeSystemException e)
		{
			throw new InvalidOperationException("Comparer threw an exception.", e);
		}
	}

	/**
	 * Clears a range by writing the element type's default through an enumerator. index is
	 * absolute, lower bound included, and is turned into a zero-based offset before the end check.
	 * For a multi-dimensional array the range is a flat span of the row-major enumeration order.
	 */
	public static void clear(SystemArray array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}
		int lower = array.getLowerBound(0);
		if (index < lower)
		{
			throw new IndexOutOfRangeException("index < lower bound");
		}
		int offset = index - lower;
		if (offset > array.getLength() - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}
		ArrayEnumerator enumerator = array.createEnumerator(offset, length);
		Class<?> c = array.getInfo().elementType;
		while (enumerator.hasNext())
		{
			// Each write goes through the wrapper's setItem, so the null-to-zero and widening
			// rules of setValueAt apply to the default being stored.
			enumerator.set(BitUtil.defaultValueOf(c));
		}
	}

	/**
	 * Zeroes length bytes starting at index. The end is checked as index > array.length - length
	 * to avoid overflow: 4 elements with index 2 and length 3 give 2 > 1 and throw.
	 */
	public static void clear(byte[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}

		if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}

		for (int k = index; k < index + length; k++)
		{
			array[k] = 0;
		}
	}

	/**
	 * Same contract and checks as the byte[] clear, for short elements.
	 */
	public static void clear(short[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}

		if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}

		for (int k = index; k < index + length; k++)
		{
			array[k] = 0;
		}
	}

	/**
	 * Same contract as the byte[] clear; char elements become the zero character.
	 */
	public static void clear(char[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}

		if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}

		for (int k = index; k < index + length; k++)
		{
			array[k] = 0;
		}
	}

	/**
	 * Same contract and end check as the byte[] clear, for int elements.
	 */
	public static void clear(int[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}

		if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}

		for (int k = index; k < index + length; k++)
		{
			array[k] = 0;
		}
	}

	/**
	 * Same contract as the byte[] clear; float elements become 0.0f.
	 */
	public static void clear(float[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}

		if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}

		for (int k = index; k < index + length; k++)
		{
			array[k] = 0;
		}
	}

	/**
	 * Same contract and end check as the byte[] clear, for long elements.
	 */
	public static void clear(long[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}

		if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}

		for (int k = index; k < index + length; k++)
		{
			array[k] = 0;
		}
	}

	/**
	 * Same contract as the byte[] clear; double elements become 0.0.
	 */
	public static void clear(double[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}

		if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}

		for (int k = index; k < index + length; k++)
		{
			array[k] = 0;
		}
	}

	/**
	 * Reference version of the clears: the range is set to null rather than zero.
	 */
	public static <T> void clear(T[] array, int index, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (length < 0)
		{
			throw new IndexOutOfRangeException("Non-negative number required.");
		}

		if (index > array.length - length)
		{
			throw new IndexOutOfRangeException("index + length > size");
		}

		for (int k = index; k < index + length; k++)
		{
			array[k] = null;
		}
	}

	/**
	 * Copies a one-dimensional array into a new array with the same element type and total length,
	 * then returns the raw Java array, not a wrapper. The copy runs through copyTo and
	 * copyChecked, so BaseRecord elements are cloned one by one while other references are shared
	 * with the source.
	 */
	@Override
	public Object deepClone()
	{
		if (getRank() > 1)
		{
			throw new NotImplementedException();
		}
		ArrayInfo info = getInfo();
		SystemArray ret = createArray(BitUtil.toSystemType(info.elementType), (int) info.total);
		copyTo(ret, 0);
		return unwrap(ret);
	}

	/**
	 * Thin alias; all validation and the choice of copy path live in copyChecked.
	 */
	public static void arrayCopy(SystemArray from, int sourceIndex, SystemArray to, int destinationIndex, int length)
	{
		copyChecked(from, sourceIndex, to, destinationIndex, length);
	}

	/**
	 * Validates in the order shared by all arrayCopy overloads: nulls, then a negative length or
	 * index, then the end of each range. The range tests use subtraction so they cannot overflow.
	 * System.arraycopy copies correctly even when source and destination are the same array with
	 * overlapping ranges.
	 */
	public static void arrayCopy(byte[] sourceArray, int sourceIndex, byte[] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * char counterpart of the byte[] copy, with the same checks, messages and System.arraycopy
	 * step.
	 */
	public static void arrayCopy(char[] sourceArray, int sourceIndex, char[] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * short counterpart of the byte[] copy, with the same checks and messages.
	 */
	public static void arrayCopy(short[] sourceArray, int sourceIndex, short[] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * int counterpart of the byte[] copy, with the same checks and messages.
	 */
	public static void arrayCopy(int[] sourceArray, int sourceIndex, int[] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * float counterpart of the byte[] copy, with the same checks and messages.
	 */
	public static void arrayCopy(float[] sourceArray, int sourceIndex, float[] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * long counterpart of the byte[] copy, with the same checks and messages.
	 */
	public static void arrayCopy(long[] sourceArray, int sourceIndex, long[] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * double counterpart of the byte[] copy, with the same checks and messages.
	 */
	public static void arrayCopy(double[] sourceArray, int sourceIndex, double[] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

	/**
	 * Reference-array copy. An ArrayStoreException, raised when an element does not fit the
	 * destination's runtime component type, is rethrown as InvalidCastException. Elements copied
	 * before the failing one stay in the destination.
	 */
	public static <T> void arrayCopy(T[] sourceArray, int sourceIndex, T[] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		try
		{
			System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
		}
		catch (ArrayStoreException e)
		{
			throw new InvalidCastException(e.getMessage());
		}
	}

	/**
	 * Row-by-row copy for arrays of arrays. The range checks multiply outer lengths. The loop then
	 * copies each source row k into destination row k, using that row's own length as the count
	 * and the same sourceIndex and destinationIndex inside every row.
	 */
	public static <T> void arrayCopy(T[][] sourceArray, int sourceIndex, T[][] destinationArray,
			int destinationIndex, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length * sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length * sourceArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		for (int k = 0; k < sourceArray.length; k++)
		{
			System.arraycopy(sourceArray[k], sourceIndex, destinationArray[k], destinationIndex, sourceArray[k].length);
		}
	}

	/**
	 * byte[][] version, with the same checks and per-row copying as the generic T[][] overload.
	 */
	public static void arrayCopy(byte[][] sourceArray, int sourceIndex, byte[][] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length * sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length * destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		for (int k = 0; k < sourceArray.length; k++)
		{
			System.arraycopy(sourceArray[k], sourceIndex, destinationArray[k], destinationIndex, sourceArray[k].length);
		}
	}

	/**
	 * Copies the first length elements from the start of one array to the start of the other; the
	 * five-argument overload does the range checks.
	 */
	public static void arrayCopy(byte[] sourceArray, byte[] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	/**
	 * char[][] version, with the same checks and per-row copying as the generic T[][] overload.
	 */
	public static void arrayCopy(char[][] sourceArray, int sourceIndex, char[][] destinationArray,
			int destinationIndex, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length * sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length * destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		for (int k = 0; k < sourceArray.length; k++)
		{
			System.arraycopy(sourceArray[k], sourceIndex, destinationArray[k], destinationIndex, sourceArray[k].length);
		}
	}

	public static void arrayCopy(char[] sourceArray, char[] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	/**
	 * short[][] version, with the same checks and per-row copying as the generic T[][] overload.
	 */
	public static void arrayCopy(short[][] sourceArray, int sourceIndex, short[][] destinationArray,
			int destinationIndex, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length * sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length * destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		for (int k = 0; k < sourceArray.length; k++)
		{
			System.arraycopy(sourceArray[k], sourceIndex, destinationArray[k], destinationIndex, sourceArray[k].length);
		}
	}

	public static void arrayCopy(short[] sourceArray, short[] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	/**
	 * int[][] version, with the same checks and per-row copying as the generic T[][] overload.
	 */
	public static void arrayCopy(int[][] sourceArray, int sourceIndex, int[][] destinationArray, int destinationIndex,
			int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length * sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length * destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		for (int k = 0; k < sourceArray.length; k++)
		{
			System.arraycopy(sourceArray[k], sourceIndex, destinationArray[k], destinationIndex, sourceArray[k].length);
		}
	}

	public static void arrayCopy(int[] sourceArray, int[] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(float[][] sourceArray, int sourceIndex, float[][] destinationArray,
			int destinationIndex, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length * sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length * destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		for (int k = 0; k < sourceArray.length; k++)
		{
			System.arraycopy(sourceArray[k], sourceIndex, destinationArray[k], destinationIndex, sourceArray[k].length);
		}
	}

	public static void arrayCopy(float[] sourceArray, float[] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(double[][] sourceArray, int sourceIndex, double[][] destinationArray,
			int destinationIndex, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length * sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length * destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		for (int k = 0; k < sourceArray.length; k++)
		{
			System.arraycopy(sourceArray[k], sourceIndex, destinationArray[k], destinationIndex, sourceArray[k].length);
		}
	}

	public static void arrayCopy(double[] sourceArray, double[] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(long[][] sourceArray, int sourceIndex, long[][] destinationArray,
			int destinationIndex, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.length * sourceArray.length - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.length * destinationArray.length - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		for (int k = 0; k < sourceArray.length; k++)
		{
			System.arraycopy(sourceArray[k], sourceIndex, destinationArray[k], destinationIndex, sourceArray[k].length);
		}
	}

	public static void arrayCopy(long[] sourceArray, long[] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	/**
	 * Copies from index 0 to index 0; the null checks here only give earlier error messages.
	 */
	public static <T> void arrayCopy(T[] sourceArray, T[] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static <T> void arrayCopy(T[][] sourceArray, T[][] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(byte[][] sourceArray, byte[][] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(char[][] sourceArray, char[][] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(short[][] sourceArray, short[][] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(int[][] sourceArray, int[][] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(float[][] sourceArray, float[][] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	public static void arrayCopy(long[][] sourceArray, long[][] destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		arrayCopy(sourceArray, 0, destinationArray, 0, length);
	}

	/**
	 * Copies from each array's lower bound, which is always zero here, by way of copyChecked.
	 */
	public static void arrayCopy(SystemArray sourceArray, SystemArray destinationArray, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		copyChecked(sourceArray, sourceArray.getLowerBound(0), destinationArray, destinationArray.getLowerBound(0),
				length);
	}

	/**
	 * Central copy for wrapped arrays. After validation and a rank match it takes one of three
	 * paths. (1) One-dimensional arrays of non-BaseRecord elements get a raw System.arraycopy when
	 * TypeUtil accepts the element types. (2) When source and destination are the same raw array
	 * and the ranges overlap, the copy goes through a temporary array. (3) Everything else is
	 * copied element by element.
	 */
	public static void copyChecked(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray,
			int destinationIndex, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		// Ranges are checked against the total element count, so on multi-dimensional arrays both
		// indices are flat positions.
		if (sourceIndex > sourceArray.getLength() - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.getLength() - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		if (sourceArray.getRank() != destinationArray.getRank())
		{
			throw new RankException("Arrays must be of same size.");
		}
		Class<?> sourceType = sourceArray.getInfo().elementType;
		Class<?> destType = destinationArray.getInfo().elementType;
		// BaseRecord elements must be cloned one at a time, so they never take the block copy,
		// which would only copy references.
		boolean copyRefs = BaseRecord.class.isAssignableFrom(sourceType);
		if (!copyRefs && sourceArray.getRank() == 1)
		{
			if (canBlockCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length))
			{
				return;
			}
		}
		// The temporary array is needed because copyElements walks forward. Copying positions 0..2
		// of a,b,c,d onto 1..3 in place would give a,a,a,a, since position 2 reads position 1
		// after it was overwritten. Staging through temp gives a,a,b,c.
		if (TypeUtils.isSameReference(unwrap(sourceArray), unwrap(destinationArray))
				&& overlaps(sourceIndex, destinationIndex, length))
		{
			SystemArray temp = createArray(BitUtil.toSystemType(sourceType), length);
			copyElements(sourceArray, sourceIndex, temp, 0, length, copyRefs);
			// The second pass uses copyRefs false because temp already holds fresh clones; cloning
			// again would only make extra copies.
			copyElements(temp, 0, destinationArray, destinationIndex, length, false);
		}
		else
		{
			copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, copyRefs);
		}
	}

	/**
	 * Follows the same path selection as copyChecked. The difference is the overlap buffer: it
	 * comes from createFilled, so its null slots hold factory-made values until the copy
	 * overwrites them.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void arrayCopy(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray,
			int destinationIndex, int length, ValueFactory<T> factory)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (length < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
		}
		if (destinationIndex < 0)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
		}
		if (sourceIndex > sourceArray.getLength() - length)
		{
			throw new ArgumentException("length");
		}
		if (destinationIndex > destinationArray.getLength() - length)
		{
			throw new ArgumentException(
					StringUtil.join(new String[] { "Destination array was not long enough. Check ",
							"destIndex and length, and the array's lower bounds" }),
					"destinationArray");
		}
		if (sourceArray.getRank() != destinationArray.getRank())
		{
			throw new RankException("Arrays must be of same size.");
		}
		Class<?> sourceType = sourceArray.getInfo().elementType;
		Class<?> destType = destinationArray.getInfo().elementType;
		boolean copyRefs = BaseRecord.class.isAssignableFrom(sourceType);
		if (!copyRefs && sourceArray.getRank() == 1)
		{
			if (canBlockCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length))
			{
				return;
			}
		}
		if (TypeUtils.isSameReference(unwrap(sourceArray), unwrap(destinationArray))
				&& overlaps(sourceIndex, destinationIndex, length))
		{
			SystemArray temp = createFilled((Class<T>) BitUtil.toSystemType(sourceType).getNativeType(), length,
					factory);
			copyElements(sourceArray, sourceIndex, temp, 0, length, copyRefs);
			copyElements(temp, 0, destinationArray, destinationIndex, length, false);
		}
		else
		{
			copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, copyRefs);
		}
	}

	/**
	 * True only when the two ranges share at least one position and start at different indices.
	 * With length 3, (0,1) overlaps since 0 + 3 > 1, and (0,3) does not, since the ranges only
	 * touch. Equal indices return false, as a forward copy of a range onto itself leaves it
	 * unchanged.
	 */
	private static boolean overlaps(int sourceIndex, int destinationIndex, int length)
	{
		return (sourceIndex < destinationIndex && sourceIndex + length > destinationIndex)
				|| (destinationIndex < sourceIndex && destinationIndex + length > sourceIndex);
	}

	/**
	 * Copies length elements with getItem and setItem, cloning each BaseRecord when copyRefs is
	 * set. Any failure is reported by element type: an Object source gives a plain
	 * InvalidCastException, and any other pair gives ArrayTypeMismatchException naming both full
	 * type names. Elements written before the failure stay written.
	 */
	private static void copyElements(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray,
			int destinationIndex, int length, boolean copyRefs)
	{
		try
		{
			if (!copyRefs)
			{
				for (int k = 0; k < length; k++)
				{
					destinationArray.setItem(sourceArray.getItem(sourceIndex + k), destinationIndex + k);
				}
			}
			else
			{
				for (int k = 0; k < length; k++)
				{
					destinationArray.setItem(((BaseRecord) sourceArray.getItem(sourceIndex + k)).Clone(),
							destinationIndex + k);
				}
			}
		}
		catch (Exception e)
		{
			Class<?> sourceType = sourceArray.getInfo().elementType;
			Class<?> destType = destinationArray.getInfo().elementType;
			if (sourceType.equals(Object.class))
			{
				throw new InvalidCastException();
			}
			SystemType sourceTypeName = BitUtil.toSystemType(sourceType);
			SystemType destTypeName = BitUtil.toSystemType(destType);
			throw new ArrayTypeMismatchException(StringUtil.format(
				"sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
				new Object[] { sourceTypeName.getFullName(), destTypeName.getFullName() }));
		}
	}

	/**
	 * Long-index overload. Each value is checked to fit in an int before narrowing, so a value
	 * such as 4294967297 cannot wrap round to 1. Negative indices pass this check and are rejected
	 * by the int overload.
	 */
	public static <T> void arrayCopy(T[] sourceArray, long sourceIndex, T[] destinationArray, long destinationIndex,
			long length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
		}
		if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
		}
		if (length < 0 || length > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		arrayCopy(sourceArray, (int) sourceIndex, destinationArray, (int) destinationIndex, (int) length);
	}

	/**
	 * Only length is range-checked here; the null checks happen in the int overload.
	 */
	public static <T> void arrayCopy(T[] sourceArray, T[] destinationArray, long length)
	{
		if (length < 0 || length > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		arrayCopy(sourceArray, destinationArray, (int) length);
	}

	/**
	 * Same length check as the T[] version before the nested copy.
	 */
	public static <T> void arrayCopy(T[][] sourceArray, T[][] destinationArray, long length)
	{
		if (length < 0 || length > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		arrayCopy(sourceArray, destinationArray, (int) length);
	}

	/**
	 * Narrowing checks as for the T[] long overload, then the per-row T[][] copy.
	 */
	public static <T> void arrayCopy(T[][] sourceArray, long sourceIndex, T[][] destinationArray, long destinationIndex,
			long length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
		}
		if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
		}
		if (length < 0 || length > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		arrayCopy(sourceArray, (int) sourceIndex, destinationArray, (int) destinationIndex, (int) length);
	}

	/**
	 * Range-checks the long length, then delegates to the byte[][] copy from index 0.
	 */
	public static void arrayCopy(byte[][] sourceArray, byte[][] destinationArray, long length)
	{
		if (length < 0 || length > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		arrayCopy(sourceArray, destinationArray, (int) length);
	}

	/**
	 * Same narrowing checks as the other long overloads, then the per-row byte[][] copy.
	 */
	public static void arrayCopy(byte[][] sourceArray, long sourceIndex, byte[][] destinationArray,
			long destinationIndex, long length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
		}
		if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
		}
		if (length < 0 || length > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		arrayCopy(sourceArray, (int) sourceIndex, destinationArray, (int) destinationIndex, (int) length);
	}

	/**
	 * Same narrowing checks as the T[] long overload, followed by copyChecked.
	 */
	public static void arrayCopy(SystemArray sourceArray, long sourceIndex, SystemArray destinationArray,
			long destinationIndex, long length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("sourceArray");
		}
		if (destinationArray == null)
		{
			throw new ArgumentNullException("destinationArray");
		}
		if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
		}
		if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
		}
		if (length < 0 || length > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}

		copyChecked(sourceArray, (int) sourceIndex, destinationArray, (int) destinationIndex, (int) length);
	}

	/**
	 * Range-checks the long length, then copies from both lower bounds.
	 */
	public static void arrayCopy(SystemArray sourceArray, SystemArray destinationArray, long length)
	{
		if (length < 0 || length > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		arrayCopy(sourceArray, destinationArray, (int) length);
	}

	/**
	 * Block-copies with System.arraycopy on the raw arrays when TypeUtil.isDirectlyCopyable
	 * accepts the two element types, and returns true. Otherwise it copies nothing and returns
	 * false, so the caller can fall back to copying element by element.
	 */
	private static boolean canBlockCopy(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray,
			int destinationIndex, int length)
	{
		if (TypeUtil.isDirectlyCopyable(sourceArray.getInfo().elementType, destinationArray.getInfo().elementType))
		{
			System.arraycopy(unwrap(sourceArray), sourceIndex, unwrap(destinationArray), destinationIndex, length);
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Copies this whole one-dimensional array into the array passed as sourceArray, starting at
	 * position sourceIndex there. Example: 3 elements fit into a 5-element array at index 2, since
	 * 2 + 3 <= 5, but at index 3 they throw.
	 */
	@Override
	public void copyTo(SystemArray sourceArray, int sourceIndex)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("array");
		}
		if (getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}
		if (sourceIndex + getLength(0) > sourceArray.getLowerBound(0) + sourceArray.getLength(0))
		{
			throw new ArgumentException(StringUtil.join(new String[] { "Destination array was not long ",
					"enough. Check destIndex and length, and the array's ",
					"lower bounds." }));
		}
		if (sourceArray.getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}
		if (sourceIndex < 0)
		{
			throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
		}
		copyChecked(this, getLowerBound(0), sourceArray, sourceIndex, getLength(0));
	}

	/**
	 * Narrows a long index after checking that it lies in 0..Integer.MAX_VALUE.
	 */
	public void copyTo(SystemArray sourceArray, long sourceIndex)
	{
		if (sourceIndex < 0 || sourceIndex > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		copyTo(sourceArray, (int) sourceIndex);
	}

	/**
	 * Searches every element; a miss returns -1, which is the lower bound minus one.
	 */
	public static int indexOf(SystemArray array, Object value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.getLength());
	}

	/**
	 * The count runs from startIndex to the end: getLength() - startIndex.
	 */
	public static int indexOf(SystemArray array, Object value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.getLength() - startIndex);
	}

	/**
	 * Linear search using TypeUtils.equalValues. The test startIndex - 1 > upperBound - count
	 * means startIndex + count must not exceed the length. With 5 elements (upper bound 4), start
	 * 3 and count 2 give 2 > 2, which is false, so positions 3 and 4 are scanned; count 3 gives 2
	 * > 1 and throws. A miss returns lowerBound - 1, which is -1.
	 */
	public static int indexOf(SystemArray array, Object value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (array.getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}
		if (count < 0 || startIndex < array.getLowerBound(0) || startIndex - 1 > array.getUpperBound(0) - count)
		{
			// The exception names count when count is negative, and startIndex for every other
			// failure.
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (TypeUtils.equalValues(array.getItem(i), value))
			{
				return i;
			}
		}
		return array.getLowerBound(0) - 1;
	}

	/**
	 * The whole-array primitive overloads forward to the ranged version with start 0 and the full
	 * length.
	 */
	public static int indexOf(byte[] array, byte value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.length);
	}

	public static int indexOf(short[] array, short value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.length);
	}

	public static int indexOf(char[] array, char value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.length);
	}

	public static int indexOf(int[] array, int value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.length);
	}

	public static int indexOf(float[] array, float value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.length);
	}

	public static int indexOf(long[] array, long value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.length);
	}

	public static int indexOf(double[] array, double value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.length);
	}

	/**
	 * Searches from startIndex to the end of the array.
	 */
	public static int indexOf(byte[] array, byte value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.length - startIndex);
	}

	/**
	 * The range is validated with startIndex > array.length - count so the sum cannot overflow.
	 * Comparison is with ==, and a miss returns -1.
	 */
	public static int indexOf(byte[] array, byte value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	public static int indexOf(short[] array, short value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.length - startIndex);
	}

	/**
	 * Same range rules and == comparison as the byte[] ranged search.
	 */
	public static int indexOf(short[] array, short value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	public static int indexOf(char[] array, char value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.length - startIndex);
	}

	/**
	 * Same range rules as the byte[] ranged search; characters are compared as char values.
	 */
	public static int indexOf(char[] array, char value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same range rules and == comparison as the byte[] ranged search.
	 */
	public static int indexOf(int[] array, int value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	public static int indexOf(float[] array, float value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.length - startIndex);
	}

	/**
	 * Because the comparison uses ==, NaN never matches, not even itself, while 0.0f and -0.0f
	 * count as equal.
	 */
	public static int indexOf(float[] array, float value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	public static int indexOf(long[] array, long value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.length - startIndex);
	}

	public static int indexOf(long[] array, long value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	public static int indexOf(double[] array, double value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.length - startIndex);
	}

	/**
	 * The double comparison uses ==, so the NaN and signed-zero behaviour of the float version
	 * applies here too.
	 */
	public static int indexOf(double[] array, double value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (array[i] == value)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reference search using a new EqualityComparer.DefaultEqualityComparer for each call. The
	 * range rules match the primitive overloads.
	 */
	public static <T> int indexOf(T[] array, T value, int startIndex, int count)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (count < 0 || startIndex < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException((count < 0) ? "count" : "startIndex",
					(count < 0)
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int i;
		EqualityComparer<T> cmp = new EqualityComparer.DefaultEqualityComparer<T>();
		for (i = startIndex; i < startIndex + count; i++)
		{
			if (cmp.areEqual(array[i], value))
			{
				return i;
			}
		}
		return -1;
	}

	public static int indexOf(int[] array, int value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.length - startIndex);
	}

	public static <T> int indexOf(T[] array, T value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, 0, array.length);
	}

	public static <T> int indexOf(T[] array, T value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return indexOf(array, value, startIndex, array.length - startIndex);
	}

	/**
	 * Searches backward from the last element; an empty array gives lowerBound - 1, that is -1.
	 */
	public static int lastIndexOf(SystemArray array, Object value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (array.getLength() == 0)
		{
			return array.getLowerBound(0) - 1;
		}
		return lastIndexOf(array, value, array.getLength() - 1);
	}

	/**
	 * The count covers everything from startIndex back to the lower bound: startIndex 3 gives a
	 * count of 4, scanning 3, 2, 1, 0.
	 */
	public static int lastIndexOf(SystemArray array, Object value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return lastIndexOf(array, value, startIndex, (startIndex - array.getLowerBound(0) + 1));
	}

	/**
	 * Backward linear search from endIndex over length elements. An empty array returns lowerBound
	 * - 1 before the index checks, so any endIndex is accepted there. The lowest scanned position,
	 * endIndex - length + 1, must not drop below the lower bound: endIndex 3 with length 5 would
	 * need position -1 and throws.
	 */
	public static int lastIndexOf(SystemArray array, Object value, int endIndex, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (array.getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}

		int lowerBound = array.getLowerBound(0);
		if (array.getLength() == 0)
		{
			return lowerBound - 1;
		}

		if (endIndex < lowerBound || endIndex > array.getUpperBound(0))
		{
			throw new ArgumentOutOfRangeException("startIndex",
					"Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		if (length < 0 || (endIndex - length + 1) < lowerBound)
		{
			throw new ArgumentOutOfRangeException("count",
					"Count must be positive and count must refer to a location within the string/array/collection.");
		}

		for (int i = endIndex; i >= (endIndex - length + 1); i--)
		{
			if (TypeUtils.equalValues(array.getItem(i), value))
			{
				return i;
			}
		}
		return lowerBound - 1;
	}

	/**
	 * Empty arrays return -1 here, since the ranged overload would find endIndex -1 outside the
	 * bounds and throw.
	 */
	public static <T> int lastIndexOf(T[] array, T value)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}

		if (array.length == 0)
		{
			return -1;
		}

		return lastIndexOf(array, value, array.length - 1);
	}

	/**
	 * A count of startIndex + 1 scans from startIndex back to position 0.
	 */
	public static <T> int lastIndexOf(T[] array, T value, int startIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		return lastIndexOf(array, value, startIndex, (startIndex + 1));
	}

	/**
	 * Bounds come from a temporary wrapper of the array, so endIndex must lie in 0..array.length -
	 * 1 and endIndex - length + 1 must not be negative.
	 */
	public static <T> int lastIndexOf(T[] array, T value, int endIndex, int length)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}

		if (endIndex < wrap(array).getLowerBound(0) || endIndex > wrap(array).getUpperBound(0))
		{
			throw new ArgumentOutOfRangeException("startIndex",
					"Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		if (length < 0 || (endIndex - length + 1) < wrap(array).getLowerBound(0))
		{
			throw new ArgumentOutOfRangeException("count",
					"Count must be positive and count must refer to a location within the string/array/collection.");
		}

		EqualityComparer<T> cmp = new EqualityComparer.DefaultEqualityComparer<T>();
		for (int i = endIndex; i >= (endIndex - length + 1); i--)
		{
			if (cmp.areEqual(array[i], value))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Picks how two elements are swapped. A reference array is swapped directly as Object[]; any
	 * other array goes through the accessor with getItem and setItem, which also works for
	 * primitive arrays.
	 */
	static ElementSwapper createSwapper(SystemArray array)
	{
		if (unwrap(array) instanceof Object[])
		{
			return new ElementSwapper()
			{
				@Override
				public void swap(int index1, int index2)
				{
					array.swapDirect(index1, index2);
				}
			};
		}
		else
		{
			return new ElementSwapper()
			{
				@Override
				public void swap(int index1, int index2)
				{
					array.swapAccessor(index1, index2);
				}
			};
		}
	}

	/**
	 * The indices are raw zero-based positions in the Object[].
	 */
	private void swapDirect(int index1, int index2)
	{
		Object array = unwrap(this);
		Object[] objectArray = array instanceof Object[] ? (Object[]) array : null;
		Object temp = objectArray[index1];
		objectArray[index1] = objectArray[index2];
		objectArray[index2] = temp;
	}

	/**
	 * Reads index2 through getElement, which also checks rank and bounds, and index1 through the
	 * unchecked getItem.
	 */
	private void swapAccessor(int index1, int index2)
	{
		Object temp = getItem(index1);
		setItem(getElement(index2), index1);
		setItem(temp, index2);
	}

	/**
	 * Reverses the whole first dimension.
	 */
	public static void reverse(SystemArray sourceArray)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("array");
		}
		reverse(sourceArray, sourceArray.getLowerBound(0), sourceArray.getLength(0));
	}

	/**
	 * Swaps from both ends toward the middle. For 1,2,3,4,5 with index 1 and length 3, positions 1
	 * and 3 swap to give 1,4,3,2,5; then i and j meet at 2 and the loop stops.
	 */
	public static void reverse(SystemArray sourceArray, int index, int length)
	{
		if (sourceArray == null)
		{
			throw new ArgumentNullException("array");
		}
		if (sourceArray.getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}
		if (index < sourceArray.getLowerBound(0) || length < 0)
		{
			throw new ArgumentOutOfRangeException(index < 0 ? "index" : "length", "Non-negative number required.");
		}
		// index may be at most upperBound + 1 - length, which means index + length must not exceed
		// the element count.
		if (index > (sourceArray.getUpperBound(0) + 1 - length))
		{
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}

		int i = index;
		int j = index + length - 1;
		Object rawArray = unwrap(sourceArray);
		// Reference arrays are swapped in place without the accessor; other arrays, including
		// primitive ones, go through a swapper.
		Object[] objectArray = rawArray instanceof Object[] ? (Object[]) rawArray : null;
		if (objectArray != null)
		{
			while (i < j)
			{
				Object temp = objectArray[i];
				objectArray[i] = objectArray[j];
				objectArray[j] = temp;

				i++;
				j--;
			}
		}
		else
		{
			ElementSwapper swapper = createSwapper(sourceArray);
			while (i < j)
			{
				swapper.swap(i, j);

				i++;
				j--;
			}
		}
	}

	/**
	 * Fills a newly created array with the element type's default value. Primitive arrays are
	 * skipped because the JVM already zeroes them. Types whose default is null need nothing
	 * either, so only reference types with a non-null default are written.
	 */
	private void initialize()
	{
		Class<?> type = getInfo().elementType;
		if (type.isPrimitive())
		{
			return;
		}

		ArrayEnumerator enumerator = createEnumerator(0, getLength());
		Object defaultValue = BitUtil.defaultValueOf(type);
		if (defaultValue == null)
		{
			return;
		}

		// boxed primitive defaults are shared, other types get a fresh default per element
		if (TypeUtil.getPrimitiveBoxType(type) != null)
		{
			while (enumerator.hasNext())
			{
				enumerator.set(defaultValue);
			}
			return;
		}
		// The default already fetched goes to the first element. Each later element gets the
		// result of its own defaultValueOf call rather than the value fetched for the first one.
		if (enumerator.hasNext())
		{
			enumerator.set(defaultValue);
		}
		while (enumerator.hasNext())
		{
			enumerator.set(BitUtil.defaultValueOf(type));
		}
	}

	public void noOp()
	{
	}

	/**
	 * Always true: add, remove, insert and removeAt all throw.
	 */
	@Override
	public boolean isFixedSize()
	{
		return true;
	}

	/**
	 * Elements stay writable through set, setAt and the element setters, even though the size is
	 * fixed.
	 */
	@Override
	public boolean isReadOnly()
	{
		return false;
	}

	@Override
	public Object get(int index)
	{
		return getAt(index);
	}

	@Override
	public void set(int index, Object value)
	{
		setAt(index, value);
	}

	/**
	 * The zero-based flat index is checked against the total count before the rank check. So on a
	 * multi-dimensional array an out-of-range index reports ArgumentOutOfRangeException, not the
	 * rank error.
	 */
	public Object getAt(int index)
	{
		if (index >= getLength() || index < 0)
		{
			throw new ArgumentOutOfRangeException("index");
		}
		else
		{
			if (getRank() > 1)
			{
				throw new ArgumentException("Only single dimension arrays are supported.");
			}

			return getItem(index);
		}
	}

	/**
	 * Same order of checks as getAt. The write then goes through setItem with its null-to-zero and
	 * widening rules.
	 */
	public void setAt(int index, Object item)
	{
		if (index >= getLength() || index < 0)
		{
			throw new ArgumentOutOfRangeException("index");
		}
		else
		{
			if (getRank() > 1)
			{
				throw new ArgumentException("Only single dimension arrays are supported.");
			}

			setItem(item, index);
		}
	}

	@Override
	public int add(Object item)
	{
		throw new NotSupportedException("Collection was of a fixed size.");
	}

	@Override
	public void remove(Object item)
	{
		throw new NotSupportedException("Collection was of a fixed size.");
	}

	@Override
	public void insert(int index, Object item)
	{
		throw new NotSupportedException("Collection was of a fixed size.");
	}

	@Override
	public void removeAt(int index)
	{
		throw new NotSupportedException("Collection was of a fixed size.");
	}

	/**
	 * Clears every element to its type's default through the static clear.
	 */
	@Override
	public void clear()
	{
		clear(this, getLowerBound(0), getLength());
	}

	/**
	 * Scans with TypeUtils.equalValues and returns false for an empty array.
	 */
	@Override
	public boolean contains(Object value)
	{
		if (getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}

		for (int i = 0, n = getLength(); i < n; i++)
		{
			if (TypeUtils.equalValues(getItem(i), value))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the position offset by the lower bound, which is 0 here, or lowerBound - 1 when the
	 * value is absent.
	 */
	@Override
	public int indexOf(Object value)
	{
		if (getRank() > 1)
		{
			throw new RankException("Only single dimension arrays are supported.");
		}

		for (int i = 0, n = getLength(); i < n; i++)
		{
			if (TypeUtils.equalValues(getItem(i), value))
			{
				return i + getLowerBound(0);
			}
		}
		return getLowerBound(0) - 1;
	}

	/**
	 * Total element count across all dimensions.
	 */
	@Override
	public int size()
	{
		return getLength();
	}

	@Override
	public boolean isSynchronized()
	{
		return false;
	}

	/**
	 * The raw array serves as the lock object, so all wrappers of the same raw array share it.
	 */
	@Override
	public Object getSyncRoot()
	{
		return getArray();
	}

	/**
	 * A new cursor on each call. It starts before the first element, so hasNext must be called
	 * first.
	 */
	@Override
	public Enumerator getEnumerator()
	{
		return createEnumerator(0, getLength());
	}

	/**
	 * Builds the output with BitUtil.newArray for targetType and the input's length, then applies
	 * the converter to each element in index order.
	 */
	@SuppressWarnings("unchecked")
	public static <TInput, TOutput> TOutput[] convertAll(final Class<TOutput> targetType, TInput[] array,
			AsyncFunction<TInput, TOutput> converter)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (converter == null)
		{
			throw new ArgumentNullException("converter");
		}
		Object[] result = BitUtil.newArray(targetType, array.length);
		for (int i = 0; i < array.length; i++)
		{
			result[i] = converter.apply(array[i]);
		}
		return (TOutput[]) result;
	}

	/**
	 * Reads elements through getAt, so a multi-dimensional array with any elements throws on the
	 * first read.
	 */
	@SuppressWarnings("unchecked")
	public static <TInput, TOutput> TOutput[] convertAll(final Class<TOutput> targetType, final SystemArray array,
			final AsyncFunction<TInput, TOutput> converter)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (converter == null)
		{
			throw new ArgumentNullException("converter");
		}
		Object[] result = BitUtil.newArray(targetType, array.size());
		for (int i = 0; i < array.size(); i++)
		{
			result[i] = converter.apply((TInput) array.getAt(i));
		}
		return (TOutput[]) result;
	}

	/**
	 * Delegates to findIndex and reports whether any element matched.
	 */
	public static <T> boolean exists(T[] array, MatchPredicate<T> match)
	{
		if (match == null)
		{
			throw new ArgumentNullException("array");
		}
		return findIndex(array, match) != -1;
	}

	public static <T> boolean exists(SystemArray array, MatchPredicate<T> match)
	{
		if (match == null)
		{
			throw new ArgumentNullException("array");
		}
		return findIndex(array, match) != -1;
	}

	/**
	 * Works in two passes. Matches are collected in an ObjectList, then copied into a new array
	 * for target sized to exactly the number of matches; no matches gives an empty array.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] findAll(final Class<T> target, T[] array, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}

		ObjectList<T> results = new ObjectList<T>();
		for (int i = 0; i < array.length; i++)
		{
			if (match.test(array[i]))
			{
				results.add(array[i]);
			}
		}

		Object[] result = BitUtil.newArray(target, results.size());
		for (int i = 0; i < results.size(); i++)
		{
			result[i] = results.get(i);
		}

		return (T[]) result;
	}

	/**
	 * Same two-pass collection as the plain-array version, reading through getAt, which limits it
	 * to one-dimensional arrays.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] findAll(final Class<T> target, SystemArray array, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}

		ObjectList<T> results = new ObjectList<T>();
		for (int i = 0; i < array.size(); i++)
		{
			T element = (T) array.getAt(i);
			if (match.test(element))
			{
				results.add(element);
			}
		}

		Object[] result = BitUtil.newArray(target, results.size());
		for (int i = 0; i < results.size(); i++)
		{
			result[i] = results.get(i);
		}

		return (T[]) result;
	}

	/**
	 * Returns the first matching element or, when none matches, BitUtil.defaultValueOf(target).
	 */
	@SuppressWarnings("unchecked")
	public static <T> T find(final Class<T> target, T[] array, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}

		for (int i = 0; i < array.length; i++)
		{
			if (match.test(array[i]))
			{
				return array[i];
			}
		}

		return (T) BitUtil.defaultValueOf(target);
	}

	/**
	 * Same as the plain-array find, with reads through getAt.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T find(final Class<T> target, SystemArray array, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}

		for (int i = 0; i < array.size(); i++)
		{
			T element = (T) array.getAt(i);
			if (match.test(element))
			{
				return element;
			}
		}

		return (T) BitUtil.defaultValueOf(target);
	}

	/**
	 * Whole array: start 0 and count array.length.
	 */
	public static <T> int findIndex(T[] array, MatchPredicate<T> match)
	{
		return findIndex(array, 0, array.length, match);
	}

	public static <T> int findIndex(T[] array, int startIndex, MatchPredicate<T> match)
	{
		return findIndex(array, startIndex, array.length - startIndex, match);
	}

	/**
	 * startIndex may equal array.length when count is 0; that gives an empty scan and returns -1.
	 */
	public static <T> int findIndex(T[] array, int startIndex, int count, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (startIndex < 0 || startIndex > array.length)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}
		if (count < 0 || startIndex > array.length - count)
		{
			throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}
		for (int i = startIndex, end = startIndex + count; i < end; i++)
		{
			if (match.test(array[i]))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Whole wrapped array, measured by its flat size().
	 */
	@SuppressWarnings("unchecked")
	public static <T> int findIndex(SystemArray array, MatchPredicate<T> match)
	{
		return findIndex(array, 0, array.size(), match);
	}

	@SuppressWarnings("unchecked")
	public static <T> int findIndex(SystemArray array, int startIndex, MatchPredicate<T> match)
	{
		return findIndex(array, startIndex, array.size() - startIndex, match);
	}

	/**
	 * Same range rules as the plain-array version, reading through getAt.
	 */
	@SuppressWarnings("unchecked")
	public static <T> int findIndex(SystemArray array, int startIndex, int count, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (startIndex < 0 || startIndex > array.size())
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}
		if (count < 0 || startIndex > array.size() - count)
		{
			throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}
		for (int i = startIndex, end = startIndex + count; i < end; i++)
		{
			if (match.test((T) array.getAt(i)))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Scans from the last element down and returns the first match found there.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T findLast(final Class<T> target, T[] array, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}

		for (int i = array.length - 1; i >= 0; i--)
		{
			if (match.test(array[i]))
			{
				return array[i];
			}
		}

		return (T) BitUtil.defaultValueOf(target);
	}

	@SuppressWarnings("unchecked")
	public static <T> T findLast(final Class<T> target, SystemArray array, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}

		for (int i = array.size() - 1; i >= 0; i--)
		{
			T element = (T) array.getAt(i);
			if (match.test(element))
			{
				return element;
			}
		}

		return (T) BitUtil.defaultValueOf(target);
	}

	/**
	 * Uses array.length - 1 as the start, so an empty array passes -1, which the ranged overload
	 * accepts only for empty arrays.
	 */
	public static <T> int findLastIndex(T[] array, MatchPredicate<T> match)
	{
		return findLastIndex(array, array.length - 1, match);
	}

	public static <T> int findLastIndex(T[] array, int startIndex, MatchPredicate<T> match)
	{
		return findLastIndex(array, startIndex, startIndex + 1, match);
	}

	/**
	 * startIndex is the highest position tested, and count is how many positions the scan goes
	 * down. For an empty array startIndex must be -1, and count 0 gives an empty loop returning
	 * -1. With 5 elements, start 4 and count 5 scan 4..0, while count 6 would need position -1 and
	 * throws.
	 */
	public static <T> int findLastIndex(T[] array, int startIndex, int count, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}
		if (array.length == 0)
		{
			if (startIndex != -1)
			{
				throw new ArgumentOutOfRangeException("startIndex");
			}
		}
		else if (startIndex < 0 || startIndex >= array.length)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}
		if (count < 0 || startIndex - count + 1 < 0)
		{
			throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
		}
		for (int i = startIndex, end = startIndex - count; i > end; i--)
		{
			if (match.test(array[i]))
			{
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public static <T> int findLastIndex(SystemArray array, MatchPredicate<T> match)
	{
		return findLastIndex(array, array.size() - 1, match);
	}

	@SuppressWarnings("unchecked")
	public static <T> int findLastIndex(SystemArray array, int startIndex, MatchPredicate<T> match)
	{
		return findLastIndex(array, startIndex, startIndex + 1, match);
	}

	/**
	 * Same rules as the plain-array version, using size() and getAt on the wrapper.
	 */
	@SuppressWarnings("unchecked")
	public static <T> int findLastIndex(SystemArray array, int startIndex, int count, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}
		if (array.size() == 0)
		{
			if (startIndex != -1)
			{
				throw new ArgumentOutOfRangeException("startIndex");
			}
		}
		else if (startIndex < 0 || startIndex >= array.size())
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}
		if (count < 0 || startIndex - count + 1 < 0)
		{
			throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
		}
		for (int i = startIndex, end = startIndex - count; i > end; i--)
		{
			if (match.test((T) array.getAt(i)))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Calls action.invoke on each element in index order.
	 */
	public static <T> void forEach(T[] array, CharConsumer<T> action)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (action == null)
		{
			throw new ArgumentNullException("action");
		}
		for (int i = 0; i < array.length; i++)
		{
			action.invoke(array[i]);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> void forEach(SystemArray array, CharConsumer<T> action)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (action == null)
		{
			throw new ArgumentNullException("action");
		}
		for (int i = 0; i < array.size(); i++)
		{
			action.invoke((T) array.getAt(i));
		}
	}

	/**
	 * Returns true for an empty array and stops at the first element that fails.
	 */
	public static <T> boolean trueForAll(T[] array, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}
		for (int i = 0; i < array.length; i++)
		{
			if (!match.test(array[i]))
			{
				return false;
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	public static <T> boolean trueForAll(SystemArray array, MatchPredicate<T> match)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (match == null)
		{
			throw new ArgumentNullException("match");
		}
		for (int i = 0; i < array.size(); i++)
		{
			if (!match.test((T) array.getAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Translates Java array exceptions into this library's types. An index outside the array
	 * becomes ArgumentOutOfRangeException, and a value of the wrong type becomes
	 * InvalidCastException.
	 */
	static private void writeElement(ReflectionAccessor accessor, Object array, int index, Object element)
	{
		try
		{
			accessor.set(array, index, element);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array",
					e);
		}
		catch (ArrayStoreException e)
		{
			throw new InvalidCastException(e.getMessage());
		}
	}

	/**
	 * An index outside the array on a read becomes IndexOutOfRangeException; other exceptions pass
	 * through.
	 */
	static private Object readElement(ReflectionAccessor accessor, Object array, int index)
	{
		try
		{
			return accessor.get(array, index);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", e);
		}
	}

	/**
	 * Base read at a flat position of the raw array; both subclasses override it.
	 */
	protected Object getItem(int index)
	{
		return readElement(getAccessor(), getArray(), index);
	}

	/**
	 * The base version always throws; SingleDimArray and MultiDimArray override it with their own
	 * writes.
	 */
	protected void setItem(Object value, int index)
	{
		throw new InvalidOperationException("Array was not a one-dimensional array.");
	}

	/**
	 * Walks the nesting. Each index except the last selects a sub-array through the default
	 * accessor, and the last index reads the element with the typed accessor.
	 */
	protected Object getValueAt(int... indices)
	{
		Object currentElement = getArray();
		int lastIndex = indices.length - 1;

		for (int i = 0; i < lastIndex; i++)
		{
			currentElement = readElement(ReflectionAccessor.getDefault(), currentElement, indices[i]);
		}

		return readElement(getAccessor(), currentElement, indices[lastIndex]);
	}

	/**
	 * Writes one element addressed per dimension. A null aimed at a primitive element becomes that
	 * type's default, so null clears to zero. A value TypeUtil.isWidenable rejects is refused when
	 * the target is primitive or a boxed primitive; other reference targets are left to the JVM
	 * store check. Apart from index errors, any failure in the store surfaces as
	 * InvalidCastException.
	 */
	protected void setValueAt(Object value, int... indices)
	{
		Class<?> targetType = getInfo().elementType;
		if (value == null && targetType.isPrimitive())
		{
			value = BitUtil.defaultValueOf(targetType);
		}
		if (value != null && !TypeUtil.isWidenable(value.getClass(), targetType)
				&& (targetType.isPrimitive() || TypeUtil.getPrimitiveBoxType(targetType) != null))
		{
			throw new ArgumentException(
					"Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
		}

		Object currentElement = getArray();
		int lastIndex = indices.length - 1;

		for (int i = 0; i < lastIndex; i++)
		{
			currentElement = readElement(ReflectionAccessor.getDefault(), currentElement, indices[i]);
		}
		try
		{
			writeElement(getAccessor(), currentElement, indices[lastIndex], value);
		}
		catch (ArgumentOutOfRangeException argumentError)
		{
			// No need to convert that
			throw argumentError;
		}
		catch (Exception e)
		{
			throw new InvalidCastException("Cannot save value in this array");
		}
	}

	/**
	 * The number of indices must equal the rank.
	 */
	public Object getValue(int... indices)
	{
		if (indices == null)
		{
			throw new ArgumentNullException("indices");
		}
		if (getRank() != indices.length)
		{
			throw new ArgumentException(
					"The number of dimensions in the current Array is not equal to the number of elements in indices");
		}
		return getValueAt(indices);
	}

	/**
	 * Same argument rules as getValue, then the write goes through setValueAt.
	 */
	public void setValue(Object value, int... indices)
	{
		if (indices == null)
		{
			throw new ArgumentNullException("indices");
		}
		if (getRank() != indices.length)
		{
			throw new ArgumentException(
					"The number of dimensions in the current Array is not equal to the number of elements in indices");
		}

		setValueAt(value, indices);
	}

	@Override
	public Iterator iterator()
	{
		return getEnumerator();
	}

	/**
	 * Swap strategy chosen once per reverse call by createSwapper.
	 */
	interface ElementSwapper
	{
		void swap(int first, int second);
	}

	/**
	 * Adapts a Comparison to java.util.Comparator so the Comparator-based sorts can use it.
	 */
	public static class ComparisonComparer<T> implements Comparator<T>
	{
		private final Comparison<T> comparison;

		public ComparisonComparer(Comparison<T> comparison)
		{
			this.comparison = comparison;
		}

		@Override
		public int compare(T x, T y)
		{
			return this.comparison.compare(x, y);
		}
	}

	/**
	 * An Enumerator that can also overwrite the current element; set has the same state rules as
	 * next.
	 */
	private static interface ArrayEnumerator
			extends Enumerator, IGraphicsObject, Cloneable
	{
		void set(Object object);
	}

	public int getRank()
	{
		return getInfo().rank;
	}

	/**
	 * Every dimension starts at 0, but the dimension number is still checked against the rank.
	 */
	public int getLowerBound(int index)
	{
		if (index < 0)
		{
			throw new IndexOutOfRangeException("dimension is less than zero");
		}
		if (index >= getRank())
		{
			throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
		}
		return 0;
	}

	/**
	 * Supplies the values that createFilled puts into null slots.
	 */
	public static abstract class ValueFactory<T>
	{
		public abstract T create();
	}

	/**
	 * Creates a one-dimensional array with Array.newInstance and replaces each null slot with
	 * factory.create(). For a primitive targetType the slots hold zeros, not null, so the factory
	 * is never called.
	 */
	@SuppressWarnings("unchecked")
	public static <T> SystemArray createFilled(Class<T> targetType, int length, ValueFactory<T> factory)
	{
		SystemArray result = wrap(Array.newInstance(targetType, length));
		ArrayEnumerator enumerator = result.createEnumerator(0, length);
		while (enumerator.hasNext())
		{
			Object item = enumerator.next();
			if (item == null)
			{
				Object itemValue = factory.create();
				enumerator.set(itemValue);
			}
		}
		return result;
	}

	/**
	 * Single-dimension shortcut to the varargs createArray.
	 */
	public static SystemArray createArray(SystemType elementType, int length)
	{
		return createArray(elementType, new int[] { length });
	}

	public static SystemArray createInstance(SystemType elementType, int length)
	{
		return createArray(elementType, length);
	}

	public static SystemArray createArray(SystemType elementType, int length1, int length2)
	{
		return createArray(elementType, new int[] { length1, length2 });
	}

	public static SystemArray createArray(SystemType elementType, int length1, int length2, int length3)
	{
		return createArray(elementType, new int[] { length1, length2, length3 });
	}

	/**
	 * Allows at most 32 dimensions and rejects void. lowerBounds stays null, so createArrayCore
	 * builds a zero-based array.
	 */
	public static SystemArray createArray(SystemType elementType, int... lengths)
	{
		if (elementType == null)
		{
			throw new ArgumentNullException("elementType");
		}

		if (lengths == null)
		{
			throw new ArgumentNullException("lengths");
		}

		if (lengths.length > 32)
		{
			throw new TypeLoadException("Array has too many dimensions.");
		}

		int[] lowerBounds = null;

		if (elementType.isSameType(BitUtil.toSystemType(void.class)))
		{
			throw new NotSupportedException("Array type can not be void");
		}

		return createArrayCore(elementType, lengths, lowerBounds);
	}

	/**
	 * Validates lengths and lower bounds pair by pair. Each bound plus its length is summed in
	 * long arithmetic, so the sum cannot overflow before the comparison with Integer.MAX_VALUE.
	 */
	public static SystemArray createArray(SystemType elementType, int[] lengths, int[] lowerBounds)
	{
		if (elementType == null)
		{
			throw new ArgumentNullException("elementType");
		}

		if (lengths == null)
		{
			throw new ArgumentNullException("lengths");
		}

		if (lowerBounds == null)
		{
			throw new ArgumentNullException("lowerBounds");
		}

		if (elementType.isSameType(BitUtil.toSystemType(void.class)))
		{
			throw new NotSupportedException("Array type can not be void");
		}

		if (lengths.length < 1)
		{
			throw new ArgumentException("Must provide at least one rank.");
		}

		if (lengths.length != lowerBounds.length)
		{
			throw new ArgumentException("Number of lengths and lowerBounds must match.");
		}

		for (int i = 0; i < lowerBounds.length; i++)
		{
			if (lengths[i] < 0)
			{
				throw new ArgumentOutOfRangeException(
						"lengths" + '[' + i + ']',
						"Non-negative number required.");
			}

			if ((long) lowerBounds[i] + lengths[i] > Integer.MAX_VALUE)
			{
				throw new ArgumentOutOfRangeException(
						"lengths",
						"Length + bound must not exceed Int32.MaxValue.");
			}
		}

		if (lengths.length > 32)
		{
			throw new TypeLoadException("Array has too many dimensions.");
		}

		return createArrayCore(elementType, lengths, lowerBounds);
	}

	/**
	 * Builds the raw array with Array.newInstance, taking one length per dimension. When the
	 * element type is itself an array type, the wrapper gets the variable flag, so its element
	 * type is kept as given instead of being unwrapped further. The new array is then filled with
	 * the element type's default.
	 */
	private static SystemArray createArrayCore(
			SystemType elementTypeHandle,
			int[] lengths,
			int[] lowerBounds)
	{
		if (lowerBounds != null)
		{
			// custom lower bounds are not supported
			throw new NotImplementedException("Not implemented yet");
		}

		if (lengths == null)
		{
			throw new ArgumentNullException("lengths");
		}
		if (lengths.length < 1)
		{
			throw new ArgumentException("Arrays must contain >= 1 elements.");
		}
		if (lengths.length > 32)
		{
			throw new TypeLoadException("Array has too many dimensions.");
		}
		for (int i = 0; i < lengths.length; i++)
		{
			if (lengths[i] < 0)
			{
				throw new ArgumentOutOfRangeException("lengths[" + i + ']', "Non-negative number required.");
			}
		}
		int rank = 0;
		Class<?> elementType = elementTypeHandle.getNativeType();
		Class<?> arrType = null;
		arrType = elementType.getComponentType();
		// Counts the nesting of the element type; any value above zero means the element type is
		// an array type.
		while (arrType != null)
		{
			arrType = arrType.getComponentType();
			rank++;
		}

		Object array = null;
		if (lengths.length > 1)
		{
			array = Array.newInstance(elementType, lengths);
		}
		else
		{
			array = Array.newInstance(elementType, lengths[0]);
		}
		SystemArray systemArray = SystemArray.wrap(array, lengths.length, rank > 0);
		systemArray.initialize();
		return systemArray;
	}

	/**
	 * Counts the leading '[' characters of a JVM type descriptor: "[[I" gives 2 and "I" gives 0.
	 * The string must not be empty, and a string made only of '[' runs past its end.
	 */
	private static int countRank(String typeArgsSig)
	{
		int pos = 0;
		int rank = 0;
		if (typeArgsSig.charAt(0) == '[')
		{
			for (pos = 1; typeArgsSig.charAt(pos) == '['; pos++)
			{
			}
			rank = pos;
		}
		return rank;
	}

	/**
	 * Resizes the array held in array[0], a one-slot holder used as an in-out parameter. A null
	 * slot gets a new array of newSize, and an unchanged size returns at once. Otherwise a new
	 * array is made, the first min(oldSize, newSize) elements go to canBlockCopy, and the slot is
	 * replaced. Shrinking 5 elements to 3 keeps elements 0..2.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void resize(T[][] array, int newSize)
	{
		if (newSize < 0)
		{
			throw new ArgumentOutOfRangeException("Non-negative number required.");
		}
		if (array[0] == null)
		{
			array[0] = (T[]) unwrap(createArray(
					BitUtil.toSystemType(array.getClass().getComponentType().getComponentType()),
					newSize));
			return;
		}
		int oldSize = array[0].length;
		if (oldSize == newSize)
		{
			return;
		}
		Class<?> arrType = array[0].getClass();
		// rank counts every array level of array[0]'s class, including its own, so it is at least
		// 1 and the wrap below always sets variable.
		int rank = 0;
		Class<?> elementType = arrType.getComponentType();
		while (elementType != null)
		{
			elementType = elementType.getComponentType();
			rank++;
		}
		SystemArray newArray = createArray(BitUtil.toSystemType(arrType.getComponentType()), newSize);
		if (oldSize != 0)
		{
			canBlockCopy(wrap(array[0], 1, rank > 0), 0, newArray, 0, MathUtil.min(newSize, oldSize));
		}
		array[0] = (T[]) unwrap(newArray);
	}

	/**
	 * Total element count over all dimensions, narrowed to int.
	 */
	public int getLength()
	{
		return (int) getInfo().total;
	}

	public long getLongLength()
	{
		return getInfo().total;
	}

	/**
	 * The index is absolute, but since the lower bound is 0 it is also the flat zero-based
	 * position.
	 */
	public Object getElement(int index)
	{
		if (getRank() != 1)
		{
			throw new ArgumentException("Array was not a one-dimensional array.");
		}
		if (index < getLowerBound(0) || index > getUpperBound(0))
		{
			throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
		}
		return getItem(index);
	}

	/**
	 * Checks each index against its own dimension's bounds before reading through getValueAt.
	 */
	public Object get2D(int index1, int index2)
	{
		if (getRank() != 2)
		{
			throw new ArgumentException("The current Array does not have exactly two dimensions.");
		}
		if (index1 < getLowerBound(0) || index1 > getUpperBound(0))
		{
			throw new IndexOutOfRangeException(
					"Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		if (index2 < getLowerBound(1) || index2 > getUpperBound(1))
		{
			throw new IndexOutOfRangeException(
					"Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		return getValueAt(new int[] { index1, index2 });
	}

	/**
	 * Three-dimensional read, with each index checked against its own dimension.
	 */
	public Object get3D(int index1, int index2, int index3)
	{
		if (getRank() != 3)
		{
			throw new ArgumentException("The current Array does not have exactly three dimensions.");
		}
		if (index1 < getLowerBound(0) || index1 > getUpperBound(0))
		{
			throw new IndexOutOfRangeException(
					"Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		if (index2 < getLowerBound(1) || index2 > getUpperBound(1))
		{
			throw new IndexOutOfRangeException(
					"Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		if (index3 < getLowerBound(2) || index3 > getUpperBound(2))
		{
			throw new IndexOutOfRangeException(
					"Index3 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		return getValueAt(new int[] { index1, index2, index3 });
	}

	/**
	 * The long overloads reject negative values and values above Integer.MAX_VALUE before
	 * narrowing, then delegate.
	 */
	public Object getAtLong(long index)
	{
		if (index < 0 || index > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		return getElement((int) index);
	}

	public Object get2DAt(long index1, long index2)
	{
		if (index1 < 0 || index1 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		if (index2 < 0 || index2 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		return this.get2D((int) index1, (int) index2);
	}

	public Object get3DAt(long index1, long index2, long index3)
	{
		if (index1 < 0 || index1 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		if (index2 < 0 || index2 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		if (index3 < 0 || index3 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index3", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		return this.get3D((int) index1, (int) index2, (int) index3);
	}

	/**
	 * The write position is the index minus the lower bound; with bound 0 it is the index itself.
	 */
	public void setElement(Object value, int index)
	{
		if (getRank() != 1)
		{
			throw new ArgumentException("Array was not a one-dimensional array.");
		}
		if (index < getLowerBound(0) || index > getUpperBound(0))
		{
			throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
		}
		setItem(value, index - getLowerBound(0));
	}

	/**
	 * Checks both indices against their dimensions, then writes through setValueAt.
	 */
	public void set2D(Object value, int index1, int index2)
	{
		if (getRank() != 2)
		{
			throw new ArgumentException("The current Array does not have exactly two dimensions.");
		}
		if (index1 < getLowerBound(0) || index1 > getUpperBound(0))
		{
			throw new IndexOutOfRangeException(
					"Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		if (index2 < getLowerBound(1) || index2 > getUpperBound(1))
		{
			throw new IndexOutOfRangeException(
					"Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		setValueAt(value, new int[] { index1, index2 });
	}

	public void set3D(Object value, int index1, int index2, int index3)
	{
		if (getRank() != 3)
		{
			throw new ArgumentException("The current Array does not have exactly three dimensions.");
		}
		if (index1 < getLowerBound(0) || index1 > getUpperBound(0))
		{
			throw new IndexOutOfRangeException(
					"Index1 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		if (index2 < getLowerBound(1) || index2 > getUpperBound(1))
		{
			throw new IndexOutOfRangeException(
					"Index2 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		if (index3 < getLowerBound(2) || index3 > getUpperBound(2))
		{
			throw new IndexOutOfRangeException(
					"Index3 is outside the range of valid indexes for the corresponding dimension of the current Array");
		}
		setValueAt(value, new int[] { index1, index2, index3 });
	}

	public void setAtLong(Object value, long index)
	{
		if (index < 0 || index > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		setElement(value, (int) index);
	}

	public void set2DAt(Object value, long index1, long index2)
	{
		if (index1 < 0 || index1 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		if (index2 < 0 || index2 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		setValue(value, (int) index1, (int) index2);
	}

	public void set3DAt(Object value, long index1, long index2, long index3)
	{
		if (index1 < 0 || index1 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		if (index2 < 0 || index2 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		if (index3 < 0 || index3 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("index3", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		setValue(value, (int) index1, (int) index2, (int) index3);
	}

	/**
	 * Returns the stored upper bound, which ArrayInfo records as length - 1. A dimension never
	 * reached because an earlier one had zero length stays -1.
	 */
	public int getUpperBound(int index)
	{
		if (index < 0)
		{
			throw new IndexOutOfRangeException("dimension is less than zero");
		}
		if (index >= getRank())
		{
			throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
		}
		return getInfo().lengths[index];
	}

	/**
	 * The length is the stored upper bound plus one: int[2][3] gives 2 and 3, and an unreached
	 * dimension gives 0.
	 */
	public int getLength(int index)
	{
		if (index < 0)
		{
			throw new IndexOutOfRangeException("dimension is less than zero");
		}
		if (index >= getRank())
		{
			throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
		}
		return getInfo().lengths[index] + 1;
	}

	/**
	 * Sorts the whole array with the default ObjectComparer and no items array.
	 */
	public static void sort(SystemArray array)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		sort(array, null, array.getLowerBound(0), array.getLength(), (Comparator) null);
	}

	/**
	 * The lower bound from a temporary wrapper is 0, so the whole array is sorted.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void sort(T[] array)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		sort(array, wrap(array).getLowerBound(0), array.length, (Comparator<T>) null);
	}

	public static <T> void sort(T[] array, Comparator<T> comparer)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		sort(array, 0, array.length, comparer);
	}

	/**
	 * Wraps the Comparison in a ComparisonComparer and sorts the whole array.
	 */
	public static <T> void sort(T[] array, Comparison<T> comparer)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (comparer == null)
		{
			throw new ArgumentNullException("comparison");
		}
		sort(array, new ComparisonComparer<T>(comparer));
	}

	/**
	 * Sorts keys and reorders items in step; a null items array just sorts the keys.
	 */
	public static void sort(SystemArray keys, SystemArray items)
	{
		if (keys == null)
		{
			throw new ArgumentNullException("keys");
		}

		sort(keys, items, keys.getLowerBound(0), keys.getLength(), (Comparator) null);
	}

	public static void sort(SystemArray array, Comparator comparer)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		sort(array, null, array.getLowerBound(0), array.getLength(), comparer);
	}

	public static <TKey, TValue> void sort(TKey[] keys, TValue[] items)
	{
		if (keys == null)
		{
			throw new ArgumentNullException("keys");
		}
		sort(keys, items, 0, keys.length, (Comparator<TKey>) null);
	}

	public static <T> void sort(T[] array, int from, int to)
	{
		sort(array, from, to, (Comparator<T>) null);
	}

	public static <TKey, TValue> void sort(TKey[] keys, TValue[] items, Comparator<TKey> comparer)
	{
		if (keys == null)
		{
			throw new ArgumentNullException("keys");
		}

		sort(keys, items, 0, keys.length, comparer);
	}

	public static void sort(SystemArray keys, SystemArray items, Comparator comparer)
	{
		if (keys == null)
		{
			throw new ArgumentNullException("keys");
		}

		sort(keys, items, keys.getLowerBound(0), keys.getLength(), comparer);
	}

	public static void sort(SystemArray array, int index, int length)
	{
		sort(array, null, index, length, (Comparator) null);
	}

	public static void sort(SystemArray array, int index, int length, Comparator comparer)
	{
		sort(array, null, index, length, comparer);
	}

	/**
	 * Sorts a slice of a plain array. Both branches delegate to the keys/items overload with a
	 * null items array; the second only puts ObjectComparer.getDefault() in place of a null
	 * comparer.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void sort(T[] array, int index, int length, Comparator<T> comparer)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		if (index < 0 || length < 0)
		{
			throw new ArgumentOutOfRangeException(length < 0 ? "length" : "index", "Non-negative number required");
		}
		if (array.length - index < length)
		{
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}

		if (length <= 1)
		{
			return;
		}
		if (comparer != null && (comparer != (Comparator) ObjectComparer.getDefault()))
		{
			sort(array, null, index, length, (Comparator) comparer);
			return;
		}
		sort(array, null, index, length, (Comparator) ObjectComparer.getDefault());
		return;
	}

	public static void sort(
			SystemArray keys,
			SystemArray items,
			int index,
			int length)
	{
		sort(keys, items, index, length, (Comparator) null);
	}

	public static <TKey, TValue> void sort(TKey[] keys, TValue[] items, int index, int length)
	{
		sort(keys, items, index, length, (Comparator<TKey>) null);
	}

	/**
	 * Sorts keys and moves the items entry at the same position with every key swap, so key/item
	 * pairs stay aligned. items may be null, but when present it must cover the same range. A null
	 * comparer becomes ObjectComparer.getDefault().
	 */
	@SuppressWarnings("unchecked")
	public static <TKey, TValue> void sort(TKey[] keys, TValue[] items, int index, int length,
			Comparator<TKey> comparer)
	{
		if (keys == null)
		{
			throw new ArgumentNullException("keys");
		}
		if (index < 0 || length < 0)
		{
			throw new ArgumentOutOfRangeException(length < 0 ? "length" : "index", "Non-negative number required");
		}
		if (keys.length - index < length ||
				(items != null && index > items.length - length))
		{
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}

		if (comparer == null)
		{
			comparer = (Comparator<TKey>) ObjectComparer.getDefault();
		}

		if (length <= 1)
		{
			return;
		}
		if (comparer != null && (comparer != (Comparator) ObjectComparer.getDefault()))
		{
			quickSort(keys, items, index, index + length - 1, comparer);
			return;
		}
		quickSort(keys, items, index, index + length - 1, (Comparator<TKey>) ObjectComparer.getDefault());
		return;
	}

	/**
	 * Hoare-style quicksort over startIndex..endIndex. The pivot value is read from the middle
	 * position before any swap. low and high move inward until they cross, and each key swap is
	 * mirrored in items. The two sides are then sorted recursively.
	 */
	@SuppressWarnings("unchecked")
	private static <TKey, TValue> void quickSort(TKey[] array, TValue[] items, int startIndex, int endIndex,
			Comparator<TKey> comparator)
	{
		int low = startIndex;
		int high = endIndex;
		Object middle = array[(low + high) / 2];
		do
		{
			while (comparator.compare(array[low], (TKey) middle) < 0)
			{
				low++;
			}
			while (comparator.compare(array[high], (TKey) middle) > 0)
			{
				high--;
			}

			if (low <= high)
			{
				Object tempElement = array[low];
				array[low] = array[high];
				array[high] = (TKey) tempElement;

				if (items != null)
				{
					Object tempItem = items[low];
					items[low] = items[high];
					items[high] = (TValue) tempItem;
				}
				low++;
				high--;
			}
		}
		while (low < high);

		if (startIndex < high)
		{
			quickSort(array, items, startIndex, high, comparator);
		}
		if (low < endIndex)
		{
			quickSort(array, items, low, endIndex, comparator);
		}
	}

	/**
	 * Entry point for wrapped arrays. Both arrays must be one-dimensional with equal lower bounds,
	 * and the range is validated relative to the lower bound. When keys are an Object[] and items
	 * are absent or also an Object[], the sort works on the raw arrays. Otherwise, as with int[]
	 * keys, it works through getElement and setElement.
	 */
	public static void sort(
			SystemArray keys,
			SystemArray items,
			int index,
			int length,
			Comparator comparer)
	{
		if (keys == null)
		{
			throw new ArgumentNullException("keys");
		}
		if (keys.getRank() != 1 || (items != null && items.getRank() != 1))
		{
			throw new RankException("Only single dimension arrays are supported");
		}
		if (items != null && keys.getLowerBound(0) != items.getLowerBound(0))
		{
			throw new ArgumentException("Lower bounds must match");
		}
		if (index < keys.getLowerBound(0) || length < 0)
		{
			throw new ArgumentOutOfRangeException(
					(length < 0) ? "length" : "index",
					"Non-negative number required");
		}
		if (keys.getLength() - (index - keys.getLowerBound(0)) < length
				|| (items != null && (index - items.getLowerBound(0)) > (items.getLength() - length)))
		{
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}

		if (length <= 1)
		{
			return;
		}
		Object arr = unwrap(keys);
		Object itemsArr = items != null ? unwrap(items) : null;
		Object[] oKeys = arr instanceof Object[] ? (Object[]) arr : null;
		Object[] oItems = null;
		if (oKeys != null)
		{
			oItems = itemsArr instanceof Object[] ? (Object[]) itemsArr : null;
		}
		if (comparer == null)
		{
			comparer = (Comparator) ObjectComparer.getDefault();
		}
		if (oKeys != null
				&& (items == null || oItems != null))
		{
			quickSort(oKeys, oItems, comparer, index, index + length - 1);
		}
		else
		{
			quickSort(keys, items, comparer, index, index + length - 1);
		}
		return;
	}

	/**
	 * Overflow-free midpoint: 2 and 9 give 2 + (7 >> 1) = 5.
	 */
	private static int midpoint(int min, int max)
	{
		return min + ((max - min) >> 1);
	}

	/**
	 * Puts the keys at a and b in order and swaps the items with them. Index errors become
	 * ArgumentOutOfRangeException, and a RuntimeSystemException from the comparer becomes
	 * InvalidOperationException.
	 */
	@SuppressWarnings("unchecked")
	private static void compareAndSwap(Object[] keys, Object[] items, Comparator comparer, int a, int b)
	{
		try
		{
			if (a != b)
			{
				if (comparer.compare(keys[a], keys[b]) > 0)
				{
					Object iTemp = keys[a];
					keys[a] = keys[b];
					keys[b] = iTemp;

					if (items != null)
					{
						Object jTemp = items[a];
						items[a] = items[b];
						items[b] = jTemp;
					}
				}
			}
		}
		catch (IndexOutOfRangeException indexOutOfRange)
		{
			throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation",
					indexOutOfRange);
		}
		catch (RuntimeSystemException anyException)
		{
			throw new InvalidOperationException("Unexpected exception during the sorting operation",
					anyException);
		}
	}

	/**
	 * Same as the Object[] version, but through the wrapper's checked getElement and setElement.
	 */
	@SuppressWarnings("unchecked")
	private static void compareAndSwap(SystemArray keys, SystemArray items, Comparator comparer, int a, int b)
	{
		try
		{
			if (a != b)
			{
				if (comparer.compare(keys.getElement(a), keys.getElement(b)) > 0)
				{
					Object iTemp = keys.getElement(a);
					keys.setElement(keys.getElement(b), a);
					keys.setElement(iTemp, b);

					if (items != null)
					{
						Object jTemp = items.getElement(a);
						items.setElement(items.getElement(b), a);
						items.setElement(jTemp, b);
					}
				}
			}
		}
		catch (IndexOutOfRangeException indexOutOfRange)
		{
			throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation",
					indexOutOfRange);
		}
		catch (RuntimeSystemException anyException)
		{
			throw new InvalidOperationException("Unexpected exception during the sorting operation",
					anyException);
		}
	}

	/**
	 * Quicksort with median-of-three: the first, middle and last keys are put in order, and the
	 * middle key becomes the pivot. After partitioning it recurses into the smaller part and loops
	 * on the larger one, which keeps recursion depth logarithmic in the range size.
	 */
	@SuppressWarnings("unchecked")
	private static void quickSort(Object[] keys, Object[] items, Comparator comparer, int start, int end)
	{
		do
		{
			int left = start;
			int right = end;
			int i = midpoint(left, right);

			int b = right;
			// Example with keys 5,1,3: pair (0,1) swaps to 1,5,3, pair (0,2) leaves it, and pair
			// (1,2) swaps to 1,3,5, leaving the median 3 in the middle as pivot.
			compareAndSwap(keys, items, comparer, left, i);
			compareAndSwap(keys, items, comparer, left, b);
			compareAndSwap(keys, items, comparer, i, b);

			Object obj = keys[i];

			do
			{
				try
				{
					while (comparer.compare(keys[left], obj) < 0)
					{
						left++;
					}
					while (comparer.compare(obj, keys[right]) < 0)
					{
						right--;
					}

				}
				catch (IndexOutOfRangeException indexOutOfRange)
				{
					throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation",
							indexOutOfRange);
				}
				catch (RuntimeSystemException anyException)
				{
					throw new InvalidOperationException("Unexpected exception during the sorting operation",
							anyException);
				}

				if (left <= right)
				{
					// Elements are swapped only when the positions differ; when left and right
					// meet, both just step past that position.
					if (left < right)
					{
						Object iTemp = keys[left];
						keys[left] = keys[right];
						keys[right] = iTemp;

						if (items != null)
						{
							Object jTemp = items[left];
							items[left] = items[right];
							items[right] = jTemp;
						}
					}
					left++;
					right--;
				}
			}
			while (left <= right);

			// Recursing on the shorter side and continuing the outer loop on the longer one bounds
			// the stack depth.
			if (right - start <= end - left)
			{
				if (start < right)
				{
					quickSort(keys, items, comparer, start, right);
				}
				start = left;
			}
			else
			{
				if (left < end)
				{
					quickSort(keys, items, comparer, left, end);
				}
				end = right;
			}
		}
		while (start < end);
	}

	/**
	 * Same algorithm as the Object[] quickSort, reading and writing through the wrapper.
	 */
	@SuppressWarnings("unchecked")
	private static <T> void quickSort(SystemArray keys, SystemArray items, Comparator comparer, int start, int end)
	{
		do
		{
			int left = start;
			int right = end;
			int i = midpoint(left, right);

			int b = right;
			compareAndSwap(keys, items, comparer, left, i);
			compareAndSwap(keys, items, comparer, left, b);
			compareAndSwap(keys, items, comparer, i, b);

			Object obj = keys.getElement(i);

			do
			{
				try
				{
					while (comparer.compare(keys.getElement(left), obj) < 0)
					{
						left++;
					}
					while (comparer.compare(obj, keys.getElement(right)) < 0)
					{
						right--;
					}

				}
				catch (IndexOutOfRangeException indexOutOfRange)
				{
					throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation",
							indexOutOfRange);
				}
				catch (RuntimeSystemException anyException)
				{
					throw new InvalidOperationException("Unexpected exception during the sorting operation",
							anyException);
				}

				if (left <= right)
				{
					if (left < right)
					{
						Object iTemp = keys.getElement(left);
						keys.setElement(keys.getElement(right), left);
						keys.setElement(iTemp, right);

						if (items != null)
						{
							Object jTemp = items.getElement(left);
							items.setElement(items.getElement(right), left);
							items.setElement(jTemp, right);
						}
					}
					// These guards stop left and right from wrapping around at the int limits.
					if (left != Integer.MAX_VALUE)
					{
						left++;
					}
					if (right != Integer.MIN_VALUE)
					{
						right--;
					}
				}
			}
			while (left <= right);

			if (right - start <= end - left)
			{
				if (start < right)
				{
					quickSort(keys, items, comparer, start, right);
				}
				start = left;
			}
			else
			{
				if (left < end)
				{
					quickSort(keys, items, comparer, left, end);
				}
				end = right;
			}
		}
		while (start < end);
	}

	/**
	 * Uses the raw array's hash. Java arrays hash by identity, so two wrappers of the same raw
	 * array hash alike.
	 */
	@Override
	public int hashCode()
	{
		return this.getArray().hashCode();
	}

	/**
	 * Element comparison is left to TypeUtils.equalValues on the two raw arrays.
	 */
	final protected boolean sameElements(SystemArray other)
	{
		return TypeUtils.equalValues(this.getArray(), other.getArray());
	}

	/**
	 * Null is never equal and the same reference always is. An object whose TypeUtils.getTypeOf
	 * differs from this one's is not equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (TypeUtils.isSameReference(null, obj))
		{
			return false;
		}
		if (TypeUtils.isSameReference(this, obj))
		{
			return true;
		}
		if (TypeUtils.getTypeOf(obj) != TypeUtils.getTypeOf(this))
		{
			return false;
		}
		if (obj instanceof SystemArray)
		{
			return sameElements((SystemArray) obj);
		}
		return sameElements(wrap(obj));
	}

	/**
	 * Cursor over flat positions lower..lower + length - 1 of a one-dimensional wrapper. index
	 * starts at lower - 1, so hasNext must come before the first next or set. Each hasNext call
	 * advances one place, so calling it twice skips an element.
	 */
	private static class SingleDimEnumerator
			implements ArrayEnumerator
	{
		private final SystemArray array;
		private int lower;
		private int index;
		private int upper;
		private boolean ended;

		/**
		 * Copy constructor used by clone; it copies the current position as well.
		 */
		private SingleDimEnumerator(SingleDimEnumerator enumerator)
		{
			this.array = enumerator.array;
			this.lower = enumerator.lower;
			this.index = enumerator.index;
			this.upper = enumerator.upper;
			this.ended = enumerator.ended;
		}

		public SingleDimEnumerator(SystemArray array, int lower, int length)
		{
			this.array = array;
			this.lower = lower;
			// Example: lower 2 and length 3 give upper 4. Length 0 gives upper 1, below lower, so
			// reset marks the cursor ended at once.
			this.upper = lower + length - 1;
			this.reset();
		}

		/**
		 * next and set are allowed only after a hasNext call has returned true and before the end.
		 */
		private void checkState()
		{
			if (index < lower)
			{
				throw new InvalidOperationException("Enumeration has not started.");
			}
			if (ended)
			{
				throw new InvalidOperationException("Enumeration has already ended");
			}
		}

		@Override
		public Object next()
		{
			checkState();
			return array.getItem(index);
		}

		@Override
		public void set(Object value)
		{
			checkState();
			array.setItem(value, index);
		}

		private void advance()
		{
			index++;
			ended = index > upper;
		}

		@Override
		public boolean hasNext()
		{
			if (ended)
			{
				return false;
			}
			advance();
			return !ended;
		}

		@Override
		public void reset()
		{
			index = lower - 1;
			ended = lower > upper;
		}

		@Override
		public Object deepClone()
		{
			return this.cloneSelf();
		}

		protected Object cloneSelf()
		{
			try
			{
				return this.clone();
			}
			catch (CloneNotSupportedException e)
			{
				// Should not occur
				throw new IllegalStateException(e);
			}
		}

		@Override
		protected Object clone() throws CloneNotSupportedException
		{
			return new SingleDimEnumerator(this);
		}

		@Override
		public void remove()
		{
			throw new NotSupportedException("Collection was of a fixed size.");
		}
	}

	/**
	 * Cursor for multi-dimensional wrappers. It keeps a flat counter together with the matching
	 * per-dimension indices and advances the last dimension fastest.
	 */
	private static class MultiDimEnumerator
			implements Enumerator, IGraphicsObject, ArrayEnumerator,
			Cloneable
	{
		private final SystemArray array;
		private int upper;
		private int index;
		private int lower;
		private boolean ended;
		private int[] indices;

		private MultiDimEnumerator(MultiDimEnumerator enumerator)
		{
			this.array = enumerator.array;
			this.upper = enumerator.upper;
			this.index = enumerator.index;
			this.lower = enumerator.lower;
			this.ended = enumerator.ended;
			// The indices array is cloned so the copy and the original advance independently.
			this.indices = enumerator.indices.clone();
		}

		MultiDimEnumerator(SystemArray array, int lower, int length)
		{
			this.array = array;
			this.lower = lower;
			this.upper = lower + length - 1;
			this.indices = new int[array.getRank()];
			reset();
		}

		private void checkState()
		{
			if (index < lower)
			{
				throw new InvalidOperationException("Enumeration has not started");
			}
			if (ended)
			{
				throw new InvalidOperationException("Enumeration has already ended");
			}
		}

		@Override
		public Object next()
		{
			checkState();
			return array.getValueAt(indices);
		}

		@Override
		public void set(Object value)
		{
			checkState();
			array.setValueAt(value, indices);
		}

		/**
		 * Odometer step. The last index is incremented, and a dimension that passes its upper
		 * bound resets itself and later dimensions to their lower bounds and carries one into the
		 * previous dimension. For a 2 by 3 array, [0,2] becomes [0,3], which resets to [1,0].
		 */
		private void advance()
		{
			index++;
			if (index > upper)
			{
				ended = true;
				return;
			}

			int rank = array.getRank();
			indices[rank - 1]++;
			for (int dim = rank - 1; dim >= 0; dim--)
			{
				if (indices[dim] > array.getUpperBound(dim))
				{
					if (dim == 0)
					{
						ended = true;
						indices[0] = array.getLowerBound(0);
						return;
					}
					else
					{
						for (int i = dim; i < rank; i++)
						{
							indices[i] = array.getLowerBound(i);
						}
						indices[dim - 1]++;
					}
				}
			}
		}

		@Override
		public boolean hasNext()
		{
			if (ended)
			{
				return false;
			}
			advance();
			return !ended;
		}

		/**
		 * Positions the per-dimension indices for flat offset lower using MathUtil.nextIndex. The
		 * last index is set to i[0] - 1 because the first hasNext call increments it. The cursor
		 * is ended at once when any dimension has zero length or the range is empty.
		 */
		@Override
		public void reset()
		{
			index = lower - 1;
			int[] i = new int[] { lower };

			int amount = 1;
			int rank = array.getRank();
			for (int dim = 0; dim < rank; dim++)
			{
				int dimAmount = array.getLength(dim);
				indices[dim] = MathUtil.nextIndex(i[0], dimAmount, i);
				amount *= dimAmount;
			}

			int last = array.getLength(indices.length - 1);
			indices[indices.length - 1] = i[0] - 1;

			ended = amount * last == 0 || lower > upper;
		}

		@Override
		public Object deepClone()
		{
			return this.cloneSelf();
		}

		protected Object cloneSelf()
		{
			try
			{
				return this.clone();
			}
			catch (CloneNotSupportedException e)
			{
				// Should not occur
				throw new IllegalStateException(e);
			}
		}

		@Override
		protected Object clone() throws CloneNotSupportedException
		{
			return new MultiDimEnumerator(this);
		}

		@Override
		public void remove()
		{
			throw new NotSupportedException("Collection was of a fixed size.");
		}
	}

	/**
	 * GenericList view over a wrapper. Reads and writes go to the wrapped array and size is the
	 * total count. Every call that would change the size throws, and so does clear.
	 */
	private static class ArrayListView<T> implements GenericList<T>
	{
		private SystemArray array;

		private ArrayListView(SystemArray array)
		{
			this.array = array;
		}

		@Override
		public int indexOfItem(T item)
		{
			return array.indexOf(item);
		}

		@Override
		public void insertItem(int index, T item)
		{
			throw new NotSupportedException("Collection is of a fixed size");
		}

		@Override
		public void removeAt(int index)
		{
			throw new NotSupportedException("Collection is of a fixed size");
		}

		@Override
		@SuppressWarnings("unchecked")
		public T getItem(int index)
		{
			return (T) array.getAt(index);
		}

		@Override
		public void setItemAt(int index, T item)
		{
			array.setAt(index, item);
		}

		@Override
		public int size()
		{
			return array.getLength();
		}

		@Override
		public boolean isCollectionReadOnly()
		{
			return true;
		}

		@Override
		public void addItem(T item)
		{
			throw new NotSupportedException("Collection is of a fixed size");
		}

		@Override
		public void clear()
		{
			throw new NotSupportedException("Collection is read-only");
		}

		@Override
		public boolean containsItem(T item)
		{
			return array.contains(item);
		}

		/**
		 * Wraps the destination as a rank-1 array and lets copyTo check that the elements fit at
		 * index.
		 */
		@Override
		public void copyTo(T[] items, int index)
		{
			array.copyTo(SystemArray.wrap((Object) items), index);
		}

		@Override
		public boolean removeItem(T item)
		{
			throw new NotSupportedException("Collection is of a fixed size");
		}

		@Override
		public GenericEnumerator<T> getGenericEnumerator()
		{
			return new ItemEnumerator();
		}

		@Override
		public Enumerator getEnumerator()
		{
			return getGenericEnumerator();
		}

		@Override
		public Iterator iterator()
		{
			return getGenericEnumerator();
		}

		/**
		 * Each instance takes its own cursor from the wrapped array when it is created, so
		 * separate enumerators do not disturb each other.
		 */
		private class ItemEnumerator implements GenericEnumerator<T>
		{
			Enumerator inner = ArrayListView.this.array.getEnumerator();

			@Override
			@SuppressWarnings("unchecked")
			public T next()
			{
				return (T) inner.next();
			}

			@Override
			public void remove()
			{
				inner.remove();
			}

			@Override
			public boolean hasNext()
			{
				return inner.hasNext();
			}

			@Override
			public void reset()
			{
				inner.reset();
			}

			@Override
			public void dispose()
			{
			}
		}
	}

	/**
	 * Wrapper for rank two and above. Flat positions are split into per-dimension indices before
	 * each read or write.
	 */
	private static final class MultiDimArray extends ArrayBase
	{
		private MultiDimArray(Object array, int rank, boolean variable)
		{
			super(array, rank, variable);
		}

		@Override
		protected ArrayEnumerator createEnumerator(int lower, int length)
		{
			return new MultiDimEnumerator(this, lower, length);
		}

		@Override
		protected Object getItem(int index)
		{
			return getValueAt(toIndices(index));
		}

		// converts a flat element index into per-dimension indices
		private int[] toIndices(int index)
		{
			ArrayInfo info = getInfo();
			int[] indices = new int[info.rank];
			// Row-major split with the last dimension fastest. For a 2 by 3 array, flat index 4
			// gives 4 % 3 = 1 in dimension 1; then 4 / 3 = 1 and 1 % 2 = 1 in dimension 0, so the
			// result is [1,1], and 1 * 3 + 1 = 4 confirms it.
			for (int dim = info.rank - 1; dim >= 0; dim--)
			{
				int length = getLength(dim);
				indices[dim] = index % length;
				index /= length;
			}
			return indices;
		}

		/**
		 * Unlike the base version, this insists that the number of indices equals the rank.
		 */
		@Override
		protected Object getValueAt(int... indices)
		{
			if (getInfo().rank != indices.length)
			{
				throw new ArgumentException("Indices length does not match the array rank.");
			}
			Object currentElement = getArray();
			for (int i = 0; i < indices.length; i++)
			{
				currentElement = readElement(i == indices.length - 1 ? getAccessor() : ReflectionAccessor.getDefault(),
						currentElement, indices[i]);
			}
			return currentElement;
		}

		@Override
		protected void setItem(Object value, int index)
		{
			setValueAt(value, toIndices(index));
		}
	}

	/**
	 * Rank-1 wrapper that reads and writes at a single index.
	 */
	private static final class SingleDimArray extends ArrayBase
	{
		private SingleDimArray(Object array, boolean variable)
		{
			super(array, 1, variable);
		}

		@Override
		protected ArrayEnumerator createEnumerator(int lower, int length)
		{
			return new SingleDimEnumerator(this, lower, length);
		}

		@Override
		protected Object getItem(int index)
		{
			return getValueAt(new int[] { index });
		}

		/**
		 * Only indices[0] is used; any further indices are ignored.
		 */
		@Override
		protected Object getValueAt(int... indices)
		{
			int index = indices[0];
			return readElement(getAccessor(), getArray(), index);
		}

		@Override
		protected void setItem(Object value, int index)
		{
			setValueAt(value, new int[] { index });
		}

		/**
		 * Same null-to-zero and widening rules as the base setValueAt, applied to one index
		 * without walking sub-arrays.
		 */
		@Override
		protected void setValueAt(Object value, int... indices)
		{
			int index = indices[0];
			Class<?> targetType = getInfo().elementType;
			if (value == null && targetType.isPrimitive())
			{
				value = BitUtil.defaultValueOf(targetType);
			}
			if (value != null && !TypeUtil.isWidenable(value.getClass(), targetType)
					&& (targetType.isPrimitive() || TypeUtil.getPrimitiveBoxType(targetType) != null))
			{
				throw new ArgumentException(
						"Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
			}
			try
			{
				writeElement(getAccessor(), getArray(), index, value);
			}
			catch (ArgumentOutOfRangeException argumentError)
			{
				throw argumentError;
			}
			catch (Exception e)
			{
				throw new InvalidCastException("Cannot save value in this array");
			}
		}
	}

	/**
	 * Holds the raw array, its ArrayInfo and the accessor for its element type, all fixed at
	 * construction.
	 */
	private abstract static class ArrayBase extends SystemArray
	{
		private final Object array;
		private final ArrayInfo info;
		private final ReflectionAccessor accessor;

		ArrayBase(Object array, ArrayInfo info)
		{
			super();
			this.array = array;
			this.info = info;
			accessor = ReflectionAccessor.forType(info.elementType);
		}

		ArrayBase(Object array, int rank, boolean variable)
		{
			this(array, new ArrayInfo(array, rank, variable));
		}

		@Override
		protected Object getArray()
		{
			return array;
		}

		@Override
		protected ArrayInfo getInfo()
		{
			return info;
		}

		@Override
		protected ReflectionAccessor getAccessor()
		{
			return accessor;
		}

		/**
		 * Returns the same kind of cursor as getEnumerator, so the hasNext-advances rule applies
		 * to for-each loops too.
		 */
		@Override
		public Iterator iterator()
		{
			return super.getEnumerator();
		}
	}

	/**
	 * Shape of a wrapped array, computed once from the raw array.
	 */
	private static final class ArrayInfo
	{
		private final int rank;
		private final Class<?> elementType;
		// upper bound of every dimension, -1 while unknown
		private final int[] lengths;
		private final boolean variable;
		/**
		 * Product of the dimension lengths read along the first-element path; 0 when any dimension
		 * reached is empty.
		 */
		private final long total;

		/**
		 * First walks component types to find the element type and nesting depth; with variable
		 * set the walk stops at depth rank. It then descends through element 0 of each level,
		 * reading one length per dimension, so all sub-arrays are taken to match the first. For
		 * int[2][3] with rank 2: length 2 gives bound 1, then length 3 gives bound 2, and total is
		 * 6.
		 */
		private ArrayInfo(Object array, int rank, boolean variable)
		{
			int depth = 0;
			Class<?> innermost = null;
			Class<?> componentType = array.getClass().getComponentType();
			while (componentType != null)
			{
				innermost = componentType;
				depth++;
				componentType = innermost.getComponentType();
				if (variable && depth == rank)
				{
					break;
				}
			}
			if (depth == 0)
			{
				throw new ArgumentException("Array required");
			}
			// rank may be lower than the nesting depth but never higher.
			if (rank > depth)
			{
				throw new ArgumentException("Required arrays dimension doesn't match to actual",
						"rank");
			}
			this.rank = rank;
			elementType = innermost;
			this.lengths = new int[this.rank];
			for (int i = 0; i < rank; i++)
			{
				this.lengths[i] = -1;
			}
			this.variable = variable;
			Object current = array;
			int dim = 0;
			int count = 1;
			ReflectionAccessor nestedAccessor = ReflectionAccessor.getDefault();
			ReflectionAccessor elementAccessor = ReflectionAccessor.forType(elementType);
			while (true)
			{
				// Without the variable flag, a null sub-array on the first-element path is
				// rejected as jagged.
				if (current == null && !variable)
				{
					throw new ArgumentException("Jagged array not expected", "array");
				}
				// Outer levels are measured with the default accessor, and the last level with the
				// element-type accessor.
				boolean inner = dim < rank - 1;
				int length = inner ? nestedAccessor.getLength(current) : elementAccessor.getLength(current);
				count *= length;
				// A zero length ends the walk, leaving later upper bounds at -1 and total at 0.
				if (count == 0)
				{
					break;
				}
				this.lengths[dim] = length - 1;
				if (!inner)
				{
					break;
				}
				current = readElement(nestedAccessor, current, 0);
				dim++;
			}
			total = count;
		}

		/**
		 * Lower bounds are always zero for these wrappers.
		 */
		final boolean hasNonZeroLowerBounds()
		{
			return false;
		}

		final boolean isReadOnly()
		{
			return false;
		}
	}
}
