/*
 * Chooses the reader from the stream signature: 0x4D4D yields a ByteArrayRapReader, and any other
 * value yields the base RapStreamReader.
 */
package com.aspose.barcode.internal.rowpattern.model;

import com.aspose.barcode.internal.nnt.ByteStream;

public class RapReaderFactory {
    public static RapStreamReader create(ByteStream stream, int signature) {
        RapStreamReader reader = null;

        // 0x4D4D is the "MM" byte-order marker
        if(signature == 0x4D4D)
            reader = new ByteArrayRapReader(stream);
        else
            reader = new RapStreamReader(stream);

        return reader;
    }
}
