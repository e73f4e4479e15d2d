package com.aspose.barcode.internal.socket2;

/**
 * What another process needs to take over a socket. Socket2 does not provide it yet.
 */
public class SocketInformation {
}
