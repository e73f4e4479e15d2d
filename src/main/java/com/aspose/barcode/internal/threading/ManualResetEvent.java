package com.aspose.barcode.internal.threading;

/**
 * Represents a thread synchronization event that, when signaled, must be reset
 * manually. This class cannot be inherited.
 */
public final class ManualResetEvent extends SignalEvent
{
	/**
	 * Initializes a new instance of the {@link ManualResetEvent} class with a
	 * Boolean value indicating whether to set the initial state to signaled.
	 * 
	 * @param initialState
	 *            <c>true</c> to set the initial state to signaled; <c>false</c>
	 *            to set the initial state to nonsignaled.
	 */
	public ManualResetEvent(boolean initialState)
	{
		// Manual reset mode: the event stays signaled until it is reset.
		super(initialState, EventResetMode.MANUAL_RESET);
	}
}
