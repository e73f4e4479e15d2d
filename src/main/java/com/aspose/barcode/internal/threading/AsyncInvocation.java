/*
 * Abstract, adds no members, and passes delegate, callback and state unchanged to the
 * AsyncWorkItem constructor.
 */
package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * Another name of AsyncWorkItem.
 */
public abstract class AsyncInvocation extends AsyncWorkItem
{
	public AsyncInvocation(Object delegate, Object callback, Object state)
	{
		super(delegate, callback, state);
	}
}
