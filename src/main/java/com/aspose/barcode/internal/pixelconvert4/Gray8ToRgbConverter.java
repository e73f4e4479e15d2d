/*
 * Copies each gray sample into three equal output bytes, producing 3-byte pixels with no alpha.
 */
package com.aspose.barcode.internal.pixelconvert4;

/*
8位灰度到24位RGB转换器
*/

public class Gray8ToRgbConverter extends ColorConverter {
    @Override
    protected void convertPixels(byte[] image, int offset, int startX, int width, int height, byte[] outData, int
            destOffset, int destStride) {
        for (int h = 0; h < height; h++) {
            int baseOffset = offset + sourceLineSize * h;
            int index = h * destStride + destOffset;
            int inPos = baseOffset;
            for (int w = 0; w < width; w++) {
                byte gray = image[inPos];
                outData[index++] = gray;
                outData[index++] = gray;
                outData[index++] = gray;
                // Source pixels are two bytes apart, and only the first byte of each is used.
                inPos += 2;
            }
        }
    }
}
