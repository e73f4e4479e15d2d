package com.aspose.barcode.internal.decode.core.resources;

import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.io.PathUtil;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a packed resource archive and extracts it. The layout is an ASCII signature equal to
 * PakWriter.SIGNATURE, an eight-byte timestamp and a four-byte entry count. Each entry then has a
 * four-byte name length, the UTF-8 name, a four-byte compressed size and that many bytes of raw
 * deflate data. readEntries inflates every entry. findEntry walks the same headers, skipping the
 * data of each non-matching entry, and inflates only the first match. extractAll writes entries to
 * files, and only after their names are checked to resolve inside the target directory.
 */
public class PakArchive {

    /**
     * Each entry's data is copied in full from its current position, and the file is closed even
     * if the copy fails. A rejected name throws before its file is created, which stops the loop;
     * files already written for earlier entries remain.
     */
    public static void extractAll(List<ResourceEntry> entries, String directory) {
        for (ResourceEntry entry : entries) {
            FileStream file = FileSystem.create(resolveEntryPath(directory, entry.getName()));
            try {
                copyStream(entry.getData(), file);
                file.flush();
            } finally {
                file.close();
            }
        }
    }

    /**
     * Both paths are made absolute and normalized, so "." and ".." segments are resolved before
     * the comparison. Path.startsWith compares whole name elements, so a target under "out2" is
     * not treated as being inside "out". For directory "out" and name "a/../../x", the target
     * normalizes to a sibling of "out", and the name is rejected. A name that resolves to the
     * directory itself, such as ".", is rejected too.
     */
    private static String resolveEntryPath(String directory, String name) {
        String combined = PathUtil.combine(directory, name);
        Path base = Paths.get(directory).toAbsolutePath().normalize();
        Path target = Paths.get(combined).toAbsolutePath().normalize();
        if (!target.startsWith(base) || target.equals(base))
            throw new IllegalArgumentException("entry name points outside the target directory: " + name);
        return combined;
    }

    public static List<ResourceEntry> readEntries(ByteStream stream) {
        byte[] signature = new byte[PakWriter.SIGNATURE.length()];
        stream.read(signature, 0, PakWriter.SIGNATURE.length());
        if (!StringUtil.areEqual(PakWriter.SIGNATURE, Encoding.getASCII().getString(signature)))
            throw new IllegalArgumentException("unknown format");


        // the timestamp is read but not used
        byte[] timestamp = new byte[8];
        stream.read(timestamp, 0, 8);
        ByteConverter.readInt64(timestamp, 0);
        List<ResourceEntry> entries = new ArrayList<ResourceEntry>();
        byte[] countBytes = new byte[4];
        stream.read(countBytes, 0, 4);
        // A count of zero or less skips the loop and yields an empty list.
        int count = ByteConverter.readInt32(countBytes, 0);
        for (int i = 0; i < count; i++) {
            byte[] nameLengthBytes = new byte[4];
            stream.read(nameLengthBytes, 0, 4);
            int nameLength = ByteConverter.readInt32(nameLengthBytes, 0);
            // A negative name length makes this allocation throw.
            byte[] nameBytes = new byte[nameLength];
            stream.read(nameBytes, 0, nameLength);
            String name = Encoding.getUTF8().getString(nameBytes);
            byte[] sizeBytes = new byte[4];
            stream.read(sizeBytes, 0, 4);
            int size = ByteConverter.readInt32(sizeBytes, 0);
            // Exactly size bytes are consumed, which leaves the stream at the next entry's header.
            ByteBuffer2 data = readEntry(stream, size);
            entries.add(new ResourceEntry(name, data));
        }
        return entries;
    }

    public static ResourceEntry findEntry(ByteStream stream, String entryName) {
        byte[] signature = new byte[PakWriter.SIGNATURE.length()];
        stream.read(signature, 0, PakWriter.SIGNATURE.length());
        if (!StringUtil.areEqual(PakWriter.SIGNATURE, Encoding.getASCII().getString(signature)))
            throw new IllegalArgumentException("unknown format");


        // the timestamp is read but not used
        byte[] timestamp = new byte[8];
        stream.read(timestamp, 0, 8);
        ByteConverter.readInt64(timestamp, 0);
        byte[] countBytes = new byte[4];
        stream.read(countBytes, 0, 4);
        int count = ByteConverter.readInt32(countBytes, 0);
        for (int i = 0; i < count; i++) {
            byte[] nameLengthBytes = new byte[4];
            stream.read(nameLengthBytes, 0, 4);
            int nameLength = ByteConverter.readInt32(nameLengthBytes, 0);
            byte[] nameBytes = new byte[nameLength];
            stream.read(nameBytes, 0, nameLength);
            String name = Encoding.getUTF8().getString(nameBytes);
            byte[] sizeBytes = new byte[4];
            stream.read(sizeBytes, 0, 4);
            int size = ByteConverter.readInt32(sizeBytes, 0);
            // Names are compared exactly, and the first match wins, so a later entry with the same
            // name is never reached.
            if (StringUtil.areEqual(entryName, name)) {
                ByteBuffer2 data = readEntry(stream, size);
                return new ResourceEntry(name, data);
            } else
                skipBytes(stream, size);
        }
        // Null when no name matches; the stream is then positioned after the last entry.
        return null;

    }

    private static ByteBuffer2 readEntry(ByteStream stream, int size) {
        ByteBuffer2 compressed = new ByteBuffer2(size);
        copyBytes(stream, compressed, size);
        // Rewound so the inflater reads the copied bytes from their start.
        compressed.setPosition(0);

        ByteBuffer2 result = new ByteBuffer2(size);
        try {
            decompressTo(compressed, result);
        } finally {
            compressed.close();
        }
        result.setPosition(0);
        return result;
    }

    // skips relative to the current position
    private static void skipBytes(ByteStream stream, int count) {
        stream.seek(count, 1);
    }

    private static void decompressTo(ByteStream source, ByteStream target) {
        // Inflater(true) expects raw deflate data with no zlib header or trailing checksum.
        ByteStream inflater = ByteStream.fromInputStream(new java.util.zip.InflaterInputStream(ByteStream.toInputStream(source), new java.util.zip.Inflater(true)));
        try {
            byte[] buffer = new byte[65536];
            // The loop stops at the first read that returns zero or a negative value.
            for (int read; (read = inflater.read(buffer, 0, buffer.length)) > 0; )
                target.write(buffer, 0, read);
        } finally {
            inflater.close();
        }
    }

    /**
     * Copies exactly the source's total length, starting from its current position, and throws if
     * the source runs out first. With a length of 10, reads of 6 and then 4 bring remaining to
     * zero and the method returns.
     */
    static void copyStream(ByteStream source, ByteStream target) {
        int remaining = 0;
        remaining = (int) source.getLength();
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

    /**
     * Same loop as copyStream, but the byte count comes from the caller, here the compressed size
     * from the entry header.
     */
    static void copyBytes(ByteStream source, ByteStream target, int count) {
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
