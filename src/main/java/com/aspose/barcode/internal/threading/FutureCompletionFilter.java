package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.ItemFilter;

import java.util.concurrent.Future;

class FutureCompletionFilter extends ItemFilter<Future<?>>
{
	/**
	 * Stored but never read here.
	 */
	final AsyncTaskBase owner;

	FutureCompletionFilter(AsyncTaskBase owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean isFinished(Future<?> future)
	{
		// Cancelled or failed futures also count as finished, since isDone covers both.
		return future.isDone();
	}
}
