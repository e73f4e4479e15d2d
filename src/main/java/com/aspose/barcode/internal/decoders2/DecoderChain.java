/*
 * Runs a fixed, ordered list of decoders over the same bytes and returns the TIFF directories from
 * the first one that succeeds, or null when none does. The list is built once in the static block
 * and shared by all calls. Each decoder receives the running result list through a one-element
 * array.
 */
package com.aspose.barcode.internal.decoders2;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff7.TiffDataType;

import java.lang.reflect.Array;
import java.util.Iterator;

public class DecoderChain {
    /**
     * Order matters: DirectDecoder, which reads from offset 0, runs first, and a later entry runs
     * only when every earlier one has returned false.
     */
    private static ObjectList<Decoder> decoders = new ObjectList<Decoder>();

    static {
        decoders.addItem(new DirectDecoder());
        decoders.addItem(new RawAsciiDecoder());
        decoders.addItem(new ByteCheckDecoder());
        decoders.addItem(new SwitchOffsetDecoder());
        decoders.addItem(new StringEqualsDecoder());
        decoders.addItem(new SwitchHeaderDecoder());
        decoders.addItem(new AsciiHeaderDecoder());
    }

    // Tries each decoder in turn and returns the result of the first one that succeeds.
    public static TiffDataType[] decode(byte[] decodeData, boolean useByteArrayReader) {
        ObjectList<TiffDataType> result = new ObjectList<TiffDataType>();
        Iterator<Decoder> iterator = decoders.getIterator();
        while (iterator.hasNext()) {
            Decoder decoder = iterator.next();
            // A fresh one-element array for each decoder carries the list in and reads back
            // whichever list the decoder left there.
            ObjectList<TiffDataType>[] ifds =
                    (ObjectList<TiffDataType>[]) Array.newInstance(ObjectList.class, 1);
            ifds[0] = result;
            boolean decoded = decoder.tryDecode(decodeData, useByteArrayReader, ifds);
            result = ifds[0];
            if (decoded) {
                return result.toArray(new TiffDataType[0]);
            }
        }
        return null;
    }
}
