package com.aspose.barcode.internal.imaging3;

import java.util.Iterator;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

public class EntryList implements Iterable<Entry> {

	private final ObjectList items = new ObjectList();

	private int position = 0;

	public int size() {
		return items.size();
	}

	/**
	 * This copies the list's items into the given array starting at level; the list itself is not
	 * changed.
	 */
	public void insert(SystemArray item, int level) {
		items.copyTo(item, level);
	}

	@Override
	public Iterator<Entry> iterator() {
		return items.genericIterator();
	}

	public void add(Entry item) {
		items.addItem(item);
	}

	public void clear() {
		// Each entry's source is reset before the list is cleared, and entries without a source
		// are skipped.
		for (int count = 0; count < items.size(); count++) {
			if (((Entry) items.get(count)).getSource() != null) {
				((Entry) items.get(count)).getSource().reset();
			}
		}
		items.clear();
	}

	public boolean contains(Entry item) {
		return items.contains(item);
	}

	public int indexOf(Entry item) {
		return items.indexOf(item);
	}

	public Entry get(int index) {
		return (Entry) items.getItem(index);
	}

	public Entry current() {
		return (Entry) items.getItem(currentIndex());
	}

	public void set(Entry item) {
		items.setItem(currentIndex(), item);
	}

	public int getPosition() {
		return currentIndex();
	}

	public void setPosition(int value) {
		position = checkIndex(value);
	}

	private int currentIndex() {
		return checkIndex(position);
	}

	/**
	 * Only the upper bound is checked, so a negative position passes here and is left to the
	 * underlying list. On an empty list every position is rejected.
	 */
	private int checkIndex(int value) {
		if (value >= size()) {
			throw new ArgumentException("Position is out of range!");
		}
		return value;
	}
}
