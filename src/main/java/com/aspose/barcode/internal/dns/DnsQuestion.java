/*
 * Builds a single-question DNS query packet: a 12-byte header followed by the encoded name, the
 * type and the class, with the question count set to 1 and recursion desired set.
 */
package com.aspose.barcode.internal.dns;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

/**
 * A Question.
 */
class DnsQuestion extends DnsPacket {
    /**
     * Create a Question
     */
    public DnsQuestion(String name, int type, int dnsClass)
    {
        if (StringUtil.isNullOrEmpty(name))
        {
            throw new ArgumentNullException("name");
        }

        int nameLength = DnsName.encodedLength(name);
        if (nameLength == -1)
        {
            throw new ArgumentException("Invalid DNS name", "name");
        }

        // The 4 bytes after the name hold the 16-bit type and class.
        int length = DnsHeader.HEADER_LENGTH + nameLength + 4;
        this.packet =new Byte[length];
        // A new Byte[] holds nulls, so every element is zeroed before the header's bit updates
        // read it.
        java.util.Arrays.fill(this.packet, (byte) 0);
        this.header =  new DnsHeader(this.packet, 0);
        this.position = DnsHeader.HEADER_LENGTH;
        writeName(name);
        writeUShort(type);
        writeUShort(dnsClass);
        getHeader().setQuestionCount(BitUtil.castToUInt16(Integer.valueOf(1), 9));
        // setResponse(false) clears the QR bit, so the packet is marked as a query.
        getHeader().setResponse(false);
        getHeader().setRecursionDesired(true);
    }
}
