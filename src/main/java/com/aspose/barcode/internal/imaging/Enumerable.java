/*
 * Eager sequence helpers over PointList and related collection types: each operator walks its
 * input with a GenericEnumerator and builds a fresh ObjectList or array instead of returning a
 * lazy view. Several operators are built from others: take calls slice, selectMany delegates to
 * flatMap, except materialises its second input through toList, and filterToArray buffers matches
 * and hands them to toArray, which sizes its array with count before enumerating again.
 * Enumeration runs inside try/finally, so a CloseableIterator enumerator is disposed even on an
 * early return or an exception. parallelFor submits one WorkerPool task per index and blocks until
 * every task has signalled.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.EqualityComparer;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections4.DeepCloneable;
import com.aspose.barcode.internal.threading.ManualResetEvent;
import com.aspose.barcode.internal.threading.ObjectAction;
import com.aspose.barcode.internal.threading.WorkerPool;

public class Enumerable {
    /**
     * Walks the whole iterator on each call, so the cost is linear in the size. A null source
     * counts as 0 instead of throwing, unlike most other members here.
     */
    public static int count(Iterable source) {
        int iCount = 0;
        if (source == null)
            return iCount;

        java.util.Iterator oEnum = source.iterator();
        while (oEnum.hasNext()) {
            oEnum.next();
            iCount++;
        }
        return iCount;
    }

    /**
     * Returns the first element, or BitUtil.defaultValue(cls) when there is none. cls is needed
     * because TSource is erased at runtime, so the default is looked up from the class object.
     */
    public static <TSource> TSource firstOrDefault(Class<TSource> cls, PointList<TSource> source) {
        if (source == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("source");
        }


        // A GenericList is read by index without creating an enumerator. An empty list falls
        // straight through to the default value and is not enumerated.
        GenericList<TSource> list = com.aspose.barcode.internal.util.BitUtil.tryCast(source, GenericList.class);
        if (list != null) {

            if (list.size() > 0) {

                return list.getItem(0);

            }
        } else

        {
            // Any other source is enumerated for at most one item. Here the enumerator is disposed
            // whenever it is non-null, whereas the other methods dispose only CloseableIterator
            // instances.
            com.aspose.barcode.internal.collections.GenericEnumerator<TSource> tSourceenumerator = source.getGenericEnumerator();
            try {

                if (tSourceenumerator.hasNext()) {
                    TSource current = tSourceenumerator.next();
                    return current;
                }

            } finally {
                if (tSourceenumerator != null) {
                    tSourceenumerator.dispose();
                }
            }

        }
        return (TSource) com.aspose.barcode.internal.util.BitUtil.defaultValue(cls);
    }

    /**
     * Wraps the SystemArray as a generic list and defers to the PointList overload, so arrays are
     * filtered the same way.
     */
    public static <T> T[] filterToArray(Class<T> cls, SystemArray source, AsyncPredicate<T> predicate) {
        return filterToArray(cls, SystemArray.<T>toGenericList(source), predicate);
    }

    /**
     * Matches are buffered in source order first, because the output array length is unknown until
     * the filter has run; toArray then counts the buffer and copies it. The predicate sees each
     * element once.
     */
    public static <T> T[] filterToArray(Class<T> cls, PointList<T> source, AsyncPredicate<T> predicate) {
        ObjectList<T> collection = new ObjectList<T>();


        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    if (predicate.accept(current)) {
                        collection.addItem(current);
                    }
                }
            }
        } finally {
            // Only enumerators that are CloseableIterator are disposed. The check sits in finally,
            // so it also runs when the predicate throws.
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return toArray(cls, collection);
    }

    /**
     * Keeps, in source order and including duplicates, each source element that is not found in
     * second; e.g. source [1,2,2,3,1] with second [2] gives [1,3,1]. second is copied into a list
     * so that membership uses indexOf, a linear search for each element, which makes the total
     * cost proportional to the product of both sizes.
     */
    public static <T> PointList<T> except(PointList<T> source, PointList<T> second) {
        ObjectList<T> result = new ObjectList<T>();
        ObjectList<T> list = toList(second);


        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    if (list.indexOf(current) == -1) {
                        result.addItem(current);
                    }
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return result;
    }

    /**
     * Stops at the first element the predicate accepts, so later elements are never passed to it,
     * and an empty source yields false. The return inside try still runs the disposal in finally.
     */
    public static <T> boolean any(PointList<T> source, AsyncPredicate<T> predicate) {

        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    if (predicate.accept(current)) {
                        return true;
                    }
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }

        return false;
    }

    /**
     * Copies every element into a new list in enumeration order, so later changes to source do not
     * affect the result.
     */
    public static <T> ObjectList<T> toList(PointList<T> source) {
        ObjectList<T> result = new ObjectList<T>();


        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    result.addItem(current);
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return result;
    }

    /**
     * The result is allocated through BitUtil.newArray with cls because Java cannot create a
     * generic array directly from T.
     */
    public static <T> T[] toArray(Class<T> cls, PointList<T> source) {
        // The array length is fixed up front from count(), so the enumerator must yield exactly
        // that many items.
        T[] e = com.aspose.barcode.internal.util.BitUtil.newArray(cls, count(source));
        // i indexes the next free slot; three items fill e[0], e[1] and e[2] and leave i at 3.
        int i = 0;

        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                e[i++] = current;
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }

        return e;
    }

    /**
     * Runs action once for each index from start inclusive to end exclusive on WorkerPool threads,
     * and returns only after all calls have finished; e.g. start 2 and end 5 submit indexes 2, 3
     * and 4. When start is not below end, nothing is submitted and the wait loop is empty. Nothing
     * here orders the calls relative to each other.
     */
    public static void parallelFor(int start, int end, final DeferredAction<Integer> action) {
        if (action == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("action");
        ObjectList<ManualResetEvent> events = new ObjectList<ManualResetEvent>();
        for (int i = start; i < end; i++) {
            // The event is held in a one-element array so the anonymous task can reach it through
            // a final reference. Each index gets its own event.
            final ManualResetEvent[] evt = new ManualResetEvent[] {new ManualResetEvent(false)};
            // The index is passed as the task argument instead of being captured, because the loop
            // variable changes and an anonymous class can only capture final or effectively final
            // locals. The parameter i shadows the loop variable inside invoke.
            WorkerPool.execute(new ObjectAction() {

                @Override
                public void invoke(Object i) {
                    try {
                        action.execute(com.aspose.barcode.internal.util.BitUtil.castValue(i, Integer.TYPE));
                    } finally {
                        // Signalling in finally ensures that the wait loop below is released even
                        // when action throws for this index.
                        evt[0].signal();
                    }
                }
            }, i);

            events.addItem(evt[0]);
        }
        // Waits on the events in submission order. Every event must be signalled before the method
        // returns, so the order of waiting does not change the outcome.
        com.aspose.barcode.internal.collections.GenericEnumerator<ManualResetEvent> tSourceenumerator = events.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                ManualResetEvent evt = tSourceenumerator.next();
                evt.waitOne();
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
    }

    /**
     * A null action is tolerated: the source is still enumerated to the end, but nothing is
     * executed.
     */
    public static <T> void forEach(PointList<T> source, DeferredAction<T> action) {

        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T i = tSourceenumerator.next();
                {
                    if (action != null) {
                        action.execute(i);
                    }
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
    }

    /**
     * Maps each element through loader.process in enumeration order, so the result has exactly as
     * many items as source.
     */
    public static <TResult, TInit> PointList<TResult> select(PointList<TInit> source, AsyncLoader<TResult, TInit> loader) {
        ObjectList<TResult> result = new ObjectList<TResult>();


        com.aspose.barcode.internal.collections.GenericEnumerator<TInit> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                TInit current = tSourceenumerator.next();
                {
                    result.addItem(loader.process(current));
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return result;
    }

    /**
     * Adds selector.convert over all elements, unboxing each Integer. An empty source gives 0, a
     * null result from selector throws NullPointerException on unboxing, and int addition wraps
     * silently on overflow: two values of Integer.MAX_VALUE sum to -2.
     */
    public static <T> int sumInt(PointList<T> source, AsyncOperation<Integer, T> selector) {
        if (source == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("source");
        if (selector == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("selector");

        int total = 0;

        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    total += selector.convert(current);
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return total;
    }

    /**
     * Follows the same pattern as sumInt but accumulates in a long, so totals beyond the int range
     * are kept. A null returned by selector still fails on unboxing.
     */
    public static <T> long sumLong(PointList<T> source, AsyncOperation<Long, T> selector) {
        if (source == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("source");
        if (selector == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("selector");

        long total = 0;

        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    total += selector.convert(current);
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return total;
    }

    /**
     * Follows the same pattern with a double accumulator, so an empty source returns 0.0.
     */
    public static <T> double sumDouble(PointList<T> source, AsyncOperation<Double, T> selector) {
        if (source == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("source");
        if (selector == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("selector");

        double total = 0;

        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    total += selector.convert(current);
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return total;
    }

    /**
     * Returns source itself, not a copy, when it already is a PointList. Otherwise its items are
     * copied through the untyped enumerator.
     */
    public static <TResult> PointList<TResult> toEnumerable(DeepCloneable source) {
        if (source == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("source");

        PointList<TResult> enumerable = com.aspose.barcode.internal.util.BitUtil.tryCast(source, PointList.class);
        if (enumerable != null)
            return enumerable;

        ObjectList<TResult> result = new ObjectList<TResult>();
        com.aspose.barcode.internal.collections4.Enumerator oEnum = source.getEnumerator();
        while (oEnum.hasNext()) {
            // The cast to TResult is unchecked because of erasure, so an element of the wrong type
            // is caught only later, where a caller reads it as TResult.
            result.addItem((TResult) oEnum.next());
        }
        return result;
    }

    //region SelectMany

    public static <TSource, TResult> PointList<TResult> selectMany(PointList<TSource> source, final AsyncTask<TSource, PointList<TResult>> selector) {
        // Flattens the collections that selector produces for the elements into one list, ordered
        // by source element and then by inner element.
        if (source == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("source");

        if (selector == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("selector");

        // Reuses flatMap through two adapters: the first ignores the index that flatMap supplies,
        // and the second returns the inner element unchanged instead of combining it with its
        // source element.
        return flatMap(
                source,
                new BinaryAsyncFunction<TSource, Integer, PointList<TResult>>() {

                    @Override
                    public PointList<TResult> apply(TSource x, Integer i) {
                        return selector.compute(x);
                    }
                },
                new BinaryAsyncFunction<TSource, TResult, TResult>() {

                    @Override
                    public TResult apply(TSource x, TResult y) {
                        return y;
                    }
                }
        );
    }


    //region Skip, Take, Slice
    public static <T> PointList<T> skip(PointList<T> source, int count) {

        // Drops the first count elements and keeps the rest, enumerating the whole source; e.g.
        // [a,b,c,d] with count 1 gives [b,c,d]. A count of 0 or less keeps everything, and a count
        // of at least the size gives an empty list.
        int i = 0;
        ObjectList<T> list = new ObjectList<T>();

        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    if (i >= count) {
                        list.addItem(current);
                    }
                    i++;
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return list;
    }

    /**
     * Collects up to count elements starting at position offset. Tracing [a,b,c,d,e] with count 2
     * and offset 1: a is skipped at pos 0, b and c are added at pos 1 and 2, and the size check
     * then breaks before d is read, giving [b,c].
     */
    public static <T> PointList<T> slice(PointList<T> source, int count, int offset) {

        int pos = 0;
        ObjectList<T> list = new ObjectList<T>();

        com.aspose.barcode.internal.collections.GenericEnumerator<T> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                T current = tSourceenumerator.next();
                {
                    if (pos >= offset && list.size() != count) {
                        list.addItem(current);
                    }

                    // This check runs after the add. With count 0 the loop therefore breaks on the
                    // first element and returns an empty list, while a negative count never
                    // matches, so every element from offset on is kept.
                    if (list.size() == count) {
                        break;
                    }

                    pos++;
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }
        return list;
    }

    public static <T> PointList<T> take(PointList<T> source, int count) {
        // Works as slice from position 0, so it handles zero and negative counts the same way
        // slice does.
        return slice(source, count, 0);
    }
    //endregion

    public static PointList<Integer> range(int startPage, int countOfPages) {
        // The fixed step of 1 gives consecutive values, so range(3,4) gives [3,4,5,6].
        final int STEP = 1;

        int[] pageArray = new int[countOfPages];

        // A count of 0 or a negative start is rejected with ArgumentException.
        if (countOfPages < 1) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Count can not be lover than 1");
        }
        if (startPage < 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Start page can not be lover than 0");
        }

        for (int i = 0; i < countOfPages; i++) {
            pageArray[i] = startPage + i * STEP;
        }

        return SystemArray.<Integer>toGenericList(SystemArray.wrap(pageArray));
    }

    /**
     * Each value is startPage + i*step; e.g. rangeWithStep(2,3,5) gives [2,7,12]. step may be zero
     * or negative, so values can repeat or fall below startPage, and the int product wraps on
     * overflow.
     */
    public static PointList<Integer> rangeWithStep(int startPage, int countOfPages, final int step) {
        int[] pageArray = new int[countOfPages];

        if (countOfPages < 1) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Count can not be lover than 1");
        }
        if (startPage < 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Start page can not be lover than 0");
        }

        for (int i = 0; i < countOfPages; i++) {
            pageArray[i] = startPage + i * step;
        }

        return SystemArray.<Integer>toGenericList(SystemArray.wrap(pageArray));
    }

    /**
     * Keeps one element per equivalence class as judged by comparator, using a ByteKeyMap as a
     * set; the String stored with each key is a placeholder that is never read. When two elements
     * compare equal, the first one seen is the key that is kept. The output follows the order that
     * mapper.getKeys() returns.
     */
    public static <TSource> PointList<TSource> distinct(Class<TSource> cls, PointList<TSource> source, EqualityComparer<TSource> comparator) {
        ByteKeyMap<TSource, String> mapper = new ByteKeyMap<TSource, String>(comparator);

        com.aspose.barcode.internal.collections.GenericEnumerator<TSource> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                TSource entry = tSourceenumerator.next();
                {
                    if (!mapper.hasKey(entry)) {
                        mapper.addEntry(entry, StringUtil.EMPTY);
                    }
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }

        // cls is needed to allocate a typed array for copyTo, since TSource is erased.
        TSource[] arr = com.aspose.barcode.internal.util.BitUtil.newArray(cls, mapper.getKeys().size());
        mapper.getKeys().copyTo(arr, 0);

        return SystemArray.asList(arr);
    }


    /**
     * Compares with ==, so only the identical SystemType object returned for the item matches.
     */
    private static <T> boolean matchesKind(T item, SystemType superType) {
        return (superType == TypeUtils.getTypeOf(item));
    }

    /**
     * Core of selectMany. For each source element, collectionSelector receives the element and its
     * zero-based position, and resultSelector combines the element with each item of the returned
     * collection. E.g. source [x,y], where x yields [1,2] and y yields [], gives [r(x,1), r(x,2)],
     * with pos 0 passed for x and 1 for y.
     */
    private static <TSource, TCollection, TResult> PointList<TResult> flatMap(PointList<TSource> source,
            BinaryAsyncFunction<TSource, Integer, PointList<TCollection>> collectionSelector, BinaryAsyncFunction<TSource, TCollection, TResult> resultSelector) {
        int pos = 0;
        ObjectList<TResult> list = new ObjectList<TResult>();

        com.aspose.barcode.internal.collections.GenericEnumerator<TSource> tSourceenumerator = source.getGenericEnumerator();
        try {
            while (tSourceenumerator.hasNext()) {
                TSource element = tSourceenumerator.next();
                {
                    PointList<TCollection> collection = collectionSelector.apply(element, pos++);
                    // The inner enumerator has its own try/finally, so it is disposed before the
                    // next source element is fetched, including when resultSelector throws.
                    com.aspose.barcode.internal.collections.GenericEnumerator<TCollection> tCollectionenumerator = collection.getGenericEnumerator();
                    try {
                        while (tCollectionenumerator.hasNext()) {
                            TCollection cl = tCollectionenumerator.next();
                            {
                                TResult res = resultSelector.apply(element, cl);
                                list.addItem(res);
                            }
                        }
                    } finally {
                        if (com.aspose.barcode.internal.util.BitUtil.isInstance(tCollectionenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                            (((com.aspose.barcode.internal.arrays.CloseableIterator) tCollectionenumerator)).dispose();
                        }
                    }
                }
            }
        } finally {
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(tSourceenumerator, com.aspose.barcode.internal.arrays.CloseableIterator.class)) {
                (((com.aspose.barcode.internal.arrays.CloseableIterator) tSourceenumerator)).dispose();
            }
        }

        return list;
    }
}
