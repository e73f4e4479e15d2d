/*
 * Computes Reed-Solomon error-correction codewords for Han Xin data. encodeBlocks splits byte
 * codewords into the blocks that a version and level call for, encodes each over one Galois field
 * and concatenates the blocks. appendEcBytes adds four check symbols over another field and
 * returns the result as 4-bit groups.
 */
package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.patterns.DataBarExpandedEncoder;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonEncoder;
import com.aspose.barcode.internal.text.ByteArrayUtils;

class HanXinErrorCorrection
{
    static ObjectList<Byte> encodeBlocks(ObjectList<Byte> data, int version, int ecLevel)
    {
        ObjectList<Byte> result = new ObjectList<Byte>();
        ReedSolomonEncoder reedSolomonEncoder = new ReedSolomonEncoder(GaloisField.getField355());
        ObjectList dataLengths = new ObjectList();
        ObjectList ecLengths = new ObjectList();
        // each version/level entry holds three (block count, data length, EC length) triples
        int tableOffset = 9 * (((version - 1) * 4) + ecLevel);
        for (int group = 0; group < 3; group++) {
            for (int block = 0; block < DataBarExpandedEncoder.ecBlockTable[tableOffset + (3 * group)]; block++) {
                dataLengths.addItem(Integer.valueOf(DataBarExpandedEncoder.ecBlockTable[tableOffset + (3 * group) + 1]));
                ecLengths.addItem(Integer.valueOf(DataBarExpandedEncoder.ecBlockTable[tableOffset + (3 * group) + 2]));
            }
        }
        int offset = 0;
        for (int blockIndex = 0; blockIndex < dataLengths.size(); blockIndex++) {
            int dataLength = ((Integer) dataLengths.getItem(blockIndex)).intValue();
            int ecLength = ((Integer) ecLengths.getItem(blockIndex)).intValue();
            // Sized so encode can write the ecLength check codewords after the dataLength data
            // codewords; each byte is masked with 255 to read it unsigned.
            int[] codewords = new int[dataLength + ecLength];
            for (int k = 0; k < dataLength; k++) {
                codewords[k] = data.getItem(offset + k).byteValue() & 255;
            }
            reedSolomonEncoder.encode(codewords, ecLength);
            ObjectList blockBytes = new ObjectList(codewords.length);
            for (int codeword : codewords) {
                blockBytes.addItem(Byte.valueOf((byte) codeword));
            }
            // Blocks consume data in order, so data must hold at least the sum of all block data
            // lengths; blocks are appended whole, not interleaved.
            offset += dataLength;
            result.addRange((Iterable<? extends Byte>) blockBytes);
        }
        return result;
    }

    static ObjectList<Byte> appendEcBytes(ObjectList<Byte> data)
    {
        ReedSolomonEncoder reedSolomonEncoder = new ReedSolomonEncoder(GaloisField.getField16Default());
        int size = data.size();
        int[] codewords = new int[size + 4];
        for (int i = 0; i < size; i++) {
            codewords[i] = data.getItem(i).byteValue() & 255;
        }
        reedSolomonEncoder.encode(codewords, 4);
        ObjectList encoded = new ObjectList(codewords.length);
        for (int codeword : codewords) {
            encoded.addItem(Byte.valueOf((byte) codeword));
        }
        ObjectList<Byte> bits = new ObjectList<Byte>();
        for (int i = 0; i < encoded.size(); i++) {
            // Each of the size + 4 codewords is written as four bits, so three input symbols give
            // 7 codewords and 28 bits.
            for (byte b : ByteArrayUtils.toBitArray(((Byte) encoded.getItem(i)).byteValue() & 255, 4)) {
                bits.add(Byte.valueOf(b));
            }
        }
        return bits;
    }
}
