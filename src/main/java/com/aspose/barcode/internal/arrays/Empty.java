/*
 * Value type without fields whose shared INSTANCE can be passed wherever an Empty is required.
 */
package com.aspose.barcode.internal.arrays;

public class Empty {
    public final static Empty INSTANCE = new Empty();
}
