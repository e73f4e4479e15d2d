package com.aspose.barcode.internal.decode.core.resources;

import com.aspose.barcode.internal.io.FileStream;
import com.aspose.barcode.internal.io.FileUtils;
import com.aspose.barcode.internal.io.MemoryStream;
import com.aspose.barcode.internal.io.PathHelper;
import com.aspose.barcode.internal.io.SeekableStream;
import com.aspose.barcode.internal.text.TextEncodingHelper;
import com.aspose.barcode.internal.compression.DeflateStream;
import com.aspose.barcode.internal.util.IntegerConverter;
import com.aspose.barcode.internal.util.StringUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PakArchive {

    public static void extractAll(List<ResourceEntry> entries, String directory) {
        for (ResourceEntry entry : entries) {
            FileStream file = FileUtils.openWrite(resolveEntryPath(directory, entry.getName()));
            copyStream(entry.getData(), file);
            file.flush();
        }
    }

    private static String resolveEntryPath(String directory, String name) {
        String combined = PathHelper.combine(directory, name);
        Path base = Paths.get(directory).toAbsolutePath().normalize();
        Path target = Paths.get(combined).toAbsolutePath().normalize();
        if (!target.startsWith(base) || target.equals(base))
            throw new IllegalArgumentException("entry name points outside the target directory: " + name);
        return combined;
    }

    public static List<ResourceEntry> readEntries(SeekableStream stream) {
        byte[] signature = new byte[PakWriter.SIGNATURE.length()];
        stream.read(signature, 0, PakWriter.SIGNATURE.length());
        if (!StringUtil.matches(PakWriter.SIGNATURE, TextEncodingHelper.getAscii().decode(signature)))
            throw new IllegalArgumentException("unknown format");


        // the timestamp is read but not used
        byte[] timestamp = new byte[8];
        stream.read(timestamp, 0, 8);
        IntegerConverter.readLong(timestamp, 0);
        List<ResourceEntry> entries = new ArrayList<ResourceEntry>();
        byte[] countBytes = new byte[4];
        stream.read(countBytes, 0, 4);
        int count = IntegerConverter.readInt(countBytes, 0);
        for (int i = 0; i < count; i++) {
            byte[] nameLengthBytes = new byte[4];
            stream.read(nameLengthBytes, 0, 4);
            int nameLength = IntegerConverter.readInt(nameLengthBytes, 0);
            byte[] nameBytes = new byte[nameLength];
            stream.read(nameBytes, 0, nameLength);
            String name = TextEncodingHelper.getUtf8().decode(nameBytes);
            byte[] sizeBytes = new byte[4];
            stream.read(sizeBytes, 0, 4);
            int size = IntegerConverter.readInt(sizeBytes, 0);
            MemoryStream data = readEntry(stream, size);
            entries.add(new ResourceEntry(name, data));
        }
        return entries;
    }

    public static ResourceEntry findEntry(SeekableStream stream, String entryName) {
        byte[] signature = new byte[PakWriter.SIGNATURE.length()];
        stream.read(signature, 0, PakWriter.SIGNATURE.length());
        if (!StringUtil.matches(PakWriter.SIGNATURE, TextEncodingHelper.getAscii().decode(signature)))
            throw new IllegalArgumentException("unknown format");


        // the timestamp is read but not used
        byte[] timestamp = new byte[8];
        stream.read(timestamp, 0, 8);
        IntegerConverter.readLong(timestamp, 0);
        byte[] countBytes = new byte[4];
        stream.read(countBytes, 0, 4);
        int count = IntegerConverter.readInt(countBytes, 0);
        for (int i = 0; i < count; i++) {
            byte[] nameLengthBytes = new byte[4];
            stream.read(nameLengthBytes, 0, 4);
            int nameLength = IntegerConverter.readInt(nameLengthBytes, 0);
            byte[] nameBytes = new byte[nameLength];
            stream.read(nameBytes, 0, nameLength);
            String name = TextEncodingHelper.getUtf8().decode(nameBytes);
            byte[] sizeBytes = new byte[4];
            stream.read(sizeBytes, 0, 4);
            int size = IntegerConverter.readInt(sizeBytes, 0);
            if (StringUtil.matches(entryName, name)) {
                MemoryStream data = readEntry(stream, size);
                return new ResourceEntry(name, data);
            } else
                skipBytes(stream, size);
        }
        return null;

    }

    private static MemoryStream readEntry(SeekableStream stream, int size) {
        MemoryStream compressed = new MemoryStream(size);
        copyBytes(stream, compressed, size);
        compressed.seek(0);

        MemoryStream result = new MemoryStream(size);
        try {
            decompressTo(compressed, result);
        } finally {
            compressed.dispose();
        }
        result.seek(0);
        return result;
    }

    // skips relative to the current position
    private static void skipBytes(SeekableStream stream, int count) {
        stream.seek(count, 1);
    }

    private static void decompressTo(SeekableStream source, SeekableStream target) {
        SeekableStream inflater = new DeflateStream(source, 1, true);
        try {
            byte[] buffer = new byte[65536];
            for (int read; (read = inflater.read(buffer, 0, buffer.length)) > 0; )
                target.write(buffer, 0, read);
        } finally {
            inflater.dispose();
        }
    }

    static void copyStream(SeekableStream source, SeekableStream target) {
        int remaining = 0;
        remaining = (int) source.length();
        byte[] buffer = new byte[remaining];
        int read = 0;
        while ((read = source.read(buffer, 0, remaining)) > 0) {
            target.write(buffer, 0, read);
            if ((remaining -= read) <= 0)
                return;

        }
        if (remaining > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }

    static void copyBytes(SeekableStream source, SeekableStream target, int count) {
        int remaining = count;
        byte[] buffer = new byte[remaining];
        int read = 0;
        while ((read = source.read(buffer, 0, remaining)) > 0) {
            target.write(buffer, 0, read);
            if ((remaining -= read) <= 0)
                return;

        }
        if (remaining > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }
}
