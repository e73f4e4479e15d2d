/*
 * Converts three-byte pixels to Y, Cb and Cr using the fixed-point table from YCbCrTableConverter.
 * The source bytes are read as blue, green and red.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class RgbToYCbCrConverter extends YCbCrTableConverter {
    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height,
            byte[] destPixels, int destOffset, int destStride) {
        // Each destination row starts at destOffset plus row times destStride; each source row
        // starts at sourceOffset plus row times sourceLineSize.
        for (int row = 0; row < height; ++row) {
            int destIndex = destOffset + row * destStride;
            int sourceIndex = sourceOffset + row * sourceLineSize;
            for (int column = 0; column < width; ++column) {
                byte b1 = sourcePixels[sourceIndex++];
                byte b2 = sourcePixels[sourceIndex++];
                byte b3 = sourcePixels[sourceIndex++];
                // Each channel sums three table entries and shifts right by FIXED_SHIFT. Rounding
                // and the 128 chroma bias come from the table, and no clamping is done before the
                // byte cast.
                int sum = lookupTable[(b3 & 0xFF) + OFFSET_Y_R] + lookupTable[(b2 & 0xFF) + OFFSET_Y_G] +
                        lookupTable[(b1 & 0xFF) + OFFSET_Y_B];
                int luma = sum >> FIXED_SHIFT;
                // OFFSET_CR_R and OFFSET_CR_R_ALT both point to the biased 0.5 slice, which serves
                // as blue's weight here. Gray input with b1 = b2 = b3 = v gives Y ≈ v and Cb ≈ Cr
                // ≈ 128.
                sum = lookupTable[(b3 & 0xFF) + OFFSET_CB_R] + lookupTable[(b2 & 0xFF) + OFFSET_CB_G] +
                        lookupTable[(b1 & 0xFF) + OFFSET_CR_R];
                int cb = sum >> FIXED_SHIFT;
                sum = lookupTable[(b3 & 0xFF) + OFFSET_CR_R_ALT] + lookupTable[(b2 & 0xFF) + OFFSET_CR_G] +
                        lookupTable[(b1 & 0xFF) + OFFSET_CR_B];
                int cr = sum >> FIXED_SHIFT;
                destPixels[destIndex++] = (byte)luma;
                destPixels[destIndex++] = (byte)cb;
                destPixels[destIndex++] = (byte)cr;
            }
        }
    }
}
