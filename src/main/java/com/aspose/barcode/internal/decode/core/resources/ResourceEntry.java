/*
 * Holds an entry name and the stream with its bytes; PakWriter reads both when writing an archive.
 */
package com.aspose.barcode.internal.decode.core.resources;

import com.aspose.barcode.internal.nnt.ByteStream;

public final class ResourceEntry {
    private String name;
    private ByteStream data;

    public ResourceEntry(String name, ByteStream data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public ByteStream getData() {
        return data;
    }
}
