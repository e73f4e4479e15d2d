/*
 * Reads all TIFF directories from the whole array, starting at byte 0 with no header skipped, and
 * picks a byte-array or stream reader from the flag. Any RuntimeException becomes false so
 * DecoderChain tries its next decoder.
 */
package com.aspose.barcode.internal.decoders2;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.rowpattern.model.ByteArrayRapReader;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.imageformats.TiffReader;
import com.aspose.barcode.internal.tiff7.TiffDataType;
import com.aspose.barcode.internal.arrays.SystemArray;

class DirectDecoder implements Decoder {
    @Override
    public boolean tryDecode(byte[] decodeData, boolean useByteArrayReader, ObjectList<TiffDataType>[] result) {
        try {
            // Wraps the entire array, whereas the other decoders pass an explicit offset and
            // length.
            ByteBuffer2 buffer = new ByteBuffer2(decodeData);
            result[0].addRange(SystemArray.wrap(useByteArrayReader
                    ? TiffReader.readAllIfds(new ByteArrayRapReader(buffer))
                    : TiffReader.readAllIfds(new RapStreamReader(buffer))));
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
