package com.aspose.barcode.internal.decode.core.resources;

import com.aspose.barcode.internal.io.SeekableStream;

public final class ResourceEntry {
    private String name;
    private SeekableStream data;

    public ResourceEntry(String name, SeekableStream data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public SeekableStream getData() {
        return data;
    }
}
