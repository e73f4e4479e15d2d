package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.collections.ObjectQueue;

/**
 * The requests that wait, in arrival order, while every connection of a group is busy.
 */
public class ConnectionLimiter extends ObjectQueue<Object> {
}
