package com.aspose.barcode.internal.pixelconvert4;

public class ChannelExtractor extends ColorConverter {
    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height, byte[] destPixels, int destOffset, int destStride) {
        int destIndex = 0;

        for (int sourceIndex = 0; sourceIndex < sourcePixels.length; sourceIndex += 3)
            destPixels[destIndex++] = sourcePixels[sourceIndex];
    }
}
