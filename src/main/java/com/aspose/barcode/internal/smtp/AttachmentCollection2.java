/*
 * List of mail messages, built on SynchronizedList, that owns its items: dispose disposes each
 * message, empties the list and marks it disposed. After that, adding, inserting, replacing,
 * removing and lazySyncRoot all throw ObjectDisposedException. Null items are rejected on both the
 * insert path and the replace path.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;

import java.util.Iterator;

public final class AttachmentCollection2 extends com.aspose.barcode.internal.collections3.SynchronizedList
	implements CloseableIterator
{
	private boolean disposed;

	/**
	 * Package-private, so only code in this package creates instances.
	 */
	AttachmentCollection2() {}

	@Override
	public void dispose()
	{
		if (!disposed)
		{
			Iterator iter = getEnumerator();
			while (iter.hasNext())
			{
				MailMessage message = (MailMessage)iter.next();
				message.dispose();
			}
			// Cleared only after the loop, so the enumerator never walks a list that is being
			// emptied.
			super.clear();
			disposed = true;
		}
		// Runs on every call, including repeat calls after the list is already disposed.
		MemoryUtil.discard(this);
	}

	protected void lazySyncRoot()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getFullName());
		}
		// When not disposed, this empties the list.
		super.clear();
	}

	public void addItem(int index, MailMessage item)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getFullName());
		}
		if (item == null)
		{
			throw new ArgumentNullException("item");
		}
		super.insertItem(index, item);
	}

	public void removeAt(int index)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getFullName());
		}
		super.removeAt(index);
	}

	protected void insertItem(int index, MailMessage item)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getFullName());
		}
		if (item == null)
		{
			throw new ArgumentNullException("item");
		}
		super.setItem(index, item);
	}

	@Override
	protected void setItem(int index, Object item)
	{
		// A null passes the cast and is rejected by insertItem; an object that isn't a MailMessage
		// fails at the cast.
		insertItem(index, (MailMessage)item);
	}

	@Override
	public void insertItem(int index, Object item)
	{
		addItem(index, (MailMessage)item);
	}
}
