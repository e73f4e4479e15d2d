package com.aspose.barcode.internal.snapshot;

/**
 * A point-in-time marker of a runtime context; callers keep it only to tell one capture from
 * another.
 */
public final class Snapshot
{
}
