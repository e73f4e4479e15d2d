package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections.UntypedCollection;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

import java.util.Iterator;

/**
 * Read-only wrapper over an ObjectList of TrafficCounters, exposed through typed and untyped
 * collection interfaces. While isReadOnly returns true, add, clear and remove throw
 * NotSupportedException, so the list is left as constructed. Lookups, copying, size and
 * enumeration delegate to the list. The class declares no constructor, so the default public one
 * applies.
 */
public class TrafficCountersCollection implements PointList<TrafficCounters>, UntypedCollection {

	private ObjectList<TrafficCounters> items = new ObjectList<TrafficCounters>();

	/**
	 * The mutators consult this override point rather than a field, so a subclass returning false
	 * re-enables changes.
	 */
	public boolean isReadOnly() {
		return true;
	}

	public TrafficCounters getItem(int index) {
		return items.getItem(index);
	}

	public void add(TrafficCounters item) {
		if (isReadOnly())
			throw new NotSupportedException("The collection is read-only.");
		items.addItem(item);
	}

	public void clear() {
		if (isReadOnly())
			throw new NotSupportedException("The collection is read-only.");
		items.clear();
	}

	public boolean contains(TrafficCounters item) {
		return items.containsItem(item);
	}

	public void copyTo(TrafficCounters[] array, int arrayIndex) {
		items.copyTo(array, arrayIndex);
	}

	@Override
	public GenericEnumerator<TrafficCounters> getGenericEnumerator() {
		return items.getGenericEnumerator();
	}

	public boolean remove(TrafficCounters item) {
		if (isReadOnly())
			throw new NotSupportedException("The collection is read-only.");
		return items.removeItem(item);
	}

	public int size() {
		return items.size();
	}

	/**
	 * These untyped overloads cast to TrafficCounters and forward to the typed methods; a wrong
	 * type fails the cast with ClassCastException.
	 */
	@Override
	public boolean remove(Object item) {
		return remove((TrafficCounters) item);
	}

	@Override
	public void copyTo(Object[] array, int arrayIndex) {
		copyTo((TrafficCounters[]) array, arrayIndex);
	}

	@Override
	public boolean contains(Object item) {
		return contains((TrafficCounters) item);
	}

	@Override
	public void add(Object item) {
		add((TrafficCounters) item);
	}

	@Override
	public Enumerator toEnumerable() {
		return getEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getEnumerator();
	}

}
