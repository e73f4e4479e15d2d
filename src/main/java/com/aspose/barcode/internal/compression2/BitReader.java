/*
 * Reads variable-width LZW codes most-significant-bit first from data blocks supplied by a
 * ResourceProvider, for LzwDecoder. Each readCode call shifts whole bytes into an accumulator and
 * fetches a new block whenever the current one runs out.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.EncodeSettings;
import com.aspose.barcode.internal.imaging.OptionSet;
import com.aspose.barcode.internal.rendering3.ResourceProvider;

public class BitReader extends LzwDecoder
{
    private final ResourceProvider reader;

    private byte[] currentBlock;
    private int blockLength;
    private int bits;
    /**
     * Holds eight minus the number of buffered bits not yet consumed, so the starting value 8
     * means nothing is buffered.
     */
    private int bitsLeft = 8;
    private int blockPos;

    public BitReader(ResourceProvider reader, int firstCode)
    {
        super(firstCode, 2);

        if (reader == null)
        {
            throw new ArgumentNullException("bufferReader");
        }

        this.reader = reader;
    }

    @Override
    protected int adjustCode(int code)
    {
        return code - 1;
    }

    @Override
    protected OptionSet readCode()
    {
        bitsLeft += getCurrentBits();

        OptionSet result = new OptionSet();
        result.enabled = true;

        while (bitsLeft > 8)
        {
            if (blockPos < blockLength)
            {
                bits = (bits << 8) | (currentBlock[blockPos++] & 0xFF);
                bitsLeft -= 8;
            }
            else
            {
                EncodeSettings block = reader.getResource().copy();
                // A fetched block with nonzero height ends the data: the result is disabled and
                // carries the block label instead of a code.
                if (block.height != 0)
                {
                    result.enabled = false;
                    result.title = block.label;
                    break;
                }

                currentBlock = block.data;
                blockLength = block.width;
                blockPos = 0;
            }
        }

        // Example: a 9-bit code from the empty state gives 8+9=17, two bytes are loaded to bring
        // it to 1, and the code is bits shifted right by 7, leaving 7 unread low bits.
        result.limit = (bits >> (8 - bitsLeft)) & getCodeMask();

        return result;
    }
}
