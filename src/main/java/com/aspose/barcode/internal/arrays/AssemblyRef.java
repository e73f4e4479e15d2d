package com.aspose.barcode.internal.arrays;

import java.util.UUID;

/**
 * A 128-bit globally unique identifier with value semantics; the text form is the 36-character
 * hyphenated lower-case one. A new instance is the empty (all-zero) identifier.
 */
public final class AssemblyRef implements Cloneable {
    /**
     * Shared instance; copyTo into it would change every user of EMPTY.
     */
    public static final AssemblyRef EMPTY = new AssemblyRef();

    private UUID value;

    public AssemblyRef() {
        this(new UUID(0L, 0L));
    }

    /**
     * Accepts the hyphenated form, optionally enclosed in braces or parentheses.
     */
    public AssemblyRef(String text) {
        // Trims first, then strips one leading '{' or '(' and one trailing '}' or ')'. Text
        // UUID.fromString rejects throws IllegalArgumentException.
        this(UUID.fromString(text.trim().replaceAll("^[{(](.*)[})]$", "$1")));
    }

    private AssemblyRef(UUID value) {
        this.value = value;
    }

    public static AssemblyRef newGuid() {
        return new AssemblyRef(UUID.randomUUID());
    }

    public static AssemblyRef fromUuid(UUID uuid) {
        return new AssemblyRef(uuid);
    }

    public UUID toUuid() {
        return value;
    }

    public static boolean areEqual(AssemblyRef a, AssemblyRef b) {
        // Two nulls are equal; null and non-null are not.
        return a == null ? b == null : a.equals(b);
    }

    public void copyTo(AssemblyRef target) {
        // The only way to change an instance; UUID is immutable, so sharing it is enough.
        target.value = value;
    }

    public AssemblyRef copy() {
        return new AssemblyRef(value);
    }

    @Override
    public AssemblyRef clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AssemblyRef && value.equals(((AssemblyRef) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
