package com.aspose.barcode.internal.types;

import java.time.LocalDate;

/**
 * A date field of C# DateTime type: never null, EMPTY is DateTime.MinValue, 0001-01-01.
 */
public final class NullableDate
{
    public static final NullableDate EMPTY = new NullableDate(LocalDate.of(1, 1, 1));

    private final LocalDate value;

    private NullableDate(LocalDate value) { this.value = value; }

    /**
     * A null date maps to EMPTY, so toLocalDate never returns null.
     */
    public static NullableDate of(LocalDate value) { return value == null ? EMPTY : new NullableDate(value); }

    public LocalDate toLocalDate() { return value; }
}
