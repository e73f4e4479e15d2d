/*
 * Holds a font description made of a LogFont followed by fixed-width name fields and metrics, and
 * converts it to and from a byte buffer. read builds a fresh LogFont, then picks one of two
 * layouts by how many bytes remain after the start offset. write always emits the
 * names-plus-metrics layout. font, fullName, styleName and panose must be set, by read or by the
 * LogFont constructor, before size or write is called.
 */
package com.aspose.barcode.internal.drawing8;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import java.util.Arrays;

public final class FontRecord {
    private static final int STYLE_NAME_LENGTH = 32;
    private static final int FULL_NAME_LENGTH = 64;

    LogFont font;
    String fullName;
    String styleName;
    String familyName;
    int ascent;
    int descent;
    int leading;
    int height;
    int baseline;
    byte[] panose;

    public FontRecord() {
        super();
    }

    /**
     * Copies the LogFont and takes its face name as the full name. The style name starts empty,
     * panose is zeroed, the metrics are zero and familyName stays null.
     */
    public FontRecord(LogFont font) {
        super();
        this.font = new LogFont(font);
        this.panose = new byte[10];
        this.fullName = font.faceName;
        this.styleName = "";
    }

    /**
     * Reads len two-byte chars and cuts the result at the first zero char, so "Arial" followed by
     * a zero gives a 5-char string. When there is no zero, all len chars are kept.
     */
    private String readString(byte[] buffer, int offset, int len) {
        char[] value = new char[len];
        for (int i = 0; i < len; i++, offset += 2) {
            value[i] = BinaryConverter.readChar(buffer, offset);
        }
        int pos = 0;
        while (pos < len) {
            if (value[pos] == 0) {
                break;
            }
            pos++;
        }
        if (pos < len) {
            // Trim unused chars
            char[] newValue = new char[pos];
            for (int i = 0; i < pos; i++) {
                newValue[i] = value[i];
            }
            value = newValue;
        }
        return new String(value);
    }

    public int read(byte[] buffer, int offset) {
        int start = offset;
        font = new LogFont();
        offset += font.read(buffer, offset);
        panose = new byte[10];
        // The first layout takes exactly 320 bytes from start: 92 for the LogFont, 128 and 64 for
        // the names, 24 for the metrics, 10 for panose and 2 trailing bytes. A buffer with more
        // than 320 bytes left is read as the three-name layout instead, which takes 92 + 128 + 64
        // + 64 = 348 bytes.
        if (buffer.length - start <= 320) {
            this.fullName = this.readString(buffer, offset, FULL_NAME_LENGTH);
            offset += FULL_NAME_LENGTH * 2;
            this.styleName = this.readString(buffer, offset, STYLE_NAME_LENGTH);
            offset += STYLE_NAME_LENGTH * 2;

            this.ascent = BinaryConverter.readInt(buffer, offset);
            offset += 4;
            this.descent = BinaryConverter.readInt(buffer, offset);
            offset += 4;
            this.leading = BinaryConverter.readInt(buffer, offset);
            // Advances 8 so the four bytes after leading are skipped; write puts a zero in that
            // slot.
            offset += 8;
            this.height = BinaryConverter.readInt(buffer, offset);
            offset += 4;
            this.baseline = BinaryConverter.readInt(buffer, offset);
            offset += 4;
            for (int i = 0; i < 10; i++) {
                this.panose[i] = buffer[offset++];
            }
            // Skips the two trailing bytes of the 320-byte layout.
            offset += 2;
        } else {
            this.fullName = this.readString(buffer, offset, FULL_NAME_LENGTH);
            offset += FULL_NAME_LENGTH * 2;
            this.styleName = this.readString(buffer, offset, STYLE_NAME_LENGTH);
            offset += STYLE_NAME_LENGTH * 2;
            this.familyName = this.readString(buffer, offset, STYLE_NAME_LENGTH);
            offset += STYLE_NAME_LENGTH * 2;
        }
        return offset - start;
    }

    /**
     * Gives 92 + 128 + 64 + 6 * 4 + 10 = 318 bytes, which is what write emits.
     */
    public int size() {
        return font.size() + FULL_NAME_LENGTH * 2 + STYLE_NAME_LENGTH * 2 + 4 + 4 + 4 + 4 + 4 + 4 + 10;
    }

    /**
     * Returns the end offset rather than a byte count.
     */
    public int write(byte[] buffer, int offset) {
        offset = font.write(buffer, offset);
        // A name longer than its field is cut, so a 70-char full name keeps its first 64 chars
        // with no zero after them. A shorter name is zero-padded to the full field width.
        int len = this.fullName.length() < FULL_NAME_LENGTH ? this.fullName.length() : FULL_NAME_LENGTH;
        for (int i = 0; i < len; i++, offset += 2) {
            BinaryConverter.writeChar(buffer, offset, this.fullName.charAt(i));
        }
        if (len < FULL_NAME_LENGTH) {
            Arrays.fill(buffer, offset, offset + (FULL_NAME_LENGTH - len) * 2, (byte) 0);
            offset += (FULL_NAME_LENGTH - len) * 2;
        }
        len = this.styleName.length() < STYLE_NAME_LENGTH ? this.styleName.length() : STYLE_NAME_LENGTH;
        for (int i = 0; i < len; i++, offset += 2) {
            BinaryConverter.writeChar(buffer, offset, this.styleName.charAt(i));
        }
        if (len < STYLE_NAME_LENGTH) {
            Arrays.fill(buffer, offset, offset + (STYLE_NAME_LENGTH - len) * 2, (byte) 0);
            offset += (STYLE_NAME_LENGTH - len) * 2;
        }
        BinaryConverter.writeInt(buffer, offset, this.ascent);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, this.descent);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, this.leading);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, 0); // ExternalLeading is always 0!
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, this.height);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, this.baseline);
        offset += 4;
        System.arraycopy(this.panose, 0, buffer, offset, 10);
        offset += 10;
        return offset;
    }
}
