package com.aspose.barcode.internal.imaging2;

/**
 * Options handed to image decoders; decoding uses the defaults of each format.
 */
public class DecodeOptions {
}
