/*
 * Static helpers for equality that also accept null.
 */
package com.aspose.barcode.internal.ms.System;

public final class ObjectEquality {
    private ObjectEquality() {
    }

    /**
     * True when both are null or a.equals(b).
     */
    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Identity only: equals overrides are ignored, so two equal but distinct strings give false.
     */
    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }
}
