/*
 * Keeps ImageFrame objects in an ObjectList along with a current position. current, set and
 * getPosition all go through that position, which is checked against the size on every read. clear
 * flushes each frame's image before emptying the list.
 */
package com.aspose.barcode.internal.imaging3;

import java.util.Iterator;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

public class EntryList implements Iterable<ImageFrame> {

	private final ObjectList items = new ObjectList();

	private int position = 0;

	public int size() {
		return items.size();
	}

	public void insert(SystemArray item, int level) {
		// Hands the unwrapped array and level straight to the list's copyTo; the item must wrap an
		// Object array or the cast fails.
		items.copyTo((Object[]) SystemArray.unwrap(item), level);
	}

	@Override
	public Iterator<ImageFrame> iterator() {
		return items.getGenericEnumerator();
	}

	public void add(ImageFrame item) {
		items.addItem(item);
	}

	public void clear() {
		// Images are flushed before the list drops the frames; frames whose image is null are
		// skipped.
		for (int count = 0; count < items.size(); count++) {
			if (((ImageFrame) items.get(count)).getImage() != null) {
				((ImageFrame) items.get(count)).getImage().flush();
			}
		}
		items.clear();
	}

	public boolean contains(ImageFrame item) {
		return items.contains(item);
	}

	public int indexOf(ImageFrame item) {
		return items.indexOf(item);
	}

	public ImageFrame get(int index) {
		return (ImageFrame) items.getItem(index);
	}

	public ImageFrame current() {
		return (ImageFrame) items.getItem(currentIndex());
	}

	public void set(ImageFrame item) {
		items.setItem(currentIndex(), item);
	}

	public int getPosition() {
		return currentIndex();
	}

	public void setPosition(int value) {
		position = checkIndex(value);
	}

	/**
	 * The stored position is re-checked on each use because clear can leave it past the end; e.g.
	 * position 2 after a clear throws instead of reading a missing frame.
	 */
	private int currentIndex() {
		return checkIndex(position);
	}

	private int checkIndex(int value) {
		if (value >= size()) {
			throw new ArgumentException("Position is out of range!");
		}
		return value;
	}
}
