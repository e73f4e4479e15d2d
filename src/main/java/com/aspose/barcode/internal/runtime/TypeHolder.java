/*
 * A subclass of EventList that declares nothing; all of its behavior is inherited.
 */
package com.aspose.barcode.internal.runtime;

public class TypeHolder<T> extends EventList<T>
{
}
