/*
 * Draws one decoded GIF frame onto a canvas the size of the whole image, for the reader that
 * builds it. Multi-frame input gets a fresh image from ImageFactory, and pixels marked -1 in the
 * frame take a zero-alpha color. Single-frame input gets an indexed image whose color model comes
 * from PaletteProvider for that frame, so written values are matched against that palette. The
 * frame list and the multi-frame flag are the reader's own, held by reference.
 */
package com.aspose.barcode.internal.indexedimage;

import com.aspose.barcode.internal.imagecolor.ImageFactory;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.gif.GifImage;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.gifblocks.GifImageBlock;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

class FrameRenderer {
    private final GifImage decodedImage;
    private final ObjectList<GifImageBlock> frames;
    private final boolean multiFrame;
    private final PaletteProvider paletteProvider;

    FrameRenderer(GifImage decodedImage,
                  ObjectList<GifImageBlock> frames,
                  boolean multiFrame,
                  PaletteProvider paletteProvider) {

        this.decodedImage = decodedImage;
        this.frames = frames;
        this.multiFrame = multiFrame;
        this.paletteProvider = paletteProvider;
    }

    /**
     * Returns one of two fixed values chosen by multiFrame; the multi-frame value equals the one
     * passed to ImageFactory.createImage in renderFrame. The reader hands it to each
     * LazyBufferedImage it creates.
     */
    public int getBackgroundColor() {
        return multiFrame ? 2498570 : 198659;
    }

    public BufferedImage renderFrame(int frameIndex) {
        GifImageBlock frame = frames.get(frameIndex);

        // raw holds the frame's pixels row by row, frame.getWidth() per row, indexed from the
        // frame's own top-left corner.
        int[] raw = frame.getPixels(frame.getBounds());
        BufferedImage image = null;

        boolean indexed = false;

        if (multiFrame) {
            image = ImageFactory.createImage(decodedImage.getWidth(), decodedImage.getHeight(), 2498570);
        }
        else {
            IndexColorModel cm = paletteProvider.createColorModel(frameIndex);
            image = new BufferedImage(cm,
                    cm.createCompatibleWritableRaster(decodedImage.getWidth(),
                            decodedImage.getHeight()), false, null);
            indexed = true;
        }

        // Default color with alpha forced to 0, written in place of raw value -1 on the
        // multi-frame canvas.
        int bgColor = ArgbColor.fromArgb(0, ArgbColor.defaultColor()).toArgb();

        int top = frame.getTop();
        int left = frame.getLeft();
        // Clips the frame rectangle to the canvas, with sums taken in long so a large offset plus
        // size cannot wrap. Example: left -2 and width 10 on a 5-wide canvas give startX 0 and
        // right min(8, 5) = 5, so frame columns 2 to 6 are drawn.
        int startY = Math.max(top, 0);
        int bottom = (int) Math.min((long) frame.getHeight() + top, (long) image.getHeight());
        int startX = Math.max(left, 0);
        int right = (int) Math.min((long) frame.getWidth() + left, (long) image.getWidth());
        int i = 0;

        for (int y = startY; y < bottom; y++) {
            for (int x = startX; x < right; x++) {
                i = x - left + (y - top) * frame.getWidth();
                // Skips any pixel whose index falls outside raw, as when the pixel array is
                // shorter than width times height.
                if (i < 0 || i >= raw.length)
                    continue;
                // Only the ARGB canvas gets the substitution; on the indexed image, -1 goes to
                // setRGB unchanged.
                if (raw[i] == -1 && !indexed) {
                    image.setRGB(x, y, bgColor);
                }
                else
                    image.setRGB(x, y, raw[i]);
            }
        }
        return image;
    }
}
