/*
 * Iterator with a fail hook, so each implementation can either rethrow a read error as
 * FormatException or absorb it.
 */
package com.aspose.barcode.internal.emfrecords;

import com.aspose.barcode.internal.exceptions.FormatException;

import java.util.Iterator;

public interface ThrowingIterator<T> extends Iterator<T>
{
    void fail(Exception exception) throws FormatException;
}
