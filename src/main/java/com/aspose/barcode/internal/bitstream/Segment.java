package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.generation.EncodingMode;

/**
 * One run of Han Xin code text with the encoding mode and ECI it is written in.
 */
class Segment
{
    EncodingMode mode;
    String text;
    /**
     * Zero unless set.
     */
    int eci;
}
