/*
 * Mirrors a logical font record and converts it between fields and two byte layouts. The full
 * layout, used by read, write and size, has five four-byte ints, eight single bytes and a 32-char
 * two-byte face name. The compact layout, used by readCompact, writeCompact and compactSize,
 * stores the numbers as shorts and the face name as up to 32 single bytes. In the compact layout a
 * name with a non-ASCII byte is kept as raw bytes in rawFaceName. equals and hashCode cover the
 * same fields, including those raw bytes.
 */
package com.aspose.barcode.internal.drawing8;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import java.awt.Font;
import java.util.Arrays;

public class LogFont {
    protected static final int FACE_NAME_LENGTH = 32;

    public int height;
    public int width;
    public int escapement;
    public int orientation;
    public int weight;
    public byte italic;
    public byte underline;
    public byte strikeOut;
    public byte charSet;
    byte outPrecision;
    byte clipPrecision;
    byte quality;
    public byte pitchAndFamily;
    public String faceName;
    byte[] rawFaceName; // face name bytes kept as is when they are not plain ASCII

    public LogFont() {

    }

    /**
     * Copies every field; rawFaceName is shared by reference with src, not cloned.
     */
    public LogFont(LogFont src) {
        this.height = src.height;
        this.width = src.width;
        this.escapement = src.escapement;
        this.orientation = src.orientation;
        this.weight = src.weight;
        this.italic = src.italic;
        this.underline = src.underline;
        this.strikeOut = src.strikeOut;
        this.charSet = src.charSet;
        this.outPrecision = src.outPrecision;
        this.clipPrecision = src.clipPrecision;
        this.quality = src.quality;
        this.pitchAndFamily = src.pitchAndFamily;
        this.faceName = src.faceName;
        this.rawFaceName = src.rawFaceName;
    }

    /**
     * Derives the fields from an AWT Font. height is the negated point size, so a 12-point font
     * gives -12. Bold maps to weight 700 and any other style to 0, italic to 1, and the family
     * name becomes faceName; every other field is zero.
     */
    public LogFont(Font font) {
        this.height = -font.getSize();
        this.width = 0;
        this.escapement = 0;
        this.orientation = 0;
        this.weight = (font.getStyle() & Font.BOLD) != 0 ? 700 : 0;
        this.italic = (font.getStyle() & Font.ITALIC) != 0 ? (byte) 1 : (byte) 0;
        this.underline = 0;
        this.strikeOut = 0;
        this.charSet = 0;
        this.outPrecision = 0;
        this.clipPrecision = 0;
        this.quality = 0;
        this.pitchAndFamily = 0;
        this.faceName = font.getFamily();
        this.rawFaceName = null;
    }

    /**
     * Reads the 92-byte full layout and returns 92. The face name is cut at its first zero char,
     * so "Arial" followed by zeros gives 5 chars; rawFaceName is left untouched.
     */
    int read(byte[] buffer, int offset) {
        int start = offset;
        this.height = BinaryConverter.readInt(buffer, offset);
        offset += 4;
        this.width = BinaryConverter.readInt(buffer, offset);
        offset += 4;
        this.escapement = BinaryConverter.readInt(buffer, offset);
        offset += 4;
        this.orientation = BinaryConverter.readInt(buffer, offset);
        offset += 4;
        this.weight = BinaryConverter.readInt(buffer, offset);
        offset += 4;
        this.italic = buffer[offset++];
        this.underline = buffer[offset++];
        this.strikeOut = buffer[offset++];
        this.charSet = buffer[offset++];
        this.outPrecision = buffer[offset++];
        this.clipPrecision = buffer[offset++];
        this.quality = buffer[offset++];
        this.pitchAndFamily = buffer[offset++];
        char[] c = new char[FACE_NAME_LENGTH];
        for (int i = 0; i < FACE_NAME_LENGTH; i++, offset += 2) {
            c[i] = BinaryConverter.readChar(buffer, offset);
        }
        int index = 0;
        while (index < FACE_NAME_LENGTH) {
            if (c[index] == 0) {
                break;
            }
            index++;
        }
        if (index < FACE_NAME_LENGTH) {
            // Trim unused chars
            char[] newValue = new char[index];
            for (int i = 0; i < index; i++) {
                newValue[i] = c[i];
            }
            c = newValue;
        }
        faceName = new String(c);
        return offset - start;
    }

    int size() {
        // Five ints of 4 bytes, eight single bytes and 32 two-byte chars: 20 + 8 + 64 = 92.
        return 5 * 4 + 8 + FACE_NAME_LENGTH * 2;
    }

    /**
     * Writes the 92-byte layout and returns the end offset; faceName must be non-null and
     * rawFaceName is not used here. A face name over 32 chars is cut to 32 with no terminator,
     * while a shorter one is zero-filled to the full field.
     */
    int write(byte[] buffer, int offset) {
        BinaryConverter.writeInt(buffer, offset, height);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, width);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, escapement);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, orientation);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, weight);
        offset += 4;
        buffer[offset++] = italic;
        buffer[offset++] = underline;
        buffer[offset++] = strikeOut;
        buffer[offset++] = charSet;
        buffer[offset++] = outPrecision;
        buffer[offset++] = clipPrecision;
        buffer[offset++] = quality;
        buffer[offset++] = pitchAndFamily;
        int len = faceName.length() < FACE_NAME_LENGTH ? faceName.length() : FACE_NAME_LENGTH;
        for (int i = 0; i < len; i++, offset += 2) {
            BinaryConverter.writeChar(buffer, offset, faceName.charAt(i));
        }
        if (len < FACE_NAME_LENGTH) {
            Arrays.fill(buffer, offset, offset + (FACE_NAME_LENGTH - len) * 2, (byte) 0);
            offset += (FACE_NAME_LENGTH - len) * 2;
        }
        return offset;
    }

    public int compactSize() {
        // Five shorts (10 bytes), eight single bytes and a 32-byte name field: 50 bytes.
        return 10 + 2 * 4 + FACE_NAME_LENGTH;
    }

    public int readCompact(byte[] buffer, int offset) {
        int start = offset;
        this.height = BinaryConverter.readShort(buffer, offset);
        offset += 2;
        this.width = BinaryConverter.readShort(buffer, offset);
        offset += 2;
        // One short goes into both escapement and orientation. The offset then moves 4, so the
        // next two bytes are skipped and weight is read from the block start plus 8.
        this.escapement = this.orientation = BinaryConverter.readShort(buffer, offset);
        offset += 4;
        this.weight = BinaryConverter.readShort(buffer, offset);
        offset += 2;
        this.italic = buffer[offset++];
        this.underline = buffer[offset++];
        this.strikeOut = buffer[offset++];
        this.charSet = buffer[offset++];
        this.outPrecision = buffer[offset++];
        this.clipPrecision = buffer[offset++];
        this.quality = buffer[offset++];
        this.pitchAndFamily = buffer[offset++];
        char[] c = new char[FACE_NAME_LENGTH];
        // offset2 keeps the start of the name field so the bytes can be reread as raw bytes if a
        // non-ASCII byte turns up.
        int offset2 = offset;
        for (int i = 0; i < FACE_NAME_LENGTH; i++) {
            // A byte is negative when its high bit is set, that is, when it lies outside 0..127.
            // The scan stops at the first such byte and leaves offset pointing at it.
            if (buffer[offset] < 0) {
                // Not plain ASCII, the raw bytes are kept instead
                c = null;
                break;
            }
            // offset moves past each byte read, including the terminating zero. For "Arial"
            // followed by a zero the count returned is 18 + 6 = 24.
            c[i] = (char) buffer[offset++];
            if (c[i] == 0) {
                break;
            }
        }
        if (c == null) {
            // rawFaceName takes the bytes up to the first zero, or all 32 if there is none;
            // faceName keeps whatever value it already had.
            int i = 0;
            while (i < FACE_NAME_LENGTH) {
                if (buffer[offset2 + i] == 0) {
                    break;
                }
                i++;
            }
            rawFaceName = new byte[i];
            for (int j = 0; j < rawFaceName.length; j++) {
                rawFaceName[j] = buffer[offset2 + j];
            }
        } else {
            // Trims the chars at the first zero, as read does.
            int index = 0;
            while (index < FACE_NAME_LENGTH) {
                if (c[index] == 0) {
                    break;
                }
                index++;
            }
            if (index < FACE_NAME_LENGTH) {
                // Trim unused chars
                char[] newValue = new char[index];
                for (int i = 0; i < index; i++) {
                    newValue[i] = c[i];
                }
                c = newValue;
            }
            faceName = new String(c);
        }
        // The count covers the name bytes scanned, not the fixed 32-byte name field.
        return offset - start;
    }

    /**
     * Writes the compact layout, with escapement and orientation as two separate shorts. Returns
     * offset + 32 whatever the length of the name.
     */
    public int writeCompact(byte[] buffer, int offset) {
        BinaryConverter.writeShort(buffer, offset, (short) height);
        offset += 2;
        BinaryConverter.writeShort(buffer, offset, (short) width);
        offset += 2;
        BinaryConverter.writeShort(buffer, offset, (short) escapement);
        offset += 2;
        BinaryConverter.writeShort(buffer, offset, (short) orientation);
        offset += 2;
        BinaryConverter.writeShort(buffer, offset, (short) weight);
        offset += 2;
        buffer[offset++] = italic;
        buffer[offset++] = underline;
        buffer[offset++] = strikeOut;
        buffer[offset++] = charSet;
        buffer[offset++] = outPrecision;
        buffer[offset++] = clipPrecision;
        buffer[offset++] = quality;
        buffer[offset++] = pitchAndFamily;
        int offset2 = offset;
        int len = 0;
        // The raw bytes take priority over faceName when both are set.
        if (rawFaceName != null) {
            System.arraycopy(rawFaceName, 0, buffer, offset, rawFaceName.length);
        } else {
            // Each char is narrowed to its low 8 bits, so a char above 255 loses its high byte.
            for (len = 0; len < faceName.length(); len++) {
                buffer[offset + len] = (byte) faceName.charAt(len);
            }
            // A zero terminator is added only when the name is shorter than 32 bytes. The rest of
            // the field keeps whatever bytes were already in buffer.
            if (len < FACE_NAME_LENGTH) {
                buffer[offset + len++] = 0;
            }
        }
        return offset + FACE_NAME_LENGTH;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof LogFont)) {
            return false;
        }
        LogFont other = (LogFont) obj;
        if (this.height != other.height || this.width != other.width ||
            this.escapement != other.escapement || this.orientation != other.orientation ||
            this.weight != other.weight || this.italic != other.italic ||
            this.underline != other.underline || this.strikeOut != other.strikeOut ||
            this.charSet != other.charSet || this.outPrecision != other.outPrecision ||
            this.clipPrecision != other.clipPrecision || this.quality != other.quality ||
            this.pitchAndFamily != other.pitchAndFamily) {
            return false;
        }
        // Face names are compared by content, and two nulls count as equal.
        if (this.faceName != other.faceName) {
            if (this.faceName == null || other.faceName == null || !this.faceName.equals(other.faceName)) {
                return false;
            }
        }
        // Raw bytes are compared element by element, and a null array equals only another null.
        if (this.rawFaceName != other.rawFaceName) {
            if (this.rawFaceName == null || other.rawFaceName == null) {
                return false;
            }
            if (this.rawFaceName.length != other.rawFaceName.length) {
                return false;
            } else {
                for (int i = 0; i < this.rawFaceName.length; i++) {
                    if (this.rawFaceName[i] != other.rawFaceName[i]) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so equal fonts get equal hashes. Int
        // overflow simply wraps, and negative bytes lower the hash.
        int hash = this.height * 11 + this.width;
        hash = hash * 13 + this.escapement;
        hash = hash * 17 + this.orientation;
        hash = hash * 19 + this.weight;
        hash = hash * 23 + this.italic;
        hash = hash * 29 + this.underline;
        hash = hash * 31 + this.strikeOut;
        hash = hash * 39 + this.charSet;
        hash = hash * 41 + this.outPrecision;
        hash = hash * 43 + this.clipPrecision;
        hash = hash * 53 + this.quality;
        hash = hash * 11 + this.pitchAndFamily;
        if (this.faceName != null) {
            hash = hash * 11 + this.faceName.hashCode();
        }
        if (this.rawFaceName != null) {
            for (int i = 0; i < this.rawFaceName.length; i++) {
                hash = hash * 31 + this.rawFaceName[i];
            }
        }
        return hash;
    }
}
