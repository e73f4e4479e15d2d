package com.aspose.barcode.internal.codec2;

/**
 * State of one TLS handshake: the negotiated protocol and the handshake messages sent so far.
 */
public class TlsContext {
    private final int securityProtocol;
    /**
     * The field is final and the getter returns this same stream, so every caller appends to one
     * shared buffer.
     */
    private final ByteStreamWrapper handshakeMessages = new ByteStreamWrapper();

    public TlsContext(int securityProtocol) {
        this.securityProtocol = securityProtocol;
    }

    public int getSecurityProtocol() {
        return securityProtocol;
    }

    public ByteStreamWrapper getHandshakeMessages() {
        return handshakeMessages;
    }
}
