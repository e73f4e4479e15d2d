package com.aspose.barcode.internal.decode.core.resources;

import com.aspose.barcode.internal.io.FileStream;
import com.aspose.barcode.internal.io.FileUtils;
import com.aspose.barcode.internal.io.MemoryStream;
import com.aspose.barcode.internal.io.PathHelper;
import com.aspose.barcode.internal.io.SeekableStream;
import com.aspose.barcode.internal.text.TextEncodingHelper;
import com.aspose.barcode.internal.compression.DeflateStream;
import com.aspose.barcode.internal.util.IntegerConverter;

import java.util.ArrayList;
import java.util.List;

public class PakWriter {

    public static final String SIGNATURE = "PAK";

    public static void writeFiles(String[] paths, SeekableStream output) {

        List<ResourceEntry> entries = new ArrayList<ResourceEntry>();
        for (String path : paths) {
            FileStream file = FileUtils.openRead(path);
            entries.add(new ResourceEntry(PathHelper.getFileName(path), file));
        }


        writeEntries(entries, output);
        output.flush();
    }

    public static void writeEntries(List<ResourceEntry> entries, SeekableStream output) {

        output.write(TextEncodingHelper.getAscii().encode(SIGNATURE), 0, SIGNATURE.length());

        output.write(IntegerConverter.toBytes(System.currentTimeMillis()), 0, 8);

        output.write(IntegerConverter.toBytes(entries.size()), 0, 4);


        for (ResourceEntry entry : entries) {
            byte[] nameBytes = TextEncodingHelper.getUtf8().encode(entry.getName());
            output.write(IntegerConverter.toBytes(nameBytes.length), 0, 4);

            output.write(nameBytes, 0, nameBytes.length);

            writeEntry(entry.getData(), output);
        }


        output.flush();
    }

    private static void writeEntry(SeekableStream source, SeekableStream output) {
        MemoryStream compressed = new MemoryStream();
        try {
            writeCompressed(source, compressed);
            compressed.seek(0);
            output.write(IntegerConverter.toBytes((int) compressed.length()), 0, 4);
            PakArchive.copyStream(compressed, output);
        } finally {
            compressed.dispose();
        }
    }

    private static void writeCompressed(SeekableStream source, SeekableStream target) {
        SeekableStream deflater = new DeflateStream(target, 0, 9, true);
        try {
            PakArchive.copyStream(source, deflater);
        } finally {
            deflater.dispose();
        }
    }
}
