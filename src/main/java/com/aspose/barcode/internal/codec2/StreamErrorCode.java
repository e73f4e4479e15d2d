/*
 * Holds one TLS alert as a level byte and a description byte, and turns a description code into
 * readable text. The one-argument constructor fills in level 2, so alerts built that way are
 * fatal. getMessage is static and works on the code alone, so it can name any description byte.
 */
package com.aspose.barcode.internal.codec2;

/**
 * A TLS alert: its level (1 warning, 2 fatal) and its description code.
 */
public final class StreamErrorCode {
    private final byte level;
    private final byte description;

    StreamErrorCode(byte description) {
        this((byte) 2, description);
    }

    StreamErrorCode(byte level, byte description) {
        this.level = level;
        this.description = description;
    }

    public byte getLevel() {
        return level;
    }

    public byte getDescription() {
        return description;
    }

    /**
     * The byte is masked with 0xFF so codes above 127 read as unsigned: (byte) -56 becomes 200
     * and, with no case for it, gives "Unknown alert 200".
     */
    static String getMessage(byte description) {
        switch (description & 0xFF) {
            case 0: return "Close notify";
            case 10: return "Unexpected message";
            case 20: return "Bad record MAC";
            case 21: return "Decryption failed";
            case 22: return "Record overflow";
            case 30: return "Decompression failure";
            case 40: return "Handshake failure";
            case 41: return "No certificate";
            case 42: return "Bad certificate";
            case 43: return "Unsupported certificate";
            case 44: return "Certificate revoked";
            case 45: return "Certificate expired";
            case 46: return "Certificate unknown";
            case 47: return "Illegal parameter";
            case 48: return "Unknown CA";
            case 49: return "Access denied";
            case 50: return "Decode error";
            case 51: return "Decrypt error";
            case 60: return "Export restriction";
            case 70: return "Protocol version";
            case 71: return "Insufficient security";
            case 80: return "Internal error";
            case 90: return "User canceled";
            case 100: return "No renegotiation";
            case 110: return "Unsupported extension";
            default: return "Unknown alert " + (description & 0xFF);
        }
    }
}
