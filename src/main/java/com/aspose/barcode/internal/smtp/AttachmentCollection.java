/*
 * Holds mail attachments in a list that can be frozen once. Freezing disposes each held attachment
 * and empties the list. After that, every clear, insert, remove or replace throws
 * ObjectDisposedException. Inserts and replacements also reject null items with
 * ArgumentNullException.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.collections.CollectionBase;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;

import java.util.Iterator;

public final class AttachmentCollection extends CollectionBase implements CloseableIterator {
	private boolean frozen;

	AttachmentCollection() {
	}

	/**
	 * Because of the frozen check, later calls skip disposal and clearing, but MemoryUtil.discard
	 * still runs on every call.
	 */
	public void freeze() {
		if (!this.frozen) {
			Iterator iterator = getIterator();

			while (iterator.hasNext()) {
				Attachment attachment = (Attachment) iterator.next();

				attachment.dispose();
			}

			super.clear();
			this.frozen = true;
		}

		MemoryUtil.discard(this);
	}

	/**
	 * Disposing and freezing are the same operation here.
	 */
	public void dispose() {
		freeze();
	}

	protected void clearItems() {
		if (this.frozen) {
			throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getFullName());
		} else {
			super.clear();
		}
	}

	public void insertItem(int index, Attachment attachment) {
		if (this.frozen) {
			throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getFullName());
		} else if (attachment == null) {
			throw new ArgumentNullException("item");
		} else {
			super.insertItem(index, attachment);
		}
	}

	protected void removeItem(int index) {
		if (this.frozen) {
			throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getFullName());
		} else {
			super.removeAt(index);
		}
	}

	protected void replaceItem(int index, Attachment attachment) {
		if (this.frozen) {
			throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getFullName());
		} else if (attachment == null) {
			throw new ArgumentNullException("item");
		} else {
			super.replaceItem(index, attachment);
		}
	}

	/**
	 * The Object overloads cast to Attachment first, so an item of another type fails with
	 * ClassCastException before the frozen and null checks run.
	 */
	@Override
	protected void replaceItem(int i, Object item) {
		this.replaceItem(i, (Attachment) item);
	}

	@Override
	public void insertItem(int i, Object item) {
		this.insertItem(i, (Attachment) item);
	}
}
