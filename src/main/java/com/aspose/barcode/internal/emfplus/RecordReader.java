/*
 * Splits a block of a given byte size into consecutive records: it reads each header, dispatches
 * to the handler for its type and keeps the records that parse. Each kept record is appended both
 * to the ImageContext's entries and to the returned array, so the two stay in the same order.
 * After every record the stream is moved to the record's end, based on the record's reported size.
 */
package com.aspose.barcode.internal.emfplus;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.bitfield.BitFieldSetting;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.unsupported.UnsupportedOperation;
import com.aspose.barcode.internal.imaging4.ImageContext;
import com.aspose.barcode.internal.nnt.ByteStream;

public class RecordReader
{
    // Private fields
    private final ImageContext stream;
    private final ByteStream reader;
    
    // Constructor
    public RecordReader(final ImageContext stream, final ByteStream reader) {
        this.stream = stream;
        this.reader = reader;
    }
    
    // Methods
    public final BitWord[] readRecords(final int size) {
        // Sizes under 12, the same threshold the loop uses, yield null rather than an empty array.
        if (size < 12) {
            return null;
        }
        final ObjectList records = new ObjectList();
        int remaining = size;
        int recordIndex = 0;
        BitWord previous = null;
        do {
            final BitWord emfPlusTypeWord = new BitWord(this.stream);
            final long startPosition = this.reader.getPosition();
            RecordHandler.readHeader(emfPlusTypeWord, this.reader);
            final RecordHandler handler = RecordHandlers.forType(emfPlusTypeWord.getFlags2());
            final BitWord[] array = new BitWord[] { emfPlusTypeWord };
            // The handler may replace the element of the one-slot array, so the record is read
            // back from array[0] rather than from emfPlusTypeWord.
            final boolean parsed = handler.parseRecords(array, this.reader);
            final BitWord record = array[0];
            if (parsed) {
                boolean duplicate = false;
                // A record with the same label as the previously added one is not added again
                if (previous instanceof BitFieldSetting && record instanceof BitFieldSetting
                        && ((BitFieldSetting)previous).getLabelInfo() == ((BitFieldSetting)record).getLabelInfo()) {
                    duplicate = true;
                }
                if (!duplicate) {
                    this.stream.getEntries().add(record);
                    records.add(record);
                    previous = record;
                }
            }
            // Compares the bytes the header and handler consumed with the record's size. With size
            // 28 and 20 bytes read, 8 bytes are skipped and traced. With 3 bytes left they are
            // skipped silently. Reading past the size throws.
            final int bytesRead = (int)(this.reader.getPosition() - startPosition);
            final int leftBytes = record.getSize() - bytesRead;
            if (leftBytes > 0) {
                // Skip the unread rest of the record
                this.reader.seek(leftBytes, 1);
                Diagnostics.traceMessageIf(leftBytes > 4, StringUtil.format(StringUtil.concat(new String[] { TypeUtils.getType(this).getName(), " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}" }), new Object[] { Integer.valueOf(leftBytes), Short.valueOf(record.getFlags2()), Long.valueOf(this.reader.getPosition()), Integer.valueOf(recordIndex) }));
            }
            else if (leftBytes < 0) {
                throw new UnsupportedOperation("Readed more bytes than the record size.");
            }
            ++recordIndex;
            // The size is subtracted even for records that failed to parse or were dropped as
            // duplicates. For a block of 40 with records of 28 and 12 bytes, remaining goes 40,
            // 12, 0, and the loop ends.
            remaining -= record.getSize();
        } while (remaining >= 12);
        return (BitWord[])records.toArray(new BitWord[0]);
    }
}
