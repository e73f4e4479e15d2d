/*
 * Wraps a 12-byte DNS message header held in an array segment and exposes each field through
 * getters and setters that read and write the segment's bytes. Bytes 0–1 hold the ID, and byte 2
 * packs the QR flag, a 4-bit opcode and the AA, TC and RD flags. Byte 3 packs the RA flag, 3
 * reserved bits and a 4-bit response code, and bytes 4–11 hold four 16-bit counts. Every 16-bit
 * value is big-endian, first byte high, and the counts go through the shared readUInt16 and
 * writeUInt16 helpers. Each flag setter changes only its own bits with an OR or AND mask, so
 * setters can be called in any order.
 */
package com.aspose.barcode.internal.dns;

import com.aspose.barcode.internal.arrays.ArraySegment;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class DnsHeader
{
    /**
     * Fixed size of the header; the segment constructor rejects any other count, and the field
     * offsets below, up to bytes 10 and 11, assume it.
     */
    public static final int HEADER_LENGTH = 12;

    /**
     * Holds the array and start offset that every accessor goes through; each field index is added
     * to the segment's offset, so the header can sit anywhere in a larger buffer.
     */
    private ArraySegment<Byte> segment = new ArraySegment<Byte>();


    public DnsHeader(Byte[] buffer)
    {
        this(buffer, 0);
    }

    /**
     * Takes the 12 bytes starting at offset; the count passed is always HEADER_LENGTH, so the
     * check in the segment constructor passes.
     */
    public DnsHeader(Byte[] buffer, int offset)
    {
        this(new ArraySegment<Byte>(buffer, offset, HEADER_LENGTH));
    }

    public DnsHeader(ArraySegment<Byte> segment)
    {
        // Only an exact 12-byte count is accepted; a shorter or longer segment throws
        // ArgumentException.
        if (segment.getCount() != HEADER_LENGTH)
        {
            throw new ArgumentException("Count must be 12", "segment");
        }
        segment.copyTo(this.segment);
    }

    public void clear()
    {
        // Set all header bytes to zero
        for (int i = 0; i < HEADER_LENGTH; i++)
        {
            // The index is relative to the segment offset, so bytes outside the header are left
            // untouched.
            segment.getArray()[i + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(0), 9);
        }
    }

    public int getId()
    {
        // Big-endian: the first byte times 256 plus the second, e.g. bytes 0x12, 0x34 give 0x1234
        // (4660).
        return BitUtil.castToUInt16(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[segment.getOffset()], 6) * 256 + BitUtil.castToInt32(segment.getArray()[segment.getOffset() + 1], 6)), 9);
    }

    public void setId(int value)
    {
        // Only the low 16 bits are stored: value 0x1234 writes 0x12 here and 0x34 in the next
        // byte, and bits above 0xFFFF are masked off.
        segment.getArray()[segment.getOffset()] = BitUtil.castToByte(Integer.valueOf((BitUtil.castToInt32(Integer.valueOf(value), 8) & 0xFF00) >> 8), 9);
        segment.getArray()[segment.getOffset() + 1] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(Integer.valueOf(value), 8) & 0x0000FF), 9);
    }

    public boolean isResponse()
    {
        // QR is the top bit of byte 2.
        return (BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0x80) != 0;
    }

    // true sets the QR bit (response), false clears it
    public void setResponse(boolean value)
    {
        if (value)
        {
            segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) | 0x80), 9);
        }
        else
        {
            // 0x7F clears only QR, keeping the opcode and the AA, TC and RD flags.
            segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0X7F), 9);
        }
    }

    // OPCODE
    public byte getOpcode()
    {
        // The opcode sits in bits 6..3 of byte 2: byte 0x91 masked with 0x78 gives 0x10, and
        // shifting right by 3 gives 2.
        return (byte)((BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0x78) >> 3);
    }

    public void setOpcode(byte value)
    {
        // Only values registered in DnsOpCode are accepted; anything else throws before the byte
        // is changed.
        if (!EnumBase.isDefined(BitUtil.typeOf(DnsOpCode.class), BitUtil.box(value)))
        {
            throw new ArgumentOutOfRangeException("value", "Invalid DnsOpCode value");
        }

        // 0x87 keeps QR and the three low flag bits while dropping the old opcode; e.g. value 2
        // with byte 0x81 gives 0x10 | 0x81 = 0x91.
        int temp = (value << 3) | (BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0x87);
        segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(temp), 9);
    }

    // AA
    public boolean isAuthoritative()
    {
        // AA is bit 0x04 of byte 2; TC and RD below use 0x02 and 0x01.
        return (BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0x04) != 0;
    }

    public void setAuthoritative(boolean value)
    {
        if (value)
        {
            segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) | 0x04), 9);
        }
        else
        {
            // 0xFB is the complement of 0x04 within the byte, so the other flags and the opcode
            // stay as they were.
            segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0xFB), 9);
        }
    }

    // TC
    public boolean isTruncated()
    {
        return (BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0x02) != 0;
    }

    public void setTruncated(boolean value)
    {
        if (value)
        {
            segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) | 0x02), 9);
        }
        else
        {
            segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0xFD), 9);
        }
    }

    // RD
    public boolean isRecursionDesired()
    {
        return (BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0x01) != 0;
    }

    public void setRecursionDesired(boolean value)
    {
        if (value)
        {
            segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) | 0x01), 9);
        }
        else
        {
            segment.getArray()[2 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[2 + segment.getOffset()], 6) & 0xFE), 9);
        }
    }

    // RA
    public boolean isRecursionAvailable()
    {
        // RA is the top bit of byte 3, which it shares with the reserved bits and the response
        // code.
        return (BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) & 0x80) != 0;
    }

    public void setRecursionAvailable(boolean value)
    {
        if (value)
        {
            segment.getArray()[3 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) | 0x80), 9);
        }
        else
        {
            segment.getArray()[3 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) & 0x7F), 9);
        }
    }

    // Reserved
    public int getReserved()
    {
        // The reserved bits are 6..4 of byte 3: byte 0xD3 masked with 0x70 is 0x50, and shifting
        // right by 4 gives 5.
        return (BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) & 0x70) >> 4;
    }

    public void setReserved(int value)
    {
        // Three bits allow only 0 through 7.
        if ((value < 0) || (value > 7))
        {
            throw new ArgumentOutOfRangeException("value", "Must be between 0 and 7");
        }

        // First clear the reserved bits (0x8F keeps RA and the response code), then OR in the new
        // value shifted into place; e.g. 5 becomes 0x50.
        segment.getArray()[3 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) & 0x8F), 9);
        segment.getArray()[3 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) | BitUtil.castToInt32(BitUtil.castToByte(Integer.valueOf((value << 4) & 0x70), 9), 6)), 9);
    }

    // RCODE
    public int getResponseCode()
    {
        // The response code is the low nibble of byte 3.
        return BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) & 0xF;
    }

    public void setResponseCode(int value)
    {
        if ((value < 0) || (value > 15))
        {
            throw new ArgumentOutOfRangeException("value", "Must be between 0 and 15");
        }

        // The low nibble must be cleared first because the OR below can only set bits; value 3 on
        // byte 0x8F gives 0x80, then 0x83, and the range check keeps RA and the reserved bits
        // untouched.
        segment.getArray()[3 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) & 0xF0), 9);
        segment.getArray()[3 + segment.getOffset()] = BitUtil.castToByte(Integer.valueOf(BitUtil.castToInt32(segment.getArray()[3 + segment.getOffset()], 6) | BitUtil.castToInt32(BitUtil.castToByte(Integer.valueOf(value), 9), 6)), 9);
    }

    /**
     * Shared big-endian reader for any 16-bit field; it indexes the raw buffer, so the caller
     * passes the absolute position, including any segment offset.
     */
    static int readUInt16(Byte[] buffer, int offset)
    {
        return BitUtil.castToUInt16(Integer.valueOf(BitUtil.castToInt32(buffer[offset], 6) * 256 + BitUtil.castToInt32(buffer[offset + 1], 6)), 9);
    }

    /**
     * Mirror of readUInt16: the high byte goes first and bits above 16 are dropped, so writing
     * 70000 (0x11170) stores 0x11, 0x70.
     */
    static void writeUInt16(Byte[] buffer, int offset, int value)
    {
        buffer[offset] = BitUtil.castToByte(Integer.valueOf((BitUtil.castToInt32(Integer.valueOf(value), 8) & 0xFF00) >> 8), 9);
        buffer[offset + 1] = BitUtil.castToByte(Integer.valueOf((BitUtil.castToInt32(Integer.valueOf(value), 8) & 0x0000FF)), 9);
    }

    // QDCOUNT
    public int getQuestionCount()
    {
        // The counts start at byte 4 and follow one another in 2-byte steps: questions at 4,
        // answers at 6, authority at 8 and additional at 10.
        return readUInt16(segment.getArray(), segment.getOffset() + 4);
    }

    public void setQuestionCount(int value)
    {
        writeUInt16(segment.getArray(), segment.getOffset() + 4, value);
    }

    // ANCOUNT
    public int getAnswerCount()
    {
        return readUInt16(segment.getArray(), segment.getOffset() + 6);
    }

    public void setAnswerCount(int value)
    {
        writeUInt16(segment.getArray(), segment.getOffset() + 6, value);
    }

    // NSCOUNT
    public int getAuthorityCount()
    {
        return readUInt16(segment.getArray(), segment.getOffset() + 8);
    }

    public void setAuthorityCount(int value)
    {
        writeUInt16(segment.getArray(), segment.getOffset() + 8, value);
    }

    // ARCOUNT
    public int getAdditionalCount()
    {
        return readUInt16(segment.getArray(), segment.getOffset() + 10);
    }

    public void setAdditionalCount(int value)
    {
        writeUInt16(segment.getArray(), segment.getOffset() + 10, value);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // The line break inside this format puts RCode and the counts on a second line, and the
        // second format ends that line with another break.
        sb.appendFormat("ID: {0} QR: {1} Opcode: {2} AA: {3} TC: {4} RD: {5} RA: {6} \r\nRCode: {7} ",
            BitUtil.box(this.getId()), BitUtil.box(isResponse()), BitUtil.box(getOpcode()),
            BitUtil.box(isAuthoritative()), BitUtil.box(isTruncated()), BitUtil.box(isRecursionDesired()),
            BitUtil.box(isRecursionAvailable()), BitUtil.box(getResponseCode()));
        sb.appendFormat("Q: {0} A: {1} NS: {2} AR: {3}\r\n",
            BitUtil.box(getQuestionCount()),
            BitUtil.box(getAnswerCount()),
            BitUtil.box(getAuthorityCount()),
            BitUtil.box(getAdditionalCount()));
        return sb.toString();
    }
}
