/*
 * Builds DNS query packets and checks the wire layout: a 12-byte header, the name as
 * length-prefixed labels closed by a zero byte, then the 16-bit type and class, big-endian. The
 * header asks for recursion and counts one question. Setting the opcode accepts registered codes
 * and rejects others without changing the stored value.
 */
package com.aspose.barcode.internal.dns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

import org.junit.Test;

public class DnsQuestionTest {
    @Test
    public void questionHoldsHeaderNameTypeAndClass() {
        DnsQuestion q = new DnsQuestion("example.com.", 28, 1);
        // "example.com." packs to 1 + 7 + 1 + 3 + 1 = 13 bytes; the trailing dot adds nothing
        // beyond the terminating zero.
        assertEquals(12 + 13 + 4, q.packet.length);
        Byte[] body = new Byte[17];
        System.arraycopy(q.packet, 12, body, 0, 17);
        // Type 28 (AAAA) and class 1 (IN) fill the last four bytes.
        assertArrayEquals(new Byte[] { 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 3, 'c', 'o', 'm', 0, 0, 28, 0, 1 }, body);
        assertEquals(1, q.getHeader().getQuestionCount());
        assertFalse(q.getHeader().isResponse());
        assertTrue(q.getHeader().isRecursionDesired());
        assertEquals(0, q.getHeader().getId());
    }

    @Test
    public void opcodeOutsideTheRegisteredCodesIsRejected() {
        DnsQuestion q = new DnsQuestion("a.b", 1, 1);
        q.getHeader().setOpcode((byte) 4);
        assertEquals(4, q.getHeader().getOpcode());
        try {
            // Opcode 3 is unassigned in the DNS registry, so the setter throws and the earlier 4
            // must remain.
            q.getHeader().setOpcode((byte) 3);
            fail();
        } catch (ArgumentOutOfRangeException expected) {
            assertEquals(4, q.getHeader().getOpcode());
        }
    }
}
