/*
 * Lists the handshake message types as byte constants and registers the same names and values with
 * EnumBase, so the values can be looked up by name. Each constant must match its registered value.
 */
package com.aspose.barcode.internal.tls;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

/**
  Handshake types
 */
@AnnotationMarker
public final class HandshakeType extends EnumBase
{
    static
    {
        // The registration declares Byte as the underlying type.
        EnumBase.register(new EnumRegistration(HandshakeType.class, Byte.class)
            {{
                 add("HelloRequest", (long)0x00);
                 add("ClientHello", (long)0x01);
                 add("ServerHello", (long)0x02);
                 add("Certificate", (long)0x0B);
                 add("ServerKeyExchange", (long)0x0C);
                 add("CertificateRequest", (long)0x0D);
                 add("ServerHelloDone", (long)0x0E);
                 add("CertificateVerify", (long)0x0F);
                 add("ClientKeyExchange", (long)0x10);
                 add("Finished", (long)0x14);
                 // None is registered as -1, which is the same byte as the NONE constant
                 // (byte)0xFF.
                 add("None", -1L);
            }});
    }

    private HandshakeType()
    {
    }

    public static final byte HELLO_REQUEST = (byte)0x00;
    public static final byte CLIENT_HELLO = (byte)0x01;
    public static final byte SERVER_HELLO = (byte)0x02;
    public static final byte CERTIFICATE = (byte)0x0B;
    public static final byte SERVER_KEY_EXCHANGE = (byte)0x0C;
    public static final byte CERTIFICATE_REQUEST = (byte)0x0D;
    public static final byte SERVER_HELLO_DONE = (byte)0x0E;
    public static final byte CERTIFICATE_VERIFY = (byte)0x0F;
    public static final byte CLIENT_KEY_EXCHANGE = (byte)0x10;
    public static final byte FINISHED = (byte)0x14;
    public static final byte NONE = (byte)0xFF;
}
