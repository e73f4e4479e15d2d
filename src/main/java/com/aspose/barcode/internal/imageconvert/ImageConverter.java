/*
 * Scales a source BufferedImage onto a target by area averaging. It writes the result straight
 * into the target's byte raster as 4-byte pixels ordered alpha, blue, green, red. ImageConverter
 * picks a PixelResampler subclass by source type: four of them index the source's backing array
 * directly, and the generic one reads a whole row through PixelConverter. Each reader fills a
 * float[4] as alpha, red, green, blue. The resampler's constructor builds row and column spans
 * where source and target pixels overlap; resample weights each source pixel by overlap area and
 * writes each target row once its spans are summed.
 */
package com.aspose.barcode.internal.imageconvert;

import com.aspose.barcode.internal.pixels.PixelConverter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.util.ArrayList;
import java.util.List;

public class ImageConverter {
    /**
     * The target's raster must be a DataBufferByte with four bytes per pixel, since resample
     * writes into it directly.
     */
    public void convert(BufferedImage source, BufferedImage target) {
        createConverter(source, target).resample();
    }

    private PixelResampler createConverter(BufferedImage source, BufferedImage target) {
        // Only these four source types get the direct array readers. Any other type goes through
        // the generic per-row reader.
        switch (source.getType()) {
            case BufferedImage.TYPE_INT_RGB:
                return new IntRgbConverter(source, target);
            case BufferedImage.TYPE_INT_ARGB:
                return new IntArgbConverter(source, target);
            case BufferedImage.TYPE_3BYTE_BGR:
                return new Bgr24Converter(source, target);
            case BufferedImage.TYPE_4BYTE_ABGR:
                return new AbgrConverter(source, target);
            default:
                return new GenericConverter(source, target);
        }
    }

    private static class AbgrConverter
            extends PixelResampler {
        private final byte[] pixels;

        AbgrConverter(BufferedImage source, BufferedImage target) {
            super(source, target);
            DataBufferByte dataBuffer = (DataBufferByte) source.getRaster().getDataBuffer();
            this.pixels = dataBuffer.getData();
        }

        @Override
        protected void beginRow(int rowIndex) {
        }

        @Override
        protected void readPixel(int sourceColumn, int sourceRow, float[] pixel) {
            // The offset math treats the array as rows of exactly sourceWidth pixels starting at
            // element zero. TYPE_4BYTE_ABGR stores alpha, blue, green, red, so red sits at offset
            // + 3.
            int offset = 4 * (sourceRow * sourceWidth + sourceColumn);
            pixel[0] = this.pixels[offset] & 0xFF;
            pixel[1] = this.pixels[offset + 3] & 0xFF;
            pixel[2] = this.pixels[offset + 2] & 0xFF;
            pixel[3] = this.pixels[offset + 1] & 0xFF;
        }
    }

    private static class Bgr24Converter
            extends PixelResampler {
        private final byte[] pixels;

        Bgr24Converter(BufferedImage source, BufferedImage target) {
            super(source, target);
            DataBufferByte dataBuffer = (DataBufferByte) source.getRaster().getDataBuffer();
            this.pixels = dataBuffer.getData();
        }

        @Override
        protected void beginRow(int rowIndex) {
        }

        @Override
        protected void readPixel(int sourceColumn, int sourceRow, float[] pixel) {
            // TYPE_3BYTE_BGR stores blue, green, red per pixel, so red is at offset + 2. Alpha is
            // fixed at opaque.
            int offset = 3 * (sourceRow * sourceWidth + sourceColumn);
            pixel[0] = 255.0F;
            pixel[1] = this.pixels[offset + 2] & 0xFF;
            pixel[2] = this.pixels[offset + 1] & 0xFF;
            pixel[3] = this.pixels[offset] & 0xFF;
        }
    }

    private static class IntArgbConverter
            extends PixelResampler {
        private final int[] pixels;

        protected IntArgbConverter(BufferedImage source, BufferedImage target) {
            super(source, target);
            DataBufferInt dataBuffer = (DataBufferInt) source.getRaster().getDataBuffer();
            this.pixels = dataBuffer.getData();
        }

        @Override
        protected void beginRow(int rowIndex) {
        }

        @Override
        protected void readPixel(int sourceColumn, int sourceRow, float[] pixel) {
            int argb = this.pixels[sourceRow * sourceWidth + sourceColumn];
            // The int is packed as alpha, red, green, blue from the top byte down.
            pixel[0] = argb >> 24 & 0xFF;
            pixel[1] = argb >> 16 & 0xFF;
            pixel[2] = argb >> 8 & 0xFF;
            pixel[3] = argb & 0xFF;
        }
    }

    private static class IntRgbConverter
            extends PixelResampler {
        private final int[] pixels;

        protected IntRgbConverter(BufferedImage source, BufferedImage target) {
            super(source, target);
            DataBufferInt dataBuffer = (DataBufferInt) source.getRaster().getDataBuffer();
            this.pixels = dataBuffer.getData();
        }

        @Override
        protected void beginRow(int rowIndex) {
        }

        @Override
        protected void readPixel(int sourceColumn, int sourceRow, float[] pixel) {
            int argb = this.pixels[sourceRow * sourceWidth + sourceColumn];
            // TYPE_INT_RGB carries no alpha, so every pixel counts as opaque.
            pixel[0] = 255.0F;
            pixel[1] = argb >> 16 & 0xFF;
            pixel[2] = argb >> 8 & 0xFF;
            pixel[3] = argb & 0xFF;
        }
    }

    private static class GenericConverter
            extends PixelResampler {
        private int[] rowPixels;

        public GenericConverter(BufferedImage source, BufferedImage target) {
            super(source, target);
        }

        @Override
        protected void beginRow(int rowIndex) {
            // Reads the whole source row once. resample calls this only when the source row
            // changes, and readPixel then indexes this array by column.
            this.rowPixels = PixelConverter.readRow(this.source, rowIndex, this.rowPixels);
        }

        @Override
        protected void readPixel(int sourceColumn, int sourceRow, float[] pixel) {
            int argb = this.rowPixels[sourceColumn];
            // Without an alpha channel the top byte is ignored and the pixel counts as opaque.
            pixel[0] = this.hasAlpha ? argb >> 24 & 0xFF : 255.0F;
            pixel[1] = argb >> 16 & 0xFF;
            pixel[2] = argb >> 8 & 0xFF;
            pixel[3] = argb & 0xFF;
        }
    }

    private static abstract class PixelResampler {
        protected final boolean hasAlpha;
        protected final BufferedImage source;
        private final BufferedImage target;
        protected final int sourceWidth;
        private final int sourceHeight;
        private final int targetWidth;
        private final int targetHeight;
        /**
         * Parallel lists: entry i says that span i covers rowSpans units of source row
         * rowSourceIndex inside target row rowTargetIndex.
         */
        List<Integer> rowSpans;
        List<Integer> rowSourceIndex;
        List<Integer> rowTargetIndex;
        /**
         * The same parallel layout for columns, built by buildColumnSpans.
         */
        List<Integer> columnSpans;
        List<Integer> columnSourceIndex;
        List<Integer> columnTargetIndex;

        protected PixelResampler(BufferedImage source, BufferedImage target) {
            this.hasAlpha = source.getColorModel().hasAlpha();
            this.source = source;
            this.target = target;
            this.sourceWidth = source.getWidth();
            this.sourceHeight = source.getHeight();
            this.targetWidth = target.getWidth();
            this.targetHeight = target.getHeight();
            buildRowSpans();
            buildColumnSpans();
        }

        protected abstract void beginRow(int rowIndex);

        protected abstract void readPixel(int sourceColumn, int sourceRow, float[] pixel);

        protected final void readPremultipliedPixel(int sourceColumn, int sourceRow, float[] pixel) {
            readPixel(sourceColumn, sourceRow, pixel);
            // Colours are scaled by opacity before summing, so transparent pixels add nothing to
            // the colour sums. Fully opaque pixels skip the multiply.
            if (this.hasAlpha && pixel[0] != 255.0F) {
                float opacity = pixel[0] / 255.0F;
                pixel[1] = pixel[1] * opacity;
                pixel[2] = pixel[2] * opacity;
                pixel[3] = pixel[3] * opacity;
            }
        }

        public void resample() {
            // Each target pixel gathers weights that add up to sourceWidth * sourceHeight, so
            // dividing by this gives the area average.
            int div = this.sourceWidth * this.sourceHeight;
            float[] redSum = new float[this.targetWidth];
            float[] greenSum = new float[this.targetWidth];
            float[] blueSum = new float[this.targetWidth];
            float[] alphaSum = new float[this.targetWidth];
            byte[] data = ((DataBufferByte) this.target.getRaster().getDataBuffer()).getData();
            int rowCount = this.rowSourceIndex.size();
            int columnCount = this.columnSourceIndex.size();
            float[] pixel = new float[4];
            for (int i = 0; i < rowCount; i++) {
                int rowSpan = (this.rowSpans.get(i)).intValue();
                int sourceRow = (this.rowSourceIndex.get(i)).intValue();
                int target = (this.rowTargetIndex.get(i)).intValue();
                // -1 after the last span so the final target row is always written
                int nextTarget = (i < rowCount - 1) ? (this.rowTargetIndex.get(i + 1)).intValue() : -1;
                // Consecutive spans often share a source row, so beginRow runs only when the row
                // changes.
                if (i < 1 || sourceRow != this.rowSourceIndex.get(i - 1).intValue())
                    beginRow(sourceRow);
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                    int columnSpan = this.columnSpans.get(columnIndex).intValue();
                    int sourceColumn = this.columnSourceIndex.get(columnIndex).intValue();
                    int targetColumn = this.columnTargetIndex.get(columnIndex).intValue();
                    // The weight is the overlap area in a common grid. In it a source pixel is
                    // targetWidth by targetHeight units and a target pixel is sourceWidth by
                    // sourceHeight units.
                    int blockDensity = columnSpan * rowSpan;
                    readPremultipliedPixel(sourceColumn, sourceRow, pixel);
                    alphaSum[targetColumn] = alphaSum[targetColumn] + (pixel[0] * blockDensity);
                    redSum[targetColumn] = redSum[targetColumn] + (pixel[1] * blockDensity);
                    greenSum[targetColumn] = greenSum[targetColumn] + (pixel[2] * blockDensity);
                    blueSum[targetColumn] = blueSum[targetColumn] + (pixel[3] * blockDensity);
                }
                // Spans come ordered by target row, so a change of target row means the current
                // row's sums are complete.
                if (target != nextTarget) {
                    int offset = target * this.targetWidth * 4;
                    for (int col = 0; col < this.targetWidth; col++) {
                        float d = div;
                        int alpha = Math.round(alphaSum[col] / d);
                        // For a partly transparent result, the colour sums are divided by alphaSum
                        // / 255, which undoes the premultiply. Example: shrinking 2 pixels to 1,
                        // opaque red 200 next to a transparent pixel, gives an alpha sum of 255,
                        // alpha 128 and red 200 / 1 = 200. At alpha 0 or 255 the area divisor
                        // stays.
                        if (this.hasAlpha) {
                            if (alpha <= 0) {
                                alpha = 0;
                            } else if (alpha >= 255) {
                                alpha = 255;
                            } else {
                                d = alphaSum[col] / 255.0F;
                            }
                        }
                        int red = Math.round(redSum[col] / d);
                        int green = Math.round(greenSum[col] / d);
                        int blue = Math.round(blueSum[col] / d);
                        // Each channel is kept within 0..255 before the narrowing byte cast.
                        if (red < 0) {
                            red = 0;
                        } else if (red > 255) {
                            red = 255;
                        }
                        if (green < 0) {
                            green = 0;
                        } else if (green > 255) {
                            green = 255;
                        }
                        if (blue < 0) {
                            blue = 0;
                        } else if (blue > 255) {
                            blue = 255;
                        }
                        data[offset++] = (byte)alpha;
                        data[offset++] = (byte)blue;
                        data[offset++] = (byte)green;
                        data[offset++] = (byte)red;
                    }
                    // The sums are cleared so the next target row starts from zero.
                    for (int col = 0; col < this.targetWidth; col++) {
                        blueSum[col] = 0.0F;
                        greenSum[col] = 0.0F;
                        redSum[col] = 0.0F;
                        alphaSum[col] = 0.0F;
                    }
                }
            }
        }

        private void buildRowSpans() {
            this.rowSpans = new ArrayList<Integer>();
            this.rowSourceIndex = new ArrayList<Integer>();
            this.rowTargetIndex = new ArrayList<Integer>();
            // Walks a common grid of sourceHeight * targetHeight units, where each source row is
            // targetHeight units tall and each target row sourceHeight units. Each span runs until
            // one of the two rows ends. Example: 3 source rows onto 2 give spans (2, src 0, tgt
            // 0), (1, 1, 0), (1, 1, 1), (2, 2, 1), so each target row's spans add up to 3.
            int emRows = this.sourceHeight;
            int lcdRows = this.targetHeight;
            int sourceRow = 0;
            int targetRow = 0;
            while (sourceRow < this.sourceHeight) {
                int h;
                if (lcdRows < emRows) {
                    h = lcdRows;
                } else {
                    h = emRows;
                }
                this.rowSpans.add(Integer.valueOf(h));
                this.rowSourceIndex.add(Integer.valueOf(sourceRow));
                this.rowTargetIndex.add(Integer.valueOf(targetRow));
                lcdRows -= h;
                emRows -= h;
                // When both rows end together, both indices advance in the same step.
                if (lcdRows == 0) {
                    lcdRows = this.targetHeight;
                    sourceRow++;
                }
                if (emRows == 0) {
                    emRows = this.sourceHeight;
                    targetRow++;
                }
            }
        }

        private void buildColumnSpans() {
            this.columnSpans = new ArrayList<Integer>();
            this.columnSourceIndex = new ArrayList<Integer>();
            this.columnTargetIndex = new ArrayList<Integer>();
            // The same walk as buildRowSpans, across widths. Example: 2 source columns onto 1 give
            // spans of 1 from columns 0 and 1, both into target column 0.
            int lcdRemaining = this.targetWidth;
            int emRemaining = this.sourceWidth;
            int sourceCol = 0;
            int targetCol = 0;
            while (sourceCol < this.sourceWidth) {
                int w;
                if (lcdRemaining < emRemaining) {
                    w = lcdRemaining;
                } else {
                    w = emRemaining;
                }
                this.columnSpans.add(Integer.valueOf(w));
                this.columnSourceIndex.add(Integer.valueOf(sourceCol));
                this.columnTargetIndex.add(Integer.valueOf(targetCol));
                lcdRemaining -= w;
                emRemaining -= w;
                if (lcdRemaining == 0) {
                    lcdRemaining = this.targetWidth;
                    sourceCol++;
                }
                if (emRemaining == 0) {
                    emRemaining = this.sourceWidth;
                    targetCol++;
                }
            }
        }
    }
}
