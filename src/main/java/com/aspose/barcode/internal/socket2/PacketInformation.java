package com.aspose.barcode.internal.socket2;

/**
 * Where a received packet came in: the address and interface it arrived on. Socket2 does not
 * report it yet.
 */
public class PacketInformation {
}
