/*
 * Turns one region of an ImageSource into a full ARGB frame, then into a grayscale bitmap with a
 * 256-bin histogram. extractRegion splits the region bounds into requests, and ArgbToGrayTask
 * crops each request in parallel, blends its BGRA bytes over white and writes the pixels into one
 * shared ColorBitmap. buildHistogram then averages each pixel's channels into a byte image and
 * counts each value.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ColorBitmap;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.recognition.FrameCrop;
import com.aspose.barcode.internal.recognition.FrameInfo;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.recognition.RegionRequest;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Base for recognizers that assemble a color frame from image regions and build grayscale histograms.
 */
abstract class ImageRecognizerBase extends FilterBase {
    /**
     * Converts the given 8-bit grayscale {@link ByteBitmap2} into an ARGB {@link BufferedImage}.
     */
    public static java.awt.image.BufferedImage toBufferedImage(ByteBitmap2 bitmap) {
        BufferedImage buffer = new BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < bitmap.width; i++) {
            for (int j = 0; j < bitmap.height; j++) {
                // Each gray byte is masked with 255 to read it as 0 to 255 and copied into all
                // three color channels; i walks columns and j walks rows.
                buffer.setRGB(i, j, ArgbColor.fromRgb(255 & bitmap.getCell(i, j), 255 & bitmap.getCell(i, j), 255 & bitmap.getCell(i, j)).toArgb());
            }
        }
        return buffer;
    }

    protected ColorBitmap extractRegion(int regionId) {
        // Rejects a regionId larger than the source's region count before any frame info is built.
        if (source.regionCount() < regionId)
            throw new BarCodeRecognitionException(StringUtil.concat(new String[]{"Incorrect region value:", Int32Utils.formatInt(regionId)}));

        cancelToken.isCancelled(true);
        FrameInfo info = source.buildFrameInfo(regionId);
        ColorBitmap result = new ColorBitmap(info.bounds.getWidth(), info.bounds.getHeight());
        // Splits the frame bounds into smaller requests so ArgbToGrayTask can spread them over
        // parallel workers.
        ObjectList<RegionRequest> regions = splitRegions(info.bounds, 1000000);

        ArgbToGrayTask task = new ArgbToGrayTask(source, regions, result, cancelToken);
        task.runParallel();
        cancelToken.isCancelled(true);
        return result;
    }

    protected HistogramImage buildHistogram(ColorBitmap frame) {
        ByteBitmap2 gray = new ByteBitmap2(frame.width, frame.height);
        byte[] grayData = gray.data;
        int[] histogram = new int[256];

        int[] srcData = frame.data;

        cancelToken.isCancelled(true);
        // Pixels are stored row-major: x runs over rows and y over columns, so x * width + y
        // addresses the same pixel in source and target.
        for (int x = 0; x < gray.height; ++x) {
            for (int y = 0; y < gray.width; ++y) {
                int pixel = srcData[x * gray.width + y];
                // Alpha is dropped and the gray value is the integer mean of red, green and blue,
                // e.g. (200 + 100 + 30) / 3 = 110, which is also the histogram bin.
                int color = (((pixel >> 16) & 255) + ((pixel >> 8) & 255) + (pixel & 255)) / 3 & 255;
                grayData[x * gray.width + y] = (byte) color;
                histogram[color]++;
            }
        }
        cancelToken.isCancelled(true);
        return new HistogramImage(gray, histogram);
    }

    public ImageRecognizerBase(ImageSource decoder, RecognitionOptions options, Cancelable context) {
        super(decoder, options, context);
    }

    protected static class ArgbToGrayTask implements LoopBody {
        private ImageSource reader;
        private List<RegionRequest> regions;
        private ColorBitmap target;
        private Cancelable settings;

        public ArgbToGrayTask(ImageSource reader, List<RegionRequest> regions, ColorBitmap target, Cancelable settings) {
            this.reader = reader;
            this.regions = regions;
            this.target = target;
            this.settings = settings;
        }

        void runParallel() {
            int partCount = regions.size();
            ParallelLoop.DEFAULT.run(partCount, this);
        }

        @Override
        public void run(LoopRange loop) {
            settings.isCancelled(false);

            // Each worker takes regions start, start + step, start + 2 * step and so on, so
            // workers with different starts under the same step handle disjoint regions.
            for (int regionNum = loop.start; regionNum < regions.size(); regionNum += loop.step) {
                RegionRequest regionRequest = regions.get(regionNum);
                FrameCrop cropped = reader.cropFrame(regionRequest);
                // Crops in any other format are skipped, leaving their part of the target
                // unwritten.
                if (925707 != cropped.format && 2498570 != cropped.format)
                    continue;
                // Source rows hold 4 bytes per pixel in blue, green, red, alpha order, so one row
                // is width * 4 bytes.
                int rStride = regionRequest.bounds.getWidth() * 4;
                int width = regionRequest.bounds.getWidth();
                int height = regionRequest.bounds.getHeight();
                int yShift = cropped.index;
                byte[] regionPixels = cropped.pixels;
                int[] targetPixels = target.data;
                for (int i = 0; i < height; ++i) {
                    for (int j = 0; j < width; ++j) {
                        int sourceIndex = i * rStride + (j << 2);
                        // cropped.index gives the first target row for this crop, and the region
                        // width serves as the target row stride.
                        int targetIndex = (i + yShift) * width + j;
                        int colorB = regionPixels[sourceIndex] & 255;
                        int colorG = regionPixels[sourceIndex + 1] & 255;
                        int colorR = regionPixels[sourceIndex + 2] & 255;
                        int colorA = regionPixels[sourceIndex + 3] & 255;
                        // blend the pixel over a white background
                        int res2 = 255 - (255 - colorR) * colorA / 255 << 16;
                        int res1 = 255 - (255 - colorG) * colorA / 255 << 8;
                        int res0 = 255 - (255 - colorB) * colorA / 255;
                        int color = 255 << 24;
                        targetPixels[targetIndex] = color + res2 + res1 + res0;
                    }
                }
            }
        }
    }

}
