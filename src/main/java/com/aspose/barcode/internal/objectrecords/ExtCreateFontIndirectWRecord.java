/*
 * Binary record of type 82 holding an object index, a FontRecord and whatever bytes follow the
 * font. read keeps the bytes between the end of the font and rest unparsed. writeTo writes the
 * key, the font and those bytes back in that order, and getFlags adds up their lengths.
 * acceptInternal wraps the font in a RenderFont and stores it in the container under the key that
 * applyTable remapped.
 */
package com.aspose.barcode.internal.objectrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.drawing8.FontRecord;
import com.aspose.barcode.internal.drawing8.RenderFont;
import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

/*
 * Font data record class.
 *
 */
public final class ExtCreateFontIndirectWRecord extends BinaryRecord {

    /**
     * The id
     */
    int key;

    /**
     * Font record.
     */
    FontRecord font;

    /**
     * Font data.
     */
    byte[] data;

    /**
     * Initializes a new instance of the <see cref="ExtCreateFontIndirectWRecord"/> class.
     */
    public ExtCreateFontIndirectWRecord() {

    }

    /**
     * @param logFont Font.
     * @param recordKey Record id.
     */
    public ExtCreateFontIndirectWRecord(LogFont logFont, int recordKey) {
        key = recordKey;
        font = new FontRecord(logFont);
        // A record built from a LogFont has no trailing bytes, so getFlags and writeTo cover only
        // the key and the font.
        data = new byte[0];
    }

    /**
     * Update id in according to table.
     *
     * @param table Resur table.
     */
    @Override
    public void applyTable(int[] table) {
        key = lookupOrDefault(table, key);
    }

    /**
     * Read font data.
     *
     * @param data  Stream.
     * @param index Stream index.
     * @param rest  End index of the data.
     * @throws IOException If the data cannot be read
     */
    @Override
    public void read(byte[] data, int index, int rest) throws FormatException, IOException {
        key = BinaryConverter.readInt(data, index);
        index += 4;

        font = new FontRecord();
        index += font.read(data, index);

        // rest is an end index into data, not a length: e.g. the font ending at 100 with rest 120
        // keeps 20 bytes. A rest below index gives a negative array size, which Java rejects with
        // an exception.
        this.data = new byte[rest - index];

        System.arraycopy(data, index, this.data, 0, rest - index);
    }

    /**
     * Record class ident in global table.
     */
    @Override
    public int getType() {
        return 82;
    }

    /**
     * @return Field size except header.
     */
    @Override
    public int getFlags() {
        // E.g. a 92-byte font with 20 trailing bytes gives 116.
        return font.size() + 4 + data.length;
    }

    /**
     * Set font data.
     *
     * @param sheet    Font container.
     * @param metafile The metafile.
     * @param part     Record slice.
     */
    @Override
    public void acceptInternal(Container sheet, Metafile metafile, int part) throws FormatException {
        // The RenderFont is built from the container as well as the font record, and the container
        // then stores it.
        RenderFont font = new RenderFont(sheet, this.font);
        sheet.add(key, font);
    }

    /**
     * @param data  Stream.
     * @param index Stream index.
     * @return Writen size.
     */
    @Override
    public int writeTo(byte[] data, int index) {
        BinaryConverter.writeInt(data, index, key);
        index += 4;

        index = font.write(data, index);
        // The trailing bytes go right after the font, matching the order read found them in.
        System.arraycopy(this.data, 0, data, index, this.data.length);
        index += this.data.length;

        return index;
    }
}
