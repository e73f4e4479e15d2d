/*
 * Encodes one scan to a stream. It builds a BlockDecoder2 for the scan's codec and wraps each
 * component's buffer and start offset in a row view of that component's line width. It then passes
 * the views to interleaved encoding for mode 1 or planar encoding for mode 2.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public class ScanTask extends StreamEncoder {
    private final byte[][] blocks;

    private final int[] offsets;

    private final ChannelLayout scan;

    public ScanTask(byte[][] blocks, int[] offsets, ChannelLayout scan) {
        this.blocks = blocks;

        this.offsets = offsets;

        this.scan = scan;
    }

    @Override
    public void writeTo(WordOutputStream stream) {
        BlockDecoder2 decoder = createDecoder(stream, this.scan, this.scan.getCodec());

        Block[] blockList = new Block[this.scan.getComponentCount()];

        for (int i = 0; i < this.scan.getComponentCount(); i++) {
            blockList[i] = createRowView(i, this.blocks[i], this.offsets[i], this.scan,
                    this.scan.getLineWidths()[i]);
        }
        // Any interleave mode other than 1 or 2 throws ArgumentOutOfRangeException.
        switch (this.scan.getInterleaveMode()) {
            case 1:
                decoder.encodeInterleaved(blockList);
                return;
            case 2:
                decoder.encodePlanar(blockList);
                return;
        }
        throw new ArgumentOutOfRangeException();
    }
}
