/*
 * Contract for a pool slot: its owning pool, its lock, a busy flag, a timestamp, and calls to
 * claim and release it.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Clock;

interface PooledEntry
{
    ConnectionPool getOwner();

    ServiceEndpoint getLock();

    boolean isInUse();

    Clock getContext();

    boolean tryAcquire();

    void release();
}
