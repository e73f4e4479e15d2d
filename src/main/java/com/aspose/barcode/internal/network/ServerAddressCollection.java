/*
 * Wraps an ObjectList of ServerAddressInfo behind typed and untyped collection interfaces. While
 * isReadOnly returns true, add, clear and remove throw NotSupportedException before touching the
 * list. Reads such as getItem, contains, copyTo, size and enumeration pass straight through to the
 * list.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections.UntypedCollection;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

import java.util.Iterator;

/**
 * Read-only collection of server address entries.
 * 
 */
public class ServerAddressCollection implements PointList<ServerAddressInfo>, UntypedCollection {
	private ObjectList<ServerAddressInfo> items = new ObjectList<ServerAddressInfo>();

	/**
	 * The constructor is protected, so only subclasses or code in this package can create
	 * instances.
	 */
	protected ServerAddressCollection() {
	}

	/**
	 * Every mutator checks this first; a subclass returning false here would let add, clear and
	 * remove reach the list.
	 */
	public boolean isReadOnly() {
		return true;
	}

	public ServerAddressInfo getItem(int index) {
		return items.getItem(index);
	}

	public void add(ServerAddressInfo item) {
		if (isReadOnly())
			throw new NotSupportedException("The collection is read-only.");
		items.addItem(item);
	}

	public void clear() {
		if (isReadOnly())
			throw new NotSupportedException("The collection is read-only.");
		items.clear();
	}

	public boolean contains(ServerAddressInfo item) {
		return items.containsItem(item);
	}

	public void copyTo(ServerAddressInfo[] array, int arrayIndex) {
		items.copyTo(array, arrayIndex);
	}

	@Override
	public GenericEnumerator<ServerAddressInfo> getGenericEnumerator() {
		return items.getGenericEnumerator();
	}

	public boolean remove(ServerAddressInfo item) {
		if (isReadOnly())
			throw new NotSupportedException("The collection is read-only.");
		return items.removeItem(item);
	}

	public int size() {
		return items.size();
	}

	/**
	 * The untyped overloads cast and delegate to the typed versions. An object of another type
	 * fails the cast with ClassCastException, while null passes the cast unchanged.
	 */
	@Override
	public boolean remove(Object item) {
		return remove((ServerAddressInfo) item);
	}

	@Override
	public void copyTo(Object[] array, int arrayIndex) {
		copyTo((ServerAddressInfo[]) array, arrayIndex);
	}

	@Override
	public boolean contains(Object item) {
		return contains((ServerAddressInfo) item);
	}

	@Override
	public void add(Object item) {
		add((ServerAddressInfo) item);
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
