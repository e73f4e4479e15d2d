/*
 * Turns one segment's text into the byte list that QrSegment.encode returns.
 */
package com.aspose.barcode.internal.qrsegment;

interface SegmentEncoder {
    java.util.List<java.lang.Byte> encode(String data);
}
