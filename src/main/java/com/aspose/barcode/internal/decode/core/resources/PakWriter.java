/*
 * Writes named byte streams into one archive: a "PAK" signature, an 8-byte timestamp, a 4-byte
 * entry count, then per entry a 4-byte name length, the UTF-8 name, a 4-byte compressed length and
 * the deflated bytes. writeFiles opens each path and hands off to writeEntries, which writes the
 * header and calls writeEntry per entry. writeEntry compresses into an in-memory buffer first so
 * the length can be written ahead of the data.
 */
package com.aspose.barcode.internal.decode.core.resources;

import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.io.PathUtil;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.compression2.DeflateOutputStream;
import com.aspose.barcode.internal.arrays.ByteConverter;

import java.util.ArrayList;
import java.util.List;

public class PakWriter {

    public static final String SIGNATURE = "PAK";

    public static void writeFiles(String[] paths, ByteStream output) {

        List<ResourceEntry> entries = new ArrayList<ResourceEntry>();
        for (String path : paths) {
            FileStream file = FileSystem.openRead(path);
            // Only the file name is stored, so directory parts are dropped and two paths with the
            // same file name give duplicate entry names.
            entries.add(new ResourceEntry(PathUtil.getFileName(path), file));
        }


        writeEntries(entries, output);
        output.flush();
    }

    public static void writeEntries(List<ResourceEntry> entries, ByteStream output) {

        output.write(Encoding.getASCII().getBytes(SIGNATURE), 0, SIGNATURE.length());

        output.write(ByteConverter.getInt64Bytes(System.currentTimeMillis()), 0, 8);

        output.write(ByteConverter.getInt32Bytes(entries.size()), 0, 4);


        for (ResourceEntry entry : entries) {
            // The length counts encoded bytes, not characters: "é.txt" is 5 characters but 6 UTF-8
            // bytes.
            byte[] nameBytes = Encoding.getUTF8().getBytes(entry.getName());
            output.write(ByteConverter.getInt32Bytes(nameBytes.length), 0, 4);

            output.write(nameBytes, 0, nameBytes.length);

            writeEntry(entry.getData(), output);
        }


        output.flush();
    }

    private static void writeEntry(ByteStream source, ByteStream output) {
        ByteBuffer2 compressed = new ByteBuffer2();
        try {
            writeCompressed(source, compressed);
            // Rewinding is needed because writing the compressed bytes left the position at their
            // end.
            compressed.setPosition(0);
            output.write(ByteConverter.getInt32Bytes((int) compressed.getLength()), 0, 4);
            PakArchive.copyStream(compressed, output);
        } finally {
            compressed.close();
        }
    }

    private static void writeCompressed(ByteStream source, ByteStream target) {
        ByteStream deflater = new DeflateOutputStream(target, 9, true, true);
        try {
            PakArchive.copyStream(source, deflater);
        } finally {
            // Closing the deflater emits its final block, so the buffer is only complete once this
            // returns.
            deflater.close();
        }
    }
}
