package com.aspose.barcode.internal.concurrent;

/**
 * A thread-local variable that starts with the same value in every thread.
 */
public class InitialValueLocal<T> extends ThreadLocal<T>
{
	/**
	 * Every thread starts with this same object, not a copy, so a mutable initial value is shared
	 * by all threads.
	 */
	private final T initial;

	public InitialValueLocal(T initial)
	{
		this.initial = initial;
	}

	@Override
	protected T initialValue()
	{
		return initial;
	}
}
