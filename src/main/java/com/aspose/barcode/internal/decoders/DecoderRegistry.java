/*
 * Tries each registered decoder on the same bytes in registration order, stops at the first one
 * that reports success, and returns the entries collected so far as an array. The decoder list is
 * static and is filled once in the class initializer, so the order of the addItem calls decides
 * which strategy wins when several could parse the same input.
 */
package com.aspose.barcode.internal.decoders;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class DecoderRegistry {
    /**
     * Shared by all calls and filled only in the static block below; the order of insertion is the
     * order in which decoders are tried.
     */
    private static ObjectList<Decoder> decoders = new ObjectList<>();

    public static TiffDataType[] parse(byte[] bArr, boolean z) {
        ObjectList objectList = new ObjectList();
        Iterator iterator = decoders.getIterator();
        try {
            boolean z2 = false;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                // The wrapper array lets a decoder replace the list, so element 0 is read back
                // after each call and later steps use whatever list that decoder left.
                ObjectList[] objectListArr = {objectList};
                z2 = ((Decoder) iterator.next()).decode(bArr, z, objectListArr);
                objectList = objectListArr[0];
                if (z2) {
                    break;
                }
            }
            if (z2) {
                return (TiffDataType[]) objectList.toArray(new TiffDataType[0]);
            }
            // Null means that no decoder succeeded, which is also the result when the registry
            // holds no decoders.
            return null;
        } finally {
            // Running this in finally disposes the iterator on both return paths and when a
            // decoder throws something that is not caught inside it.
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    static {
        decoders.addItem(new BinaryDecoder());
        decoders.addItem(new RawDecoder());
        decoders.addItem(new ExtendedDecoder());
        decoders.addItem(new MatchedDecoder());
        decoders.addItem(new PrefixedDecoder());
        decoders.addItem(new SignedDecoder());
        decoders.addItem(new EmptyPrefixDecoder());
    }
}
