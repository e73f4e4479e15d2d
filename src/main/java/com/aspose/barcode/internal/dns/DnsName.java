/*
 * Checks, measures and decodes domain names in the length-prefixed label form: each label is one
 * length byte followed by its bytes, and a zero byte ends the name. isValidName and encodedLength
 * work on dotted text before encoding, while skipName and readName walk encoded bytes in a buffer.
 * Both walkers follow compression pointers, whose top two bits are set and whose other 14 bits
 * give an offset. Both refuse any pointer that does not point before itself, which bounds the
 * walk.
 */
package com.aspose.barcode.internal.dns;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class DnsName {
    public static boolean isValidName(String name) {
        if (name == null) {
            return false;
        }
        
        int length = name.length();
        
        // Names longer than 255 characters are rejected before any label is scanned.
        if (length > 255) {
            return false;
        }

        // Find labels
        int currPartLength = 0;
        for (int i = 0; i < length; i++) {
            if (name.charAt(i) == '.') {
                // Period
                // If no data added in front of this, then error
                if (i == 0 && length > 1) {
                    return false;
                }

                // Catches an empty label between two periods, e.g. "a..b"; a trailing period
                // passes because nothing is checked after the loop.
                if ((i > 0) && (currPartLength == 0)) {
                    // No data between last period and this period.
                    return false;
                }

                currPartLength = 0;
            } else {
                currPartLength++;
                // Each label holds at most 63 characters.
                if (currPartLength > 63) {
                    return false;
                }
            }
        }
        
        return true;
    }

    public static int encodedLength(String name) {
        if (!isValidName(name)) {
            return -1;
        }

        // The empty name, which isValidName accepts, encodes as just the terminating zero.
        if (StringUtil.equalsValue(name, StringUtil.empty)) {
            // Single \0
            return 1;
        }

        int length = name.length();
        if (name.charAt(length - 1) == '.') {
            return length + 1;
        } else {
            return length + 2;
        }
    }

    public static int skipName(Byte[] buffer) {
        return skipName(buffer, 0);
    }

    public static int skipName(Byte[] buffer, int offset) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }

        if ((offset < 0) || (offset >= SystemArray.wrap((Object) buffer).getLength())) {
            throw new ArgumentOutOfRangeException("offset");
        }

        int nameLength = 0;
        int length = SystemArray.wrap((Object) buffer).getLength();
        // Returns the dotted text length of the name, not the bytes consumed; e.g. 3 www 7 example
        // 3 com 0 counts 4 + 8 + 4 = 16, less 1 for the last period, giving 15.
        while (nameLength < 256) {
            if (offset >= length) {
                return -1;
            }

            int labelStart = offset;
            int currLength = BitUtil.castToInt32(buffer[offset++], 6);
            if (currLength == 0) {
                break;
            }

            // Pointer bytes add nothing to nameLength; since each pointer must point before the
            // byte that holds it, and each label adds to nameLength, the loop ends.
            if ((currLength & 0xc0) == 0xc0) {
                // Compressed name: follow the pointer, which must refer to earlier data
                if (offset >= length) {
                    return -1;
                }

                int newOffset = ((currLength & 0x3f) << 8) + BitUtil.castToInt32(buffer[offset], 6);
                if (newOffset >= labelStart) {
                    return -1;
                }

                offset = newOffset;
            } else if ((currLength & 0xc0) == 0) {
                nameLength += currLength + 1;
                // There is no bounds check here; a label running past the buffer is caught by the
                // offset check at the top of the next pass.
                offset += currLength;
            } else {
                // A length byte with only one of the top two bits set returns -2, apart from the
                // -1 used for a truncated, overlong or forward-pointing name.
                return -2;
            }
        }

        if (nameLength >= 256) {
            // Malformed
            return -1;
        }

        if (nameLength > 0) {
            // Drop the count for the trailing period
            nameLength--;
        }
        
        return nameLength;
    }

    /**
     * offset is a one-element in/out holder: on success offset[0] ends just past the name's bytes
     * at its starting position, not past data reached through a pointer. After the first pointer,
     * doAdvance stays false, so jumped-to bytes are read but not counted; e.g. 3 www C0 0C at
     * offset 20 moves offset[0] to 26. On a null return offset[0] may already have moved.
     */
    public static String readName(Byte[] buffer, int[] offset) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }

        if ((offset[0] < 0) || (offset[0] >= SystemArray.wrap((Object) buffer).getLength())) {
            throw new ArgumentOutOfRangeException("offset");
        }

        StringBuilder sb = new StringBuilder(32);
        int currLength;
        int currOffset = offset[0];
        boolean doAdvance = true;
        int bufferLength = SystemArray.wrap((Object) buffer).getLength();

        // The builder length, periods included, caps the name at 255 characters.
        while (sb.getLength() < 256) {
            if (currOffset >= bufferLength) {
                return null;
            }

            int labelStart = currOffset;
            currLength = BitUtil.castToInt32(buffer[currOffset++], 6);
            if (doAdvance) {
                offset[0] += 1;
            }

            if (currLength == 0) {
                break;
            }

            if ((currLength & 0xc0) == 0xc0) {
                // Compressed address. Read offset, which must refer to earlier data
                if (currOffset >= bufferLength) {
                    return null;
                }

                int newOffset = ((currLength & 0x3f) << 8) + BitUtil.castToInt32(buffer[currOffset], 6);
                if (newOffset >= labelStart) {
                    return null;
                }

                if (doAdvance) {
                    offset[0] += 1;
                }

                doAdvance = false;
                currOffset = newOffset;
            } else if ((currLength & 0xc0) == 0) {
                // Uncompressed address
                if (currOffset + currLength > bufferLength) {
                    return null;
                }

                for (int i = 0; i < currLength; i++) {
                    // Each byte becomes one char; periods or other bytes inside a label are not
                    // escaped.
                    sb.append(BitUtil.castToChar(buffer[currOffset + i], 6));
                }

                sb.append('.');

                currOffset += currLength;
                if (doAdvance) {
                    offset[0] += currLength;
                }
            } else {
                // Malformed (0x40 or 0x80 set)
                return null;
            }
        }

        if (sb.getLength() >= 256) {
            // Malformed, name too long
            return null;
        }

        // Remove trailing period
        if (sb.getLength() > 0) {
            // Every label appended a period, so the last one is removed; an empty name stays
            // empty.
            sb.setLength(sb.getLength() - 1);
        }

        return sb.toString();
    }
}
