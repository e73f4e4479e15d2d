/*
 * Encodes a segment's text as bytes in the ECI character set fixed at construction, using
 * EciEncoder.encodeBytes. A null result from that call becomes an InvalidCodeException that names
 * both the data and the ECI value.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.text.EciEncoder;

import java.util.List;

class EciSegmentEncoder implements SegmentEncoder {
    private final int eci;

    public EciSegmentEncoder(int eci) {
        this.eci = eci;
    }

    @Override
    public java.util.List<java.lang.Byte> encode(String data) {
        List<java.lang.Byte> buffer = EciEncoder.encodeBytes(eci, data);
        if (buffer != null) {
            return buffer;
        } else {
            throw new InvalidCodeException(StringUtil.format("String \"{0}\" cannot be encoded with {1} ECI encoding.",
                    new Object[]{data, Integer.valueOf(eci)}));
        }
    }
}
