/*
 * Converts three-byte pixels, read as red, green and blue, into Y, Cb and Cr bytes. onInitialize
 * fills eight 256-entry slices, each holding a channel value times a weight scaled by 1 << 16.
 * convertPixels adds three entries per output channel and shifts right by 16, so each pixel needs
 * only lookups and additions.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

/*
    Класс кодирования изображений YCbCr
 */
public class YCbCrPixelEncoder extends ColorConverter {
    // Константы таблицы поиска
    private static final int OFFSET_CR_R = 256 * 5;
    private static final int OFFSET_CR_B = 256 * 7;
    private static final int OFFSET_Y_B = 256 * 2;
    private static final int FIXED_SHIFT = 16;
    private static final int CHROMA_OFFSET = 128 << FIXED_SHIFT;
    private static final int OFFSET_CB_G = 256 * 4;
    private static final int OFFSET_CR_G = 256 * 6;
    private static final int OFFSET_Y_G = 256;
    private static final int ROUNDING = 1 << (FIXED_SHIFT - 1);
    private static final int OFFSET_CB_R = 256 * 3;
    /**
     * OFFSET_CR_R and OFFSET_CR_R_ALT are both 256 * 5, so Cb's blue term and Cr's red term read
     * the same biased 0.5 slice.
     */
    private static final int OFFSET_CR_R_ALT = 256 * 5;

    // Смещения для канала Y
    private static final int OFFSET_Y_R = 0;

    /**
     * Slices 0 to 2 hold the Y weights, 3 and 4 the Cb red and green weights, 5 the shared 0.5
     * slice, and 6 and 7 the Cr green and blue weights.
     */
    private int[] lookupTable;
    private static final int TABLE_LENGTH = 256 * 8;

    @Override
    protected void onInitialize() {
        lookupTable = new int[TABLE_LENGTH];

        for (int value = 0; value <= 255; ++value) {
            // Заполнение таблицы для канала Y
            lookupTable[value + OFFSET_Y_R] = toFixed(0.299) * value;
            lookupTable[value + OFFSET_Y_G] = toFixed(0.587) * value;
            // ROUNDING, half of 1 << 16, is added through a single Y slice, so each Y sum is
            // rounded once.
            lookupTable[value + OFFSET_Y_B] = ROUNDING + toFixed(0.114) * value;

            // Заполнение таблицы для Cb
            lookupTable[value + OFFSET_CB_R] = -toFixed(0.16874) * value;
            lookupTable[value + OFFSET_CB_G] = -toFixed(0.33126) * value;
            // Cb and Cr each read this slice once, so the 128 bias and ROUNDING - 1 enter each
            // chroma sum exactly once.
            lookupTable[value + OFFSET_CR_R_ALT] = toFixed(0.5) * value + CHROMA_OFFSET + ROUNDING - 1;

            // Заполнение таблицы для Cr
            lookupTable[value + OFFSET_CR_G] = -toFixed(0.41869) * value;
            lookupTable[value + OFFSET_CR_B] = -toFixed(0.08131) * value;
        }
    }

    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height, byte[] destPixels, int destStart, int destinationOffset) {
        for (int row = 0; row < height; ++row) {
            int lineStart = sourceOffset + sourceLineSize * row;
            // destinationOffset acts as the row stride and destStart as the first output index.
            int destIndex = destStart + destinationOffset * row;

            for (int column = 0, sourceIndex = lineStart; column < width; ++column) {
                byte byte1 = sourcePixels[sourceIndex++];
                byte byte2 = sourcePixels[sourceIndex++];
                byte byte3 = sourcePixels[sourceIndex++];

                // Вычисление канала Y
                int sum = lookupTable[(byte1 & 0xFF) + OFFSET_Y_R];
                sum += lookupTable[(byte2 & 0xFF) + OFFSET_Y_G];
                sum += lookupTable[(byte3 & 0xFF) + OFFSET_Y_B];
                // Gray input with equal bytes v gives Y ≈ v, since the Y weights sum to 1; Cb and
                // Cr come out at about 128, since each chroma weight set sums to 0.
                int luma = sum >> FIXED_SHIFT;

                // Вычисление канала Cb с округлением (коррекция)
                sum = lookupTable[(byte1 & 0xFF) + OFFSET_CB_R];
                sum += lookupTable[(byte2 & 0xFF) + OFFSET_CB_G];
                sum += lookupTable[(byte3 & 0xFF) + OFFSET_CR_R_ALT];
                int cb = sum >> FIXED_SHIFT;

                // Вычисление канала Cr с округлением (коррекция)
                sum = lookupTable[(byte1 & 0xFF) + OFFSET_CR_R];
                sum += lookupTable[(byte2 & 0xFF) + OFFSET_CR_G];
                sum += lookupTable[(byte3 & 0xFF) + OFFSET_CR_B];
                int cr = sum >> FIXED_SHIFT;

                // Запись значений каналов Y, Cb, Cr в целевой массив пикселей
                destPixels[destIndex++] = (byte) luma;
                destPixels[destIndex++] = (byte) cb;
                destPixels[destIndex++] = (byte) cr;
            }
        }
    }

    // Вспомогательный метод для преобразования в фиксированную точку
    private static int toFixed(double value) {
        double scaledValue = value * (1 << FIXED_SHIFT);
        return BitUtil.toInt(scaledValue + 0.5, 14);
    }
} // class YCbCrPixelEncoder
