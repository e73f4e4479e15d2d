/*
 * Contract for the decoders that DecoderChain tries: append the parsed TIFF directories to
 * result[0] and return whether parsing succeeded.
 */
package com.aspose.barcode.internal.decoders2;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff7.TiffDataType;

interface Decoder {
    boolean tryDecode(byte[] decodeData, boolean useByteArrayReader, ObjectList<TiffDataType>[] result);
}
