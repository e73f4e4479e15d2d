/*
 * Defers rendering of one GIF frame. It keeps only a frame index and the shared FrameRenderer, and
 * its render override asks that renderer for the frame.
 */
package com.aspose.barcode.internal.indexedimage;

import com.aspose.barcode.internal.imaging.DeferredImage;

import java.awt.image.BufferedImage;

class LazyBufferedImage extends DeferredImage {
    private final int frameIndex;
    private final FrameRenderer renderer;

    LazyBufferedImage(int width, int height, int backgroundColor, int frameIndex, FrameRenderer renderer) {
        super(width, height, backgroundColor);
        this.frameIndex = frameIndex;
        this.renderer = renderer;
    }

    @Override
    protected BufferedImage render() {
        return renderer.renderFrame(this.frameIndex);
    }

    @Override
    public DeferredImage withBackgroundColor(int backgroundColor) {
        // Copies keep the same frame and renderer and change only the background color given to
        // DeferredImage.
        return new LazyBufferedImage(width, height, backgroundColor, frameIndex, renderer);
    }
}
