/*
 * Adds no members; the constructor hands delegate, callback and state to AsyncWorkItem unchanged.
 */
package com.aspose.barcode.internal.delegates;

import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * Another name of AsyncWorkItem.
 */
public abstract class AsyncCall extends AsyncWorkItem
{
	public AsyncCall(Object delegate, Object callback, Object state)
	{
		super(delegate, callback, state);
	}
}
