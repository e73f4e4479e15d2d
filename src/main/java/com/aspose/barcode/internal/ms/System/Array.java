/*
 * Wraps plain Java arrays, including nested arrays treated as multi-dimensional, behind an
 * abstract Array type that offers rank-aware bounds, element get and set, searching, copying,
 * reversing, sorting and enumeration. A static factory picks SingleDimArray or MultiDimArray,
 * whose shared ArrayBase measures a Dimensions record once (rank, element class, per-dimension
 * upper bounds, total length) and reads and writes elements through a ReflectionAccessor for the
 * element class. Flat indices map to per-dimension indices in row-major order, and both iterators
 * advance inside hasNext so that next and set act on the current slot. Lower bounds are fixed at
 * zero, so bound-based and flat indices coincide for rank 1.
 */
package com.aspose.barcode.internal.ms.System;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions.ArrayTypeMismatchException;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.exceptions.InvalidCastException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.RankException;
import com.aspose.barcode.internal.exceptions3.TypeLoadException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.EqualityComparer;
import com.aspose.barcode.internal.collections.ICollection;
import com.aspose.barcode.internal.collections.IEnumerator;
import com.aspose.barcode.internal.collections.IIterable;
import com.aspose.barcode.internal.collections.IList;
import com.aspose.barcode.internal.collections2.DefaultComparer;
import com.aspose.barcode.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.aspose.barcode.internal.ms.System.Collections.Generic.IGenericList;
import com.aspose.barcode.internal.ms.lang.Struct;
import com.aspose.barcode.internal.ms.lang.TypeHelper;
import com.aspose.barcode.internal.types.TypeUtil;
import com.aspose.barcode.internal.reflection.ReflectionAccessor;

import java.util.Comparator;
import java.util.Iterator;

public abstract class Array implements ICollection, IList, IIterable, ICopyable {
    /**
     * The private constructor limits subclasses to the nested classes, so every instance is a
     * SingleDimArray or MultiDimArray built through createArrayView or createArrayInternal.
     */
    private Array() {
    }

    /**
     * Returns the wrapped Java array itself; getRaw and the fast paths in copying, reversing and
     * sorting work on it directly, so writes through either the wrapper or the raw array are seen
     * by the other.
     */
    protected abstract Object getData();

    /**
     * Supplies the shape measured when the array was wrapped; ArrayBase builds it once in its
     * constructor and does not recompute it.
     */
    protected abstract Dimensions getDimensions();

    /**
     * Accessor bound to the element class and used only at the innermost level; outer levels of a
     * nested array are read with an Object accessor.
     */
    protected abstract ReflectionAccessor getAccessor();

    /**
     * Returns an iterator over length flat slots starting at index i; it starts just before the
     * first slot, so callers must call hasNext before each next or set.
     */
    protected abstract SettableIterator createIterator(int i, int length);

    /**
     * creates a new rank-1 (linear) {@link Array} wrapping the given array.
     *
     * @param array a Java array.
     * @return {@code null} if array is null, an array wrapping it otherwise.
     */
    public static Array asArray(Object array) {
        return createArrayView(array, 1, false);
    }

    public static Array fromObject(Object array) {
        return asArray(array);
    }

    /**
     * Unlike asArray, the caller chooses the rank, so an int[2][3] can be viewed as rank 2, and
     * allowNulls relaxes the check on null sub-arrays while Dimensions measures the shape.
     */
    public static Array wrapArray(Object values, int dimensions, boolean allowNulls) {
        return createArrayView(values, dimensions, allowNulls);
    }

    /**
     * Returns null rather than throwing for a null array, so asArray, asList and wrapArray all
     * pass null through; rank 1 gets the flat implementation and any higher rank the
     * nested-descent one. Input that is not an array is rejected later by Dimensions.
     */
    private static ArrayBase createArrayView(Object values, int dimensions, boolean allowNulls) {
        if (values == null)
            return null;

        if (dimensions < 1)
            throw new ArgumentException("Incorrect dimension of array", "rank");

        switch (dimensions) {
            case 1:
                return new SingleDimArray(values, allowNulls);
            default:
                return new MultiDimArray(values, dimensions, allowNulls);
        }
    }

    /**
     * Unwraps underlying Java array from a given {@link Array}.
     */
    public static Object getRaw(Array array) {
        // Returns the backing array object held by ArrayBase, not a copy.
        if (array == null)
            throw new ArgumentNullException("array is null");
        return array.getData();
    }

    /**
     * creates a new rank-1 (linear) {@link IGenericList} view, backed by the given array.
     *
     * @param array a Java array.
     * @return {@code null} if array is null, a list wrapping it otherwise.
     */
    public static <T> IGenericList<T> asList(T[] array) {
        // The list is a rank-1 view over the caller's own array, so writes through it reach that
        // array and its size cannot change.
        Array a = asArray(array);
        if (a == null) return null;
        return Array.asGenericList(a);
    }

    public static <T> IGenericList<T> asGenericList(Array array) {
        // No rank check happens here; get and set on the list go through Array.get and Array.set,
        // which reject arrays of rank above 1.
        return new FixedSizeList<T>(array);
    }

    public static int binarySearch(Array array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        // A null value is reported as not found (-1) before rank or emptiness is checked, so a
        // multi-dimensional array searched for null does not throw.
        if (value == null) {
            return -1;
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (array.getLength() == 0) {
            return -1;
        }

        // Only the searched value must be Comparable; elements are compared by DefaultComparer in
        // binarySearchRange, and binary search requires the elements to be sorted ascending by
        // that comparer.
        if (!(value instanceof Comparable)) {
            throw new InvalidOperationException("Failed to compare two elements in the array.");
        }

        return binarySearchRange(array,
                array.getLowerBound(0), array.getDimensionLength(0),
                value, null);
    }

    /**
     * Searches the closed range index..index+length-1 and returns the match position or the
     * bitwise complement of the insertion point. For elements {1, 3, 5} and value 4: i=1 gives 3<4
     * so lo=2, i=2 gives 5>4 so hi=1, the loop stops with lo=2 and the result is ~2 = -3, from
     * which a caller recovers 2 as ~result.
     */
    static int binarySearchRange(Array array, int index, int length, Object value, Comparator comparer) {
        if (comparer == null) {
            comparer = DefaultComparer.getInstance();
        }

        int lo = index;
        int hi = index + length - 1;
        int diff = 0;

        while (lo <= hi) {
            // Computing from the difference keeps the midpoint from overflowing int when lo and hi
            // are both large.
            int i = lo + (hi - lo) / 2;
            Object o = array.getElement(i);

            // Any exception from the comparer, such as a type mismatch between an element and the
            // value, is rethrown as ArgumentException with the original as cause.
            try {
                if ((diff = comparer.compare(o, value)) == 0) {
                    return i;
                }
            } catch (Exception ex) {
                throw new ArgumentException("value is not of the same type", ex);
            }

            if (diff > 0) {
                hi = i - 1;
            } else {
                lo = i + 1;
            }
        }

        return ~lo;
    }

    /**
     * Resets length elements starting at index to the element type's default value; index is
     * bound-based and is turned into a flat offset by subtracting the lower bound. A length of 0
     * passes validation and writes nothing.
     */
    public static void clearRange(Array array, int index, int length) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        int real_index = index - array.getLowerBound(0);

        if (index < array.getLowerBound(0)) {
            throw new IndexOutOfRangeException("index < lower bound");
        }

        // With lower bound 0 this requires index + length to be at most the total length; for a
        // 5-element array, index 3 with length 3 fails because 3 > 5 - 3.
        if (real_index > (array.getLength() - length)) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        // The iterator's hasNext moves to the next slot and set writes it, so the loop visits
        // exactly length slots.
        SettableIterator it = array.createIterator(real_index, length);
        Class elem_type = array.getDimensions().elementType;

        while (it.hasNext()) {
            // getDefaultValue is called once per slot rather than once for the whole range.
            it.set(TypeHelper.getDefaultValue(elem_type));
        }
    }

    /**
     * Only rank 1 is supported; the copy is a new vector of the same element class and total
     * length filled by copyInto, so reference elements are shared with the original while Struct
     * elements are cloned by copyRange.
     */
    public Object copy() {
        if (getRank() > 1) {
            throw new NotImplementedException();
        } else {
            Dimensions dims = getDimensions();
            Array copy = Array.createVector(TypeHelper.toType(dims.elementType), (int) dims.totalLength);
            this.copyInto(copy, 0);
            return copy;
        }
    }

    /**
     * Copies the first length elements of the source to the start of the destination; every check
     * is the one copyRange makes.
     */
    public static void copyTo(Array sourceArray, Array destinationArray, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }

        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }

        copyRange(sourceArray, sourceArray.getLowerBound(0),
                destinationArray, destinationArray.getLowerBound(0),
                length);
    }

    /**
     * Validates lengths, indices and ranks, then chooses one of three strategies: System.arraycopy
     * for rank-1 non-Struct arrays whose element classes TypeUtil allows to block copy, a copy
     * through a temporary vector when both wrappers share one backing array and the ranges
     * overlap, or a direct element-by-element copy. For rank above 1 the indices are flat
     * positions that getElement and setElement map to per-dimension indices.
     */
    public static void copyRange(Array sourceArray, int sourceIndex, Array destinationArray, int destinationIndex, int length) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }

        if (destinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        if (sourceIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
        }

        if (destinationIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
        }

        // Both range checks are written as index > length - count so they cannot overflow; for a
        // 4-element source, sourceIndex 2 with length 3 fails because 2 > 1.
        if (sourceIndex > (sourceArray.getLength() - length)) {
            throw new ArgumentException("length");
        }

        if (destinationIndex > (destinationArray.getLength() - length)) {
            String message = StringUtil.concat(new String[]{"Destination array was not long enough. Check ",
                    "destIndex and length, and the array's lower bounds"});
            throw new ArgumentException(message, StringUtil.EMPTY);
        }

        // Ranks are compared only after the range checks, so an undersized destination is reported
        // before a rank mismatch.
        if (sourceArray.getRank() != destinationArray.getRank()) {
            throw new RankException("Arrays must be of same size.");
        }

        Class sourceElementType = sourceArray.getDimensions().elementType;
        Class destElementType = destinationArray.getDimensions().elementType;

        // Struct elements must be cloned one by one, which rules out the block copy and makes
        // copyElements call Clone.
        boolean is_struct = Struct.class.isAssignableFrom(sourceElementType);

        // System.arraycopy needs no overlap handling because it copies as if through a temporary
        // array when source and destination are the same array.
        if (!is_struct && sourceArray.getRank() == 1) {
            if (fastCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length)) {
                return;
            }
        }

        // An element-wise forward copy within one backing array would read slots it has already
        // overwritten: copying {a,b,c,d} from 0 to 1 with length 3 would give {a,a,a,a}. The
        // temporary vector holds the source values first; Struct values are cloned on the way in,
        // so the second pass copies them without cloning again.
        if (ObjectEquality.referenceEquals(getRaw(sourceArray), getRaw(destinationArray)) && overlaps(sourceIndex, destinationIndex, length)) {
            Array temp = createVector(TypeHelper.toType(sourceElementType), length);
            copyElements(sourceArray, sourceIndex, temp, 0, length, is_struct);
            copyElements(temp, 0, destinationArray, destinationIndex, length, false);
        } else {
            copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, is_struct);
        }
    }

    /**
     * True only when one range starts strictly inside the other: source 0, destination 2, length 3
     * overlaps because 0 < 2 and 0 + 3 > 2. Equal indices return false, and copying each element
     * onto itself is then harmless.
     */
    private static boolean overlaps(int sourceIndex, int destinationIndex, int length) {
        return (sourceIndex < destinationIndex && sourceIndex + length > destinationIndex) ||
                (destinationIndex < sourceIndex && destinationIndex + length > sourceIndex);
    }

    /**
     * Copies through getElement and setElement, so it works for any rank and for element classes
     * that need boxing or widening. Any exception thrown in the loop, including a range failure,
     * is replaced: an Object source element class yields InvalidCastException, any other yields
     * ArrayTypeMismatchException naming both element types.
     */
    private static void copyElements(
            Array sourceArray, int sourceIndex,
            Array destArray, int destIndex,
            int length, boolean is_struct) {
        try {
            if (!is_struct) {
                for (int i = 0; i < length; i++) {
                    destArray.setElement(sourceArray.getElement(sourceIndex + i), destIndex + i);
                }
            } else {
                for (int i = 0; i < length; i++) {
                    destArray.setElement(
                            ((Struct) sourceArray.getElement(sourceIndex + i)).Clone(),
                            destIndex + i);
                }
            }
        } catch (Exception e) {
            Class sourceElementType = sourceArray.getDimensions().elementType;
            Class destElementType = destArray.getDimensions().elementType;
            if (sourceElementType.equals(Object.class))
                throw new InvalidCastException();
            Type sourceType = TypeHelper.toType(sourceElementType);
            Type destType = TypeHelper.toType(destElementType);

            throw new ArrayTypeMismatchException(
                    StringUtil.format("sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
                            new Object[]{sourceType.getName(), destType.getName()}));
        }
    }

    /**
     * Copies the range with {@link System#arraycopy} when the element types allow it.
     * Returns false if they do not.
     */
    private static boolean fastCopy(Array sourceArray, int sourceIndex, Array destArray, int destIndex, int length) {
        // The raw arrays go straight to System.arraycopy with flat indices, which holds only
        // because copyRange sends rank-1 arrays alone down this path.
        Class sourceElementType = sourceArray.getDimensions().elementType;
        Class destElementType = destArray.getDimensions().elementType;
        if (TypeUtil.canBlockCopy(sourceElementType, destElementType)) {
            System.arraycopy(Array.getRaw(sourceArray), sourceIndex, Array.getRaw(destArray), destIndex, length);
            return true;
        }
        return false;
    }

    /**
     * Copies this whole rank-1 array into the destination starting at index; the length check
     * compares index plus this length with the destination's lower bound plus length, so a
     * 3-element source fits a 5-element destination at index 2 but not at index 3.
     */
    public void copyInto(Array array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (index + getDimensionLength(0) > array.getLowerBound(0) + array.getDimensionLength(0)) {
            throw new ArgumentException(StringUtil.concat(new String[]{"Destination array was not long ",
                    "enough. Check destIndex and length, and the array's ",
                    "lower bounds."}));
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        }

        copyRange(this, getLowerBound(0), array, index, getDimensionLength(0));
    }

    /**
     * Compares every element with ObjectEquality.areEqual and returns the first matching index, or
     * the lower bound minus one, which is -1, when nothing matches.
     */
    public static int indexOf(Array array, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        return indexOfRange(array, value,
                0,
                array.getLength());
    }

    public static int indexOfRange(Array array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        // Because the upper bound is length - 1, the third condition rearranges to startIndex +
        // count > length; for 5 elements, startIndex 3 with count 3 gives 2 > 1 and throws, while
        // count 2 gives 2 > 2 and passes.
        if (count < 0
                || startIndex < array.getLowerBound(0)
                || startIndex - 1 > array.getUpperBound(0) - count) {
            throw new ArgumentOutOfRangeException(
                    (count < 0) ? "count" : "startIndex",
                    (count < 0)
                            ? "Count must be positive and count must refer to a location within the string/array/collection."
                            : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        int max_index = startIndex + count;
        for (int i = startIndex; i < max_index; i++) {
            if (ObjectEquality.areEqual(array.getElement(i), value)) {
                return i;
            }
        }

        return array.getLowerBound(0) - 1;
    }

    /**
     * Generic form over a raw Java array: the bounds come from a fresh rank-1 wrapper for each
     * check, equality uses the default EqualityComparer instead of ObjectEquality, and a miss
     * returns -1.
     */
    public static <T> int indexOfGenericRange(T[] array, T value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (count < 0
                || startIndex < asArray(array).getLowerBound(0)
                || startIndex - 1 > asArray(array).getUpperBound(0) - count) {
            throw new ArgumentOutOfRangeException(
                    (count < 0) ? "count" : "startIndex",
                    (count < 0)
                            ? "Count must be positive and count must refer to a location within the string/array/collection."
                            : "Index was out of range. Must be non-negative and less than the size of the collection.");
        }

        int max_index = startIndex + count;
        EqualityComparer<T> c = new EqualityComparer.DefaultEqualityComparer<T>();
        for (int i = startIndex; i < max_index; i++) {
            if (c.areEqual(array[i], value)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Chooses a swap strategy per array: an Object[] backing is swapped in place on the raw array,
     * anything else, such as a primitive array, goes through the boxing accessors. Both anonymous
     * classes capture the wrapper, not the raw array.
     */
    static Swapper createSwapper(final Array array) {
        Object o = getRaw(array);
        if (o instanceof Object[]) {
            return new Swapper() {
                public void swap(int i, int j) {
                    array.swapObjects(i, j);
                }
            };
        } else {
            return new Swapper() {
                public void swap(int i, int j) {
                    array.swapViaCopy(i, j);
                }
            };
        }
    }

    /**
     * Relies on an Object[] backing, which createSwapper checks before choosing this path; i and j
     * are positions in the raw array.
     */
    private void swapObjects(int i, int j) {
        Object source = Array.getRaw(this);
        Object[] objects = source instanceof Object[] ? (Object[]) source : null;
        Object temp = objects[i];
        objects[i] = objects[j];
        objects[j] = temp;
    }

    // Swaps through the element accessors; used when the backing array is not an Object[].
    private void swapViaCopy(int i, int j) {
        // The second read goes through getByBound, which checks rank 1 and bounds, so an
        // out-of-range j throws before anything is written; both values are read before either
        // slot is written.
        Object iValue = getElement(i);
        Object jValue = getByBound(j);

        setElement(jValue, i);
        setElement(iValue, j);
    }

    /**
     * Reverses the whole first dimension; reverseRange rejects arrays of rank above 1.
     */
    public static void reverse(Array array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        reverseRange(array, array.getLowerBound(0), array.getDimensionLength(0));
    }

    public static void reverseRange(Array array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        // With the lower bound at 0, index below the lower bound is the same test as index < 0, so
        // the reported parameter name matches the argument that failed.
        if (index < array.getLowerBound(0) || length < 0) {
            throw new ArgumentOutOfRangeException(
                    index < 0 ? "index" : "length",
                    "Non-negative number required.");
        }

        // With upper bound length - 1 this requires index + length to be at most the array length;
        // a 4-element array accepts index 1 with length 3 but not index 2 with length 3.
        if (index > array.getUpperBound(0) + 1 - length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        // Two indices walk in from both ends and stop when they meet, so the middle element of an
        // odd-length range stays put; for range 0..3 the swaps are (0,3) and (1,2).
        int i = index;
        int j = i + length - 1;
        Object array_object = Array.getRaw(array);
        Object[] objects = array_object instanceof Object[] ? (Object[]) array_object : null;

        // An Object[] backing is swapped in place without boxing; otherwise createSwapper returns
        // the swapViaCopy strategy, since the backing is not an Object[].
        if (objects != null) {
            Object temp;

            while (i < j) {
                temp = objects[i];
                objects[i] = objects[j];
                objects[j] = temp;
                i++;
                j--;
            }
        } else {
            Swapper swapper = Array.createSwapper(array);
            while (i < j) {
                swapper.swap(i, j);
                i++;
                j--;
            }
        }
    }

    /**
     * Run by createArrayInternal right after allocation to replace the null slots the JVM leaves
     * with the element type's default value. Primitive arrays are already zero-filled by the JVM,
     * and when getDefaultValue returns null the slots stay null.
     */
    private void initializeElements() {
        Class elementType = getDimensions().elementType;
        if (elementType.isPrimitive())
            return;

        SettableIterator it = createIterator(0, getLength());
        Object value = TypeHelper.getDefaultValue(elementType);
        if (value != null) {
            // For element classes that TypeUtil maps to a primitive type, the value fetched once
            // is stored in every slot; for any other class the first slot takes that value and
            // each later slot gets the result of a new getDefaultValue call.
            if (TypeUtil.getPrimitiveType(elementType) != null) {
                while (it.hasNext()) {
                    it.set(value);
                }
            } else {
                if (it.hasNext()) {
                    it.set(value);
                }
                while (it.hasNext()) {
                    it.set(TypeHelper.getDefaultValue(elementType));
                }
            }
        }
    }

    /*Public API*/

    public Object get(int index) {
        // index is a flat index checked against the total length before the rank, so on a rank-2
        // array an in-range index throws ArgumentException while an out-of-range one throws
        // ArgumentOutOfRangeException.
        if (index >= getLength() || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (getRank() > 1) {
            throw new ArgumentException("Only single dimension arrays are supported.");
        }

        return getElement(index);
    }

    /**
     * Same checks as get; the write goes through setElement, which turns null into the default for
     * primitive element types and rejects values that cannot widen to a primitive element type.
     */
    public void set(int index, Object value) {
        if (index >= getLength() || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (getRank() > 1) {
            throw new ArgumentException("Only single dimension arrays are supported.");
        }

        setElement(value, index);
    }

    /**
     * Linear scan over flat indices with ObjectEquality.areEqual; an empty array returns false.
     */
    public boolean contains(Object value) {
        if (getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }

        int len = getLength();

        for (int i = 0; i < len; i++) {
            if (ObjectEquality.areEqual(getElement(i), value)) {
                return true;
            }
        }

        return false;
    }

    public int size() {
        return getLength();
    }

    /**
     * The returned iterator spans every element and also supports set, which clearRange and
     * initializeElements use through createIterator.
     */
    public IEnumerator enumerator() {
        return createIterator(0, getLength());
    }

    /*Internal helper methods*/
    private static void setReflective(ReflectionAccessor accessor, Object array, int index, Object value)
    {
        // Translates the JVM's array exceptions into the library's types: an index outside the
        // array becomes ArgumentOutOfRangeException and a value of the wrong class becomes
        // InvalidCastException.
        try {
            accessor.set(array, index, value);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array", e);
        } catch (ArrayStoreException e) {
            throw new InvalidCastException(e.getMessage());
        }
    }
    private static Object getReflective(ReflectionAccessor accessor, Object array, int index) {
        // Reads report a bad index as IndexOutOfRangeException, unlike setReflective, which uses
        // ArgumentOutOfRangeException.
        try {
            return accessor.get(array, index);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", e);
        }
    }

    /* set/get methods, overridden by subclasses */
    protected Object getElement(int flatIndex) {
        // Reads the raw array at a flat index with the element accessor, which is correct only for
        // a one-level array; MultiDimArray overrides this to map the flat index first.
        ReflectionAccessor accessor = getAccessor();
        Object values = getData();
        return getReflective(accessor, values, flatIndex);
    }

    protected void setElement(Object value, int flatIndex) {
        //See SingleDimArray for implementation
        throw new InvalidOperationException("Array was not a one-dimensional array.");
    }

    /**
     * Descends one nesting level per index with an Object accessor, so indices {1, 2} on an
     * int[][] read row 1 and then element 2 of that row with the int accessor. A bad index at any
     * level throws IndexOutOfRangeException.
     */
    protected Object getMulti(int... indicies) {
        Object arr = getData();
        int last = indicies.length - 1;
        for (int i = 0; i < last; i++) {
            arr = getReflective(ReflectionAccessor.forType(Object.class), arr, indicies[i]);
        }
        return getReflective(getAccessor(), arr, indicies[last]);
    }

    /**
     * Normalizes the value before storing: null for a primitive element class becomes its default,
     * and a value whose class cannot widen to a primitive or boxed-primitive element class is
     * rejected with ArgumentException. For other element classes a mismatch is left to the array
     * store itself. MultiDimArray uses this version; SingleDimArray overrides it with a one-level
     * write.
     */
    protected void setMulti(Object val, int... indicies) {
        Class elementType = getDimensions().elementType;

        if (val == null && elementType.isPrimitive()) {
            val = TypeHelper.getDefaultValue(elementType);
        }

        if (val != null && !TypeUtil.canWiden(val.getClass(), elementType)) {
            if (elementType.isPrimitive() || TypeUtil.getPrimitiveType(elementType) != null) {
                throw new ArgumentException("Cannot widen from source type to target type either " +
                            "because the source type is a not a primitive type or the conversion " +
                            "cannot be accomplished");
            }
        }
        Object unwrapped = getData();
        int last = indicies.length - 1;
        // Outer levels are only read, so only the innermost array is modified; a bad outer index
        // throws IndexOutOfRangeException from here, outside the try, and so keeps its type.
        for (int i = 0; i < last; i++)
            unwrapped = getReflective(ReflectionAccessor.forType(Object.class), unwrapped, indicies[i]);

        // Range errors pass through unchanged, while any other failure of the store becomes a
        // fresh InvalidCastException.
        try {
            setReflective(getAccessor(), unwrapped, indicies[last], val);
        } catch (ArgumentOutOfRangeException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidCastException("Cannot save value in this array");
        }
    }

    // Array properties

    public int getRank() {
        return getDimensions().rank;
    }

    /**
     * Lower bounds are not stored: after validating the dimension the result is 0, which is why
     * bound-based and flat indices are interchangeable elsewhere.
     */
    public int getLowerBound(int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");

        if (dimension >= getRank())
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");

        return 0;
    }

    public static Array createVector(Type elementType, int length) {
        return createArray(elementType, new int[]{length});
    }

    /**
     * Builds a zero-based array of the given element type with one dimension per entry in lengths;
     * the 32-dimension limit is checked here and again in createArrayInternal, and void is refused
     * because Java cannot create an array of void.
     */
    public static Array createArray(Type elementType, int... lengths) {
        if (elementType == null) {
            throw new ArgumentNullException("elementType");
        }

        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }

        if (lengths.length > 32) {
            throw new TypeLoadException("Array has too many dimensions.");
        }

        // null means all lower bounds are zero
        int[] lower_bounds = null;

        if (elementType.isEqualTo(TypeHelper.toType(void.class))) {
            throw new NotSupportedException("Array type can not be void");
        }
        return createArrayInternal(elementType, lengths, lower_bounds);
    }

    /**
     * Rejects lower bounds, an empty or over-long lengths array and negative lengths, then
     * allocates through java.lang.reflect.Array, so lengths {2, 3} with element type int produce
     * an int[2][3] wrapped as rank 2.
     */
    private static Array createArrayInternal(Type elementType, int[] lengths, int[] lower_bounds) {
        if (lower_bounds != null)
            throw new NotImplementedException("Not implemented yet");
        if (lengths == null) {
            throw new ArgumentNullException("lengths");
        }

        if (lengths.length < 1) {
            throw new ArgumentException("Arrays must contain >= 1 elements.");
        }

        if (lengths.length > 32) {
            throw new TypeLoadException("Array has too many dimensions.");
        }

        for (int i = 0; i < lengths.length; i++) {
            if (lengths[i] < 0)
                throw new ArgumentOutOfRangeException("lengths[" + i + ']',
                        "Non-negative number required.");
        }

        // depth counts the array levels of the element type itself, 0 for int and 1 for int[]; it
        // is non-zero only when the elements are arrays, and then the wrapper is built with
        // allowNulls true.
        int depth = 0;
        Class type = elementType.getJavaClass();

        for (Class t = type.getComponentType(); t != null; t = t.getComponentType()) {
            depth++;
        }

        Object arr = null;

        // The varargs overload of newInstance creates every nested level at once; the
        // single-length overload covers rank 1.
        if (lengths.length > 1) {
            arr = java.lang.reflect.Array.newInstance(type, lengths);
        } else {
            arr = java.lang.reflect.Array.newInstance(type, lengths[0]);
        }

        // Dimensions descends exactly lengths.length levels, so an array element type stays the
        // element class instead of adding rank; initializeElements then fills the new slots.
        Array result = Array.wrapArray(arr, lengths.length, depth > 0);
        result.initializeElements();
        return result;
    }

    /**
     * Shape of a wrapped array, measured once from the array object. lengths holds upper bounds
     * (length - 1) per dimension, with -1 for a zero-length dimension and every dimension after
     * it, and totalLength is the product of the measured lengths.
     */
    private static final class Dimensions {
        private final int rank;
        private final Class<?> elementType;
        /**
         * Upper bounds rather than lengths: getUpperBound returns them as they are and
         * getDimensionLength adds 1.
         */
        private final int[] lengths;
        private final boolean allowNulls;
        /**
         * Kept as long, although getLength narrows it to int.
         */
        private final long totalLength;

        /**
         * First walks the component types of the array's class until dimensions levels are
         * descended or a non-array class is reached; the last class reached becomes elementType.
         * For int[][] with dimensions 1 the walk stops at int[], so the array is a vector of rows;
         * with dimensions 2 it reaches int.
         */
        private Dimensions(Object values, int dimensions, boolean allowNulls) {
            int depth = 0;
            Class curClass = null;
            Class dimType = values.getClass().getComponentType();

            while (dimType != null) {
                curClass = dimType;
                depth++;
                dimType = curClass.getComponentType();

                // The type descent stops at the requested rank, so the
                // element type may itself be an array type. This lets a jagged array be wrapped as
                // a lower-rank array of arrays.
                if (depth == dimensions)
                    break;

            }
            // depth 0 means values is not an array at all; dimensions > depth means the requested
            // rank is deeper than the array's type, as with rank 3 for an int[][].
            if (depth == 0)
                throw new ArgumentException("Array required");
            if (dimensions > depth)
                throw new ArgumentException("Required arrays dimension doesn't match to actual", "rank");

            rank = dimensions;
            elementType = curClass;
            lengths = new int[rank];
            for (int i = 0; i < dimensions; i++)
                lengths[i] = -1;
            this.allowNulls = allowNulls;

            // Sizes are read from the first sub-array at each level only, so for a jagged array
            // the shape follows the path through index 0. For an int[2][3] viewed as rank 2: level
            // 0 has length 2 (total 2, lengths[0] = 1), then values[0] has length 3 (total 6,
            // lengths[1] = 2), giving totalLength 6.
            Object nextArray = values;
            int dim = 0;
            int total = 1;
            ReflectionAccessor zeroDimAccessor = ReflectionAccessor.forType(Object.class);
            ReflectionAccessor leafDimAccessor = ReflectionAccessor.forType(elementType);

            while (true) {
                // A null array met while descending is rejected unless allowNulls is set.
                if (nextArray == null && !allowNulls) {
                    throw new ArgumentException("Jagged array not expected", "array");
                }
                boolean shouldNest = dim < dimensions - 1;
                int dimLen = shouldNest ? zeroDimAccessor.getLength(nextArray) : leafDimAccessor.getLength(nextArray);
                total *= dimLen;
                // A zero-length dimension makes the total 0 and stops measuring, so that dimension
                // and all later ones keep -1 and report length 0; an int[0][5] viewed as rank 2
                // reports length 0 in both dimensions.
                if (total == 0)
                    break;
                lengths[dim] = dimLen - 1;
                if (!shouldNest)
                    break;
                // Descent continues through element 0 of this level, read with the Object
                // accessor.
                nextArray = getReflective(zeroDimAccessor, nextArray, 0);
                dim++;
            }
            totalLength = total;
        }
    }

    /**
     * Element count over all dimensions, narrowed from the stored long.
     */
    public int getLength() {
        return (int) getDimensions().totalLength;
    }

    public long getLongLength() {
        return getDimensions().totalLength;
    }

    /**
     * Rank-1 only; with the lower bound at 0 the index goes to getElement unchanged, just as
     * setByBound's subtraction of the lower bound leaves it unchanged.
     */
    public Object getByBound(int index) {
        if (getRank() != 1) {
            throw new ArgumentException("Array was not a one-dimensional array.");
        }

        if (index < getLowerBound(0) || index > getUpperBound(0)) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }

        return getElement(index);
    }

    public void setByBound(Object value, int index) {
        if (getRank() != 1) {
            throw new ArgumentException("Array was not a one-dimensional array.");
        }

        if (index < getLowerBound(0) || index > getUpperBound(0)) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
        }

        setElement(value, index - getLowerBound(0));
    }

    /**
     * Returns the stored upper bound, which is -1 for an empty dimension.
     */
    public int getUpperBound(int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");

        if (dimension >= getRank())
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");

        return getDimensions().lengths[dimension];
    }

    public int getDimensionLength(int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");

        if (dimension >= getRank())
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");

        return getDimensions().lengths[dimension] + 1;
    }

    public static <T> void sort(T[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        // Sorts the whole array in place; the null comparer makes sortRange use DefaultComparer.
        sortRange(array, asArray(array).getLowerBound(0),
                array.length,
                null);
    }

    /**
     * Sorts keys ascending with the default comparer and applies every swap to items too, so each
     * item stays paired with its key; items may be null. Only keys is null-checked here, and
     * sortArrays validates ranks, bounds and lengths.
     */
    public static void sortKeys(Array keys, Array items) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }

        sortArrays(
                keys, items,
                keys.getLowerBound(0),
                keys.getLength(),
                null);
    }

    /**
     * Validates the range of a raw Java array and sorts it in place through quickSortPairs with no
     * items array; ranges of 0 or 1 element are left untouched.
     */
    public static <T> void sortRange(T[] array, int index, int length, Comparator<T> comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException(
                    length < 0 ? "length" : "index",
                    "Non-negative number required");
        }

        // Written as array.length - index < length so index + length cannot overflow; a 5-element
        // array accepts index 2 with length 3 but not with length 4.
        if ((array.length - index) < length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (length > 1) {
            if (comparer == null || comparer == DefaultComparer.getInstance()) {
                sortPairRange(array, null, index, length, DefaultComparer.getInstance());
            } else {
                sortPairRange(array, null, index, length, comparer);
            }
        }
    }

    /**
     * Sorts keys in index..index+length-1 and, when items is non-null, moves items in step; items
     * only has to contain the same range and may be longer.
     */
    public static <TKey, TValue> void sortPairRange(
            TKey[] keys, TValue[] items, int index, int length,
            Comparator<TKey> comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }

        if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException(
                    length < 0 ? "length" : "index",
                    "Non-negative number required");
        }

        if ((keys.length - index) < length ||
                (items != null && index > (items.length - length))) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (comparer == null) {
            comparer = DefaultComparer.getInstance();
        }

        if (length > 1) {
            if (comparer == null || comparer == DefaultComparer.getInstance()) {
                quickSortPairs(keys, items, index, index + length - 1, DefaultComparer.getInstance());
            } else {
                quickSortPairs(keys, items, index, index + length - 1, comparer);
            }
        }
    }

    /**
     * Recursive quicksort that partitions around the key at the midpoint of low and high. The
     * pivot value is captured before any swap, so moving that element does not change the value
     * compared against. Each swap of keys is mirrored in items.
     */
    private static <TKey, TValue> void quickSortPairs(
            TKey[] keys, TValue[] items,
            int low, int high, Comparator<TKey> c) {
        int i = low;
        int j = high;
        Object pivot = keys[(i + j) / 2];

        // i moves right past keys smaller than the pivot and j moves left past larger ones; a pair
        // found on the wrong sides is swapped and both indices step past it.
        do {
            while (c.compare(keys[i], (TKey)pivot) < 0) {
                i++;
            }

            while (c.compare(keys[j], (TKey)pivot) > 0) {
                j--;
            }

            if (i <= j) {
                Object temp = keys[i];
                keys[i] = keys[j];
                keys[j] = (TKey)temp;

                if (items != null) {
                    temp = items[i];
                    items[i] = items[j];
                    items[j] = (TValue)temp;
                }

                i++;
                j--;
            }
        } while (i < j);

        // Each side that still spans more than one slot is sorted by a further call.
        if (low < j) {
            quickSortPairs(keys, items, low, j, c);
        }

        if (i < high) {
            quickSortPairs(keys, items, i, high, c);
        }
    }

    /**
     * Sorts a rank-1 Array of keys with an optional items Array permuted alongside. When keys and
     * any items are backed by Object[], the raw arrays are sorted directly without per-element
     * accessor calls; otherwise, for example with an int[] backing, quickSortArray reads and
     * writes through getByBound and setByBound.
     */
    public static void sortArrays(Array keys, Array items, int index, int length, Comparator comparer) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }

        if (keys.getRank() != 1 || (items != null && items.getRank() != 1)) {
            throw new RankException("Only single dimension arrays are supported");
        }

        if (items != null && keys.getLowerBound(0) != items.getLowerBound(0)) {
            throw new ArgumentException("Lower bounds must match");
        }

        if (index < keys.getLowerBound(0) || length < 0) {
            throw new ArgumentOutOfRangeException(length < 0 ? "length" : "index",
                    "Non-negative number required");
        }

        // index is turned into an offset by subtracting the lower bound before the comparison; for
        // a 6-element keys array, index 4 with length 3 fails because 6 - 4 < 3.
        if ((keys.getLength() - (index - keys.getLowerBound(0))) < length ||
                (items != null && (index - items.getLowerBound(0)) > (items.getLength() - length))) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (length > 1) {
            Object raw_key_arr = Array.getRaw(keys);
            Object raw_item_arr = items != null ? Array.getRaw(items) : null;

            Object[] keys_objects = raw_key_arr instanceof Object[]
                    ? (Object[]) raw_key_arr : null;

            // items_objects is only examined when keys has an Object[] backing; otherwise the
            // accessor path is taken regardless of items.
            Object[] items_objects = null;

            if (keys_objects != null) {
                items_objects = raw_item_arr instanceof Object[] ? (Object[]) raw_item_arr : null;
            }

            if (comparer == null) {
                comparer = DefaultComparer.getInstance();
            }

            // The raw path needs items to be null or also backed by Object[]; a primitive items
            // array with Object[] keys still goes through quickSortArray.
            if (keys_objects != null && (items == null || items_objects != null)) {
                quickSortObjects(keys_objects, items_objects, comparer, index, index + length - 1);
            } else {
                quickSortArray(keys, items, comparer, index, index + length - 1);
            }
        }
    }

    /**
     * Swap strategy chosen per array by createSwapper; a and b are positions in the single
     * dimension.
     */
    static interface Swapper {
        void swap(int a, int b);
    }

    /**
     * midpoint(2, 7) is 2 + (5 >> 1) = 4; working from the difference avoids the overflow that i +
     * j could cause.
     */
    private static int midpoint(int i, int j) {
        // if i < j then i <= midpoint < j
        return i + ((j - i) >> 1);
    }

    /**
     * Orders one pair: when keys[i] compares greater than keys[j] both keys are swapped, together
     * with items[i] and items[j]; equal indices are skipped. The library's
     * IndexOutOfRangeException becomes ArgumentOutOfRangeException, and any other library
     * exception, such as one from the comparer, becomes InvalidOperationException.
     */
    private static void compareSwapObjects(
            Object[] keys,
            Object[] items, Comparator comparer,
            int i, int j) {
        try {
            if (i != j) {
                if (comparer.compare(keys[i], keys[j]) > 0) {
                    Object temp = keys[i];
                    keys[i] = keys[j];
                    keys[j] = temp;

                    if (items != null) {
                        temp = items[i];
                        items[i] = items[j];
                        items[j] = temp;
                    }
                }
            }
        } catch (IndexOutOfRangeException e) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", e);
        } catch (com.aspose.barcode.internal.exceptions.Exception e) {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", e);
        }
    }

    /**
     * Same ordering step as compareSwapObjects but through getByBound and setByBound, so it also
     * works on primitive backings; a bad index from getByBound is translated to
     * ArgumentOutOfRangeException.
     */
    private static void compareSwapArray(Array keys, Array items, Comparator comparer, int i, int j) {
        try {
            if (i != j) {
                if (comparer.compare(keys.getByBound(i), keys.getByBound(j)) > 0) {
                    Object temp = keys.getByBound(i);
                    keys.setByBound(keys.getByBound(j), i);
                    keys.setByBound(temp, j);

                    if (items != null) {
                        temp = items.getByBound(i);
                        items.setByBound(items.getByBound(j), i);
                        items.setByBound(temp, j);
                    }
                }
            }
        } catch (IndexOutOfRangeException e) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", e);
        } catch (com.aspose.barcode.internal.exceptions.Exception e) {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", e);
        }
    }

    /**
     * Quicksort on raw Object[] arrays. Each pass orders left, middle and right with three
     * compare-swaps so the middle holds the median of the three, takes that key as pivot and
     * partitions, then recurses into the smaller part and loops on the larger one.
     */
    private static void quickSortObjects(
            Object[] keys, Object[] items, Comparator comparer,
            int left, int right) {
        do {
            int a = left;
            int b = right;
            int middle = midpoint(a, b);

            // For keys {5, 1, 3} with left 0, middle 1 and right 2: the first call gives {1, 5,
            // 3}, the second leaves it, the third gives {1, 3, 5}, so the pivot is 3, the median.
            compareSwapObjects(keys, items, comparer, a, middle);
            compareSwapObjects(keys, items, comparer, a, b);
            compareSwapObjects(keys, items, comparer, middle, b);

            Object pivot = keys[middle];

            do {
                try {
                    while (comparer.compare(keys[a], pivot) < 0) {
                        a++;
                    }

                    while (comparer.compare(pivot, keys[b]) < 0) {
                        b--;
                    }
                } catch (IndexOutOfRangeException e) {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", e);
                } catch (com.aspose.barcode.internal.exceptions.Exception e) {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", e);
                }

                // Once the indices have crossed the partition is complete; when they are equal
                // there is nothing to swap and both step past the shared slot, ending the loop.
                if (a > b) {
                    break;
                }

                if (a < b) {
                    Object temp = keys[a];
                    keys[a] = keys[b];
                    keys[b] = temp;

                    if (items != null) {
                        temp = items[a];
                        items[a] = items[b];
                        items[b] = temp;
                    }
                }

                a++;
                b--;
            } while (a <= b);

            // Recursing only into the part with fewer elements and narrowing left or right for the
            // other bounds stack depth by about log2 of the range length, whatever pivots are
            // chosen.
            if (b - left <= right - a) {
                if (left < b) {
                    quickSortObjects(keys, items, comparer, left, b);
                }
                left = a;
            } else {
                if (a < right) {
                    quickSortObjects(keys, items, comparer, a, right);
                }
                right = b;
            }
        } while (left < right);
    }

    /**
     * Same algorithm as quickSortObjects, with every key and item access going through getByBound
     * and setByBound so primitive-backed arrays can be sorted.
     */
    private static <T> void quickSortArray(Array keys, Array items, Comparator comparer, int left, int right) {
        do {
            int a = left;
            int b = right;
            int middle = midpoint(a, b);

            compareSwapArray(keys, items, comparer, a, middle);
            compareSwapArray(keys, items, comparer, a, b);
            compareSwapArray(keys, items, comparer, middle, b);

            Object pivot = keys.getByBound(middle);

            do {
                try {
                    while (comparer.compare(keys.getByBound(a), pivot) < 0) {
                        a++;
                    }

                    while (comparer.compare(pivot, keys.getByBound(b)) < 0) {
                        b--;
                    }
                } catch (IndexOutOfRangeException e) {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", e);
                } catch (com.aspose.barcode.internal.exceptions.Exception e) {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", e);
                }

                if (a > b) {
                    break;
                }

                if (a < b) {
                    Object temp = keys.getByBound(a);
                    keys.setByBound(keys.getByBound(b), a);
                    keys.setByBound(temp, b);

                    if (items != null) {
                        temp = items.getByBound(a);
                        items.setByBound(items.getByBound(b), a);
                        items.setByBound(temp, b);
                    }
                }

                // Guard the indices against int overflow
                if (a != Integer.MAX_VALUE) {
                    a++;
                }

                if (b != Integer.MIN_VALUE) {
                    b--;
                }
            } while (a <= b);

            if (b - left <= right - a) {
                if (left < b) {
                    quickSortArray(keys, items, comparer, left, b);
                }
                left = a;
            } else {
                if (a < right) {
                    quickSortArray(keys, items, comparer, a, right);
                }
                right = b;
            }
        } while (left < right);
    }

    /**
     * Java iteration uses the same settable iterator as enumerator, so a for-each loop visits
     * elements in flat row-major order.
     */
    public Iterator iterator() {
        return enumerator();
    }

    /**
     * Walks a flat range of a multi-dimensional array while keeping one index per dimension, so
     * each element is read or written through getMulti and setMulti without re-deriving indices.
     * position counts flat slots from lowerBound to upperBound, and indices follows it in
     * row-major order with the last dimension changing fastest.
     */
    private static class MultiDimIterator implements IEnumerator, SettableIterator, ICopyable, Cloneable {
        private final Array array;
        private int upperBound;
        private int position;
        private int lowerBound;
        private boolean ended;
        private int[] indices;

        /**
         * indices is cloned so a copy and the original advance independently while sharing the
         * array.
         */
        private MultiDimIterator(MultiDimIterator other) {
            array = other.array;
            upperBound = other.upperBound;
            position = other.position;
            lowerBound = other.lowerBound;
            ended = other.ended;
            indices = other.indices.clone();
        }

        MultiDimIterator(Array array, int lowerBound, int length) {
            this.array = array;
            this.lowerBound = lowerBound;
            this.upperBound = lowerBound + length - 1;
            this.indices = new int[array.getRank()];
            this.reset();
        }

        /**
         * position below lowerBound means hasNext has not been called yet.
         */
        private void checkState() {
            if (position < lowerBound) {
                throw new InvalidOperationException("Enumeration has not started");
            }
            if (ended) {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        public Object next() {
            checkState();
            return array.getMulti(indices);
        }

        @Override
        public void set(Object value) {
            checkState();
            array.setMulti(value, indices);
        }

        private void advance() {
            position++;
            if (position > upperBound) {
                ended = true;
            } else {
                int rank = array.getRank();
                // For a 2x3 array, indices {0, 2} become {0, 3}; dimension 1 overflows and is
                // reset to 0 and dimension 0 is incremented, giving {1, 0}.
                indices[rank - 1]++;
                for (int i = rank - 1; i >= 0; i--) {
                    if (indices[i] > array.getUpperBound(i)) {
                        // carry the overflow into the next outer dimension
                        if (i == 0) {
                            // Overflow of the outermost dimension means every element has been
                            // visited.
                            ended = true;
                            indices[i] = array.getLowerBound(i);
                        } else {
                            for (int j = i; j < rank; j++)
                                indices[j] = array.getLowerBound(j);
                            indices[i - 1]++;
                        }
                    }
                }
            }
        }

        public boolean hasNext() {
            // hasNext advances the position; next only reads the current element
            if (ended)
                return false;
            advance();
            return !ended;
        }

        /**
         * Converts the starting flat index into per-dimension indices by taking remainders from
         * the last dimension outward, then steps the last index back one so the first advance
         * lands on the start. For a 2x3 array and lowerBound 4: dimension 1 gives 4 % 3 = 1 with 1
         * carried, dimension 0 gives 1 % 2 = 1, so indices {1, 1} become {1, 0}, and the first
         * hasNext restores {1, 1}, flat index 1 * 3 + 1 = 4.
         */
        public void reset() {
            position = lowerBound - 1;
            int[] bax = { lowerBound };
            int total = 1;
            for (int i = array.getRank() - 1; i >= 0; i--) {
                int length = array.getDimensionLength(i);
                indices[i] = length == 0 ? 0 : bax[0] % length;
                bax[0] = length == 0 ? 0 : bax[0] / length;
                total *= length;
            }
            int lastDim = array.getDimensionLength(indices.length - 1);
            indices[indices.length - 1] -= 1;
            // The iterator starts out ended when any dimension is empty, which makes total 0, or
            // when the requested range is empty.
            ended = total * lastDim == 0 || lowerBound > upperBound;
        }

        public Object copy() {
            return cloneChecked();
        }

        protected Object cloneChecked() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new MultiDimIterator(this);
        }

        public void remove() {
            throw new NotSupportedException("Collection was of a fixed size.");
        }

    }

    /**
     * Rank-1 counterpart of MultiDimIterator: position is the flat index itself and goes straight
     * to getElement and setElement.
     */
    private static class SingleDimIterator implements SettableIterator {
        private final Array array;
        private int lowerBound;
        private int position;
        private int upperBound;
        private boolean ended;

        private SingleDimIterator(SingleDimIterator other) {
            array = other.array;
            lowerBound = other.lowerBound;
            position = other.position;
            upperBound = other.upperBound;
            ended = other.ended;
        }

        public SingleDimIterator(Array array, int lowerBound, int length) {
            this.array = array;
            this.lowerBound = lowerBound;
            this.upperBound = lowerBound + length - 1;
            this.reset();
        }

        private void checkState() {
            if (position < lowerBound) {
                throw new InvalidOperationException("Enumeration has not started.");
            }
            if (ended) {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        public Object next() {
            checkState();
            return array.getElement(position);
        }

        @Override
        public void set(Object value) {
            checkState();
            array.setElement(value, position);
        }

        private void advance() {
            position++;
            ended = position > upperBound;
        }

        public boolean hasNext() {
            // hasNext advances the position; next only reads the current element
            if (ended)
                return false;

            advance();
            return !ended;
        }

        /**
         * Puts the position one before lowerBound so the first hasNext moves onto it; a length of
         * 0 makes upperBound equal lowerBound - 1, so the iterator is ended from the start.
         */
        public void reset() {
            position = lowerBound - 1;
            ended = lowerBound > upperBound;
        }

        public Object copy() {
            return cloneChecked();
        }

        protected Object cloneChecked() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new SingleDimIterator(this);
        }

        public void remove() {
            throw new NotSupportedException("Collection was of a fixed size.");
        }
    }

    /**
     * Adds a write to the current slot; like next, set needs a preceding hasNext that returned
     * true.
     */
    private interface SettableIterator extends IEnumerator, ICopyable, Cloneable {
        void set(Object o);
    }

    /**
     * Rank-1 implementation that reads and writes the backing array directly at the flat index
     * with the element accessor, without the nesting descent.
     */
    private final static class SingleDimArray extends ArrayBase {
        private SingleDimArray(Object values, boolean allowNulls) {
            super(values, 1, allowNulls);
        }

        @Override
        protected SettableIterator createIterator(int index, int length) {
            return new SingleDimIterator(this, index, length);
        }

        @Override
        protected Object getElement(int flatIndex) {
            return getMulti(flatIndex);
        }

        @Override
        protected Object getMulti(int... indicies) {
            int index = indicies[0];
            ReflectionAccessor accessor = getAccessor();
            Object values = getData();
            return Array.getReflective(accessor, values, index);
        }

        @Override
        protected void setElement(Object val, int flatIndex) {
            setMulti(val, flatIndex);
        }

        /**
         * Same value normalization as Array.setMulti, but writes straight into the backing array
         * using only the first index; any further indices are ignored.
         */
        @Override
        protected void setMulti(Object val, int... indicies) {
            int index = indicies[0];
            Class elementType = getDimensions().elementType;

            if (val == null && elementType.isPrimitive()) {
                val = TypeHelper.getDefaultValue(elementType);
            }

            if (val != null && !TypeUtil.canWiden(val.getClass(), elementType)) {
                if (elementType.isPrimitive() || TypeUtil.getPrimitiveType(elementType) != null) {
                    throw new ArgumentException("Cannot widen from source type to target type either " +
                            "because the source type is a not a primitive type or the conversion " +
                            "cannot be accomplished");
                }
            }

            try {
                Array.setReflective(getAccessor(), getData(), index, val);
            } catch (ArgumentOutOfRangeException e) {
                throw e;
            } catch (Exception e) {
                throw new InvalidCastException("Cannot save value in this array");
            }
        }
    }

    /**
     * Implementation for rank 2 and above: flat indices are converted to per-dimension indices and
     * then resolved by descending the nested Java arrays.
     */
    private final static class MultiDimArray extends ArrayBase {
        private MultiDimArray(Object values, int dimensions, boolean allowNulls) {
            super(values, dimensions, allowNulls);
        }

        @Override
        protected SettableIterator createIterator(int index, int length) {
            return new MultiDimIterator(this, index, length);
        }

        @Override
        protected Object getElement(int flatIndex) {
            return getMulti(toIndices(flatIndex));
        }

        /**
         * Row-major conversion with the last dimension fastest: for a 2x3 array, flat index 4
         * gives 4 % 3 = 1 for dimension 1, then 4 / 3 = 1 and 1 % 2 = 1 for dimension 0, so {1,
         * 1}.
         */
        private int[] toIndices(int flatIndex) {
            Dimensions dims = getDimensions();
            int[] result = new int[dims.rank];
            for (int i = dims.rank - 1; i >= 0; i--) {
                int dimLen = getDimensionLength(i);
                result[i] = flatIndex % dimLen;
                flatIndex /= dimLen;
            }
            return result;
        }

        @Override
        protected Object getMulti(int... indicies) {
            // Unlike the base version, the number of indices must equal the rank, so a shorter
            // index list cannot return a sub-array.
            if (getDimensions().rank != indicies.length) {
                throw new ArgumentException("Indices length does not match the array rank.");
            }
            Object arr = getData();
            for (int i = 0; i < indicies.length; i++)
                arr = getReflective(i == indicies.length - 1 ? getAccessor() : ReflectionAccessor.forType(Object.class), arr, indicies[i]);
            return arr;
        }

        @Override
        protected void setElement(Object val, int flatIndex) {
            setMulti(val, toIndices(flatIndex));
        }
    }

    /**
     * Holds what every view needs, fixed at construction: the backing array, its Dimensions and an
     * accessor for the element class. Because Dimensions is measured once, the reported shape does
     * not follow later replacement of sub-arrays inside the backing array.
     */
    private static abstract class ArrayBase extends Array {
        private final Object values;
        private final Dimensions dimensions;
        private final ReflectionAccessor accessor;

        ArrayBase(Object values, Dimensions dimensions) {
            this.values = values;
            this.dimensions = dimensions;
            this.accessor = ReflectionAccessor.forType(dimensions.elementType);
        }

        ArrayBase(Object values, int dimensions, boolean allowNulls) {
            // Dimensions throws for input that is not an array or for a rank deeper than the array
            // type, so construction fails before any field is set.
            this(values, new Dimensions(values, dimensions, allowNulls));
        }

        @Override
        protected Object getData() {
            return values;
        }

        @Override
        protected Dimensions getDimensions() {
            return dimensions;
        }

        @Override
        protected ReflectionAccessor getAccessor() {
            return accessor;
        }

        @Override
        public Iterator iterator() {
            return super.enumerator();
        }
    }

    /**
     * IGenericList adapter over a rank-1 Array: reads and writes go through Array.get and
     * Array.set with their bounds and rank checks, while every operation that would change the
     * size throws NotSupportedException.
     */
    private static class FixedSizeList<T> implements IGenericList<T> {
        private Array array;

        private FixedSizeList(Array array) {
            this.array = array;
        }

        public void insert(int index, T item) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        public void removeAt(int index) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        public T get(int index) {
            // The cast to T is unchecked, so a mismatched element only fails where the caller uses
            // it as T.
            return (T) array.get(index);
        }

        public void setAt(int index, T item) {
            array.set(index, item);
        }

        public int size() {
            return array.getLength();
        }

        public void add(T item) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        public IGenericEnumerator<T> getEnumerator() {
            return new Enumerator<T>();
        }

        public IEnumerator enumerator() {
            return getEnumerator();
        }

        public Iterator iterator() {
            return getEnumerator();
        }

        /**
         * Each enumerator takes its own array iterator when it is created, through the instance
         * initializer, and forwards every call to it, so hasNext advances and next reads as in the
         * underlying iterator; dispose has nothing to release.
         */
        private class Enumerator<T> implements IGenericEnumerator<T> {
            IEnumerator inner;

            {
                inner = array.enumerator();
            }

            public T next() {
                return (T) inner.next();
            }

            public void remove() {
                inner.remove();
            }

            public boolean hasNext() {
                return inner.hasNext();
            }

            public void reset() {
                inner.reset();
            }

            public void dispose() {

            }
        }
    }
}
