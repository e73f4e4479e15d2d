/*
 * Predicate that matches a future once it has completed, whether normally, by an exception or by
 * cancellation, as Future.isDone reports.
 */
package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.arrays.MatchPredicate;

import java.util.concurrent.Future;

class FutureCompletionFilter implements MatchPredicate<Future<?>>
{
	final AsyncTaskBase owner;

	FutureCompletionFilter(AsyncTaskBase owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean test(Future<?> future)
	{
		return future.isDone();
	}
}
