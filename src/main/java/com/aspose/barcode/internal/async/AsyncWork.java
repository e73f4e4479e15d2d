/*
 * AsyncWorkItem under another name, passing delegate, callback and state straight through.
 */
package com.aspose.barcode.internal.async;

/**
 * Another name of AsyncWorkItem.
 */
public abstract class AsyncWork extends AsyncWorkItem
{
	public AsyncWork(Object delegate, Object callback, Object state)
	{
		super(delegate, callback, state);
	}
}
