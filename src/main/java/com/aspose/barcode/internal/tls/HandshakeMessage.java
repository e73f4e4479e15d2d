/*
 * Base class for handshake messages that write their body into the byte stream this class extends.
 * writeBody chooses the legacy or TLS body writer from the context's security protocol. serialize
 * adds a 4-byte header: one type byte and a three-byte payload length. send writes that encoding
 * to the context's handshake message stream, resets the stream and drops the cached encoding.
 */
package com.aspose.barcode.internal.tls;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.codec2.ByteStreamWrapper;
import com.aspose.barcode.internal.codec2.TlsContext;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

public abstract class HandshakeMessage extends ByteStreamWrapper
{
    private TlsContext context;
    private byte messageType;
    private byte recordType;

    public TlsContext getContext()
    {
        return this.context;
    }

    public byte getMessageType()
    {
        return this.messageType;
    }

    public byte getRecordType()
    {
        return this.recordType;
    }

    public HandshakeMessage(TlsContext context, byte messageType)
    {
        // 22 is the handshake record content type
        this(context, messageType, (byte) 22);
    }

    public HandshakeMessage(TlsContext context, byte messageType, byte recordType)
    {
        this.context = context;
        this.messageType = messageType;
        this.recordType = recordType;
    }

    /**
     * recordType is not assigned here, so getRecordType returns 0 for messages built this way.
     */
    public HandshakeMessage(TlsContext context, byte messageType, byte[] contents)
    {
        super(contents);
        this.context = context;
        this.messageType = messageType;
    }

    protected abstract void writeTlsBody();

    protected abstract void writeLegacyBody();

    /**
     * One protocol value selects the legacy body, two others select the TLS body, and any other
     * value throws NotSupportedException.
     */
    public void writeBody()
    {
        switch (getContext().getSecurityProtocol())
        {
            case 48:
                writeLegacyBody();
                return;
            case -0X40000000:
            case 192:
                writeTlsBody();
                return;
            default:
                throw new NotSupportedException("Unsupported security protocol type");
        }
    }

    // Cached encoding of the message, cleared after sending
    private byte[] serialized;

    /**
     * Does nothing when the stream cannot be written. Otherwise it reuses an encoding that
     * serialize already cached, or builds one now.
     */
    public void send()
    {
        if (!canWrite())
        {
            return;
        }
        if (serialized == null)
        {
            serialized = serialize();
        }
        this.context.getHandshakeMessages().writeBytes(serialized);
        // The stream is reset and the cache cleared after writing, so a later send encodes fresh
        // contents.
        reset();
        serialized = null;
    }

    /**
     * Returns null, with the cache cleared, when the stream cannot be written. The three length
     * bytes take the payload length shifted right by 16, 8 and 0; for a 300-byte payload those
     * values are 0, 1 and 300 before each is converted to a byte.
     */
    public byte[] serialize()
    {
        serialized = null;
        if (!canWrite())
        {
            return null;
        }
        byte[] payload = toByteArray();
        int offset = 0;

        // Message type followed by a 24-bit payload length
        serialized = new byte[4 + payload.length];
        serialized[offset++] = getMessageType();
        serialized[offset++] = BitUtil.toByte(Integer.valueOf(payload.length >> 16), 9);
        serialized[offset++] = BitUtil.toByte(Integer.valueOf(payload.length >> 8), 9);
        serialized[offset++] = BitUtil.toByte(Integer.valueOf(payload.length), 9);
        ArrayCopy.copy(payload, 0, serialized, offset, payload.length);
        return serialized;
    }

    /**
     * Returns false if either array is null, including when both are, and otherwise compares the
     * lengths and then each pair of elements converted to int.
     */
    public static boolean bytesEqual(byte[] x, byte[] y)
    {
        if (x == null || y == null)
        {
            return false;
        }
        if (x.length != y.length)
        {
            return false;
        }
        for (int i = 0; i < x.length; i++)
        {
            if (BitUtil.toInt32(x[i], 6) != BitUtil.toInt32(y[i], 6))
            {
                return false;
            }
        }
        return true;
    }
}
