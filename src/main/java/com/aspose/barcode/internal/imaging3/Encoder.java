/*
 * Encoder parameter categories, compared by their GUID value.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.AssemblyRef;

/**
 * Identifies an encoder parameter category by its GUID.
 */
public final class Encoder {
    public static final Encoder save = new Encoder(new AssemblyRef("292266fc-ac40-47bf-8cfc-a85b89a655de"));

    private final AssemblyRef guid;

    public Encoder(AssemblyRef guid) {
        this.guid = guid;
    }

    public AssemblyRef getGuid() {
        return guid;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and the hash use only the GUID. A separately built Encoder with an equal GUID
        // therefore matches the shared save constant, for example as a map key.
        return obj instanceof Encoder && guid.equals(((Encoder) obj).guid);
    }

    @Override
    public int hashCode() {
        return guid.hashCode();
    }
}
